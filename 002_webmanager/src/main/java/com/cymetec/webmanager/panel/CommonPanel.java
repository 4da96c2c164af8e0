/*
 * Base panel holding what the application's screens share: run mode, code base URL, environment
 * bundle, localized strings, HTTP setup, common parameters, error info and trap manager.
 * Subclasses read these through the getters. They use the protected helpers to start connection
 * threads, show error, message and Yes/No dialogs titled with the localized title, and decide
 * whether a connection failed. setEnv replaces the HTTP setup and setLocalize fixes the dialog
 * title, so both affect only what is created or shown after them. clear drops these references and
 * the selection listeners, and calls clear on the trap manager.
 */
package com.cymetec.webmanager.panel;

import com.cymetec.webmanager.data.LocalKey;
import com.cymetec.webmanager.data.OSUtility;
import com.cymetec.webmanager.net.CommonConnection;
import com.cymetec.webmanager.net.HttpURLConnectionSetup;
import com.cymetec.webmanager.parts.data.CommonErrorInfo;
import com.cymetec.webmanager.parts.data.KeyValueData;
import com.cymetec.webmanager.parts.event.SelectionEvent;
import com.cymetec.webmanager.parts.event.SelectionListener;
import com.cymetec.webmanager.parts.lang.ThreadManagerQuickLate;
import com.cymetec.webmanager.parts.trap.NotifyListener;
import com.cymetec.webmanager.parts.trap.TrapManager;
import com.cymetec.webmanager.parts.util.Utility;

import java.awt.BorderLayout;
import java.awt.Font;
import java.net.URL;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * 共通パネルクラスです。
 */
public class CommonPanel extends JPanel {

	public static final int MODE_FRAME = 0; // フレームモード
	public static final int MODE_APPLET = 1; // アプレットモード

	/**
	 * -1 until initThis sets MODE_FRAME; it decides whether getResourceBundle falls back to
	 * reading a file.
	 */
	protected int modeFrameApplet = -1; // 起動モード

	private Vector listenersSelection = null;										//選択リスナー

    private JApplet applet = null;													// アプレット
    /**
     * When true and an applet is set, the applet takes focus back after a message dialog closes.
     */
    private boolean appletMessageFlag = false;										// アプレットダイアログ使用フラグ

    private URL codebaseUrl = null;													// CodeBase URL

    private ResourceBundle envResources = null;										// 環境差分情報
    private Properties localResources = null;										// 言語別情報
    /**
     * Defaults to a POST setup; setEnv replaces it with a new object.
     */
    private HttpURLConnectionSetup httpURLConnectionSetup = null;					// 通信情報

    protected ThreadManagerQuickLate threadManagerQuickLate = null;					// QuickLateThread

    protected String messageTitle = null;

    protected CommonErrorInfo commonErrorInfo = null;

    private KeyValueData commonParam = null;
    
    protected TrapManager trapManager = null;

    /**
     * True once the communication error dialog has been shown, until a connection succeeds; see
     * isCommunicationError.
     */
    private boolean communicationErrorShown = false;								// 通信エラー表示済み
    
	public CommonPanel() {
		super();

		initComponents();

		initThis();
	}

	private void initComponents() {

		setLayout(new BorderLayout());
	}

	private void initThis() {
		this.listenersSelection = new Vector();

		this.modeFrameApplet = MODE_FRAME;

		this.applet = null;

		this.appletMessageFlag = false;

		this.envResources = null;
		this.localResources = null;

		this.httpURLConnectionSetup = new HttpURLConnectionSetup();

		this.threadManagerQuickLate = null;

		this.messageTitle = null;
	}
	
	public KeyValueData getCommonParam(){
		return this.commonParam;
	}

	public void setCommonParam( KeyValueData commonParam){
		this.commonParam = commonParam;
	}

	public void setCommonErrorInfo( CommonErrorInfo commonErrorInfo){
		this.commonErrorInfo = commonErrorInfo;
	}

	public void Closing(){
	}

    /**
     * リソースバンドルを取得します。
     *
     * @param file ファイル名
     * @return リソースバンドル
     */
	public ResourceBundle getResourceBundle(String file){

		ResourceBundle resources = null;

		// リソースバンドル
		resources = Utility.getResourceBundle( file);

		// Only in frame mode is a bundle that Utility.getResourceBundle did not find looked up as
		// a file; in any other mode the result stays null.
		if (this.modeFrameApplet == MODE_FRAME){
			if (resources == null){
				resources = Utility.getResourceBundleFileInputStream( file);
			}
		}

		return resources;
	}

    /**
     * 選択イベントを追加します。
     *
     * @param selectionListener 選択リスナー
     */
	public void addSelectionListener( SelectionListener selectionListener){
		this.listenersSelection.add( selectionListener);
	}

    /**
     * 選択イベントを削除します。
     *
     * @param selectionListener 選択リスナー
     */
	public void removeSelectionListener( SelectionListener selectionListener){
		this.listenersSelection.remove( selectionListener);
	}

