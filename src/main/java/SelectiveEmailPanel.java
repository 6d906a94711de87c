/*
 * Builds a Swing panel that lists email recipients, shows the events assigned to the selected one,
 * and opens a dialog for assigning event subsets to addresses. Recipient and event data come from
 * CstClient.sharedInstance().adaptor. refresh reloads the recipient list from getAllEmails, and
 * settingDisplays fetches the selected recipient's events and copies them into both the
 * assigned-events list and the dialog's selection list. The dialog is shared by Add and Modify:
 * the user moves items from five fixed category lists into a selection, types comma-separated
 * addresses, and presses Apply, which validates the addresses, encodes events and addresses into
 * one quoted string and sends it to setEventsForEmail. Shared fields such as listModel, tField,
 * txtStr and frame carry state between the handlers, so Add or Modify must open the frame before
 * Apply or Cancel touch it.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

// Selective email dialog box
public class SelectiveEmailPanel extends JPanel implements ActionListener {

	/**
	 * Holds the category JLists; the constructor fills only slots 0 to 4, one per entry in
	 * headers, and every loop over the lists stops at headers.length.
	 */
	JList[] list = new JList[6];
	/**
	 * Items for the first category list, headed "Outage Events"; these exact strings end up in the
	 * selection and in the string that Apply sends.
	 */
	public static final String[] data = {
	"System shutdown/System rebooted",
	"System PANICed/System rebooted",
	"Subsystem PANICed",
	"PANIC Information",
	"System suspended",
	"System resumed",
	"System runlevel change"};

	/**
	 * Items for the fifth list, headed "Other Events".
	 */
	public static final String[] data4 = {
	"CST attach",
	"Tracking ended",
	"User's service",
	"Custom Info changes"};

	/**
	 * Items for the fourth list, headed "Application Events"; each product has an UP and a DOWN
	 * entry.
	 */
	public static final String[] data3 = {
	"Sun Java System,Application Server UP",
	"Sun Java System,Application Server DOWN",
	"Sun Java System,Calendar Server UP",
	"Sun Java System,Calendar Server DOWN",
	"Sun Java System,Directory Proxy Server UP",
	"Sun Java System,Directory Proxy Server DOWN",
	"Sun Java System,Directory Server UP",
	"Sun Java System,Directory Server DOWN",
	"Sun Java System,Identity Server UP",
	"Sun Java System,Identity Server DOWN",
	"Sun Java System,Instant Messaging UP",
	"Sun Java System,Instant Messaging DOWN",
	"Sun Java System,Message Queue UP",
	"Sun Java System,Message Queue DOWN",
	"Sun Java System,Messaging Server UP",
	"Sun Java System,Messaging Server DOWN",
	"Sun Java System,Portal Server UP",
	"Sun Java System,Portal Server DOWN",
	"Sun Java System,Web Server UP",
	"Sun Java System,Web Server DOWN"};

	/**
	 * Items for the third list, headed "Cluster & Volume Manager Events".
	 */
	public static final String[] data2 = {
		"Cluster configuration changes",
		"Resource group state change",
		"Resource group offline",
		"Resource group online",
		"Cluster node state change",
		"Cluster node left",
		"Cluster node joined",
		"Cluster membership change",
		"Cluster failover",
		"HA-Oracle server started",
		"HA-Oracle server stopped",
		"HA-Oracle listener started",
		"HA-Oracle listener stopped",
		"HA-Sybase adaptive server started",
		"HA-Sybase adaptive server stopped",
		"HA-Sybase backup server started",
		"HA-Sybase backup server stopped",
		"Volume manager enabled",
		"Volume configuration change"};

	/**
	 * Items for the second list, headed "System Events".
	 */
	public static final String[] data1 = {
		"Software changes",
		"Software patches",
		"Hardware changes",
		"Domain change",
		"System configuration change",
		"Board powered on",
		"Board powered off"};

	/**
	 * Titles of the five category lists, in the order that matches data, data1, data2, data3 and
	 * data4; its length sets how many lists are built and scanned.
	 */
	String[] headers = {
		"Outage Events",
		"System Events",
		"Cluster & Volume Manager Events",
		"Application Events",
		"Other Events"
	};


					/**
					 * Scroll panes and titled panels for the five category lists, indexed like
					 * headers.
					 */
					JScrollPane[] sp = new JScrollPane[5];
					JPanel[] panel = new JPanel[5];
					public static final String EMAILS = "Email Recipients";
					public static final String EVENTS = "Events Assigned";
					/**
					 * Set to 1 by Add All; Apply then replaces its event message with "All
					 * Events".
					 */
					int flagged = 0;

					/**
					 * Recipient addresses shown in the main panel; its selection decides what
					 * Modify loads and what Delete removes.
					 */
					JList emaillist = new JList();
					/**
					 * Events assigned to the selected recipient, shown in the main panel.
					 */
					JList eventlist = new JList();

					DefaultListModel emlistModel;
					DefaultListModel evlistModel;
					DefaultListModel[] dListModel = new DefaultListModel[5];
					/**
					 * Per-list item counts, filled by Add All just before it walks every list.
					 */
					int[] n = new int[5];

	/**
	 * Newline-separated event names last fetched for the selected recipient.
	 */
	String target;

	/**
	 * These three buttons are static, so each new panel overwrites the shared references; refresh
	 * enables Modify and Delete according to this panel's recipient list.
	 */
	public static JButton putButton = null;
	public static JButton delButton = null;
	public static JButton modifyButton = null;
	/**
	 * Built by Apply as a quote, the tab-separated events, "|", the cleaned addresses and a
	 * closing quote.
	 */
	public String strFinal = "";
	public String message = "";
	/**
	 * Filled by validateEmail with the addresses joined by ", " and shown in the confirmation
	 * prompt.
	 */
	public String disp_string = "";
	/**
	 * Dialog content built once in the constructor and placed into every frame that Add or Modify
	 * opens.
	 */
	JPanel messages = new JPanel();
	JPanel buttonsPanel = new JPanel( new FlowLayout(FlowLayout.CENTER));
	Object[] options = new Object[3];
	/**
	 * The "Selected Events" list in the dialog; its model, listModel, is what Apply sends.
	 */
	JList blklist = new JList();
	DefaultListModel listModel;
	DefaultListSelectionModel emSelect;
	DefaultListSelectionModel evSelect;
	/**
	 * Has six slots like list; only the first five get a model.
	 */
	DefaultListSelectionModel[] dataListSelect = new DefaultListSelectionModel[6];

	JButton appButton, cancelButton, clearButton;
	/**
	 * Scratch holder for the item last copied by the >> or Add All handlers.
	 */
	public String str ="";
	/**
	 * Last dialog answer. It is compared with JOptionPane.YES_OPTION, which has the same value as
	 * OK_OPTION, so the OK button counts as a yes.
	 */
	int result;
	/**
	 * Address text. Apply reads the field into it, and validateEmail then overwrites it with the
	 * cleaned, comma-joined form.
	 */
	public String txtStr;
	JTextField tField;
	/**
	 * Dialog window created by Add or Modify; Apply and Cancel hide and dispose it, so they rely
	 * on one of those having run first.
	 */
	JFrame frame;

	/**
	 * Builds the main panel (a recipients box with Add and Delete, an events box with Modify) and
	 * the reusable dialog content, then wires every button; data is loaded later through refresh.
	 */
	public SelectiveEmailPanel(CstClient cst) {

		/*
		Register interest in receiving ExtendedActionEvent
		callbacks when command string equals "anchor changed"
		*/
		TargetServer.setTargetAndCommand(this, "anchor changed");

			// Top Level Panels
			this.setLayout( new BorderLayout() );

			messages.setLayout( new BoxLayout( messages, BoxLayout.Y_AXIS ));

			JPanel boxPanel = new JPanel( new BorderLayout() );

			JPanel cubePanel = new JPanel( new BorderLayout() );

			JPanel holdPanel = new JPanel();
			holdPanel.setLayout( new BoxLayout( holdPanel, BoxLayout.Y_AXIS ));

			JPanel emailPanel = CstClient.createHorizontalPanel(false);
			JPanel eventPanel = CstClient.createVerticalPanel(false);

			JPanel modifyPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ));
										modifyButton =  new JButton("Modify...");

                                        JPanel finalPanel1 = new JPanel( new FlowLayout( ));
                                        JPanel finalPanel2 = new JPanel( new FlowLayout( FlowLayout.LEFT ));

										JPanel listPanel = new JPanel( new GridLayout(5,0));

										// listModel is created here and used by every dialog
										// handler, so it exists before any of them can run.
										blklist.setModel(listModel = new DefaultListModel());

										emaillist.setModel(emlistModel = new DefaultListModel());
										emaillist.setSelectionModel(emSelect = new DefaultListSelectionModel());
										// Single selection, so getSelectedValue names exactly one
										// recipient for Modify and Delete.
										emSelect.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
										emSelect.clearSelection();

										eventlist.setModel(evlistModel = new DefaultListModel());
										eventlist.setSelectionModel(evSelect = new DefaultListSelectionModel());
										evSelect.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
										evSelect.clearSelection();

										JScrollPane scrollPane = new JScrollPane(emaillist);
										scrollPane.setMinimumSize(new Dimension(scrollPane.getMinimumSize().width,10));
										scrollPane.setMinimumSize(new Dimension(scrollPane.getMinimumSize().width,10));

										JScrollPane scrollPane1 = new JScrollPane(eventlist);
										scrollPane1.setMinimumSize(new Dimension(scrollPane1.getMinimumSize().width,10));
										scrollPane1.setMinimumSize(new Dimension(scrollPane1.getMinimumSize().width,10));

                                        // Add the email JList to the email panel
									    emailPanel.add( scrollPane );
									    eventPanel.add( scrollPane1);
									    emailPanel.setBorder( CstClient.emptyBorderh80 );

										// Setup the email panel using a single F.F. component
										JPanel hemailPanel = new JPanel( new GridLayout(1,0));
										boxPanel.setBorder( new TitledBorder(EMAILS) );
										hemailPanel.add( emailPanel );
                                        JPanel adddelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
									    // Assigned to the static fields, so the listeners attached
									    // below go onto this panel's buttons.
									    putButton =  new JButton("Add...");
									    delButton =  new JButton("Delete");
									    Vector eqVector = new Vector(2);
									    eqVector.add(putButton);
									    eqVector.add(delButton);
                                        // Gives Add and Delete the same size.
                                        CstClient.equalizeComponentSizes(eqVector);
									    adddelPanel.add(putButton);
									    adddelPanel.add(delButton);
									    boxPanel.add( hemailPanel, BorderLayout.CENTER );
									    boxPanel.add( adddelPanel, BorderLayout.SOUTH );


										eventPanel.setBorder( CstClient.emptyBorderh80 );

										// Setup the state panel using a single F.F. component
										JPanel heventPanel = new JPanel( );
										heventPanel.setLayout( new GridLayout(1, 0) );
										cubePanel.setBorder( new TitledBorder(EVENTS) );
										heventPanel.add( eventPanel );
										cubePanel.add( heventPanel, BorderLayout.CENTER );



										// Builds one titled, multi-select list per header.
										for( int i = 0; i < headers.length; i++) {
												panel[i] = new JPanel( new BorderLayout() );
												panel[i].setBorder( new TitledBorder(headers[i]) );
												list[i] = new JList();
												list[i].setSelectionModel(dataListSelect[i] = new DefaultListSelectionModel());
												// Multiple selection is allowed, but >> reads
												// getSelectedValue, which returns only the lowest
												// selected item of each list.
												dataListSelect[i].setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
												sp[i] = new JScrollPane(list[i]);
												// A minimum height of 10 and a preferred height of
												// 80 keep each list short inside the five-row grid.
												sp[i].setMinimumSize(new Dimension(sp[i].getPreferredSize().width,10));
												sp[i].setPreferredSize(new Dimension(sp[i].getPreferredSize().width,80));
												panel[i].add(sp[i]);
												listPanel.add(panel[i]);
										}

										finalPanel1.add(listPanel);

										//set list data
										list[0].setListData(data);
										list[1].setListData(data1);
										list[2].setListData(data2);
										list[3].setListData(data3);
										list[4].setListData(data4);


										JButton fillButton = new JButton(">>");
										JButton flushButton = new JButton("<<");

										JButton allButton = new JButton("Add All");
										JButton removeallButton = new JButton("Remove All");

										Vector sizeVector = new Vector(4);

										fillButton.addActionListener(
													new ActionListener() {
														// Copies the first selected item of each category
														// list into the selection and skips items already
														// there, so pressing >> twice adds nothing new.
														// Example: choosing "System suspended" in list 0 and
														// nothing elsewhere adds one entry.
														public void actionPerformed(ActionEvent e) {
															for(int i = 0; i < headers.length; i++) {
																if((list[i].getSelectedValue()) != null) {
																	str = (list[i].getSelectedValue()).toString();

																	if (! listModel.contains(str)) {
																		listModel.addElement(str);
																	}
																}
															}
															tField.setCursor(tField.getCursor());
														}
													});

										flushButton.addActionListener(
													new ActionListener() {
														public void actionPerformed(ActionEvent e) {
															// Removes the highlighted item of Selected Events.
															// With nothing highlighted, getSelectedValue is null
															// and removeElement finds nothing to remove.
															listModel.removeElement(blklist.getSelectedValue());
															tField.setCursor(tField.getCursor());
														}
													});

										allButton.addActionListener(
													new ActionListener() {
														// Selects every index of every list in turn and
														// copies each item into the selection unless it is
														// already there. With 7, 7, 19, 20 and 4 items, it
														// adds up to 57 entries.
														public void actionPerformed(ActionEvent e) {

															// item counts of the five event lists
															n[0] = data.length;
															n[1] = data1.length;
															n[2] = data2.length;
															n[3] = data3.length;
															n[4] = data4.length;
															flagged = 1;

															for( int j = 0; j < headers.length; j++){
																for (int i = 0; i < n[j]; i++){
																	// setSelectedIndex replaces the selection, so
																	// getSelectedValue then returns exactly item i.
																	list[j].setSelectedIndex(i);
																	if((list[j].getSelectedValue()) != null) {
																		str = (list[j].getSelectedValue()).toString();

																		if (! listModel.contains(str)) {
																			listModel.addElement(str);
																		}
																	}
																}
															}
															// Clears the highlights left by the loop, so the
															// lists show no selection afterwards.
															for( int i = 0; i < headers.length; i++)
																dataListSelect[i].clearSelection();

															tField.setCursor(tField.getCursor());
														}
													});

										removeallButton.addActionListener(
													new ActionListener() {
														public void actionPerformed(ActionEvent e) {
															// Empties the selection and clears the category
															// highlights; flagged is left as it is.
															listModel.removeAllElements();
															listModel.clear();
															for( int i = 0; i < headers.length; i++)
																dataListSelect[i].clearSelection();
														}
													});




								    final JPanel blkPanel = new JPanel( new GridLayout(1, 0));
										JScrollPane bScroll = new JScrollPane(blklist);
										blkPanel.add(bScroll);
										blkPanel.setBorder(new TitledBorder("Selected Events"));

	bScroll.setPreferredSize(new Dimension(bScroll.getPreferredSize().width,bScroll.getPreferredSize().height));
	bScroll.setPreferredSize(new Dimension(bScroll.getPreferredSize().width,bScroll.getPreferredSize().height));

	  sizeVector.add(fillButton);
	  sizeVector.add(flushButton);
	  sizeVector.add(allButton);
	  sizeVector.add(removeallButton);

		// Gives the four transfer buttons one size so their vertical column lines up.
		CstClient.equalizeComponentSizes(sizeVector);

										JPanel buttonPanel = new JPanel();
										buttonPanel.setLayout( new BoxLayout( buttonPanel, BoxLayout.Y_AXIS ));


									  buttonPanel.add(fillButton);
										buttonPanel.add(flushButton);
										buttonPanel.add(allButton);
										buttonPanel.add(removeallButton);

										finalPanel1.add(buttonPanel);

										finalPanel1.add(blkPanel);
										messages.add(finalPanel1);
										messages.add(finalPanel2);

										// Address field. Add makes it editable and empty; Modify
										// fills it with the selected recipient and locks it.
										tField = new JTextField(50);
										JLabel commaText = new JLabel("(comma separated)");
										finalPanel2.add(tField);
										finalPanel2.add(commaText);
										finalPanel2.setBorder(new TitledBorder("Assign Emails"));

										JPanel confirmationPanel = new JPanel( new FlowLayout( ));
										confirmationPanel.add(appButton = new JButton("Apply"));

										appButton.addActionListener(
													new ActionListener(){
														public void actionPerformed(ActionEvent e) {

														// Reset on each press, so strFinal starts with only
														// the opening quote, message starts empty, and
														// earlier presses leave nothing behind.
														strFinal = "\"";
														message ="";
														txtStr = tField.getText();

														Debug.println("The initial string is"+txtStr);

														int isError;

														txtStr = txtStr.trim();
														Debug.println("The length is : "+txtStr.length());
														// The length check runs on the trimmed text, so
														// surrounding spaces do not count toward the
														// 80-character limit.
														if (txtStr.length() > 80) {
														Debug.println("The length is : "+txtStr.length());

														JOptionPane.showMessageDialog(CstClient.sharedInstance(),
												    								  "Email address entered is too long",
												    								  "Error",
												     								 JOptionPane.WARNING_MESSAGE);

														// Returning here keeps the dialog open so the user
														// can correct the text.
														return;
														}

														// validateEmail also rewrites txtStr into the
														// comma-joined form and fills disp_string; both are
														// used below.
														isError = validateEmail(txtStr);
														Debug.println("\n Validate:"+isError);
														Debug.println("\n I have: "+txtStr);

														if (isError == 0) {
																// txtStr is emptied first, so the warning reads only
																// "Invalid email address".
																txtStr = "";
																JOptionPane.showMessageDialog(CstClient.sharedInstance(),
										    								  txtStr + "Invalid email address",
										    								  "Email format warning",
										     								 JOptionPane.WARNING_MESSAGE);
																return;
														}

														// Joins the selected events with tabs after the
														// opening quote. With events E1 and E2 and address
														// A, the next steps wrap the result as the quoted
														// string E1, tab, E2, "|", A.
														for (Enumeration e1 = listModel.elements(); e1.hasMoreElements() ;) {
																strFinal = strFinal + ((String)e1.nextElement());
																strFinal.trim();
																if (e1.hasMoreElements()) {
																strFinal = strFinal + "\t";
																}
														}
														strFinal.trim();
														strFinal = strFinal + "|";
														strFinal = strFinal + txtStr;
														strFinal = strFinal + "\"";

														// Writes one line per event, each prefixed with
														// "\n", so any selected event makes message longer
														// than 1; an empty selection leaves it "".
														for (Enumeration e2 = listModel.elements(); e2.hasMoreElements() ;) {
																message = message + "\n" + ((String)e2.nextElement());
														}

														JScrollPane scrollPanex = new JScrollPane();

														scrollPanex.setMinimumSize(new Dimension(scrollPanex.getMinimumSize().width,10));
														scrollPanex.setMinimumSize(new Dimension(scrollPanex.getMinimumSize().width,10));

														// The field is read-only only after Modify, so in
														// that case opt carries the existing address; for
														// Add, opt is empty.
														boolean b = tField.isEditable();

														String opt;

																if (b == false)
																opt = txtStr;
																else
																opt = "";

														JOptionPane joPane = new JOptionPane();

														joPane.add(scrollPanex);

											if (message.length() > 1) {
																	Debug.println("Disp str "+disp_string);
																	Debug.println("Txt str "+txtStr);
																	// start here for confirmation dialog box
																	if (flagged == 1)
																	message = "All Events";

																	// The prompt shows disp_string, the address list as
																	// validateEmail formatted it.
																	result = JOptionPane.showConfirmDialog(CstClient.sharedInstance(),
																	disp_string+"\n will recieve notifications\n for the selected CST events. \n",
																	"Confirm Dialog",
																	JOptionPane.OK_CANCEL_OPTION
																	);

																	// Cancel or closing the prompt leaves the dialog
																	// open with its contents unchanged.
																	if (result == JOptionPane.YES_OPTION)
																	{
																	// Sends the encoded events and addresses together
																	// with opt, then reloads the main lists before
																	// closing the dialog.
																	CstClient.sharedInstance().adaptor.setEventsForEmail(strFinal, opt);
																	refresh();

																	frame.setVisible(false);
																	frame.dispose();

																	} // end of result option check
											} else { // no events are selected

																	JOptionPane joPane1 = new JOptionPane();
																	JOptionPane.showMessageDialog(CstClient.sharedInstance(),
											    								  "No Events Selected",
											    								  "Warning",
											     								 JOptionPane.WARNING_MESSAGE);



										}
														}
										});

										confirmationPanel.add( cancelButton = new JButton("Cancel") );
										cancelButton.addActionListener(
													new ActionListener(){
														public void actionPerformed(ActionEvent e) {
															// Closes the dialog without sending anything.
															frame.setVisible(false);
															frame.dispose();
														}
										});

										confirmationPanel.add( clearButton = new JButton("Clear") );
										clearButton.addActionListener(
													new ActionListener(){
														public void actionPerformed(ActionEvent e) {
															// Clear empties the addresses and events; Modify
															// disables this button so a locked address is not
															// wiped.
															tField.setText("");
															for( int i = 0; i < headers.length; i++) dataListSelect[i].clearSelection();
															listModel.removeAllElements();
															listModel.clear();
															tField.setCursor(tField.getCursor());
														}
										});

										// another dialog box
										buttonsPanel.add( appButton );
										buttonsPanel.add( clearButton);
										buttonsPanel.add( cancelButton );

										modifyPanel.add( modifyButton);
