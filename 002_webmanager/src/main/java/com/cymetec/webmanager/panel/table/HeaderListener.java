/*
 * Turns a header click into a sort. The clicked view column is mapped to a model column. The
 * shared SortButtonRenderer's state for that column picks the direction, and the new state is
 * stored back in the renderer. The table's SortableTableModel then reorders its rows, and each
 * registered TableHeaderListener is told afterwards.
 */
package com.cymetec.webmanager.panel.table;

import com.cymetec.webmanager.parts.event.TableHeaderEvent;
import com.cymetec.webmanager.parts.event.TableHeaderListener;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.table.JTableHeader;

/**
 * A click on a header sorts the table by that column, ascending first and flipping on each
 * further click, then repaints and tells the TableHeaderListeners.
 */
public class HeaderListener extends MouseAdapter {
  private JTableHeader header = null;
  private SortButtonRenderer renderer = null;
  private Vector tableHeaderListeners = null;

  public HeaderListener(JTableHeader header, SortButtonRenderer renderer) {
    this.header = header;
    this.renderer = renderer;
    this.tableHeaderListeners = new Vector();
  }

  public void setRenderer(SortButtonRenderer renderer) {
    this.renderer = renderer;
  }

  public void addTableHeaderListener(TableHeaderListener tableHeaderListener) {
    tableHeaderListeners.add(tableHeaderListener);
  }

  public void removeTableHeaderListener(TableHeaderListener tableHeaderListener) {
    tableHeaderListeners.remove(tableHeaderListener);
  }

  public void mouseClicked(MouseEvent e) {
    int column = header.columnAtPoint(e.getPoint());
    // A click that misses every column gives -1, and nothing is sorted or announced.
    if (column < 0) {
      return;
    }
    int sortColumn = header.getTable().convertColumnIndexToModel(column);
    // Only UP flips to descending. NONE or DOWN sorts ascending, so the first click on a column
    // that was not sorted last is always ascending.
    boolean isAscent = renderer.getState(sortColumn) != SortButtonRenderer.UP;
    renderer.setSelectedColumn(sortColumn, isAscent ? SortButtonRenderer.UP : SortButtonRenderer.DOWN);

    // The table's model must be a SortableTableModel, or this cast throws.
    SortableTableModel model = (SortableTableModel)header.getTable().getModel();
    model.sortByColumn(sortColumn, isAscent);
    header.repaint();
    header.getTable().repaint();

    for (int i = 0; i < tableHeaderListeners.size(); i++) {
      TableHeaderListener tableHeaderListener = (TableHeaderListener)tableHeaderListeners.get(i);
      // Each listener gets its own event, with the header as source, after the rows are already
      // sorted.
      tableHeaderListener.changedTableHeader(new TableHeaderEvent(header));
    }
  }
}
