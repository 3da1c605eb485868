/*
 * Turns each request object into a JSON body with snake_case keys and posts it under a fixed
 * command number, which LetvProtocol.getCommandURL maps to a URL. Most calls go through
 * postLightHttp on the shared LetvHttp instance and report back through an OnHttpResponseListener.
 * Work upload instead goes through HttpComm as a multipart post: the JSON travels in a "data"
 * field with the audio file attached, and progress and result go to separate listeners. appMultCmd
 * bundles several prepared commands into one command-2011 post. Methods return 1 once a request is
 * handed off and 255 when it is not; appMultCmd returns -1 for a null batch, and uploadWork
 * returns HttpComm's own code.
 */
package com.torrono.letv.singing.controller;

import android.content.Context;

import com.torrono.letv.singing.communication.ActivityWorksRequest;
import com.torrono.letv.singing.communication.AppMultCmdRequestPackage;
import com.torrono.letv.singing.communication.BoundQueryRequest;
import com.torrono.letv.singing.communication.HttpComm;
import com.torrono.letv.singing.communication.LetvHttp;
import com.torrono.letv.singing.communication.LetvProtocol;
import com.torrono.letv.singing.communication.OnHttpPostListener;
import com.torrono.letv.singing.communication.OnHttpResponseListener;
import com.torrono.letv.singing.communication.RegisterThirdRequest;
import com.torrono.letv.singing.communication.RemoveBindRequest;
import com.torrono.letv.singing.communication.SignUpCheckRequest;
import com.torrono.letv.singing.communication.SignUpRequest;
import com.torrono.letv.singing.communication.WorkListenRequest;
import com.torrono.letv.singing.communication.WorksUploadRequest;
import com.torrono.letv.singing.model.AppMultMessageUnit;
import com.torrono.letv.singing.model.PopularizeUploadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LetvHttpManager {

    /**
     * Sender for every JSON-only command. It is set in the constructor and never cleared here, so
     * the null checks below pass whenever construction succeeded.
     */
    private LetvHttp mLetvHttp = null;

    /**
     * Multipart sender used only by uploadWork; stopConnect2 is the call that reaches it.
     */
    private HttpComm mHttpComm;

    /**
     * Kept from construction; the request methods use the context they are passed instead.
     */
    private Context mContext;

    /**
     * Both senders are created here, so every call through one manager shares the same LetvHttp
     * and HttpComm instances, which getLetvHttp and getHttpComm also hand out.
     */
    public LetvHttpManager(Context context) {
        mLetvHttp = new LetvHttp();
        mHttpComm = new HttpComm(context);
        mContext = context;
    }

    public LetvHttp getLetvHttp() {
        return mLetvHttp;
    }

    public HttpComm getHttpComm() {
        return mHttpComm;
    }

    /**
     * Reaches only the LetvHttp sender; uploads run on HttpComm and need stopConnect2.
     */
    public void stopConnect() {
        if(mLetvHttp!=null)
            mLetvHttp.stopConnect();
    }

    /**
     *   Stops the connection of the HttpComm instead of the LetvHttp.
     */
    public void stopConnect2() {
        if(mLetvHttp!=null)
            mHttpComm.stopConnect();
    }


    /**
     * Posts a JSON string for a command number. The number is passed both as the request's what
     * code and to LetvProtocol.getCommandURL to pick the URL, and no tag is attached. Returns 255
     * only when no LetvHttp exists; otherwise it returns 1 without waiting for a reply, which
     * arrives through l.
     */
    public int postLightHttp(int command,String content,OnHttpResponseListener l) {
        int ret = 255;
        if(mLetvHttp!=null) {
            mLetvHttp.post(command,LetvProtocol.getCommandURL(command),content,l,null);
            ret = 1;
        }
        return ret;
    }


    /**
     * File variant of postLightHttp. what selects the URL in the same way, while startPoint, the
     * progress listener pl and tag are forwarded to LetvHttp.postFile. It uses the same 1/255
     * return convention.
     */
    public int postLightHttpFile(int what,String strContent,File file,long startPoint, OnHttpResponseListener l, HttpComm.OnProgressListener pl,Object tag) {
        int ret = 255;
        if(mLetvHttp!=null) {
           mLetvHttp.postFile(what,LetvProtocol.getCommandURL(what),strContent,file,startPoint,l,pl,tag);
            ret = 1;
        }
        return ret;
    }


    //注册、登录
    public int registe(Context context, RegisterThirdRequest req, OnHttpResponseListener l) {
        int ret = 255;

        // With Android's org.json, putting a null value removes the key, so any request field left
        // null is simply absent from the body.
        JSONObject jsonObjBody = new JSONObject();
        try {
            jsonObjBody.put("account_type", req.accountType);
            jsonObjBody.put("uu_id", req.uuID);
            jsonObjBody.put("user_id", req.userID);
            jsonObjBody.put("user_name", req.userName);
            jsonObjBody.put("term_type", req.termType);
            jsonObjBody.put("store_code", req.storeCode);
            jsonObjBody.put("ver_code", req.verCode);
            jsonObjBody.put("province", req.province);
            jsonObjBody.put("dev_id", req.devID);
        } catch (JSONException e) {
            // A JSONException is only logged. The body built up to that point is still serialized
            // and sent below, as in every method of this class.
            e.printStackTrace();
        }

        String content = jsonObjBody.toString();

       // Command 1; the server's reply goes to l.
       ret = postLightHttp(1, content, l);

        return ret;
    }

    //乐享K歌绑定查询
    public int boundQuery(Context context,BoundQueryRequest req, OnHttpResponseListener l){
        int ret = 255;

        JSONObject jsonObjBody = new JSONObject();
        try {
            // The user ID goes out under the short key uid, while the other commands use user_id.
            jsonObjBody.put("uid", req.userID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = jsonObjBody.toString();

        ret = postLightHttp(2, content, l);

        return ret;
    }

    //乐享K歌用户报名查询
    public int signUpQuery(Context context,SignUpCheckRequest req, OnHttpResponseListener l){
        int ret = 255;

        JSONObject jsonObjBody = new JSONObject();
        try {
            jsonObjBody.put("user_id", req.userID);
            jsonObjBody.put("activity_code", req.activityCode);
            jsonObjBody.put("zone_code", req.zoneCode);
            jsonObjBody.put("activity_make", req.activityMake);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = jsonObjBody.toString();

        // Command 3, the sign-up query.
        ret = postLightHttp(3, content, l);

        return ret;
    }

    //	用户报名接口
    public int signUpContest(Context context,SignUpRequest req, OnHttpResponseListener l){
        int ret = 255;

        JSONObject jsonObjBody = new JSONObject();
        // The body carries the ID, name, place, seat, phone and activity fields of SignUpRequest;
        // sex is not put into it.
        try {
            jsonObjBody.put("user_id", req.userID);
            jsonObjBody.put("name", req.name);
            jsonObjBody.put("native_place", req.nativePlace);
            jsonObjBody.put("seat", req.seat);
            jsonObjBody.put("phone", req.phone);
            jsonObjBody.put("activity_code", req.activityCode);
            jsonObjBody.put("zone_code", req.zoneCode);
            jsonObjBody.put("activity_make", req.activityMake);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = jsonObjBody.toString();

        // Command 4.
        ret = postLightHttp(4, content, l);

        return ret;
    }

    //	活动作品排行接口
    public int queryActivityWorks(Context context,ActivityWorksRequest req,  OnHttpResponseListener l){
        int ret = 255;

        JSONObject jsonObjBody = new JSONObject();
        try {
            jsonObjBody.put("user_id", req.userID);
            jsonObjBody.put("activity_code", req.activityCode);
            jsonObjBody.put("zone_code", req.zoneCode);
            jsonObjBody.put("activity_make", req.activityMake);
            // The sort, condition, group and paging fields are copied as given. LetvHttpTest, for
            // example, sends order_type 1, page_code 3 and page_row 8 with empty string filters.
            jsonObjBody.put("order_type", req.orderType);
            jsonObjBody.put("condition", req.condition);
            jsonObjBody.put("board_order_type", req.boardOrderType);
            jsonObjBody.put("group_code", req.groupCode);
            jsonObjBody.put("page_code", req.pageCode);
            jsonObjBody.put("page_row", req.pageRow);
            jsonObjBody.put("author_users", req.authorUsers); //活动作者id
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = jsonObjBody.toString();

        // Command 5. LetvHttpTest's response callback matches this number when it parses an
        // ActivityWorksResponse.
        ret = postLightHttp(5, content, l);

        return ret;
    }

    //	乐视K歌作品上传
    public int uploadWork(Context context,WorksUploadRequest req, HttpComm.OnProgressListener lProgress,OnHttpPostListener l){
        int ret = 255;

        // Builds the upload metadata, which travels as one form field beside the audio file rather
        // than as the whole request body.
        JSONObject jsonObjBody = new JSONObject();
        JSONArray jsonObjActivityList = new JSONArray();

        try {
            jsonObjBody.put("user_id", req.userID);
            jsonObjBody.put("local_works_id", req.localWorksID);
            jsonObjBody.put("mv_id", req.mediaCode);
            jsonObjBody.put("works_name", req.worksName);
            jsonObjBody.put("is_open", req.isOpen);
            jsonObjBody.put("mark", req.mark);
            jsonObjBody.put("defeat_persone", req.defeatPersone);
            jsonObjBody.put("upload_activity_list", req.uploadActivityList);
            jsonObjBody.put("file0", req.file);
            jsonObjBody.put("ver_code", req.verCode);
            jsonObjBody.put("if_break_point", req.ifBreakPoint);
            jsonObjBody.put("works_path", req.worksPath);
            jsonObjBody.put("if_finish", req.ifFinish);
            jsonObjBody.put("works_type_code", req.worksTypeCode);
            jsonObjBody.put("if_local_works", req.ifLocalWorks);
            jsonObjBody.put("nick_name", req.nickName);
            jsonObjBody.put("logo", req.logo);
            jsonObjBody.put("avg_mark", req.avgMark);
            jsonObjBody.put("works_instr", req.worksInstr);

            jsonObjBody.put("if_mv", req.ifMv);
            jsonObjBody.put("works_mv_url", req.worksMvUrl);
            jsonObjBody.put("revolve", req.revolve);

            // A null activity list is replaced on the caller's own request object, so after this
            // call req.uploadActivityList is never null.
            if (req.uploadActivityList == null) {
                req.uploadActivityList = new ArrayList<PopularizeUploadInfo>();
            }
            // Each PopularizeUploadInfo becomes one object with activity_code, activity_name,
            // activity_make, zone_code and group_code; an empty list yields [].
            for (PopularizeUploadInfo uploadInfo : req.uploadActivityList) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("activity_code", uploadInfo.activityCode);
                jsonObj.put("activity_name", uploadInfo.activityName);
                jsonObj.put("activity_make", uploadInfo.activityMake);
                jsonObj.put("zone_code", uploadInfo.zoneCode);
                jsonObj.put("group_code", uploadInfo.group_code);
                jsonObjActivityList.put(jsonObj);
            }
            // replaces the raw list put above with its JSON form
            jsonObjBody.put("upload_activity_list", jsonObjActivityList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = jsonObjBody.toString();

        Map<String, String> mapParam = new HashMap<String, String>();
        Map<String, File> mapFile = new HashMap<String, File>();

        // The file to send is taken from req.fileName, not from req.file or req.worksPath.
        File file = new File(req.fileName);

        // If the file is missing, the post listener gets onException with what 0 and nothing is
        // sent; the caller gets 255 without any network call.
        if (!file.exists()) {
            if (l != null) {
                l.onException(0,
                        new Exception("file not exists!"));
            }
            return 255;
        }

        // The whole JSON string rides in the single multipart field data.
        mapParam.put("data", content);

        // The file part is keyed by its bare name; for example, /sdcard/rec/tmp.wav is sent under
        // tmp.wav.
        mapFile.put(file.getName(), file);

        // Command 6 goes through HttpComm rather than LetvHttp, so progress reaches lProgress, the
        // result reaches l, and the return value is HttpComm's own code.
        ret = mHttpComm.postHttp(context, 6,
                LetvProtocol.getCommandURL(6),
                null, mapParam, mapFile, true, lProgress, l);

        return ret;
    }


    //	解绑
    public int removeBound(Context context,RemoveBindRequest req, OnHttpResponseListener l){
        int ret = 255;

        JSONObject jsonObjBody = new JSONObject();
        try {
            // An unbind request is identified by account type and user name only.
            jsonObjBody.put("account_type", req.accountType);
            jsonObjBody.put("user_name", req.userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = jsonObjBody.toString();

        // Command 7.
        ret = postLightHttp(7, content, l);

        return ret;
    }

    //	作品试听
    public int workListen(Context context,WorkListenRequest req, OnHttpResponseListener l){
        int ret = 255;

        JSONObject jsonObjBody = new JSONObject();
        try {
            jsonObjBody.put("user_id", req.userID);
            jsonObjBody.put("works_id", req.workID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = jsonObjBody.toString();

        // Command 9, work listening.
        ret = postLightHttp(9, content, l);

        return ret;
    }

    //联合服务提交接口
    public int appMultCmd(Context context,AppMultCmdRequestPackage cmdPackage,OnHttpResponseListener l){
        // Unlike the 255 used elsewhere, -1 marks a batch rejected before any JSON is built, that
        // is, a null package or a null cmdList.
        int ret = -1;
        if(cmdPackage == null||cmdPackage.cmdList==null){
            return ret;
        }

        JSONObject jsonObjBody = new JSONObject();
        JSONArray jsonObjTodoList = new JSONArray();

        try {
            int len = cmdPackage.cmdList.size();
            // Null units are skipped, so a three-unit list with one null yields a two-element
            // multi_request_list. Each kept unit supplies url, cmd and body as given.
            for (int i = 0; i < len; i++) {
                AppMultMessageUnit cmdUnit = cmdPackage.cmdList.get(i);
                if(cmdUnit!=null) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("url", cmdUnit.cmdUrl);
                    jsonObj.put("cmd", cmdUnit.cmd);
                    jsonObj.put("body", cmdUnit.body);
                    jsonObjTodoList.put(jsonObj);
                }
            }
            jsonObjBody.put("multi_request_list", jsonObjTodoList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = jsonObjBody.toString();
        // All units travel in one command-2011 post, and its reply goes to l.
        ret = postLightHttp(2011,content,l);
        return ret;
    }


}
