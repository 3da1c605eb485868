package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.base.ComponentSupportFragment;
import app.player.callback.PlaybackListener;

/**
 * A column page of the home. MainActivity hands it, as arguments, the column's page code, its AI
 * tag code and an optional item (posid) to focus once the page has loaded.
 */
public abstract class BaseColumnFragment extends ComponentSupportFragment {

    public String pageCode;
    public String aiTagCode;
    public boolean needFocusItem;
    public int itemPosition = -1;
    /** The hosting page; null when the activity is not one. */
    public PlaybackListener playbackListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PlaybackListener) {
            playbackListener = (PlaybackListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            pageCode = args.getString("pageCode");
            aiTagCode = args.getString("ai_tag_code");
            needFocusItem = args.getBoolean("needFocusItem");
            itemPosition = args.getInt("itemPosidId", -1);
        }
    }

    @Override
    public String getPageCode() {
        return pageCode;
    }

    @Override
    public boolean shouldReport() {
        return true;
    }

    public void focusContent() {
        View view = getView();
        if (view != null) {
            view.requestFocus();
        }
    }
}
