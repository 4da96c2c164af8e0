package com.cymetec.webmanager.data;

/**
 * The Interface GroupAndDeviceListKey.
 * 
 * ウィンドウ毎のリスト化のためのタイプを区別するためのキーです
 */
public interface GroupAndDeviceListKey {
    
    /** The Constant GROUP. */
    public static final String GROUP = "0";

    /** The Constant DEVICE. */
    public static final String DEVICE = "1";

    /** The Constant DETAILS. */
    public static final String DETAILS = "2";
    
    /** The Constant ARRANGE. */
    public static final String ARRANGE = "3";
    
    /** The Constant MAGNIFICATION. */
    public static final String MAGNIFICATION = "4";
    
    /** The Constant MAIN_GROUP_INFO. */
    public static final String MAIN_GROUP_INFO = "5";

    /** The Constant SUB_GROUP_INFO. */
    public static final String SUB_GROUP_INFO = "6";

    /** The Constant DEVICE_INFO. */
    public static final String DEVICE_INFO = "7";

    
    
}
