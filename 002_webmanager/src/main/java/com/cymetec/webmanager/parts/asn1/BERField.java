package com.cymetec.webmanager.parts.asn1;

/**
 * One decomposed tag-length-value item: the tag, the content bytes and the total length of the
 * item (header plus content).
 */
public class BERField
{
	private byte tag = BERDef.UNKNOWNOBJECT;

	private byte[] value = null;

	private int length = 0;

	public void setTag (byte tag)
	{
		this.tag = tag;
	}

	public byte getTag ()
	{
		return tag;
	}

	public void setValue (byte[] value)
	{
		this.value = value;
	}

	public byte[] getValue ()
	{
		return value;
	}

	public void setLength (int length)
	{
		this.length = length;
	}

	public int getLength ()
	{
		return length;
	}
}
