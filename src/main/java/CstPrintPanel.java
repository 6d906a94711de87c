import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
  The class impliments a panel for printing individual or all
  sevice events and configuration information for particular category.
  It also provides options for transmitting/emailing the configuration information
  to server or printing the service events and configuration information.
 */
public
class CstPrintPanel extends JPanel {

    private static final String REPORT_SELECTION = "Report Selection";
    private static final String CST_HISTORY = "CST History";
    private static final String SELECTED_EVENT = "Selected Event";
    private static final String ALL_EVENTS = "All Events";
    private static final String TRANSMIT_DAT_TO = "Transmit Data to";
    private static final String EMAIL_ADDRESS = "Email Address:";
    private static final String PRINTER = "Printer :";
    private static final String VENDOR_NAME = "Example Vendor Co.";
    private static final String CURRENT_CONFIGURATION_PRINT = "Current Configuration";
    private static final String INCEPTION_CONFIGURATION_PRINT = "Inception Configuration";
    private static final String VOL_MGR = "Volume Manager Information";
    private static final String ALL = "All Configuration Information";
    private static final String CLUSTER= "Cluster Configuration";
    private static final String FRU = "FRU Information";

    /**
     * The button used for printing
     */
    JButton button;

    /**
     * The service event history panel
     */
    CstHistoryPanel historyPanel = null;

    /**
     * The tabbed pane for different panels
     */
    JTabbedPane tabbedPane = new JTabbedPane();

    /**
     * The JRadio button for selecting the selected service event
     */
    JRadioButton selectedEventCheck = new JRadioButton(SELECTED_EVENT, true);

    /**
     * The JRadio Button for selecting all service events
     */
    JRadioButton allEventCheck = new JRadioButton(ALL_EVENTS, false);

    /**
     * The JRadio Button for selecting the current configuration
     */
    JRadioButton currentConfigCheck = new JRadioButton("Current", true);

    /**
     * The JRadio button for selecting the inception configuration
     */
    JRadioButton inceptionConfigCheck = new JRadioButton("Inception", false);

    /**
     * The JCheckBox for selecting the Custom configuration
     */
    JCheckBox customInfoCheck = new JCheckBox("Custom Info", true);

    /**
     * The JCheckBox for selecting the Volume Manager configuration Data
     */
    JCheckBox volmgrInfoCheck = new JCheckBox("Volume Manager", true);

    /**
     * The JCheckBox for selecting the Cluster configuration Data
     */
    JCheckBox clusterInfoCheck = new JCheckBox(CLUSTER, true);
    
    /**
     * The JCheckBox for selecting All the configuration information
     */
    JCheckBox allInfoCheck = new JCheckBox(ALL, true);
    
    /**
     * The JCheckBox for selecting All the FRU Information
     */
    JCheckBox fruInfoCheck = new JCheckBox(FRU, true);

    /**
     * The checkbox for selecting uptime statistics
     */
    JCheckBox uptimeCheck = new JCheckBox("Uptime Statistics", false);
    
    /**
     * Slots 0 to 4 are filled in createConfigurationPanel, and only those five are used. They must
     * exist before the allInfoCheck listener or sendReports runs.
     */
    JCheckBox  categoryChecks[] = new JCheckBox[6];

    /**
     * A checkbox indicating if the user wants to select all of them
     */
    JCheckBox allCheck = new JCheckBox("Check All?                ");

    /**
     * The radio button indicating the user is going to email stuff home
     */
    JRadioButton emailCheck = new JRadioButton(EMAIL_ADDRESS, true);
    
    /**
     * The radio button indicating the user is going to print things out
     */
    JRadioButton printerCheck = new JRadioButton(PRINTER, false);
    
    /**
     * The radio button indicating the user is going to send a report to the vendor
     */
    JRadioButton email2SunCheck = new JRadioButton(VENDOR_NAME, false);


    /**
     * Built here, but the categories in categoryChecks take their labels from the static
     * ConfigurationFoldersPanel.CATEGORY.
     */
    ConfigurationFoldersPanel cfgPanel =  new ConfigurationFoldersPanel();
    JTextField emailTextField = new JTextField(20);
    JTextField printerTextField = new JTextField(20);

