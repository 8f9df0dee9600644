/*
 * Interface for turning a received byte array into an int result.
 */
package com.zaldador.codec;

public interface FrameDecoder {
	int decode(byte[] data);
}
