package com.torrono.ott.lib.im.pomelo.protocol;

import org.json.JSONObject;

/**
 * Pomelo messages as the IM library hands them on.
 */
public class PomeloMessage {

    /**
     * A reply: its body as JSON.
     */
    public static class Message {
        private final JSONObject bodyJson;

        public Message(JSONObject bodyJson) {
            this.bodyJson = bodyJson;
        }

        public JSONObject getBodyJson() {
            return bodyJson;
        }
    }
}
