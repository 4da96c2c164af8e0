/*
 * Holds an INTEGER as a BigInteger, read from two's-complement content bytes and written back as a
 * full tag-length-value encoding.
 */
package com.cymetec.webmanager.parts.asn1;

import java.math.BigInteger;

public class BERInteger extends BERObject
{
	private BigInteger value = null;

	public BERInteger (long value)
	{
		super( BERDef.INTEGER );

		this.value = new BigInteger( new Long( value ).toString() );
	}

	public BERInteger ()
	{
		this( 0 );
	}

	public BERInteger (byte[] enc)
	{
		this();

		formatFromBEREncode( enc );
	}

	/**
	 * encode is content only, read as big-endian two's complement; an empty array makes BigInteger
	 * throw NumberFormatException, so it decodes as 0.
	 */
	protected void formatFromBEREncode (byte[] encode)
	{
		try
		{
			value = new BigInteger( encode );
		}
		catch ( NumberFormatException e )
		{
			value = new BigInteger( "0" );
		}
	}

	public byte[] getBEREncoding ()
	{
		// toByteArray gives the shortest two's-complement form, so 128 becomes 0x00 0x80 and
		// encodes as 02 02 00 80.
		byte[] data = value.toByteArray();
		
		byte[] encodingData = makeBEREncoding( data );
		
		return encodingData;
	}

	public long longValue ()
	{
		return value.longValue();
	}
	public int intValue ()
	{
		return value.intValue();
	}


	public void printDebug ()
	{
		System.out.println( "-----------------------" );
		System.out.println( " tag = [INTEGER]" );
		System.out.println( " value = [" + value.longValue() + "]" );
		System.out.println( "-----------------------" );
		
		return;
	}
}
