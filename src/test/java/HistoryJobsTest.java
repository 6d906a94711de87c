/*
 * Checks the history table and its event editor as a user would: paging through events, selecting
 * one to see its cause code, comment and changed folders, setting its cause code, and adding
 * comments and service events. The history range combo and table rows are driven on the event
 * thread, and what the server stored is read back with rpc.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Test;

/** Jobs 5 to 8: the history, the selected event, its cause code and comments. */
public class HistoryJobsTest extends JobSupport {

	static void choose(CstHistoryPanel history, String item) throws Exception {
		// The first combo box in the history panel chooses the range of events shown.
		JComboBox box = find(history, JComboBox.class, b -> true);
		edt(() -> box.setSelectedItem(item));
	}

	static void select(CstHistoryPanel history, int row) throws Exception {
		edt(() -> history.tableView.setRowSelectionInterval(row, row));
	}

	@Test
	public void historyShowsTheLatestSevenThenPreviousEventsThenAll() throws Exception {
		CstClient client = loggedIn("admin", "admin1");
		JTable table = client.historyPanel.tableView;
		// mw1 has 13 events: the newest seven are 7 to 13, and paging back shows all 13 because
		// fewer than ten precede event 7.
		assertEquals("7 7 13", rows(table) + " " + cell(table, 0, 0) + " " + cell(table, 6, 0));
		choose(client.historyPanel, "Get Previous 10");
		assertEquals("13 1 13", rows(table) + " " + cell(table, 0, 0) + " " + cell(table, 12, 0));

		selectSystem(client, "lab", "host2");
		choose(client.historyPanel, "Get All Events");
		// host2 has 12 events, all shown.
		assertEquals("12 1 12", rows(table) + " " + cell(table, 0, 0) + " " + cell(table, 11, 0));
	}

	@Test
	public void selectedEventShowsItsCauseCodeCommentsChangesAndOthers() throws Exception {
		CstClient client = loggedIn("admin", "admin1");
		EventEditorPanel editor = client.historyPanel.eventEntryPanel.eventEditorPanel;
		EventFoldersPanel folders = client.historyPanel.eventEntryPanel.eventFoldersPanel;
		choose(client.historyPanel, "Get Previous 10");
		// Row 2 with all events shown is an event with a planned reboot cause and a comment.
		select(client.historyPanel, 2);
		assertEquals("System Management - Planned/Scheduled Reboot", editor.causeCodeText.getText());
		assertEquals("Monthly maintenance reboot", editor.textArea.getText());

		select(client.historyPanel, 3);
		// Selecting row 3 brings forward the hardware folder, CATEGORY[1], with two rows.
		assertEquals(EventFoldersPanel.CATEGORY[1], folders.tabbedPane.getTitleAt(folders.tabbedPane.getSelectedIndex()));
		JTable hardware = folders.tableView[1];
		assertEquals("2 cpu2 mem2", rows(hardware) + " " + cell(hardware, 0, 1) + " " + cell(hardware, 1, 1));
		assertEquals("1 Memory size", rows(folders.tableView[0]) + " " + cell(folders.tableView[0], 0, 1));
		assertNotNull(folders.tabbedPane.getIconAt(0));
		// Folder tab 0 has an icon and tab 2 none.
		assertEquals(null, folders.tabbedPane.getIconAt(2));

		// Editing the Others cell opens a dialog listing each name and value of the VarBindList on
		// its own line.
		edt(() -> hardware.editCellAt(0, 7));
		Window others = window("Other Information");
		assertEquals("speed : \n1200MHz\ncache : \n8MB\n", text(others));
	}

	@Test
	public void updateSetsTheEventCauseCode() throws Exception {
		CstClient client = loggedIn("admin", "admin1");
		EventEditorPanel editor = client.historyPanel.eventEntryPanel.eventEditorPanel;
		// With the newest seven shown, row 5 is event 12.
		select(client.historyPanel, 5);
		press(editor.causeCodeButton);
		chooseCauseCode(2, 3, 3, "Apply");
		assertEquals("2 3 3", rpc("get_causecode 12"));
		assertEquals("System Hardware Failure - Memory", editor.causeCodeText.getText());
		// A first level of 2 sets the planned column to PLANNED_CODE[2].
		assertEquals(Adaptor.PLANNED_CODE[2], cell(client.historyPanel.tableView, 5, 3));
	}

	@Test
	public void commentsAreAppendedAndServiceEventsCreatedFromTheEditorAndTheButton() throws Exception {
		CstClient client = loggedIn("admin", "admin1");
		EventEditorPanel editor = client.historyPanel.eventEntryPanel.eventEditorPanel;
		press(editor.commentButton);
		edt(() -> editor.textArea.setText("checked the logs"));
		press(editor, EventEditorPanel.SAVE);
		rpc("anchor mw1");
		// Saved comments start with "   --by" and the user name, and are stored as field 3 of
		// event 13.
		assertEquals("   --by admin \nchecked the logs", rpc("get_rec 13 3"));
		assertEquals("   --by admin \nchecked the logs", editor.textArea.getText());

		// The event button makes a new service event, 14, with the saved text.
		press(editor.eventButton);
		edt(() -> editor.textArea.setText("replaced a fan"));
		press(editor, EventEditorPanel.SAVE);
		assertEquals("   --by admin \nreplaced a fan", rpc("get_rec 14 3"));

		press(client.historyPanel, "Service Event ...");
		Window dialog = window("Create Service Event Dialog");
		edt(() -> find(dialog, JTextArea.class, t -> true).setText("swapped a disk"));
		press(dialog, "OK");
		// The dialog makes service event 15, which appears as the last history row.
		assertEquals("15", rpc("get_n_rec"));
		assertTrue(rpc("get_rec 15 3").startsWith("swapped a disk"));
		assertEquals("15 User's service", cell(client.historyPanel.tableView, 6, 0) + " "
			+ cell(client.historyPanel.tableView, 6, 1));
	}
}
