package com.cymetec.webmanager.data;

import com.cymetec.webmanager.parts.util.Utility;

import java.io.Serializable;

/**
 * LCD上のメッセージを管理するクラス
 * 
 */
public class LcdMessageList implements Serializable, Sepalater {

	/**
	 * Column positions within each row of data: [0] line number, [1] message.
	 */
	private static int INDEX_LINE_NO = 0;   // 行表示順インデックス
	private static int INDEX_MSG = 1;		// メッセージインデックス
	private String[][] data = null;
	private ConsoleImageData consoleImageData = null;

	public LcdMessageList() {
		data = null;
		consoleImageData = null;
	}

	/**
	 * コントロールから受けとる操作パネル画像情報をセットするメソッド
	 * 
	 * 表示区分が1の場合のみ保持する
	 * @param String separatorData 操作パネル画像情報文字列
	 * @return なし
	 * 
	 */
	public void setConsoleImageData(String separatorData) {

		ConsoleImageData consoleImageDataTemp = new ConsoleImageData();
		consoleImageDataTemp.setData(separatorData);
		// Kept only when the display flag is 1. Any other value leaves the previously stored image
		// data unchanged rather than clearing it.
		if(consoleImageDataTemp.getDisplayIndex() == 1){
			consoleImageData = consoleImageDataTemp;
		}

	}

	/**
	 * 操作パネル画像情報を取得するメソッド
	 * 
	 * @param なし  
	 * @return ConsoleImageData操作パネル画像情報
	 * 
	 */
	public ConsoleImageData getConsoleImageData() {

		return consoleImageData;
	}

	/**
	 * コントロールから受けとるLCD上のメッセージ情報をセットするメソッド
	 * 
	 * @param String separatorData LCD上のメッセージ情報文字列 LCDB*[NO1]:[MESSAGE1]&LCDB2[NO2]:[MESSAGE2]&　・・・LCDB*[NO9]:[MESSAGE9]   //*=1-0
	 * @return なし
	 * 
	 */
	public void setMessage(String separatorData) {

		// Each "&"-separated entry becomes one row, appended after the existing rows rather than
		// replacing them.
		String[] data = Utility.splitString(separatorData, "&");
		if(data == null) {return ;}

		addMessage(data);

	}

	/**
	 * 「行番号:メッセージ」形式の文字列を既存のメッセージ情報に追加するメソッド
	 * 
	 * @param String[] newData 追加するメッセージ情報文字列配列
	 * @return なし
	 * 
	 */
	public void addMessage(String[] newData) {

		if(newData == null) {return ;}
		if(data == null) { data = new String[0][2]; }

		int countOriginal = data.length;
		int countNew = newData.length;
		// A new array is built on every call, sized to the old rows plus the new entries.
		String[][] list = new String[countOriginal + countNew][2];

		//original
		for(int i = 0; i < countOriginal; i++) {
			list[i][INDEX_LINE_NO] = data[i][INDEX_LINE_NO];
			list[i][INDEX_MSG] = data[i][INDEX_MSG];
		}
		//new
		for(int i = 0; i < countNew; i++) {
			String[] line = Utility.splitString(newData[i], ":");
			// If the split returns null, that row is left with both cells null.
			if(line != null) {
				// An entry without ":" keeps the whole text as its message with an empty line
				// number. "5:Ready" gives {"5","Ready"}; "Ready" gives {"","Ready"}. The message
				// is all after the first ":", so "5:12:30" gives {"5","12:30"}.
				if(line.length < 2) {
					list[i + countOriginal][INDEX_LINE_NO] = "";
					list[i + countOriginal][INDEX_MSG] = newData[i];
				} else {
					list[i + countOriginal][INDEX_LINE_NO] = line[INDEX_LINE_NO];
					list[i + countOriginal][INDEX_MSG] = newData[i].substring(newData[i].indexOf(":") + 1);
				}
			}
		}

		data = list;

	}

	/**
	 * コントロールから受けとるLCD上のメッセージ情報をセットするメソッド
	 * 
	 * @param　String[][] data LCD上のメッセージ情報配列 line='',message[NO1]||'',message[NO2]@・・・line='',message[NO9]   //*=1-0
	 * @return なし
	 * 
	 */
	public void setMessage(String[][] data) {

		// Stores the caller's array itself and replaces any rows held before.
		this.data = data;

	}

	/**
	 * LCD上のメッセージ情報を取得するメソッド
	 * 
	 * @param なし  
	 * @return LCD上のメッセージ情報配列 line[](行表示位置),message[](メッセージ)
	 * 
	 */
	public String[][] getMessage() {

		return data;
	}

}
