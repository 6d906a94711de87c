/*
 * Shows the enterprise tree and turns a chosen node into a new Adaptor anchor, announcing the
 * change to the rest of the client through TargetServer. createRootForTree installs a fresh
 * one-node model, and selectDefaultPath selects the row named after the middleware, which reaches
 * valueChanged just as a user click does. The first accepted selection sends "Applet Connected"
 * and later ones send "anchor changed". actionPerformed handles "admin", an editable dialog of
 * customer and enterprise settings saved through the Adaptor, and "reprobe", which rebuilds the
 * tree.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class TreePanel extends JPanel implements ActionListener,TreeSelectionListener
{
	/**
	 * Same text as the command sent in valueChanged, so listeners registered under this constant
	 * receive anchor changes.
	 */
	public static final String ANCHOR_CHANGED = "anchor changed";
	CstClient cst;
	JTree tree;
	DefaultMutableTreeNode root;
        /**
         * True until the first accepted selection; decides which command valueChanged sends.
         */
        boolean appletInited = true;


	/**
	 * TargetServer.init must already have run, since the constructor registers this panel for
	 * "Connection Successful".
	 */
	public TreePanel(CstClient cst){
	  this.cst=cst;
	  setLayout(new BorderLayout());
	  tree = new JTree();

	  JPanel treeHoldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 12, 6));
	  add(Box.createRigidArea(new Dimension(0, 1)),BorderLayout.NORTH);
	  treeHoldPanel.add(tree);
	  treeHoldPanel.setBackground(Color.white);
	  JScrollPane scrollPane = new JScrollPane();
	  scrollPane.add(treeHoldPanel);
	  scrollPane.setBackground(Color.white);
	  add(new JScrollPane(treeHoldPanel),BorderLayout.CENTER);

	  //reg listeners
	  TargetServer.setTargetAndCommand(this,"Connection Successful");
	  tree.addTreeSelectionListener(this);
	}


  /**
   * Each call builds a new root and model, discarding earlier nodes and the selection; the admin
   * Apply path relabels root, so this must have run before that.
   */
  public void createRootForTree(){
          root  = createNewNode(".");
  	  TreeModel treeModel = new DefaultTreeModel(root);
  	  tree.setModel(treeModel);
  	  tree.setCellRenderer(new TreePanelCellRenderer());
  }

	/**
	 * Scans visible rows in order and selects the first whose label equals the Adaptor's
	 * middleware name; a match leaves tp non-null and ends the loop, and with no match the
	 * selection is unchanged.
	 */
	public void selectDefaultPath(){
	  String server=((CstClient.sharedInstance()).adaptor).getMiddleware();
	  int rowCount = tree.getRowCount();
	  TreePath  tp = null;
	  int i = 0;
	  while (tp == null && i<rowCount){
	  	tp = tree.getPathForRow(i++);
		if (tp.getLastPathComponent().toString().equals(server)){
			tree.setSelectionPath(tp);
		} else {
			tp = null;
		}
	  } // while
	}  // selectDefaultPath

	/**
	 * Builds the root node only: its label is the Adaptor's enterprise name, or "Enterprise" when
	 * that name is empty, and its path is ".".
	 */
	protected DefaultMutableTreeNode createNewNode(String seName)
	{
	  String enterpriseName = CstClient.adaptor.getEnterpriseName();
	  if (enterpriseName.equals(""))
	  	enterpriseName = "Enterprise";
	  NodeInfo rootNodeInfo = new NodeInfo(enterpriseName,true);
	  return new DynamicTreeNode(new TreeNodeData(rootNodeInfo,"."));
	}

  	private JPanel createButtons(){
	  JPanel buttonPanel = new JPanel(new GridLayout(1,0));
	  JPanel panel = new JPanel(new FlowLayout());
	  buttonPanel.add(panel);
	  return buttonPanel;

	}
  /**
   * Nodes that are not selectable, and a path that leaves the selection, are ignored and the
   * anchor stays unchanged.
   */
  public void valueChanged (TreeSelectionEvent e){
    // Deselections also raise this event; only added paths go on.
    if (!e.isAddedPath()) return;
    DynamicTreeNode node = (DynamicTreeNode)((e.getPath()).getLastPathComponent());
    TreeNodeData nodeData = (TreeNodeData)node.getUserObject();
    NodeInfo nodeInfo = nodeData.nodeInfo;
    if (!nodeInfo.selectable) return;
    Adaptor adaptor=CstClient.adaptor;
    adaptor.setAnchor(nodeData.path);
    // Only the first entry is checked: null, empty or starting with "ERROR;" leads to the fallback
    // below.
    String apps[] = adaptor.getAppList();
    if(apps[0] == null || apps[0].equals("") || apps[0].startsWith("ERROR;")){
       //no usable application, fall back to the system context
       adaptor.setAppContext("system");
    }
    //handle events in a generic way.
    if (!appletInited)
       TargetServer.targetsPerformCommand("anchor changed", nodeData.path);
    else {
       // The first accepted selection sends the Adaptor itself rather than the path, then clears
       // the flag so that later selections send "anchor changed".
       TargetServer.targetsPerformCommand("Applet Connected",adaptor);
       appletInited = false;
    }

  }
	/**
	 * Dispatches on the action command string, whatever the event's source; only "admin" and
	 * "reprobe" lead to any action.
	 */
	public void actionPerformed(ActionEvent event){
	  if (event instanceof ExtendedActionEvent){
	    ExtendedActionEvent eevent = (ExtendedActionEvent)event;
	    String command = eevent.getActionCommand();
      if(command.equals("Connection Successful")){
	      }
	    }
		  String command = event.getActionCommand();
		  if(command.equals("admin")){
		    String[] values = (CstClient.sharedInstance()).adaptor.getAdmin();

		    // Fields follow the order of the Adaptor's values: 0 to 5 customer info, 6 to 9 system
		    // admin contact, 10 to 13 alternate contact and 14 enterprise name. Every index below
		    // ADMIN_PARAM.length needs a field, because Apply reads them all.
		    JTextField[] textFields = new JTextField[Adaptor.ADMIN_PARAM.length];
		    int paramIndex = 0;

		    JCheckBox cb = null;

		    Object[] message = new Object[4];
		    Object[] option = new Object[2];

		    JPanel userPanel = new JPanel(new GridLayout(0,2));
		    userPanel.setBorder(new TitledBorder("Customer Info"));
		    userPanel.add(new JLabel("Customer Name : "));
		    // The array index is evaluated before values[paramIndex++], so field k shows values[k]
		    // and paramIndex then moves on to k+1.
		    userPanel.add(textFields[paramIndex] = new JTextField(values[paramIndex++]));
		    userPanel.add(new JLabel("Street Address : "));
		    userPanel.add(textFields[paramIndex] = new JTextField(values[paramIndex++]));
		    userPanel.add(new JLabel("City : "));
		    userPanel.add(textFields[paramIndex] = new JTextField(values[paramIndex++]));
		    userPanel.add(new JLabel("State : "));
		    userPanel.add(textFields[paramIndex] = new JTextField(values[paramIndex++]));
		    userPanel.add(new JLabel("Country : "));
		    userPanel.add(textFields[paramIndex] = new JTextField(values[paramIndex++]));
		    userPanel.add(new JLabel("Zip/Postal Code : "));
		    userPanel.add(textFields[paramIndex] = new JTextField(values[paramIndex++]));

		    JPanel adminPanel = new JPanel(new GridLayout(0,2));
		    adminPanel.setBorder(new TitledBorder("Customer Contact"));
		    JPanel primaryPanel = new JPanel(new GridLayout(0,2));
		    primaryPanel.setBorder(new TitledBorder("System Admin Contact"));
		    JPanel alternatePanel = new JPanel(new GridLayout(0,2));
		    alternatePanel.setBorder(new TitledBorder("Alternate Customer Contact"));
		    adminPanel.add(primaryPanel);
		    adminPanel.add(alternatePanel);

		    primaryPanel.add(new JLabel("Name : "));
		    primaryPanel.add(textFields[paramIndex] = new JTextField(values[paramIndex++]));
		    primaryPanel.add(new JLabel("Phone # : "));
		    primaryPanel.add(textFields[paramIndex] = new JTextField(values[paramIndex++]));
		    primaryPanel.add(new JLabel("Pager # : "));
		    primaryPanel.add(textFields[paramIndex] = new JTextField(values[paramIndex++]));
		    primaryPanel.add(new JLabel("Email Address : "));
		    primaryPanel.add(textFields[paramIndex] = new JTextField(values[paramIndex++]));

		    alternatePanel.add(new JLabel("Name : "));
		    alternatePanel.add(textFields[paramIndex] = new JTextField(values[paramIndex++]));
		    alternatePanel.add(new JLabel("Phone # : "));
		    alternatePanel.add(textFields[paramIndex] = new JTextField(values[paramIndex++]));
		    alternatePanel.add(new JLabel("Pager # : "));
		    alternatePanel.add(textFields[paramIndex] = new JTextField(values[paramIndex++]));
		    alternatePanel.add(new JLabel("Email Address : "));
		    alternatePanel.add(textFields[paramIndex] = new JTextField(values[paramIndex++]));

		    JPanel enterprisePanel = new JPanel(new GridLayout(0,2));
		    enterprisePanel.setBorder(new TitledBorder("Enterprise info"));
		    enterprisePanel.add(new JLabel("Name of (Your) Lab/Enterprise :"));
		    // Fixed index 14 follows the fourteen fields built above, indices 0 to 13.
		    enterprisePanel.add(textFields[14] = new JTextField(values[14]));

		    JPanel activationPanel = new JPanel(new BorderLayout(5,5));
		    activationPanel.setBorder(new TitledBorder("Data Transfer"));
		    activationPanel.add(new JLabel("Transmission of Event/Configuration Data to Sun Microsystems, Inc.: Enabled"), BorderLayout.NORTH);


		    message[0] = userPanel;
		    message[1] = adminPanel;
		    message[2] = enterprisePanel;
                    // The data transfer panel is shown only when the client identifier is "3";
                    // otherwise message[3] stays null.
                    String activationvalue = CstClient.sharedInstance().getIdentifier();
                      if(activationvalue.equals("3")) {
		      message[3] = activationPanel;
                    }

		    option[0] = "Apply";
		    option[1] = "Cancel";

		    int optionResponse = JOptionPane.showOptionDialog
		    (
			    CstClient.sharedInstance(),
			    message,
			    "Admin Dialog",
			    JOptionPane.OK_CANCEL_OPTION,
			    JOptionPane.QUESTION_MESSAGE,
			    null,
			    option,
			    null
		    );

		    // With custom options, showOptionDialog returns the chosen option's index, so Apply
		    // (index 0) equals YES_OPTION; Cancel gives 1 and closing the dialog gives
		    // CLOSED_OPTION, and both skip saving.
		    if(optionResponse == JOptionPane.YES_OPTION){
			    String[] newValues = new String[Adaptor.ADMIN_PARAM.length];
			    for(int i=0; i<Adaptor.ADMIN_PARAM.length; i++){
				    newValues[i] = textFields[i].getText();
			    }
			    (CstClient.sharedInstance()).adaptor.setAdmin(newValues);

			    // The root label is updated in place with the same trimmed, blank-to-"Enterprise"
			    // rule that createNewNode uses, then repainted, rather than rebuilding the tree.
			    TreeNodeData ndata = (TreeNodeData) root.getUserObject();
			    String enterpriseName = textFields[14].getText().trim();
			    if (enterpriseName.equals("")) enterpriseName = "Enterprise";
			    ndata.nodeInfo.symbol = enterpriseName;
			    tree.repaint();

		    }
	     //Refresh Enterprise Tree
	     } else if(command.equals("reprobe")) {
          // YES_OPTION and OK_OPTION share the value 0, so OK proceeds.
          int option = JOptionPane.showConfirmDialog(CstClient.sharedInstance(), "Refresh of Enterprise view may take a little while. Would you like to continue?", "Refresh Dialog", JOptionPane.OK_CANCEL_OPTION);
          if (option == JOptionPane.YES_OPTION) {
		       createRootForTree();
           // Rebuilding clears the selection, so the default path is selected again, which on a
           // match runs valueChanged and resets the anchor.
           selectDefaultPath();
          }
	     }
	} // actionPerformed

}
