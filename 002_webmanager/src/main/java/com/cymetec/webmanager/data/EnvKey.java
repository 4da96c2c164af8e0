package com.cymetec.webmanager.data;

/**
 * The Interface EnvKey.
 */
public interface EnvKey {

	/** The Constant REPLACE_LANGUAGE. */
	public static final String REPLACE_LANGUAGE = "{$language}";

	/** The Constant REPLACE_GID. */
	public static final String REPLACE_GID = "{$gid}";
	/** The Constant REPLACE_DID. */
	public static final String REPLACE_DID = "{$did}";
	/** The Constant PARAM. */
	public static final String PARAM = "param";
	/** The Constant GID. */
	public static final String GID = "gid";
	/** The Constant DID. */
	public static final String DID = "did";

	/** マネージャグループの_ID. */
	public static final String MANAGER_ALL_GROUP_ID = "1";

	/** The Constant JAVASCRIPT_OPEN_DISTRIBUTE. */
	public static final String JAVASCRIPT_OPEN_DISTRIBUTE = "openDistribute";

	/** The Constant CONTEXT_SHOW_DOCUMENT_TARGET. */
	public static final String CONTEXT_SHOW_DOCUMENT_TARGET = "context.show.document.targret";

	/** The Constant TEST_FLAG_TRUE_VALUE. */
	public static final String TEST_FLAG_TRUE_VALUE = "true";

	/**
	 * The key name for the test flag. TEST_FLAG_TRUE_VALUE holds the text "true" for this setting.
	 */
	public static final String TEST_FLAG = "test.flag";
	
	/**
	 * The key name for the directory used together with the test flag.
	 */
	public static final String TEST_DATA_DIRECTORY = "test.data.directory";
	
    /** The Constant ENV_FILE. */
	public static final String ENV_FILE = "webmanagerenv";

	/** The Constant APPLICATION_FILE. */
	public static final String APPLICATION_FILE = "webmanagerapl";

	/** The Constant LOCAL_FILE. */
	public static final String LOCAL_FILE = "localfile";

	/** The Constant CODE_BASE. */
	public static final String CODE_BASE = "codebase";

	/** The Constant METHOD_VALUE. */
	public static final String METHOD_VALUE = "method.value";

	/** The Constant THREAD_COUNT_QUICK. */
	public static final String THREAD_COUNT_QUICK = "thread.count.quick";
	
	/** The Constant THREAD_COUNT_LATE. */
	public static final String THREAD_COUNT_LATE = "thread.count.late";

	/** The Constant EWPS_MOUNT. */
	public static final String EWPS_MOUNT = "ewps.mount";

	/** The Constant EWPS_CGI. */
	public static final String EWPS_CGI = "ewps.cgi";

	/** The Constant EWPS_PARAM_APP_VALUE. */
	public static final String EWPS_PARAM_APP_VALUE = "ewps.param.app.value";

	/** The Constant EWPS_PARAM_APP. */
	public static final String EWPS_PARAM_APP = "ewps.param.app";

	/** The Constant EWPS_PARAM_LANGUAGE. */
	public static final String EWPS_PARAM_LANGUAGE = "ewps.param.langage";

	/** The Constant EWPS_PARAM_PID_VALUE. */
	public static final String EWPS_PARAM_PID_VALUE = "ewps.param.pid.value";

	/** The Constant EWPS_PARAM_GROUP_LAYOUT_DISP_PID. */
	public static final String EWPS_PARAM_GROUP_LAYOUT_DISP_PID = "ewps.param.group.layout.disp.pid";

	/** The Constant EWPS_PARAM_DEVICE_DISP_PID. */
	public static final String EWPS_PARAM_DEVICE_DISP_PID = "ewps.param.device.disp.pid";

	/** The Constant EWPS_PARAM_GROUP_INFO_PID. */
	public static final String EWPS_PARAM_GROUP_INFO_PID = "ewps.param.group.info.pid";

	/** The Constant EWPS_PARAM_GROUPDEVICE_LIST_LOAD_PID. */
	public static final String EWPS_PARAM_GROUPDEVICE_LIST_LOAD_PID = "ewps.param.groupdevice.list.load.pid";

	/** The Constant EWPS_PARAM_DEVICE_INFO_PID. */
	public static final String EWPS_PARAM_DEVICE_INFO_PID = "ewps.param.device.info.pid";

	/** The Constant EWPS_PARAM_GROUPDEVICE_LIST_SAVE_PID. */
	public static final String EWPS_PARAM_GROUPDEVICE_LIST_SAVE_PID = "ewps.param.groupdevice.list.save.pid";

	/** The Constant EWPS_PARAM_DEVICE_LCD_PID. */
	public static final String EWPS_PARAM_DEVICE_LCD_PID = "ewps.param.device.lcd.pid";

	/** The Constant EWPS_PARAM_DEVICE_OPTION_PID. */
	public static final String EWPS_PARAM_DEVICE_OPTION_PID = "ewps.param.device.option.pid";

	/** The Constant EWPS_PARAM_DEVICE_ERRORICON_ALERTTABLE_PID. */
	public static final String EWPS_PARAM_DEVICE_ERRORICON_ALERTTABLE_PID = "ewps.param.device.erroriconalerttable.pid";

	/** The Constant EWPS_PARAM_DEVICE_STATUSLEVEL_PID. */
	public static final String EWPS_PARAM_DEVICE_STATUSLEVEL_PID = "ewps.param.device.statuslevel.pid";

