/*
 * A placeholder view that takes focus once when a screen opens and then gives it up. Each
 * next-focus direction points back at the view itself, so D-pad keys keep focus here until
 * something else requests it. Once focus leaves, the view makes itself unfocusable until
 * requestFocusDelayed or requestFocusNow is called again.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.torrono.lib.ai.R;

public class FocusInitView extends View {
    public FocusInitView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusable(true);
        // the id a layout gives stays, as the screens' bindings look it up
        if (getId() == NO_ID) {
            setId(R.id.focus_init_view);
        }
        setNextFocusDownId(getId());
        setNextFocusUpId(getId());
        setNextFocusRightId(getId());
        setNextFocusLeftId(getId());

        // In edit mode, which is the layout preview, no focus request is made.
        if (!isInEditMode()) {
            requestFocusDelayed();
        }
    }

    // 在下一次消息循环中请求焦点
    public void requestFocusDelayed() {
        setFocusable(true);
        post(this::requestFocus);
    }

    public void requestFocusNow() {
        setFocusable(true);
        requestFocus();
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // 失去焦点后取消自身的Focusable状态
        if (!gainFocus) {
            setFocusable(false);
        }
    }
}
