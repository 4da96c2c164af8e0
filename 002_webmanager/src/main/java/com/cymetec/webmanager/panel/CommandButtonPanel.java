/*
 * Shows up to five command buttons in a white, left-aligned row, relabels them from a
 * CommandButtonData in setButton, and turns a click into listener events. A click sets buttonFlag,
 * disables all buttons and fires the start event. It may then ask a Yes/No question through the
 * CommonPanel, and fires either the command event or the cancel event. After a command the buttons
 * stay locked until setButton or clear runs again; only a cancel unlocks them at once.
 * setCommonPanel must be called before setButton or any click, because labels and dialogs come
 * from it.
 */
package com.cymetec.webmanager.panel;

import com.cymetec.webmanager.data.CommandButtonData;
import com.cymetec.webmanager.parts.event.CommandEvent;
import com.cymetec.webmanager.parts.event.CommandListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * コマンドボタンパネルクラスです。
 */
public class CommandButtonPanel extends JPanel implements ActionListener {

	private Vector listenersCommand = null;											//コマンド選択リスナー
	private CommonPanel commonPanel = null;											//共通パネル
	/**
	 * Maps each visible JButton to its operation index string, which execCommand reads back.
	 */
	private Hashtable commandHashtable = null;										//ボタンとコマンドの対応
	private JButton[] jButton = null;												//ボタン
	/**
	 * True from a click until clearEnabledLock runs; while it is set, actionPerformed ignores
	 * clicks.
	 */
	private boolean buttonFlag = false;												//ボタン動作フラグ
	/**
	 * The list shown last, compared in setButton to decide whether to hide all buttons first.
	 */
	private String[] operationListBefore = null;									//コマンドリスト:前回
	/**
	 * Height-only size used when no buttons are shown, so the row keeps its height while empty.
	 */
	private Dimension dimension = null;												//ボタンなし時のサイズ
	private int buttonMarginTop = 5;	//ボックス上のマージン
	private int buttonMarginBottom = 5;//ボックス下のマージン

	/**
	 * Font given to every button; null leaves the buttons with no font of their own.
	 */
	Font font = null;

	public CommandButtonPanel( Font font) {

		this.font = font;

		initComponents();

		initThis();
	}

	public CommandButtonPanel() {
		this( null);
	}

	private void initComponents() {
		setLayout(new FlowLayout( FlowLayout.LEFT));
		setBackground(Color.white);
	}

	private void initThis() {

		this.listenersCommand = new Vector();

		this.buttonFlag = false;

		// Five buttons are made once here and reused; setButton only changes their labels and
		// visibility.
		initButton( 5);

		this.commandHashtable = new Hashtable();

		// For example, a font 15 pixels high gives 15 + 5 + 5 + 5 + 5 = 35: the FlowLayout default
		// gap of 5 is added twice, then both margins. The width stays 0.
		int width = 0;
		int height = 0;

		// Without a font the panel's own font sets the height.
		FontMetrics fm = getFontMetrics( font != null ? font : getFont());
		height = fm.getHeight();

		FlowLayout fl = new FlowLayout();
		height = height + fl.getHgap();
		height = height + fl.getHgap();

		height = height + this.buttonMarginTop;
		height = height + this.buttonMarginBottom;

		this.dimension = new Dimension( width, height);

		setPreferredSize( this.dimension);
	}

	// コマンド選択イベントの追加
	public void addCommandListener( CommandListener commandListener){
		this.listenersCommand.add( commandListener);
	}

	// コマンド選択イベントの削除
	public void removeCommandListener( CommandListener commandListener){
		this.listenersCommand.remove( commandListener);
	}

	// コマンド選択イベント処理
	protected void processSelectedCommandEvent( String operationIndex){

		for (int i=0;i<this.listenersCommand.size();i++){

			CommandListener commandListener = (CommandListener)this.listenersCommand.get(i);

			CommandEvent commandEvent = new CommandEvent( this);

			commandEvent.setOperationIndex( operationIndex);

			commandListener.selectedCommand( commandEvent);
		}
	}

	// コマンド選択開始イベント処理
	protected void processSelectedStartEvent( String operationIndex){

		for (int i=0;i<this.listenersCommand.size();i++){

			CommandListener commandListener = (CommandListener)this.listenersCommand.get(i);

			CommandEvent commandEvent = new CommandEvent( this);

			commandEvent.setOperationIndex( operationIndex);

			commandListener.selectedStart( commandEvent);
		}
	}

	// コマンド選択キャンセルイベント処理
	protected void processSelectedCancelEvent( String operationIndex){

		for (int i=0;i<this.listenersCommand.size();i++){

			CommandListener commandListener = (CommandListener)this.listenersCommand.get(i);

			CommandEvent commandEvent = new CommandEvent( this);

			commandEvent.setOperationIndex( operationIndex);

			commandListener.selectedCancel( commandEvent);
		}
	}

