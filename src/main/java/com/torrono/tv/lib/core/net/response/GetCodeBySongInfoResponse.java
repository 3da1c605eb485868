/*
 * Response carrying a list of song code strings, which is null when absent.
 */
package com.torrono.tv.lib.core.net.response;

import java.util.ArrayList;

public class GetCodeBySongInfoResponse extends BaseResponse {
    private ArrayList<String> songCodes;

    public ArrayList<String> getSongCodes() {
        return songCodes;
    }

    public void setSongCodes(ArrayList<String> songCodes) {
        this.songCodes = songCodes;
    }
}
