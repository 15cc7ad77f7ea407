/*
 * Checks that a text field holds an integer in an inclusive range, and can report a failure with a
 * dialog and then reset the field. The static minimum and maximum are read when each instance is
 * created and stay the range for the constructors that take none.
 */
package com.dm.jmonitor;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class IntVerifier extends InputVerifier {
	private ResourceBundle res = MainFrame.res;
	public static int minimum = Integer.MIN_VALUE, maximum = Integer.MAX_VALUE;

	/**
	 * Off unless a constructor that takes a report flag sets it.
	 */
	public boolean reportOnInvalid = false;

	private int min = minimum;

	private int max = maximum;

	public IntVerifier(int min, int max, boolean report) {
		this.reportOnInvalid = report;
		this.min = min;
		this.max = max;
	}

	public IntVerifier(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public IntVerifier(boolean report) {
		this.reportOnInvalid = report;
	}

	public IntVerifier() {
	}

	/**
	 * The component must be a JTextField; its text is trimmed and parsed, so with range 1 to 65535
	 * " 123 " passes while "70000" and "abc" fail.
	 */
	public boolean verify(JComponent input) {
		boolean re = false;
		Integer port = null;

		JTextField tf = (JTextField) input;
		try {
			port = new Integer(tf.getText().trim());

			if (port.intValue() >= min && port.intValue() <= max)
				re = true;
			else
				re = false;
		} catch (NumberFormatException e) {
			re = false;
		}

		// The dialog is queued to the event thread. The verifier is removed while the dialog
		// shows so the focus change does not run verify again. The field is then reset to its
		// tooltip text.
		if (!re && reportOnInvalid) {
			final JTextField t = tf;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					Color oldColor = t.getBackground();
					t.setBackground(Color.red);
					InputVerifier ve = t.getInputVerifier();
					t.setInputVerifier(null);
					JOptionPane.showMessageDialog(null, res
							.getString("message.input.invalid"), res
							.getString("error.input.invalid"),
							JOptionPane.ERROR_MESSAGE);
					t.setInputVerifier(ve);
					t.setText(t.getToolTipText());
					t.setBackground(oldColor);
				}
			});
		}

		return re;
	}
}
