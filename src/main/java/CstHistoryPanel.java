import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 *  This class provides a view of the CST service events history
 */
public
class CstHistoryPanel extends JPanel implements ActionListener {

    private final String EVENT_NUMBER_SIGN = "#";
    private final String EVENT_TYPE = "Event";
    private final String DATE_TIME = "Date/Time";
    private final String PLANNED = "Planned";
    private final String COMMENTS = "Comment";
    
    private final String GET_ALL = "Get All";
    private final String GET_MORE = "Get More";
    private final String NO_CST = "CST is not installed on this machine!";
    private final String WARNING = "Warning";

    /**
     * a flag to see if CST is installed
     */
    public boolean cstInstalled = true;

    /**
     * an array of strings for the get... drop down list
     */
    static public final String[] getChoices = {"Get  Latest", "Get Previous 10", "Get All Events" };

    /**
     * an array of strings for the column names
     */
    final String[] names = { EVENT_NUMBER_SIGN, EVENT_TYPE, DATE_TIME, PLANNED, COMMENTS };

    /**
     * an array of widths for the columns
     */
    final int[] width = { 40, 135, 160, 60, 0 };

    /**
     * the table panel that holds the event table
     */
    JPanel tablePanel;

    /**
     * the event entry panel that holds all event entry widgets
     */
    EventEntryPanel eventEntryPanel;

    /**
     * the main table view that shows all events
     */
    JTable tableView;

    /**
     * Holds the output from the last CST status command
     */
    String statusOutput = "";

    /**
     * Scroll Pane object used as aggregate
     */
    JScrollPane tableAggregate;

    /**
     * The number of total events
     */
    int numberOfEvents;

    /**
     * The number of the first available event
     */
    int firstEventNo;

    /**
     * the total events shows starting with
     */
    int sIndex;

    /**
     * the total events end at
     */
    int eIndex;

    /**
      * Current row index of CstHistoryPanel JTable
      */
    int currentRow = -1;

    /**
     * The constructor that sets up components and listeners. Adds self as target for event notification
     */
    public CstHistoryPanel(CstClient cst)
    {
	// Components are built before the split pane because the pane needs both halves, and
	// eventEntryPanel gets this panel so it can call back to it.
	super();

	tablePanel = createTablePanel(cst);
	eventEntryPanel = new EventEntryPanel(this);

	setLayout( new BorderLayout() );

	// A small minimum size on both halves lets the divider move almost to either edge of the split
	// pane.
	tablePanel.setMinimumSize(new Dimension(10,10));
	eventEntryPanel.setMinimumSize(new Dimension(10,10));

	JSplitPane splitPane = new JSplitPane(
		JSplitPane.VERTICAL_SPLIT,
		tablePanel,
		eventEntryPanel);
	// The divider sits 156 pixels from the top, which leaves room for the table rows and the
	// control bar under them.
	splitPane.setDividerLocation( 156 );
	add(splitPane,"Center");

	// Registers for these three commands so that actionPerformed gets them. Each one leads to a
	// full refresh.
	TargetServer.setTargetAndCommand(this, "anchor changed");
	TargetServer.setTargetAndCommand(this, "Connection Successful");
	TargetServer.setTargetAndCommand(this, "Applet Connected");
    }

