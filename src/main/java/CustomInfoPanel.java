/*
 * A modal dialog with five tabs (business location, asset, service, system and usage, user
 * defined), each holding rows of a label beside a value field, for the host chosen in a combo at
 * the top. Each tab's rows come from CstClient.adaptor.getConfList for that tab's file; Edit
 * unlocks the rows, Apply writes each row back with setConfPair, and Close restores the adaptor
 * anchor, reloads and hides the dialog. Every tab but the user-defined one also sends its rows on
 * through updateUserData after Apply. loadData, run by showDialog, lays values from the user_data
 * list over chosen rows and pushes them back out. All reads share vResult, rows are matched to
 * labels and fields by position only, and system rows 2, 3, 5, 6 and 7 are shown through the five
 * systemCombo boxes in that order.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Implements ActionListener only through an empty actionPerformed; every button and the host combo
 * get their own anonymous listeners instead.
 */
public class CustomInfoPanel extends JPanel implements ActionListener {
  /**
   * Tab titles, added in this order, so the location tab is index 0, which is the index that
   * showDialog and refresh enable.
   */
  public final static String LOCATION = "Business Location"; 
  public final static String ASSET = "Asset Information"; 
  public final static String SERVICE = "Service Information";
  public final static String SYSTEM = "System & Usage Info"; 
  public final static String USER_DEFINED = "User Defined"; 

  /**
   * Button captions; the third button of each tab is labelled "Close" and runs closeAction.
   */
  public final static String EDIT = "Edit";
  public final static String APPLY = "Apply";
  public final static String CANCEL = "Close";
 
  /**
   * Row counts per tab; each must equal the length of the matching NVPair array (16, 9, 12, 9,
   * 10), because rows are only filled when the returned list has exactly this many records.
   */
  public final static int L_LINES = 16;
  public final static int A_LINES = 9;
  public final static int S_LINES = 12;
  public final static int SYS_LINES = 9;
  public final static int U_LINES = 10;

  public JPanel locationPanel, assetPanel, servicePanel, systemPanel, userPanel;
  /**
   * Parallel arrays: label i shows the key of row i and field i its value; the labels start empty
   * and get their text from the records the adaptor returns.
   */
  public JTextField uDefinedFields[] = new JTextField[U_LINES];
  public JLabel uDefinedNames[] = new JLabel[U_LINES];
  public JTextField locationFields[] = new JTextField[L_LINES];
  public JLabel locationNames[] = new JLabel[L_LINES];
  public JTextField assetFields[] = new JTextField[A_LINES];
  public JLabel assetNames[] = new JLabel[A_LINES];
  public JTextField serviceFields[] = new JTextField[S_LINES];
  public JLabel serviceNames[] = new JLabel[S_LINES];
  public JTextField systemFields[] = new JTextField[SYS_LINES];
  public JLabel systemNames[] = new JLabel[SYS_LINES];
  /**
   * One combo each for system rows 2, 3, 5, 6 and 7: type, environment, users affected, cost of
   * downtime, usage period.
   */
  public JComboBox systemCombo[] = new JComboBox[5];
  /**
   * Overwritten by each adaptor read in this class, so it only holds the latest list.
   */
  public Vector vResult;
  public JDialog assetDialog; 
  public JTabbedPane tabbedPane;
  /**
   * Parallel to the host combo's items: index i of the combo selects agentName[i] and
   * agentHierarchy[i].
   */
  public String[] agentName, agentHierarchy; 
  /**
   * Read once in the constructor; updateUserData and closeAction still compare with it after
   * another host is picked in the combo.
   */
  public String selectedHost; 
  public String middleware;
  /**
   * Anchor in effect when the panel was built; loadAgentList and closeAction set the adaptor back
   * to it.
   */
  public String currentAnchor;
  
  final JComboBox hostInfoBox;
  /**
   * File names passed as the first argument of every getConfList, setConfPair and addConfPair
   * call.
   */
  public final static String LOCATION_FILE = "location.info";
  public final static String ASSET_FILE = "asset.info";
  public final static String SYSTEM_FILE = "system.info";
  public final static String SERVICE_FILE = "service.info";
  public final static String USER_FILE = "user_defined.info";
  public final static String USER_DATA_FILE = "user_data";

