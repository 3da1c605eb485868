package app.msg.listener;

import com.torrono.kalaok2.net.respone.FreeStrategyExecuteResponse;

/**
 * Receives the free-strategy answer for a song ordered from a phone, with the order's details.
 */
public interface ResultCallback {

    void playSongWithStrategy(String from, String mpid, String entry, String source, String songCode, String songCodes,
                              String sourceType, String briefListType, int index, boolean briefListCollect,
                              FreeStrategyExecuteResponse response);
}
