/*
 * Starts the application: sets the look and feel and the help set, then builds and shows the main
 * frame maximized. It then shows the connect dialog and checks whether it connected. Only then
 * does it put the connection and server URL on the frame and build the event, session, performance
 * and parameter panels on that connection. It also turns the connect controls off and the
 * disconnect ones on, and tries to expand the tree's first row.
 */
package com.dm.jmonitor;

import com.dm.help.DmHelp;
import com.dm.jmonitor.dialog.ConnectDialog;
import com.dm.ui.DmUI;
import com.dm.util.ImageFactory;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class Monitor {
	public static MainFrame mf = null;

	/**
	 * Starts the monitor and shows the connect dialog.
	 * 
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String[] args) {
		try {
			// Failures here and in the help setup are only printed, so startup goes on.
			DmUI.setLookAndFeel(4);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			initHelpSet();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		mf = new MainFrame();
		// MainFrame's closing handler stops monitoring and exits itself, after the window listeners.
		mf.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		mf.setSize(750, 550);
		// setSize gives the size the frame returns to when it is no longer maximized.
		mf.setExtendedState(JFrame.MAXIMIZED_BOTH);

		WindowCenter.centerWindow(mf);
		ImageIcon icon = ImageFactory.getIcon("JMonitor.png");
		DmUI.setFrameIcon(mf, icon);        
	
		mf.setTitle(MainFrame.res.getString("title.DM.monitor"));
	  
    
		mf.setVisible(true);

        ConnectDialog conDlg = new ConnectDialog(mf,
                MainFrame.res.getString("label.dmSever.connect"), true);
        WindowCenter.centerWindow(conDlg);
        conDlg.setVisible(true);
        conDlg.toFront();
        if (conDlg.isConnect()) {
            mf.conn = conDlg.getConnect();
            // The root site node gets the server URL with type 2, which the tree renderer shows
            // with the connected server icon.
            mf.siteNode 
            .setUserObject(new TreeObject(conDlg.getServerURL(), 2));
            mf.serverURL = conDlg.getServerURL();
            mf.event = new EventMonitor(mf.conn,mf);
            mf.sessionInfo = new Session(mf.conn,mf);
            mf.pm = new PerformanceMonitorPanel(mf.conn, mf.serverURL);
            mf.parPanel = new ParAdjustPanel(mf.conn);
           
            mf.jMenuItem1.setEnabled(false);
            mf.connBtn.setEnabled(false);
            MainFrame.jMenuItem5.setEnabled(true);
            mf.disConnBtn.setEnabled(true);
            try{
            // Any failure to expand the first row is ignored.
            mf.jTree1.expandPath(mf.jTree1.getPathForRow(0));
            }catch(Exception exc){}
        }
	}

	/**
	 * Loads the help broker by class name and passes a three-item array: help set URL and map URL,
	 * both null here, then the help id.
	 */
	static void initHelpSet() {
		URL helpSetUrl = null;
		URL helpMapUrl = null;
		DmHelp.loadHelpBroker("com.dm.help.DmDefaultHelpBroker");
		Object[] os = new Object[3];
		os[0] = helpSetUrl;
		os[1] = helpMapUrl;
		os[2] = "dm.jmonitor";
		DmHelp.setHelpInfo(os);
	}
}
