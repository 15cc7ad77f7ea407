/*
 * Swing panel that lists the database's sessions in a sortable table. The constructor builds only
 * the label and the popup menu; init creates the model and the table and does the first load, so
 * it must run before any refresh. getSessionData runs a monitor command, waits, then queries
 * either the default SQL or the SQL built by the dialog; getSessionInfo converts the rows into the
 * data vector, which is then pushed into the model. A right-click menu offers Refresh, which
 * reuses the last SQL, and Config, which opens the dialog and stores both its conditions and its
 * SQL.
 */
package com.dm.jmonitor;

import com.dm.jmonitor.dialog.SessionAnalysisDlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class Session extends JPanel {
	// 分析条件，每个分析方式一个数组
	Object[] config = null;
	private ResourceBundle res = MainFrame.res;
	private SessionAnalysisDlg sessAnalysisDlg = null;
	private TableSorter sorter = null;
	private Vector col = new Vector();
	// 作为 DataModel 的模型数组
	private Vector data = new Vector();
	MyDataModel dataModel;
	/**
	 * Null means SESSION_SQL is used. Only the config dialog sets it, and Refresh reuses it.
	 */
	private String sql = null;
	// The default query; the config dialog adds its conditions to it.
	public static final String SESSION_SQL = "select username,sess_id,port,last_time,protocal,tran_exist,tran_id,read_only,iso_level,tran_state,num_undo from SYSTEM.SYSDBA.sysactors";
	private Connection conn;
	private MainFrame main;

	BorderLayout borderLayout1 = new BorderLayout();
	JTable table;
	JLabel jLabel1 = new JLabel();
	JScrollPane jScrollPane = new JScrollPane();
	JPopupMenu jPopupMenu1 = new JPopupMenu();
	JMenuItem FreshMI = new JMenuItem();
	JMenuItem configMI = new JMenuItem();

	public String toString() {
		return this.res.getString("String.current.session");
	}

	/**
	 * Any exception from jbInit is only printed, so the panel can come back half built.
	 */
	public Session(Connection connection, MainFrame parent) {
		this.conn = connection;
		this.main = parent;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The eleven column titles must stay in the same order as the eleven values getSessionInfo
	 * adds to each row and as the select list of the query.
	 */
	void init() {
		col.clear();
		col.add(this.res.getString("String.user.name"));
		col.add(this.res.getString("String.session.num"));
		col.add(this.res.getString("String.port.num"));
		col.add(this.res.getString("String.recvMsg.latelyTime"));
		col.add(this.res.getString("String.protocol.type"));
		col.add(this.res.getString("String.mainTransaction.exist"));
		col.add(this.res.getString("String.mainTransaction.num"));
		col.add(this.res.getString("String.readOnly.whether"));
		col.add(this.res.getString("String.isolate.text"));
		col.add(this.res.getString("String.mainTransaction.state"));
		col.add(this.res.getString("String.undoRecord.num"));
		// The label shows the database server's time, not the local clock; it reads "null" when
		// that query fails.
		jLabel1.setText(this.res.getString("label.session.current")
				+ getCurDateTime(this.conn));

		// 会话列表
		dataModel = new MyDataModel(null, col);

		this.sorter = new TableSorter(dataModel);
		this.table = new JTable(sorter);
		sorter.addMouseListenerToHeaderInTable(table);
		// With auto resize off, columns keep their own widths and the scroll pane scrolls sideways
		// instead of squeezing them.
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.jScrollPane.getViewport().add(this.table);
		(this.jScrollPane.getViewport()).setBackground(Color.white);

		// The first load always uses SESSION_SQL.
		getSessionData(null);

		this.add(this.jScrollPane, BorderLayout.CENTER);

		// The table covers most of the viewport and takes the clicks on rows, so it needs the same
		// popup listener as the scroll pane.
		this.table.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				jScrollPane_mouseReleased(e);
			}
		});
	}

	// Component initialization
	private void jbInit() throws Exception {

		this.setLayout(this.borderLayout1);
		this.jLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));

		this.jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		(this.jScrollPane.getViewport()).setBackground(Color.white);
		this.jScrollPane.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				jScrollPane_mouseReleased(e);
			}
		});

		this.FreshMI.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.configMI.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.configMI
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						configMI_actionPerformed(e);
					}
				});

		this.add(this.jLabel1, BorderLayout.NORTH);
		this.FreshMI.setText(this.res.getString("String.refresh.text"));
		this.FreshMI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FreshMI_actionPerformed(e);
			}
		});
		this.configMI.setText(this.res.getString("String.config.text"));
		this.jPopupMenu1.add(this.FreshMI);
		this.jPopupMenu1.add(this.configMI);
	}

	private void FreshMI_actionPerformed(ActionEvent e) {
		// The wait cursor covers the blocking query, including its 1.5 second sleep, which runs on
		// the calling thread.
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		getSessionData(this.sql);
		this.jLabel1.setText(this.res.getString("label.session.current")
				+ getCurDateTime(this.conn));
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	void getSessionData(String sql) {
		// Try-with-resources closes the statement when done, and with it any result set it opened.
		try (Statement stmt = this.conn.createStatement()) {
			ResultSet rs = null;
			// The monitor command runs first, then the thread sleeps 1.5 seconds before sysactors
			// is read; called from a menu item, this blocks the Swing event thread.
			stmt
					.executeQuery("select mOnItOr_cmd('update_actor') from SYSTEM.SYSDBA.sysdual;");
			Thread.sleep(1500);
			if (sql != null)// 自定义语句
			{
				rs = stmt.executeQuery(sql);
			} else
				rs = stmt
						.executeQuery(SESSION_SQL + ";");
			getSessionInfo(rs);

			// Replaces the whole model content. If getSessionInfo stopped partway, the rows read
			// up to that point are shown.
			this.dataModel.setDataVector(data, col);
		} catch (Exception ex) {
			ex.printStackTrace();
			// When a query fails, data is not rebuilt, so the table keeps its previous rows.
			JOptionPane.showMessageDialog(this, ex.toString(), this.res
					.getString("Common.error"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * 从结果集得到会话信息
	 * 
	 * @param rs
	 *            结果集
	 */
	public void getSessionInfo(ResultSet rs) {
		// A new Vector replaces the old one, so the rows never pile up across refreshes. If
		// reading fails midway, the rows read so far are kept and the error is shown.
		this.data = new Vector();
		try {
			while (rs.next()) {
				// Columns are read by position, so custom SQL must return the same eleven columns
				// in the same order, with compatible types.
				String userName = rs.getString(1);
				int sessionId = rs.getInt(2);
				int sock = rs.getInt(3);
				// A null last_time makes getTimestamp return null, so toString throws and reading
				// stops at that row.
				String time = rs.getTimestamp(4).toString();
				String protocal = rs.getString(5);
				String tran_exist = rs.getString(6);
				int tran_id = rs.getInt(7);
				String read_only = rs.getString(8);
				String iso_level = rs.getString(9);
				String tran_state = rs.getString(10);
				int num_undo = rs.getInt(11);

				Vector item = new Vector();
				item.add(userName);
				item.add(new Integer(sessionId));
				item.add(new Integer(sock));
				item.add(time);
				item.add(protocal);
				item.add(tran_exist);
				item.add(new Integer(tran_id));
				item.add(read_only);
				item.add(iso_level);
				item.add(tran_state);
				item.add(new Integer(num_undo));
				this.data.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.toString(), this.res
					.getString("Common.error"), JOptionPane.ERROR_MESSAGE);
		}
	}

	// 得到数据库当前时间
	public String getCurDateTime(Connection con) {
		// Returns null on any error. The query must return at least one row, since next is not
		// checked.
		String s = null;
		try (Statement stmt = con.createStatement()) {
			ResultSet rs = stmt
					.executeQuery("select current_timestamp() from SYSTEM.SYSDBA.sysdual;");
			rs.next();
			s = rs.getTimestamp(1).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	void jScrollPane_mouseReleased(MouseEvent e) {
		// Only the right button, on release, opens the menu at the click point.
		if (SwingUtilities.isRightMouseButton(e)) {
			this.jPopupMenu1.show(this.jScrollPane, e.getX(), e.getY());
		}
	}

	void configMI_actionPerformed(ActionEvent e) {

		// The field is reset to null at the end of this method, so a new modal dialog is built
		// each time, and earlier conditions come back only through config.
		if (this.sessAnalysisDlg == null)
			this.sessAnalysisDlg = new SessionAnalysisDlg(this.main,
					this.res.getString("String.sessionScout.config"), true);

		if (config != null) {
			this.sessAnalysisDlg.setConfig(config);
		}
		WindowCenter.centerWindow(this.sessAnalysisDlg);
		// The dialog is modal, so show blocks here until the user closes it.
		this.sessAnalysisDlg.show();
		// Cancelling leaves config, sql and the table unchanged.
		if (this.sessAnalysisDlg.isOK) {
			config = this.sessAnalysisDlg.rememberConfig();
			sql = this.sessAnalysisDlg.getSQLStatement();
			getSessionData(sql);
		}
		this.sessAnalysisDlg = null;
	}

}
