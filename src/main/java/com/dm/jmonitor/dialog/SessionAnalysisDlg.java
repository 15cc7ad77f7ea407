package com.dm.jmonitor.dialog;

import com.dm.help.DmHelp;
import com.dm.jmonitor.MainFrame;
import com.dm.jmonitor.Monitor;
import com.dm.jmonitor.Session;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * Chooses the conditions that filter the current sessions. Each check box enables the value of one
 * condition on a sysactors column; the checked ones are joined with "and".
 */
public class SessionAnalysisDlg extends JDialog {
	private ResourceBundle res = MainFrame.res;
	// Set only by OK, once every checked condition has a valid value.
	public boolean isOK = false;
	// The conditions the dialog was opened with, put back by jButton6
	private Object[] openConfig;

	JPanel jPanel1 = new JPanel();
	JCheckBox usernameCheckBox = new JCheckBox();
	JCheckBox tranidCheckBox = new JCheckBox();
	JCheckBox transtateCheckBox = new JCheckBox();
	JCheckBox readonlyCheckBox = new JCheckBox();
	JCheckBox isolevelCheckBox = new JCheckBox();
	JCheckBox lasttimeCheckBox = new JCheckBox();
	JComboBox usernameComboBox = new JComboBox();
	JTextField tranidField = new JTextField();
	JTextField transtateField = new JTextField();
	JTextField readonlyField = new JTextField();
	JTextField isolevelField = new JTextField();
	JTextField lasttimeField = new JTextField();
	JLabel jLabel1 = new JLabel();
	JSeparator jSeparator1 = new JSeparator();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	JButton jButton3 = new JButton();
	JButton jButton4 = new JButton();
	JButton jButton5 = new JButton();
	JButton jButton6 = new JButton();

	// Index i of these arrays is one condition: its box, its value, its sysactors column.
	JCheckBox[] boxes = { usernameCheckBox, tranidCheckBox, transtateCheckBox,
			readonlyCheckBox, isolevelCheckBox, lasttimeCheckBox };
	JComponent[] values = { usernameComboBox, tranidField, transtateField,
			readonlyField, isolevelField, lasttimeField };
	private static final String[] COLUMNS = { "username", "tran_id",
			"tran_state", "read_only", "iso_level", "last_time" };

	public SessionAnalysisDlg(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		openConfig = rememberConfig();
	}

