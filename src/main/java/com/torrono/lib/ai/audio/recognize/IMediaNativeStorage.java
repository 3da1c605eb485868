package com.torrono.lib.ai.audio.recognize;

/**
 * Stores recorded PCM data in a file: init opens it, writeBytes appends, flush completes what the
 * format needs, release closes it.
 */
public interface IMediaNativeStorage {

    boolean init(String filePath, short numberOfChannel, int sampleRate, short perSampleBits);

    void writeBytes(byte[] buffer, int offset, int pcmCount);

    void flush();

    void release();
}
