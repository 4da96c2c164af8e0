/*
 * Loads the layout of one group: its arrangements, table column settings and display
 * magnification. When the connection flag is set the superclass picks the source; when it is
 * clear, a local test file named after the group id is used. setParam(gid) must run before
 * setFile() and setParam(), since both read gid. readData() parses the same line codes 0 to 4 as
 * GroupAndDeviceAllListLeader and skips every other code, so attribute lines of types 5 to 7 are
 * not kept.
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

public class GroupAndDeviceListLeader extends CommonConnection
												implements Sepalater, GroupAndDeviceListKey
{
	private Arrangement[] arrangementList = null;

	private TableColumnData[] tableColumnDataGroupDetails = null;
	private TableColumnData[] tableColumnDataDeviceDetails = null;
	private TableColumnData[] tableColumnDataGroupArrange = null;
	private TableColumnData[] tableColumnDataDeviceArrange = null;

	/**
	 * This is set only from a type 4 line; getDataMagnification replaces null or empty with "100%"
	 * and stores it.
	 */
	private String magnification = null;
	private String gid = null;

	public GroupAndDeviceListLeader(ResourceBundle envResources, URL codeBaeURL,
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

	public String getDataMagnification() {
		if (magnification == null || magnification.equals("")) {
			magnification = "100%";
		}
		return magnification;
	}

	protected void setFile()
	{
		// When the flag is clear, the path becomes the dummy test file built from gid; otherwise
		// the superclass chooses it.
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
		// The pid value is read from the environment bundle under the group-device list load
		// entry.
		value = getEnvString("ewps.param.groupdevice.list.load.pid");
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

		String line = "";
		while ((line = super.readLine()) != null) {
			String[] data = Utility.splitString(line, ",");
			if (data != null && data.length > 0) {
				// Only codes 0 to 4 are handled; a line starting with any other value is skipped
				// silently.
				if (data[0].equals("0") || data[0].equals("1")) {
					Arrangement arrangement = new Arrangement();
					if (arrangement.setGroupAndDeviceData(line) == true) {
						vector.add(arrangement);
					}
				}
				else if (data[0].equals("2") || data[0].equals("3")) {
					TableColumnData tableColumnData = new TableColumnData();
					tableColumnData.setKey(data[2]);
					// These lines need five fields with integers in the fourth and fifth. For
					// example, "2,0,id,1,60" adds key id, column 1 and width 60 to the group
					// details table.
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
					// If several type 4 lines arrive, the last value is kept.
					magnification = data[1];
				}
			}
		}

		super.closeBufferedReader();

		// The elements are copied one by one with a cast, which gives the same result as copyInto;
		// an empty response yields a zero-length array.
		arrangementList = new Arrangement[vector.size()];
		for (int i = 0; i < vector.size(); i++)
			arrangementList[i] = (Arrangement)vector.elementAt(i);
		
		tableColumnDataGroupDetails = new TableColumnData[vectorGroupDetails.size()];
		vectorGroupDetails.copyInto(tableColumnDataGroupDetails);

		tableColumnDataDeviceDetails = new TableColumnData[vectorDeviceDetails.size()];
		vectorDeviceDetails.copyInto(tableColumnDataDeviceDetails);

		tableColumnDataGroupArrange = new TableColumnData[vectorGroupArrange.size()];
		vectorGroupArrange.copyInto(tableColumnDataGroupArrange);

		tableColumnDataDeviceArrange = new TableColumnData[vectorDeviceArrange.size()];
		vectorDeviceArrange.copyInto(tableColumnDataDeviceArrange);
	}

    private void setDummyDataFile()
    {
        // The path is the test directory, then "/", then GroupAndDeviceListLeader_<gid>.txt; for
        // example, gid G1 gives a file named GroupAndDeviceListLeader_G1.txt.
        file = "";
        file += getEnvString("test.data.directory");
        file += "/";
        file += "GroupAndDeviceListLeader" + "_" + gid + ".txt";
    }
}
