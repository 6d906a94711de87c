/*
 * Shows uptime statistics in two tabs, one for the whole system and one for an application picked
 * from a three-level menu. Each tab has read-only fields for total, up and down time, the two
 * percentages, and the period's From and To dates. Data comes from CstClient.adaptor:
 * refresh(option, type) fetches a record list and writes it into the widgets of the tab that
 * tabSelected names, while refresh() rebuilds the application menu and then fetches statistics for
 * the tab in view. Tab changes, the Get Statistics dialogs and the "Connection Successful" and
 * "anchor changed" commands all lead to these two methods. Both table builders must run before
 * either refresh, since the refreshes use panels and fields they create.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CstStatisticsPanel extends JPanel implements ActionListener {

  private static final String UPTIME_STATISTICS = "Uptime Statistics";
  private static final String GET_STATISTICS = "Get Statistics...";
  private static final String TOTAL_TIME = "Total Time (D:H:M:S) :";
  private static final String TIME_UP = "Time Up (D:H:M:S) :";
  private static final String TIME_DOWN = "Time Down (D:H:M:S) :";
  private static final String UP_PERCENT = "Up % :";
  private static final String DOWN_PERCENT = "Down % :";
  private static final String FROM = "From :";
  private static final String TO = "To :";
  private static final String STATISTICS_DIALOG = "Statistics Dialog";
  private static final String CHOOSE_OPTION =
    "Please choose from one of the following options";
  private static final String LAST_24_HOURS = "Last 24 Hours";
  private static final String THIS_WEEK = "This Week";
  private static final String LAST_WEEK = "Last Week";
  private static final String THIS_MONTH = "This Month";
  private static final String LAST_MONTH = "Last Month";
  private static final String THIS_QUARTER = "This Quarter";
  private static final String LAST_QUARTER = "Last Quarter";
  private static final String THIS_YEAR = "This Year";
  private static final String LAST_YEAR = "Last Year";
  private static final String SINCE_INCEPTION = "Since Inception";
  private static final String CUSTOMIZE = "Customize";
  private static final String GO_GET_IT = "OK";

  /**
   * Row labels in display order; refresh writes the first records from the adaptor into the fields
   * in this same order.
   */
  private static final String [] HEADER = {
    TOTAL_TIME, TIME_UP, TIME_DOWN, UP_PERCENT, DOWN_PERCENT
    };

  /**
   * Read-only From and To fields of the application tab's header, set by refresh from the sixth
   * and seventh records; the dialog's custom-range fields are separate locals with the same names.
   */
  private JTextField fromAppTime = new JTextField("mm/dd/yyyy");
  private JTextField toAppTime = new JTextField("mm/dd/yyyy");
  JMenuBar appBar;
  JMenu appMenu;
  JLabel appLabel;
  /**
   * Menus and items for the first, second and third menu levels, reused by each refresh(); an
   * index is a position within its level (within its parent for levels two and three), so no level
   * can hold more than 300 entries.
   */
  JMenu []appItems = new JMenu[300];
  JMenu []appItems2 = new JMenu[300];
  JMenuItem []appItems3 = new JMenuItem[300];
  /**
   * loop2 and loop3 are the running indexes for levels two and three in refresh(), which uses its
   * own local loop1.
   */
  int loop1,loop2,loop3;
  /**
   * Text of the first- and second-level menus whose selection last changed (the second with a
   * leading comma) and of the last leaf clicked; a leaf click joins them into appSelected, e.g.
   * "A" + ",B" + "," + "C" gives "A,B,C".
   */
  public String appVar1 = "";
  public String appVar2 = "";
  public String appVar3 = "";
  public String appSelected = "";
  /**
   * Key built while walking the menu; after refresh() it holds the last second-level key plus that
   * menu's first leaf, which serves as the default application.
   */
  public String slStr = "";
  JPanel appPanel;

  /**
   * Each row pairs the label shown in the dialog and title with the code sent to the adaptor; row
   * 1 (This Week) is the default in every caller, and the last row (Customize) is the only one
   * that gets From and To dates appended.
   */
  public static final String [][] CHOISES = {
     {LAST_24_HOURS, "LAST24HRS"},
     {THIS_WEEK, "THISWK"},
     {LAST_WEEK, "LASTWK"},
     {THIS_MONTH, "THISMTH"},
     {LAST_MONTH, "LASTMTH"},
     {THIS_QUARTER, "THISQT"},
     {LAST_QUARTER, "LASTQT"},
     {THIS_YEAR, "THISYR"},
     {LAST_YEAR, "LASTYR"},
     {SINCE_INCEPTION, "INCEPTION"},
     {CUSTOMIZE, "CUSTOM"}
  };

  
  /**
   * Rows of CHOISES whose labels the System and Application titles show; refresh updates them when
   * the option code matches a row.
   */
  private int choiseindex = 1;
  private int achoiseindex = 1;

  /**
   * One field per HEADER entry, filled by refresh for the System and Application tabs
   * respectively.
   */
  private JTextField [] table = new JTextField[HEADER.length];
  private JTextField [] atable = new JTextField[HEADER.length];
  
  private JLabel title = new JLabel(CHOISES[choiseindex][0]);
  private JLabel atitle = new JLabel(CHOISES[achoiseindex][0]);

  private JTextField fromTime = new JTextField("mm/dd/yyyy");
  private JTextField toTime = new JTextField("mm/dd/yyyy");

  private JTabbedPane tPane = new JTabbedPane();
  public JPanel acontrolPanel;
  public JPanel mergePanel;
  public JPanel smergePanel;
  public JPanel controlPanel;

  /**
   * Which tab refresh(option, type) writes into: 0 for System, 1 for Application; set by the tab
   * listener and by actionPerformed.
   */
  int tabSelected;
  public CstStatisticsPanel(CstClient cst) {
    setLayout(new BorderLayout());

    // Tab 0 is System and tab 1 is Application; refresh enables or disables tab 1 by that index.
    tPane.addTab("System",null,createTable());
    tPane.addTab("Application",null,createAppTable());

    // The listener is added after both tabs, so any selection change caused by adding them does
    // not start a refresh during construction.
    tPane.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        JTabbedPane tp = (JTabbedPane) e.getSource();
        int index = tp.getSelectedIndex();
        if(index == 0) {
          tabSelected = 0;
          refresh(CHOISES[1][1],"system");
        }
        // Selecting Application rebuilds the menu, and refresh() then loads statistics for its
        // default application.
        if(index == 1) {
          tabSelected = 1;
          refresh();
        }
      }});


    add(tPane,"North");


    // actionPerformed handles the "anchor changed" command named here by reloading the system
    // statistics.
    TargetServer.setTargetAndCommand(this, "anchor changed");
  }

  
  public void actionPerformed(ActionEvent event) {
    // Only extended events carrying commands are handled; plain Swing events are ignored.
    if (!(event instanceof ExtendedActionEvent))
        return;
    // Syncs tabSelected with the tab in view, since refresh writes into the table that it names.
    tabSelected = tPane.getSelectedIndex();
    ExtendedActionEvent evt = (ExtendedActionEvent) event;


    String command = evt.getActionCommand();
    // Both commands reload This Week's statistics for the system.
    if(command.equals("Connection Successful")) {
      Debug.println("Target perform command");
      refresh(CHOISES[1][1],"system");
    }
    else if(command.equals("anchor changed")) {
      Debug.println("Anchor is changed");
      refresh(CHOISES[1][1],"system");
    }
  }

  /**
   * Builds the System tab: a header strip with the period title and From/To dates, the Get
   * Statistics button, and a grid with one label/field pair per HEADER entry.
   */
  public JPanel createTable() {
    JPanel temp = new JPanel(new BorderLayout());
    temp.setBorder(new TitledBorder(UPTIME_STATISTICS));
    JPanel inside = new JPanel(new GridLayout(0, 2));
    controlPanel = new JPanel(new BorderLayout(0,5));
    inside.setBorder (new CompoundBorder (
	      new EtchedBorder(), new EmptyBorder(5,10,5,10)));
    JLabel label;
    // Labels go in the left column and read-only fields in the right; GridLayout(0, 2) adds rows
    // as needed.
    for(int ii = 0; ii < HEADER.length; ii++) {
      inside.add(label = new JLabel(HEADER[ii]));
      inside.add(table[ii] = new JTextField());
      label.setHorizontalAlignment(SwingConstants.RIGHT);
      table[ii].setEditable(false);
    }
    
    JPanel inputPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
    JPanel pinputPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
    
    // The button opens a modal choice of period and, on OK, fetches that period's system
    // statistics.
    JButton getStatisticsButton = new JButton(GET_STATISTICS);
    getStatisticsButton.addActionListener(new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        Object [] message = new Object[1];
        Object [] option = new Object[2];
        
        JPanel temp = new JPanel(new GridLayout(0, 1));

        temp.add(new JLabel(CHOOSE_OPTION));

        ButtonGroup group = new ButtonGroup();

        JRadioButton [] choises = new JRadioButton[CHOISES.length]; 

        for(int i = 0; i < CHOISES.length; i++) {
          choises[i] = new JRadioButton(CHOISES[i][0]);
          group.add(choises[i]);
          temp.add(choises[i]);
        }

        // This Week is preselected, so OK without a change asks for THISWK.
        choises[1].setSelected(true);

        JPanel customPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));

        customPanel.add(new JLabel(FROM));
        // These locals shadow the header fields of the same name: they take the custom range typed
        // in the dialog, while the header shows the dates the adaptor returns.
        JTextField fromTime = new JTextField ("mm/dd/yyyy");
        customPanel.add(fromTime);
        customPanel.add(new JLabel(TO));
        JTextField toTime = new JTextField("mm/dd/yyyy");
        customPanel.add(toTime);

        temp.add(customPanel);
        
        message[0] = temp;
        option[0] = GO_GET_IT;
        option[1] = "Cancel";

        // Returns the index of the pressed button within option, so OK gives 0, which equals
        // OK_OPTION; Cancel gives 1 and closing the window gives CLOSED_OPTION, and neither
        // fetches anything.
        int result = JOptionPane.showOptionDialog(
          CstClient.sharedInstance(), message, STATISTICS_DIALOG,
          JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
          null, option, null);

        if(result == JOptionPane.OK_OPTION) {
          String optionString = null;
          for(int i = 0; i < CHOISES.length; i++) {
            if(choises[i].isSelected()) {
                // Records the chosen row for the title and takes its code; exactly one radio
                // button is selected because they share a group and one starts selected.
                optionString = CHOISES[choiseindex = i][1]; 
                // Customize appends the dialog's dates, e.g. unchanged fields give "CUSTOM
                // mm/dd/yyyy mm/dd/yyyy".
                if(i == CHOISES.length - 1) {
                   optionString = CHOISES[i][1] + " " + fromTime.getText() + 
                      " " + toTime.getText();
                  break;
                } 
                else {
                  break;
                }
             }
           }
           refresh(optionString,"system");
        }  
    }});

      // The header's From/To fields only display the period and are colored to blend into the blue
      // strip.
      toTime.setEditable(false);
      toTime.setBackground(CstClient.sunBlue);
      fromTime.setEditable(false);
      fromTime.setBackground(CstClient.sunBlue);
      JLabel pLabel = new JLabel("Period : ");
      pLabel.setForeground(CstClient.lightBlue);
      title.setForeground(Color.white);
      pinputPanel.add(pLabel);
      pinputPanel.add(title);
      label = new JLabel(FROM);
      label.setForeground(CstClient.lightBlue);
      inputPanel.add(label);
      fromTime.setBorder(CstClient.emptyBorder0);
      fromTime.setForeground(Color.white);
      inputPanel.add(fromTime);
      JLabel label2 = new JLabel(TO);
      label2.setForeground(CstClient.lightBlue);
      inputPanel.add(label2);
      toTime.setForeground(Color.white);
      toTime.setBorder(CstClient.emptyBorder0);
      inputPanel.add(toTime);
      // Period title on the right, From/To line below it.
      smergePanel = new JPanel(new BorderLayout());
      smergePanel.setBackground(CstClient.sunBlue);
      smergePanel.add(pinputPanel, BorderLayout.EAST);
      smergePanel.add(inputPanel, BorderLayout.SOUTH);
      pinputPanel.setBackground(CstClient.sunBlue);
      inputPanel.setBackground(CstClient.sunBlue);
    
    getStatisticsButton.setMargin(CstClient.insets0);

    controlPanel.add(getStatisticsButton, BorderLayout.EAST);
    controlPanel.setBorder(CstClient.emptyBorder10);

    controlPanel.add(inside, BorderLayout.SOUTH);
    temp.add(smergePanel, BorderLayout.NORTH);
    temp.add(controlPanel, BorderLayout.CENTER);
    return temp;
  }
  
  /**
   * Builds the Application tab like the System tab, but with its own fields, title and period
   * index, plus a menu bar and label for choosing the application; appPanel, which holds them, is
   * placed into mergePanel only by refresh() or a leaf click.
   */
  public JPanel createAppTable() {
    JPanel temp = new JPanel(new BorderLayout());
    temp.setBorder(new TitledBorder(UPTIME_STATISTICS));
    JPanel inside = new JPanel(new GridLayout(0, 2));
    acontrolPanel = new JPanel(new BorderLayout(0,5));
    inside.setBorder (new CompoundBorder (
	      new EtchedBorder(), new EmptyBorder(5,10,5,10)));
    JLabel label;
    for(int ii = 0; ii < HEADER.length; ii++) {
      inside.add(label = new JLabel(HEADER[ii]));
      inside.add(atable[ii] = new JTextField());
      label.setHorizontalAlignment(SwingConstants.RIGHT);
      atable[ii].setEditable(false);
    }
    
    JPanel inputPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
    JPanel pinputPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));

    JButton getAppStatisticsButton = new JButton(GET_STATISTICS);
    getAppStatisticsButton.addActionListener(new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        Object [] message = new Object[1];
        Object [] option = new Object[2];

        JPanel temp = new JPanel(new GridLayout(0, 1));

        temp.add(new JLabel(CHOOSE_OPTION));

        ButtonGroup group = new ButtonGroup();

        JRadioButton [] choises = new JRadioButton[CHOISES.length]; 

        for(int i = 0; i < CHOISES.length; i++) {
          choises[i] = new JRadioButton(CHOISES[i][0]);
          group.add(choises[i]);
          temp.add(choises[i]);
        }

        choises[1].setSelected(true);

        JPanel customPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));

        customPanel.add(new JLabel(FROM));
        JTextField fromAppTime = new JTextField ("mm/dd/yyyy");
        customPanel.add(fromAppTime);
        customPanel.add(new JLabel(TO));
        JTextField toAppTime = new JTextField("mm/dd/yyyy");
        customPanel.add(toAppTime);

        temp.add(customPanel);
        
        message[0] = temp;
        option[0] = GO_GET_IT;
        option[1] = "Cancel";

        int result = JOptionPane.showOptionDialog(
          CstClient.sharedInstance(), message, STATISTICS_DIALOG,
          JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
          null, option, null);

        if(result == JOptionPane.OK_OPTION) {
          String optionString = null;
          for(int i = 0; i < CHOISES.length; i++) {
            if(choises[i].isSelected()) {
                // Same selection logic as the System dialog, but the chosen row goes into
                // achoiseindex.
                optionString = CHOISES[achoiseindex = i][1]; 
                if(i == CHOISES.length - 1) {
                   optionString = CHOISES[i][1] + " " + fromAppTime.getText() + 
                      " " + toAppTime.getText();
                   break;
                } 
                else {
                  break;
                }
             }
           }
		  // appSelected is the application the label names: the default one set by refresh, or the
		  // leaf chosen from the menu.
		  refresh(optionString,appSelected);
        }
    }});

	getAppStatisticsButton.setMargin(CstClient.insets0);

	// Holds the Select menu bar and the label naming the current application; refresh() empties
	// and refills it.
	appPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

	appBar = new JMenuBar();
	appLabel = new JLabel(" ");
	appLabel.setForeground(Color.white);

	appMenu = new JMenu("Select: ");
	appMenu.setBackground(CstClient.mediumBlue);

	appBar.add(appMenu);
	appBar.setBackground(CstClient.sunBlue);

	appPanel.add(appBar);
	appPanel.add(Box.createRigidArea(CstClient.hpad5));
	appPanel.add(appLabel);

	appPanel.setBorder(CstClient.emptyBorder5);


      // As on the System tab, the header dates only display what refresh sets.
      fromAppTime.setEditable(false);
      fromAppTime.setBackground(CstClient.sunBlue);
      toAppTime.setEditable(false);
      toAppTime.setBackground(CstClient.sunBlue);
      JLabel aLabel = new JLabel("Period : ");
      aLabel.setForeground(CstClient.lightBlue);
      pinputPanel.add(aLabel);
      pinputPanel.add(atitle);
      atitle.setForeground(Color.white);
      label = new JLabel(FROM);
      label.setForeground(CstClient.lightBlue);
      inputPanel.add(label);
      fromAppTime.setBorder(CstClient.emptyBorder0);
      fromAppTime.setForeground(Color.white);
      inputPanel.add(fromAppTime);
      JLabel label2 = new JLabel(TO);
      inputPanel.add(label2);
      label2.setForeground(CstClient.lightBlue);
      toAppTime.setForeground(Color.white);
      toAppTime.setBorder(CstClient.emptyBorder0);
      inputPanel.add(toAppTime);
      mergePanel = new JPanel(new BorderLayout());
      appPanel.setBackground(CstClient.sunBlue);
      mergePanel.setBackground(CstClient.sunBlue);
      mergePanel.add(pinputPanel, BorderLayout.EAST);
      mergePanel.add(inputPanel, BorderLayout.SOUTH);
      pinputPanel.setBackground(CstClient.sunBlue);
      inputPanel.setBackground(CstClient.sunBlue);
    
    acontrolPanel.add(getAppStatisticsButton, BorderLayout.EAST);
    acontrolPanel.setBorder(CstClient.emptyBorder5);
    acontrolPanel.add(inside, BorderLayout.SOUTH);
    temp.add(mergePanel, BorderLayout.NORTH);
    temp.add(acontrolPanel, BorderLayout.CENTER);
    return temp;

  }

  // Rebuilds the three-level application menu from the adaptor.
  public void refresh() {

	// Each level's array from the adaptor must hold a null after its last name, because the loops
	// stop only at null; an empty level must start with null.
	String []menu1 = CstClient.adaptor.getMainLevel();
	String finalBit = "";
	// Clears the previous selection and key before the rebuild.
	appVar1 = "";
	appVar2 = "";
    appVar3 = "";
	slStr = "";

	int loop1 = 0;
	// Empties the panel, bar and menu; the bar is re-added after the loops, and the label only
	// when the Application tab is in view.
	appPanel.removeAll();
    appBar.removeAll();
    appMenu.removeAll();
    // Nulling slot 0 lets the check after the loops tell whether any first-level menu was built.
    appItems[0]=null;
    appItems2[0]=null;
    appItems3[0]=null;
	while (menu1[loop1]!=null) {
	  String tempStr;

	  Debug.println("Creating Menu1 : " + menu1[loop1]);
	  appItems[loop1] = new JMenu(menu1[loop1]);
	  // Records which first-level menu the user moved into, so a later leaf click knows its first
	  // part.
	  appItems[loop1].addItemListener(
		new ItemListener() {
          public void itemStateChanged(ItemEvent e) {
			   appVar1 = "";
			   JMenu source = (JMenu)e.getSource();
    		   appVar1 = source.getText();
		 	   Debug.println("Appvar 1:"+appVar1);
       }});
	   if(appVar1 == "") tempStr = menu1[loop1];
	   else tempStr = appVar1;
	   // Keys are comma-joined paths: first level "A," asks for A's children, and second level
	   // "A,B," asks for B's leaves.
	   tempStr = tempStr + ",";
	   String []secLevel = CstClient.adaptor.getSubLevel(tempStr);
	   loop2 = 0;
	   Debug.println("Menu2 : " + secLevel[loop2]);
	   while (secLevel[loop2]!=null) {
		 appItems2[loop2] = new JMenu(secLevel[loop2]);
		 appItems2[loop2].addItemListener(
		   new ItemListener() {
             public void itemStateChanged(ItemEvent e) {
			  appVar2 = "";
              JMenu source = (JMenu)e.getSource();
			  // Stored with a leading comma so that appVar1 + appVar2 forms "A,B".
			  appVar2 = ",";
             appVar2 = appVar2+source.getText();
		    Debug.println("Appvar 2: "+appVar2);
       }});
		 // slStr is rebuilt for each second-level menu, so after the loops it holds the last one's
		 // key.
		 slStr = "";
		 slStr += tempStr;
		 slStr += secLevel[loop2];
         slStr += ",";
	     String []thrLevel = CstClient.adaptor.getLastLevel(slStr);
         // First leaf of this menu; the value from the last menu processed becomes part of the
         // default application.
         finalBit = thrLevel[0];
		 loop3 = 0;
		 Debug.println("Menu 3: " + thrLevel[loop3]);
		 while(thrLevel[loop3]!=null) {
		   appItems3[loop3] = new JMenuItem(thrLevel[loop3]);
		   appItems2[loop2].add(appItems3[loop3]);
		   // A leaf click joins the recorded menu texts into appSelected and shows it, but does
		   // not fetch statistics; the dialog's OK uses it.
		   appItems3[loop3].addActionListener(
		 	 new ActionListener() {
                public void actionPerformed(ActionEvent e) {
				  JMenuItem source = (JMenuItem)e.getSource();
			      appVar3 = "";
				  appVar3 = source.getText();

				  appSelected = appVar1;
				  appSelected += appVar2;
				  appSelected += ",";
				  appSelected += appVar3;
                  Debug.println("AppVar 3: "+appVar3);
				  Debug.println("App Selected is : "+appSelected);
				  appPanel.remove(appLabel);
                  // Names over 50 characters show their first 49 plus "...", e.g. a 60-character
                  // name gives a 52-character label; the tooltip keeps the full name.
                  if(appSelected.length() > 50) {
				    String labelStr;
				    labelStr = appSelected.substring(0,49);
				    labelStr = labelStr + "...";
				    appPanel.add(appLabel = 
					    new JLabel(" " + labelStr));
			      } else {
					appPanel.add(appLabel = 
						new JLabel(" " + " " + appSelected));
				  }
				  appLabel.setToolTipText(appSelected);
				  appLabel.setForeground(Color.white);

                  // Removing and re-adding puts appPanel back in the WEST slot with the new label,
                  // and updateUI redraws the strip.
                  mergePanel.remove(appPanel);
				  mergePanel.add(appPanel, BorderLayout.WEST);
				  mergePanel.updateUI();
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
	// E.g. last key "A,B," plus first leaf "C" gives "A,B,C", the same form a leaf click gives.
	slStr += finalBit;

	// Each remove-then-add re-attaches the emptied menu, bar and panel, and places appPanel in
	// mergePanel's WEST slot.
	appBar.remove(appMenu);
	appBar.add(appMenu);
	appPanel.remove(appBar);
	appPanel.add(appBar);
	mergePanel.remove(appPanel);
	mergePanel.add(appPanel,BorderLayout.WEST);
	

	// On the System tab only the system statistics are reloaded.
	if(tabSelected == 0) refresh(CHOISES[1][1],"system");
	// On the Application tab with at least one menu, the default key becomes the label and the
	// selected application, and This Week's statistics are fetched for it.
	if((tabSelected == 1) && (appItems[0]!=null)) {
      appPanel.remove(appLabel);
      // Same 49-character truncation as a leaf click.
      if(slStr.length() > 50) {
        String shortLabel = slStr.substring(0,49);
	    shortLabel = shortLabel + "...";
	    appPanel.add(appLabel = new JLabel(" " + shortLabel));
	  } else {
	    appPanel.add(appLabel = new JLabel(" " + slStr));
	  }
      appLabel.setToolTipText(slStr);

	  appLabel.setForeground(Color.white);
	  refresh(CHOISES[1][1],appSelected = slStr);
	}

  }

  /**
   * Fetches records for a period code and a type ("system" or an application key) and writes them
   * into the tab that tabSelected names: up to five records fill the fields in HEADER order, the
   * next two set From and To, and any fields left unfilled are cleared.
   */
  public void refresh(String option, String type) {
    Adaptor adaptor = CstClient.adaptor;

    Vector records = adaptor.getStatistics(option, type);
    Enumeration enumeration = records.elements();
    int i = 0;

    // Tab 1 is enabled only when the adaptor lists at least one application.
    String []context = CstClient.adaptor.getAppList();
    if(context[0] != null) tPane.setEnabledAt(1, true);
    else { 
	  tPane.setEnabledAt(1, false);
      // Changing the selected tab fires the change listener, which sets tabSelected to 0 and runs
      // a system refresh, so this call's records are not written to the system table.
      if(tPane.getSelectedIndex() == 1) {
        tPane.setSelectedIndex(0);
        return;
      }
    }
    // The title names the period asked for, e.g. "THISWK" gives "This Week", whichever caller
    // asked for it.
    for (int k = 0; k < CHOISES.length; k++) {
      // startsWith lets "CUSTOM" followed by dates match the Customize row; no code is a prefix of
      // another, so at most one row matches, and with none the title keeps its old row.
      if (option.startsWith(CHOISES[k][1])) {
        if (tabSelected == 0) choiseindex = k;
        else achoiseindex = k;
      }
    }
    if(tabSelected == 0)	{
    	title.setText(CHOISES[choiseindex][0]);
	    Debug.println("Setting Title");
	}
	if(tabSelected == 1)	{
    	atitle.setText(CHOISES[achoiseindex][0]);
	    Debug.println("Setting a title");
	}

    // Records are cast to String, so the adaptor's Vector must hold strings; i stops the fill at
    // HEADER.length.
    while(enumeration.hasMoreElements() && i < HEADER.length) {
      String element = (String) enumeration.nextElement();

	  if(tabSelected == 0) {
	    table[i].setToolTipText(element);
		table[i++].setText(element);
      }
	  
	  if(tabSelected == 1) {
		 atable[i].setToolTipText(element);
		atable[i++].setText(element);
	  }

    }
    
    // From and To are updated only when the records reach that far, so with five records or fewer
    // the old dates stay.
    if(enumeration.hasMoreElements()) {
      String element = (String) enumeration.nextElement();
     if(tabSelected == 0) fromTime.setText(element);
	 if(tabSelected == 1) {
	   Debug.println("Setting from time "+element);
	  fromAppTime.setText(element);
	 }
    }
    if(enumeration.hasMoreElements()) {
      String element = (String) enumeration.nextElement();
	if(tabSelected == 0) toTime.setText(element);
    if(tabSelected == 1) {
   	  Debug.println("Setting to time "+element);
	  toAppTime.setText(element);
	}
   }

    // For example, three records fill Total, Up and Down, set no dates, and this loop blanks the
    // two percentage fields.
    while(i < HEADER.length) {
	if(tabSelected == 0) {
      table[i].setToolTipText("");
	  table[i++].setText("");
	}
	if(tabSelected == 1) {
       atable[i].setToolTipText("");
	   atable[i++].setText("");
	}

    }
  }
}
