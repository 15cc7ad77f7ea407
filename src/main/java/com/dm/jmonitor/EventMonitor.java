/*
 * Shows database events in a table, polling for new ones while monitoring runs, and shows details
 * or SQL statistics in a text area below it. Begin sends a start command and records the highest
 * existing event ID in both beginId and id. A Swing Timer then runs sqlStmt each second,
 * restricted to IDs above id; getEventInfo appends the rows and advances id, so each event is
 * listed once. Stop halts the timer and sends a stop command. getStatistics runs TOP queries
 * limited to type-2 events with IDs above beginId, and the save actions append the table rows to a
 * chosen file.
 */
package com.dm.jmonitor;

import com.dm.jmonitor.dialog.ConfigureStatisticDlg;
import com.dm.jmonitor.dialog.EventSetDlg;
import com.dm.jmonitor.dialog.WriteFileDlg;
import com.dm.util.ImageFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * One connection serves every query for the panel's lifetime, and the button handlers, the table
 * click listener and the Swing Timer all run on the event dispatch thread, so the fields below are
 * only touched from that thread.
 */
public class EventMonitor extends JPanel {
  ResourceBundle res = MainFrame.res;
  /**
   * The poll appends " AND ID > n ORDER BY ID" to this text, so it must already end in a WHERE
   * condition that can take an AND; getStatistics copies it from its first "WHERE" onward. When it
   * is null or empty, begin, polling and statistics do nothing.
   */
  public String sqlStmt;

  /**
   * Header names in the same order as the cells getEventInfo puts in each row; init also uses them
   * to look up each column when setting the renderer.
   */
  private Vector col = new Vector();
  private EventSetDlg eventSetDlg;
  private Connection conn;
  private MainFrame mainFrame;
  private Timer theTimer;
  /**
   * Highest event ID found when monitoring last started; the statistics count only events above
   * it. It stays -1 if no start has yet found a row.
   */
  private int beginId = -1;
  // 记录当前最大的id
  private int id = -1;
  /**
   * TOP limits chosen in the statistics dialog; each section of getStatistics runs only when its
   * value is positive.
   */
  private int frequencySqls, timeSqls;
  private static ImageIcon settingIcon = ImageFactory.getIcon("setting.png");
  private static ImageIcon clearIcon = ImageFactory.getIcon("remove.png");
  private static ImageIcon beginIcon = ImageFactory.getIcon("start.png");
  private static ImageIcon stopIcon = ImageFactory.getIcon("stop.png");
  private static ImageIcon saveIcon = ImageFactory.getIcon("saverecord.png");
  private static ImageIcon configIcon = ImageFactory.getIcon("config.png");
  private static ImageIcon refreshIcon = ImageFactory.getIcon("refresh.png");
  JTable table;
  MyDataModel dataModel;
  JSplitPane jSplitPane1 = new JSplitPane();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();

  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel3 = new JPanel(new BorderLayout());
  JToolBar jToolBar1 = new JToolBar();
  JButton settingButton = new JButton(settingIcon);
  JButton clearButton = new JButton(clearIcon);
  JButton beginButton = new JButton(beginIcon);
  JButton stopButton = new JButton(stopIcon);
  JPopupMenu jPopupMenu1 = new JPopupMenu();
  JMenuItem SaveMI = new JMenuItem();
  JButton saveButton = new JButton(saveIcon);
  JToggleButton configButton = new JToggleButton();
  JButton refreshButton = new JButton(refreshIcon);
  BorderLayout borderLayout4 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTextArea jTextArea2 = new JTextArea();
  /**
   * Holds all seven action buttons in the order jbInit adds them, for the caller to place in its
   * own toolbar.
   */
  List toolBtns = new ArrayList(7);
  /**
   * Numbers the suggested save file names: it is raised before each save dialog and lowered again
   * on cancel, so after a cancelled first save the next one still suggests DmEvent_1.log.
   */
  int filecount = 0;

  public String toString() {
    return res.getString("String.event.scout");
  }

  /**
   * Leaves conn, the table and every widget wiring unset, so the handlers only work on an instance
   * built with the other constructor.
   */
  public EventMonitor() {

  }

