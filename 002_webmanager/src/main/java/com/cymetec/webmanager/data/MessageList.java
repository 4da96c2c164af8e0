/*
 * Accumulates message strings in an array that grows with each append. setMessage(String) splits
 * its input with Utility.splitString on Sepalater.DATA and appends the pieces, while
 * setMessage(String[]) replaces the contents outright.
 */
package com.cymetec.webmanager.data;

import com.cymetec.webmanager.parts.util.Utility;

import java.io.Serializable;

/**
* メッセージ用リストクラス<br>
*/
public class MessageList implements Serializable, Sepalater {
	private String[] data = null;

	/**
	 * デフォルトコンストラクタ<br>
	 * 初期状態自体をデータをnullにします<br>
	 */
	public MessageList() {
		data = null;
	}

	/**
	 * メッセージを設定します。
	 *
	 * @param separatorData
	 */
	public void setMessage(String separatorData ) {
		String[] data = Utility.splitString(separatorData, Sepalater.DATA);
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

		// A null array counts as empty, so the first append just copies newData; e.g. appending
		// {"a","b"} to {"x"} yields {"x","a","b"}.
		if( data == null ) {
			data = new String[0];
		}

		int countOriginal = data.length;
		int countNew = newData.length;
		String[] list = new String[countOriginal+countNew];

		for( int i = 0; i < countOriginal; i++ ) {
			list[i] = data[i];
		}

		for( int i = 0; i < countNew; i++ ) {
			list[i+countOriginal] = newData[i];
		}

		data = list;
	}

	/**
	 * メッセージを設定します。
	 *
	 * @param data
	 */
	public void setMessage(String[] data ) {
		this.data = data;
	}

	/**
	 * メッセージを取得します。
	 */
	public String[] getMessage() {
		return data;
	}

}
