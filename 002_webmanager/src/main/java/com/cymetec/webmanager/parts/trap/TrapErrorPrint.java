package com.cymetec.webmanager.parts.trap;

import com.cymetec.webmanager.parts.util.Utility;

import java.net.SocketException;

/**
 * <P> Console output of the notification errors.
 */
public final class TrapErrorPrint {

    /**
     * <P> No client port of the range could be bound.
     * @param msg the range, "(start-end)"
     */
    public static void printClientPortNone(String msg){
        Utility.println("trap: no client port free " + msg);
    }

    /**
     * <P> The socket was closed while receiving.
     */
    public static void printTrapSocketClose(SocketException ex){
        Utility.println("trap: socket closed " + ex);
    }

    /**
     * <P> A notification could not be received.
     */
    public static void printTrapReceivePacket(Exception e){
        Utility.println("trap: receive failed " + e);
    }

    /**
     * <P> A notification could not be read.
     */
    public static void printTrapAnalysisPacket(Exception e){
        Utility.println("trap: packet not understood " + e);
    }

    /**
     * <P> The ACK could not be sent.
     */
    public static void printTrapSendPacket(Exception e){
        Utility.println("trap: ACK not sent " + e);
    }
}
