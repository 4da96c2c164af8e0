package com.cymetec.webmanager.parts.trap;

import com.cymetec.webmanager.parts.asn1.BERInteger;
import com.cymetec.webmanager.parts.asn1.BEROctetString;
import com.cymetec.webmanager.parts.asn1.BERSequence;

/**
 * <P> A notification from the server: SEQUENCE { OCTET STRING command, INTEGER server port,
 * OCTET STRING did }. The command is "status" (the device changed) or "end" (the server stops).
 */
public class EICPacket {
    public static final String COMMAND_STATUS = "status";
    public static final String COMMAND_END = "end";

    // 命令
    private String command = null;
    // サーバーポート
    private int serverPort = 0;
    // 機器認識ID
    private String did = null;

    /**
     * @param data the received bytes; what follows the sequence is ignored
     * @param print true prints the decoded packet
     * @throws RuntimeException when the bytes are no such sequence
     */
    public EICPacket(byte[] data, boolean print){
        BERSequence sequence = new BERSequence(data);
        this.command = new String(((BEROctetString)sequence.getBERObject(0)).toByteArray());
        this.serverPort = ((BERInteger)sequence.getBERObject(1)).intValue();
        this.did = new String(((BEROctetString)sequence.getBERObject(2)).toByteArray());
        if(print){
            sequence.printDebug();
        }
    }

    public String getCommand(){
        return this.command;
    }

    public int getServerPort(){
        return this.serverPort;
    }

    public String getDid(){
        return this.did;
    }

    /**
     * <P> The ACK: SEQUENCE { OCTET STRING "ack", OCTET STRING command, OCTET STRING did }.
     */
    public byte[] getSendByteDataAck(){
        BERSequence ack = new BERSequence();
        ack.addBERObject(new BEROctetString("ack".getBytes()));
        ack.addBERObject(new BEROctetString(this.command.getBytes()));
        ack.addBERObject(new BEROctetString(this.did.getBytes()));
        return ack.getBEREncoding();
    }
}
