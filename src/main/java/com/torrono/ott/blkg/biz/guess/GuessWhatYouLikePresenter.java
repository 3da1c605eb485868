package com.torrono.ott.blkg.biz.guess;

import a.f.a.a_2;
import a.f.b.k;
import a.f.b.o;
import a.f.b.q;
import a.f_2;
import a.g_2;
import a.i.f;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.base.BasePresenter;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.GuessWhatYouLikeRequest;
import com.torrono.tv.lib.core.net.response.GuessWhatYouLikeResponse;
import com.torrono.tv.lib.core.net.response.LiteSong;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 猜你喜欢的presenter
 */

public final class GuessWhatYouLikePresenter extends BasePresenter {

    /**
     * Index 0 is read by getViewRef and must stay the viewRef entry.
     */
    static final f[] $$delegatedProperties = {(f) q.a(new o(q.a(GuessWhatYouLikePresenter.class), "viewRef",
            "getViewRef()Ljava/lang/ref/WeakReference;"))};

    private final f_2 viewRef$delegate;

    private final WeakReference<IGuessWhatYouLikeView> getViewRef() {
        f_2 delegate = this.viewRef$delegate;
        f property = $$delegatedProperties[0];
        return (WeakReference) delegate.a();
    }

    /**
     * Loads recommendations for songCode. The view is updated only if the response, its song list
     * and the view are all non-null. onError does nothing, so the view is never told about a
     * failure.
     */
    public final void guessWhatYouLike(final String songCode) {
        k.b(songCode, "songCode");
        GuessWhatYouLikeRequest request = new GuessWhatYouLikeRequest(Config.USER_ID, songCode, 5);
        this.getTaskList().add(NetHelper.getInstance().guessWhatYouLike(request, new NetCallback<GuessWhatYouLikeResponse>() {
            public void onSuccess(GuessWhatYouLikeResponse response) {
                if (response != null) {
                    List<LiteSong> songList = response.getSongList();
                    if (songList != null) {
                        // The view is held weakly and may be gone when the reply arrives. In that
                        // case the result is dropped.
                        IGuessWhatYouLikeView view = (IGuessWhatYouLikeView) GuessWhatYouLikePresenter.this.getViewRef().get();
                        if (view != null) {
                            view.onShowGuess(songList);
                        }
                    }
                }

            }

            public void onError(String errorMessage) {
            }
        }));
    }

    /**
     * Only a weak reference to the view is kept. A pending request then does not keep the page
     * alive.
     */
    public GuessWhatYouLikePresenter(final IGuessWhatYouLikeView view) {
        k.b(view, "view");
        this.viewRef$delegate = g_2.a((a_2) (new GuessWhatYouLikePresenter$viewRef$2(view)));
    }
}
