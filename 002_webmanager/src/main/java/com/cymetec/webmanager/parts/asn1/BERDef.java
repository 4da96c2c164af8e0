/*
 * Tag byte values the BER classes use to write and to select value types.
 */
package com.cymetec.webmanager.parts.asn1;

public interface BERDef
{
	public static byte UNKNOWNOBJECT = 0x00;
	public static byte INTEGER       = 0x02;
	public static byte OCTETSTRING   = 0x04;
	public static byte SEQUENCE      = 0x30;
}
