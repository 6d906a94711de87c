import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Paints an "Others" cell as OthersEditor's label does: the blue dot when the cell holds a
 * VarBindList, nothing when it is empty.
 */
class OthersRenderer extends JLabel implements TableCellRenderer {

	public OthersRenderer() {
		setHorizontalAlignment(CENTER);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
	                                               boolean isSelected, boolean hasFocus,
	                                               int row, int col) {
		// Any non-null value gets the dot, whatever it holds. The one label paints every cell, so
		// the icon must be reset to null for empty ones.
		setIcon(value != null ? CstClient.blueDot : null);
		return this;
	}
}
