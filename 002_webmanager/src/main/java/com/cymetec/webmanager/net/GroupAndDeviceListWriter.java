/*
 * Saves a group's layout back to the server as a list of "param" entries and keeps the server's
 * reply. setParam(gid, ...) must run first with the data to send. setParam() then encodes each
 * arrangement and table column with the leading codes the loaders parse: 2,0 and 2,1 for details,
 * 3,0 and 3,1 for arrange, and 4 for magnification. readData() keeps the last non-empty response
 * line for getData(). When the connection flag is clear, the path points at a local test file
 * named after gid.
 */
package com.cymetec.webmanager.net;

import com.cymetec.webmanager.data.Arrangement;
import com.cymetec.webmanager.data.GroupAndDeviceListKey;
import com.cymetec.webmanager.data.TableColumnData;
import com.cymetec.webmanager.parts.data.KeyValueData;

import java.net.URL;
import java.util.ResourceBundle;

public class GroupAndDeviceListWriter extends CommonConnection
												implements GroupAndDeviceListKey
{
	private String ret = null;

	private Arrangement[] arrangementList = null;

	private TableColumnData[] tableColumnDataGroupDetails = null;
	private TableColumnData[] tableColumnDataDeviceDetails = null;
	private TableColumnData[] tableColumnDataGroupArrange = null;
	private TableColumnData[] tableColumnDataDeviceArrange = null;

	private String magnification = null;
	private String gid = null;

	public GroupAndDeviceListWriter(ResourceBundle envResources, URL codeBaeURL,
								HttpURLConnectionSetup httpURLConnectionSetup, KeyValueData commonParam)
	{
		super(envResources, codeBaeURL, httpURLConnectionSetup, commonParam);
	}

	/**
	 * The caller's arrays are kept by reference, so anything the caller changes in them before the
	 * request is built is what gets sent.
	 */
	public void setParam(String gid,
								Arrangement[] arrangementList,
								TableColumnData[] tableColumnDataGroupDetails,
								TableColumnData[] tableColumnDataDeviceDetails,
								TableColumnData[] tableColumnDataGroupArrange,
								TableColumnData[] tableColumnDataDeviceArrange,
								String magnification)
	{
		this.gid = gid;
		this.arrangementList = arrangementList;
		this.tableColumnDataGroupDetails = tableColumnDataGroupDetails;
		this.tableColumnDataDeviceDetails = tableColumnDataDeviceDetails;
		this.tableColumnDataGroupArrange = tableColumnDataGroupArrange;
		this.tableColumnDataDeviceArrange = tableColumnDataDeviceArrange;
		this.magnification = magnification;
	}

	public String getData()
	{
		return ret;
	}

	protected void setFile()
	{
		if (isConnectionFlag() == false)
			setDummyDataFile();
		else
			super.setFile();
	}

	protected void setParam()
	{
		String key = null;
		String value = null;

		key = getEnvString("ewps.param.pid.value");
		value = getEnvString("ewps.param.groupdevice.list.save.pid");
		keyValueList.putString(key, value);

		key = "gid";
		value = gid;
		keyValueList.putString(key, value);

		// arrangementList is read without a null check, so it must be non-null here; each
		// arrangement serialises itself into one param value.
		for (int i = 0; i < arrangementList.length; i++) {
			key = "param";
			value = arrangementList[i].getGroupAndDeviceData();
			keyValueList.putString(key, value);
		}

		// 展開データ領域(表)
		if (tableColumnDataGroupDetails != null) {
			for (int i = 0; i < tableColumnDataGroupDetails.length; i++) {
				key = "param";
				// The prefix adds back the two leading codes that the loader reads before the
				// column data. For example, if getData gives "name,2,120", the entry sent is
				// "2,0,name,2,120".
				value = "2,0,";
				value += tableColumnDataGroupDetails[i].getData();
				keyValueList.putString(key, value);
			}
		}

		// Each table array may be null, and then none of its rows are sent.
		if (tableColumnDataDeviceDetails != null) {
			for (int i = 0; i < tableColumnDataDeviceDetails.length; i++) {
				key = "param";
				value = "2,1,";
				value += tableColumnDataDeviceDetails[i].getData();
				keyValueList.putString(key, value);
			}
		}

		// 配置データ領域(表)
		if (tableColumnDataGroupArrange != null) {
			for (int i = 0; i < tableColumnDataGroupArrange.length; i++) {
				key = "param";
				value = "3,0,";
				value += tableColumnDataGroupArrange[i].getData();
				keyValueList.putString(key, value);
			}
		}

		if (tableColumnDataDeviceArrange != null) {
			for (int i = 0; i < tableColumnDataDeviceArrange.length; i++) {
				key = "param";
				value = "3,1,";
				value += tableColumnDataDeviceArrange[i].getData();
				keyValueList.putString(key, value);
			}
		}

		// 表示比率
		key = "param";
		// The magnification goes last, after all table rows, and is concatenated exactly as the
		// caller passed it.
		value = "4," + magnification;
		keyValueList.putString(key, value);
	}

	public void readData()
	{
		super.openBufferedReader();

		String line = null;
		while ((line = super.readLine()) != null) {
			// Empty lines are skipped and each non-empty line replaces the previous one, so ret
			// ends as the last non-empty line; if there is none, it keeps its earlier value.
			if (!line.equals(""))
				ret = line;
		}

		super.closeBufferedReader();
	}

    private void setDummyDataFile()
    {
        file = "";
        file += getEnvString("test.data.directory");
        file += "/";
        file += "GroupAndDeviceListWriter" + "_" + gid + ".txt";
    }
}
