/*
 * Keeps two pairs of persisted stamp tables, plus file-cache helpers. The command tables map an
 * int command to an int stamp: the newest table holds what the server last reported and the access
 * table holds what has been seen, and isNewestCommand and getSyncCommand compare the two. The
 * request tables do the same for string keys with long stamps, comparing last reported against
 * current. Each table loads lazily from its file in the cache directory on first use, and each
 * update writes the whole table as a JSON array of [key, value] pairs.
 */
package com.torrono.worldcup.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class HomeModel {

    public HashMap<String, Object> m_hashParam = new HashMap<String, Object>();

    HashMap<Integer, Integer> m_hash_newest_stamp; // 当前有哪些活动是新的
    HashMap<Integer, Integer> m_hash_access_stamp; // 前次启动时有哪些活动是新的

    HashMap<String, Long> m_last_request_stamp; // 网络返回的stamp
    HashMap<String, Long> m_cur_request_stamp; // 当前补充的stamp

    String m_session_id = null;
    /**
     * Raw text last read or written for either the command newest file or the request last file;
     * updateNewestStamp and updateRequestStamp both compare new input against it.
     */
    String m_newest_stamp = null;
    /**
     * Raw text of whichever access or current stamp file was read last.
     */
    String m_access_stamp = null;

    Byte m_sync_lock = 1; // 活动资源更新锁

    static final String PROFILE_FILENAME = "home_profile.dat";
    /**
     * File names under the cache directory for the four stamp tables.
     */
    static final String CMD_NEWEST_STAMP_FILENAME = "cmd_newest_stamp.dat";
    static final String CMD_ACCESS_STAMP_FILENAME = "cmd_access_stamp.dat";
    static final String LAST_REQUEST_STAMP_FILENAME = "cmd_last_stamp.dat"; // 网络返回的
                                                                            // 上次访问接口stamp
    static final String CUR_REQUEST_STAMP_FILENAME = "cmd_cur_stamp.dat"; // 当前补充的接口stamp

    public HomeModel() {

    }

    public String getDeviceId(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        return telMgr.getDeviceId();
    }

    /**
     * True only when the named file exists in the cache directory; its content is not checked.
     */
    public boolean isValidTextFileCache(String filename) {
        String full_name = String.format("%s/%s",
                StorageUtil.getCacheDir(), filename);

        File file = new File(full_name);
        return (file.exists());
    }

    /**
     * Returns the whole file decoded as UTF-8, or an empty string when the file is missing or
     * reading fails.
     */
    public String ReadTextFileCache(String filename) {
        String result = "";

        String full_name = String.format("%s/%s",
                StorageUtil.getCacheDir(), filename);

        File file = new File(full_name);

        if (!file.exists())
            return result;

        try (FileInputStream reader = new FileInputStream(file)) {

            int size = (int) file.length();

            byte[] buffer = new byte[size];

            reader.read(buffer);

            result = EncodingUtils.getString(buffer, "UTF-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public void writeTextFileCache(String cache_file_name, String content) {

        // A null name or null content writes nothing and leaves any old file in place.
        if ((cache_file_name == null) || (content == null))
            return;

        String full_name = String.format("%s/%s",
                StorageUtil.getCacheDir(), cache_file_name);

        if (full_name == null)
            return;

        try {
            File file = new File(full_name);

            // FileWriter replaces the existing file content rather than appending to it.
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(content);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses text such as "[[3,12],[7,0]]" into {3=12, 7=0}. Absent values become 0, and a
     * repeated command keeps its last stamp. Null or empty text gives an empty map, and malformed
     * text gives the entries parsed before the error.
     */
    public HashMap<Integer, Integer> loadCommandStamp(String text) {
        HashMap<Integer, Integer> result = new HashMap<Integer, Integer>();

        if ((text == null) || (text.length() == 0))
            return result;

        try {
            JSONArray items = new JSONArray(text);

            if (items != null) {
                for (int i = 0; i < items.length(); ++i) {
                    JSONArray item = items.getJSONArray(i);

                    int cmd = item.optInt(0, 0);
                    int stamp = item.optInt(1, 0);

                    result.put(cmd, stamp);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same format with string keys and long stamps; for example, [["news",1700]] gives
     * {news=1700}. An entry whose key is missing or empty is dropped.
     */
    public HashMap<String, Long> loadRequestStamp(String text) {
        HashMap<String, Long> result = new HashMap<String, Long>();

        if ((text == null) || (text.length() == 0))
            return result;

        try {
            JSONArray items = new JSONArray(text);

            if (items != null) {
                for (int i = 0; i < items.length(); ++i) {
                    JSONArray item = items.getJSONArray(i);

                    String cmd = item.optString(0, null);
                    long stamp = item.optLong(1, 0);

                    if (cmd != null && cmd.length() > 0) {
                        result.put(cmd, stamp);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * True only when the command has a positive stamp in the newest table and the access table
     * holds the same value. For example, newest {3=5} with access {3=5} gives true, while access
     * {3=4} or no access entry (read as 0) gives false.
     */
    public boolean isNewestCommand(int command) {
        // Both tables load from their files on the first call that needs them.
        if (m_hash_newest_stamp == null) {
            m_newest_stamp = ReadTextFileCache(CMD_NEWEST_STAMP_FILENAME);
            m_hash_newest_stamp = loadCommandStamp(m_newest_stamp);
        }

        if (m_hash_access_stamp == null) {
            m_access_stamp = ReadTextFileCache(CMD_ACCESS_STAMP_FILENAME);
            m_hash_access_stamp = loadCommandStamp(m_access_stamp);
        }

        int newest_val = 0;
        int access_val = 0;

        if (m_hash_newest_stamp.containsKey(command)) {
            newest_val = m_hash_newest_stamp.get(command);
        }

        if (m_hash_access_stamp.containsKey(command)) {
            access_val = m_hash_access_stamp.get(command);
        }

        if (newest_val <= 0)
            return false;

        return (newest_val == access_val);
    }

    /** 最新条目 */
    public boolean isLastCommand(String command) {

        // Same test for request keys: true only when the last reported stamp is positive and the
        // current table holds the same value. When these tables load, they also overwrite
        // m_newest_stamp and m_access_stamp with the request files' text.
        if (m_last_request_stamp == null) {
            m_newest_stamp = ReadTextFileCache(LAST_REQUEST_STAMP_FILENAME);
            m_last_request_stamp = loadRequestStamp(m_newest_stamp);
        }

        if (m_cur_request_stamp == null) {
            m_access_stamp = ReadTextFileCache(CUR_REQUEST_STAMP_FILENAME);
            m_cur_request_stamp = loadRequestStamp(m_access_stamp);
        }

        long newest_val = 0;
        long access_val = 0;

        if (m_last_request_stamp != null && m_last_request_stamp.containsKey(command)) {
            newest_val = m_last_request_stamp.get(command);
        }

        if (m_cur_request_stamp != null && m_cur_request_stamp.containsKey(command)) {
            access_val = m_cur_request_stamp.get(command);
        }

        if (newest_val <= 0)
            return false;

        return (newest_val == access_val);
    }

    /**
     * Records a stamp as seen for a positive command; a command of 0 or below changes nothing but
     * still reloads the table from file.
     */
    public void updateAccessStamp(int command, int stamp) {
        if (m_hash_access_stamp == null) {
            m_access_stamp = ReadTextFileCache(CMD_ACCESS_STAMP_FILENAME);
            m_hash_access_stamp = loadCommandStamp(m_access_stamp);
        }

        // Starting at -1 means a missing command is written even when the new stamp is 0.
        int access_val = -1;

        if (m_hash_access_stamp.containsKey(command)) {
            access_val = m_hash_access_stamp.get(command);
        }

        if ((command > 0) && (access_val != stamp)) {
            m_hash_access_stamp.put(command, stamp);

            JSONArray items = new JSONArray();

            try {
                // The whole table is rewritten, not just the changed pair.
                for (int key : m_hash_access_stamp.keySet()) {
                    int val = m_hash_access_stamp.get(key);

                    JSONArray item = new JSONArray();

                    item.put(0, key);
                    item.put(1, val);

                    items.put(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String text = items.toString();

            writeTextFileCache(CMD_ACCESS_STAMP_FILENAME, text);
        }

        // Reloading makes the in-memory table match the stored file, including when the write
        // above failed.
        m_access_stamp = ReadTextFileCache(CMD_ACCESS_STAMP_FILENAME);
        m_hash_access_stamp = loadCommandStamp(m_access_stamp);
    }

    /**
     * Sets the current stamp for a non-empty request key and writes the file only when the value
     * changes; afterwards it re-reads only the text, not the map.
     */
    public void updateCurStamp(String command, long stamp) {
        if (command == null || command.length() == 0) {
            return;
        }

        if (m_cur_request_stamp == null) {
            m_access_stamp = ReadTextFileCache(CUR_REQUEST_STAMP_FILENAME);
            m_cur_request_stamp = loadRequestStamp(m_access_stamp);
        }

        // -1 forces a write for a new key even when the stamp is 0.
        long access_val = -1;

        if (m_cur_request_stamp.containsKey(command)) {
            access_val = m_cur_request_stamp.get(command);
        }

        if (access_val != stamp) {
            m_cur_request_stamp.put(command, stamp);

            JSONArray items = new JSONArray();

            try {
                for (String key : m_cur_request_stamp.keySet()) {
                    long val = m_cur_request_stamp.get(key);

                    JSONArray item = new JSONArray();
                    item.put(0, key);
                    item.put(1, val);
                    items.put(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String text = items.toString();

            writeTextFileCache(CUR_REQUEST_STAMP_FILENAME, text);
        }

        m_access_stamp = ReadTextFileCache(CUR_REQUEST_STAMP_FILENAME);
    }

    /**
     * Copies the last reported stamp for the key into the current table, using 0 when none is
     * known, and always writes the file. A following isLastCommand on that key is then true
     * whenever the reported stamp is positive; for example, last {news=1700} makes current
     * {news=1700}.
     */
    public void updateCurStamp(String command) {
        if (command == null || command.length() == 0) {
            return;
        }

        if (m_last_request_stamp == null) {
            m_newest_stamp = ReadTextFileCache(LAST_REQUEST_STAMP_FILENAME);
            m_last_request_stamp = loadRequestStamp(m_newest_stamp);
        }

        if (m_cur_request_stamp == null) {
            m_access_stamp = ReadTextFileCache(CUR_REQUEST_STAMP_FILENAME);
            m_cur_request_stamp = loadRequestStamp(m_access_stamp);
        }

        long access_val = 0;

        if (m_last_request_stamp.containsKey(command)) {
            access_val = m_last_request_stamp.get(command);
        }

        m_cur_request_stamp.put(command, access_val);

        JSONArray items = new JSONArray();

        try {
            for (String key : m_cur_request_stamp.keySet()) {
                long val = m_cur_request_stamp.get(key);

                JSONArray item = new JSONArray();
                item.put(0, key);
                item.put(1, val);

                items.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String text = items.toString();

        writeTextFileCache(CUR_REQUEST_STAMP_FILENAME, text);

        m_access_stamp = ReadTextFileCache(CUR_REQUEST_STAMP_FILENAME);

    }

    /**
     * Replaces the newest command table when the text differs, ignoring case, from m_newest_stamp;
     * null or unchanged text does nothing.
     */
    public void updateNewestStamp(String str_newest) {
        if ((str_newest != null) && !str_newest.equalsIgnoreCase(m_newest_stamp)) {
            m_newest_stamp = str_newest;
            // This parse is replaced by the reload below, so the table in use is what
            // loadCommandStamp reads back from the file.
            m_hash_newest_stamp = new HashMap<Integer, Integer>();

            try {
                JSONArray items = new JSONArray(str_newest);
                if (items != null) {
                    for (int i = 0; i < items.length(); ++i) {
                        JSONArray item = items.getJSONArray(i);
                        int cmd = item.optInt(0);
                        int stamp = item.optInt(1);

                        m_hash_newest_stamp.put(cmd, stamp);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            writeTextFileCache(CMD_NEWEST_STAMP_FILENAME, str_newest);

            m_newest_stamp = ReadTextFileCache(CMD_NEWEST_STAMP_FILENAME);
            m_hash_newest_stamp = loadCommandStamp(m_newest_stamp);
        }
    }

    /**
     * Same flow for the last request table; the reload through loadRequestStamp also drops empty
     * keys that the parse here keeps.
     */
    public void updateRequestStamp(String str_newest) {
        if (str_newest != null && !str_newest.equalsIgnoreCase(m_newest_stamp)) {

            System.out.println("update request last stamp:" + str_newest);

            m_newest_stamp = str_newest;
            m_last_request_stamp = new HashMap<String, Long>();

            try {
                JSONArray items = new JSONArray(str_newest);

                if (items != null) {
                    for (int i = 0; i < items.length(); ++i) {
                        JSONArray item = items.getJSONArray(i);
                        String cmd = item.optString(0);
                        long stamp = item.optLong(1);

                        m_last_request_stamp.put(cmd, stamp);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            writeTextFileCache(LAST_REQUEST_STAMP_FILENAME, str_newest);

            m_newest_stamp = ReadTextFileCache(LAST_REQUEST_STAMP_FILENAME);
            m_last_request_stamp = loadRequestStamp(m_newest_stamp);
        }
    }

    /**
     * Returns the first command, in HashMap iteration order, whose positive newest stamp differs
     * from its access stamp, or 0 when there is none. For example, newest {2=7, 5=0} with access
     * {2=6} gives 2, because 5 is skipped for its zero stamp.
     */
    public int getSyncCommand() {
        int result = 0;

        if (m_hash_newest_stamp == null) {
            m_newest_stamp = ReadTextFileCache(CMD_NEWEST_STAMP_FILENAME);
            m_hash_newest_stamp = loadCommandStamp(m_newest_stamp);
        }

        if (m_hash_access_stamp == null) {
            m_access_stamp = ReadTextFileCache(CMD_ACCESS_STAMP_FILENAME);
            m_hash_access_stamp = loadCommandStamp(m_access_stamp);
        }

        // Leaves when the two command tables hold the same entries.
        if (m_hash_newest_stamp.equals(m_hash_access_stamp))
            return result;

        Iterator<Integer> iterator = m_hash_newest_stamp.keySet().iterator();

        while (iterator.hasNext()) {
            int cmd = iterator.next();

            int val_newest = m_hash_newest_stamp.get(cmd);
            int val_access = 0;

            if (m_hash_access_stamp.containsKey(cmd)) {
                val_access = m_hash_access_stamp.get(cmd);
            }

            // Zero or negative newest stamps never count as pending.
            if (val_newest <= 0)
                continue;

            if (val_newest != val_access) {
                result = cmd;
                break;
            }
        }

        return result;
    }
}
