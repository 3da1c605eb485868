package com.torrono.tv.lib.log.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Lists the files of a folder.
 */
public class DirUtil {

    /** Every file below the folder, sub-folders included; null when the folder doesn't exist. */
    public static Collection<File> listFiles(String dir) {
        File root = new File(dir);
        if (!root.isDirectory()) {
            return null;
        }
        Collection<File> files = new ArrayList<>();
        collect(root, files);
        return files;
    }

    private static void collect(File dir, Collection<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(child);
            }
        }
    }
}
