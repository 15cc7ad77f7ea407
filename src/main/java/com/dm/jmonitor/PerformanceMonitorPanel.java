/*
 * Builds a Swing panel where the user picks performance counters on a database connection, draws
 * their values in a HistoryInfoPanel, and lists them in a table below. The toolbar controls are
 * created here but handed to the host through getToolBarBtns. Each counter picked in AddCounterDlg
 * goes into two vectors at once: Counters, which the history panel reads, and TableData, as one
 * table row. The two stay index-aligned, and deleting, editing and row selection all depend on
 * that. Colour and scale edits reach the matching Counter through the table-model listener. Start,
 * stop and record-to-file actions run SQL on the shared connection.
 */
package com.dm.jmonitor;

import com.dm.jmonitor.dialog.AddCounterDlg;
import com.dm.jmonitor.dialog.ConnectDialog;
import com.dm.jmonitor.dialog.WriteFileDlg;
import com.dm.util.ImageFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.TableModelEvent;

/**
 * This object start up monitor part
 **/
public class PerformanceMonitorPanel extends JPanel {

    /**
     * Resource bundle shared with MainFrame; every tooltip, column header and message in this
     * panel is looked up from it by key.
     */
    private static ResourceBundle res = MainFrame.res;

    /**
     * Opened only inside WriteFileB_actionPerformed to write the log header, and closed there; the
     * history panel is given the file name, not this stream.
     */
    private FileOutputStream file; //the out log file for history.

    private String fileName;

    //data and counter list...
    private Vector TableData = new Vector(0);

    /**
     * Table model behind jTable1; its data vector is reset from TableData and TableName after each
     * add or delete.
     */
    private CounterTableModel myModel = new CounterTableModel();

    /**
     * Fixed seed 100, so counter colours come out in the same sequence on every run.
     */
    private Random random = new Random(100);

    /**
     * Column headers, filled with six localized names in setupTable; their order fixes the row
     * layout: colour, current scale, recommended scale, counter, object, server.
     */
    private Vector TableName = new Vector(10);

    /**
     * Counter objects in the same order as the rows of TableData; index i here is table row i,
     * which DelB, the table listener and the mouse handler all rely on.
     */
    public Vector Counters = new Vector(40);

    //the predefined scale...
    private final Scale[] scales =
        {
            new Scale("100,000,000:1"),
            new Scale("10,000,000:1"),
            new Scale("1,000,000:1"),
            new Scale("100,000:1"),
            new Scale("10,000:1"),
            new Scale("1,000:1"),
            new Scale("100:1"),
            new Scale("10:1"),
            new Scale("1:1"),
            new Scale("1:10")
    };

    /**
     * Built anew on each add click; its selectCounters and selectCounterClass are read right after
     * show() returns.
     */
    private AddCounterDlg addCounterDlg;

    /**
     * Receives Counters and the connection through setSource, and is started, stopped, cleared,
     * switched between grid modes and told about file writing by the handlers below.
     */
    private HistoryInfoPanel imageP = new HistoryInfoPanel(); //the history information canvas

    /**
     * Server URL copied into column 5 of every added row.
     */
    String ServerUrl = null;

    /**
     * Refresh choices in seconds; Fresh_actionPerformed multiplies the chosen one by 1000, so "4"
     * gives a THREAD_SLEEP_TIME of 4000 ms.
     */
    private static String[] freshTime = { "2", "4", "6" };

    private static ImageIcon addIcon = ImageFactory.getIcon("addcounter.png");

    private static ImageIcon delIcon =
        ImageFactory.getIcon("removecounter.png");

    private static ImageIcon delAllIcon =
        ImageFactory.getIcon("removeallcounter.png");

    private static ImageIcon writeFileIcon =
        ImageFactory.getIcon("saverecord.png");

    private static ImageIcon clearIcon = ImageFactory.getIcon("clear.png");

