package com.torrono.letv.singing.widgt.fragment;

import android.os.Message;
import android.support.v4.app.Fragment;

/**
 * The base of the contest's fragments: subclasses handle their messages in handleMessage.
 */
public class BasicFragment extends Fragment {
    protected void handleMessage(Message msg) {
    }
}
