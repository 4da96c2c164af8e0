package com.cymetec.webmanager.panel.table;

import com.cymetec.webmanager.data.TableColumnData;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Table model whose rows follow the icon list. Row i of the view shows data row indexes[i];
 * TableSorter permutes the indexes and the icons together, so the row data is never moved.
 */
public class SortableTableModel extends DefaultTableModel {
  private Vector imageIcons = null;
  private int[] indexes = null;
  private TableColumnData[] tableColumnData = null;
  private Hashtable insteadOfKeyList = null;
  private Vector sortList = null;

  /**
   * The identity order is rebuilt whenever the row count has changed.
   */
  public int[] getIndexes() {
    int n = getRowCount();
    if (indexes == null || indexes.length != n) {
      indexes = new int[n];
      for (int i = 0; i < n; i++) {
        indexes[i] = i;
      }
    }
    return indexes;
  }

  public void setIndexes(int[] indexes) {
    this.indexes = indexes;
  }

  public Object getValueAt(int row, int column) {
    return super.getValueAt(getIndexes()[row], column);
  }

  public void setValueAt(Object value, int row, int column) {
    super.setValueAt(value, getIndexes()[row], column);
  }

  /**
   * Rows only show data; a double click selects instead of editing.
   */
  public boolean isCellEditable(int row, int column) {
    return false;
  }

  /**
   * The class of the first row's value, so that an icon column is drawn as an image.
   */
  public Class getColumnClass(int column) {
    if (getRowCount() > 0 && getValueAt(0, column) != null) {
      return getValueAt(0, column).getClass();
    }
    return Object.class;
  }

  /**
   * Sorts the rows and the icon list by the model column; TableSorter takes the position of that
   * column in tableColumnData.
   */
  public void sortByColumn(int column, boolean isAscent) {
    int index = column;
    for (int i = 0; i < tableColumnData.length; i++) {
      if (tableColumnData[i].getColumn() == column) {
        index = i;
      }
    }
    TableSorter sorter = new TableSorter(this, insteadOfKeyList, sortList);
    sorter.sort(index, isAscent);
    fireTableDataChanged();
  }

  public Vector getImageIcons() {
    return imageIcons;
  }

  public void setImageIcons(Vector imageIcons) {
    this.imageIcons = imageIcons;
  }

  public TableColumnData[] getTableColumnData() {
    return tableColumnData;
  }

  public void setTableColumnData(TableColumnData[] tableColumnData) {
    this.tableColumnData = tableColumnData;
  }

  public void setInsteadOfKeyList(Hashtable insteadOfKeyList) {
    this.insteadOfKeyList = insteadOfKeyList;
  }

  public void setSortList(Vector sortList) {
    this.sortList = sortList;
  }
}
