/*
 * Requests selected attributes of one group and returns them as key-value data. setParam(gid,
 * keys) must be called first. setParam() sends the gid and each requested key as a "param" entry,
 * and readData() merges every response line into one KeyValueData. When the connection flag is
 * clear, the data comes from a test file and getData() narrows it to the requested keys.
 */
package com.cymetec.webmanager.net;

import com.cymetec.webmanager.parts.data.KeyValueData;

import java.net.URL;
import java.util.ResourceBundle;

public class GroupInfoLeader extends CommonConnection
{
	private KeyValueData keyValueData = null;
	private String gid = null;
	private String[] keys = null;

	public GroupInfoLeader(ResourceBundle envResources, URL codeBaeURL,
									HttpURLConnectionSetup httpURLConnectionSetup, KeyValueData commonParam)
	{
		super(envResources, codeBaeURL, httpURLConnectionSetup, commonParam);
	}

	public void setParam(String gid, String[] paramList)
	{
		this.gid = gid;
		keys = paramList;
	}

	public KeyValueData getData()
	{
		// When the flag is clear, each call rebuilds the result from keyValueData using only the
		// requested keys, so readData must already have run.
		if (isConnectionFlag() == false) {
			selectDummyData();
		}
		return keyValueData;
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
		value = getEnvString("ewps.param.group.info.pid");
		keyValueList.putString(key, value);

		key = "gid";
		value = gid;
		keyValueList.putString(key, value);

		for (int i = 0; i < keys.length; i++) {
			key = "param";
			value = keys[i];
			keyValueList.putString(key, value);
		}
	}

	public void readData()
	{
		super.openBufferedReader();
		keyValueData = new KeyValueData();
		String line = "";
		while ((line = super.readLine()) != null) {
			// Every line goes into the same object, with "," and "=" as separators.
			keyValueData.setData(line, ",", "=");
		}
		super.closeBufferedReader();
	}

    private void setDummyDataFile()
    {
        file = "";
        file += getEnvString("test.data.directory");
        file += "/";
        file += "GroupInfoLeader" + "_" + gid + ".txt";
    }

	private void selectDummyData()
	{
		KeyValueData selected = new KeyValueData();
		// Entries are copied in the order the keys were requested.
		for (int i = 0; i < keys.length; i++) {
			selected.putString(keys[i], keyValueData.getString(keys[i]));
		}
		keyValueData = selected;
	}
}
