/*
 * Holds the result code of an upload reply and the new work's server ID.
 */
package com.torrono.letv.singing.communication;

public class WorksUploadResponse {
    /*
     * 作品上传结果
     */

    public int result;
    public String worksID;              // 上传作品成功，返回作品ID
}
