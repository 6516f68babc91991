package ixveTec.modules.selprodFinder;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ixveTec.modules.selprodFinder.face.models.ListModelKeeper;
import ixveTec.modules.selprodFinder.face.state.ByState;
import ixveTec.modules.selprodFinder.face.state.LookupCodeState;
import ixveTec.modules.selprodFinder.subjects.SelProdFinderService;
import ixveTec.modules.selprodFinder.subjects.to.ItemsByTO;
import ixveTec.modules.share.utils.ComponentManager;
import ixveTec.modules.share.utils.RefreshList;

/**
 * Static helpers that fill the shared items-by list model according to the current ByState value.
 */
final public class LoadLookupByState {
	private LoadLookupByState() {
	}

	private static void loadDisplayItemsByHelper(List<ItemsByTO> ls,
			List<ItemsByTO> list) {
		if (ls == null) {
			ls = new ArrayList<ItemsByTO>();
			ListModelKeeper.ITEMS_BY.getModel().setList(ls);
		}
		RefreshList.refresh(ls, list);
	}

	/**
	 * The state strings are distinct, so at most one branch below runs. An unrecognised state
	 * leaves the result empty, which shows the info message.
	 */
	public static void displayItemsBy(Dialog parent, String choosen) {
		JLabel itemsByTitleLabel = (JLabel) ComponentManager
				.find("IxveTec.SELPRODFinder.SelProdFinderDialog.itemsByTitleLabel");
		JTextField codeStartsWithField = (JTextField) ComponentManager
				.find("IxveTec.SELPRODFinder.SelProdFinderDialog.codeStartsWithField");
		JTextField lookupCodeField = (JTextField) ComponentManager
				.find("IxveTec.SELPRODFinder.SelProdFinderDialog.lookupCodeField");
		JTable itemsByTable = (JTable) ComponentManager
				.find("IxveTec.SELPRODFinder.SelProdFinderDialog.itemsByTable");
		List<ItemsByTO> itemsByList = new ArrayList<ItemsByTO>();
		// What describes the rows shown now; an empty result puts it back.
		String shownTitle = itemsByTitleLabel.getText();
		String shownState = LookupCodeState.getCurrentState();
		String shownDescription = LookupCodeState.description;
		// The all-items branch ignores choosen.
		if (ByState.getCurrentState().equals("all_state")) {
			LookupCodeState.setCurrentState("lookup");
			itemsByList = SelProdFinderService.haveIt().getAPLookup();
			itemsByTitleLabel.setText("All Items");
		}
		// Only the description search sets LookupCodeState to "desc" and records the text. Every
		// other branch sets "lookup".
		if (ByState.getCurrentState().equals("starts_with_desc")) {
			LookupCodeState.setCurrentState("desc");
			LookupCodeState.setDescription(choosen);
			itemsByList = SelProdFinderService.haveIt().getProductByDescription(
					choosen);
			itemsByTitleLabel.setText("Items That Has '" + choosen + "'");
		}
		if (ByState.getCurrentState().equals("starts_with_lc")) {
			LookupCodeState.setCurrentState("lookup");
			itemsByList = SelProdFinderService.haveIt().getProductByLookupCode(
					choosen);
			itemsByTitleLabel.setText("Items At Lookup '" + choosen + "'");
		}
		if (ByState.getCurrentState().equals("categories_state")) {
			LookupCodeState.setCurrentState("lookup");
			itemsByList = SelProdFinderService.haveIt().getCPLookup(choosen);
			itemsByTitleLabel.setText("Items By Category '" + choosen + "'");
		}
		if (ByState.getCurrentState().equals("brands_state")) {
			LookupCodeState.setCurrentState("lookup");
			itemsByList = SelProdFinderService.haveIt().getBPLookup(choosen);
			itemsByTitleLabel.setText("Items By Brand '" + choosen + "'");
		}
		if (ByState.getCurrentState().equals("generics_state")) {
			LookupCodeState.setCurrentState("lookup");
			itemsByList = SelProdFinderService.haveIt().getGPLookup(choosen);
			itemsByTitleLabel.setText("Items By Generic '" + choosen + "'");
		}
		if (ByState.getCurrentState().equals("stock_card_state")) {
			LookupCodeState.setCurrentState("lookup");
			itemsByList = SelProdFinderService.haveIt().getSCLookup(choosen);
			itemsByTitleLabel.setText("Items By StockCard '" + choosen + "'");
		}
		// The completion field matches by code, so the items show as their lookup codes there.
		for (ItemsByTO itemsByTO : itemsByList) {
			itemsByTO.setByLookup(true);
		}
		try {
			// On an empty result the title and the lookup state go back to the rows still shown,
			// and the search text is selected so typing replaces it. The method then returns
			// before the table or the lookup field is touched.
			if (itemsByList.size() < 1) {
				itemsByTitleLabel.setText(shownTitle);
				LookupCodeState.setCurrentState(shownState);
				LookupCodeState.description = shownDescription;
				JOptionPane.showMessageDialog(parent,
						"Sorry, Please Try Another One. \n"
								+ "Maybe this product is one of the following: \n"
								+ "1. UnRegistered \n"
								+ "2. InActivated \n"
								+ "3. Selling Below Cost\n"
								+ "4. No Price Yet\n"
								+ "You can take this manually though. Thank You.\n"
								+ "Please alert the Product Maintainer about this afterwards. OK.",
						"Info " + codeStartsWithField.getText(),
						JOptionPane.INFORMATION_MESSAGE);
				codeStartsWithField.setSelectionStart(0);
				codeStartsWithField.setSelectionEnd(codeStartsWithField
						.getText().length());
				codeStartsWithField.requestFocusInWindow();
				return;
			}
			List<ItemsByTO> itemsByLs = (List<ItemsByTO>) ListModelKeeper.ITEMS_BY
					.getModel().getListHolder().getValue();
			// With no list or an empty one, the result list becomes the model's list. Otherwise
			// the existing list is refilled in place, so holders of that same list object see the
			// new rows; the old selection index would then point at another product, so it is
			// cleared and the available field empties until a row is picked.
			if (itemsByLs == null || itemsByLs.isEmpty()) {
				ListModelKeeper.ITEMS_BY.getModel().setList(itemsByList);
			} else {
				itemsByLs.clear();
				itemsByLs.addAll(itemsByList);
				ListModelKeeper.ITEMS_BY.getModel().clearSelection();
			}
		} catch (Exception e) {
			// Failures are only logged. The lookup field reset and table redraw below still run.
			Logger.getAnonymousLogger().info(e.getMessage());
		}
		// Clearing the field and then selecting it leaves an empty selection, with focus ready for
		// the next code.
		lookupCodeField.setText("");
		lookupCodeField.setSelectionStart(0);
		lookupCodeField.setSelectionEnd(lookupCodeField.getText().length());
		lookupCodeField.requestFocusInWindow();
		// Re-installs the table's UI and repaints it, so rows added in place become visible.
		SwingUtilities.updateComponentTreeUI(itemsByTable);
	}
}
