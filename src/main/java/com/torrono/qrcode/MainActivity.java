package com.torrono.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torrono.qrcode.zxing.android.CaptureActivity;

import app.qrcode.QrCodeUtil;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x1001 must match the request code passed to startActivityForResult in onCreate. Results
        // are read only when the capture screen returned RESULT_OK with a non-null Intent.
        if (requestCode == 0x1001 && resultCode == Activity.RESULT_OK && data != null) {
            String codedContent = data.getStringExtra("codedContent");
            Bitmap codedBitmap = (Bitmap) data.getParcelableExtra("codedBitmap");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Non-positive sizes take the encoder's default; an empty text gives no code (null), so
        // onCreate still goes on to start the capture screen.
        QrCodeUtil.createQrCode("", 0, 0);


        // Scanning starts every time this activity is created, and its result comes back through
        // onActivityResult.
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 0x1001);
    }
}
