package com.cymetec.webmanager.data;

import java.io.Serializable;

/**
 * エラーアイコンの行データ一覧を持つクラスです
 *
 */
public class ErrorIconData implements Serializable , Sepalater {

    /** The detail. */
    private ErrorIconLineData[] data = null;
    
    /**
     * Construct a new instance of ErrorIconData.
     */
    public ErrorIconData(){
        super();
        this.data = null;
    }

    /**
     * Sets the data.
     *
     * @param separatorData the new data
     */
    public void setData(String separatorData) {
        // Appends one entry on every call, even when parsing fails. A too-short line adds an entry
        // whose ID, file name and message are all null.
        ErrorIconLineData errorIconLineData = new ErrorIconLineData();
        errorIconLineData.setData(separatorData);
        this.addErrorIconLineData( errorIconLineData );
    }

    /**
     * Adds the line data.
     *
     * @param errorIconLineData the line data to add
     */
    public void addErrorIconLineData(ErrorIconLineData errorIconLineData ) {
        
        // Grows the array by one with a full copy each time, and null is appended as given. The
        // array is replaced, so arrays returned earlier do not see new entries.
        int newIndex = 0;
        if(this.data != null){
            ErrorIconLineData[] newData = new ErrorIconLineData[this.data.length+1];
            
            for ( int i= 0 ; i<this.data.length ; i++ ){
                newData[i] = this.data[i];
            }
            
            this.data = newData;
            newIndex = this.data.length -1;
            
        }else{
            this.data = new ErrorIconLineData[1];
            newIndex = 0;
        }
        this.data[newIndex] = errorIconLineData;
        
        this.data = this.data;
    }
    
    
  
	/**
	 * Sets the detail.
	 * 
	 * @param data
	 *            the new detail
	 */
	public void setErrorIconLineData(ErrorIconLineData[] data) {
		this.data = data;
	}

    /**
     * Gets the detail.
     *
     * @return the detail
     */
    public ErrorIconLineData[] getErrorIconLineData() {
        return this.data;
    }
    
}
