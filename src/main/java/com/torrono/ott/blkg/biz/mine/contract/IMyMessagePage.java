/*
 * Callbacks for a message page: refreshing the list and the count, and reporting that one message
 * or all messages were read or deleted, with position and id for single ones.
 */
package com.torrono.ott.blkg.biz.mine.contract;

import com.torrono.tv.lib.core.net.response.MessageListResponse;

import java.util.List;

public interface IMyMessagePage {
    void onRefreshList(List<? extends MessageListResponse.MsgInfo> list);

    void onRefreshMessageCount(int count);

    void onMessageBeenRead(int position, String id);

    void onAllMessageBeenRead();

    void onMessageBeenDelete(int position, String id);

    void onAllMessageBeenDelete();
}
