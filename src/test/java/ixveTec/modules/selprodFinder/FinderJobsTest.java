/*
 * Drives the product finder through its Swing UI on the sample data, as a user would. start
 * launches NewClass once for the whole class and keeps its frame; most tests open the finder from
 * the frame's button, search or pick, fill the basket and confirm, and closeDialogs runs after
 * each test. State is read through onEdt and waited on with waitFor, because each click or key
 * press takes effect on the event thread after the call returns. Every expected code, name, price
 * and total comes from the sample data.
 */
package ixveTec.modules.selprodFinder;

import static ixveTec.modules.selprodFinder.Ui.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ixveTec.modules.selprodFinder.face.dialogs.SelProdFinderDialog;
import ixveTec.modules.selprodFinder.face.dialogs.SelectProductDialog;
import ixveTec.modules.selprodFinder.subjects.to.BasketTO;
import ixveTec.modules.share.utils.ComponentManager;

/**
 * The jobs as a user runs them: NewClass's frame, its button, and the finder it opens, on the
 * sample data.
 */
public class FinderJobsTest {
	/**
	 * Set once by start and shared by every test: openFinder clicks its button, and lookUp passes
	 * it as the owner.
	 */
	private static JFrame frame;

	@BeforeClass
	public static void start() {
		NewClass.main(new String[0]);
		// main shows the frame later, so the open frames are polled until one is showing with the
		// exact title, trailing space included.
		waitFor("the frame", () -> {
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing() && "Test SelProdFinder ".equals(f.getTitle())) {
					frame = (JFrame) f;
				}
			}
			return frame != null;
		});
	}

	@After
	public void closeDialogs() {
		// Runs after every test, including failed ones, so one test's open dialogs do not reach
		// the next.
		closeAll();
	}

	private static JDialog openFinder() {
		// The button is found by position, the first component of the content pane's first child,
		// so any change to the frame's layout breaks this line.
		click((JButton) ((java.awt.Container) frame.getContentPane().getComponent(0)).getComponent(0));
		JDialog finder = find(FINDER);
		// The title is polled because the dialog may not be set up yet when the click returns.
		waitFor("the finder's title", () -> "Find Product By".equals(finder.getTitle()));
		return finder;
	}

	/**
	 * lookup true searches by code and false by description, as the titles "Items At Lookup" and
	 * "Items That Has" show; the toggle is clicked only when its state differs, because each click
	 * flips it.
	 */
	private static void search(boolean lookup, String text) {
		JToggleButton toggle = finder("lookupEnableToggle");
		if (onEdt(toggle::isSelected) != lookup) {
			click(toggle);
			waitFor("the toggle", () -> toggle.isSelected() == lookup);
		}
		enter(finder("codeStartsWithField"), text);
	}

	/**
	 * The label's title tells which search filled the items table, so waiting for it is how a test
	 * knows the search has finished.
	 */
	private static void waitTitle(String title) {
		JLabel label = finder("itemsByTitleLabel");
		waitFor(title, () -> title.equals(label.getText()));
	}

	private static List<Object> column(JTable table, int column) {
		List<Object> values = new ArrayList<Object>();
		for (int row = 0; row < rows(table); row++) {
			// Cells are trimmed, so any surrounding spaces in the rendered text do not affect
			// comparisons.
			values.add(cell(table, row, column).toString().trim());
		}
		return values;
	}

	/** Lists all items, selects the row of the code and sets the count through Set Count. */
	private static void toBasket(String code, String count) {
		JTable items = finder("itemsByTable");
		// An empty table means no search has run yet, so all items are listed first; otherwise the
		// code must already be in the current list, or indexOf gives -1.
		if (rows(items) == 0) {
			search(false, "");
			waitTitle("All Items");
		}
		select(items, column(items, 0).indexOf(code));
		click((AbstractButton) finder("basketButton"));
		enter(find(COUNT + ".pcsField"), count);
		// Waiting for Set Count to hide confirms that the count was accepted.
		waitFor("Set Count to close", () -> !ComponentManager.find(COUNT).isShowing());
	}

	@Test
	public void startOpensTheFinderCentredOnTheFrame() {
		JDialog finder = openFinder();
		int frameCentre = onEdt(() -> frame.getX() + frame.getWidth() / 2);
		int finderCentre = onEdt(() -> finder.getX() + finder.getWidth() / 2);
		// Only the horizontal centres are compared, with one pixel allowed for the two rounded
		// halvings; for example, a width of 801 halves to 400.
		assertEquals(frameCentre, finderCentre, 1);
		press(finder, KeyEvent.VK_ESCAPE);
		waitFor("Esc to hide the finder", () -> !finder.isShowing());
	}

	/** nullify hides the picker and the finder every time, however the dialog was had. */
	@Test
	public void nullifyHidesTheDialogEachTime() {
		JDialog finder = openFinder();
		click((AbstractButton) finder("byCategoryButton"));
		JDialog picker = find(SELECT);
		// Dialogs are made through create, called twice for the same owner, and through the plain
		// constructors; each is nullified at once, on the event thread.
		onEdt(() -> {
			SelectProductDialog.create(finder, true).nullify();
			SelectProductDialog.create(finder, true).nullify();
			new SelectProductDialog().nullify();
			new SelProdFinderDialog().nullify();
			SelProdFinderDialog.create(frame, true).nullify();
			SelProdFinderDialog.create(frame, true).nullify();
			return null;
		});
		waitFor("the picker and the finder to hide", () -> !picker.isShowing() && !finder.isShowing());
	}

	@Test
	public void lookupCodeListsThatProductOnly() {
		openFinder();
		search(true, "AB12");
		waitTitle("Items At Lookup 'AB12'");
		JTable items = finder("itemsByTable");
		// A lookup code lists exactly its own product.
		assertEquals(1, rows(items));
		assertEquals("AB12", cell(items, 0, 0).toString().trim());

		// Each of these codes is refused with the not-found message, and a refusal leaves the
		// earlier single row in place.
		for (String unsellable : new String[] { "ZZ99", "TE01", "OLD1" }) {
			search(true, unsellable);
			assertTrue(answer(JOptionPane.OK_OPTION).startsWith("Sorry, Lookup Code Not Found"));
			assertEquals("the list stays", 1, rows(items));
		}
	}

	@Test
	public void emptySearchListsEverySellableProduct() {
		openFinder();
		search(false, "");
		waitTitle("All Items");
		JTable items = finder("itemsByTable");
		// The five sellable codes in order, the same list that getAPLookup returns in the service
		// test.
		assertEquals(asList("AB12", "AB34", "BR01", "CF01", "CK01"), column(items, 0));
		assertEquals("Tax Incld.", items.getColumnName(2));
		// Row 3 is CF01, and its column-3 value shows two decimals.
		assertEquals("120.00", cell(items, 3, 3).toString().trim());
	}

	@Test
	public void descriptionSearchHighlightsTheMatchAndReportsNone() {
		openFinder();
		search(false, "MILK");
		// The title keeps the text as typed, MILK in capitals.
		waitTitle("Items That Has 'MILK'");
		JTable items = finder("itemsByTable");
		assertEquals(asList("AB12", "AB34"), column(items, 0));
		// The match ignores case, but the cell keeps the product's own "Milk" inside the span,
		// because TextHighlighter's $0 reinserts the matched text.
		assertTrue(cell(items, 0, 1).toString().matches("<html>Soy <span[^>]*>Milk</span> 1L</html>"));

		search(false, "caviar");
		assertTrue(answer(JOptionPane.OK_OPTION).startsWith("Sorry, Please Try Another One"));
		JTextField field = finder("codeStartsWithField");
		// After a miss, the field's text is selected so the next typing replaces it, and the two
		// earlier rows stay.
		assertEquals("caviar", onEdt(field::getSelectedText));
		assertEquals(2, rows(items));
	}

	/** Opens a picker, checks its list, chooses by typing and returns the finder's title. */
	private static List<Object> pick(String button, String title, String typed) {
		click((AbstractButton) finder(button));
		JDialog picker = find(SELECT);
		waitFor(title, () -> title.equals(picker.getTitle()));
		JList list = find(SELECT + ".selectList");
		// The picker's list model is read on the event thread, element by element, before anything
		// is typed.
		List<Object> names = onEdt(() -> {
			List<Object> all = new ArrayList<Object>();
			for (int i = 0; i < list.getModel().getSize(); i++) {
				all.add(list.getModel().getElementAt(i));
			}
			return all;
		});
		// Entering a prefix is enough to choose: "Da" picks Dairy, and the picker closes by
		// itself.
		enter(find(SELECT + ".selectField"), typed);
		waitFor("the picker to close", () -> !picker.isShowing());
		return names;
	}

	/** Opens a picker and presses Select with nothing chosen; returns the prompt. */
	private static String selectingNothing(String button) {
		click((AbstractButton) finder(button));
		click((AbstractButton) find(SELECT + ".selectButton"));
		return answer(JOptionPane.OK_OPTION);
	}

	@Test
	public void byCategoryListsEachCategoryOnceAndLoadsTheChoice() {
		openFinder();
		assertEquals("Please Select A Category First", selectingNothing("byCategoryButton"));
		JDialog picker = find(SELECT);
		// The picker stays open after the empty-selection prompt, so Esc closes it before the real
		// pick.
		press(picker, KeyEvent.VK_ESCAPE);
		waitFor("Esc to close the picker", () -> !picker.isShowing());

		// Each category appears once and sorted, although AB12 and AB34 both fall under Dairy.
		assertEquals(asList("Bakery", "Beverages", "Dairy", "Snacks"),
				pick("byCategoryButton", "Select Category", "Da"));
		waitTitle("Items By Category 'Dairy'");
		assertEquals(asList("AB12", "AB34"), column(finder("itemsByTable"), 0));
	}

	@Test
	public void byBrandLoadsTheChosenBrand() {
		openFinder();
		// "Gol" selects Golden Oven, the only name with that prefix.
		assertEquals(asList("Brewco", "ColaCo", "FarmFresh", "Golden Oven", "SoyGood"),
				pick("byBrandButton", "Select Brand", "Gol"));
		waitTitle("Items By Brand 'Golden Oven'");
		assertEquals(asList("BR01", "CK01"), column(finder("itemsByTable"), 0));
	}

	@Test
	public void byGenericOpensFromTheKeypadAndLoadsTheChoice() {
		JDialog finder = openFinder();
		// The keypad's * key, pressed on the finder, opens the generic picker.
		press(finder, KeyEvent.VK_MULTIPLY);
		JDialog picker = find(SELECT);
		waitFor("Select Generic", () -> "Select Generic".equals(picker.getTitle()));
		enter(find(SELECT + ".selectField"), "Cof");
		waitTitle("Items By Generic 'Coffee'");
		assertEquals(asList("CF01"), column(finder("itemsByTable"), 0));
	}

	@Test
	public void byStockCardLoadsEachProductOnTheCardOnce() {
		openFinder();
		assertEquals("Please Select A StockCard First", selectingNothing("byStockCardButton"));
		JDialog picker = find(SELECT);
		// Cancel closes the picker just as Esc does.
		click((AbstractButton) find(SELECT + ".cancelButton"));
		waitFor("Cancel to close the picker", () -> !picker.isShowing());

		assertEquals(asList("Cold Room", "Shelf A", "Shelf B"),
				pick("byStockCardButton", "Select StockCard", "Cold"));
		waitTitle("Items By StockCard 'Cold Room'");
		// Both Cold Room products appear once each.
		assertEquals(asList("AB12", "AB34"), column(finder("itemsByTable"), 0));
	}

	@Test
	public void selectingAnItemShowsItsAvailabilityAndStockCards() {
		openFinder();
		search(false, "");
		waitTitle("All Items");
		JTable items = finder("itemsByTable");
		JTextField available = finder("availableField");
		AbstractButton where = finder("availableButton");

		select(items, 0);
		// Row 0 is AB12; its RQCP quantity, 24, is shown without decimals.
		waitFor("AB12's quantity", () -> "24".equals(available.getText()));
		click(where);
		// The cards come in the service's order, Shelf A before Cold Room, not sorted.
		assertEquals("At The Following Stock Card(s):\n1. Shelf A\n2. Cold Room\nThank You.",
				answer(JOptionPane.OK_OPTION));

		select(items, 2);
		// Row 2 is BR01, which has no RQCP record, so it shows 0 instead of an error.
		waitFor("no RQCP record gives 0", () -> "0".equals(available.getText()));

		JTextField completion = finder("lookupCodeField");
		// Setting the completion field's text on the event thread, as typing would, selects the
		// first row whose code starts with it: "CF" selects row 3, CF01.
		onEdt(() -> {
			completion.setText("CF");
			return null;
		});
		waitFor("typing a code selects its row", () -> items.getSelectedRow() == 3);
		assertEquals("5", onEdt(available::getText));
		click(where);
		// CF01 is on no stock card, matching the empty getStockCards result in the service test.
		assertTrue(answer(JOptionPane.OK_OPTION).startsWith("No Stock Card"));
	}

	@Test
	public void aNewSearchLeavesNoOtherProductsQuantity() {
		openFinder();
		search(true, "AB12");
		waitTitle("Items At Lookup 'AB12'");
		JTable items = finder("itemsByTable");
		JTextField available = finder("availableField");
		select(items, 0);
		waitFor("AB12's quantity", () -> "24".equals(available.getText()));

		search(true, "AB34");
		waitTitle("Items At Lookup 'AB34'");
		// The title can change before the table is refilled, so the new row itself is awaited.
		waitFor("the AB34 row", () -> "AB34".equals(items.getValueAt(0, 0).toString().trim()));
		// A new search must clear the old selection and the quantity it showed.
		assertEquals("", onEdt(available::getText));
		assertEquals(-1, (int) onEdt(items::getSelectedRow));
		JTextField completion = finder("lookupCodeField");
		onEdt(() -> {
			// In this one-row list "AB" can only complete to AB34, whose quantity is 10.
			completion.setText("AB");
			return null;
		});
		waitFor("AB34's quantity", () -> "10".equals(available.getText()));
	}

	@Test
	public void setCountChecksTheCountAndAddsToTheBasket() {
		openFinder();
		search(false, "");
		waitTitle("All Items");
		select(finder("itemsByTable"), 0);
		click((AbstractButton) finder("basketButton"));
		JDialog count = find(COUNT);
		waitFor("Set Count", () -> "Set Count".equals(count.getTitle()));
		assertEquals("Soy Milk 1L", onEdt(((JLabel) find(COUNT + ".descriptionLabel"))::getText));
		JTextField pcs = find(COUNT + ".pcsField");
		// Each entry is refused with the message paired with it, and Set Count stays open for the
		// next try.
		String[][] rejected = { { "", "Please Put A Count" }, { "two", "Please Enter Number(s) Only" },
				{ "0.5", "Please Enter A Number Greater Than Zero" } };
		for (String[] r : rejected) {
			enter(pcs, r[0]);
			assertTrue(r[0], answer(JOptionPane.OK_OPTION).startsWith(r[1]));
		}
		// NO closes Set Count without adding anything.
		click((AbstractButton) find(COUNT + ".noButton"));
		waitFor("NO to close Set Count", () -> !count.isShowing());
		JTable basket = finder("basketTable");
		assertEquals(0, rows(basket));

		// Two counts of the same code merge into one row (2 + 3 = 5), so three additions make two
		// rows.
		toBasket("AB12", "2");
		toBasket("AB12", "3");
		toBasket("AB34", "1.5");
		assertEquals(2, rows(basket));
		// Row 0 shows count 5, unit price 55.50 and line total 5 × 55.50 = 277.50.
		assertEquals(asList("5", "Soy Milk 1L", "55.50", "277.50"),
				asList(column(basket, 0).get(0), column(basket, 1).get(0),
						column(basket, 2).get(0), column(basket, 3).get(0)));
		assertEquals("1.5", column(basket, 0).get(1));
		JTextField total = finder("basketTotalField");
		// 277.50 + 1.5 × 62.50 for AB34 = 371.25.
		waitFor("the basket total", () -> "371.25".equals(total.getText()));
	}

	@Test
	public void basketRowsChangeByOneAndAreRemovedOrDiscarded() {
		openFinder();
		// The basket starts as AB12 1 × 55.50, BR01 2 × 45.00 and CK01 1 × 35.00, a total of
		// 180.50.
		toBasket("AB12", "1");
		toBasket("BR01", "2");
		toBasket("CK01", "1");
		JTable basket = finder("basketTable");
		JTextField total = finder("basketTotalField");

		select(basket, 0);
		click((AbstractButton) ComponentManager.find(FINDER + ".basketAddMenuItem"));
		waitFor("+ to add one", () -> "2".equals(basket.getValueAt(0, 0).toString().trim()));
		assertEquals("111.00", cell(basket, 0, 3).toString().trim());
		// After AB12 goes to 2: 111.00 + 90.00 + 35.00 = 236.00.
		waitFor("the total", () -> "236.00".equals(total.getText()));

		// Two decrements take AB12 from 2 to 0, and a row that falls below 1 is dropped, leaving
		// BR01 then CK01.
		select(basket, 0);
		click((AbstractButton) ComponentManager.find(FINDER + ".basketRemMenuItem"));
		select(basket, 0);
		click((AbstractButton) ComponentManager.find(FINDER + ".basketRemMenuItem"));
		waitFor("a row below 1 to go", () -> basket.getRowCount() == 2);
		assertEquals("Wheat Bread Loaf", cell(basket, 0, 1).toString().trim());

		select(basket, 1);
		AbstractButton remove = finder("removeButton");
		// Remove is awaited until it is enabled by the selection on row 1, CK01.
		waitFor("Remove to enable", remove::isEnabled);
		click(remove);
		waitFor("Remove to drop the row", () -> basket.getRowCount() == 1);
		// Only BR01 is left: 2 × 45.00 = 90.00.
		waitFor("the total", () -> "90.00".equals(total.getText()));

		JDialog finder = find(FINDER);
		// Delete asks for confirmation; answering No keeps the row.
		press(finder, KeyEvent.VK_DELETE);
		assertTrue(answer(JOptionPane.NO_OPTION).startsWith("Are You Sure"));
		assertEquals(1, rows(basket));
		click((AbstractButton) finder("discardAllButton"));
		// Discard All with Yes empties the basket and brings the total to 0.00.
		answer(JOptionPane.YES_OPTION);
		waitFor("Yes to empty the basket", () -> basket.getRowCount() == 0);
		waitFor("the total", () -> "0.00".equals(total.getText()));
	}

	/** Real key presses on the focused basket table, as a user makes them. */
	@Test
	public void rightAndKeypadLeftChangeTheFocusedBasketRowByOne() throws Exception {
		openFinder();
		toBasket("AB12", "2");
		JTable basket = finder("basketTable");
		JLabel atFocus = finder("atFocusIndicatorLabel");
		// The screen point at the centre of row 0's description cell, computed on the event thread
		// from the table's on-screen origin.
		Point row = onEdt(() -> {
			Rectangle cell = basket.getCellRect(0, 1, true);
			Point p = basket.getLocationOnScreen();
			return new Point(p.x + cell.x + cell.width / 2, p.y + cell.y + cell.height / 2);
		});
		// Robot sends real OS input, so the table must be showing and actually take focus; the 50
		// ms auto-delay pauses after each generated event.
		Robot robot = new Robot();
		robot.setAutoDelay(50);
		robot.mouseMove(row.x, row.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		waitFor("the basket table's focus", () -> "Basket Table".equals(atFocus.getText()));

		robot.keyPress(KeyEvent.VK_RIGHT);
		robot.keyRelease(KeyEvent.VK_RIGHT);
		// Right adds one (2 to 3), and keypad Left takes one back.
		waitFor("Right to add one", () -> "3".equals(basket.getValueAt(0, 0).toString().trim()));
		robot.keyPress(KeyEvent.VK_KP_LEFT);
		robot.keyRelease(KeyEvent.VK_KP_LEFT);
		waitFor("keypad Left to take one", () -> "2".equals(basket.getValueAt(0, 0).toString().trim()));
		// 2 × 55.50 = 111.00.
		assertEquals("111.00", cell(basket, 0, 3).toString().trim());
	}

	@Test
	public void okHandsTheBasketToTheCallerAndClosesTheFinder() {
		// Standard output is captured because the finder's result is expected to appear there;
		// finally restores it even when an assertion fails.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			JDialog finder = openFinder();
			toBasket("AB12", "2");
			toBasket("CK01", "1");
			// Space acts as OK on the finder.
			press(finder, KeyEvent.VK_SPACE);
			waitFor("OK to close the finder", () -> !finder.isShowing());
			// One line per basket row: code, description, a percentage and the unit price.
			assertEquals("AB12 Soy Milk 1L 12% 55.5\nCK01 Chocolate Cookies 12% 35.0\n", printed.toString());

			// Only BR01 is printed, so the earlier basket does not carry over and the selected row
			// is what OK hands back.
			printed.reset();
			openFinder();
			search(false, "");
			waitTitle("All Items");
			select(finder("itemsByTable"), 2);
			click((AbstractButton) finder("okButton"));
			waitFor("OK to close the finder", () -> !finder.isShowing());
			assertEquals("BR01 Wheat Bread Loaf 0% 45.0\n", printed.toString());
		} finally {
			System.setOut(out);
		}
	}

	/**
	 * Queues SelFindProduct.lookUp on the event thread and returns at once with a list that the
	 * callback fills later, so callers must wait on the UI before reading it.
	 */
	private static List<BasketTO> lookUp(boolean lookup, String code) {
		List<BasketTO> got = new ArrayList<BasketTO>();
		javax.swing.SwingUtilities.invokeLater(() -> SelFindProduct.lookUp(lookup, frame, code,
				(closeDialog, basketList) -> {
					got.addAll(basketList);
					// Hides the dialog chain through CloseDialog.ok: the handle's own dialog
					// first, then each wrapped one.
					closeDialog.ok();
				}));
		return got;
	}

	@Test
	public void directLookupAsksTheCountAndGivesOneLine() {
		// A known code skips the finder and goes straight to Set Count; 3 × 62.50 = 187.5.
		List<BasketTO> got = lookUp(true, "AB34");
		JDialog count = find(COUNT);
		enter(find(COUNT + ".pcsField"), "3");
		waitFor("Set Count to close", () -> !count.isShowing());
		assertEquals(1, got.size());
		assertEquals("AB34", got.get(0).lookupCode);
		assertEquals(3.0, got.get(0).getQuantity(), 0);
		assertEquals(187.5, got.get(0).getTotal(), 0.001);

		lookUp(true, "TE01");
		assertTrue(answer(JOptionPane.OK_OPTION).startsWith("Sorry, Lookup Code Not Found"));

		// An empty code opens the finder instead of looking anything up.
		lookUp(true, "");
		JDialog finder = find(FINDER);
		waitFor("an empty code to open the finder", () -> "Find Product By".equals(finder.getTitle()));
	}

	@Test
	public void lookupByDescriptionOpensTheFinderWithTheMatches() {
		// A description lookup opens the finder already searched, with the text in the field and
		// the toggle off.
		List<BasketTO> got = lookUp(false, "bread");
		waitTitle("Items That Has 'bread'");
		assertEquals("bread", onEdt(((JTextField) finder("codeStartsWithField"))::getText));
		assertFalse(onEdt(((JToggleButton) finder("lookupEnableToggle"))::isSelected));
		JTable items = finder("itemsByTable");
		assertEquals(1, rows(items));
		select(items, 0);
		JDialog finder = find(FINDER);
		click((AbstractButton) finder("okButton"));
		waitFor("OK to close the finder", () -> !finder.isShowing());
		// OK with one selected row and an empty basket hands back one line with count 1.
		assertEquals(1, got.size());
		assertEquals("BR01", got.get(0).lookupCode);
		assertEquals(1.0, got.get(0).getQuantity(), 0);
	}
}
