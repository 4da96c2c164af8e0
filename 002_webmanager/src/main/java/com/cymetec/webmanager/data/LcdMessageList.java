package com.cymetec.webmanager.data;

import com.cymetec.webmanager.parts.util.Utility;

import java.io.Serializable;

/**
* LCDメッセージ用リストクラス<br>
*/
public class LcdMessageList implements Serializable, Sepalater {
	/**
	 * These are column positions within each two-element row: the line number, then the message.
	 */
	private static int INDEX_LINE_NO = 0;
	private static int INDEX_MSG = 1;
	private String[][] data = null;

	/**
	 * デフォルトコンストラクタ<br>
	 * 初期状態自体をデータをnullにします<br>
	 */
	public LcdMessageList() {
		data = null;
	}

	/**
	 * メッセージを設定します。
	 *
	 * @param separatorData
	 */
	public void setMessage(String separatorData ) {
		// The input is split on "&" first. Each piece is then split on ":" in addMessage.
		String[] data = Utility.splitString(separatorData, Sepalater.DATA);
		if( data == null ) {
			return ;
		}
		addMessage( data );
	}

	/**
	 * メッセージを追加します。
	 *
	 * @param newData
	 */
	public void addMessage(String[] newData ) {
		if( newData == null ) {
			return ;
		}

		if( data == null ) {
			// Starting from an empty array lets the first add use the same copy path as later
			// adds.
			data = new String[0][2];
		}

		int countOriginal = data.length;
		int countNew = newData.length;
		String[][] list = new String[countOriginal+countNew][2];

		for( int i = 0; i < countOriginal; i++ ) {
			list[i][INDEX_LINE_NO] = data[i][INDEX_LINE_NO];
			list[i][INDEX_MSG] = data[i][INDEX_MSG];
		}

		for( int i = 0; i < countNew; i++ ) {
			// For example, "3:Ready" becomes {"3", "Ready"}. If more pieces result, only the first
			// two are used.
			String[] line = Utility.splitString(newData[i], ":");
			if( line == null ) {
				// A skipped row keeps null in both columns, because the array size was fixed in
				// advance.
				continue;
			}
			if( line.length < 2 ) {
				// Text without ":" gets an empty line number and keeps the whole text as the
				// message.
				list[i+countOriginal][INDEX_LINE_NO] = "";
				list[i+countOriginal][INDEX_MSG] = newData[i];
			}else {
				list[i+countOriginal][INDEX_LINE_NO] = line[INDEX_LINE_NO];
				list[i+countOriginal][INDEX_MSG] = line[INDEX_MSG];
			}

		}

		data = list;

	}

	/**
	 * メッセージを設定します。
	 *
	 * @param data
	 */
	public void setMessage(String[][] data ) {
		this.data = data;
	}

	/**
	 * メッセージを取得します。
	 */
	public String[][] getMessage() {
		return data;
	}

}
