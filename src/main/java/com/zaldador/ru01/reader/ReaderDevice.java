/*
 * Runs reader commands over the audio link provided by AudioDeviceService. Each command method
 * claims the device with beginCommand, writes a RequestFrame, reads and decodes one reply,
 * validates it, and calls endCommand in a finally block. Replies must echo the request's command
 * byte in their third byte, and a 0xFE marker counts as no answer. readCount also brackets its
 * exchange with startTest and stopTest.
 */
package com.zaldador.ru01.reader;

import android.content.Context;

import com.zaldador.audio.AudioDeviceService;
import com.zaldador.audio.DeviceException;
import com.zaldador.dsp.AckHandler;
import com.zaldador.dsp.AnswerHandler;
import com.zaldador.dsp.ByteUtils;
import com.zaldador.ru01.frame.ReplyDecoder;
import com.zaldador.ru01.frame.RequestFrame;

public class ReaderDevice extends AudioDeviceService {
    private boolean readingEpc;

    public interface ReaderListener {
    }

    public ReaderDevice(Context context) {
        this(context, 0);
    }

    public ReaderDevice(Context context, int id) {
        super(context, id, "ru01", "1v1");

        decoder.setChecker(new ReplyDecoder());
        decoder.addDemodulator(new AnswerHandler());
        decoder.addDemodulator(new AckHandler());
    }

    public void addListener(ReaderListener listener) {
    }

    /**
     * Throws -303, carrying the decode code, when the reply is malformed or its third byte differs
     * from command, and -203 for a no-answer reply.
     */
    private ReplyDecoder readChecked(int timeout, byte command) throws DeviceException {
        byte[] raw = readBytes(timeout);
        ReplyDecoder reply = new ReplyDecoder();
        int r = reply.decodeChecked(raw, command);
        if (r != 0) {
            throw new DeviceException(-303, "read failed: " + r);
        }
        if (reply.isNoAnswer()) {
            throw new DeviceException(-203, "reply noask");
        }
        return reply;
    }

    @Override
    public synchronized void open() {
        super.open();
    }

    @Override
    public synchronized void close() {
        // Clearing readingEpc here lets beginCommand accept commands again after a reopen.
        readingEpc = false;
        super.close();
    }

    @Override
    protected synchronized void beginCommand() throws DeviceException {
        if (readingEpc) {
            throw new DeviceException(-202, "device is busy reading epc");
        }
        super.beginCommand();
    }

    /**
     * Expects at least two status bytes, and the -204 message shows them in hex.
     */
    protected void checkStatus(byte[] status) throws DeviceException {
        // Fails when either status byte is nonzero.
        if (status[0] != 0 || status[1] != 0) {
            throw new DeviceException(-204, "device failed: " + ByteUtils.toHex(status, 0, 2));
        }
    }

    public byte[][] readEpcAndTid(int timeout) throws DeviceException {
        beginCommand();
        try {
            RequestFrame req = new RequestFrame((byte)0x17);
            byte[] data = new byte[4];
            // The timeout goes out big-endian: 1000 becomes 00 00 03 E8, giving a length-5, 8-byte
            // request. The reply is read with timeoutMillis, not this value.
            data[0] = (byte)((timeout >> 24) & 0xFF);
            data[1] = (byte)((timeout >> 16) & 0xFF);
            data[2] = (byte)((timeout >> 8) & 0xFF);
            data[3] = (byte)(timeout & 0xFF);
            req.setPayload(data);
            write(req.toBytes());
            ReplyDecoder reply = readChecked(timeoutMillis, req.command);
            checkLength(reply.length & 0xFF, 10);
            checkStatus(reply.data);
            // Reply data holds two status bytes, an 8-byte TID at 2 to 9, and the EPC from 10 on,
            // so 22 data bytes yield a 12-byte EPC.
            byte[] tid = new byte[8];
            byte[] epc = new byte[reply.data.length - 10];
            System.arraycopy(reply.data, 2, tid, 0, 8);
            System.arraycopy(reply.data, 10, epc, 0, reply.data.length - 10);

            return new byte[][]{epc, tid};
        } finally {
            endCommand();
        }
    }

    public int readCount() throws DeviceException {
        beginCommand();
        startTest((byte)1);
        try {
            RequestFrame req = new RequestFrame((byte)0x01);
            write(req.toBytes());
            ReplyDecoder reply = readChecked(timeoutMillis, req.command);
            // reply.length must be exactly 4, the four count bytes.
            if (reply.length != 4) {
                throw new DeviceException(-302, "invalid len: " + reply.length);
            }

            int value = 0;
            for (int i = 0; i < 4; ++i) {
                // Big-endian: data 00 00 01 2C gives 300.
                value |= (reply.data[i] & 0xFF) << (24 - i * 8);
            }

            // markTestFinished runs only after a valid reply, while stopTest and endCommand run
            // either way.
            markTestFinished();

            return value;
        } finally {
            stopTest();
            endCommand();
        }
    }

    public String readTagId() throws DeviceException {
        beginCommand();
        try {
            RequestFrame req = new RequestFrame((byte)0x06);
            write(req.toBytes());

            ReplyDecoder reply = readChecked(timeoutMillis, req.command);
            checkLength(reply.length, 8);
            byte last = reply.data[7];

            StringBuilder sb = new StringBuilder();
            // Each byte becomes one char without charset decoding; bytes map to chars
            // U+0000 to U+00FF.
            for (byte b : reply.data) {
                char ch = (char)(b & 0xFF);
                sb.append(ch);
            }
            return sb.toString();
        } finally {
            endCommand();
        }
    }

}