  /**
   * Any exception from building the widgets or the columns is only printed, which leaves the panel
   * partly built.
   */
  public EventMonitor(Connection conn, MainFrame mfrm) {
    this.conn = conn;
    this.mainFrame = mfrm;
    try {
      jbInit();
      init();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Places the event table in the top half of a vertical split, with the divider at 360 pixels,
   * and the read-only text area in the bottom half. It then connects each button to its handler
   * through an adapter.
   */
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
    jSplitPane1.setDividerLocation(360);
    clearButton.addActionListener(new EventMonitor_clearButton_actionAdapter(
        this));
    settingButton.setToolTipText(res.getString("button.set.tooltip"));
    clearButton.setPreferredSize(new Dimension(28, 28));
    clearButton.setToolTipText(res.getString("button.clear.tooltip"));
    clearButton.setText("");
    beginButton.setPreferredSize(new Dimension(28, 28));
    beginButton.setToolTipText(res.getString("button.start.tooltip"));
    beginButton.setText("");
    beginButton.addActionListener(new EventMonitor_beginButton_actionAdapter(
        this));
    stopButton.setPreferredSize(new Dimension(28, 28));
    stopButton.setToolTipText(res.getString("button.stop.tooltip"));
    // Right-clicks land on the scroll pane rather than on the table, and
    // jScrollPane1_mouseReleased opens the popup holding the Save item.
    jScrollPane1.addMouseListener(new EventMonitor_jScrollPane1_mouseAdapter(
        this));
    saveButton.setToolTipText(res.getString("button.save.tooltip"));
    saveButton.setIcon(saveIcon);
    saveButton.addActionListener(new EventMonitor_saveButton_actionAdapter(
        this));
    configButton.setToolTipText(res.getString("button.setup.tooltip"));
    configButton.setIcon(configIcon);
    configButton.setText("");
    configButton.addActionListener(new EventMonitor_configButton_actionAdapter(
        this));
    refreshButton.setEnabled(false);
    refreshButton.setToolTipText(res.getString("button.refresh.tooltip"));
    refreshButton.addActionListener(new EventMonitor_refreshButton_actionAdapter(
        this));
    jTextArea2.setToolTipText("");
    jTextArea2.setEditable(false);

    this.add(jSplitPane1, BorderLayout.CENTER);
    jSplitPane1.add(jScrollPane1, JSplitPane.TOP);
    jPanel2.setPreferredSize(new Dimension(10, 80));
    jSplitPane1.add(jPanel2, JSplitPane.BOTTOM);
    jPanel2.setLayout(borderLayout3);
    this.setPreferredSize(new Dimension(10, 600));
    settingButton.setPreferredSize(new Dimension(28, 28));
    settingButton.addActionListener(new EventMonitor_propertyButton_actionAdapter(
        this));
    jPanel3.setPreferredSize(new Dimension(0, 62));
    stopButton.addActionListener(new EventMonitor_stopButton_actionAdapter(
        this));
    jPanel2.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jScrollPane2, BorderLayout.CENTER);
    jScrollPane2.getViewport().add(jTextArea2, null);
    toolBtns.add(settingButton);
    toolBtns.add(beginButton);
    toolBtns.add(stopButton);
    toolBtns.add(saveButton);
    toolBtns.add(clearButton);
    toolBtns.add(configButton);
    toolBtns.add(refreshButton);
    SaveMI.setFont(new Font("Dialog", Font.PLAIN, 12));
    SaveMI.setText(res.getString("String.save.text"));
    SaveMI.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SaveMI_actionPerformed(e);
      }
    });
    jPopupMenu1.add(SaveMI);
    jScrollPane2.setMaximumSize(new Dimension(10000, 10000));
    jScrollPane2.setMinimumSize(new Dimension(1, 1));
  }

  // 功能按钮
  public List getToolBarBtns() {
    return toolBtns;
  }

  /**
   * Appends rather than overwrites, so earlier file content is kept. Each row becomes a CRLF
   * followed by every cell, each preceded by three spaces. Unlike the toolbar save, the suggested
   * name is always DmEvent_1.log and filecount is left alone.
   */
  private void SaveMI_actionPerformed(ActionEvent e) {
    WriteFileDlg writeFileDlg = new WriteFileDlg(Monitor.mf, res
        .getString("String.choose.file"), true);
    writeFileDlg.setPara(res.getString("String.write.file"), "DmEvent_1.log");
    WindowCenter.centerWindow(writeFileDlg);
    writeFileDlg.show();
    if (writeFileDlg.isSelected) {
      FileWriter file = null;
      try {
        String fileName = writeFileDlg.getFileName();
        file = new FileWriter(fileName, true);
        // For a row ["Login", "sa", "DB", "t1", "", ""] this writes "\r\n   Login   sa   DB   t1
        // " to the file.
        for (int i = 0; i < dataModel.getDataVector().size(); i++) {
          Vector item = (Vector) dataModel.getDataVector().elementAt(i);
          String str = "\r\n";
          for (int j = 0; j < item.size(); j++) {
            str = str + "   " + item.elementAt(j).toString();
          }
          file.write(str);
        }
        file.close();

      } catch (Exception ex) {
        ex.printStackTrace();
        // On a failed write the file is still closed, and rows already written stay in it.
        try { if (file != null) file.close(); } catch (Exception ex1) {}
      }
    }

  }

  // 初始化界面
  void init() {
    col.add(res.getString("String.affair.type"));
    col.add(res.getString("String.user.text"));
    col.add(res.getString("String.database.text"));
    col.add(res.getString("String.time.start"));
    col.add(res.getString("String.time.end"));
    col.add(res.getString("String.des.text"));

    dataModel = new MyDataModel(null, col);
    table = new JTable(dataModel);
    // One instance serves every column, so the background is set again on each call before the
    // default rendering. A row is coloured red or white by comparing its first cell with the
    // server-error type name that typeToName gives for code 3.
    DefaultTableCellRenderer tcr = new DefaultTableCellRenderer() {     
      public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column) { 
        String typename = (String) table.getValueAt(row, 0);
        if (typename != res.getString("error.server.text")) {
          this.setBackground(Color.white);
        } else {
          this.setBackground(Color.red);
        }
        return super.getTableCellRendererComponent(table, value, isSelected,hasFocus, row, column);
      }

    };
    // Columns are found by header text, so the six headers must be distinct strings.
    for (int i = 0; i < col.size(); i++) {
      table.getColumn(col.elementAt(i)).setCellRenderer(tcr);
    }
    // Fills the lower text area with the six cells of the selected row, each under its label,
    // which replaces any statistics shown there.
    table.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        int row = table.getSelectedRow();
        Vector item = (Vector) dataModel.getDataVector().elementAt(row);
        String str = "";
        str += res.getString("String.affairType.text")
            + item.elementAt(0).toString();
        str += "\n"
            + res.getString("String.user.corresponding")
            + item.elementAt(1).toString();
        str += "\n"
            + res.getString("String.database.corresponding")
            + item.elementAt(2).toString();
        str += "\n" + res.getString("String.time.start1")
            + item.elementAt(3).toString();
        str += "\n" + res.getString("String.time.end1")
            + item.elementAt(4).toString();
        str += "\n" + res.getString("String.des.text1")
            + item.elementAt(5).toString();
        jTextArea2.setText(str);
      }
    });
    jScrollPane1.getViewport().add(table);
    jScrollPane1.getViewport().setBackground(Color.white);
  }

  // 记录类型
  String typeToName(short type) {
    String s;
    if (type == 0) {
      s = res.getString("String.user.login");
    } else if (type == 1) {
      s = res.getString("String.user.exit");
    } else if (type == 2) {
      s = res.getString("String.execute.SQL");
    } else if (type == 3) {
      s =  res.getString("error.server.text");
    } else if (type == 4) {
      s = res.getString("String.commit.text");
    } else if (type == 5) {
      s = res.getString("String.rollback.text");
    } else {
      s = res.getString("String.unlock.text");
    }
    return s;
  }

  // 记录信息
  public void getEventInfo(ResultSet rs) {
    String endtime = "";
    try {
      while (rs.next()) {
        id = rs.getInt(1);
        String dbName = rs.getString(2);
        String userName = rs.getString(3);
        short type = rs.getShort(4);
        String timeStr = rs.getTimestamp(5).toString();
        endtime = "";
        if (rs.getTimestamp(6) != null) {
          endtime = rs.getTimestamp(6).toString();
        }
        String iterate = rs.getString(7);
        Vector item = new Vector();
        item.add(typeToName(type));
        // A missing user or statement text, as on a login, is kept as "" like the end time: the
        // row's cells are printed when it is clicked or saved.
        item.add(userName == null ? "" : userName);
        item.add(dbName);
        item.add(timeStr);
        item.add(endtime);
        item.add(iterate == null ? "" : iterate);
        dataModel.addRow(item);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void clearButton_actionPerformed(ActionEvent e) {
    // Empties the rows but keeps the columns. id is not reset, so cleared events are not fetched
    // again by the next poll.
    dataModel.setRowCount(0);
    // Also empties the details or statistics shown below the table.
    jTextArea2.setText("");
  }

  // 设置按钮
  void propertyButton_actionPerformed(ActionEvent e) {
    // The dialog is built once, with this panel passed to it, and the same instance is shown again
    // on later clicks.
    if (eventSetDlg == null)
      eventSetDlg = new EventSetDlg(Monitor.mf, "", true, this);
    WindowCenter.centerWindow(eventSetDlg);
    eventSetDlg.show();
  }

  // 停止按钮
  void stopButton_actionPerformed(ActionEvent e) {
    if (theTimer != null) {
      theTimer.stop();
    }
    try {
      Statement stmt = conn.createStatement();
      stmt
          .executeQuery("select mOnItOr_cmd('stop_event') from SYSTEM.SYSDBA.sysdual;");
      stmt.close();
    } catch (Exception ex) {
      ex.printStackTrace();
      JOptionPane.showMessageDialog(this, ex.toString(), res
          .getString("Common.error"), JOptionPane.ERROR_MESSAGE);
    }
    beginButton.setEnabled(true);
  }

  // 开始按钮
  void beginButton_actionPerformed(ActionEvent e) {
    ResultSet rs;
    // 单位 ms；
    int delay = 1000;
    if (sqlStmt == null || sqlStmt.equals(""))
      return;
    beginButton.setEnabled(false);
    try {
      Statement stmt = conn.createStatement();
      rs = stmt
          .executeQuery("select mOnItOr_cmd('start_event') from SYSTEM.SYSDBA.sysdual;");
      rs = stmt
          .executeQuery("select top 1(ID) from SYSTEM.SYSDBA.sYsEvEnTs order by ID desc;");
      while (rs.next()) {
        beginId = rs.getInt(1);

        // 记录最大的id
        id = rs.getInt(1);
      }
      rs.close();
      stmt.close();
    } catch (Exception ex) {
      ex.printStackTrace();
      JOptionPane.showMessageDialog(this, ex.toString(), res
          .getString("Common.error"), JOptionPane.ERROR_MESSAGE);
      return;
    }
    // Each tick fetches events newer than id. With id 120 it runs sqlStmt + " AND ID > 120 ORDER
    // BY ID", and getEventInfo then moves id to the last ID returned.
    ActionListener taskPerformer = new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        Statement stmt = null;
        try {
          if (sqlStmt == null || sqlStmt == "")
            return;
          stmt = conn.createStatement();
          // 一段确定和改变的SQL的拼接
          String newSql = sqlStmt + " AND ID > " + id + " ORDER BY ID";
          ResultSet rs = stmt.executeQuery(newSql);
          getEventInfo(rs);
          stmt.close();
          rs.close();
        } catch (Exception el) {
          // A failed poll shows the error, closes the statement, stops the timer for good and
          // enables begin again, so polling resumes only on a new start.
          JOptionPane.showMessageDialog(null, el.toString(), res
              .getString("Common.error"), JOptionPane.ERROR_MESSAGE);
          el.printStackTrace();
          try { if (stmt != null) stmt.close(); } catch (SQLException ex) {}
          theTimer.stop();
          theTimer.setRepeats(false);
          theTimer.setDelay(0);
          beginButton.setEnabled(true);

        }
      }
    };
    theTimer = new Timer(delay, taskPerformer);
    theTimer.start();
  }

  /**
   * These inner listeners and the top-level ones at the end of the file only forward the event to
   * the matching handler of the panel they were given.
   */
  class EventMonitor_propertyButton_actionAdapter implements java.awt.event.ActionListener {
    EventMonitor adaptee;

    EventMonitor_propertyButton_actionAdapter(EventMonitor adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.propertyButton_actionPerformed(e);
    }
  }

  class EventMonitor_stopButton_actionAdapter implements java.awt.event.ActionListener {
    EventMonitor adaptee;

    EventMonitor_stopButton_actionAdapter(EventMonitor adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.stopButton_actionPerformed(e);
    }
  }

  class EventMonitor_beginButton_actionAdapter implements java.awt.event.ActionListener {
    EventMonitor adaptee;

    EventMonitor_beginButton_actionAdapter(EventMonitor adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.beginButton_actionPerformed(e);
    }
  }

  /**
   * The popup opens at the pointer position within the table's scroll pane, and only for the right
   * button.
   */
  void jScrollPane1_mouseReleased(MouseEvent e) {
    if (SwingUtilities.isRightMouseButton(e)) {
      jPopupMenu1.show(this.jScrollPane1, e.getX(), e.getY());
    }
  }

  /**
   * Writes the same format as the popup save, appending to the file, but suggests a new numbered
   * name on each use.
   */
  void saveButton_actionPerformed(ActionEvent e) {
    WriteFileDlg writeFileDlg = new WriteFileDlg(Monitor.mf, res
        .getString("String.choose.file"), true);
    writeFileDlg.setPara(res.getString("String.write.file"), "DmEvent_"
        + String.valueOf(++filecount) + ".log");
    WindowCenter.centerWindow(writeFileDlg);
    writeFileDlg.show();
    if (writeFileDlg.isSelected) {
      FileWriter file = null;
      try {
        String fileName = writeFileDlg.getFileName();
        file = new FileWriter(fileName, true);
        for (int i = 0; i < dataModel.getDataVector().size(); i++) {
          Vector item = (Vector) dataModel.getDataVector().elementAt(i);
          String str = "\r\n";
          for (int j = 0; j < item.size(); j++) {
            str = str + "   " + item.elementAt(j).toString();

          }
          file.write(str);
        }
        file.close();
      } catch (Exception ex) {
        ex.printStackTrace();
        try { if (file != null) file.close(); } catch (Exception ex1) {}
      }
    } else {
      filecount--;
    }
  }

  // 获得事件相关信息的统计
  void getStatistics() {

    String sql1 = "SELECT TOP " + frequencySqls
        + " COUNT(*),ITERATE FROM SYSTEM.SYSDBA.sYsEvEnTs ";
    String sql2 = "SELECT TOP " + timeSqls
        + " TIMESTAMPDIFF(SQL_TSI_FRAC_SECOND,OPTIME,ENDTIME) SPEND"
        + ",ITERATE FROM SYSTEM.SYSDBA.sYsEvEnTs ";

    // Returns before clearing, so the text area keeps its previous content when both limits are
    // zero or less.
    if (frequencySqls <= 0 && timeSqls <= 0)
      return;

    if (sqlStmt != null && !sqlStmt.equals("")) {

      /** 清空文本区 */
      jTextArea2.setText("");

      /**
       * 如果有耗费时间最长的SQL语句参数，即timeSqls大于0，先显示耗费时间最长的,并明确显示SQL语句的耗费时间
       */
      if (timeSqls > 0) {
        if (sqlStmt.indexOf("WHERE") != -1) {
          sql2 += sqlStmt.substring(sqlStmt.indexOf("WHERE"))
              + " AND TYPE = 2 AND ID>" + beginId + " ORDER BY 1 DESC";
        } else {
          // Without a WHERE in sqlStmt, only the type and ID conditions filter the events.
          sql2 += " WHERE TYPE = 2 AND ID>" + beginId + " ORDER BY 1 DESC";
        }
        // try-with-resources closes the statement, and with it its result set. An error shows a
        // dialog, and the frequency section still runs.
        try (Statement stmt = conn.createStatement()) {
          Object args[] = { String.valueOf(timeSqls) };

          MessageFormat form = new MessageFormat(res
              .getString("String.stmt.ExecTime"));
          ResultSet rs = stmt.executeQuery(sql2);
          jTextArea2.append("\n" + form.format(args));
          while (rs.next()) {
            jTextArea2.append("\n     "
                + res.getString("String.execute.time"));
            jTextArea2.append("" + rs.getInt(1)
                + res.getString("String.MS.text"));

            jTextArea2.append("\t\t" + res.getString("string.SQL.text"));
            jTextArea2.append(rs.getString(2));
          }
        } catch (SQLException e) {
          JOptionPane.showMessageDialog(this, e.toString(), res
              .getString("Common.error"), JOptionPane.ERROR_MESSAGE);
        }
      }

      /**
       * 如果有访问频率最高的SQL语句参数，显示最高频率的SQL语句,并明确显示SQL语句的执行次数
       */
      if (frequencySqls > 0) {
        if (sqlStmt.indexOf("WHERE") != -1) {
          // Groups by statement text and orders by count, so the first line shows the statement
          // run most often since beginId.
          sql1 += sqlStmt.substring(sqlStmt.indexOf("WHERE"))
              + " AND TYPE =2 AND ID >" + beginId
              + " GROUP BY ITERATE ORDER BY 1 DESC";
        } else {
          sql1 += " WHERE TYPE = 2 AND ID > " + beginId
              + " GROUP BY ITERATE ORDER BY 1 DESC";
        }

        try (Statement stmt = conn.createStatement()) {
          Object args[] = { String.valueOf(frequencySqls) };
          MessageFormat form = new MessageFormat(res
              .getString("String.execute.stmtFreq"));
          ResultSet rs = stmt.executeQuery(sql1);
          jTextArea2.append("\n\n" + form.format(args));

          while (rs.next()) {

            jTextArea2.append("\n     "
                + res.getString("String.execute.freq"));
            jTextArea2.append("" + rs.getInt(1));
            jTextArea2.append("\t\t" + res.getString("string.SQL.text"));
            jTextArea2.append(rs.getString(2));
          }
        } catch (SQLException e) {
          JOptionPane.showMessageDialog(this, e.toString(), res
              .getString("Common.error"), JOptionPane.ERROR_MESSAGE);
        }
      }
    } else {
      /** 清空文本区 */
      jTextArea2.setText("");
    }

  }

  // 相关信息统计的设置
  void configButton_actionPerformed(ActionEvent e) {

    if (configButton.isSelected()) {

      ConfigureStatisticDlg cfg_statistic = new ConfigureStatisticDlg(mainFrame,
          res.getString("String.parameter.config"), true);
      WindowCenter.centerWindow(cfg_statistic);
      cfg_statistic.show();
      if (cfg_statistic.judgeOKButton()) {
        frequencySqls = cfg_statistic.getHighestFrequencySqls();
        timeSqls = cfg_statistic.getLongestTimeSqls();
        getStatistics();
        configButton.setToolTipText(res.getString("String.Stat.stop"));
        refreshButton.setEnabled(true);
      } else {
        configButton.setSelected(false);
      }

    } else {
      configButton.setToolTipText(res.getString("button.config.tooltip"));
      refreshButton.setEnabled(false);
    }
  }

  /**
   * Runs the statistics again with the stored limits and the current beginId, so events logged
   * since the last run are counted too.
   */
  void refreshButton_actionPerformed(ActionEvent e) {
    getStatistics();
  }

  /**
   * Returns the same connection the panel queries on, which this class never closes.
   */
  public Connection getConnection() {
    return conn;
  }
}

