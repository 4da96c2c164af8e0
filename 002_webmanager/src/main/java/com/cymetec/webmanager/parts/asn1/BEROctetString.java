/*
 * OCTETSTRING value whose content bytes are copied in from a decoded field and handed back raw.
 */
package com.cymetec.webmanager.parts.asn1;

public class BEROctetString extends BERObject
{
	public BEROctetString ()
	{
		super( BERDef.OCTETSTRING );
	}

	public BEROctetString (byte[] encode)
	{
		this();
	
		super.formatFromBEREncode( encode );
	}

	/**
	 * Returns the stored array itself, so changes by the caller alter later encodings.
	 */
	public byte[] toByteArray ()
	{
		return value;
	}

	public void printDebug ()
	{
		System.out.println( "-----------------------" );
		System.out.println( " tag = [OCTETSTRING]" );
		System.out.println( " value = [" + new String( value ) + "]" );
		System.out.println( "-----------------------" );
	
		return;
	}
}
