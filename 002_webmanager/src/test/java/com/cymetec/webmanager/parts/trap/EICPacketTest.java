/*
 * Encodes packets as a BER sequence of command, port and did, and checks that EICPacket reads them
 * back, builds an ack sequence, and copes with a long length form.
 */
package com.cymetec.webmanager.parts.trap;

import static org.junit.Assert.assertEquals;

import com.cymetec.webmanager.parts.asn1.BERInteger;
import com.cymetec.webmanager.parts.asn1.BEROctetString;
import com.cymetec.webmanager.parts.asn1.BERSequence;

import java.util.Arrays;

import org.junit.Test;

public class EICPacketTest {

	private static byte[] encode(String command, int port, String did) {
		BERSequence sequence = new BERSequence();
		sequence.addBERObject(new BEROctetString(command.getBytes()));
		sequence.addBERObject(new BERInteger(port));
		sequence.addBERObject(new BEROctetString(did.getBytes()));
		return sequence.getBEREncoding();
	}

	@Test
	public void readsCommandPortAndDidAndAnswersTheAck() {
		// a received buffer is longer than the packet
		byte[] data = Arrays.copyOf(encode("status", 40000, "11"), 1024);

		EICPacket packet = new EICPacket(data, false);

		assertEquals("status", packet.getCommand());
		assertEquals(40000, packet.getServerPort());
		assertEquals("11", packet.getDid());
		// The ack is a sequence of the text ack followed by the command it answers.
		BERSequence ack = new BERSequence(packet.getSendByteDataAck());
		assertEquals("ack", new String(((BEROctetString)ack.getBERObject(0)).toByteArray()));
		assertEquals("status", new String(((BEROctetString)ack.getBERObject(1)).toByteArray()));
	}

	@Test
	public void readsALongLengthSequence() {
		// A 200 byte did alone needs 203 bytes with its own long length, so the sequence content
		// passes 127 and its length is written as 0x81 and one byte, as data[1] confirms.
		char[] longDid = new char[200];
		Arrays.fill(longDid, '7');
		byte[] data = encode("end", 5, new String(longDid));
		assertEquals((byte)0x81, data[1]);

		EICPacket packet = new EICPacket(data, false);

		assertEquals("end", packet.getCommand());
		assertEquals(5, packet.getServerPort());
		assertEquals(new String(longDid), packet.getDid());
	}
}
