/*
 * Records mono 16-bit microphone audio at 44100 Hz on a background thread that open starts and
 * close stops, requesting 512 samples per read into one reused array. Each block goes to the
 * buffer listener if one is set, to the level monitor if monitorLevels is on, and, while squelch
 * is enabled, through processSamples, which cuts the stream into loud bursts and hands each
 * finished burst to a blocking queue. Callers take bursts with poll, and close puts an empty array
 * on the queue so a waiting poll returns. The queue is the only hand-off between the read thread
 * and callers.
 */
package com.zaldador.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.zaldador.log.Logger2;
import com.zaldador.dsp.ShortBuffer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AudioReader extends AudioSource2 {

    /**
     * Volatile so the read loop sees the false written by close and leaves its loop.
     */
    private volatile boolean running;

    /**
     * Target of every recorder.read call; the same array goes to the listener each time, so a
     * listener that keeps samples must copy them before the next read overwrites them.
     */
    private short[] tmp = new short[512];

    private AudioRecord recorder;

    private Thread readThread;

    private BufferListener bufferListener;

    // squelch
    private boolean squelchEnabled;
    /**
     * Unbounded, so put never waits; holds bursts from the read thread until poll or clear takes
     * them.
     */
    private BlockingQueue<short[]> queue = new LinkedBlockingQueue<short[]>();
    /**
     * Samples of the burst in progress; only the read thread touches it, through processSamples
     * and flushBuffer.
     */
    private ShortBuffer buffer = new ShortBuffer();
    /**
     * A sample counts as plus only when above zero, so zero samples join a minus run.
     */
    private boolean signState = false; // true: plus state, false: minus state
    private boolean silent = false;
    /**
     * Samples since the last sign change; reaching 128 sets silent until the next change.
     */
    private int signRun = 0;
    private boolean gateOpen;
    /**
     * Non-loud samples appended since the last loud one while the gate is open.
     */
    private int quietCount;

    /**
     * Static, so switching it affects every reader.
     */
    public static boolean monitorLevels = true;
    private int blockCount = 0;
    private short peakPositive = 0;
    private short peakNegative = 0;
    private int clipCount = 0;
    /**
     * One slot per group of ten blocks; ten slots make a reporting cycle of 100 blocks.
     */
    private LevelBlock[] levelBlocks = new LevelBlock[10];

    static class LevelBlock {
        public int peak;
    }

    /**
     * Counts samples whose magnitude exceeds 4095, per group of ten blocks. Example: at blockCount
     * 10 the count goes to slot 0, at 20 to slot 1, and at 100 to slot 9, after which blockCount
     * restarts and the ten counts are logged as one line if any is non-zero.
     */
    private void accumulateLevels(short[] samples) {
        for (short s : samples) {
            if (s > 0) {
                if (s > peakPositive) {
                    peakPositive = s;
                }
            } else {
                if (s < peakNegative) {
                    peakNegative = s;
                }
            }
            if (Math.abs(s) > 4095) {
                clipCount++;
            }
        }
        blockCount++;

        if (blockCount % 10 == 0) {
            LevelBlock lb = new LevelBlock();
            lb.peak = clipCount;
            int pos = blockCount / 10 - 1;
            levelBlocks[pos] = lb;
            peakNegative = 0;
            peakPositive = 0;
            clipCount = 0;
            if (pos == 9) {
                blockCount = 0;
                StringBuilder sb = new StringBuilder();
                sb.append("[");
                int sum = 0;
                for (int i = 0; i < levelBlocks.length; i++) {
                    sum += levelBlocks[i].peak;
                    sb.append(levelBlocks[i].peak);
                    if (i < 9) {
                        sb.append(",");
                    }
                }
                sb.append("]");
                if (sum > 0) {
                    Logger2.info("audio record: " + sb.toString());
                }
            }
        }

    }

    private void processSamples(short[] buf, int len) {
        // sign detection, check plus/minus, then noise detection
        for (int i = 0; i < len; i++) {
            // The XOR is true when the sample's sign differs from signState, that is, at a zero
            // crossing.
            if ((buf[i] > 0) ^ signState) {
                // sign changed
                silent = false;
                signRun = 0;
                signState = !signState;
            } else {
                // The 128th same-sign sample in a row marks silence; while silent nothing is
                // buffered and the gate cannot open, and an open gate is flushed at once, which
                // also closes it so later silent samples do not flush again.
                if (++signRun >= 128) {
                    silent = true;
                    if (gateOpen) {
                        flushBuffer();
                    }
                }
            }

            if (!silent) {
                // squelch, start buffering once the level exceeds the threshold
                if (!gateOpen) {
                    // The gate opens only on a sample with magnitude above 4095, and that sample
                    // becomes the first one buffered.
                    if (Math.abs(buf[i]) > 4095) {
                        // start queueing data
                        gateOpen = true;
                        buffer.append(buf[i]);
                    }
                } else {
                    buffer.append(buf[i]);

                    if (Math.abs(buf[i]) > 4095) {
                        // continue queueing data
                        quietCount = 0;
                    } else {
                        // close the gate after a long quiet stretch, dropping its tail
                        if (++quietCount >= 256) {
                            // The last 256 appended samples are the quiet stretch, so they are
                            // dropped before queuing. Example: 1000 burst samples followed by 256
                            // quiet ones leave 1256 in the buffer, 1000 after discard, and that is
                            // queued because it exceeds 512.
                            buffer.discard(256);
                            flushBuffer();
                        }
                    }
                }
            }
        }
    }

    private void readLoop() {
        Logger2.debug("read thread[%d] start...", Thread.currentThread().getId());

        while (running) {
            // count, not tmp.length, is the length handed to the squelch and listener steps.
            int count = recorder.read(tmp, 0, tmp.length);
            if (squelchEnabled) {
                processSamples(tmp, count);
                // setSquelch can switch squelch off from another thread while this block is
                // processed; the recheck pushes out whatever burst was collected.
                if (!squelchEnabled) {
                    flushBuffer();
                }
            }
            if (monitorLevels) {
                accumulateLevels(tmp);
            }
            if (bufferListener != null) {
                bufferListener.onBuffer(tmp, count);
            }
        }
        Logger2.debug("read thread[%d] finish.", Thread.currentThread().getId());
    }

    private void flushBuffer() {
        // ignore data, if only 1 buffer received
        if (buffer.length() > 512) {
            // toArray copies, so the queued array is unaffected by the reset below; shorter
            // buffers are dropped, but the gate is closed and the buffer reset either way.
            short[] x = buffer.toArray();
            try {
                queue.put(x);
            } catch (InterruptedException e) {
            }
        }

        gateOpen = false;
        quietCount = 0;
        buffer.reset();
    }

    public void open() {
        // close sets recorder back to null, so open may follow close but not another open.
        if (recorder != null)
            throw new RuntimeException("AudioReader should not be opened twice.");
        int minSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minSize);
        // On either start failure the recorder is released and cleared, leaving the object closed
        // so open can be retried.
        try {
            recorder.startRecording();
        } catch (IllegalStateException e) {
            recorder.release();
            recorder = null;
            throw e;
        }
        int st = recorder.getRecordingState();
        if (st != AudioRecord.RECORDSTATE_RECORDING) {
            recorder.release();
            recorder = null;
            throw new RuntimeException("AudioReader cannot startRecording.");
        }

        // Set before the thread starts so readLoop does not exit on its first check.
        running = true;
        readThread = new Thread() {
            @Override
            public void run() {
                AudioReader.this.readLoop();
            }
        };
        readThread.start();
        Logger2.debug("==== reader open [thread:%d]====", readThread.getId());
    }

    public void setSquelch(boolean enabled) {
        this.squelchEnabled = enabled;
    }

    /**
     * poll until timeout, return null if timeout
     */
    public short[] poll(int timeout) {
        // Returns a burst longer than 512 samples, the empty array placed by close, or null on
        // timeout or interrupt; callers can tell close from data by the zero length.
        short[] r = null;
        try {
            r = queue.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        return r;
    }

    /**
     * The flag stops the loop, the empty array wakes a poll waiting in another thread, and join
     * waits for the last read so the recorder is not stopped and released while readLoop still
     * uses it. A second close does nothing because recorder is null.
     */
    public void close() {
        if (recorder != null) {
            running = false;

            // unblock a pending poll() with an empty buffer
            try {
                queue.put(new short[0]);
            } catch (InterruptedException e1) {
            }

            // wait readLoop finish
            try {
                readThread.join();
            } catch (InterruptedException e) {
            }

            recorder.stop();
            recorder.release();
            recorder = null;
            Logger2.debug("==== reader close [thread:%d]====", readThread.getId());
        }
    }

    public void clear() {
        // Also removes an empty marker left by close when nobody was polling.
        queue.clear();
    }
}
