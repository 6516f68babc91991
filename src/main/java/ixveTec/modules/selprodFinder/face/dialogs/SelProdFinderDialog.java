/*
 * Runs a product finder dialog: the user fills an items table by typing a code or description, or
 * by picking a category, brand, generic or stock card in a child dialog, then moves items with a
 * count into a basket whose grand total is kept up to date, and OK hands the basket list to a
 * registered callback. One instance is cached per owner window in a static map. Each time the
 * dialog is shown, its content pane is torn down and rebuilt by initComponents followed by myInit,
 * which also creates a fresh, empty basket. The items table and a hidden list share one selection
 * index from ListModelKeeper, so auto-completion in the code field, clicks in the table and the
 * availability lookup all follow the same selected ItemsByTO. Basket edits change basketList in
 * place and then fire fireTableDataChanged, and a listener on that event recomputes the total.
 */
package ixveTec.modules.selprodFinder.face.dialogs;

import com.jgoodies.binding.adapter.AbstractTableAdapter;
import com.jgoodies.binding.adapter.SingleListSelectionAdapter;
import com.jgoodies.binding.list.SelectionInList;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.jdesktop.swingx.decorator.AlternateRowHighlighter;

import ixveTec.modules.selprodFinder.LoadLookupByState;
import ixveTec.modules.selprodFinder.face.models.ListModelKeeper;
import ixveTec.modules.selprodFinder.face.state.ByState;
import ixveTec.modules.selprodFinder.face.state.LookupCodeState;
import ixveTec.modules.selprodFinder.face.state.UsingState;
import ixveTec.modules.selprodFinder.subjects.SelProdFinderService;
import ixveTec.modules.selprodFinder.subjects.to.BasketTO;
import ixveTec.modules.selprodFinder.subjects.to.ItemsByTO;
import ixveTec.modules.share.utils.Application;
import ixveTec.modules.share.utils.CloseDialog;
import ixveTec.modules.share.utils.ComponentManager;
import ixveTec.modules.share.utils.HelpScrollToView;
import ixveTec.modules.share.utils.RefreshList;
import ixveTec.modules.share.utils.Round2;
import ixveTec.modules.share.utils.StripedTableCellRenderer;
import ixveTec.modules.share.utils.TableCellRenderersUtil;
import ixveTec.modules.share.utils.TextHighlighter;

/**
 * Dialog for finding products and collecting them into a basket.
 */
public class SelProdFinderDialog extends JDialog {

