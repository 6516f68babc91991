/*
 * Builds cell renderers for tables: borderlessRenderer makes a new default renderer that ignores
 * focus, and rightAlignRenderer right-aligns the renderer it is given and returns it, so the two
 * can be chained.
 */
package ixveTec.modules.share.utils;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public final class TableCellRenderersUtil {

	private TableCellRenderersUtil() {
	}

	/**
	 * A renderer that never draws the focused cell's border.
	 */
	public static DefaultTableCellRenderer borderlessRenderer() {
		return new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {
				// Passing false for hasFocus keeps the focus border off every cell.
				return super.getTableCellRendererComponent(table, value,
						isSelected, false, row, column);
			}
		};
	}

	public static DefaultTableCellRenderer rightAlignRenderer(
			DefaultTableCellRenderer renderer) {
		// Changes the given renderer itself, so every column sharing it is affected.
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		return renderer;
	}
}
