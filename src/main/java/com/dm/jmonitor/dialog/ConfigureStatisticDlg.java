/*
 * Shows a dialog where the user picks two counts from 0 to 10: one for the longest-running
 * statements and one for the most frequently run statements. The constructor registers a help key,
 * builds the fixed-position layout in jbInit and packs the window. OK and Cancel each reach their
 * private handler through a small adapter class, and both handlers close the dialog. After the
 * dialog closes, callers check judgeOKButton and then read the two getters. Both getters stay 0
 * unless OK was pressed with at least one count above zero.
 */
package com.dm.jmonitor.dialog;

import com.dm.help.DmHelp;
import com.dm.jmonitor.MainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class ConfigureStatisticDlg extends JDialog {
	/**
	 * Read from MainFrame's bundle when the dialog is created; every label and button text comes
	 * from it.
	 */
	private ResourceBundle res = MainFrame.res;
	
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JComboBox timeComboBox = new JComboBox();
    JLabel timeLabel = new JLabel();
    JComboBox frequencyComboBox = new JComboBox();
    JLabel frequencyLabel = new JLabel();
    JSeparator separator = new JSeparator();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JPanel jPanel2 = new JPanel();
    JLabel timeLabel1 = new JLabel();
    JLabel frequencyLabel1 = new JLabel();
    /**
     * Set to true only by the OK handler, and only when at least one count is above zero.
     */
    private boolean isOK = false;
    private int longest_time_sqls = 0;
    private int highest_frequency_sqls = 0;
    
    public ConfigureStatisticDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
        	// The help topic is registered on the root pane before the components are built.
        	DmHelp.enableHelpKey(getRootPane(), res.getString("label.affair.scout"));
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public ConfigureStatisticDlg() {
        this(null, "", false);
    }
    
    private void jbInit() throws Exception{
        this.getContentPane().setLayout(borderLayout1);
        // With no layout manager, each setBounds call below places its component directly, which
        // is why jPanel1 needs an explicit preferred size for pack.
        jPanel1.setLayout(null);
        timeComboBox.setEnabled(true);
        timeComboBox.setEditable(false);
        timeComboBox.setBounds(new Rectangle(177, 27, 55, 25));
        timeLabel.setEnabled(true);
        timeLabel.setText(res.getString("label.stmt.num"));
        timeLabel.setBounds(new Rectangle(238, 27, 83, 25));
        frequencyComboBox.setEnabled(true);
        frequencyComboBox.setToolTipText("");
        frequencyComboBox.setEditable(false);
        frequencyComboBox.setSelectedIndex(-1);
        frequencyComboBox.setBounds(new Rectangle(177, 73, 55, 25));
        frequencyLabel.setBounds(new Rectangle(238, 73, 83, 25));
        frequencyLabel.setText(res.getString("label.stmt.num"));
        separator.setBounds(new Rectangle(3, 125, 332, 52));
        okButton.setText(res.getString("Common.OK"));
        okButton.addActionListener(new ConfigureStatisticDlg_okButton_actionAdapter(this));
        cancelButton.setText(res.getString("Common.Cancel"));
        cancelButton.addActionListener(new ConfigureStatisticDlg_cancelButton_actionAdapter(this));
        jPanel2.setBounds(new Rectangle(-4, 3, 341, 43));
        jPanel1.setPreferredSize(new Dimension(338, 170));
        timeLabel1.setEnabled(true);
        timeLabel1.setText(res.getString("label.executeTime.longest"));
        timeLabel1.setBounds(new Rectangle(54, 27, 120, 25));
        frequencyLabel1.setBounds(new Rectangle(55, 73, 120, 25));
        frequencyLabel1.setEnabled(true);
        frequencyLabel1.setText(res.getString("label.executeFreq.highest"));
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel2.add(okButton, null);
        jPanel2.add(cancelButton, null);
        jPanel1.add(frequencyLabel1, null);
        jPanel1.add(timeLabel1, null);
        jPanel1.add(timeComboBox, null);
        jPanel1.add(timeLabel, null);
        jPanel1.add(frequencyLabel, null);
        jPanel1.add(frequencyComboBox, null);
        jPanel1.add(separator, null);
        // The button panel is placed inside the separator, so the buttons appear within the
        // separator's bounds rather than in their own region of the content pane.
        separator.add(jPanel2, null);
        this.getRootPane().setDefaultButton(okButton);
        this.setResizable(false);
        // Items "0" to "10" are added in order, so a selected index equals the count it shows.
        // Adding the first item to an empty combo box selects it, so both boxes start at 0.
        for(int i=0; i<11; i++){
        	frequencyComboBox.addItem(String.valueOf(i));
        	timeComboBox.addItem(String.valueOf(i));
        }
    }
    
    private void cancelButton_actionPerformed(ActionEvent e){
        this.dispose();
    }
    
    private void okButton_actionPerformed(ActionEvent e){
    	// Choosing zero for both counts closes the dialog without confirming
    	if(timeComboBox.getSelectedIndex() == 0 && frequencyComboBox.getSelectedIndex() == 0)
    		this.dispose();
    	else{
    		// Stores the selected index as the count; for example, picking "3" stores 3.
    		longest_time_sqls = timeComboBox.getSelectedIndex();
    		highest_frequency_sqls = frequencyComboBox.getSelectedIndex();
	    	isOK = true;
	        this.dispose();
    	}
    }
    
    public int getLongestTimeSqls(){
    	return longest_time_sqls;
    }
    
    public int getHighestFrequencySqls(){
    	return highest_frequency_sqls;
    }
    
    /**
     * Callers should check this before using the getters, because Cancel, closing the window, or
     * choosing two zeros all leave it false.
     */
    public boolean judgeOKButton(){
    	return isOK;
    }
    
    /**
     * Forwards Cancel clicks to the dialog's private handler; the OK adapter below does the same
     * for OK.
     */
    private class ConfigureStatisticDlg_cancelButton_actionAdapter implements ActionListener
    {
        ConfigureStatisticDlg adaptee;
        
        ConfigureStatisticDlg_cancelButton_actionAdapter(ConfigureStatisticDlg adaptee) {
            this.adaptee = adaptee;
        }
        
        public void actionPerformed(ActionEvent e){
            adaptee.cancelButton_actionPerformed(e);
        }
    }
    
    private class ConfigureStatisticDlg_okButton_actionAdapter implements ActionListener
    {
        ConfigureStatisticDlg adaptee;
        
        ConfigureStatisticDlg_okButton_actionAdapter(ConfigureStatisticDlg adaptee) {
            this.adaptee = adaptee;
        }
        
        public void actionPerformed(ActionEvent e){
            adaptee.okButton_actionPerformed(e);
        }
    }
}
