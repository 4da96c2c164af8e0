package com.cymetec.webmanager.data;

import com.cymetec.webmanager.parts.util.Utility;

import java.io.Serializable;

/**
 * 操作パネル画像を格納するクラス
 * 
 */
public class ConsoleImageData implements Serializable, Sepalater {

	private int displayIndex = 0; // 1:画像を表示 0:画像を表示しない
	private int width = 0;		// 画像幅(pix)
	private int height = 0;		// 画像高さ(pix)
	private String uriString = null; // Proxy経由でアクセスするURL
	private String cgiString = null; // CGIでアクセスする場合のURL

	/**
	 * A new instance holds display flag 0, zero size and no URLs, which reads as "no image to
	 * show".
	 */
	public ConsoleImageData() {

		displayIndex = 0;
		width = 0;
		height = 0;
		uriString = null;
		cgiString = null;
	}

	/**
	 * コントロールから受けとるモデル画像情報をセットするメソッド
	 * 
	 * @param String separatorData モデル画像情報文字列 表示区分,CGIからアクセスするURL,画像幅(pix),画像高さ(pix),Proxy経由でアクセスするURL
	 * @return なし
	 * 
	 */
	public void setData(String separatorData) {

		// Expects at least five comma-separated fields in the order display flag, CGI URL, width,
		// height, proxy URL. Indexing data[4] fails on shorter input.
		String[] data = Utility.splitString(separatorData, ",");

		// Note the order: the CGI URL is the second field, before the size, and the proxy URL
		// comes last.
		displayIndex = Utility.toIntegerCount(data[0], 0);
		cgiString = data[1];
		width = Utility.toIntegerCount(data[2], 0);
		height = Utility.toIntegerCount(data[3], 0);
		uriString = data[4];

	}

	/**
	 * 表示位置を取得するメソッド
	 * 
	 * @  なし
	 * @return 表示位置(0:画像を表示しない 1:画像を表示する)
	 * 
	 */
	public int getDisplayIndex() {

		return displayIndex;
	}

	/**
	 * 画像幅を取得するメソッド
	 * 
	 * @  なし
	 * @return 画像幅
	 * 
	 */
	public int getImageWidth() {

		return width;
	}

	/**
	 * 画像高さを取得するメソッド
	 * 
	 * @  なし
	 * @return 画像高さ
	 * 
	 */
	public int getImageHeight() {

		return height;
	}

	/**
	 * Proxy経由でのURL情報を取得するメソッド
	 * 
	 * @  なし
	 * @return Proxy経由でのURL情報
	 * 
	 */
	public String getURI() {

		return uriString;
	}

	/**
	 * CGI経由でのURL情報を取得するメソッド
	 * 
	 * @  なし
	 * @return CGI経由でのURL情報
	 * 
	 */
	public String getCGI() {

		return cgiString;
	}

}
