/*
 * Shows a group's layout map with icons for its sub groups and devices, and lists them in sortable
 * tables. The caller sets the mode and local values, calls updatePanel to build the components for
 * that mode, then calls startConnection. Each load result comes back through resultConnection to
 * the event thread. There updateConnection stores the lists and table columns, resets the canvas,
 * background and scale, and passes the arrangement list to GroupLayoutMapPanelRelection.
 * firstUpdate then works on imageIconVector: it fills each icon, places it, wires its mouse events
 * and paints the tables. In mode 0 a timed reload only refreshes the icons already shown. In mode
 * 1 the buttons place or remove icons and save the positions back through a writer, and in mode 2
 * each placed device is asked for its driver.
 */
package com.cymetec.webmanager.panel;

import com.cymetec.webmanager.data.Arrangement;
import com.cymetec.webmanager.data.DataObject;
import com.cymetec.webmanager.data.DataObjectKey;
import com.cymetec.webmanager.data.GroupLayoutMapPanelKey;
import com.cymetec.webmanager.data.ImageLoader;
import com.cymetec.webmanager.data.LocalKey;
import com.cymetec.webmanager.data.OSUtility;
import com.cymetec.webmanager.data.StatusData;
import com.cymetec.webmanager.data.TableColumnData;
import com.cymetec.webmanager.net.CommonConnection;
import com.cymetec.webmanager.net.DeviceDriverAllListLeader;
import com.cymetec.webmanager.net.DeviceDriverLeader;
import com.cymetec.webmanager.net.GroupAndDeviceAllListLeader;
import com.cymetec.webmanager.net.GroupAndDeviceListWriter;
import com.cymetec.webmanager.panel.reflection.GroupLayoutMapPanelRelection;
import com.cymetec.webmanager.panel.table.SortableTablePanel;
import com.cymetec.webmanager.parts.data.KeyValueData;
import com.cymetec.webmanager.parts.event.ConnectionEvent;
import com.cymetec.webmanager.parts.event.ConnectionListener;
import com.cymetec.webmanager.parts.event.MouseClickListener;
import com.cymetec.webmanager.parts.gui.image.ImageCanvas;
import com.cymetec.webmanager.parts.gui.image.ImageIcon;
import com.cymetec.webmanager.parts.gui.image.ImageRectOval;
import com.cymetec.webmanager.parts.lang.ThreadManagerQuickLate;
import com.cymetec.webmanager.parts.util.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

/**
 * グループレイアウトマップパネルクラスです。
 * A group's layout map: the icons of its sub groups and devices on the group's background, the
 * details tables and the details of the selected icon. Mode 0 views and reloads the statuses, mode
 * 1 edits the layout, mode 2 picks a device that has a driver.
 */
public class GroupLayoutMapPanel extends CommonPanel implements ConnectionListener {

	public static final int MODE_VIEW = 0;										// 表示
	public static final int MODE_EDIT = 1;										// 編集
	public static final int MODE_DRIVER = 2;									// ドライバ

	/**
	 * Holds the placed icons; place adds to it, and removes and clear take icons off it.
	 */
	public ImageCanvas imageCanvas = null;										// レイアウトマップ
	public String msgUnderAcquisitionDetailed = null;							// 取得中メッセージ
	/**
	 * One icon per sub group or device, each with a DataObject as its user object; null until it
	 * is set and again after clear, while firstUpdate, select, showDetails, removes and setup all
	 * walk it.
	 */
	public Vector imageIconVector = null;										// アイコン一覧

	private int mode = MODE_VIEW;
	/**
	 * Only stored and returned here.
	 */
	private String driverPublic = null;											// ドライバ公開のみ "0"
	private String gid = null;
	/**
	 * Starts as the requested group and is replaced by the main group's GID when a result carries
	 * one; driver queries use it.
	 */
	private String mainGid = null;
	/**
	 * The server's scale string, such as "150%", which updateConnection turns into ratio 1.5;
	 * setup sends it back unchanged.
	 */
	private String magnification = "100%";										// 縮尺率
	private double ratio = 1.0;

	private Timer timer = null;
	/**
	 * The leader of the latest timed load, compared by identity in updateConnection to tell a
	 * refresh from a full rebuild.
	 */
	private CommonConnection reloadLeader = null;								// 状態の再読込
	/**
	 * Maps each pending driver query to its icon; an entry is removed when its result arrives, and
	 * clear empties the map.
	 */
	private Hashtable driverLeaders = new Hashtable();							// ドライバ問合せ -> アイコン
	private boolean clearFlag = false;

