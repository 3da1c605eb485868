/*
 * Asks the network layer for a page of randomly chosen content codes for the current user and
 * starts active-mode playback of the first code. A failed request shows a retry toast instead.
 */
package com.torrono.ott.blkg.biz.jump;

import android.content.Context;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.play.activity.PlayActivity;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.AIRandomRequest;
import com.torrono.tv.lib.core.net.response.AIRandomResponse;

import java.util.List;

public final class AIRandomPlayKt {

    private static final String tag = "jumpAIRandomContent";

    public static final void jumpAIRandomContent(final Context $this$jumpAIRandomContent, int pageSize) {
        AIRandomRequest req = new AIRandomRequest(Config.USER_ID, pageSize);
        NetHelper.getInstance().requestAIRandom(req, (NetCallback) new NetCallback<AIRandomResponse>() {
            @Override
            public void onSuccess(AIRandomResponse res) {
                if (res != null) {
                    List<String> contentCodeList = res.contentCodeList;
                    // A null response or a null or empty list does nothing. No playback starts and
                    // no toast appears, unlike the error path. Only index 0 is played; the
                    // remaining codes in the page are not used.
                    if (contentCodeList != null && contentCodeList.size() > 0) {
                        PlayActivity.start($this$jumpAIRandomContent, PlayActivity.MODE_ACTIVE, contentCodeList.get(0));
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                // The error message is not shown; every failure gets the same fixed toast.
                ToastUtil.showToast(R.string.get_song_fail_please_try_again_last);
            }
        });
    }
}
