package app.voice.recognition;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the recognized text out of a dictation result ({"sn":n,"ls":last,"text":text}).
 */
public class RecognitionResultParser {

    /**
     * The text of the result; "" when the result is not JSON or holds no text.
     */
    public static String parseText(String json) {
        try {
            return new JSONObject(json).optString("text");
        } catch (JSONException e) {
            return "";
        }
    }
}
