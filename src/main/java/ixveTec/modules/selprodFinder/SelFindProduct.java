/*
 * Opens the product search or count dialog for a lookup code and hands the chosen items to a
 * caller as basket rows. Each lookUp call builds a new instance that holds its callback, then
 * branches. An empty code opens the finder blank, and an enabled lookup of a known code goes
 * straight to the count dialog. An unknown code only shows a message, and a disabled lookup runs a
 * description search and opens the finder already filled. Before a dialog is built, the static
 * UsingState (and, for the description search, ByState) is set, since the dialogs and
 * LoadLookupByState read it; every dialog reports back through useLookup.
 */
package ixveTec.modules.selprodFinder;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import ixveTec.modules.selprodFinder.face.dialogs.CountDialog;
import ixveTec.modules.selprodFinder.face.dialogs.SelProdFinderDialog;
import ixveTec.modules.selprodFinder.face.state.ByState;
import ixveTec.modules.selprodFinder.face.state.UsingState;
import ixveTec.modules.selprodFinder.subjects.SelProdFinderService;
import ixveTec.modules.selprodFinder.subjects.to.BasketTO;
import ixveTec.modules.share.utils.Application;
import ixveTec.modules.share.utils.CloseDialog;

final public class SelFindProduct {
	private Callback callback;

	public interface Callback {

		void use(CloseDialog closeDialog, List<BasketTO> basketList);
	}

	private SelFindProduct() {
	}

	private void error() {
		throw new IllegalStateException("parent should be Frame or Dialog");
	}

	public void findProductBy(String lookupCode, boolean lookupEnabled,
			Component parent) {
		UsingState.setCurrentState("indirect");
		SelProdFinderDialog dialog = SelProdFinderDialog.create((Window) parent,
				true);
		dialog.insert(lookupCode, lookupEnabled);
		dialog.setCallback(new SelProdFinderDialog.Callback() {
			public void ok(CloseDialog closeDialog, List<BasketTO> basketList) {
				useLookup(new CloseDialog(closeDialog, null), basketList);
			}
		});
		dialog.setTitle("Find Product By");
		Application.locateOnParentCenter2((Window) parent, dialog);
		dialog.setVisible(true);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Without a callback the dialog's result is dropped.
	 */
	private void useLookup(CloseDialog closeDialog, List<BasketTO> basketList) {
		if (callback == null)
			return;
		callback.use(closeDialog, basketList);
	}

	private void lookupProduct(boolean lookupEnabled, final String lookupCode,
			Component parent) {
		if (lookupCode.equals("")) {
			UsingState.setCurrentState("indirect");
			findProductBy(lookupCode, lookupEnabled, parent);
			return;
		}
		if (lookupEnabled) {
			if (SelProdFinderService.haveIt().isExistsProd(lookupCode)) {
				UsingState.setCurrentState("direct");
				CountDialog dialog = null;
				// A parent that is not a Window reaches error, which throws IllegalStateException
				// before the dialog is used.
				if (parent instanceof Window) {
					dialog = CountDialog.create((Window) parent, true);
				} else {
					error();
				}
				dialog.setLookupCode(lookupCode);
				dialog.setTitle("Set Count");
				dialog.setCallback(new CountDialog.Callback() {
					public void ok(String strCount) {
						// The count text has already passed CountDialog's checks, a number of at
						// least 1, before this runs.
						useLookup(new CloseDialog(null), getBasketList(lookupCode, strCount));
					}
				});
				Application.locateOnParentCenter2((Window) parent, dialog);
				dialog.setVisible(true);
			} else {
				UsingState.setCurrentState("indirect");
				JOptionPane
						.showMessageDialog(
								parent,
								"Sorry, Lookup Code Not Found. Please Try Another One Or Toggle Lookup And Search Again. Thank You.",
								"Info", JOptionPane.INFORMATION_MESSAGE);
			}
		} else {
			UsingState.setCurrentState("indirect");
			// The description search state must be set before displayItemsBy, which picks its
			// query from ByState, so the rows are loaded before the dialog is shown.
			ByState.setCurrentState("starts_with_desc");
			SelProdFinderDialog dialog = SelProdFinderDialog.create((Window) parent,
					true);
			dialog.insert(lookupCode, lookupEnabled);
			LoadLookupByState.displayItemsBy(dialog, lookupCode);
			dialog.setCallback(new SelProdFinderDialog.Callback() {
				public void ok(CloseDialog closeDialog, List<BasketTO> basketList) {
					useLookup(new CloseDialog(closeDialog, null), basketList);
				}
			});
			dialog.setTitle("Find Product By");
			Application.locateOnParentCenter2((Window) parent, dialog);
			dialog.setVisible(true);
		}
	}

	/**
	 * Quantity comes from the count text and total is quantity times price, so "3" at price 2.5
	 * gives 7.5; a code the service does not return gives an empty list.
	 */
	private List<BasketTO> getBasketList(final String lookupCode, String strCount) {
		BasketTO basketTO = SelProdFinderService.haveIt().getProduct(lookupCode);
		if(basketTO != null) {
			basketTO.setQuantity(Double.valueOf(strCount));
			basketTO.setTotal(basketTO.getQuantity() * basketTO.price);
			List<BasketTO> retval = new ArrayList<BasketTO>();
			retval.add(basketTO);
			return retval;
		}
		return new ArrayList<BasketTO>();
	}

	public static void lookUp(Component comp, String lookupCode, Callback callback) {
		lookUp(true, comp, lookupCode, callback);
	}

	public static void lookUp(boolean lookupEnabled, Component comp, String lookupCode, Callback callback) {
		SelFindProduct fp = new SelFindProduct();
		fp.setCallback(callback);
		fp.lookupProduct(lookupEnabled, lookupCode, comp);
	}

	/**
	 * Starting with an empty code sends lookupProduct down its first branch, which opens the
	 * finder blank.
	 */
	public static void find(Component comp, Callback callback) {
		lookUp(true, comp, "", callback);
	}
}
