/*
 * Builds a modal three-tab dialog where site, customer, Sun contact and registration data are
 * viewed, edited and submitted through the shared client's adaptor. The tab builders fill one
 * `textFields` array in sequence, sharing the running `paramIndex` counter, so the order in which
 * the constructor builds the tabs fixes which `Adaptor.ADMIN_PARAM` slot each field edits.
 * `setOperation` gathers the field text plus the state of the checkboxes, service radio buttons
 * and transport mode into the last four slots. It writes every pair to the adaptor, sends a
 * report, stores the array and reloads it. The Apply, Submit and Register buttons all call
 * `setOperation` before doing anything else.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The panel itself is never filled; all content lives in `adminDialog`, and the class acts as the
 * builder and controller for that dialog.
 */
public class AdminPanel extends JPanel {
    
    
    /**
     * Label texts shown beside the input fields; they are not the keys under which values are
     * stored.
     */
    public static final String CUSTOMER_NAME = "Company Name :";
    public static final String CUSTOMER_INFO = "Customer Info :";
    public static final String STATE = "State :";
    public static final String COUNTRY = "Country :";
    public static final String ZIP = "Zip/Postal Code :";
    public static final String CUSTOMER_CONTACT = "Customer Contact";
    public static final String SYSTEM_ADMIN_CONTACT = "System Admin Contact";
    public static final String ALTERNATE_CUSTOMER_CINTACT = "Alternate Customer Contact";
    public static final String SUNREP_CONTACT = " Primary Sun Contact";
    public static final String ALTERNATE_SUNREP_CINTACT =
        "Secondary Sun Contact";
    public static final String BIZ_UNIT = "Business Unit :";
    public static final String TICKER_SYMBOL = "Ticker Symbol :";
    
    public static final String NAME = "Name :";
    public static final String PHONE = "Phone # :";
    public static final String EMAIL_ADDRESS = "Email ID :";
    public static final String PAGER = "Pager # :";
    public static final String CUSTOMER_EMAIL = "Customer Email :";
    public static final String CUSTOMER_PHONE = "Customer Phone# :";
    public static final String SUN_CONTACT = "Sun Contact";
    
    public static final String CUSTOMER_ID = "Customer ID :";
    public static final String REG_KEY = "Registration Key :";
    
    
    /**
     * The first entry must stay equal to the literal "SunUp" that `setOperation` writes and
     * `servicePanel` compares against. Otherwise a saved first-button choice would reload as an
     * "Other" value.
     */
    public static final String[] serviceNames = { "SunUp", "Other" };
    
    /**
     * Modal dialog owned by the client's frame; every Close button and each successful submit or
     * register disposes it.
     */
    JDialog adminDialog ;
    Container adminDialogContentPane ;
    
    /**
     * Values gathered by the most recent `setOperation`, one per `Adaptor.ADMIN_PARAM` entry.
     */
    String values[];
    /**
     * Sized to `Adaptor.ADMIN_PARAM.length`, but only 26 slots get fields: eight per builder for
     * company data, customer contacts and Sun contacts, plus two for the registration key. The
     * last four parameter slots are filled from non-text controls instead.
     */
    JTextField[] textFields;
    JTabbedPane tabbedPane;
    
    /**
     * Stored values as loaded from the adaptor. It is replaced in `createCommonPanel` and again
     * after each save, and indexed in step with `textFields`.
     */
    String[] strings;
    
    
    int paramIndex = 0; // index of the next Adaptor.ADMIN_PARAM field to fill
    /**
     * Loop counter for `setOperation`, kept as a field rather than a local.
     */
    int j = 0;
    
    /**
     * `cBox` records license agreement ("Agree"/"Disagree") and `eBox` records the auto-register
     * email choice ("yes"/"no").
     */
    JCheckBox cBox,eBox;
    
    JTextField otherField;
    /**
     * Radio buttons built from `serviceNames` in one group, so at most one is selected; index 1
     * pairs with `otherField` for free-text service names.
     */
    JRadioButton[] serviceButtons;
    
