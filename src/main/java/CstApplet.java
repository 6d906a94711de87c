/*
 * Applet that either logs in automatically or shows a login form, and then replaces its content
 * with the CstClient view. When the "conxn" parameter is "scs_cst", init connects to the code-base
 * host and checks the user at once; otherwise the Log In button does the connect and check. On a
 * "true" reply, both paths put up a progress panel whose bar and label are stored in CstClient's
 * static fields, and then call loadClient. cstdStatus records whether the last connect succeeded,
 * and stop and destroy use it to decide whether to disconnect.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * The is the main CstApplet class and it implements some functions of JApplet and the necessary 
 * functions to start the apps and interact with the CstClient.java.
 */

public class CstApplet extends JApplet {
    JPanel panel;
    String username = "", password = "";

    /**
     * The server is the host of the code base; port and conxn come from applet parameters read in
     * init.
     */
    String server, port, conxn;

    /**
     * Created in init on both paths, so it is null only before init runs.
     */
    CstClient sw = null;
    URL url;

    /**
     * Overwritten by every connectToServer call; stop and destroy disconnect only while it is
     * true.
     */
    public boolean cstdStatus = false;
    public JTextField userTname;
    public JPasswordField passTwd;
    public JLabel uname = new JLabel("User Name :"), pwd = new JLabel("Password   :");

    /**
     * Set true by Log In and set back to false by Clear.
     */
    public boolean loginPressed = false;

    public JButton enterButton = new JButton("Log In"),
            clearButton = new JButton("Clear");

    public JPanel panels = new JPanel(new GridLayout(0, 2)), 
    			  userPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)),
    				 passwdPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)),
    				 bpanels = new JPanel(new FlowLayout(FlowLayout.CENTER));

    public JPanel finalPanel,interPanel;

    /**
     * Holds the reply of checkUser: "true" accepts the user, and any other text is shown in the
     * error dialog.
     */
    String userValid;

    JRadioButton agreeB, dagreeB;
    JTextField keyField;
    String send_str = "";

    Object[] messages = new Object[1];
    Object[] options = new Object[2];
  
    final JApplet thisApplet=this;

    public void start() {
    }

 

    public void stop() {
    // The guard keeps disconnect from being called when no connect has succeeded, for example when
    // the login form was closed without logging in.
    if(cstdStatus)
    	sw.disconnect();


    }
    public void destroy(){
    	if(cstdStatus)
    	sw.disconnect();

    }

    public void init()
    {
		url=getCodeBase();
		server=url.getHost();
		// Both port and conxn must be supplied as applet parameters, since trim is called directly
		// on what getParameter returns.
		port=getParameter("port").trim();
		conxn=getParameter("conxn").trim();
	   	Debug.println("Conxn has :"+conxn);

	   // This path skips the login form and passes conxn as both the user name and the password.
	   if(conxn.equals("scs_cst")){
	   		Debug.println("Got SCS");
	   	sw = new CstClient(thisApplet);
	   	sw.setConsoleType(conxn);
		// If the connect fails or the user is rejected, nothing is added here and the content pane
		// stays empty.
		cstdStatus = sw.connectToServer(server, port);
		if(cstdStatus){	
	   		userValid = sw.checkUser(conxn, conxn);
            if (userValid == "true"){
	   	
	   		
	   			panel = new JPanel();

			     thisApplet.getContentPane().add(panel,BorderLayout.NORTH);
				 // Create the Progress bar
				    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
				    JPanel progressPanel = CstClient.createVerticalPanel(false);

				    panel.add(Box.createGlue());
				    panel.add(progressPanel);
				    panel.add(Box.createGlue());
					
				    progressPanel.add(Box.createGlue());
				    // A 600 by 40 cap stops the BoxLayout from stretching the label and bar across
				    // the whole width.
				    Dimension d = new Dimension(600, 40);

				    CstClient.progressLabel = new JLabel("Loading, please wait...");

				    CstClient.progressLabel.setMaximumSize(d);
				    progressPanel.add(CstClient.progressLabel);
				      
				    progressPanel.add(Box.createRigidArea(new Dimension(1, 20)));

				    CstClient.progressBar = new JProgressBar();
				    CstClient.progressBar.setMaximumSize(d);
				    CstClient.progressBar.setMinimum(0);
				    // Progress is counted in panels, from 0 up to CstClient.totalPanels.
				    CstClient.progressBar.setMaximum(CstClient.totalPanels);
				    CstClient.progressBar.setValue(0);

				    progressPanel.add(CstClient.progressBar);
				    progressPanel.add(Box.createGlue());
				   
				    progressPanel.add(Box.createGlue());
				    // The preferred size copies the current bounds of the content pane, so the
				    // progress panel fills the applet.
				    Rectangle ab = getContentPane().getBounds();
					panel.setPreferredSize(new Dimension(ab.width, ab.height));
					// The panel was added at NORTH above; adding it again moves it to CENTER,
					// because a Swing component has only one parent.
					getContentPane().add(panel,BorderLayout.CENTER);
				
					validate();
					setVisible(true);
					Debug.println("\n Already reg");
					// Here loadClient runs on the thread that called init.
					loadClient();
	   			}//end userValid
	   		}//end cstStatus
	   }//end scs


	   else{
	   	
			// The fields are built before setLoginPanel, which places them in the form.
			userTname = new JTextField(15);
			passTwd = new JPasswordField(15);
			userTname.setText("");
			userTname.setCursor(userTname.getCursor());
			passTwd.setText("");
			passTwd.setCursor(userTname.getCursor());

			userValid="";
			// sw must exist before setLoginPanel, which loads the banner through sw.loadImageIcon.
			sw = new CstClient(thisApplet);
			getContentPane().setBackground(CstClient.lightBlue);
			JPanel myPanel=new JPanel();
			myPanel.setPreferredSize(new Dimension (140,140));
			myPanel.setMaximumSize(new Dimension(140,140));
			myPanel.setBackground(Color.black);

		
			
			getContentPane().add(setLoginPanel(), BorderLayout.NORTH);
			
				// Forward clicks on the login fields as focus-gained events
				MouseListener mouseListener = new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						Debug.println("\nMouse event");
						if(e.getSource()==userTname)
							userTname.dispatchEvent(new FocusEvent(userTname,FocusEvent.FOCUS_GAINED));
						else if(e.getSource()==passTwd){
							passTwd.dispatchEvent(new FocusEvent(passTwd,FocusEvent.FOCUS_GAINED));}
				
					}
				};
				userTname.addMouseListener(mouseListener);
	    		passTwd.addMouseListener(mouseListener);
				

	   } //end else

    
    
	}//end init


    /**
     * Loads the enterprise view, then takes the progress panel out only after connectServerAgain
     * returns, so the client component fills the whole centre.
     */
    void loadClient() {
    	sw.connectServerAgain();
    	// Requires panel to be set, which only happens after a user is accepted on one of the two
    	// paths.
    	getContentPane().remove(panel);
    	getContentPane().setLayout(new BorderLayout());
    	getContentPane().add(sw,BorderLayout.CENTER);
    	// validate lays out the newly added client component, and repaint then draws it over the
    	// removed progress panel.
    	validate();
    	repaint();
    }

