/*
 * Tests the rules the jobs rely on, with a real CstClient built in a frame on the event thread but
 * its Adaptor bound to Answers, a CstServer whose replies come from a per-test function. Answers
 * records each op in order, so tests can check both what the client shows and exactly what it
 * asked. The static frame is set before each test and cleared after it, and the static adaptor is
 * replaced after the client is built so every op from then on reaches Answers. Dialogs that block
 * are started with invokeLater and closed from the test thread with answer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules the jobs rest on. The client is built as the program builds it, but its connection
 * answers each op from the test, so that edge cases the sample data lacks can be given.
 */
public class ClientRulesTest extends SwingSupport {

	/** Answers each op from the test's function and keeps the ops sent. */
	static class Answers extends CstServer {
		/**
		 * Every op in the order sent, so tests can assert that nothing or exactly certain ops went
		 * out.
		 */
		final List<String> ops = new ArrayList<>();
		/**
		 * Tests swap this function to give edge cases; by default it is usual.
		 */
		Function<String, String> answer = Answers::usual;

		public String rpc(String op) {
			ops.add(op);
			return answer.apply(op);
		}

		/** Enough for a whole anchor change: twenty events, an unregistered site, nothing else. */
		static String usual(String op) {
			// For "get_rec N 1" the event line is built from N, so every event number gets a
			// record whose "|0" suffix marks its planned flag as unknown.
			String[] w = op.split(" ");
			if (w[0].equals("get_rec") && w[2].equals("1"))
				return w[1] + "\tSystem shutdown/System rebooted\t01/02/2026 10:00:00\t|0";
			// The lookup uses the whole op, so only these exact ops get an answer and any other op
			// gets the empty string.
			return Map.of("get_n_rec", "20", "get_first_rec", "1", "reg_info", "1|0\tEmail").getOrDefault(op, "");
		}
	}

	Answers server = new Answers();
	CstClient client;

	@Before
	public void client() throws Exception {
		// The frame must exist before the client is built and added to it.
		edt(() -> {
			CstClient.frame = new JFrame();
			client = new CstClient();
			CstClient.frame.add(client);
		});
		// Replaced only after construction, so ops sent while the client is built do not reach
		// Answers.
		CstClient.adaptor = new Adaptor(server);
	}

	@After
	public void noFrame() {
		// The frame is static, so it is cleared to keep one test's frame from leaking into the
		// next.
		CstClient.frame = null;
	}

	/** First and last event of the history table, its row count and the selected event. */
	static String shownEvents(CstHistoryPanel history) throws Exception {
		// For example "14-20/7 #20" means the first row is event 14, the last 20, seven rows, and
		// event 20 selected.
		JTable table = history.tableView;
		return cell(table, 0, 0) + "-" + cell(table, rows(table) - 1, 0) + "/" + rows(table) + " #"
			+ edt(history::getCurrentEventID);
	}

	@Test
	public void historyShowsTheLastSevenEventsClampedToTheFirstAndPagesBackToIt() throws Exception {
		Map<String, String> counts = new HashMap<>();
		// Only ops put in counts override the usual answers; all others fall through to usual.
		server.answer = op -> counts.getOrDefault(op, Answers.usual(op));
		CstHistoryPanel history = client.historyPanel;
		// With events 1 to 20, refresh shows the newest seven, 14 to 20, and selects the newest.
		edt(() -> history.refresh());
		assertEquals("14-20/7 #20", shownEvents(history));
		// The first paging step moves the start from 14 back to 3, giving 18 rows; the next would
		// go below event 1, so it stops at 1 with all 20.
		edt(() -> history.displayMoreEvents());
		assertEquals("3-20/18 #20", shownEvents(history));
		edt(() -> history.displayMoreEvents());
		assertEquals("1-20/20 #20", shownEvents(history));
		edt(() -> history.refresh());
		// Showing all after a refresh gives the same 1 to 20 as paging back did.
		edt(() -> history.displayAllEvents());
		assertEquals("1-20/20 #20", shownEvents(history));

		// The newest seven of four events would start at -2, so the start is raised to the first
		// record, 2, leaving rows 2 to 4.
		counts.putAll(Map.of("get_n_rec", "4", "get_first_rec", "2"));
		edt(() -> history.refresh());
		assertEquals("2-4/3 #4", shownEvents(history));
		// Nine events would start at 3, below the first record 5, so only 5 to 9 show.
		counts.putAll(Map.of("get_n_rec", "9", "get_first_rec", "5"));
		edt(() -> history.refresh());
		assertEquals("5-9/5 #9", shownEvents(history));
		// A count that is not a number still leaves one row, event 1, selected.
		counts.putAll(Map.of("get_n_rec", "File not found", "get_first_rec", "1"));
		edt(() -> history.refresh());
		assertEquals("1-1/1 #1", shownEvents(history));
	}

