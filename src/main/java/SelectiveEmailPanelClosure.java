/*
 * Mouse listener that, on every click it receives, has the SelectiveEmailPanel given at
 * construction run settingDisplays.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SelectiveEmailPanelClosure extends MouseAdapter {
    private final SelectiveEmailPanel selectiveEmailPanel;

    SelectiveEmailPanelClosure(SelectiveEmailPanel selectiveEmailPanel) {
        this.selectiveEmailPanel = selectiveEmailPanel;
    }

    public void mouseClicked(MouseEvent e) {
        this.selectiveEmailPanel.settingDisplays();
    }
}
