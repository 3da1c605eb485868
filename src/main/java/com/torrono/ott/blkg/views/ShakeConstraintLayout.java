/*
 * Shakes the focused view when a D-pad key is pressed in a direction registered for it. Callers
 * supply, per direction, the IDs of views that should react to right, left or down presses. On a
 * matching key-down the shake is started, and the event then continues through normal dispatch, as
 * it does on every other path. The return value and focus handling therefore come from
 * ConstraintLayout.
 */
package com.torrono.ott.blkg.views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.utils.RecyclerViewUitls;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.ott.blkg.utils.ShakeViewUtil;
import com.torrono.ott.blkg.utils.cursor.OnShakeAnim;
import com.torrono.ott.blkg.utils.cursor.ShakeDirection;

import java.util.ArrayList;
import java.util.List;

public class ShakeConstraintLayout extends ConstraintLayout {
    private ArrayList<Integer> mBottomViewIds = new ArrayList();
    private ArrayList<Integer> mLeftViewIds = new ArrayList();
    private ArrayList<Integer> mRightViewIds = new ArrayList();

    public ShakeConstraintLayout(Context context) {
        super(context);
    }

    public ShakeConstraintLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ShakeConstraintLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Each update replaces all IDs for its direction, and an empty list turns that direction off.
     * A null list makes addAll throw after the old IDs are already cleared.
     */
    public void updateRightViewIds(List<Integer> list) {
        this.mRightViewIds.clear();
        this.mRightViewIds.addAll(list);
    }

    public void updateLeftViewIds(List<Integer> list) {
        this.mLeftViewIds.clear();
        this.mLeftViewIds.addAll(list);
    }

    public void updateBottomViewIds(List<Integer> list) {
        this.mBottomViewIds.clear();
        this.mBottomViewIds.addAll(list);
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only ACTION_DOWN can start a shake. Key repeats are also down events, so holding a
        // key shakes the view on every repeat.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(keyEvent);
        }
        // The ID is matched on the view that RecyclerViewUitls.getFocusChildView returns for the
        // direct child holding focus, and that result can be null.
        View focusChildView = RecyclerViewUitls.getFocusChildView(getFocusedChild());
        if (focusChildView == null) {
            return super.dispatchKeyEvent(keyEvent);
        }
        // A view without an ID reports View.NO_ID, which matches only if that value was
        // registered.
        int id = focusChildView.getId();
        // The key code allows at most one match, and up never shakes.
        ShakeDirection shakeDirection = (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && this.mRightViewIds.contains(Integer.valueOf(id))) ? ShakeDirection.RIGHT : (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && this.mLeftViewIds.contains(Integer.valueOf(id))) ? ShakeDirection.LEFT : (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && this.mBottomViewIds.contains(Integer.valueOf(id))) ? ShakeDirection.BOTTOM : null;
        if (shakeDirection == null) {
            return super.dispatchKeyEvent(keyEvent);
        }
        OnFocusChangeListener onFocusChangeListener = focusChildView.getOnFocusChangeListener();
        // A focus listener that implements OnShakeAnim runs its own shake and receives px15; all
        // other views go through ShakeViewUtil with px10.
        if (onFocusChangeListener instanceof OnShakeAnim) {
            ((OnShakeAnim) onFocusChangeListener).startShakeAnim(focusChildView, (float) ResourcesUtils.getDimension(R.dimen.px15), shakeDirection);
        } else {
            ShakeViewUtil.startShakeAnim(focusChildView, (float) ResourcesUtils.getDimension(R.dimen.px10), shakeDirection);
        }
        return super.dispatchKeyEvent(keyEvent);
    }
}
