package com.torrono.qrcode.zxing.android;

import android.app.Activity;

/**
 * The QR demo's scan screen, a plain stand-in: scanning needs the device's camera, which is not
 * here. It shows no preview and reads no code; leaving it (back) answers the screen that started
 * it with RESULT_CANCELED and no "codedContent".
 */
public class CaptureActivity extends Activity {
}
