package com.cymetec.webmanager.data;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * 画像を取得するクラス
 * 
 */

public final class ImageLoader implements Serializable {

	private static transient Toolkit toolkit;
	/**
	 * Cache of loaded images keyed by URL. It is created on first use and set back to null by
	 * clearImages.
	 */
	private static Hashtable imageTable;

	/**
	 * コンストラクタ
	 */
	private ImageLoader() {
	}

	/**
	 * 指定リソースよりイメージデータを得るメソッド
	 * 
	 * @param String name リソース名
	 * @return イメージデータ
	 * 
	 */
	public static Image getImage(String name) {

	  ImageIcon imageIcon = getImageIcon(name);

	  Image img = imageIcon.getImage();

	  return img;
	}

	/**
	 * 指定リソースよりIcon画像を得るメソッド
	 * 
	 * @param String name リソース名
	 * @return Icon画像
	 * 
	 */
	public static ImageIcon getImageIcon(String name) {

	  // The resource name is resolved relative to this class's package unless it starts with "/".
	  ImageIcon imageIcon = new ImageIcon(ImageLoader.class.getResource(name));
	  return imageIcon;
	}

	/*
	 * イメージURLより画像が管理されているTableにあるURLの場合そのイメージを取得する。
	 * ない場合は、サーバから画像を取得するメソッド
	 */

	/**
	 * 指定URLよりイメージデータを得るメソッド
	 * 
	 * @param String url 画像URL文字列
	 * @param Component comp 
	 * @return イメージデータ
	 * 
	 */
	public static Image getImageUrl(String url, Component comp) {

		URL someURL = null;
		// A malformed URL string gives null instead of an exception, so callers must check for
		// null.
		try {	someURL = new URL(url);
		}catch(MalformedURLException ex){
			return null;
		}

		// Always goes through the cache; a URL already loaded is not fetched again.
		Image img = getImageUrl(someURL, comp, false);

		return img;
	}


	/**
	 *	operationpane,reconnectが発生したら画像をすべてHashtableより削除するメソッド
	 * 
	 * @  指定なし
	 * @return なし
	 * 
	 */
	public static void clearImages() {

		if(imageTable == null){ return ;}

		Enumeration e = imageTable.keys();
		while(e.hasMoreElements()){
			URL key = (URL)e.nextElement();
			Image img = (Image)imageTable.get(key);
			// Flushes each cached image before the table is dropped. The next getImageUrl call
			// starts with a new, empty table.
			img.flush();
			img = null;
		}
		imageTable.clear();
		imageTable = null;

		if(toolkit != null){
			toolkit = null;
		}

	}


	/**
	 * 画像URL情報より対象となるイメージデータを得るメソッド
	 * 
	 * @param URL someURL 画像URL 
	 * @param Component comp 
	 * @param boolean reloadFlag 必ず画像をロードする場合true
	 * @return イメージデータ
	 * 
	 */
	public static Image getImageUrl(URL someURL, Component comp, boolean reloadFlag) {

		if(imageTable == null){ imageTable = new Hashtable();}

		Object obj;
		// On a cache hit the image is returned without any network access. reloadFlag true skips
		// this and always fetches again.
		if(reloadFlag == false){
			obj = imageTable.get(someURL);
			if(obj != null){
				return (Image)obj;
			}
		}

		Image img = getImageUrlReload(someURL,comp);
		// Dimensions stay -1 until known. The image counts as loaded if either width or height is
		// known.
		if(img.getHeight(comp) > -1 || img.getWidth(comp) > -1){
		}else{
			//読み込み失敗の場合
			img = null;
		}

		// Failed loads are never cached, so a later call retries the server.
		if(img != null && imageTable != null){
			imageTable.put(someURL, img);
		}

		return img;

	}


