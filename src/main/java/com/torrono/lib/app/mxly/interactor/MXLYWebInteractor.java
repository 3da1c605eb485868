/*
 * Exposes JavaScript-callable methods that let a web page download and launch game packages, fetch
 * a user token and user info, and read QR code, EPG, smart card, cookie and RTSP values from
 * helper classes. Downloaded package versions live in the "mxly" SharedPreferences, keyed by
 * package name: startDownload writes them after a successful unzip, and isInstall compares against
 * them. getUserInfo chains an AuthClient token request into getInfo. getInfo signs the request
 * through getJSYDUserToken, runs an HTTP GET and parses the XML reply with XmlStringReader. Token
 * and user-info outcomes reach the page through mInteractorCallback as a status code plus message,
 * not as return values.
 */
package com.torrono.lib.app.mxly.interactor;

import Decoder.BASE64Encoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.chinamobile.authclient.AuthClient;
import com.torrono.analytics.LTGameAgent;
import com.torrono.lib.app.compat.WebInteractor;
import com.torrono.lib.app.mxly.util.ChongQingEpgUtil;
import com.torrono.lib.app.mxly.util.EncryptUtil;
import com.torrono.lib.app.mxly.util.GetChongQingRtsp;
import com.torrono.lib.app.mxly.util.HMAC;
import com.torrono.ott.lib.pay.interfaces.IPayCallback;
import com.torrono.ott.lib.universal.common.game.GameModuleManager;
import com.torrono.ott.lib.base.common.util.AppUtil;
import com.torrono.ott.lib.universal.web.interactor.IBasicWebInteractorCallback;
import com.torrono.ott.lib.voice.interfaces.IVoiceCallback;
import com.dratatix.lib.hardware.interfaces.IHardwareCallback;

import java.io.IOException;
import java.io.StringReader;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lua.AppActivity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;

import ott.torrono.ott.lib.web.interfaces.IWebView;

public class MXLYWebInteractor extends WebInteractor {

    /**
     * Kept only so getRtsp can hand the web view to GetChongQingRtsp.
     */
    protected IWebView mWebView;

    //定义返回值类型
    private int JS_USERINFO_PARAMS_CODE = 301;
    /**
     * Together with 301 above, these are the first argument to onUserInfo. 302 is used when a
     * JSONException is thrown, 303 when the token is empty or ResultCode is not 1000, and 304 when
     * getInfo returns null. Success is reported as 0.
     */
    private int JS_JSONEXCEPTION_CODE = 302;
    private int JS_TOKENEXCEPTION_CODE = 303;
    private int JS_GET_USERINFO_FAILED_CODE = 304;

    public MXLYWebInteractor(IWebView webView, Activity activity, String launcherVersion, IBasicWebInteractorCallback interactorCallback, IVoiceCallback voiceCallback, IHardwareCallback hardwareCallback, IPayCallback payCallback) {
        super(activity, launcherVersion, interactorCallback, voiceCallback, hardwareCallback, payCallback);
        this.mWebView = webView;
    }