	@Test
	public void outageCauseCodesAreKeptInsideTheTablesAndMarkPlannedOutages() {
		// Each line is host, domain, event, text, date and then the cause code levels; the second
		// line has just one level.
		server.answer = op -> String.join("\n",
			"h1\t.\t1\tSystem shutdown\td1\t1\t2\t3",
			"h1\t.\t2\tSystem shutdown\td2\t0",
			"h2\tlab\t3\tSystem suspended\td3\t2\t99\t5",
			"h2\tlab\t4\tSystem suspended\td4\t7\t1\t1",
			"h2\tlab\t5\tSystem PANICed\td5\t1\t1\t99");
		List<String> shown = new ArrayList<>();
		for (Object row : CstClient.adaptor.getOutages("THISWK"))
			shown.add(Arrays.toString((Object[]) row));
		// The rows start with an unchecked false and end with two nulls; a first level of 1 marks
		// a planned outage Y, 0 gives ?, others N, and codes outside the tables become Undefined
		// except 1 1 99, which names System Management - Other.
		assertEquals(List.of(
			"[false, h1, ., 1, System shutdown, d1, \tY, System Hardware - Memory, null, null]",
			"[false, h1, ., 2, System shutdown, d2, \t?, Undefined, null, null]",
			"[false, h2, lab, 3, System suspended, d3, \tN, Undefined, null, null]",
			"[false, h2, lab, 4, System suspended, d4, \tN, Undefined, null, null]",
			"[false, h2, lab, 5, System PANICed, d5, \tY, System Management - Other, null, null]"), shown);
		// The period is sent in one get_outage op, after two spaces.
		assertEquals(List.of("get_outage  THISWK"), server.ops);
	}

	@Test
	public void eventRowsCarryThePlannedFlagAndApplicationEventsKeepTheirLastWord() {
		// The reply's "|" suffix sets the planned flag: 1 gives Y, 0 gives ?, 2 gives N and no
		// suffix also N; the comment column keeps only "c".
		Map<String, String> records = new HashMap<>(Map.of("get_app_context", ".", "get_rec 1 1", "1\tev\td\tc|1",
			"get_rec 2 1", "2\tev\td\tc|0", "get_rec 3 1", "3\tev\td\tc|2", "get_rec 4 1", "4\tev\td\tc"));
		server.answer = records::get;
		List<String> planned = new ArrayList<>();
		for (Object row : CstClient.adaptor.getEvents(1, 4))
			planned.add(((Object[]) row)[3] + " " + ((Object[]) row)[4]);
		assertEquals(List.of("\tY c", "\t? c", "\tN c", "\tN c"), planned);

		// With an application context, the application name in the event text is replaced by
		// "Application" and its last word kept, so "Web Server DOWN" reads "Application DOWN".
		records.putAll(Map.of("get_app_context", "WebTier,Web Server,6.1", "get_rec 1 1", "1\tWeb Server DOWN\td\tnote"));
		assertEquals("[1, Application DOWN, d, note, null, null]",
			Arrays.toString((Object[]) CstClient.adaptor.getEvents(1, 1).get(0)));
	}

	static String listed(String[] names) {
		// The level arrays end their names with a null; with no null indexOf gives -1 and subList
		// throws.
		return Arrays.asList(names).subList(0, Arrays.asList(names).indexOf(null)).toString();
	}

	@Test
	public void applicationMenuLevelsComeFromTheApplicationList() {
		// Entries with no comma, such as system and file_tracking, take no part in the levels.
		server.answer = op -> "system\tA,web,1\tA,web,2\tA,db,1\tB,mail,3\tfile_tracking";
		Adaptor adaptor = CstClient.adaptor;
		assertEquals("[A, B]", listed(adaptor.getMainLevel()));
		// A prefix ending in a comma picks the next level under it, each name once in first-seen
		// order.
		assertEquals("[web, db]", listed(adaptor.getSubLevel("A,")));
		assertEquals("[1, 2]", listed(adaptor.getLastLevel("A,web,")));
		// The first entry that has commas is the first application.
		assertEquals("A,web,1", adaptor.getFirstApp());
		// Duplicates after their first place are dropped and the null still ends the list.
		assertEquals("[a, b]", listed(adaptor.filterUnique(new String[] {"a", "b", "a", null})));

		List<String> many = new ArrayList<>();
		for (int i = 0; i < 150; i++)
			many.add("P" + i + ",c,1");
		server.answer = op -> String.join("\t", many);
		// All 150 distinct names are kept, so the array holds at least 151 slots with the null at
		// index 150.
		assertEquals(150, Arrays.asList(adaptor.getMainLevel()).indexOf(null));
	}

