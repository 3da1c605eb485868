package com.torrono.letv.singing.widgt;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.torrono.letv.singing.R;

/**
 * The row at the end of a list of works: status 1 offers more, 2 is loading, 3 failed (a click
 * tries again).
 */
public class FooterView extends TextView {
    private int mStatus;

    public FooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setFocusable(true);
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
        setText(status == 2 ? R.string.first_footer_loading : status == 3 ? R.string.first_footer_failed
                : R.string.first_footer_more);
    }
}
