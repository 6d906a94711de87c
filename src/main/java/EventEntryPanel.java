/*
 * Stacks the event editor above the event folders panel in a vertical split and forwards calls to
 * them. fireChange passes the selected row to the editor, then the folders panel, then reloads the
 * editor's comments, so the comment text is loaded last.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class EventEntryPanel extends JPanel {

        EventEditorPanel eventEditorPanel;
        EventFoldersPanel eventFoldersPanel;

        public EventEntryPanel(CstHistoryPanel hp) {

                eventEditorPanel = new EventEditorPanel(hp);
                eventFoldersPanel = new EventFoldersPanel();
                setLayout(new BorderLayout());
                // The small minimum sizes let the divider move almost to either edge.
                eventEditorPanel.setMinimumSize(new Dimension(10,10));
                eventFoldersPanel.setMinimumSize(new Dimension(10,10));
                JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                                      eventEditorPanel, eventFoldersPanel);
                // The divider starts 180 pixels from the top, giving that height to the editor.
                splitPane.setDividerLocation(180);
                add(splitPane, BorderLayout.CENTER);
        }

        public void disableEditButton() {
                eventEditorPanel.disableEditButton();
        }

        public void enableEditButton() {
                eventEditorPanel.enableEditButton();
        }

        public void cleanComments() {
                eventEditorPanel.cleanComments();
        }

        public void cleanDiffs() {
                eventFoldersPanel.cleanDiffs();
        }

        public void fireChange(int row) {
                eventEditorPanel.fireChange(row);
                eventFoldersPanel.fireChange(row);
                // This comes after the editor's fireChange, which resets the buttons and title but
                // leaves the text.
                eventEditorPanel.fireCommentChange(row);
        }

}
