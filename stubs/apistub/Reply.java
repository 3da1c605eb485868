// Stand-in for the program's backend (see ApiServer): the response envelope {code, text, data}.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The backend answers every call with HTTP 200 and an envelope: code 0 is success (ApiCallback.SUCCESS_CODE),
 * other codes are refusals; text is the message (ApiResponse.getText); data is the payload. Some beans
 * extend ApiResponse and read fields beside code/text (e.g. userInfo, guest): add them with put.
 */
public final class Reply {

    public static final Gson GSON = new Gson();

    public final int status;
    public final JsonObject body;
    /** A file's text sent as it is instead of the envelope (the lyrics CDN), or null. */
    public final String text;

    private Reply(int status, JsonObject body) {
        this(status, body, null);
    }

    private Reply(int status, JsonObject body, String text) {
        this.status = status;
        this.body = body;
        this.text = text;
    }

    /** A plain-text file, e.g. a song's KSC lyrics. */
    public static Reply text(String text) {
        return new Reply(200, new JsonObject(), text);
    }

    public static Reply ok(Object data) {
        return of(0, "success", data);
    }

    public static Reply fail(int code, String text) {
        return of(code, text, null);
    }

    public static Reply of(int code, String text, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("text", text);
        if (data != null) {
            body.add("data", tree(data));
        }
        return new Reply(200, body);
    }

    /** HTTP-level failure (the client reports it as error 1003). */
    public static Reply http(int status, String text) {
        Reply reply = fail(status, text);
        return new Reply(status, reply.body);
    }

    public Reply put(String key, Object value) {
        body.add(key, tree(value));
        return this;
    }

    public static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        return GSON.toJsonTree(value);
    }
}
