package com.cymetec.webmanager.data;

/**
 * DataObject starts with kind KIND_ETC, and Arrangement writes KIND_DEVICE as the text "2". GID
 * and DID have the same text as the keys in EnvKey and AppletParameterKey.
 */
public interface DataObjectKey {
    
    /** The Constant KIND_ETC. */
    public static final int KIND_ETC = 0;
    
    /** The Constant KIND_GROUP. */
    public static final int KIND_GROUP = 1;
    
    /** The Constant KIND_DEVICE. */
    public static final int KIND_DEVICE = 2;
    
    /** The Constant MANAGER_GID. */
    public static final String MANAGER_GID = "managergid";
    
    /** The Constant DETAIL_TAB. */
    public static final String DETAIL_TAB = "detail.tab";
    
    /** The Constant TAB_DEFAULT. */
    public static final String TAB_DEFAULT = "tab.default";
    
    /** The Constant TAB_LAYOUT. */
    public static final String TAB_LAYOUT = "tab.layout";
    
    /** The Constant GID. */
    public static final String GID = "gid";
    
    /** The Constant DID. */
    public static final String DID = "did";
    
    /** The Constant DRIVER_FLG. */
    public static final String DRIVER_FLG = "driverFlg";
    
    /**
     * For DRIVER_FLG, "0" means OK and "1" means NG.
     */
    public static final String DRIVER_FLG_OK_VALUE = "0";
    
    public static final String DRIVER_FLG_NG_VALUE = "1";
    
    /**
     * The text "publicDriver" differs in case from AppletParameterKey.PUBLIC_DRIVER
     * ("publicdriver"), so the two are not interchangeable.
     */
    public static final String PUBLIC_DRIVER = "publicDriver";
    
    /**
     * The mapping here is the reverse of DRIVER_FLG: "1" is OK and "0" is NG.
     */
    public static final String PUBLIC_DRIVER_NG = "0";
    
    public static final String PUBLIC_DRIVER_OK = "1";
    
	/** The Constant ICON_LARGE. */
	public static final String ICON_LARGE = "iconl";
	
	/** The Constant ICON_SMALL. */
	public static final String ICON_SMALL = "icons";
	
	/** The Constant MODEL. */
	public static final String MODEL = "model";

	/** The Constant BACKGROUND. */
	public static final String BACKGROUND = "background";

	/** The Constant PASSWORD1. */
	public static final String PASSWORD1 = "password1";

	/** The Constant PASSWORD2. */
	public static final String PASSWORD2 = "password2";
	
	/** The Constant ICON. */
	public static final String ICON = "icon";
	
	/** The Constant ERROR_ICON. */
	public static final String ERROR_ICON = "erroricon";

    /** The Constant ALERT_TABLE. */
    public static final String ALERT_TABLE = "alerttable";
    
	/** The Constant COMMAND_NO. */
	public static final String COMMAND_NO = "commanno";
	
	/** The Constant IP_ADDRESS. */
	public static final String IP_ADDRESS = "ip";

	/** The Constant IP_ADDRESS_HEX. */
	public static final String IP_ADDRESS_HEX = "iphex";

	/** The Constant STATUS. */
	public static final String STATUS = "status";

	/** The Constant GROUP_NAME. */
	public static final String GROUP_NAME = "groupname";

	/** The Constant TYPE. */
	public static final String TYPE = "type";

	/** The Constant TYPE_NO. */
	public static final String TYPE_NO = "typeno";
	
	
}
