/*
 * Drives each LetvHttpManager request with fixed sample values, acting as its own response, upload
 * and progress listener. Each trigger method fills one request object and hands it to the single
 * manager, ignoring the returned code. Replies and errors are only logged, except the command-5
 * ranking reply, which is parsed into mActivityWorksResponse. The two onHttpRespondContent and two
 * onException overloads keep light-post callbacks, which carry headers and a tag, apart from
 * upload callbacks.
 */
package com.torrono.letv.singing.controller;

import android.content.Context;

import com.torrono.letv.singing.communication.ActivityWorksRequest;
import com.torrono.letv.singing.communication.ActivityWorksResponse;
import com.torrono.letv.singing.communication.BoundQueryRequest;
import com.torrono.letv.singing.communication.HttpComm;
import com.torrono.letv.singing.communication.JSONParser;
import com.torrono.letv.singing.communication.OnHttpPostListener;
import com.torrono.letv.singing.communication.OnHttpResponseListener;
import com.torrono.letv.singing.communication.RegisterThirdRequest;
import com.torrono.letv.singing.communication.RemoveBindRequest;
import com.torrono.letv.singing.communication.SignUpRequest;
import com.torrono.letv.singing.communication.WorkListenRequest;
import com.torrono.letv.singing.communication.WorksUploadRequest;
import com.torrono.letv.singing.util.HomeUtil;
import com.dralerio.helper.Log;
import com.torrono.letv.singing.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.Header;