	/**
	 * Reached only through create, which caches the result under this Frame owner. initComponents
	 * must run before myInit, because myInit registers components by the names set there and
	 * replaces their placeholder models.
	 */
	private SelProdFinderDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		myInit();
	}

	/**
	 * Same build as the Frame variant, for a Dialog owner. Also reached only through create and
	 * cached under that owner.
	 */
	private SelProdFinderDialog(Dialog parent, boolean modal) {
		super(parent, modal);
		initComponents();
		myInit();
	}

	/**
	 * Builds an ownerless instance that is never put in dialogContainer, so create never hands
	 * this object out.
	 */
	public SelProdFinderDialog() {
		initComponents();
		myInit();
	}

	/**
	 * One cached dialog per owner window, keyed by the owner object. Entries stay until
	 * clearUpFirst removes them, so repeated create calls for the same owner return the same
	 * object, including its callback.
	 */
	private static Map<Object, SelProdFinderDialog> dialogContainer = new HashMap<Object, SelProdFinderDialog>();

	/**
	 * Receives the basket on OK. It survives rebuilds, because initComponents and myInit never
	 * touch it. While it is null, OK does nothing.
	 */
	private Callback callback;
	private JLabel atFocusIndicatorLabel;
	private JLabel atFocusLabel;
	private JButton availableButton;
	private JTextField availableField;
	private JMenuItem basketAddMenuItem;
	private JButton basketButton;
	private JPopupMenu basketPopupMenu;
	private JMenuItem basketRemMenuItem;
	private JScrollPane basketScroller;
	private JTable basketTable;
	private JLabel basketTitleLabel;
	private JTextField basketTotalField;
	private JLabel basketTotalLabel;
	private JButton byBrandButton;
	private JButton byCategoryButton;
	private JButton byGenericButton;
	private JButton byStockCardButton;
	/**
	 * Search text read by GO and by Enter: it is treated as a lookup code when lookupEnableToggle
	 * is selected and as description text otherwise.
	 */
	private JTextField codeStartsWithField;
	private JButton discardAllButton;
	private JButton goButton;
	
	/**
	 * Neither list is placed in the layout. hiddenItemsByList is the auto-completion target and
	 * the source of item selection events. hiddenBasketList only reports basket selection changes
	 * so that the Remove button can follow them.
	 */
	private JList hiddenBasketList;
	private JList hiddenItemsByList;
	
	private JScrollPane itemsByScroller;
	private JXTable itemsByTable;
	private JLabel itemsByTitleLabel;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JSeparator jSeparator1;
	/**
	 * Auto-completion field: typing moves the shared item selection, and Enter opens the count
	 * dialog for that item.
	 */
	private JTextField lookupCodeField;
	private JToggleButton lookupEnableToggle;
	private JButton okButton;
	private JButton removeButton;

	/**
	 * basketSIL wraps basketList, and its selection index holder is shared by basketTable and
	 * hiddenBasketList. initModels replaces both objects on every rebuild.
	 */
	private SelectionInList basketSIL;
	private List<BasketTO> basketList;

	/**
	 * Drops the cached dialog for this owner, so the next create builds a new one. An owner with
	 * no entry is ignored. The removed dialog is neither hidden nor disposed here.
	 */
	public static void clearUpFirst(Window parent) {

		if (dialogContainer.containsKey(parent)) {

			dialogContainer.remove(parent); // erase first
		}
	}

	/**
	 * Looks the owner up in the cache. A hit is reused and only its modality is updated. A miss
	 * builds a dialog, caches it and logs the new cache size. Example: create(frame, true)
	 * followed by create(frame, false) returns one object, which is now non-modal. An owner that
	 * is neither a Frame nor a Dialog gets null, and so does a null owner, because instanceof is
	 * false for null.
	 */
	public static SelProdFinderDialog create(Window parent, boolean modal) {

		if (parent instanceof Frame) {

			SelProdFinderDialog dialog = dialogContainer.get(parent);

			if (dialog == null) {

				dialog = new SelProdFinderDialog((Frame) parent, modal);

				dialogContainer.put(parent, dialog);

				Logger.getAnonymousLogger().info(
						"instances: " + dialogContainer.size());

				return dialog;
			}

			dialog.setModal(modal);

			return dialog;
		}

		// Same steps for a Dialog owner; the two branches differ only in the constructor cast.
		if (parent instanceof Dialog) {

			SelProdFinderDialog dialog = dialogContainer.get(parent);

			if (dialog == null) {

				dialog = new SelProdFinderDialog((Dialog) parent, modal);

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
	 * Manual launcher: it sets the platform look and feel, then shows a modal finder on a
	 * throwaway JFrame from the event thread.
	 */
	public static void main(String args[]) {

		// Should be Running in GUI mode.
		try {

			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		} catch (Exception e) {

			throw new RuntimeException(e);
		}

		// Because the dialog is modal, setVisible blocks inside this task until the dialog is
		// hidden. Only then does the finally block end the JVM.
		EventQueue.invokeLater(new Runnable() {
			public void run() {

				try {

					SelProdFinderDialog dialog = SelProdFinderDialog.create(
							new JFrame(), true);
					
					dialog.setVisible(true);

				} catch (Exception e) {

					throw new RuntimeException(e);

				} finally {

					// needed as this is a main method testing.
					System.exit(0);
				}
			}
		});
	}

	/**
	 * Showing calls super first, then wipes and rebuilds the whole content pane. After that, the
	 * basket is empty, the total is zero, the shared list models have been refreshed, the key
	 * bindings are new and any text in the fields is gone. Hiding only calls super and leaves the
	 * components and the cache entry alone.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// paint it again ( inner state refresher )
		if (visible) {
			// paint using the new init values
			getContentPane().removeAll();
			initComponents();
			myInit();
			repaint();
			validate();
		}
	}

	/**
	 * Returns the content pane cast to JPanel. That pane holds the GroupLayout installed by
	 * initComponents, and the same pane is reused with new children after each rebuild.
	 */
	public JPanel getSurface() {

		return (JPanel) getContentPane();
	}

	/**
	 * Hides the dialog, however often it is called. The cache entry in dialogContainer is left
	 * in place.
	 */
	public void nullify() {

		setVisible(false);
	}

	/**
	 * Creates every widget fresh, wires each listener to a private handler and lays the widgets
	 * out. The table and list models installed here are placeholders that initModels replaces.
	 * Buttons are unfocusable, so clicking one leaves keyboard focus, and with it the At Focus
	 * label, on the field or table used last.
	 */
	private void initComponents() {

		jScrollPane1 = new JScrollPane();
		hiddenItemsByList = new JList();
		basketPopupMenu = new JPopupMenu();
		basketAddMenuItem = new JMenuItem();
		jSeparator1 = new JSeparator();
		basketRemMenuItem = new JMenuItem();
		jScrollPane2 = new JScrollPane();
		hiddenBasketList = new JList();
		lookupCodeField = new JTextField();
		availableButton = new JButton();
		basketButton = new JButton();
		discardAllButton = new JButton();
		byCategoryButton = new JButton();
		byGenericButton = new JButton();
		itemsByTitleLabel = new JLabel();
		itemsByScroller = new JScrollPane();
		// Sorting is off so that view rows stay in list order and the shared selection index names
		// the same row in the table and in the list.
		itemsByTable = new JXTable();
		itemsByTable.setSortable(false);
		basketScroller = new JScrollPane();
		basketTable = new JTable();
		basketTitleLabel = new JLabel();
		okButton = new JButton();
		codeStartsWithField = new JTextField();
		byBrandButton = new JButton();
		goButton = new JButton();
		availableField = new JTextField();
		basketTotalField = new JTextField();
		basketTotalLabel = new JLabel();
		removeButton = new JButton();
		atFocusIndicatorLabel = new JLabel();
		atFocusLabel = new JLabel();
		byStockCardButton = new JButton();
		lookupEnableToggle = new JToggleButton();

		// Placeholder content only; initModels swaps in the ITEMS_BY model from ListModelKeeper.
		hiddenItemsByList.setModel(new javax.swing.AbstractListModel() {

			String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4",
					"Item 5" };

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});

		hiddenItemsByList.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.hiddenItemsByList");
		// Fires for any change of the shared item selection, whether it comes from
		// auto-completion, from the table or from code. Scrolling and the availability field
		// therefore always follow the selected item.
		hiddenItemsByList.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent evt) {
				hiddenItemsByListValueChanged(evt);
			}
		});

		jScrollPane1.setViewportView(hiddenItemsByList);

		basketPopupMenu.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.basketPopupMenu"); // NOI18N

		// Popup entries act on the selected basket row: "+" adds one to its quantity and "_" takes
		// one away.
		basketAddMenuItem.setText("+");
		basketAddMenuItem.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.basketAddMenuItem");
		basketAddMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				basketAddMenuItemActionPerformed(evt);
			}
		});

		basketPopupMenu.add(basketAddMenuItem);
		basketPopupMenu.add(jSeparator1);

		basketRemMenuItem.setText("_");
		basketRemMenuItem.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.basketRemMenuItem");
		basketRemMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				basketRemMenuItemActionPerformed(evt);
			}
		});

		basketPopupMenu.add(basketRemMenuItem);

		// Placeholder content only; initModels swaps in basketSIL.
		hiddenBasketList.setModel(new javax.swing.AbstractListModel() {

			String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4",
					"Item 5" };

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});

		hiddenBasketList.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.hiddenBasketList");
		// This list and basketTable share one selection holder, so a row picked in the table
		// arrives here and enables or disables Remove.
		hiddenBasketList.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent evt) {
				hiddenBasketListValueChanged(evt);
			}
		});

		jScrollPane2.setViewportView(hiddenBasketList);

		// Closing with the window button disposes the dialog but leaves it in dialogContainer.
		// create hands the same object back, and showing it again rebuilds its content.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setName("IxveTec.SELPRODFinder.SelProdFinderDialog");
		// The dialog is not resizable, so the stretchable gaps in the layout only settle the size
		// that pack computes.
		setResizable(false);

		lookupCodeField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		lookupCodeField.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.lookupCodeField");
		// Enter in the code field opens the count dialog for whichever item auto-completion has
		// selected.
		lookupCodeField.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				lookupCodeFieldActionPerformed(evt);
			}
		});

		// Focus selects all of the text so the next keystrokes replace the old code, and it marks
		// the field in the At Focus label.
		lookupCodeField.addFocusListener(new FocusAdapter() {

			public void focusGained(FocusEvent evt) {
				lookupCodeFieldFocusGained(evt);
			}
		});

		availableButton.setText("Availability Where SC?");
		availableButton.setFocusable(false);
		availableButton.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.availableButton");
		availableButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				availableButtonActionPerformed(evt);
			}
		});

		basketButton.setMnemonic('a');
		basketButton.setText("To Basket");
		basketButton.setFocusable(false);
		basketButton.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.basketButton");
		basketButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				basketButtonActionPerformed(evt);
			}
		});

		discardAllButton.setMnemonic('D');
		discardAllButton.setText("Discard All");
		discardAllButton.setFocusable(false);
		discardAllButton.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.discardAllButton");
		discardAllButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				discardAllButtonActionPerformed(evt);
			}
		});

		byCategoryButton.setMnemonic('C');
		byCategoryButton.setText("By Category");
		byCategoryButton.setFocusable(false);
		byCategoryButton.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.byCategoryButton");
		byCategoryButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				byCategoryButtonActionPerformed(evt);
			}
		});

		byGenericButton.setMnemonic('G');
		byGenericButton.setText("By Generic");
		byGenericButton.setFocusable(false);
		byGenericButton.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.byGenericButton");
		byGenericButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				byGenericButtonActionPerformed(evt);
			}
		});

		itemsByTitleLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
		itemsByTitleLabel.setForeground(new java.awt.Color(204, 204, 0));
		itemsByTitleLabel.setText("Items By");
		itemsByTitleLabel.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.itemsByTitleLabel");

		itemsByScroller.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.itemsByScroller");

		itemsByTable.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		// Read-only three-column placeholder that initModels discards.
		itemsByTable.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] { { null, null, null }, { null, null, null },
						{ null, null, null }, { null, null, null } },
				new String[] { "Lookup Code", "Description", "Price" }) {

			boolean[] canEdit = new boolean[] { false, false, false };

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit[columnIndex];
			}
		});
		itemsByTable.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.itemsByTable");
		// A double click here and Enter in keyPressed both lead to selected(), which opens the
		// count dialog only when an item is selected.
		itemsByTable.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent evt) {
				itemsByTableMouseClicked(evt);
			}
		});

		itemsByTable.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent evt) {
				itemsByTableFocusGained(evt);
			}
		});
		
		itemsByTable.addKeyListener(new KeyAdapter() {
			
			@Override
			public void keyPressed(KeyEvent evt) {
				itemsByTableKeyPressed(evt);
			}
		});

		itemsByScroller.setViewportView(itemsByTable);

		basketScroller.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.basketScroller");

		basketTable.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		// Read-only four-column placeholder that initModels replaces with BasketTableModel.
		basketTable.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] { { null, null, null, null },
						{ null, null, null, null }, { null, null, null, null },
						{ null, null, null, null } }, new String[] {
						"Quantity", "Description", "Price", "Total" }) {

			Class[] types = new Class[] { java.lang.Double.class,
					java.lang.String.class, java.lang.Double.class,
					java.lang.Double.class };

			boolean[] canEdit = new boolean[] { false, false, false, false };

			@Override
			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit[columnIndex];
			}
		});

		basketTable.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.basketTable");
		// The popup trigger arrives on mouse press on some platforms and on release on others, so
		// both events go through the same check.
		basketTable.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent evt) {
				basketTableMousePressed(evt);
			}

			@Override
			public void mouseReleased(MouseEvent evt) {
				basketTableMouseReleased(evt);
			}
		});

		// Focus writes "Basket Table" into the At Focus label. The keypad decimal, keypad Left and
		// Right handlers compare against exactly that string.
		basketTable.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent evt) {
				basketTableFocusGained(evt);
			}
		});

		basketScroller.setViewportView(basketTable);

		basketTitleLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		basketTitleLabel.setForeground(new java.awt.Color(102, 102, 255));
		basketTitleLabel.setText("Basket"); // NOI18N
		basketTitleLabel.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.basketTitleLabel");

		okButton.setMnemonic('O');
		okButton.setText("OK");
		okButton.setFocusable(false);
		okButton.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.okButton");
		okButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		codeStartsWithField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
		codeStartsWithField.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.codeStartsWithField");
		codeStartsWithField.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				codeStartsWithFieldActionPerformed(evt);
			}
		});

		codeStartsWithField.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent evt) {
				codeStartsWithFieldFocusGained(evt);
			}
		});

		byBrandButton.setMnemonic('B');
		byBrandButton.setText("By Brand");
		byBrandButton.setFocusable(false);
		byBrandButton.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.byBrandButton");
		byBrandButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				byBrandButtonActionPerformed(evt);
			}
		});

		goButton.setMnemonic('G');
		goButton.setText("GO");
		goButton.setFocusable(false);
		goButton.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.goButton");
		goButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				goButtonActionPerformed(evt);
			}
		});

		// The field is read-only, disabled and unfocusable, so the user can never type into it.
		// The black disabled text color keeps the availability value readable while the field is
		// disabled.
		availableField.setBackground(new java.awt.Color(255, 255, 204));
		availableField.setEditable(false);
		availableField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
		availableField.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		availableField.setBorder(javax.swing.BorderFactory
				.createLineBorder(new java.awt.Color(0, 0, 0)));
		availableField.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		availableField.setEnabled(false);
		availableField.setFocusable(false);
		availableField.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.availableField");

		// Same read-only setup as availableField; its text is the formatted basket total written
		// by computeBasketTotal.
		basketTotalField.setBackground(new java.awt.Color(204, 255, 204));
		basketTotalField.setEditable(false);
		basketTotalField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
		basketTotalField.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		basketTotalField.setBorder(javax.swing.BorderFactory
				.createLineBorder(new java.awt.Color(0, 0, 0)));
		basketTotalField.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		basketTotalField.setEnabled(false);
		basketTotalField.setFocusable(false);
		basketTotalField.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.basketTotalField");

		basketTotalLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		basketTotalLabel.setText("Basket Total"); // NOI18N
		basketTotalLabel.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.basketTotalLabel");

		// Remove starts disabled and is enabled only while a basket row is selected.
		removeButton.setText("Remove");
		removeButton.setEnabled(false);
		removeButton.setFocusable(false);
		removeButton.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.removeButton");
		removeButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				removeButtonActionPerformed(evt);
			}
		});

		// The label is opaque so that its white background shows. Its text is the focus marker
		// that the keypad handlers test.
		atFocusIndicatorLabel.setBackground(new java.awt.Color(255, 255, 255));
		atFocusIndicatorLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		atFocusIndicatorLabel.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.atFocusIndicatorLabel");
		atFocusIndicatorLabel.setOpaque(true);

		atFocusLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		atFocusLabel.setText("At Focus"); // NOI18N
		atFocusLabel.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.atFocusLabel");

		byStockCardButton.setMnemonic('S');
		byStockCardButton.setText("By StockCard");
		byStockCardButton.setFocusable(false);
		byStockCardButton.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.byStockCardButton");
		byStockCardButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				byStockCardButtonActionPerformed(evt);
			}
		});

		lookupEnableToggle.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		lookupEnableToggle.setForeground(java.awt.Color.red);
		// Starts selected, so GO first treats the text as a lookup code. The red foreground
		// matches the color lookupEnableTog uses for the selected state.
		lookupEnableToggle.setSelected(true);
		lookupEnableToggle.setText("Lookup Enable");
		lookupEnableToggle.setBorder(null);
		lookupEnableToggle.setFocusable(false);
		lookupEnableToggle.setName("IxveTec.SELPRODFinder.SelProdFinderDialog.lookupEnableToggle");
		lookupEnableToggle.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				lookupEnableToggleActionPerformed(evt);
			}
		});

		// Horizontal plan: both table scrollers span the full width. Above them, the left column
		// holds the items title, the code field and the toggle-search-GO row, and the right column
		// holds the filter buttons and the availability widgets. The basket header and the bottom
		// bar form their own rows.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(
				org.jdesktop.layout.GroupLayout.TRAILING,
				layout
						.createSequentialGroup()
						.addContainerGap()
						.add(
								layout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.TRAILING)
										.add(org.jdesktop.layout.GroupLayout.LEADING,
												basketScroller,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												775, Short.MAX_VALUE)
										.add(org.jdesktop.layout.GroupLayout.LEADING,
												itemsByScroller,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												775, Short.MAX_VALUE)
										.add(
												layout
														.createSequentialGroup()
														.add(removeButton,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																76,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(164, 164, 164)
														.add(atFocusLabel,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																65,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
														.add(atFocusIndicatorLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 222, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)																
														.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED,
																166, Short.MAX_VALUE)
														.add(okButton,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																76,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(layout
														.createSequentialGroup()
														.add(basketTitleLabel)
														.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED,
																358, Short.MAX_VALUE)
														.add(basketTotalLabel)
														.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
														.add(basketTotalField,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																147,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(75, 75, 75)
														.add(layout
																.createParallelGroup(
																		org.jdesktop.layout.GroupLayout.LEADING,
																		false)
																.add(
																		org.jdesktop.layout.GroupLayout.TRAILING,
																		basketButton,
																		org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																		org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE)
																.add(
																		org.jdesktop.layout.GroupLayout.TRAILING,
																		discardAllButton,
																		org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																		org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE)))
										.add(
												layout
														.createSequentialGroup()
														.add(
																layout
																		.createParallelGroup(
																				org.jdesktop.layout.GroupLayout.LEADING)
																		.add(itemsByTitleLabel,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				574, Short.MAX_VALUE)
																		.add(lookupCodeField,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				574, Short.MAX_VALUE)
																		.add(layout
																						.createSequentialGroup()
																						.add(lookupEnableToggle,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,89,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)																						
																						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																						.add(codeStartsWithField,org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,426,Short.MAX_VALUE)																						
																						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)																						
																						.add(goButton,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,47,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
														.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
														.add(layout
																.createParallelGroup(
																		org.jdesktop.layout.GroupLayout.LEADING)
																.add(layout
																		.createSequentialGroup()
																		.add(byGenericButton,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				92, Short.MAX_VALUE)
																		.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(byStockCardButton,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				97,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
																.add(
																		org.jdesktop.layout.GroupLayout.TRAILING,
																		layout
																				.createSequentialGroup()
																				.add(byCategoryButton,
																						org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																						93,
																						org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																				.add(byBrandButton,
																						org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																						96,
																						org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
																.add(availableButton,
																		org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																		195, Short.MAX_VALUE)
																.add(availableField,
																		org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																		195, Short.MAX_VALUE)))).addContainerGap()));
		// Vertical order from the top: the brand and category buttons; the toggle, search field,
		// GO, generic and stock card row; the code field beside availability; the items title; the
		// items table at 157; To Basket; the basket header; the basket table at 166; and the
		// bottom bar.
		layout.setVerticalGroup(layout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(
				layout
						.createSequentialGroup()
						.addContainerGap()
						.add(
								layout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.BASELINE)
										.add(byBrandButton)
										.add(byCategoryButton))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(
								layout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.BASELINE)
										.add(
												goButton)
										.add(lookupEnableToggle,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,23,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.add(codeStartsWithField,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,25,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.add(byStockCardButton)
										.add(byGenericButton))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(
								layout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.LEADING)
										.add(availableField,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												25,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.add(lookupCodeField,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												25,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
						.add(8, 8, 8)
						.add(
								layout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.BASELINE)
										.add(itemsByTitleLabel)
										.add(availableButton,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												19,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(itemsByScroller,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								157,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(basketButton)
						.add(20, 20, 20)
						.add(
								layout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.BASELINE)
										.add(basketTitleLabel)
										.add(basketTotalLabel)
										.add(basketTotalField,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												25,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.add(discardAllButton))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(basketScroller,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								166,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(
								layout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.BASELINE)
										.add(okButton)
										.add(removeButton,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												23,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.add(atFocusLabel)
										.add(atFocusIndicatorLabel,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,19,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));
		// Sizes the dialog to the preferred sizes above. This runs on every rebuild, so the size
		// is recomputed each time the dialog is shown.
		pack();
	}

	/**
	 * Only recolors the toggle: red when selected and light gray when not. The search mode itself
	 * is read from isSelected when a search runs.
	 */
	private void lookupEnableTog() {

		boolean selected = lookupEnableToggle.isSelected();

		if (selected) {

			lookupEnableToggle.setForeground(Color.RED);

		} else {

			lookupEnableToggle.setForeground(Color.LIGHT_GRAY);
		}
	}

	/**
	 * A click has already flipped the selected state, so this call only brings the color in line
	 * with it.
	 */
	private void lookupEnableToggleActionPerformed(ActionEvent evt) {

		lookupEnableTog();
	}

	/**
	 * Every By button follows the same order: set ByState, reset the shared SELECT_MODEL, then
	 * open the picker. loadDialog chooses which list to load by that state string, so the state
	 * must be set first.
	 */
	private void byStockCardButtonActionPerformed(ActionEvent evt) {

		ByState.setCurrentState("stock_card_state");

		ListModelKeeper.refreshSELECT_MODEL();

		loadDialog("Select StockCard");
	}

	/**
	 * Only the two tables and the two text fields write this label, and nothing clears it. It
	 * therefore names the last of those four components to gain focus.
	 */
	private void basketTableFocusGained(FocusEvent evt) {

		atFocusIndicatorLabel.setText("Basket Table");
	}

	private void itemsByTableFocusGained(FocusEvent evt) {

		atFocusIndicatorLabel.setText("Items By Table");
	}

	/**
	 * Enter on the items table opens the count dialog for the selected row.
	 */
	private void itemsByTableKeyPressed(KeyEvent evt) {
		
		if (KeyEvent.VK_ENTER == evt.getKeyCode()) {
			
			selected();
		}
	}

	/**
	 * Returns early when nothing is selected, so a double click or Enter on an empty table opens
	 * nothing.
	 */
	private void selected() {
		
		Object selVal = ListModelKeeper.ITEMS_BY.getModel().getSelection();

		if (selVal == null) return;
		
		basketPressed();
	}
	
	private void itemsByTableMouseClicked(MouseEvent evt) {

		if (evt.getClickCount() == 2) {

			selected();
		}
	}

	private void hiddenBasketListValueChanged(ListSelectionEvent evt) {

		removeButtonEnabled();
	}

	/**
	 * Removes the whole selected row. With no selection, remove(null) on the ArrayList changes
	 * nothing and the table is only refreshed, though the Remove button is disabled in that case
	 * anyway. The data-change event recomputes the total.
	 */
	private void remove() {

		BasketTO basketTO = (BasketTO) basketSIL.getSelection();

		basketList.remove(basketTO);

		AbstractTableModel model = (AbstractTableModel) basketTable.getModel();

		model.fireTableDataChanged();

		SwingUtilities.updateComponentTreeUI(basketTable);
	}

	/**
	 * Runs from the button and from the keypad decimal key, which clicks this button.
	 */
	private void removeButtonActionPerformed(ActionEvent evt) {

		remove();
	}

	/**
	 * Lowers the selected quantity by one, and a result below 1 drops the row. Examples: 3 becomes
	 * 2 with a total of 2 times the price; 1 becomes 0 and the row is removed; 0.5 becomes -0.5
	 * and the row is removed too.
	 */
	private void removeOne() {

		Object selVal = basketSIL.getSelection();

		if (selVal == null) {

			return;
		}

		BasketTO basketTO = (BasketTO) selVal;

		basketTO.setQuantity(basketTO.getQuantity() - 1d);

		Double quantity = basketTO.getQuantity();

		if (quantity < 1d) {

			basketList.remove(basketTO);

			AbstractTableModel model = (AbstractTableModel) basketTable
					.getModel();

			model.fireTableDataChanged();

			return;
		}

		// The total is recomputed only when the row stays. Example: 2 left at price 12.5 gives
		// 25.0.
		basketTO.setTotal(basketTO.getQuantity() * basketTO.price);

		AbstractTableModel model = (AbstractTableModel) basketTable.getModel();

		// A full data change makes JTable clear its selection, which is why the item is selected
		// again right after this.
		model.fireTableDataChanged();

		// maintain selection
		basketSIL.setSelection(basketTO);

		// The index is read back from basketSIL after reselection, so HelpScrollToView scrolls to
		// the row that now shows the item.
		int scrollRow = basketSIL.getSelectionIndex();

		HelpScrollToView.view(scrollRow, basketTable, basketScroller);
	}

	private void basketRemMenuItemActionPerformed(ActionEvent evt) {

		removeOne();

	}

	/**
	 * Adds one to the selected quantity, with no upper bound, and recomputes its total. Example: 2
	 * at price 12.5 becomes 3 with a total of 37.5. Nothing happens when no row is selected.
	 */
	private void addOne() {

		Object selVal = basketSIL.getSelection();

		if (selVal == null) {

			return;
		}

		BasketTO basketTO = (BasketTO) selVal;

		basketTO.setQuantity(basketTO.getQuantity() + 1d);

		basketTO.setTotal(basketTO.getQuantity() * basketTO.price);

		SwingUtilities.updateComponentTreeUI(basketTable);

		AbstractTableModel model = (AbstractTableModel) basketTable.getModel();

		model.fireTableDataChanged();

		SwingUtilities.updateComponentTreeUI(basketTable);

		// Reselects the item, because the data change above dropped the table selection, then
		// scrolls to it.
		basketSIL.setSelection(basketTO);

		int scrollRow = basketSIL.getSelectionIndex();

		HelpScrollToView.view(scrollRow, basketTable, basketScroller);
	}

	private void basketAddMenuItemActionPerformed(ActionEvent evt) {

		addOne();
	}

	/**
	 * Shows no menu when no basket row is selected, so "+" and "_" always have an item to act on.
	 */
	private void basketPopupMenu(MouseEvent evt) {

		Object selVal = basketSIL.getSelection();

		if (selVal == null) {

			return;
		}

		if (evt.isPopupTrigger()) {

			basketPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
		}
	}

	/**
	 * Release and press both route here; see the listener setup for why both are needed.
	 */
	private void basketTableMouseReleased(MouseEvent evt) {

		basketPopupMenu(evt);
	}

	private void basketTableMousePressed(MouseEvent evt) {

		basketPopupMenu(evt);
	}

	/**
	 * Selecting all of the text on focus lets new typing replace the previous code at once.
	 */
	private void lookupCodeFieldFocusGained(FocusEvent evt) {

		lookupCodeField.setSelectionStart(0);

		lookupCodeField.setSelectionEnd(lookupCodeField.getText().length());

		atFocusIndicatorLabel.setText("Code Auto-Completion Field");
	}

	private void lookupCodeFieldActionPerformed(ActionEvent evt) {

		basketPressed();
	}

	/**
	 * The index comes from the shared selection holder and is -1 when nothing is selected.
	 * Scrolling comes first, then knowAvailable queries the service on every selection change.
	 */
	private void hiddenItemsByListValueChanged(ListSelectionEvent evt) {

		// getIndex and information displaying. Thank You.
		int scrollRow = ListModelKeeper.ITEMS_BY.getModel().getSelectionIndex();

		HelpScrollToView.view(scrollRow, itemsByTable, itemsByScroller);

		knowAvailable();
	}

	/**
	 * Same select-all behavior as the code field, so a new search term overwrites the old one.
	 */
	private void codeStartsWithFieldFocusGained(FocusEvent evt) {

		codeStartsWithField.setSelectionStart(0);

		codeStartsWithField.setSelectionEnd(codeStartsWithField.getText()
				.length());

		atFocusIndicatorLabel.setText("Code Starts With Field");
	}

	/**
	 * Should be set before the user presses OK. It survives later shows, because rebuilding does
	 * not reset it.
	 */
	public void setCallback(Callback callback) {

		this.callback = callback;
	}

	/**
	 * With an empty basket, OK first adds the currently selected item with quantity 1, so picking
	 * an item and pressing OK is enough. If nothing is selected either, the callback gets an empty
	 * list. The live basketList is passed, and closing is left to the callback through
	 * CloseDialog. Without a callback, nothing happens.
	 */
	private void ok() {

		if (callback != null) {

			if (basketList.isEmpty()) {

				toBasket("1"); // itemsByTO is selected.
			}

			callback.ok(new CloseDialog(this), basketList);
		}
	}

	private void okButtonActionPerformed(ActionEvent evt) {

		ok();
	}

	/**
	 * Public. Clears the basket only after a Yes; No or closing the confirm box keeps it. Firing
	 * the data change brings the total back to zero.
	 */
	public void reset() {

		int ans = JOptionPane
				.showConfirmDialog(this,
						"Are You Sure You Want To Discard All The Item(s) In The Basket?",
						"Confirm", JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);

		if (ans != JOptionPane.YES_OPTION)
			return;

		basketList.clear();

		// table data changed
		AbstractTableModel model = (AbstractTableModel) basketTable.getModel();

		model.fireTableDataChanged();

		SwingUtilities.updateComponentTreeUI(basketTable);
	}

	private void discardAllButtonActionPerformed(ActionEvent evt) {

		reset();
	}

	/**
	 * Adds strCount of the selected item to the basket, or raises the quantity of a matching
	 * entry. Matching uses indexOf, so it rests on BasketTO.equals. strCount must parse as a
	 * double, or Double.valueOf throws NumberFormatException. Example: an item at 12.5 already
	 * held twice, plus a count of 3, gives quantity 5 and a total of 62.5.
	 */
	private void toBasket(String strCount) {

		Object selVal = ListModelKeeper.ITEMS_BY.getModel().getSelection();

		if (selVal == null) {

			return;
		}

		ItemsByTO itemsByTO = (ItemsByTO) selVal;

		String lookupCode = itemsByTO.lookupCode;
		String description = itemsByTO.description;
		String tax = itemsByTO.tax;
		Double price = itemsByTO.price;
		Double quantity = Double.valueOf(strCount);

		// A new BasketTO is always built here but is stored only when no equal entry is already in
		// the basket; otherwise it is used just for the lookup.
		BasketTO basketTO = new BasketTO(lookupCode, description, tax, price);

		// add value. dapat masama na ang laman.
		List<BasketTO> basketItems = basketList;

		int index = -1;

		// New entry example: a count of "2" at price 12.5 gives quantity 2.0 and a total of 25.0.
		if ((index = basketItems.indexOf(basketTO)) == -1) {

			basketTO.setQuantity(quantity);

			basketTO.setTotal(basketTO.getQuantity() * basketTO.price);

			basketItems.add(basketTO);

		} else {

			// fetch from status list as not yet permanent :)
			// though it is permanent, it is not yet submitted.

			BasketTO fmBasketTO = basketItems.get(index);

			// The existing entry keeps its own price, so its total is recomputed from that price
			// and the summed quantity.
			fmBasketTO.setQuantity(fmBasketTO.getQuantity() + quantity);

			fmBasketTO.setTotal(fmBasketTO.getQuantity() * fmBasketTO.price);
		}

		// table data changed
		SwingUtilities.updateComponentTreeUI(basketTable);

		// The data change repaints the rows, and the listener set in initModels recomputes the
		// basket total.
		AbstractTableModel model = (AbstractTableModel) basketTable.getModel();

		model.fireTableDataChanged();
	}

	/**
	 * Opens CountDialog over this dialog for the selected item, and the count entered there
	 * reaches toBasket through the callback. With no selection, nothing opens.
	 */
	private void basketPressed() {

		Object selVal = ListModelKeeper.ITEMS_BY.getModel().getSelection();

		if (selVal == null) { return; }

		// The dialog is requested for this window as owner, so the count dialog is centred on and
		// tied to the finder.
		CountDialog dialog = CountDialog.create(this, true);

		dialog.setTitle("Set Count");

		dialog.setLookupCode(((ItemsByTO) selVal).lookupCode);

		dialog.setCallback(new CountDialog.Callback() {
			public void ok(String strCount) {

				toBasket(strCount);
			}
		});

		Application.locateOnParentCenter2(this, dialog);

		dialog.setVisible(true);
	}

	private void basketButtonActionPerformed(ActionEvent evt) {

		basketPressed();
	}

	/**
	 * Empties the field when no item is selected. Otherwise it shows the service's available
	 * quantity for the item's lookup code. The double is turned into a string by concatenation,
	 * for example 5.0 becomes "5.0", before Round2.noZero formats it.
	 */
	private void knowAvailable() {

		Object selVal = ListModelKeeper.ITEMS_BY.getModel().getSelection();

		if (selVal == null) {

			availableField.setText("");

			return;
		}

		ItemsByTO itemsByTO = (ItemsByTO) selVal;

		String lookupCode = itemsByTO.lookupCode;

		double available = SelProdFinderService.haveIt().getAvailable(
				lookupCode);

		availableField.setText(Round2.noZero(available + ""));
	}

	/**
	 * Lists the stock cards that hold the selected item. An empty result gives a message asking to
	 * notify the stock card in-charge. With no selection, nothing is shown.
	 */
	private void showStockCards() {

		Object selVal = ListModelKeeper.ITEMS_BY.getModel().getSelection();

		if (selVal == null)
			return;

		ItemsByTO itemsByTO = (ItemsByTO) selVal;

		String lookupCode = itemsByTO.lookupCode;

		List<String> scNames = SelProdFinderService.haveIt().getStockCards(
				lookupCode);

		if (scNames.isEmpty()) {

			JOptionPane
					.showMessageDialog(
							this,
							"No Stock Card, Please Notify This To Stock Card In-Charge. Thank You.",
							"Info", JOptionPane.INFORMATION_MESSAGE);

		} else {

			StringBuilder scNameBuilder = new StringBuilder();

			final int n = scNames.size();

			for (int i = 0; i < n; i++) {

				// The expression is evaluated left to right, numeric addition first and then
				// concatenation, so i = 0 yields "1. ". Names A and B therefore become the lines
				// "1. A" and "2. B".
				scNameBuilder.append(i + 1 + ". "); // enumerator

				scNameBuilder.append(scNames.get(i));

				scNameBuilder.append("\n");
			}

			JOptionPane.showMessageDialog(this, "At The Following Stock Card(s):\n"
					+ scNameBuilder.toString() + "Thank You.", "Info", JOptionPane.INFORMATION_MESSAGE);

		}
	}

	private void availableButtonActionPerformed(ActionEvent evt) {

		showStockCards();
	}

	/**
	 * GO and Enter in the search field both run the same search.
	 */
	private void goButtonActionPerformed(ActionEvent evt) {

		transferToLookup();
	}

	/**
	 * Chooses the search mode from the toggle and the text. With the toggle on, the text must be
	 * an existing product code; otherwise UsingState becomes "indirect", a message is shown and
	 * the items table is left as it was. With the toggle off, empty text selects all_state and any
	 * other text selects starts_with_desc.
	 */
	private void transferToLookup() {

		// for itemsByTable operations :)

		boolean selected = lookupEnableToggle.isSelected();

		String choosen = codeStartsWithField.getText();

		if (selected) {

			// The existence check runs for any text, including an empty string.
			if (!SelProdFinderService.haveIt().isExistsProd(choosen)) {

				UsingState.setCurrentState("indirect");	
				
				JOptionPane
						.showMessageDialog(
								this,
								"Sorry, Lookup Code Not Found. Please Try Another One Or Toggle Lookup And Search Again. Thank You.",
								"Info", JOptionPane.INFORMATION_MESSAGE);

				return;
			}

			// ByState is set before displayItemsBy is called, so the load runs with this mode
			// already in place.
			ByState.setCurrentState("starts_with_lc");

			LoadLookupByState.displayItemsBy(this, choosen);

		} else {

			if (choosen.equals("")) { // empty text shows all items

				ByState.setCurrentState("all_state");

				LoadLookupByState.displayItemsBy(this, choosen);

			} else {

				ByState.setCurrentState("starts_with_desc");
				LoadLookupByState.displayItemsBy(this, choosen); // code
				// starts
				// with, desc
				// okay
			}
		}
	}

	private void codeStartsWithFieldActionPerformed(ActionEvent evt) {

		transferToLookup();
	}

	/**
	 * Same order as the other By buttons: state, model reset, picker.
	 */
	private void byBrandButtonActionPerformed(ActionEvent evt) {

		ByState.setCurrentState("brands_state");

		ListModelKeeper.refreshSELECT_MODEL();

		loadDialog("Select Brand");
	}

	private void byGenericButtonActionPerformed(ActionEvent evt) {

		ByState.setCurrentState("generics_state");

		ListModelKeeper.refreshSELECT_MODEL();

		loadDialog("Select Generic");
	}

	/**
	 * When SELECT_MODEL holds no list yet, a new empty ArrayList is installed in it first, so
	 * RefreshList.refresh never gets a null target. Reassigning ls affects only this local
	 * variable.
	 */
	private void loadDialogHelper(List<String> ls, List<String> list) {
		if (ls == null) {
			ls = new ArrayList<String>(); // good for clearing stuff
			ListModelKeeper.SELECT_MODEL.getModel().setList(ls);
		}
		RefreshList.refresh(ls, list);
	}

	/**
	 * Fills the shared SELECT_MODEL for the current ByState and opens the picker. The four checks
	 * compare against distinct strings, so at most one list is loaded. A failure is logged with
	 * its message only, and the picker still opens with whatever refreshSELECT_MODEL left in the
	 * model.
	 */
	private void loadDialog(String title) {

		SelectProductDialog dialog = SelectProductDialog.create(this, true);

		dialog.setTitle(title);

		// Each branch fetches from the service, takes the list currently held by SELECT_MODEL and
		// hands both to loadDialogHelper.
		if (ByState.getCurrentState().equals("categories_state")) {
			try {
				List<String> catList = SelProdFinderService.haveIt().getCategoriesHasProducts();
				List<String> catLs = (List<String>) ListModelKeeper.SELECT_MODEL.
						getModel().getListHolder().getValue();
				
				loadDialogHelper(catLs, catList);
			} catch (Exception e) {
				Logger.getAnonymousLogger().info(e.getMessage());
			}
		}

		if (ByState.getCurrentState().equals("brands_state")) {

			try {
				List<String> brnList = SelProdFinderService.haveIt().getBrandsHasProducts();
				List<String> brnLs = (List<String>) ListModelKeeper.SELECT_MODEL.
						getModel().getListHolder().getValue();
				
				loadDialogHelper(brnLs, brnList);
			} catch (Exception e) {
				Logger.getAnonymousLogger().info(e.getMessage());
			}
		}

		if (ByState.getCurrentState().equals("generics_state")) {

			try {
				List<String> genList = SelProdFinderService.haveIt().getGenericsHasProducts();
				List<String> genLs = (List<String>) ListModelKeeper.SELECT_MODEL.
						getModel().getListHolder().getValue();
				
				loadDialogHelper(genLs, genList);
			} catch (Exception e) {
				Logger.getAnonymousLogger().info(e.getMessage());
			}
		}

		if (ByState.getCurrentState().equals("stock_card_state")) {

			try {
				List<String> stkList = SelProdFinderService.haveIt().getStockCardHasProducts();
				List<String> stkLs = (List<String>) ListModelKeeper.SELECT_MODEL.
						getModel().getListHolder().getValue();
				loadDialogHelper(stkLs, stkList);
			} catch (Exception e) {
				Logger.getAnonymousLogger().info(e.getMessage());
			}
		}

		// Choosing a value loads the items table through LoadLookupByState with this dialog as
		// target, then closes the picker.
		dialog.setCallback(new SelectProductDialog.Callback() {
			public void use(CloseDialog closeDialog, String choosen) {
				LoadLookupByState.displayItemsBy(SelProdFinderDialog.this, choosen);
				closeDialog.ok();
			}
		});
		Application.locateOnParentCenter2(this, dialog);
		dialog.setVisible(true);
	}

	// this is just an API fetcher.
	public void insert(String lookupCode, boolean lookupCodeEnabled) {
		// Prefills the search text and the toggle for an outside caller without running a search.
		// setSelected fires no ActionEvent, so lookupEnableTog is called directly to recolor the
		// toggle.
		codeStartsWithField.setText(lookupCode);
		lookupEnableToggle.setSelected(lookupCodeEnabled);

		lookupEnableTog();
	}

	/**
	 * Same order as the other By buttons: state, model reset, picker.
	 */
	private void byCategoryButtonActionPerformed(ActionEvent evt) {
		ByState.setCurrentState("categories_state");

		ListModelKeeper.refreshSELECT_MODEL();

		loadDialog("Select Category");
	}

	/**
	 * Order matters. The component names used by initComponentManager come from initComponents.
	 * The models must be installed before initDesignTables, which reaches column 3, a column only
	 * the 4-column ItemsByTableModel has. The key bindings are put last on the root pane, and the
	 * basket's Right and keypad Left on the basket table.
	 */
	private void myInit()
	{
		initComponentManager();

		// Must Be Initialized First :)
		initModels();

		initDesignTables();

		initAutoComplete();

		// 0 value.
		initBasketTotal();

		// lots of keys for shortcuts :)
		initKeyShortcuts();
	}

	/**
	 * Every binding except keypad Left and Right sits on the root pane with
	 * WHEN_IN_FOCUSED_WINDOW, so it fires from anywhere in the dialog. Several act through
	 * doClick, which does nothing while the target button is disabled.
	 */
	private void initKeyShortcuts() {

		escKeyForClose(); // close the dialog by pressing escape key

		spaceKeyForOK(); // OK by pressing space

		divideKeyForByCategory(); // fast open for by category

		multiplyKeyForByGeneric(); // fast open for by generic

		subtractKeyForByBrand(); // fast open for by brand

		deleteKeyForDiscardAll(); // discard all by pressing delete

		decimalKeyForRemove(); // remove a basket item if basket table is focused

		leftKeyForLessOne(); // remove one item basket if basket table is focused

		rightKeyForAddOne(); // add one item to basket if basket table is focused
	}

	/**
	 * Escape hides the dialog through the overridden setVisible. The dialog stays in
	 * dialogContainer and is rebuilt on its next show.
	 */
	private void escKeyForClose() {

		getRootPane().getActionMap().put("escKey",
				new AbstractAction("escKey") {

					public void actionPerformed(ActionEvent e) {

						setVisible(false);
					}
				});

		// shortcuts :)
		getRootPane()
				.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escKey");
	}

	/**
	 * Space clicks OK, so it hands the basket to the callback, adding the selected item first if
	 * the basket is empty.
	 */
	private void spaceKeyForOK() {

		getRootPane().getActionMap().put("spaceKey",
				new AbstractAction("spaceKey") {

					public void actionPerformed(ActionEvent e) {

						okButton.doClick();
					}
				});

		// shortcuts :)
		getRootPane()
				.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "spaceKey");
	}

	private void divideKeyForByCategory() {

		getRootPane().getActionMap().put("divideKey",
				new AbstractAction("divideKey") {

					public void actionPerformed(ActionEvent e) {

						byCategoryButton.doClick();
					}
				});

		// shortcuts :)
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_DIVIDE, 0), "divideKey");
	}

	private void multiplyKeyForByGeneric() {

		getRootPane().getActionMap().put("multiplyKey",
				new AbstractAction("multiplyKey") {

					public void actionPerformed(ActionEvent e) {

						byGenericButton.doClick();
					}
				});

		// shortcuts :)
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_MULTIPLY, 0), "multiplyKey");
	}

	private void subtractKeyForByBrand() {

		getRootPane().getActionMap().put("subtractKey",
				new AbstractAction("subtractKey") {

					public void actionPerformed(ActionEvent e) {

						byBrandButton.doClick();
					}
				});

		// shortcuts :)
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0), "subtractKey");
	}

	/**
	 * Delete still passes through the confirmation in reset, so one key press cannot empty the
	 * basket unasked.
	 */
	private void deleteKeyForDiscardAll() {

		getRootPane().getActionMap().put("deleteKey",
				new AbstractAction("deleteKey") {

					public void actionPerformed(ActionEvent e) {

						discardAllButton.doClick();
					}
				});

		// shortcuts :)
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "deleteKey");
	}

	/**
	 * Removes a row only while the label says the basket table was focused last, and only if
	 * Remove is enabled, which requires a selected row.
	 */
	private void decimalKeyForRemove() {

		getRootPane().getActionMap().put("decimalKey",
				new AbstractAction("decimalKey") {

					public void actionPerformed(ActionEvent e) {

						if (atFocusIndicatorLabel.getText().equals(
								"Basket Table"))
							removeButton.doClick();
					}
				});

		// shortcuts :)
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_DECIMAL, 0), "decimalKey");
	}

	/**
	 * Lowers the selected quantity by one through removeOne. Because the binding is WHEN_FOCUSED,
	 * it can fire only while basketTable has focus.
	 */
	private void leftKeyForLessOne() {

		basketTable.getActionMap().put("leftKey",
				new AbstractAction("leftKey") {

					public void actionPerformed(ActionEvent e) {

						if (atFocusIndicatorLabel.getText().equals(
								"Basket Table")) {

							System.out.println("left");

							removeOne();
						}
					}
				});

		// shortcuts :) on the table itself, ahead of its own column-move binding of the key
		basketTable.getInputMap(JComponent.WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_KP_LEFT, 0), "leftKey");
	}

	/**
	 * Raises the selected quantity by one through addOne. Because the binding is WHEN_FOCUSED, it
	 * can fire only while basketTable has focus.
	 */
	private void rightKeyForAddOne() {

		basketTable.getActionMap().put("rightKey",
				new AbstractAction("rightKey") {

					public void actionPerformed(ActionEvent e) {

						if (atFocusIndicatorLabel.getText().equals(
								"Basket Table")) {

							System.out.println("right");

							addOne();
						}
					}
				});

		// shortcuts :) on the table itself, ahead of its own column-move binding of the key
		basketTable.getInputMap(JComponent.WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "rightKey");
	}

	/**
	 * Shows a zero total until the first basket change, because computeBasketTotal runs only on
	 * table events.
	 */
	private void initBasketTotal() {

		basketTotalField.setText(Round2.withZero("0"));
	}

	/**
	 * decorate links lookupCodeField to the hidden list, so typed text selects the matching entry.
	 * That selection moves the shared index used by the items table.
	 */
	@SuppressWarnings("unchecked")
	private void initAutoComplete() {
		// hidden jlist. Comes with auto completion support.

		AutoCompleteDecorator.decorate(hiddenItemsByList, lookupCodeField);
	}

	/**
	 * Sums each entry's stored total; an empty basket gives 0. Example: totals of 62.5 and 10.0
	 * give "72.5", which Round2.withZero then formats.
	 */
	private void computeBasketTotal() {

		double total = 0;

		for (BasketTO basketTO : basketList) {

			total += basketTO.getTotal();
		}

		basketTotalField.setText(Round2.withZero(total + ""));
	}

	/**
	 * The Remove button follows basketSIL directly: enabled for any selected row and disabled when
	 * nothing is selected.
	 */
	private void removeButtonEnabled() {

		Object selVal = basketSIL.getSelection();

		if (selVal == null) {

			removeButton.setEnabled(false);

		} else {

			removeButton.setEnabled(true);
		}
	}

	/**
	 * Refreshes the static shared models and binds both item views and both basket views to them.
	 * Because it runs on every rebuild, each show starts from refreshed item and picker models.
	 */
	private void initModels()
	{
		ListModelKeeper.refreshITEMS_BY();
		ListModelKeeper.refreshSELECT_MODEL();

		itemsByTable.setModel(new ItemsByTableModel(
				ListModelKeeper.ITEMS_BY.getModel()));
		// The table and the hidden list use adapters over one selection index holder, so a
		// selection made in either one is the selection of both.
		itemsByTable.setSelectionModel(new SingleListSelectionAdapter(
				ListModelKeeper.ITEMS_BY.getModel().getSelectionIndexHolder()));

		hiddenItemsByList.setModel(ListModelKeeper.ITEMS_BY.getModel());
		hiddenItemsByList.setSelectionModel(new SingleListSelectionAdapter(
				ListModelKeeper.ITEMS_BY.getModel().getSelectionIndexHolder()));

		// basket
		basketSIL = new SelectionInList();

		// A new empty list on every call means each rebuild on show starts with an empty basket.
		basketList = new ArrayList<BasketTO>();

		basketSIL.setList(basketList);

		BasketTableModel basketTM = new BasketTableModel(basketSIL);

		// Every table change recomputes the total. This is why each basket edit, which changes
		// basketList directly, must fire fireTableDataChanged itself.
		basketTM.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent evt) {

				computeBasketTotal();
			}
		});

		basketTable.setModel(basketTM);

		// basketTable and hiddenBasketList share basketSIL's selection index.
		// basketSIL.getSelection therefore gives the row chosen in the table, and its changes
		// reach the Remove button.
		basketTable.setSelectionModel(new SingleListSelectionAdapter(basketSIL
				.getSelectionIndexHolder()));

		hiddenBasketList.setModel(basketSIL);

		hiddenBasketList.setSelectionModel(new SingleListSelectionAdapter(basketSIL.getSelectionIndexHolder()));
	}

	/**
	 * Read-only view over the ITEMS_BY list with four text columns. Two spaces pad left-aligned
	 * text at the front and the right-aligned price at the back.
	 */
	@SuppressWarnings("rawtypes")
	private static class ItemsByTableModel extends AbstractTableAdapter {

		private static final String[] COLUMN_NAMES = { "Lookup Code", "Description", "Tax Incld.", "Price" };

		public ItemsByTableModel(ListModel model) {
			super(model, COLUMN_NAMES);
		}

		// helps for alignment
		private String space = "  ";

		public Object getValueAt(int rowIndex, int columnIndex) {

			// getRow returns the list element at this row index. Rows stay in list order because
			// sorting is off on itemsByTable.
			ItemsByTO itemsByTO = (ItemsByTO) getRow(rowIndex);

			switch (columnIndex) {
			case 0: {

				return (space + itemsByTO.lookupCode);
			}
			case 1: {

				// In description search mode, the description is passed to TextHighlighter with
				// LookupCodeState's search word and returned without the leading padding.
				if (LookupCodeState.getCurrentState().equals("desc")) {

					String sentence = itemsByTO.description;

					String word = LookupCodeState.getDescription();

					return (TextHighlighter.highlight(sentence, word));
				}
				return (space + itemsByTO.description);
			}
			case 2: {
				// A missing tax value shows as an empty cell instead of the text "null".
				return (space + (itemsByTO.tax == null ? "" : itemsByTO.tax));
			}
			case 3: {
				// The price column is formatted to money through Round2.withZero and padded on the
				// right to match its right-aligned renderer.
				return (Round2.withZero(itemsByTO.price.toString()) + space);
			}
			default:
				return null;
			}
		}
	}

	/**
	 * Read-only view of the basket list in which every cell is a String. Quantity goes through
	 * Round2.noZero, while price and total go through Round2.withZero.
	 */
	@SuppressWarnings("rawtypes")
	private static class BasketTableModel extends AbstractTableAdapter {

		private static final String[] COLUMN_NAMES = { "Quantity", "Description", "Price", "Total" };

		public BasketTableModel(ListModel model) {
			super(model, COLUMN_NAMES);
		}

		// alignment makers :)
		private String space = "  ";

		public Object getValueAt(int rowIndex, int columnIndex) {
			BasketTO basketTO = (BasketTO) getRow(rowIndex);

			switch (columnIndex) {
			case 0:
				return (Round2.noZero(basketTO.getQuantity().toString()) + space);
			case 1:
				return (space + basketTO.description);
			case 2:
				return (Round2.withZero(basketTO.price.toString()) + space);
			case 3:
				return (Round2.withZero(basketTO.getTotal().toString()) + space);
			default:
				return null;
			}
		}
	}

	/**
	 * Columns 0, 2 and 3 of both tables get equal min, preferred and max widths, so they cannot be
	 * resized and the description column takes the remaining width.
	 */
	private void initDesignTables() {

		// text alignment specific
		DefaultTableCellRenderer defaultTCR = TableCellRenderersUtil.borderlessRenderer();
		itemsByTable.setDefaultRenderer(Object.class, defaultTCR);

		// adjust height :)
		itemsByTable.setRowHeight(25);

		// 0 is lookup code
		itemsByTable.getColumnModel().getColumn(0).setMinWidth(140);
		itemsByTable.getColumnModel().getColumn(0).setPreferredWidth(140);
		itemsByTable.getColumnModel().getColumn(0).setMaxWidth(140);

		// 1 is desc.
		// 2 is tax
		itemsByTable.getColumnModel().getColumn(2).setMinWidth(100);
		itemsByTable.getColumnModel().getColumn(2).setPreferredWidth(100);
		itemsByTable.getColumnModel().getColumn(2).setMaxWidth(100);

		// 3 is price
		itemsByTable.getColumnModel().getColumn(3).setMinWidth(100);
		itemsByTable.getColumnModel().getColumn(3).setPreferredWidth(100);
		itemsByTable.getColumnModel().getColumn(3).setMaxWidth(100);
		// The price column gets a right-aligned renderer built on the borderless one, matching the
		// trailing padding in ItemsByTableModel.
		itemsByTable.getColumnModel()
				.getColumn(3)
				.setCellRenderer(
						TableCellRenderersUtil
								.rightAlignRenderer(TableCellRenderersUtil
										.borderlessRenderer()));

		// now stripe :) jxtable awesome

		itemsByTable
				.addHighlighter(new AlternateRowHighlighter.UIAlternateRowHighlighter());

		// basket text alignment purposes.
		basketTable.setDefaultRenderer(Object.class, defaultTCR);

		// adjust height :)
		basketTable.setRowHeight(25);

		// 0 is quantity
		basketTable.getColumnModel().getColumn(0).setMinWidth(100);
		basketTable.getColumnModel().getColumn(0).setPreferredWidth(100);
		basketTable.getColumnModel().getColumn(0).setMaxWidth(100);
		// Quantity, price and total are right-aligned, matching the trailing padding that
		// BasketTableModel adds to each of them.
		basketTable
				.getColumnModel()
				.getColumn(0)
				.setCellRenderer(
						TableCellRenderersUtil
								.rightAlignRenderer(TableCellRenderersUtil
										.borderlessRenderer()));

		// 1 is desc.
		// 2 is price
		basketTable.getColumnModel().getColumn(2).setMinWidth(100);
		basketTable.getColumnModel().getColumn(2).setPreferredWidth(100);
		basketTable.getColumnModel().getColumn(2).setMaxWidth(100);
		basketTable
				.getColumnModel()
				.getColumn(2)
				.setCellRenderer(
						TableCellRenderersUtil
								.rightAlignRenderer(TableCellRenderersUtil
										.borderlessRenderer()));

		// 3 is total
		basketTable.getColumnModel().getColumn(3).setMinWidth(100);
		basketTable.getColumnModel().getColumn(3).setPreferredWidth(100);
		basketTable.getColumnModel().getColumn(3).setMaxWidth(100);
		basketTable
				.getColumnModel()
				.getColumn(3)
				.setCellRenderer(
						TableCellRenderersUtil
								.rightAlignRenderer(TableCellRenderersUtil
										.borderlessRenderer()));

		// striping :) just like jxtable
		StripedTableCellRenderer.installInTable(basketTable, Color.lightGray,
				Color.black, Color.white, Color.black);
	}

	/**
	 * Registers the dialog and each component under the name set in initComponents. Each rebuild
	 * registers the new objects under the same names again.
	 */
	private void initComponentManager() {

		ComponentManager.register(this, getName());

		ComponentManager.register(availableButton, availableButton.getName());
		ComponentManager.register(availableField, availableField.getName());
		ComponentManager.register(basketButton, basketButton.getName());
		ComponentManager.register(basketScroller, basketScroller.getName());
		ComponentManager.register(basketTable, basketTable.getName());
		ComponentManager.register(basketTitleLabel, basketTitleLabel.getName());
		ComponentManager.register(basketTotalField, basketTotalField.getName());
		ComponentManager.register(basketTotalLabel, basketTotalLabel.getName());
		ComponentManager.register(byBrandButton, byBrandButton.getName());
		ComponentManager.register(byCategoryButton, byCategoryButton.getName());
		ComponentManager.register(byGenericButton, byGenericButton.getName());
		ComponentManager.register(byStockCardButton, byStockCardButton.getName());
		ComponentManager.register(codeStartsWithField, codeStartsWithField.getName());
		ComponentManager.register(lookupEnableToggle, lookupEnableToggle.getName());
		ComponentManager.register(discardAllButton, discardAllButton.getName());
		ComponentManager.register(goButton, goButton.getName());
		ComponentManager.register(itemsByScroller, itemsByScroller.getName());
		ComponentManager.register(itemsByTable, itemsByTable.getName());
		ComponentManager.register(itemsByTitleLabel, itemsByTitleLabel.getName());
		ComponentManager.register(lookupCodeField, lookupCodeField.getName());
		ComponentManager.register(okButton, okButton.getName());
		ComponentManager.register(removeButton, removeButton.getName());
		
		ComponentManager.register(hiddenItemsByList, hiddenItemsByList.getName());
		ComponentManager.register(hiddenBasketList, hiddenBasketList.getName());
		ComponentManager.register(basketPopupMenu, basketPopupMenu.getName());
		ComponentManager.register(basketAddMenuItem, basketAddMenuItem.getName());
		ComponentManager.register(basketRemMenuItem, basketRemMenuItem.getName());
		
		ComponentManager.register(atFocusIndicatorLabel, atFocusIndicatorLabel.getName());
		ComponentManager.register(atFocusLabel, atFocusLabel.getName());
	}

	/**
	 * ok receives a CloseDialog built on this dialog, which the implementation uses to close it,
	 * together with the live basket list rather than a copy.
	 */
	public interface Callback {
		
		void ok(CloseDialog closeDialog, List<BasketTO> basketList);
	}

}
