/*
 * Base for BER values: keeps a tag byte and content bytes, and builds the tag, length, content
 * encoding that subclasses reuse with their own content.
 */
package com.cymetec.webmanager.parts.asn1;

import java.io.ByteArrayOutputStream;

public class BERObject implements BERObjectInterface
{
	private byte tag = 0x00;

	/**
	 * Content bytes shared with subclasses; stays null until formatFromBEREncode fills it, and
	 * makeBEREncoding reads its length, so encoding needs it set.
	 */
	protected byte[] value = null;

	public BERObject ()
	{
		tag = BERDef.UNKNOWNOBJECT;
	}

	public BERObject (byte tag)
	{
		this();

		this.tag   = tag;
		this.value = value;
	}

	/**
	 * Takes content only and keeps the UNKNOWNOBJECT tag.
	 */
	public BERObject (byte[] encode)
	{
		this();

		formatFromBEREncode( encode );
	}

	protected void formatFromBEREncode (byte[] encode)
	{
		value = new byte[ encode.length ];
		for ( int i = 0 ; i < encode.length ; i ++ )
		{
			value[ i ] = encode[ i ];
		}
	}

	public byte getTag ()
	{
		return( tag );
	}

	public byte[] getBEREncoding ()
	{
		byte[] encodingData = makeBEREncoding( value );

		return( encodingData );
	}
	
	/**
	 * Length bytes come from BERUtility, e.g. 3 content bytes give the single length byte 0x03.
	 */
	protected byte[] makeBEREncoding (byte[] data)
	{
		byte[] len = BERUtility.makeBEREncodeLength( data.length );

		ByteArrayOutputStream outBytes = new ByteArrayOutputStream();

		outBytes.write( tag );
		outBytes.write( len, 0, len.length );
		outBytes.write( data, 0, data.length );

		byte[] encodingData = outBytes.toByteArray();
		return( encodingData );
	}

	public void printDebug ()
	{
		System.out.println( "-----------------------" );
		System.out.println( " tag = [UNKNOWNOBJECT]" );
		System.out.println( " value = [" + value + "]" );
		System.out.println( "-----------------------" );

		return;
	}
}
