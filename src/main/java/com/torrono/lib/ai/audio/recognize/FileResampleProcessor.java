/*
 * Collects every audio buffer a TarsosDSP dispatcher pushes through it into one byte array, which
 * getData hands to another thread once processingFinished has run.
 */
package com.torrono.lib.ai.audio.recognize;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;

import java.io.ByteArrayOutputStream;

public class FileResampleProcessor implements AudioProcessor {
    public volatile boolean isDone = false;
    public volatile byte[] out = null;
    public ByteArrayOutputStream bos = new ByteArrayOutputStream();

    public byte[] getData() {
        // Polls every 10 ms and returns after processingFinished has set out, or with the current out if interrupted.
        while (!isDone) {
            if (out != null) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return out;
    }

    @Override
    public boolean process(AudioEvent audioEvent) {
        // Copies the whole buffer and returns true so that later processors in the chain still
        // run.
        bos.write(audioEvent.getByteBuffer(), 0, audioEvent.getByteBuffer().length);
        return true;
    }

    @Override
    public void processingFinished() {
        // out is set before isDone, so a poller that leaves its loop on isDone still sees the
        // finished array.
        out = bos.toByteArray().clone();
        bos = null;
        isDone = true;
    }
}
