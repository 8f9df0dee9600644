/*
 * Exchanges bytes with an external device over audio: outgoing bytes are encoded into 16-bit
 * samples by the Encoder and played through AudioOutput, and replies are polled from AudioReader
 * and turned back into bytes by the DemodulatorSelector. Subclasses wrap each exchange in
 * beginCommand and endCommand, which require open() to have run and let one command run at a time
 * through the busy flag. In test mode, startTest, markTestFinished and stopTest gather the samples
 * read during one command into a Packet and hand it to the FrameBuffer.
 */
package com.zaldador.audio;

import android.content.Context;
import android.media.AudioManager;

import com.zaldador.diagnostics.FrameBuffer;
import com.zaldador.diagnostics.Packet;
import com.zaldador.dsp.ByteUtils;
import com.zaldador.log.Logger2;

import java.util.Objects;

public class AudioDeviceService {
	/**
	 * Default reply wait in milliseconds that subclasses pass to readBytes; being static, one
	 * value is shared by every instance.
	 */
	protected static int timeoutMillis = 2000;

	protected Context context;
	protected AudioOutput output;
	protected AudioReader input;
	protected Encoder converter;
	protected DemodulatorSelector decoder;

	protected boolean testMode;
	/**
	 * opened is changed only by open and close, and busy only by beginCommand and endCommand, all
	 * of which hold the instance lock.
	 */
	protected boolean opened;
	protected boolean busy;
	protected FrameBuffer frameBuffer;
	/**
	 * Packet for the command in progress; non-null only between startTest and stopTest, and only
	 * in test mode.
	 */
	protected Packet testFrame;

	public AudioDeviceService(Context context) {
		this(context, 0, null, null);
	}

	public AudioDeviceService(Context context, int mode, String driverID, String driverVersion) {
		this.context=context;
		this.output = new AudioWriter();
		this.input=new AudioReader();
		this.converter = new BitModulator();
		this.decoder=new DemodulatorSelector();
		// Only bit 0 of mode is read here, so mode 3 enables test mode and mode 2 does not;
		// frameBuffer exists only in test mode, which is why every test path checks testMode
		// first.
		if ((mode & 1) != 0) {
			testMode = true;
			frameBuffer = new FrameBuffer(driverID, driverVersion, converter.getName(), context);
		}
	}

	/**
	 * Sets normal ringer mode and raises the music stream to its maximum, writing the volume only
	 * when it differs from the current level.
	 */
	private void maximizeVolume() {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		int maxLevel = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if(maxLevel!=am.getStreamVolume(AudioManager.STREAM_MUSIC)){
			am.setStreamVolume(AudioManager.STREAM_MUSIC, maxLevel, 0);
		}
		// The buffer is flagged only in test mode, when the stream's volume actually matches
		// the maximum level set above.
		if (isTestMode() && maxLevel == am.getStreamVolume(AudioManager.STREAM_MUSIC)) {
			frameBuffer.maxVolumeReached = true;
		}
	}

	/**
	 * Throws when an earlier frame was never passed to stopTest, so every startTest must be paired
	 * with a stopTest, as readCardId does in its finally block.
	 */
	protected void startTest(byte type) {
		if (!testMode) {
			return;
		}
		Logger2.verbose("test on");
		if (testFrame != null) {
			throw new RuntimeException("testObject != null, remember calling testOff()!");
		}
		testFrame = new Packet(type);
	}

	protected void stopTest() {
		if (!testMode) {
			return;
		}
		Logger2.verbose("test off");
		Objects.requireNonNull(testFrame, "testObject == null, remember calling testOn()!");
		// The frame is stored whether or not markTestFinished ran, so failed commands are recorded
		// too, with finished left false.
		frameBuffer.addFrame(testFrame);
		testFrame = null;
	}

	protected void markTestFinished() {
		if (!testMode) {
			return;
		}
		Objects.requireNonNull(testFrame, "testObject == null, remember calling testOn()!");
		testFrame.finished = true;
	}

	protected void write(byte[] data) {
		writeSamples(data, 0, data.length);
	}

	/**
	 * Logs the hex of bytes offset to offset+len, then encodes that same range and hands the whole
	 * sample block to output in one write.
	 */
	protected void writeSamples(byte[] data, int offset, int len) {
		Logger2.info("---> : %s", ByteUtils.toHexSpaced(data,offset,len," "));
		short[] samples = converter.encode(data, offset, len);
		output.write(samples);
	}

	protected byte[] readBytes(int timeout) throws DeviceException {
		short[] samples = input.poll(timeout);
		// null means the wait timed out, an empty array means the read was cancelled
		if (samples == null) {
			throw new DeviceException(-301, "timeout");
		} else if (samples.length == 0) {
			throw new DeviceException(-303, "cancel");
		}
		// Raw samples are kept before demodulation, so blocks that later fail to decode are still
		// recorded.
		if (isTestMode() && testFrame != null) {
			testFrame.samples.add(samples);
		}
		byte[] audioData = decoder.demodulate(samples);
		if (audioData == null) {
			throw new DeviceException(-303, "read failed: unknown audioData");
		}
		return audioData;
	}

	/**
	 * Equal lengths pass: 4 against a required 4 is accepted, 3 throws -302.
	 */
	protected void checkLength(int packetLen, int requiredLen) throws DeviceException {
		if (packetLen < requiredLen) {
			throw new DeviceException(-302, String.format("error len: %d, at least len: %d", packetLen, requiredLen));
		}
	}

	/**
	 * A second open without close throws; the volume is raised before output and input start.
	 */
	public synchronized void open() {
		if (opened) {
			throw new RuntimeException("AudioService should not be opened twice.");
		}
		Logger2.info("==== device open ====");
		maximizeVolume();
		output.init();
		input.open();
		opened = true;
	}

	/**
	 * Does nothing when not open, so it can be called more than once, as both the unplug path and
	 * stop in ZaldaDorService do.
	 */
	public synchronized void close() {
		if (opened) {
			output.release();
			input.close();
			opened = false;
			Logger2.info("==== device close ====");
		}
	}

	public boolean isOpen() {
		return opened;
	}

	public boolean isTestMode() {
		return testMode;
	}

	/**
	 * Checks open before busy, so a closed device reports -201 even while busy; pending input is
	 * cleared before the caller writes its request.
	 */
	protected synchronized void beginCommand() throws DeviceException {
		if (!opened) {
			throw new DeviceException(-201, "device not open");
		}
		if (busy) {
			throw new DeviceException(-202, "busy");
		}
		busy=true;
		input.clear();
		input.setSquelch(true);
		// The method name is read at a fixed stack depth, so adding or removing call levels
		// between the command method and this line changes which name is logged.
		Logger2.info("==== " + Thread.currentThread().getStackTrace()[3].getMethodName() + " ====");
	}

	/**
	 * Clears busy unconditionally, so subclasses call beginCommand before their try block: a
	 * refused command then never clears another command's busy flag.
	 */
	protected synchronized void endCommand() {
		busy=false;
		input.setSquelch(false);
	}
}
