/*
 * Parses a JSON string into the requested reflective Type, building a new Gson on each call.
 */
package app.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonConverter<T> implements JsonConverter<T> {
    @Override
    public T fromJson2(String json, Type type) {
        Gson t = new Gson();
        return t.fromJson(json,type);
    }
}