//************************************************************************************************************************
//************************************************************************************************************************
										modifyButton.addActionListener(
													new ActionListener(){
														public void actionPerformed(ActionEvent e) {
															// settingDisplays runs first: it loads the selected
															// recipient's events into the selection and locks
															// the address field.
															settingDisplays();
															for( int i = 0; i < headers.length; i++) dataListSelect[i].clearSelection();

															frame = new JFrame();
															frame.setTitle("Selective Email Dialog");
															frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
															// If messages already holds buttonsPanel, adding it
															// again only moves it to the end. Adding messages to
															// the new frame takes it out of any earlier frame.
															messages.add( buttonsPanel );
															frame.getContentPane().add(messages);
															frame.setSize(700,700);
															frame.setResizable(true);

															Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
															// Centres the 700 by 700 window by offsetting it by
															// half its size from the screen centre.
															frame.setLocation((screenSize.width / 2) - 350, (screenSize.height / 2) - 350);
															frame.show();

										}  // end dialog box code
										});



										putButton.addActionListener(
													new ActionListener(){
														public void actionPerformed(ActionEvent e) {
														// Unlocks the field and re-enables Clear, undoing
														// what Modify set, then starts with empty addresses
														// and events.
														tField.setEditable(true);


														tField.setText("");
														clearButton.setEnabled(true);
															for( int i = 0; i < headers.length; i++) dataListSelect[i].clearSelection();
															listModel.removeAllElements();
															listModel.clear();

															frame = new JFrame();
															frame.setTitle("Selective Email Dialog");
															frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
															messages.add( buttonsPanel );
															frame.getContentPane().add(messages);
															frame.setSize(700,700);
															frame.setResizable(true);

															Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
															frame.setLocation((screenSize.width / 2) - 350, (screenSize.height / 2) - 350);
															frame.show();
										// end dialog box code
														}
										});
