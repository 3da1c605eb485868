/*
 * Base for request bodies, whose toString renders whatever toJSON builds.
 */
package com.torrono.kalaok2.comm.https.request;

import org.json.JSONObject;

public abstract class RequestObject{

    public abstract JSONObject toJSON();

    @Override
    public String toString() {
        JSONObject obj = toJSON();
        // A null toJSON result becomes an empty string.
        return (obj == null) ? "" : obj.toString();
    }
}