	/*
	 *	どんなことがあっても同じでもHTTPサーバでキャッシュさせない。
	 */
	/**
	 * 画像URL情報より対象となるイメージデータを得るメソッド
	 * 
	 * @param URL url 画像URL 
	 * @param Component comp 
	 * @return イメージデータ
	 * 
	 */
	public static Image getImageUrlReload(URL url, Component comp) {

		if(toolkit == null){ toolkit = Toolkit.getDefaultToolkit();}

		URL urlImage = null;
		try{
			// Appends "r=" and the time to the query so each load asks the server again. For
			// example, "/img/a.gif" becomes "/img/a.gif?r=1700000000000" and "/a.cgi?x=1" becomes
			// "/a.cgi?x=1&r=1700000000000". Protocol, host and port, including -1 for the default,
			// are kept.
			urlImage = new URL(
					 url.getProtocol(),
					 url.getHost(),
					 url.getPort(),
					 url.getFile() + (url.getQuery() == null ? "?" : "&") + "r=" + System.currentTimeMillis());
		}catch(MalformedURLException ex){
			return null;
		}

		//画像の読込み込み中
		Container container = new Container();
		MediaTracker mk = new MediaTracker(container);
		Image img = toolkit.getImage(urlImage);
		mk.addImage(img, 0);
		try {
			// Blocks until the image has finished loading or failed. An interrupt is ignored, and
			// the image is returned in whatever state it reached.
			mk.waitForID(0);
		} catch (InterruptedException e) {
		}

		container = null;

		return img;

	}

	/**
	 * Proxy経由でない画像URL情報より対象となるイメージデータを得るメソッド
	 * 
	 * @param URL url 画像URL 
	 * @param Component comp 
	 * @return イメージデータ
	 * 
	 */
	public static Image getImageCGIUrl(URL url, Component comp) {

		if(toolkit == null){ toolkit = Toolkit.getDefaultToolkit();}

		//画像の読込み込み中
		Container container = new Container();
		MediaTracker mk = new MediaTracker(container);
		Image img = toolkit.getImage(url);
		mk.addImage(img, 1);
		try {
			mk.waitForID(1);
		} catch (InterruptedException e) {
		}

		container = null;
		// The toolkit is dropped here and fetched again on the next call.
		toolkit = null;

		// Stricter than getImageUrl: both width and height must be known, otherwise null is
		// returned.
		if(img.getHeight(comp) > -1 && img.getWidth(comp) > -1){
		}else{
			//読み込み失敗の場合
			img.flush();
			img = null;
			System.gc();
		}

		return img;
	}

	/**
	 * MountDirectoryを考慮し、対象となるイメージデータを得るメソッド
	 * 
	 * @param URL codebaseUrl 画像URL 
	 * @param String mountDirectoryImage 画像パス(MountDirectory情報付き) 
	 * @param Component comp 
	 * @return イメージデータ
	 * 
	 */
	public static Image getMountDirectoryImage(URL codebaseUrl, String mountDirectoryImage, Component comp) {

		return getMountDirectoryImage(codebaseUrl, mountDirectoryImage, comp, false);
	}



	/**
	 * MountDirectoryを考慮し、対象となるイメージデータを得るメソッド
	 * 
	 * @param URL codebaseUrl 画像URL 
	 * @param String mountDirectoryImage 画像パス(MountDirectory情報付き) 
	 * @param Component comp 
	 * @param boolean reloadFlag 必ず画像をロードする場合true
	 * @return イメージデータ
	 * 
	 */
	public static Image getMountDirectoryImage(URL codebaseUrl, String mountDirectoryImage, Component comp, boolean reloadFlag) {

		// Returns null when either argument is null.
		Image image = null;
		//http://[]/customers -> /customers/others/applet/prop/img_grp01.jpg
		//情報がない場合はイメージを取得しない
		if(mountDirectoryImage != null && codebaseUrl != null){

			URL iconURL = null;
			try {
				iconURL = new URL(
						codebaseUrl.getProtocol(),
						codebaseUrl.getHost(),
						codebaseUrl.getPort(),
						mountDirectoryImage);
			} catch (MalformedURLException e1) {
				return null;
			}

			//画像イメージを取得
			image = getImageUrl(iconURL, null, reloadFlag);

		}

		return image;
	}


}
