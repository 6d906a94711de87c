/*
 * Shows simple message boxes through one shared static JDialog: an information list, a plain
 * warning, and a warning that asks for confirmation. Each method clears the dialog's content pane,
 * rebuilds its buttons and text, sizes the dialog and shows it, so a new call replaces whatever
 * the dialog showed before. Every button gets the shared Listener, which only hides the dialog.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

class CstDialog {
	/**
	 * Created with no owner and no modality, so it is modeless and setVisible returns at once.
	 * label and label2 hold the two text lines used by the warning methods.
	 */
	static JDialog dialog = new JDialog();
	static JLabel label = new JLabel();
	static JLabel label2 = new JLabel();
	static Listener listener = new Listener();
	
	/**
	 * Each element of list must be a String[] whose first entry is the name and whose second is
	 * the value; an element of any other type fails the cast. An empty list gives a dialog with
	 * only the Close button.
	 */
	public static void showOtherMessage(Vector list) {
        JButton closeButton = new JButton("Close");
		closeButton.addActionListener(listener);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setPreferredSize(new Dimension(280, 40));
		buttonPanel.add(closeButton);
		dialog.getContentPane().removeAll();
		dialog.setTitle("Other Information");
		dialog.getContentPane().setLayout(new BorderLayout());
		JPanel otherPanel = new JPanel(new GridLayout(0,2));
		otherPanel.setBorder(CstClient.etchedBorder5);
		Enumeration e = list.elements();
		while( e.hasMoreElements() ){
			String pair[] = (String[])e.nextElement();
			JLabel label;
			otherPanel.add(label = new JLabel(pair[0] + " : "));label.setHorizontalAlignment(SwingConstants.RIGHT);
			JTextField textfield;
			otherPanel.add(textfield = new JTextField(pair[1]));textfield.setEditable(false);
		}
		dialog.setLocation(400, 300);
		dialog.getContentPane().add("Center", otherPanel);
		dialog.getContentPane().add("South", buttonPanel);
		dialog.pack();
		dialog.setVisible(true);
	}

	/**
	 * message is shown on top and _message below it. OK only hides the dialog.
	 */
	public static void showWarningMessage(String message, String _message) {
        JButton okButton = new JButton("   OK   ");
		okButton.addActionListener(listener);
		label.setText(message);
		label2.setText(_message);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);
		dialog.getContentPane().removeAll();
		dialog.setTitle("Warning");
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add("North", label);
		dialog.getContentPane().add("Center", label2);
		dialog.getContentPane().add("South", buttonPanel);
		dialog.setBounds(400, 200, 300, 100);
		dialog.setVisible(true);
	}

	/**
	 * OK sends command to exListener as well as hiding the dialog. Cancel only hides it, so
	 * exListener receives nothing.
	 */
	public static void showWarningDialog(String message, String _message, ActionListener exListener, String command) {
        JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(listener);
		JButton okButton = new JButton("   OK   ");
		okButton.setActionCommand(command);
		okButton.addActionListener(listener);
		okButton.addActionListener(exListener);
		label.setText(message);
		label2.setText(_message);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		dialog.getContentPane().removeAll();
		dialog.setTitle("Warning");
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add("North", label);
		dialog.getContentPane().add("Center", label2);
		dialog.getContentPane().add("South", buttonPanel);
		dialog.setBounds(400, 200, 300, 100);
		dialog.setVisible(true);
	}
	
	/**
	 * Shared close action for every button the dialog creates.
	 */
	static class Listener implements ActionListener {
		public void actionPerformed(ActionEvent actionEvent) {
			dialog.setVisible(false);
		}
	}
}
