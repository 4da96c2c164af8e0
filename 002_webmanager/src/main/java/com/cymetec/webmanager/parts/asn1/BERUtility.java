/*
 * Shared BER helpers: writes definite length bytes, splits a tag-length-value field out of a byte
 * array, and maps a tag to the matching value class. Sequence decoding calls decomposeForBERField
 * for each child and then convertBEREncodeClass, which builds the child object from its content
 * bytes.
 */
package com.cymetec.webmanager.parts.asn1;

import java.io.ByteArrayOutputStream;

public final class BERUtility implements BERDef
{
	/**
	 * encode is content bytes. Any tag not listed falls back to a plain BERObject that keeps the
	 * tag.
	 */
	public static BERObjectInterface convertBEREncodeClass (byte tag, byte[] encode)
	{
		BERObjectInterface berObjectInterface = null;
		
		switch ( tag )
		{
		case BERDef.SEQUENCE:
			// BERSequence reads a whole encoding, so the header is put back around the content.
			berObjectInterface = new BERSequence( new BERObject( tag ).makeBEREncoding( encode ) );
			break;
		case BERDef.INTEGER:
			berObjectInterface = new BERInteger( encode );
			break;
		case BERDef.OCTETSTRING:
			berObjectInterface = new BEROctetString( encode );
			break;
		default:
			BERObject berObject = new BERObject( tag );
			berObject.formatFromBEREncode( encode );
			berObjectInterface = berObject;
			break;
		}

		return berObjectInterface;
	}

	public static BERObjectInterface convertBEREncodeClass (BERField berField)
	{
		byte tag = berField.getTag();
		byte[] encode = berField.getValue();

		return convertBEREncodeClass( tag, encode );
	}

	/**
	 * Length 300 takes two base-256 digits, so it is written 0x82 0x01 0x2C; 127 stays the single
	 * byte 0x7F.
	 */
	public static byte[] makeBEREncodeLength
	(
		int length
	)
	{
		ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
		if ( length < 0x80 )
		{
			byte[] lenBytes = { (byte)length };
			outBytes.write( lenBytes, 0, 1 );
		}
		else
		{
			// Long form: first byte is 0x80 plus the count of following length bytes
			int divisor = 0x0100;
			int numBytes = getDivideCount( length, divisor );
			
			byte num = (byte)numBytes;
			// formatUnsigned turns byte 0x80 back into 128, so the OR sets the top bit over the
			// count.
			num = (byte)( num | (byte)BERUtility.formatUnsigned( (byte)0x80 ) );
			outBytes.write( num );
			
			byte[] lenBytes = getLenBytes( numBytes, length, divisor );
			outBytes.write( lenBytes, 0, numBytes );
		}
		
		return outBytes.toByteArray();
	}
	
	private static byte[] getLenBytes (int byteCount, int length, int divisor)
	{
		byte[] lenBytes = new byte[ byteCount ];
		
		// Fills from the last byte back, so the result is big-endian: 300 gives 44 at index 1,
		// then 1 at index 0.
		for ( int i = ( byteCount - 1 ) ; i >= 0 ; i -- )
		{
			lenBytes[ i ] = (byte)( length % divisor );
			length = (int)Math.floor( (double)length / (double)divisor );
		}
		
		return lenBytes;
	}

	/**
	 * Counts base-divisor digits; zero or negative input gives 0.
	 */
	private static int getDivideCount (int numerator, int divisor)
	{
		int count = 0;
		int i = numerator;
		while ( i > 0 )
		{
			count ++;
			i = (int)Math.floor( (double)i / (double)divisor );
		}

		return count;
	}

	/**
	 * Maps a signed byte to 0..255, e.g. -128 to 128.
	 */
	private static int formatUnsigned (byte value)
	{
		int unsignedValue = value;

		if ( value < 0 )
		{
			unsignedValue += 0x0100;
		}
		
		return unsignedValue;
	}

	/**
	 * Reads the field at pos and returns its tag, a copy of its content and its total length
	 * including the header. Input that ends early raises an IndexOutOfBoundsException, either from
	 * the explicit checks or from array indexing.
	 */
	public static BERField decomposeForBERField
	(
		int pos,
		byte[] enc
	)
	{
		BERField berField = new BERField();

		int currentPos = pos;
		berField.setTag( enc[ currentPos ] );

		int dataLength = 0;
		currentPos ++;
		int unsignedValue = formatUnsigned( enc[ currentPos ] );
		if ( unsignedValue / 0x80 >= 0x01 )
		{
			// Long form: low 7 bits give the number of big-endian length bytes
			int numBytes = unsignedValue % 0x80;
			// A length byte of 0x80 gives no length bytes and so a data length of zero.
			for ( int i = 0 ; i < numBytes ; i ++ )
			{
				currentPos ++;
				unsignedValue = formatUnsigned( enc[ currentPos ] );
				
				// Rejects the byte before dataLength * 256 + byte could pass Integer.MAX_VALUE.
				if ( dataLength > ( Integer.MAX_VALUE - unsignedValue ) / 0x0100 )
				{
					throw new IndexOutOfBoundsException( "BER length out of range" );
				}
				dataLength = dataLength * 0x0100 + unsignedValue;
			}
		}
		else
		{
			// Short form: the byte itself is the data length
			dataLength = unsignedValue;
		}

		currentPos ++;

		// Compares against the remaining space instead of adding, so a huge dataLength cannot
		// overflow the sum.
		if ( ( currentPos > enc.length ) || ( dataLength > enc.length - currentPos ) )
		{
			throw new IndexOutOfBoundsException( "BER length out of range" );
		}

		// E.g. pos 0 and bytes 04 82 01 2C followed by 300 content bytes give 4 + 300 = 304.
		int totalLength = currentPos - pos + dataLength;
		berField.setLength( totalLength );
		
		byte[] data = makeByteData( enc, currentPos, dataLength );

		berField.setValue( data );
		
		return berField;
	}

	private static byte[] makeByteData
	(
		byte[] encode,
		int pos,
		int length
	)
	{
		ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
		outBytes.write( encode, pos, length );

		return outBytes.toByteArray();
	}
}
