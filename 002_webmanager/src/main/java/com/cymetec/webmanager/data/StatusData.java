/*
 * Holds one status number and a lookup table whose rows pair each StatusDataKey code with its
 * LocalKey text key and two image property names. getData finds the row whose first column equals
 * the current number and returns the requested column, while getStatusColor maps the number
 * straight to a color. setList can replace the table, and lookups then use whatever rows it holds.
 */
package com.cymetec.webmanager.data;

import java.awt.Color;
import java.io.Serializable;

/**
* ステータス情報を保存するためのクラスです。
*/
public class StatusData implements Serializable {
    /**
     * Column indexes into each table row; getData returns null for any index outside the width of
     * row 0.
     */
    public static int COLUMN_INDEX_NO = 0;
    public static int COLUMN_INDEX_LOCAL = 1;
    public static int COLUMN_INDEX_IMAGE_ENV = 2;
    public static int COLUMN_INDEX_ICON_ENV = 3;

    // ステータス情報
    private String[][] list = {
        {StatusDataKey.NORMAL, LocalKey.NORMAL, "image.status.normal", "image.icon.status.normal"},
        {StatusDataKey.WARNING, LocalKey.WARNING, "image.status.warning", "image.icon.status.warning"},
        {StatusDataKey.ERROR, LocalKey.ERROR, "image.status.error", "image.icon.status.error"},
        {StatusDataKey.SERVICE_ERROR, LocalKey.SERVICE_ERROR, "image.status.service.error", "image.icon.status.service.error"},
        {StatusDataKey.COMMUNICATION_ERROR, LocalKey.COMMUNICATION_ERROR, "image.status.communication.error", "image.icon.status.communication.error"}
    };

    //基準情報保持領域
    private String no = null;

    /**
     * デフォルトコンストラクタです。<br>
     * ステータス番号を null で初期化します。<br>
     */
    public StatusData() {
        no = null;
    }

    /**
     * ステータスNOごとの色情報を返します。<br>
     */
    public Color getStatusColor() {
        Color color = Color.white;

        // A null or unknown number keeps the initial white, and SERVICE_ERROR shares red with
        // ERROR.
        if (no == null) {
            color = Color.white;
        } else if (no.equals(StatusDataKey.NORMAL)) {
            color = Color.white;
        } else if (no.equals(StatusDataKey.WARNING)) {
            color = Color.yellow;
        } else if (no.equals(StatusDataKey.ERROR)) {
            color = Color.red;
        } else if (no.equals(StatusDataKey.SERVICE_ERROR)) {
            color = Color.red;
        } else if (no.equals(StatusDataKey.COMMUNICATION_ERROR)) {
            color = Color.gray;
        }
        return color;
    }

    /**
     * ステータスデータの引数のデータを取得します
     * getData(インデックス)<br>
     */
    public String getData(int indexColumn) {
        String ret = null;

        if (no == null) {
            return ret;
        }

        if (list == null) {
            return ret;
        }

        // Width is taken from row 0, so the table needs at least one row and every row must be at
        // least that long.
        if (indexColumn < 0 || indexColumn >= list[0].length) {
            return ret;
        }

        // The loop does not stop at a match, so if two rows share a number the last one wins.
        for (int i = 0; i < list.length; i++) {
            if (list[i][COLUMN_INDEX_NO].equals(no)) {
                ret = list[i][indexColumn];
            }
        }

        // An unknown number falls back to the number itself, e.g. number "9" with any valid column
        // returns "9".
        if (ret == null) {
            return no;
        }

        return ret;
    }

    /**
     * ステータス番号を設定します。<br>
     *
     * @param no ステータス番号
     */
    public void setNo(String no) {
        this.no = no;
    }

    /**
     * ステータス番号を返します。<br>
     */
    public String getNo() {
        return no;
    }

    /**
     * ステータスデータを設定します。<br>
     *
     * @param list ステータスデータ
     */
    public void setList(String[][] list) {
        this.list = list;
    }

    /**
     * ステータスデータを返します。<br>
     */
    public String[][] getList() {
        return list;
    }
}
