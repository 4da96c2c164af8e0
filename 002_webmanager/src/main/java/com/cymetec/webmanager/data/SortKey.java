/*
 * String keys for the sort column and direction, with Boolean values for ascending or descending.
 */
package com.cymetec.webmanager.data;

/**
* ソートの情報を保持するインタフェースです。
*/
public interface SortKey {
    Boolean ASCENT_TRUE = Boolean.TRUE;
    Boolean ASCENT_FALSE = Boolean.FALSE;
    String SORT_KEY = "sort.key";
    // 昇順：ASCENT_TRUE, 降順：ASCENT_FALSE
    String SORT_IS_ASCENT = "sort.isAscent";
}
