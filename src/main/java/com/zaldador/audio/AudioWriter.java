/*
 * Plays 16-bit samples through the inherited track on a writer thread that init starts and release
 * stops. writeShorts hands one array to the thread under a shared lock and waits; the thread plays
 * it in 512-sample slices, notifies the caller, and between arrays keeps the track fed with
 * 512-sample silence blocks. Every slice and silence block also goes to tapListener when one is
 * set.
 */
package com.zaldador.audio;

import android.media.AudioTrack;

import com.zaldador.log.Logger2;

public class AudioWriter extends AudioOutput {
    /**
     * Guards pendingSamples and is the monitor writeShorts waits on.
     */
    private final Object lock = new Object();
    private volatile boolean running;
    private short[] pendingSamples;
    private final short[] silence = new short[512];

    private Thread writeThread;

    private SampleSink tapListener;

    private void writeLoop() {
        Logger2.debug("write thread[%d] start...", Thread.currentThread().getId());
        this.track.play();
        while (true) {
            synchronized (lock) {
                if (pendingSamples != null) {
                    // Slices of at most 512; example: 1200 samples are written as 512, 512 and
                    // 176.
                    for (int i = 0; i < pendingSamples.length; i += 512) {
                        this.track.write(pendingSamples, i,
                                pendingSamples.length - i >= 512 ? 512 : pendingSamples.length - i);
                        if (tapListener != null) {
                            tapListener.accept(pendingSamples, i,
                                    pendingSamples.length - i >= 512 ? 512 : pendingSamples.length - i);
                        }
                        // Release stops playback mid-array; the array is still cleared and the
                        // caller notified, so it wakes and throws.
                        if (!running)
                            break;
                    }
                    pendingSamples = null;
                    lock.notify();
                }
                if (!running)
                    break;
            }

            // Written outside the lock, so writeShorts can hand over an array while silence plays.
            this.track.write(silence, 0, silence.length);
            if (tapListener != null) {
                tapListener.accept(silence, 0, silence.length);
            }
        }
        this.track.stop();
        Logger2.debug("write thread[%d] finish.", Thread.currentThread().getId());
    }

    @Override
    public void init() {
        super.init();

        this.running = true;
        this.writeThread = new Thread() {
            @Override
            public void run() {
                AudioWriter.this.writeLoop();
            }
        };
        this.writeThread.start();
        Logger2.debug("==== writer open [thread:%d]====", writeThread.getId());
    }

    @Override
    protected void writeShorts(short[] samples) {
        synchronized (lock) {
            if (!running)
                throw new AudioStateException("write() called on closing state.");
            pendingSamples = samples;
            try {
                // wait releases the lock so the loop can take the array; the loop notifies only
                // after the whole array is written or cut short.
                lock.wait();
            } catch (InterruptedException e) {
            }
            if (!running)
                throw new AudioStateException("write() called on closing state.");
        }
    }

    @Override
    public void release() {
        // The loop is stopped and joined first, so the thread has stopped the track before the
        // parent's release runs.
        running = false;
        try {
            writeThread.join();
        } catch (InterruptedException e) {
        }

        super.release();
        Logger2.debug("==== writer close [thread:%d]====", writeThread.getId());
    }
}
