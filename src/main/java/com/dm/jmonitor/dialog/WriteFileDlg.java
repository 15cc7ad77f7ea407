/*
 * Fixed-size dialog that asks for the path of a file to write. The caller fills the label and a
 * default path with setPara, shows the dialog, and after it closes reads isSelected and then
 * getFileName. OK validates the path and asks before replacing an existing file, and Cancel just
 * closes. The Choose button opens a file chooser limited to .log files and copies the picked path
 * into the text field. Each button reaches its handler through a separate adapter class.
 */
package com.dm.jmonitor.dialog;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class WriteFileDlg
    extends JDialog {
    /**
     * Every visible text is looked up by key in the bundle shared through MainFrame.res.
     */
    private ResourceBundle res = MainFrame.res;
    private String fileName;
    /**
     * Starting folder for the file chooser; as a relative path it resolves against the working
     * directory.
     */
    String directory = ".\\";
    /**
     * True only after OK accepts a non-empty name. It stays false on Cancel, on closing the
     * window, on empty input, or when the overwrite is declined.
     */
    public boolean isSelected = false;
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JTextField jTextField1 = new JTextField();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JButton chooseButton = new JButton();



    /**
     * Any exception from jbInit is only printed, so the dialog can still be shown even if it is
     * partly built.
     */
    public WriteFileDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // With OK as the default button, pressing Enter in the text field runs the same validation
        // as clicking OK.
        this.getRootPane().setDefaultButton(jButton1);
        this.setSize(new Dimension(400, 200));
        this.setResizable(false);
        // Null layout means every component is placed by the absolute bounds below; disabling
        // resizing keeps them inside the 400 by 200 window.
        jPanel1.setLayout(null);
        jLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
        jLabel1.setBounds(new Rectangle(33, 39, 162, 22));
        jTextField1.setBounds(new Rectangle(78, 70, 194, 22));
        jButton1.setBounds(new Rectangle(95, 134, 73, 25));
        jButton1.setFont(new Font("Dialog", Font.PLAIN, 12));
        jButton1.setText(res.getString("Common.OK"));
        jButton1.addActionListener(new
                                   WriteFileDlg_jButton1_actionAdapter(this));
        jButton2.setBounds(new Rectangle(222, 134, 76, 25));
        jButton2.setFont(new Font("Dialog", Font.PLAIN, 12));
        jButton2.setText(res.getString("Common.Cancel"));
        jButton2.addActionListener(new
                                   WriteFileDlg_jButton2_actionAdapter(this));
        chooseButton.setBounds(new Rectangle(297, 70, 58, 25));
        chooseButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        chooseButton.setText(res.getString("title.choose.text"));
        chooseButton.addActionListener(new
                                    WriteFileDlg_chooseButton_actionAdapter(this));
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jTextField1, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(chooseButton, null);
        jPanel1.add(jButton1, null);
        jPanel1.add(jButton2, null);
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The fileName argument only builds the default text and does not set the fileName field. For
     * example, "perf.log" with working directory /data becomes /data/perf.log on a system whose
     * separator is "/".
     */
    public void setPara(String label, String fileName) {
        jLabel1.setText(label);
        jTextField1.setText(System.getProperty("user.dir") +
                            System.getProperty("file.separator") + fileName);
    }

    void jButton1_actionPerformed(ActionEvent e) {
        // The trimmed text is stored before it is checked, so getFileName can return a rejected
        // value while isSelected is still false.
        fileName = jTextField1.getText().trim();
        if (fileName.equals("")) {
            JOptionPane.showMessageDialog(this,
                                          res.getString(
                                                  "error.LogFile.choose"),
                                          res.getString("Common.warning"),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
        // A relative path here resolves against the working directory.
        File file = new File(fileName);
        if (file.exists()) {
            int answer = JOptionPane.showConfirmDialog(null,
                    res.getString("Warning.file.exist"), null,
                    JOptionPane.YES_NO_OPTION);
            // Choosing No, or closing the confirmation, keeps the dialog open. Choosing Yes
            // deletes the existing file before accepting the name.
            if (answer != JOptionPane.YES_OPTION) {
                return;
            }
            else {
                file.delete();
            }
        }
        // Callers rely on isSelected being set before dispose.
        isSelected = true;
        this.dispose();
    }

    void jButton2_actionPerformed(ActionEvent e) {
        this.dispose();
    }
    void chooseButton_actionPerformed(ActionEvent e) {
      JFileChooser chooser = new JFileChooser(directory);
      chooser.setDialogTitle(res.getString("String.performanceLog.choose"));
      chooser.addChoosableFileFilter(new LogFileFilter(this));
      // If the chooser is cancelled or fails, the text field keeps its previous path.
      int returnVal = chooser.showOpenDialog(this);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
          jTextField1.setText(chooser.getSelectedFile().getPath());
      }

  }
  /**
   * Accepts directories, so the user can browse through them, and files whose text after the last
   * dot is "log" in any letter case.
   */
  static class LogFileFilter
      extends FileFilter {
    private final WriteFileDlg dialog;
    LogFileFilter(WriteFileDlg dialog) {
        this.dialog = dialog;
    }
    public boolean accept(File f) {
    if (f.isDirectory()) {
        return true;
    }
    String ext = null;
    String s = f.getName();
    int i = s.lastIndexOf('.');

    // The dot must be neither the first nor the last character. "app.LOG" gives "log" and passes.
    // ".log" has i of 0 and "app." has the dot at the end, so both are rejected.
    if (i > 0 && i < s.length() - 1) {
        ext = s.substring(i + 1).toLowerCase();
    }
    if (ext != null && ext.toLowerCase().equals("log")) {
        return true;
    }
    else {
        return false;
    }
  }

  /**
   * This text labels the filter in the chooser's file-type list.
   */
  public String getDescription() {
    return "Log file(*.log)";
  }
}
}
