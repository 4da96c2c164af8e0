/*
 * Requests a device's error icons and alert table for one gid/did pair and parses the reply into
 * an ErrorIconData and a MessageList. Callers set gid, did and the extra param list through the
 * public setParam. The no-argument setParam then copies them into keyValueList as request
 * parameters, and readData splits the lines read through the parent's reader into the two objects.
 * When isConnectionFlag is false, setFile points the parent at a local test file named after gid
 * and did instead of the server.
 */
package com.cymetec.webmanager.net;

import com.cymetec.webmanager.data.ErrorIconData;
import com.cymetec.webmanager.data.MessageList;
import com.cymetec.webmanager.parts.data.KeyValueData;

import java.net.URL;
import java.util.ResourceBundle;

public class DeviceErrorIconAlertLeader extends CommonConnection {

  /**
   * Both result objects stay null until readData runs, and each readData call replaces them with
   * fresh ones.
   */
  private MessageList messageList = null;
  private ErrorIconData errorIconData = null;

  private String gid = null;
  private String did = null;
  private String[] keys = null;

  // コンストラクタ
  public DeviceErrorIconAlertLeader(ResourceBundle envResources, URL codeBaeURL,
                                    HttpURLConnectionSetup httpURLConnectionSetup, KeyValueData commonParam) {
    super(envResources, codeBaeURL, httpURLConnectionSetup, commonParam);
  }


  // 共通設定外で、独自に必要なパラメータをセットする。
  public void setParam(String gid, String did, String[] paramList) {
    this.gid = gid;
    this.did = did;
    keys = paramList;
  }

  // アラート取得
  public MessageList getDataAlertTable() {
    return messageList;
  }

  // エラーアイコン取得
  public ErrorIconData getDataErrorIcon() {
    return errorIconData;
  }


  // 親クラスの関数をオーバーライド、独自で利用しているため
  protected void setFile() {
    // In offline mode the file name is built from gid and did, so the public setParam must have
    // been called before this.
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
    value = this.getEnvString("ewps.param.device.erroriconalerttable.pid");
    keyValueList.putString(key, value);

    key = "gid";
    value = gid;
    keyValueList.putString(key, value);

    key = "did";
    value = did;
    keyValueList.putString(key, value);

    // keys must be non-null here because it is iterated without a check; each element is added
    // under the same key "param", once per element.
    for (int i = 0; i < keys.length; i++)
    {
      key = "param";
      value = keys[i];
      keyValueList.putString(key, value);
    }
  }

  // txtファイル（serverから返された値）を読み込む
  public void readData() {
    int nextParamdata = 0;
    String line = "";

    super.openBufferedReader();

    messageList = new MessageList();
    errorIconData = new ErrorIconData();

    // Lines before the first exact "&&" go to errorIconData and lines after it go to messageList;
    // anything after a second "&&" matches no branch and is dropped. For example, "x", "&&", " ",
    // "y" sends x to the icons, skips the blank line and sends y to the alerts.
    while (true) {
      line = "";
      line = super.readLine();
      if (line == null) break;
      if (line.equals("&&")) {
        nextParamdata++;
        continue;
      }

      // Whitespace-only lines are skipped, but the "&&" test above is exact, so a separator with
      // spaces around it is treated as data.
      if (line.trim().equals("")) continue;

      if (nextParamdata == 0) {
        // ErrorIconData にデータをセット
        errorIconData.setData(line);
      } else if (nextParamdata == 1) {
        // AlertTable にデータをセット
        messageList.setMessage(line);
      }
    }
    super.closeBufferedReader();
  }


  // テスト用のデータファイルのフルパスをセットする。
  private void setDummyDataFile() {
    // ディレクトリパスの設定
    file = "";
    file += getEnvString("test.data.directory");
    file += "/";
    file += "DeviceErrorIconAlertLeader_";
    file += gid + "_" + did + ".txt";
  }

}