	@Test
	public void emailAddressesAreCheckedByTheirRules() {
		SelectiveEmailPanel mail = client.selPanel;
		// A valid list returns 1; txtStr joins the trimmed addresses with "," and disp_string with
		// ", ".
		assertEquals(1, mail.validateEmail(" a@b.com , c@d.org"));
		assertEquals("a@b.com,c@d.org|a@b.com, c@d.org", mail.txtStr + "|" + mail.disp_string);
		// Each of these returns 0; the address itself is the assertion message, so a failure names
		// it.
		for (String bad : List.of("@b.com", "a@b.com@", ".a@b.com", "a@b.com.", "a b@c.com", "a<b@c.com", "a@.com",
				"a@,b@c.com", "a@b.com,nobody", "helpdesk@company.example", "abc", ""))
			assertEquals(bad, 0, mail.validateEmail(bad));
	}

	@Test
	public void addingARecipientIsRefusedForAnEmptyOrLongAddressOrWithoutEvents() throws Exception {
		SelectiveEmailPanel mail = client.selPanel;
		press(SelectiveEmailPanel.putButton);
		// With the field still empty the address is refused as invalid.
		press(mail.appButton);
		assertTrue(answer("Email format warning", "OK").contains("Invalid email address"));
		// Seventy letters plus the twelve-character domain make 82 characters, which is refused as
		// too long.
		edt(() -> mail.tField.setText("a".repeat(70) + "@example.com"));
		press(mail.appButton);
		assertEquals("Email address entered is too long\n", answer("Error", "OK"));
		edt(() -> mail.tField.setText("a@example.com"));
		press(mail.appButton);
		// A valid address is still refused while no event is chosen.
		assertEquals("No Events Selected\n", answer("Warning", "OK"));
		// None of the refusals sent any op.
		assertEquals(List.of(), server.ops);
	}

	@Test
	public void treeNodesAreColouredByStatusBand() {
		List<Color> colours = new ArrayList<>();
		// Status 9 is green, 10 and 19 red, 20 and 99 green, 100 gray.
		for (int status : new int[] {9, 10, 19, 20, 99, 100})
			colours.add(new TreeNodeData(new NodeInfo("h", false, status, true), "./h").getColor());
		// A grouping node from the two-argument constructor has status 0 but is sunBlue, not
		// green.
		colours.add(new TreeNodeData(new NodeInfo("group", true), ".").getColor());
		assertEquals(List.of(Color.green, Color.red, Color.red, Color.green, Color.green, Color.gray, CstClient.sunBlue),
			colours);
	}

	@Test
	public void companyNameIsCutTo64CharactersWithAMessage() throws Exception {
		JTextField name = new JTextField("x".repeat(64));
		// Exactly 64 characters passes with no message and the text unchanged.
		assertTrue(new AdminPanelClosure(null).verify(name));
		assertEquals(64, name.getText().length());
		name.setText("y".repeat(70));
		List<Boolean> verified = new ArrayList<>();
		// verify shows a modal message for the 70 characters, so it runs on the event thread while
		// the test closes the message.
		SwingUtilities.invokeLater(() -> verified.add(new AdminPanelClosure(null).verify(name)));
		assertEquals("Company Name : truncated to 64 characters\n", answer("Message", "OK"));
		// An empty task on the event thread waits until verify has returned and stored its result.
		edt(() -> { });
		// The text is cut to its first 64 characters and verify still returns true.
		assertEquals("y".repeat(64) + " [true]", name.getText() + " " + verified);
	}

	@Test
	public void statisticsFieldsTakeTheValuesGivenAndClearTheRest() throws Exception {
		CstStatisticsPanel statistics = find(client, CstStatisticsPanel.class, s -> true);
		JTabbedPane kinds = tabs(statistics, "Application");
		// The reply holds five values then the two dates, but the fields show the dates first.
		server.answer = op -> op.startsWith("get_stat")
			? "2:0:0:0\t1:23:0:0\t0:1:0:0\t97.92\t2.08\t12/07/2026 00:00:00\t12/09/2026 00:00:00" : "";
		edt(() -> statistics.refresh("THISWK", "system"));
		Container system = (Container) kinds.getComponentAt(0);
		assertEquals(List.of("12/07/2026 00:00:00", "12/09/2026 00:00:00", "2:0:0:0", "1:23:0:0", "0:1:0:0",
			"97.92", "2.08"), fields(system));
		// The Application tab is off because every other op answers the empty string, so there are
		// no applications.
		assertFalse(kinds.isEnabledAt(1));

		// With only two values, the missing three fields are cleared, the dates keep their earlier
		// text, and an application list turns the Application tab on.
		server.answer = op -> op.startsWith("get_stat") ? "2:0:0:0\t2:0:0:0" : "A,b,c";
		edt(() -> statistics.refresh("LASTWK", "system"));
		assertEquals(List.of("12/07/2026 00:00:00", "12/09/2026 00:00:00", "2:0:0:0", "2:0:0:0", "", "", ""),
			fields(system));
		assertTrue(kinds.isEnabledAt(1));
	}

