// Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib): records the device's audio input
// (android.media.AudioRecord, microphone, 16 kHz mono 16-bit) into a file in the record directory.
// There is no MP3 encoder on the device without the library's native code, so MP3 and WAV both
// give a WAV file ("record_<time>.wav"); PCM gives the raw samples (".pcm"). States go
// IDLE -> RECORDING <-> PAUSE -> STOP -> FINISH (then the result file) -> IDLE; without an audio
// input (or the RECORD_AUDIO permission) start reports onError and stays IDLE. All listeners are
// called on the main thread.
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Runs one recording at a time. start, under the object lock, opens an AudioRecord and hands it to
 * a new thread whose record loop writes each read to the file until stop sets STOP. pause and
 * resume only stop and restart the input, and while paused the loop sleeps in 20 ms turns. For
 * WAV, 44 blank bytes are written first, and at the end they are overwritten with a header holding
 * the data length. When listeners are set, each read is also turned into a dB level and a 256-band
 * spectrum. States, errors and the result reach listeners through a main-thread Handler. If the
 * file cannot be written, onError is reported and the state returns to IDLE without FINISH.
 */
public class RecordHelper {
    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }

    private static final String TAG = "RecordHelper";
    private static final int FFT_SIZE = 512;
    private static final double[] COS = new double[FFT_SIZE];
    private static final RecordHelper instance = new RecordHelper();

    static {
        for (int i = 0; i < FFT_SIZE; i++) COS[i] = Math.cos(2 * Math.PI * i / FFT_SIZE);
    }
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile RecordState state = RecordState.IDLE;
    private volatile RecordStateListener stateListener;
    private volatile RecordSoundSizeListener soundSizeListener;
    private volatile RecordFftDataListener fftDataListener;
    private volatile RecordResultListener resultListener;
    private AudioRecord audioRecord;

    public static RecordHelper getInstance() {
        return instance;
    }

    public RecordState getState() {
        return state;
    }

    public void setRecordStateListener(RecordStateListener l) {
        stateListener = l;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener l) {
        soundSizeListener = l;
    }

    public void setRecordFftDataListener(RecordFftDataListener l) {
        fftDataListener = l;
    }

    public void setRecordResultListener(RecordResultListener l) {
        resultListener = l;
    }

    public synchronized void start(RecordConfig config) {
        if (state != RecordState.IDLE) {
            notifyError("cannot start in state " + state.name());
            return;
        }
        boolean wav = config.getFormat() != RecordConfig.RecordFormat.PCM;
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date());
        File file = new File(config.getRecordDir(), name + (wav ? ".wav" : ".pcm"));
        int rate = config.getSampleRate();
        int bufSize = Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 2048);
        AudioRecord rec = null;
        try {
            rec = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufSize);
            if (rec.getState() != AudioRecord.STATE_INITIALIZED) throw new IllegalStateException("no audio input");
            rec.startRecording();
        } catch (RuntimeException e) {
            if (rec != null) rec.release();
            notifyError("cannot record: " + e.getMessage());
            return;
        }
        audioRecord = rec;
        setState(RecordState.RECORDING);
        AudioRecord r = rec;
        new Thread(() -> record(r, file, rate, wav, bufSize), TAG).start();
    }

    public synchronized void pause() {
        if (state != RecordState.RECORDING) return;
        audioRecord.stop();
        setState(RecordState.PAUSE);
    }

    public synchronized void resume() {
        if (state != RecordState.PAUSE) return;
        audioRecord.startRecording();
        setState(RecordState.RECORDING);
    }

    /** Ends the recording; the file follows with FINISH. Does nothing when not recording. */
    public synchronized void stop() {
        if (state != RecordState.RECORDING && state != RecordState.PAUSE) return;
        setState(RecordState.STOP);
    }

    private void record(AudioRecord rec, File file, int rate, boolean wav, int bufSize) {
        byte[] buf = new byte[bufSize];
        boolean ok = false;
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            if (wav) out.write(new byte[44]);
            while (state != RecordState.STOP) {
                long t0 = System.nanoTime();
                int n = state == RecordState.RECORDING ? rec.read(buf, 0, buf.length) : 0;
                if (n <= 0) {
                    sleepMs(20);
                    continue;
                }
                out.write(buf, 0, n);
                notifyData(buf, n);
                // A read takes as long as its samples last; an input that answers at once is paced so.
                sleepMs(n * 1000L / (rate * 2) - (System.nanoTime() - t0) / 1000000);
            }
            if (wav) {
                out.seek(0);
                out.write(wavHeader(rate, (int) out.length() - 44));
            }
            ok = true;
        } catch (IOException e) {
            notifyError("cannot write " + file + ": " + e.getMessage());
        } finally {
            synchronized (this) {
                rec.release();
                audioRecord = null;
            }
        }
        if (ok) {
            setState(RecordState.FINISH);
            main.post(() -> {
                RecordResultListener l = resultListener;
                if (l != null) l.onResult(file);
            });
        }
        setState(RecordState.IDLE);
    }

    private static void sleepMs(long ms) {
        try {
            if (ms > 0) Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }

    /** Loudness in dB of the 16-bit samples, and magnitudes of FFT_SIZE/2 frequency bands. */
    private void notifyData(byte[] buf, int n) {
        RecordSoundSizeListener sizeL = soundSizeListener;
        RecordFftDataListener fftL = fftDataListener;
        if (sizeL == null && fftL == null) return;
        int count = n / 2;
        double[] s = new double[Math.max(count, FFT_SIZE)];
        double sum = 0;
        for (int i = 0; i < count; i++) {
            s[i] = (short) ((buf[2 * i] & 0xff) | (buf[2 * i + 1] << 8));
            sum += s[i] * s[i];
        }
        double rms = Math.sqrt(sum / Math.max(count, 1));
        int db = rms > 1 ? (int) (20 * Math.log10(rms)) : 0;
        byte[] fft = new byte[FFT_SIZE / 2];
        if (fftL != null) {
            for (int k = 0; k < fft.length; k++) {
                double re = 0, im = 0;
                for (int t = 0; t < FFT_SIZE; t++) {
                    int j = k * t % FFT_SIZE;
                    re += s[t] * COS[j];
                    im -= s[t] * COS[(j + FFT_SIZE * 3 / 4) % FFT_SIZE];
                }
                fft[k] = (byte) Math.min(127, (int) (2 * Math.hypot(re, im) / FFT_SIZE / 256));
            }
        }
        main.post(() -> {
            if (sizeL != null) sizeL.onSoundSize(db);
            if (fftL != null) fftL.onFftData(fft);
        });
    }

    private static byte[] wavHeader(int rate, int dataLen) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLen).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataLen);
        return b.array();
    }

    private void setState(RecordState s) {
        state = s;
        Logger.i(TAG, "state " + s.name());
        main.post(() -> {
            RecordStateListener l = stateListener;
            if (l != null) l.onStateChange(s);
        });
    }

    private void notifyError(String error) {
        Logger.e(TAG, error);
        main.post(() -> {
            RecordStateListener l = stateListener;
            if (l != null) l.onError(error);
        });
    }
}