  /**
   * Passed to getConfList with the file name; the labels shown come from the returned records,
   * matched by position.
   */
  public final static String[] locationNVPair = {
    "Business Unit", "Sub-business Unit 1", "Sub-business Unit 2",
    "Plant Name / ID", "Location ID", "Geo / Locale",
    "Building #", "Floor", "Room/Lab #",
    "Rack #", "Street Address", "Street Address 2",
    "City", "State / Province", "Country",
    "ZIP / Postal Code"
  };  

  public final static String[] assetNVPair = {
    "Inventory ID", "Cost Center Code", "Cost Center Title",
    "Capitalization Date", "Capitalization Value",
    "Rented/Owned/Leased", "Rent/Lease Expires on",
    "Rented/Leased From", "Rent/Lease PO"
  };  

  // Entries with a tab carry their default value after the tab
  public final static String[] systemNVPair = {
    "Hardware Provider", "Serial # of System", "Type of System\tUndefined", 
    "Environment Type\tUndefined", "Shutdown Notify Contacts", 
    "Approx. # of Users Affected\tUnknown", "Cost of Downtime Per Hour\tUnknown",
    "Usage Period\tUnknown", "Specify Custom Usage Period"
  };  

  public final static String[] serviceNVPair = {
    "Serviced By (Company Name)", "Service Contract Level", "Service Contract ID",
    "Contract Expiration Date", "Service Engineer Name1", 
    "Email Address1", "Phone1 #", "Pager1 #", 
    "Service Engineer Name2", "Email Address2", "Phone2 #", 
    "Pager2 #"
  };  

  public final static String[] uDefinedNVPair = {
    "Label 1", "Label 2", "Label 3", "Label 4", "Label 5", 
    "Label 6", "Label 7", "Label 8", "Label 9", "Label 10" };

  Container assetDialogContentPane;
 
  /**
   * For each tab, index 0 is Edit, 1 is Apply and 2 is Close; resetButtons, enableEdit and the
   * enable and disable methods rely on this order.
   */
  JButton lButtons[] = {
	new JButton(EDIT), new JButton(APPLY), new JButton(CANCEL)};
  JButton aButtons[] = {
	new JButton(EDIT), new JButton(APPLY), new JButton(CANCEL)};
  JButton sButtons[] = {
	new JButton(EDIT), new JButton(APPLY), new JButton(CANCEL)};
  JButton sysButtons[] = {
	new JButton(EDIT), new JButton(APPLY), new JButton(CANCEL)};
  /**
   * The user tab has a fourth button that opens the label rename dialog.
   */
  JButton uButtons[] = {
	new JButton(EDIT), new JButton(APPLY), new JButton(CANCEL), 
	new JButton("Label...")};

  public static final String emptyString = 
		"                                                      ";
  /**
   * The first choice of the type, environment, users, cost and period lists equals the default
   * written after the tab in systemNVPair, so a default value selects it.
   */
  private static final String[] typeChoices = { "Undefined", "Desktop", 
	"Server", "Domain", "Cluster-node", "SSP", "Other"};  

  private static final String[] environmentChoices = {"Undefined", 
	"Test", "Development", "Production"};
 
  private static final String[] applicationChoices = {"Undefined",
	"Business Critical", "Mission Critical", "Task"};

  private static final String[] severityChoices = { "Undefined", 
	"1", "2", "3", "4", "5"};

  private static final String[] contractLevelChoices = { "Undefined", 
	"Platinum", "Gold", "Silver",  "Bronze", "None"};

  private static final String[] yesNoChoices = { "Undefined", "Yes", "No"};

  private static final String[] userAffectedChoices = { "Unknown", "1-10", 
  	"11-100", "101-500", "501-1000", ">1000"};

  private static final String[] costChoices = { "Unknown", 
  	"<1K", "1K-10K", "10K-100K", 
	"100K-500K", "500K-1M", ">1M"};
  
  private static final String[] rentedChoices = { "Unknown", "Rented",
	"Owned", "Leased" };
 
  private static final String[] periodChoices = { 
	"Unknown", "24x7", "Custom"};

