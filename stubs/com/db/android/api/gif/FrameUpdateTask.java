// Stand-in for the Dangbei ad SDK's frame task (the SDK is not served): shows the frame the decoder thread made.
package com.db.android.api.gif;

class FrameUpdateTask implements Runnable {
    private final GifImageView view;

    FrameUpdateTask(GifImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.frameBitmap != null && !view.frameBitmap.isRecycled()) {
            view.setImageBitmap(view.frameBitmap);
        }
    }
}
