import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every mouse click to settingDisplays on the owning panel.
 */
class SelectiveEmailPanelClosure11 extends MouseAdapter {
    private final SelectiveEmailPanel selectiveEmailPanel;

    SelectiveEmailPanelClosure11(SelectiveEmailPanel selectiveEmailPanel2) {
        this.selectiveEmailPanel = selectiveEmailPanel2;
    }

    public void mouseClicked(MouseEvent e) {
        this.selectiveEmailPanel.settingDisplays();
    }
}