	private KeyValueData mainGroupData = null;
	private KeyValueData[] subGroupList = new KeyValueData[0];
	private KeyValueData[] deviceList = new KeyValueData[0];
	private TableColumnData[] groupDetailsColumns = new TableColumnData[0];
	private TableColumnData[] deviceDetailsColumns = new TableColumnData[0];
	private TableColumnData[] groupArrangeColumns = new TableColumnData[0];
	private TableColumnData[] deviceArrangeColumns = new TableColumnData[0];

	private SortableTablePanel groupDetailsTable = null;
	private SortableTablePanel deviceDetailsTable = null;
	private SortableTablePanel groupArrangeTable = null;
	private SortableTablePanel deviceArrangeTable = null;
	private DetailPanel detailPanel = null;
	/**
	 * Red until setLocal finds a colour file.
	 */
	private Color selectedColor = Color.red;

	/**
	 * Double clicks on an icon or a table row select the icon's data object.
	 */
	private MouseClickListener doubleClickListener = new MouseClickListener() {
		// A double click on a table row uses the row's first selected user object, which is cast
		// to the icon.
		public void mouseDoubleClick(MouseEvent event) {
			Object source = event.getSource();
			if (source instanceof ImageIcon) {
				processSelectionEvent(((ImageIcon)source).getUserObject());
			} else if (source instanceof SortableTablePanel) {
				Vector rows = ((SortableTablePanel)source).getSelectedRowsUserObject();
				if (rows.size() > 0) {
					processSelectionEvent(((ImageIcon)rows.get(0)).getUserObject());
				}
			}
		}
	};

	/**
	 * A press on an icon selects it; the release redraws the selection where a drag left it.
	 */
	private MouseAdapter selectListener = new MouseAdapter() {
		public void mousePressed(MouseEvent event) {
			select((ImageIcon)event.getSource());
		}
		// Selecting again on release moves the selection box to where a drag left the icon, since
		// icons can be moved in mode 1.
		public void mouseReleased(MouseEvent event) {
			select((ImageIcon)event.getSource());
		}
	};

	public GroupLayoutMapPanel() {
		super();

		// The canvas exists from construction, so it is ready before updatePanel adds it.
		imageCanvas = new ImageCanvas();
	}

