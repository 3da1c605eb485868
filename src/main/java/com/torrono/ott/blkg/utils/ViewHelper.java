/*
 * Tells whether a view lies in a given root's hierarchy by walking the tree into a set and reusing
 * that set. Later walks only add views, and clearViews is the only way to drop them.
 */
package com.torrono.ott.blkg.utils;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

import java.util.HashSet;

/**
 * 帮助检测view，判断该view是否已被添加
 */
public final class ViewHelper {
    private static final Logger mLog = XLog.tag("ViewHelper").build();
    private HashSet<View> mAllViews;
    private View mRoot;
    private boolean mAdded;

    public ViewHelper(View root) {
        this.mRoot = root;
        mAllViews = new HashSet<>();
    }

    public HashSet<View> getAllChildren() {
        if (mRoot != null) {
            getAllChildrenInternal(mRoot);
        }
        mAdded = true;
        return mAllViews;
    }

    private void getAllChildrenInternal(@NonNull View child) {
        mAllViews.add(child);
        // Depth-first; the root itself is included, so a root with no children counts as 1.
        if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0) {
            for (int i = 0; i < ((ViewGroup) child).getChildCount(); i++) {
                getAllChildrenInternal(((ViewGroup) child).getChildAt(i));
            }
        }
    }

    public boolean contains(View target, boolean add) {
        if (mRoot == null || target == null) {
            return false;
        }
        // Passing add=true walks again to include views attached since the last walk. clearViews
        // leaves mAdded set, so after a clear only add=true refills the set.
        if (!mAdded || add) {
            getAllChildren();
        }
        return mAllViews.contains(target);
    }

    public int getViewsCount() {
        if (mRoot == null) {
            return 0;
        }
        if (!mAdded) {
            getAllChildren();
        }
        return mAllViews.size();
    }

    public void clearViews() {
        mAllViews.clear();
    }
}
