/*
 * Holds the latest test-mode Packets in two fixed rings: six slots for most types and four for
 * type 0xa1, each overwriting its oldest entry once full.
 */
package com.zaldador.diagnostics;

import android.content.Context;

public class FrameBuffer {
	public boolean maxVolumeReached;
	public Packet[] primaryFrames = new Packet[6];
	public Packet[] secondaryFrames = new Packet[4];
	public int primaryIndex = 0;
	public int secondaryIndex = 0;

	public FrameBuffer(String driverID, String driverVersion, String converterID, Context context) {
		String appID = context.getPackageName();
	}

	public void addFrame(Packet packet) {
		// Type 0x1 packets, the type readCardId records, are never stored.
		if (packet.type == 0x1) {
			return;
		}
		// ring buffers: type 0xa1 packets are kept apart from the rest
		if (packet.type == (byte) 0xa1) {
			secondaryFrames[secondaryIndex] = packet;
			// The index wraps with modulo: after slot 3 the next 0xa1 packet overwrites slot 0.
			secondaryIndex = (secondaryIndex + 1) % secondaryFrames.length;
		} else {
			primaryFrames[primaryIndex] = packet;
			primaryIndex = (primaryIndex + 1) % primaryFrames.length;
		}
	}
}
