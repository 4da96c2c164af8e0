package com.cymetec.webmanager.data;

import com.cymetec.webmanager.parts.util.Utility;

import java.io.Serializable;

/**
 * The Class CommandButtonData.
 *
 * コマンドボタンのリクエストを取得するためのクラスです
 */
public class CommandButtonData implements Serializable , Sepalater {

    /** The list. */
    private String[][] list = 
      new String[][]{
          {CommandButtonKey.ON_LINE,"online"},
          {CommandButtonKey.OFF_LINE,"offline"},
          {CommandButtonKey.PAPER_DISCHARGED,"delivery"},
          {CommandButtonKey.ERROR_CLEAR,"error.release"},
          {CommandButtonKey.RESET,"reset"},
          {CommandButtonKey.STATUS_SHEET_PRINTOUT,"status.sheet.printing"}        
    };
    
    /** The operation index. */
    private String[] data = null;

    /**
     * Column indexes into each list row: 0 is the operation key and 1 is the local text.
     */
    public static final int COLUMN_INDEX_OPERATION_INDEX = 0;
    public static final int COLUMN_INDEX_LOCAL = 1;
    
    
    /**
     *  コマンドボタンのデータを持つクラスです
     * 
     */
    public CommandButtonData() {
      super();
      this.data = null;
    }

    /**
     * Gets the details.
     *
     * @param operationIndex 取得したい行のオペレーションインデックス
     * @param columnIndex 取得したい行のカラムのインデックス
     * @return the detail message
     */
    public String getData(String operationIndex , int columnIndex) {
        String ret = null;
        if(this.list == null){
            return ret;
        }
        // The range check uses the first row only, so the list needs at least one row, and every
        // row needs as many columns as the first.
        if(columnIndex < 0 || columnIndex >= this.list[0].length){
            return ret;
        }
        
        // The loop does not stop at the first match, so if a key repeats, the last matching row
        // wins. No match returns null.
        for(int i = 0 ; i < this.list.length ; i++){
            if( this.list[i][0].equals(operationIndex)){
                ret = this.list[i][columnIndex];
            }
        }
        
        return ret;
    }
    
    /**
     * Sets the operation index.
     *
     * @param separatorData the new operation id
     */
    public void setOperationIndex(String separatorData) {
        // The ON_LINE ("3") and OFF_LINE ("4") values are swapped before storing. For example,
        // "3,5,4" is stored as {"4","5","3"}. A null split result is stored as null.
        String[] data = Utility.splitString( separatorData , "," );
        
        // オンラインとオフラインを入れ替える
        if(data != null){
            for(int i = 0 ; i < data.length ; i++){
                if( data[i].equals(CommandButtonKey.ON_LINE)){
                    data[i] = CommandButtonKey.OFF_LINE;
                }else if( data[i].equals(CommandButtonKey.OFF_LINE)){
                    data[i] = CommandButtonKey.ON_LINE;
                }            
            }
        }
        
        this.setOperationIndex(data);
    }
    
    /**
     * Sets the operation id.
     *
     * @param data the new operation id
     */
    public void setOperationIndex(String[] data) {
        // The array is kept as passed, not copied, so later changes by the caller show through.
        this.data = data;
    }
    
    /**
     * Gets the operation id.
     *
     * @return the operation id
     */
    public String[] getOperationIndex() {
        return this.data;
    }
    
    /**
     * Sets the list.
     *
     * @param list the new list
     */
    public void setList( String[][] list ) {
        this.list = list;
    }
    
    /**
     * Gets the list.
     *
     * @return the list
     */
    public String[][] getList() {
        return this.list;
    }
}
