/*
 * Lets the user pick performance counters from seven fixed groups and returns the choice through
 * the public fields selectCounters and selectCounterClass. The combo box picks a row of Counters,
 * the list shows that row, and a label shows a description looked up through CounterOffset and
 * Constant.counters. In list mode one selected counter is returned; in all-counters mode the whole
 * row is returned. The Add button also sends a monitor start command over the given connection
 * before closing. Callers read the fields after the modal dialog is disposed.
 */
package com.dm.jmonitor.dialog;

import com.dm.help.DmHelp;
import com.dm.jmonitor.Constant;
import com.dm.jmonitor.CounterOffset;
import com.dm.jmonitor.MainFrame;
import com.dm.jmonitor.Monitor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

public class AddCounterDlg extends JDialog {
  private ResourceBundle res = MainFrame.res;
  /**
   * Each entry names a counter group shown in the combo box; its index matches a row of Counters,
   * so the two arrays must keep the same order and length (7).
   */
  private static final String[] CounterClass = {
      "Net",      "Memory",      "Lock",      "Buffer",      "IO",      "Thread", "Other",
  };
  /**
   * The rows hold 5, 4, 9, 7, 2, 4 and 2 names; no row is empty, which the combo handler relies on
   * when it selects index 0 after switching rows.
   */
  private static final String[][] Counters = {
      {"CurrentConnectNum","NewReceiveBytes","NewSendBytes","NewReceiveNum","NewSendNum"},
      {"CurrentMemoryPoolSize","MemoryPoolUsingSize","BufferUsingMemorySize",
       "LogUsingMemorySize"},
      {
       "UsedLockNum","ShareLockNum","ExclusiveLockNum","IntentionShareLockNum",
          "IntertionExclusiveLockNum","RowLockNum",
          "TableLockNum","RangeLockNum","WaitLockNum"},
      {"NewVisitBufferTimes","CurrentBufferPageNum","CurrentFreePageNum",
       "CurrentUpdatedPageNum","NewWriteBufferTimes","NewReadBufferTimes",
       "NewPreviousReadTimes"},
      {"NewReadDiskTimes","NewWriteDiskTimes"},
      {"CurrentTotalThreadNum","CurrentIoThreadNum",
       "CurrentSessionThreadNum","CurrentWorkThreadNum"},
      {"sqlNum","NewSessionNum"}
  };
  /**
   * Read by the caller after the dialog closes; only the Add and double-click handlers set it, so
   * it stays null after Cancel or closing the window.
   */
  public String[] selectCounters;
  /**
   * The group name of the chosen counters, always set together with selectCounters.
   */
  public String selectCounterClass;
  /**
   * Maps a counter name to its row in Constant.counters, whose column 6 supplies the description
   * text shown in ExplainL.
   */
  private CounterOffset co = new CounterOffset();
  /**
   * Used only by the Add button to send the start command; this dialog does not close it.
   */
  private Connection conn = null;
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel7 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel8 = new JPanel();
  JButton jButton2 = new JButton();
  JPanel jPanel9 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel jPanel6 = new JPanel();
  JPanel jPanel10 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JRadioButton jRadioButton1 = new JRadioButton();
  JRadioButton jRadioButton2 = new JRadioButton();
  JPanel jPanel11 = new JPanel();

  JPanel jPanel12 = new JPanel();
  JComboBox jComboBox1 = new JComboBox(CounterClass);
  BorderLayout borderLayout6 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Starts on row 0 so it matches the combo box, whose initial selection is also index 0.
   */
  JList jList1 = new JList(Counters[0]);
  JLabel ExplainL = new JLabel();
  JButton jButton1 = new JButton();
  /**
   * Any exception from the help setup or from jbInit is printed and construction still returns, so
   * the dialog can be shown partly built.
   */
  public AddCounterDlg(Connection conn) throws HeadlessException {
      super(Monitor.mf,"",true);
      this.conn = conn;
      try {
        DmHelp.enableHelpKey(getRootPane(), res.getString("label.performance.scout"));
        jbInit();
     } catch(Exception e) {
        e.printStackTrace();
     }
  }

