package pluginhost.loader;

import dalvik.system.DexClassLoader;

/**
 * Loads a plugin's classes from its apk, its own classes before the parent's.
 */
public class PluginClassLoader extends DexClassLoader {

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }
}
