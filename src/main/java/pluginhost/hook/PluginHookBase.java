package pluginhost.hook;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import pluginhost.registry.PluginRegistry;

/**
 * A hook on one of the system's services: it asks the host's registry provider whether an intent
 * names a plugin's component and which puppet component of the host stands in for it.
 */
public abstract class PluginHookBase {

    public static final String TAG = PluginHookBase.class.getSimpleName();

    protected Context context;

    private <T extends Parcelable> T ask(String method, String key, Parcelable value, String resultKey) {
        if (value == null) {
            return null;
        }
        Bundle extras = new Bundle();
        extras.putParcelable(key, value);
        Bundle result = context.getContentResolver().call(Uri.parse(PluginRegistry.authority), method, null, extras);
        return result != null && result.containsKey(resultKey) ? result.<T>getParcelable(resultKey) : null;
    }

    public ActivityInfo resolveActivity(Intent intent) {
        return ask("checkIfPluginActivity", "intent", intent, "activityInfo");
    }

    public ServiceInfo resolveService(Intent intent) {
        return ask("checkIfPluginService", "intent", intent, "serviceInfo");
    }

    public ComponentName selectPuppetActivity(ActivityInfo activityInfo) {
        return ask("selectPuppetActivity", "activityInfo", activityInfo, "component");
    }

    public ComponentName selectPuppetService(ServiceInfo serviceInfo) {
        return ask("selectPuppetService", "serviceInfo", serviceInfo, "component");
    }

    /** A package other than the host's, that is a plugin's. */
    public boolean isForeignPackage(String packageName) {
        return packageName != null && !packageName.equals(context.getPackageName());
    }
}