	// 上位パネル
	public void setCommonPanel( CommonPanel commonPanel) {
		this.commonPanel = commonPanel;
	}

	// クリア
	public void clear() {
		clearButton();

		this.commandHashtable.clear();
	}

	/**
	 * ボタンの設定をします。
	 *
	 * @param commandButtonData ボタンデータ
	 */
	public void setButton( CommandButtonData commandButtonData) {

		if (commandButtonData == null){
			clear();

			setPreferredSize( this.dimension);
			return;
		}

		String[] operationList = commandButtonData.getOperationIndex();

		if (operationList == null || operationList.length <= 0){
			clear();

			setPreferredSize( this.dimension);
			return;
		}

		// Buttons are hidden and the map emptied only when the list differs from the last one in
		// length or in any entry; an identical list keeps them and puts the same entries again.
		if (this.operationListBefore == null){

			clear();

		} else {

			if (this.operationListBefore.length != operationList.length){
				clear();
			}else if(this.operationListBefore.length == operationList.length){

				int i=0;
				for (i=0;i<this.operationListBefore.length;i++){

					if (!this.operationListBefore[i].equals( operationList[i])){

						clear();
						break;
					}
				}
			}
		}

		// Entry i goes to button i, so the list may hold at most five entries. An empty entry
		// leaves its button as it was and adds no mapping.
		for (int i=0;i<operationList.length;i++){
			if (operationList[i].equals("")){
				continue;
			}

			String localKey = commandButtonData.getData( operationList[i], CommandButtonData.COLUMN_INDEX_LOCAL);
			String label = this.commonPanel.getLocalizeString( localKey);

			jButton[i].setText( label);
			jButton[i].setVisible( true);

	        this.commandHashtable.put( jButton[i], operationList[i]);
		}

		// Each new set of buttons starts enabled and unlocked, which also releases a lock left by
		// the previous command.
		clearEnabledLock();

		if (operationList.length > 0){
			// A null preferred size lets FlowLayout size the panel from the visible buttons.
			setPreferredSize( null);
		}

		repaint();

		this.operationListBefore = operationList;
	}

	// ボタンの初期設定
	private void initButton( int count) {

		this.jButton = new JButton[count];

		for (int i=0;i<this.jButton.length;i++){
			this.jButton[i] = new JButton();

			this.jButton[i].setFont( font);

			this.jButton[i].setText("");

			this.jButton[i].setMargin( new Insets(2, 5, 2, 5));

			this.jButton[i].setVisible( false);

			add( jButton[i]);

			this.jButton[i].addActionListener( this);
		}
	}

	// ボタンのクリア
	private void clearButton() {

		for (int i=0;i<this.jButton.length;i++){
			this.jButton[i].setVisible( false);
		}

		clearEnabledLock();
	}

	private void clearEnabledLock() {
	    // 無効設定のクリア
		this.buttonFlag = false;

		setButtonEnabled( true);
	}

	// 有効無効状態の設定
	private void setButtonEnabled(boolean val){

		for (int i=0;i<this.jButton.length;i++){
			this.jButton[i].setEnabled( val);
		}
	}

	private String checkMessage( String operation){

		String message = null;

		// Only these two operations ask for confirmation; any other returns null and runs without
		// a dialog.
		if (operation.equals( "12")){
			// 工場出荷
			message = this.commonPanel.getLocalizeString( "msg.check.reset");

		} else if (operation.equals( "101")){
			// 印刷確認
			message = this.commonPanel.getLocalizeString( "msg.check.print");
		}

		return message;
	}

	private void execCommand( JButton jButton){

	    String operation = (String)this.commandHashtable.get( jButton);

        // The start event fires before the question, so listeners may see a start that is followed
        // by a cancel instead of a command.
        processSelectedStartEvent( operation);

        // ボタン制御
        setButtonEnabled( false);

		String message = checkMessage( operation);

		if (message != null){

			int i = this.commonPanel.showConfirmYesNoDialog( message);

			// A closed dialog, or an exception in showConfirmYesNoDialog, gives a value other than
			// YES_OPTION and so counts as No.
			if (i != JOptionPane.YES_OPTION){
				clearEnabledLock();

				processSelectedCancelEvent( operation);

				return;
			}
		}

        processSelectedCommandEvent( operation);
	}

	public void actionPerformed( ActionEvent actionEvent){

		// Drops clicks that arrive while a command is running or waiting for its next set of
		// buttons.
		if ( this.buttonFlag){
			return;
		}

		for (int i=0; i<this.jButton.length; i++){

			if ( actionEvent.getSource() == jButton[i]){

				this.buttonFlag = true;

				execCommand( jButton[i]);
			}
		}
	}

}
