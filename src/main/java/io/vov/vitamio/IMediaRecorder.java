/*
 * Declares an abstract audio capture source with init, start, read-into-buffer and stop
 * operations; initRecorder may throw.
 */
package io.vov.vitamio;

public abstract class IMediaRecorder {
    public abstract void initRecorder(int samplingRate, int audioFormat) throws Exception;

    public abstract void startRecorder();

    public abstract int readData(byte[] audioData, int offsetInBytes, int sizeInBytes);

    public abstract void stopRecorder();
}
