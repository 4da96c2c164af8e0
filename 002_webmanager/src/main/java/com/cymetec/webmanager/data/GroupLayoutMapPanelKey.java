package com.cymetec.webmanager.data;

/**
 * The Interface GroupLayoutMapPanelKey.
 * 
 * コンフィグファイルをごとの情報を集めたクラス 
 * 「grouplayoutmappanel」
 *
 */
public interface GroupLayoutMapPanelKey {
  
  /** The  FILE */
  public static final String FILE = "grouplayoutmappanel";

  /** The box Selected color*/
  public static final String SELECTED_COLOR = "selected.color";

  /** The パッケージ名リスト*/
  public static final String LIST_PACKAGE = "list.package";

  /** シリアル名リスト*/
  public static final String LIST_SERIAL = "list.serial";

  /** グループ一覧の詳細パネルの名前です*/
  public static final String GROUP_LAYOUT_DETAILS = "group.layout.details";

  /** デバイス一覧の詳細パネルの名前です*/
  public static final String DEVICE_LAYOUT_DETAILS = "device.layout.details";

  /** グループ一覧の編集パネルの名前です*/
  public static final String GROUP_EDIT_ARRANGE = "group.edit.arrange";

  /** デバイス一覧の編集パネルの名前です*/
  public static final String DEVICE_EDIT_ARRANGE = "device.edit.arrange";

  /** デバイス一覧のドライバパスパネルの名前です*/
  public static final String DEVICE_DRIVER_DETAILS = "device.driver.details";
  
}
