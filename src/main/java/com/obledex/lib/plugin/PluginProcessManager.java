package com.obledex.lib.plugin;

import pluginhost.registry.PluginRecord;
import pluginhost.registry.PluginRegistry;

/**
 * The plugin processes the host has lent out; cleared before the host process ends.
 */
public class PluginProcessManager {

    private static final PluginProcessManager INSTANCE = new PluginProcessManager();

    public static PluginProcessManager getInstance() {
        return INSTANCE;
    }

    /** Takes every lent puppet process back, so the registry holds no running plugin. */
    public void clearAll() {
        synchronized (PluginRegistry.class) {
            for (String processName : PluginRegistry.orderedAliases.keySet()) {
                PluginRecord record = PluginRegistry.runningPlugins.get(PluginRegistry.orderedAliases.get(processName));
                if (record != null) {
                    PluginRegistry.pluginRecords.put(processName, record);
                }
            }
            PluginRegistry.orderedAliases.clear();
            PluginRegistry.runningPlugins.clear();
            PluginRegistry.pluginAliases.clear();
        }
    }

    public void release() {
        clearAll();
    }
}
