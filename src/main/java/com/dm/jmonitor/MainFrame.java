/*
 * Builds the main monitor window: a tree of monitoring views on the left and, on the right, the
 * panel for the selected node, with a menu and toolbar for connect, disconnect, exit and help.
 * Expanding the server node with no open connection opens a modal login dialog, and a login builds
 * the session, event, performance and parameter panels on the new connection. After that,
 * reLogInit builds a new JTree on the same model. Selecting a node swaps the right-hand panel and
 * rebuilds the toolbar by node type, and the log node is refilled from .log files in the working
 * directory. Exit, window close and disconnect each send stop commands over the connection before
 * closing it, and F1 is routed to help topics by the focused component or the tree label.
 */
package com.dm.jmonitor;

import com.dm.help.DmHelp;
import com.dm.jmonitor.dialog.ChooseLogDlg;
import com.dm.jmonitor.dialog.ConnectDialog;
import com.dm.ui.DmAboutDialog;
import com.dm.util.ImageFactory;

import com.dm.jmonitor.version.Version;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileFilter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DefaultFocusManager;
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Holds the one shared Connection and one instance of each monitor panel; the node handlers and F1
 * help compare against these fields, so replacing them on login changes what those checks see.
 */
public class MainFrame extends JFrame {
   /**
    * Loaded once at class load. Its keys supply the tree labels, the label match in the expand
    * handler and the F1 help IDs, so changing one of these texts affects all three.
    */
   public static ResourceBundle res = ResourceBundle.getBundle(
       "Resource/ResJMonitor");
   /**
    * Null until the first login. Every stop path calls createStatement on it inside a catch-all,
    * so a missing connection only prints a stack trace.
    */
   public Connection conn;
   String serverURL;
   EventMonitor event;
   Session sessionInfo;
   PerformanceMonitorPanel pm;
   ParAdjustPanel parPanel;

   /**
    * Each node's TreeObject carries a type number that the selection handler switches on: 1 root,
    * 2 or 3 server node connected or not, 4 session, 5 performance, 6 event tracking, 7 log
    * folder, 8 log file or choose-file entry, 9 parameters.
    */
   DefaultMutableTreeNode top = null;
   DefaultMutableTreeNode logNode;
   DefaultMutableTreeNode sessionNode = null;
   DefaultMutableTreeNode actionNode = null;
   DefaultMutableTreeNode performanceNode = null;
   DefaultMutableTreeNode parNode = null;
   DefaultMutableTreeNode siteNode = null;
   JTree jTree1 = null;
   MainTreeCellRender treeCellRender = new MainTreeCellRender();
   /**
    * Rebuilt each time the log node is listed, one entry per matching file, in the order listFiles
    * returns them.
    */
   DefaultMutableTreeNode[] logFileNode;
   JToolBar toolBar = new JToolBar();
   /**
    * Width 20, height 28; applied to the view-specific buttons that the event and performance
    * panels hand to the toolbar.
    */
   public final Dimension TOOLBAR_BUTTON_SIZE = new Dimension(20,28);

   private final String version = Version.getVersion();
   private TreePath currentTreePath;
   /**
    * Written by both the expand handler and the selection handler, so it holds the node of
    * whichever event came last.
    */
   DefaultMutableTreeNode currentNode;
   public DefaultTreeModel treeModel;
   private DefaultTreeCellRenderer treeRenderer;
   /**
    * Used only by the expand-time login; the relogin menu handler creates its own local dialog.
    */
   private ConnectDialog conDlg = null;

   JPanel jPanel1 = new JPanel();
   JSplitPane jSplitPane1 = new JSplitPane();
   BorderLayout borderLayout1 = new BorderLayout();
   JScrollPane jScrollPane1 = new JScrollPane();
   JPanel jPanel2 = new JPanel();
   JMenuBar jMenuBar1 = new JMenuBar();
   JMenu jMenuHelp = new JMenu();
   JMenu jMenuFile = new JMenu();
   JPanel jPanel3 = new JPanel();
   JMenuItem jMenuItem1 = new JMenuItem();
   JMenuItem jMenuItem2 = new JMenuItem();
   JMenuItem jMenuItem3 = new JMenuItem();
   JMenuItem jMenuItem4 = new JMenuItem();

   JButton exitBtn = new JButton();
   JButton helpBtn = new JButton();

