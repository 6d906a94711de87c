/*
 * Shows an event's configuration details as a titled panel of tabs, with one JTable per entry of
 * CATEGORY and each table's columns taken from the HEADERS row at the same index. The constructor
 * builds every tab through createTable, which also fills tableView, so fireChange and cleanDiffs
 * depend on it having run. fireChange pulls each category's detail rows from the shared Adaptor,
 * marks non-empty tabs with a blue dot and pushes the rows into that tab's
 * EventFoldersTableModelAdaptor. cleanDiffs empties every table and removes every dot.
 */
import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

public class EventFoldersPanel extends JPanel{
        /**
         * Instance field, unlike the static labels around it; it is read only as the panel's
         * border title.
         */
        private final String CONFIGURATION_CHANGES = "Configuration Changes";
	private static final String SYSTEM_INFORMATION = "System Information";
	private static final String INSTALLED_HARDWARE = "Installed Hardware";
	private static final String SOFTWARE_PACKAGES  = "Software Packages";
	private static final String SOFTWARE_PATCHES   = "Software Patches";
	private static final String SOLARIS_INTERNAL_INFO = "Solaris Internal Info";
	public  static final String CUSTOM_INFO_FOLDER = "Custom Info";

	private static final String ACTION        = "Action";
	private static final String LABEL         = "Label";
	private static final String DESCRIPTION   = "Description";
	private static final String REVISION      = "Revision #";
	private static final String ID            = "ID";
	private static final String PARAMETER     = "Parameter";
	private static final String VALUE         = "Value";
	private static final String PART          = "Part #";
	private static final String SERIAL        = "Serial #";
	private static final String HIERARCHY     = "Hierarchy";
	private static final String OTHERS        = "Others";

	public  static final String VOL_MGR       = "Volume Manager";
	  private static final String NAME        = "Name";
	  private static final String ASSOC       = "Assoc";
	  private static final String LENGTH      = "Length";
	  private static final String KSTATE      = "Kstate";
	  private static final String STATE       = "State";
	private static final String DISK_MEDIA    = "Disk Media";
	private static final String DISK_GP       = "Disk Group";
	private static final String VOLUME        = "Volumes";
	private static final String SUBDSK        = "Sub Disks";
	private static final String PLEXUS        = "Plexes";
	private static final String CLUSTER       = "Cluster";

	private static final String BLANK         = " ";
	private static final String INVENTORY     = "Inventory";
	private static final String USAGE         = "Usage";

	/**
	 * Tab order: the entry at index i gets HEADERS[i] as its columns and is requested from the
	 * Adaptor as category i+1. Example: index 4, Solaris Internal Info, gets the columns Action,
	 * Parameter, Value and is fetched as category 5.
	 */
	public static final String CATEGORY[] =
			{ SYSTEM_INFORMATION,
				INSTALLED_HARDWARE,
				SOFTWARE_PACKAGES,
				SOFTWARE_PATCHES,
        SOLARIS_INTERNAL_INFO,
				CUSTOM_INFO_FOLDER,
				VOL_MGR,
				CLUSTER
			};

	/*
	 * This is the matrix of column headers for each table.
	 */
	public static final
	String HEADERS[][] = {
		{ACTION, LABEL, DESCRIPTION, REVISION},
		{ACTION, LABEL, DESCRIPTION, PART, REVISION, SERIAL, HIERARCHY, OTHERS},
		{ACTION, LABEL, DESCRIPTION, REVISION},
		{ACTION, ID, DESCRIPTION},
		{ACTION, PARAMETER, VALUE},
                {ACTION, LABEL, DESCRIPTION},
		{ACTION, NAME, ASSOC, LENGTH, STATE, KSTATE},
		{BLANK, BLANK, BLANK, BLANK, BLANK, BLANK},
		{ACTION, LABEL, DESCRIPTION},
		{ACTION, LABEL, DESCRIPTION}
	};

