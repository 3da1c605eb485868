/*
 * Callback contract through which the guess presenter delivers a non-null recommended song list.
 */
package com.torrono.ott.blkg.biz.guess;

import com.torrono.tv.lib.core.net.response.LiteSong;

import java.util.List;

public interface IGuessWhatYouLikeView {
    /**
     * 显示猜你喜欢
     */
    void onShowGuess(List<? extends LiteSong> guessList);
}
