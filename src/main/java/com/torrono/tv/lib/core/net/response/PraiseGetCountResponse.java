/*
 * Response holding two String-keyed maps of Long counts, one for praises and one for favorites.
 */
package com.torrono.tv.lib.core.net.response;

import java.util.HashMap;

/**
 * @name 获取歌曲的点赞和收藏数量
 */
public class PraiseGetCountResponse extends BaseResponse {
    /**
     * Values are boxed Long, so get on a missing key returns null, and unboxing that to long
     * throws NullPointerException; test with containsKey or a null check first.
     */
    private HashMap<String,Long> praiseMap;
    private HashMap<String,Long> favMap;

    public HashMap<String, Long> getPraiseMap() {
        return praiseMap;
    }

    public void setPraiseMap(HashMap<String, Long> praiseMap) {
        this.praiseMap = praiseMap;
    }

    public HashMap<String, Long> getFavMap() {
        return favMap;
    }

    public void setFavMap(HashMap<String, Long> favMap) {
        this.favMap = favMap;
    }

    @Override
    public String toString() {
        return "PraiseGetCountResponse{" +
                "praiseMap=" + praiseMap +
                ", favMap=" + favMap +
                '}';
    }
}
