/*
 * Turns media-button broadcasts into player actions. On a key press it calls the shared
 * GlobalPlayHelper to go back, go forward, pause or resume. It then posts the matching
 * BlueToothControl value on the "BlueToothMediaControl" LiveEventBus channel so other parts of the
 * app can follow. Only ACTION_MEDIA_BUTTON intents act, and unhandled key codes are ignored.
 */
package com.torrono.kalaok2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.bean.BlueToothControl;

import app.play.content.GlobalPlayHelper;

public class MyMediaButtonReceiver extends BroadcastReceiver {
    public static String TAG = "pylps";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
        String intentAction = intent.getAction();
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            // Each press arrives as a down event and an up event. Acting only on ACTION_DOWN keeps
            // one press from triggering twice.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return;
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    GlobalPlayHelper.getInstance().playPre();
                    LiveEventBus.get().with("BlueToothMediaControl", BlueToothControl.class).post(BlueToothControl.PLAY_PREVIOUS);
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    GlobalPlayHelper.getInstance().playNext();
                    LiveEventBus.get().with("BlueToothMediaControl", BlueToothControl.class).post(BlueToothControl.PLAY_NEXT);
                    break;
                // The play, pause and play/pause keys all toggle on the player's current state,
                // not on which key was pressed. So a play key pressed while a track is playing
                // pauses it.
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // When the player is not ready, nothing changes and no event is posted.
                    if (GlobalPlayHelper.getInstance().isPlayerReady()) {
                        if (GlobalPlayHelper.getInstance().isPlayerPlaying()) {
                            GlobalPlayHelper.getInstance().setPause();
                            LiveEventBus.get().with("BlueToothMediaControl", BlueToothControl.class).post(BlueToothControl.PLAY_PAUSE);
                        } else {
                            GlobalPlayHelper.getInstance().setPlay();
                            LiveEventBus.get().with("BlueToothMediaControl", BlueToothControl.class).post(BlueToothControl.PLAY_RESUME);
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

}
