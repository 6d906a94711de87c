/*
 * Cell editor for VarBindList cells: opening one shows a blue dot, passes the list's contents to
 * CstDialog.showOtherMessage and selects that row, so the editor works as a click-to-view action
 * rather than an input field. The remaining interface methods report success without keeping state
 * or listeners.
 */
import java.awt.Component;
import java.util.EventObject;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

class OthersEditor extends JLabel implements TableCellEditor {

	public OthersEditor() {
		setHorizontalAlignment(CENTER);
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
	                                             boolean isSelected,
	                                             int row, int col) {
		if(value != null){
			setIcon(CstClient.blueDot);
			// The cast holds because this editor is registered for the VarBindList class and the
			// model gives that class only to column 7.
			CstDialog.showOtherMessage(((VarBindList) value).getVarBindList());
			table.setRowSelectionInterval(row, row);
		} else
			setIcon(null);
		return this;
	}

	//-------------- dummy abstract methods ---------
        public boolean startCellEditing(EventObject anEvent) {return true;}
        public void cancelCellEditing() {}

        //------------ real methods ------------
        public Object getCellEditorValue() {return this;}
        public boolean isCellEditable(EventObject eo) {return true;}
        // default of true.
        // If true, then cell selected.  If false, then no cell selected.
        public boolean shouldSelectCell(EventObject eo) {return true;}

        public boolean stopCellEditing() {return true;}

        public void removeCellEditorListener(CellEditorListener cel) {}
        public void addCellEditorListener(CellEditorListener cel) {}
}
