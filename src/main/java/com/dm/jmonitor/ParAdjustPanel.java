/*
 * Shows database server parameters in a name/value table, lets the user edit them, and sends
 * changed values to the server by calling SET_PARA_VALUE over the JDBC connection it was given.
 * Pending changes are kept on the table as a vector of alternating keys and values, and the
 * table's isEditSaved flag records whether unsent edits exist; the Save, Cancel and Reset actions
 * and the close prompt all read and write these two pieces of shared state. Save commits any open
 * cell editor and then sends the vector. Cancel clears the pending state and reloads through
 * refresh. Reset writes fixed values into matching rows and queues them without sending. A window
 * listener on the main frame offers to send unsaved edits when the frame is closing.
 */
package com.dm.jmonitor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The constructor does not call refresh, so parameter values are loaded only when a caller invokes
 * refresh.
 */
public class ParAdjustPanel extends JPanel{

	/**
	 * Field initializers run in textual order, so this must stay above ToolTipText_Config, whose
	 * initializer calls res.getString.
	 */
	private ResourceBundle res = MainFrame.res;
	private Connection conn;
	
	/**
	 * Each constant equals the index of the same name in CONFIGS and ToolTipText_Config, for
	 * example SPIN_TIME = 27 and CONFIGS[27] is "SPIN_TIME".
	 */
	public static final int MEMORY_POOL = 0;
	public static final int BUFFER = 1;
	public static final int FILES_OPENED = 2;
	public static final int FILES_HASH_SIZE = 3;
	public static final int WAIT_ARRAY_SIZE = 4;
	public static final int WORKER_THREADS = 5;
	public static final int MAX_SESSIONS = 6;
	public static final int REDO_LOG = 7;
	public static final int CTL_BAK_NUM = 8;
	public static final int CTL_PATH1 = 9;
	public static final int CTL_PATH2 = 10;
	public static final int CTL_PATH3 = 11;
	public static final int IDENT_PATH = 12;
	public static final int PWD_PATH = 13;
	public static final int TABLE_HASH_SIZE = 14;
	public static final int VIEW_HASH_SIZE = 15;
	public static final int USER_HASH_SIZE = 16;
	public static final int STMT_HASH_SIZE = 17;
	public static final int ISOLATION_LEVEL = 18;
	public static final int PRE_ALLOC_SEGS = 19;
	public static final int TEMP_PATH = 20;
	public static final int TEMP_DBS = 21;
	public static final int CHKPNT_COMMIT = 22;
	public static final int READ_AHEAD = 23;
	public static final int IO_THR_GROUPS = 24;
	public static final int BUF_ALGORITHM = 25;
	public static final int MUTEX_TYPE = 26;
	public static final int SPIN_TIME = 27;
	public static final int IO_BUFFERING = 28;
	public static final int PRE_GET = 29;
	public static final int ISO_IGNORE = 30;
	public static final int COMM_MODE = 31;
	public static final int SCAN_THREADS = 32;
	public static final int IDENTIFIER = 33;
	public static final int AUDIT_IGNORE = 34;
	public static final int IO_THREAD_NUM = 35;
	public static final int IO_QUEUE_SIZE = 36;
	public static final int CTL_N_FOR_TMP = 37;
	public static final int CTL_N_FOR_ROLL = 38;
	public static final int PWD_CHECK = 39;
	public static final int SPLIT_RATE = 40;
	public static final int PORT_NUM = 41;
	public static final int DDL_AUTO_COMMIT = 42;
	public static final int LOGIN_FAIL_TIMES = 43;
	public static final int FUNC_ERR_PROCESS = 44;
	public static final int CHKPNT_INTERVAL = 45;
	public static final int IGNORE_MUTATING_CHECK = 46;
	/**
	 * The constructor passes this and ToolTipText_Config to the table together, so a parameter
	 * added here also needs a tooltip at the same index and a matching constant.
	 */
	public static final String[] CONFIGS=
		{
		"MEMORY_POOL",
		"BUFFER",		
		"FILES_OPENED",
		"FILES_HASH_SIZE",
		"WAIT_ARRAY_SIZE",
		"WORKER_THREADS",
		"MAX_SESSIONS",
		"REDO_LOG",
		"CTL_BAK_NUM",
		"CTL_PATH1",
		"CTL_PATH2",
		"CTL_PATH3",
		"IDENT_PATH",
		"PWD_PATH",
		"TABLE_HASH_SIZE",
		"VIEW_HASH_SIZE",
		"USER_HASH_SIZE",
		"STMT_HASH_SIZE",
		"ISOLATION_LEVEL",
		"PRE_ALLOC_SEGS",
		"TEMP_PATH",
		"TEMP_DBS",
		"CHKPNT_COMMIT",
		"READ_AHEAD",
		"IO_THR_GROUPS",
		"BUF_ALGORITHM",
		"MUTEX_TYPE",
		"SPIN_TIME",
		"IO_BUFFERING",
		"PRE_GET",
		"ISO_IGNORE",
		"COMM_MODE",
		"SCAN_THREADS",
		"IDENTIFIER",
		"AUDIT_IGNORE",
		"IO_THREAD_NUM",
		"IO_QUEUE_SIZE",
		"CTL_N_FOR_TMP",
		"CTL_N_FOR_ROLL",
		"PWD_CHECK",
		"SPLIT_RATE",
		"PORT_NUM",
		"DDL_AUTO_COMMIT",
		"LOGIN_FAIL_TIMES",
		"FUNC_ERR_PROCESS",
		"CHKPNT_INTERVAL",
		"IGNORE_MUTATING_CHECK"
		}; 
			  
