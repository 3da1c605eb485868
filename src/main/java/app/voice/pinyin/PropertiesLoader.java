/*
 * Loads the three pinyin data files from the app's assets as java.util.Properties. Each loader
 * opens its asset and hands the stream to loadStream, which parses it and then closes it. A
 * failure to open the asset is printed and yields null, while a failure to parse or close is
 * rethrown unchecked.
 */
package app.voice.pinyin;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesLoader {

    /**
     * Closes the stream even when parsing fails. Properties.load reads ISO 8859-1, so non-Latin
     * keys and values must be stored as unicode escapes.
     */
    public static Properties loadStream(InputStream is) {
        Properties properties = new Properties();
        try {
            properties.load(is);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return properties;
    }

    public static Properties loadMultiPinyinDict(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open("data/mutil_pinyin.db");
            return loadStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Properties loadPinyinDict(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open("data/pinyin.db");
            return loadStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Properties loadChineseDict(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open("data/chinese.db");
            return loadStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
