/*
 * Loads a group's complete layout and attribute data and hands it back through getters.
 * setParam(gid) must be called first, because setParam() sends that gid as a request parameter.
 * readData() reads the response line by line and sorts each comma-separated line by its leading
 * code: 0 and 1 are arrangements, 2 and 3 are table column settings, 4 is the display
 * magnification, 5 is main group attributes, 6 is sub groups and 7 is devices. It then turns each
 * collected Vector into a fixed array. Every getter returns null until readData has run.
 */
package com.cymetec.webmanager.net;

import com.cymetec.webmanager.data.Arrangement;
import com.cymetec.webmanager.data.GroupAndDeviceListKey;
import com.cymetec.webmanager.data.Sepalater;
import com.cymetec.webmanager.data.TableColumnData;
import com.cymetec.webmanager.parts.data.KeyValueData;
import com.cymetec.webmanager.parts.util.Utility;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.Vector;

public class GroupAndDeviceAllListLeader extends CommonConnection
												implements Sepalater, GroupAndDeviceListKey
{
	private Arrangement[] arrangementList = null;

	private TableColumnData[] tableColumnDataGroupDetails = null;
	private TableColumnData[] tableColumnDataDeviceDetails = null;
	private TableColumnData[] tableColumnDataGroupArrange = null;
	private TableColumnData[] tableColumnDataDeviceArrange = null;

	private KeyValueData mainGroupKeyValueData = null;
	private KeyValueData[] subGroupKeyValueDataList = null;
	private KeyValueData[] deviceKeyValueDataList = null;

	/**
	 * Taken from a type 4 line; getDataMagnification falls back to "100%" when it is null or
	 * empty.
	 */
	private String magnification = null;
	private String gid = null;

	public GroupAndDeviceAllListLeader(ResourceBundle envResources, URL codeBaeURL,
									HttpURLConnectionSetup httpURLConnectionSetup, KeyValueData commonParam)
	{
		super(envResources, codeBaeURL, httpURLConnectionSetup, commonParam);
	}

	public void setParam(String gid)
	{
		this.gid = gid;
	}

	public Arrangement[] getData()
	{
		return arrangementList;
	}
	
	public TableColumnData[] getDataTableColumnDataGroupDetails()
	{
		return tableColumnDataGroupDetails;
	}

	public TableColumnData[] getDataTableColumnDataDeviceDetails()
	{
		return tableColumnDataDeviceDetails;
	}

	public TableColumnData[] getDataTableColumnDataGroupArrange()
	{
		return tableColumnDataGroupArrange;
	}

	public TableColumnData[] getDataTableColumnDataDeviceArrange()
	{
		return tableColumnDataDeviceArrange;
	}

	public String getDataMagnification()
	{
		// The default is stored back into the field, so later calls also return "100%", even
		// before any data is read.
		if (magnification == null || magnification.equals("")) {
			magnification = "100%";
		}
		return magnification;
	}

	public KeyValueData getMainGroupData()
	{
		return mainGroupKeyValueData;
	}

	public KeyValueData[] getSubGroupKeyValueDataList()
	{
		return subGroupKeyValueDataList;
	}

	public KeyValueData[] getDeviceKeyValueDataList()
	{
		return deviceKeyValueDataList;
	}

	protected void setFile()
	{
		// This only delegates when the connection flag is set; when the flag is clear, nothing is
		// assigned here.
		if (isConnectionFlag())
			super.setFile();
	}

	protected void setParam()
	{
		String key = null;
		String value = null;

		// The pid key comes from the environment bundle, but its value is fixed in code. The gid
		// stored by setParam(String) is sent under the "gid" key.
		key = getEnvString("ewps.param.pid.value");
		value = "ja/13";
		keyValueList.putString(key, value);

		key = "gid";
		value = gid;
		keyValueList.putString(key, value);
	}

	public void readData()
	{
		super.openBufferedReader();

		Vector vector = new Vector();
		Vector vectorGroupDetails = new Vector();
		Vector vectorDeviceDetails = new Vector();
		Vector vectorGroupArrange = new Vector();
		Vector vectorDeviceArrange = new Vector();

		// メイングループ情報ははじめから１件の作成でいい
		mainGroupKeyValueData = new KeyValueData();

		Vector vectorSubGroupKeyValueData = new Vector();
		Vector vectorDeviceKeyValueData = new Vector();

		String line = "";
		while ((line = super.readLine()) != null) {
			// Fields are split on commas; a line whose first field is not one of the codes 0 to 7
			// falls through every branch and is skipped.
			String[] data = Utility.splitString(line, ",");
			if (data != null && data.length > 0) {
				if (data[0].equals("0") || data[0].equals("1")) {
					Arrangement arrangement = new Arrangement();
					// Arrangement parses the whole raw line itself, and lines it rejects are
					// dropped.
					if (arrangement.setGroupAndDeviceData(line) == true) {
						vector.add(arrangement);
					}
				}
				else if (data[0].equals("2") || data[0].equals("3")) {
					TableColumnData tableColumnData = new TableColumnData();
					// Type 2 and 3 lines need at least five fields, with integers in the fourth
					// and fifth. For example, "3,0,name,2,120" gives key name, column 2 and width
					// 120, and goes to the group arrange table. A second field other than 0 or 1
					// builds the object but stores it nowhere.
					tableColumnData.setKey(data[2]);
					tableColumnData.setColumn(Integer.valueOf(data[3]).intValue());
					tableColumnData.setWidth(Integer.valueOf(data[4]).intValue());
					if (data[0].equals("2") && data[1].equals("0")) {
						vectorGroupDetails.add(tableColumnData);
					}
					else if (data[0].equals("2") && data[1].equals("1")) {
						vectorDeviceDetails.add(tableColumnData);
					}
					else if (data[0].equals("3") && data[1].equals("0")) {
						vectorGroupArrange.add(tableColumnData);
					}
					else if (data[0].equals("3") && data[1].equals("1")) {
						vectorDeviceArrange.add(tableColumnData);
					}
				}
				else if (data[0].equals("4")) {
					// A later type 4 line overwrites an earlier one, so the last one wins.
					magnification = data[1];
				}
				else if (data[0].equals("5")) {
					// Every type 5 line adds into the same single object created above, passing
					// the fields from the second one on, with "=" as the separator.
					mainGroupKeyValueData.addKeyValueString(data, 1, "=");
				}
				else if (data[0].equals("6")) {
					// Types 6 and 7 get a fresh object for each line, so each line becomes one sub
					// group or device entry, in response order.
					KeyValueData keyValueDataGroup = new KeyValueData();
					keyValueDataGroup.addKeyValueString(data, 1, "=");
					vectorSubGroupKeyValueData.add(keyValueDataGroup);
				}
				else if (data[0].equals("7")) {
					KeyValueData keyValueDataDevice = new KeyValueData();
					keyValueDataDevice.addKeyValueString(data, 1, "=");
					vectorDeviceKeyValueData.add(keyValueDataDevice);
				}
			}
		}

		// Every result field below is replaced on each call, so the results of an earlier read are
		// discarded.
		super.closeBufferedReader();

		// copyInto needs arrays sized exactly to each Vector; an empty response still gives
		// zero-length arrays rather than null.
		arrangementList = new Arrangement[vector.size()];
		vector.copyInto(arrangementList);

		tableColumnDataGroupDetails = new TableColumnData[vectorGroupDetails.size()];
		vectorGroupDetails.copyInto(tableColumnDataGroupDetails);

		tableColumnDataDeviceDetails = new TableColumnData[vectorDeviceDetails.size()];
		vectorDeviceDetails.copyInto(tableColumnDataDeviceDetails);

		tableColumnDataGroupArrange = new TableColumnData[vectorGroupArrange.size()];
		vectorGroupArrange.copyInto(tableColumnDataGroupArrange);

		tableColumnDataDeviceArrange = new TableColumnData[vectorDeviceArrange.size()];
		vectorDeviceArrange.copyInto(tableColumnDataDeviceArrange);

		subGroupKeyValueDataList = new KeyValueData[vectorSubGroupKeyValueData.size()];
		vectorSubGroupKeyValueData.copyInto(subGroupKeyValueDataList);

		deviceKeyValueDataList = new KeyValueData[vectorDeviceKeyValueData.size()];
		vectorDeviceKeyValueData.copyInto(deviceKeyValueDataList);
	}
}