    /**
     * 選択イベントを処理します。
     *
     * @param object 選択ユーザ情報
     */
	protected void processSelectionEvent( Object object){

		// Each listener gets its own SelectionEvent with this panel as source, together with the
		// same object.
		for (int i=0;i<this.listenersSelection.size();i++){
			SelectionListener selectionListener = (SelectionListener)this.listenersSelection.get(i);

			SelectionEvent selectionEvent = new SelectionEvent( this);

			selectionListener.selectedUserObject( selectionEvent, object);
		}
	}

	public void setThreadManagerQuickLate( ThreadManagerQuickLate threadManagerQuickLate){
		this.threadManagerQuickLate = threadManagerQuickLate;
	}

	public ThreadManagerQuickLate getThreadManagerQuickLate(){
		return this.threadManagerQuickLate;
	}

    /**
     * 共通画面情報をクリアーします。
     */
	public void clear() {

		if (this.listenersSelection != null){
			this.listenersSelection.clear();
			this.listenersSelection = null;
		}

		if (this.codebaseUrl != null){
			this.codebaseUrl = null;
		}

		if (this.envResources != null){
			this.envResources = null;
		}

		if (this.localResources != null){
			this.localResources = null;
		}

		if (this.httpURLConnectionSetup != null){
			this.httpURLConnectionSetup = null;
		}

		if (this.messageTitle != null){
			this.messageTitle = null;
		}

		if (this.commonErrorInfo != null){
			this.commonErrorInfo = null;
		}

		if (this.commonParam != null){
			this.commonParam = null;
		}
		
		// The trap manager is the only member whose own clear is called; the others are only
		// released.
		if (this.trapManager != null){
			this.trapManager.clear();
			this.trapManager = null;
		}
	}

	protected void runThread(int quickLateFlag, CommonConnection commonConnection){

		// The connection is given this panel's thread manager, which is null unless
		// setThreadManagerQuickLate was called, before start runs with the given flag.
		commonConnection.setThreadManagerQuickLate( this.threadManagerQuickLate);
		commonConnection.start( quickLateFlag);
	}

    /**
     * 動作モードを設定します。
     *
     * @param modeFrameApplet 0: フレーム、1: アプレット
     */
	public void setModeFrameApplet( int modeFrameApplet) {
		this.modeFrameApplet = modeFrameApplet;
	}

    /**
     * 動作モードを取得します。
     *
     * @return モード
     */
	public int getModeFrameApplet(){
		return this.modeFrameApplet;
	}

    /**
     * コードベースを設定します。
     *
     * @param codebaseUrl CodeBase URL
     */
	public void setCodebaseUrl( URL codebaseUrl) {
		this.codebaseUrl = codebaseUrl;
	}

    /**
     * コードベースを取得します。
     *
     * @return CodeBase URL
     */
	public URL getCodebaseUrl(){
		return this.codebaseUrl;
	}

    /**
     * 通信セットアップを設定します。
     *
     * @param httpURLConnectionSetup 通信セットアップ
     */
	public void setHttpURLConnectionSetup( HttpURLConnectionSetup httpURLConnectionSetup){
		this.httpURLConnectionSetup = httpURLConnectionSetup;
	}

    /**
     * 通信セットアップを取得します。
     *
     * @return 通信セットアップ
     */
	public HttpURLConnectionSetup getHttpURLConnectionSetup(){
		return this.httpURLConnectionSetup;
	}

    /**
     * 環境差分情報を設定します。
     *
     * @param envResources 環境差分情報
     */
	public void setEnv( ResourceBundle envResources) {
		this.envResources = envResources;

		// 通信方法の取得
		String method = getEnvString( "method.value");

		// 通信設定の設定
		this.httpURLConnectionSetup = new HttpURLConnectionSetup( method);
	}

    /**
     * 環境差分情報を取得します。
     *
     * @return 環境差分情報
     */
	public ResourceBundle getEnv(){
		return this.envResources;
	}

    /**
     * 環境差分情報から値を取得します。
     *
     * @param key キー
     * @return 設定値
     */
	public String getEnvString( String key){

		// Returns null when no bundle or no key is set. A key missing from the bundle makes
		// getString throw, and the key itself is returned instead, so 'abc' gives 'abc'.
		if (this.envResources == null) return null;
		if (key == null) return null;

		String value = null;

		try {
			value = this.envResources.getString( key);
		} catch (Exception e){
			value = key;
		}

		return value;
	}

    /**
     * 言語別情報を設定します。
     *
     * @param localResources 言語別情報
     */
	public void setLocalize( Properties localResources) {
		this.localResources = localResources;

		// The title is read once here and used by every dialog afterwards; before this call,
		// dialogs have a null title.
		this.messageTitle = getLocalizeString( "msg.dialog.title");
	}

    /**
     * 言語別情報を取得します。
     *
     * @return 言語別情報
     */
	public Properties getLocalize(){
		return this.localResources;
	}

    /**
     * 言語別情報から文字列を取得します。
     *
     * @param key キー
     * @return 設定値
     */
	public String getLocalizeString(String key) {

		String value = null;

		if (this.localResources == null) return null;

		try {
			// Unlike getEnvString, a missing key gives null here, because Properties.getProperty
			// returns null rather than throwing; a null key goes to the catch and also returns
			// null.
			value = this.localResources.getProperty( key);
		} catch (Exception e){
			value = key;
		}

		return value;
	}

