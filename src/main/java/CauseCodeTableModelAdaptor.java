/**
 * Table model where column 0 is an editable Boolean check box and every other column is read-only
 * text.
 */
public class CauseCodeTableModelAdaptor extends TableModelAdaptor {
    
    private int eventID;
    private int category;
    
    static Class booleanClass;
    static Class stringClass;

    
    public CauseCodeTableModelAdaptor(String []headers) {
	super(headers);
    }
    
    public Class getColumnClass(int column) {
	Class c;
	
	if (column == 0) {
	    c =  (booleanClass == null) ? 
		(booleanClass = classForName("java.lang.Boolean")) : booleanClass;
	} else {
	    c = (stringClass == null) ? 
		(stringClass = classForName("java.lang.String")) : stringClass;
	}
	return(c);
    }
    

    public int totalRows() {
	return(rows.size());
    }

    public boolean isCellEditable(int row, int column) {
	// Only Boolean columns can be edited, and that is only column 0.
	if (getColumnClass(column) == ((booleanClass == null) ? 
		(booleanClass = classForName("java.lang.Boolean")) : booleanClass)) {
	    return(true);
	} else {
	    return(false);
	}
    }

    /**
     * Turns a missing class into an Error, because these are core classes that are always expected
     * to load.
     */
    static Class  classForName(String className) {
	Class rc;

	try {
	    rc = Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
	return(rc);
    }

}
