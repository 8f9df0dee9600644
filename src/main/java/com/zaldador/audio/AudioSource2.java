/*
 * Holds the callback type through which AudioReader hands out each captured block.
 */
package com.zaldador.audio;

public abstract class AudioSource2 {

    public static interface BufferListener {

        public void onBuffer(short[] samples, int offset);
    }

}
