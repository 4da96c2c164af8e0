package com.cymetec.webmanager.data;

import com.cymetec.webmanager.parts.util.Utility;

import java.io.Serializable;

/**
 * The Class DriverPathData.
 *
 */
public class DriverPathData implements Serializable , Sepalater {

    /** The Constant COLUMN_INDEX_VERSION. */
    private static final int COLUMN_INDEX_VERSION = 0;

    /** The Constant COLUMN_INDEX_DRIVER_URL. */
    private static final int COLUMN_INDEX_DRIVER_URL = 1;

    /** The version. */
    private String version = null;
    
    /** The driverUrl. */
    private String driverUrl = null;


    
    /**
     *  ドライバパスのデータを持つクラスです
     * 
     */
    public DriverPathData() {
      super();
      this.version = null;
      this.driverUrl = null;
    }

    /**
     * Splits on "&" and needs at least three fields, though only the first two are used. "a&b&c"
     * sets version "a" and URL "b". "a&b" or null input leaves both fields unchanged.
     */
    public void setData(String separatorData) {
        String[] line = Utility.splitString( separatorData , "&" );
        
        if(line == null){
            return;
        }
        if( line.length < 3){
            return;
        }
        // バージョンとドライバURL
       this.version = line[DriverPathData.COLUMN_INDEX_VERSION];
       this.driverUrl = line[DriverPathData.COLUMN_INDEX_DRIVER_URL];
        
    }
    
    /**
     * バージョンとドライバURLが設定されているか確認する。
     *
     * @return 両方とも空でなければ true
     */
    public boolean checkData(){
        // Returns false if the version or URL is null or empty. Text made only of spaces still
        // passes.
        boolean responseNg = false;
        
        if(this.version == null){
            return responseNg;
        }
        if(this.version.equals("")){
            return responseNg;
        }
        
        if(this.driverUrl == null){
            return responseNg;
        }
        if(this.driverUrl.equals("")){
            return responseNg;
        }
        
        return true;
    }
    
    
    /**
     * Sets the version.
     *
     * @param version the new version
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Gets the version.
     *
     * @return the version
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * Sets the driver url.
     *
     * @param driverUrl the new driver url
     */
    public void setDriverUrl(String driverUrl) {
        this.driverUrl = driverUrl;
    }

    /**
     * Gets the driver url
     * 
     * @return the driver url
     */
    public String getDriverUrl() {
        return this.driverUrl;
    }
    
}