    /**
     * アプレット情報を設定します。
     *
     * @param applet アプレット情報
     */
	public void setApplet( JApplet applet){
		this.applet = applet;
	}

    /**
     * アプレット情報を取得します。
     *
     * @return JApplet アプレット情報
     */
	public JApplet setApplet(){
		// Returns the applet given to setApplet(JApplet), or null if none was given.
		return this.applet;
	}

    /**
     * ダイアログフラグを設定します。
     * アプレットの場合に使用できて、true の場合には　requestFocus() を実行します。
     *
     * @param appletMessageFlag ダイアログフラグ
     */
	public void setAppletMessageFlag( boolean appletMessageFlag){
		this.appletMessageFlag = appletMessageFlag;
	}

    /**
     * ダイアログフラグを取得します。
     *
     * @return ダイアログフラグ
     */
	public boolean getAppletMessageFlag(){
		return this.appletMessageFlag;
	}

    /**
     * エラーダイアログを表示します。
     *
     * @param commonErrorInfo エラー情報
     */
	protected void showErrorDialog( CommonErrorInfo commonErrorInfo){
		// With the dialog display method the message is shown in a dialog; with any other method
		// it is printed instead.
		if ( commonErrorInfo.getDisplayMethod() == CommonErrorInfo.DISPLAY_DIALOG){
			showErrorDialog( commonErrorInfo.getMessage());
		} else {
			Utility.println( commonErrorInfo.getMessage());
		}
	}
	
    /**
     * エラーダイアログを表示します。
     *
     * @param message エラーメッセージ
     */
	protected void showErrorDialog( String message) {
		// A null message shows nothing, so a failed lookup is skipped without a dialog.
		if (message == null) {
			return;
		}

		showMessageDialog( message, JOptionPane.ERROR_MESSAGE);
	}

    /**
     * 情報ダイアログを表示します。
     *
     * @param message 情報メッセージ
     */
	protected void showMessageDialog( String message){
		showMessageDialog( message, JOptionPane.INFORMATION_MESSAGE);
	}

    /**
     * 情報ダイアログを表示します。
     *
     * @param message 情報メッセージ
     * @param icon メッセージ種別
     */
	protected void showMessageDialog( String message, int icon){

		JOptionPane msgPane = new JOptionPane();

		// The dialog is modal with this panel as parent, so the call returns only after it is
		// closed; the JOptionPane made above is not used for it.
		JOptionPane.showMessageDialog( this, message, this.messageTitle, icon);
		msgPane = null;

		if ( this.applet != null){
			if (this.appletMessageFlag){
				this.applet.requestFocus();
			}
		}
	}

    /**
     * Yes/Noダイアログを表示します。
     *
     * @param message 情報メッセージ
     * @return 選択結果(JOptionPane.YES_OPTION等)
     */
	protected int showConfirmYesNoDialog( String message){

		JOptionPane msgPane = new JOptionPane();

		// -1 is returned when showing the dialog throws, and callers treat it like any answer
		// other than YES_OPTION.
		int i = -1;
		try {
			i = JOptionPane.showConfirmDialog( this, message, this.messageTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		} catch (Exception e){
			e.printStackTrace();
		}
		msgPane = null;

		return i;
	}

	public Font getDisplayFont(){

		// On macOS a fixed 12-point Monospaced font is used; elsewhere the panel's own font.
		boolean macFlag = OSUtility.isMacOs();

		if (macFlag){
			return (new Font( "Monospaced", Font.PLAIN, 12));
		}
		return getFont();
	}

    /**
     * 通信エラーを判定します。
     * The first failed connection shows msg.error.detected.communications; later failures show
     * nothing until a connection succeeds again.
     *
     * @param commonConnection 通信
     * @return true: エラー
     */
	protected boolean isCommunicationError( CommonConnection commonConnection){

		// The flag checked is the connection's own CommonErrorInfo, not this panel's
		// commonErrorInfo field.
		if (!commonConnection.getCommonErrorInfo().isError()){
			this.communicationErrorShown = false;
			return false;
		}

		if (!this.communicationErrorShown){
			this.communicationErrorShown = true;
			showErrorDialog( getLocalizeString( LocalKey.MSG_ERROR_DETECTED_COM));
		}
		return true;
	}

	protected void startTrapThread( NotifyListener notifyListener, String did){

		// The manager is made once, from the env, code base, setup and common parameters current
		// at the first call; later changes to them do not reach it, and later calls reuse it.
		if (this.trapManager == null){
			this.trapManager = new TrapManager( this.getEnv(), this.codebaseUrl, this.getHttpURLConnectionSetup(), this.getCommonParam());
		}
		this.trapManager.startTrapThread( notifyListener, did);
	}

	protected void registTrapOnceMore(){

		// Does nothing until startTrapThread has created a manager, or after clear has released
		// it.
		if (this.trapManager == null){
			return;
		}
		this.trapManager.registOnceMore();
	}

}
