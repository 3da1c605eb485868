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
import app.json.GsonUtil;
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
    /** The target of the skin download running now; null when none is or it was cancelled. */
    public SkinTarget pendingTarget;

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
     * success on the main thread. cancel() drops a download still running.
     */
    public void loadSkin(ThemeBean theme, SkinTarget target) {
        Handler main = new Handler(Looper.getMainLooper());
        target.onStart();
        pendingTarget = target;
        File skinFile = getThemeFile(theme.getThemePath());
        String partName = skinFile.getName() + ".part";
        DownloadTask.downloadToDir(theme.getThemePath(), 0, true, skinFile.getParent(), partName, new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent, long split, long total) {
                main.post(() -> {
                    if (pendingTarget == target) {
                        target.applyColor(percent);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String msg) {
                main.post(() -> {
                    if (pendingTarget == target) {
                        pendingTarget = null;
                        target.applyPath(msg);
                    }
                });
            }

            @Override
            public void onSuccess(String outputFilePath) {
                main.post(() -> {
                    if (pendingTarget != target) {
                        return;
                    }
                    pendingTarget = null;
                    boolean loaded = new File(skinFile.getParent(), partName).renameTo(skinFile)
                            && loadSkinPackage(skinFile.getPath());
                    if (!loaded) {
                        target.applyPath("皮肤包无法加载");
                        return;
                    }
                    useTheme(theme);
                    applySkin();
                    target.apply();
                });
            }

            @Override
            public void onCancel() {
                main.post(() -> {
                    if (pendingTarget == target) {
                        pendingTarget = null;
                        target.applyPath("已取消");
                    }
                });
            }
        });
    }

    /** The skin download still running is dropped: its target hears nothing more. */
    public void cancel() {
        pendingTarget = null;
    }

    /** Where the skin package of that URL is kept. */
    public File getThemeFile(String themePath) {
        String name = TextUtils.isEmpty(themePath) ? "skin" : Integer.toHexString(themePath.hashCode());
        return new File(SkinFileUtils.getSkinDirPath(getContext()), name + ".apk");
    }

    /** True when the skin package of that URL has been downloaded. */
    public boolean isThemeExists(String themePath) {
        return !TextUtils.isEmpty(themePath) && getThemeFile(themePath).exists();
    }

    /** Records the theme as the skin in use. */
    public void useTheme(ThemeBean theme) {
        SkinConfig.setCustomPath(getContext(), GsonUtil.toJson(theme));
    }

    /**
     * Loads the theme's downloaded skin package; the target hears apply() or, when it can't be
     * loaded, applyPath(reason). applySkin() then shows it.
     */
    public void loadTheme(ThemeBean theme, SkinTarget target) {
        target.onStart();
        if (!loadSkinPackage(getThemeFile(theme.getThemePath()).getPath())) {
            target.applyPath("皮肤包无法加载");
            return;
        }
        target.apply();
    }

    /** Every observer redraws with the skin now loaded. */
    public void applySkin() {
        SkinConfig.loaded = skinResources != null;
        SkinConfig.changed = true;
        notifySkinChanged();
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