    /**
     * The apply button for sending out the configurations
     */
    JButton applyButton = null;

    /**
     * The button for canceling everything
     */
    JButton cancelButton = null;

    /**
     * The button group for all the check boxes
     */
    ButtonGroup selectionGroup = new ButtonGroup();

    /**
     * The main panel for print panel
     */
    public CstPrintPanel(CstHistoryPanel historyPanel)
    {
	super();
	this.historyPanel = historyPanel;
	setLayout( new BorderLayout() );

	JPanel printPanel = createPrintPanel();

	JPanel confirmationPanel = CstClient.createHorizontalPanel( false );

	confirmationPanel.add( Box.createGlue() );
	confirmationPanel.add( applyButton = new JButton("Apply") );
	applyButton.addActionListener( new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							sendReports();
						} });
	confirmationPanel.add( cancelButton = new JButton("Cancel") );
	cancelButton.addActionListener( new ActionListener() {
					public void actionPerformed(ActionEvent e) {
					    emailTextField.setText("");
					    printerTextField.setText("");
				} });

	this.add( printPanel, BorderLayout.NORTH );
	this.add( confirmationPanel, BorderLayout.CENTER );

	// Checking or unchecking "All" sets all five category boxes and the four extra boxes to the
	// same state.
	this.allInfoCheck.addActionListener( new ActionListener() {
		public void actionPerformed( ActionEvent e ) {
			if( allInfoCheck.isSelected() ) {
				for( int i = 0; i < 5; i++ )
					categoryChecks[i].setSelected( true );
				fruInfoCheck.setSelected( true );
				clusterInfoCheck.setSelected( true );
				volmgrInfoCheck.setSelected( true );
				customInfoCheck.setSelected( true );
			}
			if( !allInfoCheck.isSelected() ) {
				for( int i = 0; i < 5; i++ )
					categoryChecks[i].setSelected( false );
				fruInfoCheck.setSelected( false );
				clusterInfoCheck.setSelected( false );
				volmgrInfoCheck.setSelected( false );
				customInfoCheck.setSelected( false );
				return;
			}
		} });
    }


    /**
     * create the whole print panel step by step.
     */
    private JPanel createPrintPanel() {

	JPanel panel = new JPanel( new BorderLayout() );
	JPanel selectionPanel = new JPanel( new BorderLayout() );
	JPanel destinationPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 10, 10 ) );

	JPanel historyPanel = createHistoryPanel();
	JPanel configurationPanel = createConfigurationPanel();
	// The statistics panel is built but not added to any tab, so uptimeCheck is never shown.
	createStatisticsPanel();
 
	// set the border for the selection panel
	selectionPanel.setBorder( new TitledBorder(REPORT_SELECTION) );

	tabbedPane.addTab(CST_HISTORY, null, historyPanel);
	tabbedPane.addTab("Configurations", null, configurationPanel);

	selectionPanel.add(tabbedPane, BorderLayout.CENTER);

	// set the border for the selection panel
	destinationPanel.setBorder( new TitledBorder(TRANSMIT_DAT_TO) );

	// create the button group for destination selection
	selectionGroup = new ButtonGroup(); 
	// Two columns put each destination radio button next to its own text field.
	JPanel tmpPanel = new JPanel(new GridLayout(0, 2, 10, 0) );
	selectionGroup.add(emailCheck);
	tmpPanel.add(emailCheck);
	tmpPanel.add(emailTextField);

	selectionGroup.add(printerCheck);
	tmpPanel.add(printerCheck);
	tmpPanel.add(printerTextField);

	destinationPanel.add(tmpPanel);

	// compose the container
	panel.add(selectionPanel, BorderLayout.NORTH);
	panel.add(destinationPanel, BorderLayout.SOUTH);

	// done so return
	return panel;
    }

    /**
     * enable send reports check box
     */
    public void enableTransferPanel() 
    {
	// email2SunCheck is not placed in any panel or button group, so when the vendor branch is
	// taken in sendReports depends only on neither other radio being selected.
	email2SunCheck.setEnabled(true);
    }

 
    /**
     * disable send reports check box
     */
    public void disableTransferPanel() {
	    email2SunCheck.setEnabled(false);
    }
    
    /**
     * The subpanel containing service events history
     */
    private JPanel createHistoryPanel() {
	JPanel panel = new JPanel( new BorderLayout() );

	// add padding for selection panel
	panel.setBorder( CstClient.emptyBorderh20 );

	JPanel selectionPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
	// A local group, so these two radios exclude only each other and not the destination radios.
	ButtonGroup selectionGroup = new ButtonGroup();

	// create the button group for history selection
	selectionGroup.add(selectedEventCheck);
	selectionPanel.add(selectedEventCheck, BorderLayout.NORTH);
	selectionGroup.add(allEventCheck);
	selectionPanel.add(allEventCheck,BorderLayout.CENTER);

	panel.add(selectionPanel, BorderLayout.NORTH);
	return panel;
    }


    /**
     * Creates the configuration panel with selection checkboxes
     */
    private JPanel createConfigurationPanel() {
	Adaptor adaptor = CstClient.sharedInstance().adaptor;
	JPanel panel = new JPanel( new BorderLayout() );
	JPanel selectionPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
	JPanel categorySelectionPanel = new JPanel( new GridLayout( 0, 3 ) );
	JPanel seperateFilesPanel = new JPanel( new FlowLayout() );

	// add padding for selection panel
	categorySelectionPanel.setBorder( CstClient.emptyBorderh20 );
	categorySelectionPanel.setBorder( new TitledBorder("Categories") );

	// This replaces the selectionGroup field. createPrintPanel runs later and assigns the field
	// again for the destination radios, and each group keeps its own buttons.
	selectionGroup = new ButtonGroup();
	currentConfigCheck = new JRadioButton(CURRENT_CONFIGURATION_PRINT, true);
	selectionGroup.add( currentConfigCheck );
	selectionPanel.add( currentConfigCheck );
	inceptionConfigCheck = new JRadioButton(INCEPTION_CONFIGURATION_PRINT, false);
	selectionGroup.add( inceptionConfigCheck );
	selectionPanel.add( inceptionConfigCheck );
	selectionPanel.setBorder( new TitledBorder("Configuration Selection") );
	selectionPanel.add( Box.createRigidArea(CstClient.vpad5) );

	int i;
	// add the different categories of the configuration info
	for (i = 0; i < 5; i++) {
	    // The category boxes are created here, so categoryChecks holds null until this panel is
	    // built.
	    categorySelectionPanel.add(categoryChecks[i] = new JCheckBox(ConfigurationFoldersPanel.CATEGORY[i], true));
	    categoryChecks[i].add(Box.createRigidArea(CstClient.hpad5));
	}
	categorySelectionPanel.add(volmgrInfoCheck);
	categorySelectionPanel.add(clusterInfoCheck);
	categorySelectionPanel.add(fruInfoCheck); 
	categorySelectionPanel.add(customInfoCheck); 
	volmgrInfoCheck.add(Box.createRigidArea(CstClient.hpad5));
	clusterInfoCheck.add(Box.createRigidArea(CstClient.hpad5));
	customInfoCheck.add(Box.createRigidArea(CstClient.hpad5));

	// add the INFO select ALL panel
	seperateFilesPanel.add(allInfoCheck);

	panel.add(selectionPanel, BorderLayout.NORTH);
	panel.add(categorySelectionPanel, BorderLayout.CENTER);
	panel.add(seperateFilesPanel, BorderLayout.SOUTH);

	return panel;
    }


    private JPanel createStatisticsPanel() {

	JPanel panel = new JPanel( new BorderLayout() );

	// add padding for selection panel
	panel.setBorder( CstClient.emptyBorderh20 );

	JPanel selectionPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
	ButtonGroup selectionGroup = new ButtonGroup();

	// create the button group for history selection
	selectionGroup.add(uptimeCheck);
	selectionPanel.add(uptimeCheck, BorderLayout.NORTH);

	panel.add(selectionPanel, BorderLayout.NORTH);
	return panel;
    }

    /**
     * send report according to user selection
     */
    private void sendReports() 
    {
	// figure out what the user wants to do with the services
	String media = null, location = null;
	// Only currentConfigCheck and inceptionConfigCheck decide the type. When neither is selected,
	// CURRENT is the default.
	final int CURRENT = 1, INCEPTION = 0;
	int type = CURRENT;
	// A single space marks an unused slot. Slot 0 holds the probe target and slots 1 to 4 hold the
	// custom, volume, cluster and FRU targets.
	String target[] = {" "," "," "," "," "};
	int param = 0;
	
	// got the source of the print request
	if ( printerCheck.isSelected()) {
		media = "print";
		location = printerTextField.getText().trim();
	} else if ( emailCheck.isSelected() ) {
		media = "email";
		location = emailTextField.getText().trim();
	} else {
		media = "email2sun";
	}

	// not printing history pane, translate the tab nums to strs
	if( tabbedPane.getSelectedIndex() != 0 ) 
	{
		// get target type
		if ( this.currentConfigCheck.isSelected() )
			type = CURRENT;
		else if ( this.inceptionConfigCheck.isSelected() )
			type = INCEPTION;
			
		if ( this.customInfoCheck.isSelected() )
			target[1] = "user_data" ;
		if ( this.volmgrInfoCheck.isSelected() )
			if ( type == CURRENT )
				target[2] = "volconfig.current" ;
			else
				target[2] = "volconfig.inception" ;
		if ( this.clusterInfoCheck.isSelected() )
			if ( type == CURRENT )
				target[3] = "sc30config.current" ;
			else
				target[3] = "sc30config.inception" ;
		if ( this.fruInfoCheck.isSelected() )
			if ( type == CURRENT )
				target[4] = "fruconfig.current" ;
			else
				target[4] = "fruconfig.inception" ;

		// get section number and set the section type  
		int keysum = 0; 
		// note: we are assuming we have count 5 checkboxes.
		for( int m = 4 ; m >= 0; m-- ) { 
			// Builds a bitmask where category i sets bit i. The loop runs from 4 down to 0, so
			// doubling moves earlier bits up. For example, categories 0 and 2 give 1 + 4 = 5.
			keysum=keysum*2;
			if ( categoryChecks[m].isSelected() ) {
				if ( type == CURRENT )
					target[0] = "probe.current" ;
				else
					target[0] = "probe.inception" ;

				keysum++;
			}
		}
		
		// now get the user selection to calculate the services
		param = keysum;

		// The category mask applies to every target sent in this loop, including the non-probe
		// ones. Each target that was filled in produces its own request.
		for ( int i = 0; i < target.length; i++ ) {
			if ( target[i].startsWith("probe") && keysum == 0 ) {
				param = 31;
			}
			if( target[i] != " " ) {
				sendReports( target[i], param, media, location );
			}
		}
		
		// get out of here
		return;
	} ;


	// if we got here, that means we have a cst history, then go with it
	String targ = "cst_history";
	if( selectedEventCheck.isSelected() ) {
		// Sends only the selected event's number. -1 asks for the whole history.
		param = historyPanel.getCurrentEventID();
	} else {
		param = -1;
	}

	sendReports( targ, param, media, location); 

    } // end of sendReports method


    private void sendReports(String target, int param, 
					String media, String location) {

	String response = null;

	// if the source is not server, check if the sever location is input
	if( media.equals("email2sun") ) {
		response = CstClient.sharedInstance().adaptor.sendReports( target, param );
	} else {
		if( location.equals("") ) {
			JOptionPane.showMessageDialog( CstClient.sharedInstance(), 
							"ERROR: Empty Input\n" +
							"Please input a valid " + 
							media + " entry", 
							"Warning", 
							JOptionPane.WARNING_MESSAGE );
			return;
		}		
		response = CstClient.sharedInstance().adaptor.sendReports( media, location, target, param );
	} 
		
	// Any answer other than "DONE" is shown to the user as the warning text.
	if ( ! response.equals( "DONE" ) ) {	
		JOptionPane.showMessageDialog( CstClient.sharedInstance(), 
					response,
					"Warning", 
					JOptionPane.WARNING_MESSAGE );
	}

    } // end of sendReports method
}
