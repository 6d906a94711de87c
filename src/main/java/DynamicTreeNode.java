/*
 * A Swing tree node that asks CstClient.adaptor for its children only when its child count is
 * first requested. The user object must be a TreeNodeData, and each child's path is the parent
 * path plus "/" and the child's symbol; hasLoaded stops any later fetch.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class DynamicTreeNode extends DefaultMutableTreeNode {

    protected boolean hasLoaded;

    public DynamicTreeNode(Object userObject) {
        super(userObject);
    }

    /**
     * Leaf status comes from the node data alone, so asking it never triggers a load.
     */
    public boolean isLeaf() {
        return ((TreeNodeData)getUserObject()).isLeaf();
    }

    public int getChildCount() {
        if(!hasLoaded) {
            loadChildren();
        }
        return super.getChildCount();
    }

    protected void loadChildren() {
        TreeNodeData data   = (TreeNodeData)getUserObject();
        Vector children = CstClient.adaptor.getChildren(data.path);

        Enumeration enumeration = children.elements();
        int i = 0;
        while(enumeration.hasMoreElements()) {
            NodeInfo nw = (NodeInfo) enumeration.nextElement();
            TreeNodeData newData = new TreeNodeData(nw, data.path+"/"+nw.symbol);
            DynamicTreeNode newNode = new DynamicTreeNode(newData);
            insert(newNode, i++);
        }
        hasLoaded = true;
    }

}
