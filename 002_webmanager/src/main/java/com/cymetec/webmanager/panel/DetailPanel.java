/*
 * Shows read-only, word-wrapped text in a scrollable white panel with a black border. The
 * constructor builds the text area inside a scroll pane, then calls initThis, which clears the
 * text and sets the font. After that, setText replaces the whole content.
 */
package com.cymetec.webmanager.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;

public class DetailPanel extends CommonPanel {
  private JScrollPane jScrollPane;
  private JTextArea detailTextArea;

  /**
   * Create an instance of the DetailPanel class. 
   */
  public DetailPanel() {
    // This order is required because initThis works on detailTextArea, which exists only after
    // initComponents runs. Calling initThis first would throw a NullPointerException.
    initComponents();
    initThis();
  }

  /**
   * Initialize components. 
   */
  private void initComponents() {
    jScrollPane = new JScrollPane();
    detailTextArea = new JTextArea();
    setLayout(new BorderLayout());
    setBorder(new LineBorder(Color.black));
    setBackground(Color.white);
    jScrollPane.setBackground(Color.white);
    jScrollPane.setViewportView(detailTextArea);
    add(jScrollPane, BorderLayout.CENTER);
  }

  /**
   * Initialize this object. 
   */
  public void initThis() {
    detailTextArea.setText("");
    detailTextArea.setWrapStyleWord(true);
    detailTextArea.setLineWrap(true);
    detailTextArea.setEditable(false);
    Font displayFont = getDisplayFont();
    // The name and style of the panel's display font are kept, but the size is fixed at 14 points,
    // so a bold 12-point font becomes bold 14-point.
    Font textAreaFont = new Font(displayFont.getFontName(), displayFont.getStyle(), 14);
    detailTextArea.setFont(textAreaFont);
  }

  /** 
   * Set the text shown in this panel. 
   */
  public void setText(String text) {
    detailTextArea.setText(text);
  }
}