   /**
    * Called to construct the upper table pannels of the history display
    * @param cst CstClient object
    */
   private JPanel createTablePanel(CstClient cst) 
   {
	// The items in getBox follow the order of getChoices. The listener below matches on those
	// strings, so changing the array changes which action runs.
	JComboBox getBox = new JComboBox(getChoices);
	JPanel panel = new JPanel();
	JPanel tempPanel = new JPanel( new BorderLayout( 0,0 ));

	JPanel controlPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));

	JButton eventButton = new JButton("Service Event ...");
	eventButton.setMargin(new Insets(0, 6, 0, 5));
	eventButton.setFont(cst.defaultFont);
	getBox.setFont(cst.defaultFont);

	controlPanel.add(eventButton);
	controlPanel.add(getBox);

	Vector getButtons = new Vector(2);
	getButtons.add(getBox);
	getButtons.add(eventButton);

	// Makes the combo box and the button the same size so the control bar lines up.
	CstClient.equalizeComponentSizes(getButtons);
	
	// add action listener to the combo box, called when selection is changed
	getBox.addActionListener (new ActionListener () {
		public void actionPerformed(ActionEvent ae) {
			String item = (String) getBox.getSelectedItem();
			getBox.setToolTipText(item);

			// Index 1 loads older events in front of the current rows, index 2 loads everything
			// still missing, and any other item reloads the latest window.
			if (item.equals(getChoices[1])) {
				displayMoreEvents();
			} else if (item.equals(getChoices[2])) {
				displayAllEvents();
			} else {
				// "Get Latest"
				refresh();
			}
		}
	} );
	
	// add action listener to the service event button, asks for the text of a new service event
	eventButton.addActionListener (new ActionListener () {
	    public void actionPerformed(ActionEvent ae) {
		JPanel inputPanel = new JPanel(new BorderLayout());
		JLabel label = new JLabel("Please type in your input:");
		JTextArea textArea = new JTextArea(4, 40);
		JScrollPane scroller = new JScrollPane();
		scroller.getViewport().add(textArea);
		inputPanel.add(label, BorderLayout.NORTH);
		inputPanel.add(scroller, BorderLayout.CENTER);
		int result = JOptionPane.showConfirmDialog(CstClient.sharedInstance(), 
				inputPanel, "Create Service Event Dialog", 
				JOptionPane.OK_CANCEL_OPTION);
		// The login user is added to the typed text before the OK check. On Cancel the text is
		// built but never sent.
		String userInput = textArea.getText();
		userInput = userInput + " " + "\n" + "    --by " + " " + CstClient.loginUser;
		// Only OK creates the event. The refresh afterwards reloads the latest window so the new
		// event is shown and selected.
		if (result == JOptionPane.OK_OPTION) {
		    CstClient.sharedInstance().adaptor.createServiceEvent( userInput );		    
		    refresh();
		}
	    }
	});

	// The control bar is placed EAST inside tempPanel, so the controls sit at the lower right
	// under the table.
	tempPanel.add( controlPanel, BorderLayout.EAST );
	
	panel.setLayout( new BorderLayout() );
	// createTable also sets tableView, and the listeners above and every refresh method depend on
	// it.
	tableAggregate = createTable();
	panel.add( tempPanel, BorderLayout.SOUTH );
	panel.add( tableAggregate, BorderLayout.CENTER );	
	return panel;

    }

    /**
     * Creates the Table of Events
     */
   public JScrollPane createTable()
    {

	// load the data model
	TableModelAdaptor dataModel = new TableModelAdaptor(names);

	// create the table
	tableView = new JTable(dataModel);

	tableView.setDefaultRenderer(String.class, new TablePanelCellRenderer() );

	tableView.setRowHeight(15);
	tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// create the scroller to handle the table, this is the return for both the constructor and refresh
	JScrollPane scrollpane = new JScrollPane(
					tableView,
					ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
				);

	// set selection mode for the table to single row at a time
	tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	// add selection changed listener so the event entry panel will get notified of a new event selection
	tableView.getSelectionModel().addListSelectionListener( new ListSelectionListener() {
		// Fires only when the selected row really changes. Repeated events for the same row and
		// cleared selections (index -1) are ignored. refresh resets currentRow to -1, so selecting
		// the same row again after a reload still fires.
		public void valueChanged(ListSelectionEvent e) {
			int selectedRow = tableView.getSelectionModel().getMinSelectionIndex();
			if (selectedRow >= 0 && currentRow != selectedRow) {
				currentRow = selectedRow;
				eventEntryPanel.fireChange( getCurrentEventID() );
			}
		}
	});

	return scrollpane;
    }

    /**
     * This refreshes the data within a cell instead of the entire table
     * @param eventNumber event number for the cell to refresh
     * @param column column of the table to update
     * @param value value of the cell
     */
    public void refresh(int eventNumber, int column, Object value)
    {
	// read the data model and update record
	TableModelAdaptor dataModel = (TableModelAdaptor)tableView.getModel();
	// Turns an event number into a model row relative to the first loaded event. For example, with
	// sIndex 14, event 15 is passed as 2.
	dataModel.update(eventNumber-sIndex+1,column,value);
    }

    /**
     * action listener for target notifications
     * @param actionEvent - the action event notification
     */
    public void actionPerformed( ActionEvent actionEvent ) 
    {

	// Only ExtendedActionEvent carries a target command. Plain ActionEvents are ignored.
	if (actionEvent instanceof ExtendedActionEvent) 
	{
		ExtendedActionEvent extendedActionEvent = (ExtendedActionEvent) actionEvent;
		String command = extendedActionEvent.getActionCommand();
		if (command.equals("Connection Successful")) 
		{
			refresh();
		} 
		else if ( command.equals("anchor changed") )
		{
			// The context is only printed for debugging. refresh then sets it back to "system"
			// anyway.
			String current_context = CstClient.sharedInstance().adaptor.getAppContext();
			Debug.println("\n Curent context is " + current_context);
	    		refresh();
		}
		else if ( command.equals("Applet Connected") )
		{
	    		refresh();
		}
	}

    } // actionPerformed

     public String getStatusOutput() {
	return this.statusOutput;
    }

    /**
     * Redraws and refreshes the table with the latest events,
     * then resets the column sizes.
     */
   public void refresh()
    {

	// clear the selection
	currentRow = -1;

        // read the data model and update data
	TableModelAdaptor dataModel = (TableModelAdaptor)tableView.getModel();
	Vector allShortEvents;

	// get the current CST status
	this.statusOutput = CstClient.sharedInstance().adaptor.getStatus();
	// When the status starts with this prefix, the table and the entry panel are emptied and
	// cstInstalled is set to false. The other panels read that flag.
	if( statusOutput.startsWith("CST not installed") ) // CST is not installed!
	{
		JOptionPane.showMessageDialog( CstClient.sharedInstance(), 
					NO_CST,
					WARNING,
					JOptionPane.WARNING_MESSAGE);
		allShortEvents = new Vector();
		dataModel.update(allShortEvents);
		eventEntryPanel.cleanComments();
		eventEntryPanel.cleanDiffs();
		cstInstalled = false;
	}
	else  // CST is installed
	{
		// set the default database to "system"
		CstClient.sharedInstance().adaptor.setAppContext("system" );
		cstInstalled = true;
		// The window covers the last seven events. For example, with 20 events sIndex is 14 and
		// eIndex is 20. With 4 events, 4-6 gives -2, so the start is clamped to firstEventNo.
		this.numberOfEvents = CstClient.sharedInstance().adaptor.getNumberOfEvents();
		this.firstEventNo   = CstClient.sharedInstance().adaptor.getFirstEventNo() ;
		this.eIndex = this.numberOfEvents;
		this.sIndex = this.numberOfEvents - 6;
		if(this.sIndex <= 0)
			this.sIndex=this.firstEventNo;

		// The start never goes below the first event that still exists, even when numberOfEvents-6
		// is positive but lower than firstEventNo.
		if (this.sIndex <= this.firstEventNo)
		    this.sIndex = this.firstEventNo;

		// With no events the end is forced to 1 so the range passed to getEvents is not empty.
		if (this.eIndex == 0)
		    this.eIndex = 1;

		allShortEvents = CstClient.sharedInstance().adaptor.getEvents(this.sIndex, this.eIndex);
		dataModel.update(allShortEvents);
	}

	// re-size the columns -- let the MOST space for the last column!
	// 
	tableView.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
 	TableColumn c = null;
 
        // Sets every column except the last one, whose width entry is 0. With
        // AUTO_RESIZE_LAST_COLUMN, the comment column takes whatever space is left.
        for (int i=0, k=this.names.length-1; i<k; i++)
	{
	        c = tableView.getColumn(names[i]);
	        c.setMinWidth(this.width[i]);
	        c.setWidth(this.width[i]);
        }

	tableView.sizeColumnsToFit(0);

	// The newest event is the last row, so it is selected and scrolled into view. That selection
	// also notifies the entry panel through the list listener. With an empty list nothing is
	// selected.
	if (allShortEvents.size() > 0)
	{
		// set the default row to get selected ...
		// note: it is a zero-based rows parameter!
		//
		tableView.setRowSelectionInterval(allShortEvents.size()-1, allShortEvents.size()-1);
		tableView.scrollRectToVisible(tableView.getCellRect(allShortEvents.size()-1, 0, false));
	}
	CstClient.sharedInstance().updateTime();
	
    } // end of refresh()

    public void disableEditButton() {
	eventEntryPanel.disableEditButton();
    }

    public void enableEditButton() {
	eventEntryPanel.enableEditButton();
    }


  // This method is for show more events when user cllicks the 'Get Previous 10' item.
  public void displayMoreEvents()
    {
	// Moves the window back to the 11 events before the current start. For example, sIndex 14
	// becomes the range 3 to 13. A start at or below zero, or below firstEventNo, is clamped to
	// firstEventNo.
	this.eIndex = this.sIndex - 1;
	this.sIndex = this.eIndex - 10;
	if(this.sIndex <= 0) 
		this.sIndex=this.firstEventNo;
	if (this.sIndex <= this.firstEventNo)
		this.sIndex = this.firstEventNo;

        // read the data model and update date
	CstClient.sharedInstance().adaptor.setAppContext("system" );
        Vector allShortEvents = CstClient.sharedInstance().adaptor.getEvents(this.sIndex, this.eIndex);
        TableModelAdaptor dataModel = (TableModelAdaptor)tableView.getModel();
        // The older rows go in front of the existing rows. Since sIndex is now the new first
        // event, row 0 still maps to sIndex in getCurrentEventID.
        dataModel.prependRecord(allShortEvents);

        // re-size the columns
	tableView.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        TableColumn c = null;
        for (int i=0, k=this.names.length-1; i<k; i++) {
            c = tableView.getColumn(names[i]);
            c.setMinWidth(this.width[i]);
            c.setWidth(this.width[i]);
        }

	tableView.sizeColumnsToFit(0);

	// set the default row to get selected ...
	// note: it is a zero-based rows parameter!
	//
	tableView.setRowSelectionInterval(allShortEvents.size()-1, allShortEvents.size()-1);
	tableView.scrollRectToVisible(tableView.getCellRect(allShortEvents.size()-1, 0, false));
    }


  // This method is for show all events when user cllicks the 'Get All Events' item.
  public void displayAllEvents()
    {
	// Loads every event from firstEventNo up to the one just before the current start and puts
	// them in front, so the table then holds the full history.
	this.eIndex = this.sIndex - 1;
	this.sIndex = this.firstEventNo;
	CstClient.sharedInstance().adaptor.setAppContext("system" );
	if(this.sIndex <= 0) 
		this.sIndex=this.firstEventNo;

        // read the data model and update date
        Vector allShortEvents = CstClient.sharedInstance().adaptor.getEvents(this.sIndex, this.eIndex);
        TableModelAdaptor dataModel = (TableModelAdaptor)tableView.getModel();
        dataModel.prependRecord(allShortEvents);

        // re-size the columns
	tableView.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        TableColumn c = null;
        for (int i=0, k=this.names.length-1; i<k; i++) {
            c = tableView.getColumn(names[i]);
            c.setMinWidth(this.width[i]);
            c.setWidth(this.width[i]);
        }

	tableView.sizeColumnsToFit(0);

	// set the default row to get selected ...
	// note: it is a zero-based rows parameter!
	//
	tableView.setRowSelectionInterval(allShortEvents.size()-1, allShortEvents.size()-1);
	tableView.scrollRectToVisible(tableView.getCellRect(allShortEvents.size()-1, 0, false));
    }

    /**
     * Gets the current selected event id
     * @return the event id for the currently selected event
     */
    public int getCurrentEventID() 
    {
	// Rows are counted from sIndex, so row 0 is event sIndex. Before any selection currentRow is
	// -1, and the result is sIndex-1.
	return currentRow + this.sIndex;
    }

}
