import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Disposes the shared CstClient frame when its window is closing.
 */

class CstClientClosure extends WindowAdapter
{
    private final CstClient client;
    
    /**
     * The client passed in is stored, but windowClosing does not use it.
     */
    CstClientClosure (CstClient client)
    {
        this.client = client;
    }

    /**
     * Closing acts on the shared static frame, not on the stored client.
     */
    public void windowClosing(WindowEvent e)
    {
        CstClient.frame.dispose();
    }
}
