/*
 * Drives the applet the way a user would, through login, the enterprise tree, the status line,
 * refresh, help and leaving the page, against the sample data behind the JobSupport connection.
 * Widgets are changed on the event thread with edt, buttons and menu items are pressed with press,
 * and each modal dialog is read and closed by its title and button with answer. Changes that a
 * user would not make are sent straight to the server with rpc, so the client only sees them after
 * a refresh.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.junit.Test;

/** Jobs 1 to 4 and 17 to 19: the applet's start, its tree, status line, refresh, help, leave. */
public class AppletJobsTest extends JobSupport {

	@Test
	public void wrongPasswordIsRefusedClearEmptiesAndTheRightOneLogsIn() throws Exception {
		// The argument picks how the applet starts; with "login" it shows the form, unlike the
		// "scs_cst" start below.
		applet("login");
		edt(() -> {
			applet.userTname.setText("admin");
			applet.passTwd.setText("wrong");
		});
		// A wrong password brings a warning holding the server's refusal text and empties both
		// fields.
		press(applet.enterButton);
		assertTrue(answer("Warning Dialog", "OK").contains("ERROR: login incorrect"));
		assertEquals("", applet.userTname.getText() + applet.passTwd.getText());

		edt(() -> {
			applet.userTname.setText("oper");
			applet.passTwd.setText("oper1");
		});
		// Clear empties both fields just as a refused login does.
		press(applet.clearButton);
		assertEquals("", applet.userTname.getText() + applet.passTwd.getText());

		edt(() -> {
			applet.userTname.setText("admin");
			applet.passTwd.setText("admin1");
		});
		press(applet.enterButton);
		// The load leaves the event thread free, so the progress panel shows while it runs.
		assertTrue(edt(() -> applet.panel.isShowing()));
		loaded();
		// Once loaded, the main window sw replaces the login form as the first component of the
		// content pane.
		assertSame(applet.sw, applet.getContentPane().getComponent(0));
		assertEquals("admin", CstClient.userInfo.getText());
		// An administrator gets access level 1; ClientRulesTest shows an operator reply giving 0.
		assertEquals(1, CstClient.access);
	}

	@Test
	public void scsConnectionLogsInWithoutTheForm() throws Exception {
		// This start logs in under that name with no form, and the history shows the newest seven
		// events at once.
		applet("scs_cst");
		assertSame(applet.sw, applet.getContentPane().getComponent(0));
		assertEquals("scs_cst", CstClient.userInfo.getText());
		assertEquals(7, rows(applet.sw.historyPanel.tableView));
	}

	@Test
	public void treeShowsTheEnterpriseColouredByStatusWithTheMiddlewareSelected() throws Exception {
		CstClient client = loggedIn("admin", "admin1");
		JTree tree = find(client, JTree.class, t -> true);
		TreeModel model = tree.getModel();
		Object root = model.getRoot();
		assertEquals("Example Labs", root.toString());
		// After login the middleware mw1 is the selected node.
		assertEquals("mw1", tree.getSelectionPath().getLastPathComponent().toString());
		// Called before lab's children are read from the model below.
		selectSystem(client, "lab", "host3");
		Object lab = model.getChild(root, 1);
		assertEquals("[mw1, lab]", List.of(model.getChild(root, 0), lab).toString());
		assertEquals("[host2, host3]", List.of(model.getChild(lab, 0), model.getChild(lab, 1)).toString());
		List<Color> colours = new ArrayList<>();
		// Each colour comes from the tree's own renderer on the event thread: mw1 green, the lab
		// group sunBlue, host2 red and host3 gray, matching the status bands tested in
		// ClientRulesTest.
		for (Object node : List.of(model.getChild(root, 0), lab, model.getChild(lab, 0), model.getChild(lab, 1)))
			colours.add(edt(() -> tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false,
				model.isLeaf(node), 0, false).getForeground()));
		assertEquals(List.of(Color.green, CstClient.sunBlue, Color.red, Color.gray), colours);
	}

	@Test
	public void selectingASystemReloadsThePanelsAndTheStatusLineReadOnlyForAnOperator() throws Exception {
		CstClient client = loggedIn("oper", "oper1");
		selectSystem(client, "lab", "host2");
		// The status line joins host, its state, the CST daemon state and the user, each in its
		// own label.
		assertEquals("host2 Down Running oper", CstClient.hostInfo.getText() + " " + CstClient.statusInfo.getText()
			+ " " + CstClient.cstInfo.getText() + " " + CstClient.userInfo.getText());
		// The last history row holds host2's newest event, 12.
		assertEquals("12", cell(client.historyPanel.tableView, 6, 0));
		JTabbedPane tabs = tabs(client, "Applications");
		assertFalse(tabs.isEnabledAt(tabs.indexOfTab("Applications")));
		List<JComponent> editors = List.of(client.historyPanel.eventEntryPanel.eventEditorPanel.causeCodeButton,
			client.historyPanel.eventEntryPanel.eventEditorPanel.commentButton, client.causePanel.applyButton,
			client.adminDPanel.adminApplyButton, client.customPanel.lButtons[0]);
		// Every editing control of the listed panels is off for an operator, so nothing can be
		// changed.
		for (JComponent editor : editors)
			assertFalse(editor.isEnabled());
	}

	@Test
	public void refreshReloadsTheHistoryAndRebuildsTheTreeAfterAConfirm() throws Exception {
		CstClient client = loggedIn("admin", "admin1");
		// Made on the server behind the client's back: mw1 gets service event 14 and the customer
		// is renamed.
		rpc("anchor mw1");
		rpc("service_event 0 logged elsewhere");
		rpc("set_admin_customer Customer Name|Renamed Labs");
		// System View reloads the history, so the newest row becomes event 14 with its service
		// text.
		press(client, "System View");
		assertEquals("14 User's service", cell(client.historyPanel.tableView, 6, 0) + " "
			+ cell(client.historyPanel.tableView, 6, 1));

		JTree tree = find(client, JTree.class, t -> true);
		// Enterprise View asks for a confirm first; OK rebuilds the tree with the new root name
		// and reselects mw1.
		press(client, "Enterprise View");
		answer("Refresh Dialog", "OK");
		assertEquals("Renamed Labs", tree.getModel().getRoot().toString());
		assertEquals("mw1", tree.getSelectionPath().getLastPathComponent().toString());
	}

	@Test
	public void helpOpensThePagesOfTheCodeBase() throws Exception {
		CstClient client = loggedIn("admin", "admin1");
		// Each Help item opens one page; shown keeps the URLs opened, in the order the items were
		// pressed.
		for (String item : List.of("CST3.5 User's Guide", "About Cause Code", "About CST"))
			press(client, item);
		assertEquals(3, shown.size());
		List<String> names = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			// Turning the URL into a File checks that each page is a real file in the code base.
			File page = new File(shown.get(i).toURI());
			assertTrue(page.isFile());
			names.add(page.getName());
		}
		assertEquals(List.of("ug.html", "about_causecode.html", "aboutCst.html"), names);
	}

	@Test
	public void leavingThePageDisconnects() throws Exception {
		loggedIn("admin", "admin1");
		Socket socket = CstClient.adaptor.cs.socket;
		assertFalse(socket.isClosed());
		// stop, which the browser calls on leaving the page, must close the client's socket to the
		// server.
		applet.stop();
		assertTrue(socket.isClosed());
	}
}
