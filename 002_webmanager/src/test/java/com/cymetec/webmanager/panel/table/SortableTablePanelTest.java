/*
 * Builds a SortableTablePanel by hand, fills it with icons whose DataObjects hold name and model,
 * and clicks header cells with synthetic mouse events. The tests check that a click sorts both the
 * table and the icon vector, that a second click flips the order, that the listener hears each
 * click, that one click fires one model change, and that ties keep the order of the sort list.
 */
package com.cymetec.webmanager.panel.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.cymetec.webmanager.data.DataObject;
import com.cymetec.webmanager.data.TableColumnData;
import com.cymetec.webmanager.parts.data.KeyValueData;
import com.cymetec.webmanager.parts.event.TableHeaderEvent;
import com.cymetec.webmanager.parts.event.TableHeaderListener;
import com.cymetec.webmanager.parts.gui.image.ImageIcon;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class SortableTablePanelTest {

	/**
	 * The table reads its cells from the DataObject kept as the icon's user object, under the keys
	 * name and model.
	 */
	private static ImageIcon icon(String name, String model) {
		DataObject dataObject = new DataObject();
		dataObject.putValue("name", name);
		dataObject.putValue("model", model);
		ImageIcon imageIcon = new ImageIcon();
		imageIcon.setUserObject(dataObject);
		return imageIcon;
	}

	/**
	 * Binds a key to a column index, each 100 wide.
	 */
	private static TableColumnData column(String key, int column) {
		TableColumnData tableColumnData = new TableColumnData();
		tableColumnData.setData(key, column, 100);
		return tableColumnData;
	}

	/**
	 * Clicks 5 pixels inside the header cell, so the point falls in that column's rectangle.
	 */
	private static void click(JTableHeader header, int column) {
		Rectangle rect = header.getHeaderRect(column);
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
			0, rect.x + 5, rect.y + 5, 1, false));
	}

	@Test
	public void headerClickSortsFlipsAndTellsTheListener() {
		SortableTablePanel panel = new SortableTablePanel(null);
		panel.setColumnList2(new TableColumnData[] { column("name", 0), column("model", 1) }, null, null);
		ImageIcon first = icon("Printer B", "LP-100");
		ImageIcon second = icon("Printer A", "LP-200");
		Vector icons = new Vector();
		icons.add(first);
		icons.add(second);
		panel.paintImageTableModel(icons);
		final Vector events = new Vector();
		panel.addTableHeaderListener(new TableHeaderListener() {
			public void changedTableHeader(TableHeaderEvent tableHeaderEvent) {
				events.add(tableHeaderEvent);
			}
		});
		JTableHeader header = panel.getTableHeader();
		JTable table = header.getTable();

		click(header, 0);
		assertEquals("Printer A", table.getValueAt(0, 0));
		assertEquals("LP-100", table.getValueAt(1, 1));
		// Sorting reorders the caller's own vector, not only the rows shown.
		assertSame(second, icons.get(0));

		click(header, 0);
		assertEquals("Printer B", table.getValueAt(0, 0));
		assertSame(first, icons.get(0));

		click(header, 1);
		assertEquals("LP-100", table.getValueAt(0, 1));
		// Each of the three clicks reached the listener once.
		assertEquals(3, events.size());
	}

	@Test
	public void aHeaderClickSortsOnceAfterTheListIsPaintedAgain() {
		SortableTablePanel panel = new SortableTablePanel(null);
		panel.setColumnList2(new TableColumnData[] { column("name", 0) }, null, null);
		Vector icons = new Vector();
		icons.add(icon("Printer B", "LP-100"));
		icons.add(icon("Printer A", "LP-200"));
		panel.paintImageTableModel(icons);
		// The list is painted twice before the listener is added, and a click must still give one
		// change.
		panel.paintImageTableModel(icons);
		final Vector changes = new Vector();
		panel.getTableHeader().getTable().getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent tableModelEvent) {
				changes.add(tableModelEvent);
			}
		});

		click(panel.getTableHeader(), 0);

		assertEquals(1, changes.size());
	}

	@Test
	public void rowsEqualInTheClickedColumnKeepTheSortListOrder() {
		SortableTablePanel panel = new SortableTablePanel(null);
		KeyValueData byName = new KeyValueData();
		byName.put("sort.key", "name");
		byName.put("sort.isAscent", Boolean.TRUE);
		Vector sortList = new Vector();
		sortList.add(byName);
		panel.setColumnList2(new TableColumnData[] { column("name", 0), column("model", 1) }, null, sortList);
		Vector icons = new Vector();
		icons.add(icon("Printer B", "LP-200"));
		icons.add(icon("Printer A", "LP-200"));
		icons.add(icon("Printer C", "LP-100"));
		panel.paintImageTableModel(icons);
		JTable table = panel.getTableHeader().getTable();

		// Clicking model puts LP-100 first; the two LP-200 rows tie, and the ascending name order
		// of the sort list puts Printer A before Printer B, although B was added first.
		click(panel.getTableHeader(), 1);

		assertEquals("Printer C", table.getValueAt(0, 0));
		assertEquals("Printer A", table.getValueAt(1, 0));
		assertEquals("Printer B", table.getValueAt(2, 0));
	}
}
