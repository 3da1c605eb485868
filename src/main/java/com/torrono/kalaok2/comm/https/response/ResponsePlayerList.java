/*
 * Parses a paged list of players from "pb" into a PaginationBean of SimplePlayer, plus a top-level
 * searchLogId.
 */
package com.torrono.kalaok2.comm.https.response;

import com.torrono.kalaok2.comm.model.PaginationBean;
import com.torrono.kalaok2.comm.model.SimplePlayer;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponsePlayerList extends ResponseObject {

    public PaginationBean<SimplePlayer> m_pb;
    public int m_i_searchLogId;

    @Override
    public void fromJSON(JSONObject json) {
        if (json != null) {
            super.fromJSON(json);
            JSONObject jsonPb = json.optJSONObject("pb");
            if (jsonPb != null) {
                m_pb = new PaginationBean<SimplePlayer>();
                m_pb.fromJSON(jsonPb);

                JSONArray jsonDataList = jsonPb.optJSONArray("dataList");
                // Unlike the EPG list, an empty dataList yields a zero-length array; only a
                // missing one leaves m_dataList null. Elements that are not JSON objects reach
                // SimplePlayer.fromJSON as null.
                if (jsonDataList != null) {
                    m_pb.m_dataList = new SimplePlayer[jsonDataList.length()];
                    for (int i = 0; i < jsonDataList.length(); ++i) {
                        SimplePlayer player = new SimplePlayer();
                        player.fromJSON(jsonDataList.optJSONObject(i));

                        m_pb.m_dataList[i] = player;
                    }
                }
            }
            // Read from the top level, not from "pb", and read even when "pb" is absent; it
            // defaults to 0.
            m_i_searchLogId = json.optInt("searchLogId", 0);
        }
    }
}
