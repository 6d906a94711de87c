/*
 * Builds a non-modal dialog that lists outage events for a chosen period and tags the checked ones
 * with one cause code in a single pass. showDialog rebuilds the table and entry panels each time;
 * the period box fetches events from the shared client's adaptor through refresh, clicks toggle
 * the check column, and the Select ... button stores a three-level choice in selectedCC. Apply
 * starts a ReadThread that walks the rows through setOneByOne, which points the adaptor's anchor
 * at each event's host before sending the code, then puts back the anchor saved by
 * settingCauseCode.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class CauseCodePanel extends JPanel {

    CstClient cst;
    JPanel period;
    /**
     * Index 0 checks every row and any other choice clears them all, as the select box listener
     * decides by comparing with SELECT[0].
     */
    private static final String[] SELECT = {"Select All",
	"Deselect All"
    };
    private final String EVENT_NUMBER_SIGN = "#";
    private final String EVENT_TYPE = "Event";
    private final String DATE_TIME = "Date/Time";
    private final String PLANNED = "Planned";
    /**
     * Parallel to width: entry i is the header of column i and is also the key refresh uses to
     * find the column. setOneByOne depends on this order, reading host, hierarchy and event number
     * from columns 1 to 3 and writing columns 6 and 7.
     */
    final String[] names = {
	"Check", "Host Name", "Hierarchy", EVENT_NUMBER_SIGN,  EVENT_TYPE,
	DATE_TIME,  PLANNED, "Cause Code",  
    };
    /**
     * Minimum and starting width in pixels for the column at the same index in names.
     */
    final int[] width =    {40,     80,     60,      30 ,        120,    
	140,          40,  70};
    JPanel causeCodePanel;
    JPanel causeEntryPanel;
    JComboBox periodBox;
    JComboBox selectBox;
    JTextField textField;
    JTable tableView;
    ProgressMonitor pm;
    /**
     * Display text of the current choice, written into column 7 of every row tagged in a pass.
     */
    String causeCode = "Undefined";
    JScrollPane tableAggregate;
    /**
     * Row count taken when Apply is pressed; the pass stops when settingRow reaches it.
     */
    int totalRows = 0;
    /**
     * Next row for the ReadThread to handle, reset to 0 at the start of each pass.
     */
    int settingRow = 0;
    private int choiceIndex = 0;
    /**
     * Indexes of the chosen top tab, sub tab and list entry into EventEditorPanel's CAUSE_CODE1,
     * CAUSE_CODE2 and CAUSE_CODE3; {0, 0, 0} until the user picks.
     */
    int[] selectedCC = {0, 0, 0};
    JDialog dialog;
    Container dialogContentPane;
    /**
     * Text for the Planned column; reset to PLANNED_CODE[2] on each Apply and replaced only when
     * selectedCC[0] is 0 or 1.
     */
    String plannedCode;
    CauseCodeTableModelAdaptor settingDataModel;
    /**
     * Adaptor anchor saved when Apply is pressed, put back once the pass ends, whether it
     * finished, was cancelled or failed.
     */
    String currentPath;
    JButton applyButton;
    JButton updateButton;
    JPanel commandPanel=new JPanel();
    /**
     * Row 0 holds the labels shown in the period box and row 1 the matching values sent to
     * getOutages; both are copied from CstStatisticsPanel.CHOISES.
     */
    String[][] periodChoices = new String[2][CstStatisticsPanel.CHOISES.length];
    
    /**
     * Only the Apply/Close strip goes into the dialog here; the table and entry panels come later
     * from loadTable, so tableView is null until then.
     */
    public CauseCodePanel(CstClient cst) {
	applyButton = new JButton("Apply");
	updateButton = new JButton("Select ...");
	JButton closeButton = new JButton("Close");

	applyButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    settingCauseCode(); 
		}
	    });
	closeButton.addActionListener(new ActionListener() { 
                public void actionPerformed (ActionEvent ae) { 
		    dialog.dispose();
		}
	    });
	commandPanel.add(applyButton);
	commandPanel.add(closeButton);
	// Non-modal, so the main window stays usable while the dialog is open.
	dialog = 
	    new JDialog(CstClient.sharedInstance().frame, "Global Cause Code Update", false);
	this.cst = cst;
	dialogContentPane = dialog.getContentPane();
	dialogContentPane.add(commandPanel, BorderLayout.SOUTH);
	dialog.pack();
    }

    /**
     * Makes a new table, filled through refresh, and a new entry panel each call, so every opening
     * shows freshly fetched events; earlier row checks are not kept.
     */
    public void loadTable() {
        JPanel  tablePanel = createTablePanel(cst);
	causeCodePanel = new JPanel(new BorderLayout());
	causeCodePanel.setMinimumSize(new Dimension(280, 130));
	causeCodePanel.setPreferredSize(new Dimension(750, 350));
	tablePanel.setMinimumSize(new Dimension(280, 130));

	causeEntryPanel = createEntryPanel();
	JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, 
					      tablePanel, 
					      causeEntryPanel); 
	splitPane.setDividerLocation(250);
	splitPane.resetToPreferredSizes();
	causeCodePanel.add(splitPane, BorderLayout.CENTER);
	causeCodePanel.requestFocus(); 
	// Clearing first stops panels from earlier calls piling up; commandPanel is added again
	// because removeAll took it out too.
	dialogContentPane.removeAll();
	dialogContentPane.add(causeCodePanel, BorderLayout.CENTER);
	dialogContentPane.add(commandPanel, BorderLayout.SOUTH);
	dialog.pack();
    }

    /**
     * loadTable must run before show so the dialog is sized for the new content.
     */
    public void showDialog() {
	loadTable();
	dialog.setLocationRelativeTo(this);
	dialog.show();
    }

    private JPanel createTablePanel(CstClient cst) {
	JPanel  panel = null;
	int i;

	// Splits each period entry into its label and its value.
	for (i =0; i< CstStatisticsPanel.CHOISES.length; i++) {
	    periodChoices[0][i] = CstStatisticsPanel.CHOISES[i][0];
	    periodChoices[1][i] = CstStatisticsPanel.CHOISES[i][1];
	}

	periodBox = new JComboBox(periodChoices[0]);
	selectBox = new JComboBox(SELECT);
	// Set before any listener is attached, so this does not call refresh; createTable does the
	// first load.
	periodBox.setSelectedItem(periodChoices[0][choiceIndex]);
	periodBox.setToolTipText(periodChoices[0][0]);
	selectBox.setSelectedItem(SELECT[0]);
	selectBox.setToolTipText(SELECT[0]);	

	panel = new JPanel();
	JPanel tempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 2));
	tempPanel.setBorder(new TitledBorder("Outage Events"));

	selectBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		String item = (String) selectBox.getSelectedItem();
		selectBox.setToolTipText(item);
		// True only for Select All, so Deselect All clears every check box.
		selectAll(item.equals(SELECT[0]));
	    }
	});
    
	periodBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		String  item = (String) periodBox.getSelectedItem();
		periodBox.setToolTipText(item);      
		int sIndex = periodBox.getSelectedIndex();
		item = periodChoices[1][sIndex];
		// The last period entry opens a date dialog. On Apply the value becomes the entry's value
		// plus the from and to text, e.g. value + " 01/01/2020 02/01/2020"; on Cancel or close the
		// plain value is used.
		if (sIndex == (periodChoices[1].length -1)) {
		    JPanel    customPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		    customPanel.add(new JLabel("From"));
		    JTextField fromTime = null;
		    customPanel.add(fromTime = new JTextField("mm/dd/yyyy"));
		    customPanel.add(new JLabel("To"));
		    JTextField toTime = null;
		    customPanel.add(toTime = new JTextField("mm/dd/yyyy"));

		    Object[] message = new Object[1];
		    Object[] option = new Object[2];
		    message[0] = customPanel;
		    option[0] = "Apply";
		    option[1] = "Cancel";
		    int res = JOptionPane.showOptionDialog(CstClient.sharedInstance(), 
						       message,
						       "Customize date",
						       JOptionPane.YES_NO_OPTION,
						       JOptionPane.PLAIN_MESSAGE,
						       null,
						       option,
						       null);
		    // showOptionDialog returns the index of the pressed option, so Apply at index 0 equals
		    // OK_OPTION.
		    if (res == JOptionPane.OK_OPTION) {
			String  optionString = "";
			optionString = 
			    periodChoices[1][sIndex] + " " + fromTime.getText() +
			    " " + toTime.getText();
			periodBox.setToolTipText(optionString);      
			item = optionString;
		    }
		}
		// Runs for every selection, including a cancelled custom range.
		refresh(item);
	    }
	});
	tempPanel.add(selectBox);
	tempPanel.add(periodBox);

	panel.setLayout(new BorderLayout());
	panel.setMinimumSize(new Dimension(500, 450));

	tableAggregate = createTable();
	panel.add(tempPanel, BorderLayout.NORTH);
	panel.add(tableAggregate, BorderLayout.CENTER);
	return (panel); 
    }

    public  JScrollPane createTable()
    {
	CauseCodeTableModelAdaptor dataModel;

	// Instantiate data model
	dataModel = new CauseCodeTableModelAdaptor(names);

	// Instantiate table 
	tableView = new JTable(dataModel);
  
	// Override String renderers
	tableView.setDefaultRenderer(String.class, new TablePanelCellRenderer());
      
	// Misc. JTable appearance setup
	tableView.setRowHeight(15);
	// The table keeps no row selection: the listener below treats a click as a toggle of the check
	// column and clears the selection at once.
	tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	tableView.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

	// Initialize table
	refresh(periodChoices[1][choiceIndex]);

	// Add table to scrollpane
	JScrollPane scrollpane = new JScrollPane(tableView,
						 JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
						 JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
     
	tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Clicking a row flips its check box.
        tableView.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e) {
		int selectedRow = tableView.getSelectionModel().getMinSelectionIndex();
		Debug.println("selectRow ==>" + selectedRow);
		// clearSelection below fires this listener again with index -1, and this test lets that
		// call pass without effect.
		if (selectedRow >= 0) {
		    updateSelection(selectedRow);
		}
		// Clearing lets a second click on the same row fire again and flip it back.
		tableView.getSelectionModel().clearSelection();
	    }
        });
	return (scrollpane);
    }

    /**
     * Flips the Boolean in column 0 of the given row in the model.
     */
    public void updateSelection(int row) {
	CauseCodeTableModelAdaptor dataModel = 
	    (CauseCodeTableModelAdaptor) tableView.getModel();
	Boolean value = (Boolean) dataModel.getValueAt(row, 0);
	if (value) {
	    dataModel.update(row, 0, Boolean.FALSE);
	}
	else {
	    dataModel.update(row, 0, Boolean.TRUE);
	}
    }

    /**
     * Writes the same Boolean into column 0 of every row.
     */
    public void selectAll(boolean selected) {
	Boolean b = new Boolean(selected);
	CauseCodeTableModelAdaptor dataModel = 
	    (CauseCodeTableModelAdaptor) tableView.getModel();

	for (int i =0; i < dataModel.totalRows(); i++) {
	    dataModel.update(i, 0, b);
	}
    }

    /**
     * Loads the outages the adaptor returns for the given period value into the model, then
     * restores the column widths and scrolls to the last row.
     */
    public void refresh(String pValue) {
	Vector allOutageEvents;
	TableColumn   tableColumn = null;
	
	CauseCodeTableModelAdaptor dataModel = 
	    (CauseCodeTableModelAdaptor) tableView.getModel();

	allOutageEvents = CstClient.sharedInstance().adaptor.getOutages(pValue);
	dataModel.update(allOutageEvents);
	tableView.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
	
	// Width is set per column each reload from the width table.
	for (int i =0; i < names.length; i++){
	    tableColumn = tableView.getColumn(names[i]);
	    tableColumn.setMinWidth(width[i]);
	    tableColumn.setWidth(width[i]);
	}
	tableView.sizeColumnsToFit(JTable.AUTO_RESIZE_OFF);
	// Shows the last row, where size() - 1 is its index.
	tableView.scrollRectToVisible(tableView.getCellRect((allOutageEvents.size() -1 ), 0, false));
    }

    /**
     * Builds the display text from selectedCC: with a zero third index only the second-level name,
     * else "second - third". E.g. {1, 2, 3} gives CAUSE_CODE2[1][2] + " - " +
     * CAUSE_CODE3[1][2][3].
     */
    private void showCauseCode() {
	if (selectedCC[2] != 0) 
	    causeCode = 
		EventEditorPanel.CAUSE_CODE2[selectedCC[0]][selectedCC[1]] + " - " + 
		EventEditorPanel.CAUSE_CODE3[selectedCC[0]][selectedCC[1]][selectedCC[2]];
	else 
	    causeCode = EventEditorPanel.CAUSE_CODE2[selectedCC[0]][selectedCC[1]];
	textField.setText(causeCode);
	textField.setToolTipText(causeCode);
    }

    private JPanel  createEntryPanel () {
	JPanel controlPanel = new JPanel(new BorderLayout());
	JPanel reasonPanel = new JPanel(new BorderLayout());
	JPanel textPanel = new JPanel(new BorderLayout());
	JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
	// Read-only; changed only through showCauseCode after a choice is applied.
	textField = new JTextField("Undefined");
	textField.setEditable(false);
	textPanel.add(textField, BorderLayout.CENTER);
	buttonPanel.add(updateButton);
	updateButton.setMargin(CstClient.insets0);
	reasonPanel.add(textPanel, BorderLayout.NORTH);
	reasonPanel.add(buttonPanel, BorderLayout.SOUTH);
	TitledBorder rtb = new TitledBorder("Event Cause Code");
	reasonPanel.setBorder(rtb);

	updateButton.setMargin(CstClient.insets0);
	// Opens a chooser built from EventEditorPanel's three cause code tables and, on OK, stores the
	// chosen indexes and updates the text.
	updateButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
		    Object[]    message = new Object[4];
		    Object[]    option = new Object[2];

		    JPanel panel = new JPanel(new BorderLayout());
		    panel.add(new JLabel("Please choose the event cause code"), BorderLayout.NORTH);
		    
		    JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		    JTabbedPane[] subPanel = new JTabbedPane[EventEditorPanel.CAUSE_CODE1.length];
		    JList list = null;
		    // One top tab per CAUSE_CODE1 entry, each holding left-side sub tabs per
		    // CAUSE_CODE2[i] entry, each a list of CAUSE_CODE3[i][j] entries.
		    for (int i =0; i < EventEditorPanel.CAUSE_CODE1.length; i++) {
			subPanel[i] = new JTabbedPane(JTabbedPane.LEFT);
			tabbedPane.addTab(EventEditorPanel.CAUSE_CODE1[i], null, subPanel[i]);
			for (int j =0; j< EventEditorPanel.CAUSE_CODE2[i].length; j++) {
			    list = new JList(EventEditorPanel.CAUSE_CODE3[i][j]);
			    subPanel[i].addTab(EventEditorPanel.CAUSE_CODE2[i][j], null, list);
			    // The list matching the stored choice reselects its entry; every other list starts
			    // at its first entry.
			    if ((selectedCC[0] == i) && (selectedCC[1] == j)) {
				list.setSelectedIndex(selectedCC[2]);
			    }
			    else {
				list.setSelectedIndex(0);
			    }
			}
		    }

		    // Opens on the tabs of the stored choice so the user starts from it.
		    tabbedPane.setSelectedIndex(selectedCC[0]);
		    subPanel[selectedCC[0]].setSelectedIndex(selectedCC[1]);
		    panel.add(tabbedPane, BorderLayout.CENTER);
		    message[0] = panel;
		    option[0] = "Apply";
		    option[1] = "Cancel";
		    // With no options passed, JOptionPane shows its own OK and Cancel buttons.
		    int result = JOptionPane.showOptionDialog(CstClient.sharedInstance(),
							      message, 
							      "Event Cause Code Dialog",
							      JOptionPane.OK_CANCEL_OPTION,
							      JOptionPane.QUESTION_MESSAGE, 
							      null,
							      null,
							      null);
		    // All three indexes come from the tabs open when OK is pressed, so the entry selected
		    // in the visible list is the one taken.
		    if (result == JOptionPane.OK_OPTION) {
			int[]   cc = new int[3];
			JTabbedPane subTab;
			Component   component = tabbedPane.getSelectedComponent();
			selectedCC[0] = tabbedPane.getSelectedIndex();
			if (component instanceof JTabbedPane) {
			    subTab = (JTabbedPane) component;
			    selectedCC[1] = subTab.getSelectedIndex();
			    JList selectedList = (JList) subTab.getSelectedComponent();
			    selectedCC[2] = selectedList.getSelectedIndex();
			}
			showCauseCode();
		    }
		    // Runs whether the choice was applied or cancelled.
		    CstClient.sharedInstance().requestFocus();
		}
	    });
	 controlPanel.add(reasonPanel, BorderLayout.NORTH);
	 return(controlPanel);
    }

    /**
     * Apply: takes the values the pass needs, sets a progress monitor that counts rows, then hands
     * the work to a ReadThread.
     */
    public void settingCauseCode() {
	// Fallback Planned text used when the top index is neither 0 nor 1.
	plannedCode = Adaptor.PLANNED_CODE[2];
	settingDataModel = 
	    (CauseCodeTableModelAdaptor) tableView.getModel();
	currentPath = CstClient.sharedInstance().adaptor.getAnchor();
	totalRows = settingDataModel.totalRows();
	pm = new ProgressMonitor(causeCodePanel,
				 "Assigning Cause Code",
				 "Please wait ...",
				 0, 100);
	pm.setMillisToDecideToPopup(1);
	pm.setMillisToPopup(1);
	// One progress step per row, so the bar reaches its maximum at totalRows.
	pm.setMaximum(totalRows);
	ReadThread t = new ReadThread(this);
	t.start();
    }

    void disableEditButton() {
	updateButton.setEnabled(false);
	applyButton.setEnabled(false);
    }

    void enableEditButton() {
	updateButton.setEnabled(true);
	applyButton.setEnabled(true);
    }

    /**
     * Handles row i: if its box is checked and it has an event number, points the adaptor at
     * "./hierarchy/host", sends the event number with selectedCC, and writes the cause and planned
     * text into columns 7 and 6.
     */
    public int setOneByOne(int i) {
	// Indexes at or past totalRows are skipped.
	if (i < totalRows) {
	    Boolean selectedRow = (Boolean) settingDataModel.getValueAt(i, 0);
	    Debug.println(" event number  i==> " + i);
	    if (selectedRow.booleanValue()) {
		String nodeName = (String) settingDataModel.getValueAt(i, 1);	
		String hierarchy = (String) settingDataModel.getValueAt(i, 2);
		String eventNumber = (String) settingDataModel.getValueAt(i, 3);
		// A non-numeric event number makes parseInt throw, which ends the pass in the thread's
		// catch.
		if (eventNumber != null) {
		    int number = Integer.parseInt(eventNumber);
		    CstClient.sharedInstance().adaptor.setAnchor("./" + hierarchy + "/" + nodeName);
		    CstClient.sharedInstance().adaptor.setCauseCode(number, selectedCC);
		    settingDataModel.update(i, 7, causeCode);
		    // Top index 0 gives PLANNED_CODE[0] and 1 gives PLANNED_CODE[1].
		    if (selectedCC[0] == 0) {
			plannedCode = Adaptor.PLANNED_CODE[0];
		    }
		    else if (selectedCC[0] == 1) {
			plannedCode = Adaptor.PLANNED_CODE[1];
		    }
		    settingDataModel.update(i, 6, plannedCode);
		}
	    }
	}
	// Returns i unchanged, so the loop ends when settingRow reaches totalRows: with 3 rows, rows 0
	// to 2 are handled and the call with 3 returns 3.
	return (i);
    }
    
    /**
     * Runs one Apply pass away from the event thread.
     */
    static class ReadThread extends Thread {
	/**
	 * Progress count, raised only inside the Runnables posted to the event thread.
	 */
	int             cnt;
	String          s;
	final CauseCodePanel owner;

	ReadThread(CauseCodePanel owner) {
	    this.owner = owner;
	    cnt = 0;
	}

	public void run() {
	    // Each pass starts from the first row.
	    owner.settingRow = 0;
	    owner.applyButton.setEnabled(false);
	    // The cause code stays as chosen until the pass ends.
	    owner.updateButton.setEnabled(false);
	    try {
		// setOneByOne returns totalRows once every row has been handled
		while (!owner.pm.isCanceled()
		       && owner.setOneByOne(owner.settingRow) != owner.totalRows) {
		    try {
			// A 1 ms pause between rows.
			Thread.currentThread().sleep(1);
		    } catch (InterruptedException ex) {
			 ex.printStackTrace();
		    }
		    // The count rises once per handled row; when it reaches the maximum the monitor closes
		    // itself.
		    Runnable updateBarRunnable = new Runnable () {
			public void run() {
			    owner.pm.setProgress(++cnt);
			}
		    };
		    // Posted to the event thread rather than run here.
		    SwingUtilities.invokeLater(updateBarRunnable);
		    owner.settingRow++;
		}
		// The loop also ends on cancel, so this tells the user and closes the monitor.
		if (owner.pm.isCanceled()) {
		    JOptionPane.showMessageDialog(owner.causeCodePanel,
						  "Operation Stopped!",
						  "Cancellation",
						  JOptionPane.ERROR_MESSAGE);
		    owner.pm.close();
		}
		// Put back after a finished or cancelled pass.
		CstClient.sharedInstance().adaptor.setAnchor(owner.currentPath);
	    }    
	    catch( Exception ex ) {
		ex.printStackTrace();
		// A row that fails ends the pass; the monitor is closed and the anchor put back.
		owner.pm.close();
		CstClient.sharedInstance().adaptor.setAnchor(owner.currentPath);
	    }
	    // Runs even after an exception, so Apply and Select ... are always turned back on.
	    owner.applyButton.setEnabled(true);
	    owner.updateButton.setEnabled(true);
	}
    }

}
