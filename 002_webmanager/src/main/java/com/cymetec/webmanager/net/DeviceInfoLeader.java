/*
 * Requests key=value device information for one gid/did pair and returns it as a KeyValueData. The
 * public setParam stores gid, did and the wanted keys, and the no-argument setParam turns them
 * into request parameters. readData parses every line read through the parent's reader, using ","
 * and "=" as separators. In offline mode (isConnectionFlag false), setFile reads a local test file
 * and getData narrows the full file contents down to the requested keys.
 */
package com.cymetec.webmanager.net;

import com.cymetec.webmanager.parts.data.KeyValueData;

import java.net.URL;
import java.util.ResourceBundle;

public class DeviceInfoLeader extends CommonConnection {

  private KeyValueData keyValueData = null;

  private String gid = null;
  private String did = null;
  private String[] keys = null;

  // コンストラクタ
  public DeviceInfoLeader(ResourceBundle envResources, URL codeBaeURL,
                          HttpURLConnectionSetup httpURLConnectionSetup, KeyValueData commonParam) {
    super(envResources, codeBaeURL, httpURLConnectionSetup, commonParam);
  }


  // 共通設定外で、独自に必要なパラメータをセットする。
  public void setParam(String gid, String did, String[] paramList) {
    this.gid = gid;
    this.did = did;
    keys = paramList;
  }

  // データ返却
  public KeyValueData getData() {
    // readData must have run first, since selectDummyData reads keyValueData. The narrowed object
    // replaces the field, so a later call filters data that has already been narrowed.
    if (!(this.isConnectionFlag())) {
      this.selectDummyData();
    }
    return keyValueData;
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
    value = this.getEnvString("ewps.param.device.info.pid");
    keyValueList.putString(key, value);

    key = "gid";
    value = gid;
    keyValueList.putString(key, value);

    key = "did";
    value = did;
    keyValueList.putString(key, value);

    for (int i = 0; i < keys.length; i++) {
      key = "param";
      value = keys[i];
      keyValueList.putString(key, value);
    }
  }


  // txtファイル（serverから返された値）を読み込む
  public void readData() {
    String line = "";

    super.openBufferedReader();

    keyValueData = new KeyValueData();
    while ((line = super.readLine()) != null) {
      // Each line is handed to setData with "," between entries and "=" between key and value;
      // blank lines are passed through as well.
      keyValueData.setData(line, ",", "=");
    }

    super.closeBufferedReader();
  }


  // テスト用のデータファイルのフルパスをセットする。
  private void setDummyDataFile() {
    // ディレクトリパスの設定
    file = "";
    file += getEnvString("test.data.directory");
    file += "/";
    file += "DeviceInfoLeader_";
    file += gid + "_" + did + ".txt";
  }


  /**
   * ダミー用に絞込
   */
  private void selectDummyData() {
    KeyValueData selected = new KeyValueData();
    // Builds a new object that holds only the requested keys; for example, keys {"a"} keeps a's
    // value and drops every other entry loaded from the test file.
    for (int i = 0; i < keys.length; i++) {
      selected.putString(keys[i], keyValueData.getString(keys[i]));
    }
    this.keyValueData = selected;
  }

}