//************************************************************************************************************************
//************************************************************************************************************************
										delButton.addActionListener(
						new ActionListener(){
							public void actionPerformed(ActionEvent e) {
							// Single selection means at most one recipient. When none is chosen,
							// address is null: the prompt still appears, but nothing is deleted.
							Object selected = emaillist.getSelectedValue();
							String address = selected == null ? null : selected.toString();
							Debug.println("Deleting :\n" + address);

								result = JOptionPane.showOptionDialog(CstClient.sharedInstance(),
											"Delete this email completely for all selected events?",
											"Delete Email Confirmation Dialog",
											JOptionPane.OK_CANCEL_OPTION,
											JOptionPane.QUESTION_MESSAGE,
											null,  //  icon
											null,  //  no custom options
											null);  //  no default

							if (address != null && result == JOptionPane.YES_OPTION){
							String res = CstClient.sharedInstance().adaptor.delAddress(address.trim());
							Debug.println(" res is ==>"+res);
								// Any reply not starting with "DONE" is shown to the user as the
								// warning text; the lists are reloaded either way.
								if(! res.startsWith("DONE")){
								JOptionPane.showMessageDialog(CstClient.sharedInstance(),
														res,
														"Warning Dialog",
														JOptionPane.WARNING_MESSAGE);
								}
								refresh();
							}
							}
							});

										holdPanel.add(boxPanel);
										cubePanel.add( modifyPanel, BorderLayout.SOUTH );
										holdPanel.add(cubePanel);
										add( holdPanel );

										//Following code added to display addition details in another pane
										MouseListener m = new SelectiveEmailPanelClosure(this);
										emaillist.addMouseListener(m);
	}

