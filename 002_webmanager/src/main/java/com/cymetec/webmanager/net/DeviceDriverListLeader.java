/*
 * Reads the group and device list for one group. The request carries a pid from the properties and
 * the gid. readData sorts the comma-separated reply lines by their first field: types 0/1 become
 * Arrangement entries and type 4 is the scale. Type 2 column lines go to the group detail columns
 * for mode 0 or the device detail columns for mode 1. The results become arrays only after the
 * reader is closed. With connectionFlag false, the path instead names a dummy data file with the
 * GroupAndDeviceListLeader prefix.
 */
package com.cymetec.webmanager.net;

import com.cymetec.webmanager.data.Arrangement;
import com.cymetec.webmanager.data.GroupAndDeviceListKey;
import com.cymetec.webmanager.data.Sepalater;
import com.cymetec.webmanager.data.TableColumnData;
import com.cymetec.webmanager.parts.data.KeyValueData;
import com.cymetec.webmanager.parts.util.Utility;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * servlet読み込みクラス.<br>
 * TableColumnDataMappingを取得するクラスです。
 */
public class DeviceDriverListLeader
extends CommonConnection
implements Sepalater, GroupAndDeviceListKey {

	/** グループ、機器 */
	private Arrangement[] arrangementList = null;
	/** カラムデータ グループ詳細 */
	private TableColumnData[] tableColumnDataGroupDetails = null;
	/** カラムデータ 機器詳細 */
	private TableColumnData[] tableColumnDataDeviceDetails = null;
	/** 縮尺率 */	
	private String magnification = null;
	/** 選択されたグループID */
	private String gid = null;
	
	/**
	 * コンストラクター
	 * @param envResources   	プロパティファイル
	 * @param codeBaeURL     	読み込み先URL
	 * @param httpURLConnectionSetup 	接続設定
	 * @param commonParam common_key_value 
	 */
	public DeviceDriverListLeader(final ResourceBundle envResources, final URL codeBaeURL,
				final HttpURLConnectionSetup httpURLConnectionSetup, final KeyValueData commonParam) {
		super(envResources, codeBaeURL, httpURLConnectionSetup, commonParam);
	}
	
	/**
	 * データセット
	 * @param groupId グループＩＤ
	 */
	public void setParam(final String groupId) {
		// Stored for setParam() and the dummy file name, so it must be set before start or
		// runConnection.
		gid = groupId;
	}
	
	/**
	 * マッピングデータを取得する
	 * @return グループ、または機器
	 */
	public Arrangement[] getData() {
		return arrangementList;
	}
	
	
	/**
	 * カラムデータを取得する
	 * @return カラムデータ
	 */
	public TableColumnData[] getDataTableColumnDataGroupDetails() {
		return tableColumnDataGroupDetails;
	}


	/**
	 * カラムデータを取得する
	 * @return カラムデータ
	 */
	public TableColumnData[] getDataTableColumnDataDeviceDetails() {
		return tableColumnDataDeviceDetails;
	}

	
	/**
	 * 縮尺率を取得する
	 * @return 縮尺率
	 */
	public String getDataMagnification() {
		// A missing or empty scale falls back to "100%", and the default is stored. magnification
		// is not reset per read.
		if (magnification == null || magnification.equals("")) {
			magnification = "100%";
		}
		return magnification;
	}
	
	/**
	 * サーバーにポストするデータを設定する
	 */
	protected void setFile() {
		// The path is chosen before setParam() runs, yet the dummy name still sees gid, because
		// the public setParam(String) stored it earlier.
		if (!isConnectionFlag()) {
			//テスト用 ダミーファイル読み込み
			setDummyDataFile();
		} else {
			//ファイル名構築
			super.setFile();			
		}
		
	}
	
	/**
	 * パラメーターをセット
	 */
	protected void setParam() {
		String key = null;
		String value = null;
		//PIDセット
		key = getEnvString("ewps.param.pid.value");
		value = getEnvString("ewps.param.device.driver.list.load.pid");
		keyValueList.putString(key, value);
		
		key = "gid";
		value = gid; 
		keyValueList.putString(key, value);

	}
	
	/**
	 * データを読み込む
	 */
	public void readData() {
		//ここで読み込んだデータをKeyValueDataに変換する
		super.openBufferedReader();
		//デバイスドライバーに格納する
		Vector vector = new Vector();
		Vector vectorGroupDetails = new Vector();
		Vector vectorDeviceDetails = new Vector();
		String line = "";
		//1行ずつ読む(インスタンス化は1度だけ)
		while ((line = super.readLine()) != null) {
			// The split result is checked for null and emptiness before data[0] is used.
			String[] data = Utility.splitString(line, ",");
			if (data != null && data.length > 0) {
				//数字をチェックして処理する
				if (data[0].equals("0") || data[0].equals("1")) {
					//グループドライバー及び機器ドライバー
					Arrangement arrangement = new Arrangement();
					// The whole line goes to setDriverData, and entries it rejects are left out of
					// the list.
					if (arrangement.setDriverData(line)){
						//保存できたらドライバーリストに加える
						vector.add(arrangement);
					}
				} else if (data[0].equals("2") || data[0].equals("3")) {
					//カラム情報取得
					final TableColumnData tableColumnData = new TableColumnData();
					// These lines need at least five fields, and non-numeric column or width
					// values throw NumberFormatException; example: "2,0,gname,1,80" becomes a
					// group detail column with key gname, column 1, width 80.
					tableColumnData.setKey(data[2]);
					tableColumnData.setColumn(Integer.valueOf(data[3]));
					tableColumnData.setWidth(Integer.valueOf(data[4]));
					
					// Type 2 lines with a mode other than 0 or 1, and all type 3 lines, go into
					// neither list.
					if (data[0].equals("2") 
							&& data[1].equals("0")) {
						//グループの詳細の場合
						vectorGroupDetails.add(tableColumnData);
						
					} else if (data[0].equals("2") 
							&& data[1].equals("1")) {
						//機器の詳細の場合
						vectorDeviceDetails.add(tableColumnData);
					}
				} else if (data[0].equals("4")) {
					//縮尺率かどうか判断
					magnification = data[1]; 
				}
			}
		}
		//最後に閉める
		super.closeBufferedReader();
		//情報保存
		arrangementList = new Arrangement[vector.size()];
		
		// The array is filled by index with a cast, which gives the same order as the copyInto
		// calls used for the column arrays.
		for (int i = 0; i < vector.size(); ++i) {
			arrangementList[i] = (Arrangement) vector.elementAt(i);
		}
		
		// These arrays are rebuilt on every read, so they hold only the latest reply and are empty
		// rather than null when no lines matched.
		tableColumnDataGroupDetails = new TableColumnData[vectorGroupDetails.size()];
		vectorGroupDetails.copyInto(tableColumnDataGroupDetails);
		tableColumnDataDeviceDetails = new TableColumnData[vectorDeviceDetails.size()];
		vectorDeviceDetails.copyInto(tableColumnDataDeviceDetails);
		
	}
	
	
	/**
	 * ＜開発ツール用＞
	 * ダミーデータを使用する
	 */
	private void setDummyDataFile() {
		
		file = "";
		file += getEnvString("test.data.directory");
		//ファイル名構築
		file += "/";
		// Example: gid "G1" gives <test.data.directory>/GroupAndDeviceListLeader_G1.txt; the name
		// uses that prefix, not this class's name.
		file += "GroupAndDeviceListLeader_" + gid + ".txt";
		
	}
	
}
