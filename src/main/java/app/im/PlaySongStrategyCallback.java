package app.im;

import com.torrono.kalaok2.net.respone.FreeStrategyExecuteResponse;

import app.config.FreeStrategyHelper;
import app.msg.listener.ResultCallback;

/**
 * Keeps the details of a song ordered from a phone until the free-strategy answer arrives, then
 * hands both to the listener.
 */
public class PlaySongStrategyCallback implements FreeStrategyHelper.FreeStrategyCallback {

    public final ResultCallback listener;
    public final String from;
    public final String mpid;
    public final String entry;
    public final String source;
    public final String songCode;
    public final String songCodes;
    public final String sourceType;
    public final String briefListType;
    public final int index;
    public final boolean briefListCollect;

    public PlaySongStrategyCallback(ResultCallback listener, String from, String mpid, String entry, String source,
                                    String songCode, String songCodes, String sourceType, String briefListType,
                                    int index, boolean briefListCollect) {
        this.listener = listener;
        this.from = from;
        this.mpid = mpid;
        this.entry = entry;
        this.source = source;
        this.songCode = songCode;
        this.songCodes = songCodes;
        this.sourceType = sourceType;
        this.briefListType = briefListType;
        this.index = index;
        this.briefListCollect = briefListCollect;
    }

    @Override
    public void onResult(FreeStrategyExecuteResponse data) {
        listener.playSongWithStrategy(from, mpid, entry, source, songCode, songCodes, sourceType, briefListType,
                index, briefListCollect, data);
    }
}
