/*
 * Lets the user type a log file path or browse for one; the browse button opens a file chooser
 * filtered to .log files and copies the chosen path into the text field. OK stores the trimmed
 * field text in fileURL and sets isOK before disposing. Cancel disposes and leaves isOK false.
 * Callers check isOK and then read getFileURL once the dialog is closed.
 */
package com.dm.jmonitor.dialog;

import com.dm.help.DmHelp;
import com.dm.jmonitor.MainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class ChooseLogDlg extends JDialog {
    private ResourceBundle res = MainFrame.res;
    /**
     * Only OK sets this; it stays false after Cancel or after closing the window.
     */
    public boolean isOK = false;
    /**
     * Null until OK is pressed; after that it can be the empty string if the field was blank.
     */
    private String fileURL;
    /**
     * Starting folder for the chooser. It is a relative path, resolved against the working
     * directory, and nothing here changes it.
     */
    String directory = ".\\";
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JTextField jTextField1 = new JTextField();
    JButton chooseButton = new JButton();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();

    public ChooseLogDlg(Frame frame, String title, boolean modal){
        super(frame,title,modal);
        try {
            DmHelp.enableHelpKey(getRootPane(), res.getString("label.performance.log"));
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Pressing Enter triggers OK.
        this.getRootPane().setDefaultButton(jButton1);
        this.setSize(new Dimension(400, 250));
        this.setTitle(res.getString("label.performaceLog.chooseFile"));
        jLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
        jLabel1.setText(res.getString("label.performaceLog.appointFile"));
        jLabel1.setBounds(new Rectangle(43, 49, 180, 16));
        // With a null layout, each component shows only through its setBounds call, so a new
        // component needs bounds or it stays invisible.
        jPanel1.setLayout(null);
        jTextField1.setText("");
        jTextField1.setBounds(new Rectangle(93, 86, 179, 22));
        chooseButton.setBounds(new Rectangle(307, 86, 59, 25));
        chooseButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        chooseButton.setText(res.getString("String.choose.text"));
        chooseButton.addActionListener(new ChooseLogDlg_chooseButton_actionAdapter(this));
        jButton1.setBounds(new Rectangle(101, 163, 73, 25));
        jButton1.setFont(new Font("Dialog", Font.PLAIN, 12));
        jButton1.setText(res.getString("Common.OK"));
        jButton1.addActionListener(new ChooseLogDlg_jButton1_actionAdapter(this));
        jButton2.setBounds(new Rectangle(234, 163, 76, 25));
        jButton2.setFont(new Font("Dialog", Font.PLAIN, 12));
        jButton2.setText(res.getString("Common.Cancel"));
        jButton2.addActionListener(new ChooseLogDlg_jButton2_actionAdapter(this));
        jPanel1.add(jTextField1, null);
        jPanel1.add(chooseButton, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(jButton2, null);
        jPanel1.add(jButton1, null);
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    }

    public String getFileURL(){
        return this.fileURL;
    }
    void chooseButton_actionPerformed(ActionEvent e) {
        // A new chooser is built on each press, so it always opens in directory, not in the last
        // folder visited.
        JFileChooser chooser = new JFileChooser(directory);
        chooser.setDialogTitle(res.getString("label.performaceLog.choose"));
        // This filter is added alongside the chooser's default accept-all filter, which stays
        // available.
        chooser.addChoosableFileFilter(new LogFileFilter(this));
        int returnVal = chooser.showOpenDialog(this);
        // Cancelling the chooser leaves the text field unchanged.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            jTextField1.setText(chooser.getSelectedFile().getPath());
        }
    }
    void jButton1_actionPerformed(ActionEvent e) {
        // The text is trimmed but not checked, so OK with an empty field gives "" with isOK true.
        fileURL = jTextField1.getText().trim();
        isOK = true;

        dispose();
    }
    void jButton2_actionPerformed(ActionEvent e) {
        dispose();
    }

    /**
     * Accepts directories, so the user can browse into them, and files whose last extension is
     * "log" in any letter case.
     */
    static class LogFileFilter extends FileFilter {
        private final ChooseLogDlg owner;

        LogFileFilter(ChooseLogDlg owner) {
            this.owner = owner;
        }

        public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }

            String extension = null;
            String s = f.getName();
            int i = s.lastIndexOf('.');
            // Worked cases: "db.LOG" yields "log" and is accepted; ".log" (dot at index 0) and
            // "trace." (dot last) get no extension and are rejected; "a.b.log" uses the last dot.
            if (i > 0 && i < s.length() - 1) {
                extension = s.substring(i + 1).toLowerCase();
             }

            if (extension == null) {
                return false;
            }
            if (extension.toLowerCase().equals("log")) {
                return true;
            } else {
                return false;
            }
        }

        //The description of this filter
        public String getDescription() {
            return "Log file(*.log)";
        }
    }
}
