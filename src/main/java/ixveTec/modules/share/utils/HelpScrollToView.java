package ixveTec.modules.share.utils;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public final class HelpScrollToView {

	private HelpScrollToView() {
	}

	/**
	 * Scrolls the scroller so that the row shows; a negative row (no selection) is left alone.
	 */
	public static void view(int row, JTable table, JScrollPane scroller) {
		if (row < 0) {
			return;
		}
		table.scrollRectToVisible(table.getCellRect(row, 0, true));
	}
}
