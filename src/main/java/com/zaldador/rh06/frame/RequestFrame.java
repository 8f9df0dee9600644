/*
 * Builds a request frame: a command, length and check header, then optionally the payload and its
 * checksum.
 */
package com.zaldador.rh06.frame;

import com.zaldador.dsp.ByteUtils;

public class RequestFrame {
    public byte command;
    public byte check;
    public byte length;
    public byte[] payload;
    public byte checksum;

    /**
     * Without setPayload, length is 0 and check equals the command.
     */
    public RequestFrame(byte command) {
        this.command = command;
        this.check = command;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
        // Length counts the payload plus its trailing checksum byte: a 4-byte payload gives length
        // 5 and an 8-byte frame, with the checksum at index 7.
        length = (byte)(payload.length + 1);
        check = (byte)(command + length);
        checksum = ByteUtils.checksum(payload, 0, payload.length);
    }

    public byte[] toBytes() {
        if (length == 0) {
            byte[] frame = new byte[3];
            frame[0] = command;
            frame[1] = length;
            frame[2] = check;
            return frame;
        }
        else {
            byte[] frame = new byte[length + 3];
            frame[0] = command;
            frame[1] = length;
            frame[2] = check;

            System.arraycopy(payload, 0, frame, 3, payload.length);
            frame[length + 2] = checksum;

            return frame;
        }
    }
}
