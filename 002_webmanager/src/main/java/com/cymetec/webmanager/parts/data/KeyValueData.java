/*
 * Hashtable of String keys to String arrays, so a key can hold several values in insertion order.
 * setData splits a parameter string into pairs and adds each with putString, which appends to any
 * existing values; setString and setStrings replace them instead. getString gives the first value
 * of a key.
 */
package com.cymetec.webmanager.parts.data;

import com.cymetec.webmanager.parts.util.Utility;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class KeyValueData extends Hashtable implements Serializable
{
	public void setData
	(
		String data,
		String sepParam,
		String sepKeyValue
	)
	{
		String[] list = Utility.splitString( data, sepParam );

		addKeyValueString( list, 0, sepKeyValue );

		return;
	}

	public void addKeyValueString
	(
		String[] list,
		int startindex,
		String sepKeyValue
	)
	{
		if ( ( list == null ) || ( list.length <= startindex ) )
		{
			return;
		}

		for ( int i = startindex ; i < list.length ; i ++ )
		{
			String[] keyValue = Utility.splitString( list[ i ], sepKeyValue );

			// Stops at the first part without a key-value separator, so later parts are not added.
			if ( ( keyValue == null ) || ( keyValue.length <= 1 ) )
			{
				break;
			}

			String key = keyValue[ 0 ];

			// Rejoin the remaining parts so the value may itself contain the separator
			String value = keyValue[ 1 ];
			// Parts a, x, y give key a and value x=y when the separator is =.
			for ( int iVal = 2 ; iVal < keyValue.length ; iVal ++ )
			{
				value += sepKeyValue;
				value += keyValue[ iVal ];
			}

			putString( key, value );
		}

		return;
	}

	public void clear ()
	{
		super.clear();

		return;
	}

	public void remove (String key)
	{
		if ( key == null )
		{
			return;
		}
		
		super.remove( key );

		return;
	}

	public int size ()
	{
		return super.size();
	}

	/**
	 * Order follows Hashtable enumeration; every key must be a String or the cast fails.
	 */
	public String[] getKeys ()
	{
		int keysMaxCount = size();
		String[] keys = new String[ keysMaxCount ];

		Enumeration e;
		int count;

		if ( keysMaxCount > 0 )
		{
			count = 0;
			e = super.keys();
			while ( e.hasMoreElements() )
			{
				String key = (String)e.nextElement();

				keys[ count ] = key;

				count ++;
			}

			return keys;
		}

		return keys;
	}

	public String getString (String key)
	{
		if ( key == null )
		{
			return null;
		}
	
		String[] values = getStrings( key );
		if ( values == null )
		{
			return null;
		}
		
		// putString and setStrings store at least one value per key, so index 0 exists.
		return values[ 0 ];
	}
	
	public String[] getStrings (String key)
	{
		if ( key == null )
		{
			return null;
		}
		
		Object values = super.get( key );
		if ( values == null )
		{
			return null;
		}
		
		return (String[])values;
	}
	
	public void putString (String key, String value)
	{
		if ( ( key == null ) || ( value == null ) )
		{
			return;
		}

		String[] values = null;
		// A duplicate key grows the array by one: ["1"] plus "2" becomes ["1", "2"].
		if ( this.get( key ) != null )
		{
			String[] original = getStrings( key );
			values = new String[ ( original.length + 1 ) ];
			for ( int i = 0 ; i < original.length ; i ++ )
			{
				values[ i ] = original[ i ];
			}
		}
		else
		{
			values = new String[ 1 ];
		}
		values[ values.length - 1 ] = value;

		super.put( key, values );

		return;
	}

	public void putStrings (String key, String[] values)
	{
		if ( ( key == null ) || ( values == null ) || ( values.length <= 0 ) )
		{
			return;
		}

		for ( int i = 0 ; i < values.length ; i ++ )
		{
			putString( key, values[ i ] );
		}

		return;
	}

	public void setString (String key, String value)
	{
		if ( key == null )
		{
			return;
		}
		
		// A null value removes the key, since putString then adds nothing.
		remove( key );

		putString( key, value );
		
		return;
	}
	
	public void setStrings (String key, String[] values)
	{
		if ( ( key == null ) || ( values == null ) || ( values.length <= 0 ) )
		{
			return;
		}
	
		// Stores the caller's array itself and replaces earlier values; an empty array leaves the
		// key unchanged.
		super.put( key, values );
		
		return;
	}
}
