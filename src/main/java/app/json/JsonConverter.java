/*
 * Contract for turning a JSON string into a value of a given Type.
 */
package app.json;

import java.lang.reflect.Type;

public interface JsonConverter<T> {

     T fromJson2(String json, Type type);
}