/**
     * Setting the Main Login panel
     * @return JPanel
     */
	public JPanel setLoginPanel(){
		
			// Every call adds a new action listener to the shared enterButton and clearButton, so
			// calling this twice would handle each click twice.
			finalPanel=new JPanel(new BorderLayout());
			finalPanel.setBackground(new Color(204,204,255));
			interPanel=new JPanel(new BorderLayout());
			String loginTitle="CST Login";
			ImageIcon banner = sw.loadImageIcon("banner.gif","Login Authentication");
	    	JLabel banlogo = new JLabel(banner,SwingConstants.LEFT);

	    	finalPanel.add(banlogo,BorderLayout.NORTH);
			JPanel midPanel=new JPanel(new BorderLayout()),
				   titlePanel=new JPanel(new BorderLayout()),
				   projectPanel=new JPanel(new BorderLayout());
			
			// The rigid areas become children of the labels and fields themselves, not of the row
			// panels.
			uname.add(Box.createRigidArea(CstClient.hpad10));
			uname.setForeground(Color.black);
			userTname.add(Box.createRigidArea(CstClient.hpad10));
			pwd.add(Box.createRigidArea(CstClient.hpad10));
			pwd.setForeground(Color.black);
			passTwd.add(Box.createRigidArea(CstClient.hpad10));
			userPanel.add(uname);
			userPanel.add(userTname);
			passwdPanel.add(pwd);
			passwdPanel.add(passTwd);
			titlePanel.setForeground(Color.black);
			bpanels.add(enterButton);
			bpanels.add(clearButton);

			Vector loginVector = new Vector(2);
			loginVector.add(enterButton);
			loginVector.add(clearButton);

		
			CstClient.equalizeComponentSizes(loginVector);
			projectPanel.setBorder(CstClient.lightRaisedBorder);
			projectPanel.setBackground(CstClient.lightBlue);
			titlePanel.add(userPanel,BorderLayout.NORTH);
			titlePanel.add(passwdPanel,BorderLayout.CENTER);
			titlePanel.add(bpanels,BorderLayout.SOUTH);
			projectPanel.add(titlePanel,BorderLayout.CENTER);
			projectPanel.setFont(CstClient.boldFont);
		
			TitledBorder t = new TitledBorder(loginTitle);
			titlePanel.setBorder(t);
			midPanel.setBorder(CstClient.emptyBorder80);
			midPanel.setBackground(CstClient.lightBlue);
			midPanel.add(projectPanel,BorderLayout.SOUTH);
			interPanel.setBorder(CstClient.emptyBorder80);
			interPanel.setBackground(CstClient.lightBlue);
			interPanel.add(midPanel,BorderLayout.NORTH);
			finalPanel.add(interPanel,BorderLayout.CENTER);	
		
			enterButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {

					if (ae.getSource() == enterButton) {
						loginPressed = true;
						Debug.println("\nClicked OK");	
						username = userTname.getText();
						password = passTwd.getText();

					// Each click connects again; if the connect fails, the form stays as it is and
					// no message is shown.
					cstdStatus=sw.connectToServer(server, port);
					if(cstdStatus){	
			    		// The typed name and password are sent as they are, so empty fields are
			    		// still passed to checkUser.
			    		userValid = sw.checkUser(username, password);
		    		
			    		if (userValid == "true"){
								// The form is removed first so that the progress panel can take
								// the whole content pane.
								getContentPane().remove(finalPanel);
							 		
							panel = new JPanel();

							 thisApplet.getContentPane().add(panel,BorderLayout.NORTH);
								 // Create the Progress bar
								    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
								    JPanel progressPanel = CstClient.createVerticalPanel(false);

								    panel.add(Box.createGlue());
								    panel.add(progressPanel);
								    panel.add(Box.createGlue());
									
								    progressPanel.add(Box.createGlue());
								    Dimension d = new Dimension(600, 40);

								    CstClient.progressLabel = new JLabel("Loading, please wait...");

								    CstClient.progressLabel.setMaximumSize(d);
								    progressPanel.add(CstClient.progressLabel);
								      
								    progressPanel.add(Box.createRigidArea(new Dimension(1, 20)));

								    CstClient.progressBar = new JProgressBar();
								    CstClient.progressBar.setMaximumSize(d);
								    CstClient.progressBar.setMinimum(0);
								    CstClient.progressBar.setMaximum(CstClient.totalPanels);
								    CstClient.progressBar.setValue(0);

								    progressPanel.add(CstClient.progressBar);
								    progressPanel.add(Box.createGlue());
								   
								    progressPanel.add(Box.createGlue());

								    // Same layout as the scs path in init: the progress panel is
								    // sized to the content pane and then moved to CENTER.
								    Rectangle ab = getContentPane().getBounds();
									panel.setPreferredSize(new Dimension(ab.width, ab.height));
									getContentPane().add(panel,BorderLayout.CENTER);
									validate();
									setVisible(true);
									Debug.println("\n Already reg");
									// The load runs beside the event thread, as it does from init, so
									// the progress panel is painted while it goes on.
									new Thread() {
										public void run() {
											loadClient();
										}
									}.start();
	    				}
	    				else{
	    					 try{
								    // A rejected login shows the reply text from checkUser as an
								    // error dialog and then empties both fields; any exception is
								    // only printed.
								    JOptionPane.showMessageDialog(CstClient.sharedInstance(),
								    	"\n" + userValid + "\n",
								    	"Warning Dialog",
								     	JOptionPane.ERROR_MESSAGE
								     	);
								 	userTname.setText("");
								 	passTwd.setText("");
								
								}
							    catch(Exception e) { 
							    e.printStackTrace();
				
								} 	

	    				}

					}//end cst status
					
 					}//end if ae=enterButton
				}
			});
		
		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Clear empties both fields but leaves any server connection open.
				if (ae.getSource() == clearButton) {
					loginPressed = false;
					Debug.println("\nClicked on Cancel");
					userTname.setText("");
					passTwd.setText("");
				}
			}
		});
		// The caller adds the returned panel at NORTH of the content pane; Log In removes it again
		// on success.
		return finalPanel; //return final panel

		
	}

}
