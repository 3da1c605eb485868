// Stand-in for the TV voice assistant's feedback API (Xiri, not served; a device service). There
// is no assistant to speak or show the answer, so the feedback goes nowhere.
package com.iflytek.xiri;

import android.content.Context;
import android.content.Intent;

public class Feedback {

    public Feedback(Context context) {
    }

    /**
     * Opens the answer to the command the intent carries.
     */
    public void begin(Intent intent) {
    }

    /**
     * The answer's text, shown in the given way.
     */
    public void feedback(String text, int mode) {
    }
}
