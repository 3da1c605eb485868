package app.calvobex;

import android.content.Context;

import java.io.File;

/**
 * Reads a plugin apk's package and components into the plugin registry: parseApkFile first,
 * which sets the parser state the load methods read.
 */
public abstract class PackageScannerBase {

    protected Context context;
    protected int flags;
    protected Class packageParserClass;
    protected Object packageParser;
    protected Class packageUserStateClass;
    protected Object packageUserState;
    protected Class packageClass;
    protected Object packageObject;
    protected String packageName;
    protected Class activityClass;
    protected Class serviceClass;
    protected Class providerClass;
    protected Class permissionClass;

    public abstract void parseApkFile(File apkFile, int flags);

    public abstract void loadPermissions();

    public abstract void loadProviders();

    public abstract void loadReceivers();

    public abstract void loadServices();

    public abstract void loadActivities();

    public abstract void loadPackageInfo();

    /**
     * Parses the apk and files its components under its package name; answers that name, or null
     * when the apk can't be parsed.
     */
    public String scan(File apkFile, int flags) {
        this.flags = flags;
        parseApkFile(apkFile, flags);
        if (packageObject == null || packageName == null) {
            return null;
        }
        loadPermissions();
        loadProviders();
        loadReceivers();
        loadServices();
        loadActivities();
        loadPackageInfo();
        return packageName;
    }
}
