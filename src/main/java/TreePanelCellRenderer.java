/*
 * Renders each enterprise tree node with the default icon, text and selection look, then recolours
 * only its label with the colour its TreeNodeData gives.
 */
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws each node's label in the colour its TreeNodeData gives for its status.
 */
class TreePanelCellRenderer extends DefaultTreeCellRenderer {

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
	                                              boolean expanded, boolean leaf, int row,
	                                              boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// Every node must be a DefaultMutableTreeNode whose user object is a TreeNodeData, or this
		// cast throws.
		TreeNodeData data = (TreeNodeData) ((DefaultMutableTreeNode) value).getUserObject();
		setForeground(data.getColor());
		return this;
	}
}
