package skin.inflater;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torrono.skinlibrary.loader.ThemeBean;

import app.core.AppContext;
import app.core.log.Logger;
import app.download.DownloadListener;
import app.download.DownloadTask;
import app.json2.GsonUtil;
import app.skin.ResourcesFactory;
import app.skin.SkinFileUtils;
import skin.SkinConfig;
import skin.SkinObserver;
import skin.SkinTarget;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The skin engine: resources are read from the loaded skin package (a resource APK, looked up by
 * entry name) and fall back to the app's own. Observers hear each change of skin.
 */
public class SkinManager {

    public static final String TAG = "SkinManager";
    public static final SkinManager INSTANCE = new SkinManager();

    public final ArrayList<SkinObserver> observers = new ArrayList<>();
    /** Resources of the loaded skin package; null while the default skin is in use. */
    public Resources skinResources;
    public String skinPackageName;

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContext.getContext();
    }

    public void attach(SkinObserver observer) {
        addObserver(observer);
    }

    public void detach(SkinObserver observer) {
        removeObserver(observer);
    }

    public void addObserver(SkinObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(SkinObserver observer) {
        observers.remove(observer);
    }

    public void notifySkinChanged() {
        for (SkinObserver observer : new ArrayList<>(observers)) {
            observer.onSkinChanged();
        }
    }

    public boolean isSkinEnabled() {
        return skinResources != null;
    }

    public boolean isLoaded() {
        return SkinConfig.isLoaded();
    }

    public boolean isChanged() {
        return SkinConfig.isChanged();
    }

    /**
     * Back to the app's own resources.
     */
    public void restoreDefaultSkin() {
        SkinConfig.setCustomPath(getContext(), SkinConfig.SKIN_DEFAULT);
        skinResources = null;
        skinPackageName = null;
        SkinConfig.loaded = false;
        SkinConfig.changed = false;
        notifySkinChanged();
    }

    /**
     * Downloads the theme's skin package and applies it; the target hears progress, failure or
     * success on the main thread.
     */
    public void loadSkin(ThemeBean theme, SkinTarget target) {
        Handler main = new Handler(Looper.getMainLooper());
        target.onStart();
        String fileName = TextUtils.isEmpty(theme.getThemeCode()) ? "skin.apk" : theme.getThemeCode() + ".apk";
        DownloadTask.downloadToDir(theme.getThemePath(), 0, true, SkinFileUtils.getSkinDirPath(getContext()), fileName, new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent, long split, long total) {
                main.post(() -> target.applyColor(percent));
            }

            @Override
            public void onError(int errorCode, String msg) {
                main.post(() -> target.applyPath(msg));
            }

            @Override
            public void onSuccess(String outputFilePath) {
                boolean loaded = loadSkinPackage(outputFilePath);
                main.post(() -> {
                    if (!loaded) {
                        target.applyPath("皮肤包无法加载");
                        return;
                    }
                    SkinConfig.setCustomPath(getContext(), GsonUtil.toJson(theme));
                    SkinConfig.loaded = true;
                    SkinConfig.changed = true;
                    notifySkinChanged();
                    target.apply();
                });
            }

            @Override
            public void onCancel() {
                main.post(() -> target.applyPath("已取消"));
            }
        });
    }

    public boolean loadSkinPackage(String path) {
        try {
            PackageInfo info = getContext().getPackageManager().getPackageArchiveInfo(path, 0);
            if (info == null || !new File(path).exists()) {
                return false;
            }
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, path);
            Resources appResources = getContext().getResources();
            Resources resources = ResourcesFactory.createResources(assetManager, appResources.getDisplayMetrics(), appResources.getConfiguration());
            if (resources == null) {
                return false;
            }
            skinResources = resources;
            skinPackageName = info.packageName;
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "loadSkinPackage: " + e);
            return false;
        }
    }

    /** The skin package's id for the app resource resId, or 0 when the skin lacks it. */
    public int skinId(int resId) {
        if (skinResources == null) {
            return 0;
        }
        Resources app = getContext().getResources();
        return skinResources.getIdentifier(app.getResourceEntryName(resId), app.getResourceTypeName(resId), skinPackageName);
    }

    public int getColor(int resId) {
        int id = skinId(resId);
        return id != 0 ? skinResources.getColor(id) : getContext().getResources().getColor(resId);
    }

    public ColorStateList getColorStateList(int resId) {
        int id = skinId(resId);
        return id != 0 ? skinResources.getColorStateList(id) : getContext().getResources().getColorStateList(resId);
    }

    public ColorStateList getColorStateListCompat(int resId) {
        return getColorStateList(resId);
    }

    public Drawable getDrawable(int resId) {
        int id = skinId(resId);
        return id != 0 ? skinResources.getDrawable(id) : getContext().getResources().getDrawable(resId);
    }

    public int getDimension(int resId) {
        int id = skinId(resId);
        return id != 0 ? skinResources.getDimensionPixelSize(id) : getContext().getResources().getDimensionPixelSize(resId);
    }

    /** A drawable of the skin, or of the app, by its entry name; null when neither has it. */
    public Drawable getDrawableByName(String name) {
        if (skinResources != null) {
            int id = skinResources.getIdentifier(name, "drawable", skinPackageName);
            if (id != 0) {
                return skinResources.getDrawable(id);
            }
        }
        Context context = getContext();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? context.getResources().getDrawable(id) : null;
    }
}
