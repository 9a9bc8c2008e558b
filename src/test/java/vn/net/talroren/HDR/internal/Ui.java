/*
 * The test thread and the event thread take turns. edt runs a task on the event thread and waits,
 * while run posts an action without waiting and polls for dialogs until it returns. click and
 * mouseClick both go through run, so their callers get the text of each message dialog in order.
 */
package vn.net.talroren.HDR.internal;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.desktop.Launcher;
import org.osgi.framework.BundleContext;

/**
 * Test helper: starts the app as the desktop launcher does, reaches the panels' widgets and
 * answers the dialogs that an action opens.
 */
class Ui {
	static BundleContext context() throws Exception {
		return Launcher.start();
	}

	static <S> S service(Class<S> type) throws Exception {
		// context is called twice, once for the reference and once to fetch the service; the cast
		// checks the result against the requested type.
		return type.cast(context().getService(context().getServiceReference(type.getName())));
	}

	static Component westTab(int index) throws Exception {
		return service(CySwingApplication.class).getCytoPanel(CytoPanelName.WEST).getComponentAt(index);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField sees only fields declared on the owner's own runtime class, not
		// inherited ones; setAccessible opens private ones.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	/** Chooses the three Step 1 combo items by index and presses Load Data. */
	static List<String> load(int drugNet, int drug2Disease, int diseaseNet) throws Exception {
		Object panel = westTab(0);
		edt(() -> {
			// These two combos are static fields of PnlInputData, while the drug-to-disease combo
			// is an instance field of the tab, read by reflection below.
			PnlInputData.cboDrugNet.setSelectedIndex(drugNet);
			PnlInputData.cboDiseaseNet.setSelectedIndex(diseaseNet);
		});
		JComboBox<?> cboDrug2Disease = field(panel, "cboDrug2Disease");
		edt(() -> cboDrug2Disease.setSelectedIndex(drug2Disease));
		return click(field(panel, "btnBuildHeterNet"));
	}

	/** Each row of the table as its cells from column 'from' on, joined by " | ". */
	static List<String> rows(JTable table, int from) throws Exception {
		List<String> rows = new ArrayList<String>();
		edt(() -> {
			for (int i = 0; i < table.getRowCount(); i++) {
				StringBuilder row = new StringBuilder();
				for (int j = from; j < table.getColumnCount(); j++)
					row.append(j > from ? " | " : "").append(table.getValueAt(i, j));
				rows.add(row.toString());
			}
		});
		return rows;
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static List<String> click(AbstractButton button) throws Exception {
		return run(button::doClick, null);
	}

	static List<String> mouseClick(JComponent c) throws Exception {
		// A label has no doClick, so a one-click MOUSE_CLICKED event is dispatched to its
		// listeners directly.
		return run(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)), null);
	}

	/**
	 * Runs the action on the event thread; each message dialog it opens is read and closed, and any
	 * other dialog is handed, on the event thread, to the handler. Returns the messages.
	 */
	static List<String> run(Runnable action, Consumer<JDialog> handler) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		List<String> messages = new ArrayList<String>();
		// invokeLater, not invokeAndWait: a modal dialog would keep the action from returning, and
		// this thread must stay free to close it.
		SwingUtilities.invokeLater(() -> {
			try {
				action.run();
			} finally {
				done.countDown();
			}
		});
		long end = System.currentTimeMillis() + 60000;
		// Polls every 50 ms and fails after 60 seconds, reporting the messages gathered so far.
		while (!done.await(50, TimeUnit.MILLISECONDS)) {
			if (System.currentTimeMillis() > end)
				fail("action did not finish; messages: " + messages);
			JDialog[] dialog = new JDialog[1];
			JOptionPane[] pane = new JOptionPane[1];
			edt(() -> {
				for (Window w : Window.getWindows()) {
					// A showing dialog that holds a JOptionPane wins over one that does not; once
					// such a dialog is found, later windows are skipped.
					if (w instanceof JDialog && w.isShowing() && (dialog[0] == null || pane[0] == null)) {
						JOptionPane p = find((JDialog) w, JOptionPane.class);
						if (dialog[0] == null || p != null) {
							dialog[0] = (JDialog) w;
							pane[0] = p;
						}
					}
				}
			});
			if (pane[0] != null) {
				messages.add(String.valueOf(pane[0].getMessage()));
				// Disposing the message dialog lets the action's modal call return and carry on.
				edt(dialog[0]::dispose);
			} else if (dialog[0] != null) {
				if (handler == null)
					fail("unexpected dialog " + dialog[0].getTitle());
				// The handler is posted, not waited for, since it may press buttons that open
				// further modal dialogs; the empty task waits until the event thread has taken it
				// up before the next poll.
				SwingUtilities.invokeLater(() -> handler.accept(dialog[0]));
				edt(() -> {
				});
			}
		}
		return messages;
	}

	static <T> T find(Container root, Class<T> type) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