  private void jbInit() throws Exception {
      setTitle(res.getString("String.counter.add"));
      setModal(true);
      // Pressing Enter triggers the Add button.
      this.getRootPane().setDefaultButton(jButton2);
      this.setSize(new Dimension(400,300));
      this.setResizable(false);
      jPanel2.setLayout(borderLayout2);
      jPanel7.setLayout(borderLayout3);
      jLabel1.setFont(new Font("Serif", Font.PLAIN, 12));
      jLabel1.setText(res.getString("String.object.performance"));
      jButton2.setFont(new Font("Serif", Font.PLAIN, 12));
      jButton2.setText(res.getString("String.add.text"));
      jButton2.addActionListener(new AddCounterDlg_jButton2_actionAdapter(this));
      jPanel9.setLayout(borderLayout4);
      jPanel1.setLayout(borderLayout5);
      jPanel3.setMinimumSize(new Dimension(10, 10));
      // jPanel3 and jPanel5 act as left and right margins, 20 and 30 pixels wide.
      jPanel3.setPreferredSize(new Dimension(20, 10));
      jPanel5.setPreferredSize(new Dimension(30, 10));
      jPanel10.setLayout(gridLayout1);
      gridLayout1.setRows(2);
      jRadioButton1.setFont(new Font("Serif", Font.PLAIN, 12));
      jRadioButton1.setText(res.getString("String.allCounter.text"));
      jRadioButton1.addActionListener(new AddCounterDlg_jRadioButton1_actionAdapter(this));
      jRadioButton2.setFont(new Font("Serif", Font.PLAIN, 12));
      // List mode is the default, so a single counter is returned unless the all-counters button
      // is picked.
      jRadioButton2.setSelected(true);
      jRadioButton2.setText(res.getString("String.selectCounter.list"));
      jRadioButton2.addActionListener(new AddCounterDlg_jRadioButton2_actionAdapter(this));
      jPanel12.setLayout(borderLayout6);
      jComboBox1.setFont(new Font("Serif", Font.PLAIN, 12));
      jComboBox1.setPreferredSize(new Dimension(200, 27));
      jComboBox1.addActionListener(new AddCounterDlg_jComboBox1_actionAdapter(this));
      jList1.setBackground(Color.white);
      jList1.setFont(new Font("Serif", Font.PLAIN, 12));
      jList1.setBorder(BorderFactory.createEtchedBorder());
      // This runs before the selection listener is attached below, so ExplainL keeps its generic
      // text until the selection changes.
      jList1.setSelectedIndex(0);
      jList1.addMouseListener(new AddCounterDlg_jList1_mouseAdapter(this));
      jList1.addListSelectionListener(new AddCounterDlg_jList1_listSelectionAdapter(this));
      ExplainL.setFont(new Font("Serif", Font.PLAIN, 13));
      ExplainL.setText(res.getString("String.counter.content"));
      jButton1.setText(res.getString("Common.Cancel"));
      jButton1.addActionListener(new AddCounterDlg_jButton1_actionAdapter(this));
      this.getContentPane().add(jPanel1, BorderLayout.CENTER);
      jPanel1.add(jPanel2, BorderLayout.CENTER);
      jPanel2.add(jPanel7, BorderLayout.NORTH);
      jPanel7.add(jLabel1, BorderLayout.NORTH);
      jPanel7.add(jPanel12, BorderLayout.CENTER);
      jPanel12.add(jComboBox1, BorderLayout.WEST);
      jPanel2.add(jPanel8, BorderLayout.SOUTH);
      jPanel8.add(jButton2, null);
      // jPanel11 is an empty spacer between Add and Cancel.
      jPanel8.add(jPanel11, null);
      jPanel8.add(jButton1, null);
      jPanel2.add(jPanel9, BorderLayout.CENTER);
      jPanel9.add(jPanel10, BorderLayout.NORTH);
      jPanel10.add(jRadioButton1, null);
      jPanel10.add(jRadioButton2, null);
      jPanel9.add(jScrollPane1, BorderLayout.CENTER);
      jPanel9.add(ExplainL, BorderLayout.SOUTH);
      jScrollPane1.getViewport().add(jList1, null);
      jPanel1.add(jPanel3, BorderLayout.WEST);
      jPanel1.add(jPanel4, BorderLayout.SOUTH);
      jPanel1.add(jPanel5, BorderLayout.EAST);
      jPanel1.add(jPanel6, BorderLayout.NORTH);
  }
  /**
   * Swaps in the selected group's row, reselects its first entry and shows that counter's
   * description; for example, picking "IO" (index 4) lists NewReadDiskTimes and NewWriteDiskTimes
   * and describes NewReadDiskTimes.
   */
  void jComboBox1_actionPerformed(ActionEvent e) {
   jList1.setListData(Counters[jComboBox1.getSelectedIndex()]);
   jList1.setSelectedIndex(0);
   ExplainL.setText(res.getString("String.counter.content1")+ Constant.counters[co.getOffset(jList1.getSelectedValue().toString())][6]);
  }
/**
 * The two radio buttons share no ButtonGroup, so these two handlers keep them exclusive by hand
 * and enable the list only in list mode.
 */
void jRadioButton1_actionPerformed(ActionEvent e) {
  jRadioButton1.setSelected(true);
  jList1.setEnabled(false);
  jRadioButton2.setSelected(false);
}
void jRadioButton2_actionPerformed(ActionEvent e) {
  jRadioButton2.setSelected(true);
  jRadioButton1.setSelected(false);
  jList1.setEnabled(true);
}
/**
 * Closes without setting selectCounters, so the caller sees null.
 */
void jButton1_actionPerformed(ActionEvent e) {
  dispose();
}
/**
 * Worked example: with group "Lock" and RowLockNum (list index 5) selected, the result is
 * {"RowLockNum"} with class "Lock". In all-counters mode the result is the nine Lock names, held
 * as the static row itself rather than a copy, so a write into it changes Counters.
 */
void jButton2_actionPerformed(ActionEvent e){
  if(jRadioButton1.isSelected()){
    selectCounters = Counters[jComboBox1.getSelectedIndex()];
  }else{
    // With no entry selected nothing is added and the dialog stays open.
    if (jList1.getSelectedIndex() < 0) return;
    selectCounters = new String[]{Counters[jComboBox1.getSelectedIndex()][jList1.
        getSelectedIndex()]};
  }
  // The combo items are the CounterClass strings, so this cast holds.
  selectCounterClass = (String)jComboBox1.getSelectedItem();
  // The result set of the query is ignored; any failure is printed, and the dialog still closes
  // with the selection kept.
  try {
         Statement stmt = conn.createStatement();
System.out.println("SELECT MONITOR_CMD('START_OBJECT') FROM SYSTEM.SYSDBA.SYSDUAL");
         stmt.executeQuery("select mOnItOr_cmd('start_object') from SYSTEM.SYSDBA.sysdual;");
         stmt.close();
      } catch(Exception ex) {
          ex.printStackTrace();
      }


  dispose();
}
/**
 * Refreshes the description on each selection change; the null check skips moments when nothing is
 * selected.
 */
void jList1_valueChanged(ListSelectionEvent e) {
  if(jList1.getSelectedValue() != null){
      ExplainL.setText(res.getString("String.counter.content1")+ Constant.counters[co.getOffset(jList1.getSelectedValue().toString())][6]);
      }
}

/**
 * A double-click returns the single selected counter and closes at once; unlike Add, it ignores
 * the radio mode and sends no start command.
 */
void jList1_mouseClicked(MouseEvent e) {
  if(e.getClickCount() == 2 ){
      selectCounters = new String[]{Counters[jComboBox1.getSelectedIndex()][jList1.
        getSelectedIndex()]};
        selectCounterClass = (String)jComboBox1.getSelectedItem();
      dispose();
  }

}
}