   JButton connBtn = new JButton();
   JButton disConnBtn = new JButton();

   /**
    * Created once with this frame as owner and shown again each time About is chosen.
    */
   DmAboutDialog about = new DmAboutDialog(this,"JMonitor");

   //initialize help system
   private void initHelp()
   {
      // Sets the fallback topic that the F1 handler below shows through showDefaultHelpID whenever
      // no specific topic applies.
      DmHelp.setDefaultHelpID("dm.jmonitor");
      DmHelp.enableHelp(jMenuBar1,"dm.jmonitor");
      DmHelp.enableHelpOnButton(jMenuItem2,"dm.jmonitor");

      // Replaces the application-wide focus manager, so this F1 handling sees key events from
      // every window, not only this frame.
      FocusManager.setCurrentManager(new DefaultFocusManager()
      {
         public void processKeyEvent(Component c, KeyEvent e)
         {
            // Normal key processing runs first so focus traversal and other bindings still act;
            // the help lookup is added after it, and only for a press of F1.
            super.processKeyEvent(c,e);
            if (e.getID() != e.KEY_PRESSED)
               return;

            if (e.getKeyCode() != e.VK_F1)
               return;

            //Tree获得焦点时的提示
            if (c.equals(jTree1)){
               // Compared against the current jTree1 field, which reLogInit replaces, so the check
               // follows the newest tree. The help key is the trimmed node text; a missing
               // selection, node or user object, or a text enableHelpKey rejects, falls back to
               // the default topic.
               TreePath treePath = jTree1.getSelectionPath();
               if(treePath == null){
                  DmHelp.showDefaultHelpID();
                  return;
               }
               DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
               if(treeNode == null){
                  DmHelp.showDefaultHelpID();
                  return;
               }
               Object nodeInfo = treeNode.getUserObject();
               if (nodeInfo == null)
               {
                  DmHelp.showDefaultHelpID();
                  return;
               }
               if(!DmHelp.enableHelpKey(jTree1,nodeInfo.toString().trim())){

                  DmHelp.showDefaultHelpID();
               }
               return;
            }

            //主面板上其它组件获得焦点时的提示
            for (;c != null;c = c.getParent())
            {
               //文件菜单
               if(jMenuFile.isSelected()){
                  // This test does not depend on c, so while the file menu is open it wins on the
                  // first pass before any ancestor is examined.
                  String helpID = "login";
                  DmHelp.showID(helpID);
                  return;
               }
               // Log panels are created anew for each selection, so they are matched by type,
               // while the event, session and performance panels are single instances held in
               // fields and matched by identity. The loop climbs parents until one matches; if
               // none does, no help topic is shown.
               if(c instanceof com.dm.jmonitor.PerformanceLogPanel){
                  String helpID = res.getString("label.performance.log");
                  DmHelp.showID(helpID);
                  return;
               }
               if(c.equals(event)){
                  String helpID = res.getString("label.affair.scout");
                  DmHelp.showID(helpID);
                  return;
               }
               if (c.equals(sessionInfo)){
                  String helpID = res.getString("label.current.session");
                  DmHelp.showID(helpID);
                  return;
               }
               if (c.equals(pm)){
                  String helpID = res.getString("label.performance.scout");
                  DmHelp.showID(helpID);
                  return;
               }
            }
         }
      });
   }

   /**
    * jbInit and initHelp are guarded separately, so a failure in the help system, caught as any
    * Throwable including linkage errors, still leaves a built frame.
    */
   public MainFrame() {
      try {
         jbInit();
      }
      catch (Exception e) {
         e.printStackTrace();
      }
      
      try
      {
          initHelp();
      }
      catch(Throwable e)
      {
          e.printStackTrace();
      }
   }