	/**
	 * Holds one tab per category in CATEGORY order, so a tab index equals a category index.
	 */
	JTabbedPane	    	 tabbedPane;
	/**
	 * Filled slot by slot by createTable; later every slot's model is cast to
	 * EventFoldersTableModelAdaptor, so all slots must exist before fireChange or cleanDiffs runs.
	 */
	JTable         tableView[]       = new JTable[CATEGORY.length];

	public EventFoldersPanel(){
                setLayout(new BorderLayout());
		setBorder(new TitledBorder(this.CONFIGURATION_CHANGES));
		tabbedPane = new JTabbedPane();

		for(int i = 0; i<CATEGORY.length; i++) {
			tabbedPane.addTab(CATEGORY[i], null, createTable(i));
			tabbedPane.setEnabledAt(i,true);
		} // for

		add(tabbedPane,BorderLayout.CENTER);
	}

/**
 *	Fetches the detail records of the event for every category
 *	and loads them into the tables
 */
		public void fireChange(int row) {
			// Ends as the last tab whose category returned rows, or 0 if none did; for example,
			// rows only at indices 1 and 4 leave tab 4 selected.
			int selectedIndex = 0;
			Adaptor adaptor = CstClient.sharedInstance().adaptor;
			//Fetch all events for all categories
			for(int i=0; i<CATEGORY.length; i++) {
				// The Adaptor numbers categories from 1, hence i+1.
				Vector v = adaptor.getDetail(row, i+1);
				//Color the dot corresponding to category if needed
				tabbedPane.setIconAt(i, (v.size() == 0) ? null :CstClient.blueDot);
				//Ensure that event is rendered
					tabbedPane.setSelectedIndex(i);
				//Load values into corresponding table
				EventFoldersTableModelAdaptor tma = (EventFoldersTableModelAdaptor)tableView[i].getModel();
				// The model keeps this Vector as its rows, together with the event row and the
				// category number.
				tma.update(v, row, i+1);
				if(v.size() != 0)
					selectedIndex = i;
				//column width in Jtable is set only when Jtable is visibile, also maximize use of space for rendering;
				tableView[i].sizeColumnsToFit(-1);
			} // for
			// Runs after the loop and overrides the per-iteration selections that made each table
			// visible while it was resized.
			tabbedPane.setSelectedIndex(selectedIndex);
		}

	/**
	 *	clears the records in all tables; the first table
	 *	is always selected afterwards
	 */
		public void cleanDiffs() {
			// Walks from the last tab down; each table gets a fresh empty Vector with event id 1
			// and loses its dot.
			for(int i = CATEGORY.length -1; i>=0; i--) {
				Vector v = new Vector();
				EventFoldersTableModelAdaptor tma = (EventFoldersTableModelAdaptor)tableView[i].getModel();
				tma.update(v, 1, i+1);
				tableView[i].sizeColumnsToFit(-1);
				tabbedPane.setIconAt(i, null);
			} // for
			tabbedPane.setSelectedIndex(0);
		}


  	/**
  	 * Must run for an index before that table is used: it stores the new JTable in
  	 * tableView[index] and returns only the scroll pane, which the constructor adds as the tab.
  	 */
  	public JScrollPane createTable(int index)	{
		tableView[index]   = new JTable();
                tableView[index].setDefaultRenderer(String.class,
                        new TablePanelCellRenderer());
                // The model types column 7 as VarBindList, and only the Installed Hardware headers
                // reach that column (Others), so these two handle it; all other cells use the
                // String renderer.
                tableView[index].setDefaultRenderer(VarBindList.class,
                        new OthersRenderer());
                tableView[index].setDefaultEditor(VarBindList.class,
                        new OthersEditor());
		EventFoldersTableModelAdaptor tma =new EventFoldersTableModelAdaptor(HEADERS[index]);
		tableView[index].setModel(tma);
                tableView[index].setRowHeight(20);
		tableView[index].setRowSelectionAllowed(false);
		JScrollPane scrollpane = JTable.createScrollPaneForTable(tableView[index]);
		return scrollpane;
	}

}
