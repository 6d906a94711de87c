/**
 * Table model for the cause code table: column 0 holds Boolean check marks and is the only
 * editable column, every other column holds strings, and totalRows gives the row count.
 */
public class CauseCodeTableModelAdaptor extends TableModelAdaptor {
    
    private int eventID;
    private int category;

    
    public CauseCodeTableModelAdaptor(String []headers) {
	super(headers);
    }
    
    public Class getColumnClass(int column) {
	Class c;
	
	if (column == 0) {
	    c = Boolean.class;
	} else {
	    c = String.class;
	}
	return(c);
    }
    

    public int totalRows() {
	return(rows.size());
    }

    public boolean isCellEditable(int row, int column) {
	if (getColumnClass(column) == Boolean.class) {
	    return(true);
	} else {
	    return(false);
	}
    }

}