   /**
    * Builds the tree, menus and toolbar once; reLogInit repeats the tree and layout part after
    * each login or disconnect.
    */
   private void jbInit() throws Exception {
       jMenuFile.setFont(new Font("Dialog", Font.PLAIN, 12));
       jPanel1.setLayout(borderLayout1);

       top = new DefaultMutableTreeNode(new TreeObject(res.getString(
           "title.root.text"), 1));
       // The model must exist before createNodes runs, because createNodes inserts through it.
       treeModel = new DefaultTreeModel(top);
       jTree1 = new JTree(top);
       jTree1.setCellRenderer(treeCellRender);
       // The tree starts on top and is then switched to treeModel, so the handlers that edit and
       // reload treeModel update this view.
       jTree1.setModel(treeModel);
       jTree1.getSelectionModel().setSelectionMode(
           TreeSelectionModel.SINGLE_TREE_SELECTION);

       createNodes(top);

       jTree1.setPreferredSize(new Dimension(100, 16));
       jTree1.setShowsRootHandles(false);
       jTree1.getSelectionModel().setSelectionMode(
           TreeSelectionModel.SINGLE_TREE_SELECTION);
       // The will-expand listener is where login happens and the log list is filled; the selection
       // listener drives the right-hand panel and toolbar.
       jTree1.addTreeSelectionListener(new
                                       MainFrame_jTree1_treeSelectionAdapter(this));
       jTree1.addTreeWillExpandListener(new
                                        MainFrame_jTree1_treeWillExpandAdapter(this));
       jMenuFile.setText(res.getString("menu.file.text"));
       jMenuHelp.setFont(new Font("Dialog", Font.PLAIN, 12));
       jMenuHelp.setText(res.getString("menu.help.text"));

       ImageIcon imageIcon = ImageFactory.getIcon("connect.png");
       connBtn.setIcon(imageIcon);
       connBtn.setToolTipText(res.getString("menu.relogin.text"));
       jMenuItem1.setFont(new Font("Dialog", Font.PLAIN, 12));
       jMenuItem1.setText(res.getString("menu.relogin.text"));
       jMenuItem1.setIcon(imageIcon);
       // This adapter is the only listener on jMenuItem1 at this point, so index 0 of its
       // listeners, reused for connBtn, is exactly this adapter.
       jMenuItem1.addActionListener(new MainFrame_jMenuItem1_actionAdapter(this));
       //把connBtn和jMenuItem1的事件绑在一起
       connBtn.addActionListener(jMenuItem1.getActionListeners()[0]);

       ImageIcon imageIcon1 = ImageFactory.getIcon("help.png");
       helpBtn.setIcon(imageIcon1);
       helpBtn.setToolTipText(res.getString("menu.help.text"));
       DmHelp.enableHelpOnButton(helpBtn,"");

       jMenuItem2.setFont(new Font("Dialog", Font.PLAIN, 12));
       jMenuItem2.setText(res.getString("menu.help.text"));
       jMenuItem2.setIcon(imageIcon1);

       ImageIcon imageIcon2 = ImageFactory.getIcon("exit.png");
       exitBtn.setIcon(imageIcon2);
       exitBtn.setToolTipText(res.getString("menu.exit.text"));

       jMenuItem3.setFont(new Font("Dialog", Font.PLAIN, 12));
       jMenuItem3.setText(res.getString("menu.exit.text"));
       // Alt+X, fired on key press since the release flag is false.
       jMenuItem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,
           InputEvent.ALT_DOWN_MASK, false));

       // As with connect, index 0 below is this adapter, so exitBtn and the menu item run the same
       // exit code.
       jMenuItem3.addActionListener(new MainFrame_jMenuItem3_actionAdapter(this));
       jMenuItem3.setIcon(imageIcon2);
       //把exitBtn和jMenuItem3的事件绑在一起
       exitBtn.addActionListener(jMenuItem3.getActionListeners()[0]);

       jScrollPane1.setMinimumSize(new Dimension(100, 24));
       jScrollPane1.setPreferredSize(new Dimension(150, 324));
       jSplitPane1.setRightComponent(jPanel3);
       // In a horizontal split the top slot is the left one, so this and the later LEFT add place
       // the same scroll pane.
       jSplitPane1.setTopComponent(jScrollPane1);

       ImageIcon imageIcon3 = ImageFactory.getIcon("about.png");
       jMenuItem4.setFont(new Font("Dialog", Font.PLAIN, 12));
       jMenuItem4.setText(res.getString("menu.about.text"));
       jMenuItem4.setIcon(imageIcon3);
       jMenuItem4.addActionListener(new ActionListener()
       {
          public void actionPerformed(ActionEvent e)
          {
             jMenuItem4_actionPerformed(e);
          }
      });

       //DISCONNECT

       ImageIcon imageIcon5 = ImageFactory.getIcon("disconnect.png");
       disConnBtn.setIcon(imageIcon5);
       // Disconnect starts disabled because no connection exists yet; the login and disconnect
       // handlers later flip these pairs together.
       disConnBtn.setEnabled(false);
       disConnBtn.setToolTipText(res.getString("menu.disconnect.text"));

       // jMenuItem5 is static and already constructed at class load, so it exists here even though
       // it is declared at the end of the class.
       jMenuItem5.setFont(new Font("Dialog", Font.PLAIN, 12));
       jMenuItem5.setText(res.getString("menu.disconnect.text"));
       jMenuItem5.setIcon(imageIcon5);
       jMenuItem5.addActionListener(new ActionListener()
       {
          public void actionPerformed(ActionEvent e)
          {
             jMenuItem5_actionPerformed(e);
          }
      });
       disConnBtn.addActionListener(jMenuItem5.getActionListeners()[0]);

       getContentPane().add(jPanel1, BorderLayout.CENTER);
       jPanel1.add(jSplitPane1, BorderLayout.CENTER);
       jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
       jSplitPane1.add(jPanel3, JSplitPane.RIGHT);
       jScrollPane1.getViewport().add(jTree1, null);
       jMenuBar1.add(jMenuFile);
       jMenuBar1.add(jMenuHelp);
       jMenuFile.add(jMenuItem1);
       jMenuFile.add(jMenuItem5);
       jMenuFile.add(jMenuItem3);
       jMenuHelp.add(jMenuItem2);
       jMenuHelp.add(jMenuItem4);
       this.setJMenuBar(jMenuBar1);

       toolBar.setRollover(true);
       toolBar.add(connBtn);
       toolBar.add(disConnBtn);
       toolBar.add(exitBtn);
       toolBar.add(helpBtn);
       getContentPane().add(toolBar,BorderLayout.NORTH);

       //添加回车按下展开树的响应代码
       jTree1.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
                                                          0), "Expand");

       // Instance field initializers run before the constructor body, so expandAction is already
       // set when jbInit registers it.
       jTree1.getActionMap().put("Expand", expandAction);
   }



  /**
   * 第2次登录树的初始化
   */
  private void reLogInit() throws Exception {
      // createNodes throws away the old site subtree and builds a fresh one, so siteNode, logNode
      // and the other node fields refer to new nodes after this call.
      createNodes(top);
      // The new tree shares treeModel and gets fresh listeners and the Enter binding. The jTree1
      // field, read by F1 help and the Enter action, refers to this tree from here on.
      jTree1 = new JTree(treeModel);
      jTree1.setCellRenderer(treeCellRender);
      jTree1.setPreferredSize(new Dimension(100, 16));
      jTree1.setShowsRootHandles(false);
      jTree1.getSelectionModel().setSelectionMode(
          TreeSelectionModel.SINGLE_TREE_SELECTION);
      jTree1.addTreeSelectionListener(new
                                      MainFrame_jTree1_treeSelectionAdapter(this));
      jTree1.addTreeWillExpandListener(new
                                       MainFrame_jTree1_treeWillExpandAdapter(this));
      
      jScrollPane1.setMinimumSize(new Dimension(100, 24));
      jScrollPane1.setPreferredSize(new Dimension(150, 324));
      jSplitPane1.setRightComponent(jPanel3);
      jSplitPane1.setTopComponent(jScrollPane1);
      jMenuItem4.setFont(new Font("Dialog", Font.PLAIN, 12));
      jMenuItem4.setText(res.getString("menu.about.text"));
      getContentPane().add(jPanel1, BorderLayout.CENTER);
      jPanel1.add(jSplitPane1, BorderLayout.CENTER);
      jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
      jSplitPane1.add(jPanel3, JSplitPane.RIGHT);
      // Clearing the viewport drops the previous tree so only the new one is shown.
      jScrollPane1.getViewport().removeAll();
      jScrollPane1.getViewport().add(jTree1, null);
      // These items are already in place; re-adding them in the same order as jbInit keeps the
      // menu layout unchanged.
      jMenuBar1.add(jMenuFile);
      jMenuBar1.add(jMenuHelp);
      jMenuFile.add(jMenuItem1);
      jMenuFile.add(jMenuItem5);
      jMenuFile.add(jMenuItem3);
      jMenuHelp.add(jMenuItem2);
      jMenuHelp.add(jMenuItem4);
      this.setJMenuBar(jMenuBar1);
      jTree1.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
          "Expand");
      jTree1.getActionMap().put("Expand", expandAction);
  }


  /**
   * 创建树中的结点
   * @param top DefaultMutableTreeNode
   */
   private void createNodes(DefaultMutableTreeNode top) {

      // The site label is the server URL, which is set only by a login; the first build runs
      // before any login.
      siteNode = new DefaultMutableTreeNode(new TreeObject(this.serverURL,
          3));
      // Clearing top first lets this run again on each relogin without old children remaining.
      top.removeAllChildren();
      top.add(siteNode);
      // insertNodeInto places the node at the given index and notifies model listeners so the tree
      // redraws. The site's children end at indices 0 to 4: session, performance, event, log,
      // parameters.
      treeModel.insertNodeInto(siteNode, top, 0);

      sessionNode = new DefaultMutableTreeNode(new TreeObject(res.getString(
          "label.current.session"), 4));
      siteNode.add(sessionNode);
      treeModel.insertNodeInto(sessionNode, siteNode, 0);

      performanceNode = new DefaultMutableTreeNode(new TreeObject(res.getString(
          "label.performance.scout"), 5));
      siteNode.add(performanceNode);
      treeModel.insertNodeInto(performanceNode, siteNode, 1);

      actionNode = new DefaultMutableTreeNode(new TreeObject(res.getString(
          "label.affair.scout"), 6));
      siteNode.add(actionNode);
      treeModel.insertNodeInto(actionNode, siteNode, 2);

      logNode = new DefaultMutableTreeNode(new TreeObject(res.getString(
          "label.performance.log"), 7));
      siteNode.add(logNode);
      treeModel.insertNodeInto(logNode, siteNode, 3);
      // An empty placeholder child makes the log node show as expandable, so the will-expand
      // handler runs and replaces it with the file list.
      DefaultMutableTreeNode nullSubNode = new
          DefaultMutableTreeNode();
      logNode.add(nullSubNode);

      parNode = new DefaultMutableTreeNode(new TreeObject(res.getString(
          "label.parameter.adjust"), 9));
      treeModel.insertNodeInto(parNode, siteNode, 4);
  }

   protected void processWindowEvent(WindowEvent e) {
       if (e.getID() == WindowEvent.WINDOW_CLOSING) {
           // The closing event is passed on first, so registered window listeners, such as the
           // parameter panel's ask-to-save, still reach the server before the connection closes.
           super.processWindowEvent(e);
           // Before any login conn is null, so this throws and the catch prints it; exit follows
           // either way.
           try {
               Statement stmt = conn.createStatement();
               stmt.executeQuery("select mOnItOr_cmd('stop_event'),mOnItOr_cmd('stop_object') from SYSTEM.SYSDBA.sysdual;");
               conn.close();
           }
           catch (Exception ex) {
               ex.printStackTrace();
           }
           // Ends the JVM after the stop attempt, whether or not it succeeded.
           System.exit(0);
       }
       else {
           super.processWindowEvent(e);
       }
   }

   /**
    * 树打开的监听器事件
    * @param e TreeExpansionEvent
    * @throws ExpandVetoException
    */
   void jTree1_treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
       // Stored in shared fields that the selection handler also writes.
       currentTreePath = e.getPath();
       currentNode = (DefaultMutableTreeNode) currentTreePath.
                     getLastPathComponent();
       if (currentNode == null) {
           return;
       }
       // Only the server node triggers login, and only with no open connection; expanding it while
       // connected goes straight on to the log check.
       if (currentNode == siteNode) { //处理siteNode结点的打开事件
           try {
               if (this.conn == null || this.conn.isClosed()) { //如果连接是关闭的，就打开登录对话框
                   TreeObject u = (TreeObject) siteNode.getUserObject();
                   u.setType(3);//给结点换图标
                   // The dialog is modal, so show blocks until it closes and getConnect is read
                   // afterwards.
                   conDlg = new ConnectDialog(Monitor.mf, res.getString(
                       "label.dmSever.connect"), true);
                   WindowCenter.centerWindow(conDlg);
                   conDlg.show();
                   conDlg.toFront();
                   conn = conDlg.getConnect(); //登录监视服务器
                   this.serverURL = conDlg.getServerURL();
                   // Each panel is rebuilt on the new connection so none keeps the previous one.
                   event = new EventMonitor(conn, this); //事件对像初始化
                   sessionInfo = new Session(conn, this);
                   this.pm = new PerformanceMonitorPanel(this.conn, serverURL);
                   this.parPanel = new ParAdjustPanel(this.conn);

                   try {
                       // reLogInit replaces siteNode, so the connected type is set on the new
                       // node's TreeObject before the repaint.
                       reLogInit();
                       TreeObject treeObj = (TreeObject) siteNode.getUserObject();
                       treeObj.setType(2);
                       jTree1.repaint();
                   }
                   catch (Exception el) {
                       el.printStackTrace();
                   }
               }
           }
           catch (SQLException ex) {
               ex.printStackTrace();
           }
       }
       //处理性能日志结点的打开事件
       Object nodeInfo = currentNode.getUserObject();
       if (nodeInfo == null) {
           return;
       }
       // The log node is recognised by its label text rather than by its type.
       if (res.getString("label.performance.log").equals(nodeInfo.toString())) {
           FileFilter filter = new FileFilter() {
               public boolean accept(File pathname) {
                   // Accepts only names ending in .log that PerformanceLogPanel.isPerformanceLog
                   // also accepts.
                   if (pathname.getName().endsWith(".log")) {
                       if (PerformanceLogPanel.isPerformanceLog(pathname.
                           getName())) {
                           return true;
                       }
                       else {
                           return false;
                       }
                   }
                   else {
                       return false;
                   }
               }
           };
           // Files are listed from the directory the program was started in.
           File file = new File(System.getProperty("user.dir"));
           try {
               // Old children, the placeholder included, are cleared first. If listFiles returns
               // null, reading its length throws, the catch prints it, and the node keeps only the
               // choose-file entry added next.
               logNode.removeAllChildren();
               File[] files = file.listFiles(filter);
               logFileNode = new DefaultMutableTreeNode[files.length];
               for (int i = 0; i < files.length; i++) {
                   logFileNode[i] = new DefaultMutableTreeNode(new
                       TreeObject(files[i].getName(), 8));
                   logNode.add(logFileNode[i]);
               }
           }
           catch (Exception ex) {
               ex.printStackTrace();
           }

           // This entry is always added last; the selection handler tells it apart from real log
           // files, which share type 8, by its being the last child.
           DefaultMutableTreeNode chooseFileNode = new
               DefaultMutableTreeNode(new TreeObject(res.getString(
               "String.file.choose"), 8));
           logNode.add(chooseFileNode);

           // The children were added to the node directly, not through the model, so reload is
           // what makes the tree show them.
           treeModel.reload(logNode);
       }
   }

   /**
    * 第2次登录监听器事件过程
    * @param e ActionEvent
    */
   void jMenuItem1_actionPerformed(ActionEvent e) {
       // A local dialog, separate from the conDlg field used by the expand handler.
       ConnectDialog conDlg = new ConnectDialog(Monitor.mf,
                                                res.getString("label.dmSever.connect"), true);
       WindowCenter.centerWindow(conDlg);
       conDlg.show();
       conDlg.toFront();
       if (conDlg.isConnect()) { //如果从conDlg中获得连接成功
           // On a failed login the previous connection and panels are kept as they were.
           conn = conDlg.getConnect();
           serverURL = conDlg.getServerURL();
           event = new EventMonitor(conn, this);
           sessionInfo = new Session(conn, this);
           pm = new PerformanceMonitorPanel(conn, serverURL);
           parPanel = new ParAdjustPanel(conn);
       }
       try {
           // The tree is rebuilt whether or not the login worked, giving a fresh site subtree
           // either way.
           reLogInit();
           TreeObject treeObj = (TreeObject) siteNode.getUserObject();
           if (conDlg.isConnect()) {
               // Connected: type 2, connect disabled, disconnect enabled; otherwise the reverse
               // with type 3.
               treeObj.setType(2);
               this.jMenuItem1.setEnabled(false);
               this.connBtn.setEnabled(false);

               this.jMenuItem5.setEnabled(true);
               this.disConnBtn.setEnabled(true);

           }
           else {
               treeObj.setType(3);
               this.jMenuItem1.setEnabled(true);
               this.connBtn.setEnabled(true);

               this.jMenuItem5.setEnabled(false);
               this.disConnBtn.setEnabled(false);
           }
       }
       catch (Exception el) {
           el.printStackTrace();
       }
   }

   /**
    * Same stop-then-close sequence as closing the window, but no window event is passed on, so
    * window listeners are not notified before exit.
    */
   void jMenuItem3_actionPerformed(ActionEvent e) {
       try {
           Statement stmt = conn.createStatement();
           stmt.executeQuery(
               "select mOnItOr_cmd('stop_event'),mOnItOr_cmd('stop_object') from SYSTEM.SYSDBA.sysdual;");
           conn.close();
       }
       catch (Exception ex) {
           ex.printStackTrace();
       }
       System.exit(0);
   }

   /**
    * DISCONNECT
    */
   void jMenuItem5_actionPerformed(ActionEvent e)
   {
      //结束监控
      try
      {
         Statement stmt = conn.createStatement();
         stmt.executeQuery("select mOnItOr_cmd('stop_event'),mOnItOr_cmd('stop_object') from SYSTEM.SYSDBA.sysdual;");
         conn.close();
         // Records in ConnectDialog's shared state that the session is no longer connected.
         ConnectDialog.setConnected(false);
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
         // The connection is closed even when stopping the monitor failed.
         try { conn.close(); ConnectDialog.setConnected(false); } catch (Exception e2) { }
      }

      // The buttons switch to the disconnected state whether or not stopping and closing
      // succeeded.
      jMenuItem5.setEnabled(false);
      disConnBtn.setEnabled(false);
      jMenuItem1.setEnabled(true);
      connBtn.setEnabled(true);

      // createNodes inside reLogInit also gives the new site node type 3.
      TreeObject treeObj = (TreeObject) siteNode.getUserObject();
      treeObj.setType(3);
      try
      {
         reLogInit();
      }
      catch (Exception el)
      {
         el.printStackTrace();
      }
   }

   void jMenuItem4_actionPerformed(ActionEvent e)
   {
      // The same dialog instance is shown each time.
      about.show();
   }


   //添加树结点被选择时的处理函数
   class MainFrame_jTree1_treeSelectionAdapter implements TreeSelectionListener {
      /**
       * The outer frame itself, passed in by jbInit and reLogInit; the handler reads and writes
       * its fields through this reference and directly.
       */
      MainFrame adaptee;

      MainFrame_jTree1_treeSelectionAdapter(MainFrame adaptee) {
         this.adaptee = adaptee;
      }

      public void valueChanged(TreeSelectionEvent e) {
         // This local path shadows the frame's currentTreePath, but currentNode is the frame's
         // shared field.
         TreePath currentTreePath = e.getPath();
         currentNode = (DefaultMutableTreeNode) currentTreePath.
                       getLastPathComponent();
         if (currentNode == null) {
            return;
         }
         TreeObject nodeInfo = (TreeObject) currentNode.getUserObject();

         if (nodeInfo == null) {
            return;
         }
         // The toolbar is rebuilt on each selection: connect and disconnect, then the chosen
         // view's buttons, then exit and help. An event view with three buttons gives connect,
         // disconnect, the three, exit, help. Root and server nodes add none and leave the right
         // pane unchanged.
         adaptee.toolBar.removeAll();
         adaptee.toolBar.add(adaptee.connBtn);
         adaptee.toolBar.add(adaptee.disConnBtn);
         if (nodeInfo.getType() == 4) { //会话
            // The wait cursor covers only the sessionInfo.init() call.
            adaptee.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // Adding with RIGHT replaces whatever panel the split pane showed on that side.
            adaptee.jSplitPane1.add(adaptee.sessionInfo, JSplitPane.RIGHT);
            adaptee.sessionInfo.init();
            adaptee.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         }
         else if (nodeInfo.getType() == 6) { //跟踪
            Iterator it = adaptee.event.getToolBarBtns().iterator();
            while (it.hasNext()) {
               AbstractButton btn = (AbstractButton) it.next();

               btn.setPreferredSize(adaptee.TOOLBAR_BUTTON_SIZE);
               adaptee.toolBar.add(btn);
            }
            adaptee.jSplitPane1.add(adaptee.event, JSplitPane.RIGHT);
         }
         else if (nodeInfo.getType() == 5) { //实时监视
             // Items are cast to JComponent rather than AbstractButton, so the performance panel
             // may supply non-button components too.
             Iterator it = adaptee.pm.getToolBarBtns().iterator();
             while(it.hasNext()){
                 JComponent com1 = (JComponent)it.next();
                 com1.setPreferredSize(adaptee.TOOLBAR_BUTTON_SIZE);
                 adaptee.toolBar.add(com1);
             }
             adaptee.jSplitPane1.add(adaptee.pm, JSplitPane.RIGHT);
         }
         else if (nodeInfo.getType() == 9) { //server parameters
             adaptee.jSplitPane1.add(adaptee.parPanel, JSplitPane.RIGHT);
             // Reloaded only when no edit waits to be saved, so the table shows what Save sends.
             if (adaptee.parPanel.configTable.isEditSaved)
                 adaptee.parPanel.refresh();
         }
         else if (nodeInfo.getType() == 7) { //性能日志
             // Same listing as in the expand handler, so selecting the log node also refreshes its
             // file list.
             FileFilter filter = new FileFilter() {
                 public boolean accept(File pathname) {
                     if (pathname.getName().endsWith(".log")) {
                         if(PerformanceLogPanel.isPerformanceLog(pathname.getName()))
                         return true;
                         else
                         return false;
                     }
                     else
                         return false;
                 }
             };
             File file = new File(System.getProperty("user.dir"));
             try {
                 adaptee.logNode.removeAllChildren();
                 File[] files = file.listFiles(filter);
                 adaptee.logFileNode = new DefaultMutableTreeNode[files.length];
                 for(int i=0;i<files.length;i++){
                     adaptee.logFileNode[i] = new DefaultMutableTreeNode(new TreeObject(
                             files[i].getName(), 8));
                     adaptee.logNode.add(adaptee.logFileNode[i]);
                 }
             }
             catch (Exception ex) {
                 ex.printStackTrace();
             }

             DefaultMutableTreeNode chooseFileNode = new DefaultMutableTreeNode(new TreeObject(
                        MainFrame.res.getString("String.file.choose"), 8));
             adaptee.logNode.add(chooseFileNode);

             adaptee.treeModel.reload(adaptee.logNode);
         }
         else if (nodeInfo.getType() == 8) {
            //选择了文件选择的结点就打开文件选择对话框
            if (((DefaultMutableTreeNode) currentNode.getParent()).
                getLastChild().equals(currentNode)) {
               // Being the parent's last child is what marks the choose-file entry. A blank panel
               // goes in first, so a cancelled dialog leaves the right side empty rather than
               // showing the previous view.
               adaptee.jSplitPane1.add(new JPanel(), JSplitPane.RIGHT);
               ChooseLogDlg logDlg = new ChooseLogDlg(Monitor.mf, "", true);
               WindowCenter.centerWindow(logDlg);
               logDlg.show();
               if(logDlg.isOK)
                  adaptee.jSplitPane1.add(new PerformanceLogPanel(logDlg.
                     getFileURL()), JSplitPane.RIGHT);
            }
            else {
               // A file entry passes its bare name, without a directory, and a new panel is built
               // each time it is selected.
               adaptee.jSplitPane1.add(new PerformanceLogPanel(nodeInfo.
                  toString()), JSplitPane.RIGHT);
            }
         }
         adaptee.toolBar.add(adaptee.exitBtn);
         adaptee.toolBar.add(adaptee.helpBtn);
         // Needed because components were removed and added after the toolbar was already on
         // screen.
         adaptee.toolBar.revalidate();
         adaptee.toolBar.repaint();
      }
   }

   /**
    * 按回车展开或折叠树结点
    */
   private Action expandAction = new AbstractAction() {
       public void actionPerformed(ActionEvent e) {
           // Enter toggles the selected node: a collapsed one is expanded, which fires the
           // will-expand handler and so can trigger login or the log listing, and an expanded one
           // is collapsed; with no selection nothing happens.
           TreePath selectionPath = jTree1.getSelectionPath();

           if (selectionPath != null) {
               if (jTree1.isCollapsed(selectionPath)) {
                   jTree1.expandPath(selectionPath);
               }
               else {
                   jTree1.collapsePath(selectionPath);
               }
           }
       }
   };


   /**
    * Static, so it is created at class load before any frame and shared by every MainFrame
    * instance.
    */
   public static JMenuItem jMenuItem5 = new JMenuItem();
}
