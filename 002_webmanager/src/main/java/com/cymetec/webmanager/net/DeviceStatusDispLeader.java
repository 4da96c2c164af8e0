/*
 * Requests a device's full status display for one gid/did pair and splits the reply into five
 * result objects: status, error icons, alerts, LCD messages and command buttons. The public
 * setParam stores gid, did and the extra params, and the no-argument setParam turns them into
 * request parameters with the status-display pid. readData then fills the objects section by
 * section from the parent's reader. When isConnectionFlag is false, setFile points at a local test
 * file built from gid and did. The getters return null until readData has run.
 */
package com.cymetec.webmanager.net;

import com.cymetec.webmanager.data.CommandButtonData;
import com.cymetec.webmanager.data.ErrorIconData;
import com.cymetec.webmanager.data.LcdMessageList;
import com.cymetec.webmanager.data.MessageList;
import com.cymetec.webmanager.data.StatusData;
import com.cymetec.webmanager.parts.data.KeyValueData;

import java.net.URL;
import java.util.ResourceBundle;

public class DeviceStatusDispLeader extends CommonConnection {

  /**
   * All five result objects are replaced together on each readData call.
   */
  private StatusData statusData = null;
  private MessageList messageList = null;
  private ErrorIconData errorIconData = null;
  private LcdMessageList lcdMessageList = null;
  private CommandButtonData commandButtonData = null;

  private String gid = null;
  private String did = null;
  private String[] keys = null;

  // コンストラクタ
  public DeviceStatusDispLeader(ResourceBundle envResources, URL codeBaeURL,
                                HttpURLConnectionSetup httpURLConnectionSetup, KeyValueData commonParam) {
    super(envResources, codeBaeURL, httpURLConnectionSetup, commonParam);
  }


  // 共通設定外で、独自に必要なパラメータをセットする。
  public void setParam(String gid, String did, String[] paramList) {
    this.gid = gid;
    this.did = did;
    keys = paramList;
  }

  // ステータス取得
  public StatusData getStatusData() {
    return statusData;
  }

  // アラート取得
  public MessageList getAlertTableData() {
    return messageList;
  }

  // エラーアイコン取得
  public ErrorIconData getErrorIconData() {
    return errorIconData;
  }

  // LCDアラート取得
  public LcdMessageList getLcdMessageList() {
    return lcdMessageList;
  }

  // コマンドボタン取得
  public CommandButtonData getCommandButtonData() {
    return commandButtonData;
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
    value = this.getEnvString("ewps.param.device.status.disp.info.pid");
    keyValueList.putString(key, value);

    key = "gid";
    value = gid;
    keyValueList.putString(key, value);

    key = "did";
    value = did;
    keyValueList.putString(key, value);

    // keys must be non-null; each element is added under the repeated key "param".
    for (int i = 0; i < keys.length; i++) {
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

    statusData = new StatusData();
    messageList = new MessageList();
    errorIconData = new ErrorIconData();
    lcdMessageList = new LcdMessageList();
    commandButtonData = new CommandButtonData();

    // The reply is five sections separated by lines that are exactly "&&": status, error icons,
    // alerts, LCD messages and command buttons, in that order. Each separator advances the section
    // counter, and lines after a fifth separator fall into no branch and are dropped. For example,
    // "1", "&&", "&&", "m" puts 1 in statusData, leaves the error icons empty and sends m to the
    // alert list.
    while (true) {
      line = "";
      line = super.readLine();
      if (line == null) break;
      if (line.equals("&&")) {
        nextParamdata++;
        continue;
      }

      // Whitespace-only lines are skipped in every section, but a separator with spaces around it
      // is read as data.
      if (line.trim().equals("")) continue;

      // Sections are identified only by how many separators came before them, so an empty section
      // still needs its "&&" line to keep the later sections aligned.
      if (nextParamdata == 0) {
        // StatusData にデータをセット
        statusData.setNo(line);
      } else if (nextParamdata == 1) {
        // ErrorIconData にデータをセット
        errorIconData.setData(line);
      } else if (nextParamdata == 2) {
        // AlertTable にデータをセット
        messageList.setMessage(line);
      } else if (nextParamdata == 3) {
        // LcdMessageList にデータをセット
        lcdMessageList.setMessage(line);
      } else if (nextParamdata == 4) {
        // CommandButton にデータをセット
        commandButtonData.setOperationIndex(line);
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