	/**
	 * Eight names, all of them also in CONFIGS; refresh hands this list to the model each time
	 * values are reloaded.
	 */
	String[] need=new String[]
		{
		"MAX_SESSIONS",
		"READ_AHEAD",
		"SPIN_TIME",
		"IO_BUFFERING",
		"IDENTIFIER",
		"PWD_CHECK",
		"DDL_AUTO_COMMIT",
		"LOGIN_FAIL_TIMES"
		};
	/**
	 * One entry per CONFIGS entry at the same index; only a few have resource-bundle text, and the
	 * rest repeat the parameter name.
	 */
	private String[] ToolTipText_Config=
		{
		res.getString("String.memory.pool"), //memory pool size
		"BUFFER",
		"FILES_OPENED",
		"FILES_HASH_SIZE",
		"WAIT_ARRAY_SIZE",
		"WORKER_THREADS", 	
		"MAX_SESSIONS",
		"REDO_LOG",
		"CTL_BAK_NUM",
		"CTL_PATH1",
		"CTL_PATH2",
		"CTL_PATH3",
		"IDENT_PATH",
		"PWD_PATH",
		"TABLE_HASH_SIZE",
		"VIEW_HASH_SIZE",
		"USER_HASH_SIZE",
		"STMT_HASH_SIZE",
		"ISOLATION_LEVEL",
		"PRE_ALLOC_SEGS",
		"TEMP_PATH",
		"TEMP_DBS",
		"CHKPNT_COMMIT",
		res.getString("String.read.ahead"),
		"IO_THR_GROUPS",
		"BUF_ALGORITHM",
		"MUTEX_TYPE",
		res.getString("String.spin.time"),
		res.getString("String.IOBuffering.parameter"),
		"PRE_GET",
		"ISO_IGNORE",
		"COMM_MODE",
		"SCAN_THREADS",
		res.getString("String.identifier.rule"),
		"AUDIT_IGNORE",
		"IO_THREAD_NUM",
		"IO_QUEUE_SIZE",
		"CTL_N_FOR_TMP",
		"CTL_N_FOR_ROLL",
		res.getString("String.pwd.check"),
		"SPLIT_RATE",
		"PORT_NUM",
		res.getString("String.DDL.autoCommit"),
		res.getString("String.login.failedTimes"),
		"FUNC_ERR_PROCESS",
		"CHKPNT_INTERVAL",
		"IGNORE_MUTATING_CHECK"
	};
			