	@Test
	public void configurationTabsAndTheFruChoiceFollowWhetherTheirFilesExist() throws Exception {
		ConfigurationFoldersPanel folders = client.configurationPanel.foldersPanel;
		// When the fru, vol and sc30 files are missing, radio button 1 and tabs 5 and 6 are off
		// and tab 5 shows a placeholder, while other tabs still show data.
		server.answer = op -> op.matches("config_rec (fru|vol|sc30)config.*") ? "File not found" : "label\tvalue";
		edt(() -> folders.fireChange("probe.current", 1));
		assertEquals("false false false", folders.inshwRadioButtons[1].isEnabled() + " "
			+ folders.tabbedPane.isEnabledAt(5) + " " + folders.tabbedPane.isEnabledAt(6));
		assertEquals("Information not Available", cell(folders.tableView[5], 0, 0));
		assertEquals("label", cell(folders.tableView[1], 0, 0));

		// Once all files exist the same change turns all three back on.
		server.answer = op -> "label\tvalue";
		edt(() -> folders.fireChange("probe.current", 1));
		assertEquals("true true true", folders.inshwRadioButtons[1].isEnabled() + " "
			+ folders.tabbedPane.isEnabledAt(5) + " " + folders.tabbedPane.isEnabledAt(6));
	}

	@Test
	public void reportsAskForAllEventsOrTheBitmaskOfTheCheckedCategories() throws Exception {
		CstPrintPanel print = client.cstPrintPanel;
		server.answer = op -> "DONE";
		edt(() -> {
			// All events sent to printer lp1 ask for the whole history.
			print.allEventCheck.setSelected(true);
			print.printerCheck.setSelected(true);
			print.printerTextField.setText("lp1");
		});
		press(print.applyButton);
		edt(() -> {
			print.tabbedPane.setSelectedIndex(1);
			print.inceptionConfigCheck.setSelected(true);
			print.allInfoCheck.doClick();
			// Categories 0 and 2 checked make the bitmask 1 + 4 = 5, sent once for each checked
			// information file.
			print.categoryChecks[0].setSelected(true);
			print.categoryChecks[2].setSelected(true);
			print.volmgrInfoCheck.setSelected(true);
		});
		press(print.applyButton);
		assertEquals(List.of("print lp1 cst_history", "print lp1 probe.inception 5", "print lp1 volconfig.inception 5"),
			server.ops);
	}

	@Test
	public void statusLineCutsLongNamesAndStaysBlankWithoutCstOrItsDaemon() throws Exception {
		// A 37-character host name is cut to its first 19 characters plus "..." while the tooltip
		// keeps it whole.
		String[] status = {"averyveryverylonghostname.example.com\tUp\tRunning"};
		server.answer = op -> op.equals("get_status") ? status[0] : Answers.usual(op);
		edt(() -> TargetServer.targetsPerformCommand("anchor changed", "./h"));
		assertEquals("averyveryverylongho... averyveryverylonghostname.example.com Up Running",
			CstClient.hostInfo.getText() + " " + CstClient.hostInfo.getToolTipText() + " "
			+ CstClient.statusInfo.getText() + " " + CstClient.cstInfo.getText());

		status[0] = "CST not installed on h";
		// This reply shows a modal warning, so the command runs later on the event thread while
		// the test answers it.
		SwingUtilities.invokeLater(() -> TargetServer.targetsPerformCommand("anchor changed", "./h"));
		assertEquals("CST is not installed on this machine!\n", answer("Warning", "OK"));
		edt(() -> { });
		// Without CST the history is emptied, cstInstalled is false and the status line is blank.
		assertEquals("0 false", rows(client.historyPanel.tableView) + " " + client.historyPanel.cstInstalled);
		assertEquals("", CstClient.hostInfo.getText() + CstClient.statusInfo.getText() + CstClient.cstInfo.getText());

		status[0] = "ERROR: cannot connect to cstd";
		SwingUtilities.invokeLater(() -> TargetServer.targetsPerformCommand("anchor changed", "./h"));
		// When the daemon can't be reached the NO_CSTD warning shows and the status line stays
		// blank.
		assertEquals(CstClient.NO_CSTD + "\n", answer("Warning", "OK"));
		edt(() -> { });
		assertEquals("", CstClient.hostInfo.getText() + CstClient.statusInfo.getText() + CstClient.cstInfo.getText());
	}

