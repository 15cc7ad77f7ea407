/*
 * Plots a rolling history of database counter readings as lines on a 0 to 100 scale, drawn into an
 * offscreen image. setSource gives the counter list and connection, and start runs a background
 * loop. On each tick the loop reads all counters with one select, then either repaints or, if the
 * panel is hidden, records the readings through setHistory; it then sleeps and advances each
 * counter's write position. paint stores each fresh reading in the counter's history (per-second
 * counters store the change since the last reading), can append it to a file, and draws. The
 * haveGetCurrentValue flag makes any later repaint before the next query only redraw.
 */
package com.dm.jmonitor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class HistoryInfoPanel extends JPanel implements Runnable {
    private ResourceBundle res = MainFrame.res;

    /**
     * The running worker; run keeps looping only while this still refers to the current thread, so
     * setting it to null ends the loop.
     */
    public Thread thread;

    /**
     * Size of the offscreen image; run recreates the image whenever the panel's size differs from
     * these, including the first pass when both are zero.
     */
    private int w, h;

    /**
     * paint returns without drawing until run has created this image and its graphics.
     */
    private BufferedImage bimg;

    private Graphics2D big;

    private Line2D graphLine = new Line2D.Float();

    private Vector counters = new Vector(0);

    private int ptNum = 0;

    /**
     * Index into counters whose current, max and min values are printed under the graph.
     */
    public int showCurrentCounterNum = 0;

    public boolean needGrid = true;

    /**
     * Working copy of the history of the counter being processed, shared by paint and setHistory.
     */
    private int[] pts;

    private static final int GRIDSIZE = 15;

    private static final int graphStartX = 30;

    private static final int graphStartY = 10;

    private static final Font scalefont = new Font("SansSerif", Font.PLAIN, 11);

    private static final Font currentfont = new Font("SansSerif", Font.PLAIN, 13);

    private int graphEndX, graphEndY;

    private int graphW, graphH;

    /**
     * x offset of the first vertical grid line, advanced one sample step per tick and wrapped at
     * GRIDSIZE so the grid moves with the data.
     */
    private float columnInc;

    private CounterOffset counterOff = new CounterOffset();
    
    private Connection conn = null;
    
    /**
     * Latest raw reading per counter, indexed in the same order as counters and the select list
     * that fills it.
     */
    private int[] values = new int[40];
    
    private boolean writeFile = false;
    
    private String fileName;
    
    /**
     * True once the latest readings are in the history, so a repaint between ticks only draws.
     */
    private boolean haveGetCurrentValue = false;

    public HistoryInfoPanel() {
        setBackground(Color.black);        
    }

    /**
     * Reads values at once so the first paint already has readings to record.
     */
    public void setSource(Vector count, Connection con) {
        counters = count;
        conn = con;
        getCountersValue();
    }

    public void paint(Graphics g) {
        if (big == null)
            return;

        // The plot leaves 10 px on the right and 40 px at the bottom for the value line; a 600x400
        // panel gives a plot from (30,10) to (590,360), 560 by 350.
        graphEndX = w - 10;
        graphEndY = h - 40;
        graphW = graphEndX - graphStartX;
        graphH = graphEndY - graphStartY;

        big.setBackground(getBackground());
        big.clearRect(0, 0, w, h);
        // 149 gaps fit 150 samples across the width (560/149 is about 3.76 px), and ten bands
        // carry the 100 to 0 labels (350/10 = 35 px).
        float space = (float) graphW / 149;
        float scaleHeight = (float) graphH / 10;

        big.setColor(Color.yellow);
        big.drawRect(graphStartX, graphStartY, graphW, graphH);

        big.setFont(scalefont);
        big.drawString(String.valueOf(100), 5, graphStartY + 5);
        int scale = 90;
        // The label starts at 90 one band below the top and drops by 10 per band, reaching 0 at
        // the bottom edge.
        for (float i = graphStartY + scaleHeight; i <= graphEndY; i += scaleHeight, scale -= 10)
            big.drawString(String.valueOf(scale), 10, i + 5);
        for (float i = graphStartY + scaleHeight; i < graphEndY - 2; i += scaleHeight) {
            graphLine.setLine(graphStartX - 2, i, graphStartX, i);
            big.draw(graphLine);
        }

        // The flag is set only after every counter has been handled, so each reading is recorded
        // once for all counters.
        if (this.counters.size() > 0) {
            if (needGrid) {
                big.setColor(Color.DARK_GRAY);
                for (float j = graphEndY - GRIDSIZE; j > graphStartY; j -= GRIDSIZE) {
                    graphLine.setLine(graphStartX, j, graphEndX, j);
                    big.draw(graphLine);
                }
                for (float j = graphStartX + columnInc; j < graphEndX; j += GRIDSIZE) {
                    graphLine.setLine(j, graphStartY + 1, j, graphEndY);
                    big.draw(graphLine);
                }
            }

            for (int l = 0; l < counters.size(); l++) {

                Counter counter = (Counter) counters.elementAt(l);
                // Cloned because changetoCoordinate rewrites the array in place, which would
                // otherwise change the stored history.
                pts = counter.getHistory().clone();
                ptNum = counter.getPtNum();

                big.setColor(counter.getColor());
                
                int current = values[l];

                // Column 3 of this counter's row in Constant.counters, parsed as a boolean,
                // selects per-second mode.
                boolean showPerSecond = Boolean
                        .valueOf(
                                Constant.counters[counterOff.getOffset(counter
                                        .getName())][3]).booleanValue();

                // Per-second counters plot the change since the previous reading. The first
                // reading only stores the baseline. Readings already in the history are only drawn.
                if (showPerSecond && !haveGetCurrentValue) { // 每秒

                    // With no previous reading only the baseline is kept; continue also skips
                    // writeValue, the text line and the drawing for this counter on this pass.
                    if (!counter.getIsHavePre()) {
                        counter.setPre(current);
                        counter.setIsHavePre(true);
                        continue;
                    }

                    // For example, a previous reading of 1200 and a current one of 1350 store 150
                    // at the write position.
                    pts[ptNum] = current - counter.getPre();
                    counter.setHistory(pts.clone());

                    counter.setPre(current);
                } else if (!haveGetCurrentValue) {// 总值
                    pts[ptNum] = current;
                    counter.setHistory(pts.clone());

                    counter.setPre(current);

                }
                // Appends the reading to the file once per query, not on every repaint.
                if (!haveGetCurrentValue)
                    writeValue(counter);
                // draw current value in specified location
                if (l == showCurrentCounterNum) {
                    big.setFont(currentfont);
                    // pts[ptNum] is still the stored value at this point; conversion to pixels
                    // happens only further down.
                    big.drawString(res.getString("string.current.value")+ NumberFormat
                    		.getInstance().format(pts[ptNum]),
                            50, h - 10);
                    big.drawString(res.getString("String.value.max")+ NumberFormat
                    		.getInstance().format(counter.getMax()),
                            w / 2 - 50, h - 10);
                    big.drawString(res.getString("String.value.min")+ NumberFormat
                    		.getInstance().format(counter.getMin()),
                            w - 150, h - 10);
                }

                pts = changetoCoordinate(pts, counter.getScale());
                float j = graphStartX;
                // The newest sample, at ptNum, is drawn at the left edge, and older samples run to
                // the right one space step apart.
                for (int k = ptNum; k > 0; k--, j += space) {
                    graphLine.setLine(j, pts[k], j + space, pts[k - 1]);
                    big.draw(graphLine);
                }

            }
            // Readings are now in the history, so repaints before the next query only draw.
            haveGetCurrentValue = true;
        }
        
        // The frame is drawn last so it lies over any plotted line.
        big.setColor(Color.yellow);
        graphLine.setLine(graphStartX, graphEndY, graphEndX, graphEndY);
        big.draw(graphLine);
        graphLine.setLine(graphStartX, graphStartY, graphStartX, graphEndY);
        big.draw(graphLine);
        graphLine.setLine(graphEndX, graphStartY, graphEndX, graphEndY);
        big.draw(graphLine);

        // show everything in big now
        g.drawImage(bimg, 0, 0, this);
    }

    public void start() {
        thread = new Thread(this);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.setName("GraphMonitor");
        thread.start();
    }

    public synchronized void stop() {
        thread = null;
        notify();
    }

    public synchronized boolean isRunning() {
        return thread != null && thread.isAlive();
    }

    public void run() {
        while (thread == Thread.currentThread()) {
        	// While hidden, setHistory both queries and records, so the history keeps growing
        	// without any drawing.
        	if (!isShowing()){
        		setHistory();
        		
        	}else{
            Dimension d = getSize();
            if (d.width != w || d.height != h) {
                w = d.width;
                h = d.height;
                bimg = (BufferedImage) createImage(w, h);
                big = bimg.createGraphics();
            }
            getCountersValue();
            if (needGrid) {
                // graphW is the value computed by the last paint; with space 3.76 and GRIDSIZE 15
                // the offset goes 0, 3.76, 7.52, 11.28, then 15.04 wraps to 0.04.
                float space = (float) graphW / 149;
                columnInc = (columnInc + space) % GRIDSIZE;
            }

            // repaint only queues a paint; the reading is stored when paint later runs on the
            // event thread.
            repaint();
        }//end if
            try {
                Thread.sleep(Constant.THREAD_SLEEP_TIME);
            } catch (InterruptedException e) {
                break;
            }

			// Runs after the sleep so the next reading lands in a new slot for every counter.
			adjustPtNum();

        } // end while
    }

    /**
     * With no offscreen image yet nothing is cleared, not even the histories.
     */
    public void clearScr() {
        if (big == null)
            return;

        big.clearRect(0, 0, w, h);
        ptNum = 0;

        if (counters.size() > 0)
            for (int l = 0; l < counters.size(); l++) {
                Counter counter = (Counter) counters.elementAt(l);
                // Resetting the baseline makes the next per-second reading a baseline again rather
                // than a difference.
                counter.setIsHavePre(false);
                counter.clearHistory();
            }
    }

    /**
     * Maps each value in place to a y pixel: value times scale is a percent of the plot height,
     * measured up from graphEndY and clamped at the top; with graphEndY 360, graphH 350, scale 0.5
     * and value 80, 80*0.5*350 = 14000, divided by 100 is 140, so y is 220.
     */
    private int[] changetoCoordinate(int[] p, float s) {
        for (int i = 0; i < p.length; i++) {
            p[i] = graphEndY - (int) (p[i] * s * graphH) / 100;
            if (p[i] < graphStartY)
                p[i] = graphStartY;
        }
        return p;
    }

	//needed when panel is not showing
	private void setHistory() {
        getCountersValue();
        for (int l = 0; l < counters.size(); l++) {

            Counter counter = (Counter) counters.elementAt(l);
            // Unlike paint, this writes into the stored array itself and then stores a copy of it.
            pts = counter.getHistory();
            ptNum = counter.getPtNum();

            if (big != null) big.setColor(counter.getColor());

            int current = values[l];
                
            boolean showPerSecond = Boolean
			.valueOf(
					Constant.counters[counterOff.getOffset(counter
							.getName())][3]).booleanValue();

            if (showPerSecond) { // 每秒

                if (!counter.getIsHavePre()) {
                    counter.setPre(current);
                    counter.setIsHavePre(true);
                    continue;
                }
                
                pts[ptNum] = current - counter.getPre();
                counter.setHistory(pts.clone());

                counter.setPre(current);
            } else {// 总值
                pts[ptNum] = current;
                counter.setHistory(pts.clone());

                counter.setPre(current);

            }
            writeValue(counter);
            // Marks the readings as stored so a later paint before the next query only draws.
            haveGetCurrentValue = true;
        }// end for
	}

    /**
     * pre holds the raw reading in both modes once a value is recorded; it is appended as four
     * bytes and the file is opened and closed for each value.
     */
    private void writeValue(Counter counter) {
        if (writeFile) {
            try {
                FileOutputStream file = new FileOutputStream(
                        fileName, true);
                int value = counter.getPre();
                file.write(intToByte(value));
                file.flush();
                file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

	// reads the current values of all counters with a single query
	private void getCountersValue() {
		// With no counters no query is sent and values keep their old contents.
		if (counters.size()==0) return;
		Statement stm = null;
		try {
			stm = conn.createStatement();
			// Column 5 of each counter's row in Constant.counters becomes one comma-separated
			// select item, so two counters give "select X,Y" for those two entries.
			String sql = "select ";
			for(int i=0; i<counters.size()-1; i++){
				sql += Constant.counters[counterOff.getOffset(((Counter) counters.elementAt(i)).getName())][5]+",";
			}
			sql += Constant.counters[counterOff.getOffset(((Counter) counters.elementAt(counters.size()-1)).getName())][5];
			System.out.println(sql);
			ResultSet rs = stm.executeQuery(sql);
			while(rs.next()){
				for(int i=0; i<counters.size(); i++){
					// Result column i+1 goes to values[i]; if several rows come back, the last one
					// wins.
					values[i] = rs.getInt(i+1);
				}
			}
			// Marks the new readings as not yet stored in any history.
			haveGetCurrentValue = false;
			stm.close();
		} catch (SQLException e) {
			// Emptying the list makes later ticks and paints skip all counter work, and the error
			// dialog is queued to the event thread.
			counters.removeAllElements();
			SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this, // 父窗口
	                e.toString(), res.getString("Common.error"),
	                JOptionPane.ERROR_MESSAGE));
			if (stm!=null){
				try{stm.close();}catch (SQLException ex){}
			}
		}
	}
	
	 
    /**
     * Test harness that shows the panel in a frame; without setSource the counter list stays
     * empty, so only the axes and scale are drawn.
     */
    public static void main(String[] args) {

        JFrame.setDefaultLookAndFeelDecorated(true);
        JFrame frame = new JFrame("RunPlanPanel");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLocation(250, 100);
        frame.setSize(600, 600);

        HistoryInfoPanel sp = new HistoryInfoPanel();
        
        frame.setContentPane(sp);

        sp.start();
        frame.setVisible(true);
    }

	public void setWriteFile(boolean flag) {
		this.writeFile = flag;
	}

	public void setFileName(String name) {
		this.fileName = name;
	}
	
	/**
	 * Splits the value into Integer.SIZE/Byte.SIZE = 4 bytes, least significant first; 0x01020304
	 * gives 04 03 02 01.
	 */
	public static byte[] intToByte(int value){
		byte[] res = new byte[4];
		int p = 0;
		for ( int i = Integer.SIZE/Byte.SIZE; i>0; i--){
			res[p++] = (byte) (value & 0xff);
			value = value >> Byte.SIZE;
		}
		return res;
	}
	
	/**
	 * Moves each counter's write position forward; when it already sits on the last slot, the
	 * history shifts left by one and the position stays, so with length 150 and ptNum 149 slots 1
	 * to 149 move to 0 to 148 and the next reading overwrites slot 149.
	 */
	private void adjustPtNum(){
		for (int l=0; l<counters.size(); l++) {
			Counter counter = (Counter) counters.elementAt(l);
            // Locals, not the fields that paint() uses on the event thread at the same time.
            int ptNum = counter.getPtNum();
            int[] pts = counter.getHistory();
            if (ptNum + 1 == pts.length) { // 已经填满
                for (int j = 1; j <= ptNum; j++)
                    pts[j - 1] = pts[j];
                counter.setHistory(pts.clone());
            } else
                ptNum++;
			counter.setPtNum(ptNum);
		}
	}
   
}
