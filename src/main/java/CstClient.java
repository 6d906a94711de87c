/*
 * Builds and drives the main window of a configuration and service tracker client, either hosted
 * by an applet or run standalone through main. The constructor assembles a header (logo, Refresh
 * and Help menus, action buttons, status labels) and a tabbed pane of history, configuration,
 * application, statistics, notification and print panels, with a tree panel in a split pane when
 * appletVersion is set. It registers itself with TargetServer, and on connect or anchor-change
 * commands actionPerformed reads the status line, fills the shared header labels, enables or
 * disables tabs from the server's replies, rebuilds the dialogs and applies the access level.
 * Server calls go through the static adaptor, which is built from the CstServer that
 * connectToServer creates. connectToServer must therefore run before checkUser or main builds the
 * adaptor, and the adaptor must exist before any tab switch, menu action or command event uses it.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The panel is also its own listener: as an ActionListener it receives the commands registered
 * with TargetServer, and as a ChangeListener it receives tab switches. Each construction
 * overwrites the static instance, so sharedInstance returns the most recently built client.
 */
public class CstClient extends JPanel implements ActionListener, ChangeListener {
	/**
	 * Chooses between the applet branch (tree panel in a split pane, enterprise refresh, login
	 * through checkUser, images under the code base) and the standalone branch throughout the
	 * class. It starts true and is independent of whether an applet was passed in.
	 */
	public boolean appletVersion = true;
	/**
	 * sunmcHostName is shown as the host only when a standalone client reports that CST is not
	 * installed.
	 */
	public String sunmcHost = "Unknown";
	public String sunmcHostName = "Unknown";
	/**
	 * Holds the first status field after display truncation, so getCurrentHost can return a
	 * shortened name ending in "...".
	 */
	public String hostName = "Unknown";

	/**
	 * The surrounding spaces in these tab titles widen their tabs; the same strings serve as the
	 * titles passed to addTab.
	 */
	public static final String HISTORY = " CST History ";
	public static final String CONFIGURATIONS = "Configurations";
	public static final String STATISTICS = "  Statistics  ";
	public static final String PREFERENCES = " Notification ";
	public static final String PRINT = "Print";
	public static final String CURRENTHOST = "System :";
	public static final String STATUS = "Status :";
	public static final String CST_STATUS = "CST Status :";
	public static final String CANCEL = "Cancel";
	public static final String APPLY = "Apply";	

	public String version="3.5";
	public static final String ABOUT_CST_DETAIL =
		"Configuration & Service Tracker CSTv3.5 \n"
			+ "Copyright (C) 2003 Exemplar, Inc."
			+ "All rights reserved.\n";

	public static final String ABOUT_CAUSECODE =
		"AboutCauseCode\n"
			+ "To enable detailed analysis of availability inhibitors, using\n";

	public static final String ABOUT_UG = "Configuration & Service Tracker CSTv3.5 User's Guide\n";
	
	public static final String CST = "Configuration and Service Tracker";
	public static final String ADMIN = "Admin";
	public static final String SET_CAUSE_CODE = "Set Cause Code";
	public static final String REFRESH = "Refresh";
	public static final String ABOUT_CST_TIP = "About CST";
	public static final String ADMIN_DIALOG = "Admin Dialog";

	public static final String REFRESH_DIALOG = "Refresh Dialog";
	public static final String REFRESH_WARNING =
		"Refresh of enterprise view may take a little while. Would you like to continue?";
	public static final String CLOSE = "Close";
	public static final String NO_CSTD = "CST server is unavailable, please try again after a few minutes.";
	public static final String NO_CST_INSTALLED = "CST not installed!" ;
	public static final String WARNING ="Warning";

	/**
	 * Shared palette for the header; lightBlue and mediumBlue hold the same RGB value.
	 */
	public static Color sunBlue = new Color(99, 99, 156);
	public static Color lightBlue = new Color(204, 204, 255);
	public static Color mediumBlue = new Color(204, 204, 255);
	public static Color orange = new Color(255, 153, 0);

	/**
	 * Always refers to this object; the listeners and methods reach shared state through
	 * cst.sharedInstance().
	 */
	CstClient cst;
	/**
	 * Created anew by each connectToServer call; checkUser and main wrap it in the shared Adaptor.
	 */
	CstServer cs;

	/**
	 * Created only by main, before the client is constructed, because the constructor attaches a
	 * window listener to it in the non-applet branch.
	 */
	public static JFrame frame;
	JFrame notifFrame = new JFrame();
	JFrame printFrame = new JFrame();
	public static JButton closeButton;
	public static JPanel closePanel;
	/**
	 * These dialogs are rebuilt on every connect or anchor-change command and stay null until the
	 * first one arrives.
	 */
	AdminPanel adminDPanel;
	CustomInfoPanel customPanel;

	public String currentUI = "Metal";

	CauseCodePanel causePanel;
	/**
	 * One static adaptor serves every instance; checkUser replaces it on each login and main
	 * creates it after a successful connection.
	 */
	static Adaptor adaptor;
	JMenuBar menuBar;

	/**
	 * WIDTH and HEIGHT size the finished standalone window; INITIAL_WIDTH and INITIAL_HEIGHT size
	 * the loading window shown before it.
	 */
	public static int WIDTH = 680;
	public static int HEIGHT = 650;
	public static int INITIAL_WIDTH = 400;
	public static int INITIAL_HEIGHT = 200;

	/**
	 * Each padding is width by height in pixels; hpad80 measures 180 by 1.
	 */
	public static final Dimension hpad1 = new Dimension(1, 1);
	public static final Dimension hpad5 = new Dimension(5, 1);
	public static final Dimension hpad10 = new Dimension(10, 1);
	public static final Dimension hpad20 = new Dimension(20, 1);
	public static final Dimension hpad25 = new Dimension(25, 1);
	public static final Dimension hpad30 = new Dimension(30, 1);
	public static final Dimension hpad40 = new Dimension(40, 1);
	public static final Dimension hpad80 = new Dimension(180, 1);

	public static final Dimension vpad5 = new Dimension(1, 5);
	public static final Dimension vpad10 = new Dimension(1, 10);
	public static final Dimension vpad20 = new Dimension(1, 20);
	public static final Dimension vpad25 = new Dimension(1, 25);
	public static final Dimension vpad30 = new Dimension(1, 30);
	public static final Dimension vpad40 = new Dimension(1, 40);
	public static final Dimension vpad80 = new Dimension(1, 80);

