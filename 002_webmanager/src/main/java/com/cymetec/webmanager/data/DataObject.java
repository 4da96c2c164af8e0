package com.cymetec.webmanager.data;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The Class DataObject.
 * 
 * データを持つクラスです
 *
 */
public class DataObject implements DataObjectKey {

	/** The data. */
	private Hashtable data = null;
	
	/** The kind. */
	private int kind = 0 ;
	
	/** The url jump flag. */
	protected boolean urlJumpFlag = false;
	
    /**
     * Sets the url jump flag.
     *
     * @param urlJumpFlag the new url jump flag
     */
    public void setUrlJumpFlag(boolean urlJumpFlag) {
        this.urlJumpFlag = urlJumpFlag;
    }

    /**
     * Checks if is url jump flag.
     *
     * @return true, if is url jump flag
     */
    public boolean isUrlJumpFlag() {
        return urlJumpFlag;
    }
	/** The detail message. */
	protected String detailsMessage = "";
	
	/** The image detail message. */
	protected Image imageIcon = null;

	
	/**
	 *  項目を持つクラスです
	 * 
	 */
	public DataObject() {
		super();
		// A new object starts as KIND_ETC (0), with no jump flag, an empty message and no icon.
		this.kind = KIND_ETC;
		this.urlJumpFlag = false;
		this.detailsMessage = "";
		this.imageIcon = null;
		
		this.data = new Hashtable();
	}
	
    /**
     * Sets the kind.
     *
     * @param kind the new kind
     */
    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * Gets the kind.
     *
     * @return the kind
     */
    public int getKind() {
        return kind;
    }

	/**
	 * Sets the detail message.
	 * 
	 * @param detailsMessage
	 *            the new detail message
	 */
	public void setDetailsMessage(String detailsMessage) {
		this.detailsMessage = detailsMessage;
	}

	/**
	 * Gets the detail message.
	 * 
	 * @return the detail message
	 */
	public String getDetailsMessage() {
		return this.detailsMessage;
	}

	/**
	 * Sets the icon image.
	 * 
	 * @param imageIcon
	 *            the new icon image
	 */
	public void setIconImage(Image imageIcon) {
		this.imageIcon = imageIcon;
	}

	/**
	 * Gets the icon image.
	 * 
	 * @return the icon image
	 */
	public Image getIconImage() {
		return this.imageIcon;
	}

    /**
     * データ削除
     */
    public void clear() {
        this.data.clear();
    }
    
	  /**
   * 指定したキーのデータを消去する。
   * 
   * @param key
   *            キー
   */
  public void remove( String key ) {
    if(key == null){
      return;
    }
    // Removing a key that is not present does nothing.
    this.data.remove(key);
  }

  /**
   * キーの数を返す。
   * 
   * @return キーの数
   */
  public int size() {
	  
    int count = 0;
    if(this.data != null){
    	count = this.data.size();
    }
    return count;
  }

  /**
   * キー一覧を返す。
   * 
   * @return キー一覧のString配列
   */
  public String[] getKeys() {
    // The array is sized from size() and filled in Hashtable order, which is not defined. With no
    // keys it returns an empty array, never null.
    int keysMaxCount = this.size();
    String[] keys = new String[keysMaxCount];
    if ( keysMaxCount > 0 ) {
      int count = 0;
      for (Enumeration e = data.keys(); e.hasMoreElements();) {
        String key = (String) e.nextElement();
        keys[count] = key;
        count++;
      }
      return keys;
    }
    return keys;
  }

  /**
   * 指定したキーに対応する値を返す。
   * 
   * @param key
   *            キー
   * @return 引数のキーに対応する値(String配列)。 引数のキーが存在しない場合には null 。
   */
  public String[] getValues( String key ) {
    // Returns the stored array itself, so changes by the caller alter the stored values.
    if ( key == null ) return null;
    if ( this.data.get(key) == null ) return null;
    return (String[]) this.data.get(key);
  }

  /**
   * 指定したキーに対応する値を返す。配列は最新の値だけ。
   * 
   * @param key
   *            キー
   * @return 引数のキーに対応する値(String)。 引数のキーが存在しない場合には null 。
   */
  public String getValue( String key ) {
    if ( key == null ) return null;
    String[] values = this.getValues(key);
    if ( values == null ) return null;
    // Stored arrays always hold at least one element, so the index is valid. After
    // addValue("a","x") and addValue("a","y") this returns "y".
    return values[values.length - 1];
  }

  /**
   * キーとその文字列配列(String数値配列)を追加する。 既に同じキーが存在する場合には、関連する値は上書きされる。
   * 
   * @param key
   *            キー
   * @param values
   *            文字列配列
   */
  public void putValues( String key , String[] values ) {
    // A null key, a null array or an empty array is ignored, so no empty array is ever stored. The
    // caller's array replaces any previous values and is kept as passed.
    if ( key == null || values == null || values.length <= 0 ) return;
    this.data.put(key, values);
    return;
  }

  /**
   * キーと文字列を追加する。 既に同じキーが存在する場合には、関連する値は上書きされる。
   * 
   * @param key
   *            キー
   * @param value
   *            文字列
   */
  public void putValue( String key , String value ) {
    if ( key == null ) return;
    // With a null value the key is removed and nothing is added, because addValue ignores null.
    this.remove(key);
    this.addValue(key, value);
  }

  /**
   * キーと文字列配列(String数値配列)を追加する。 既に同じキーが存在する場合には、関連する値に追加される。
   * パラメータで指定した文字列配列(String数値配列)は、コピーを作成して使用。
   * 
   * @param key
   *            キー
   * @param values
   *            文字列配列
   */
  public void addValues( String key , String[] values ) {
    if ( key == null || values == null || values.length <= 0 ) return;
    // Elements are appended one by one, so null elements are skipped and the caller's array is not
    // kept.
    for ( int i = 0; i < values.length; ++i ) this.addValue(key, values[i]);
    return;
  }

  /**
   * キーと文字列を追加する。 既に同じキーが存在する場合には、関連する値に追加される。
   * 
   * @param key
   *            キー
   * @param value
   *            文字列
   */
  public void addValue( String key , String value ) {
    if ( key == null || value == null ) return;
    String[] values = null;
    if ( this.data.get(key) == null )
      values = new String[1];
    else {
      String[] oldValues = this.getValues(key);
      // Each add copies into a new array one element longer. Adding n values costs about n²/2
      // copies, and arrays returned earlier keep their old length.
      values = new String[oldValues.length + 1];
      System.arraycopy(oldValues, 0, values, 0, oldValues.length);
    }
    values[values.length - 1] = value;
    this.data.put(key, values);
    return;
  }
}
