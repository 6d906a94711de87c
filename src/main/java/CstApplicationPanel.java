/*
 * Shows a remote application's status, a table of its recent events and two configuration tables
 * in one Swing panel, with all data read through the adaptor of the shared CstClient. refresh()
 * rebuilds a three-level application menu, picks a default application context, and reloads
 * status, events and configuration for it. Picking a leaf menu item repeats that reload for the
 * chosen path. The fields sIndex, eIndex and firstEventNo hold the window of event numbers loaded
 * into the events table; displayMoreEvents() and displayAllEvents() extend that window backwards,
 * and refresh(int, int, Object) and getCurrentEventID() convert between event numbers and table
 * rows through sIndex. The radio buttons must exist before createSubTables() runs, because that
 * method attaches their listeners.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Registered with TargetServer in the constructor as the target for named commands, which arrive
 * through actionPerformed.
 */
public class CstApplicationPanel extends JPanel
implements ActionListener
{
	private final String EVENT_NUMBER_SIGN = "#";
	private final String EVENT_TYPE = "Event";
	private final String DATE_TIME = "Date/Time";
	private final String PLANNED = "Planned";
	private final String COMMENTS = "Comment";
	private final String GET_ALL = "Get All";
	private final String GET_MORE = "Get More";
	private final String NO_CST = "CST is not installed on this machine!";
	private final String WARNING = "Warning";
	public boolean cstInstalled = true;
	/**
	 * The combo box listener compares the selection with entries 1 and 2 only, so "Get Latest" and
	 * any other value fall through to refresh().
	 */
	public static final String[] getChoices = {"Get Latest", "Get More", "Get All" };
	
	
	/**
	 * Used both as the events table headers and as the column identifiers passed to getColumn when
	 * sizing; the sizing loops stop before the last entry, so "Comment" is left to
	 * AUTO_RESIZE_LAST_COLUMN.
	 */
	final String[] names = {EVENT_NUMBER_SIGN, EVENT_TYPE, DATE_TIME, COMMENTS};
	final String[] head = {"Label", "Description"};
	/**
	 * Read in parallel with names; the sizing loops only reach indexes 0 to 2, giving 40, 135 and
	 * 160 pixels.
	 */
	final int[] width = {40, 135, 160, 60, 0};
	JPanel tablePanel;
	/**
	 * Slot 0 holds the inventory table's scroll pane and slot 1 the usage one; the radio listeners
	 * swap them in and out of scrollPanel.
	 */
	JScrollPane[] scrollpane= new JScrollPane[2];
	String[] subToken;
	JPanel panel;
	JPanel systemPanel;
	JPanel tempPanel;
	JPanel scrollPanel;
	JPanel refreshPanel;
	JPanel eventEntryPanel;
	JMenuBar appBar;
	JMenuBar menuBar;
	JMenuItem sysMenu; 
	JMenu appMenu;
	int menuCount = 0;
	JLabel appLabel = new JLabel("Applications");
	/**
	 * Reused on every refresh, indexed by loop1; the main menu level needs fewer than 300 entries.
	 */
	JMenu[] appItems = new JMenu[300];
	/**
	 * Indexed by loop2, which restarts for each main item, so entries are overwritten; the menus
	 * stay reachable through the parent menus they were added to.
	 */
	JMenu[] appItems2 = new JMenu[300];
	JMenuItem[] appItems3 = new JMenuItem[300];
	JMenu[] appSubMenu;
	JMenu[] appSubMenu2;
	JMenu[] appSubMenu3;
	JTable tableView;
	JTable[] tableV = new JTable[2];
	String  statusOutput ="";
	JScrollPane tableAggregate;
	JSplitPane splPane ;
	int numberOfEvents;
	JTabbedPane tabPane = new JTabbedPane();
	JPanel histPanel;
	JPanel confPanel;
	JPanel usgPanel;
	TableModelAdaptor dataModel;
	TableModelAdaptor dModel;
	int loop1;
	int loop2;
	int loop3;
	/**
	 * First event number the adaptor reports, used as the lower bound when the event window is
	 * moved back.
	 */
	int firstEventNo;
	/**
	 * Event number shown in the events table's first row; getCurrentEventID and refresh(int, int,
	 * Object) convert rows through it.
	 */
	int sIndex;
	int eIndex;
	String slStr ="";
	JPanel holdStatusPanel; 
	/**
	 * Events fetched by the last refresh or leaf-menu pick; the row to select is taken from its
	 * size.
	 */
	Vector allShortEvents= new Vector();
	JRadioButton invButton;
	JRadioButton usageButton;
	ButtonGroup selectionGroup; 
	/**
	 * Configuration rows for the two lower tables: slot 0 inventory, slot 1 usage.
	 */
	Vector[] records = new Vector[2];
	JPanel interPanel;
	JPanel subPanel;
	JPanel statusPanel;
	JPanel subRefreshPanel;
    int x = 0;
    JComboBox getBox;
	JLabel status = new JLabel("Status: ");
	JLabel statusInfo = new JLabel("");
	JLabel time = new JLabel("Updated at: ");
	JLabel timeInfo = new JLabel("");
	JLabel poll = new JLabel("Poll Interval : ");
	JLabel pollInfo = new JLabel("");
	JComponent[] subTable = new JComponent[2];
	/**
	 * The item listeners fill these with the chosen main and second-level names; appVar2 already
	 * carries a leading comma, so a leaf pick can join them as appVar1 + appVar2 + "," + appVar3.
	 */
	public String appVar1 ="";
	public String appVar2 ="";
	public String appVar3 ="";
	public String appSelected ="";
    /**
     * Events table row last selected; -1 means none, and refresh() resets it to that.
     */
    int currentRow = -1;
    
	/**
	 * Builds the whole widget tree before registering for "anchor changed", "Connection
	 * Successful" and "Applet Connected"; actionPerformed acts only on the first of these.
	 */
	public CstApplicationPanel(CstClient cst)
	{
		tablePanel = new JPanel(new BorderLayout(0, 0));
		tablePanel.add(createTablePanel(cst), BorderLayout.NORTH);
		int i = 0;
		
		
		setLayout(new BorderLayout());
		add(tablePanel, BorderLayout.CENTER);

		//listen for moves in the time series for certain commands
		TargetServer.setTargetAndCommand(this, "anchor changed");
		
		
		//listen for when we can contact "appName" server
		TargetServer.setTargetAndCommand(this, "Connection Successful"); 
		TargetServer.setTargetAndCommand(this, "Applet Connected");
 
	}
	
	/*	
	* create parent JPanel to hold a combo box and the events JTable
	*/
	private JPanel createTablePanel(CstClient cst) 
	{    
		// Created here, but its listener is added below, after the radio buttons exist.
		getBox = new JComboBox(getChoices);
		panel = new JPanel(new BorderLayout());
		tempPanel = new JPanel(new BorderLayout(0,0));
		systemPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
		JPanel controlPanel = new JPanel(new BorderLayout());
		appMenu = new JMenu("Select :");
		appBar = new JMenuBar();
		appSubMenu = new JMenu[50];
		appSubMenu2 = new JMenu[50];
		appSubMenu3 = new JMenu[50];
		appBar.add(appMenu);
		systemPanel.add(appBar);
		systemPanel.add(Box.createRigidArea(CstClient.hpad5));
		systemPanel.add(appLabel);
		systemPanel.setBackground(CstClient.sunBlue);
		appMenu.setBackground(CstClient.mediumBlue);
		appLabel.setForeground(Color.white);
		
		// Top strip: the application menu bar and label, then status and update-time labels that
		// refresh() and leaf-menu picks fill.
		refreshPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
		refreshPanel.add(Box.createRigidArea(new Dimension(3,0)));
		refreshPanel.add(systemPanel);
		refreshPanel.add(Box.createRigidArea(new Dimension(20,0)));
		refreshPanel.add(status);
		refreshPanel.add(Box.createRigidArea(new Dimension(3,0)));
		refreshPanel.add(statusInfo);
		refreshPanel.add(Box.createRigidArea(new Dimension(5,0)));
		refreshPanel.add(time);
		refreshPanel.add(Box.createRigidArea(new Dimension(3,0)));
		refreshPanel.add(timeInfo);
		refreshPanel.add(Box.createRigidArea(new Dimension(3,0)));
		
		status.setForeground(CstClient.mediumBlue);
		time.setForeground(CstClient.mediumBlue);
		refreshPanel.setBackground(CstClient.sunBlue);
		statusInfo.setForeground(Color.white);
		timeInfo.setForeground(Color.white);
		controlPanel.add(getBox, BorderLayout.EAST);
		controlPanel.setBorder(CstClient.emptyBorder5);
		
		// createTable() assigns tableView, which refresh() and the display methods read, so it
		// must run before any of them.
		tempPanel.add(createTable(),BorderLayout.CENTER);
		tempPanel.add(controlPanel,BorderLayout.SOUTH);
		tempPanel.setBorder(CstClient.emptyBorder5);

		// The two radio buttons must exist before createSubTables() is called below, because that
		// method adds their action listeners.
		subPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		selectionGroup = new ButtonGroup();
		invButton = new JRadioButton("Inventory",true);
		invButton.setActionCommand("Inventory");
		usageButton = new JRadioButton("Usage",false);
		usageButton.setActionCommand("Usage");
		selectionGroup.add(invButton);
		selectionGroup.add(usageButton);

		getBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				String item = (String)getBox.getSelectedItem();
				getBox.setToolTipText(item);
				// Entry 1 widens the event window by one batch; entry 2 loads everything back to
				// firstEventNo.
				if (item.equals(getChoices[1])) 
				{
					displayMoreEvents();
				}
				else if (item.equals(getChoices[2]))
				{
					displayAllEvents();
				}
				else
				{
					refresh();
				}
			}
        });

		subPanel.add(invButton);
		subPanel.add(usageButton);
		subPanel.setBorder(new TitledBorder("Configuration Selection"));
		subPanel.add(Box.createRigidArea(CstClient.vpad5));
		interPanel = new JPanel(new BorderLayout());
		subPanel.setVisible(true);
		interPanel.add(subPanel,BorderLayout.NORTH);
		// createSubTables() is called once per slot and adds a listener to each radio button on
		// every call, so each button ends up with two listeners that reload and reshow the same
		// table.
		subTable[0] = createSubTables(x);
		scrollPanel = new JPanel(new BorderLayout());
        scrollPanel.add(subTable[0],BorderLayout.NORTH);
        interPanel.add(scrollPanel,BorderLayout.CENTER);
		// Events on top, configuration below; the radio listeners reset the divider to the same
		// 165 pixels.
		splPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tempPanel,interPanel);
		splPane.setDividerLocation(165);
		// The usage table is built but not placed; the usage listener swaps it into scrollPanel.
		subTable[1] = createSubTables(x+1);
		panel.add(refreshPanel,BorderLayout.NORTH);
		panel.add(splPane,BorderLayout.CENTER);
		return panel;
    }

	/*
	 * create an events JTable wrapped in a scrollpane 
	 */
	public JScrollPane createTable() 
	{   
	 	// This local shadows the field of the same name; later code reaches the model through
	 	// tableView.getModel() instead.
	 	TableModelAdaptor dataModel = new TableModelAdaptor(names);
		tableView = new JTable(dataModel); 

		//setup cell renderer for string cells
		tableView.setDefaultRenderer(String.class, new TablePanelCellRenderer());
		tableView.setRowHeight(15);
		tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JScrollPane scrollp = JTable.createScrollPaneForTable(tableView);
		tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		tableView.getSelectionModel().addListSelectionListener(new ListSelectionListener() 
		{
			public void valueChanged(ListSelectionEvent e) 
			{
				//listen for selections within the table
				int selectedRow = tableView.getSelectionModel().getMinSelectionIndex();
				// A cleared selection reports a negative index and leaves currentRow at its last
				// value.
				if (selectedRow >= 0)
				{
					if (currentRow != selectedRow)
					{
						currentRow = selectedRow;
					}
				}	
			}
		});
		return scrollp;	
    }

    /**
     * Builds table i with a two-column model and returns its scroll pane. The field dModel is
     * overwritten on each call, so the listeners read the model back from tableV before using it.
     */
    public JScrollPane createSubTables(int i)
    {
		//build the JTables
		tableV[i] = new JTable();
		dModel = new TableModelAdaptor(head);
		tableV[i].setModel(dModel);
		tableV[i].setRowHeight(20);
		tableV[i].setRowSelectionAllowed(true);
		tableV[i].setPreferredScrollableViewportSize(new Dimension(230, 240));
		
		scrollpane[i] = new JScrollPane(tableV[i]);
		scrollpane[i].setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		//if user selects "Inventory" from the radio button groups update the table 
		invButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e)
            {
				// Sends the adaptor's current context back to it before reading configuration, so
				// the fetch runs against that context.
				CstClient.sharedInstance().adaptor.setAppContext(CstClient.sharedInstance().adaptor.getAppContext());
				records[0] = CstClient.sharedInstance().adaptor.getConfig("app_config.current", 8, 0);
				dModel = (TableModelAdaptor)tableV[0].getModel();
				dModel.update(records[0]);
				// Firing a structure change after the data change makes the table rebuild its
				// columns from the model, and sizeColumnsToFit then spreads them over the width.
				dModel.fireTableDataChanged();
				dModel.fireTableStructureChanged();
				tableV[0].sizeColumnsToFit(-1);
				// Removing interPanel and setting it again as the bottom component makes the split
				// pane lay out the swapped content.
				scrollPanel.remove(scrollpane[1]);
				scrollPanel.add(scrollpane[0],BorderLayout.NORTH);
				interPanel.remove(scrollPanel);
				interPanel.add(scrollPanel,BorderLayout.CENTER);
				splPane.remove(interPanel);
				splPane.setDividerLocation(165);
				splPane.setBottomComponent(interPanel);
				invButton.setSelected(true);
				interPanel.setVisible(true);
			}
        });

		//if user selects "Usage" from the radio button group update the table 
		usageButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e)
            {
				// Mirrors the inventory listener for slot 1, but fires the structure change before
				// the data change and sets the divider after the bottom component.
				CstClient.sharedInstance().adaptor.setAppContext(CstClient.sharedInstance().adaptor.getAppContext());
				records[1] = CstClient.sharedInstance().adaptor.getConfig("usage.current", 9, 0);
				dModel = (TableModelAdaptor)tableV[1].getModel();
				dModel.update(records[1]);
				dModel.fireTableStructureChanged();
				dModel.fireTableDataChanged();
				tableV[1].sizeColumnsToFit(-1);
				scrollPanel.remove(scrollpane[0]);
				scrollPanel.add(scrollpane[1],BorderLayout.NORTH);
				interPanel.remove(scrollPanel);
				interPanel.add(scrollPanel,BorderLayout.CENTER);
				splPane.remove(interPanel);
				splPane.setBottomComponent(interPanel);
				splPane.setDividerLocation(165);
				usageButton.setSelected(true);
				interPanel.setVisible(true);
				
			}
        });
		return scrollpane[i];
    }


	/*
	 * handle extended action events to listen for various commands 
	 */
    public void actionPerformed(ActionEvent actionEvent) 
	{
		
		// Plain ActionEvents are ignored; only ExtendedActionEvent carries the commands registered
		// in the constructor.
		if (actionEvent instanceof ExtendedActionEvent)
		{
			//retrieve the command dispatched
			ExtendedActionEvent extendedActionEvent = (ExtendedActionEvent)actionEvent;
			String command = extendedActionEvent.getActionCommand();
			
			//time anchor changed, update the table GUI
			if (command.equals("anchor changed")) 
			{
				refresh();
			}

		}
	} // end of actionPerformed
    
    public String getStatusOutput()
    {
    	return statusOutput;
    }
	
    /**
     * Clears the selection, shows the status, rebuilds the application menu from the adaptor's
     * three levels, sets a default context from the last path built, then reloads events and both
     * configuration tables and resizes the event columns.
     */
    public void refresh() 
    {
		currentRow = -1;

		//get a reference to the events table model
		TableModelAdaptor dataModel = (TableModelAdaptor)tableView.getModel();
		
		//get the current application status from the remote server
		String output = CstClient.sharedInstance().adaptor.getAppStatus();
		
		// The status string is split on tabs into at most four fields: field 0 goes to the status
		// label and field 1 to the time label, e.g. "up\t10:15" shows "up" and "10:15".
		subToken = new String[4];
		int index =0;
		
		subToken[0]="";
		subToken[1]="";
		subToken[2]="";		
		
		if(!output.startsWith("Data Error")) 
		{
			StringTokenizer  stringTokenizer = new StringTokenizer(output,"\t");
		
			while(stringTokenizer.hasMoreElements()) 
			{
				subToken[index] = (String)stringTokenizer.nextElement();
				index++;
			}
		}
		else 
		{
			// A reply starting with "Data Error" shows "Unknown" in both labels instead of
			// parsing.
			subToken[0] = "Unknown";
			subToken[1] = "Unknown";
			subToken[2] = "Unknown";
		}
		statusInfo.setText(subToken[0]);
		timeInfo.setText(subToken[1]);
		
		//rebuild the three-level application menu
		CstClient.sharedInstance().adaptor.getAppList();
		
		// The level arrays must end in null: each loop stops at the first null entry.
		String[] menu1 = CstClient.sharedInstance().adaptor.getMainLevel();
		String finalBit = "";
		appItems[0] = null;
		loop1 = 0;	
		loop2 = 0;
		loop3 = 0;
		// Both are emptied so the rebuild does not append to the old menu; appMenu is added back
		// to appBar near the end.
		appMenu.removeAll();
		appBar.removeAll();
		int counter = 0;
		// Clears any earlier pick, so the default context below is built only from menu data.
		appVar1 = "";
		appSelected = "";
		appVar2 = "";
		appVar3 = "";
		slStr = "";
		String tempStr;	
		while (menu1[loop1] != null)
		{
			appItems[loop1] = new JMenu(menu1[loop1]);
			appItems[loop1].addItemListener(new ItemListener() 
			{
                 public void itemStateChanged(ItemEvent e) 
                 {
					 appVar1 ="";
					 JMenu source = (JMenu)(e.getSource());
					 appVar1 =source.getText();
                 }
             });
			
			// A reference comparison with the literal; it holds while appVar1 still holds the
			// literal assigned above, so tempStr is then the main-level name.
			if (appVar1 == "") 
			{
				tempStr = menu1[loop1];
			}
			else 
			{
				tempStr = appVar1;
			}
			// Paths are comma-joined prefixes: main "A" queries getSubLevel("A,"), and its sub "X"
			// queries getLastLevel("A,X,").
			tempStr += ",";
		
			String[] secLevel = CstClient.sharedInstance().adaptor.getSubLevel(tempStr);
			
			loop2 = 0;
			while (secLevel[loop2]!=null)
			{
				appItems2[loop2] = new JMenu(secLevel[loop2]);
				appItems2[loop2].addItemListener(new ItemListener() 
				{
                 	public void itemStateChanged(ItemEvent e) 
                 	{
						appVar2 ="";
						JMenu source = (JMenu)(e.getSource());
						appVar2 = ","+source.getText();
                 	}
             	});
				
				slStr = "";
				slStr += tempStr;
				slStr += secLevel[loop2];
				slStr += ",";
				
				String[] thrLevel = CstClient.sharedInstance().adaptor.getLastLevel(slStr);
				// Keeps the first leaf of the most recently built second-level item; after the
				// loops it is appended to slStr to form the default context.
				finalBit = thrLevel[0];
				
				loop3 = 0;
				while (thrLevel[loop3] != null)
				{
					appItems3[loop3] = new JMenuItem(thrLevel[loop3]);
					appItems2[loop2].add(appItems3[loop3]);
					appItems3[loop3].addActionListener(new ActionListener() 
					{
                		public void actionPerformed(ActionEvent e) 
						{
							JMenuItem source = (JMenuItem)(e.getSource());
							appVar3 ="";
							appVar3 =source.getText();
							// Joins the path from the parent menus' item listeners, e.g. "A" +
							// ",X" + "," + "p" gives "A,X,p", then reloads status, events and both
							// tables for that context without rebuilding the menu.
							appSelected=appVar1;
							appSelected+=appVar2;
							appSelected+=",";
							appSelected+=appVar3;
							CstClient.sharedInstance().adaptor.setAppContext(appSelected.trim());
							
							String oput = CstClient.sharedInstance().adaptor.getAppStatus();	
							int ind =0;
		
							if(!oput.startsWith("Data Error")) 
							{
								StringTokenizer  stringTokenizer = new StringTokenizer(oput,"\t");
									
								while(stringTokenizer.hasMoreElements()) 
								{
									subToken[ind] = (String)stringTokenizer.nextElement();
									ind++;
								}
								statusInfo.setText(subToken[0]);
								timeInfo.setText(subToken[1]);
							}
							else 
							{
								subToken[0] = "Unknown";
								subToken[1] = "Unknown";
								subToken[2] = "Unknown";
								statusInfo.setText(subToken[0]);
								timeInfo.setText(subToken[1]);
							}
						
							numberOfEvents = CstClient.sharedInstance().adaptor.getNumberOfEvents();
							firstEventNo = CstClient.sharedInstance().adaptor.getFirstEventNo();
							eIndex = numberOfEvents;
							// Loads up to the last seven events: with 20 events and first number 1
							// the window is 14 to 20.
							sIndex = numberOfEvents - 6;
							if (sIndex <= 0)
					 		{
								sIndex = firstEventNo;
							}
							// Clamps the start to the first event number: with 20 events and first
							// number 17, 14 becomes 17.
							if (sIndex <= firstEventNo)
				 			{
								sIndex = firstEventNo;
							}
							// With no events, the end becomes 1 and the start becomes
							// firstEventNo.
							if (eIndex == 0) 
							{
								eIndex = 1;
							}
				 			allShortEvents = CstClient.sharedInstance().adaptor.getEvents(sIndex, eIndex);	
					
							records[0] = CstClient.sharedInstance().adaptor.getConfig("app_config.current", 8, 0);
							records[1] = CstClient.sharedInstance().adaptor.getConfig("usage.current", 9, 0);
							dataModel.update(allShortEvents);
							dModel = (TableModelAdaptor)tableV[0].getModel();
							dModel.update(records[0]);
							tableV[0].sizeColumnsToFit(-1);
							dModel = (TableModelAdaptor)tableV[1].getModel();
							dModel.update(records[1]);
							tableV[1].sizeColumnsToFit(-1);
							// Selects and scrolls to the last fetched row; skipped when no events
							// came back.
							if (allShortEvents.size() > 0)
							{
								tableView.setRowSelectionInterval(allShortEvents.size()-1, allShortEvents.size()-1);
								tableView.scrollRectToVisible(tableView.getCellRect(allShortEvents.size()-1, 0,false)); 
							}
							// A new label replaces the old one, so the old one is removed first to
							// leave one label in the strip.
							systemPanel.remove(appLabel);
							String labelStr = "";
							labelStr =CstClient.sharedInstance().adaptor.getAppContext();
							// Contexts longer than 50 characters show their first 49 plus "...",
							// e.g. 60 characters show as 52; the tooltip keeps the full text.
							if (labelStr.length() > 50) 
							{
								String shortStr = labelStr.substring(0,49);
								shortStr += "...";
								systemPanel.add(appLabel = new JLabel(shortStr));
							}
							else 
							{
								systemPanel.add(appLabel = new JLabel(labelStr));
							}
							appLabel.setToolTipText(labelStr);
							appLabel.setForeground(Color.white);
							systemPanel.updateUI();
							systemPanel.setVisible(true);	
						}	
					});
					loop3++;
				}
			
				appItems[loop1].add(appItems2[loop2]);
				loop2++;
			}
			appMenu.add(appItems[loop1]);
			loop1++;
		}
		// Default context is the last path built plus finalBit: main items A and B, B's last sub Y
		// and Y's first leaf p give "B,Y,p"; with no menu entries it stays empty.
		slStr += finalBit;
					
		CstClient.sharedInstance().adaptor.setAppContext(slStr.trim());
		
		String oput = CstClient.sharedInstance().adaptor.getAppStatus();	
		int ind =0;
		
		if(!oput.startsWith("Data Error")) 
		{
			StringTokenizer  stringTokenizer = new StringTokenizer(oput,"\t");	
			while(stringTokenizer.hasMoreElements()) 
		 	{
				subToken[ind] = (String)stringTokenizer.nextElement();
				ind++;
			}
			statusInfo.setText(subToken[0]);
			timeInfo.setText(subToken[1]);
		}
		else 
		{
			subToken[0] = "Unknown";
			subToken[1] = "Unknown";
			subToken[2] = "Unknown";
			statusInfo.setText(subToken[0]);
			timeInfo.setText(subToken[1]);
		}
		
		// The same seven-event window rule as a leaf pick, clamped to firstEventNo and with an end
		// of at least 1.
		numberOfEvents = CstClient.sharedInstance().adaptor.getNumberOfEvents();
		firstEventNo = CstClient.sharedInstance().adaptor.getFirstEventNo();
		eIndex = numberOfEvents; 
		sIndex = numberOfEvents - 6;
		if (sIndex <= 0)
		{
			sIndex = firstEventNo;
		}
		if (sIndex <= firstEventNo)
		{
			sIndex = firstEventNo;
		}
		if (eIndex == 0) 
		{
			eIndex = 1;
		}
		allShortEvents = CstClient.sharedInstance().adaptor.getEvents(sIndex, eIndex);	
					
		records[0] = CstClient.sharedInstance().adaptor.getConfig("app_config.current", 8, 0);
		records[1] = CstClient.sharedInstance().adaptor.getConfig("usage.current", 9, 0);
		dataModel.update(allShortEvents);
		dModel = (TableModelAdaptor)tableV[0].getModel();
		dModel.update(records[0]);
		tableV[0].sizeColumnsToFit(-1);
		dModel = (TableModelAdaptor)tableV[1].getModel();
		dModel.update(records[1]);
		tableV[1].sizeColumnsToFit(-1);
		if (allShortEvents.size() > 0)
		{
			tableView.setRowSelectionInterval(allShortEvents.size()-1, allShortEvents.size()-1);
			tableView.scrollRectToVisible(tableView.getCellRect(allShortEvents.size()-1, 0,false));
		} 
		systemPanel.remove(appLabel);
		
		String labelStr = "";
		labelStr =CstClient.sharedInstance().adaptor.getAppContext();
		if (labelStr.length() > 50) 
		{
			String shortStr = labelStr.substring(0,49);
			shortStr += "...";
			systemPanel.add(appLabel = new JLabel(shortStr));
		}
		else 
		{
			systemPanel.add(appLabel = new JLabel(labelStr));
		}
		appLabel.setToolTipText(labelStr);
		appLabel.setForeground(Color.white);
		systemPanel.updateUI();
		systemPanel.setVisible(true);	
		// appBar was emptied above, so the menu is attached again. The doClick that follows fires
		// both listeners on the inventory button, reloading and showing table 0 even when Usage
		// was chosen before.
		appBar.remove(appMenu);
		appBar.add(appMenu);
		
		// Shows the inventory table that the selected radio button names.
		invButton.doClick(0);
		
		//let the last column absorb table size changes
		tableView.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// The loop sizes indexes 0 to 2 only (names.length - 1 is 3), so the comment column takes
		// what is left.
		TableColumn tableColumn = null;

		//make columns uniformly sized
		for(int i = 0; i < names.length - 1; i++)
		{
			tableColumn = tableView.getColumn(names[i]);
			tableColumn.setMinWidth(width[i]);
			tableColumn.setWidth(width[i]);
		}

		//fit the columns to the viewport
		tableView.sizeColumnsToFit(0);
		// Tells the shared client that a refresh just completed.
		CstClient.sharedInstance().updateTime(); 
		
	}// end of refresh method





	/*
	 * Update Display of Events
	 */
 	public void refresh(int eventNumber, int col, Object value) 
	{
		//get a reference to the events table model
		TableModelAdaptor dataModel = (TableModelAdaptor)tableView.getModel();
		// Converts an event number to a model row relative to the window start: with sIndex 14,
		// event 14 passes row 1 and event 16 passes row 3.
		dataModel.update(eventNumber-sIndex+1, col, value);
    }


	/**
	 * Extends the window back by one batch: the new end is the old start minus one, and the new
	 * start is 10 below that, clamped to firstEventNo. With sIndex 14 and first number 1 it
	 * fetches 3 to 13; with sIndex 5 it fetches 1 to 4.
	 */
	public void displayMoreEvents()
	{
		eIndex= sIndex -1;
		sIndex = eIndex -10;
			if (sIndex <= 0)
		  	{
	   			sIndex = firstEventNo;
	   		}
			if (sIndex <= firstEventNo)
		  	{
	   			sIndex = firstEventNo;
	   		}	
			Vector allShortEvents = CstClient.sharedInstance().adaptor.getEvents(sIndex, eIndex);	
			TableModelAdaptor dataModel = (TableModelAdaptor)tableView.getModel();
			// The fetched batch is handed to prependRecord, and sIndex now holds its start, so
			// row-to-event conversions follow the new first row.
			dataModel.prependRecord(allShortEvents);
	
			//let the last column absorb table size changes
			tableView.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
			TableColumn tableColumn = null;

			//make columns uniformly sized
			for(int i = 0; i < names.length - 1; i++)
			{
				tableColumn = tableView.getColumn(names[i]);
				tableColumn.setMinWidth(width[i]);
				tableColumn.setWidth(width[i]);
			}

			//fit the columns to the viewport
			tableView.sizeColumnsToFit(0);  
			
			
			//select last row and scroll to it
			tableView.setRowSelectionInterval(allShortEvents.size()-1, allShortEvents.size()-1);
			// The row index comes from the size of the batch just fetched, not from the whole
			// table.
			Rectangle cellRect = tableView.getCellRect(allShortEvents.size()-1, 0, false);
			tableView.scrollRectToVisible(cellRect);
	}
	
	
	/**
	 * Loads every event from firstEventNo up to just before the current window, e.g. 1 to 13 when
	 * sIndex was 14, and hands them to prependRecord; afterwards sIndex equals firstEventNo.
	 */
	public void displayAllEvents()
	{
		eIndex= sIndex -1;
		sIndex = firstEventNo;
		if (sIndex <= 0)
	 	{
   				sIndex = firstEventNo;
   		}
			
		Vector allShortEvents = CstClient.sharedInstance().adaptor.getEvents(sIndex, eIndex);	
		TableModelAdaptor dataModel = (TableModelAdaptor)tableView.getModel();
		dataModel.prependRecord(allShortEvents);
	
			//let the last column absorb table size changes
			tableView.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
			TableColumn tableColumn = null;
	
			//make columns uniformly sized
			for(int i = 0; i < names.length - 1; i++)
			{
				tableColumn = tableView.getColumn(names[i]);
				tableColumn.setMinWidth(width[i]);
				tableColumn.setWidth(width[i]);
			}

			//fit the columns to the viewport
			tableView.sizeColumnsToFit(0);  
				
			//select last row and scroll to it
			tableView.setRowSelectionInterval(allShortEvents.size()-1, allShortEvents.size()-1);
			Rectangle cellRect = tableView.getCellRect(allShortEvents.size()-1, 0, false);
			tableView.scrollRectToVisible(cellRect);
	
	}
	
	public int getCurrentEventID()
	{
		// Row 0 with sIndex 14 gives event 14; with no selection, currentRow is -1 and the result
		// is sIndex - 1.
		return (currentRow + sIndex);
	}
}
