package com.cymetec.webmanager.data;

import com.cymetec.webmanager.parts.util.Utility;

import java.io.Serializable;

/**
 * Holds the kind, ID, position and public flag of one placed group or device. x and y start at
 * NONE_ARRANGEMENT_VALUE (-1), which means not placed yet.
 */
public class Arrangement implements Serializable , Sepalater , GroupAndDeviceListKey {
	
    // アレンジメント未設定
	public static final int NONE_ARRANGEMENT_VALUE = -1;

	/** The kind. */
	private String kind = null;
	/** The id. */
	private String id = null;
	/** The x. */
	private int x = 0;
	/** The y. */
	private int y = 0;
	
	/** The public flag. */
	private String publicFlag = null;
	
	/**
	 *  アレンジメントのデータを持つクラスです
	 * 
	 */
	public Arrangement() {
	  super();
        // Starting at -1 rather than 0 keeps an object that was never parsed apart from one placed
        // at the origin.
        this.setX(NONE_ARRANGEMENT_VALUE);
        this.setY(NONE_ARRANGEMENT_VALUE);
	}

	
    /**
     * Sets the driver data.
     *
     * @param separatorData the new driver data
     */
    public boolean setDriverData(String separatorData) {
        String[] data = Utility.splitString( separatorData , "," );
        // Input that is null or has fewer than four fields returns false and leaves every field
        // unchanged. Fields after the fourth are ignored.
        if( data == null || data.length < 4 ){
        	return false;
        }
        
        // 公開フラグ,デバイスID,X,Y
        String publicFlag = data[0];
        // Driver rows carry a public flag instead of a kind, so the kind is always set to the
        // device kind, written as the text "2".
        String kind = Integer.toString( DataObject.KIND_DEVICE );
        String id = data[1];
        // A non-numeric coordinate throws NumberFormatException. All parsing happens before any
        // setter, so a failed parse leaves the object unchanged.
        int x = Integer.valueOf( data[2] ).intValue();
        int y = Integer.valueOf( data[3] ).intValue();
        
        // The setters run only after every field has parsed, so fields are never half updated.
        this.setPublicFlag(publicFlag);
        this.setKind(kind);
        this.setID(id);
        this.setX(x);
        this.setY(y);
        
        return true;
    }

    /**
     * Sets the group and device data.
     *
     * @param separatorData the new group and device data
     */
    public boolean setGroupAndDeviceData(String separatorData) {
        String[] data = Utility.splitString( separatorData , "," );
        if (data == null || data.length < 4 ){
        	return false;
        }
        // 種別,ID,X,Y
        String kind = data[0];
        String id = data[1];
        int x = Integer.valueOf( data[2] ).intValue();
        int y = Integer.valueOf( data[3] ).intValue();
        
        this.setKind(kind);
        this.setID(id);
        this.setX(x);
        this.setY(y);
        
        return true;
        
    }
    
    /**
     * Gets the data.
     *
     * @return the data
     */
    public String getGroupAndDeviceData() {
        // Writes kind,ID,x,y in the order setGroupAndDeviceData reads them. For example, kind "2",
        // ID "10", x 30, y 40 gives "2,10,30,40". A null kind or ID comes out as the text "null",
        // and the public flag is not included.
        String ret ="";
        ret += this.getKind();
        ret += ",";
        ret += this.getID();
        ret += ",";
        ret += this.getX();
        ret += ",";
        ret += this.getY();
        
        return ret;
    }

    
    /**
     * Gets the kind.
     *
     * @return the kind
     */
    public String getKind() {
        return kind;
    }

    /**
     * Sets the kind.
     *
     * @param kind the new kind
     */
    public void setKind(String kind) {
        this.kind = kind;
    }

    /**
     * Gets the iD.
     *
     * @return the iD
     */
    public String getID() {
        return id;
    }

    /**
     * Sets the iD.
     *
     * @param id the new iD
     */
    public void setID(String id) {
        this.id = id;
    }

    /**
     * Gets the x.
     *
     * @return the x
     */
    public int getX() {
        return x;
    }

    /**
     * Sets the x.
     *
     * @param x the new x
     */
    public void setX(int x) {
        this.x = x;
    }

    /**
     * Gets the y.
     *
     * @return the y
     */
    public int getY() {
        return y;
    }

    /**
     * Sets the y.
     *
     * @param y the new y
     */
    public void setY(int y) {
        this.y = y;
    }

	/**
	 * Gets the public flag.
	 * 
	 * @return the public flag
	 */
	public String getPublicFlag() {
		return publicFlag;
	}

	/**
	 * Sets the public flag.
	 * 
	 * @param publicFlag
	 *            the new public flag
	 */
	public void setPublicFlag(String publicFlag) {
		this.publicFlag = publicFlag;
	}

}
