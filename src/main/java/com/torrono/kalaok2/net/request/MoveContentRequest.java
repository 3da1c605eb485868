package com.torrono.kalaok2.net.request;

/**
 * ssg/mp/move-content: moves one song of the ordered list, e.g. targetPos "top".
 */
public class MoveContentRequest extends BasePlayListRequest {
    public String code;
    public String targetPos;

    public MoveContentRequest(String code, String targetPos) {
        this.code = code;
        this.targetPos = targetPos;
    }
}
