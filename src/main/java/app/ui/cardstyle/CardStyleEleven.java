/*
 * A FocusStyle giving focus height and translation Z from px29, focus width from px32 and rotation
 * from px31, each through getDimension, with animation off and a fixed literal id from getResId.
 */
package app.ui.cardstyle;

import com.torrono.lib.ai.R;

import app.cursor.core.FocusStyle;

public class CardStyleEleven extends FocusStyle {

    @Override
    public float getFocusHeight() {
        return getDimension(R.dimen.px29);
    }

    @Override
    public float getFocusWidth() {
        return getDimension(R.dimen.px32);
    }

    @Override
    public float getRotation() {
        return getDimension(R.dimen.px31);
    }

    @Override
    public float getTranslationZ() {
        return getDimension(R.dimen.px29);
    }

    @Override
    public int getResId() {
        return 2131230942;
    }

    @Override
    public boolean isAnimated() {
        return false;
    }
}
