/*
 * Checks a text field when it loses focus and cuts any text longer than 64 characters down to 64,
 * telling the user in a dialog; focus is never held back.
 */
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

class AdminPanelClosure extends InputVerifier
{
    private static final int MAX_LENGTH = 64;

    private final AdminPanel adminPanel;

    AdminPanelClosure(AdminPanel adminPanel)
    {
        this.adminPanel = adminPanel;
    }

    public boolean verify(JComponent input)
    {
        // The component must be a JTextField, or the cast throws.
        JTextField tf = (JTextField) input;
        String stg = tf.getText();

        if (stg.length() <= MAX_LENGTH) {
            return true;
        }

        tf.setText(stg.substring(0, MAX_LENGTH));
        JOptionPane.showMessageDialog(null, "Company Name : truncated to " + MAX_LENGTH + " characters");

        // Returns true even after cutting, so the shortened text is accepted and focus can move
        // on.
        return true;
    }
}
