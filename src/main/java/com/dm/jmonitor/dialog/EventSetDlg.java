/*
 * Dialog for choosing which server events to monitor and how to filter them; on OK it builds a
 * SELECT query over the event table. The constructor stores the EventMonitor and calls jbInit,
 * which lays out two tabs and then calls initDB to fill the user and database combo boxes from the
 * monitor's connection. The add and delete buttons move event names between the fixed EVENTS list
 * and selModel. jButton1_actionPerformed checks the selection and filters, writes the query to
 * eventMonitor.sqlStmt and to sql, and sets haveChoosen. Callers read getHaveChoosen and getSql
 * once the dialog is hidden.
 */
package com.dm.jmonitor.dialog;

import com.dm.help.DmHelp;
import com.dm.jmonitor.EventMonitor;
import com.dm.jmonitor.MainFrame;
import com.dm.util.ImageFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EventSetDlg extends JDialog {
	/**
	 * Static initialisers run in textual order, so res must be declared above EVENTS, which reads
	 * from it while the class loads.
	 */
	private static ResourceBundle res = MainFrame.res;

	/**
	 * The position of each name is its event code: nameToType returns 0 to 6 in this same order,
	 * and the list's selection listener picks the description by index. Reordering this array
	 * means changing both.
	 */
	private static final String[] EVENTS = {
			res.getString("String.user.login"),
			res.getString("String.user.exit"),
			res.getString("String.execute.SQL"),
			res.getString("error.server.text"),
			res.getString("String.commit.text"),
			res.getString("String.rollback.text"),
			res.getString("String.lock.text") };

	/**
	 * Set to true only by the OK handler, after every check has passed; Cancel leaves it false.
	 */
	private boolean haveChoosen = false;
	/**
	 * Stays null until an OK passes all checks.
	 */
	private String sql;
	/**
	 * Supplies the connection read by initDB and receives the finished query in its sqlStmt field.
	 */
	private EventMonitor eventMonitor;
	
	private static ImageIcon chooseTypeIcon = ImageFactory.getIcon("chooseType.gif");
	private static ImageIcon chooseRuleIcon = ImageFactory.getIcon("chooseRule.gif");
	
	
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel5 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JSeparator jSeparator1 = new JSeparator();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JButton addButton = new JButton();
	JButton delButton = new JButton();
	JSeparator jSeparator2 = new JSeparator();
	JLabel jLabel4 = new JLabel();
	JPanel jPanel8 = new JPanel();
	JLabel jLabel5 = new JLabel();
	JSeparator jSeparator3 = new JSeparator();
	JPanel jPanel10 = new JPanel();
	JLabel jLabel6 = new JLabel();
	/**
	 * Built in jbInit from EVENTS; it keeps JList's default multiple selection, so
	 * addButton_actionPerformed may get several indices at once.
	 */
	JList eventsList;
	/**
	 * Holds the chosen event names as strings, without duplicates; their order sets the order of
	 * the type terms in the WHERE clause.
	 */
	DefaultListModel selModel = new DefaultListModel();
	/**
	 * Single selection is set in jbInit, so Delete removes at most one entry per click.
	 */
	JList selList = new JList(selModel);
	JLabel jLabel7 = new JLabel();
	JLabel jLabel8 = new JLabel();
	/**
	 * The first box of each pair feeds an equality filter and the second a not-equal filter
	 * (username = / <>, dbname = / !=). An empty entry means no filter.
	 */
	JComboBox userListBox1 = new JComboBox();
	JLabel jLabel9 = new JLabel();
	JComboBox userListBox2 = new JComboBox();
	JLabel jLabel10 = new JLabel();
	JLabel jLabel11 = new JLabel();
	JLabel jLabel12 = new JLabel();
	JComboBox dbListBox1 = new JComboBox();
	JComboBox dbListBox2 = new JComboBox();
	JLabel jLabel13 = new JLabel();
	JLabel jLabel14 = new JLabel();
	/**
	 * Its trimmed text becomes a LIKE '%text%' condition on the iterate column; a blank field adds
	 * no condition.
	 */
	JTextField iterate = new JTextField();
	JButton chooseTypeB = new JButton(chooseTypeIcon);
	JButton chooseRuleB = new JButton(chooseRuleIcon);

					
	/**
	 * Construct the dialog
	 */
	public EventSetDlg(Frame frame, String title, boolean modal,
			EventMonitor eventMon) {
		// eventMonitor must be set before jbInit runs, because initDB reads the connection from
		// it.
		super(frame, title, modal);
		this.eventMonitor = eventMon;
		try {
			DmHelp.enableHelpKey(getRootPane(), res.getString("label.affair.scout"));
			jbInit();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 初始化事件设置框
	private void jbInit() throws Exception {
		// Replaces the title passed to the constructor.
		setTitle(res.getString("String.monitor.config"));
		setSize(420, 450);
		setResizable(false);
		// Makes Enter run the OK handler.
		getRootPane().setDefaultButton(jButton1);
		jPanel1.setLayout(borderLayout1);
		jPanel3.setPreferredSize(new Dimension(10, 40));
		// Panels with null layouts place children by the absolute bounds below;
		// setResizable(false) keeps those fixed coordinates valid.
		jPanel3.setLayout(null);
		jButton1.setBounds(new Rectangle(220, 7, 73, 25));
		jButton1.setFont(new Font("Dialog", Font.PLAIN, 12));
		jButton1.setText(res.getString("Common.OK"));
		jButton1.addActionListener(new EventSetDlg_jButton1_actionAdapter(this));
		jButton2.setBounds(new Rectangle(316, 7, 76, 25));
		jButton2.setFont(new Font("Dialog", Font.PLAIN, 12));
		jButton2.setText(res.getString("Common.Cancel"));
		jButton2.addActionListener(new EventSetDlg_jButton2_actionAdapter(this));
		jPanel2.setLayout(borderLayout2);
		jPanel4.setLayout(borderLayout3);
		jPanel5.setOpaque(true);
		jPanel5.setPreferredSize(new Dimension(10, 60));
		jPanel5.setLayout(null);
		jLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel1.setText(res.getString("label.DMServerAffair.select"));
		jLabel1.setBounds(new Rectangle(77, 22, 193, 16));
		jSeparator1.setBounds(new Rectangle(-3, 47, 417, 13));
		jPanel6.setPreferredSize(new Dimension(10, 80));
		jPanel6.setLayout(null);
		jPanel7.setLayout(null);
		eventsList = new JList(EVENTS);
		// Selecting index 0 matches the login description that jLabel4 starts with.
		eventsList.setSelectedIndex(0);
		eventsList.setFont(new Font("Dialog", Font.PLAIN, 12));
		eventsList.setBorder(BorderFactory.createEtchedBorder());
		eventsList.setBounds(new Rectangle(40, 54, 114, 144));
		eventsList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// With no selection the index is -1, which matches no branch, so jLabel4 keeps its
				// previous text.
				int index = eventsList.getSelectedIndex();
				if (index == 0)
					jLabel4.setText(res.getString("label.monitor.userLogin"));
				else if (index == 1)
					jLabel4.setText(res.getString("label.monitor.logout"));
				else if (index == 2)
					jLabel4.setText(res.getString("label.monitor.executeSQL"));
				else if (index == 3)
					jLabel4.setText(res.getString("label.monitor.ServerError"));
				else if (index == 4)
					jLabel4.setText(res.getString("label.monitor.commit"));
				else if (index == 5)
					jLabel4.setText(res.getString("label.monitor.rollback"));
				else if (index == 6)
					jLabel4.setText(res.getString("label.monitor.lock&unlock"));
			}
		});
		jLabel2.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel2.setText(res.getString("label.affair.use"));
		jLabel2.setBounds(new Rectangle(41, 30, 81, 16));
		jLabel3.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel3.setText(res.getString("label.affair.select"));
		jLabel3.setBounds(new Rectangle(271, 31, 95, 16));
		selList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		selList.setFont(new Font("Dialog", Font.PLAIN, 12));
		selList.setBorder(BorderFactory.createEtchedBorder());
		selList.setBounds(new Rectangle(270, 54, 113, 145));
		addButton.setBounds(new Rectangle(175, 71, 73, 25));
		addButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		addButton.setOpaque(true);
		addButton.setHorizontalAlignment(SwingConstants.CENTER);
		addButton.setText(res.getString("button.add.text"));
		addButton
				.addActionListener(new EventSetDlg_addButton_actionAdapter(this));
		delButton.setBounds(new Rectangle(176, 146, 89, 25));
		delButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		delButton.setText(res.getString("button.delete.text"));
		delButton
				.addActionListener(new EventSetDlg_delButton_actionAdapter(this));
		jSeparator2.setBounds(new Rectangle(-2, 5, 417, 13));
		jLabel4.setFont(new Font("Dialog", Font.PLAIN, 12));
		// Must match the description for index 0, the initial list selection.
		jLabel4.setText(res.getString("label.monitor.userLogin"));
		jLabel4.setBounds(new Rectangle(21, 21, 372, 46));
		jPanel8.setPreferredSize(new Dimension(10, 60));
		jPanel8.setLayout(null);
		jLabel5.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel5.setText(res.getString("label.monitor.appointRule"));
		jLabel5.setBounds(new Rectangle(82, 25, 135, 16));
		jSeparator3.setBounds(new Rectangle(-2, 47, 414, 11));
		jLabel6.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel6.setText(res.getString("label.monitor.rule"));
		jLabel6.setBounds(new Rectangle(28, 22, 110, 16));
		jPanel10.setLayout(null);
		jLabel7.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel7.setText(res.getString("label.user.correspond"));
		jLabel7.setBounds(new Rectangle(60, 65, 65, 16));
		jLabel8.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel8.setText(res.getString("label.same.text"));
		jLabel8.setBounds(new Rectangle(130, 65, 34, 16));
		userListBox1.setBounds(new Rectangle(170, 65, 172, 22));
		jLabel9.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel9.setText(res.getString("label.same.not"));
		jLabel9.setBounds(new Rectangle(130, 94, 43, 16));
		userListBox2.setBounds(new Rectangle(170, 94, 171, 22));
		jLabel10.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel10.setText(res.getString("label.database.correspond"));
		jLabel10.setBounds(new Rectangle(49, 151, 76, 16));
		jLabel11.setBounds(new Rectangle(130, 151, 34, 16));
		jLabel11.setText(res.getString("label.same.text"));
		jLabel11.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel12.setBounds(new Rectangle(130, 180, 43, 16));
		jLabel12.setText(res.getString("label.same.not"));
		jLabel12.setFont(new Font("Dialog", Font.PLAIN, 12));
		dbListBox1.setBounds(new Rectangle(170, 151, 172, 22));
		dbListBox2.setBounds(new Rectangle(170, 180, 172, 22));
		jLabel13.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel13.setText(res.getString("label.des.text"));
		jLabel13.setBounds(new Rectangle(84, 232, 41, 16));
		jLabel14.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel14.setText(res.getString("label.contain.text"));
		jLabel14.setBounds(new Rectangle(130, 232, 33, 16));
		iterate.setText("");
		iterate.setBounds(new Rectangle(170, 232, 172, 22));
		jPanel10.setPreferredSize(new Dimension(1, 150));
		chooseTypeB.setBounds(new Rectangle(24, 11, 41, 34));
		chooseTypeB.setBorderPainted(false);
		chooseTypeB.setText("");
		chooseRuleB.setBounds(new Rectangle(27, 8, 45, 37));
		chooseRuleB.setBorderPainted(false);
		chooseRuleB.setText("");
		
		// Tab one holds the event picker and description, tab two the filter rules, and the OK and
		// Cancel bar sits below the tabs.
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jTabbedPane1, BorderLayout.CENTER);
		jPanel1.add(jPanel3, BorderLayout.SOUTH);
		jTabbedPane1.add(jPanel2, res.getString("label.affair.text"));
		jPanel2.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jSeparator1, null);
		jPanel5.add(jLabel1, null);
		jPanel5.add(chooseTypeB, null);
		jPanel2.add(jPanel6, BorderLayout.SOUTH);
		jPanel2.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jLabel2, null);
		jPanel7.add(eventsList, null);
		jTabbedPane1.add(jPanel4, res.getString("label.filter.text"));
		jPanel4.add(jPanel8, BorderLayout.NORTH);
		jPanel8.add(jSeparator3, null);
		jPanel8.add(jLabel5, null);
		jPanel8.add(chooseRuleB, null);
		jPanel4.add(jPanel10, BorderLayout.CENTER);
		jPanel10.add(jLabel6, null);
		jPanel10.add(jLabel7, null);
		jPanel10.add(userListBox1, null);
		jPanel7.add(addButton, null);
		jPanel7.add(delButton, null);
		jPanel7.add(selList, null);
		jPanel7.add(jLabel3, null);
		jPanel6.add(jSeparator2, null);
		jPanel6.add(jLabel4, null);
		jPanel3.add(jButton2, null);
		jPanel3.add(jButton1, null);
		jPanel10.add(jLabel10, null);
		jPanel10.add(dbListBox1, null);
		jPanel10.add(dbListBox2, null);
		jPanel10.add(jLabel13, null);
		jPanel10.add(iterate, null);
		jPanel10.add(jLabel8, null);
		jPanel10.add(jLabel11, null);
		jPanel10.add(jLabel12, null);
		jPanel10.add(jLabel14, null);
		jPanel10.add(userListBox2, null);
		jPanel10.add(jLabel9, null);
		
		// Runs last, after the combo boxes exist, since it fills them.
		initDB();
	}

	/**
	 * 初始化数据库,显示所有用户名和数据库名.
	 */

	private void initDB() {
		// Only the statement is closed in this method; the connection is left open.
		Connection conn = eventMonitor.getConnection();
		Statement stmt = null;
		try {
			// Each box starts with an empty entry, which JComboBox selects as the first item
			// added. The OK handler reads that "" as no filter.
			userListBox1.addItem("");
			userListBox2.addItem("");
			dbListBox1.addItem("");
			dbListBox2.addItem("");
			// One statement serves both queries, and each result set is closed before the next
			// query runs.
			stmt = conn.createStatement();
			// 显示服务器上所有用户以供监视用
			ResultSet rs = stmt.executeQuery("SELECT USERNAME FROM SYSDBA.SYSUSERS");
			while (rs.next()) {
				String username = rs.getString(1);
				// Every user name goes into both user boxes, so either filter can name any user.
				userListBox1.addItem(username);
				userListBox2.addItem(username);
			}
			rs.close();
			// 显示服务器上所有数据库名以供监视用
			rs = stmt
					.executeQuery("SELECT NAME FROM SYSDBA.SYSDATABASES");
			while (rs.next()) {
				String dbname = rs.getString(1);
				dbListBox1.addItem(dbname);
				dbListBox2.addItem(dbname);
			}
			rs.close();
		} catch (SQLException se) {
			se.printStackTrace();
		} finally {
			// Closing the statement also closes a result set left open by a failure.
			try { if (stmt != null) stmt.close(); } catch (SQLException se) {}
		}
	}

	/*
	 * 将事件列表中选中的项添加到设置框中的'您选择的设置'区
	 */
	void addButton_actionPerformed(ActionEvent e) {
		// Indices index EVENTS directly. The contains check drops duplicates: adding login twice
		// leaves a single login entry.
		int[] selects = eventsList.getSelectedIndices();
		for (int i = 0; i < selects.length; i++)
			if (!selModel.contains(EVENTS[selects[i]]))
				selModel.addElement(EVENTS[selects[i]]);
	}

	/*
	 * 将设置框中的'您选择的设置'区的选中项删除
	 */
	void delButton_actionPerformed(ActionEvent e) {
		// -1 when nothing is selected, which the check below ignores.
		int select = selList.getSelectedIndex();
		if (select >= 0)
			selModel.removeElementAt(select);
	}

	/**
	 * 
	 * 将事件所对应名字转换为对应事件码
	 * 
	 * @param name
	 *            事件名字
	 * @return 事件编码
	 */

	int nameToType(String name) {
		// Compares against the same resource strings that built EVENTS. Any name not matching the
		// first six returns 6, the lock entry. Example: the commit text returns 4.
		if (name.equals(res.getString("String.user.login")))
			return 0;
		if (name.equals(res.getString("String.user.exit")))
			return 1;
		if (name.equals(res.getString("String.execute.SQL")))
			return 2;
		if (name.equals(res.getString("error.server.text")))
			return 3;
		if (name.equals(res.getString("String.commit.text")))
			return 4;
		if (name.equals(res.getString("String.rollback.text")))
			return 5;
		return 6;
	}

	/**
	 * 接受事件设置.
	 * 
	 * @param e
	 *            ActionEvent
	 */
	void jButton1_actionPerformed(ActionEvent e) {
		// 判断事件设置列表是否为空
		int size = selModel.getSize();
		// The warning returns early with haveChoosen still false and the dialog still open.
		if (size == 0) {
			JOptionPane.showMessageDialog(this, "   "
					+ res.getString("error.monitor.chooseEvent"),
					res.getString("Common.warning"),
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		// 判断过滤规则框中的用户对应与用户比较正确与否
		String user1 = String.valueOf(userListBox1.getSelectedItem());
		// The empty first entry from initDB gives "" here when no user is chosen.
		String user2 = String.valueOf(userListBox2.getSelectedItem());
		if (user1.length() > 0) {
			// Equal to X and not equal to X together would match nothing, so the pair is rejected.
			// The test ignores case, so SYSDBA and sysdba also count as equal.
			if (user1.equalsIgnoreCase(user2)) {
				JOptionPane.showMessageDialog(
						this,
						"   " + res.getString("error.user.correspond"),
						res.getString("Common.warning"),
						JOptionPane.WARNING_MESSAGE);
				return;
			}
		}

		// 判断过滤规则框中的数据库对应与数据库比较正确与否
		String db1 = String.valueOf(dbListBox1.getSelectedItem());
		String db2 = String.valueOf(dbListBox2.getSelectedItem());
		if (db1.length() > 0) {
			// Same rule as the user pair, applied to database names.
			if (db1.equalsIgnoreCase(db2)) {
				JOptionPane.showMessageDialog(this, "   "
						+ res.getString("error.database.correspond"),
						res.getString("Common.warning"),
						JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
		// 生成查询SQL语句
		sql = "SELECT id,dbname,username,type,optime,endtime,iterate FROM SYSTEM.SYSDBA.sYsEvEnTs "
				+ "WHERE (";
		for (int i = 0; i < selModel.getSize() - 1; i++)
			sql += " type= "
					+ nameToType(selModel.getElementAt(i).toString()) + " or ";
		sql = sql
				+ " type= "
				+ nameToType(selModel.getElementAt(selModel.getSize() - 1)
						.toString()) + ")";
		// 单引号加倍,防止值中的引号破坏SQL语句
		if (!user1.equals(""))
			sql += " and username = '" + user1.replace("'", "''") + "'";
		if (!user2.equals(""))
			sql += " and username <> '" + user2.replace("'", "''") + "'";
		if (!db1.equals(""))
			sql += " and dbname = '" + db1.replace("'", "''") + "'";
		if (!db2.equals(""))
			sql += " and dbname != '" + db2.replace("'", "''") + "'";
		// The trimmed text is wrapped in % signs, so it matches anywhere within iterate.
		if (!iterate.getText().trim().equals(""))
			sql += " and iterate like '%" + iterate.getText().trim().replace("'", "''") + "%'";
		// Written to the monitor as well as to sql, and haveChoosen is set afterwards, so any
		// caller that sees true also finds the query in place.
		this.eventMonitor.sqlStmt = sql;
		haveChoosen = true;
	
		// Hiding keeps the dialog object alive, so the caller can still read getHaveChoosen and
		// getSql; if the dialog was shown modally, the showing call returns here.
		hide();
	}

	/**
	 * 接受取消设置.
	 * 
	 * @param e
	 *            ActionEvent
	 */

	void jButton2_actionPerformed(ActionEvent e) {
		// Leaves sql and haveChoosen untouched, so a fresh dialog reports no choice.
		this.dispose();
	}

	/**
	 * 获取是否确认或取消过事件设置对话框.
	 * 
	 * @return haveChoosen 是否已经确认.
	 */

	public boolean getHaveChoosen() {
		// True only after an OK that passed every check.
		return this.haveChoosen;
	}

	/**
	 * 返回选择事件设置对话框之后,生成的查询信息的SQL语句.
	 * 
	 * @return sql String.
	 */

	public String getSql() {
		// Null unless an OK has passed every check.
		return this.sql;
	}
}
