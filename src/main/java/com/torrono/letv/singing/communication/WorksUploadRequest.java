package com.torrono.letv.singing.communication;

import com.torrono.letv.singing.model.PopularizeUploadInfo;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Upload input for uploadWork. fileName must name an existing local file, because that file is
 * what gets uploaded; otherwise the call returns 255 before any request is made.
 */
public class WorksUploadRequest {
    /*
     *  用户作品上传接口
     */
    public String userID;              // 用户唯一标识
    public String localWorksID;        // 本地作品ID号
    public String mediaCode;           // mv MV_ID
    public String worksName;           // 作品名称
    public int isOpen;                 // 是否开放
    public int mark;                   // 作品分数
    public String defeatPersone;       // 击败多少人
    /**
     * uploadWork replaces a null list with an empty one on this same object, so the caller's
     * request is changed.
     */
    public ArrayList<PopularizeUploadInfo> uploadActivityList;     // 活动列表
    public InputStream file;            // 作品音频文件
    public String fileName;             // 文件名称
    public String verCode;              // 请求端版本号
    public int ifBreakPoint;           // 是否支持断点上传(是 1，否 0)
    public String worksPath;           // 作品保存在服务器的路径及名称
    public int ifFinish;               // 录制是否完成（是 1，否 0）
    public String worksTypeCode;       // 作品类型编码
    public int ifLocalWorks;           // 是否是本地作品（ 1 本地，0 网络）
    public String nickName;            // 用户昵称
    public String logo;                 // 用户头像
    public int avgMark;                // 平均分数
    public String worksInstr;           // 作品简介
    public int ifMv;                   // 是否有MV （是1，否0）
    public String worksMvUrl;         // MV在服务器存储路径
    public String revolve;            // 滚动词组

}