	private void jbInit() throws Exception {
		this.getRootPane().setDefaultButton(jButton1);
		this.setResizable(false);
		jPanel1.setLayout(null);
		jPanel1.setPreferredSize(new Dimension(480, 290));
		usernameCheckBox.setText(res.getString("String.user.name"));
		tranidCheckBox.setText(res.getString("String.mainTransaction.num"));
		transtateCheckBox.setText(res.getString("String.mainTransaction.state"));
		readonlyCheckBox.setText(res.getString("String.readOnly.whether"));
		isolevelCheckBox.setText(res.getString("String.isolate.text"));
		lasttimeCheckBox.setText(res.getString("String.recvMsg.latelyTime"));
		usernameCheckBox.addItemListener(new SessionAnalysisDlg_usernameCheckBox_itemAdapter(this));
		tranidCheckBox.addItemListener(new SessionAnalysisDlg_tranidCheckBox_itemAdapter(this));
		transtateCheckBox.addItemListener(new SessionAnalysisDlg_transtateCheckBox_itemAdapter(this));
		readonlyCheckBox.addItemListener(new SessionAnalysisDlg_readonlyCheckBox_itemAdapter(this));
		isolevelCheckBox.addItemListener(new SessionAnalysisDlg_isolevelCheckBox_itemAdapter(this));
		lasttimeCheckBox.addItemListener(new SessionAnalysisDlg_lasttimeCheckBox_itemAdapter(this));
		// Editable, so a name can be typed when the list could not be read.
		usernameComboBox.setEditable(true);
		// One row per condition; a value is enabled only while its box is checked.
		for (int i = 0; i < boxes.length; i++) {
			boxes[i].setFont(new Font("Dialog", Font.PLAIN, 12));
			boxes[i].setBounds(new Rectangle(20, 20 + 32 * i, 150, 22));
			values[i].setFont(new Font("Dialog", Font.PLAIN, 12));
			values[i].setBounds(new Rectangle(175, 20 + 32 * i, 170, 22));
			values[i].setEnabled(false);
			jPanel1.add(boxes[i], null);
			jPanel1.add(values[i], null);
		}
		// The time format the last time value must follow
		jLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel1.setText("yyyy-mm-dd hh:mm:ss");
		jLabel1.setBounds(new Rectangle(175, 205, 170, 16));
		jSeparator1.setBounds(new Rectangle(0, 240, 480, 2));
		jButton1.setText(res.getString("Common.OK"));
		jButton1.addActionListener(new SessionAnalysisDlg_jButton1_actionAdapter(this));
		jButton1.setBounds(new Rectangle(195, 252, 80, 25));
		jButton2.setText(res.getString("Common.Cancel"));
		jButton2.addActionListener(new SessionAnalysisDlg_jButton2_actionAdapter(this));
		jButton2.setBounds(new Rectangle(285, 252, 80, 25));
		jButton3.setText(res.getString("Common.help"));
		jButton3.addActionListener(new SessionAnalysisDlg_jButton3_actionAdapter(this));
		jButton3.setBounds(new Rectangle(375, 252, 80, 25));
		jButton4.setText(res.getString("button.selectAll.text"));
		jButton4.addActionListener(new SessionAnalysisDlg_jButton4_actionAdapter(this));
		jButton4.setBounds(new Rectangle(360, 20, 100, 25));
		jButton5.setText(res.getString("button.clearAll.text"));
		jButton5.addActionListener(new SessionAnalysisDlg_jButton5_actionAdapter(this));
		jButton5.setBounds(new Rectangle(360, 52, 100, 25));
		jButton6.setText(res.getString("button.restore.text"));
		jButton6.addActionListener(new SessionAnalysisDlg_jButton6_actionAdapter(this));
		jButton6.setBounds(new Rectangle(360, 84, 100, 25));
		JButton[] buttons = { jButton1, jButton2, jButton3, jButton4, jButton5, jButton6 };
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setFont(new Font("Dialog", Font.PLAIN, 12));
			jPanel1.add(buttons[i], null);
		}
		jPanel1.add(jLabel1, null);
		jPanel1.add(jSeparator1, null);
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
		initUsers();
	}

	// Fills the user names through the monitor's connection; without one the box stays empty.
	private void initUsers() {
		if (Monitor.mf == null || Monitor.mf.conn == null)
			return;
		try {
			Statement stmt = Monitor.mf.conn.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT USERNAME FROM SYSDBA.SYSUSERS");
			while (rs.next())
				usernameComboBox.addItem(rs.getString(1));
			stmt.close();
		} catch (SQLException se) {
			se.printStackTrace();
		}
	}

	private String getValue(int i) {
		if (i == 0)
			return String.valueOf(usernameComboBox.getEditor().getItem()).trim();
		return ((JTextField) values[i]).getText().trim();
	}

	private void setValue(int i, String value) {
		if (i == 0)
			usernameComboBox.setSelectedItem(value);
		else
			((JTextField) values[i]).setText(value);
	}

	/**
	 * The condition of one row, with its value written into the text. An empty or malformed value
	 * throws IllegalArgumentException.
	 */
	private String condition(int i) {
		String value = getValue(i);
		if (value.equals(""))
			throw new IllegalArgumentException();
		if (i == 1)
			return COLUMNS[i] + " = " + Long.parseLong(value);
		if (i == 5)
			return COLUMNS[i] + " >= TIMESTAMP '" + Timestamp.valueOf(value) + "'";
		// 单引号加倍,防止值中的引号破坏SQL语句
		return COLUMNS[i] + " = '" + value.replace("'", "''") + "'";
	}

	/**
	 * Session's default query, restricted by the checked conditions. Call it only after OK.
	 */
	public String getSQLStatement() {
		String sql = Session.SESSION_SQL;
		String where = " where ";
		for (int i = 0; i < boxes.length; i++) {
			if (boxes[i].isSelected()) {
				sql += where + condition(i);
				where = " and ";
			}
		}
		return sql;
	}

	/**
	 * One array per condition, {Boolean checked, String value}, in the order of boxes.
	 */
	public Object[] rememberConfig() {
		Object[] config = new Object[boxes.length];
		for (int i = 0; i < boxes.length; i++)
			config[i] = new Object[] { Boolean.valueOf(boxes[i].isSelected()), getValue(i) };
		return config;
	}

	// Puts back the conditions rememberConfig returned; they are also what jButton6 restores.
	public void setConfig(Object[] config) {
		openConfig = config;
		restore(config);
	}

	private void restore(Object[] config) {
		for (int i = 0; i < boxes.length; i++) {
			Object[] item = (Object[]) config[i];
			setValue(i, (String) item[1]);
			boxes[i].setSelected(((Boolean) item[0]).booleanValue());
		}
	}

	void usernameCheckBox_itemStateChanged(ItemEvent e) {
		usernameComboBox.setEnabled(usernameCheckBox.isSelected());
	}

	void tranidCheckBox_itemStateChanged(ItemEvent e) {
		tranidField.setEnabled(tranidCheckBox.isSelected());
	}

	void transtateCheckBox_itemStateChanged(ItemEvent e) {
		transtateField.setEnabled(transtateCheckBox.isSelected());
	}

	void readonlyCheckBox_itemStateChanged(ItemEvent e) {
		readonlyField.setEnabled(readonlyCheckBox.isSelected());
	}

	void isolevelCheckBox_itemStateChanged(ItemEvent e) {
		isolevelField.setEnabled(isolevelCheckBox.isSelected());
	}

	void lasttimeCheckBox_itemStateChanged(ItemEvent e) {
		lasttimeField.setEnabled(lasttimeCheckBox.isSelected());
	}

	// OK: a checked condition with an empty or malformed value is refused and the dialog stays.
	void jButton1_actionPerformed(ActionEvent e) {
		for (int i = 0; i < boxes.length; i++) {
			if (!boxes[i].isSelected())
				continue;
			try {
				condition(i);
			} catch (IllegalArgumentException ex) {
				JOptionPane.showMessageDialog(this, boxes[i].getText() + ": "
						+ res.getString("message.input.invalid"),
						res.getString("Common.warning"),
						JOptionPane.WARNING_MESSAGE);
				values[i].requestFocus();
				return;
			}
		}
		isOK = true;
		this.dispose();
	}

	void jButton2_actionPerformed(ActionEvent e) {
		this.dispose();
	}

	void jButton3_actionPerformed(ActionEvent e) {
		DmHelp.showID(res.getString("label.current.session"));
	}

	void jButton4_actionPerformed(ActionEvent e) {
		for (int i = 0; i < boxes.length; i++)
			boxes[i].setSelected(true);
	}

	void jButton5_actionPerformed(ActionEvent e) {
		for (int i = 0; i < boxes.length; i++)
			boxes[i].setSelected(false);
	}

	void jButton6_actionPerformed(ActionEvent e) {
		restore(openConfig);
	}
}
