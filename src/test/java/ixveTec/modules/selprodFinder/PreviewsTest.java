package ixveTec.modules.selprodFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;

import org.junit.Test;

/**
 * Each dialog's own main, run in a process of its own: it shows its dialog, and closing the
 * dialog ends the process.
 */
public class PreviewsTest {

	/** Started in the child process: runs the preview, then closes the dialog it shows. */
	public static void main(String[] args) throws Exception {
		Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					System.out.println("showing " + w.getName());
					w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
					Thread.sleep(30000);
				}
			}
			Thread.sleep(50);
		}
	}

	private static void preview(String dialog) throws Exception {
		File out = File.createTempFile("preview", ".txt");
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), PreviewsTest.class.getName(),
				"ixveTec.modules.selprodFinder.face.dialogs." + dialog)
				.redirectErrorStream(true).redirectOutput(out).start();
		assertTrue(dialog + " did not end", process.waitFor(25, TimeUnit.SECONDS));
		String printed = new String(Files.readAllBytes(out.toPath()));
		assertTrue(printed, printed.contains("showing IxveTec."));
		assertEquals(printed, 0, process.exitValue());
	}

	@Test
	public void eachDialogPreviewsOnItsOwn() throws Exception {
		preview("SelProdFinderDialog");
		preview("CountDialog");
		preview("SelectProductDialog");
	}
}