	/**
	 * 言語別情報と色を設定します。
	 */
	public void setLocal() {
		msgUnderAcquisitionDetailed = getLocalizeString(LocalKey.MSG_UNDER_ACQUISITION_DETAILED);

		ResourceBundle colors = getResourceBundle(GroupLayoutMapPanelKey.FILE);
		if (colors != null) {
			selectedColor = Utility.makeColor(colors.getString(GroupLayoutMapPanelKey.SELECTED_COLOR));
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return this.mode;
	}

	public void setDriverPublic(String driverPublic) {
		this.driverPublic = driverPublic;
	}

	public String getDriverPublic() {
		return this.driverPublic;
	}

	public String getMainGID() {
		return this.mainGid;
	}

	/**
	 * 画面を動作モードに合わせて作成します。
	 * Mode 1 has the edit buttons and the arrange tables; mode 2 has no group table.
	 */
	public void updatePanel() {
		// Everything is removed first, so updatePanel can rebuild the panel for another mode.
		removeAll();

		add(new JScrollPane(imageCanvas), BorderLayout.CENTER);

		// One column of equal rows, 360 pixels wide; height 0 lets the border layout set the
		// height.
		JPanel tablePanel = new JPanel(new GridLayout(0, 1));
		tablePanel.setPreferredSize(new Dimension(360, 0));
		// Mode 2 has no group table, which is why paintTables and paintTableRow check
		// groupDetailsTable for null.
		if (mode != MODE_DRIVER) {
			groupDetailsTable = makeTable(LocalKey.GROUP, tablePanel);
		}
		deviceDetailsTable = makeTable(LocalKey.DEVICE, tablePanel);
		// The arrange tables and buttons exist only in mode 1; putsIn, removes, setup and cancel
		// are reached only through these buttons.
		if (mode == MODE_EDIT) {
			groupArrangeTable = makeTable(LocalKey.GROUP, tablePanel);
			deviceArrangeTable = makeTable(LocalKey.DEVICE, tablePanel);

			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			buttonPanel.add(makeButton(LocalKey.PUTS_IN, new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					putsIn();
				}
			}));
			buttonPanel.add(makeButton(LocalKey.REMOVES, new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					removes();
				}
			}));
			buttonPanel.add(makeButton(LocalKey.SETUP, new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					setup();
				}
			}));
			buttonPanel.add(makeButton(LocalKey.CANCEL, new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					cancel();
				}
			}));
			add(buttonPanel, BorderLayout.NORTH);
		}
		detailPanel = new DetailPanel();
		tablePanel.add(detailPanel);
		add(tablePanel, BorderLayout.EAST);

		revalidate();
	}

	private SortableTablePanel makeTable(String titleKey, JPanel tablePanel) {
		SortableTablePanel table = new SortableTablePanel(getDisplayFont());
		table.setEnv(getEnv());
		table.setLocalize(getLocalize());
		table.setBorder(new TitledBorder(getLocalizeString(titleKey)));
		table.addMouseClickListener(doubleClickListener);
		tablePanel.add(table);
		return table;
	}

	private JButton makeButton(String labelKey, ActionListener actionListener) {
		JButton button = new JButton(getLocalizeString(labelKey));
		button.addActionListener(actionListener);
		return button;
	}

	/**
	 * レイアウトマップの取得を開始します。
	 *
	 * @param gid グループID
	 * @param reloadTime 状態の再読込間隔(秒)、表示モードのみ
	 */
	public void startConnection(String gid, String reloadTime) {
		this.gid = gid;
		this.mainGid = gid;

		// Tables that were not built for the mode are null and skipped, so updatePanel must run
		// before this.
		SortableTablePanel[] tables = { groupDetailsTable, deviceDetailsTable, groupArrangeTable, deviceArrangeTable };
		for (int i = 0; i < tables.length; i++) {
			if (tables[i] != null) {
				tables[i].setCodebaseUrl(getCodebaseUrl());
			}
		}

		// The first load leaves reloadLeader null, so its result goes down the full rebuild path.
		load(ThreadManagerQuickLate.QUICK);

		if (mode == MODE_VIEW) {
			int seconds = Utility.toIntegerCount(reloadTime, 60);
			timer = new Timer(seconds * 1000, new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					// Each tick replaces reloadLeader, so when an earlier tick's result arrives
					// later it no longer matches and rebuilds the whole map.
					reloadLeader = load(ThreadManagerQuickLate.LATE);
				}
			});
			timer.start();
		}
	}

	/**
	 * Reads the group and device list (the driver list in mode 2).
	 */
	private CommonConnection load(int quickLateFlag) {
		CommonConnection leader = null;
		// Mode 2 reads the driver list, which has no sub groups.
		if (mode == MODE_DRIVER) {
			DeviceDriverAllListLeader driverAllListLeader = new DeviceDriverAllListLeader(getEnv(), getCodebaseUrl(), getHttpURLConnectionSetup(), getCommonParam());
			driverAllListLeader.setParam(gid);
			leader = driverAllListLeader;
		} else {
			GroupAndDeviceAllListLeader allListLeader = new GroupAndDeviceAllListLeader(getEnv(), getCodebaseUrl(), getHttpURLConnectionSetup(), getCommonParam());
			allListLeader.setParam(gid);
			leader = allListLeader;
		}
		leader.addConnectionListener(this);
		runThread(quickLateFlag, leader);
		// Returned so the timer can record which load is its refresh.
		return leader;
	}

	public void stopTimer() {
		if (timer != null) {
			timer.stop();
		}
	}

	public void clear() {
		clearFlag = true;
		stopTimer();
		imageCanvas.removeAll();
		imageIconVector = null;
		driverLeaders.clear();
		super.clear();
	}

	/**
	 * ConnectionListener: called on the worker thread; the screen is updated on the event thread.
	 */
	public void resultConnection(ConnectionEvent connectionEvent) {
		final CommonConnection connection = (CommonConnection)connectionEvent.getSource();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (!clearFlag) {
					updateConnection(connection);
				}
			}
		});
	}

	private void updateConnection(CommonConnection connection) {

		// Driver results come before the error check because setDriver reads the error itself;
		// after clear, remove returns null and setDriver does nothing.
		if (connection instanceof DeviceDriverLeader) {
			setDriver((ImageIcon)driverLeaders.remove(connection), (DeviceDriverLeader)connection);
			return;
		}

		if (connection instanceof GroupAndDeviceListWriter) {
			GroupAndDeviceListWriter writer = (GroupAndDeviceListWriter)connection;
			// Any reply other than "0" counts as failed; the layout is read again in either case,
			// so the map shows what the server holds.
			if (connection.getCommonErrorInfo().isError() || !"0".equals(writer.getData())) {
				showErrorDialog(getLocalizeString(LocalKey.MSG_LAYOUT_UPDATE_ERROR));
			}
			load(ThreadManagerQuickLate.QUICK);
			return;
		}

		if (isCommunicationError(connection)) {
			return;
		}

		Arrangement[] arrangementList = null;
		// This branch leaves subGroupList and the group column arrays as they were, empty unless
		// set by an earlier load.
		if (connection instanceof DeviceDriverAllListLeader) {
			DeviceDriverAllListLeader leader = (DeviceDriverAllListLeader)connection;
			arrangementList = leader.getData();
			mainGroupData = leader.getMainGroupData();
			deviceList = leader.getDeviceKeyValueDataList();
			deviceDetailsColumns = leader.getDataTableColumnDataDeviceDetails();
			magnification = leader.getDataMagnification();
		} else {
			GroupAndDeviceAllListLeader leader = (GroupAndDeviceAllListLeader)connection;
			arrangementList = leader.getData();
			mainGroupData = leader.getMainGroupData();
			subGroupList = leader.getSubGroupKeyValueDataList();
			deviceList = leader.getDeviceKeyValueDataList();
			groupDetailsColumns = leader.getDataTableColumnDataGroupDetails();
			deviceDetailsColumns = leader.getDataTableColumnDataDeviceDetails();
			groupArrangeColumns = leader.getDataTableColumnDataGroupArrange();
			deviceArrangeColumns = leader.getDataTableColumnDataDeviceArrange();
			magnification = leader.getDataMagnification();
		}

		// A timed reload in mode 0 only refreshes the icons it already shows.
		if (connection == reloadLeader && imageIconVector != null) {
			// fillIcon looks each icon up by ID in the new lists; an icon whose ID is gone keeps
			// its old values.
			for (int i = 0; i < imageIconVector.size(); i++) {
				ImageIcon imageIcon = (ImageIcon)imageIconVector.get(i);
				fillIcon(imageIcon);
				paintTableRow(imageIcon);
			}
			// Refreshes the detail panel for the icon still selected.
			showDetails();
			return;
		}

		if (mainGroupData.getString(DataObjectKey.GID) != null) {
			mainGid = mainGroupData.getString(DataObjectKey.GID);
		}

		// The old icons and the selection box go, since the reflection step supplies the icons
		// again.
		imageCanvas.removeAll();
		imageCanvas.removeAllImageRectOval();
		Image background = ImageLoader.getMountDirectoryImage(getCodebaseUrl(), mainGroupData.getString(DataObjectKey.BACKGROUND), this);
		// A group with no background of its own uses the default one from the env file.
		if (background == null) {
			background = ImageLoader.getMountDirectoryImage(getCodebaseUrl(), getEnvString("image.layout.bg.default"), this);
		}
		imageCanvas.setBackImage(background);
		// For example "150%" becomes "150" and then a ratio of 1.5, used for the canvas and for
		// every later place and setup.
		ratio = Utility.toIntegerCount(Utility.replaceString(magnification, "%", ""), 100) / 100.0;
		imageCanvas.setMagnification(ratio, ratio);

		GroupLayoutMapPanelRelection.updateGetGroupAndDeviceList(this, arrangementList);
	}

	/**
	 * アイコン情報を画面に反映します。
	 * Called once the icons are built: fills each icon, places the placed ones, fills the tables,
	 * and in mode 2 asks each shown device for its driver.
	 */
	public void firstUpdate() {
		for (int i = 0; i < imageIconVector.size(); i++) {
			ImageIcon imageIcon = (ImageIcon)imageIconVector.get(i);
			DataObject dataObject = (DataObject)imageIcon.getUserObject();

			fillIcon(imageIcon);
			// Icons start movable only in mode 1, and in mode 2 they start with URL jumps off
			// until setDriver finds a driver.
			imageIcon.setImageLoad(null);
			imageIcon.setFrameOnOffFlag(ImageIcon.FRAME_ON);
			imageIcon.setMoveFlag(mode == MODE_EDIT);
			dataObject.setUrlJumpFlag(mode != MODE_DRIVER);
			imageIcon.addMouseClickListener(doubleClickListener);
			imageIcon.addMouseListener(selectListener);

			// The original rectangle holds the unscaled position from the arrangement list; place
			// scales it.
			if (imageIcon.isArrangement()) {
				Rectangle original = imageIcon.getOriginalRectangle();
				place(imageIcon, original.x, original.y);
			}

			// Only placed devices are asked, and the map records which icon each query answers
			// for.
			if (mode == MODE_DRIVER && imageIcon.isArrangement() && dataObject.getKind() == DataObjectKey.KIND_DEVICE) {
				DeviceDriverLeader leader = new DeviceDriverLeader(getEnv(), getCodebaseUrl(), getHttpURLConnectionSetup());
				leader.setParam(mainGid, dataObject.getValue(DataObjectKey.DID), OSUtility.getOsNameCode(),
					OSUtility.getOsArchCode(), OSUtility.getOsLangCode());
				leader.addConnectionListener(this);
				driverLeaders.put(leader, imageIcon);
				runThread(ThreadManagerQuickLate.QUICK, leader);
			}
		}

		// The tables are painted after placing, so the arrange tables see each icon's placed
		// state.
		paintTables();
		// No icon is selected yet, so any text from an earlier map is cleared.
		detailPanel.setText("");
		imageCanvas.revalidate();
		imageCanvas.repaint();
	}

	/**
	 * Puts the icon on the canvas at an unscaled position.
	 */
	private void place(ImageIcon imageIcon, int x, int y) {
		imageIcon.setArrangement(true);
		// Both the size and the position are scaled; at ratio 1.5 the 32-pixel base gives 48, and
		// position (100, 40) goes to (150, 60).
		int size = (int)(32 * ratio);
		imageIcon.setPreferredSize(new Dimension(size, size));
		imageIcon.setSize(size, size);
		imageIcon.setLocation((int)(x * ratio), (int)(y * ratio));
		imageCanvas.add(imageIcon);
	}

	/**
	 * Copies the group's or device's values into the icon's data object, with its image, status
	 * image and details message.
	 */
	private void fillIcon(ImageIcon imageIcon) {
		DataObject dataObject = (DataObject)imageIcon.getUserObject();
		boolean group = dataObject.getKind() == DataObjectKey.KIND_GROUP;
		// The kind picks both the list and the ID key: groups match on GID in subGroupList,
		// devices on DID in deviceList.
		KeyValueData keyValueData = find(group ? subGroupList : deviceList,
			group ? DataObjectKey.GID : DataObjectKey.DID, dataObject.getValue(group ? DataObjectKey.GID : DataObjectKey.DID));
		// With no matching entry the icon keeps its current values and image.
		if (keyValueData == null) {
			return;
		}
		String[] keys = keyValueData.getKeys();
		for (int i = 0; i < keys.length; i++) {
			dataObject.putValue(keys[i], keyValueData.getString(keys[i]));
		}

		StatusData statusData = new StatusData();
		statusData.setNo(keyValueData.getString(DataObjectKey.STATUS));
		// The status text and status image change only when the data has a status number.
		if (statusData.getNo() != null) {
			dataObject.putValue(DataObjectKey.STATUS, getLocalizeString(statusData.getData(StatusData.COLUMN_INDEX_LOCAL)));
			String statusImage = getEnvString(statusData.getData(StatusData.COLUMN_INDEX_ICON_ENV));
			imageIcon.setImageStatus(ImageLoader.getMountDirectoryImage(getCodebaseUrl(), statusImage, this));
		}

		Image image = ImageLoader.getMountDirectoryImage(getCodebaseUrl(), keyValueData.getString(DataObjectKey.ICON_LARGE), this);
		imageIcon.setImage(image);
		dataObject.setIconImage(image);

		String details = "";
		TableColumnData[] columns = group ? groupDetailsColumns : deviceDetailsColumns;
		for (int i = 0; i < columns.length; i++) {
			// The ICON column is skipped; each other column adds a line, for example "name: " for
			// a key with no local name and a null value.
			if (!columns[i].getKey().equals(DataObjectKey.ICON)) {
				String name = getLocalizeString(columns[i].getKey());
				String value = dataObject.getValue(columns[i].getKey());
				details += (name == null ? columns[i].getKey() : name) + ": " + (value == null ? "" : value) + "\n";
			}
		}
		imageIcon.setDetailsMessage(details);
		dataObject.setDetailsMessage(details);
	}

	/**
	 * Returns the first entry whose value for the key equals the ID, or null for a null list or no
	 * match.
	 */
	private static KeyValueData find(KeyValueData[] list, String key, String id) {
		for (int i = 0; list != null && i < list.length; i++) {
			if (list[i].getString(key) != null && list[i].getString(key).equals(id)) {
				return list[i];
			}
		}
		return null;
	}

	/**
	 * The icons of one kind; with arranged true only the placed ones, with false only the others,
	 * with null all.
	 */
	private Vector icons(int kind, Boolean arranged) {
		Vector icons = new Vector();
		for (int i = 0; imageIconVector != null && i < imageIconVector.size(); i++) {
			ImageIcon imageIcon = (ImageIcon)imageIconVector.get(i);
			if (((DataObject)imageIcon.getUserObject()).getKind() == kind
					&& (arranged == null || arranged.booleanValue() == imageIcon.isArrangement())) {
				icons.add(imageIcon);
			}
		}
		return icons;
	}

	/**
	 * Details tables list every group and device (mode 2: the devices on the map); the arrange
	 * tables list those not placed.
	 */
	private void paintTables() {
		if (groupDetailsTable != null) {
			groupDetailsTable.setColumnList2(groupDetailsColumns, null, null);
			groupDetailsTable.paintImageTableModel(icons(DataObjectKey.KIND_GROUP, null));
		}
		deviceDetailsTable.setColumnList2(deviceDetailsColumns, null, null);
		// In mode 2 the device table lists only the devices placed on the map.
		deviceDetailsTable.paintImageTableModel(icons(DataObjectKey.KIND_DEVICE, mode == MODE_DRIVER ? Boolean.TRUE : null));
		if (mode == MODE_EDIT) {
			groupArrangeTable.setColumnList2(groupArrangeColumns, null, null);
			groupArrangeTable.paintImageTableModel(icons(DataObjectKey.KIND_GROUP, Boolean.FALSE));
			deviceArrangeTable.setColumnList2(deviceArrangeColumns, null, null);
			deviceArrangeTable.paintImageTableModel(icons(DataObjectKey.KIND_DEVICE, Boolean.FALSE));
		}
	}

	/**
	 * A timed refresh repaints only the rows of the details tables; the arrange tables are left as
	 * they are.
	 */
	private void paintTableRow(ImageIcon imageIcon) {
		if (groupDetailsTable != null) {
			groupDetailsTable.paintImageTableModel(imageIcon);
		}
		deviceDetailsTable.paintImageTableModel(imageIcon);
	}

	/**
	 * Selects one icon: a box in the selected colour around it, its details in the detail panel.
	 */
	private void select(ImageIcon selected) {
		imageCanvas.removeAllImageRectOval();
		for (int i = 0; i < imageIconVector.size(); i++) {
			ImageIcon imageIcon = (ImageIcon)imageIconVector.get(i);
			// Exactly one icon ends up selected.
			imageIcon.setSelected(imageIcon == selected);
		}
		// The box starts 2 pixels above and left of the icon and is 3 pixels larger; a 32×32 icon
		// at (10, 10) gets the box (8, 8, 35, 35).
		imageCanvas.addImageRectOval(new ImageRectOval(selectedColor, selected.getX() - 2, selected.getY() - 2,
			selected.getWidth() + 3, selected.getHeight() + 3, 0, 0));
		showDetails();
		imageCanvas.repaint();
	}

	private void showDetails() {
		// If several icons were selected the last one's text wins; with none the text stays
		// unchanged.
		for (int i = 0; i < imageIconVector.size(); i++) {
			ImageIcon imageIcon = (ImageIcon)imageIconVector.get(i);
			if (imageIcon.isSelected()) {
				detailPanel.setText(imageIcon.getDetailsMessage());
			}
		}
	}

	/**
	 * Mode 2: a device with a driver jumps on; one without shows the no-driver image.
	 */
	private void setDriver(ImageIcon imageIcon, DeviceDriverLeader leader) {
		if (imageIcon == null) {
			return;
		}
		DataObject dataObject = (DataObject)imageIcon.getUserObject();
		// A driver counts as found only with no error and data that passes checkData.
		if (!leader.getCommonErrorInfo().isError() && leader.getData().checkData()) {
			dataObject.putValue(DataObjectKey.DRIVER_FLG, DataObjectKey.DRIVER_FLG_OK_VALUE);
			dataObject.setUrlJumpFlag(true);
		} else {
			// Otherwise the icon gets the no-driver mask and its URL jump stays off, as
			// firstUpdate set it.
			imageIcon.setImageMask(ImageLoader.getMountDirectoryImage(getCodebaseUrl(), getEnvString("image.device.driver.no"), this));
		}
	}

	/**
	 * Mode 1: places the rows selected in the arrange tables at the top left of the map.
	 */
	private void putsIn() {
		Vector selected = groupArrangeTable.getSelectedRowsUserObject();
		// Group rows come first, then device rows, and they share one index for their positions.
		selected.addAll(deviceArrangeTable.getSelectedRowsUserObject());
		for (int i = 0; i < selected.size(); i++) {
			// Positions step 8 unscaled pixels per icon, so the third lands at (16, 16) before
			// scaling.
			place((ImageIcon)selected.get(i), i * 8, i * 8);
		}
		// Repainting the tables drops the placed icons from the arrange tables.
		paintTables();
		imageCanvas.revalidate();
		imageCanvas.repaint();
	}

	/**
	 * Mode 1: takes the selected icons off the map.
	 */
	private void removes() {
		for (int i = 0; i < imageIconVector.size(); i++) {
			ImageIcon imageIcon = (ImageIcon)imageIconVector.get(i);
			// Only icons that are both selected and placed come off the canvas; the rest stay.
			if (imageIcon.isSelected() && imageIcon.isArrangement()) {
				imageIcon.setArrangement(false);
				imageIcon.setSelected(false);
				imageCanvas.remove(imageIcon);
			}
		}
		imageCanvas.removeAllImageRectOval();
		paintTables();
		imageCanvas.revalidate();
		imageCanvas.repaint();
	}

	/**
	 * Mode 1: saves the positions (unscaled), the tables' columns and the ratio.
	 */
	private void setup() {
		if (showConfirmYesNoDialog(getLocalizeString(LocalKey.MSG_CHECK_UPDATE)) != JOptionPane.YES_OPTION) {
			return;
		}
		// Every icon is listed, but only placed ones get X and Y.
		Arrangement[] arrangementList = new Arrangement[imageIconVector.size()];
		for (int i = 0; i < arrangementList.length; i++) {
			ImageIcon imageIcon = (ImageIcon)imageIconVector.get(i);
			DataObject dataObject = (DataObject)imageIcon.getUserObject();
			boolean group = dataObject.getKind() == DataObjectKey.KIND_GROUP;
			arrangementList[i] = new Arrangement();
			// Kind "0" means group and "1" means device.
			arrangementList[i].setKind(group ? "0" : "1");
			arrangementList[i].setID(dataObject.getValue(group ? DataObjectKey.GID : DataObjectKey.DID));
			if (imageIcon.isArrangement()) {
				// Dividing by the ratio undoes the scaling; x 150 at ratio 1.5 saves as 100.
				arrangementList[i].setX((int)Math.round(imageIcon.getX() / ratio));
				arrangementList[i].setY((int)Math.round(imageIcon.getY() / ratio));
			}
		}
		GroupAndDeviceListWriter writer = new GroupAndDeviceListWriter(getEnv(), getCodebaseUrl(), getHttpURLConnectionSetup(), getCommonParam());
		// Saves the column data of all four tables, which exist only in mode 1.
		writer.setParam(gid, arrangementList, groupDetailsTable.getTableColumnData(), deviceDetailsTable.getTableColumnData(),
			groupArrangeTable.getTableColumnData(), deviceArrangeTable.getTableColumnData(), magnification);
		writer.addConnectionListener(this);
		runThread(ThreadManagerQuickLate.QUICK, writer);
	}

	/**
	 * Mode 1: drops the changes and reads the layout again.
	 */
	private void cancel() {
		if (showConfirmYesNoDialog(getLocalizeString(LocalKey.MSG_CHECK_CANCEL)) != JOptionPane.YES_OPTION) {
			return;
		}
		// This result is not the timer's leader, so it rebuilds the map and drops positions that
		// were not saved.
		load(ThreadManagerQuickLate.QUICK);
	}
}
