package com.torrono.lib.ai.audio.recognize;

/**
 * The 44-byte header of a PCM WAV file; the fixed fields hold their standard values.
 */
public class AudioWavHeader {
    public String chunkId = "RIFF";
    public int chunkSize;
    public String format = "WAVE";
    public String subChunk1ID = "fmt ";
    public int subChunk1Size = 16;
    /**
     * 1 = PCM
     */
    public short audioFormat = 1;
    public short numChannel;
    public int sampleRate;
    public int byteRate;
    public short blockAlign;
    public short bitsPerSample;
    public String subChunk2ID = "data";
    public int subChunk2Size;
}
