/*
 * Speaks the request/reply protocol of one reader over AudioDeviceService: each public command
 * builds a RequestFrame, writes it, and checks the decoded reply against the command byte before
 * using its data. The constructor registers a reply checker and three demodulators with the
 * selector.
 */
package com.zaldador.rh06.device;

import android.content.Context;

import com.zaldador.audio.AudioDeviceService;
import com.zaldador.audio.DeviceException;
import com.zaldador.dsp.GainFilter;
import com.zaldador.dsp.NoiseFilter;
import com.zaldador.dsp.ToneFilter;
import com.zaldador.rh06.frame.ReplyDecoder;
import com.zaldador.rh06.frame.RequestFrame;

public class Rh06Device extends AudioDeviceService {

	public Rh06Device(Context context) {
		this(context, 0);
	}

	public Rh06Device(Context context, int mode) {
		super(context, mode, "rh06", "3v6");
		decoder.setChecker(new ReplyDecoder());
		decoder.addDemodulator(new ToneFilter());
		decoder.addDemodulator(new NoiseFilter());
		decoder.addDemodulator(new GainFilter());
	}

	/**
	 * Checks run in order: decode result, no-answer flag, the value 2 reported as low battery,
	 * then the match with seq; so 2 is always treated as low battery before seq is compared.
	 */
	private ReplyDecoder readReply(int timeout, byte seq) throws DeviceException {
		byte[] reply=readBytes(timeout);
		ReplyDecoder cfrRep = new ReplyDecoder();
		int r = cfrRep.decode(reply);
		if (r != 0) {
			throw new DeviceException(-303, "communicate failed: " + r);
		} else if (cfrRep.isNoAnswer()) {
			throw new DeviceException(-203, "reply noask");
		} else if (cfrRep.checksum == 2) {
			throw new DeviceException(-205, "battery low");
		} else if (cfrRep.checksum != seq) {
			throw new DeviceException(-302, "wrong cmd: " + cfrRep.checksum + " expect: " + seq);
		}
		return cfrRep;
	}

	public byte[] readTag(byte[] readType) throws DeviceException {
		beginCommand();
		try {
			// Command byte 0x3 with a one-byte payload; that command byte is also the seq each
			// reply must carry.
			RequestFrame cfr = new RequestFrame((byte) 0x3);
			cfr.setPayload(new byte[]{(byte) 0x4});
			write(cfr.toBytes());
			ReplyDecoder reply = readReply(timeoutMillis, cfr.command);
			// an empty reply means no tag yet: wait again with a longer timeout
			if (reply.length == 0) {
				reply = readReply(6000, cfr.command);
			}
			byte[] data = reply.data;
			// Data that is all zero, or empty, yields null.
			boolean zeroUid = true;
			for (byte aData : data) {
				if (aData != 0) {
					zeroUid = false;
					break;
				}
			}
			if (zeroUid) {
				return null;
			} else if (reply.length == 4) {
				return reply.data;
			} else {
				// first byte is the tag type, the rest is the UID
				if (readType != null) {
					readType[0] = reply.data[0];
				}
				// Seven data bytes give type data[0] and a six-byte UID.
				byte[] uid = new byte[reply.data.length - 1];
				System.arraycopy(reply.data, 1, uid, 0, reply.data.length - 1);
				return uid;
			}
		} finally {
			endCommand();
		}
	}

	public int readCardId() throws DeviceException {
		beginCommand();
		// startTest follows beginCommand, so a refused command opens no test frame; the finally
		// block closes the frame on every later path.
		startTest((byte) 0x1);
		try {
			RequestFrame cfr = new RequestFrame((byte) 0x1);
			write(cfr.toBytes());
			ReplyDecoder reply = readReply(AudioDeviceService.timeoutMillis, cfr.command);

			if (reply.length != 4) {
				throw new DeviceException(-302, "invalid len: " + reply.length);
			}
			// four data bytes, big-endian
			int cardNo = 0;
			for (int i = 0; i < 4; i++) {
				// Bytes 00 01 02 03 give 0x00010203, which is 66051; a first byte of 0x80 or more
				// gives a negative int, which ZaldaDorService turns back into the unsigned value.
				cardNo |= (reply.data[i] & 0xff) << ((3 - i) * 8);
			}
			// Reached only after a full four-byte number is read, so finished marks successful
			// frames.
			markTestFinished();
			return cardNo;
		} finally {
			stopTest();
			endCommand();
		}
	}
}
