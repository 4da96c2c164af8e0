/*
 * Status codes compared as strings; SERVICE_ERROR is "4" and COMMUNICATION_ERROR "3".
 */
package com.cymetec.webmanager.data;

/**
* ステータス番号を保存するためのインタフェースです。
*/
public interface StatusDataKey {
    // ステータス
    String NORMAL = "0";
    String WARNING = "1";
    String ERROR = "2";
    String SERVICE_ERROR = "4";
    String COMMUNICATION_ERROR = "3";
}
