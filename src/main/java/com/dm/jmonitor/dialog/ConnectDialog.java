/*
 * Shows a modal-style login form, opens a JDBC connection from the typed URL, user and password,
 * and keeps it only if the user holds the DBA role. The connection, the connected flag and the
 * first-login flag are static, so every instance of the dialog shares one connection that others
 * read through getConnect and isConnect. Control runs from the OK button, or Enter in a text
 * field, to okButton_actionPerformed, which calls connectDB and then the role query. The two radio
 * buttons switch between a database login with user and password and an operating-system login
 * that fills the user name from the JVM. Closing or cancelling before the first successful login
 * ends the whole application.
 */
package com.dm.jmonitor.dialog;

import com.dm.jmonitor.DmTextField;
import com.dm.jmonitor.MainFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Every child panel uses a null layout with fixed pixel bounds, and the content pane is pinned at
 * 380 by 390 and cannot be resized. A control added without bounds therefore stays invisible.
 */
public class ConnectDialog extends BaseDialog {

    /**
     * Static, so one dialog's login is seen by all later dialogs. It is set only through
     * setConnected and tested by disConnect before it closes the connection.
     */
    private static boolean isConnected = false;
    /**
     * Becomes true after the first accepted login and is never cleared here. Until then, Cancel
     * and the window close box exit the JVM. After that they only dispose the dialog.
     */
    private static boolean isInit = false;
    /**
     * The one connection shared by all dialogs. It is replaced by connectDB, and
     * okButton_actionPerformed sets it to null when a login attempt fails.
     */
    private static Connection conn = null;
    private ResourceBundle res = MainFrame.res;
    /**
     * Selects the login mode. The value 1 means database login with a typed user and password, and
     * 0 means operating-system login. The radio-button listeners set it, and it picks both the
     * user name used in connectDB and the role query used in okButton_actionPerformed.
     */
    private int actionType = 1;
    boolean isOK = false;
    private String dbUser = null;
    private JRadioButton OSRB = new JRadioButton();
    private JRadioButton DmdbRB = new JRadioButton();
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JTabbedPane mainTabbedPane = new JTabbedPane();
    private JPanel mainPanel = new JPanel();
    private JLabel URLLabel = new JLabel();
    private JTextField URLField = new JTextField();
    private JLabel driverLabel = new JLabel();
    private JLabel driverTF = new JLabel();
    private JPanel loginPanel = new JPanel();
    private JPanel connectPanel = new JPanel();
    private TitledBorder _loginBorder = BorderFactory
            .createTitledBorder("");
    private TitledBorder loginBorder = BorderFactory.createTitledBorder(
            _loginBorder, res.getString("message.login.info"),
            TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", Font.PLAIN, 12));
    private TitledBorder _connectBorder = BorderFactory
            .createTitledBorder("");
    private TitledBorder connectBorder = BorderFactory.createTitledBorder(
            _connectBorder, res.getString("message.connect.info"),
            TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION, new Font(
                    "Dialog", Font.PLAIN, 12));
    private JLabel usernameLabel = new JLabel();
    private DmTextField usernameTF = new DmTextField(false);
    private JLabel passwordLabel = new JLabel();
    private JPasswordField passwordField = new JPasswordField();
    private JButton okButton = new JButton(res.getString("Common.OK"));
    private JButton cancelButton = new JButton(res
            .getString("Common.Cancel"));
    private JPanel nPanel = new JPanel();
    private JPanel ePanel = new JPanel();
    private JPanel wPanel = new JPanel();
    private JPanel sPanel = new JPanel();
    private JPanel cPanel = new JPanel(new BorderLayout());
    private Border border1 = BorderFactory.createLineBorder(Color.gray, 2);

    public ConnectDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        init();
        pack();
    }

