package com.cymetec.webmanager.net;

import com.cymetec.webmanager.data.CommandButtonData;
import com.cymetec.webmanager.data.ErrorIconData;
import com.cymetec.webmanager.data.LcdMessageList;
import com.cymetec.webmanager.data.MessageList;
import com.cymetec.webmanager.data.StatusData;
import com.cymetec.webmanager.parts.data.KeyValueData;

import java.net.URL;
import java.util.ResourceBundle;

/**
 * First full status load for one device: seven sections of one response, split by "&&" lines.
 */
public class DeviceStatusFirstLeader extends CommonConnection
{
  private KeyValueData keyValueData = null;
  private StatusData  statusData = null;
  private String urlStrImgErrComDevice = null;
  private MessageList messageList = null;
  private ErrorIconData errorIconData = null;
  private LcdMessageList lcdMessageList = null;
  private CommandButtonData commandButtonData = null;


  private String gid = null;
  private String did = null;
  private String[] keys = null;

  // コンストラクタ
  public DeviceStatusFirstLeader(ResourceBundle envResources, URL codeBaeURL,
                                 HttpURLConnectionSetup httpURLConnectionSetup, KeyValueData commonParam)
  {
    super(envResources, codeBaeURL, httpURLConnectionSetup, commonParam);
  }


  // 共通設定外で、独自に必要なパラメータをセットする。
  public void setParam(String gid, String did, String[] paramList)
  {
    this.gid = gid;
    this.did = did;
    keys = paramList;
  }


  // デバイス情報取得
  public KeyValueData getDeviceInfoData()
  {
    return keyValueData;
  }

  // ステータス取得
  public StatusData getStatusData()
  {
    return statusData;
  }

  // コンポジット画像取得
  public String getUrlStrImgErrComDevice()
  {
    return urlStrImgErrComDevice;
  }

  // アラート取得
  public MessageList getAlertTableData()
  {
    return messageList;
  }

  // エラーアイコン取得
  public ErrorIconData getErrorIconData()
  {
    return errorIconData;
  }

  // LCDアラート取得
  public LcdMessageList getLcdMessageList()
  {
    return lcdMessageList;
  }

  // コマンドボタン取得
  public CommandButtonData getCommandButtonData()
  {
    return commandButtonData;
  }


  // 親クラスの関数をオーバーライド、独自で利用しているため
  protected void setFile()
  {
    if (!(this.isConnectionFlag()))
    {
      this.setDummyDataFile();
    }
    else
    {
      super.setFile();
    }
  }


  // システムで利用するパラメータをパラメータリストにセットする。
  protected void setParam()
  {
    String key = null;
    String value = null;

    key = this.getEnvString("ewps.param.pid.value");
    // This pid value is fixed here, while the other readers take theirs from the environment
    // resources.
    value = "ja/15";
    keyValeuList.putString(key, value);

    key = "gid";
    value = gid;
    keyValeuList.putString(key, value);

    key = "did";
    value = did;
    keyValeuList.putString(key, value);

    // keys must first be set through setParam(String, String, String[]), or this throws
    // NullPointerException.
    for (int i = 0; i < keys.length; i++)
    {
      key = "param";
      value = keys[i];
      keyValeuList.putString(key, value);
    }
  }


  // txtファイル（serverから返された値）を読み込む
  public void readData()
  {
    String line = "";
    int nextParamdata = 0;

    super.openBufferedReader();

    keyValueData = new KeyValueData();
    statusData = new StatusData();
    // This starts as "", so getUrlStrImgErrComDevice returns "" rather than null when the response
    // has no third section.
    urlStrImgErrComDevice = "";
    messageList = new MessageList();
    errorIconData = new ErrorIconData();
    lcdMessageList = new LcdMessageList();
    commandButtonData = new CommandButtonData();

    while (true) {
      line = "";
      line = super.readLine();
      if (line == null)
      {
        break;
      }
      // The section order is fixed: device info, status, image URL, error icons, alert table, LCD
      // messages, command buttons. Changing it on either side shifts every later section.
      if (line.equals("&&"))
      {
        nextParamdata++;
        continue;
      }

      // Blank lines are skipped only after the separator check, so they never advance the section.
      if (line.trim().equals(""))
      {
        continue;
      }

      // Section 2 keeps one value: each non-blank line there overwrites the last, so the URL is
      // the last such line. Lines after a seventh separator are dropped.
      if (nextParamdata == 0)
      {
        // KeyValueData にデータをセット
        keyValueData.setData(line, ",", "=");
      }
      else if (nextParamdata == 1)
      {
        // StatusData にデータをセット
        statusData.setNo(line);
      }
      else if (nextParamdata == 2)
      {
        // コンポジット画像URL をセット
        urlStrImgErrComDevice = line;
      }
      else if (nextParamdata == 3)
      {
        // ErrorIconData にデータをセット
        errorIconData.setData(line);
      }
      else if (nextParamdata == 4)
      {
        // AlertTable にデータをセット
        messageList.setMessage(line);
      }
      else if (nextParamdata == 5)
      {
        // LcdMessageList にデータをセット
        lcdMessageList.setMessage(line);
      }
      else if (nextParamdata == 6)
      {
        // CommandButton にデータをセット
        commandButtonData.setOperationIndex(line);
      }

    }

    super.closeBufferedReader();
  }


  // テスト用のデータファイルのフルパスをセットする。
  private void setDummyDataFile()
  {
    // ディレクトリパスの設定
    file = "";
    file += getEnvString("test.data.directory");
    file += "/";
    file += "DeviceErrorIconAlertLeader_";
    // A null gid or did becomes the text "null" in the test file name.
    file += gid + "_" + did + ".txt";
  }

}