	/** path to dm.ini on current machine */
    	public static String Dbini_File_PATH = "E:/work_new/dm_client/dm.ini";
	/**
	 * Besides displaying rows, this table holds isEditSaved and editedLineVector, which the
	 * actions and methods below share.
	 */
	TableWithCustomEditor configTable=null;
	/**
	 * Cancel resets this editor's control-path state, and Reset calls its fireEditingCanceled
	 * before overwriting rows.
	 */
	ConfigTableEditor_dm4Ini configTableEditor=null;
	private ConfigTableModel configTableModel = null;
	private JScrollPane sp_configTable = null;
	/**
	 * Filled with the two localized header labels in the constructor and passed to the model on
	 * each refresh.
	 */
	private Vector columns; // paramName, paramValue
	
	private JPanel buttonPane = new JPanel();
	/**
	 * The Save button's action sends queued edits only when unsaved changes exist after any open
	 * editor has been stopped.
	 */
	private AbstractAction confirmEditAction = new AbstractAction(res.getString("String.save.text")) 
		{
			public void actionPerformed(ActionEvent e)
			{				
				// Nothing has been edited since the last save or reload, and no editor is open, so
				// there is nothing to send.
				if (configTable.isEditSaved && configTable.getCellEditor()==null)
					return ;
				try{
					if (configTable.getCellEditor()!=null)
					{
						configTable.getCellEditor().stopCellEditing();
					}
				}
				catch (Exception ex)
				{
					// A failure while stopping the editor is printed, and the finally block still
					// runs, so edits queued earlier are still sent.
					ex.printStackTrace();
				}
				finally{
					// isEditSaved is checked again here because stopCellEditing above can commit a
					// pending cell value and clear the flag. The early return at the top only
					// covers the case where nothing was edited and no editor was open.
					if (!configTable.isEditSaved)
					{
						// sendToServerForChange reports each failing pair in a dialog instead of
						// throwing, so the flag is set to true even when some pairs were rejected.
						sendToServerForChange();
						configTable.isEditSaved=true;
					}
					configTable.isEditSaved = true;
				}
			}
		};
	/**
	 * Also run directly by askToSaveWhenNeed when the user declines to save.
	 */
	private AbstractAction cancelEditAction = new AbstractAction(res.getString("Common.Cancel")) {
		public void actionPerformed(ActionEvent e)
		{
			// The edit flag, pending list and editor's control-path state are reset before the reload.
			// Otherwise a later Save or window close would still send or ask about the discarded
			// edits.
			configTable.isEditSaved=true;
			configTable.editedLineVector=null;
			configTableEditor.ctlPathChanged=false;
			configTableEditor.ctlDestinationPath=null;
			// Reloads the rows through the model from the connection, so the table again shows
			// values from the server instead of the discarded edits.
			refresh();
		}
	};
	