/**
 * Loads the events of the selected recipient into both the event list and the selected-events
 * list, then fills the address field and locks it. When no recipient is selected, address ends as
 * null or "", and the field gets that value.
 */
public void settingDisplays(){
										// Stays "" when there are no recipients, so the field ends
										// cleared and locked.
										String address = "";
										if( !emlistModel.isEmpty()) {
													Object selected = emaillist.getSelectedValue();
													address = selected == null ? null : selected.toString();
													if( address != null ) {
															System.out.println("Double clicked on Item "+address);
															// The reply holds one event per line, so "E1\nE2"
															// becomes two rows, in both the assigned-events list
															// and the dialog selection.
															target = getSelectiveEvents(address);
															StringTokenizer tk = new StringTokenizer(target, "\n");
															// Both models are emptied first, so the recipient's
															// events replace the previous ones instead of adding
															// to them.
															evlistModel.removeAllElements();
															evlistModel.clear();
															listModel.removeAllElements();
															listModel.clear();
															while( tk.hasMoreElements()){
																	String temp = (String)(tk.nextElement());
																	evlistModel.addElement(temp);
																	listModel.addElement(temp);
															}
													}  // end if
										} // end if
										tField.setText("");
										tField.setText(address);
										Debug.println("Textfield has "+tField.getText());
										// A locked field marks Modify mode; Apply then passes this
										// address as opt.
										tField.setEditable(false);
										clearButton.setEnabled(false);
}

    /**
     * Receives callbacks through TargetServer, which was registered in the constructor.
     * "Connection Successful" and "anchor changed" both reload the lists; other commands and plain
     * ActionEvents are ignored.
     */
    public void actionPerformed(ActionEvent actionEvent) {
	String commandString;

	if (actionEvent instanceof ExtendedActionEvent) {
	    ExtendedActionEvent extendedActionEvent = (ExtendedActionEvent) actionEvent;
	    commandString = extendedActionEvent.getActionCommand();

	    if (commandString.equals("Connection Successful")) {
		Debug.println("Target! perform command");
	    refresh();

		} else if (commandString.equals("anchor changed")) {
		refresh();

	    } // end if (commandString.equals("anchor changed")

	} // end if (actionEvent instanceof ExtendedActionEvent
    } // end actionPerformed


