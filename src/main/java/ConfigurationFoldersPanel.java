/*
 * Shows a tabbed set of configuration tables, one tab per CATEGORY entry, filled with rows that
 * the shared CstClient adaptor reads from the current or inception configuration files. The
 * constructor builds each tab through createTable, which adds a row of radio buttons to the
 * hardware, volume manager and cluster tabs. A button click stores its 1-based choice in
 * hardwareSection, volSection or clusterSection and calls fireChange, which reloads every tab from
 * the files chosen by fileFlag. Switching to one of those three tabs resets its choice to the
 * first button and reloads. isEmpty checks the adaptor's result after each read to enable or
 * disable tabs and the FRU button.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/* This is the tabbed pane that shows the current and inception
 * configuration folders.
 */

public class ConfigurationFoldersPanel extends JPanel 
                                        implements ChangeListener
{
    /**
     * Tab titles. Their order in CATEGORY fixes each tab's index, and createTable, fireChange and
     * stateChanged test those indexes by number: 1 is hardware, 5 is volume manager and 6 is
     * cluster.
     */
    private static final String SYSTEM_INFORMATION	=  "System Information";
    private static final String INSTALLED_HARDWARE	=  "Installed Hardware";
    private static final String SOFTWARE_PACKAGES	=  "Software Packages";
    private static final String SOFTWARE_PATCHES	=  "Software Patches";
    private static final String SOLARIS_INTERNAL_INFO	=  "Solaris Internal Info";

    /**
     * The following constants are used as column headers of the
     * category tables.
     */
  
    private static final String ACTION          =  "Action";
    private static final String LABEL		=  "Label";
    private static final String DESCRIPTION	=  "Description";
    private static final String REVISION	=  "Revision #";
    private static final String ID		=  "ID";
    private static final String PARAMETER 	=  "Parameter";
    private static final String VALUE 		=  "Value";
    private static final String PART 		=  "Part #";
    private static final String SERIAL 		=  "Serial #";
    private static final String HIERARCHY 	=  "Hierarchy";
    private static final String OTHERS 		=  "Others";

    /** The following constants are used to construct the hardware selection
     * panel.
     * */

    private static final String HARDWARE_SELECTION = "Hardware Selection";
    private static final String SYSTEM_HARDWARE_BUTTON = "System Hardware";
    private static final String PERIPHERAL_HARDWARE_BUTTON = "Peripheral Hardware";

    /** The following constants are used to construct the volume manager panel
     * */
    private static final String VOL_MGR = "Volume Manager"; 
    private static final String VOLMGR_SELECTION = "Volume Manager Selection";
    private static final String NAME = "Name";
    private static final String ASSOC = "Assoc";
    private static final String LENGTH = "Length";
    private static final String KSTATE = "KState";
    private static final String STATE = "State";
    private static final String DISK_MEDIA = "Disk Media";
    private static final String DISK_GP = "Disk Group";
    private static final String VOLUME = "Volumes";
    private static final String SUBDSK = "Sub Disks";
    private static final String PLEXUS = "Plexes";
    public static final String NO_VOL = "Volume Manager Not Installed";
    public static final String WARNING = "Warning";

    /** The following constants are used to construct the cluster panel
     * */

    private static final String CLUSTER_SELECTION = "Cluster Selection";
    public static final String CL_SUMMARY		= "Summary";
    public static final String CL_MEMBER		= "Member Status";
    public static final String CL_RG		= "Resource Group Information";
    public static final String CL_RL		= "Resource List by group";
    public static final String CL_RS		= "Resource Information";
    public static final String CL_RT		= "Resource Type Information";
    public static final String CL_TRANS		= "Transport Path";
    public static final String CL_DEVG		= "Device Group";
    public static final String CL_QUORUM	= "Quorum Votes";
    

    public static final String FRUID         = "FRU Information";
    public static final String INVENTORY     = "Inventory";
    public static final String USAGE         = "Usage";
    public static final String CLUSTER       = "Cluster";
    /**
     * Column name used by the cluster tab's first model; fireChange swaps that model for one built
     * from CLUSTERHEADERS.
     */
    public static final String BLANK	     = " ";  
    /**
     * The value is 1-based, so it picks the first radio button of a group; each section field
     * holds 1 up to its group's button count and indexes the button arrays as section - 1.
     */
    public static final int DEFAULT_SELECTION   = 1;
    /**
     * Values for fileFlag, compared in fireChange to choose the .current or .inception files.
     */
    int CURRENT_SELECTION     = 1; 
    int INCEPTION_SELECTION	  = 2;
    int fileFlag = CURRENT_SELECTION;
    int hardwareSection = DEFAULT_SELECTION;
    int volSection = DEFAULT_SELECTION;
    int clusterSection = DEFAULT_SELECTION;
    /**
     * Holds the model that createTable built most recently; fireChange works with its own local
     * variable instead.
     */
    TableModelAdaptor dataModel;
    /**
     * Hardware button labels in order; a button's index is its action command, and index + 1
     * becomes hardwareSection. All three sections enable or disable the FRUID button at index 1.
     */
    public static final String[] inshwButtonNames = { SYSTEM_HARDWARE_BUTTON, 
						FRUID, PERIPHERAL_HARDWARE_BUTTON };
    JRadioButton[] inshwRadioButtons = new JRadioButton[inshwButtonNames.length];
    /**
     * Volume manager button labels; index + 1 becomes volSection, which is passed as the section
     * to getConfig on the volume manager file.
     */
    public static final String[] volmgrButtonNames = { DISK_MEDIA, DISK_GP,
				VOLUME, PLEXUS, SUBDSK };
    JRadioButton[] volmgrRadioButtons = new JRadioButton[volmgrButtonNames.length];
    /**
     * Entry k labels the cluster view whose columns are CLUSTERHEADERS[k] and whose model is
     * clusterModel[k].
     */
    public static final String[] clusterButtonNames = { CL_SUMMARY, CL_MEMBER,
     CL_RG, CL_RL, CL_RS, CL_RT, CL_TRANS, CL_DEVG, CL_QUORUM };
    JRadioButton[] clusterRadioButtons = new JRadioButton[clusterButtonNames.length];

    /**
     * Return values of isEmpty.
     */
    public static int FILE_FOUND = 1;
    public static int FILE_NOT_FOUND = 0;
    public static int SC30CLUSTER = 1;
    public static int NOCLUSTER = 0;
    int ClusterType = NOCLUSTER;

   /** The following categories are used to set up the Tabs 
     * 
     * */

    protected static final String[] CATEGORY = {
			SYSTEM_INFORMATION,
			INSTALLED_HARDWARE,
			SOFTWARE_PACKAGES,
			SOFTWARE_PATCHES,
			SOLARIS_INTERNAL_INFO,
			VOL_MGR,
			CLUSTER
    };

    // Column headers of the table shown for each category.

    public static final String [][] HEADERS = {
			 { LABEL, DESCRIPTION, REVISION },
			 { LABEL, DESCRIPTION, PART, REVISION, SERIAL, HIERARCHY, OTHERS },
			 { LABEL, DESCRIPTION, REVISION },
      			 { ID, DESCRIPTION },
      			 { PARAMETER, VALUE },
			 { NAME, ASSOC, LENGTH, KSTATE, STATE },
			 { BLANK, BLANK, BLANK, BLANK, BLANK, BLANK },
			 { LABEL, DESCRIPTION },
    };

    /**
     * Column names for each cluster view, one row per cluster button in the same order;
     * createTable builds clusterModel from these rows.
     */
    public static final String [][] CLUSTERHEADERS = {
                        	{ NAME, VALUE }, 
				{ "Nodename", "Nodeid", "State" },
        			{ "RGname", "State", "Configmode", "Pathprefix" }, 
        			{ "Rgname", "Resources" },
                                { "Rname", "Type", "Rstate", "Status", "Status Message" },
				{ "RType", "RTversion", "Basedir", "Start", "Stop", "RTpkgs" },
				{ "Endpoint", "Endpoint", "Status"},
				{ "Groupname", "Primary", "Secondary", "Spare", "Inactive", "Status" },
				{ "Name", "Type", "Present", "Possible", "Needed", "Status" },
    };

    /**
     * Overwritten by each createTable call, so it refers to the scroll pane of the table built
     * last.
     */
    JScrollPane scrollpane;
    /**
     * One model per cluster view, created again each time createTable(6) runs; fireChange installs
     * entry clusterSection - 1 in the cluster table.
     */
    TableModelAdaptor [] clusterModel = new TableModelAdaptor[CLUSTERHEADERS.length]; 
    JTabbedPane tabbedPane;
    /**
     * One table per tab, indexed like CATEGORY; the cluster entry is replaced each time fireChange
     * rebuilds that tab.
     */
    JTable tableView[] = new JTable[CATEGORY.length];

    /**
     * File 1 supplies probe data, 2 volume manager data, 3 cluster data and 5 FRU data; fireChange
     * resets all four names from fileFlag before reading.
     */
    String calledConfigurationFile1 = "probe.current";
    String calledConfigurationFile2 = "volconfig.current";
    String calledConfigurationFile3 = "sc30config.current";
    String calledConfigurationFile5 = "fruconfig.current";

    /**
     * Builds one enabled tab per CATEGORY entry; the tables stay empty until fireChange runs.
     */
    public ConfigurationFoldersPanel() 
    {
	setLayout(new BorderLayout());

	tabbedPane = new JTabbedPane();
	  
        for (int i = 0; i < CATEGORY.length; i++) 
	{
            tabbedPane.addTab(CATEGORY[i],null,createTable(i));
	    tabbedPane.setEnabledAt(i,true);
        }

	// Added only after the loop, so adding tabs never reaches stateChanged while tables and
	// buttons are still being built.
	tabbedPane.addChangeListener(this);

	add(tabbedPane, BorderLayout.CENTER);
    }

    /** If the return value is FILE_NOT_FOUND then do not display the submenu
     *  and disable the tab
     */

    public static int isEmpty(int category)
    {
	// Only categories 1, 5, 6 and 7 ask the adaptor for its result string; fireChange calls this
	// right after the getConfig being checked. Any other category keeps the empty string and
	// reports FILE_FOUND.
	String result = "";
	int signal = FILE_FOUND;

	if (category == 1 || category == 5 || category == 6 || category == 7)
        {
          result = CstClient.adaptor.getResult();
        } 

        // Only this exact text counts as a missing file; any other text counts as found.
        if (result.equals("File not found"))
            signal= FILE_NOT_FOUND;

	return signal;
    }

   /**
    * Reloads every tab's table from the configuration files. Neither parameter is read: the file
    * names come from fileFlag, and each tab with buttons takes its own 1-based choice from
    * hardwareSection, volSection or clusterSection.
    */
   public void fireChange(String configurationFile,
                         int hardwareSelection)
    {
        Adaptor adaptor = CstClient.adaptor;
	adaptor.setAppContext("system");

        // A fileFlag that matches neither value leaves the names set by the previous call.
        if (fileFlag == CURRENT_SELECTION)
        {
            calledConfigurationFile1 = "probe.current";
            calledConfigurationFile2 = "volconfig.current";
            calledConfigurationFile3 = "sc30config.current";
	    calledConfigurationFile5 = "fruconfig.current";
        }
        else if (fileFlag == INCEPTION_SELECTION)
        {
            calledConfigurationFile1 = "probe.inception";
            calledConfigurationFile2 = "volconfig.inception";
            calledConfigurationFile3 = "sc30config.inception";
	    calledConfigurationFile5 = "fruconfig.inception";
        }

        Vector records;
	TableModelAdaptor dataModel;

	// When historyPanel.cstInstalled is false, every table is emptied and no file is read.
	if (!CstClient.sharedInstance().historyPanel.cstInstalled)
	{
	    for (int i = CATEGORY.length - 1; i >= 0; i--) 
	    {
		records = new Vector();
		dataModel = (TableModelAdaptor)this.tableView[i].getModel();
		dataModel.update(records);
		this.tableView[i].sizeColumnsToFit(-1);
	    }

	    return;
	}

        // Needed because the branches below assign records only conditionally, so without it
        // Java's definite-assignment rule would reject the read passed to update.
        records = new Vector();
	dataModel = (TableModelAdaptor)this.tableView[CATEGORY.length-1].getModel();

        // Walks the tabs from last to first; each pass leaves in records the rows for tab i, which
        // are written into that tab's model at the end of the pass.
        for (int i = CATEGORY.length - 1; i >= 0; i--) 
	{
	    // Each tab with buttons reads its own choice, whichever tab's button made the call.
	    hardwareSelection = (i == 1) ? hardwareSection : (i == 5) ? volSection : clusterSection;
	    // Hardware section 1 shows probe section 1, section 2 shows section 3 of the FRU file, and
	    // section 3 shows probe section 2. Each case first reads the FRU file so that isEmpty can
	    // decide whether the FRUID button is enabled.
	    if(i == 1 && hardwareSelection != 0)
	    {
		if(hardwareSelection == 1)
		{
        	    // 1 + 2 = 3 selects the FRU section. Here that read only feeds isEmpty, and the
        	    // probe read below overwrites its records.
        	    records = adaptor.getConfig(calledConfigurationFile5,
		    i+1, hardwareSelection + 2);

		/* The FRU button is only enabled when FRU data is available. */
		    if ( isEmpty(i) == FILE_NOT_FOUND )
		    {
			inshwRadioButtons[hardwareSelection].setEnabled(false);
		    }
		    if ( isEmpty(i) != FILE_NOT_FOUND )
		    {
			inshwRadioButtons[hardwareSelection].setEnabled(true);
		    }

        	    records = adaptor.getConfig(calledConfigurationFile1,
		    i+1, hardwareSelection);
		}
		if(hardwareSelection == 2)
		{
		    // 2 + 1 = 3, and here the FRU records are the ones shown.
		    records = adaptor.getConfig(calledConfigurationFile5,
		    i+1, hardwareSelection + 1);

		/* The FRU button is only enabled when FRU data is available. */
                    if ( isEmpty(i) == FILE_NOT_FOUND )
                    {
                        inshwRadioButtons[hardwareSelection-1].setEnabled(false);
		    }
		    else
		    {
			inshwRadioButtons[hardwareSelection-1].setEnabled(true);
                    }
		}
		if(hardwareSelection == 3)
		{
		    // The FRU read only sets the button (3 - 2 = 1 is the FRUID index); section 3 - 1 = 2
		    // of the probe file supplies what Peripheral Hardware shows.
		    records = adaptor.getConfig(calledConfigurationFile5,
		    i+1, hardwareSelection);

		/* The FRU button is only enabled when FRU data is available. */
		    if ( isEmpty(i) == FILE_NOT_FOUND )
		    {
			inshwRadioButtons[hardwareSelection-2].setEnabled(false);
		    }
		    else
		    {
			inshwRadioButtons[hardwareSelection-2].setEnabled(true);
                    }

        	    records = adaptor.getConfig(calledConfigurationFile1,
		    i+1, hardwareSelection-1);
		}
	    }
	    // volSection runs from 1 to 5, so this check passes for every button. A missing volume
	    // manager file disables the tab, but its table is still updated with the records read.
	    if(i == 5 && hardwareSelection < 6)
	    {
        	records = adaptor.getConfig(calledConfigurationFile2,
                i+1, hardwareSelection);

		/* if isEmpty is true then set the tab to disabled. */

		if ( isEmpty(i) == FILE_NOT_FOUND )
                {
        	     tabbedPane.setEnabledAt(i,false);
		}
		else
		{
		     tabbedPane.setEnabledAt(i,true);
		}
	    }
	    // Rebuilds the cluster tab on each call, which also creates new clusterModel objects and
	    // buttons; createTable selects button clusterSection - 1, so the current choice stays
	    // marked.
	    if(i == 6 && hardwareSelection != 0)
	    {

		records = adaptor.getConfig(calledConfigurationFile3,
		i+1, hardwareSelection);

		int clust = isEmpty(i);

		if ( clust == FILE_FOUND )
                     {
		     	tabbedPane.setComponentAt(i,createTable(i));
                      	// For example, clusterSection 3 installs clusterModel[2], whose columns
                      	// are the resource group headers, and the update at the end of the pass
                      	// fills it.
                      	tableView[i].setModel(clusterModel[hardwareSelection -1]);
                      	tabbedPane.setEnabledAt(i,true);
                     }

                /* If there is no cluster data file, disable the tab */

       	    	if ( clust  == FILE_NOT_FOUND )
                {
                     	tabbedPane.setEnabledAt(i,false);
                }
	    }
	    // Tabs without buttons read their category from the probe file with section 0.
	    if(i == 2 || i == 3 || i == 4 || i == 0)
	    {
		records = adaptor.getConfig(calledConfigurationFile1,
		i+1, 0);
	    }

	    // Every tab is refreshed on each call, and every tab matches one branch above.
	    dataModel = (TableModelAdaptor)this.tableView[i].getModel();
	    dataModel.update(records);
            this.tableView[i].sizeColumnsToFit(-1);
        }
    }

    // create the table view for the panel
    public JComponent createTable(int category) {
        // Each call replaces tableView[category] and the scrollpane field; the returned component
        // is what the tab displays.
        tableView[category] = new JTable();
    	tableView[category].setDefaultRenderer(String.class,
			    new TablePanelCellRenderer());
  
	// Column 6 of the hardware table holds VarBindList values (see getColumnClass), and those
	// values get their own renderer and editor.
	tableView[category].setDefaultRenderer(VarBindList.class,
                            new OthersRenderer());
        tableView[category].setDefaultEditor(VarBindList.class,
                            new OthersEditor());

	/* Save a table model adaptor for each of the categories. */

	dataModel = new ConfigurationFoldersTableModelAdaptor(HEADERS[category]);
	
	tableView[category].setModel(dataModel);

	tableView[category].setRowHeight(20);
	tableView[category].setRowSelectionAllowed(true);
	scrollpane = JTable.createScrollPaneForTable(tableView[category]);
	
	// Tabs 1, 5 and 6 wrap the scroll pane in a panel with a titled row of radio buttons above the
	// table; other tabs return the scroll pane alone.
	if(category == 1)
	{
	    JPanel hardwarePanel = new JPanel(new BorderLayout());
	    JPanel controlPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
	
	    hardwarePanel.add(controlPanel, BorderLayout.NORTH);
            hardwarePanel.add(scrollpane, BorderLayout.CENTER);
  
	    controlPanel.setBorder(new TitledBorder(HARDWARE_SELECTION));
	    ButtonGroup selectionModeGroup = new ButtonGroup();
        
	    ActionListener selectionModeButtonListener = new ActionListener() 
	    {
            public void actionPerformed(ActionEvent e) 
	    {
			String whichButton = e.getActionCommand();
			// The action command is the button index, so index 0 gives hardwareSection 1 and
			// Peripheral Hardware (index 2) gives 3.
			ConfigurationFoldersPanel.this.hardwareSection =
			Integer.parseInt(whichButton) + 1;
	
			fireChange(calledConfigurationFile1,
			ConfigurationFoldersPanel.this.hardwareSection);
            }
        };
  
	    for (int i = 0; i < inshwButtonNames.length; i++) 
	    {
	        inshwRadioButtons[i] = new JRadioButton(inshwButtonNames[i]);
	        selectionModeGroup.add(inshwRadioButtons[i]);
	        controlPanel.add(inshwRadioButtons[i]);
		// The index as text is what the listener parses back into a section.
		inshwRadioButtons[i].setActionCommand(i + "");
		inshwRadioButtons[i].addActionListener(selectionModeButtonListener);
	    }
    
        // Marks the current choice, which is the first button when the panel is first built.
        inshwRadioButtons[hardwareSection-1].setSelected(true);
	
	return hardwarePanel;
        } 
	else if(category == 5)
	{
	JPanel vhardwarePanel = new JPanel(new BorderLayout());
	JPanel vcontrolPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
	
	vhardwarePanel.add(vcontrolPanel, BorderLayout.NORTH);
        vhardwarePanel.add(scrollpane, BorderLayout.CENTER);
  
	vcontrolPanel.setBorder(new TitledBorder(VOLMGR_SELECTION));
	ButtonGroup vselectionModeGroup = new ButtonGroup();
        
	ActionListener vselectionModeButtonListener = new ActionListener() 
	{
            public void actionPerformed(ActionEvent ae) 
	    {
			String whichButton = ae.getActionCommand();
			// For example, Plexes at index 3 gives volSection 4.
			ConfigurationFoldersPanel.this.volSection = Integer.parseInt(whichButton) + 1;

			
			fireChange(calledConfigurationFile2,ConfigurationFoldersPanel.this.volSection);
            }
        };
  
	    for (int i = 0; i < volmgrButtonNames.length; i++) 
	    {
	        volmgrRadioButtons[i] = new JRadioButton(volmgrButtonNames[i]);
	        vselectionModeGroup.add(volmgrRadioButtons[i]);
	        vcontrolPanel.add(volmgrRadioButtons[i]);
		volmgrRadioButtons[i].setActionCommand(i + "");
	        volmgrRadioButtons[i].addActionListener(vselectionModeButtonListener);
	    }
    
        volmgrRadioButtons[volSection-1].setSelected(true);
	
	return vhardwarePanel;
        }
	else if(category == 6)
	{
    	    JPanel clusterPanel = new JPanel(new BorderLayout());
    	    // Zero rows with three columns lets the nine cluster buttons wrap into three rows of
    	    // three.
    	    JPanel clusterControlPanel = new JPanel(new GridLayout(0, 3));
	
    	    clusterPanel.add(clusterControlPanel, BorderLayout.NORTH);
    	    clusterPanel.add(scrollpane, BorderLayout.CENTER);
  
    	    clusterControlPanel.setBorder(new TitledBorder(CLUSTER_SELECTION));

	    // New models are made on every call, so a rebuild in fireChange discards the rows held by
	    // the previous ones.
	    for ( int i  = 0; i < CLUSTERHEADERS.length; i++)
	    {
	        clusterModel[i] = new ConfigurationFoldersTableModelAdaptor(
		CLUSTERHEADERS[i]);
	    }

    	    ActionListener clusterButtonListener = new ActionListener() 
    	    {
                public void actionPerformed(ActionEvent ae) 
	        {
    			String whichButton = ae.getActionCommand();
    			// For example, Quorum Votes at index 8 gives clusterSection 9, which selects
    			// clusterModel[8].
    			ConfigurationFoldersPanel.this.clusterSection = Integer.parseInt(whichButton) + 1;

    			fireChange(calledConfigurationFile3,ConfigurationFoldersPanel.this.clusterSection);
                }
            };
  
	    ButtonGroup clusterButtonGroup = new ButtonGroup();

    	    for (int i = 0; i < clusterButtonNames.length; i++) 
    	    {
    	        clusterRadioButtons[i] = new JRadioButton(clusterButtonNames[i]);
    	        clusterButtonGroup.add(clusterRadioButtons[i]);
    	        clusterControlPanel.add(clusterRadioButtons[i]);
    		clusterRadioButtons[i].setActionCommand(i + "");
    	        clusterRadioButtons[i].addActionListener(clusterButtonListener);
    	    }
    
        // Because clusterSection survives the rebuild, the previously chosen button is marked
        // again.
        clusterRadioButtons[clusterSection-1].setSelected(true);
	
  	return clusterPanel;
        } 
        else 
	{
	return scrollpane;
	}
    }

    /**
     * Switching to the hardware, volume manager or cluster tab resets that tab's choice to the
     * first button and reloads, while other tabs keep their data. setSelected fires no action
     * event, so fireChange is called directly.
     */
    public void stateChanged(ChangeEvent ce)
    {
	int index = tabbedPane.getSelectedIndex();

        if(index == 1) 
	{
	    inshwRadioButtons[0].setSelected(true);
	    hardwareSection = DEFAULT_SELECTION;
            fireChange(calledConfigurationFile1,hardwareSection);
	}

	if(index == 5)
	{
	    volmgrRadioButtons[0].setSelected(true);
	    volSection = DEFAULT_SELECTION;
            fireChange(calledConfigurationFile2,volSection);
	}

	if(index == 6)
	{
	    clusterRadioButtons[0].setSelected(true);
	    clusterSection = DEFAULT_SELECTION;
            fireChange(calledConfigurationFile3,clusterSection);
	}

    }

    /**
     * Only stores the flag; the tables show the other file set once fireChange next runs.
     */
    public void setFileFlag(int flag)
    {
        fileFlag = flag;
    }

    public int getFileFlag()
    {
        return fileFlag;
    }
}
