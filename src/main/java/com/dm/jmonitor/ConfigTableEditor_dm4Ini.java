/*
 * Edits the value column of a two-column key/value configuration table. For each key it picks one
 * of four outcomes: a text field checked by an IntVerifier, a combo box of fixed choices, a
 * directory chooser, or no editor at all. getTableCellEditorComponent resets the shared state,
 * records the key and starting value, and calls selectEditor, which finds the key's position in
 * ParAdjustPanel.CONFIGS. For directory keys the chooser opens from addCellEditorListener, once
 * the table registers itself. stopCellEditing checks or reverts the value, appends accepted
 * key/value pairs to the table's editedLineVector and keeps the table's isEditSaved flag in step,
 * with one instance and its fields reused for every edit.
 */
package com.dm.jmonitor;

import com.dm.util.DmUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.EventObject;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * The table handed in must be a TableWithCustomEditor, because each edit casts to it and writes
 * its isEditSaved and editedLineVector.
 */
public class ConfigTableEditor_dm4Ini extends AbstractCellEditor implements TableCellEditor {
	private ResourceBundle res = MainFrame.res;
	/**
	 * Set to true only when a directory is approved in the chooser and never reset in this class,
	 * so it stays true across later edits.
	 */
	public boolean ctlPathChanged = false;
	/**
	 * Holds the last approved directory, not necessarily the one for the key being edited now.
	 */
	public String ctlDestinationPath = null;
	boolean ctlPath3Changed = false;
	/**
	 * Component returned for the current cell; null when the key gets no editor.
	 */
	JComponent currentEditor = null;
	JTextField textFieldEditor = null;
	/**
	 * A new combo box replaces this for each combo-type key; stopCellEditing compares it with
	 * currentEditor to choose its branch.
	 */
	JComboBox comboboxEditor = null;
	/**
	 * Non-null only while the current key asks for a directory; cleared at the start of every
	 * edit.
	 */
	JFileChooser fileChooser = null;
	boolean usePassWordDialog = false;
	int passindex = 0;
	JFrame parentFrame = null;
	int fileChooserResult = 0;
	String currentKey = null;
	/**
	 * Starting value of the edit, and after stopCellEditing the value handed back to the table.
	 */
	String currentText = "";
	InputVerifier currentInputVerify = null;
	boolean editValid = false;
	String oldText = "";
	TableWithCustomEditor currentTable = null;

	/**
	 * Scans every row without stopping early, so with duplicate keys the last matching row wins;
	 * null means no row matched. Values are read live from the table, so an edit already written
	 * back into a cell counts.
	 */
	private String getConfigValue(String configName) {
		int row = currentTable.getRowCount();
		String configValue = null;
		for (int i = 0; i < row; i++) {
			if ((currentTable.getValueAt(i, 0).toString().trim()).equals(configName)) {
				configValue = currentTable.getValueAt(i, 1).toString().trim();
			}
		}
		return configValue;
	}

	/**
	 * Returns -1 when the row is missing or not a number, e.g. "abc" gives -1, while " 1 " gives 1
	 * because getConfigValue trims.
	 */
	private int getComm_mode() {
		String s = getConfigValue("COMM_MODE");
		if (s == null)
			return -1;
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * The -1 result for a missing or non-numeric count makes both CTL_PATH2 and CTL_PATH3
	 * uneditable in selectEditor.
	 */
	private int getCTL_BAK_NUM() {
		String s = getConfigValue("CTL_BAK_NUM");
		if (s == null)
			return -1;
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return -1;
		}
	}

	public ConfigTableEditor_dm4Ini(JFrame showMesIn) {
		textFieldEditor = new JTextField();
		this.parentFrame = showMesIn;
	}

	/**
	 * Widens the inherited protected method to public so other classes can cancel the edit and
	 * notify listeners.
	 */
	public void fireEditingCanceled() {
		super.fireEditingCanceled();

	}

	/**
	 * Only a double-click starts an edit; a single click, a keystroke or a start with a null event
	 * returns false.
	 */
	public boolean isCellEditable(EventObject evt) {
		boolean re = false;
		if (evt instanceof MouseEvent) {
			if (((MouseEvent) evt).getClickCount() == 2)
				re = true;
		}
		return re;
	}

