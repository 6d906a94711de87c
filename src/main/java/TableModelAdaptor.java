/*
 * Generic table model whose rows are a Vector of Object[] arrays, one array per row indexed by
 * column, with the column count and names taken from the headers array. Rows can be replaced,
 * prepended or changed one cell at a time, and each change fires the matching event.
 */
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TableModelAdaptor extends AbstractTableModel{
	Vector rows          = new Vector();
	String headers[]   = null;

	public TableModelAdaptor(String[] headers){
	  this.headers = headers;
	}

	public void update(Vector newrows){
	  rows = newrows;
	  fireTableChanged(null);
	}

	public void update(int row, int col, Object obj){
	  Object[] newrow = (Object[]) rows.elementAt(row);
	  newrow[col] = obj;
	  fireTableCellUpdated(row, col);
	}

	public void prependRecord(Vector newrows){
	  // The copy is taken before rows is reassigned, because the new Vector is then extended in
	  // place; for example, old [a, b] and new [x] give [x, a, b], and the caller's Vector now
	  // holds all three.
	  Vector orgrows = (Vector) rows.clone();
	  rows = newrows;
	  for(int i = 0; i < orgrows.size(); i++) {
	    rows.addElement(orgrows.elementAt(i));
	  }
	  fireTableChanged(null);
	}

	public String getColumnName(int col){
	  return (headers[col] == null) ? "" : headers[col];
	}

	public Class getColumnClass(int col) {
          return String.class;
        }


        public boolean isCellEditable(int row, int col) {
          return getColumnClass(col) == VarBindList.class;
        }

	public int getColumnCount(){
	  return headers.length;
	}

	public int getRowCount(){
	  return rows.size();
	}

	public Object getValueAt(int row, int col){
	  Object[] row1 = (Object[]) rows.elementAt(row);
	  return row1[col];
	}

}
