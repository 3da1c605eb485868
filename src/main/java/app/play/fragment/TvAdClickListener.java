/*
 * Connects a TV ad view to the play fragment: when an ad finishes playing, the content and play
 * type it reports go straight to startContentPlay, and nothing else is kept.
 */
package app.play.fragment;

import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;
import com.torrono.kalaok2.biz.play.widget.NewTvAdView;
import com.torrono.kalaok2.enums.PlayType;
import com.torrono.kalaok2.net.respone.ContentBean;

public class TvAdClickListener implements NewTvAdView.OnAdPlayEndCallback {
    public final BasePlayFragment fragment;

    public TvAdClickListener(BasePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdPlayEnd(ContentBean contentBean, PlayType playType) {
        fragment.startContentPlay(contentBean, playType);
    }
}
