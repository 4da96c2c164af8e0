package com.cymetec.webmanager.data;

import java.io.Serializable;

/**
 * The Class CommandButtonExec.
 *
 * コマンド実行のレスポンスを持つクラスです
 */
public class CommandButtonExec implements Serializable {

    /** The Constant OK. */
    public static final String OK = "0";
    
    /** The Constant NG. */
    public static final String NG = "1";
    
    /** The data. */
    private String data = null;
    
    
    /**
     *  コマンド実行結果のデータを持つクラスです
     * 
     */
    public CommandButtonExec() {
      super();
      this.data = null;
    }

    /**
     * Sets the result.
     *
     * @param data the new result
     */
    public void setResult(String data) {
        // Stored with no check. Values other than OK ("0") and NG ("1") pass through, and the
        // result stays null until set.
        this.data = data;
    }
    
    /**
     * Gets the result.
     *
     * @return the result
     */
    public String getResult() {
        return this.data;
    }
}
