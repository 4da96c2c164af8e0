package com.cymetec.webmanager.data;

import com.cymetec.webmanager.parts.util.Utility;

import java.io.Serializable;

/**
 * エラーアイコン1行分のデータを持つクラスです
 *
 */
public class ErrorIconLineData implements Serializable , Sepalater {

    /** The id column index. */
    private static final int COLUMN_INDEX_ID = 0;
    
    /** The file name column index. */
    private static final int COLUMN_INDEX_FILE_NAME = 1;
    
    /** The message column index. */
    private static final int COLUMN_INDEX_MESSAGE = 2;
    
	/** The ID. */
    private String id = null;
    
    /** The fileName. */
    private String fileName = null;

    /** The message. */
    private String message = null;

    /**
     * Construct a new instance of ErrorIconLineData.
     */
    public ErrorIconLineData() {
      // All fields stay null until setData gets a line with at least three fields.
      super();
      this.id = null;
      this.fileName = null;
      this.message = null;
    }

    /**
     * Sets the data.
     *
     * @param separatorData the new data
     */
    public void setData(String separatorData) {
        // Splits on "," and needs at least three fields. Null or shorter input leaves the existing
        // ID, file name and message unchanged. Extra fields are dropped, so a message containing a
        // comma keeps only the text before it.
        String[] line = Utility.splitString( separatorData , "," );
        
        if(line == null){
            return;
        }
        if( line.length < 3){
            return;
        }
        
        // ID
        this.id = line[ErrorIconLineData.COLUMN_INDEX_ID];
        // ファイル名
        this.fileName = line[ErrorIconLineData.COLUMN_INDEX_FILE_NAME];
        // メッセージ
        this.message = line[ErrorIconLineData.COLUMN_INDEX_MESSAGE];
        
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
     * Gets the iD.
     *
     * @return the iD
     */
    public String getID() {
        return this.id;
    }

    /**
     * Sets the fileName.
     *
     * @param fileName the new fileName
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Gets the fileName.
     *
     * @return the fileName
     */
    public String getFileName() {
        return this.fileName;
    }
    
    
    /**
     * Sets the message.
     *
     * @param message the new message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Gets the message.
     *
     * @return the message
     */
    public String getMessage() {
        return this.message;
    }

}
