/*
 * Stores and reads the account values of this app: UUID, union id, WX nickname, WX avatar and
 * device code. Each value is kept in two places: the private SharedPreferences file "ACOUNT" and a
 * JSON file LTACCOUNT.txt under <external storage>/<package name>/. The getters read preferences
 * first, fall back to the JSON file, and copy any value they find back into preferences, so the
 * next read skips the file. The setters write preferences, then rewrite the file with values
 * merged from preferences. The device code can also be read from content providers of the sibling
 * packages listed in packageNames.
 */
package com.torrono.ott.blkg.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountHelper {
    public static final String KEY_UUID = "UUID";
    public static final String KEY_UNIONID = "UNIONID";
    public static final String KEY_WX_NICKNAME = "WX_NICKNAME";
    public static final String KEY_WX_AVATAR = "WX_AVATAR";
    public static final String KEY_DEVICECODE = "DEVICECODE";
    public static final String KEY_ACCOUNT = "ACOUNT";
    public static final String FILE_ACOUNT = "LTACCOUNT.txt";

    /**
     * Single instance; it keeps the context passed on the first getInstance call, and the contexts
     * passed on later calls are ignored.
     */
    private static AccountHelper mInstance;
    private Context mContext;
    /**
     * Packages queried in this order by getDeviceCodeFromOtherApps; the first non-empty device
     * code found wins.
     */
    private String[] packageNames = new String[]{
            "com.torrono.kalaok2",
            "com.torrono.ott.health",
            "com.torrono.ott.ggly",
            "com.torrono.ott.mxly",
            "com.torrono.ott.ysj",
            "com.torrono.ott.erge",
            "com.torrono.ott.lama",
            "com.torrono.ott.mcsj",
            "com.torrono.ott.qzly",
            "com.torrono.ott.affiche",
            "com.torrono.ott.ahdj",
            "com.torrono.ott.sxdj"
    };

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the null check
     * is repeated inside the lock so that two racing threads create only one instance.
     */
    public static AccountHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AccountHelper.class) {
                if (mInstance == null) {
                    mInstance = new AccountHelper(context);
                }
            }
        }
        return mInstance;
    }

    private AccountHelper(Context context) {
        mContext = context;
    }

    /**
     * Example: preferences hold no UUID and the file contains {"UUID":"u1"}, so the method returns
     * "u1" and commits it to preferences. If the file is missing, empty, invalid JSON or lacks the
     * key, the result is "". The same pattern is used by the nickname, avatar, union id and local
     * device code getters.
     */
    public String getUUID() {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_ACCOUNT, Context.MODE_PRIVATE);
        String uuid = preferences.getString(KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            String cachedAccountInfo = getFromDisk(mContext);
            if (TextUtils.isEmpty(cachedAccountInfo)) {
                return "";
            }
            JSONObject mJsonObject = null;
            try {
                mJsonObject = new JSONObject(cachedAccountInfo);
                uuid = mJsonObject.optString(KEY_UUID, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(uuid)) {
                return "";
            } else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(KEY_UUID, uuid);
                // commit writes synchronously, so the value is on disk in preferences before it is
                // returned.
                editor.commit();
                return uuid;
            }
        }
        return uuid;
    }

    public String getWXNickname() {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_ACCOUNT, Context.MODE_PRIVATE);
        String nickname = preferences.getString(KEY_WX_NICKNAME, "");
        if (TextUtils.isEmpty(nickname)) {
            String cachedAccountInfo = getFromDisk(mContext);
            if (TextUtils.isEmpty(cachedAccountInfo)) {
                return "";
            }
            JSONObject mJsonObject = null;
            try {
                mJsonObject = new JSONObject(cachedAccountInfo);
                nickname = mJsonObject.optString(KEY_WX_NICKNAME, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(nickname)) {
                return "";
            } else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(KEY_WX_NICKNAME, nickname);
                editor.commit();
                return nickname;
            }
        }
        return nickname;
    }

    public String getWXAvatar() {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_ACCOUNT, Context.MODE_PRIVATE);
        String avatar = preferences.getString(KEY_WX_AVATAR, "");
        if (TextUtils.isEmpty(avatar)) {
            String cachedAccountInfo = getFromDisk(mContext);
            if (TextUtils.isEmpty(cachedAccountInfo)) {
                return "";
            }
            JSONObject mJsonObject = null;
            try {
                mJsonObject = new JSONObject(cachedAccountInfo);
                avatar = mJsonObject.optString(KEY_WX_AVATAR, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(avatar)) {
                return "";
            } else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(KEY_WX_AVATAR, avatar);
                editor.commit();
                return avatar;
            }
        }
        return avatar;
    }

    /**
     * Looks up the local store first and queries other apps only when that is empty. A code found
     * in another app is saved to preferences and merged into the file together with the current
     * UUID, so later calls find it locally.
     */
    public String getDeviceCode() {
        String deviceCode = getDeviceCodeFromLocal();
        if (TextUtils.isEmpty(deviceCode)) {
            deviceCode = getDeviceCodeFromOtherApps();
            if (!TextUtils.isEmpty(deviceCode)) {
                SharedPreferences preferences = mContext.getSharedPreferences(KEY_ACCOUNT, Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = preferences.edit();
                ed.putString(KEY_DEVICECODE, deviceCode);
                ed.commit();
                String uuid = preferences.getString(KEY_UUID, "");
                JSONObject jsonObject = loadCachedJson();
                try {
                    jsonObject.put(KEY_UUID, (Object) uuid);
                    jsonObject.put(KEY_DEVICECODE, (Object) deviceCode);
                    saveToDisk(mContext, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return deviceCode;
    }

    /**
     * Same preferences-then-file fallback as getUUID, without querying other apps; this is the
     * local step that getDeviceCode tries first.
     */
    public String getDeviceCodeFromLocal() {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_ACCOUNT, Context.MODE_PRIVATE);
        String devicecode = preferences.getString(KEY_DEVICECODE, "");
        if (TextUtils.isEmpty(devicecode)) {
            String cachedAccountInfo = getFromDisk(mContext);
            if (TextUtils.isEmpty(cachedAccountInfo)) {
                return "";
            }
            JSONObject mJsonObject = null;
            try {
                mJsonObject = new JSONObject(cachedAccountInfo);
                devicecode = mJsonObject.optString(KEY_DEVICECODE, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(devicecode)) {
                return "";
            } else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(KEY_DEVICECODE, devicecode);
                editor.commit();
                return devicecode;
            }
        }
        return devicecode;
    }

    /**
     * The file is rewritten from loadCachedJson, so keys already in the file keep their values,
     * while UUID and DEVICECODE are overwritten from the arguments and preferences.
     */
    public void setUUID(String uuid) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(KEY_UUID, uuid);
        ed.commit();
        String devicecode = preferences.getString(KEY_DEVICECODE, "");
        JSONObject jsonObject = loadCachedJson();
        try {
            jsonObject.put(KEY_UUID, (Object) uuid);
            jsonObject.put(KEY_DEVICECODE, (Object) devicecode);
            saveToDisk(mContext, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Merges UUID and DEVICECODE from preferences plus the new union id into the cached JSON
     * before rewriting the file.
     */
    public void setUnionId(String unionId) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(KEY_UNIONID, unionId);
        ed.commit();
        String uuid = preferences.getString(KEY_UUID, "");
        String devicecode = preferences.getString(KEY_DEVICECODE, "");
        JSONObject jsonObject = loadCachedJson();
        try {
            jsonObject.put(KEY_UUID, (Object) uuid);
            jsonObject.put(KEY_DEVICECODE, (Object) devicecode);
            jsonObject.put(KEY_UNIONID, (Object) unionId);
            saveToDisk(mContext, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also copies the union id from preferences, so the file receives every field the earlier
     * setters maintain.
     */
    public void setWXNickname(String nickname) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(KEY_WX_NICKNAME, nickname);
        ed.commit();
        String uuid = preferences.getString(KEY_UUID, "");
        String devicecode = preferences.getString(KEY_DEVICECODE, "");
        String unionId = preferences.getString(KEY_UNIONID, "");
        JSONObject jsonObject = loadCachedJson();
        try {
            jsonObject.put(KEY_UUID, (Object) uuid);
            jsonObject.put(KEY_DEVICECODE, (Object) devicecode);
            jsonObject.put(KEY_UNIONID, (Object) unionId);
            jsonObject.put(KEY_WX_NICKNAME, (Object) nickname);
            saveToDisk(mContext, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setWXAvatar(String avatar) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(KEY_WX_AVATAR, avatar);
        ed.commit();
        String uuid = preferences.getString(KEY_UUID, "");
        String devicecode = preferences.getString(KEY_DEVICECODE, "");
        String unionId = preferences.getString(KEY_UNIONID, "");
        String nickname = preferences.getString(KEY_WX_NICKNAME, "");
        // Unlike the other setters, this starts from an empty object instead of the cached file,
        // so afterwards the file holds exactly these five keys, each taken from preferences except
        // the avatar.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_UUID, (Object) uuid);
            jsonObject.put(KEY_DEVICECODE, (Object) devicecode);
            jsonObject.put(KEY_UNIONID, (Object) unionId);
            jsonObject.put(KEY_WX_NICKNAME, (Object) nickname);
            jsonObject.put(KEY_WX_AVATAR, (Object) avatar);
            saveToDisk(mContext, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUnionId() {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_ACCOUNT, Context.MODE_PRIVATE);
        String unionId = preferences.getString(KEY_UNIONID, "");
        if (TextUtils.isEmpty(unionId)) {
            String cachedAccountInfo = getFromDisk(mContext);
            if (TextUtils.isEmpty(cachedAccountInfo)) {
                return "";
            }
            JSONObject mJsonObject = null;
            try {
                mJsonObject = new JSONObject(cachedAccountInfo);
                unionId = mJsonObject.optString(KEY_UNIONID, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(unionId)) {
                return "";
            } else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(KEY_UNIONID, unionId);
                editor.commit();
                return unionId;
            }
        }
        return unionId;
    }


    /**
     * Writes only when getDeviceCode, including its lookup in other apps, finds nothing. It
     * returns 1 after writing and 0 when a code already exists or JSON building fails. Example:
     * with an existing code "ABC", calling setDeviceCode("XYZ") returns 0 and "ABC" stays in
     * place. The result of saveToDisk is not checked, so 1 can be returned even if the file write
     * failed.
     */
    public int setDeviceCode(String deviceCode) {
        String code = getDeviceCode();
        if (TextUtils.isEmpty(code)) {
            SharedPreferences preferences = mContext.getSharedPreferences(KEY_ACCOUNT, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = preferences.edit();
            ed.putString(KEY_DEVICECODE, deviceCode);
            ed.commit();
            String uuid = preferences.getString(KEY_UUID, "");
            JSONObject jsonObject = loadCachedJson();
            try {
                jsonObject.put(KEY_UUID, (Object) uuid);
                jsonObject.put(KEY_DEVICECODE, (Object) deviceCode);
                saveToDisk(mContext, jsonObject.toString());
                return 1;
            } catch (JSONException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }


    /**
     * Returns "" when external storage is not mounted, the file does not exist or reading throws.
     * Otherwise it returns the whole file decoded with the platform default charset, by way of
     * ByteArrayOutputStream.toString().
     */
    private String getFromDisk(Context c) {
        StringBuilder info = new StringBuilder();
        String strState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(strState)) {
            String strPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                    getPackageName(c) + File.separator + FILE_ACOUNT;
            File file = new File(strPath);
            if (file.exists()) {
                StringBuilder strBulder = new StringBuilder();
                try {
                    InputStream inStream = new FileInputStream(file);
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    // Copies the file in 1024-byte chunks until read returns -1 at end of file.
                    while ((len = inStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                    outStream.close();
                    inStream.close();
                    info = strBulder.append(outStream.toString());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return info.toString();
    }

    /**
     * Returns true only after the full text has been written. FileOutputStream without append
     * truncates the file, so each save replaces the previous JSON completely; the bytes come from
     * getBytes with the platform default charset, matching how getFromDisk decodes them.
     */
    private boolean saveToDisk(Context c, String info) {
        String strState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(strState)) {
            String mediaRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            String strPath = mediaRoot + File.separator + getPackageName(c) + File.separator + FILE_ACOUNT;
            File file = new File(strPath);
            if (!file.exists()) {
                try {
                    File mediDir = new File(mediaRoot + File.separator + getPackageName(c));
                    // mkdir creates only the <package name> folder, which is enough because the
                    // external storage root already exists.
                    if (!mediDir.exists() && !mediDir.mkdir()) return false;
                    if (!file.createNewFile()) return false;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            try {
                OutputStream write = new FileOutputStream(file);
                byte[] buff = info.getBytes();
                write.write(buff, 0, buff.length);
                write.close();
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    private String getPackageName(Context c) {
        return c.getPackageName();
    }

    /**
     * Falls back to an empty object when the file is empty or not valid JSON, so the setters can
     * always add keys to the result.
     */
    private JSONObject loadCachedJson() {
        String cached = getFromDisk(mContext);
        if (!TextUtils.isEmpty(cached)) {
            try {
                return new JSONObject(cached);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }


    private String getDeviceCodeFromOtherApps() {
        for (String packageName : packageNames) {
            Uri uri = Uri.parse("content://" + packageName + "/deviceCode");
            Cursor cursor = mContext.getContentResolver().query(uri,
                    null, null, null, null);
            if (cursor == null) {
                continue;
            }
            if (!cursor.moveToFirst()) {
                cursor.close();
                continue;
            }
            String userId = cursor.getString(0);
            cursor.close();
            if (!TextUtils.isEmpty(userId)) {
                return userId;
            }
        }
        return "";
    }

    /**
     * Each setter writes "" into preferences and the file; setWXAvatar runs first and rebuilds the
     * file from preferences alone. Afterwards the getters find empty values in both places and
     * return "". setDeviceCode("") writes only when no device code exists, so an existing code is
     * kept.
     */
    public void clearAllCache(){
        setWXAvatar("");
        setUnionId("");
        setWXNickname("");
        setUUID("");
        setDeviceCode("");
    }
}