	@Test
	public void eventCauseCodesOutOfTheTablesAreBroughtBackIntoThem() throws Exception {
		EventEditorPanel editor = client.historyPanel.eventEntryPanel.eventEditorPanel;
		List<String> shown = new ArrayList<>();
		// 2 8 5 keeps its first two levels and zeroes the third, named Known; 5 1 1 zeroes all; 1
		// 9 2 keeps only level one; 1 2 4 stays whole.
		for (String code : List.of("2 8 5", "5 1 1", "1 9 2", "1 2 4")) {
			server.answer = op -> code;
			edt(() -> editor.fireChange(3));
			shown.add(Arrays.toString(editor.selectedCC) + " " + editor.causeCodeText.getText());
		}
		assertEquals(List.of("[2, 8, 0] Known", "[0, 0, 0] Undefined", "[1, 0, 0] Undefined",
			"[1, 2, 4] System Hardware - I/O Board Upgrade/Maint."), shown);
	}

	@Test
	public void aMissingPairFileIsCreatedWithItsKeysBeforeItIsListed() {
		// The first list reply says the file is missing, so each key is added with cst_add, the
		// one holding a tab sent as is, and the file is listed again.
		List<String> lists = new ArrayList<>(List.of("ERROR: f.info does not exist", "a\t1\nb\tx"));
		server.answer = op -> op.endsWith("|cst_list") ? lists.remove(0) : "DONE";
		List<String> records = new ArrayList<>();
		for (Object record : CstClient.adaptor.getConfList("f.info", new String[] {"a", "b\tx"}))
			records.add(((String[]) record)[0] + "=" + ((String[]) record)[1]);
		assertEquals(List.of("a=1", "b=x"), records);
		assertEquals(List.of("file_edit |f.info|5 |cst_list", "file_edit \"a|f.info|5\"  |cst_add",
			"file_edit \"b\tx|f.info|5\"  |cst_add", "file_edit |f.info|5 |cst_list"), server.ops);

		// If every op fails, the list holds one record whose first field is "File not found"
		// followed by the file name.
		server.answer = op -> "ERROR: read-only";
		Vector refused = CstClient.adaptor.getConfList("f.info", new String[] {"a"});
		assertEquals("File not foundf.info", ((String[]) refused.get(0))[0]);
	}

	@Test
	public void customInfoOfTheMiddlewareGoesToItsUserDataAndOfAnotherSystemToItsCoreData() throws Exception {
		server.answer = op -> op.equals("get_middleware") ? "Unknown" : "";
		// Built after get_middleware answers "Unknown", and ops are cleared so only the updates
		// are checked.
		CustomInfoPanel custom = edt(CustomInfoPanel::new);
		JLabel[] names = {new JLabel("Floor"), new JLabel("Rack #")};
		JTextField[] values = {new JTextField("2"), new JTextField("R7")};
		server.ops.clear();
		custom.updateUserData(names, values);
		custom.middleware = "mw1";
		custom.updateUserData(names, values);
		// While middleware is "Unknown" each pair is modified in user_data and email2sun is sent;
		// with mw1 set, all pairs go in one set_user_core_data op as name|value, each followed by
		// a tab.
		assertEquals(List.of("file_edit \"Floor|user_data|5\" 2|cst_modify",
			"file_edit \"Rack #|user_data|5\" R7|cst_modify", "email2sun user_data 0", "set_user_core_data Floor|2\tRack #|R7\t"),
			server.ops);
	}

	@Test
	public void loginRepliesSetTheAccessLevelAndRefusalsComeBackAsTheirText() {
		client.cs = server;
		List<String> results = new ArrayList<>();
		for (String reply : List.of("DONE:access privilege is 'cst operator'", "DONE:access privilege is 'cst administrator'",
				"DONE:welcome", "ERROR: login incorrect")) {
			server.answer = op -> reply;
			results.add(client.checkUser("u", "p") + " " + CstClient.access);
		}
		// Any DONE reply returns true; an administrator gives 1, an operator 0, and an ERROR reply
		// comes back as its text with access unchanged.
		assertEquals(List.of("true 0", "true 1", "true 1", "ERROR: login incorrect 1"), results);
		assertEquals("login u p", server.ops.get(0));
	}
}
