/*
 * Requests a device's LCD messages for one gid/did pair and collects every reply line into an
 * LcdMessageList. The public setParam stores gid, did and the extra param list, and the
 * no-argument setParam copies them into keyValueList along with the LCD pid. readData then fills
 * the list. With isConnectionFlag false, setFile swaps the server source for a test file named
 * from gid and did.
 */
package com.cymetec.webmanager.net;

import com.cymetec.webmanager.data.LcdMessageList;
import com.cymetec.webmanager.parts.data.KeyValueData;

import java.net.URL;
import java.util.ResourceBundle;

public class DeviceLcdInfoLeader extends CommonConnection {

  /**
   * Null until readData runs; each run builds a fresh list.
   */
  private LcdMessageList messageList = null;

  private String gid = null;
  private String did = null;
  private String[] keys = null;

  // コンストラクタ
  public DeviceLcdInfoLeader(ResourceBundle envResources, URL codeBaeURL,
                             HttpURLConnectionSetup httpURLConnectionSetup, KeyValueData commonParam) {
    super(envResources, codeBaeURL, httpURLConnectionSetup, commonParam);
  }


  // 共通設定外で、独自に必要なパラメータをセットする。
  public void setParam(String gid, String did, String[] paramList) {
    this.gid = gid;
    this.did = did;
    keys = paramList;
  }

  // データ取得
  public LcdMessageList getData() {
    return messageList;
  }


  // 親クラスの関数をオーバーライド、独自で利用しているため
  protected void setFile() {
    if (!(this.isConnectionFlag())) {
      this.setDummyDataFile();
    } else {
      super.setFile();
    }
  }


  // システムで利用するパラメータをパラメータリストにセットする。
  protected void setParam() {
    String key = null;
    String value = null;

    key = this.getEnvString("ewps.param.pid.value");
    value = this.getEnvString("ewps.param.device.lcd.pid");
    keyValueList.putString(key, value);

    key = "gid";
    value = gid;
    keyValueList.putString(key, value);

    key = "did";
    value = did;
    keyValueList.putString(key, value);

    // keys must be set by the public setParam first; each element goes in under the repeated key
    // "param".
    for (int i = 0; i < keys.length; i++)
    {
      key = "param";
      value = keys[i];
      keyValueList.putString(key, value);
    }
  }


  // txtファイル（serverから返された値）を読み込む
  public void readData() {
    String line = "";

    super.openBufferedReader();

    messageList = new LcdMessageList();

    // No line is skipped or split here: blank lines also reach setMessage, in file order.
    while ((line = super.readLine()) != null) {
      // lcdMessageList にデータをセット
      messageList.setMessage(line);
    }

    super.closeBufferedReader();
  }


  // テスト用のデータファイルのフルパスをセットする。
  private void setDummyDataFile() {
    // ディレクトリパスの設定
    file = "";
    file += getEnvString("test.data.directory");
    file += "/";
    file += "DeviceLcdInfoLeader_";
    file += gid + "_" + did + ".txt";
  }
}
