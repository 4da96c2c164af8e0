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
* アプリで使用する画像の取得のためのヘルパークラスです。<br>
* JAR ファイル内の画像リソースを読み込んだり, URL から画像を読むことができます。<br>
* アプリ内で生成されたURLからの画像は, Hashtable にキャッシュされます。<br>
*/
public final class ImageLoader implements Serializable {
	/**
	* toolkit
	*/
	private static transient Toolkit toolkit;

	/**
	* イメージテーブル<br>
	* getImageUrl(URL, Component, boolean)の処理でロードされたデータを保存するテーブル。
	*/
	private static Hashtable imageTable;

	/**
	* クラスオブジェクト<br>
	*/
	static Class classImageLoader;

	/**
	* プライベートコンストラクタ<br>
	* 絶対にインスタンスは作成されません。
	*/
	private ImageLoader() {
		// 生成禁止
	}

	/**
	* getImageIcon(filename) で取得される ImageIcon オブジェクトからイメージを抽出して返します。<br>
	* @param name リソースファイル名
	*/
	public static Image getImage(String name) {
		// 画像からイメージを取得
		ImageIcon imageIcon = getImageIcon(name);
		// getImageIcon always returns an ImageIcon object, so no null check is needed here before
		// calling getImage.
		Image img = imageIcon.getImage();
		return img;
	}

	/**
	* 第一引数の画像ファイルパスを解析して、Icon 画像を作成して返します。<br>
	* 第一引数は「/」からの相対パスで指定します。<br>
	* 例えば 「/exec/properties.gif」と指定すれば、クラスパス上の<br>
	* exec ディレクトリ内の properties.gif を Icon 画像<br>
	* として作成して返します。<br>
	* @param name リソースファイル名
	*/
	public static ImageIcon getImageIcon(String name) {
		// 画像からイメージを取得
		ImageIcon imageIcon = new ImageIcon(
			(classImageLoader == null ? classImageLoader = classForName("com.cymetec.webmanager.data.ImageLoader") : classImageLoader).
				getResource(name));
		return imageIcon;
	}

	/**
	* 第一引数の画像ファイルパスを URL で解析して、Image オブジェクトを作成して返します。<br>
	* キャッシュの参照のみ行い、キャッシュに Image オブジェクトが存在しなければ生成して<br>
	* キャッシュに登録します。<br>
	* @param url 取得する画像のURL
	* @param comp 画像のロード時に、ロード処理遅延時にその状況をチェックさせるコンポーネント
	*/
	public static Image getImageUrl(String url, Component comp) {
		URL someURL = null;
		try {
			// A string that is not a valid URL yields null instead of an exception, so callers
			// must check the result.
			someURL = new URL(url);
		} catch (MalformedURLException e) {
			return null;
		}
		// This overload always consults the cache first.
		Image img = getImageUrl(someURL, comp, false);
		return img;
	}

	/**
	* 内部キャッシュにロードされた画像情報を破棄します。<br>
	* URLロードされた画像は内部にキャッシュされます。<br>
	* この内部キャッシュは直接ユーザプログラムから参照できませんが、ユーザのプログラムで<br>
	* 画像のロードを大量に行う場合は、メモリ不足が発生することがあります。<br>
	* @see #getImageUrl(String, Component)
	* @see #getImageUrl(URL, Component, boolean)
	* @see #getMountDirectoryImage(URL, String, Component, boolean)
	* @see #getMountDirectoryImage(URL, String, Component)
	* @see #getImageUrlReload(URL, Component)
	*/
	public static void clearImages() {
		if (imageTable == null) {
			return;
		}
		// Every cached image is flushed before the table is dropped, so its pixel data can be
		// released.
		Enumeration e = imageTable.keys();
		while (e.hasMoreElements()) {
			URL key = (URL) e.nextElement();
			Image img = (Image) imageTable.get(key);
			img.flush();
			img = null;
		}
		imageTable.clear();
		// The table is rebuilt by the next getImageUrl call, and the toolkit is fetched again by
		// getImageUrlReload.
		imageTable = null;
		if (toolkit != null) {
			toolkit = null;
		}
	}

