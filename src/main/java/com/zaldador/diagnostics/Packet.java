/*
 * Record of one test-mode command: its type, whether it completed, and the raw sample blocks read.
 */
package com.zaldador.diagnostics;

import java.util.ArrayList;
import java.util.List;

public class Packet {
	public byte type;
	public boolean finished;
	public List<short[]> samples = new ArrayList<>();

	public Packet(byte type) {
		this.type = type;
	}
}
