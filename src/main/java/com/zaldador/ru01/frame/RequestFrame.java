/*
 * Builds a request as command, length and check, followed for a non-empty payload by the payload
 * and its checksum.
 */
package com.zaldador.ru01.frame;

import com.zaldador.dsp.ByteUtils;

public class RequestFrame {
    public byte command;
    public byte check;
    public byte length;
    public byte[] payload;
    public byte checksum;

    public RequestFrame(byte command) {
        this.command = command;
        this.check = command;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
        length = (byte)(payload.length + 1);
        check = (byte)(command + length);
        checksum = ByteUtils.checksum(payload, 0, payload.length);
    }

    public byte[] toBytes() {
        // Length counts the payload plus the checksum byte, so a 4-byte payload gives length 5 and
        // an 8-byte frame. With no payload, the frame is the 3 header bytes.
        int pktLength = length == 0 ? 3 : (length + 3);
        byte[] frame = new byte[pktLength];
        frame[0] = command;
        frame[1] = length;
        frame[2] = check;

        if (length != 0) {
            System.arraycopy(payload, 0, frame, 3, payload.length);
            frame[length + 2] = checksum;
        }

        return frame;
    }
}
