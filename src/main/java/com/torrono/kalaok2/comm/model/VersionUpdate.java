/*
 * Carries an update notice that is read from or written to JSON under the same four keys: an
 * integer flag, plus strings for the new version's APK URL, code and description.
 */
package com.torrono.kalaok2.comm.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionUpdate {
    public int flag;
    public String newVersionApkUrl;
    public String newVersionCode;
    public String newVersionDescription;

    public void fromJSON(JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing flag reads as 0 and missing strings read as empty, so callers cannot tell an
        // absent key from a zero or empty value.
        this.flag = json.optInt("flag", 0);
        this.newVersionApkUrl = json.optString("newVersionApkUrl", "");
        this.newVersionCode = json.optString("newVersionCode", "");
        this.newVersionDescription = json.optString("newVersionDescription", "");
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("flag", this.flag);
            json.put("newVersionApkUrl", this.newVersionApkUrl);
            json.put("newVersionCode", this.newVersionCode);
            json.put("newVersionDescription", this.newVersionDescription);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
