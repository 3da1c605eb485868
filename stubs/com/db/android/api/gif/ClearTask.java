// Stand-in for the Dangbei ad SDK's clear task (the SDK is not served): drops the shown frame and the decoder.
package com.db.android.api.gif;

class ClearTask implements Runnable {
    private final GifImageView view;

    ClearTask(GifImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setImageBitmap(null);
        view.frameBitmap = null;
        view.decoder = null;
        view.recycleRequested = false;
    }
}
