/*
 * Keeps five account values (UUID, device code, union id, nickname and avatar) in the private
 * preferences file "ACOUNT" and mirrors them as one JSON object in LTACCOUNT.txt, in a folder
 * named after the package under external storage, so they can be restored after the preferences
 * are cleared. Each getter reads preferences first, falls back to parsing that file, and copies
 * any value it finds back into preferences, so later calls skip the file. Each setter commits one
 * key, then rebuilds the JSON from the current preference values and overwrites the whole file.
 * The device code can also be fetched from content providers of a listed set of packages. A shared
 * instance is created lazily by getInstance.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.core.AppContext;
import app.core.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountHelper {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object
     * to another thread.
     */
    public static volatile AccountHelper instance;
    /**
     * Application context, used for preferences, content queries and most file paths.
     */
    public Context context;

    /**
     * Queried in this order by getDeviceCodeFromOtherApps, and the first non-empty answer wins, so
     * reordering changes which code is picked.
     */
    public String[] appPackages = {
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
            "com.torrono.ott.sxdj",
            "com.torrono.nldmx"
    };

    public AccountHelper(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the context of the first call is used; later calls ignore their argument and return the
     * same instance.
     */
    public static AccountHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountHelper.class) {
                if (instance == null) {
                    instance = new AccountHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the whole file as text, or "" when external storage is not mounted, the file does
     * not exist, or reading fails; the path depends on the package name of ctx.
     */
    public final String readAccountFile(Context ctx) {
        String myJsonData = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String appPackage = getAppPackage(ctx);
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appPackage + File.separator + "LTACCOUNT" + ".txt";
            File file = new File(filePath);
            if (file.exists()) {
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] temp = new byte[1024];
                    int length = -1;
                    while ((length = inputStream.read(temp)) != -1) {
                        byteArrayOutputStream.write(temp, 0, length);
                    }
                    byteArrayOutputStream.close();
                    inputStream.close();
                    // Decodes with the platform default charset, which matches getBytes() in
                    // saveAccountFile.
                    myJsonData = byteArrayOutputStream.toString();
                } catch (FileNotFoundException e) {
                    Logger.error("AccountHelper", "getFromDisk: FileNotFoundException");
                    return "";
                } catch (IOException e) {
                    Logger.error("AccountHelper", "getFromDisk: FileNotFoundException");
                    return "";
                }
            }
        }
        return myJsonData;
    }

    public final String getAppPackage(Context mContext) {
        return mContext.getPackageName();
    }

    public final String getDeviceCodeFromOtherApps() {
        for (String packageName : appPackages) {
            try {
                Uri uri = Uri.parse("content://" + packageName + "/deviceCode");

                String result = "";
                // A null cursor is skipped and the loop moves to the next package.
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            result = cursor.getString(0);
                            if (!TextUtils.isEmpty(result)) {
                                return result;
                            }
                        }
                    } finally {
                        // Runs before the early return above too, so every cursor opened is
                        // closed.
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                // Any failure for one package, such as a missing provider or refused access, is
                // logged and the loop goes on with the next package.
                Logger.error("AccountHelper", "getDeviceCodeFromOtherApps: Exception >" + e.getMessage());
            }
        }

        return "";
    }

    /**
     * Example: preferences have no UNIONID and the file holds {"UNIONID":"u1"}, so this returns
     * "u1" and commits it, and the next call returns straight from preferences. The file path here
     * comes from AppContext.getContext().
     */
    public String getUnionId() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ACOUNT", Context.MODE_PRIVATE);
        String unionId = sharedPreferences.getString("UNIONID", "");
        if (!TextUtils.isEmpty(unionId)) {
            return unionId;
        }
        String accountJson = readAccountFile(AppContext.getContext());
        if (!TextUtils.isEmpty(accountJson)) {
            //do nothing
        } else {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(accountJson);
            // optString gives "" when the key is absent; if parsing fails, unionId keeps the ""
            // read from preferences, so the method returns "".
            unionId = jsonObject.optString("UNIONID", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(unionId)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("UNIONID", unionId);
            editor.commit();
            return unionId;
        } else {
            return "";
        }
    }

    /**
     * Same lookup order as getUnionId, for the WX_NICKNAME key.
     */
    public String getWxNickname() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ACOUNT", Context.MODE_PRIVATE);
        String nickname = sharedPreferences.getString("WX_NICKNAME", "");
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        String accountJson = readAccountFile(AppContext.getContext());
        if (!TextUtils.isEmpty(accountJson)) {
            //do nothing
        } else {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(accountJson);
            nickname = jsonObject.optString("WX_NICKNAME", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(nickname)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("WX_NICKNAME", nickname);
            editor.commit();
            return nickname;
        } else {
            return "";
        }
    }

    /**
     * Callable from WebView JavaScript. It tries preferences, then the file, then the other apps;
     * a code obtained from another app is saved to preferences and written to the file together
     * with the other four keys.
     */
    @JavascriptInterface
    public String getDeviceCode() {
        String deviceCode = readDeviceCode();
        //缓存中无sn编码，尝试从其他应用获取sn编码
        if (TextUtils.isEmpty(deviceCode)) {
            deviceCode = getDeviceCodeFromOtherApps();
            if (!TextUtils.isEmpty(deviceCode)) {
                //如果从其他App获取到sn编码，存入App中
                SharedPreferences sharedPreferences = context.getSharedPreferences("ACOUNT", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("DEVICECODE", deviceCode);
                editor.commit();
                //写入文件缓存，清除缓存时可通过文件进行恢复
                String uuid = sharedPreferences.getString("UUID", "");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("UUID", uuid);
                    jsonObject.put("DEVICECODE", deviceCode);
                    jsonObject.put("UNIONID", sharedPreferences.getString("UNIONID", ""));
                    jsonObject.put("WX_NICKNAME", sharedPreferences.getString("WX_NICKNAME", ""));
                    jsonObject.put("WX_AVATAR", sharedPreferences.getString("WX_AVATAR", ""));
                    saveAccountFile(context, jsonObject.toString());
                    // The result of saveAccountFile is ignored; the code is returned whether or
                    // not the file was written.
                    return deviceCode;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return deviceCode;
                }
            }
        }
        return deviceCode;
    }

    /**
     * Callable from JavaScript; same preferences-then-file lookup as the other getters, for UUID.
     */
    @JavascriptInterface
    public String getUUID() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ACOUNT", Context.MODE_PRIVATE);
        String uuid = sharedPreferences.getString("UUID", "");
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        String accountJson = readAccountFile(context);
        if (!TextUtils.isEmpty(accountJson)) {
            //do nothing
        } else {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(accountJson);
            uuid = jsonObject.optString("UUID", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(uuid)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("UUID", uuid);
            editor.commit();
            return uuid;
        } else {
            return "";
        }
    }


    /**
     * Writes only when getDeviceCode finds nothing, and that call may itself fetch and store a
     * code from another app. Example: with "A" already stored, setDeviceCode("B") returns 0 and
     * "A" stays; with nothing found anywhere, it stores the argument and returns 1.
     */
    @JavascriptInterface
    public int setDeviceCode(String deviceCode) {
        String oldDeviceCode = getDeviceCode();
        if (!TextUtils.isEmpty(oldDeviceCode)) {
            //DEVICECODE已存在，不更改
            return 0;
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences("ACOUNT", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("DEVICECODE", deviceCode);
            editor.commit();
            //写入文件缓存，清除缓存时可通过文件进行恢复
            String uuid = sharedPreferences.getString("UUID", "");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("UUID", uuid);
                jsonObject.put("DEVICECODE", deviceCode);
                jsonObject.put("UNIONID", sharedPreferences.getString("UNIONID", ""));
                jsonObject.put("WX_NICKNAME", sharedPreferences.getString("WX_NICKNAME", ""));
                jsonObject.put("WX_AVATAR", sharedPreferences.getString("WX_AVATAR", ""));
                saveAccountFile(context, jsonObject.toString());
                return 1;
            } catch (JSONException e) {
                e.printStackTrace();
                // The preference write above is already committed when 0 is returned here.
                return 0;
            }
        }
    }

    /**
     * Overwrites UUID unconditionally, unlike setDeviceCode, and then rewrites the file.
     */
    @JavascriptInterface
    public void setUUID(String uuid) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ACOUNT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("UUID", uuid);
        editor.commit();
        //写入文件缓存，清除缓存时可通过文件进行恢复
        String deviceCode = sharedPreferences.getString("DEVICECODE", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UUID", uuid);
            jsonObject.put("DEVICECODE", deviceCode);
            jsonObject.put("UNIONID", sharedPreferences.getString("UNIONID", ""));
            jsonObject.put("WX_NICKNAME", sharedPreferences.getString("WX_NICKNAME", ""));
            jsonObject.put("WX_AVATAR", sharedPreferences.getString("WX_AVATAR", ""));
            saveAccountFile(context, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Commits the avatar, then rewrites the file from the other four preference values plus the
     * new avatar.
     */
    public void saveWxAvatar(String wxAvatar) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ACOUNT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("WX_AVATAR", wxAvatar);
        editor.commit();

        String UUID = sharedPreferences.getString("UUID", "");
        String DEVICECODE = sharedPreferences.getString("DEVICECODE", "");
        String UNIONID = sharedPreferences.getString("UNIONID", "");
        String WX_NICKNAME = sharedPreferences.getString("WX_NICKNAME", "");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UUID", UUID);
            jsonObject.put("DEVICECODE", DEVICECODE);
            jsonObject.put("UNIONID", UNIONID);
            jsonObject.put("WX_NICKNAME", WX_NICKNAME);
            jsonObject.put("WX_AVATAR", wxAvatar);
            saveAccountFile(AppContext.getContext(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads DEVICECODE from preferences, falling back to the file, without asking other apps;
     * getDeviceCode adds that step.
     */
    public String readDeviceCode() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ACOUNT", Context.MODE_PRIVATE);
        String deviceCode = sharedPreferences.getString("DEVICECODE", "");
        if (!TextUtils.isEmpty(deviceCode)) {
            return deviceCode;
        }
        String accountJson = readAccountFile(context);
        if (!TextUtils.isEmpty(accountJson)) {
            //do nothing
        } else {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(accountJson);
            deviceCode = jsonObject.optString("DEVICECODE", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(deviceCode)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("DEVICECODE", deviceCode);
            editor.commit();
            return deviceCode;
        } else {
            return "";
        }
    }

    /**
     * 保存账号信息到文件中
     */
    public final boolean saveAccountFile(Context ctx, String jsonData) {
        // Returns true only after the JSON is written; it returns false when storage is not
        // mounted, the folder or file cannot be created, or the write fails.
        boolean saved = false;
        //Environment.getExternalStorageState()获取状态
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String appPackage = getAppPackage(ctx);
            String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
            String pathName = sdCard + File.separator + appPackage;
            String fileName = sdCard + File.separator + appPackage + File.separator + "LTACCOUNT" + ".txt";

            File file = new File(fileName);
            if (!file.exists()) {
                try {
                    File f = new File(pathName);
                    if (!f.exists()) {
                        // mkdir creates only the package folder, directly under the external
                        // storage root.
                        if (!f.mkdir()) {
                            return false;
                        }
                    }

                    if (!file.createNewFile()) {
                        return false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            // FileOutputStream truncates the file, so it holds only the new JSON afterwards.
            try (OutputStream outputStream = new FileOutputStream(file)) {
                byte[] bytes = jsonData.getBytes();
                outputStream.write(bytes, 0, bytes.length);
                outputStream.close();
                saved = true;
            } catch (FileNotFoundException e) {
                Logger.error("AccountHelper", "saveToDisk: FileNotFoundException");
                return false;
            } catch (IOException e) {
                Logger.error("AccountHelper", "saveToDisk: IOException");
                return false;
            }
        }
        return saved;
    }

    /**
     * Each call below rewrites the file in turn. The last one, setDeviceCode(""), changes nothing
     * while a device code can still be found, so a stored code is kept; when none is stored,
     * getDeviceCode may fetch one from other apps first.
     */
    public void clearAccount() {
        saveWxAvatar("");
        saveUnionId("");
        saveWxNickname("");
        setUUID("");
        setDeviceCode("");
    }

    /**
     * Commits the nickname, then rewrites the file from the other preference values plus the new
     * nickname.
     */
    public void saveWxNickname(String nickname) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ACOUNT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("WX_NICKNAME", nickname);
        editor.commit();

        String UUID = sharedPreferences.getString("UUID", "");
        String DEVICECODE = sharedPreferences.getString("DEVICECODE", "");
        String UNIONID = sharedPreferences.getString("UNIONID", "");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UUID", UUID);
            jsonObject.put("DEVICECODE", DEVICECODE);
            jsonObject.put("UNIONID", UNIONID);
            jsonObject.put("WX_NICKNAME", nickname);
            jsonObject.put("WX_AVATAR", sharedPreferences.getString("WX_AVATAR", ""));
            saveAccountFile(AppContext.getContext(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Commits the union id, then rewrites the file from the other preference values plus the new
     * union id.
     */
    public void saveUnionId(String unionId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ACOUNT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("UNIONID", unionId);
        editor.commit();

        String UUID = sharedPreferences.getString("UUID", "");
        String DEVICECODE = sharedPreferences.getString("DEVICECODE", "");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UUID", UUID);
            jsonObject.put("DEVICECODE", DEVICECODE);
            jsonObject.put("UNIONID", unionId);
            jsonObject.put("WX_NICKNAME", sharedPreferences.getString("WX_NICKNAME", ""));
            jsonObject.put("WX_AVATAR", sharedPreferences.getString("WX_AVATAR", ""));
            saveAccountFile(AppContext.getContext(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Logged in means a non-empty union id, which may be restored from the file on the way.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUnionId());
    }

}
