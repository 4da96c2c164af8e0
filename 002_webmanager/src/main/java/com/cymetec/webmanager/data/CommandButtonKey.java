package com.cymetec.webmanager.data;

/**
 * The Interface CommandButtonKey.
 *
 * コマンドボタンのキーです
 */
public interface CommandButtonKey {
    
    /** The Constant ON_LINE. */
    public static final String ON_LINE = "3";
    
    /** The Constant OFF_LINE. */
    public static final String OFF_LINE = "4";
    
    /** The Constant PAPER_DISCHARGED. */
    public static final String PAPER_DISCHARGED = "5";
    
    /** The Constant ERROR_CLEAR. */
    public static final String ERROR_CLEAR = "6";
    
    /** The Constant RESET. */
    public static final String RESET = "12";
    
    /** The Constant Status sheet printout. */
    public static final String STATUS_SHEET_PRINTOUT = "101";
    
}
