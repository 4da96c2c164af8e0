package com.cymetec.webmanager.data;

/**
 * The Interface AppletParameterKey.
 *
 * アプレットから持ってくるパラメータのキーです
 */
public interface AppletParameterKey {
  /** The  Browser is ie
   * 
   *  IEかどうか
   *  */
  public static final String BROWSER_IE = "ie";

  /** The  GroupId
   * 
   *  Webmanager画面から遷移した場合は、
   *  パラメータ"gid"を使用
   *  */
  public static final String GID = "gid";

  /** The  DeviceId
   * 
   *  Webmanager画面から遷移した場合は、
   *  パラメータ"did"を使用
   *  */
  public static final String DID = "did";

  /** The  reload time layout
   * 
   *  設定画面のレイアウト情報を読み込んでいい更新間隔
   *  */
  public static final String RELOAD_TIME_LAYOUT = "reloadtimelayout";

  /** The  reload time status
   * 
   *  設定画面のステータス情報を読み込んでいい更新間隔
   *  */
  public static final String RELOAD_TIME_STATUS = "reloadtimestatus";

  /** The  public_driver
   * 
   *  ドライバ転送でパブリックドライバのみを使用する
   *  */
  public static final String PUBLIC_DRIVER = "publicdriver";
  
}
