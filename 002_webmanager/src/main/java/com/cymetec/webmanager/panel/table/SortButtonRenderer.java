package com.cymetec.webmanager.panel.table;

import java.awt.Component;
import java.awt.Font;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer: a button with the column name and, when sort images are on, the default image,
 * or the down or up image on the column last sorted.
 */
public class SortButtonRenderer extends JButton implements TableCellRenderer {
  public static final int NONE = 0;
  public static final int DOWN = 1;
  public static final int UP = 2;

  private Icon iconDefault = null;
  private Icon iconDown = null;
  private Icon iconUp = null;
  private boolean sortImageFlag = true;
  /**
   * Model index of the sorted column, -1 before the first sort.
   */
  private int selectedColumn = -1;
  private int selectedState = NONE;

  public SortButtonRenderer(Image imgDefault, Image imgDown, Image imgUp, boolean sortImageFlag, Font font) {
    this.iconDefault = makeIcon(imgDefault);
    this.iconDown = makeIcon(imgDown);
    this.iconUp = makeIcon(imgUp);
    this.sortImageFlag = sortImageFlag;
    if (font != null) {
      setFont(font);
    }
    setHorizontalTextPosition(LEFT);
  }

  private Icon makeIcon(Image image) {
    if (image == null) {
      return null;
    }
    return new ImageIcon(image);
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    setText(value == null ? "" : value.toString());
    Icon icon = null;
    if (sortImageFlag) {
      int state = getState(table.convertColumnIndexToModel(column));
      if (state == DOWN) {
        icon = iconDown;
      } else if (state == UP) {
        icon = iconUp;
      } else {
        icon = iconDefault;
      }
    }
    setIcon(icon);
    return this;
  }

  /**
   * Marks one column as sorted; every other column goes back to NONE.
   */
  public void setSelectedColumn(int column, int state) {
    this.selectedColumn = column;
    this.selectedState = state;
  }

  public int getState(int column) {
    if (column == selectedColumn) {
      return selectedState;
    }
    return NONE;
  }
}
