package com.cymetec.webmanager.panel.table;

import com.cymetec.webmanager.data.DataObject;
import com.cymetec.webmanager.data.TableColumnData;
import com.cymetec.webmanager.parts.data.KeyValueData;
import com.cymetec.webmanager.parts.gui.image.ImageIcon;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Sorts the model's icon list in place, together with its index array.
 */
public class TableSorter {
  private SortableTableModel model;
  private Vector imageIcons = null;
  private TableColumnData[] tableColumnData = null;
  private Hashtable insteadOfKeyList = null;
  private Vector sortList = null;

  public TableSorter(SortableTableModel model, Hashtable insteadOfKeyList) {
    this(model, insteadOfKeyList, null);
  }

  public TableSorter(SortableTableModel model, Hashtable insteadOfKeyList, Vector sortList) {
    this.model = model;
    imageIcons = model.getImageIcons();
    tableColumnData = model.getTableColumnData();
    this.insteadOfKeyList = insteadOfKeyList;
    this.sortList = sortList;
  }

  public void sort(int column, boolean isAscent) {
    // Sort by the keys in sortList first, then by the selected column.
    if (sortList != null) {
      for (int i = 0; i < sortList.size(); i++) {
        KeyValueData keyValueData = (KeyValueData)sortList.elementAt(i);
        String keyTmp = (String)keyValueData.get("sort.key");
        Boolean isAscentTmp = (Boolean)keyValueData.get("sort.isAscent");
        sortKey(keyTmp, isAscentTmp.booleanValue());
      }
    }
    // column indexes tableColumnData. insteadOfKeyList can redirect the sort to a different
    // DataObject key.
    String key = tableColumnData[column].getKey();
    if (insteadOfKeyList != null) {
      Object insteadOfKey = insteadOfKeyList.get(key);
      if (insteadOfKey != null) {
        key = (String)insteadOfKey;
      }
    }
    sortKey(key, isAscent);
  }

  /**
   * Each step moves the index and the icon together, so row i and icon i stay aligned. The first
   * of equal rows is taken and the rows between move down one, so equal rows keep their order and
   * an earlier key stays as the order within this one. The sort takes O(n²) comparisons.
   */
  public void sortKey(String key, boolean isAscent) {
    int n = model.getRowCount();
    int[] indexes = model.getIndexes();
    Vector imageIcons = model.getImageIcons();
    for (int i = 0; i < n - 1; i++) {
      int k = i;
      for (int j = i + 1; j < n; j++) {
        if (isAscent) {
          if (compare(key, j, k) < 0)
            k = j;
        } else {
          if (compare(key, j, k) > 0)
            k = j;
        }
      }
      int tmp = indexes[k];
      System.arraycopy(indexes, i, indexes, i + 1, k - i);
      indexes[i] = tmp;


      imageIcons.add(i, imageIcons.remove(k));
    }
  }

  private Object getValue(String key, int row) {
    ImageIcon imageIcon = (ImageIcon)imageIcons.elementAt(row);
    DataObject dataObject = (DataObject)imageIcon.getUserObject();
    Object object = dataObject.getValue(key);
    return object;
  }

  /**
   * Nulls sort before any value. Values must be Strings and compare lexicographically, so "10"
   * sorts before "9". Any other type throws ClassCastException.
   */
  public int compare(String key, int row1, int row2) {
    Object o1 = getValue(key, row1);
    Object o2 = getValue(key, row2);
    if (o1 == null && o2 == null) {
      return 0;
    } else if (o1 == null) {
      return -1;
    } else if (o2 == null) {
      return 1;
    } else {
      return ((String)o1).compareTo((String)o2);
    }
  }
}