    /**
     * startIcon shows on StopB while monitoring is stopped, and stopIcon while it runs.
     */
    private static ImageIcon startIcon =
        ImageFactory.getIcon("startmonitor.png");

    private static ImageIcon stopIcon = ImageFactory.getIcon("stopmonitor.png");

    private static ImageIcon gridIcon = ImageFactory.getIcon("showgrid.png");

    /**
     * Maps a counter name to its row index in Constant.counters; that index gives the recommended
     * scale, and it is the number the log header stores for each counter.
     */
    private CounterOffset co = new CounterOffset();

    private Connection conn = null;

    /**
     * Sequence number for the suggested log name; raised before each file dialog and lowered again
     * when that dialog is cancelled.
     */
    private int filecount = 0;

    JPanel jPanel1 = new JPanel();

    BorderLayout borderLayout1 = new BorderLayout();

    JPanel jPanel4 = new JPanel();

    JButton ClearB = new JButton(clearIcon);

    JButton AddB = new JButton(addIcon);

    JButton DelB = new JButton(delIcon);

    JButton DelAllB = new JButton(delAllIcon);

    JToggleButton GridB = new JToggleButton(gridIcon);

    /**
     * Selected once a log file has been accepted; its state tells WriteFileB_actionPerformed
     * whether to start or stop recording.
     */
    JToggleButton WriteFileB = new JToggleButton(writeFileIcon);

    JButton StopB = new JButton(stopIcon);

    BorderLayout borderLayout2 = new BorderLayout();

    JPanel jPanel2 = new JPanel();

    JSplitPane jSplitPane1 = new JSplitPane();

    JScrollPane jScrollPane1 = new JScrollPane();

    BorderLayout borderLayout3 = new BorderLayout();

    JTable jTable1 = new JTable(myModel);

    JPanel jPanel3 = new JPanel();

    BorderLayout borderLayout4 = new BorderLayout();

    BorderLayout borderLayout5 = new BorderLayout();

    JComboBox Fresh = new JComboBox(freshTime);

    JLabel jLabel1 = new JLabel();

    JScrollPane imageSP =
        new JScrollPane(imageP);

    JToolBar toolBar = new JToolBar();

    /**
     * Controls handed to the host through getToolBarBtns; this panel adds none of them to itself,
     * and main adds them to toolBar in list order.
     */
    List toolBtns = new ArrayList( 7 );

    private WriteFileDlg writeFileDlg;

    /**
     * Leaves the components unassembled and sets no connection; only the two-argument constructor
     * runs jbInit.
     */
    public PerformanceMonitorPanel() {
    }

    /**
     * Stores the connection and server URL that later handlers use; exceptions from jbInit are
     * printed and swallowed, so the panel can be left partly built.
     */
    public PerformanceMonitorPanel(Connection c, String url) {
        conn = c;
        ServerUrl = url;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Wires each toolbar control to its adapter and places the history view above the counter
     * table in a vertical split pane. It then fills the table columns and editors and starts the
     * history panel.
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);

