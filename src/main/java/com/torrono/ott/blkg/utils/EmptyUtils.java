/*
 * Reports whether a collection is non-null and holds at least one element, treating null as empty.
 */
package com.torrono.ott.blkg.utils;

import android.support.annotation.Nullable;

import java.util.Collection;

public class EmptyUtils {

    public static boolean hasElements(@Nullable Collection collection) {
        return collection != null && collection.size() > 0;
    }
}
