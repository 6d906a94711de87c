/*
 * User object for the enterprise tree: wraps a NodeInfo with a path string, labels the node with
 * its symbol and picks its color from expandability and status.
 */
import java.awt.Color;

public class TreeNodeData
{
	protected NodeInfo nodeInfo = null;
	protected String path= null;
	public TreeNodeData(NodeInfo nodeInfo, String path){
	  this.nodeInfo = nodeInfo;
	  this.path=path;
	}
	public boolean isLeaf(){
	  return !nodeInfo.expandable;
	}
	public String toString(){
	  return nodeInfo.symbol;
	}
	public Color getColor(){
	  if(nodeInfo.expandable==false){
	    //leaf node
	    if(nodeInfo.status<10){
	      return Color.green;
	    }else if(nodeInfo.status<20){
	      return Color.red;
	    }else if(nodeInfo.status<100){
	      return Color.green;
	    }else {
	      return Color.gray;
	    }
	  }else   {
	    //non-leaf node
	    return CstClient.sunBlue;
	  }
	}
}
