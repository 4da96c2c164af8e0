/*
 * Ordered list of BER values that encodes as one SEQUENCE and decodes a SEQUENCE encoding into
 * child objects. Decoding strips the outer header with BERUtility, then walks the content field by
 * field, letting BERUtility pick each child's class, so nested sequences recurse through this
 * constructor. Encoding concatenates each child's own encoding and wraps the result in the
 * sequence header.
 */
package com.cymetec.webmanager.parts.asn1;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

public class BERSequence extends BERObject
{
	private Vector sequence = null;

	public BERSequence ()
	{
		super( BERDef.SEQUENCE );

		sequence = new Vector();
	}

	/**
	 * Copies element references only; a null vector leaves the sequence empty.
	 */
	public BERSequence (Vector sequence)
	{
		this();

		if ( sequence == null )
		{
			return;
		}
		
		for ( int i = 0 ; i < sequence.size() ; i ++ )
		{
			this.sequence.add( sequence.elementAt( i ) );
		}
	}
	
	public BERSequence (byte[] enc)
	{
		this();

		formatFromBEREncode( enc );
	}

	/**
	 * encSequence must be a whole encoding that starts at its tag byte, since the header is split
	 * off before the children are read.
	 */
	protected void formatFromBEREncode (byte[] encSequence)
	{
		BERField berFieldSequence = BERUtility.decomposeForBERField( 0, encSequence );
		
		byte[] enc = berFieldSequence.getValue();
		
		int pos = 0;
		int totalLength = enc.length;
		
		BERField berField;
		while ( pos < totalLength )
		{
			berField = BERUtility.decomposeForBERField( pos, enc );
			
			BERObjectInterface berObject = BERUtility.convertBEREncodeClass( berField );

			sequence.add( berObject );
			// getLength counts header plus content, at least two bytes, so pos always advances;
			// e.g. 02 01 05 moves pos by 3.
			pos += berField.getLength();
		}

	}

	public byte[] getBEREncoding ()
	{
		byte[] data = getSequenceBEREncoding();
		
		byte[] encodingData = super.makeBEREncoding( data );
		
		return encodingData;
	}

	private byte[] getSequenceBEREncoding ()
	{
		ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
		
		int count = sequence.size();
		for ( int i = 0 ; i < count ; i ++ )
		{
			// Every element must implement BERObjectInterface or this cast fails.
			BERObjectInterface berObjectInterface = (BERObjectInterface)sequence.elementAt( i );

			byte[] bytesData = berObjectInterface.getBEREncoding();
			outBytes.write( bytesData, 0, bytesData.length );
		}

		return outBytes.toByteArray();
	}

	public int size ()
	{
		return sequence.size();
	}

	public void addBERObject (BERObjectInterface berObjectInterface)
	{
		sequence.insertElementAt( berObjectInterface, sequence.size() );
		
		return;
	}

	public BERObjectInterface getBERObject (int index)
	{
		return (BERObjectInterface)sequence.elementAt( index );
	}

	public void printDebug ()
	{
		System.out.println( "-----------------------" );
		System.out.println( " tag = [SEQUENCE]" );
		System.out.println( " size = [" + size() + "]" );
		
		int numElements = sequence.size();
		for (int i = 0 ; i < numElements ; i ++ )
		{
			BERObjectInterface berObjectInterface = (BERObjectInterface)sequence.elementAt( i );
			
			berObjectInterface.printDebug();
		}

		System.out.println( "-----------------------" );
		
		return;
	}
}
