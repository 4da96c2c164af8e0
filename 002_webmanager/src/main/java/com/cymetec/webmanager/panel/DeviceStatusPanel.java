/*
 * Shows one device's status: a coloured status label on top, the device and console images beside
 * a column of info, error icons, alerts and LCD text, and command buttons at the bottom.
 * startConnection stores the group and device IDs, runs the first full read on the quick pool,
 * starts the trap thread for the device and starts a Swing timer that runs reload. Every
 * connection's result comes back through resultConnection. It hands the result to the event
 * thread, where updatePanel branches on the connection's type. clear sets clearFlag, after which
 * reloads start no reads and finished results no longer touch the screen.
 */
package com.cymetec.webmanager.panel;

import com.cymetec.webmanager.data.CommandButtonData;
import com.cymetec.webmanager.data.CommandButtonExec;
import com.cymetec.webmanager.data.ConsoleImageData;
import com.cymetec.webmanager.data.DeviceStatusPanelKey;
import com.cymetec.webmanager.data.ErrorIconData;
import com.cymetec.webmanager.data.ErrorIconLineData;
import com.cymetec.webmanager.data.ImageLoader;
import com.cymetec.webmanager.data.LcdMessageList;
import com.cymetec.webmanager.data.LocalKey;
import com.cymetec.webmanager.data.MessageList;
import com.cymetec.webmanager.data.StatusData;
import com.cymetec.webmanager.net.CommonConnection;
import com.cymetec.webmanager.net.DeviceCommandWriter;
import com.cymetec.webmanager.net.DeviceStatusDispLeader;
import com.cymetec.webmanager.net.DeviceStatusFirstLeader;
import com.cymetec.webmanager.parts.data.KeyValueData;
import com.cymetec.webmanager.parts.event.CommandEvent;
import com.cymetec.webmanager.parts.event.CommandListener;
import com.cymetec.webmanager.parts.event.ConnectionEvent;
import com.cymetec.webmanager.parts.event.ConnectionListener;
import com.cymetec.webmanager.parts.lang.ThreadManagerQuickLate;
import com.cymetec.webmanager.parts.trap.EICPacket;
import com.cymetec.webmanager.parts.trap.NotifyListener;
import com.cymetec.webmanager.parts.util.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * 機器状態パネルクラスです。
 * One device's status: the first load through DeviceStatusFirstLeader, a reload through
 * DeviceStatusDispLeader every reload time and on each status notification for the device, and
 * the device's commands through DeviceCommandWriter.
 */