        ClearB.setPreferredSize(new Dimension(25, 25));
        ClearB.setToolTipText(res.getString("Tooltip.display.clear"));
        ClearB.addActionListener(
            new PerformanceMonitorPanel_ClearB_actionAdapter(this));
        AddB.setPreferredSize(new Dimension(25, 25));
        AddB.setToolTipText(res.getString("Tooltip.counter.add"));
        AddB.addActionListener(
            new PerformanceMonitorPanel_AddB_actionAdapter(this));
        DelB.setPreferredSize(new Dimension(25, 25));
        DelB.setToolTipText(res.getString("Tooltip.selectedCounter.delete"));
        DelB.addActionListener(
            new PerformanceMonitorPanel_DelB_actionAdapter(this));
        DelAllB.setPreferredSize(new Dimension(25, 25));
        DelAllB.setToolTipText(res.getString("Tooltip.allCounter.delete"));
        DelAllB.addActionListener(
            new PerformanceMonitorPanel_DelAllB_actionAdapter(this));
        WriteFileB.setPreferredSize(new Dimension(25, 25));
        WriteFileB.setToolTipText(res.getString("Tooltip.file.write"));
        WriteFileB.addActionListener(
            new PerformanceMonitorPanel_WriteFileB_actionAdapter(this));
        StopB.setPreferredSize(new Dimension(25, 25));
        StopB.setToolTipText(res.getString("Tooltip.stop.text"));
        StopB.addActionListener(
            new PerformanceMonitorPanel_StopB_actionAdapter(this));
        GridB.setPreferredSize(new Dimension(25, 25));
        GridB.setToolTipText(res.getString("Tooltip.case.notShow"));
        GridB.setSelected(true);
        GridB.setText("");
        GridB.addActionListener(
            new PerformanceMonitorPanel_GridB_actionAdapter(this));

        jPanel1.setLayout(borderLayout2);
        jPanel1.setBorder(BorderFactory.createLineBorder(Color.black));

        // Colour and scale edits reach the Counter objects through this listener; see
        // myModel_tableChanged.
        myModel.addTableModelListener(
            new PerformanceMonitorPanel_myModel_tableModelAdapter(this));
        jPanel3.setLayout(borderLayout3);
        jPanel3.setMinimumSize(new Dimension(10, 100));
        jPanel3.setPreferredSize( new Dimension( 10, getHeight()/2 ) );
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setDividerSize(4);
        jSplitPane1.setOneTouchExpandable(false);
        jPanel2.setLayout(borderLayout4);
        imageP.setPreferredSize(new Dimension(450, 100));
        imageP.setLayout(borderLayout5);
        jTable1.addMouseListener(new PerformanceMonitorPanel_jTable1_mouseAdapter(this));
        jLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
        jLabel1.setText(res.getString("label.timeSlot.refresh"));
        Fresh.addActionListener(
            new PerformanceMonitorPanel_Fresh_actionAdapter(this));
        Fresh.setFont(new Font("Dialog", Font.PLAIN, 12));
        Fresh.setMaximumSize(new Dimension(35, 26));
        jTable1.setFont(new Font("Dialog", Font.PLAIN, 12));

        toolBtns.add( ClearB );
        toolBtns.add( AddB );
        toolBtns.add( DelB );
        toolBtns.add( DelAllB );
        toolBtns.add( StopB );
        toolBtns.add( GridB );
        toolBtns.add( WriteFileB );
        toolBtns.add( jLabel1 );
        toolBtns.add( Fresh );