public class LetvHttpTest implements
        OnHttpResponseListener ,
        OnHttpPostListener ,
        HttpComm.OnProgressListener{
    private static final String TAG = "LetvContestManger";

    /**
     * One manager for the life of this object, so every call shares its two senders.
     */
    private LetvHttpManager controller;

    private Context mContext;

    public LetvHttpTest(Context context){
        mContext = context;
        controller = new LetvHttpManager(mContext);
    }

    /**
     * devID and uuID both come from HomeUtil.getUserId, so this request carries the same
     * identifier twice.
     */
    public void registerThird(){
        RegisterThirdRequest req = new RegisterThirdRequest();
        req.accountType = "kgh_ack";
        req.userID = "";
        req.userName = "傻逼";
        req.termType = "letv_ott";
        req.storeCode = "letv_store";
        req.verCode = "3.0.2";
        req.province = "";
        req.devID = HomeUtil.getUserId(mContext);
        req.uuID = HomeUtil.getUserId(mContext);

        controller.registe(mContext,req,this);

    }

    /**
     * Queries binding for the device's user ID through command 2.
     */
    public void boundQuery(){
        BoundQueryRequest req = new BoundQueryRequest();
        req.userID  = HomeUtil.getUserId(mContext);

        controller.boundQuery(mContext,req,this);
    }

    /**
     * Sample entry for one activity, zone and activity make. The reply is logged by the
     * five-argument onHttpRespondContent.
     */
    public void signUpContest(){
        SignUpRequest req = new SignUpRequest();
        req.userID   = HomeUtil.getUserId(mContext);
        req.name     = "张伟";
        req.sex      = "f";
        req.nativePlace   = "shenzhen";
        req.seat          = "shenzhen";
        req.phone         = "5550100";
        req.activityCode  = "letv_kalaok";
        req.zoneCode      = "letv_kalaok_quanguo";
        req.activityMake  = "00000001";

        controller.signUpContest(mContext,req,this);
    }

    /**
     * The reply to this request is the only one that onHttpRespondContent parses rather than just
     * logs.
     */
    public void queryActivityWorks(){
        ActivityWorksRequest req = new ActivityWorksRequest();
        req.userID   = HomeUtil.getUserId(mContext);
        req.activityCode  = "letv_kalaok";
        req.zoneCode      = "letv_kalaok_quanguo";
        req.activityMake  = "00000001";
        req.orderType     = 1;
        req.boardOrderType = "";
        req.groupCode      = "";
        req.pageCode       = 3;
        req.pageRow        = 8;
        req.authorUsers    = "";

        controller.queryActivityWorks(mContext,req,this);
    }

    /**
     * this is passed as both the progress listener and the post listener, so upload progress lands
     * in onProgressChange and the result in the three-argument callbacks.
     */
    public void uploadWork(){
        WorksUploadRequest req = new WorksUploadRequest();
        req.userID  = HomeUtil.getUserId(mContext);
        req.localWorksID  = String.valueOf(System.currentTimeMillis());
        req.mediaCode     = "00000100001";
        req.worksName     = "我想对你说";
        req.isOpen        = 1;
        req.mark          = 1000;
        // The file actually sent is the recording temp file; worksPath below only goes into the
        // JSON.
        req.fileName      = StorageUtil.getRecordTmpfilename();
        req.defeatPersone = "70%";
        req.uploadActivityList = new ArrayList<>();
        // For example, user ID u1 at 1000 ms gives u1/works/1000.mp3. The clock is read separately
        // from localWorksID, so the two numbers can differ.
        req.worksPath     = HomeUtil.getUserId(mContext) + "/works/" + System.currentTimeMillis() + ".mp3";
        req.ifFinish      = 1;
        req.worksTypeCode = "";
        req.ifLocalWorks  = 1;
        req.nickName      = "傻逼";
        req.avgMark       = 100;
        req.worksInstr    = "wwww";
        req.logo          = "";
        req.ifMv          = 0;
        req.worksMvUrl    = "sss";

        controller.uploadWork(mContext,req,this,this);
    }


    /**
     *   returns the mp3 path next to the recorded temp file.
     */
    public String switchWavToMP3(){
        String ret = null;
        String waveFileName = StorageUtil.getRecordTmpfilename();
        String mp3 = "record.mp3";
        File file = new File(waveFileName);
        // This only builds a path: for a temp file /data/rec/tmp.wav it returns
        // /data/rec/record.mp3 and converts nothing. If the temp path has no parent, getParent is
        // null and the result starts with null/.
        ret = file.getParent()+"/"+ mp3;
        return ret;
    }

    /**
     *   unbound.
     */
    public void removeBound(){
        RemoveBindRequest req = new RemoveBindRequest();
        req.accountType = "kgh_ack";
        req.userName    = "傻逼";

        controller.removeBound(mContext,req,this);
    }


    /**
     *   works listening.
     */
    public void workListen(){
        WorkListenRequest req = new WorkListenRequest();
        // Uses fixed user and work IDs instead of HomeUtil.getUserId, so the same known work is
        // requested on any device.
        req.userID    ="ack_10000000000000001";
        req.workID    ="130782";

        controller.workListen(mContext,req,this);
    }

    @Override
    public void onHttpRespondContent(int what, int code, String content, Header[] headers,
            Object tag) {
        Log.e(TAG, "--OnHttpResponseListener-------what------------" + what);
        Log.i(TAG, "--OnHttpResponseListener-----code------------" + code);

        // 5 is the command number under which queryActivityWorks posts, so only ranking replies
        // are parsed.
        if(what == 5){
            // Each ranking reply replaces the previous response object, which JSONParser then
            // fills from content.
            mActivityWorksResponse = new ActivityWorksResponse();
            JSONParser.parse(content,mActivityWorksResponse);
        }

    }

    /**
     * Holds the last parsed ranking reply; it stays null until the first command-5 response
     * arrives.
     */
    ActivityWorksResponse mActivityWorksResponse;

    /**
     * Errors are logged here.
     */
    @Override
    public void onException(int what, Exception exception, Object tag) {
        Log.e(TAG, "--OnHttpResponseListener-----exception------------" + what + " " + exception);
    }


    @Override
    public void onProgressChange(int current, int total) {
        Log.i(TAG, "----------position------------" + current);
        Log.i(TAG, "----------total------------" + total);
    }


    @Override
    public void onHttpRespondContent(int what, int code, String content) {
        // Upload result callback. Unlike the light-post callback, it gets no headers or tag, and
        // it logs the raw content.
        Log.i(TAG, "--OnHttpPostListener--------what------------" + what);
        Log.i(TAG, "--OnHttpPostListener--------code------------" + code);
        Log.i(TAG, "--OnHttpPostListener--------content------------" + content);
    }


    /**
     * Upload errors, including the missing-file report, are logged here.
     */
    @Override
    public void onException(int what, Exception exception) {
        Log.e(TAG, "--OnHttpPostListener--------exception------------" + what + " " + exception);
    }


}
