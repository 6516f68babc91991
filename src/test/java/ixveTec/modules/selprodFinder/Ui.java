package ixveTec.modules.selprodFinder;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import ixveTec.modules.share.utils.ComponentManager;

/**
 * Drives the real dialogs from the test thread: components by their registered names, actions
 * on the event thread, modal dialogs answered while they block it.
 */
final class Ui {
	static final String FINDER = "IxveTec.SELPRODFinder.SelProdFinderDialog";
	static final String COUNT = "IxveTec.SELPRODFinder.CountDialog";
	static final String SELECT = "IxveTec.Modules.SELPRODFinder.SelectProductDialog";

	private Ui() {
	}

	interface Check {
		boolean ok() throws Exception;
	}

	static void waitFor(String what, Check check) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!onEdt(() -> check.ok())) {
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting for " + what);
				}
				Thread.sleep(50);
			}
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static <T> T onEdt(Callable<T> call) {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(call.call());
				} catch (Exception e) {
					failure.set(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (failure.get() != null) {
			throw new RuntimeException(failure.get());
		}
		return result.get();
	}

	/**
	 * The showing component of that name: the registered one, or where another dialog of the
	 * same class registered the name since (the till's own Set Count), the one on screen.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Component> T find(String name) {
		AtomicReference<Component> found = new AtomicReference<Component>();
		waitFor(name, () -> {
			found.set(ComponentManager.find(name));
			for (Window w : Window.getWindows()) {
				if (found.get() == null || !found.get().isShowing()) {
					found.set(first(w, c -> name.equals(c.getName()) && c.isShowing()));
				}
			}
			return found.get() != null && found.get().isShowing();
		});
		return (T) found.get();
	}

	/** The first component in the tree under c, c included, that passes the test. */
	private static Component first(Component c, Predicate<Component> test) {
		if (test.test(c)) {
			return c;
		}
		Component[] children = c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component child : children) {
			Component found = first(child, test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static <T extends Component> T finder(String part) {
		return find(FINDER + "." + part);
	}

	/** Clicks later, so that a modal dialog it opens does not block the test thread. */
	static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	static void enter(JTextField field, String text) {
		onEdt(() -> {
			field.setText(text);
			return null;
		});
		SwingUtilities.invokeLater(field::postActionEvent);
	}

	/** Runs what the dialog's root pane binds to the key, as pressing it does. */
	static void press(JDialog dialog, int keyCode) {
		JRootPane root = dialog.getRootPane();
		Object name = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(
				KeyStroke.getKeyStroke(keyCode, 0));
		SwingUtilities.invokeLater(() -> root.getActionMap().get(name).actionPerformed(null));
	}

	static void select(JTable table, int row) {
		onEdt(() -> {
			table.setRowSelectionInterval(row, row);
			return null;
		});
	}

	static Object cell(JTable table, int row, int column) {
		return onEdt(() -> table.getValueAt(row, column));
	}

	static int rows(JTable table) {
		return onEdt(table::getRowCount);
	}

	/** Waits for a message box, answers it with the value and returns its message. */
	static String answer(int value) {
		AtomicReference<JOptionPane> pane = new AtomicReference<JOptionPane>();
		waitFor("a message box", () -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog) {
					pane.set((JOptionPane) first(w, c -> c instanceof JOptionPane));
					if (pane.get() != null) {
						return true;
					}
				}
			}
			return false;
		});
		String message = onEdt(() -> pane.get().getMessage().toString());
		onEdt(() -> {
			pane.get().setValue(value);
			return null;
		});
		waitFor("the message box to close", () -> !pane.get().isShowing());
		return message;
	}

	/** Hides every showing dialog, topmost first. */
	static void closeAll() {
		for (int i = 0; i < 5; i++) {
			for (Window w : onEdt(Window::getWindows)) {
				if (w instanceof JDialog && onEdt(w::isShowing)) {
					SwingUtilities.invokeLater(() -> w.setVisible(false));
				}
			}
			waitFor("the event thread", () -> true);
		}
	}
}
