/*
 * Plays encoded samples as 44100 Hz mono 16-bit PCM on the music stream through an AudioTrack that
 * init creates and release frees. Subclasses supply writeShorts to push samples into the track,
 * and write pads short blocks before handing them on.
 */
package com.zaldador.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public abstract class AudioOutput {
	public interface SampleSink {
		void accept(short[] in, int offset, int len);
	}

	protected int bufferSize;
	protected AudioTrack track;

	public void init() {
		//44100 单声道
		int sampleRate = 44100, channel = AudioFormat.CHANNEL_OUT_MONO;
		int format = AudioFormat.ENCODING_PCM_16BIT;
		// getMinBufferSize returns bytes, so bufferSize / 2 below is the same buffer counted in
		// 16-bit samples.
		bufferSize=AudioTrack.getMinBufferSize(sampleRate, channel, format);
		track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channel, format, bufferSize, AudioTrack.MODE_STREAM);
		// On failure the track is released and cleared before throwing, so a later init starts
		// fresh.
		if (track.getState() == AudioTrack.STATE_UNINITIALIZED) {
			track.release();
			track = null;
			throw new AudioStateException("AudioTrack init failed.");
		}
		track.setStereoVolume(1.0f,1.0f);
	}

	protected abstract void writeShorts(short[] samples);

	/**
	 * Must follow a successful init; track is null afterwards.
	 */
	public void release() {
		track.release();
		track = null;
	}

	public void write(short[] samples) {
		// pad short sample blocks up to half the minimum buffer size
		if (samples.length < bufferSize / 2) {
			short[] temp = new short[bufferSize / 2];
			System.arraycopy(samples, 0, temp, 0, samples.length);
			samples = temp;
		}
		writeShorts(samples);
	}
}