        jPanel2.add(jSplitPane1, java.awt.BorderLayout.CENTER);
        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTable1, null);
        imageSP.getViewport().add(imageP);
        imageSP.setMinimumSize( new Dimension( 500, 100 ) );
        // The history scroll pane goes in the top half of the split, and the table panel in the
        // bottom half.
        jSplitPane1.add( imageSP, "top" );
        jSplitPane1.add( jPanel3, "bottom" );

        // Moving the selection off the default index 0 fires the Fresh action listener registered
        // above, so the refresh interval starts at 4 seconds (4000 ms).
        Fresh.setSelectedIndex(1);
        setupTable();
        imageP.start();
        
        
        jSplitPane1.setDividerLocation( 400 );
    }

    /**
     * Returns the live list, not a copy; the caller places these controls, as main does.
     */
    public List getToolBarBtns()
    {
        return toolBtns;
    }


    /**
     * Methods for the btn's events ...
     * **/
    void StopB_actionPerformed(ActionEvent e) {
        // Toggles by asking the history panel whether it is running. If it is, this sends the
        // stop_object monitor command and stops drawing; otherwise it sends start_object and
        // restarts. The icon and tooltip change only after the query succeeds, since any exception
        // skips past them.
        if (imageP.isRunning()) {
            try {
                Statement stmt = conn.createStatement();
                System.out.println(
                    "SELECT MONITOR_CMD('STOP_OBJECT')");
                stmt.executeQuery(
                        "select mOnItOr_cmd('stop_object')");
                stmt.close();
                imageP.stop();
                StopB.setIcon(startIcon);
                StopB.setToolTipText(res.getString("Tooltip.start.text"));
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        } else {
            try {
                Statement stmt = conn.createStatement();
                System.out.println(
                    "SELECT MONITOR_CMD('START_OBJECT')");
                stmt.executeQuery(
                        "select mOnItOr_cmd('start_object')");
                stmt.close();
                imageP.start();
                StopB.setIcon(stopIcon);
                StopB.setToolTipText(res.getString("Tooltip.stop.text"));
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    /**
     * Wipes the drawn history and repaints; counters and table rows are kept.
     */
    void ClearB_actionPerformed(ActionEvent e) {
        imageP.clearScr();
        imageP.repaint();
    }

    /**
     * For each picked counter not already listed, creates a Counter with a random non-black colour
     * and its recommended scale, then appends a matching six-column row. A duplicate only raises a
     * message. The history source and the table are refreshed afterwards even when nothing was
     * added.
     */
    void AddB_actionPerformed(ActionEvent e) {

        addCounterDlg = new AddCounterDlg(conn);
        WindowCenter.centerWindow(addCounterDlg);
        addCounterDlg.show();

        // When selectCounters is null, no counters are added and only the refresh below runs.
        if (addCounterDlg.selectCounters != null)
            for (int i = 0; i < addCounterDlg.selectCounters.length; i++) {

                String counterName = addCounterDlg.selectCounters[i];
                if (!isInList(counterName)) {

                    Color c =
                        new Color(
                            random.nextInt(256),
                            random.nextInt(256),
                            random.nextInt(256));
                    // Draws new colours until the result is not pure black.
                    while (c.equals(Color.BLACK)) {
                        c =
                            new Color(
                                random.nextInt(256),
                                random.nextInt(256),
                                random.nextInt(256));
                    }
                    // Column 2 of the counter's Constant.counters entry holds its recommended
                    // scale text, parsed by Scale; getRealScale gives the string the Counter is
                    // built with.
                    Scale scale = new Scale(Constant.counters[co.getOffset(counterName)][2]);
                    Counter newCounter =
                        new Counter( counterName, scale.getRealScale(), c );
                    // Appended in the same step as the table row below, which keeps Counters and
                    // TableData index-aligned.
                    Counters.addElement(newCounter);
                    Vector rowData = new Vector(6);
                    rowData.addElement(c);
                    // Column 1 gets its own Scale object, the editable current scale, while column
                    // 2 keeps the plain recommended text.
                    rowData.addElement(new Scale(Constant.counters[co.getOffset(counterName)][2]));
                    rowData.addElement(
                        Constant.counters[co.getOffset(counterName)][2]);
                    rowData.addElement(addCounterDlg.selectCounters[i]);
                    // selectCounterClass is a single value, not indexed per counter, so every
                    // counter added in one batch gets the same object text.
                    rowData.addElement(addCounterDlg.selectCounterClass);
                    rowData.addElement(ServerUrl);
                    TableData.addElement(rowData);

                } else
                    JOptionPane.showMessageDialog(
                        this,
                        counterName
                            + res.getString("error.counter.exist"),
                        res.getString("String.tip.text"),
                        JOptionPane.INFORMATION_MESSAGE);
            }
        // Hands the whole Counters vector to the history panel each time, then rebuilds the table
        // from TableData.
        imageP.setSource(Counters, conn);
        imageP.repaint();
        myModel.setDataVector(TableData, TableName);
        jTable1.repaint();
        StopB.setIcon(stopIcon);
        StopB.setToolTipText(res.getString("Tooltip.stop.text"));
    }
    /**
     * Removes the selected row from TableData and the same index from Counters, so the two stay
     * aligned; with no selection it only shows a message.
     */
    void DelB_actionPerformed(ActionEvent e) {
        int selectrow = jTable1.getSelectedRow();
        if (selectrow >= 0) {
            TableData.remove(selectrow);
            myModel.setDataVector(TableData, TableName);
            jTable1.repaint();
            Counters.remove(selectrow);
        } else {
            JOptionPane.showMessageDialog(
                this,
                res.getString(
                    "message.deletedCounter.select"),
                res.getString("String.tip.text"),
                JOptionPane.INFORMATION_MESSAGE);

        }
    }
    /**
     * Linear scan of Counters by exact name; AddB uses it to reject duplicates.
     */
    private boolean isInList(String name) {
        for (int i = 0; i < Counters.size(); i++)
            if (name.equals(((Counter) Counters.elementAt(i)).getName()))
                return true;
        return false;
    }
    /**
     * Runs from jbInit after jPanel2 is laid out. It adds the headers once, rebuilds the model,
     * places the split panel at the centre, and gives Scale and Color cells their own editors and
     * renderers.
     */
    private void setupTable() {
        TableName.add(res.getString("String.colour.text"));
        TableName.add(res.getString("String.scale.current"));
        TableName.add(res.getString("String.scale.commend"));
        TableName.add(res.getString("String.counter.text"));
        TableName.add(res.getString("String.object.text"));
        TableName.add(res.getString("String.server.text"));
        myModel.setDataVector(TableData, TableName);
        add(jPanel2, BorderLayout.CENTER);
        setUpScalesEditor(jTable1);
        setUpScalesRenderer(jTable1);
        setUpColorEditor(jTable1);
        setUpColorRenderer(jTable1);
    }

    private void setUpColorRenderer(JTable table) {
        table.setDefaultRenderer(
            Color.class,
            new ColorRenderer(true));
    }

    /**
     * Builds a colour-cell editor from a borderless button that opens a JColorChooser dialog. OK
     * copies the chosen colour into colorEditor.currentColor; cancel has no listener and leaves it
     * unchanged.
     */
    private void setUpColorEditor(JTable table) {
        //First, set up the button that brings up the dialog.
        final JButton button = new JButton("") {
            public void setText(String s) {
                //Button never shows text -- only color.
            }
        };
        button.setBackground(Color.white);
        button.setBorderPainted(false);
        button.setMargin(new Insets(0, 0, 0, 0));

        //Now create an editor to encapsulate the button, and
        //set it up as the editor for all Color cells.
        final ColorEditor colorEditor = new ColorEditor(button);
        table.setDefaultEditor(
            Color.class,
            colorEditor);

        //Set up the dialog that the button brings up.
        final JColorChooser colorChooser = new JColorChooser();
        // Runs only when OK is pressed in the chooser dialog.
        ActionListener okListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                colorEditor.currentColor = colorChooser.getColor();
            }
        };

        final JDialog dialog =
            JColorChooser.createDialog(
                button,
                res.getString("button.colour.select"),
                true,
                colorChooser,
                okListener,
                null);

        // Paints the button with the cell's current colour and seeds the chooser with it before
        // opening the dialog, so cancelling keeps the old colour.
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                button.setBackground(colorEditor.currentColor);
                colorChooser.setColor(colorEditor.currentColor);
                dialog.show(); //pop up the dialog
            }
        });
    }

    /**
     * Scale cells are edited with a non-editable combo box over the ten predefined scales, so only
     * those values can be chosen.
     */
    void setUpScalesEditor(JTable table) {

        //Set up the editor for the Scale cells
        JComboBox comboBox = new JComboBox(scales);
        comboBox.setEditable(false);
        DefaultCellEditor cellEditor = new DefaultCellEditor(comboBox);

        table.setDefaultEditor(
            Scale.class,
            cellEditor);
    }

    void setUpScalesRenderer(JTable table) {
        //Set up the renderer for the Scale cells.
        table.setDefaultRenderer(
            Scale.class,
            new ScaleRenderer());
    }

    //Interface for the table's model.(Listener class)
    void myModel_tableChanged(TableModelEvent e) {
        // Takes the edited row from the table selection and reads that row back from the model.
        // setDataVector fires a structure-change event whose column is TableModelEvent.ALL_COLUMNS
        // (-1), so table rebuilds match neither branch.
        int row = jTable1.getSelectedRow();
        // Column 0: copies the new colour into the Counter at the same index.
        if (e.getColumn() == 0) {
            Object[] dataValue = myModel.getDataVector().toArray();
            Object[] rowValue = ((Vector) dataValue[row]).toArray();
            Color newColor = (Color) rowValue[0];
            ((Counter) Counters.elementAt(row)).setColor(newColor);
        } else if (e.getColumn() == 1) {
            // Column 1: the cell now holds the Scale picked in the combo box, and its real-scale
            // string becomes the Counter's scale.
            Object[] dataValue = myModel.getDataVector().toArray();
            Object[] rowValue = ((Vector) dataValue[row]).toArray();

            String newScale =
                ((Scale) rowValue[1]).getRealScale();
            ((Counter) Counters.elementAt(row)).setScale(newScale);
        }
    }

    /**
     * Empties both TableData and Counters, and resets the highlighted counter index to 0 before
     * repainting the history.
     */
    void DelAllB_actionPerformed(ActionEvent e) {
        TableData.removeAllElements();
        myModel.setDataVector(TableData, TableName);
        jTable1.repaint();
        Counters.removeAllElements();
        imageP.showCurrentCounterNum = 0;
        imageP.repaint();
    }
    /**
     * Converts the selected seconds to milliseconds in the shared Constant.THREAD_SLEEP_TIME; for
     * example, "6" gives 6000.
     */
    void Fresh_actionPerformed(ActionEvent e) {
        Constant.THREAD_SLEEP_TIME =
            ((new Integer((String) Fresh.getSelectedItem()))
                .intValue())
                * 1000;
    }

    /**
     * When pressed down, asks for a log file and suggests DmPerformance_N.log. On accept it writes
     * a header, turns on history writing and disables the controls that would change the counters
     * or the interval. On cancel it undoes both the count and the toggle. When released, it
     * re-enables those controls and stops writing.
     */
    void WriteFileB_actionPerformed(ActionEvent e) {

        if (WriteFileB.isSelected()) {

            if (writeFileDlg == null)
                writeFileDlg = new WriteFileDlg(Monitor.mf, res.getString("String.choose.file"), true);
            // Cleared before show, so an accept from the previous use is not read as a new one.
            writeFileDlg.isSelected = false;
            // Example: the first press suggests DmPerformance_1.log; a cancel takes filecount back
            // to 0, so the next press suggests the same name again.
            writeFileDlg.setPara(
                res.getString("String.writeFile.performanceLog"),
                "DmPerformance_"
                    + String.valueOf(++filecount)
                    + ".log");

            WindowCenter.centerWindow(writeFileDlg);
            writeFileDlg.show();

            if (writeFileDlg.isSelected == true) {
                AddB.setEnabled(false);
                DelB.setEnabled(false);
                DelAllB.setEnabled(false);
                ClearB.setEnabled(false);
                Fresh.setEnabled(false);

                try {
                    fileName = writeFileDlg.getFileName();
                    File log = new File(fileName);
                    // Any existing file is removed first, so the append-mode stream below starts
                    // from an empty file.
                    if (log.exists())
                        log.delete();
                    file = new FileOutputStream(fileName, true);
                    // Header layout: the bytes of "DM", the server timestamp cut to 19 characters,
                    // the refresh interval in seconds, the counter count, then one
                    // Constant.counters offset per counter. Each number is written through
                    // HistoryInfoPanel.intToByte.
                    String flag = "DM";
                    file.write(flag.getBytes());
                    Statement stmt = conn.createStatement();
                    ResultSet rs =
                        stmt.executeQuery("select current_timestamp()");
                    rs.next();
                    String s = rs.getTimestamp(1).toString();
                    stmt.close();
                    // Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.fffffffff", and the first 19
                    // characters drop the fractional seconds.
                    String time1 = s.substring(0, 19);
                    file.write(time1.getBytes());
                    // Writes seconds, not the milliseconds held in THREAD_SLEEP_TIME; for example,
                    // 4 for the default choice.
                    file.write(
                        HistoryInfoPanel.intToByte(
                            (new Integer((String) Fresh.getSelectedItem()))
                                .intValue()));
                    file.write(HistoryInfoPanel.intToByte(Counters.size()));
                    for (int i = 0; i < Counters.size(); i++) {
                        String name =
                            ((Counter) Counters.elementAt(i)).getName();
                        file.write(
                            HistoryInfoPanel.intToByte(
                                co.getOffset(name)));
                    }
                    // The header stream is closed here; later writing is left to the history
                    // panel, which is given the file name.
                    file.flush();
                    file.close();
                    WriteFileB.setToolTipText(res.getString("Tooltip.writeFile.foreverNot"));
                    imageP.setFileName(fileName);
                    imageP.setWriteFile(true);

                } catch (Exception eel) {
                    // Failures are only printed; the toggle stays selected and the controls stay
                    // disabled.
                    eel.printStackTrace();
                }
            } else {
                filecount--;
                WriteFileB.setSelected(false);
            }
        } else {
            // Toggle released: re-enables the controls and turns writing off.
            AddB.setEnabled(true);
            DelB.setEnabled(true);
            DelAllB.setEnabled(true);
            ClearB.setEnabled(true);
            Fresh.setEnabled(true);
            imageP.setWriteFile(false);
            WriteFileB.setToolTipText(res.getString("Tooltip.file.write"));
        }
    }

    /**
     * Standalone launch: asks for a connection through ConnectDialog and builds the panel only if
     * it connected, then puts the toolbar controls in a toolbar at the top of the frame.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("Monitor");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLocation(250, 100);
        frame.setSize(600, 600);

        Connection conn = null;
        ConnectDialog conDlg =
            new ConnectDialog(
                Monitor.mf,
                res.getString("label.dmSever.connect"),
                true);
        WindowCenter.centerWindow(conDlg);
        conDlg.show();
        if (conDlg.isConnect()) {
            PerformanceMonitorPanel sp =
                new PerformanceMonitorPanel(conDlg.getConnect(), conDlg.getServerURL());
            frame.setContentPane(sp);
            for (Object btn : sp.getToolBarBtns())
                sp.toolBar.add((java.awt.Component) btn);
            frame.add(sp.toolBar, BorderLayout.NORTH);
            frame.setVisible(true);
        }
    }
    /**
     * Makes the pressed row the counter the history panel shows; the row index equals the Counters
     * index.
     */
    void jTable1_mousePressed(MouseEvent e) {
        int selectrow = jTable1.getSelectedRow();
        if (selectrow >= 0) {
            imageP.showCurrentCounterNum = selectrow;
        }
    }

    /**
     * Sets imageP.needGrid from the toggle state and swaps the tooltip to describe what the next
     * press does.
     */
    void GridB_actionPerformed(ActionEvent e) {
        if (GridB.isSelected()) {
            GridB.setToolTipText(res.getString("Tooltip.case.notShow"));
            imageP.needGrid = true;
            imageP.repaint();
        } else {
            GridB.setToolTipText(res.getString("Tooltip.case.show"));
            imageP.needGrid = false;
            imageP.repaint();
        }
    }

}
