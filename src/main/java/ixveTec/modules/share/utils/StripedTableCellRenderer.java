package ixveTec.modules.share.utils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Wraps a column's own renderer and paints unselected rows in alternating colours.
 */
public class StripedTableCellRenderer implements TableCellRenderer {

	private final TableCellRenderer renderer;
	private final Color evenBack;
	private final Color evenFore;
	private final Color oddBack;
	private final Color oddFore;

	private StripedTableCellRenderer(TableCellRenderer renderer, Color evenBack,
			Color evenFore, Color oddBack, Color oddFore) {
		this.renderer = renderer;
		this.evenBack = evenBack;
		this.evenFore = evenFore;
		this.oddBack = oddBack;
		this.oddFore = oddFore;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Component component = renderer.getTableCellRendererComponent(table,
				value, isSelected, hasFocus, row, column);
		if (!isSelected) {
			component.setBackground(row % 2 == 0 ? evenBack : oddBack);
			component.setForeground(row % 2 == 0 ? evenFore : oddFore);
		}
		return component;
	}

	/**
	 * Stripes every column of the table, keeping the renderer (and so the alignment) that each
	 * column has now, or the table's default for its class.
	 */
	public static void installInTable(JTable table, Color evenBack,
			Color evenFore, Color oddBack, Color oddFore) {
		for (int i = 0; i < table.getColumnCount(); i++) {
			TableColumn column = table.getColumnModel().getColumn(i);
			TableCellRenderer renderer = column.getCellRenderer();
			if (renderer == null) {
				renderer = table.getDefaultRenderer(table.getColumnClass(i));
			}
			column.setCellRenderer(new StripedTableCellRenderer(renderer,
					evenBack, evenFore, oddBack, oddFore));
		}
	}
}
