/*
 * Builds a panel for picking a three-level cause code for the selected event and for writing user
 * comments or a new service event. The index triple selectedCC walks the nested tables
 * CAUSE_CODE1, CAUSE_CODE2 and CAUSE_CODE3: category, then subcategory, then detail. fireChange
 * loads the triple for a row from CstClient.adaptor and clamps it into range, and the Update
 * dialog lets the user change it and writes it back. The comment area switches between a read-only
 * mode and an editing mode; the border title records which kind of save is pending.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class EventEditorPanel extends JPanel implements ActionListener {

        public static final String EVENT_REASON = "Event Cause Code";
        private final String USER_COMMENTS = "User Comments";
        private final String EDITING_COMMENTS = "Editing Comments";
        private final String CREATE_SERVICE_EVENT = "Create Service Event";
        private final String CREATING_SERVICE_EVENT = "Creating Service Event";
        private final String APPEND_COMMENTS = "Append";
        public static final String SAVE = "Save";
        public static final String EVENT_CAUSE_CODE_DIALOG = "Event Cause Code Dialog";
        public static final String CHOOSE_EVENT_CAUSE_CODE = "Please choose the event cause code";
        public static final String UPDATE = "Update...";
        public static final  String UNDEFINED = "Undefined";
        public static final String UNDEFINED_CAUSE_CODE = "Undefined";
        /**
         * Index i here selects row CAUSE_CODE2[i], and entry j of that row names the detail list
         * CAUSE_CODE3[i][j], so CAUSE_CODE2[i] and CAUSE_CODE3[i] must always have the same length
         * (1, 7 and 10 entries).
         */
        public static final  String[] CAUSE_CODE1 = {"Undefined", "Planned", "Unplanned"};
        /**
         * Index 0 of each row is the undefined placeholder, so a subcategory of 0 means none was
         * chosen.
         */
        public static final  String[][] CAUSE_CODE2 = {
            { UNDEFINED_CAUSE_CODE },
            { UNDEFINED, "System Management", "System Hardware", "System Software", "Application", "Network", "Environmental"},
            { UNDEFINED, "System OverLoad", "Procedural Failure", "System Hardware Failure", "System Software Failure", "Application Failure", "Network Failure", "Environmental", "Known", "Unknown"}
            };
        /**
         * Every detail list starts with UNDEFINED, so a detail index of 0 makes showCauseCode show
         * only the subcategory name.
         */
        public static final String[][][] CAUSE_CODE3 = {
            {
             {UNDEFINED_CAUSE_CODE}
            },
            {
             {UNDEFINED_CAUSE_CODE},
             { UNDEFINED, "Performance Management", "Configuration Management","User & Security Management", "Storage Management", "Backup", "Monitoring", "Comment", "Planned/Scheduled Reboot", "Other"},
             { UNDEFINED, "CPU Module", "CPU System Board", "Memory", "I/O Board Upgrade/Maint.", "System I/O Board Upgrade/Maint.", "Power Subsystem Upgrade/Maint.", "Cooling Subsystem Upgrade/Maint.", "Disk Upgrade/Maint.", "Tape Upgrade/Maint.", "Other"},
             { UNDEFINED, "Patch Installation", "Device Driver", "System Management Tool", "Configuration Problem", "Naming Service Problem", "Middleware Upgrade/Maint.", "Operating System Upgrades", "Software Installation", "Software Removal", "Other"},
             { UNDEFINED, "Patch Installation", "Application Upgrades", "Database Upgrade/Maint.", "Application/Database Schema Management", "Configuration", "Batch Processing", "Application Installation", "Application Removal", "Other"},
             { UNDEFINED, "Network Hardware Upgrade/Maint.", "Network software Upgrade/Maint.", "Circuit", "Configuration", "Other"},
             { UNDEFINED, "Utility Power", "Facilities Improvements", "Other"}
            },
            {
             {UNDEFINED_CAUSE_CODE},
             { UNDEFINED, "System Performance", "Storage", "Network", "Disk Space Full", "Interface Congestion", "Other"},
             { UNDEFINED, "Undocumented Planned Outage", "System Config. Error", "Planned Downtime Past Maintenance Window", "Business Process", "Version Incompatibility", "Code Change Resulted in Error","Operator Error", "Data Entry Error", "Distributed Code Corruption", "Tape Backup", "Other"},
             { UNDEFINED, "CPU Module", "CPU System Board", "Memory", "I/O Board", "System Interface Board", "Backplane", "Power Subsystem", "Cooling Subsystem", "Cable", "Disk", "Tape", "Network", "SAN/Storage", "Other"},
             { UNDEFINED, "Operating System", "Device Driver", "Network Interface", "System Management Tool", "File Corrupt", "File Missing", "Daemon Hung or Dead", "Configuration Problem", "Requiring Patch or Upgrade", "Naming Service Problem", "Cluster Software", "Other"},
             { UNDEFINED, "End User Application", "User Interface", "Middleware", "Database", "Performance", "Configuration", "Firewall Problem", "Other"},
             { UNDEFINED, "Procedural", "Network Hardware", "Network Software", "Loss of Physical Connectivity", "Depletion of Resources", "Carrier", "Circuit", "Configuration", "Routing", "Environmental", "Other"},
             { UNDEFINED, "Utility Power", "UPS", "Generator", "Air Condition", "Fire", "Plumbing", "Natural Disaster (Flood, Earthquake)", "Other"},
             { UNDEFINED_CAUSE_CODE },
             { UNDEFINED_CAUSE_CODE }
           }
        };
        /**
         * Besides labelling the comment box, its text is the mode flag that Save reads to choose
         * between updating comments and creating a service event.
         */
        TitledBorder title;
        JPanel textWrapper;
        JTextArea textArea;
        public JButton commentButton;
        public JButton eventButton;
        JButton saveButton;
        JButton cancelButton;
        /**
         * The event number set by fireChange; history rows are one less, and a value of 0 or below
         * skips cause code and comment updates.
         */
        int selectedEventNumber;
        /**
         * Holds category, subcategory and detail indexes; the starting {0, 0, 0} matches the
         * "Undefined" text first shown in causeCodeText.
         */
        int[] selectedCC = { 0, 0, 0 };
        public JButton causeCodeButton;
        JTextField causeCodeText;
        CstHistoryPanel historyPanel;

        public EventEditorPanel(CstHistoryPanel hp) {

                this.historyPanel = hp;
                setLayout(new FlowLayout(FlowLayout.LEFT, 30, 12)); // hgap=30, vgap=12
                JPanel editorPanel = new JPanel();
                editorPanel.setLayout(new BoxLayout(editorPanel, BoxLayout.Y_AXIS));
                editorPanel.add(Box.createRigidArea(new Dimension(0,3)));

                JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
                p.add(Box.createRigidArea(new Dimension(12,0)));
                JLabel p1Label = new JLabel(EVENT_REASON);
                p1Label.setForeground(CstClient.sunBlue);
                p.add(p1Label);
                editorPanel.add(p);

                // This must come before createCommentPanel, whose control panel lays out and
                // listens to the commentButton, eventButton and causeCodeButton created here.
                editorPanel.add(createCausePanel());

                editorPanel.add(Box.createRigidArea(new Dimension(0, 12)));
                JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
                p2.add(Box.createRigidArea(new Dimension(12,0)));
                JLabel p2Label = new JLabel(USER_COMMENTS);
                p2Label.setForeground(CstClient.sunBlue);
                p2.add(p2Label);
                editorPanel.add(p2);

                editorPanel.add(createCommentPanel());

                add(editorPanel);
        }

        private JPanel createCausePanel() {

           JPanel controlPanel = new JPanel(new BorderLayout());
           JPanel reasonPanel = new JPanel(new BorderLayout());

           JPanel r1 = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 1)); // hgap, vgap

           commentButton = new JButton(APPEND_COMMENTS);
           eventButton = new JButton(CREATE_SERVICE_EVENT);
           eventButton.setMargin(CstClient.insets0);
           r1.add(eventButton);
           commentButton.setEnabled(true);
           eventButton.setEnabled(true);

           JPanel temp = new JPanel(new BorderLayout());
           temp.add(r1, BorderLayout.SOUTH);

           // add text field to show the reason
           causeCodeButton = new JButton(UPDATE);
           // Read-only, so the shown cause changes only through the Update dialog or fireChange.
           causeCodeText = new JTextField(UNDEFINED, 40);  // col=40
           causeCodeText.setEditable(false);
           causeCodeText.setBackground(Color.lightGray);
           causeCodeText.setForeground(Color.black);
           causeCodeText.setFont(CstClient.defaultFont);
           causeCodeText.setHorizontalAlignment(JTextField.CENTER);
          JPanel p3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
          p3.add(Box.createRigidArea(new Dimension(12,0)));
          p3.add(new JLabel(EVENT_REASON));
          JPanel wrapperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
          wrapperPanel.add(Box.createRigidArea(new Dimension(12,0)));
          wrapperPanel.add(causeCodeText);
          wrapperPanel.add(Box.createRigidArea(new Dimension(20,0)));
          wrapperPanel.add(causeCodeButton);
          reasonPanel.add(wrapperPanel);
          // the button opens the cause code chooser
          causeCodeButton.setMargin(new Insets(0,12,0,11));
          causeCodeButton.setEnabled(true);
          causeCodeButton.setFont(CstClient.defaultFont);
          // Builds a fresh chooser on each click: a top tab per category, and inside each a
          // left-side tab per subcategory holding its list of details.
          causeCodeButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                  Object[] message = new Object[4];
                  Object[] option = new Object[2];
                  JPanel p = new JPanel(new BorderLayout());
                  p.add(new JLabel(CHOOSE_EVENT_CAUSE_CODE), BorderLayout.NORTH);
                  JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
                  JTabbedPane[] pane = new JTabbedPane[CAUSE_CODE1.length];
                  JList subp = null;
                  for (int i = 0; i < CAUSE_CODE1.length; i++) {
                    pane[i] = new JTabbedPane(JTabbedPane.LEFT);
                    tabbedPane.addTab(CAUSE_CODE1[i], null, pane[i]);
                    for (int j = 0; j < CAUSE_CODE2[i].length; j++) {
                      subp = new JList(CAUSE_CODE3[i][j]);
                      pane[i].addTab(CAUSE_CODE2[i][j], null, subp);
                      // Only the list at the stored category and subcategory shows the stored
                      // detail; every other list starts at its undefined entry.
                      if (selectedCC[0] == i && selectedCC[1] == j ) {
                        subp.setSelectedIndex(selectedCC[2]);
                      } else {
                          subp.setSelectedIndex(0); // select 0 for lists other than the current one
                      }
                    }
                  }
                  // selectedCC must be in range here or these calls fail; fireChange clamps it
                  // before any later click.
                  tabbedPane.setSelectedIndex(selectedCC[0]);
                  pane[selectedCC[0]].setSelectedIndex(selectedCC[1]);
                  p.add(tabbedPane, BorderLayout.CENTER);
                  message[0] = p;
                  option[0] = "Apply";
                  option[1] ="Cancel";
                  int result = JOptionPane.showOptionDialog(CstClient.sharedInstance(),
                      message, EVENT_CAUSE_CODE_DIALOG, JOptionPane.OK_CANCEL_OPTION,
                      JOptionPane.QUESTION_MESSAGE, null, option,null);

                  // With custom options the result is the index of the pressed button, so Apply at
                  // index 0 equals OK_OPTION (0); Cancel or closing the window leaves everything
                  // unchanged.
                  if (result == JOptionPane.OK_OPTION) {
                    int[]  cc = new int[3];
                    Component component = tabbedPane.getSelectedComponent();
                    JTabbedPane subTab;
                    // For example, choosing Unplanned, Network Failure and Routing stores {2, 6,
                    // 9}.
                    selectedCC[0] = tabbedPane.getSelectedIndex();
                    if (component instanceof JTabbedPane) {
                        subTab = (JTabbedPane)component;
                        selectedCC[1] = subTab.getSelectedIndex();
                        JList selectedList = (JList) subTab.getSelectedComponent();
                        // A list left with no entry selected counts as its first entry.
                        selectedCC[2] = Math.max(0, selectedList.getSelectedIndex());
                    }
                    showCauseCode();
                    /* update the event code */
                    // The adaptor context is set to "system" before each group of adaptor calls in
                    // this class.
                    CstClient.adaptor.setAppContext("system");
                    // The history row is one less than the event number; its column 3 gets the
                    // Adaptor.PLANNED_CODE entry for the chosen category.
                    if (selectedEventNumber > 0) {
                      historyPanel.refresh(selectedEventNumber-1, 3,
                                                        Adaptor.PLANNED_CODE[tabbedPane.getSelectedIndex()]);
                      CstClient.adaptor.setCauseCode(selectedEventNumber, selectedCC);
                    }
                  }
                  // Hands focus back to the main client window after the dialog closes.
                  CstClient.sharedInstance().requestFocus();
                }
            }
          );

          controlPanel.add(reasonPanel, BorderLayout.NORTH);

          return controlPanel;

        }

        /**
         * The text area starts read-only and gray; the title created here is later switched
         * between the three mode texts.
         */
        private JPanel createCommentPanel() {

                JPanel commentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
                title = new TitledBorder(USER_COMMENTS);
                textWrapper = new JPanel(new BorderLayout());
                textWrapper.setBorder(title);
                textArea = new JTextArea(4,40);
                textArea.setBackground(Color.lightGray);
                textArea.setEditable(false);
                // The 4-row, 40-column area sits in a scroll pane so longer comments stay
                // reachable.
                JScrollPane scroller = new JScrollPane();
                scroller.getViewport().add(textArea);
                textWrapper.add(scroller, BorderLayout.CENTER);
                commentPanel.add(Box.createRigidArea(new Dimension(12,0)));
                commentPanel.add(textWrapper);
                commentPanel.add(Box.createRigidArea(new Dimension(18,0)));
                commentPanel.add(createControlPanel());
            return commentPanel;
        }

        /**
         * Save and Cancel start disabled and are enabled only while a comment or service event is
         * being edited.
         */
        private JPanel createControlPanel() {

                JPanel editorControlPanel = CstClient.createVerticalPanel(false);

                saveButton = new JButton(SAVE);
                cancelButton = new JButton("Cancel");
                // show the buttons vertically
                editorControlPanel.add(Box.createGlue());
                editorControlPanel.add(commentButton);
                editorControlPanel.add(Box.createRigidArea(CstClient.vpad5));
                commentButton.setFont(CstClient.defaultFont);
                commentButton.setMargin(new Insets(0,12,0,11));
                saveButton.setFont(CstClient.defaultFont);
                saveButton.setMargin(new Insets(0,12,0,11));
                cancelButton.setFont(CstClient.defaultFont);
                cancelButton.setMargin(new Insets(0,12,0,11));
                editorControlPanel.add(Box.createGlue());
                editorControlPanel.add(saveButton);
                editorControlPanel.add(Box.createRigidArea(CstClient.vpad5));
                editorControlPanel.add(cancelButton);
                // The Update button is passed in with the three column buttons although it sits in
                // the cause row.
                Vector cButtons = new Vector(4);
                cButtons.add(commentButton);
                cButtons.add(saveButton);
                cButtons.add(cancelButton);
                cButtons.add(causeCodeButton);
                CstClient.equalizeComponentSizes(cButtons);
                commentButton.setEnabled(true);
                eventButton.setEnabled(true);
                saveButton.setEnabled(false);
                cancelButton.setEnabled(false);
                // One listener serves all four buttons; actionPerformed tells them apart by event
                // source.
                commentButton.addActionListener(this);
                eventButton.addActionListener(this);
                saveButton.addActionListener(this);
                cancelButton.addActionListener(this);
                return editorControlPanel;
        }

        /**
         * Save and Cancel keep their current state, so an edit already in progress can still be
         * finished.
         */
        public void disableEditButton() {
                commentButton.setEnabled(false);
                eventButton.setEnabled(false);
                causeCodeButton.setEnabled(false);
        }

        public void enableEditButton() {
                commentButton.setEnabled(true);
                eventButton.setEnabled(true);
                causeCodeButton.setEnabled(true);
        }

        /**
         * Only the text and editability change; button states and the title are left as they are.
         */
        public void cleanComments() {

                textArea.setText("");
                textArea.setEditable(false);

        }

        /**
         * Reads all three indexes straight from the tables, so they must be in range when this
         * runs.
         */
        private void showCauseCode() {

          String causeCode = null;

          // For {2, 6, 9} this shows "Network Failure - Routing"; for {2, 6, 0} it shows just
          // "Network Failure".
          if (selectedCC[2] != 0)
            causeCode = CAUSE_CODE2[selectedCC[0]][selectedCC[1]] + " - "
                      + CAUSE_CODE3[selectedCC[0]][selectedCC[1]][selectedCC[2]] ;
          else
            causeCode = CAUSE_CODE2[selectedCC[0]][selectedCC[1]];
          causeCodeText.setText(causeCode);
          causeCodeText.setToolTipText(causeCode);

        }

        /**
         * Selecting a row makes it the current event and returns the editor to read-only button
         * state, dropping any edit mode in progress.
         */
        public void fireChange(int row) {

                selectedEventNumber = row;
                CstClient.adaptor.setAppContext("system");
                // The adaptor's array replaces the field, and later Update dialogs write into that
                // same array.
                selectedCC = CstClient.adaptor.getCauseCode(selectedEventNumber);
                // init the cause code if beyond the range
                if (selectedCC[0] >= CAUSE_CODE1.length) {
                  selectedCC[0] = 0;
                  selectedCC[1] = 0;
                  selectedCC[2] = 0;
                }
                // For example, a stored {1, 9, 4} becomes {1, 0, 0}, since CAUSE_CODE2[1] has only
                // 7 entries.
                if (selectedCC[1] >= CAUSE_CODE2[selectedCC[0]].length) {
                  selectedCC[1] = 0;
                  selectedCC[2] = 0;
                }
                // A too-large detail is clamped to the last entry rather than reset, so a stored
                // {2, 6, 15} becomes {2, 6, 11}, which is "Other".
                if (selectedCC[2] >= CAUSE_CODE3[selectedCC[0]][selectedCC[1]].length) {
                  selectedCC[2] = CAUSE_CODE3[selectedCC[0]][selectedCC[1]].length-1;
                }
                showCauseCode();
                Debug.println("should not call getComments here");
                commentButton.setEnabled(true);
                eventButton.setEnabled(true);
                saveButton.setEnabled(false);
                cancelButton.setEnabled(false);
                // Resetting the title clears the mode flag, so a later Save cannot apply an edit
                // begun on another row.
                title.setTitle(USER_COMMENTS);
                // force to update
                textWrapper.invalidate();
                textWrapper.validate();
                textWrapper.repaint();

        }

  // ---- reload the comments of the selected event ----
        public void fireCommentChange(int row) {

                CstClient.adaptor.setAppContext("system");
                Debug.println("calling get comment");
                // Replaces the area's text with the stored comments for that row, discarding
                // anything typed.
                textArea.setText(CstClient.sharedInstance().adaptor.getComments(row));
                textArea.setEditable(false);

        }

        /**
         * The four checks are independent; each button's branch sets the full set of button states
         * and the title it needs.
         */
        public void actionPerformed(ActionEvent event) {

          // Append opens an empty, editable area; the typed text is sent as a new comment on Save.
          if (event.getSource() == commentButton) {
                textArea.setText("");
                textArea.setEditable(true);
                textArea.setBackground(Color.white);
                commentButton.setEnabled(false);
                eventButton.setEnabled(false);
                saveButton.setEnabled(true);
                cancelButton.setEnabled(true);
                // This title sends the next Save down the comment-update branch.
                title.setTitle(EDITING_COMMENTS);
                textWrapper.invalidate();
                textWrapper.validate();
                textWrapper.repaint();
          }

          // Same edit mode as Append, but its title sends Save down the service event branch.
          if (event.getSource() == eventButton) {
                textArea.setText("");
                textArea.setEditable(true);
                textArea.setBackground(Color.white);
                commentButton.setEnabled(false);
                eventButton.setEnabled(false);
                saveButton.setEnabled(true);
                cancelButton.setEnabled(true);
                title.setTitle(CREATING_SERVICE_EVENT);
                textWrapper.invalidate();
                textWrapper.validate();
                textWrapper.repaint();
          }

          if (event.getSource() == saveButton) {
                CstClient.adaptor.setAppContext("system");

                String comment = textArea.getText();
                // With loginUser "admin" and text "disk replaced", the stored comment is "   --by
                // admin \ndisk replaced".
                comment = "   --by "+ CstClient.loginUser+ " " + "\n" + comment;

                // Any title other than EDITING_COMMENTS counts as a new service event.
                if (title.getTitle().equals(EDITING_COMMENTS)) {
                  // Comments are stored only when an event is selected.
                  if (selectedEventNumber > 0) {
                    CstClient.adaptor.updtComments(selectedEventNumber, comment);
                    CstClient.adaptor.getComments(selectedEventNumber);
                    // Column 4 of the event's history row gets the new comment.
                    historyPanel.refresh(selectedEventNumber-1,
                                         4, comment);
                  }
                // this is reason for service event
                } else {
                    // A service event is created whether or not an event is selected, and the
                    // whole history is refreshed.
                    CstClient.adaptor.createServiceEvent(comment);
                    historyPanel.refresh();
                }
                // Reloading from the adaptor shows the stored comments for the selected event
                // rather than only the text just typed.
                textArea.setText(CstClient.sharedInstance().adaptor.getComments(selectedEventNumber));
                textArea.setEditable(false);
                textArea.setBackground(Color.lightGray);
                commentButton.setEnabled(true);
                eventButton.setEnabled(true);
                saveButton.setEnabled(false);
                cancelButton.setEnabled(false);
                title.setTitle(USER_COMMENTS);
                textWrapper.invalidate();
                textWrapper.validate();
                textWrapper.repaint();
          }
          // Cancel drops the typed text by reloading the stored comments and returns every button
          // to read-only state.
          if (event.getSource() == cancelButton) {
              CstClient.adaptor.setAppContext("system");
              textArea.setText(CstClient.sharedInstance().adaptor.getComments(selectedEventNumber));
              textArea.setEditable(false);
              textArea.setBackground(Color.lightGray);
              commentButton.setEnabled(true);
              eventButton.setEnabled(true);
              saveButton.setEnabled(false);
              cancelButton.setEnabled(false);
              title.setTitle(USER_COMMENTS);
              textWrapper.invalidate();
              textWrapper.validate();
              textWrapper.repaint();
          }
        }

}
