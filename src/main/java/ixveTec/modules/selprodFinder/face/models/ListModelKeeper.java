/*
 * Holds two global SelectionInList models, ITEMS_BY and SELECT_MODEL. Both are null until their
 * refresh method runs, and each refresh installs a new, empty model, while old references keep the
 * old one.
 */
package ixveTec.modules.selprodFinder.face.models;

import com.jgoodies.binding.list.SelectionInList;

public final class ListModelKeeper {

    private SelectionInList model = new SelectionInList();

    private ListModelKeeper() {
    }

    public SelectionInList getModel() {
        return model;
    }

    public static ListModelKeeper ITEMS_BY;

    public static void refreshITEMS_BY() {
        ITEMS_BY = new ListModelKeeper();
    }

    public static ListModelKeeper SELECT_MODEL;

    public static void refreshSELECT_MODEL() {
        SELECT_MODEL = new ListModelKeeper();
    }
}
