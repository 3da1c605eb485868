/*
 * Parses a version-check response: the shared code and text first, then the whole JSON object is
 * passed to a new VersionUpdate.
 */
package com.torrono.kalaok2.comm.https.response;

import com.torrono.kalaok2.comm.model.VersionUpdate;

import org.json.JSONObject;

public class ResponseVersionUpdate extends ResponseObject {

    public VersionUpdate version;

    @Override
    public void fromJSON(JSONObject json) {
        if (json != null) {
            super.fromJSON(json);
            version = new VersionUpdate();
            version.fromJSON(json);
        }
    }
}