    /**
     * 功能：由js 触发，开启下载
     *
     * @param downloadUrl
     * @param newVersion       　当前apk的版本号
     * @return
     */
    @JavascriptInterface
    public int startDownload(String downloadUrl, int newVersion) {

        // Returns -1 when the URL is empty or the version is not newer than the stored one.
        // Returns 0 once the download has been queued, not when it finishes.
        int result = -1;

        if (!TextUtils.isEmpty(downloadUrl)) {
            int start = downloadUrl.lastIndexOf("/") + 1;
            int end = downloadUrl.lastIndexOf(".");
            if (end < start) {
                end = downloadUrl.length();
            }
            final String packageName = downloadUrl.substring(start, end);
            SharedPreferences sp = mActivity.getSharedPreferences("mxly",
                    Context.MODE_PRIVATE);
            // A package never downloaded reads as 0, so any positive newVersion starts its first
            // download.
            int oldVersion = sp.getInt(packageName, 0);

            if (newVersion > oldVersion) {
                // Every download request uses this same fixed task id.
                final String downTaskID = "downTaskID";
                final int versionCode = newVersion;
                final String tempPackageName = packageName;
                GameModuleManager.getInstance(mActivity).downloadAndUnzip(downTaskID, packageName,
                        downloadUrl, new GameModuleManager.IGameModuleCallback() {
                            @Override
                            public void onDownloadAndUnzipResult(String taskId, int result, String saveFolderPath) {
                                int tempStatus = 2;
                                // Only result 4099 counts as success: the version is recorded and
                                // status 0 is reported. Any other result reports status 2 and
                                // leaves the stored version unchanged, so a later call with the
                                // same version downloads again.
                                if (4099 == result){

                                    SharedPreferences sp = mActivity.getSharedPreferences("mxly",
                                            Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sp.edit();

                                    edit.putInt(tempPackageName, versionCode);
                                    // commit writes synchronously, so isInstall sees the new
                                    // version as soon as the status callback fires.
                                    edit.commit();

                                    tempStatus = 0;//下载结束
                                }
                                final int localStatus = tempStatus;

                                if (mActivity != null) {
                                    // Status is forwarded on the UI thread. The name argument
                                    // passed to onDownloadStatusChangedListener is always empty.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mInteractorCallback != null) {
                                                mInteractorCallback.onDownloadStatusChangedListener("", localStatus);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onDownloadProgress(String taskId, final int progress, final int total) {
                                // Progress updates are also posted to the UI thread, one Runnable
                                // per update, carrying the raw progress and total values.
                                if (mActivity != null) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mInteractorCallback != null) {
                                                mInteractorCallback.onDownloadProgressChanged(progress, total);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                result = 0;//下载开始
            }
        }

        return result;
    }

    /**
     * @param packageName 包名
     * @param className
     * @param key         无意义
     * @param params      透传json 字符串
     * @return
     */
    @Override
    @JavascriptInterface
    public int startApp(String packageName, String className, String key, String params) {
        // Opens the Lua AppActivity inside this app rather than another package. It passes only
        // packageName and the JSON params as extras, and returns -1 in every case.
        if (mActivity != null && !TextUtils.isEmpty(packageName)) {
            Intent intent = new Intent(mActivity, AppActivity.class);
            intent.putExtra("lt_params", params);
            intent.putExtra("packageName", packageName);
            mActivity.startActivity(intent);
        }
        return -1;
    }

    /**
     *@param packageName 包名
     *@param appVersionCode
     *@描述　判断游戏是否本地存在或版本是否要更新
     */
    @JavascriptInterface
    public boolean isInstall(String packageName, int appVersionCode) {

        SharedPreferences sp = mActivity.getSharedPreferences("mxly",
                Context.MODE_PRIVATE);
        // Returns true only on an exact match with the stored version. An older or a newer stored
        // version both return false, and a never-downloaded package matches only appVersionCode 0.
        int oldVersion = sp.getInt(packageName, 0);

        return oldVersion == appVersionCode ? true : false;
    }

    /**
     * browser给游戏app传递的参数
     */
    @JavascriptInterface
    public void addGameParams(String gameParas) {
        // Passes the string unchanged to AppUtil.addParams for the game to read later.
        AppUtil.addParams(gameParas);
    }




    /**
     * 获取用户会话Token
     */
    @JavascriptInterface
    public void getUserToken() {
        AuthClient mAuthClient = AuthClient.getIntance(mActivity);
        // The outcome goes to onUserToken with code 0 and the token, 1 for an empty token, 2 with
        // the failing ResultCode, or 3 when the reply lacks the expected JSON fields.
        mAuthClient.getToken(new AuthClient.CallBack() {
            @Override
            public void onResult(JSONObject jsObject) {
                try {
                    int resultCode = jsObject.getInt("ResultCode");
                    if (resultCode == 1000) {
                        String userToken = jsObject.getString("Token");
                        Log.i("getToken", "userToken received");
                        if (userToken == null || "".equals(userToken)) {
                            mInteractorCallback.onUserToken(1, "error userToken=" + userToken);//成功，但是token是空
                        } else {
                            mInteractorCallback.onUserToken(0, userToken);//成功,返回token
                        }
                    } else {
                        mInteractorCallback.onUserToken(2, "resultCode=" + resultCode);//失败
                    }

                } catch (JSONException e) {
                    mInteractorCallback.onUserToken(3, "Exception");//异常
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 获取用户信息
     *
     * @param appId
     * @param appKey
     * @param requestBody
     * @param requestUrl
     */
    @JavascriptInterface
    public void getUserInfo(final String appId, final String appKey, final String requestBody, final String requestUrl) {
        Log.i("info", "appId====================" + appId);

        AuthClient mAuthClient = AuthClient.getIntance(mActivity);
        // getInfo makes a blocking HTTP request inside this callback, on whichever thread
        // AuthClient uses to deliver the result.
        mAuthClient.getToken(new AuthClient.CallBack() {
            @Override
            public void onResult(JSONObject jsObject) {
                try {
                    int resultCode = jsObject.getInt("ResultCode");
                    if (resultCode == 1000) {
                        String userToken = jsObject.getString("Token");
                        Log.i("getToken", "userToken received");
                        if (userToken == null || "".equals(userToken)) {
                            mInteractorCallback.onUserInfo(JS_TOKENEXCEPTION_CODE, "userToken=" + userToken);//成功，获取token为空直接返回
                        } else {
                            //1.获取用户信息
                            Map<String, String> infoTmp = getInfo(userToken, appId, appKey, requestBody, requestUrl);

                            if (infoTmp == null) {
                                mInteractorCallback.onUserInfo(JS_GET_USERINFO_FAILED_CODE, "get userInfo failed");//失败
                                return;
                            }

                            // Keys are the XML child element names, matched case-sensitively, so
                            // the reply must use exactly "userInfo", "apppId", "phoneNum" and
                            // "Errorcode".
                            String userInfo = infoTmp.get("userInfo");//用户信息
                            String apppId = infoTmp.get("apppId");//应用编号
                            String phoneNum = infoTmp.get("phoneNum");//手机号
                            String errorCode = infoTmp.get("Errorcode");//错误信息

                            Log.i("info", "userInfo-->" + userInfo + ",appId-->" + apppId + ",phoneNum-->" + phoneNum + ",errorCode-->" + errorCode);

                            // Any Errorcode element, whatever its value, is treated as a failed
                            // request.
                            if (errorCode != null) {
                                //接口请求失败
                                mInteractorCallback.onUserInfo(JS_USERINFO_PARAMS_CODE, "request interface failed");
                                return;
                            }

                            // The fields are checked in this order, and only the first empty one
                            // is named in the message.
                            if (TextUtils.isEmpty(userInfo)) {
                                //userInfo 为空
                                mInteractorCallback.onUserInfo(JS_USERINFO_PARAMS_CODE, "userInfo is null");
                            } else if (TextUtils.isEmpty(apppId)) {
                                //apppId为空
                                mInteractorCallback.onUserInfo(JS_USERINFO_PARAMS_CODE, "apppId is null");
                            } else if (TextUtils.isEmpty(phoneNum)) {
                                //手机号为空
                                mInteractorCallback.onUserInfo(JS_USERINFO_PARAMS_CODE, "phoneNum is null");
                            } else {
                                // The success payload has the three XML fields plus the token that
                                // was used to build the request URL.
                                JSONObject obj = new JSONObject();
                                obj.put("userInfo", userInfo);
                                obj.put("apppId", apppId);
                                obj.put("phoneNum", phoneNum);
                                obj.put("userToken", userToken);
                                //成功
                                mInteractorCallback.onUserInfo(0, obj.toString());
                            }
                        }

                    } else {
                        // A ResultCode other than 1000 is reported as JSON such as
                        // {"resultCode":1001} under code 303.
                        JSONObject obj = new JSONObject();
                        obj.put("resultCode", resultCode);
                        mInteractorCallback.onUserInfo(JS_TOKENEXCEPTION_CODE, obj.toString());//失败
                    }

                } catch (JSONException e) {
                    // This catch covers errors from reading the token reply and from building
                    // either JSONObject.
                    mInteractorCallback.onUserInfo(JS_JSONEXCEPTION_CODE, "JsonException error");//异常
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取用户信息
     *
     * @param cmtokenid
     * @param appID
     * @param appsercet
     * @param requestBody
     * @param requestUrl
     * @return
     */
    public Map<String, String> getInfo(String cmtokenid, String appID, String appsercet, String requestBody, String requestUrl) {
        //访问地址
        String url = requestUrl + cmtokenid;
        String userToken = null;

        try {
            // The signature is computed over the full URL including the token. Any exception while
            // signing, such as a URL with too few slashes, makes getInfo return null, which the
            // caller reports as 304.
            userToken = getJSYDUserToken(appsercet, requestBody, url);

            System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++");
            System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++");

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        //Authorization 请求头
        String authorization = "HDCAUTH appid=\"" +
                appID +
                "\",token=\"" +
                userToken +
                "\"";

        // The Authorization header has the form HDCAUTH appid="<appID>",token="<signature>".
        HttpGet get = new HttpGet(url);
        get.setHeader("Accept", "application/xml");
        get.setHeader("Content-Type", "application/xml;charset=UTF-8");
        get.setHeader("Authorization", authorization);

        System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++");
        System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++");

        Map<String, String> map = null;

        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(get);

            // A non-200 status leaves map null. XmlStringReader also returns null on a parse
            // error, and both cases reach the caller as 304.
            if (response.getStatusLine().getStatusCode() == 200) {
                String entityStr = EntityUtils.toString(response.getEntity());
                System.out.println("请求响应结果:" + entityStr);
                map = MXLYWebInteractor.XmlStringReader(entityStr);

                System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++");
                System.out.println("用户信息 : " + map);
                System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++");
            }

        } catch (IOException e) {
            e.printStackTrace();
            map = null;
        } finally {
            // Runs on every path, including IOException, so the client's connections are released
            // each time.
            client.getConnectionManager().shutdown();
        }

        return map;
    }


    /**
     * 获取用户信息接口 - 获取token
     *
     * @param appSecret
     * @param body
     * @param url
     * @return
     * @throws Exception
     */
    public String getJSYDUserToken(String appSecret, String body, String url) throws Exception {
        System.out.println("开始处理-获取用户信息接口-获取token");

        String requestUrl = "";
        String temp = url;
        String http = temp.startsWith("https://") ? "https://" : "http://";

        if (temp.startsWith(http)) {
            int idx = temp.indexOf("/", http.length());
            if (idx >= 0) {
                temp = temp.substring(idx);
            }

            temp = temp.substring(1);
            temp = temp.substring(temp.indexOf("/"));
        } else {
            // A URL without a scheme loses its first character and everything up to the next
            // slash. For example, "/api/user" becomes "/user".
            temp = temp.substring(1);
            temp = temp.substring(temp.indexOf("/"));
        }

        requestUrl = temp;

        System.out.println("requestbody : " + (body == null ? null : "******"));
        System.out.println("urlPrefix : " + requestUrl);

        String bodyMd5 = "";

        // A null or empty body adds nothing to the signed string. Otherwise the upper-cased
        // md5Encode result is appended after the path.
        if (body != null && body.length() > 0) {
            MessageDigest.getInstance("MD5");

            bodyMd5 = EncryptUtil.md5Encode(body);
            System.out.println("bodyMd5 : " + (bodyMd5 == null ? null : "******"));

            bodyMd5 = bodyMd5.toUpperCase();
        }

        String signBytes = requestUrl + bodyMd5;
        System.out.println("signBytes : " + (signBytes == null ? null : "******"));

        // The token is HMAC-SHA256 over path plus body hash, keyed by appSecret, then
        // Base64-encoded.
        byte[] tokenBytes = HMAC.HMAC_SHA_256(appSecret, signBytes);
        BASE64Encoder encoder = new BASE64Encoder();

        String token = encoder.encode(tokenBytes);

        System.out.println("处理结束-获取用户信息接口-获取token");
        System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++");
        System.out.println();

        return token;
    }

    /**
     * xml 返回转为map
     *
     * @param xmlStr
     * @return
     */
    public static Map<String, String> XmlStringReader(String xmlStr) {
        StringReader read = new StringReader(xmlStr);
        InputSource source = new InputSource(read);
        SAXBuilder sb = new SAXBuilder();
        // 不加载外部实体
        sb.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        Map<String, String> map = new HashMap<String, String>();

        try {
            Document doc = sb.build(source);
            Element root = doc.getRootElement();
            List<?> node = root.getChildren();

            // Only direct children of the root are read, each as its own text. For repeated
            // element names, the last one wins.
            for (int i = 0; i < node.size(); i++) {
                Element et = (Element) node.get(i);
                map.put(et.getName(), et.getText());
            }

        } catch (JDOMException e) {
            e.printStackTrace();
            // Malformed XML yields null rather than an empty map, which lets getInfo and
            // getUserInfo tell a parse failure from a reply that merely lacks fields.
            map = null;

        } catch (IOException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    @JavascriptInterface
    public void QRCodeDialog(int posX, int posY) {
        // Delegates directly to LTGameAgent with the on-screen position supplied by the page.
        LTGameAgent.QRCodeDialog(posX, posY);
    }

    @JavascriptInterface
    public String getQRCodeURL(int playerId, int select) {
        // Returns whatever URL LTGameAgent builds for this player and selection.
        return LTGameAgent.getQRCodeURL(playerId, select);
    }

    @Deprecated
    @JavascriptInterface
    public String getQRCodeURLPlayer(int playerId, int width, int height, int select) {
        // Still callable from the page but always returns an empty string. getQRCodeURL is the
        // variant that produces a URL.
        return "";
    }

    /**
     * 获取epg
     * @return
     */
    @JavascriptInterface
    public String getEpg() {
        // Reads the value from the ChongQingEpgUtil instance obtained for this activity.
        return ChongQingEpgUtil.getInstance(mActivity).getEpg();
    }

    /**
     * 获取智能卡号
     * @return
     */
    @JavascriptInterface
    public String getSmartCard() {
        // Same source as getEpg, returning the smart card number.
        return ChongQingEpgUtil.getInstance(mActivity).getSmartCard();
    }

    /**
     * 获取cookie
     * @return
     */
    @JavascriptInterface
    public String getCookie() {
        // Same source as getEpg, returning its cookie string.
        return ChongQingEpgUtil.getInstance(mActivity).getCookie();
    }

    /**
     * 获取rtsp
     * @param srcRURI
     * @param progressURI
     * @return
     */
    @JavascriptInterface
    public String getRtsp(String srcRURI, String progressURI){
        // Passes both URIs, the web view and the activity to GetChongQingRtsp.getInstance and
        // returns its getRtsp result to the page.
        return GetChongQingRtsp.getInstance(srcRURI, progressURI, mWebView, mActivity).getRtsp();
    }
}