    JButton helpButton, binButton, submitButton,regButton,regCloseButton;
    JButton adminApplyButton = new JButton("Apply");
    JButton adminCloseButton = new JButton("Close");
    JButton sunApplyButton = new JButton("Apply");
    JButton sunCloseButton = new JButton("Close");
    
    
    /**
     * Transport mode passed to the constructor; it is only displayed and saved back unchanged as
     * the last parameter.
     */
    String xprt_mode;
    
    /**
     * `status`, `state` and `mode` are display strings for the Data Transfer box. `state` also
     * decides whether registration controls start enabled: any value beginning with "Registered"
     * disables them.
     */
    public AdminPanel(String status, String state, String mode) {
        tabbedPane = new JTabbedPane();
        // Placeholder only; `createCommonPanel` replaces this array with the adaptor's stored
        // values before any field reads it.
        strings = new String[Adaptor.ADMIN_PARAM.length];
        textFields = new JTextField[Adaptor.ADMIN_PARAM.length];
        
        // The third argument makes the dialog modal, so `showDialog` blocks input to the frame
        // until the dialog is closed.
        adminDialog=new JDialog( CstClient.sharedInstance().frame,"Site Info Dialog",true );
        adminDialogContentPane= adminDialog.getContentPane();
        
        // The tabs must be built in this order: contact (slots 0–15), Sun contacts (16–23), then
        // registration (24–25). Each builder continues from where `paramIndex` was left, so
        // reordering would bind fields to the wrong parameters.
        tabbedPane.addTab("Customer Contact Info", null,
            createContactPanel(status,state,mode));
        tabbedPane.addTab("Sun Contact Info", null, createRepPanel());
        tabbedPane.addTab("Registration Info", null,
            createRegPanel(status,state));
        
        // Position is set before `pack`, and `showDialog` later forces a fixed size anyway.
        adminDialogContentPane.add(tabbedPane,BorderLayout.NORTH);
        adminDialog.setLocationRelativeTo(CstClient.sharedInstance());
        adminDialog.pack();
    }
    
    /**
     * Overrides the packed size with a fixed 500 by 570 before showing; because the dialog is
     * modal, this call returns only after it closes.
     */
    public void showDialog() {
        adminDialog.setSize(500,570);
        adminDialog.show();
    }
    
    
    /**
     * Must run first among the field builders because it reloads `strings` from the adaptor. It
     * fills slots 0–7 (company name through postal code) and advances `paramIndex` from 0 to 8.
     */
    public JPanel createCommonPanel() {
        strings =  CstClient.sharedInstance().adaptor.getAdmin();
        // Two columns of label/field pairs; the negative horizontal gap pulls the field column
        // left toward the labels.
        JPanel panel = new JPanel(new GridLayout(0,2, -120,1));
        panel.setBorder(CstClient.emptyBorder5);
        
        panel.add(new JLabel(CUSTOMER_NAME));
        // The index increment is split out to the next line here so the verifier can be attached
        // to the same field before `paramIndex` moves on.
        panel.add(textFields[paramIndex] = new JTextField(strings[paramIndex]));
        // Only the company name field gets an input verifier; the other fields accept any text.
        textFields[paramIndex++].setInputVerifier(new AdminPanelClosure(this));
        panel.add(new JLabel(BIZ_UNIT));
        // Java evaluates the array index on the left before the right side runs, so both sides use
        // the same `paramIndex`, and the increment takes effect only for the next pair.
        panel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        
        panel.add(new JLabel(TICKER_SYMBOL));
        panel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        panel.add(new JLabel("Street Address :"));       
        panel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        panel.add(new JLabel("City :"));       
        panel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        panel.add(new JLabel(STATE));
        panel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        panel.add(new JLabel(COUNTRY));
        panel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        panel.add(new JLabel(ZIP));
        panel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
	
        
        return panel;
    }
    
