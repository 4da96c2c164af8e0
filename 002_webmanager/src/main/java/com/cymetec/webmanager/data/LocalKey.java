/*
 * Holds the string keys used to look up localized text, grouped as toolbar labels, group-dialog
 * messages, status names, detailed error causes, device commands, confirmations and layout or
 * progress messages. The five status-name keys are paired with status numbers in the StatusData
 * table, in its COLUMN_INDEX_LOCAL column.
 */
package com.cymetec.webmanager.data;

/**
 * 国際化のためのﾛｰｶﾙﾌｧｲﾙを解析するためのキー情報を保存するインタフェースです。<br>
 */
public interface LocalKey {
	/**
	 * Interface fields are implicitly public static final, so any class can read these keys as
	 * constants, and implementing classes can use them unqualified.
	 */
	String WHOLE_DISPLAY = "whole.display";

	// デバイス状態一覧画面ツールバーデータ
	String PUTS_IN = "putsin";
	String REMOVES = "removes";
	String PASSWORD = "password";
	String EDIT = "edit";
	String SETUP = "setup";
	String CANCEL = "cancel";
	String DEVICE = "device";
	String GROUP = "group";

	// グループダイアログデータ
	String MSG_GROUP_LAYOUT_EDIT = "msg.group.layout.edit";
	String MSG_GROUP_LAYOUT_VIEW = "msg.group.layout.view";
	String MSG_PASSWORD_DIFFERENT = "msg.password.different";
	String MSG_CHECK_UPDATE = "msg.check.updat";
	String MSG_CHECK_CANCEL = "msg.check.cancel";

	// ステータス値
	String NORMAL = "normal";
	String WARNING = "warning";
	String ERROR = "error";
	String SERVICE_ERROR = "service.error";
	String COMMUNICATION_ERROR = "communication.error";

	// ステータス値対応詳細エラー
	String COVER_OPENING = "cover.opening";
	String WITH_NO_PAPER = "with.no.paper";
	String PAPER_JAM = "paper.jam";
	String WITH_NO_TONER = "with.no.toner";
	String WITH_NO_INK = "with.no.ink";
	String OTHER_ERRORS = "other.errors";

	String ON_LINE = "online";
	String OFF_LINE = "offline";
	String DELIVERY = "delivery";
	String ERROR_RELEASE = "error.release";
	String RESET = "reset";
	String STATUS_SHEET_PRINTING = "status.sheet.printing";

	/**
	 * Confirmation and error-detection message keys; MSG_ERROR_DETECTED_COM maps to a value ending
	 * in "communications", not "com".
	 */
	String MSG_CHECK_RESET = "msg.check.reset";
	String MSG_CHECK_PRINT = "msg.check.print";
	String MSG_ERROR_DETECTED = "msg.error.detected";
	String MSG_ERROR_DETECTED_COM = "msg.error.detected.communications";

	/**
	 * Layout and acquisition message keys; the numbered constants drop the underscore in their
	 * values, e.g. MSG_LAYOUT_EDIT_1 is "msg.layout.edit1".
	 */
	String MSG_LAYOUT_WAIT = "msg.layout.wait";
	String MSG_LAYOUT_EDIT     = "msg.layout.edit";
	String MSG_LAYOUT_EDIT_1     = "msg.layout.edit1";
	String MSG_LAYOUT_EDIT_2     = "msg.layout.edit2";
	String MSG_LAYOUT_EDIT_3     = "msg.layout.edit3";
	String MSG_LAYOUT_EDIT_DRIVER = "msg.layout.edit.driver";
	String MSG_REGISTRATION = "msg.registration";
	String MSG_UNDER_ACQUISITION_DETAILED = "msg.under.acquisition.detailed";
	String MSG_UNDER_ACQUISITION = "msg.under.acquisition";
	String MSG_COMMAND_ERROR = "msg.command.error";
	String MSG_LAYOUT_UPDATE_ERROR = "msg.layout.update.error";
	String MSG_DIALOG_TITLE = "msg.dialog.title";
	String MSG_DETAIL_AREA = "msg.detail.area";
	String MSG_DETAIL_AREA_VIEW = "msg.detail.area.view";
	String MSG_DETAIL_AREA_EDIT = "msg.detail.area.edit";
}