	public static final Insets insets0 = new Insets(0, 0, 0, 0);
	public static final Insets insets5 = new Insets(5, 5, 5, 5);
	public static final Insets insets10 = new Insets(10, 10, 10, 10);
	public static final Insets insets15 = new Insets(15, 15, 15, 15);
	public static final Insets insets20 = new Insets(20, 20, 20, 20);
	public static final Insets insets_getall = new Insets(2, 5, 2, 5);


	/**
	 * Several of these EmptyBorders use negative insets, which pull neighbouring content into the
	 * component's area instead of adding space around it.
	 */
	public static final Border emptyBorder0 = new EmptyBorder(0, 0, 0, 0);
	public static final Border customBorder = new EmptyBorder(1, 0, -8, 0);
	public static final Border customBorder1 = new EmptyBorder(-5, 0, 0, 0);
	public static final Border emptyBorder5 = new EmptyBorder(5, 5, 5, 5);
	public static final Border emptyBorder10 = new EmptyBorder(10, 10, 10, 10);
	public static final Border emptyBorder15 = new EmptyBorder(15, 15, 15, 15);
	public static final Border emptyBorder20 = new EmptyBorder(20, 20, 20, 20);
	public static final Border emptyBorderh20 =new EmptyBorder(0,20,0,20);
	public static final Border emptyBorder40 = new EmptyBorder(40, 40, 40, 40);
	public static final Border emptyBorderh80 = new EmptyBorder(10, 15, 25, 15);
	public static final Border emptyBorderh40 = new EmptyBorder(20, 80, 40, 80);
	public static final Border emptyBordera40 = new EmptyBorder(5, 0, -300,  0);
	public static final Border emptyBorderp20 = new EmptyBorder(1, 0, -25,  0);
	public static final Border emptyBorder60 = new EmptyBorder(60, 0, 60,  0);
	
	public static final Border emptyBorder80 = new EmptyBorder(120, 100, 100, 100);
	public static final Border etchedBorder10 = new CompoundBorder(new EtchedBorder(), emptyBorder10);
	public static final Border etchedBorder5 = new CompoundBorder(new EtchedBorder(), emptyBorder5);
	public static final Border etchedBorder80 = new CompoundBorder(new EtchedBorder(), emptyBorder80);
	public static final Border raisedBorder = new BevelBorder(BevelBorder.RAISED);
	public static final Border lightRaisedBorder =
		new BevelBorder(BevelBorder.RAISED, Color.white, Color.gray);
	public static final Border lightLoweredBorder =
		new BevelBorder(BevelBorder.LOWERED, Color.white, Color.gray);
		
		
	public static final Border loweredBorder = new SoftBevelBorder(BevelBorder.LOWERED);
	public static final Border cstBorder =
		new BevelBorder(BevelBorder.RAISED, Color.darkGray, Color.gray);
	public static final Font defaultFont = new Font("Dialog", Font.PLAIN, 12);
	public static final Font mediumFont = new Font("Dialog", Font.PLAIN, 11);
	public static final Font smallFont = new Font("Dialog", Font.PLAIN, 9);
	public static final Font boldFont = new Font("Dialog", Font.BOLD, 12);
	public static final Font smallBoldFont = new Font("Dialog", Font.BOLD, 10);
	public static final Font bigFont = new Font("Dialog", Font.PLAIN,18);
	public static final Font bigBoldFont = new Font("Dialog", Font.BOLD,18);
	public static final Font reallyBigFont = new Font("Dialog", Font.PLAIN,18);
	public static final Font reallyBigBoldFont = new Font("Dialog", Font.BOLD,24);

	public static ImageIcon blueDot = null;
	public static ImageIcon logo = null;
	public static ImageIcon cstLogo = null;
	public static ImageIcon adminLogo = null;
	public static ImageIcon setCauseCodeLogo = null;
	public static ImageIcon userLogo = null;

	/**
	 * Used as the maximum of the loading progress bar in main.
	 */
	public static int totalPanels = 5;

	public static int currentProgressValue;

	public static JLabel progressLabel = null;
	public static JProgressBar progressBar = null;

	private JTabbedPane tabbedPane;

	public CstHistoryPanel historyPanel = null;
	public CstConfigurationPanel configurationPanel = null;
	private CstStatisticsPanel statisticsPanel = null;
	private TreePanel treePanel;

	JPanel systemPanel;
	JPanel contextPanel;
	CstApplicationPanel appPanel;
	JApplet applet;

	/**
	 * Read through sharedInstance by dialogs and listeners that need a parent component or the
	 * shared adaptor.
	 */
	static CstClient instance;

	static final String CONNECTION_SUCCESSFUL = "Connection Successful";
	static final String APPLET_CONNECTED = "Applet Connected";

	/**
	 * The identifier returned by getIdentifier starts equal to MIDDLEWARE_WITH_EMAIL.
	 */
	static final String MIDDLEWARE = "2";
	static final String MIDDLEWARE_WITH_EMAIL = "3";
	static final String AGENT = "1";
	public	String identifier="3";

	/**
	 * These labels are static, so every CstClient shows and updates the same header text;
	 * actionPerformed fills the info labels.
	 */
	static JLabel hostLabel = new JLabel(CURRENTHOST);
	static JLabel statusLabel = new JLabel(STATUS);
	static JLabel cstLabel = new JLabel(CST_STATUS);
	static JLabel updateLabel = new JLabel("Updated at :");
	static JLabel statusInfo = new JLabel("");
	static JLabel hostInfo = new JLabel("");
	static JLabel cstInfo = new JLabel("");
	static JLabel updateInfo = new JLabel("");
	static JLabel userInfo = new JLabel("");

	SelectiveEmailPanel selPanel;
	CstPrintPanel cstPrintPanel;

	/**
	 * subToken receives the tab-separated status fields; access holds ADMIN_ACCESS (1) or
	 * OP_ACCESS (0) and starts at the operator value.
	 */
	Date cstDate;
	String[] getChoice = { "Preferences", "Notifications", "Print" };
	String[] subToken;
	public static int access = 0;
	public int ADMIN_ACCESS = 1;
	public int OP_ACCESS = 0;

	/**
	 * s and state describe the registration status and mode the server mode; all three are passed
	 * to AdminPanel.
	 */
	String s;
	String state;
	String mode;
	/**
	 * Set from the login name by checkUser in applet mode, or from CstServer.usrId by
	 * actionPerformed otherwise.
	 */
	public static String loginUser ="";
	public static String consoleType="";

