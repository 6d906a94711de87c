/*
 * Static command registry that stores listeners per command string, merging several listeners for
 * one command into a chain with AWTEventMulticaster. targetsPerformCommand delivers an
 * ExtendedActionEvent carrying a value to that chain. init must run before the other methods,
 * since both use the table it creates, and calling it again drops every registration.
 */
import java.awt.AWTEventMulticaster;
import java.awt.event.ActionListener;
import java.util.Hashtable;

public class TargetServer {
    private static Hashtable CommandListenersHashtable;

    public static synchronized void init(){
       CommandListenersHashtable = new Hashtable();
    }

    public static synchronized void targetsPerformCommand(String command,Object value
   ){
      ExtendedActionEvent event;
      ActionListener listener = (ActionListener)CommandListenersHashtable.get(command);
      if (listener != null) {
      	  event = new ExtendedActionEvent(command,command,value);
      	  listener.actionPerformed(event);
      }
   }

    public static synchronized void setTargetAndCommand(ActionListener listener,String command){
      ActionListener chainedListener = (ActionListener)CommandListenersHashtable.remove(command);
      // On the first registration remove returns null and add returns the listener itself; a
      // listener registered twice is called twice.
      chainedListener = AWTEventMulticaster.add(chainedListener,listener);
      CommandListenersHashtable.put(command,chainedListener);
   }

}
