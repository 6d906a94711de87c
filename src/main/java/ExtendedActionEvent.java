import java.awt.event.ActionEvent;

/**
 * An ActionEvent that also carries the value TargetServer hands to the listeners of a command.
 */
public class ExtendedActionEvent extends ActionEvent {
	private Object object;

	public ExtendedActionEvent(Object source, String command, Object object) {
		// Always ACTION_PERFORMED, so listeners tell commands apart only by the command string.
		super(source, ACTION_PERFORMED, command);
		this.object = object;
	}

	public Object getObject() {
		return object;
	}
}
