/*
 * Drives the logged-in applet through its configuration, applications, statistics, email-recipient
 * and print tabs, each test against a new StubServer process over a new copy of the sample data.
 * Assertions compare table cells, labels and text fields with literals from that data, or with
 * answers fetched through rpc on the test's separate connection. Helpers pick entries from nested
 * application menus, fill the custom-period statistics dialog and check for warning dialogs.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/** Jobs 9 to 13: configurations, applications, statistics, notification and reports. */
public class PanelJobsTest extends JobSupport {

	/** Chooses product, category and version from a three-level application menu. */
	static void chooseApplication(JMenu menu, String product, String category, String version) throws Exception {
		// find fails the test when a product, category or version has no entry with that exact
		// text. Both submenus are selected on the event thread before the version item is clicked.
		JMenu first = find(menu, JMenu.class, m -> product.equals(m.getText()));
		JMenu second = find(first, JMenu.class, m -> category.equals(m.getText()));
		edt(() -> {
			first.setSelected(true);
			second.setSelected(true);
		});
		press(find(second, JMenuItem.class, i -> version.equals(i.getText())));
	}

	/** Asks a statistics tab for a custom period; returns its fields and the server's answer. */
	List<String> customStatistics(Container tab, String type) throws Exception {
		press(tab, "Get Statistics...");
		Window dialog = window("Statistics Dialog");
		edt(() -> {
			// The first two text fields in component order are taken as the from and to dates.
			// StubServer's CUSTOM period reads them as MM/dd/yyyy and ends at the start of the day
			// after the second date.
			find(dialog, JRadioButton.class, b -> b.getText().equals("Customize")).setSelected(true);
			List<JTextField> range = new ArrayList<>();
			for (Object c : all(dialog))
				if (c instanceof JTextField)
					range.add((JTextField) c);
			range.get(0).setText("01/01/2000");
			range.get(1).setText("12/31/2099");
		});
		press(dialog, "OK");
		// StubServer answers get_stat with seven tab-separated fields: total, up, down, up %, down
		// %, from, to. Rotating by 2 moves from and to to the front, giving [from, to, total, up,
		// down, up %, down %], the order of the tab's text fields.
		List<String> expected = new ArrayList<>(Arrays.asList(rpc("get_stat CUSTOM 01/01/2000 12/31/2099 |" + type + "|").split("\t")));
		Collections.rotate(expected, 2);
		assertEquals(expected, fields(tab));
		return expected;
	}