	/**
	 * Sends each queued key/value pair as its own SET_PARA_VALUE call and then empties the queue,
	 * whatever the outcome of each call.
	 */
	void sendToServerForChange()
	{
		if (configTable.editedLineVector==null)
			return ;
		// The loop reads a pair and steps i by two: the i++ inside the body plus the loop's own
		// i++. For example, [BUFFER, 15120, SPIN_TIME, 4000] sends BUFFER at i=0 and SPIN_TIME at
		// i=2; addToChange appends both halves of a pair together.
		for (int i=0; i<configTable.editedLineVector.size(); i++)
		{
			String key = (String)configTable.editedLineVector.get(i);
			String value = (String)configTable.editedLineVector.get(i+1);
			key = key.trim();
			value = value.trim();
			i++;
			// Try-with-resources closes the statement after each pair, including when setLong or
			// executeQuery throws; the query's result is not read.
			try (PreparedStatement stmt= conn.prepareStatement("SELECT SET_PARA_VALUE(?,?)")) {
				stmt.setString(1, key);
				// Every value goes to the server as a long. A value that does not parse, such as a
				// path, throws NumberFormatException, and that pair is skipped with an error message.
				stmt.setLong(2, Long.parseLong(value));
				stmt.executeQuery();
				// Printed only after executeQuery returned without an exception.
				System.out.println("SELECT SET_PARA_VALUE('"+key+"',"+value+")");
			}
			catch (SQLException ex)
			{
				// a failed parameter is reported, and the others are still sent
				JOptionPane.showMessageDialog(this, ex.toString(), res.getString("Common.error"),
						JOptionPane.ERROR_MESSAGE);
			}
			catch (NumberFormatException ex)
			{
				JOptionPane.showMessageDialog(this, ex.toString(), res.getString("Common.error"),
						JOptionPane.ERROR_MESSAGE);
			}
		}
		// Pairs that failed are dropped together with the others, so the next Save does not retry
		// them.
		configTable.editedLineVector=null;
	}
	
	/**
	 * Constructor of ParAdjustPanel.
	 * @param conn		the Connection.
	 */
	public ParAdjustPanel(Connection conn)
	{
		super(); 
		this.conn=conn;
		// The editor is built with the main frame; cancel and reset later reach into this same
		// instance.
		configTableEditor = new ConfigTableEditor_dm4Ini(Monitor.mf);
		configTable=new TableWithCustomEditor(configTableEditor, CONFIGS, ToolTipText_Config);
		// The model keeps a reference to the table; refresh fills it through readParaToModel.
		configTableModel=new ConfigTableModel(configTable);
		sp_configTable = new JScrollPane(configTable);
		sp_configTable.setPreferredSize(new Dimension(200, 200));
		setLayout(new BorderLayout());
		add(sp_configTable, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT, 10,6));
		buttonPane.add(new JButton(confirmEditAction));
		buttonPane.add(new JButton(cancelEditAction));
		// ResetAction gets this panel so it can write rows and queue changes through addToChange.
		buttonPane.add(new JButton(new ResetAction(this)));
		
		// Label order matches the table's columns: name in column 0, value in column 1, which is
		// what ResetAction reads and writes.
		columns = new Vector();
		columns.add(res.getString("String.parameter.text"));
		columns.add(res.getString("String.value.text"));
		
	 	configTable.setModel(configTableModel);
		ListSelectionModel rowSM = configTable.getSelectionModel();
		// Together with the flags below, selection is limited to one cell at a time.
		rowSM.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		configTable.setRowSelectionAllowed(false);
		configTable.setColumnSelectionAllowed(false);
		// Single-cell selection means Save and Cancel act on edits made one cell at a time.
		configTable.setCellSelectionEnabled(true);
		
