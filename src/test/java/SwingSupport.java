import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.Timeout;

/**
 * Works the Swing components as a user would: clicks run on the event thread, and modal dialogs
 * are found by their title and answered from the test thread. Every window is closed after a test.
 */
public abstract class SwingSupport {

	/**
	 * A dialog that is never answered would otherwise hang the build; 180 s per test is the cap.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@After
	public void closeWindows() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	interface Action {
		void run() throws Exception;
	}

	static void edt(Action action) throws Exception {
		edt(() -> {
			action.run();
			return null;
		});
	}

	/**
	 * Must not be called on the event thread, where invokeAndWait throws an Error. Checked
	 * exceptions are wrapped, so they arrive wrapped again in an InvocationTargetException.
	 */
	static <T> T edt(Callable<T> call) throws Exception {
		List<T> result = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.add(call.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return result.get(0);
	}

	/** Clicks on the event thread; returns when the click is done or has opened a modal dialog. */
	static void press(AbstractButton button) throws Exception {
		// invokeLater, not invokeAndWait: a click that opens a modal dialog blocks inside doClick.
		// The empty edt call still returns, because the modal dialog keeps handling events.
		SwingUtilities.invokeLater(button::doClick);
		edt(() -> { });
	}

	static void press(Container in, String text) throws Exception {
		press(button(in, text));
	}

	static AbstractButton button(Container in, String text) {
		// Texts are trimmed so padded labels match; buttons with no text never match.
		return find(in, AbstractButton.class, b -> text.equals(b.getText() == null ? null : b.getText().trim()));
	}

	/** The showing window with this title, waited for. */
	static Window window(String title) throws Exception {
		// Checks for up to 200 × 50 ms = 10 s.
		for (int i = 0; i < 200; i++) {
			for (Window w : edt(Window::getWindows))
				if (w.isShowing() && title.equals(w instanceof Dialog ? ((Dialog) w).getTitle()
						: w instanceof Frame ? ((Frame) w).getTitle() : null))
					return w;
			Thread.sleep(50);
		}
		// fail throws; the return only satisfies the compiler.
		fail("no window titled " + title);
		return null;
	}

	/** Waits for the dialog, returns its text and presses one of its buttons. */
	static String answer(String title, String button) throws Exception {
		Window dialog = window(title);
		// The text is read before the press, which may close the dialog.
		String text = text(dialog);
		press(dialog, button);
		return text;
	}

	/** The labels and text fields of a container, one a line. */
	static String text(Container in) {
		StringBuilder sb = new StringBuilder();
		for (Component c : all(in))
			if (c instanceof JLabel && ((JLabel) c).getText() != null)
				sb.append(((JLabel) c).getText()).append('\n');
			else if (c instanceof JTextComponent)
				sb.append(((JTextComponent) c).getText()).append('\n');
		return sb.toString();
	}

	static List<Component> all(Container in) {
		List<Component> list = new ArrayList<>();
		// A JMenu's items sit in its popup, which getComponents does not return.
		for (Component c : in instanceof JMenu ? ((JMenu) in).getMenuComponents() : in.getComponents()) {
			list.add(c);
			if (c instanceof Container)
				list.addAll(all((Container) c));
		}
		return list;
	}

	static <T> T find(Container in, Class<T> type, Predicate<T> test) {
		// Depth first, so the first match in component order wins.
		for (Component c : all(in))
			if (type.isInstance(c) && test.test(type.cast(c)))
				return type.cast(c);
		fail("no " + type.getSimpleName() + " found");
		return null;
	}

	/** The tab pane holding a tab with this title. */
	static JTabbedPane tabs(Container in, String title) {
		return find(in, JTabbedPane.class, t -> t.indexOfTab(title) >= 0);
	}

	static void selectTab(Container in, String title) throws Exception {
		JTabbedPane tabs = tabs(in, title);
		edt(() -> tabs.setSelectedIndex(tabs.indexOfTab(title)));
	}

	/** Selects a system in the enterprise tree as a click does, expanding its group first. */
	static void selectSystem(Container in, String... path) throws Exception {
		JTree tree = find(in, JTree.class, t -> true);
		edt(() -> {
			// A name with no matching child leaves the path at its parent, and the parent is
			// selected.
			TreePath p = new TreePath(tree.getModel().getRoot());
			for (String name : path) {
				tree.expandPath(p);
				Object parent = p.getLastPathComponent();
				for (int i = 0; i < tree.getModel().getChildCount(parent); i++)
					if (tree.getModel().getChild(parent, i).toString().equals(name)) {
						p = p.pathByAddingChild(tree.getModel().getChild(parent, i));
						break;
					}
			}
			tree.setSelectionPath(p);
		});
	}

	/** Picks a cause code in the Event Cause Code dialog: its tab, sub tab and list entry. */
	static void chooseCauseCode(int planned, int group, int detail, String button) throws Exception {
		Window dialog = window(EventEditorPanel.EVENT_CAUSE_CODE_DIALOG);
		JTabbedPane tabs = tabs(dialog, EventEditorPanel.CAUSE_CODE1[planned]);
		edt(() -> {
			tabs.setSelectedIndex(planned);
			JTabbedPane groups = (JTabbedPane) tabs.getSelectedComponent();
			groups.setSelectedIndex(group);
			((JList) groups.getSelectedComponent()).setSelectedIndex(detail);
		});
		press(dialog, button);
	}

	static Object cell(JTable table, int row, int col) throws Exception {
		return edt(() -> table.getValueAt(row, col));
	}

	static int rows(JTable table) throws Exception {
		return edt(table::getRowCount);
	}

	static String row(JTable table, int row) throws Exception {
		List<Object> cells = new ArrayList<>();
		for (int col = 0; col < table.getColumnCount(); col++)
			cells.add(cell(table, row, col));
		return cells.toString();
	}

	/** The texts of the text fields in a container, in order. */
	static List<String> fields(Container in) throws Exception {
		List<String> texts = new ArrayList<>();
		// The component list is built on the event thread; the texts are read afterwards.
		for (Component c : edt(() -> all(in)))
			if (c instanceof JTextField)
				texts.add(((JTextField) c).getText());
		return texts;
	}
}