	/**
	 * JTable registers itself here right after getTableCellEditorComponent, which makes this the
	 * point where a directory key's chooser opens. invokeLater defers the modal dialog until the
	 * table has installed the placeholder field. On approve, the absolute path becomes currentText
	 * and the table is marked unsaved; on cancel, the flag is recomputed from pending edits.
	 * Either way the field then shows currentText, so a cancel puts back the starting value, which
	 * stopCellEditing reads.
	 */
	public void addCellEditorListener(CellEditorListener l) {
		super.addCellEditorListener(l);
		if (fileChooser != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					fileChooserResult = fileChooser.showDialog(parentFrame, res.getString("Common.OK"));
					if (fileChooserResult == JFileChooser.APPROVE_OPTION) {
						currentText = fileChooser.getSelectedFile().getAbsolutePath();
						ctlPathChanged = true;
						ctlDestinationPath = currentText;
						currentTable.isEditSaved = false;
					} else {
						currentTable.isEditSaved = currentTable.noEditPending();

					}

					textFieldEditor.setText(currentText);
				}
			});
		}
	}

	/**
	 * Appends the key and then its value, so the list holds pairs in even and odd slots, e.g.
	 * [keyA, 100, keyB, 200]. The list is created on first use even if nothing is added. A null
	 * key, null value or empty value adds nothing, and a key edited twice is appended twice, with
	 * the later pair last.
	 */
	private void addToChange() {
		if (currentTable.editedLineVector == null)
			currentTable.editedLineVector = new Vector<String>();

		if (currentKey == null || currentText == null) {
			return;
		} else {
			if (currentText.length() == 0) {
				return;
			}
			currentTable.editedLineVector.add(currentKey);
			currentTable.editedLineVector.add(currentText);
		} 
	}

	/**
	 * Always ends the edit and returns true; what differs is the value left in currentText for
	 * getCellEditorValue.
	 */
	public boolean stopCellEditing() {
		oldText = currentText;
		if (currentEditor.equals(comboboxEditor)) {
			// If the current value was not one of the listed options, the combo is empty and the
			// value the cell had is kept.
			currentText = (String) comboboxEditor.getSelectedItem();
			if (currentText == null)
				currentText = oldText;
			// A combo edit is recorded even when the same choice is kept, since no comparison with
			// oldText is made.
			super.fireEditingStopped();
			addToChange();
			return true;
		} else {
			editValid = false;
			currentText = textFieldEditor.getText();
			// With a verifier the text must pass it; keys that set none, such as the directory
			// keys, accept any non-empty text.
			if ((currentInputVerify = textFieldEditor.getInputVerifier()) != null)
				if (currentInputVerify.verify(textFieldEditor))
					editValid = true;
				else
					;
			else if (currentText.length() != 0)
				editValid = true;

			// Rejected text is dropped: currentText returns to the starting value, the table
			// receives that value and nothing is added to editedLineVector. The red background
			// lasts only while the modal message is showing.
			if (editValid == false) {
				currentTable.isEditSaved = currentTable.noEditPending();
				currentText = oldText;
				Color oldColor = textFieldEditor.getBackground();
				currentEditor.setBackground(Color.red);
				String s = res.getString("String.input.invalid");
				JOptionPane.showMessageDialog(parentFrame, s + "!", s, JOptionPane.ERROR_MESSAGE);
				currentEditor.requestFocus();
				currentEditor.setBackground(oldColor);
			} else {
				addToChange();
				currentTable.isEditSaved = false;
			}
			// The text branch records the change before firing, whereas the combo branch fires
			// first; in both, the table then reads getCellEditorValue.
			super.fireEditingStopped();
			return true;
		}
	}

	/**
	 * Either the accepted input, the chosen directory, or the starting value when input was
	 * rejected or the combo box was empty.
	 */
	public Object getCellEditorValue() {
		return currentText;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Cleared before selectEditor so that only a directory key leaves a chooser for
		// addCellEditorListener to open.
		fileChooser = null;
		usePassWordDialog = false;
		// The flag stays false while earlier accepted edits wait to be saved.
		TableWithCustomEditor edited = (TableWithCustomEditor) table;
		edited.isEditSaved = edited.noEditPending();

		// value must be a non-null String, because it is both turned to text here and cast below.
		textFieldEditor.setText(value.toString());
		// Drops the previous key's verifier; selectEditor sets a new one only for integer keys.
		textFieldEditor.setInputVerifier(null);
		textFieldEditor.setEditable(true);
		textFieldEditor.setEnabled(true);
		// Starts null so that a key selectEditor skips returns no component.
		currentEditor = null;
		currentTable = (TableWithCustomEditor) table;
		currentText = (String) value;

		String s = (String) table.getModel().getValueAt(row, 0);
		currentKey = s;

		selectEditor(s);
		// Must follow selectEditor, because the listeners attach to the editor it chose.
		addEditorListener();

		return currentEditor;
	}

	/**
	 * Marks the table unsaved as soon as the user types in the text field or picks a combo item.
	 */
	private void addEditorListener() {
		// The text field is shared by every edit, so its listener is added only once.
		if (currentEditor == textFieldEditor && textFieldEditor.getKeyListeners().length == 0)
			currentEditor.addKeyListener(new KeyAdapter() {
				public void keyTyped(KeyEvent e) {
					currentTable.isEditSaved = false;
				}

				// Delete is checked on release, and it marks the table unsaved only when the text
				// now differs from the starting value.
				public void keyReleased(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_DELETE) {
						if (!currentText.equals(textFieldEditor.getText()))
							currentTable.isEditSaved = false;
					}
				}
			});
		// Each combo key gets a fresh combo box and so its own listener; because the listener is
		// added after construction, the initial selection does not fire it.
		if (currentEditor instanceof JComboBox)
			((JComboBox) currentEditor).addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					currentTable.isEditSaved = false;
				}
			});
	}

	/**
	 * Each case is the key's index constant in ParAdjustPanel, which is its position in CONFIGS.
	 * Inserting or reordering entries there shifts which editor and bounds every key gets, so the
	 * constants must change with them. A key not in the array falls through to default.
	 */
	private void selectEditor(String key) {
		// After the loop, i is the match's index, or CONFIGS.length when nothing matches.
		int i = 0;
		for (i = 0; i < ParAdjustPanel.CONFIGS.length; i++) {
			if (key.equals(ParAdjustPanel.CONFIGS[i]))
				break;
		}
		switch (i) {
		// Integer keys reuse the shared text field with an IntVerifier built from the two numbers
		// given, here 5 and 10000; stopCellEditing rejects any text the verifier fails.
		case ParAdjustPanel.MEMORY_POOL: {
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier(5, 10000));
		}
			break;
		case ParAdjustPanel.BUFFER: {
			currentEditor = textFieldEditor;
			// The upper argument is IntVerifier.maximum, so only the lower bound of 100 is
			// specific to this key.
			currentEditor.setInputVerifier(new IntVerifier(100, IntVerifier.maximum));
		}
			break;
		case ParAdjustPanel.FILES_OPENED: {
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier(1, 100));
		}
			break;
		case ParAdjustPanel.FILES_HASH_SIZE: {
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier(10, 100));
		}
			break;
		case ParAdjustPanel.WAIT_ARRAY_SIZE: {
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier(5, 10240));
		}
			break;
		case ParAdjustPanel.WORKER_THREADS: {
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier(1, 1000));
		}
			break;
		case ParAdjustPanel.MAX_SESSIONS: {
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier(1, IntVerifier.maximum));
		}
			break;
		case ParAdjustPanel.REDO_LOG: {

			// Choice lists put the current value first, so the new combo box starts on it: "1"
			// gives [1, 0] and "0" gives [0, 1].
			Vector<String> v = new Vector<String>();
			if (currentText.equals("0")) {
				v.add("0");
				v.add("1");
			}
			if (currentText.equals("1")) {
				v.add("1");
				v.add("0");
			}
			comboboxEditor = new JComboBox<String>(v);
			currentEditor = comboboxEditor;
		}

			break;
		case ParAdjustPanel.CTL_BAK_NUM: {

			// With three choices the others follow in ascending order, e.g. "2" gives [2, 1, 3].
			Vector<String> v = new Vector<String>();
			if (currentText.equals("1")) {
				v.add("1");
				v.add("2");
				v.add("3");
			}
			if (currentText.equals("2")) {
				v.add("2");
				v.add("1");
				v.add("3");
			}
			if (currentText.equals("3")) {
				v.add("3");
				v.add("1");
				v.add("2");
			}
			comboboxEditor = new JComboBox<String>(v);
			currentEditor = comboboxEditor;

		}
			break;
		// CTL_PATH1, IDENT_PATH and PWD_PATH break with currentEditor still null, so these keys
		// get no editor component.
		case ParAdjustPanel.CTL_PATH1:
			break;
		case ParAdjustPanel.CTL_PATH2: {
			// Offered only when the CTL_BAK_NUM row reads at least 2; a missing or non-numeric
			// count gives -1 and no editor.
			int num = getCTL_BAK_NUM();
			if (num < 2)
				break;
			// The placeholder is disabled so it cannot be typed over; addCellEditorListener opens
			// the chooser and then replaces this text.
			textFieldEditor.setText("Editing ctlPath");
			textFieldEditor.setEnabled(false);
			File file = new File(DmUtil.getDM_HOME());
			if (file == null) {
				file = new File("c:");
			}
			// The chooser starts in the directory from DmUtil.getDM_HOME() and offers only
			// directories, through DirectoryFileFilter.
			fileChooser = new JFileChooser(file);
			fileChooser.setDialogTitle(res.getString("title.path.choose") + "CTL_PATH2");
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.addChoosableFileFilter(new DirectoryFileFilter());
			fileChooser.setFileSelectionMode(fileChooser.DIRECTORIES_ONLY);
			currentEditor = textFieldEditor;
			break;
		}
		case ParAdjustPanel.CTL_PATH3: {
			// Needs a count of 3 before the third path can be chosen.
			int num = getCTL_BAK_NUM();
			if (num < 3)
				break;
			textFieldEditor.setText("Editing ctlPath");
			textFieldEditor.setEnabled(false);
			File file = new File(DmUtil.getDM_HOME());
			if (file == null) {
				file = new File("c:");
			}
			fileChooser = new JFileChooser(file);
			fileChooser.addChoosableFileFilter(new DirectoryFileFilter());
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setDialogTitle(res.getString("title.choose.text") + "CTL_PATH3");
			fileChooser.setFileSelectionMode(fileChooser.DIRECTORIES_ONLY);
			currentEditor = textFieldEditor;
			break;
		}
		case ParAdjustPanel.IDENT_PATH:
			break;
		case ParAdjustPanel.PWD_PATH:
			break;
		case ParAdjustPanel.TABLE_HASH_SIZE: {
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier(1, 5000));
		}
			break;
		case ParAdjustPanel.VIEW_HASH_SIZE: {
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier(10, 5000));
		}
			break;
		case ParAdjustPanel.USER_HASH_SIZE: {
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier(5, 5000));
		}
			break;
		case ParAdjustPanel.STMT_HASH_SIZE: {
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier(10, 5000));
		}
			break;
		case ParAdjustPanel.ISOLATION_LEVEL: {

			// Four choices, e.g. "2" gives [2, 0, 1, 3].
			Vector<String> v = new Vector<String>();
			if (currentText.equals("0")) {
				v.add("0");
				v.add("1");
				v.add("2");
				v.add("3");
			}
			if (currentText.equals("1")) {
				v.add("1");
				v.add("0");
				v.add("2");
				v.add("3");
			}
			if (currentText.equals("2")) {
				v.add("2");
				v.add("0");
				v.add("1");
				v.add("3");
			}
			if (currentText.equals("3")) {
				v.add("3");
				v.add("0");
				v.add("1");
				v.add("2");
			}
			comboboxEditor = new JComboBox<String>(v);
			currentEditor = comboboxEditor;
		}

			break;
		case ParAdjustPanel.PRE_ALLOC_SEGS: {
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier(1, 100));
		}
			break;
		// Unlike CTL_PATH2 and CTL_PATH3, TEMP_PATH always opens the chooser, whatever the other
		// rows say.
		case ParAdjustPanel.TEMP_PATH:
			textFieldEditor.setText("Editing");
			textFieldEditor.setEnabled(false);
			File file1 = new File(DmUtil.getDM_HOME());
			if (file1 == null) {
				file1 = new File("c:");
			}
			fileChooser = new JFileChooser(file1);
			fileChooser.addChoosableFileFilter(new DirectoryFileFilter());
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setDialogTitle(res.getString("title.choose.text") + "TEMP_PATH");
			fileChooser.setFileSelectionMode(fileChooser.DIRECTORIES_ONLY);
			currentEditor = textFieldEditor;
			break;
		case ParAdjustPanel.TEMP_DBS: {
			currentEditor = textFieldEditor;
			// Uses the no-argument IntVerifier, so its range comes from that class.
			currentEditor.setInputVerifier(new IntVerifier());
		}
			break;
		case ParAdjustPanel.CHKPNT_COMMIT:
			{
			Vector<String> v = new Vector<String>();
			if (currentText.equals("0")) {
				v.add("0");
				v.add("1");
			}
			if (currentText.equals("1")) {
				v.add("1");
				v.add("0");
			}
			comboboxEditor = new JComboBox<String>(v);
			currentEditor = comboboxEditor;
		}

		break;
		case ParAdjustPanel.READ_AHEAD:
		{

			Vector<String> v = new Vector<String>();
			if (currentText.equals("0")) {
				v.add("0");
				v.add("1");
			}
			if (currentText.equals("1")) {
				v.add("1");
				v.add("0");
			}
			comboboxEditor = new JComboBox<String>(v);
			currentEditor = comboboxEditor;
		}
			break;
		case ParAdjustPanel.IO_THR_GROUPS: {
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier(2, IntVerifier.maximum));
			break;
		}
			case ParAdjustPanel.BUF_ALGORITHM: {

			Vector<String> v = new Vector<String>();
			if (currentText.equals("0")) {
				v.add("0");
				v.add("1");
			}
			if (currentText.equals("1")) {
				v.add("1");
				v.add("0");
			}
			comboboxEditor = new JComboBox<String>(v);
			currentEditor = comboboxEditor;
		}

			break;
		case ParAdjustPanel.MUTEX_TYPE: {

			Vector<String> v = new Vector<String>();
			if (currentText.equals("1")) {
				v.add("1");
				v.add("2");
				v.add("3");
			}
			if (currentText.equals("2")) {
				v.add("2");
				v.add("1");
				v.add("3");
			}
			if (currentText.equals("3")) {
				v.add("3");
				v.add("1");
				v.add("2");
			}
			comboboxEditor = new JComboBox<String>(v);
			currentEditor = comboboxEditor;

		}
			break;
			case ParAdjustPanel.SPIN_TIME:
			{
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier(1, 4000));
			break;
		}
			case ParAdjustPanel.IO_BUFFERING: {

			Vector<String> v = new Vector<String>();
			if (currentText.equals("0")) {
				v.add("0");
				v.add("1");
			}
			if (currentText.equals("1")) {
				v.add("1");
				v.add("0");
			}
			comboboxEditor = new JComboBox<String>(v);
			currentEditor = comboboxEditor;
		}
			break;
		
			case ParAdjustPanel.PRE_GET: {

			Vector<String> v = new Vector<String>();
			if (currentText.equals("0")) {
				v.add("0");
				v.add("1");
			}
			if (currentText.equals("1")) {
				v.add("1");
				v.add("0");
			}
			comboboxEditor = new JComboBox<String>(v);
			currentEditor = comboboxEditor;
		}
			break;
		
			case ParAdjustPanel.ISO_IGNORE: {

			Vector<String> v = new Vector<String>();
			if (currentText.equals("0")) {
				v.add("0");
				v.add("1");
			}
			if (currentText.equals("1")) {
				v.add("1");
				v.add("0");
			}
			comboboxEditor = new JComboBox<String>(v);
			currentEditor = comboboxEditor;
		}
			break;
		
			case ParAdjustPanel.COMM_MODE: {

			Vector<String> v = new Vector<String>();
			if (currentText.equals("0")) {
				v.add("0");
				v.add("1");
			}
			if (currentText.equals("1")) {
				v.add("1");
				v.add("0");
			}
			comboboxEditor = new JComboBox<String>(v);
			currentEditor = comboboxEditor;
		}
			break;
		case ParAdjustPanel.SCAN_THREADS: {
			// SCAN_THREADS is editable only when COMM_MODE in the table parses to exactly 1; a
			// missing, non-numeric or other value leaves no editor.
			int j = getComm_mode();
			if(j != 1)
				break;
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier());
			break;
		}
			case ParAdjustPanel.IDENTIFIER: {

			Vector<String> v = new Vector<String>();
			if (currentText.equals("0")) {
				v.add("0");
				v.add("1");
			}
			if (currentText.equals("1")) {
				v.add("1");
				v.add("0");
			}
			comboboxEditor = new JComboBox<String>(v);
			currentEditor = comboboxEditor;
		}
			break;
		
			case ParAdjustPanel.AUDIT_IGNORE: {

			Vector<String> v = new Vector<String>();
			if (currentText.equals("0")) {
				v.add("0");
				v.add("1");
			}
			if (currentText.equals("1")) {
				v.add("1");
				v.add("0");
			}
			comboboxEditor = new JComboBox<String>(v);
			currentEditor = comboboxEditor;
		}
			break;
		case ParAdjustPanel.IO_THREAD_NUM: {
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier(0, IntVerifier.maximum));
			break;
		}
			case ParAdjustPanel.IO_QUEUE_SIZE: {
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier(64, IntVerifier.maximum));
			break;
		}
			case ParAdjustPanel.CTL_N_FOR_TMP: {
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier(100, IntVerifier.maximum));
			break;
		}
			case ParAdjustPanel.CTL_N_FOR_ROLL: {
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier(100, IntVerifier.maximum));
			break;
		}
		case ParAdjustPanel.PWD_CHECK: {

			Vector<String> v = new Vector<String>();
			if (currentText.equals("0")) {
				v.add("0");
				v.add("1");
			}
			if (currentText.equals("1")) {
				v.add("1");
				v.add("0");
			}
			comboboxEditor = new JComboBox<String>(v);
			currentEditor = comboboxEditor;
		}
			break;
		case ParAdjustPanel.SPLIT_RATE: {
			currentEditor = textFieldEditor;
			// Bounds 50 and 99, so e.g. 100 is refused by the verifier.
			currentEditor.setInputVerifier(new IntVerifier(50, 99));
			break;
		}
		case ParAdjustPanel.PORT_NUM: {
			currentEditor = textFieldEditor;
			// Lower bound 1025.
			currentEditor.setInputVerifier(new IntVerifier(1025, IntVerifier.maximum));
			break;
		}
		case ParAdjustPanel.DDL_AUTO_COMMIT: {

			Vector<String> v = new Vector<String>();
			if (currentText.equals("0")) {
				v.add("0");
				v.add("1");
			}
			if (currentText.equals("1")) {
				v.add("1");
				v.add("0");
			}
			comboboxEditor = new JComboBox<String>(v);
			currentEditor = comboboxEditor;
		}

			break;
		case ParAdjustPanel.LOGIN_FAIL_TIMES: {
			currentEditor = textFieldEditor;
			// Bounds 1 and 10.
			currentEditor.setInputVerifier(new IntVerifier(1, 10));
			break;
		}
		case ParAdjustPanel.FUNC_ERR_PROCESS: {
			Vector<String> v = new Vector<String>();
			if (currentText.equals("0")) {
				v.add("0");
				v.add("1");
			}
			if (currentText.equals("1")) {
				v.add("1");
				v.add("0");
			}
			comboboxEditor = new JComboBox<String>(v);
			currentEditor = comboboxEditor;
			break;
		}
		case ParAdjustPanel.CHKPNT_INTERVAL: {
			currentEditor = textFieldEditor;
			currentEditor.setInputVerifier(new IntVerifier(1, IntVerifier.maximum));
			break;
		}
		case ParAdjustPanel.IGNORE_MUTATING_CHECK: {

			Vector<String> v = new Vector<String>();
			if (currentText.equals("0")) {
				v.add("0");
				v.add("1");
			}
			if (currentText.equals("1")) {
				v.add("1");
				v.add("0");
			}
			comboboxEditor = new JComboBox<String>(v);
			currentEditor = comboboxEditor;
		}
			break;
		// Reached for a key not in CONFIGS, and also for a listed key whose index has no case
		// above.
		default: {
			currentEditor = null;
		}
		}

	}

}
