// Stand-in for the program's backend (see ApiServer): one request as the routes read it.
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * A request. The program posts a JSON object (PostRequest: addParam values as strings, addObject fields
 * as Gson writes them); GET query and form fields are read into the same object.
 */
public final class Call {

    public final ApiServer server;
    public final String path;
    public final String rawBody;
    /** The body as it came (a multipart upload's files). */
    public final byte[] bytes;
    public final JsonObject json;

    Call(ApiServer server, String path, String query, String rawBody, byte[] bytes) {
        this.server = server;
        this.path = path;
        this.rawBody = rawBody;
        this.bytes = bytes;
        this.json = new JsonObject();
        readPairs(query);
        String body = rawBody.trim();
        if (body.startsWith("{")) {
            try {
                JsonElement parsed = JsonParser.parseString(body);
                if (parsed.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
                        json.add(e.getKey(), e.getValue());
                    }
                }
            } catch (RuntimeException e) {
                // not JSON: the raw body stays readable
            }
        } else if (body.indexOf('=') > 0 && body.indexOf('\n') < 0) {
            readPairs(body);
        }
    }

    private void readPairs(String pairs) {
        if (pairs == null || pairs.isEmpty()) {
            return;
        }
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                json.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public boolean has(String key) {
        JsonElement e = json.get(key);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    public String str(String key) {
        return str(key, "");
    }

    public String str(String key, String def) {
        JsonElement e = json.get(key);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public int num(String key, int def) {
        try {
            return has(key) ? (int) Double.parseDouble(str(key)) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean flag(String key) {
        return "true".equalsIgnoreCase(str(key)) || "1".equals(str(key));
    }

    /** The user the call is about; most calls post it as userId. */
    public String userId() {
        return str("userId", str("uid"));
    }

    public Store store() {
        return server.store();
    }

    public Catalogue catalogue() {
        return server.catalogue();
    }
}