    /**
     * Builds the layout, fills in the default driver, URL and user, and wires the listeners. The
     * order of listener registration against setSelected decides which handlers run at startup.
     */
    private void init() {
        setResizable(false);
        JPanel contentPane = (JPanel) this.getContentPane();
        contentPane.setPreferredSize(new Dimension(380, 390));
        contentPane.setLayout(new BorderLayout());
        contentPane.add(nPanel, BorderLayout.NORTH);
        contentPane.add(ePanel, BorderLayout.EAST);
        contentPane.add(wPanel, BorderLayout.WEST);
        contentPane.add(sPanel, BorderLayout.SOUTH);
        contentPane.add(cPanel, BorderLayout.CENTER);
        cPanel.add(mainTabbedPane, BorderLayout.CENTER);
        usernameLabel.setText(res.getString("label.user.name"));
        passwordLabel.setText(res.getString("label.pwd.text"));
        URLLabel.setText(res.getString("label.server.text"));
        driverLabel.setText(res.getString("label.statusBar.driver"));

        loginPanel.setBounds(new Rectangle(10, 50, 330, 155));
        connectPanel.setBounds(new Rectangle(10, 225, 330, 100));
        loginPanel.setBorder(loginBorder);
        connectPanel.setBorder(connectBorder);
        loginPanel.setLayout(null);
        connectPanel.setLayout(null);
        mainPanel.setLayout(null);
        mainTabbedPane.add(mainPanel, res.getString("message.connect.info"));
        mainPanel.setBorder(border1);
        mainPanel.add(loginPanel, null);
        mainPanel.add(connectPanel, null);
        loginPanel.add(OSRB, null);
        loginPanel.add(DmdbRB, null);
        loginPanel.add(passwordField, null);
        loginPanel.add(usernameLabel, null);
        loginPanel.add(passwordLabel, null);
        loginPanel.add(usernameTF, null);
        connectPanel.add(driverLabel, null);
        connectPanel.add(driverTF, null);
        connectPanel.add(URLLabel, null);
        connectPanel.add(URLField, null);

        driverLabel.setBounds(new Rectangle(15, 25, 130, 18));
        driverTF.setBounds(new Rectangle(120, 25, 180, 22));
        URLLabel.setBounds(new Rectangle(15, 60, 60, 18));
        URLField.setBounds(new Rectangle(80, 60, 230, 22));

        // The driver class name is shown in a label, not a text field, so the user cannot change
        // it. connectDB loads whatever text this label holds.
        driverTF.setText("dm.jdbc.driver.DmDriver");
        URLField.setText("jdbc:dm://localhost:12345/SYSTEM");
        usernameTF.setText("SYSDBA");
        helpButton.setVisible(false);

        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed();
            }
        });
        okButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    ConnectDialog.this.isOK = false;
                    ConnectDialog.this.dispose();
                } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    ConnectDialog.this.okButton_actionPerformed();
                }
            }
        });
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed();
            }
        });
        cancelButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    ConnectDialog.this.isOK = false;
                    ConnectDialog.this.dispose();
                } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    ConnectDialog.this.cancelButton_actionPerformed();
                }
            }
        });

        buttonGroup.add(OSRB);
        buttonGroup.add(DmdbRB);
        // This listener runs on every state change of DmdbRB, whether it is selected or
        // deselected. It is added before setSelected(true) below, so that call places the radio
        // buttons and login fields. Without it they would have no bounds and would not appear.
        DmdbRB.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                setDMLoginUI();
            }
        });
        DmdbRB.setSelected(true);
        OSRB.setText(res.getString("label.user.OSlogin"));
        DmdbRB.setText(res.getString("label.user.DBlogin"));
        super.addButton(okButton);
        super.addButton(cancelButton);

        // Switches to operating-system login. The user field shows the JVM's user.name,
        // upper-cased on Windows. The password is cleared and locked, and the URL is reset to its
        // default.
        OSRB.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (OSRB.isSelected()) {
                    actionType = 0;
                    dbUser = usernameTF.getText();
                    if (System.getProperty("os.name").toLowerCase()
                            .startsWith("win")) {
                        usernameTF.setText(System.getProperty("user.name").toUpperCase());
                    } else {
                        usernameTF.setText(System.getProperty("user.name"));
                    }
                    usernameTF.setEditable(false);
                    passwordField.setText(null);
                    passwordField.setEditable(false);
                    setDMConnectUI();
                }
            }
        });
        // Added after setSelected(true), so it does not fire at startup. On a later switch back to
        // database login, it restores the user SYSDBA, unlocks the password field and resets the
        // URL.
        DmdbRB.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (DmdbRB.isSelected()) {
                    actionType = 1;
                    usernameTF.setEditable(true);
                    usernameTF.setText("SYSDBA");
                    passwordField.setEditable(true);
                    setDMConnectUI();
                }
            }
        });

        // Escape on any control only disposes the dialog. Unlike Cancel, it does not exit the
        // application before the first login, because dispose does not deliver WINDOW_CLOSING to
        // processWindowEvent.
        OSRB.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    ConnectDialog.this.isOK = false;
                    ConnectDialog.this.dispose();
                }
            }
        });
        DmdbRB.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    ConnectDialog.this.isOK = false;
                    ConnectDialog.this.dispose();
                }
            }
        });
        usernameTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    ConnectDialog.this.isOK = false;
                    ConnectDialog.this.dispose();
                } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    ConnectDialog.this.okButton_actionPerformed();
                }
            }
        });
        passwordField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    ConnectDialog.this.isOK = false;
                    ConnectDialog.this.dispose();
                } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    ConnectDialog.this.okButton_actionPerformed();
                }
            }
        });
        driverTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    ConnectDialog.this.isOK = false;
                    ConnectDialog.this.dispose();
                }
            }
        });
        URLField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    ConnectDialog.this.isOK = false;
                    ConnectDialog.this.dispose();
                } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    ConnectDialog.this.okButton_actionPerformed();
                }
            }
        });

        mainTabbedPane.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    ConnectDialog.this.isOK = false;
                    ConnectDialog.this.dispose();
                }
            }
        });
        setAllFont(new Font("Dialog", Font.PLAIN, 12));
    }

    private void setAllFont(Font font) {
        usernameLabel.setFont(font);
        usernameTF.setFont(font);
        passwordLabel.setFont(font);
        passwordField.setFont(font);
        URLLabel.setFont(font);
        driverLabel.setFont(font);
        mainTabbedPane.setFont(font);
        driverTF.setFont(font);
        URLField.setFont(font);
        cancelButton.setFont(font);
        okButton.setFont(font);
        helpButton.setFont(font);
        OSRB.setFont(font);
        DmdbRB.setFont(font);
    }

    /**
     * Positions the radio buttons and the user and password rows inside loginPanel. It is called
     * again on every mode switch, and doing so is harmless because the bounds are fixed.
     */
    private void setDMLoginUI() {
        OSRB.setVisible(true);
        DmdbRB.setVisible(true);
        OSRB.setBounds(new Rectangle(15, 20, 150, 20));
        DmdbRB.setBounds(new Rectangle(170, 20, 150, 20));

        usernameLabel.setBounds(new Rectangle(25, 50, 50, 18));
        passwordLabel.setBounds(new Rectangle(25, 77, 50, 18));
        usernameTF.setBounds(new Rectangle(95, 50, 220, 20));
        passwordField.setBounds(new Rectangle(95, 77, 220, 20));
    }

    /**
     * Returns the URL field with surrounding blanks removed. connectDB instead passes the
     * untrimmed text to DriverManager.
     */
    public String getURLString() {
        return URLField.getText().trim();
    }

    /**
     * Any text the user typed in the URL field is replaced by the default URL whenever the login
     * mode changes.
     */
    private void setDMConnectUI() {
        URLField.setText("jdbc:dm://localhost:12345/SYSTEM");
        setDMLoginUI();
    }

    private String userName = null;
    private String passwd = "";

    /**
     * Validates the input, connects, and checks the role. The user name is required only in
     * database mode, since operating-system mode takes it from the JVM. On success it disables
     * auto-commit, marks the shared state connected and initialised, closes the dialog and then
     * enables the main frame's menu item. Every failure path shows a message and returns before
     * that menu item is reached.
     */
    final void okButton_actionPerformed() {
        String role = "";
        String serverUrl = URLField.getText().trim();
        if (serverUrl.equals("")) {
            JOptionPane.showMessageDialog(
                    this,
                    "   " + res.getString("error.server.name"),
                    res.getString("Common.warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        userName = usernameTF.getText().trim();
        passwd = new String(passwordField.getPassword());
        if(actionType == 1 && userName.equals("")){
            JOptionPane.showMessageDialog(this, "   " + res.getString("error.user.name"),
                    res.getString("Common.warning"), JOptionPane.WARNING_MESSAGE);
            return ;
        }

        try {
            connectDB();
            ResultSet rs = null;
            // Single quotes in the name are doubled before it is placed in the SQL literal. For
            // example, O'NEIL becomes 'O''NEIL'.
            Statement stmt = conn.createStatement();
            if(actionType == 1){
                rs = stmt.executeQuery("select rolename from SYSTEM.SYSDBA"
                        + ".sysroles where uid=(select userid from SYSTEM"
                        + ".SYSDBA.sysusers where username='"
                        + userName.replace("'", "''") + "');");
            }else{
                // In operating-system mode, roles are found by joining grants through the user to
                // the login whose name equals the upper-cased JVM user.name.
                rs = stmt.executeQuery("SELECT ROLENAME FROM SYSDBA.SYSROLES,"
                        + "SYSDBA.SYSURGRANTS,SYSDBA.SYSUSERS, SYSTEM.SYSDBA.SYSLOGINS "
                        + "WHERE SYSDBA.SYSROLES.ROLEID = SYSDBA.SYSURGRANTS.ROLEID "
                        + "AND SYSDBA.SYSURGRANTS.URID = SYSDBA.SYSUSERS.USERID AND "
                        + "SYSDBA.SYSUSERS.LOGINID = SYSTEM.SYSDBA.SYSLOGINS.ID AND "
                        + "SYSTEM.SYSDBA.SYSLOGINS.NAME = '"
                        + System.getProperty("user.name").toUpperCase().replace("'", "''")
                        + "'");
            }
            // only users holding the DBA role may use the monitor
            while(rs.next()){
                // After the loop, role holds "DBA" if any row matched. Otherwise it holds the last
                // role read, or "" when the query returned no rows. Either of those makes the
                // check below fail.
                role = rs.getString(1);
                if(role.equals("DBA")){
                    break;
                }
            }
            stmt.close();
            if(!role.equals("DBA")){
                // The exception message is used as a resource key. The catch block recognises it
                // by that exact text and shows the localised role error instead of the generic
                // connection error.
                throw new Exception("error.user.DBA");
            }
            conn.setAutoCommit(false);
            setConnected(true);
            isInit = true;
            this.dispose();
        } catch (Exception ex) {
            if(ex.getMessage().equals("error.user.DBA")){
                JOptionPane.showMessageDialog(this, res.getString(ex.getMessage()),
                        res.getString("error.connect.text"),
                        JOptionPane.ERROR_MESSAGE);
            }else{
                JOptionPane.showMessageDialog(this, res.getString("error.connect.body"),
                        res.getString("error.connect.text"),
                        JOptionPane.ERROR_MESSAGE);
            }
            // The refused connection is closed, and clearing conn makes getConnect return null
            // after a failed attempt.
            try { if (conn != null) conn.close(); } catch (SQLException e) { }
            userName = null;
            conn = null;
            return ;
        }
        MainFrame.jMenuItem5.setEnabled(true);
    }

    /**
     * The window close box disposes the dialog and, before any successful login, also exits the
     * JVM.
     */
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            this.dispose();
            if (!isInit)
                System.exit(0);
        }
    }

    /**
     * Before the first successful login, Cancel closes any open connection and exits the JVM.
     * Afterwards it only closes the dialog, leaving the shared connection in place.
     */
    final void cancelButton_actionPerformed() {
        isOK = false;
        if (!isInit) {
            disConnect();
            System.exit(0);
        }
        this.dispose();
    }

    public boolean isConnect() {
        return isConnected;
    }

    /**
     * This stops the monitor's event and object collection before closing. On SQLException the
     * error is printed, and the connection is closed all the same.
     */
    private void disConnect() {
        if (isConnected) {
            try {
                Statement stmt = conn.createStatement();
                stmt.executeQuery("select mOnItOr_cmd('stop_event'),"
                        + "mOnItOr_cmd('stop_object') from "
                        + "SYSTEM.SYSDBA.sysdual;");
                conn.close();
                setConnected(false);
            } catch (SQLException ex) {
                ex.printStackTrace();
                try { conn.close(); } catch (SQLException e) { }
                setConnected(false);
            }
        }
    }

    public Connection getConnect() {
        return conn;
    }

    public String getServerURL() {
        String url = URLField.getText();
        int beginIndex = url.indexOf("//") + 2;
        int endIndex1 = url.indexOf("?", beginIndex);
        int endIndex2 = url.indexOf(":", beginIndex);
        int endIndex = 0;
        if (endIndex1 == -1 && endIndex2 == -1) {
            endIndex = url.length();
        } else if (endIndex1 > -1 && endIndex2 > -1) {
            endIndex = Math.min(endIndex1, endIndex2);
        } else if (endIndex1 == -1) {
            endIndex = endIndex2;
        } else {
            endIndex = endIndex1;
        }

        return url.substring(beginIndex, endIndex).trim();
    }

    /**
     * Static, so it changes the flag for every dialog instance.
     */
    public static void setConnected(boolean _isConnected) {
        isConnected = _isConnected;
    }

    /**
     * Closes any connection already held before opening a new one, because the connection field is
     * shared. A missing driver class, or a refused connection, propagates to
     * okButton_actionPerformed, which shows the generic connection error.
     */
    public void connectDB() throws Exception {
        disConnect();
        Class.forName(driverTF.getText());
        // In operating-system mode, the user name passed to the driver is "//" followed by the
        // JVM's user.name. The password is whatever the locked password field holds, which the
        // mode switch cleared to empty.
        if(actionType == 0){
            userName = "//" + System.getProperty("user.name");
        }

        conn = DriverManager.getConnection(URLField.getText(), userName, passwd);
    }
}
