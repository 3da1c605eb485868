/*
 * ensureDir returns true only when it actually created the directory. An existing directory, a
 * failed mkdirs and any caught exception all return false. A caught exception's message, if it has
 * one, is logged under the tag below.
 */
package com.torrono.ott.blkg.common.extension;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class FileExtKt {

    /**
     * 确保文件夹存在(如果文件已存在且不是文件夹，则进行删除和mkdirs操作)
     */
    public static final boolean ensureDir(File $this$ensureDir) {
        Intrinsics.checkParameterIsNotNull($this$ensureDir, "$this$ensureDir");
        boolean created = false;
        try {
            if (!$this$ensureDir.isDirectory()) {
                if ($this$ensureDir.isFile()) {
                    // The delete result is ignored; if the delete fails, mkdirs then returns
                    // false.
                    $this$ensureDir.delete();
                }
                created = $this$ensureDir.mkdirs();
            }
            return created;
        } catch (Exception e) {
            String message = e.getMessage();
            if (message != null) {
                AnyExtKt.logDWithTag(message, TAG);
            }
            return false;
        }
    }

    private static final String TAG = "FileExt";
}
