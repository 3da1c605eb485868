// Stand-in for the P2P video SDK's settings reader (the SDK is not served): a properties file from the assets; a missing file gives the defaults.
package com.mirono.tvutils;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {
    private final Properties properties = new Properties();

    public PropertiesUtil(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtil.d("PropertiesUtil: " + fileName + " not read: " + e.getMessage());
        }
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
