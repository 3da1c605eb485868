/*
 * Request body that passes the user id to the base class and carries a type code, which Gson
 * writes under the JSON key "identifty".
 */
package com.torrono.tv.lib.core.net.request;

import com.google.gson.annotations.SerializedName;

public class AIRandomRequest extends BaseRequest {

    /**
     * Type codes meant for typeCode; the constructor and setter accept any int without checking it
     * against this list.
     */
    public static final int TYPE_WATCH_OR_SING = 96001;
    public static final int TYPE_CHILDREN = 95002;//儿歌
    public static final int TYPE_DANCE = 95003;//舞蹈
    public static final int TYPE_LISTEN = 96002;//聽歌
    public static final int TYPE_MIN_NAN = 95004;//閩南语
    public static final int TYPE_RANKING = 95005;
    public static final int TYPE_ENJOY = 96003;//欣赏
    public static final int TYPE_LEARN = 96004;//学习
    public static final int TYPE_GAME = 96005;//游戏
    public static final int TYPE_EXPLORE = 96006;//探索

    public AIRandomRequest(String userid, int typeCode) {
        super(userid);
        this.typeCode = typeCode;
    }

    /**
     * Because the serialized name is set explicitly, renaming the field leaves the JSON key
     * unchanged.
     */
    @SerializedName(value = "identifty")
    private int typeCode;

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }
}
