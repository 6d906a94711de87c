/*
 * Works the Site Info, Cause Assign and Custom Info dialogs from their toolbar buttons as an
 * administrator, then reads back what the server stored with rpc. Each dialog is found by its
 * title with window, and refusals are read and closed with answer. Stored records come back as
 * tab-separated name|value pairs or file listings, so the tests search them for the expected pair.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/** Jobs 14 to 16: Site Info with registration, Cause Assign and Custom Info. */
public class DialogJobsTest extends JobSupport {

	/**
	 * Toolbar buttons are found by their tooltip, not by text.
	 */
	static void pressTool(CstClient client, String tip) throws Exception {
		press(find(client, AbstractButton.class, b -> tip.equals(b.getToolTipText())));
	}

	@Test
	public void siteInfoShowsAndAppliesContactsAndRegistrationIsRefused() throws Exception {
		CstClient client = loggedIn("admin", "admin1");
		AdminPanel site = client.adminDPanel;
		pressTool(client, "Site Info");
		window("Site Info Dialog");
		// Field 0 holds the company name read from the server.
		assertEquals("Example Labs", site.textFields[0].getText());
		edt(() -> site.textFields[1].setText("Research"));
		// Each Apply button stores its own group of fields in the customer record.
		press(site.adminApplyButton);
		edt(() -> site.textFields[16].setText("Ann Vendor"));
		press(site.sunApplyButton);
		String stored = rpc("get_admin_customer");
		assertTrue(stored.contains("\tBusiness Unit|Research\t"));
		assertTrue(stored.contains("\tPrimary Sun Contact Name|Ann Vendor\t"));

		press(site.binButton);
		assertTrue(answer("Licence Agreement", "OK").startsWith("SAMPLE LICENSE AGREEMENT"));
		press(site.helpButton);
		assertTrue(answer("Registration Help", "OK").startsWith("How to register"));

		// Submitting first fails for the agreement box and, once it is ticked, for the fields
		// still empty.
		press(site.submitButton);
		assertEquals("You did not accept the agreement\n", answer("Registration submission failure.", "OK"));
		edt(() -> site.cBox.setSelected(true));
		press(site.submitButton);
		assertEquals("You did not complete all fields\n", answer("Registration submission incomplete", "OK"));

		// Register needs both key and customer ID; with them the key is refused, yet ID, key, Cst
		// Account no and Agreement Agree are stored.
		press(site.regButton);
		assertEquals("Key and Customer ID required.\n", answer("Registration incomplete", "OK"));
		edt(() -> {
			site.textFields[24].setText("C123");
			site.textFields[25].setText("KEY-1");
		});
		press(site.regButton);
		assertEquals("Please enter a valid Key/ID\n", answer("Registration incomplete", "OK"));
		assertTrue(rpc("get_admin_customer").contains("\tCustomer ID|C123\tRegistration Key|KEY-1\tCst Account|no\tAgreement Status|Agree\t"));
		press(site.adminCloseButton);
	}

