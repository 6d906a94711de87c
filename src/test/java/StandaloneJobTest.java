import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowListener;
import java.net.ServerSocket;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;

import org.junit.Test;

/** The standalone start, CstClient.main: the same data read-only, every tab, help as dialogs. */
public class StandaloneJobTest extends JobSupport {

	@Test
	public void standaloneWindowOpensOnTheServersDataReadOnly() throws Exception {
		// As in a fresh process: no login has set the access level or the user.
		CstClient.access = 0;
		CstClient.loginUser = "";
		try {
			// Without a server the window opens after the error, and its tool buttons do nothing.
			int closed;
			// Nothing listens on the port of a socket that has just been closed, so the connection
			// is refused.
			try (ServerSocket free = new ServerSocket(0)) {
				closed = free.getLocalPort();
			}
			// main runs on its own thread because it waits in the modal Error dialog until the
			// dialog is answered.
			Thread start = new Thread(() -> CstClient.main(new String[] {"localhost", "" + closed}));
			start.start();
			answer("Error", "OK");
			start.join();
			// With no server these clicks must open nothing, so no dialog is answered.
			for (String tip : List.of("Cause Assign", "Site Info", "Custom Info"))
				edt(() -> find(CstClient.sharedInstance(), AbstractButton.class, b -> tip.equals(b.getToolTipText())).doClick());
			keepProcess();

			CstClient.main(new String[] {"localhost", "" + port});
			CstClient client = CstClient.sharedInstance();
			JTree tree = find(client, JTree.class, t -> true);
			assertEquals("Example Labs mw1", tree.getModel().getRoot() + " " + tree.getSelectionPath().getLastPathComponent());
			assertEquals("mw1 Up Running", CstClient.hostInfo.getText() + " " + CstClient.statusInfo.getText() + " "
				+ CstClient.cstInfo.getText());
			assertEquals("13", cell(client.historyPanel.tableView, 6, 0));
			assertFalse(client.historyPanel.eventEntryPanel.eventEditorPanel.causeCodeButton.isEnabled());

			JTabbedPane tabs = tabs(client, CstClient.CONFIGURATIONS);
			// Every tab from 1 onward is visited, so each loads once in the standalone window.
			for (int i = 1; i < tabs.getTabCount(); i++) {
				int tab = i;
				edt(() -> tabs.setSelectedIndex(tab));
			}
			assertEquals("Hostname", cell(client.configurationPanel.foldersPanel.tableView[0], 0, 0));
			assertEquals("DataStore,Directory Server,5.2", client.appPanel.appLabel.getText());
			assertEquals(2, client.selPanel.emlistModel.size());

			press(client, "CST3.5 User's Guide");
			assertTrue(answer("CST3.5 User's Guide", "OK").contains("CSTv3.5 User's Guide"));
			press(client, "About Cause Code");
			assertTrue(answer("About Cause Code", "OK").contains("About CST Cause Code"));
			press(client, "About CST");
			assertTrue(answer("Configuration and Service Tracker", "OK").contains("Configuration & Service Tracker"));
		} finally {
			// Done in finally so that closing the windows after the test cannot end the test
			// process when an assertion fails.
			keepProcess();
			// Static state left by main is cleared for later tests in the same JVM.
			JOptionPane.setRootFrame(null);
			CstClient.frame = null;
		}
	}

	/** Closing the standalone window ends the process; the test closes it without that. */
	static void keepProcess() {
		for (WindowListener l : CstClient.frame.getWindowListeners())
			CstClient.frame.removeWindowListener(l);
	}
}
