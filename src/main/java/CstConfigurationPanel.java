/*
 * Lets the user switch a configuration view between a current and an inception snapshot, and edit
 * a set of custom core values in a modal form. The two radio buttons set a file name and a flag on
 * ConfigurationFoldersPanel, and refresh() hands that file name to the folders panel so the view
 * is redrawn. actionPerformed has two jobs. It refreshes the view on connection and anchor events.
 * For the "UserInput" command it builds the edit form from the adaptor's core values, writes the
 * edited values back through setCore, and then refreshes both this panel and the history panel.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class CstConfigurationPanel
	extends
		JPanel
	implements
		ActionListener {
		
	/**
	 * Choice lists for the combo boxes in the edit form. The first entry of each list is what the
	 * form shows when the stored value matches no entry, because an uneditable JComboBox keeps its
	 * current selection when setSelectedItem gets an item that is not in its list.
	 */
	private static final String[] typeChoices        = {"Undefined", "Desktop", "Server", "Domain", "Cluster-node", "SSP", "Other"};
	private static final String[] environmentChoices = {"Undefined", "Test", "Development", "Production"};
	private static final String[] applicationChoices = {"Undefined", "Business Critical", "Mission Critical", "Task"};
	private static final String[] severityChoices    = {"Undefined", "1", "2", "3", "4", "5"};
	private static final String[] contractLevelChoices = {"Undefined", "Platinum", "Gold", "Silver", "Bronze", "None"};
	private static final String[] yesNoChoices       = {"Undefined", "Yes", "No"};
	private static final String[] userAffectedChoices = {"Unknown", "1-10", "11-100", "101-500", "501-1000", ">1000"};
	private static final String[] costChoices = {"Unknown", "<1K", "1K-10K",  "10K-100K", "100K-500K", "500K-1M", ">1M"};
	private static final String[] rentedChoices = {"Unknown", "Rented", "Owned", "Leased"};

	/**
	 * Titles for the selection border, the radio buttons, the edit button, the dialog and its six
	 * grouped sections.
	 */
	private final String CONFIGURATION_SELECTIOON = "Configuration Selection";
	private final String CURRENT = "Current";
	private final String INCEPTION = "Inception";
	private final String EDIT_CUSTOM_INFO         = "Edit Custom Info ...";
	private final String CUSTOM_INFO_DIALOG       = "Custom Info Dialog";
	private final String SYSTEM_INFO_FIELD        = "System Info";
	private final String USAGE_INFO               = "Usage Info";
	private final String SYSTEM_LOCATION          = "System Location";
	private final String SERVICE_CONTRACT_INFO    = "Service Contract Info";
	private final String OUTAGE_IMPACT            = "Outage Impact ";
	private final String OWNERSHIP                = "Ownership ";

	// For backreferencing
    CstHistoryPanel historyPanel; 
    /**
     * historyPanel above is refreshed after custom values are applied. foldersPanel shows the
     * configuration file chosen by the radio buttons.
     */
    ConfigurationFoldersPanel foldersPanel;
    JPanel controlPanel;
    JComponent        selectionModeButtons;
	JButton           userInputButton = new JButton(EDIT_CUSTOM_INFO);
	/**
	 * File handed to the folders panel on each refresh. It starts as probe.current to match the
	 * Current button, which the constructor selects, and becomes probe.inception when Inception is
	 * chosen.
	 */
	String            configurationFile = "probe.current";

	/**
	 * Lays out the selection border across the top and the folders panel in the centre. It puts
	 * the two radio buttons in one group so that only one can be selected, and gives the edit
	 * button the "UserInput" command, which is routed to this panel's actionPerformed.
	 */
	public CstConfigurationPanel(CstHistoryPanel historyPanel) {
    	this.historyPanel = historyPanel;
        setLayout(new BorderLayout());
        JPanel northPanel = new JPanel(new BorderLayout(10,10));
        controlPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        JPanel buttonPanel = new JPanel(new BorderLayout());
        foldersPanel = new ConfigurationFoldersPanel();
        add(northPanel,"North");
        add(foldersPanel,"Center");
		controlPanel.setBorder(new TitledBorder(CONFIGURATION_SELECTIOON));
        ButtonGroup selectionModeGroup = new ButtonGroup();
        JRadioButton selectionModeButton1 = new JRadioButton(CURRENT, true);
        selectionModeGroup.add(selectionModeButton1);
        controlPanel.add(selectionModeButton1);
        JRadioButton selectionModeButton2 = new JRadioButton(INCEPTION, false);
        selectionModeGroup.add(selectionModeButton2);
        controlPanel.add(selectionModeButton2);
		userInputButton.setMargin(CstClient.insets0);
		userInputButton.setActionCommand("UserInput");
		userInputButton.addActionListener(this);
		northPanel.add(controlPanel,"Center");
		northPanel.add(buttonPanel,"East");
        // Shared by both radio buttons. The isSelected check means only the button that has just
        // become selected acts.
        ActionListener selectionModeButtonListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                JRadioButton source = (JRadioButton)e.getSource();
                boolean flag = source.isSelected();
                if( flag ){                    
                    // Each branch sets the folder flag and the file name before calling refresh(),
                    // because refresh() reads configurationFile.
                    if( source == selectionModeButton1 ){
						foldersPanel.setFileFlag(foldersPanel.CURRENT_SELECTION);
						configurationFile = "probe.current";
	                    refresh();
                    } else
                    if( source == selectionModeButton2 ){
						foldersPanel.setFileFlag(foldersPanel.INCEPTION_SELECTION);
						configurationFile = "probe.inception";
	                    refresh();
                    }
                }
            }

        };
        selectionModeButton1.addActionListener(selectionModeButtonListener);
        selectionModeButton2.addActionListener(selectionModeButtonListener);

		// Passes this panel and the "anchor changed" command to TargetServer. An
		// ExtendedActionEvent carrying that command makes actionPerformed refresh the view.
		TargetServer.setTargetAndCommand(this, "anchor changed");
	}

    /**
     * Lets other classes lock and unlock the custom info button.
     */
    public void disableEditButton() {
	    userInputButton.setEnabled(false);
    }

    public void enableEditButton() {
	    userInputButton.setEnabled(true);
    }

    /**
     * Extended events with a connection or anchor command trigger a refresh. The method does not
     * return after that, so every event, extended or not, still reaches the "UserInput" check
     * below.
     */
    public void actionPerformed(ActionEvent actionEvent) {
		if (actionEvent instanceof ExtendedActionEvent) {
			ExtendedActionEvent extendedActionEvent = (ExtendedActionEvent) actionEvent;
			String command = extendedActionEvent.getActionCommand();
			if (command.equals( "Connection Successful" ) ) {
				refresh();
			} else
			if (command.equals( "anchor changed" )) {
				refresh();
			}
		}

		String command = actionEvent.getActionCommand();
		if( command.equals("UserInput") ){
			// Loads the stored core values. Index i of coreValues, CORE_PARAM and userInputs all
			// refer to the same parameter, and indices 0 to 20 each get a widget below.
			CstClient client = CstClient.sharedInstance();
			String coreValues[] = client.adaptor.getCore();
			JComponent userInputs[] = new JComponent[Adaptor.CORE_PARAM.length];
			// Six entries, one per titled section, and two dialog buttons.
			Object message[] = new Object[6];
			Object option[] = new Object[2];

			// GridLayout(0,2) allows any number of rows, each holding a label followed by its
			// input.
			JPanel systemInfoPanel = new JPanel(new GridLayout(0,2));
			systemInfoPanel.setBorder(new TitledBorder(SYSTEM_INFO_FIELD));
			JPanel usagePanel = new JPanel(new GridLayout(0,2));
			usagePanel.setBorder(new TitledBorder(USAGE_INFO));
			JPanel locationPanel = new JPanel(new GridLayout(0,2));
			locationPanel.setBorder(new TitledBorder(SYSTEM_LOCATION));
			JPanel servicePanel = new JPanel(new GridLayout(0,2));
			servicePanel.setBorder(new TitledBorder(SERVICE_CONTRACT_INFO));
			JPanel outagePanel = new JPanel(new GridLayout(0,2));
			outagePanel.setBorder(new TitledBorder(OUTAGE_IMPACT));
			JPanel ownershipPanel = new JPanel(new GridLayout(0,2));
			ownershipPanel.setBorder(new TitledBorder(OWNERSHIP));

			systemInfoPanel.add(new JLabel(Adaptor.CORE_PARAM[0] + " : "));
			systemInfoPanel.add(userInputs[0] = new JTextField(coreValues[0]));

			systemInfoPanel.add(new JLabel(Adaptor.CORE_PARAM[1] + " : "));
			// If coreValues[1] is, say, "Laptop", which is not in typeChoices, setSelectedItem
			// leaves "Undefined" selected, so pressing Apply would store "Undefined".
			systemInfoPanel.add(userInputs[1] = new JComboBox(typeChoices));
			((JComboBox)userInputs[1]).setSelectedItem(coreValues[1]);

			usagePanel.add(new JLabel(Adaptor.CORE_PARAM[2] + " : "));
			usagePanel.add(userInputs[2] = new JComboBox(environmentChoices));
			((JComboBox)userInputs[2]).setSelectedItem(coreValues[2]);

			usagePanel.add(new JLabel(Adaptor.CORE_PARAM[3] + " : "));
			usagePanel.add(userInputs[3] = new JComboBox(applicationChoices));
			((JComboBox)userInputs[3]).setSelectedItem(coreValues[3]);

			// Indices 11 to 13 are placed with the usage fields rather than in numeric order. The
			// labels for 12 and 13 end with a question mark instead of a colon.
			usagePanel.add(new JLabel(Adaptor.CORE_PARAM[11] + " : "));
			usagePanel.add(userInputs[11] = new JTextField(coreValues[11]));
			usagePanel.add(new JLabel(Adaptor.CORE_PARAM[12] + " ? "));
			usagePanel.add(userInputs[12] = new JComboBox(yesNoChoices));
			((JComboBox)userInputs[12]).setSelectedItem(coreValues[12]);
			usagePanel.add(new JLabel(Adaptor.CORE_PARAM[13] + " ? "));
			usagePanel.add(userInputs[13] = new JTextField(coreValues[13]));

			locationPanel.add(new JLabel(Adaptor.CORE_PARAM[4] + " : "));
			locationPanel.add(userInputs[4] = new JTextField(coreValues[4]));
			locationPanel.add(new JLabel(Adaptor.CORE_PARAM[5] + " : "));
			locationPanel.add(userInputs[5] = new JTextField(coreValues[5]));
			locationPanel.add(new JLabel(Adaptor.CORE_PARAM[6] + " : "));
			locationPanel.add(userInputs[6] = new JTextField(coreValues[6]));
			locationPanel.add(new JLabel(Adaptor.CORE_PARAM[7] + " : "));
			locationPanel.add(userInputs[7] = new JTextField(coreValues[7]));

			servicePanel.add(new JLabel(Adaptor.CORE_PARAM[8] + " : "));
			servicePanel.add(userInputs[8] = new JComboBox(contractLevelChoices));
			((JComboBox)userInputs[8]).setSelectedItem(coreValues[8]);
			servicePanel.add(new JLabel(Adaptor.CORE_PARAM[9] + " : "));
			servicePanel.add(userInputs[9] = new JTextField(coreValues[9]));
			servicePanel.add(new JLabel(Adaptor.CORE_PARAM[10] + " : "));
			servicePanel.add(userInputs[10] = new JTextField(coreValues[10]));

			outagePanel.add(new JLabel(Adaptor.CORE_PARAM[14] + " : "));
			outagePanel.add(userInputs[14] = new JTextField(coreValues[14]));
			outagePanel.add(new JLabel(Adaptor.CORE_PARAM[15] + " : "));
			outagePanel.add(userInputs[15] = new JComboBox(userAffectedChoices));
			((JComboBox)userInputs[15]).setSelectedItem(coreValues[15]);
			outagePanel.add(new JLabel(Adaptor.CORE_PARAM[16] + " : "));
			outagePanel.add(userInputs[16] = new JComboBox(costChoices));
			((JComboBox)userInputs[16]).setSelectedItem(coreValues[16]);

			ownershipPanel.add(new JLabel(Adaptor.CORE_PARAM[17] + " : "));
			ownershipPanel.add(userInputs[17] = new JComboBox(rentedChoices));
			((JComboBox)userInputs[17]).setSelectedItem(coreValues[17]);
			ownershipPanel.add(new JLabel(Adaptor.CORE_PARAM[18] + " : "));
			ownershipPanel.add(userInputs[18] = new JTextField(coreValues[18]));
			ownershipPanel.add(new JLabel(Adaptor.CORE_PARAM[19] + " : "));
			ownershipPanel.add(userInputs[19] = new JTextField(coreValues[19]));
			ownershipPanel.add(new JLabel(Adaptor.CORE_PARAM[20] + " : "));
			ownershipPanel.add(userInputs[20] = new JTextField(coreValues[20]));

			// The dialog stacks the sections in this array's order, which differs from the order
			// in which they were filled.
			message[0] = systemInfoPanel;
			message[1] = usagePanel;
			message[2] = outagePanel;
			message[3] = ownershipPanel;
			message[4] = locationPanel;
			message[5] = servicePanel;
			option[0] = "Apply";
			option[1] = "Cancel";
			// With a custom option array, the return value is the index of the pressed button: 0
			// for Apply, 1 for Cancel. Closing the window returns JOptionPane.CLOSED_OPTION, which
			// is -1.
			int result = JOptionPane.showOptionDialog(
				CstClient.sharedInstance(), 
				message, 
				CUSTOM_INFO_DIALOG, 
				JOptionPane.OK_CANCEL_OPTION, 
				JOptionPane.QUESTION_MESSAGE, 
				null,
				option,
				null);

			// Only Apply saves. Cancel or closing the window discards all edits.
			if( result == 0 ){
				String newCoreValues[] = new String[Adaptor.CORE_PARAM.length];
				// Reads each widget back by its type: a combo box gives its selected item and a
				// text field gives its text.
				for(int i = 0; i < Adaptor.CORE_PARAM.length; i++ ){
					if( userInputs[i] instanceof JComboBox ){
						newCoreValues[i] = (String)(((JComboBox)userInputs[i]).getSelectedItem());
					} else
					if( userInputs[i] instanceof JTextField ){
						newCoreValues[i] = ((JTextField)userInputs[i]).getText();
					}
				}
				// Writes all values in one call, then refreshes this view and the history panel so
				// both show the new values.
				client.adaptor.setCore(Adaptor.CORE_PARAM, newCoreValues);
				refresh();
				historyPanel.refresh();
			}
		}
	}

	/**
	 * Asks the folders panel to redraw from the selected configuration file and its
	 * hardwareSection.
	 */
	public void refresh(){
		foldersPanel.fireChange(configurationFile, foldersPanel.hardwareSection);
	}

}
