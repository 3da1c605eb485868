/*
 * Adapts pushed byte chunks into a TarsosDSP input stream. enqueue adds chunks from the producer,
 * and read hands each one out whole to the dispatcher's thread, blocking until one arrives.
 */
package app.pitch.scoring;

import java.util.concurrent.LinkedBlockingDeque;

public class QueuedAudioStream implements be.tarsos.dsp.io.TarsosDSPAudioInputStream {

    private volatile LinkedBlockingDeque<byte[]> queue = new LinkedBlockingDeque<byte[]>(10);
    /**
     * Compared by identity, so only this array marks the end; a zero-length chunk from enqueue
     * makes read return 0.
     */
    private static final byte[] END = new byte[0];
    private final be.tarsos.dsp.io.TarsosDSPAudioFormat format;

    public QueuedAudioStream(be.tarsos.dsp.io.TarsosDSPAudioFormat format) {
        this.format = format;
    }

    //阻塞等待下一块数据，并整块拷入b
    @Override
    public int read(byte[] b, int off, int len) {
        LinkedBlockingDeque<byte[]> q = queue;
        if (q == null) return -1;
        try {
            // Copies the whole chunk and ignores len, so b needs room for off plus the chunk
            // length. Returns -1 after close or interrupt.
            byte[] data = q.take();
            if (data == END) return -1;
            System.arraycopy(data, 0, b, off, data.length);
            return data.length;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return -1;
    }

    @Override
    public void close() {
        if (queue != null) {
            queue.clear();
            queue.offer(END);
        }
        queue = null;
    }

    @Override
    public be.tarsos.dsp.io.TarsosDSPAudioFormat getFormat() {
        return format;
    }

    public void enqueue(byte[] data) {
        if (queue == null) return;
        // Drops the chunk while 10 are pending instead of waiting for room.
        if (queue.size() >= 10) return;
        try {
            queue.put(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public long skip(long l) {
        return 0;
    }

    // A live stream: its length is not known.
    @Override
    public long getFrameLength() {
        return -1;
    }

}
