// Stand-in for the Dangbei ad SDK's frame processor (the SDK is not served): processes a GIF frame before it is shown.
package com.db.android.api.bitmap.core;

import android.graphics.Bitmap;

public interface FrameProcessor {
    Bitmap process();
}
