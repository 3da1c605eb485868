/*
 * Captures HashMap<String, String> as a Gson type; the bridge argument is ignored.
 */
package app.web.bridge;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
    public StringMapTypeToken(SettingsJsBridge bridge) {
    }
}
