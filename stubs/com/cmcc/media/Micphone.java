// Stand-in for a set-top box's microphone service (a device, not rebuilt): the box's own service is looked up by name; this one keeps only its volume.
package com.cmcc.media;

public class Micphone {
    private int volume;

    public void initial() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void release() {
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * The box's service plays the voice on its microphone path; this one has no path, so the data
     * goes nowhere.
     */
    public void writeMicData(byte[] data, int offset, int length) {
    }

    public void setDataSource(int source) {
    }
}
