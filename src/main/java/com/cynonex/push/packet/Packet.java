/*
 * Holds one received datagram of a push protocol, its sender address and raw bytes, and reads its
 * 5-byte header. isValid checks the command and the length against the byte count. getCommand,
 * getContentLength and getBody read fixed offsets without bounds checks, so they assume a packet
 * that passed isValid.
 */
package com.cynonex.push.packet;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

public final class Packet {
    /** 包所对应的IP地址 */
    protected SocketAddress address;
    protected byte[] data;
    
    public static int VERSION = 2;
    
    public Packet(SocketAddress address, byte[] data) {
        super();
        this.address = address;
        this.data = data;
    }
    
    public int getContentLength() {
        // Reads bytes 3 and 4 as an unsigned big-endian 16-bit value through getChar, so bytes
        // 0x00 0x08 give 8.
        ByteBuffer buf = ByteBuffer.wrap(data, 3, 2);
        return buf.getChar();
    }
    
    public int getCommand() {
        // Masking makes the command an unsigned value from 0 to 255.
        return data[2] & 0xFF;
    }
    
    // 5-byte header: command at offset 2, body length at offsets 3..4
    public boolean isValid() {
        if (address == null || data == null || data.length < 5) {
            return false;
        }
        int cmd = getCommand();
        if (cmd != 0 
                && cmd != 16 
                && cmd != 17
                && cmd != 32) {
            return false;
        }
        int conLen = getContentLength();
        // The total size must equal header plus body, and each command fixes its body size: 16 has
        // none, 17 exactly 8 bytes (13 in all), 32 at least one, and 0 any length.
        if (data.length != conLen + 5 || 
                ((cmd == 16) 
                        && (conLen != 0)) || 
           ((cmd == 17) 
                   && (conLen != 8)) ||
           ((cmd == 32) && (conLen < 1))) {            
            return false;
        }
        return true;
    }

    public byte[] getData() {
        return data;
    }
    
    public byte[] getBody() {
        // Copies the content-length bytes that follow the 5-byte header.
        byte[] body = new byte[getContentLength()];
        int i = 0;
        while (i < this.getContentLength()) {
            body[i] = data[i + 5];
            i++;
        }
        return body;
    }
    
    @Override
    public String toString() {
        String s = "cmd:" + this.getCommand() + "\r\n";
        s += "content length:" + this.getContentLength() + "\r\n";
        // The body is decoded with the platform default charset.
        s += "body:" + new String(this.getBody());
        
        return s;        
    }
}
