package app.skin;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ResourcesFactory {

    /**
     * 创建Skin Resources
     *
     * @param assetManager AssetManager
     * @param metrics DisplayMetrics
     * @param config Configuration
     * @return Skin Resources
     */
    public static Resources createResources(AssetManager assetManager, DisplayMetrics metrics, Configuration config) {
        // Returns null when the Resources constructor throws; the exception is only printed, so
        // callers must check the result for null.
        Resources skinResource = null;
        try {
            skinResource = new Resources(assetManager, metrics, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return skinResource;
    }
}