	/**
	* 第一引数の画像ファイルパスを URL オブジェクトで解析して、Image オブジェクトを作成して返します。<br>
	* キャッシュの参照のみ行い、キャッシュに Image オブジェクトが存在しなければ生成して<br>
	* キャッシュに登録します。<br>
	* 第三引数reloeadFlagにはキャッシュを参照せず再ロードする場合 true, キャッシュを参照する場合は false を指定します。<br>
	* @param someURL ロードする画像のURL
	* @param comp 画像のロード時に、ロード処理遅延時にその状況をチェックさせるコンポーネント
	* @param reloeadFlag 再ロードの場合true
	*/
	public static Image getImageUrl(URL someURL, Component comp, boolean reloeadFlag) {
		// The table is created lazily, both on first use and after clearImages.
		if (imageTable == null) {
			imageTable = new Hashtable();
		}

		if (!reloeadFlag) {
			// The cache is keyed by the caller's URL object. Note that URL.equals and hashCode may
			// resolve the host name.
			Object obj = imageTable.get(someURL);
			if (obj != null) {
				Image img = (Image) obj;
				return img;
			}
		}
		// With reloeadFlag true, the image is always fetched again, and on success it overwrites
		// the cached entry.
		Image img = getImageUrlReload(someURL, comp);

		// 幅・高さが取得できない画像は無効とする
		if (img.getHeight(comp) <= -1 && img.getWidth(comp) <= -1) {
		    img = null;
		}

		// 生成したイメージをキャッシュに追加
		if (img != null && imageTable != null) {
			imageTable.put(someURL, img);
		}
		return img;
	}

	/**
	* 第一引数の画像ファイルパスを URL で解析して、Image オブジェクトを作成して返します。<br>
	* @param url URL
	* @param comp コンポーネント
	*/
	public static Image getImageUrlReload(URL url, Component comp) {
		if (toolkit == null) {
			toolkit = Toolkit.getDefaultToolkit();
		}

		URL urlImage = null;
		try {
			urlImage = new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getFile() + "?r=");
		} catch (MalformedURLException e) {
			return null;
		}
		// MediaTracker requires a Component. This throwaway Container serves only that role.
		Container container = new Container();
		MediaTracker mk = new MediaTracker(container);
		Image img = toolkit.getImage(urlImage);
		mk.addImage(img, 0);
		try {
			// This blocks until image ID 0 has finished loading or has failed. If the thread is
			// interrupted, the wait ends and a possibly incomplete image is returned.
			mk.waitForID(0);
		} catch (InterruptedException e) {
		    // 何もしない
		}
		container = null;
		return img;
	}

	/**
	* 静的な Overload メソッドです。<br>
	* マウントディレクトリからの URL をアプリの URL のプロトコルとアドレスを使用して<br>
	* 第二引数の画像をロードして Image オブジェクトを返します。<br>
	* このメソッドでは getMountDirectoryImage(codebaseUrl, mountDirectoryImage, comp, false) により画像を参照します。<br>
	* @param codebaseUrl 起動させたHTTPサーバーのURL
	* @param mountDirectoryImage ロードする画像のマウント上のURL
	* @param comp ロード処理遅延時にその状況をチェックさせるコンポーネント
	* @see #getMountDirectoryImage(URL, String, Component, boolean)
	* @see #getImageUrl(URL, Component, boolean)
	* @see #getImageUrl(String, Component)
	* @see #clearImages()
	*/
	public static Image getMountDirectoryImage(URL codebaseUrl, String mountDirectoryImage, Component comp) {
		return getMountDirectoryImage(codebaseUrl, mountDirectoryImage, comp, false);
	}

	/**
	* 第二引数の画像ファイルパスをマウントディレクトリからアプリの URL のプロトコル/アドレス<br>
	* を使用して Image オブジェクトとして返します。<br>
	* 第四引数reloeadFlagにはキャッシュを参照せず再ロードする場合 true, キャッシュを参照する場合は false を指定します。<br>
	* @param codebaseUrl 起動させたHTTPサーバーのURL
	* @param mountDirectoryImage ロードする画像のマウント上のURL
	* @param comp コンポーネント（ロード処理には使用されません）
	* @param reloeadFlag 再ロードフラグ true の場合再ロード
	* @see #getMountDirectoryImage(URL, String, Component)
	* @see #getImageUrl(URL, Component, boolean)
	* @see #getImageUrl(String, Component)
	* @see #clearImages()
	*/
	public static Image getMountDirectoryImage(URL codebaseUrl, String mountDirectoryImage, Component comp, boolean reloeadFlag) {
		Image image = null;
		// A null codebase or path returns null without touching the cache.
		if (mountDirectoryImage != null && codebaseUrl != null) {
			URL iconURL = null;
			try {
				iconURL = new URL(codebaseUrl.getProtocol(), codebaseUrl.getHost(), codebaseUrl.getPort(), mountDirectoryImage);
			} catch (MalformedURLException e) {
				return null;
			}
			// comp is not passed on, so the size check in getImageUrl runs with a null component.
			image = getImageUrl(iconURL, null, reloeadFlag);
		}
		return image;
	}

	/**
	 * 第一引数のクラス名文字列で表されたクラスを検索して返します。<br>
	 * @param className Class名を持つ文字列
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class is turned into an unchecked Error.
			throw new NoClassDefFoundError(e.getMessage());
	   	}
	}
}
