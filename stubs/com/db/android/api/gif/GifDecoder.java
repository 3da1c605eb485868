// Stand-in for the Dangbei ad SDK's GIF decoder (the SDK is not served), handing on to Glide's StandardGifDecoder.
package com.db.android.api.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.IOException;

public class GifDecoder {
    private StandardGifDecoder decoder;
    private Bitmap current;

    /** Reads a whole GIF; throws when the bytes hold no frame. */
    public void read(byte[] data) throws IOException {
        decoder = new StandardGifDecoder(new Provider());
        decoder.setData(new GifHeaderParser().setData(data).parseHeader(), data);
        if (decoder.getFrameCount() == 0) {
            throw new IOException("no GIF frames");
        }
    }

    /** Decodes the next frame; false for a still image (one frame), so the view stops after it. */
    public boolean advance() {
        decoder.advance();
        current = decoder.getNextFrame();
        return decoder.getFrameCount() > 1;
    }

    public Bitmap getCurrentFrame() {
        return current;
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    public int getWidth() {
        return decoder.getWidth();
    }

    public int getHeight() {
        return decoder.getHeight();
    }

    public int getNextDelay() {
        return decoder.getNextDelay();
    }

    public boolean isFrameReady(int index) {
        return decoder != null && decoder.getFrameCount() > 0;
    }

    public void rewind() {
        decoder.resetFrameIndex();
    }

    private static class Provider implements BitmapProvider {
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        public void release(Bitmap bitmap) {
        }

        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        public void release(byte[] bytes) {
        }

        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        public void release(int[] array) {
        }
    }
}
