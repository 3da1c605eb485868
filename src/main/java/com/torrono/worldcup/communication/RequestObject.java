/*
 * Base for request bodies: each subclass builds its JSONObject in toJSON, and toString serialises
 * that object so callers can send it as text.
 */
package com.torrono.worldcup.communication;

import org.json.JSONObject;

/**
 * 访问HTTP接口的请求对象
 */
public abstract class RequestObject {
    
    /**
     * 
     * 将该对象转换为JSONObject
     * 
     * @return
     */
    public abstract JSONObject toJSON();
    
    /**
     * 将该对象转换为String
     */
    @Override
    public String toString() {
        String sRet = "";
        JSONObject tmp = toJSON();
        // A null from toJSON gives an empty string instead of an exception.
        if (null != tmp) {
            sRet = tmp.toString();
        }
        return sRet;
    }
}