		// Each constructed panel adds its own listener, so each one can prompt on close.
		Monitor.mf.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				askToSaveWhenNeed();
			}
		});
	}
	
	/**
	 * Passes the header labels, the need list and the connection to the model, which reloads the
	 * table.
	 */
	public void refresh()
	{
		configTableModel.readParaToModel(columns, need, conn);
	}
	
	/**
	 * Check the edited content changed, ask and save if changed. 
	 * If user select "No", resume the original contents.
	 */
	public void askToSaveWhenNeed()
	{
		// Commits any open editor, rechecks the flag, and then either sends the queued edits or
		// discards them through the Cancel action.
		if (configTable.isEditSaved)
			return ;
		try{
			// When the flag is false but no editor is open, getCellEditor returns null; the
			// resulting NullPointerException is caught and printed, and the method continues.
			configTable.getCellEditor().stopCellEditing();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		if (configTable.isEditSaved)
			return;
		String s=res.getString("String.parameter.save");
		int i= JOptionPane.showConfirmDialog(Monitor.mf
				, s+"?", s, JOptionPane.YES_NO_OPTION);
		if (i==JOptionPane.YES_OPTION)
		{
			sendToServerForChange();
			configTable.isEditSaved=true;
		}
		else {
			// A synthetic event is enough because the Cancel action ignores its event.
			cancelEditAction.actionPerformed(new ActionEvent(ParAdjustPanel.this, 0, ""));
		}
	}
	
	/**
	 * Creates the queue on first use even when the pair is then rejected. Null keys or values and
	 * empty values are not queued, and duplicate keys are not merged.
	 */
	private void addToChange(String key, String value)
	{
		if (configTable.editedLineVector==null)
			configTable.editedLineVector=new Vector();
		if (key==null || value==null)
			return;
		if (value.length()==0)
			return;
		configTable.editedLineVector.add(key);
		configTable.editedLineVector.add(value);
	}
	

	/**
	 * Fills rows with fixed values and queues them as edits; nothing is sent until Save is pressed
	 * or the close prompt is accepted.
	 */
	static class ResetAction extends AbstractAction {
		private final ParAdjustPanel panel;

		ResetAction(ParAdjustPanel panel) {
			this.panel = panel;
			putValue(NAME, panel.res.getString("String.default.text"));
		}

		public void actionPerformed(ActionEvent e) {

			PropsMaster.getProps(Dbini_File_PATH, false);
			int n = panel.configTable.getRowCount();
			String s = null;
			// Any value still in an open editor is dropped before rows are overwritten.
			panel.configTableEditor.fireEditingCanceled();
			// A new vector replaces the queue, so edits made before Reset are no longer sent.
			panel.configTable.editedLineVector=new Vector();
			// Only rows the model loaded can match. Rows named CTL_PATH1 to CTL_PATH3, IDENT_PATH,
			// PWD_PATH, TEMP_PATH or IGNORE_MUTATING_CHECK have no case below and keep their
			// values. If nothing matches, the flag stays as it was and the queue stays empty.
			for(int i = 0; i < n; ++i) {
				// The name cell is trimmed before comparison, so padded names still match; a null
				// name cell would throw here.
				s = panel.configTable.getValueAt(i, 0).toString().trim();
				// Each test is independent, but names are distinct, so each row takes at most one
				// branch. Every branch writes the same string into column 1 and into the queue,
				// e.g. "45" for MEMORY_POOL.
				if (s.equals("MEMORY_POOL")) {
					panel.configTable.setValueAt("45", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "45");
				}
				if (s.equals("BUFFER"))
				{
					panel.configTable.setValueAt("15120", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "15120");
				}
				if (s.equals("FILES_OPENED"))
				{
					panel.configTable.setValueAt("20", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "20");
				}
				if (s.equals("FILES_HASH_SIZE"))
				{
					panel.configTable.setValueAt("100", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "100");
				}
				if (s.equals("WAIT_ARRAY_SIZE"))
				{
					panel.configTable.setValueAt("20", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "20");
				}
				if (s.equals("WORKER_THREADS"))
				{
					panel.configTable.setValueAt("10", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "10");
				}
				if (s.equals("MAX_SESSIONS"))
				{
					panel.configTable.setValueAt("100", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "100");
				}
				if (s.equals("REDO_LOG"))
				{
					panel.configTable.setValueAt("1", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "1");
				}
				if (s.equals("CTL_BAK_NUM"))
				{
					panel.configTable.setValueAt("2", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "2");
				}
				if (s.equals("TABLE_HASH_SIZE"))
				{
					panel.configTable.setValueAt("100", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "100");
				}
				if (s.equals("VIEW_HASH_SIZE"))
				{
					panel.configTable.setValueAt("100", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "100");
				}
				if (s.equals("USER_HASH_SIZE"))
				{
					panel.configTable.setValueAt("50", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "50");
				}
				if (s.equals("STMT_HASH_SIZE"))
				{
					panel.configTable.setValueAt("100", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "100");
				}
				if (s.equals("ISOLATION_LEVEL"))
				{
					panel.configTable.setValueAt("1", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "1");
				}
				if (s.equals("PRE_ALLOC_SEGS"))
				{
					panel.configTable.setValueAt("10", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "10");
				}
				if (s.equals("TEMP_DBS"))
				{
					panel.configTable.setValueAt("5", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "5");
				}
				if (s.equals("CHKPNT_COMMIT"))
				{
					panel.configTable.setValueAt("0", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "0");
				}
				if (s.equals("READ_AHEAD"))
				{
					panel.configTable.setValueAt("1", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "1");
				}
				if (s.equals("IO_THR_GROUPS"))
				{
					panel.configTable.setValueAt("2", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "2");
				}
				if (s.equals("BUF_ALGORITHM"))
				{
					panel.configTable.setValueAt("0", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "0");
				}
				if (s.equals("MUTEX_TYPE"))
				{
					panel.configTable.setValueAt("3", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "3");
				}
				if (s.equals("SPIN_TIME"))
				{
					panel.configTable.setValueAt("4000", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "4000");
				}
				if (s.equals("IO_BUFFERING"))
				{
					panel.configTable.setValueAt("0", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "0");
				}
				if (s.equals("PRE_GET"))
				{
					panel.configTable.setValueAt("1", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "1");
				}
				if (s.equals("ISO_IGNORE"))
				{
					panel.configTable.setValueAt("1", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "1");
				}
				if (s.equals("COMM_MODE"))
				{
					panel.configTable.setValueAt("0", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "0");
				}
				if (s.equals("SCAN_THREADS"))
				{
					panel.configTable.setValueAt("2", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "2");
				}
				if (s.equals("IDENTIFIER"))
				{
					panel.configTable.setValueAt("0", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "0");
				}
				if (s.equals("AUDIT_IGNORE"))
				{
					panel.configTable.setValueAt("1", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "1");
				}		
				if (s.equals("IO_THREAD_NUM"))
				{
					panel.configTable.setValueAt("8", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "8");
				}
				if (s.equals("IO_QUEUE_SIZE"))
				{
					panel.configTable.setValueAt("1000", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "1000");
				}
				
				if (s.equals("CTL_N_FOR_TMP"))
				{
					panel.configTable.setValueAt("500", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "500");
				}
				if (s.equals("CTL_N_FOR_ROLL"))
				{
					panel.configTable.setValueAt("1000", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "1000");
				}

				if (s.equals("PWD_CHECK"))
				{
					panel.configTable.setValueAt("1", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "1");
				}
				if (s.equals("SPLIT_RATE"))
				{
					panel.configTable.setValueAt("50", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "50");
				}
				// Every value in this chain parses as a long, so none of these pairs will fail
				// with NumberFormatException when sent.
				if (s.equals("PORT_NUM"))
				{
					panel.configTable.setValueAt("12345", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "12345");
				}
				if (s.equals("DDL_AUTO_COMMIT"))
				{
					panel.configTable.setValueAt("1", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "1");
				}
				if (s.equals("LOGIN_FAIL_TIMES"))
				{
					panel.configTable.setValueAt("3", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "3");
				}
				if (s.equals("FUNC_ERR_PROCESS"))
				{
					panel.configTable.setValueAt("0", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "0");
				}
				// Example of the full path: this row shows "1800", the queue gains CHKPNT_INTERVAL
				// and 1800, and the next Save runs SET_PARA_VALUE with key CHKPNT_INTERVAL and
				// value 1800.
				if (s.equals("CHKPNT_INTERVAL"))
				{
					panel.configTable.setValueAt("1800", i, 1);
					panel.configTable.isEditSaved = false;
					panel.addToChange(s, "1800");
				}
			}
		}
	}
}
