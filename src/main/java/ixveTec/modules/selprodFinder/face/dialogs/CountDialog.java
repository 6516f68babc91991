/*
 * Asks for a piece count for one product and passes the typed text to a callback. Instances are
 * kept per parent window in a static map, so create returns the same dialog for the same parent
 * and only updates its modality, until clearUpFirst drops the entry. The constructors and every
 * setVisible(true) build the components and register them with ComponentManager by name. Enter in
 * the count field and OK both validate the text, call the callback and hide the dialog, while NO
 * and Escape only hide it.
 */
package ixveTec.modules.selprodFinder.face.dialogs;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.jdesktop.layout.GroupLayout;

import ixveTec.modules.selprodFinder.face.models.ListModelKeeper;
import ixveTec.modules.selprodFinder.face.state.UsingState;
import ixveTec.modules.selprodFinder.subjects.SelProdFinderService;
import ixveTec.modules.selprodFinder.subjects.to.ItemsByTO;
import ixveTec.modules.share.utils.ComponentManager;

public class CountDialog extends JDialog {

	private CountDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		myInit();
	}

	private CountDialog(Dialog parent, boolean modal) {
		super(parent, modal);
		initComponents();
		myInit();
	}

	public CountDialog() {
		initComponents();
		myInit();
	}

	/**
	 * Keyed by parent window; entries stay until clearUpFirst removes them, and a dialog disposed
	 * by closing its window is still returned by create.
	 */
	private static Map<Object, CountDialog> dialogContainer = new HashMap<Object, CountDialog>();

	private String lookupCode;
	private Callback callback;
	
	public interface Callback {
		void ok(String strCount);
	}

	/**
	 * The next create for this parent then builds a fresh dialog.
	 */
	public static void clearUpFirst(Window parent) {
		if (dialogContainer.containsKey(parent)) {
			dialogContainer.remove(parent);
		}
	}

	/**
	 * Returns null for a Window that is neither a Frame nor a Dialog, and logs the map size
	 * whenever a new instance is made.
	 */
	public static CountDialog create(Window parent, boolean modal) {
		if (parent instanceof Frame) {
			CountDialog dialog = dialogContainer.get(parent);
			if (dialog == null) {
				dialog = new CountDialog((Frame) parent, modal);
				dialogContainer.put(parent, dialog);
				Logger.getAnonymousLogger().info(
						"instances: " + dialogContainer.size());
				return dialog;
			}
			dialog.setModal(modal);
			return dialog;
		}
		if (parent instanceof Dialog) {
			CountDialog dialog = dialogContainer.get(parent);
			if (dialog == null) {
				dialog = new CountDialog((Dialog) parent, modal);
				dialogContainer.put(parent, dialog);
				Logger.getAnonymousLogger().info(
						"instances: " + dialogContainer.size());
				return dialog;
			}
			dialog.setModal(modal);
			return dialog;
		}
		return null;
	}

	/**
	 * The dialog is modal, so setVisible returns once it is hidden, and the finally block then
	 * ends the process.
	 */
	public static void main(String args[]) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					CountDialog dialog = CountDialog.create(new JFrame(), true);
					dialog.setVisible(true);
				} catch (Exception e) {
					throw new RuntimeException(e);
				} finally {
					System.exit(0);
				}
			}
		});
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			this.getContentPane().removeAll();
			initComponents();
			myInit();
			this.repaint();
			this.validate();
		}
	}

	/**
	 * The content pane that initComponents lays out.
	 */
	public JPanel getSurface() {
		return (JPanel) getContentPane();
	}

	/**
	 * Hides the dialog.
	 */
	public void nullify() {
		setVisible(false);
	}

	private void initComponents() {

		pcsLabel = new JLabel();
		pcsField = new JTextField();
		okButton = new JButton();
		noButton = new JButton();
		descriptionLabel = new JLabel();

		// Closing from the title bar disposes the dialog without calling the callback.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// These names are the keys the components are registered under in initComponentManager.
		setName("IxveTec.SELPRODFinder.CountDialog"); // NOI18N
		setResizable(false);

		pcsLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		pcsLabel.setText("PCS");
		pcsLabel.setName("IxveTec.SELPRODFinder.CountDialog.pcsLabel"); // NOI18N

		pcsField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 24));
		pcsField.setHorizontalAlignment(JTextField.RIGHT);
		pcsField.setName("IxveTec.SELPRODFinder.CountDialog.pcsField"); // NOI18N
		// Enter in the field submits the count the same way as OK.
		pcsField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				pcsFieldActionPerformed(evt);
			}
		});

		okButton.setText("OK");
		// The buttons take no focus, so clicking them leaves the caret in the count field.
		okButton.setFocusable(false);
		okButton.setName("IxveTec.SELPRODFinder.CountDialog.okButton"); // NOI18N
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		noButton.setText("NO");
		noButton.setFocusable(false);
		noButton.setName("IxveTec.SELPRODFinder.CountDialog.noButton"); // NOI18N
		noButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				noButtonActionPerformed(evt);
			}
		});

		descriptionLabel.setBackground(new java.awt.Color(255, 255, 255));
		descriptionLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		descriptionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		descriptionLabel
				.setName("IxveTec.SELPRODFinder.CountDialog.descriptionLabel"); // NOI18N
		descriptionLabel.setOpaque(true);

		// Description label on top at 25 px high, the PCS label and a 46 px count field below it,
		// then NO on the left and OK on the right with a stretching gap between them.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(
								org.jdesktop.layout.GroupLayout.TRAILING,
								layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.TRAILING)
														.add(
																org.jdesktop.layout.GroupLayout.LEADING,
																descriptionLabel,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																237,
																Short.MAX_VALUE)
														.add(
																org.jdesktop.layout.GroupLayout.LEADING,
																layout
																		.createSequentialGroup()
																		.add(
																				pcsLabel)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				pcsField,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				212,
																				Short.MAX_VALUE))
														.add(
																layout
																		.createSequentialGroup()
																		.add(
																				noButton)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED,
																				143,
																				Short.MAX_VALUE)
																		.add(
																				okButton)))
										.addContainerGap()));
		layout
				.setVerticalGroup(layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(
								layout.createSequentialGroup().addContainerGap()
										.add(descriptionLabel,
												GroupLayout.PREFERRED_SIZE, 25,
												GroupLayout.PREFERRED_SIZE)
										.add(26, 26, 26)
										.add(
												layout
														.createParallelGroup(
																GroupLayout.BASELINE)
														.add(pcsLabel)
														.add(
																pcsField,
																GroupLayout.PREFERRED_SIZE,
																46,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED,
												11, Short.MAX_VALUE).add(
												layout
														.createParallelGroup(
																GroupLayout.BASELINE)
														.add(okButton).add(
																noButton))
										.addContainerGap()));

		pack();
	}

	private void pcsFieldActionPerformed(ActionEvent evt) {
		ok();
	}

	/**
	 * Also shows the product's description from the service; call it before setVisible so the
	 * label is filled when the dialog appears.
	 */
	public void setLookupCode(String lookupCode) {
		this.lookupCode = lookupCode;
		String description = SelProdFinderService.haveIt().getDescription(lookupCode);
		descriptionLabel.setText(description);
	}
	
	/**
	 * Rejects empty text, text Double.parseDouble cannot read (selecting it so typing replaces it)
	 * and values under 1, so "0.5" fails while "1" and "2.5" pass.
	 */
	private boolean checkPcsField() {
		String inputCount = pcsField.getText();
		if (inputCount.equals("")) {
			JOptionPane.showMessageDialog(this,
					"Please Put A Count. Thank You.", "Info",
					JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		try {
			Double.parseDouble(inputCount);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this,
					"Please Enter Number(s) Only. Thank You.", "Info",
					JOptionPane.INFORMATION_MESSAGE);
			pcsField.setSelectionStart(0);
			pcsField.setSelectionEnd(pcsField.getText().length());
			return false;
		}
		// Parsed again here; the try above only proves that it parses.
		double count = Double.parseDouble(inputCount);
		if (count < 1) {
			JOptionPane.showMessageDialog(this,
					"Please Enter A Number Greater Than Zero. Thank You.",
					"Info", JOptionPane.INFORMATION_MESSAGE);
			pcsField.setSelectionStart(0);
			pcsField.setSelectionEnd(pcsField.getText().length());
			return false;
		}
		ItemsByTO itemsByTO;
		double available = 0;
		if (UsingState.getCurrentState().equals("indirect")) {
			itemsByTO = (ItemsByTO) ListModelKeeper.ITEMS_BY.getModel().getSelection();
			available = SelProdFinderService.haveIt().getAvailable(
					itemsByTO.lookupCode);
		} else if (UsingState.getCurrentState().equals("direct")) {
			available = SelProdFinderService.haveIt().getAvailable(lookupCode);
			lookupCode = null;
		}

		return true;
	}
	
	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * The callback gets the raw text, not the parsed number, and runs before the dialog is hidden,
	 * so a modal show returns only after it.
	 */
	private void ok() {
		if(!checkPcsField())
			return;
		if(callback != null) {
			callback.ok(pcsField.getText());
		}
		setVisible(false);
	}
	
	private void okButtonActionPerformed(ActionEvent evt) {
		ok();
	}

	private void noButtonActionPerformed(ActionEvent evt) {
		setVisible(false);
	}

	private void myInit() {
		initComponentManager();
		initKeyShortcuts();
	}
	
	/**
	 * WHEN_IN_FOCUSED_WINDOW makes Escape work from any component in the dialog, and it clicks NO,
	 * which hides it; each rebuild puts the same key again.
	 */
	private void initKeyShortcuts() {
		this.getRootPane().getActionMap().put("esc", new AbstractAction("esc") {
			public void actionPerformed(ActionEvent e) {
				noButton.doClick();
			}
		});
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "esc");
	}

	/**
	 * Runs on every build, registering the newly made components under the same names as before.
	 */
	private void initComponentManager() {
		ComponentManager.register(this, this.getName());
		ComponentManager.register(noButton, noButton.getName());
		ComponentManager.register(okButton, okButton.getName());
		ComponentManager.register(pcsField, pcsField.getName());
		ComponentManager.register(pcsLabel, pcsLabel.getName());
		ComponentManager.register(descriptionLabel, descriptionLabel.getName());
	}

	/**
	 * Replaced on every initComponents call, so a reference kept from before a rebuild points at a
	 * component no longer in the dialog.
	 */
	private JLabel descriptionLabel;
	private JButton noButton;
	private JButton okButton;
	private JTextField pcsField;
	private JLabel pcsLabel;
}
