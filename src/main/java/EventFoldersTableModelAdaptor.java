/*
 * Table model for one event-details tab that also records which event row and category its rows
 * came from, and marks column 7 as the VarBindList column.
 */
import java.util.Vector;

public class EventFoldersTableModelAdaptor extends TableModelAdaptor{
	private int eventID;
	private int category;

	public EventFoldersTableModelAdaptor(String[] headers){
	 super(headers);
	}

	public void update(Vector newrows, int id, int cat){
	  rows = newrows;
	  eventID = id;
	  category = cat;
	  fireTableChanged(null);
	}

  public Class getColumnClass(int col) {
    return (col == 7 ? VarBindList.class : String.class);
  }

}
