/*
 * Checks that TargetServer passes a command's value to each listener registered for that command,
 * in registration order.
 */
import static org.junit.Assert.assertEquals;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TargetServerTest {

	@Test
	public void handsTheValueToEveryListenerOfItsCommandInOrder() {
		TargetServer.init();
		List<String> calls = new ArrayList<String>();
		ActionListener first = e -> calls.add("first " + e.getActionCommand() + " "
				+ ((ExtendedActionEvent) e).getObject());
		ActionListener second = e -> calls.add("second " + ((ExtendedActionEvent) e).getObject());
		TargetServer.setTargetAndCommand(first, "anchor changed");
		TargetServer.setTargetAndCommand(second, "anchor changed");
		// second also listens for a command that is never performed, so it is called only once.
		TargetServer.setTargetAndCommand(second, "Applet Connected");

		TargetServer.targetsPerformCommand("anchor changed", "./lab/host2");
		// A command with no listeners must call nobody and must not throw.
		TargetServer.targetsPerformCommand("nobody listens", "x");

		assertEquals(List.of("first anchor changed ./lab/host2", "second ./lab/host2"), calls);
	}
}
