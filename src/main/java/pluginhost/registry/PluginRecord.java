package pluginhost.registry;

import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The components of one package: an installed plugin's, or the host's puppet components of one
 * process that a plugin borrows.
 */
public class PluginRecord {
    public PackageInfo packageInfo;
    public List<ResolveInfo> activities = new ArrayList<>();
    public List<ResolveInfo> services = new ArrayList<>();
    public List<ResolveInfo> receivers = new ArrayList<>();
    public List<ProviderInfo> providers = new ArrayList<>();
    public List<PermissionInfo> permissions = new ArrayList<>();
}