/**
 * Created and wired in jbInit, like the three listeners below, and kept for the panel's lifetime.
 */
class EventMonitor_clearButton_actionAdapter implements java.awt.event.ActionListener {
  EventMonitor adaptee;

  EventMonitor_clearButton_actionAdapter(EventMonitor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.clearButton_actionPerformed(e);
  }
}

class EventMonitor_configButton_actionAdapter implements java.awt.event.ActionListener {
  EventMonitor adaptee;

  EventMonitor_configButton_actionAdapter(EventMonitor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.configButton_actionPerformed(e);
  }
}

/**
 * Only the release of a mouse button is forwarded, which is where the popup check is made.
 */
class EventMonitor_jScrollPane1_mouseAdapter extends java.awt.event.MouseAdapter {
  EventMonitor adaptee;

  EventMonitor_jScrollPane1_mouseAdapter(EventMonitor adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseReleased(MouseEvent e) {
    adaptee.jScrollPane1_mouseReleased(e);
  }
}

class EventMonitor_saveButton_actionAdapter implements java.awt.event.ActionListener {
  EventMonitor adaptee;

  EventMonitor_saveButton_actionAdapter(EventMonitor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.saveButton_actionPerformed(e);
  }
}

/**
 * Forwards clicks even though the button starts disabled; configButton_actionPerformed enables it
 * only after statistics were configured.
 */
class EventMonitor_refreshButton_actionAdapter implements java.awt.event.ActionListener {
  EventMonitor adaptee;

  EventMonitor_refreshButton_actionAdapter(EventMonitor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.refreshButton_actionPerformed(e);
  }
}