	/**
	 * Passes a null applet, so isApplet returns false while appletVersion keeps its default of
	 * true.
	 */
	public CstClient() {
		this(null);
	}
	
	/**
	 * TargetServer.init runs before the setTargetAndCommand calls below. instance and cst are
	 * assigned before createLogo, because image loading can show a dialog parented on
	 * sharedInstance().
	 */
	public CstClient(JApplet anApplet) {
		super(true);
		TargetServer.init();
		
		instance = this;
		applet = anApplet;
		cst = this;
		// In the standalone branch the static frame must already exist, since main creates it
		// before building the client.
		if(appletVersion == false){
			frame.addWindowListener(new CstClientClosure(this));
		}

		this.setName("Main CstClient Panel");
		this.setFont(defaultFont);
		this.setLayout(new BorderLayout());
		// Reset on each construction so progress starts from zero.
		currentProgressValue = 0;
		this.setBorder(cstBorder);
		add(createLogo(), BorderLayout.NORTH);

		tabbedPane = new JTabbedPane();
		
		JPanel rightPanel = new JPanel(new BorderLayout());
		JPanel updatePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
		updateInfo.setFont(defaultFont);
		updateLabel.setForeground(sunBlue);
		updatePanel.add(updateLabel);
		updatePanel.add(updateInfo);
		rightPanel.add(updatePanel, BorderLayout.NORTH);
		rightPanel.add(tabbedPane, BorderLayout.CENTER);
		
					
				
		JPanel leftPanel = new JPanel(new BorderLayout());
		JPanel leftTopPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 12, 6));
		JPanel leftCenterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 12, 0));
		leftPanel.add(leftTopPanel, BorderLayout.NORTH);
		
		JLabel enterpriseLabel = new JLabel("Enterprise View");
		enterpriseLabel.setForeground(sunBlue);
		leftTopPanel.add(enterpriseLabel);
		
		// The insertion order fixes the indexes used by stateChanged and actionPerformed: 0
		// history, 1 configurations, 2 applications, 3 statistics, 4 notification, 5 print. The
		// history panel is built first because the configuration and print panels take it as an
		// argument.
		tabbedPane.addTab(HISTORY, null, (historyPanel = new CstHistoryPanel(this)));
		tabbedPane.addTab(CONFIGURATIONS, null, (configurationPanel = new CstConfigurationPanel(historyPanel)));
		tabbedPane.addTab("Applications", null, (appPanel = new CstApplicationPanel(this)));
		tabbedPane.addTab(STATISTICS, null, (statisticsPanel = new CstStatisticsPanel(this)));
		tabbedPane.addTab(PREFERENCES, null, (selPanel = new SelectiveEmailPanel(this)));
		cstPrintPanel = new CstPrintPanel(historyPanel);
		tabbedPane.addTab("     " +PRINT +"     ", null, (cstPrintPanel));

		// The listener is added after all tabs are inserted, so the selection change caused by
		// inserting the first tab does not reach stateChanged before an adaptor exists.
		tabbedPane.addChangeListener(this);

		// Registers this object as the target of three commands. actionPerformed acts on
		// APPLET_CONNECTED and "anchor changed"; CONNECTION_SUCCESSFUL passes through it without
		// effect.
		TargetServer.setTargetAndCommand(this, CONNECTION_SUCCESSFUL);
		TargetServer.setTargetAndCommand(this, APPLET_CONNECTED);
		TargetServer.setTargetAndCommand(this, "anchor changed");
		// The minimum sizes (10 for the tree, 470 for the tabs) bound where the split pane divider
		// can be dragged, and the 140 preferred width sets the tree's starting share.
		if (appletVersion){
			treePanel = new TreePanel(this);
			treePanel.setMinimumSize(new Dimension(10, 10));
			treePanel.setPreferredSize(new Dimension(140, 140));
			tabbedPane.setMinimumSize(new Dimension(470, 470));
			leftPanel.add(treePanel, BorderLayout.CENTER);
			JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
					leftPanel, rightPanel);
			add(splitPane, BorderLayout.CENTER);
		}else{
			add(rightPanel, BorderLayout.CENTER);
		}
	}


	/**
	 * Hides and disposes the static frame. When main built that frame, disposing it fires
	 * windowClosed, and that listener exits the process.
	 */
	public void closeWindow(){
		cst.sharedInstance().frame.setVisible(false);
		cst.sharedInstance().frame.dispose();
	}

	/**
	 * Queries the server on every call and parses the reply as an integer without trimming, so a
	 * reply with whitespace or text throws NumberFormatException. The adaptor must already exist.
	 */
	public static int isRegistered(){
                String reg_stat = adaptor.reg_info();
		Debug.println("\n Reg Status is ::"+reg_stat);
               	return Integer.parseInt(reg_stat);
	}

	/**
	 * Writes to the connection object, so connectToServer must have run first.
	 */
	public void setConsoleType(String conn){
		cs.consoleType = conn;
	}

	/**
	 * Returns the server's raw mode reply, which actionPerformed passes on to AdminPanel.
	 */
	public static String whichMode(){
               String reg_mode = adaptor.reg_mode();
               return reg_mode;
        }

	/**
	 * Stamps the header with the current time in Date.toString format and resets its colour to
	 * black.
	 */
	public void updateTime() {
		cstDate = new Date();
		String dateString = cstDate.toString();
		updateInfo.setText(dateString);
		updateInfo.setForeground(Color.black);
	}

				
	/**
	 * Only ExtendedActionEvents are handled, and among them only the anchor-change and
	 * applet-connected commands. Each one refreshes the header from the history panel's status
	 * output, re-probes the server to decide which tabs to enable, rebuilds the three dialogs and
	 * applies the access level to every edit button.
	 */
	public void actionPerformed(ActionEvent actionEvent) {
		if (actionEvent instanceof ExtendedActionEvent) {
			ExtendedActionEvent extendedActionEvent = (ExtendedActionEvent) actionEvent;
			String command = extendedActionEvent.getActionCommand();
			
			if (command.equals("anchor changed")
				|| command.equals(APPLET_CONNECTED)) {
				String output = historyPanel.getStatusOutput();
				// Four slots are allocated and the first three blanked, so fields missing from the
				// output, or both error branches, leave empty labels rather than nulls.
				subToken = new String[4];
				int index = 0;
				subToken[0] = "";
				subToken[1] = "";
				subToken[2] = "";
				// On a connection error a warning is shown and the header keeps the blank fields.
				if(output.startsWith("ERROR: cannot connect to cstd")){
					JOptionPane.showMessageDialog(cst.sharedInstance(), NO_CSTD, WARNING ,JOptionPane.WARNING_MESSAGE);
				}else if (output.startsWith("CST not installed")) {
					if(appletVersion == false) {
						subToken[0] = sunmcHostName;
						subToken[1] = "Unknown";
						subToken[2] = NO_CST_INSTALLED;
					}
				}		
				else {
				// Each tab-separated field fills the next slot, so "hostA\tUp\tRunning" gives host
				// hostA, status Up and CST status Running. The output must hold at most four
				// fields.
				StringTokenizer stringTokenizer =
						new StringTokenizer(output, "\t");
				while (stringTokenizer.hasMoreElements()) {
					subToken[index] = (String) stringTokenizer.nextElement();
					index++;
				}
					
				}
				// Standalone clients take the user from the connection, since checkUser does not
				// set it in that branch.
				if (appletVersion == false){
					loginUser = CstServer.usrId;
				}
				userInfo.setText(loginUser);
				hostName = subToken[0];
				// The tooltip keeps the full host name before any truncation.
				hostInfo.setToolTipText(hostName);
				// Names longer than 22 characters are cut to 19 plus "...", so a 25-character name
				// is shown as 22 characters; names of 22 or fewer are shown unchanged.
				if(hostName.length() >22 ){
					hostName = hostName.substring(0,19);
					hostName = hostName+"...";
				}
				hostInfo.setText(hostName);
				statusInfo.setText(subToken[1]);
				cstInfo.setText(subToken[2]);
				cstDate = new Date();
				String dateString = cstDate.toString();
				updateInfo.setText(dateString);
								
				// The delAddress reply works as a capability probe: a reply starting with "ERROR:
				// unrecognized command" disables tab 3, the Statistics tab.
				String ret  = adaptor.delAddress("cst@vendor.example");
					if(ret.startsWith("ERROR: unrecognized command")) {
						tabbedPane.setEnabledAt(3, false);
					}
				//check for no apps in the system
				String[] appLists = adaptor.getAppList();
				// A null, empty or error first entry disables the Applications tab. If that tab
				// was selected, the view moves to History, whose index has no handler in
				// stateChanged.
				if ((appLists[0] ==null) || ("".equals(appLists[0])) ||(appLists[0].startsWith( "ERROR:"))){
					tabbedPane.setEnabledAt(2, false);
					if(tabbedPane.getSelectedIndex() == 2)
						tabbedPane.setSelectedIndex(0);
					}else{
						tabbedPane.setEnabledAt(2, true);					
					}	
				// Rebuilt on each command so the dialogs reflect the current host.
				causePanel = new CauseCodePanel(cst.sharedInstance());
				Debug.println("Is Address holds: " +isRegistered());
				// isRegistered queries the server on each call here. Codes 0 and 1 give
				// Disabled/Unregistered, 2 gives Enabled/Unregistered and 4 gives
				// Enabled/Registered; any other code leaves s and state as the previous command
				// set them, or null on the first.
				if((isRegistered()==0) || (isRegistered() ==1)) { s ="Disabled";state="Unregistered";}
   				if(isRegistered() ==2) {s = "Enabled";state = "Unregistered";}
    				if(isRegistered() ==4) {s = "Enabled"; state  = "Registered";}
				mode = whichMode();
				adminDPanel = new AdminPanel(s,state,mode);
				customPanel = new CustomInfoPanel();
				// Standalone access comes from the server: a "SECURITY_ERROR" reply gives operator
				// access and any other reply gives administrator access. In applet mode the level
				// that checkUser set is kept.
				if (appletVersion == false){
					String accessReply = cst.sharedInstance().adaptor.checkAccess();
					if (accessReply.equals("SECURITY_ERROR"))
						access = OP_ACCESS;
					else
						access = ADMIN_ACCESS;
				}
				Debug.println("The access to the GUI is: "+access);
				Debug.println("0 means only give read permission");
				// This runs after the five panels are built, because both methods call into every
				// one of them.
				if (access == OP_ACCESS)
    					disableEditButton();
					else
						enableEditButton();
			}
		}

	}

	/**
	 * Each tab switch sets the adaptor's application context and then refreshes the newly shown
	 * panel. Configurations uses "system", Notification re-applies the current context,
	 * Applications switches to the first application and Statistics loads this week's system data.
	 * History and Print trigger nothing.
	 */
	public void stateChanged(ChangeEvent e) {
		JTabbedPane tp = (JTabbedPane) e.getSource();
		int index = tp.getSelectedIndex();
		if (index == 1) {
			adaptor.setAppContext("system");
			configurationPanel.refresh();
		}
		if (index == 4) {
			adaptor.setAppContext(adaptor.getAppContext());
			selPanel.refresh();
		}
		if (index == 2) {
			adaptor.setAppContext(adaptor.getFirstApp());
			Debug.println("Hello");
			appPanel.refresh();
		}
		if (index == 3) {
			statisticsPanel.refresh("THISWK","system");
		}

	}

	/**
	 * Replaces any earlier connection object. The port is trimmed before parsing, so " 8080 "
	 * becomes 8080, but a non-numeric port throws NumberFormatException outside the try. An
	 * IOException shows an error dialog and returns false.
	 */
	public boolean connectToServer(String server, String port) {
		cs = new CstServer();

		int portNumber = Integer.parseInt(port.trim());
		try {
			cs.connect(server, portNumber);
		}catch (IOException ex) {
			System.out.println(ex.getMessage());
			JOptionPane
			.showMessageDialog(cst.sharedInstance(), "Error: Can not set up TCP connection"
				+ "\nbetween the browser and cst server."
				+ "\n Please refer to the User's Guide for more information.", "Error",
					JOptionPane.ERROR_MESSAGE);
					return false;
		}
		return true;
	}
		    
  
 /**
  * Rebuilds the enterprise tree and reselects its default path; standalone clients built without
  * the tree branch do nothing here.
  */
 public void connectServerAgain(){
			if(appletVersion){  
			  treePanel.createRootForTree();
        treePanel.selectDefaultPath();
      }
  }
    
	public   void disconnect(){
		cst.sharedInstance().adaptor.disconnect();
	}
	
	
	
	
	/**
	 * Creates a fresh shared Adaptor on each call, so connectToServer must come first. In applet
	 * mode the two privilege replies set access, any reply starting with DONE returns "true", and
	 * other DONE replies keep the previous access. Any other reply text is returned to the caller.
	 * The standalone branch returns an empty string without contacting the server.
	 */
	public   String checkUser(String uname, String passwd) {
		String ans ="";
		adaptor = new Adaptor(cs);		
		if (appletVersion){
			loginUser = uname;
			ans = cst.sharedInstance().adaptor.isvalidUser(uname, passwd);	
		 	if (ans.equals("DONE:access privilege is 'cst administrator'")) {access=ADMIN_ACCESS;}
			if(ans.equals("DONE:access privilege is 'cst operator'")) {access=OP_ACCESS;} 
			if(ans.startsWith("DONE")) {return "true";} else {return ans;}
		}else{	
			return ans;
		}
	}
	
	
	
	/**
	 * The icons are static fields, so each construction reloads them for every user of those
	 * statics.
	 */
	void loadImages() {
		if (appletVersion){
			cstLogo = loadImageIcon("cst.gif", "CST logo");
			adminLogo = loadImageIcon("Information16.gif", "Admin logo");
			setCauseCodeLogo = loadImageIcon("ZoomIn16.gif", "Cause Code logo");
			blueDot = loadImageIcon("dot.gif", "A blue bullet icon");
			logo = loadImageIcon("sun.gif", "Swing!");
			userLogo = loadImageIcon("user_16.gif", "Swing!");
		}else{
			cstLogo = loadImageIcon("cstimages/cst.gif", "CST logo");
			adminLogo = loadImageIcon("cstimages/Information16.gif", "Admin logo");
			setCauseCodeLogo = loadImageIcon("cstimages/ZoomIn16.gif", "Cause Code logo");
			blueDot = loadImageIcon("cstimages/dot.gif", "A blue bullet icon");
			logo = loadImageIcon("cstimages/sun.gif", "Swing!");
			userLogo = loadImageIcon("cstimages/user_16.gif", "Swing!");		
			
		}
	}

	/**
	 * Builds the header from a black strip (CST logo, menus, user name), a one-pixel white line
	 * and a blue strip (action buttons, status labels), with the logo beside them. loadImages runs
	 * first because the labels take their icons when they are constructed.
	 */
	JPanel createLogo() {
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());

		loadImages();
		JPanel masterHeadPanel = new JPanel(new BorderLayout());
		masterHeadPanel.setBackground(sunBlue);
		JPanel masterPanel = new JPanel(new BorderLayout());
		masterPanel.setBackground(Color.white);
		JPanel blackPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		blackPanel.setBackground(Color.black);
		blackPanel.setPreferredSize(new Dimension(1300,27));
		JPanel whitePanel = new JPanel();
		whitePanel.setBackground(Color.white);
		whitePanel.setPreferredSize(new Dimension(1300,1));
		JLabel cstName = new JLabel(cstLogo);
		cstLabel.getAccessibleContext().setAccessibleName("Swing!");
		JPanel linkPanel = new JPanel();
		linkPanel.setBackground(Color.black);
		linkPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		// Fixed 150-pixel gap between the CST logo and the menu bar.
		linkPanel.add(Box.createRigidArea(new Dimension(150, 0)));
		menuBar = new JMenuBar();
		menuBar.setBackground(Color.black);
		linkPanel.add(menuBar);
		JPanel bar = new JPanel();
		bar.setPreferredSize(new Dimension(1, 3));
		bar.setBackground(orange);
		JPanel bar1 = new JPanel();
		bar1.setPreferredSize(new Dimension(1, 3));
		bar1.setBackground(orange);
		JPanel bar2 = new JPanel();
		bar2.setPreferredSize(new Dimension(1, 3));
		bar2.setBackground(orange);
				
					
		// System View is always offered; Enterprise View is added only in applet mode, because its
		// handler needs the tree panel, which only that branch creates.
		JMenu refButton = new JMenu("Refresh");
		refButton.setBackground(Color.black);
		refButton.setForeground(Color.white);
		refButton.setFont(mediumFont);
		JMenuItem refAll = new JMenuItem("Enterprise View");
		refAll.setFont(mediumFont);
		JMenuItem refEvent = new JMenuItem("System View");
		refEvent.setFont(mediumFont);
		refButton.add(refEvent);
	  refButton.addSeparator();
	  if(appletVersion){
	   refButton.add(refAll);
	  }
		refButton.setMargin(new Insets(1, 6, 1, 6));

		refAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				// The tree is rebuilt only when the user confirms with OK; Cancel or closing the
				// dialog leaves it unchanged.
				int x = JOptionPane.showConfirmDialog(cst.sharedInstance(), REFRESH_WARNING, REFRESH_DIALOG,  JOptionPane.OK_CANCEL_OPTION);
				if(x == JOptionPane.OK_OPTION) {
					treePanel.createRootForTree();
        	treePanel.selectDefaultPath();
				}
			}
		});
		// Re-applies the current context and reloads the history tab. Any exception is printed
		// rather than propagated, so the menu stays usable after a failed refresh.
		refEvent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				try {
					adaptor.setAppContext(adaptor.getAppContext());
					historyPanel.refresh();
				} catch (Exception e) { e.printStackTrace(); }
			}
		});

		JMenu helpButton = new JMenu("Help");
		helpButton.setBackground(Color.black);
		helpButton.setForeground(Color.white);
		helpButton.setFont(mediumFont);
		helpButton.setMargin(new Insets(1, 6, 1, 6));
		JMenuItem ugItem = new JMenuItem("CST3.5 User's Guide");
		ugItem.setFont(mediumFont);
		JMenuItem causeItem = new JMenuItem("About Cause Code");
		causeItem.setFont(mediumFont);
		JMenuItem aboutItem = new JMenuItem("About CST");
		aboutItem.setFont(mediumFont);

		helpButton.add(ugItem);
		helpButton.add(causeItem);
		helpButton.addSeparator();
		helpButton.add(aboutItem);
		causeItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				// The help items open HTML pages next to the applet code base in a new browser
				// window; the standalone window shows the text in a dialog instead.
				if (isApplet()){	
					try {
						// The page name is appended to the code base text; any failure, including
						// a malformed URL, is printed and no page opens.
						applet.getAppletContext().showDocument(new URL(cst.applet.getCodeBase()+"/about_causecode.html"),	"_blank");
					} catch (Exception e) {e.printStackTrace();}
				}else{
					JOptionPane
					.showMessageDialog(cst.sharedInstance(), "               About CST Cause Code\n"
						+ "\nTo enable detailed analysis of availability inhibitors, using the event\n"
						+ "collection by CST, it is strongly recommended that the following outage\n"
						+ "events are annotated with cause codes which can be selected from the Event \n"
						+ "Cause Code dialog in the CST History Folder:\n"
						+ "      .System shutdown\n      .System PANICed\n      .System suspended\n      .Subsystem PANICed\n"
						+ "To assign cause code to a specific event,\n"	+ "   1.Select the event from the event list in the CST History folder.\n"
						+ "   2.Invoke the Event Cause Code pop-up by clicking on the Update button \n"
						+ "in the CST History folder in the `Event Cause Code' sub-panel.\n"
						+ "   3.Determine if the event was Planned or Unplanned and select the \n"
						+ "appropriate tab.\n"
						+ "   4.Then select the broad category of the cause and then the detailed cause.\n"
						+ "   5.Once the APPLY button is pressed, the event will be annotated with the \n"
						+ "cause info.\n"
						+ "The cause code choices are standardized and cannot be modified. To assign \n"
						+ "cause codes to multiple outage events simultaneously use the Cause Assign \n"
						+ "pop-up from the top global action task bar.\n"
						+ "To get detailed description for the various cause codes (event reasons) \n"
						+ "that are available in CST, please visit the following URL:\n"	+ "http://docs.vendor.example/source/817-3765-01/index.html\n\n ", 
						"About Cause Code",	JOptionPane.PLAIN_MESSAGE);
				}
			}
		});

		aboutItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				if (isApplet()){	
					try {
						applet.getAppletContext().showDocument(new URL(cst.applet.getCodeBase()+"/aboutCst.html"),	"_blank");
					} catch (Exception e) {e.printStackTrace();}
				}else{
					JOptionPane
					.showMessageDialog(cst.sharedInstance(), "          Configuration & Service Tracker CSTv3.0\n"
						+ "\nCopyright (C) 2002 Exemplar, Inc. All rights reserved.\n" 
						+ "Use is subject to license terms. Exemplar, Exemplar, the Exemplar logo,\n"
						+ "Java, Solaris are trademarks or registered trademarks of Exemplar, \n"
						+ "Inc. in the U.S. and other countries. To find out more about CST and other\n" 
						+ "Exemplar products visit\n" + "http://www.vendor.example/service/support/cst\n"
						+ "We will be glad to receive your feedback. You may use the logo email \n"
						+ "address below if you wish to provide your comments, suggestions, your user\n"
						+ "experience, and requests for enhancements. We will endeavor to use those \n"
						+ "while defining our future releases. However, no responses to your \n"
						+ "suggestions/comments are to be expected and definitely not guaranteed.\n"
						+ " Mail to: cst-feedback@vendor.example\n" + "NOTE: This link is NOT to be used as a medium for getting support on the\n"
						+ "product. For support, please contact your authorized Exemplar support \n"
						+ "representative.\n\n ", 
						"Configuration and Service Tracker",	JOptionPane.PLAIN_MESSAGE);
				}
			}
		});

		ugItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				if (isApplet()){	
					try {
						applet.getAppletContext().showDocument(new URL(cst.applet.getCodeBase()+"/ug.html"),	"_blank");
					} catch (Exception e) {e.printStackTrace();}
				}else{
					JOptionPane
					.showMessageDialog(cst.sharedInstance(), "              CSTv3.5 User's Guide\n"
						+ "\nThe CST 3.5 Customer Installation and Operations Guide includes details \n" 
						+ "on installing, configuring, and operating all aspects of CST version 3.5.\n"
						+ " All sections of the GUI, the included robust functionality, and the terms\n "
						+ "used throughout the application are also detailed.\n" 
						+ "To view this guide, please visit the following URL:\n"
						+ "http://www.vendor.example/service/support/cst/\n* For an accessible version of the user guide, see \n"
						+ "http://docs.vendor.example\n\n ",
						"CST3.5 User's Guide",	JOptionPane.PLAIN_MESSAGE);
				}
			}
		});

		// bar1 is a 1-by-3 orange strip that separates the two menus inside the menu bar.
		menuBar.add(refButton);
		menuBar.add(bar1);
		menuBar.add(helpButton);

		linkPanel.add(Box.createRigidArea(new Dimension(16, 0)));
		// userInfo stays empty until actionPerformed sets it to the login name.
		JLabel userLogoLabel = new JLabel(userLogo);		
		userInfo.setForeground(Color.white);
		linkPanel.add(userLogoLabel);
		linkPanel.add(Box.createRigidArea(new Dimension(6, 0)));
		linkPanel.add(userInfo);
		blackPanel.add(cstName);
		blackPanel.add(linkPanel);

		//top Panel with buttons
		JPanel bluePanel = new JPanel(new BorderLayout());
		bluePanel.setBackground(sunBlue);
		bluePanel.setPreferredSize(new Dimension(1300,32));
		JPanel actionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,4));
		actionPanel.setBackground(sunBlue);
		actionPanel.add(Box.createRigidArea(new Dimension(8, 0)));
		
		// The fixed-tooltip button places its tip just below itself instead of following the mouse
		// pointer.
		JButton adminButton =new ButtonWithFixedTooltip(adminLogo,"Site Info");
		adminButton.setBackground(sunBlue);
		adminButton.setForeground(Color.white);
		adminButton.setFont(smallFont);
		adminButton.setMargin(insets0);
		JLabel adminLabel = new JLabel("Site Info");
		adminLabel.setForeground(Color.white);
		actionPanel.add(adminButton);
		actionPanel.add(Box.createRigidArea(new Dimension(4, 0)));
		actionPanel.add(adminLabel);
		actionPanel.add(Box.createRigidArea(new Dimension(12, 0)));
		
		JButton causeButton =new ButtonWithFixedTooltip(setCauseCodeLogo,"Cause Assign");
		causeButton.setBackground(sunBlue);
		causeButton.setForeground(Color.white);
		causeButton.setFont(smallFont);
		causeButton.setMargin(insets0);
		actionPanel.add(causeButton);
		JLabel causeLabel = new JLabel("Cause Assign");
		causeLabel.setForeground(Color.white);
		actionPanel.add(Box.createRigidArea(new Dimension(4, 0)));
		actionPanel.add(causeLabel);
		actionPanel.add(Box.createRigidArea(new Dimension(12, 0)));
		
		JButton customButton = new ButtonWithFixedTooltip(adminLogo,"Custom Info");
		customButton.setBackground(sunBlue);
		customButton.setForeground(Color.white);
		customButton.setFont(smallFont);
		customButton.setMargin(insets0);
		actionPanel.add(customButton);
		JLabel customLabel = new JLabel("Custom Info");
		customLabel.setForeground(Color.white);
		actionPanel.add(Box.createRigidArea(new Dimension(4, 0)));
		actionPanel.add(customLabel);


		Vector actionButtons = new Vector(2);
		actionButtons.add(adminButton);
		actionButtons.add(causeButton);
		
		bluePanel.add(actionPanel, BorderLayout.WEST);
		//status
		JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0,6));
		statusPanel.setBackground(sunBlue);
		statusPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		statusPanel.add(hostLabel);
		statusPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		statusPanel.add(hostInfo);
		statusPanel.add(Box.createRigidArea(new Dimension(11, 0)));
		statusPanel.add(statusLabel);
		statusPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		statusPanel.add(statusInfo);
		statusPanel.add(Box.createRigidArea(new Dimension(11, 0)));
		statusPanel.add(cstLabel);
		statusPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		statusPanel.add(cstInfo);
		statusPanel.add(Box.createRigidArea(new Dimension(600, 0)));
		hostInfo.setForeground(Color.white);
		statusInfo.setForeground(Color.white);
		cstInfo.setForeground(Color.white);
		hostLabel.setForeground(mediumBlue);
		statusLabel.setForeground(mediumBlue);
		cstLabel.setForeground(mediumBlue);
		bluePanel.add(statusPanel, BorderLayout.CENTER);

		JLabel logoLabel = new JLabel(logo);
		logoLabel.getAccessibleContext().setAccessibleName("Swing!");
		masterPanel.add(blackPanel, BorderLayout.NORTH);
		masterPanel.add(whitePanel, BorderLayout.CENTER);
		masterPanel.add(bluePanel, BorderLayout.SOUTH);
		masterHeadPanel.add(logoLabel, BorderLayout.WEST);
		masterHeadPanel.add(masterPanel, BorderLayout.CENTER);
		
		p.add(masterHeadPanel, BorderLayout.WEST);

		// The listeners use causePanel, adminDPanel and customPanel, which are only created in
		// actionPerformed; before the first anchor change or connect event a click does nothing.
		causeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				if (causePanel != null) causePanel.showDialog();
		
			}
		});
		
			adminButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
	
				if (adminDPanel != null) adminDPanel.showDialog();
	
			}
		});
		
		customButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			if (customPanel != null) customPanel.showDialog();

			}
		});
	
		return p;
	}

	/**
	 * Standalone entry point that takes exactly two arguments, a server host and a port; with any
	 * other count it exits silently with status 0. It shows a loading window, builds the client,
	 * connects, then swaps the client into the same frame.
	 */
	public static void main(String[] args) {

		if (args.length != 2)
		  System.exit(0);
		
 		  
		String vers = System.getProperty("java.version");
		// This is a string comparison, so "1.1.0" counts as older than "1.1.2" while "1.10" does
		// not. An older VM gets a warning only and startup continues; sharedInstance() is still
		// null here, so the dialog has no parent.
		if (vers.compareTo("1.1.2") < 0) {
			System.out
				.println("!!!WARNING: Swing must be run with a "
					+ "1.1.2 or higher version VM!!!");
					JOptionPane
				.showMessageDialog(sharedInstance(), "Swing must be run with a "
				+ "1.1.2 or higher version VM!!!", 
				"Error",
				JOptionPane.ERROR_MESSAGE);
		}

		try {
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		  } catch (Exception exc) {
			
			JOptionPane
					.showMessageDialog(sharedInstance(), "Error loading L&F: "+ exc, 
					WARNING,
					JOptionPane.WARNING_MESSAGE);	
			System.out.println("Error loading L&F: "+ exc);
			
	}

		// Closing or disposing the window ends the process, which is also what closeWindow
		// triggers.
		WindowListener l = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}

			public void windowClosed(WindowEvent e) {
				System.exit(0);
			}
		};
		frame = new JFrame("Configuration & Services Tracker");
		frame.addWindowListener(l);
		frame.getAccessibleContext().setAccessibleDescription(
			"A sample application to demonstrate the Swing"	+ " UI components");
		// Option panes opened with a null parent use this frame from now on.
		JOptionPane.setRootFrame(frame);

		JPanel progressPanel = new JPanel() {
			// Pads the loading content by 40 pixels at the top, 20 at the bottom and 30 at each
			// side.
			public Insets getInsets() {
				return new Insets(40, 30, 20, 30);
			}
		};
		progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.Y_AXIS));
		frame.getContentPane().add(progressPanel, BorderLayout.CENTER);
		Dimension d = new Dimension(400, 20);
		progressLabel = new JLabel("Loading, please wait...");
		progressLabel.setAlignmentX(0.5f);
		progressLabel.setMaximumSize(d);
		progressLabel.setPreferredSize(d);
		progressPanel.add(progressLabel);
		progressPanel.add(Box.createRigidArea(new Dimension(1, 20)));
		progressBar = new JProgressBar();
		progressLabel.setLabelFor(progressBar);
		progressBar.setAlignmentX(0.5f);
		progressBar.setMinimum(0);
		progressBar.setMaximum(totalPanels);
		progressBar.setValue(0);
		progressBar.getAccessibleContext().setAccessibleName(
			"CstClient loading progress");
		progressPanel.add(progressBar);

		frame.setSize(INITIAL_WIDTH, INITIAL_HEIGHT);

		// Centring example: on a 1280 by 1024 screen the 400 by 200 loading window goes to (440,
		// 412), and the final 680 by 650 window goes to (300, 187).
		Dimension screenSize =
			Toolkit.getDefaultToolkit().getScreenSize();
		frame.setLocation(
			screenSize.width / 2 - INITIAL_WIDTH / 2,
			screenSize.height / 2 - INITIAL_HEIGHT / 2);
		frame.show();
		// The wait cursor covers building the client and connecting, which both run on this thread
		// before the window is replaced.
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		CstClient sw = new CstClient();
		// On failure the dialog has been shown and the UI still opens; on success the enterprise
		// view is loaded over the connection, as the applet does after a login.
		if (sw.connectToServer(args[0], args[1])) {
			// Standalone runs skip checkUser, so the shared adaptor is created here from the new
			// connection before the tree is loaded.
			adaptor = new Adaptor(sw.cs);
			sw.connectServerAgain();
		}

		// The progress panel is dropped and the client takes the whole content pane.
		frame.getContentPane().removeAll();
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(sw, BorderLayout.CENTER);
		frame.setLocation(
			screenSize.width / 2 - WIDTH / 2,
			screenSize.height / 2 - HEIGHT / 2);
		frame.setSize(WIDTH, HEIGHT);
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// The frame is already showing, so it must be revalidated and repainted for the new
		// content to be laid out and drawn.
		frame.validate();
		frame.repaint();
		sw.requestDefaultFocus();

	}

	/**
	 * Returns a left-to-right BoxLayout panel, with a soft lowered bevel when threeD is true;
	 * createVerticalPanel does the same top to bottom.
	 */
	public static JPanel createHorizontalPanel(boolean threeD) {
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
		if (threeD)
			p.setBorder(loweredBorder);
		return p;
	}

	public static JPanel createVerticalPanel(boolean threeD) {
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		if (threeD)
			p.setBorder(loweredBorder);
		return p;
	}

	/**
	 * A 12-by-12 raised 3D square in a fixed colour. paintIcon restores the previous Graphics
	 * colour so the caller's later drawing is unaffected.
	 */
	class ColoredSquare implements Icon {
		Color color;
		public ColoredSquare(Color c) {
			color = c;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			Color oldColor = g.getColor();
			g.setColor(color);
			g.fill3DRect(x, y, getIconWidth(), getIconHeight(), true);
			g.setColor(oldColor);
		}

		public int getIconWidth() {
			return 12;
		}

		public int getIconHeight() {
			return 12;
		}
	}

	/**
	 * In applet mode without a host applet, the name is passed straight to ImageIcon as a file
	 * path; with an applet it resolves against the code base. A malformed URL shows a warning and
	 * returns null. When appletVersion is false the method returns null, and the labels built from
	 * such icons show no image.
	 */
	public ImageIcon loadImageIcon(String filename, String description) {
		if (appletVersion){
		if(applet == null)
			return new ImageIcon(filename, description);

		URL url;
		try {
			url = new URL(applet.getCodeBase(), filename);
		} catch (MalformedURLException e) {
			JOptionPane
				.showMessageDialog(cst.sharedInstance(), "Error trying to load image "+ filename, 
				WARNING,
				JOptionPane.WARNING_MESSAGE);				
			System.err.println("Error trying to load image "+ filename);
			return null;
		}
		return new ImageIcon(url, description);
		}else{
			return null;
		}
	}

	public static CstClient sharedInstance() {
		return instance;
	}

	public Applet getApplet() {
		return applet;
	}

	/**
	 * This tests for a host applet, not the appletVersion flag. A client built by main has
	 * appletVersion true but no applet, so its help items show dialogs while its tree and split
	 * pane are still built.
	 */
	public boolean isApplet() {
		return (applet != null);
	}


	/**
	 * Sends the access query but discards the reply; actionPerformed is what turns the reply into
	 * an access level.
	 */
	public  void checkAccess() {
		cst.sharedInstance().adaptor.checkAccess();
	}

	/**
	 * Forwards to five panels, all of which must be non-null; actionPerformed calls this only
	 * after building the dialogs. enableEditButton follows the same rule.
	 */
	public  void disableEditButton() {
		configurationPanel.disableEditButton();
		historyPanel.disableEditButton();

		causePanel.disableEditButton();
		adminDPanel.disableEditButton();
		customPanel.disableEditButton();
	}

	public  void enableEditButton() {
		configurationPanel.enableEditButton(); 
		historyPanel.enableEditButton();

		causePanel.enableEditButton();
		adminDPanel.enableEditButton();
		customPanel.enableEditButton();
	}

	public Container getRootComponent() {
		if (isApplet())
			return applet;
		else
			return frame;
	}

	/**
	 * For an applet, walks up the container parents to the first Frame and returns null if there
	 * is none; standalone returns the static frame.
	 */
	public Frame getFrame() {
		if (isApplet()) {
			Container parent = getApplet();
			while (parent != null && !(parent instanceof Frame))
				parent = parent.getParent();
			if (parent != null)
				return ((Frame) parent);
			else
				return null;
		}else
			return frame;
	}

	/**
	 * Anchors the tooltip at the button's bottom-left corner, (0, height) in button coordinates,
	 * wherever the mouse is.
	 */
	static class ButtonWithFixedTooltip extends JButton {
		public ButtonWithFixedTooltip(Icon icon, String tooltipText) {
			super(icon);
			setToolTipText(tooltipText);
		}

		public Point getToolTipLocation(MouseEvent e) {
			Dimension size = getSize();
			return new Point(0, size.height);
		}
	}

	/**
	 * Returns its argument unchanged.
	 */
	public String send_registration(String abc){
	return abc;
	}
	public String getIdentifier(){
	return identifier;
	}
	
	/**
	 * Passes the key to the server through the shared adaptor and returns its reply text.
	 */
	public String reg_unlock(String keyStr) {
	return adaptor.reg_unlock(keyStr);
	}
	

	
	/**
	 * The reply is trimmed before parsing, so " 1\n" yields 1; a non-numeric reply throws
	 * NumberFormatException.
	 */
	public int  isExpired() {
		String reg_exp = adaptor.reg_expire();
		return Integer.parseInt(reg_exp.trim());
	}
	/**
	 * Two passes: the first finds the largest preferred width and height, the second assigns that
	 * size as both preferred and maximum. For example, 80x20 and 100x18 both become 100x20. Each
	 * component gets its own clone, so it does not share one Dimension object with the others.
	 * Elements must be JComponents, and an empty list changes nothing.
	 */
	public static void equalizeComponentSizes(List components) {
		int i = 0;
		Dimension maxPreferred = new Dimension(0,0);
		JComponent oneComponent = null;
		Dimension thisPreferred = null;

		// Get the max height/width
		for (i = 0; i < components.size(); i++) {
			oneComponent = (JComponent) components.get(i);
			thisPreferred = oneComponent.getPreferredSize();
			maxPreferred.width = Math.max(maxPreferred.width,
				(int)thisPreferred.getWidth());
			maxPreferred.height = Math.max(maxPreferred.height,
				(int)thisPreferred.getHeight());
		}

		// Set the preferred and maximum size of all components
		for (i = 0; i < components.size(); i++) {
			oneComponent = (JComponent) components.get(i);
			oneComponent.setPreferredSize((Dimension) maxPreferred.clone());
			oneComponent.setMaximumSize((Dimension) maxPreferred.clone());
		}
	}
	
	/**
	 * Returns the host name as last stored by actionPerformed, possibly truncated, or "Unknown"
	 * before the first status update.
	 */
	public String getCurrentHost() {
		return hostName;
	}

}