//**************************************************************************************************************


/*validate email for presence of '@' and then for any invalid chars eg: " ", '|'    */

 public int validateEmail(String str) {
 // Returns 1 when each comma-separated token holds an "@" that neither ends the token nor is
 // followed by ".", contains none of the listed punctuation or a space, and is not one of two
 // blocked addresses. The whole string also may not start or end with "@" or ".". Otherwise it
 // returns 0.
 int result = 0;
 int mark = 0;
 String clean_str="";
 String temp;

 	// These whole-string checks run before tokenizing, so a leading or trailing "." or "@" rejects
 	// the input even when the other tokens are fine.
 	if (str.startsWith("@")) {result = 0; return result;}
 	if (str.endsWith("@")) { result = 0; return result;}
 	if (str.startsWith(".")) { result = 0; return result;}
 	if (str.endsWith(".")) { result = 0; return result;}

 	// Commas separate addresses. StringTokenizer drops empty tokens, so "" or ",," yields none,
 	// mark stays 0 and the result is 0.
 	StringTokenizer sttoken = new StringTokenizer(str,",");
 	disp_string = "";
 	while (sttoken.hasMoreTokens()){
		mark = 0;
		temp = (String)sttoken.nextElement();
		temp = temp.trim();

				// Two fixed addresses are refused outright.
				if (temp.equals("listmaster@company.example") ||
				    temp.equals("helpdesk@company.example")) {
				    result = 0;
				    return result;
				}
		// Built before the character checks; on any failure the method returns 0 before these are
		// used.
		clean_str = clean_str +temp;
		disp_string = disp_string + temp;

	  if (sttoken.hasMoreTokens()) {
		clean_str = clean_str+",";
		disp_string = disp_string + ", ";
		}

		for (int i=0;i<temp.length();i++ ) {
			// check for special chars
			Debug.println("\n Char is ==" +temp.charAt(i));
			// Example: a token "a b@c" fails at the space, and a token "a@.c" fails at its "@".
			if ( temp.charAt(i) == '<' ||
					 temp.charAt(i) == '>' ||
					 temp.charAt(i) == '|' ||
					 temp.charAt(i) == '&' ||
					 temp.charAt(i) == '*' ||
					 temp.charAt(i) == '!' ||
					 temp.charAt(i) == '#' ||
					 temp.charAt(i) == '$' ||
					 temp.charAt(i) == '%' ||
					 temp.charAt(i) == '^' ||
					 temp.charAt(i) == ';' ||
					 temp.charAt(i) == ' ' ) {
				// error string includes invalid chars
				result = 0;
				return result;
			} else if (temp.charAt(i) == '@') {
				// got @ and chk next char
				if (i + 1 >= temp.length() || temp.charAt(i+1) == '.') {
					result = 0;
					return result;
				}
				else if(temp.charAt(i+1) != '.')
					mark = 1;
			}

		}
		// Every address in the list needs its own "@".
		if (mark == 0) return result;
 	}//while
 // clean_str is still "" here only when no token was found; the trimmed input is then kept as it
 // is.
 if (clean_str == "" && str.length() > 1) clean_str = str.trim();
 // Side effect read by Apply: spaces around each address are removed and the addresses are joined
 // by "," alone, so "p@q , r@s" becomes "p@q,r@s".
 txtStr = clean_str;
 // mark is 1 here when the input held at least one address, each with a valid "@".
 if (mark == 1)
 return 1;
	return 0;


	}


