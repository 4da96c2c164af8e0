/*
 * Requests a device's option image list for one gid/did/model and returns the non-empty reply
 * lines as a String array. The public setParam stores gid, did, model and the extra params. The
 * no-argument setParam sends them, adding model as its own parameter, and readData collects the
 * lines. With isConnectionFlag false, setFile uses a test file whose name holds gid and did but
 * not model.
 */
package com.cymetec.webmanager.net;

import com.cymetec.webmanager.parts.data.KeyValueData;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.Vector;

public class DeviceOptionImageLeader extends CommonConnection {

  /**
   * Null until readData runs; an empty reply gives a zero-length array, not null.
   */
  private String[] data = null;

  private String gid = null;
  private String did = null;
  private String model = null;
  private String[] keys = null;

  // コンストラクタ
  public DeviceOptionImageLeader(ResourceBundle envResources, URL codeBaeURL,
                                 HttpURLConnectionSetup httpURLConnectionSetup, KeyValueData commonParam) {
    super(envResources, codeBaeURL, httpURLConnectionSetup, commonParam);
  }


  // 共通設定外で、独自に必要なパラメータをセットする。
  public void setParam(String gid, String did, String model, String[] paramList) {
    this.gid = gid;
    this.did = did;
    this.model = model;
    keys = paramList;
  }

  // データ取得
  public String[] getData() {
    return data;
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
    value = this.getEnvString("ewps.param.device.option.pid");
    keyValueList.putString(key, value);

    key = "gid";
    value = gid;
    keyValueList.putString(key, value);

    key = "did";
    value = did;
    keyValueList.putString(key, value);

    // model is sent as its own parameter, ahead of the repeated "param" entries; keys must be
    // non-null for the loop below.
    key = "model";
    value = model;
    keyValueList.putString(key, value);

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

    Vector list = new Vector();

    while ((line = super.readLine()) != null) {
      // Only exactly empty lines are dropped, and whitespace-only lines are kept; for example,
      // "a", "", "b" yields {"a", "b"}.
      if (!line.equals("")) list.add(line);
    }

    // String[] に変換
    data = new String[list.size()];
    list.copyInto(data);

    super.closeBufferedReader();
  }


  // テスト用のデータファイルのフルパスをセットする。
  private void setDummyDataFile() {
    // ディレクトリパスの設定
    file = "";
    file += getEnvString("test.data.directory");
    file += "/";
    file += "DeviceOptionImageLeader_";
    file += gid + "_" + did + ".txt";
  }
}