	/**
	 * Does not wait. It only sees a warning already open when the preceding press returned.
	 */
	static boolean warned() throws Exception {
		return edt(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof Dialog
				&& "Warning".equals(((Dialog) w).getTitle())));
	}

	@Test
	public void configurationsShowEveryCategoryAndDisableTabsOfAbsentFiles() throws Exception {
		CstClient client = loggedIn("admin", "admin1");
		selectTab(client, CstClient.CONFIGURATIONS);
		ConfigurationFoldersPanel folders = client.configurationPanel.foldersPanel;
		// Each table is read after its tab is selected, as with t[1] at index 1 and t[5] at index
		// 5.
		JTable[] t = folders.tableView;
		assertEquals("[Hostname, mw1, -]", row(t[0], 0));
		assertEquals("[WEBtier, Web tier server, 6.1]", row(t[2], 0));
		assertEquals("[112233-08, Kernel update patch]", row(t[3], 0));
		assertEquals("[maxusers, 1024]", row(t[4], 0));
		edt(() -> folders.tabbedPane.setSelectedIndex(1));
		assertEquals("cpu0 3", cell(t[1], 0, 0) + " " + rows(t[1]));
		// Column 6 holds a VarBindList object, not a string.
		assertTrue(cell(t[1], 0, 6) instanceof VarBindList);
		press(folders, "Peripheral Hardware");
		assertEquals("disk0 tape0", cell(t[1], 0, 0) + " " + cell(t[1], 1, 0));
		press(folders, ConfigurationFoldersPanel.FRUID);
		assertEquals("fan0 psu0", cell(t[1], 0, 0) + " " + cell(t[1], 1, 0));

		edt(() -> folders.tabbedPane.setSelectedIndex(5));
		assertEquals("[disk01, rootdg, 143349312, ENABLED, ACTIVE]", row(t[5], 0));
		press(folders, "Volumes");
		assertEquals("vol01 vol02", cell(t[5], 0, 0) + " " + cell(t[5], 1, 0));
		press(folders, "Plexes");
		// A button of one tab leaves the other tabs on their own choices.
		assertEquals("vol01-01 fan0", cell(t[5], 0, 0) + " " + cell(t[1], 0, 0));
		edt(() -> folders.tabbedPane.setSelectedIndex(6));
		assertEquals("[Cluster name, cluster1]", row(folders.tableView[6], 0));
		press(folders, ConfigurationFoldersPanel.CL_MEMBER);
		assertEquals("[node2, 2, Online]", row(folders.tableView[6], 1));
		// After CL_TRANS and a switch back to tab 1, table 5 still shows the Plexes rows and table
		// 6 the transport row.
		press(folders, ConfigurationFoldersPanel.CL_TRANS);
		edt(() -> folders.tabbedPane.setSelectedIndex(1));
		assertEquals("vol01-01 [mw1:eth1, node2:eth1, Path online]", cell(t[5], 0, 0) + " " + row(folders.tableView[6], 0));

		// The Inception period brings up older rows: a second OS release line and OLDtools as the
		// first package.
		press(client.configurationPanel, "Inception");
		assertEquals("[OS release, 5.9, Generic_112233-05]", row(t[0], 1));
		assertEquals("[OLDtools, Old admin tools, 2.0]", row(t[2], 0));

		// host2's data lacks the volume and cluster files; StubServer's config_rec answers "File
		// not found" for those, so those tabs are disabled while tab 1 stays enabled.
		selectSystem(client, "lab", "host2");
		assertFalse(folders.tabbedPane.isEnabledAt(5));
		assertFalse(folders.tabbedPane.isEnabledAt(6));
		assertTrue(folders.tabbedPane.isEnabledAt(1));
	}

	@Test
	public void applicationsShowTheChosenApplicationsStatusEventsInventoryAndUsage() throws Exception {
		CstClient client = loggedIn("admin", "admin1");
		selectTab(client, "Applications");
		CstApplicationPanel apps = client.appPanel;
		// Before any menu choice, the label names the application the client starts with.
		assertEquals("DataStore,Directory Server,5.2", apps.appLabel.getText());
		chooseApplication(apps.appMenu, "WebTier", "Web Server", "7.0");
		assertEquals("WebTier,Web Server,7.0 Stopped", apps.appLabel.getText() + " " + apps.statusInfo.getText());
		assertEquals(2, rows(apps.tableView));
		// The time column is read from the table itself, because StubServer sets event times as
		// offsets back from its own start time.
		assertEquals("[2, Application DOWN, " + cell(apps.tableView, 1, 2) + ", Trial stopped]", row(apps.tableView, 1));
		assertEquals("[Server root, /opt/webtier/7.0]", row(apps.tableV[0], 0));
		press(apps.usageButton);
		assertEquals("[Requests per day, 900]", row(apps.tableV[1], 0));
	}

	@Test
	public void statisticsOfTheSystemAndOfAnApplicationForTheirPeriods() throws Exception {
		CstClient client = loggedIn("admin", "admin1");
		selectTab(client, CstClient.STATISTICS);
		JTabbedPane kinds = tabs(client, "Application");
		Container system = (Container) kinds.getComponentAt(0);
		List<String> week = fields(system);
		// expected[5] is the period start and expected[2] the downtime. They must match text
		// fields 0 and 4 of the tab, the order the rotation in customStatistics also checks.
		String[] expected = rpc("get_stat THISWK |system|").split("\t");
		assertEquals(expected[5] + " " + expected[2], week.get(0) + " " + week.get(4));
		assertTrue(text(system).contains("Period : \nThis Week\n"));
		customStatistics(system, "system");

		edt(() -> kinds.setSelectedIndex(1));
		Container application = (Container) kinds.getComponentAt(1);
		// Before a choice from the menu, the figures are those of the application the label names.
		customStatistics(application, find(client, CstStatisticsPanel.class, p -> true).appLabel.getText().trim());
		JMenu menu = find(application, JMenu.class, m -> m.getText().equals("Select: "));
		chooseApplication(menu, "WebTier", "Web Server", "6.1");
		// Field 4 is the downtime in d:h:m:s form, so 0:1:40:0 means 6000 seconds, or 1 hour 40
		// minutes, inside the custom range.
		assertEquals("0:1:40:0", customStatistics(application, "WebTier,Web Server,6.1").get(4));
		// Back on either tab, the default period shows under its own title.
		edt(() -> kinds.setSelectedIndex(0));
		assertTrue(text(system).contains("Period : \nThis Week\n"));
		edt(() -> kinds.setSelectedIndex(1));
		assertTrue(text(application).contains("Period : \nThis Week\n"));
	}

	@Test
	public void recipientsAreListedAddedModifiedAndDeleted() throws Exception {
		CstClient client = loggedIn("admin", "admin1");
		selectTab(client, CstClient.PREFERENCES);
		SelectiveEmailPanel mail = client.selPanel;
		assertEquals("[ops@example.com, dba@example.com]", mail.emlistModel.toString());
		assertEquals("[System shutdown/System rebooted, System PANICed/System rebooted, System suspended]",
			mail.evlistModel.toString());

		press(SelectiveEmailPanel.putButton);
		Window editor = window("Selective Email Dialog");
		// An address without an @ brings up a warning, and the editor stays open.
		edt(() -> mail.tField.setText("bad address"));
		press(mail.appButton);
		assertTrue(answer("Email format warning", "OK").contains("Invalid email address"));
		edt(() -> {
			mail.tField.setText("new@example.com");
			// Selects the first available event and moves it into the chosen list with >>.
			mail.list[0].setSelectedIndex(0);
		});
		press(editor, ">>");
		press(mail.appButton);
		answer("Confirm Dialog", "OK");
		// The server side must now hold exactly that event for the new address.
		assertEquals("System shutdown/System rebooted", rpc("get_events_for_email new@example.com"));

		edt(() -> {
			// The recipient's event list is refreshed by a click, so a single MOUSE_CLICKED at (5,
			// 5) follows the selection.
			mail.emaillist.setSelectedValue("dba@example.com", false);
			mail.emaillist.dispatchEvent(new MouseEvent(mail.emaillist, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 5, 5, 1, false));
		});
		assertEquals("[Software changes, Software patches]", mail.evlistModel.toString());
		press(SelectiveEmailPanel.modifyButton);
		editor = window("Selective Email Dialog");
		edt(() -> mail.list[1].setSelectedIndex(2));
		press(editor, ">>");
		press(mail.appButton);
		answer("Confirm Dialog", "OK");
		assertEquals("Software changes\nSoftware patches\nHardware changes", rpc("get_events_for_email dba@example.com"));

		edt(() -> mail.emaillist.setSelectedValue("new@example.com", false));
		// Deleting must remove the address both on the server and from the list model.
		press(SelectiveEmailPanel.delButton);
		answer("Delete Email Confirmation Dialog", "OK");
		assertEquals("ops@example.com\ndba@example.com", rpc("get_all_emails"));
		assertEquals("[ops@example.com, dba@example.com]", mail.emlistModel.toString());
	}

	@Test
	public void historyAndConfigurationReportsArePrintedOrEmailedAndAnEmptyDestinationWarned() throws Exception {
		CstClient client = loggedIn("admin", "admin1");
		selectTab(client, "Applications");
		// The history report must still come from the system history, even with an application
		// chosen.
		chooseApplication(client.appPanel.appMenu, "WebTier", "Web Server", "7.0");
		selectTab(client, "     " + CstClient.PRINT + "     ");
		CstPrintPanel print = client.cstPrintPanel;
		edt(() -> {
			print.printerCheck.setSelected(true);
			print.printerTextField.setText("lp1");
		});
		press(print.applyButton);
		assertFalse(warned());
		File outbox = new File(data, "outbox");
		// StubServer appends reports to outbox/MEDIA-DESTINATION.txt, so printing to lp1 writes
		// print-lp1.txt. Record 13 is the system shutdown event.
		assertTrue(Files.readString(new File(outbox, "print-lp1.txt").toPath())
			.contains("\n13\tSystem shutdown/System rebooted\t"));

		// With email also checked but its destination empty, apply must warn with "ERROR: Empty
		// Input".
		edt(() -> print.emailCheck.setSelected(true));
		press(print.applyButton);
		assertTrue(answer("Warning", "OK").contains("ERROR: Empty Input"));

		edt(() -> {
			// Tab 1 of the print panel is the configuration report sent by email.
			print.tabbedPane.setSelectedIndex(1);
			print.emailTextField.setText("ops@example.com");
		});
		press(print.applyButton);
		assertFalse(warned());
		String report = Files.readString(new File(outbox, "email-ops@example.com.txt").toPath());
		assertTrue(report.contains("== user_data of mw1\n"));
		// The probe sections included mark categories 1, 2, 3 and 5, whose bits 0, 1, 2 and 4
		// together are 23. So the bitmask sent must have at least those bits set. For the other
		// files, every section is reported.
		for (String section : List.of("probe.current 1", "probe.current 2 1", "probe.current 3", "probe.current 5",
				"volconfig.current 7 3", "sc30config.current 8 9", "fruconfig.current 2 3"))
			assertTrue(section, report.contains("[" + section + "]"));
	}
}
