/*
 * Contract every BER value meets: produce its encoding and print itself.
 */
package com.cymetec.webmanager.parts.asn1;

public interface BERObjectInterface
{
	public byte[] getBEREncoding ();
	
	public void printDebug ();
}
