package ixveTec.modules.share.utils;

import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Start-up and placement helpers shared by the modules' frames and dialogs.
 */
public final class Application {

	private Application() {
	}

	public static void setSystemLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Shows a frame holding the panel on the event thread; closing the frame ends the program.
	 */
	public static void launchMainFrame(final JPanel panel, final String title) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame(title);
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.getContentPane().add(panel);
				frame.pack();
				frame.setLocationRelativeTo(null);
				frame.setVisible(true);
			}
		});
	}

	/**
	 * Places the child so that its centre lies on the parent's centre.
	 */
	public static void locateOnParentCenter2(Window parent, Window child) {
		child.setLocation(parent.getX() + (parent.getWidth() - child.getWidth()) / 2,
				parent.getY() + (parent.getHeight() - child.getHeight()) / 2);
	}
}