	/** The Constant EWPS_PARAM_DEVICE_COMMAND_LIST_PID. */
	public static final String EWPS_PARAM_DEVICE_COMMAND_LIST_PID = "ewps.param.device.command.list.pid";

	/** The Constant EWPS_PARAM_DEVICE_COMMAND_EXEC_PID. */
	public static final String EWPS_PARAM_DEVICE_COMMAND_EXEC_PID = "ewps.param.device.command.exec.pid";

	/** The Constant EWPS_PARAM_DEVICE_DRIVER_LIST_LOAD_PID. */
	public static final String EWPS_PARAM_DEVICE_DRIVER_LIST_LOAD_PID = "ewps.param.device.driver.list.load.pid";

	/** The Constant EWPS_PARAM_DEVICE_STATUS_DISP_INFO_PID. */
	
	public static final String EWPS_PARAM_DEVICE_STATUS_DISP_INFO_PID = "ewps.param.device.status.disp.info.pid";

	/** The Constant URL_PARAMETER_GROUP_LAYOUT. */
	public static final String URL_PARAMETER_GROUP_LAYOUT = "ewps.url.paramater.group.layout";

	/** The Constant URL_PARAMETER_GROUP_DEFAULT. */
	public static final String URL_PARAMETER_GROUP_DEFAULT = "ewps.url.paramater.group.default";
	
	/** The Constant URL_PARAMETER_DEVICE_DEFAULT. */
	public static final String URL_PARAMETER_DEVICE_DEFAULT = "ewps.url.paramater.device.default";

	/** The Constant IMAGE_ICON_SELECTED. */
	public static final String IMAGE_ICON_SELECTED = "image.icon.selected";

	/** The Constant IMAGE_ICON_FRAME. */
	public static final String IMAGE_ICON_FRAME = "image.icon.frame";

	/** The Constant IMAGE_LOADING_GROUP. */
	public static final String IMAGE_LOADING_GROUP = "image.loading.group";

	/** The Constant IMAGE_LOADING_DEVICE. */
	public static final String IMAGE_LOADING_DEVICE = "image.loading.device";

	/** The Constant IMAGE_LAYOUT_BG_DEFAULT. */
	public static final String IMAGE_LAYOUT_BG_DEFAULT = "image.layout.bg.default";

	/** The Constant IMAGE_WM. */
	public static final String IMAGE_WM = "image.wm";

	/** The Constant IMAGE_GM. */
	public static final String IMAGE_GM = "image.gm";

	/** The Constant IMAGE_SORT_DEFAULT. */
	public static final String IMAGE_SORT_DEFAULT = "image.sort.default";

	/** The Constant IMAGE_SORT_UP. */
	public static final String IMAGE_SORT_UP = "image.sort.up";

	/** The Constant IMAGE_SORT_DOWN. */
	public static final String IMAGE_SORT_DOWN = "image.sort.down";

	/** The Constant IMAGE_ICON_STATUS_NORMAL. */
	public static final String IMAGE_ICON_STATUS_NORMAL = "image.icon.status.normal";

	/** The Constant IMAGE_ICON_STATUS_WARNING. */
	public static final String IMAGE_ICON_STATUS_WARNING = "image.icon.status.warning";

	/** The Constant IMAGE_ICON_STATUS_ERROR. */
	public static final String IMAGE_ICON_STATUS_ERROR = "image.icon.status.error";

	/** The Constant IMAGE_ICON_STATUS_SERVICE_ERROR. */
	public static final String IMAGE_ICON_STATUS_SERVICE_ERROR = "image.icon.status.service.error";

	/** The Constant IMAGE_ICON_STATUS_COMMUNICATION_ERROR. */
    public static final String IMAGE_ICON_STATUS_COMMUNICATION_ERROR = "image.icon.status.communication.error";

	/** The Constant IMAGE_STATUS_NORMAL. */
	public static final String IMAGE_STATUS_NORMAL = "image.status.normal";

	/** The Constant IMAGE_STATUS_WARNING. */
	public static final String IMAGE_STATUS_WARNING = "image.status.warning";

	/** The Constant IMAGE_STATUS_ERROR. */
	public static final String IMAGE_STATUS_ERROR = "image.status.error";

	/** The Constant IMAGE_STATUS_SERVICE_ERROR. */
	public static final String IMAGE_STATUS_SERVICE_ERROR = "image.status.service.error";

	public static final String IMAGE_STATUS_COMMUNICATION_ERROR = "image.status.communication.error";

	// ドライバなし画像
	public static final String IMAGE_DEVICE_DRIVER_NO = "image.device.driver.no";

	// TRAP 送信メッセージ用クライアントポート開始番号
	public static final String TRAP_CLIENT_PORT_START = "trap.client.port.start";
	
	// TRAP 送信メッセージ用クライアントポート 数
	public static final String TRAP_CLIENT_PORT_RANGE = "trap.client.port.range";
	
	// TRAP 呼出しタイムアウト時間　加算値　(タイムアウト時間＋加算値)
	public static final String TRAP_TIMEOUT_ADDITION_VALUE = "trap.timeout.addition.value";

	
	/**
	 * The key text is spelled "trap.soket.exception.print". Settings must use exactly this
	 * spelling, as with "ewps.param.langage", the "paramater" URL keys and
	 * "context.show.document.targret".
	 */
	public static final String TRAP_SOCKET_EXCEPTION_PRINT = "trap.soket.exception.print";

	/**
	 * The key name for the trap notification print setting.
	 */
	public static final String TRAP_NOTIFICATION_PRINT = "trap.notification.print";
	
	
}
