package com.cymetec.webmanager.data;

/**
 * 文字列を分割するためのキーバリューを保存するインタフェースです。<br>
 * このインタフェースで定義されたプロパティは以下のような意味を持っています。<br>
 * <ul>
 * <li>CONTENTS ＝ 分割された情報に含まれる要素を分割するためのキーバリュー</li>
 * <li>DATA ＝ 第1分割要求のためのキーバリュー</li>
 * <li>COLUMN ＝ コラム名と値とのセットの分割のためのキーバリュー</li>
 * <li>PARAM = 個々のデータの各クラスの分割要求</li>
 * </ul>
 */
public interface Sepalater {
	/**
	 * CONTENTS is two DATA separators in a row, "&&".
	 */
	String CONTENTS = "&" + "&";
	String DATA = "&";
	String COLUMN = ",";
	String PARAM = "=";
}
