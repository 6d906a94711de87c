/*
 * Table model for one configuration table, with column names passed to the superclass. Its
 * three-argument update swaps in a new row vector, stores an event id and category, and notifies
 * listeners. Column 6 is typed VarBindList so that its renderer applies; every other column is
 * String.
 */
import java.util.Vector;

public class ConfigurationFoldersTableModelAdaptor extends TableModelAdaptor
{
    private int eventID;
    private int category;

   public ConfigurationFoldersTableModelAdaptor(String[] headers)
    {
        super(headers);
    }

    public void update(Vector rows, int eventID, int category)
    {
        this.rows = rows;
        this.eventID = eventID;
        this.category = category;
        fireTableChanged(null);
    }

    public Class getColumnClass(int columnIndex)
    {
	Class class_;

	    // Column 6 ("Others") holds VarBindList values; all other columns are strings
	    if ( columnIndex == 6 )
	    {
            	class_ = VarBindList.class;
	    }
	    else 
	    {
            	class_ = String.class;
	    }

	return class_;
    }
}
