/**
 * One node of the enterprise tree as the server lists it: name, whether it has children, its
 * status and whether selecting it moves the anchor.
 */
public class NodeInfo {
	public String symbol;
	public boolean expandable;
	/**
	 * TreeNodeData reads this to choose the node's colour band.
	 */
	public int status;
	/**
	 * False keeps the node from moving the anchor when it is picked.
	 */
	public boolean selectable;

	/**
	 * A node that only groups others, such as the enterprise root: status 0, not selectable.
	 */
	public NodeInfo(String symbol, boolean expandable) {
		this(symbol, expandable, 0, false);
	}

	public NodeInfo(String symbol, boolean expandable, int status, boolean selectable) {
		this.symbol = symbol;
		this.expandable = expandable;
		this.status = status;
		this.selectable = selectable;
	}
}