public class DeviceStatusPanel extends CommonPanel
		implements NotifyListener, ConnectionListener, CommandListener {

	/**
	 * Set by startConnection and passed to every read and command; while did is still null,
	 * communicationNotify ignores all packets.
	 */
	private String gid = null;													// グループID
	private String did = null;													// 機器ID

	/**
	 * Null until startConnection, which is why stopTimer checks it.
	 */
	private Timer timer = null;													// 再読込タイマー

	/**
	 * Set only by clear and never reset here; reload and the queued screen updates read it to stop
	 * work after clearing.
	 */
	private boolean clearFlag = false;											// クリア済み

	private JLabel statusLabel = null;											// 状態(色、文字、画像)
	private JLabel deviceImageLabel = null;										// 機器画像
	private JLabel consoleImageLabel = null;									// 操作パネル画像
	private JTextArea deviceInfoArea = null;									// 機器情報
	private JPanel errorIconPanel = null;										// エラーアイコン
	private JTextArea alertArea = null;											// アラート
	private JTextArea lcdArea = null;											// LCD
	private CommandButtonPanel commandButtonPanel = null;						// コマンドボタン

	public DeviceStatusPanel() {
		super();

		initComponents();
	}

	private void initComponents() {

		// A single space rather than empty text keeps the label one line high before setLocal
		// gives it text.
		statusLabel = new JLabel(" ");
		// A JLabel is not opaque by default, so without this the status colour set in setStatus
		// would not be painted.
		statusLabel.setOpaque(true);
		statusLabel.setBackground(Color.white);
		add(statusLabel, BorderLayout.NORTH);

		JPanel imagePanel = new JPanel();
		imagePanel.setLayout(new BoxLayout(imagePanel, BoxLayout.Y_AXIS));
		imagePanel.setBackground(Color.white);
		deviceImageLabel = new JLabel();
		consoleImageLabel = new JLabel();
		imagePanel.add(deviceImageLabel);
		imagePanel.add(consoleImageLabel);

		JPanel infoPanel = new JPanel();
		infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.Y_AXIS));
		deviceInfoArea = makeTextArea();
		errorIconPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		errorIconPanel.setBackground(Color.white);
		alertArea = makeTextArea();
		lcdArea = makeTextArea();
		infoPanel.add(deviceInfoArea);
		infoPanel.add(errorIconPanel);
		infoPanel.add(alertArea);
		infoPanel.add(lcdArea);

		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.add(imagePanel, BorderLayout.WEST);
		centerPanel.add(infoPanel, BorderLayout.CENTER);
		add(centerPanel, BorderLayout.CENTER);

		commandButtonPanel = new CommandButtonPanel(getDisplayFont());
		// The button panel reports a chosen command back through selectedCommand on this panel.
		commandButtonPanel.setCommonPanel(this);
		commandButtonPanel.addCommandListener(this);
		add(commandButtonPanel, BorderLayout.SOUTH);
	}

	private JTextArea makeTextArea() {
		JTextArea textArea = new JTextArea();
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		return textArea;
	}

	/**
	 * 言語別情報と色を画面に設定します。
	 * Call after setEnv and setLocalize.
	 */
	public void setLocal() {
		// Placeholder text until the first status result replaces it in setStatus.
		statusLabel.setText(getLocalizeString(LocalKey.MSG_UNDER_ACQUISITION));

		ResourceBundle colors = getResourceBundle(DeviceStatusPanelKey.FILE);
		// Without the colour file the LCD and alert areas keep their default background.
		if (colors != null) {
			lcdArea.setBackground(Utility.makeColor(colors.getString(DeviceStatusPanelKey.LCD_BACKGROUND_COLOR)));
			alertArea.setBackground(Utility.makeColor(colors.getString(DeviceStatusPanelKey.ALERT_BACKGROUND)));
		}
	}

	/**
	 * 機器状態の取得を開始します。
	 *
	 * @param gid グループID
	 * @param did 機器ID
	 * @param reloadTime 再読込間隔(秒)
	 */
	public void startConnection(String gid, String did, String reloadTime) {
		this.gid = gid;
		this.did = did;

		// The first read also brings the device info, device image and console image, which later
		// reloads do not change.
		DeviceStatusFirstLeader leader = new DeviceStatusFirstLeader(getEnv(), getCodebaseUrl(), getHttpURLConnectionSetup(), getCommonParam());
		leader.setParam(gid, did, new String[0]);
		leader.addConnectionListener(this);
		runThread(ThreadManagerQuickLate.QUICK, leader);

		// This panel is the listener, so each notification arrives in communicationNotify.
		startTrapThread(this, did);

		// The count is in seconds and the timer takes milliseconds; for example a count of 30
		// gives a 30000 ms period.
		int seconds = Utility.toIntegerCount(reloadTime, 60);
		// A Swing Timer repeats by default and fires on the event thread, so reload runs there.
		timer = new Timer(seconds * 1000, new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				reload();
			}
		});
		timer.start();
	}

	/**
	 * Reads the status again on the late pool.
	 */
	private void reload() {
		// Ticks or notifications that were already queued when clear ran start no new read.
		if (clearFlag) {
			return;
		}
		DeviceStatusDispLeader leader = new DeviceStatusDispLeader(getEnv(), getCodebaseUrl(), getHttpURLConnectionSetup(), getCommonParam());
		leader.setParam(gid, did, new String[0]);
		leader.addConnectionListener(this);
		// Reloads use the late pool, while the first read and commands use the quick pool.
		runThread(ThreadManagerQuickLate.LATE, leader);
	}

	public void stopTimer() {
		if (timer != null) {
			timer.stop();
		}
	}

	public void clear() {
		// The flag is set before anything else, so that results already queued on the event thread
		// skip their update.
		clearFlag = true;
		stopTimer();
		commandButtonPanel.clear();
		super.clear();
	}

	/**
	 * NotifyListener: a status notification for this device reloads at once.
	 */
	public void communicationNotify(EICPacket eicPacket) {
		// Packets for other devices are ignored; a matching packet reloads without waiting for the
		// timer.
		if (did != null && did.equals(eicPacket.getDid())) {
			reload();
		}
	}

	/**
	 * ConnectionListener: called on the worker thread; the screen is updated on the event thread.
	 */
	public void resultConnection(ConnectionEvent connectionEvent) {
		final CommonConnection connection = (CommonConnection)connectionEvent.getSource();
		// This runs on the worker thread, before the hand-off, and only after a reload, not after
		// the first read.
		if (connection instanceof DeviceStatusDispLeader) {
			registTrapOnceMore();
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The flag is checked when the runnable runs, so a result that arrives just before
				// clear is still dropped.
				if (!clearFlag) {
					updatePanel(connection);
				}
			}
		});
	}

	private void updatePanel(CommonConnection connection) {

		// Command results are handled before the communication error check: a failure, no data or
		// an NG result shows the error dialog, and the status is read again in every case.
		if (connection instanceof DeviceCommandWriter) {
			CommandButtonExec commandButtonExec = ((DeviceCommandWriter)connection).getData();
			if (connection.getCommonErrorInfo().isError() || commandButtonExec == null
					|| CommandButtonExec.NG.equals(commandButtonExec.getResult())) {
				showErrorDialog(getLocalizeString(LocalKey.MSG_COMMAND_ERROR));
			}
			reload();
			return;
		}

		// On a communication error the earlier screen stays as it was.
		if (isCommunicationError(connection)) {
			return;
		}

		if (connection instanceof DeviceStatusFirstLeader) {
			DeviceStatusFirstLeader leader = (DeviceStatusFirstLeader)connection;
			setDeviceInfo(leader.getDeviceInfoData());
			deviceImageLabel.setIcon(makeIcon(ImageLoader.getMountDirectoryImage(getCodebaseUrl(), leader.getUrlStrImgErrComDevice(), this)));
			// The console image comes from the LCD list of the first read only.
			setConsoleImage(leader.getLcdMessageList().getConsoleImageData());
			setStatus(leader.getStatusData(), leader.getErrorIconData(), leader.getAlertTableData(), leader.getLcdMessageList(), leader.getCommandButtonData());
		} else if (connection instanceof DeviceStatusDispLeader) {
			DeviceStatusDispLeader leader = (DeviceStatusDispLeader)connection;
			setStatus(leader.getStatusData(), leader.getErrorIconData(), leader.getAlertTableData(), leader.getLcdMessageList(), leader.getCommandButtonData());
		}
		// revalidate is needed because setStatus replaces the error icon labels.
		revalidate();
		repaint();
	}

	private ImageIcon makeIcon(Image image) {
		// A null image gives a null icon, so the label shows no image instead of failing.
		if (image == null) {
			return null;
		}
		return new ImageIcon(image);
	}

	/**
	 * One "name: value" line per key, names localized where the local file has them.
	 */
	private void setDeviceInfo(KeyValueData keyValueData) {
		String[] keys = keyValueData.getKeys();
		// Lines come out in key order; for example keys "model" and "ip" give the "ip" line first.
		Arrays.sort(keys);
		String text = "";
		for (int i = 0; i < keys.length; i++) {
			String name = getLocalizeString(keys[i]);
			// A key with no localized name is shown as the raw key.
			if (name == null) {
				name = keys[i];
			}
			text += name + ": " + keyValueData.getString(keys[i]) + "\n";
		}
		deviceInfoArea.setText(text);
	}

	/**
	 * The console image is read through the CGI URL, on the code base host.
	 */
	private void setConsoleImage(ConsoleImageData consoleImageData) {
		// The old image is cleared first, so null data or a bad URL leaves no image behind.
		consoleImageLabel.setIcon(null);
		if (consoleImageData == null) {
			return;
		}
		try {
			// Only the CGI path comes from the data; protocol, host and port are those of the code
			// base URL.
			URL url = new URL(getCodebaseUrl().getProtocol(), getCodebaseUrl().getHost(), getCodebaseUrl().getPort(), consoleImageData.getCGI());
			consoleImageLabel.setIcon(makeIcon(ImageLoader.getImageCGIUrl(url, this)));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	private void setStatus(StatusData statusData, ErrorIconData errorIconData, MessageList messageList,
			LcdMessageList lcdMessageList, CommandButtonData commandButtonData) {

		statusLabel.setBackground(statusData.getStatusColor());
		statusLabel.setText(getLocalizeString(statusData.getData(StatusData.COLUMN_INDEX_LOCAL)));
		String image = getEnvString(statusData.getData(StatusData.COLUMN_INDEX_IMAGE_ENV));
		statusLabel.setIcon(makeIcon(ImageLoader.getMountDirectoryImage(getCodebaseUrl(), image, this)));

		// The icons are rebuilt on every status, so the old labels are removed first.
		errorIconPanel.removeAll();
		ErrorIconLineData[] errorIcons = errorIconData.getErrorIconLineData();
		// A null array leaves the panel, alert area or LCD area empty.
		for (int i = 0; errorIcons != null && i < errorIcons.length; i++) {
			Image errorImage = ImageLoader.getMountDirectoryImage(getCodebaseUrl(), errorIcons[i].getFileName(), this);
			errorIconPanel.add(new JLabel(errorIcons[i].getMessage(), makeIcon(errorImage), JLabel.LEFT));
		}

		String alerts = "";
		String[] messages = messageList.getMessage();
		for (int i = 0; messages != null && i < messages.length; i++) {
			alerts += messages[i] + "\n";
		}
		alertArea.setText(alerts);

		String lcd = "";
		String[][] lines = lcdMessageList.getMessage();
		for (int i = 0; lines != null && i < lines.length; i++) {
			// Only the second column of each LCD row is shown; for example a row {a, b} adds "b"
			// and a line break.
			lcd += lines[i][1] + "\n";
		}
		lcdArea.setText(lcd);

		// The buttons are set again from each status, first or reloaded.
		commandButtonPanel.setButton(commandButtonData);
	}

	/**
	 * CommandListener
	 */
	public void selectedStart(CommandEvent commandEvent) {
	}

	/**
	 * Starting and cancelling a selection need no action here; only selectedCommand sends
	 * anything.
	 */
	public void selectedCancel(CommandEvent commandEvent) {
	}

	/**
	 * Sends the command; its result shows an error when it failed, then the screen reloads.
	 */
	public void selectedCommand(CommandEvent commandEvent) {
		DeviceCommandWriter writer = new DeviceCommandWriter(getEnv(), getCodebaseUrl(), getHttpURLConnectionSetup(), getCommonParam());
		// The operation index from the event picks the command for this group and device.
		writer.setParam(gid, did, commandEvent.getOperationIndex(), new String[0]);
		writer.addConnectionListener(this);
		runThread(ThreadManagerQuickLate.QUICK, writer);
	}
}
