/*
 * Wraps a JTable in a bordered scroll panel. Its rows come from a vector of ImageIcons, each
 * carrying a DataObject, and its columns come from TableColumnData entries that give a key, a
 * column position and a width. Rows are built only once column data is set, so setColumnList2 is
 * expected before paintImageTableModel. paintImageTableModel builds a row array, resets the model
 * with it and the headers, and reinstalls the header renderers. Header clicks go through one
 * HeaderListener to registered TableHeaderListeners. Closely spaced presses on the table body
 * reach MouseClickListeners as double clicks.
 */
package com.cymetec.webmanager.panel.table;

import com.cymetec.webmanager.data.DataObject;
import com.cymetec.webmanager.data.ImageLoader;
import com.cymetec.webmanager.data.TableColumnData;
import com.cymetec.webmanager.panel.CommonPanel;
import com.cymetec.webmanager.parts.event.MouseClickListener;
import com.cymetec.webmanager.parts.event.TableHeaderListener;
import com.cymetec.webmanager.parts.gui.image.ImageIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class SortableTablePanel extends CommonPanel implements MouseListener {
  private HeaderListener headerListener = null;
  private TableColumnData[] tableColumnData = null;
  private String[] headerStr = null;
  /**
   * Holds the row array last built by makeData. It starts empty and is replaced on every full
   * repaint.
   */
  private Object[][] data = new Object[0][0];
  private JTable table = null;
  private SortableTableModel dm = null;
  /**
   * Stays 0 until setTableModel first runs, then becomes 1. It decides whether columns without
   * stored data get 120 pixels or keep their previous widths.
   */
  private int initFlg = 0;
  private Vector mouseClickListeners = null;
  /**
   * Holds the timestamp of the previous press on the table body, which mousePressed compares
   * against.
   */
  private long mousePressedWhenBefore = 0;

  private boolean sortImageFlag = true;
  private Font font = null;

  public SortableTablePanel(
      boolean sortImageFlag,
      boolean reorderingAllowedFlag,
      Font font) {
    initComponents();
    initThis(sortImageFlag, reorderingAllowedFlag, font);
  }

  public SortableTablePanel(Font font) {
    // By default, sort images are shown and column reordering is disabled.
    this(true, false, font);
  }

   private void initComponents() {
     setLayout(new BorderLayout());
     setBorder(new LineBorder(Color.black));
     setBackground(Color.white);
   }

  public void initThis(
      boolean sortImageFlag,
      boolean reorderingAllowedFlag,
      Font font) {
    this.font = font;
    this.sortImageFlag = sortImageFlag;

    mouseClickListeners = new Vector();
    mousePressedWhenBefore = 0;
    setLayout(new BorderLayout());

    headerStr = new String[0];
    dm = new SortableTableModel();
    // The model starts with no rows and no columns until column data and icons are supplied.
    dm.setDataVector(data, headerStr);

    table = new JTable(dm);
    table.setShowVerticalLines(true);
    table.setShowHorizontalLines(true);
    if (font != null) {
      table.setFont(font);
    }
    table.setEditingColumn(0);
    table.setDoubleBuffered(true);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.setRowHeight(32);
    table.setGridColor(Color.black);
    table.setEditingRow(0);
    table.getTableHeader().setReorderingAllowed(reorderingAllowedFlag);
    // With no columns yet, this installs no renderers but does create the HeaderListener. That is
    // why addTableHeaderListener works straight after construction.
    setHeaderRenderer(sortImageFlag);

    JScrollPane pane = new JScrollPane();
    pane.setViewportView(table);
    pane.setDoubleBuffered(true);
    pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    add(pane, BorderLayout.CENTER);

    // The panel listens to the table body itself, and mousePressed turns closely spaced presses
    // into double clicks.
    table.addMouseListener(this);
  }

  /**
   * Returns new TableColumnData objects in the stored order. Each one has its column converted
   * from model index to current view position and its width read from that view column, so user
   * reordering and resizing are captured. It returns null only before setColumnList2 has run.
   */
  public TableColumnData[] getTableColumnData() {
    if (tableColumnData == null) {
      return null;
    }
    int keyCount = tableColumnData.length;
    TableColumnData[] tableColumnDataReturn = new TableColumnData[keyCount];
    TableColumnModel cm = table.getColumnModel();
    int column = 0;
    for (int i = 0; i < tableColumnData.length; i++) {
      String key = tableColumnData[i].getKey();
      int columnOriginal = tableColumnData[i].getColumn();
      // If the user dragged model column 2 to the front, this returns 0 and the width comes from
      // view column 0.
      column = table.convertColumnIndexToView(columnOriginal);
      int width = cm.getColumn(column).getPreferredWidth();
      tableColumnDataReturn[i] = new TableColumnData();
      tableColumnDataReturn[i].setData(key, column, width);
    }
    return tableColumnDataReturn;
  }

  /**
   * Set items of list of table columns.
   */
  public void setColumnList2(TableColumnData[] tableColumnData, Hashtable insteadOfKeyList, Vector sortList) {
    // A null argument is kept in this panel as an empty array, so later loops over tableColumnData
    // run zero times.
    this.tableColumnData = tableColumnData;
    if (this.tableColumnData == null) {
      this.tableColumnData = new TableColumnData[0];
    }
    dm.setTableColumnData(tableColumnData);
    if (insteadOfKeyList == null) {
      insteadOfKeyList = new Hashtable();
    }
    dm.setInsteadOfKeyList(insteadOfKeyList);
    dm.setSortList(sortList);
    // Only the header strings are rebuilt here. The table shows them on the next full
    // paintImageTableModel, which passes headerStr to the model.
    makeColumn();
  }

  /**
   * Make headers of columns.
   */
  private void makeColumn() {
    // Each header lands in the slot named by its column value, so the values must cover 0 to
    // length−1. A value at or beyond the length throws ArrayIndexOutOfBoundsException, and a
    // skipped slot stays null.
    headerStr = new String[tableColumnData.length];
    for (int i = 0; i < tableColumnData.length; i++) {
      // The localized text of the key is used when one exists, otherwise the raw key.
      String keyString = getLocalizeString(tableColumnData[i].getKey());
      int column = tableColumnData[i].getColumn();
      if (keyString == null) {
        keyString = tableColumnData[i].getKey();
      }
      headerStr[column] = keyString;
    }
  }

  /**
   * With no icons or no column data, this gives a 0-by-0 array. Otherwise it builds one row per
   * icon in the vector's current order and one cell per column entry, so 5 icons and 3 columns
   * give a 5-by-3 array.
   */
  private Object[][] makeData() {
    Object[][] data = null;

    Vector imageIcons = dm.getImageIcons();
    if (imageIcons == null) {
      data = new Object[0][0];
    } else {
      if (tableColumnData == null) {
        data = new Object[0][0];
        return data;
      }
      data = new Object[imageIcons.size()][tableColumnData.length];

      for (int i = 0; i < imageIcons.size(); i++) {
        ImageIcon imageIcon = (ImageIcon)imageIcons.elementAt(i);
        setLineData(data, i, imageIcon);
      }
      return data;
    }
    return data;
  }

  /**
   * The key "icon" puts the icon's image in the cell. Any other key reads the DataObject, and a
   * missing value becomes an empty string, so no cell is left null.
   */
  private void setLineData(Object[][] data, int row, ImageIcon imageIcon) {
    DataObject dataObject = (DataObject)imageIcon.getUserObject();
    int column = 0;
    for (int j = 0; j < tableColumnData.length; j++) {
      String key = tableColumnData[j].getKey();
      Object value = null;
      if (key.equals("icon")) {
        value = imageIcon.getImageIcon();
      } else {
        value = dataObject.getValue(key);
        if (value == null) {
          value = "";
        }
      }
      column = tableColumnData[j].getColumn();
      data[row][column] = value;
    }
  }

  /**
   * Applies the same cell rules as the array version but writes straight into the model. This
   * refreshes one row without rebuilding the table.
   */
  private void setLineData(int row, ImageIcon imageIcon) {
    int column = 0;
    DataObject dataObject = (DataObject)imageIcon.getUserObject();
    for (int j = 0; j < tableColumnData.length; j++) {
      String key = tableColumnData[j].getKey();
      Object value = null;
      if (key.equals("icon")) {
        value = imageIcon.getImageIcon();
      } else {
        value = dataObject.getValue(key);
        if (value == null) {
          value = "";
        }
      }
      column = tableColumnData[j].getColumn();
      dm.setValueAt(value, row, column);
    }
  }

  /**
   * Paint elements of list.
   */
  public void paintImageTableModel(Vector imageIcons) {
    // Clears the model's indexes before it takes the new icon vector, then rebuilds the whole
    // table from that vector.
    dm.setIndexes(null);
    dm.setImageIcons(imageIcons);
    paintImageTableModel();
  }

  /**
   * Paint elements of list.
   */
  private void paintImageTableModel() {
    // The data array must exist before setTableModel resets the model. The header renderers are
    // installed afterwards so the columns present after the reset get them.
    data = makeData();
    setTableModel();
    setHeaderRenderer(sortImageFlag);
    repaint();
  }

  /**
   * Paint elements of table.
   */
  private void setTableModel() {

    // Current widths are saved before the model is reset, but only after the first build, when
    // initFlg is 1.
    TableColumnModel cm = table.getColumnModel();
    int[] columnWidth = new int[cm.getColumnCount()];
    if (initFlg == 1) {
      for (int i = 0; i < cm.getColumnCount(); i++) {
        columnWidth[i] = cm.getColumn(i).getPreferredWidth();
      }
    }

    dm.setDataVector(data, headerStr);

    // Stored column data decides the widths: each entry's width goes to its column if that column
    // exists. Without column data, the first build gives every column 120 pixels and later builds
    // restore the saved widths by position.
    if (tableColumnData != null) {
      TableColumnModel model = table.getColumnModel();
      for (int i = 0; i < tableColumnData.length; i++) {
        if (tableColumnData[i].getColumn() < model.getColumnCount()) {
          model.getColumn(tableColumnData[i].getColumn()).setPreferredWidth(tableColumnData[i].getWidth());
        }
      }
    } else {
      if (initFlg == 0) {
        TableColumnModel model = table.getColumnModel();
        int n = headerStr.length;
        for (int i = 0; i < n; i++) {
          model.getColumn(i).setPreferredWidth(120);
        }
      } else {
        for (int i = 0; i < cm.getColumnCount(); i++) {
          if (i < columnWidth.length) {
            cm.getColumn(i).setPreferredWidth(columnWidth[i]);
          }
        }
      }
    }
    initFlg = 1;
  }

  /**
   * Update the row of the given icon in the table model and repaint the table.
   */
  public void paintImageTableModel(ImageIcon imageIcon) {
    // A missing icon vector, or an icon that is not found by indexOf, leaves the table untouched.
    Vector imageIcons = dm.getImageIcons();
    int index = 0;

    if (imageIcons == null) {
      return ;
    }

    index = imageIcons.indexOf(imageIcon);
    if (index <= -1) {
      return ;
    }

    // The icon's position in the model's vector is used directly as the row number.
    setLineData(index, imageIcon);

    table.repaint();
  }

  /**
   * Take out the icons corresponding to the selected rows of the table.
   */
  public Vector getSelectedRowsUserObject() {
    // Returns the icons themselves, not their DataObjects, taken at the selected row numbers of
    // the model's vector. With no selection it returns an empty vector.
    Vector selectedUserObjects = new Vector();
    Vector userObjectVector = dm.getImageIcons();
    int[] selectedRows = table.getSelectedRows();

    for (int i = 0; i < selectedRows.length; i++) {
      Object obj = userObjectVector.elementAt(selectedRows[i]);
      selectedUserObjects.add(obj);
    }
      return selectedUserObjects;
  }

  public void addMouseClickListener(MouseClickListener mouseClickListener) {
    mouseClickListeners.add(mouseClickListener);
  }

  public void removeMouseClickListener(MouseClickListener mouseClickListener) {
    mouseClickListeners.remove(mouseClickListener);
  }

  /**
   * Each listener gets its own copy of the event with this panel as the source instead of the
   * table. The copy keeps the same time, modifiers, position and click count.
   */
  protected void processMouseDoubleClick(MouseEvent mouseEvent) {
    for (int i = 0; i < mouseClickListeners.size(); i++) {
      MouseClickListener mouseClickListener = (MouseClickListener)mouseClickListeners.get(i);
      MouseEvent e = new MouseEvent(this, mouseEvent.getID(), mouseEvent.getWhen(),
          mouseEvent.getModifiers(), mouseEvent.getX(), mouseEvent.getY(),
          mouseEvent.getClickCount(), mouseEvent.isPopupTrigger());
      mouseClickListener.mouseDoubleClick(e);
    }
  }

  /**
   * Set elements of SortButtonRenderer.
   */
  private void setHeaderRenderer(boolean sortImageflag) {
    // The image paths come from environment keys. All three images are loaded again on each call,
    // which happens at construction and after every full repaint.
    String imgDefaultString = this.getEnvString("image.sort.default");
    String imgDownString = this.getEnvString("image.sort.down");
    String imgUpString = this.getEnvString("image.sort.up");

    Image imgDefault = null;
    Image imgDown = null;
    Image imgUp = null;

    imgDefault = ImageLoader.getMountDirectoryImage(getCodebaseUrl(), imgDefaultString, this);
    imgDown = ImageLoader.getMountDirectoryImage(getCodebaseUrl(), imgDownString, this);
    imgUp = ImageLoader.getMountDirectoryImage(getCodebaseUrl(), imgUpString, this);

    // Each call installs a new renderer. The HeaderListener is added to the header once and takes
    // each new renderer, so its TableHeaderListeners stay and a click sorts once.
    SortButtonRenderer renderer = new SortButtonRenderer(imgDefault, imgDown, imgUp, sortImageflag, font);
    TableColumnModel model = table.getColumnModel();
    int n = headerStr.length;
    for (int i = 0; i < n; i++) {
      model.getColumn(i).setHeaderRenderer(renderer);
    }
    JTableHeader header = (table.getTableHeader());
    if (headerListener != null) {
      headerListener.setRenderer(renderer);
      return;
    }
    headerListener = new HeaderListener(header, renderer);
    header.addMouseListener(headerListener);
  }

  /**
   * Return the table header.
   */
  public JTableHeader getTableHeader() {
    return table.getTableHeader();
  }

  public void mouseExited(MouseEvent mouseEvent) {}

  public void mouseReleased(MouseEvent mouseEvent) {}

  // Two presses within 300 ms are treated as a double click.
  public void mousePressed(MouseEvent mouseEvent) {
    // Each press becomes the new reference, so presses at 1000, 1200 and 1400 ms fire twice, at
    // 1200 and at 1400. Presses at 1000 and 1400 ms fire nothing.
    long interval = mouseEvent.getWhen() - mousePressedWhenBefore;
    if (interval <= 300) {
      processMouseDoubleClick(mouseEvent);
    }
    mousePressedWhenBefore = mouseEvent.getWhen();
  }

  public void mouseClicked(MouseEvent mouseEvent) {}

  public void mouseEntered(MouseEvent mouseEvent) {}

  /**
   * headerListener exists from construction on, so listeners can be registered before any columns
   * are set.
   */
  public void addTableHeaderListener(TableHeaderListener tableHeaderListener) {
    headerListener.addTableHeaderListener(tableHeaderListener);
  }

  public void removeTableHeaderListener(TableHeaderListener tableHeaderListener) {
    headerListener.removeTableHeaderListener(tableHeaderListener);
  }
}