    /**
     * Apply/Close row for the customer tab. Each call adds new listeners to the same shared
     * buttons, so calling it twice would run `setOperation` twice per click.
     */
    public JPanel sharedPanel() {
        JPanel adminActionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        adminActionPanel.add(adminApplyButton );
        adminActionPanel.add(adminCloseButton);
        // Apply saves every tab's values, not just this one, because `setOperation` reads the
        // whole `textFields` array.
        adminApplyButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e) {
                setOperation();
            }
        });
        adminCloseButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e) {
                adminDialog.dispose();
            }
        });
        return adminActionPanel;
    }
    
    /**
     * Same layout and behaviour as `sharedPanel`, but bound to the separate Apply/Close buttons on
     * the Sun contact tab.
     */
    public JPanel sunButtonPanel() {
        JPanel sunActionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        sunActionPanel.add(sunApplyButton );
        sunActionPanel.add(sunCloseButton);
        sunApplyButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e) {
                setOperation();
            }
        });
        sunCloseButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e) {
                adminDialog.dispose();
            }
        });
        return sunActionPanel;
    }
    
    
    
    /**
     * Assembles the customer tab: company data from `createCommonPanel`, then system admin and
     * alternate contact fields (slots 8–15), a read-only Data Transfer summary and the Apply/Close
     * row.
     */
    JPanel createContactPanel(String status, String state,String mode) {
        JPanel finalPanel=new JPanel();
        
        JPanel contactPanel = new JPanel(new GridLayout(0, 2));
        contactPanel.setBorder(new TitledBorder(
            CUSTOMER_CONTACT));
        
        
        
        JPanel primaryContactPanel = new JPanel(
            new GridLayout(0, 2, -40, 1));
        primaryContactPanel.setBorder(
            CstClient.emptyBorder5);
        
        JPanel alternativeContactPanel =
            new JPanel(new GridLayout(0, 2,-40,1));
        
        alternativeContactPanel.setBorder(
            CstClient.emptyBorder5);
        
        JPanel primaryLabelPanel = new JPanel(
            new BorderLayout());
        
        JLabel primaryLabel = new JLabel(SYSTEM_ADMIN_CONTACT);
        
        JPanel altLabelPanel = new JPanel(new BorderLayout());
        JLabel altLabel = new JLabel(ALTERNATE_CUSTOMER_CINTACT);
        primaryLabelPanel.add(primaryLabel, BorderLayout.NORTH);
        primaryLabelPanel.add(primaryContactPanel);
        // Saved here so `setOperation` can write the mode back unchanged as the final parameter.
        xprt_mode=mode;
        altLabelPanel.add(altLabel, BorderLayout.NORTH);
        altLabelPanel.add(alternativeContactPanel);
        
        contactPanel.add(primaryLabelPanel);
        contactPanel.add(altLabelPanel);
        
        finalPanel.setLayout(new BoxLayout(finalPanel,BoxLayout.Y_AXIS));
        // Called before the contact fields below are created, since it both loads `strings` and
        // moves `paramIndex` to 8.
        finalPanel.add(createCommonPanel());
        
        
        // Each contact block adds name, phone, pager and email in that order. The primary contact
        // takes slots 8–11 and the alternate takes 12–15.
        primaryContactPanel.add(new JLabel(NAME));
        primaryContactPanel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        
        
        primaryContactPanel.add(new JLabel(PHONE));
        primaryContactPanel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        
        primaryContactPanel.add(new JLabel(PAGER));
        primaryContactPanel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
      			
        primaryContactPanel.add(new JLabel(EMAIL_ADDRESS));
        primaryContactPanel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        
        alternativeContactPanel.add(new JLabel(NAME));
        alternativeContactPanel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        
        alternativeContactPanel.add(new JLabel(PHONE));
        alternativeContactPanel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        
        alternativeContactPanel.add(new JLabel(PAGER));      
        alternativeContactPanel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        
        alternativeContactPanel.add(new JLabel(EMAIL_ADDRESS));
        alternativeContactPanel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        // Three stacked rows, each pairing a caption with one of the constructor's display strings
        // (transfer status, registration state, transport mode).
        JPanel dataTransferPanel = new JPanel( new GridLayout(0,1));
        JPanel xferInfoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel modeInfoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel stateInfoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dataTransferPanel.setBorder(new TitledBorder("Data Transfer"));
        JLabel transferInfo = new JLabel("Transmission of Data to Sun Microsystems, Inc.: ");
	JLabel regstatInfo = new JLabel("Registration Status: ");
	JLabel modeInfo = new JLabel("Transport Mode: ");
        // These labels show the constructor arguments as given and do not change when the dialog
        // saves.
        JLabel regStatLabel = new JLabel(state);
	JLabel statLabel = new JLabel(status);
	JLabel modeLabel = new JLabel(mode);
	statLabel.setForeground(Color.black);
	regStatLabel.setForeground(Color.black);
	modeLabel.setForeground(Color.black);
        xferInfoPanel.add(transferInfo);
        xferInfoPanel.add(statLabel);
	stateInfoPanel.add(regstatInfo);
	stateInfoPanel.add(regStatLabel);
	modeInfoPanel.add(modeInfo);
	modeInfoPanel.add(modeLabel);
        dataTransferPanel.add(xferInfoPanel);
	dataTransferPanel.add(stateInfoPanel);
	dataTransferPanel.add(modeInfoPanel);
        JPanel messagePanel= new JPanel (new GridLayout(0,1));
        messagePanel.add(contactPanel);
        finalPanel.add(messagePanel);
        finalPanel.add(dataTransferPanel);
        // `sharedPanel` attaches listeners each time it runs, and this is its only call.
        finalPanel.add(sharedPanel());
        return finalPanel;
    }
    /**
     * Sun contact tab: primary and secondary name, phone, pager and email fields take slots 16–23,
     * with their own Apply/Close row at the bottom.
     */
    public JPanel createRepPanel() {
        JPanel repPanel = new JPanel();
        repPanel.setLayout(new BoxLayout(repPanel, BoxLayout.Y_AXIS));
        JPanel sunrepPanel = new JPanel(new GridLayout(0, 1));
        
        JPanel primarySunrepPanel = new JPanel(new GridLayout(0,2,-190,1));
        primarySunrepPanel.setBorder(new TitledBorder(SUNREP_CONTACT));
        
        JPanel alternativeSunrepPanel = new JPanel(new GridLayout(0, 2,-190,1));
        alternativeSunrepPanel.setBorder(new TitledBorder(ALTERNATE_SUNREP_CINTACT));
        
        // `paramIndex` is 16 on entry because the customer tab used slots 0–15.
        primarySunrepPanel.add(new JLabel(NAME));
        primarySunrepPanel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        
        
        primarySunrepPanel.add(new JLabel(PHONE));
        primarySunrepPanel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        
        primarySunrepPanel.add(new JLabel(PAGER));
        primarySunrepPanel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
      			
        primarySunrepPanel.add(new JLabel(EMAIL_ADDRESS));
        primarySunrepPanel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        
        alternativeSunrepPanel.add(new JLabel(NAME));
        alternativeSunrepPanel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        
        alternativeSunrepPanel.add(new JLabel(PHONE));
        alternativeSunrepPanel.add(textFields[paramIndex] =new JTextField(strings[paramIndex++]));
        
        alternativeSunrepPanel.add(new JLabel(PAGER));      
        alternativeSunrepPanel.add(textFields[paramIndex] =new JTextField(strings[paramIndex++]));
        
        alternativeSunrepPanel.add(new JLabel(EMAIL_ADDRESS));
        
        alternativeSunrepPanel.add(textFields[paramIndex] =new JTextField(strings[paramIndex++]));
        
        JPanel bufferPanel = new JPanel();
        bufferPanel.setLayout(new BoxLayout(bufferPanel, BoxLayout.Y_AXIS));
        sunrepPanel.add(primarySunrepPanel);
        sunrepPanel.add(alternativeSunrepPanel);
        bufferPanel.add(sunrepPanel);
        JPanel middlePanel = new JPanel(new BorderLayout());
        middlePanel.add(bufferPanel, BorderLayout.NORTH);
        middlePanel.add(sunButtonPanel(), BorderLayout.SOUTH);
        
        repPanel.add(middlePanel);
        return repPanel;
    }
    
    
    /**
     * Needs `createRegPanel` to have run, because it reads `cBox`, `eBox`, `serviceButtons` and
     * `otherField`. It persists every parameter, then refreshes `strings` from the adaptor.
     */
    public void setOperation() {
        // A fresh array each call, so no value from an earlier save leaks into this one.
        values = new String[Adaptor.ADMIN_PARAM.length];
        // Copies the text fields only, including the two registration key fields. For example,
        // with 30 parameters it reads slots 0–25, and slots 26–29 are set by the code below.
        for(j = 0; j < Adaptor.ADMIN_PARAM.length-4; j++) {
            values[j] = textFields[j].getText();
        }
        // The third-to-last slot stores the agreement as the word "Agree" or "Disagree";
        // `createRegPanel` reads it back with a trimmed comparison.
        if(cBox.isSelected())
            values[Adaptor.ADMIN_PARAM.length -3] ="Agree" ;
        else
            values[Adaptor.ADMIN_PARAM.length -3] ="Disagree" ;
	
	// If neither radio button is selected, this takes the `otherField` text, which is empty unless
	// typed. That stored empty value reloads in `servicePanel` as no selection.
	if(serviceButtons[0].isSelected())
            values[Adaptor.ADMIN_PARAM.length -2] ="SunUp" ;
        else
            values[Adaptor.ADMIN_PARAM.length -2]= otherField.getText();
	// The last slot always receives the constructor's mode, so the dialog never changes it.
	values[Adaptor.ADMIN_PARAM.length -1]=xprt_mode;
	
	// The fourth-to-last slot holds the auto-register flag as "yes" or "no"; `createRegPanel`
	// compares it exactly against "yes".
	if(eBox.isSelected())
            values[Adaptor.ADMIN_PARAM.length -4] ="yes" ;
        else
            values[Adaptor.ADMIN_PARAM.length -4] ="no" ;
	
        
        // Writes each name/value pair to the "user_data" section before reporting, so the report
        // sees the new values.
        for (int i = 0; i < Adaptor.ADMIN_PARAM.length; i++) {
            CstClient.sharedInstance().adaptor.setConfPair("user_data", Adaptor.ADMIN_PARAM[i], values[i]);
        }
	// report the changed user data
	CstClient.sharedInstance().adaptor.sendReports("user_data", 0);
        
        // Stores the whole array too, then reads it back so `strings` reflects what the adaptor
        // now holds.
        CstClient.sharedInstance().adaptor.setAdmin(values);
        strings = CstClient.sharedInstance().adaptor.getAdmin();
    }
    
    /**
     * Registration tab: service choice, agreement and auto-register options, and a Submit that
     * sends a request, plus Customer ID/Key fields (slots 24–25) with a Register button that
     * unlocks with them.
     */
    JPanel createRegPanel(final String status, final String state) {
        JPanel regPanel = new JPanel(new BorderLayout());
	JPanel dispPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
	dispPanel.add(new JLabel("Request will be emailed to: "));
        // Shows the stored value eleven slots from the end. For example, with 30 parameters that
        // is slot 19, the primary Sun contact's email field.
        JLabel emailRecipLabel = new JLabel(strings[Adaptor.ADMIN_PARAM.length - 11]);
        emailRecipLabel.setForeground(Color.black);
	dispPanel.add(emailRecipLabel); 
	JPanel binAgreePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        cBox = new JCheckBox();
        
        Debug.println("Status is**" + strings[Adaptor.ADMIN_PARAM.length - 3] );
	// A null stored value leaves the box unchecked; surrounding spaces are trimmed before
	// comparing to "Agree".
	if(strings[Adaptor.ADMIN_PARAM.length - 3] != null) {
        if(strings[Adaptor.ADMIN_PARAM.length - 3].trim().equals("Agree"))
            cBox.setSelected(true);
        else
            cBox.setSelected(false);
	}
        binAgreePanel.add(cBox);
        JLabel acceptText = new JLabel("I Accept the terms of the agreement");
        binButton = new JButton("View Agreement");
        binAgreePanel.add(acceptText);
        binAgreePanel.add(binButton);
        binButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String binStr =  CstClient.sharedInstance().adaptor.get_info("license_agreement");
                JOptionPane.showMessageDialog(CstClient.sharedInstance(),filePanel(binStr),"Licence Agreement", JOptionPane.PLAIN_MESSAGE);
            }
        });
        
        
        helpButton = new JButton("Help");
        submitButton = new JButton("Submit");
        helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String helpStr =  CstClient.sharedInstance().adaptor.get_info("registration_readme");
                
                JOptionPane.showMessageDialog(CstClient.sharedInstance(),filePanel(helpStr),"Registration Help", JOptionPane.PLAIN_MESSAGE);
            }
        });
        
        // Submit always saves first, so the agreement and service choice are persisted even when
        // the checks below reject the request.
        submitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setOperation();
                if(cBox.isSelected()) {
		    // Requires one of the two service radio buttons; an empty stored service leaves both
		    // unselected and stops the submission here.
		    if((serviceButtons[0].isSelected() ||serviceButtons[1].isSelected() )) {	    
                        String res =  CstClient.sharedInstance().adaptor.send_registration();
                        
                        Debug.println( "\n Res contains :" + res);
                        // Only the exact string "SUCCESS" closes the dialog; any other result is
                        // reported as incomplete fields.
                        if(res.equals("SUCCESS")) {
                            JOptionPane.showMessageDialog(CstClient.sharedInstance(),"Information submitted for registration.","Registration submission complete", JOptionPane.PLAIN_MESSAGE);
                            adminDialog.dispose();
                        }
			else {
			    JOptionPane.showMessageDialog(CstClient.sharedInstance(),"You did not complete all fields","Registration submission incomplete", JOptionPane.ERROR_MESSAGE);
			}
		    }
		    else {
			JOptionPane.showMessageDialog(CstClient.sharedInstance(),"You did not complete Service Selection","Registration submission incomplete", JOptionPane.ERROR_MESSAGE);
		    }
		}
                else {
                    JOptionPane.showMessageDialog(CstClient.sharedInstance(),"You did not accept the agreement","Registration submission failure.", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        
        
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,5,0));
        buttonPanel.add(submitButton);
        buttonPanel.add(helpButton);
	JPanel acctPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,2));
	eBox = new JCheckBox();
	acctPanel.add(eBox);
	Debug.println("cst Acct"+ strings[Adaptor.ADMIN_PARAM.length - 3]);
	// Matches "yes" exactly, without trimming, unlike the agreement check; null leaves the box
	// unchecked.
	if(strings[Adaptor.ADMIN_PARAM.length - 4] != null) {
           if(strings[Adaptor.ADMIN_PARAM.length - 4].equals("yes"))
	       eBox.setSelected(true);
	   else
	       eBox.setSelected(false);
	}
	JLabel acctLabel =new JLabel("Auto-register using CST local email account?");
	acctPanel.add(acctLabel);

        JPanel intermediatePanel = new JPanel(new GridLayout (0,1,1,-3));
	intermediatePanel.add (binAgreePanel);
	intermediatePanel.add (acctPanel);
	intermediatePanel.add (dispPanel);
	
        JPanel reqPanel = new JPanel();
        reqPanel.setLayout(new BoxLayout(reqPanel,BoxLayout.Y_AXIS));
        reqPanel.add(servicePanel());
        reqPanel.add(intermediatePanel);
	reqPanel.add(buttonPanel);
        reqPanel.setBorder(new TitledBorder("Request Key"));
        JPanel keyPanel = new JPanel(new GridLayout(0, 2, -120, 1));
        keyPanel.setBorder(new TitledBorder("Register Key"));
        keyPanel.add(new JLabel(CUSTOMER_ID));
        // With `paramIndex` at 24, these two fields take slots 24 and 25. They are the same fields
        // the code below reaches as `length - 6` and `length - 5`, which holds only when
        // `ADMIN_PARAM` has 30 entries.
        keyPanel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        keyPanel.add(new JLabel(REG_KEY));
        keyPanel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
        regButton = new JButton("Register");
        regCloseButton = new JButton("Close");
        // For an already registered state, the request and register actions and the ID and key
        // fields are switched off. `disableEditButton` and `enableEditButton` later toggle
        // editability without re-enabling Submit or Register.
        if(state.startsWith("Registered"))  {
            regButton.setEnabled(false);
            submitButton.setEnabled(false);
            textFields[Adaptor.ADMIN_PARAM.length - 5].setEnabled(false);
            textFields[Adaptor.ADMIN_PARAM.length - 6].setEnabled(false);
            Debug.println("S has "+state);
        }
        else {
            regButton.setEnabled(true);
            submitButton.setEnabled(true);
            textFields[Adaptor.ADMIN_PARAM.length - 5].setEnabled(true);
            textFields[Adaptor.ADMIN_PARAM.length - 6].setEnabled(true);
            Debug.println("S has "+state);
        }
        
        // Saves all values first, then sends the ID and key joined by a bar. For example, ID
        // "1234" and key "ABCD" become "1234|ABCD".
        regButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                
                setOperation();
                String regFields =  textFields[Adaptor.ADMIN_PARAM.length - 6].getText();
                // The key is appended only when the ID is non-empty. An empty ID leaves
                // `regFields` empty and falls through to the "required" message, while an empty
                // key still sends "1234|".
                if ((regFields != null)&&(regFields.length() > 0))  {
                    regFields = regFields + "|";
                    regFields = regFields + textFields[Adaptor.ADMIN_PARAM.length - 5].getText();
                }
                if ((regFields != null)&&(regFields.length() > 0)) {
                    // Only the exact result "SUCCESS" closes the dialog; anything else asks for a
                    // valid key and ID.
                    String res = CstClient.sharedInstance().reg_unlock(regFields);
                    if(res.equals("SUCCESS"))  {
                        // The UI only reflects the change after a restart.
                        JOptionPane.showMessageDialog(CstClient.sharedInstance(),"Registration Successful.\n Please restart the CST GUI for changes to take effect on the UI. ","Registration complete", JOptionPane.INFORMATION_MESSAGE);
                        adminDialog.dispose();
                    } else {
                        
                        JOptionPane.showMessageDialog(CstClient.sharedInstance(),"Please enter a valid Key/ID","Registration incomplete", JOptionPane.ERROR_MESSAGE);
                    }
                }
                else {
                    JOptionPane.showMessageDialog(CstClient.sharedInstance(),"Key and Customer ID required.","Registration incomplete", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        
        regCloseButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e) {
                adminDialog.dispose();
            }
        });
        
        JPanel regBPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        regBPanel.add(regButton);
        regBPanel.add(regCloseButton);
        JPanel midPanel = new JPanel(new BorderLayout());
        midPanel.add(keyPanel, BorderLayout.NORTH);
        midPanel.add(regBPanel, BorderLayout.SOUTH);
        
        regPanel.add(reqPanel, BorderLayout.CENTER);
        
        
        regPanel.add(midPanel, BorderLayout.SOUTH);
        
        return regPanel;
    }
    
    /**
     * Builds one row per `serviceNames` entry and restores the saved choice. "SunUp" selects the
     * first button, any other non-empty value selects "Other" and fills the text field, and empty
     * or null leaves both unselected.
     */
    public JPanel servicePanel() {
        JPanel servicePanel = new JPanel(new GridLayout(0,1,1,-5));
        JPanel [] otherPanel = new JPanel[2];
        otherField=new JTextField(10);
        ButtonGroup serviceModeGroup = new ButtonGroup();
        serviceButtons = new JRadioButton[serviceNames.length];
       	
        
        for(int i=0;i<serviceNames.length;i++) {
	    serviceButtons[i] = new JRadioButton(serviceNames[i]);
            serviceModeGroup.add(serviceButtons[i]);
            otherPanel[i]=new JPanel(new FlowLayout(FlowLayout.LEFT,6,0));
            otherPanel[i].add(serviceButtons[i]);
            servicePanel.add(otherPanel[i]);
        } 
        // The free-text field sits on the second row, beside the "Other" button.
        otherPanel[1].add(otherField);
        
        
        Debug.println("Service"+ strings[Adaptor.ADMIN_PARAM.length - 2]);
	// Reads the second-to-last slot, the one `setOperation` fills from the radio buttons or
	// `otherField`.
	if(strings[Adaptor.ADMIN_PARAM.length - 2] != null) {
	    if(strings[Adaptor.ADMIN_PARAM.length - 2].equals("SunUp")) 
		serviceButtons[0].setSelected(true);
	    else if ((strings[Adaptor.ADMIN_PARAM.length - 2].length()>0)&&(!strings[Adaptor.ADMIN_PARAM.length - 2].equals("SunUp"))) {
		serviceButtons[1].setSelected(true);
		otherField.setText(strings[Adaptor.ADMIN_PARAM.length - 2]);
	    }
	}
	
	servicePanel.setBorder(new TitledBorder("Service Selection"));
	return servicePanel;
    }
    
    
    
    /** disable text edit fields on panel **/
    public void disableEditButton () {
        // Covers all 26 text fields, including the registration ID and key, but uses
        // `setEditable`, so their separate enabled state is left as it was.
        for(int i=0;i<Adaptor.ADMIN_PARAM.length - 4;i++) {
            textFields[i].setEditable(false);
        }
        adminApplyButton.setEnabled(false);
        sunApplyButton.setEnabled(false);
	serviceButtons[0].setEnabled(false);
	serviceButtons[1].setEnabled(false);
	otherField.setEnabled(false);
        cBox.setEnabled(false);
	eBox.setEnabled(false);
        
        // Close buttons are not touched, so the dialog can still be dismissed while editing is
        // off.
        helpButton.setEnabled(false);
        submitButton.setEnabled(false);
        binButton.setEnabled(false);
        regButton.setEnabled(false);
    }
    
    /** enable text fields for editing on panel **/
    public void enableEditButton () {
        // Re-enables editing and the option controls, but leaves Submit and Register unchanged. If
        // `disableEditButton` turned them off, they stay off.
        for(int i=0;i<Adaptor.ADMIN_PARAM.length - 4;i++) {
            textFields[i].setEditable(true);
        }
        adminApplyButton.setEnabled(true);
        sunApplyButton.setEnabled(true);
	serviceButtons[0].setEnabled(true);
	serviceButtons[1].setEnabled(true);
	otherField.setEnabled(true);
        cBox.setEnabled(true);
	eBox.setEnabled(true);
        helpButton.setEnabled(true);
        binButton.setEnabled(true);
    }
    
    
    /**
     * Wraps the given text in a 30-row by 50-column text area inside a scroll pane. The scroll
     * pane is returned for use as the message of the agreement and help dialogs.
     */
    public JScrollPane filePanel(String text) {
        JPanel filePanel = new JPanel();
        filePanel.setLayout(new BoxLayout(filePanel, BoxLayout.X_AXIS));
        JScrollPane scroller = new JScrollPane();
        JTextArea fileArea = new JTextArea(text, 30,50);
        filePanel.setBorder(CstClient.emptyBorder5);
        scroller.getViewport().add(fileArea);
        filePanel.add(scroller);
        return scroller;
    }
}
