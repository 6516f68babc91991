/*
 * Shows a modal or modeless dialog in which the user picks one entry from the shared SELECT_MODEL
 * list, typing into a text field that auto-completes against the list. Dialogs are cached per
 * owner window, so create hands back the same instance for the same Frame or Dialog and only
 * updates its modality. Each time the dialog is shown, its content is rebuilt and rebound to
 * whatever SELECT_MODEL holds at that moment. Select, Enter in the field, Cancel and Escape are
 * the only exits: a chosen value goes to the registered Callback, while an empty selection brings
 * up a prompt that names the current ByState mode.
 */
package ixveTec.modules.selprodFinder.face.dialogs;

import com.jgoodies.binding.adapter.SingleListSelectionAdapter;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

import ixveTec.modules.selprodFinder.face.models.ListModelKeeper;
import ixveTec.modules.selprodFinder.face.state.ByState;
import ixveTec.modules.share.utils.CloseDialog;
import ixveTec.modules.share.utils.ComponentManager;

public class SelectProductDialog extends javax.swing.JDialog {

    /**
     * Creates new form SelectProductDialog
     */
    private SelectProductDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents must run first, because myInit binds, decorates and registers the
        // components it creates.
        this.initComponents();
        this.myInit();
    }

    /**
     * Creates new form SelectProductDialog
     */
    private SelectProductDialog(java.awt.Dialog parent, boolean modal) {
        super(parent, modal);
        this.initComponents();
        this.myInit();
    }

    /**
     * Has no owner and is never put into dialogContainer, so create never returns an instance
     * built here.
     */
    public SelectProductDialog() {
        this.initComponents();
        this.myInit();
    }

    /**
     * Maps each owner window to its one cached dialog. Entries are removed only through
     * clearUpFirst.
     */
    private static Map<Object, SelectProductDialog> dialogContainer =
            new HashMap<Object, SelectProductDialog>();
    /**
     * Stays null until setCallback is called; while it is null, a valid selection is simply
     * dropped by useCallback.
     */
    private Callback callback;

    /**
     * Only forgets the cached dialog, so the next create for this owner builds a new one. The old
     * dialog is neither hidden nor disposed here.
     */
    public static void clearUpFirst(Window parent) {
        if (dialogContainer.containsKey(parent)) {
            dialogContainer.remove(parent);
        }
    }

    /**
     * Picks the constructor that matches the owner's type and caches the result under that owner.
     * For example, two calls with the same JFrame return one dialog, and the second call's modal
     * flag replaces the first.
     */
    public static SelectProductDialog create(final Window parent, boolean modal) {
        if (parent instanceof java.awt.Frame) {
            SelectProductDialog dialog = dialogContainer.get(parent);
            if (dialog == null) {
                dialog =
                        new SelectProductDialog((java.awt.Frame) parent, modal);
                dialogContainer.put(parent, dialog);
                Logger.getAnonymousLogger().info("instances: " +
                        dialogContainer.size());
                return dialog;
            }
            // A reused dialog keeps its owner; only the modal flag changes.
            dialog.setModal(modal);
            return dialog;
        }
        if (parent instanceof java.awt.Dialog) {
            SelectProductDialog dialog = dialogContainer.get(parent);
            if (dialog == null) {
                dialog =
                        new SelectProductDialog((java.awt.Dialog) parent, modal);
                dialogContainer.put(parent, dialog);
                Logger.getAnonymousLogger().info("instances: " +
                        dialogContainer.size());
                return dialog;
            }
            dialog.setModal(modal);
            return dialog;
        }
        // Any owner that is neither a Frame nor a Dialog, null included, yields null, so callers
        // must check the result.
        return null;
    }

    /**
     * Standalone launcher that sets the system look and feel, then shows the dialog on the event
     * thread.
     */
    public static void main(String[] args) {

        try {
            // Set System L&F
            UIManager.setLookAndFeel(
                    UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                try {
                    // SELECT_MODEL is null until it is refreshed, and initModel would fail on it,
                    // so it has to exist before create builds the dialog.
                    ListModelKeeper.refreshSELECT_MODEL();
                    SelectProductDialog dialog =
                            SelectProductDialog.create(new JFrame(), true);
                    // Because the dialog is modal, this call blocks until the dialog is hidden.
                    // The finally block then ends the JVM, and it does so even when an exception
                    // is thrown.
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
        // Showing clears the content pane and rebuilds every component, so each showing starts
        // with an empty field and fresh bindings to the current SELECT_MODEL. repaint and validate
        // then lay out the new components.
        if (visible) {
            this.getContentPane().removeAll();
            this.initComponents();
            this.myInit();
            this.repaint();
            this.validate();
        }
        // Hiding skips the rebuild and just hides the dialog.
        super.setVisible(visible);
    }

    public javax.swing.JPanel getSurface() {
        // The cast holds because a JDialog's root pane supplies a JPanel as its default content
        // pane.
        return (JPanel) this.getContentPane();
    }

    /**
     * Hides this dialog, however it was had and however often it is called.
     */
    public void nullify() {
        this.setVisible(false);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        cancelButton = new javax.swing.JButton();
        selectButton = new javax.swing.JButton();
        selectScroller = new javax.swing.JScrollPane();
        selectList = new javax.swing.JList();
        selectField = new javax.swing.JTextField();

        // Closing through the window frame disposes the dialog, while Cancel and Escape only hide
        // it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("IxveTec.Modules.SELPRODFinder.SelectProductDialog");
        setResizable(false);

        cancelButton.setText("Cancel");
        cancelButton.setName("IxveTec.Modules.SELPRODFinder.SelectProductDialog.cancelButton");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        selectButton.setText("Select");
        selectButton.setName("IxveTec.Modules.SELPRODFinder.SelectProductDialog.selectButton");
        selectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });

        selectScroller.setName("IxveTec.Modules.SELPRODFinder.SelectProductDialog.selectScroller");

        selectList.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        // Placeholder model only; myInit runs right after this method and replaces it with
        // SELECT_MODEL's list.
        selectList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        selectList.setName("IxveTec.Modules.SELPRODFinder.SelectProductDialog.selectList");
        selectScroller.setViewportView(selectList);

        selectField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        selectField.setName("IxveTec.Modules.SELPRODFinder.SelectProductDialog.selectField");
        selectField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectFieldActionPerformed(evt);
            }
        });

        // Lays out the field on top at a fixed height of 25, the list below it taking all the
        // extra space, and the two buttons in a row at the bottom.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(org.jdesktop.layout.GroupLayout.LEADING, selectScroller, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 327, Short.MAX_VALUE).add(layout.createSequentialGroup().add(selectButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 71, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 73, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(org.jdesktop.layout.GroupLayout.LEADING, selectField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 327, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(selectField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(selectScroller, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(selectButton).add(cancelButton)).addContainerGap()));

        pack();
    }

    private void selectFieldActionPerformed(java.awt.event.ActionEvent evt) {
        this.selectFromList();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Silently does nothing when no callback is set; otherwise it passes a new CloseDialog built
     * on this dialog, leaving the closing to the callback.
     */
    private void useCallback(CloseDialog closeDialog, String choosen) {
        if (this.callback == null) {
            return;
        }
        this.callback.use(closeDialog, choosen);
    }

    private void selectFromList() {
        // The selection is read from the shared model rather than from the JList, since initModel
        // binds the list's selection to that model's index holder.
        Object selVal = ListModelKeeper.SELECT_MODEL.getModel().
                getSelection();
        // Nothing selected: the prompt names the current ByState mode.
        if (selVal == null) {
            // Modes without a name here, such as ALL_STATE, leave this empty, so the prompt reads
            // "Please Select  First".
            String state = "";
            if (ByState.getCurrentState().equals(ByState.CATEGORIES_STATE)) {
                state = "A Category";
            } else if (ByState.getCurrentState().equals(ByState.GENERICS_STATE)) {
                state = "A Generic";
            } else if (ByState.getCurrentState().equals(ByState.BRANDS_STATE)) {
                state = "A Brand";
            } else if (ByState.getCurrentState().equals(ByState.STOCK_CARD_STATE)) {
                state = "A StockCard";
            }
            JOptionPane.showMessageDialog(this, "Please Select " + state +
                    " First",
                    "Info", JOptionPane.INFORMATION_MESSAGE);
            // Returns focus to the field so the user can type again at once.
            selectField.requestFocusInWindow();
            return;
        }
        // The callback receives the selected element's toString value, not the element itself.
        this.useCallback(new CloseDialog(this), selVal.toString());
    }

    private void selectButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.selectFromList();
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
    }

    /**
     * Runs after every initComponents call, so each step acts on the newest set of components.
     */
    private void myInit() {
        this.initComponentManager();
        this.initModel();
        this.initAutoCompletion();
        this.initClearText();
        this.initKeyShortcuts();
    }

    private void initKeyShortcuts() {
        // Escape anywhere in the window is routed through the Cancel button, so it hides the
        // dialog the same way a click does.
        this.getRootPane().getActionMap().
                put("esc",
                new javax.swing.AbstractAction("esc") {
                    public void actionPerformed(ActionEvent e) {
                        SelectProductDialog.this.cancelButton.doClick();
                    }
                });
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0),
                "esc");
    }

    private void initClearText() {
        this.selectField.setText("");
    }

    private void initModel() {
        // Both the list contents and the single-selection state come from SELECT_MODEL, so a click
        // in the list changes that model's selection index.
        this.selectList.setModel(ListModelKeeper.SELECT_MODEL.getModel());
        this.selectList.setSelectionModel(new SingleListSelectionAdapter(
                ListModelKeeper.SELECT_MODEL.getModel().
                getSelectionIndexHolder()));
    }

    private void initAutoCompletion() {
        // Typing in the field selects the first matching list entry, which is the value
        // selectFromList then reads.
        AutoCompleteDecorator.decorate(this.selectList,
                this.selectField);
    }

    private void initComponentManager() {
        // Each component is registered under the name set in initComponents. Because every showing
        // rebuilds the form, the registration repeats with new objects under the same names.
        ComponentManager.register(this, this.getName());
        ComponentManager.register(this.cancelButton,
                this.cancelButton.getName());
        ComponentManager.register(this.selectScroller,
                this.selectScroller.getName());
        ComponentManager.register(this.selectField,
                this.selectField.getName());
        ComponentManager.register(this.selectList,
                this.selectList.getName());
        ComponentManager.register(this.selectButton,
                this.selectButton.getName());

    }

    private javax.swing.JButton cancelButton;
    private javax.swing.JButton selectButton;
    private javax.swing.JTextField selectField;
    private javax.swing.JList selectList;
    private javax.swing.JScrollPane selectScroller;

    /**
     * Receives the chosen text together with a CloseDialog for this dialog; it is invoked only
     * when a selection exists.
     */
    public static interface Callback {

        void use(CloseDialog closeDialog, String choice);
    }
}
