package com.cymetec.webmanager.data;

/**
 * The Interface ErrorIconDataKey.
 * 
 * エラーアイコンのファイル情報用のパラメータです
 */
public interface ErrorIconDataKey {
    
    /** The Constant COVER_OPENING. */
    public static final String COVER_OPENING = "0";

    /** The Constant WITH_NO_PAPER. */
    public static final String WITH_NO_PAPER = "1";

    /** The Constant PAPER_JAM. */
    public static final String PAPER_JAM = "2";

    /** The Constant WITH_NO_TONER. */
    public static final String WITH_NO_TONER = "3";
    /**
     * Ink shares the value "3" with toner, so this value alone cannot tell them apart. Their codes
     * differ: 1101 for toner and 1102 for ink.
     */
    public static final String WITH_NO_INK = "3";

    /** The Constant OTHER_ERRORS. */
    public static final String OTHER_ERRORS = "4";

    /**
     * The Constant COVER_OPENING_CODE.
     * 
     * カバー開放
     */
    public static final String COVER_OPENING_CODE = "3";

    /**
     * The Constant WITH_NO_PAPER_CODE.
     * 
     * 用紙なし
     */
    public static final String WITH_NO_PAPER_CODE = "808";

    /**
     * The Constant PAPER_JAM_CODE.
     * 
     * 紙詰まり
     */
    public static final String PAPER_JAM_CODE = "8";

    /**
     * The Constant WITH_NO_TONER_CODE.
     * 
     * トナーなし
     */
    public static final String WITH_NO_TONER_CODE = "1101";
    /**
     * This ink code is distinct from WITH_NO_TONER_CODE, unlike the shared "3" above.
     */
    public static final String WITH_NO_INK_CODE = "1102";

    /**
     * The Constant OTHER_ERRORS_LEVEL.
     * 
     * その他のエラー
     */
    public static final String OTHER_ERRORS_LEVEL = "3";

    
}
