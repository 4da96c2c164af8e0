/*
 * Loads the full group and device layout for one group and sorts the comma-separated reply by the
 * record type in its first field. Types 0/1 become Arrangement entries. Types 2/3 are column
 * layouts, of which only type 2 with mode 1 is kept as device detail columns. Type 4 is the scale,
 * type 5 holds main group pairs, and each type 7 line becomes a device icon state entry. readData
 * gathers these in Vectors and copies them into arrays once the reader is closed.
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
 * エラー情報を保持する.
 */
public class DeviceDriverAllListLeader 
extends CommonConnection
implements Sepalater, GroupAndDeviceListKey{
	
	
	
	/** グループ、または機器 */
	private Arrangement[] arrangementList = null;
	/** カラムデータ 機器詳細 */
	private TableColumnData[] tableColumnDataDeviceDetails = null;
	/** グループデータ */
	private KeyValueData mainGroupKeyValueData = null;
	/** 機器アイコン走査フラグリスト */
	private KeyValueData[] deviceKeyValueDataList = null;
	/** 縮尺率 */	
	private String magnification = null;

	/** 選択されているグループID */
	private String gid = null;
	/**
	 * コンストラクター
	 * @param envResources   	プロパティファイル
	 * @param codeBaeURL     	読み込み先URL
	 * @param httpURLConnectionSetup 接続設定
	 * @param commonParam common_key_value
	 */
	public DeviceDriverAllListLeader(final ResourceBundle envResources, final URL codeBaeURL,
				final HttpURLConnectionSetup httpURLConnectionSetup, final KeyValueData commonParam) {
		super(envResources, codeBaeURL, httpURLConnectionSetup, commonParam);
	}
	
	/**
	 * データセット
	 * @param groupId グループＩＤ
	 */
	public void setParam(final String groupId) {
		// Must be called before start or runConnection; the id is sent unchanged as gid.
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
	public TableColumnData[] getDataTableColumnDataDeviceDetails() {
		return tableColumnDataDeviceDetails;
	}
	
	/**
	 * 縮尺率を取得する
	 * @return 縮尺率
	 */
	public String getDataMagnification() {
		// A missing or empty scale is replaced by "100%", and that default is stored in the field.
		if (magnification == null || magnification.equals("")) {
			magnification = "100%";
		}
		return magnification;
	}
	
	/**
	 * メイングループ(ルート)データを取得する
	 * @return 現在のメイングループ(ルート)データ
	 */
	public KeyValueData getMainGroupData() {
		return mainGroupKeyValueData;
	}
	
	/**
	 * 表示モードリストを取得する
	 * @return 機器アイコン表示モード及び、機器アイコン順序データ
	 */
	public KeyValueData[] getDeviceKeyValueDataList() {
		return deviceKeyValueDataList;
	}
	
	/**
	 * サーバーにポストするデータを設定する
	 */
	protected void setFile() {
		// With connectionFlag false, file is not reassigned and keeps its previous value, which is
		// null before the first build.
		if (isConnectionFlag()) { 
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
		// The pid value is this fixed literal instead of a property lookup, while the key still
		// comes from the properties.
		value = "ja/14";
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
		Vector vectorDeviceDetails = new Vector();
		// The main group data is replaced on every read; each type 5 line adds to it.
		mainGroupKeyValueData =  new KeyValueData();
		Vector vectorDeviceKeyValueData =  new Vector();
			
		String line = "";
		//1行ずつ読む(インスタンス化は1度だけ)
		while ((line = super.readLine()) != null) {
			// The split result is checked for null and emptiness before data[0] is used.
			String[] data = Utility.splitString(line, ",");
			//数字をチェックして処理する
			if (data != null && data.length > 0) {
				// For type 4, a later line overrides an earlier one. magnification is not reset per
				// read, so a response without a type 4 line keeps the old value.
				if (data[0].equals("0") 
						|| data[0].equals("1")) {
					//グループドライバー及び機器ドライバー
					Arrangement arrangement = new Arrangement();
					// The whole line, not the split fields, goes to setDriverData, and entries it
					// rejects are dropped.
					if (arrangement.setDriverData(line)){
						//保存できたらドライバーリストに加える
						vector.add(arrangement);
					}
				}  else if (data[0].equals("2") 
						|| data[0].equals("3")) {
					//カラム情報取得
					final TableColumnData tableColumnData = new TableColumnData();
					// Types 2 and 3 read fields 2 to 4, so such lines need at least five fields,
					// and Integer.valueOf throws NumberFormatException for a non-numeric column or
					// width; example: "2,1,name,3,120" gives key name, column 3, width 120 and is
					// kept as a device detail column.
					tableColumnData.setKey(data[2]);
					tableColumnData.setColumn(Integer.valueOf(data[3]));
					tableColumnData.setWidth(Integer.valueOf(data[4]));
					
					if (data[0].equals("2") 
							&& data[1].equals("1")) {
						//選択された表示モードが詳細表示モードの場合
						vectorDeviceDetails.add(tableColumnData);
					}
				} else if (data[0].equals("4")) {
					//縮尺率かどうか判断
					magnification = data[1];
				} else if (data[0].equals("5")) {
					//メインとなるグループが見つけた場合
					mainGroupKeyValueData.addKeyValueString(data, 1, "=");
				} else if (data[0].equals("7")) {
					//モニターアイコン状態情報
					final KeyValueData keyValueDataDevice =  new KeyValueData();
					// Each type 7 line gets its own KeyValueData, built from the fields after the
					// type with "=" passed as the separator.
					keyValueDataDevice.addKeyValueString(data, 1, "=");
					vectorDeviceKeyValueData.add(keyValueDataDevice);
				}
			}
		}
		//最後に閉める
		super.closeBufferedReader();
		//情報保存
		arrangementList = new Arrangement[vector.size()];
		// copyInto fills the arrays in list order, so all three arrays keep reply order and are
		// empty rather than null when nothing matched.
		vector.copyInto(arrangementList);
		
		tableColumnDataDeviceDetails = new TableColumnData[vectorDeviceDetails.size()];
		vectorDeviceDetails.copyInto(tableColumnDataDeviceDetails);
		
		deviceKeyValueDataList = new KeyValueData[vectorDeviceKeyValueData.size()];
		vectorDeviceKeyValueData.copyInto(deviceKeyValueDataList);
		
	}
	
}
