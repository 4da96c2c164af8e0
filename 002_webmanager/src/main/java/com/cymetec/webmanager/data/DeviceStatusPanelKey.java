package com.cymetec.webmanager.data;

/**
 * The Interface DeviceStatusPanelKey.
 * 
 * コンフィグファイルをごとの情報を集めたクラス 
 * 「devicestatuspanel」
 *
 */
public interface DeviceStatusPanelKey {
  
  /** The  FILE */
  public static final String FILE = "devicestatuspanel";

  /** The LCD color */
  public static final String LCD_BACKGROUND_COLOR = "lcdbackgroung";

  /** The Alert color */
  public static final String ALERT_BACKGROUND = "alertbackgroung";
  
}