/**
 * Reloads the recipients from the server, one per line, rebuilds emlistModel, then reselects a
 * recipient and redisplays its events.
 */
public void refresh() {
  String address;
  String comboStr = getAllEmails();
  StringTokenizer strtok = new StringTokenizer(comboStr, "\n");
  emlistModel.removeAllElements();
  emlistModel.clear();
  // evlistModel is cleared here because settingDisplays refills it only when a recipient is
  // selected.
  evlistModel.clear();
  while( strtok.hasMoreElements()){
      String toks = (String)(strtok.nextElement());
      emlistModel.addElement(toks);
  }
  address = "";
                                 if( !emlistModel.isEmpty()) {
                                                 // Modify and Delete are enabled only while there is
                                                 // at least one recipient.
                                                 modifyButton.setEnabled(true);
                                                 delButton.setEnabled(true);
                                         address = (String)(emaillist.getSelectedValue());
                                 } else {
                                        modifyButton.setEnabled(false);
                                        delButton.setEnabled(false);
                                 }

                                 // When no recipient is selected, the first one is picked so that
                                 // settingDisplays shows its events.
                                 if( (comboStr != null )&& ( address == null ))
                                         emaillist.setSelectedIndex( 0);
                                 settingDisplays();

}

/**
 * Passes the call through to the adaptor; refresh expects the reply to hold newline-separated
 * addresses.
 */
public String getAllEmails() {
        String email_str = CstClient.sharedInstance().adaptor.getAllEmails();
        return email_str;
}

/**
 * Returns the adaptor's event list for one address; settingDisplays splits it on newlines.
 */
public String getSelectiveEvents(String email_id) {
        String records = "";
        records = CstClient.sharedInstance().adaptor.getEventsForEmail(email_id);
        Debug.println("\n The Events: " + records);
        return records;
}
}    // End SelectiveEmailPanel