	@Test
	public void causeAssignAppliesTheChosenCauseCodeToEachCheckedOutage() throws Exception {
		CstClient client = loggedIn("admin", "admin1");
		CauseCodePanel assign = client.causePanel;
		pressTool(client, "Cause Assign");
		window("Global Cause Code Update");
		JTable table = assign.tableView;
		// The default period lists one outage, mw1 event 13; Since Inception lists all 15.
		assertEquals("1 mw1 13", rows(table) + " " + cell(table, 0, 1) + " " + cell(table, 0, 3));
		edt(() -> assign.periodBox.setSelectedItem("Since Inception"));
		assertEquals(15, rows(table));
		edt(() -> {
			// Rows 5 and 13 are selected in turn after Deselect All; the read back below shows
			// both end up updated.
			assign.selectBox.setSelectedItem("Deselect All");
			table.setRowSelectionInterval(5, 5);
			table.setRowSelectionInterval(13, 13);
		});
		assertEquals("host2 lab 3 host3 lab 10", cell(table, 5, 1) + " " + cell(table, 5, 2) + " " + cell(table, 5, 3)
			+ " " + cell(table, 13, 1) + " " + cell(table, 13, 2) + " " + cell(table, 13, 3));

		press(assign.updateButton);
		// Levels 1, 2 and 3 are picked in the cause code chooser and confirmed with OK.
		chooseCauseCode(1, 2, 3, "OK");
		assertEquals("System Hardware - Memory", assign.textField.getText());

		press(assign.applyButton);
		// Apply works off the event thread, so this polls up to 100 times every 100 ms, about ten
		// seconds, until row 13 shows the code and Apply is on again.
		for (int i = 0; i < 100 && !(cell(table, 13, 7).equals(assign.causeCode) && assign.applyButton.isEnabled()); i++)
			Thread.sleep(100);
		List<String> codes = new ArrayList<>();
		for (String event : List.of("host2 3", "host3 10", "host2 5", "mw1 3")) {
			rpc("anchor " + event.split(" ")[0]);
			codes.add(rpc("get_causecode " + event.split(" ")[1]));
		}
		// Only the two chosen outages got 1 2 3; host2 event 5 and mw1 event 3 keep their codes.
		assertEquals(List.of("1 2 3", "1 2 3", "2 3 3", "1 1 8"), codes);
		// A first level of 1 sets the planned column to PLANNED_CODE[1].
		assertEquals(Adaptor.PLANNED_CODE[1] + " System Hardware - Memory", cell(table, 5, 6) + " " + cell(table, 5, 7));
		assertTrue(CstClient.adaptor.getStatus().startsWith("mw1\t"));
	}

	@Test
	public void customInfoEditsPairsOfAnySystemAndRenamesLabelsWarningOfDuplicates() throws Exception {
		CstClient client = loggedIn("admin", "admin1");
		CustomInfoPanel custom = client.customPanel;
		StringBuilder core = new StringBuilder("set_user_core_data ");
		for (String name : Adaptor.CORE_PARAM)
			core.append(name).append("|Server\t");
		rpc("anchor mw1");
		rpc(core.toString());
		pressTool(client, "Custom Info");
		Window dialog = window("Custom Info Dialog");
		assertEquals("Building #", custom.locationNames[6].getText());
		// Values laid over from the system's user data show in the combo boxes too.
		assertEquals("Server", custom.systemCombo[0].getSelectedItem());
		// lButtons[0] lets the location fields be edited and lButtons[1] saves them.
		press(custom.lButtons[0]);
		edt(() -> custom.locationFields[6].setText("B9"));
		press(custom.lButtons[1]);
		rpc("anchor mw1");
		assertTrue(rpc("file_edit |location.info|5 |cst_list").contains("Building #\tB9\n"));
		// Saving also writes the pair into the email file in the outbox.
		assertTrue(Files.readString(new File(data, "outbox/email2sun-vendor.txt").toPath()).contains("\nBuilding #|B9\n"));

		edt(() -> custom.hostInfoBox.setSelectedItem("host2"));
		// Switching to host2 shows its own empty location fields.
		assertEquals("", custom.locationFields[6].getText());
		press(custom.aButtons[0]);
		edt(() -> custom.assetFields[0].setText("INV-2"));
		press(custom.aButtons[1]);
		rpc("anchor host2");
		assertTrue(rpc("file_edit |asset.info|5 |cst_list").startsWith("Inventory ID\tINV-2\n"));

		// The second pass renames the next field still named "Label ", to a name already used.
		for (String name : List.of("Owner", "Owner")) {
			press(custom.uButtons[3]);
			Window names = window("Edit Field Names");
			edt(() -> find(names, JTextField.class, f -> f.getText().startsWith("Label ")).setText(name));
			press(names, "OK");
		}
		assertEquals("Duplicate label name in line 2,  Please reassign!", answer("Warning", "OK").trim());
		// After the warning the duplicate is not kept, so the second label stays Label 2.
		assertEquals("Owner Label 2", custom.uDefinedNames[0].getText() + " " + custom.uDefinedNames[1].getText());
		assertTrue(rpc("file_edit |user_defined.info|5 |cst_list").startsWith("Owner\t\nLabel 2\t\n"));
		press(custom.lButtons[2]);
		assertTrue(CstClient.adaptor.getStatus().startsWith("mw1\t"));
	}
}
