import javax.swing.table.DefaultTableCellRenderer;

/**
 * The String cell renderer shared by the history, configuration, application, event folder and
 * cause code tables.
 */
class TablePanelCellRenderer extends DefaultTableCellRenderer {
}
