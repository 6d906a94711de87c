import java.util.Vector;

public class ConfigurationFoldersTableModelAdaptor extends TableModelAdaptor
{
    private int eventID;
    private int category;

   public ConfigurationFoldersTableModelAdaptor(String[] headers)
    {
        super(headers);
    }

    /**
     * Replaces the row vector without copying it and tells every listener the whole table changed.
     */
    public void update(Vector rows, int eventID, int category)
    {
        this.rows = rows;
        this.eventID = eventID;
        this.category = category;
        fireTableChanged(null);
    }


    static Class varBindListClass;
    static Class stringClass;
    /**
     * Column 6 is "Others" in the installed hardware headers; this decides which of the panel's
     * registered renderers and editors is used.
     */
    public Class getColumnClass(int columnIndex)
    {
	Class class_;

	    // Column 6 ("Others") holds VarBindList values; all other columns are strings
	    if ( columnIndex == 6 )
	    {
            	if(varBindListClass == null)
            	{
                    varBindListClass = classForName(VAR_BIND_LIST_CLASS);
                }
                
            	class_ = varBindListClass;
	    }
	    else 
	    {
            	if(stringClass == null)
            	{
                    stringClass = classForName(STRING_CLASS);
                }
                
            	class_ = stringClass;
	    }

	return class_;
    }

    private static final String VAR_BIND_LIST_CLASS = "VarBindList";
    private static final String STRING_CLASS = "java.lang.String";

    /** Returns instance of Class for specified name, throwing
        NoClassDefFoundError if not found */
    static Class classForName(String name)
    {
        Class class_;
        try
        {
            class_ = Class.forName(name);
        }
        catch(ClassNotFoundException x)
        {
            throw new NoClassDefFoundError(x.getMessage());
        }
        return class_;
    }
}
