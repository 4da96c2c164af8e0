package com.cymetec.webmanager.data;

import java.io.Serializable;

/**
* テーブルのカラム状態を示すデータクラスです。
*/
public class TableColumnData implements Serializable, Sepalater {

	// キー情報
	private String key = null;

	// オリジナルのカラム番号
	private int column = -1;

	// カラムの大きさ
	private int width = -1;

	/**
	 * デフォルトコンストラクタです。<br>
	 * 初期化処理を行います<br>
	 */
	public TableColumnData() {
		// -1 marks the column and width as not yet set.
		key = null;
		column = -1;
		width = -1;
	}

	/**
	 * カラムリストデータを設定します。<br>
	 *
	 * @param key カラム名
	 * @param column インデックス番号
	 * @param width カラムのデータを表示する幅
	 */
	public void setData(String key, int column, int width ) {
		setKey( key );
		setColumn( column );
		setWidth( width );
	}

	/**
	 * カラム情報を「キー,カラム番号,幅」形式の文字列で返します。<br>
	 */
	public String getData() {
		// For example, key "name", column 2 and width 120 give "name,2,120". A null key gives
		// "null,2,120", and a key containing "," makes the fields ambiguous.
		String data = "";

		data += getKey();
		data += COLUMN;
		data += getColumn();
		data += COLUMN;
		data += getWidth();

		return data;
	}

	/**
	 * カラム名を設定します。<br>
	 *
	 * @param key カラム名
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * カラム名を返します。<br>
	 */
	public String getKey() {
		return key;
	}

	/**
	 * カラムの順位を設定します。<br>
	 *
	 * @param column 順位
	 */
	public void setColumn(int column) {
		// This is the original column number, not the current display position.
		this.column = column;
	}

	/**
	 * カラムの順位を返します。<br>
	 */
	public int getColumn() {
		return column;
	}

	/**
	 * カラムの幅を設定します。<br>
	 *
	 * @param width カラムの幅
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * カラムの幅を返します。<br>
	 */
	public int getWidth() {
		return width;
	}
}
