/*
 * Checks BER decoding of a field at a given offset in short and long length form, refusal of a
 * length past the end, and a nested sequence read back from its own encoding.
 */
package com.cymetec.webmanager.parts.asn1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BERUtilityTest {

	@Test
	public void shortLengthForm() {
		// At offset 1: tag 0x04, length 3 and abc, so the field takes 5 bytes; the zero bytes
		// around it are not part of it.
		byte[] enc = { 0x00, 0x04, 0x03, 'a', 'b', 'c', 0x00 };

		BERField field = BERUtility.decomposeForBERField(1, enc);

		assertEquals(BERDef.OCTETSTRING, field.getTag());
		assertArrayEquals(new byte[] { 'a', 'b', 'c' }, field.getValue());
		assertEquals(5, field.getLength());
	}

	@Test
	public void longLengthForm() {
		byte[] content = new byte[300];
		content[299] = 7;
		byte[] enc = new byte[4 + 300];
		enc[0] = BERDef.OCTETSTRING;
		// 0x82 says two length bytes follow: 0x012C is 300, so the field is 1 + 1 + 2 + 300 = 304
		// bytes.
		enc[1] = (byte)0x82;
		enc[2] = 0x01;
		enc[3] = 0x2C;
		System.arraycopy(content, 0, enc, 4, 300);

		BERField field = BERUtility.decomposeForBERField(0, enc);

		assertEquals(BERDef.OCTETSTRING, field.getTag());
		assertArrayEquals(content, field.getValue());
		assertEquals(304, field.getLength());
	}

	@Test(expected = IndexOutOfBoundsException.class)
	public void lengthPastTheEndIsRefused() {
		BERUtility.decomposeForBERField(0, new byte[] { 0x04, 0x05, 'a' });
	}

	@Test
	public void nestedSequenceReadsItsElements() {
		BERSequence inner = new BERSequence();
		inner.addBERObject(new BERInteger(7));
		BERSequence outer = new BERSequence();
		outer.addBERObject(inner);

		BERSequence read = new BERSequence(outer.getBEREncoding());

		BERSequence readInner = (BERSequence)read.getBERObject(0);
		assertEquals(1, readInner.size());
		assertEquals(7, ((BERInteger)readInner.getBERObject(0)).longValue());
	}
}