  /**
   * The order matters: selectedHost, middleware and currentAnchor must be read before
   * loadAgentList uses them, and agentName must exist before the combo is built from it.
   */
  public CustomInfoPanel() {
    assetDialog = new JDialog(CstClient.frame, "Custom Info Dialog", true);
    assetDialog.setResizable(false);
    assetDialogContentPane = assetDialog.getContentPane();

    selectedHost = CstClient.sharedInstance().getCurrentHost();

    middleware = CstClient.adaptor.getMiddleware();

    Debug.println("The user selected system is: " + selectedHost);
    currentAnchor = CstClient.adaptor.getAnchor();
    
    loadAgentList();
    JPanel selectedPanel = new JPanel( new GridLayout(0, 2));
    JLabel hostLabel = new JLabel("    Selected System:");
    hostInfoBox = new JComboBox(agentName);
    // Done before the listener is added below, so this first selection does not change the anchor
    // or reload the tabs.
    hostInfoBox.setSelectedItem(selectedHost);

    selectedPanel.add(hostLabel);
    selectedPanel.add(hostInfoBox);

    tabbedPane = new JTabbedPane();
    locationPanel = createLocationPanel();
    tabbedPane.addTab(LOCATION, null, locationPanel);
    assetPanel = createAssetPanel();
    tabbedPane.addTab(ASSET, null, assetPanel);
    servicePanel = createServicePanel();
    tabbedPane.addTab(SERVICE, null, servicePanel);
    systemPanel = createSystemPanel();
    tabbedPane.addTab(SYSTEM, null, systemPanel);
    userPanel = createUserPanel();
    tabbedPane.addTab(USER_DEFINED, null, userPanel);
    
    assetDialogContentPane.add(selectedPanel, BorderLayout.NORTH);
    assetDialogContentPane.add(tabbedPane, BorderLayout.CENTER);
    assetDialog.setLocationRelativeTo(CstClient.sharedInstance());
    // pack is followed by a fixed 500 by 610 size, and the dialog is placed again so the centering
    // uses the final size.
    assetDialog.pack();
    assetDialog.setSize(500, 610);
    assetDialog.setLocationRelativeTo(CstClient.sharedInstance());

    hostInfoBox.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          // Builds the anchor from the chosen entry, e.g. hierarchy "a/b" and name "h1" give
          // "./a/b/h1"; an empty hierarchy gives ".//h1". refresh then reloads every tab for that
          // host.
          String item = (String) hostInfoBox.getSelectedItem();
          int nodeIndex = hostInfoBox.getSelectedIndex(); 
          CstClient.adaptor.setAnchor("./" + agentHierarchy[nodeIndex] +
            "/" + agentName[nodeIndex]);
          refresh();
        }
      }
    );
  }

  /**
   * Fills the tabs before the call to show, which for a modal dialog does not return until the
   * dialog is closed.
   */
  public void showDialog() {
    loadData();
    tabbedPane.setEnabledAt(0, true);
    assetDialog.show();
  } 

  /**
   * Reloads each tab from its file and puts every tab back into its viewing state; unlike loadData
   * it does not lay the user_data values over the rows.
   */
  public void refresh() {
    updatePanel(LOCATION_FILE, locationPanel, locationFields, locationNames, 
	locationNVPair);
    updatePanel(ASSET_FILE, assetPanel, assetFields, assetNames, assetNVPair);
    updatePanel(SERVICE_FILE, servicePanel, serviceFields, serviceNames, 
	serviceNVPair);
    updatePanel(SYSTEM_FILE, systemPanel, systemFields, systemNames, 
	systemNVPair);
    updatePanel(USER_FILE, userPanel, uDefinedFields, uDefinedNames, 
	uDefinedNVPair);
    resetButtons(lButtons);
    resetButtons(sButtons);
    resetButtons(sysButtons);
    resetButtons(uButtons);
    resetButtons(aButtons);
   
    tabbedPane.setEnabledAt(0, true);
  }

  /**
   * Reloads only the user tab, used after labels are renamed.
   */
  public void refreshUserPanel() {
    updatePanel(USER_FILE, userPanel, uDefinedFields, uDefinedNames, 
	uDefinedNVPair);
  }
  
  /**
   * If the chosen host is not the middleware, the anchor is moved to the middleware just for
   * getAgentList and then set back to currentAnchor. Each record is a String array with the name
   * at 0 and hierarchy at 1; a null hierarchy becomes "", and a record shorter than two entries
   * leaves both slots null.
   */
  public void loadAgentList() {
    if (!selectedHost.equals(middleware)) {
      CstClient.adaptor.setAnchor(middleware);
      vResult = CstClient.adaptor.getAgentList();
      CstClient.adaptor.setAnchor(currentAnchor);
    } else {
      vResult = CstClient.adaptor.getAgentList();
    }
    
    int vSize = vResult.size();
    agentName = new String[vSize];
    agentHierarchy = new String[vSize]; 
    for (int i = 0; i < vSize; i++) {
	Object confRecord = vResult.elementAt(i);
      	String[] pStr = (String[]) confRecord;
      	if (pStr.length > 1) {
        agentName[i] = pStr[0];
        
        if (pStr[1] == null) {
          agentHierarchy[i] = "";
        } else {
          agentHierarchy[i] = pStr[1];
        }
      }
    }
  }
    
  /**
   * Fills labels and fields only when the record count equals the row count; otherwise the rows
   * keep their text. Unlike updatePanel it does not lock the fields of other tabs.
   */
  public void getNVPair (String fileName, String[] NVPair, JTextField[] tFields,
	JLabel[] lNames) {
	
    vResult = CstClient.adaptor.getConfList(fileName, NVPair);
    int vSize = vResult.size();
    if (vSize == lNames.length) {
      for (int i = 0; i < lNames.length ; i++) {
        Object confRecord = vResult.elementAt(i);
        String[] pStr = (String[]) confRecord;
        if (pStr.length > 1) {
          lNames[i].setText(pStr[0]);
          tFields[i].setText(pStr[1]);
        }
      }
    }
		
    // For the system tab, each combo is set from the text of its hidden field: rows 2, 3, 5, 6, 7
    // go to combos 0 to 4. A text not among a combo's choices leaves its selection unchanged.
    if (fileName.equals(SYSTEM_FILE)) {
      int cIndex=0;
      for (int i=0; i<lNames.length; i++) {
        if ((i==2) || (i==3) || (i==5) || (i==6) || (i==7)) {
          if (i==2)
	    cIndex=0;
          systemCombo[cIndex].setSelectedItem(tFields[i].getText());
          systemCombo[cIndex].setEnabled(false);
          cIndex++;
        } else {
          tFields[i].setEditable(false);
        }
      }
      return;
    }
  }
    
  /**
   * The overlay only runs when the user_data list has exactly 21 records; each copied value is
   * also written back to its tab's file before it is shown, and a null value becomes "" first.
   */
  public void loadData() {
    String userDataName[] = new String[30];
    String userDataValue[] = new String[30];

    getNVPair(LOCATION_FILE, locationNVPair, locationFields, locationNames);
    getNVPair(ASSET_FILE, assetNVPair, assetFields, assetNames);
    getNVPair(USER_FILE, uDefinedNVPair, uDefinedFields, uDefinedNames);
    getNVPair(SERVICE_FILE, serviceNVPair, serviceFields, serviceNames);
    getNVPair(SYSTEM_FILE, systemNVPair, systemFields, systemNames);

    // Records are indexed by position: 14 to 17 go to location, 10 to 13 to asset, 18 to 20 to
    // service, and 0 to 2 and 7 to 9 to system.
    vResult = CstClient.adaptor.getConfList(USER_DATA_FILE, 
	Adaptor.CORE_PARAM);
    int vSize = vResult.size();
    if (vSize == 21) {
	for (int i = 0; i < vSize ; i++) {
        	Object confRecord = vResult.elementAt(i);
        	String[] pStr = (String[]) confRecord;
			
        	if (pStr.length > 1) {
          		userDataName[i] = pStr[0];
          		userDataValue[i] = pStr[1];
        	}
      	}
      
      	for (int i = 14; i < 18; i++) {
		if (userDataValue[i]==null )
	    		userDataValue[i]="";
        	
		
		CstClient.adaptor.setConfPair (LOCATION_FILE, userDataName[i], 
		  	userDataValue[i]);
      	}

      	// Record 14 goes to location row 6, 15 to 8, 16 to 10 and 17 to 12, i.e. every other row
      	// from 6 by the order of locationNVPair.
      	locationFields[6].setText(userDataValue[14]);
      	locationFields[8].setText(userDataValue[15]);
      	locationFields[10].setText(userDataValue[16]);
      	locationFields[12].setText(userDataValue[17]);

      	for (int i =10; i<14; i++) {
		if (userDataValue[i]==null) 
	    		userDataValue[i]="";
		CstClient.adaptor.setConfPair(ASSET_FILE, userDataName[i], 
		  userDataValue[i]);
      	  	// i minus 5 maps records 10 to 13 onto asset rows 5 to 8.
      	  	assetFields[i-5].setText(userDataValue[i]);
      	}

      	for (int i =18; i<21; i++) {
		if (userDataValue[i]==null) 
	    		userDataValue[i]="";
		CstClient.adaptor.setConfPair(SERVICE_FILE, userDataName[i], 
		  userDataValue[i]); 
        	// i minus 17 maps records 18 to 20 onto service rows 1 to 3.
        	serviceFields[i-17].setText(userDataValue[i]);
      	}

      	// User-data records 0 to 2 go to system fields 1 to 3. Fields 2 and 3 are shown through
      	// combo boxes, which are synced once the system fields are all laid over.
      	for (int i =0; i<3; i++) {
		if (userDataValue[i]==null) 
	    		userDataValue[i]="";
		CstClient.adaptor.setConfPair(SYSTEM_FILE, userDataName[i], 
		  userDataValue[i]); 
        	systemFields[i+1].setText(userDataValue[i]);
      	}

      	for (int i =7; i<10; i++) {
		if (userDataValue[i]==null) 
	    		userDataValue[i]="";
		CstClient.adaptor.setConfPair(SYSTEM_FILE, userDataName[i],
		  userDataValue[i]); 
        	// i minus 3 maps records 7 to 9 onto system rows 4 to 6; rows 5 and 6 are shown
        	// through combos 2 and 3.
        	systemFields[i-3].setText(userDataValue[i]);
      	}
      	// Reads the system tab again so that its combo boxes show the values laid over it.
      	getNVPair(SYSTEM_FILE, systemNVPair, systemFields, systemNames);
	
      	// Sends every row of the four non-user tabs to the user data file, keyed by the label text
      	// just loaded.
      	addToUserData(locationNames, locationFields);
      	addToUserData(assetNames, assetFields);
      	addToUserData(serviceNames, serviceFields);
      	addToUserData(systemNames, systemFields);
	
      	return;
    }
  }
    
  /**
   * Adds one pair per row via addConfPair; names and values must hold the same number of entries.
   */
  public void addToUserData (JLabel[] names, JTextField[] values) {
    for (int i=0; i < names.length; i++) {
      CstClient.adaptor.addConfPair(USER_DATA_FILE, names[i].getText(), 
	  values[i].getText());
    }
  }
  
  /**
   * Copies the keys and values first, then, when the host chosen at construction is the
   * middleware, writes each pair to the user data file and calls sendReports; for any other host
   * all pairs go in one setCore call.
   */
  public void updateUserData (JLabel[] names, JTextField[] values) {
    String string[] = new String[names.length];
    String key[] = new String[names.length];
    for (int i =0; i < names.length ;i++) {
        key[i] = names[i].getText();
	string[i] = values[i].getText();
    }
    if (selectedHost.equals(middleware)) {
      for (int i=0; i<key.length; i++) {
        CstClient.adaptor.setConfPair(USER_DATA_FILE, key[i], string[i]);
      }
      CstClient.adaptor.sendReports(USER_DATA_FILE, 0);
    } else {
      CstClient.adaptor.setCore(key, string);
    }
    Debug.println("The middleware is: " + middleware);
    Debug.println("The selectedHost is: " + selectedHost);
  }
    
  // GUI component creation
    
  // Location Panel creation 
  public JPanel createLocationPanel() {
    // With JPanel's default FlowLayout, the grid and the button row are placed in the order they
    // are added.
    JPanel locationPanel = new JPanel();
        
    for (int i=0; i < locationNames.length; i++) {
      locationNames[i] = new JLabel("");
      locationFields[i] = new JTextField("", 30);
    }
    locationPanel.add(createGridPanel(locationFields, locationNames), 
				BorderLayout.NORTH);
    JPanel buttonPanel = createButtonPanel(lButtons);
    // Starts in the viewing state: Edit and Close on, Apply off.
    resetButtons(lButtons);
    locationPanel.add(buttonPanel, BorderLayout.SOUTH);
    lButtons[0].addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            enableEdit(locationFields, lButtons);
        }
      }
    );

    lButtons[1].addActionListener(		
      new ActionListener() { 
        public void actionPerformed(ActionEvent ae) {
          // Buttons return to the viewing state first; then each row is written under its label
          // text and locked, and updateUserData sends the whole tab on.
          resetButtons(lButtons);
          for (int i=0; i < locationFields.length; i++) {
            CstClient.adaptor.setConfPair(LOCATION_FILE,
              locationNames[i].getText(), locationFields[i].getText());
            locationFields[i].setEditable (false);
	  }
          updateUserData (locationNames, locationFields);
        }
      }
    );

    lButtons[2].addActionListener(
      new ActionListener() {
      	public void actionPerformed(ActionEvent ae) {
          closeAction();
      	}
      }
    );
    return locationPanel;
  }

  // Service Panel creation 
  public JPanel createServicePanel() {
    // Built like the location tab, with narrower fields and SERVICE_FILE as target.
    JPanel servicePanel = new JPanel();
    for (int i=0; i < serviceNames.length; i++) {
      serviceNames[i] = new JLabel("");
      serviceFields[i] = new JTextField("", 26);
    }
    servicePanel.add(createGridPanel(serviceFields, serviceNames), 
	BorderLayout.NORTH);
    JPanel buttonPanel = createButtonPanel(sButtons);
    resetButtons(sButtons);
    servicePanel.add(buttonPanel, BorderLayout.SOUTH);
    sButtons[0].addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
     	   enableEdit(serviceFields, sButtons);
        }
      }
    );

    sButtons[1].addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          resetButtons(sButtons);
          for (int i=0; i < serviceFields.length; i++) {
            CstClient.adaptor.setConfPair(SERVICE_FILE, 
		serviceNames[i].getText(), serviceFields[i].getText());	
            serviceFields[i].setEditable (false);
          }
          updateUserData (serviceNames, serviceFields);
        }
      }
    );
         
    sButtons[2].addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          closeAction();
        }
      }
    );

    return servicePanel;
  }

  // System Info Panel creation 
  public JPanel createSystemPanel() {

    // The combos are made before the rows so the layout loop can place them.
    systemCombo[0] = new JComboBox(typeChoices);
    systemCombo[1] = new JComboBox(environmentChoices);
    systemCombo[2] = new JComboBox(userAffectedChoices);
    systemCombo[3] = new JComboBox(costChoices);
    systemCombo[4] = new JComboBox(periodChoices);

    for (int i=0; i < systemNames.length; i++) {
      systemNames[i] = new JLabel("");
      systemFields[i] = new JTextField("", 20);
    }
    JPanel systemPanel = new JPanel();
    // Two columns: each row is a label followed by either its text field or its combo.
    JPanel dataPanel = new JPanel(new GridLayout(0,2));
    int cIndex=0;
	
    for (int i=0; i<systemNames.length; i++) {
      dataPanel.add(systemNames[i]);
      // Fields 2, 3, 5, 6 and 7 are never added to the panel; they only hold the text of combos 0
      // to 4.
      if ( (i==2) || (i==3) || (i==5) || (i==6) || (i==7)) {
        if ((i==2))
		cIndex=0;
	dataPanel.add(systemCombo[cIndex]);
	// At construction the field text is empty, which no choice matches, so each combo keeps its
	// first choice.
	systemCombo[cIndex].setSelectedItem(systemFields[i].getText());
	systemCombo[cIndex].setEnabled(false);
	cIndex++;
      } else {
        dataPanel.add(systemFields[i]);
	systemFields[i].setEditable(false);
      }
    }

    JPanel buttonPanel = createButtonPanel(sysButtons);
    resetButtons(sysButtons);
    systemPanel.add(dataPanel, BorderLayout.NORTH);
    systemPanel.add(buttonPanel, BorderLayout.SOUTH);
    sysButtons[0].addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          enableEdit(systemFields, sysButtons);
          // Besides the fields, all five combos are unlocked.
          for (int i=0; i<systemCombo.length; i++)
	    systemCombo[i].setEnabled(true);
        }
      }
    );

    sysButtons[1].addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          int j=0;
          for (int i=0; i < systemFields.length; i++) {
            // For combo rows the stored value is the combo's selected choice, and it is copied
            // into the hidden field so updateUserData below sends the same value that was written
            // to SYSTEM_FILE.
            if ( i==2 || i==3 || i==5 || i==6 || i==7 ) {
		if (i==2)
	  		j=0; 
		CstClient.adaptor.setConfPair(SYSTEM_FILE, systemNames[i].getText(),	
		  (String)systemCombo[j].getSelectedItem());
		systemCombo[j].setEnabled(false);
		systemFields[i].setText(
			(String)systemCombo[j].getSelectedItem());
		j++;
	    }
	    else {
		CstClient.adaptor.setConfPair(SYSTEM_FILE, systemNames[i].getText(),	
		  systemFields[i].getText());
		systemFields[i].setEditable(false);
	    }
	  }
	for (int i=0; i<systemCombo.length; i++)
	  systemCombo[i].setEnabled(false);
	  updateUserData (systemNames, systemFields);
	  // Unlike the other tabs, the buttons are reset after the values are written.
	  resetButtons(sysButtons);
	}
      }
    );
    
    sysButtons[2].addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          closeAction();
        }
      }
    );
    return systemPanel;
  }

  // asset Panel creation 
  public JPanel createAssetPanel() {
    // Built like the location tab, with ASSET_FILE as target.
    JPanel aPanel = new JPanel();
    for (int i=0; i < assetNames.length; i++) {
      assetNames[i] = new JLabel("");
      assetFields[i] = new JTextField("", 26);
    }

    aPanel.add(createGridPanel(assetFields, assetNames), BorderLayout.NORTH);
    JPanel buttonPanel = createButtonPanel(aButtons);
    resetButtons(aButtons);
    aPanel.add(buttonPanel, BorderLayout.SOUTH);

    aButtons[0].addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          enableEdit(assetFields, aButtons);
        }
      }
    );

    aButtons[1].addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          resetButtons(aButtons);
          for (int i=0; i < assetFields.length; i++) {
	    CstClient.adaptor.setConfPair(ASSET_FILE, assetNames[i].getText(),
	    assetFields[i].getText());
            assetFields[i].setEditable (false);
          }
          updateUserData (assetNames, assetFields);
        }
      }
    );
    
    aButtons[2].addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          closeAction();
        }
      }
    );

    return aPanel;
  }

  // user defined Panel creation 
  public JPanel createUserPanel() {
    // The user tab's Apply writes only to USER_FILE and does not call updateUserData.
    JPanel aPanel = new JPanel();
    for (int i=0; i < uDefinedNames.length; i++) {
      uDefinedNames[i] = new JLabel("");
      uDefinedFields[i] = new JTextField("", 30);
    }
    aPanel.add(createGridPanel(uDefinedFields, uDefinedNames), 
		BorderLayout.NORTH);

    aPanel.add(createButtonPanel(uButtons), BorderLayout.SOUTH);
    resetButtons(uButtons);  
    uButtons[0].addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          enableEdit(uDefinedFields, uButtons);
        }
      }
    );

    uButtons[1].addActionListener(
      new ActionListener() {		
        public void actionPerformed(ActionEvent ae) {
          resetButtons(uButtons);
          for (int i=0; i < uDefinedFields.length; i++) {
            CstClient.adaptor.setConfPair(USER_FILE, uDefinedNames[i].getText(),
              uDefinedFields[i].getText());
            uDefinedFields[i].setEditable (false);
          }
        }
      }
    );
        
    uButtons[2].addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          closeAction();
        }
      }
    );

    uButtons[3].addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          // Offers one text field per label, prefilled with the current label text.
          JPanel namePanel = new JPanel(new GridLayout(0,1));
          JLabel label = new JLabel("Please name your label:");

          namePanel.add(label, BorderLayout.NORTH);
          JTextField tField[] = new JTextField[uDefinedNames.length];
          for (int i=0; i<uDefinedNames.length; i++) {
              tField[i] = new
		JTextField(uDefinedNames[i].getText(), 25);
              namePanel.add(tField[i]);
          }
          int result = JOptionPane.showConfirmDialog(
	      CstClient.sharedInstance(), 
              namePanel, "Edit Field Names", JOptionPane.OK_CANCEL_OPTION);
          if (result == JOptionPane.OK_OPTION) {
            String str;
            for (int i=0; i<tField.length; i++) {
              if (!uDefinedNames[i].getText().equals(tField[i].getText())) {
                str = CstClient.adaptor.nameReplace (USER_FILE, 
	          uDefinedNames[i].getText(), tField[i].getText());	
                if (str.startsWith("This name already exists")) {
                  JOptionPane.showMessageDialog(CstClient.sharedInstance(),
			"         Duplicate label name in line " + 
			(i+1) + ",  Please reassign!                  ",
                   "Warning", JOptionPane.WARNING_MESSAGE);
                }
              }
              // Runs after each row, so later rows are compared against labels just reloaded from
              // USER_FILE.
              refreshUserPanel();
            }
          }
        }
      }
    );

    return aPanel;
  }

  /**
   * Each label takes one cell and its field ends the row with REMAINDER, giving one label and
   * field pair per line, left-aligned with 5-pixel left and bottom gaps. setConstraints keeps a
   * copy, so one constraints object can be reused.
   */
  public JPanel createGridPanel(JTextField[] tFields, JLabel[] lNames) {
    JPanel aPanel = new JPanel();
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    aPanel.setLayout (gbl);
    int len = tFields.length;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0,5,5,0);

    for (int i=0; i < len; i++)	{
      gbc.gridwidth = 1;
      gbl.setConstraints(lNames[i], gbc);
      aPanel.add(lNames[i]);
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbl.setConstraints(tFields[i], gbc);
      aPanel.add(tFields[i]);
      tFields[i].setEditable (false);
    }
    return aPanel;
  }

  /**
   * Same read as getNVPair, but it also locks each filled field; the aPanel argument is not read.
   */
  public void updatePanel(String fileName, JPanel aPanel, JTextField[] 
	tFields, JLabel[] lNames, String[] NVPair) {
    vResult = CstClient.adaptor.getConfList(fileName, NVPair);
    if (tFields.length==vResult.size()) {
    	int len = tFields.length;
    	for (int i=0; i < len; i++) {
      		Object confRecord = vResult.elementAt(i);
      		String[] pStr = (String[]) confRecord;
      		if (pStr.length > 1) {
          		lNames[i].setText(pStr[0]);
          		tFields[i].setText(pStr[1]);
          		tFields[i].setEditable (false);
        	}
      	}
    }
		
    // Same row to combo mapping as in getNVPair, so the combos follow the reloaded text.
    if (fileName.equals(SYSTEM_FILE)) {
      int cIndex=0;
      for (int i=0; i<lNames.length; i++) {
        if ( (i==2) || (i==3) || (i==5) || (i==6) || (i==7)) {
          if (i==2)
	    cIndex=0;
          systemCombo[cIndex].setSelectedItem(tFields[i].getText());
          systemCombo[cIndex].setEnabled(false);
          cIndex++;
        } else {
          tFields[i].setEditable(false);
        }
      }
      return;
    }

  }

  /**
   * Required by ActionListener; each button has its own listener instead.
   */
  public void actionPerformed(ActionEvent event) {
  }
    
  /**
   * All buttons get equal sizes first. Three buttons are placed in order; with four, button 3
   * comes first, so the user tab shows Label..., Edit, Apply, Close.
   */
  public  JPanel createButtonPanel(JButton[] buttons) {
    JPanel buttonPanel = new JPanel();

    Vector list = new Vector(buttons.length);
    	for (int i=0; i < buttons.length; i++) {
      		list.add(buttons[i]);
	}
    	CstClient.equalizeComponentSizes(list);

	if (buttons.length==3) {
    		for (int i=0; i < buttons.length; i++) {
      			buttonPanel.add(buttons[i]);
    		}
    		return buttonPanel;
	}

    	buttonPanel.add(buttons[3]);
	for (int i=0; i<buttons.length-1; i++) {
      		buttonPanel.add(buttons[i]);
	}
    	return buttonPanel;
  }

  /**
   * Viewing state: Edit on, Apply off, Close on. Only indices 0 to 2 are touched, so a fourth
   * button keeps its state.
   */
  public void resetButtons(JButton[] buttons) {
    buttons[0].setEnabled(true);
    buttons[1].setEnabled(false);
    buttons[2].setEnabled(true);
  }

  /**
   * Editing state: Edit off, Apply on, every field editable; Close is left as it was.
   */
  public void enableEdit(JTextField[] tFields, JButton[] buttons) {
    buttons[0].setEnabled(false);
    buttons[1].setEnabled(true);
    for (int i=0; i < tFields.length; i++) {
      tFields[i].setEditable(true);
    }
  }

  /**
   * Turns off Edit on all tabs and the rename button; Apply is left as it was. A later
   * resetButtons turns the Edit buttons back on but not the rename button.
   */
  public void disableEditButton() {
    lButtons[0].setEnabled(false);
    aButtons[0].setEnabled(false);
    sButtons[0].setEnabled(false);
    sysButtons[0].setEnabled(false);
    uButtons[0].setEnabled(false);
    uButtons[3].setEnabled(false);
  }
  
  /**
   * Undoes disableEditButton, including the rename button that resetButtons never touches.
   */
  public void enableEditButton() {
    lButtons[0].setEnabled(true);
    aButtons[0].setEnabled(true);
    sButtons[0].setEnabled(true);
    sysButtons[0].setEnabled(true);
    uButtons[0].setEnabled(true);
    uButtons[3].setEnabled(true);
  }

  /**
   * Sets the anchor back to the one saved at construction and the combo back to the first host,
   * reloads all tabs, then hides the dialog; dispose keeps the dialog object, so showDialog can
   * show it again.
   */
  public void closeAction() {
    CstClient.adaptor.setAnchor(currentAnchor);
    hostInfoBox.setSelectedItem(selectedHost);
    refresh();
    assetDialog.dispose();

  }
  
}
