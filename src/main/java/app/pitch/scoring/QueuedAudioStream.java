package app.pitch.scoring;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Holds at most 10 chunks. read hands out one whole chunk per call, in arrival order.
 */
public class QueuedAudioStream implements b.a.a.d.c_2 {

    private LinkedBlockingDeque<byte[]> queue = new LinkedBlockingDeque<byte[]>(10);
    private final b.a.a.d.b_2 format;

    public QueuedAudioStream(b.a.a.d.b_2 format) {
        this.format = format;
    }

    //阻塞等待下一块数据，并整块拷入b
    @Override
    public int a(byte[] b, int off, int len) {
        if (queue == null) return 0;
        try {
            // Copies the whole chunk and ignores len, so b needs room for off plus the chunk
            // length. Returns 0 after close or interrupt.
            byte[] data = queue.take();
            System.arraycopy(data, 0, b, off, data.length);
            return data.length;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void close() {
        if (queue != null) {
            queue.clear();
        }
        queue = null;
    }

    @Override
    public b.a.a.d.b_2 getFormat() {
        return format;
    }

    public void enqueue(byte[] data) {
        if (queue == null) return;
        // When the queue is full, the chunk is dropped so the feeding thread never waits.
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

}
