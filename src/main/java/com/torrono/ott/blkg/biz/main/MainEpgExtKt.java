/*
 * Reads tab names, page codes and module fields out of an EpgBean's group list by index. Most
 * getters catch any exception, log it at debug level and return a Result flagged false with null
 * data. An out-of-range index, a missing list or a malformed name therefore becomes a failed
 * Result instead of a crash.
 */
package com.torrono.ott.blkg.biz.main;

import com.torrono.ott.blkg.common.bean.Result;
import com.torrono.ott.blkg.common.extension.AnyExtKt;
import com.torrono.tv.lib.core.net.response.epg.EpgBean;
import com.torrono.tv.lib.core.net.response.epg.Group;
import com.torrono.tv.lib.core.net.response.epg.Metadata;

import java.util.List;

import kotlin.text.StringsKt;

public final class MainEpgExtKt {

    /**
     * The array length comes from getPageCount, so a null group list gives an empty array. Unlike
     * the Result getters, nothing is caught here, and a group with a null name stores null.
     */
    public static final String[] getTabList(EpgBean $this$getTabList) {
        String[] tabList = new String[getPageCount($this$getTabList)];
        int length = tabList.length;
        for (int i = 0; i < length; i++) {
            tabList[i] = $this$getTabList.getGroupList().get(i).getName();
        }
        return tabList;
    }

    /**
     * A null group list counts as zero pages rather than throwing.
     */
    public static final int getPageCount(EpgBean $this$pageCount) {
        List<Group> groupList = $this$pageCount.getGroupList();
        return groupList != null ? groupList.size() : 0;
    }

    public static final Result<String> getPageCode(EpgBean $this$getPageCode, int index) {
        try {
            // Only the first metadata entry's value is used. An empty metadata list throws, which
            // becomes a failed Result.
            Metadata metadata = $this$getPageCode.getGroupList().get(index).getMetadataList().get(0);
            return new Result<>(metadata.getValue(), true);
        } catch (Exception e) {
            AnyExtKt.logD($this$getPageCode, "被捕获的异常：" + e);
            return new Result<>(null, false);
        }
    }

    public static final Result<String> getPageTab(EpgBean $this$getPageTab, int index) {
        try {
            Group group = $this$getPageTab.getGroupList().get(index);
            return new Result<>(group.getName(), true);
        } catch (Exception e) {
            AnyExtKt.logD($this$getPageTab, "被捕获的异常：" + e);
            return new Result<>(null, false);
        }
    }

    public static final Result<String> getModuleCode(EpgBean $this$getModuleCode, int index) {
        try {
            String name = $this$getModuleCode.getGroupList().get(index).getName();
            // Group names are read as code@name, so "a@b" gives "a". A name with no "@" returns
            // the whole name, since the split yields one element.
            return new Result<>(StringsKt.split(name, new String[]{"@"}, false, 0).get(0), true);
        } catch (Exception e) {
            AnyExtKt.logD($this$getModuleCode, "被捕获的异常：" + e);
            return new Result<>(null, false);
        }
    }

    public static final Result<String> getModuleName(EpgBean $this$getModuleName, int index) {
        try {
            String name = $this$getModuleName.getGroupList().get(index).getName();
            // Index 1 of the split is returned, so "a@b" gives "b" and "a@b@c" also gives "b". A
            // name with no "@" throws an index exception and yields a failed Result.
            return new Result<>(StringsKt.split(name, new String[]{"@"}, false, 0).get(1), true);
        } catch (Exception e) {
            AnyExtKt.logD($this$getModuleName, "被捕获的异常：" + e);
            return new Result<>(null, false);
        }
    }

    public static final Result<Group> getModuleData(EpgBean $this$getModuleData, int index) {
        try {
            // This returns the whole group; failure is only possible for a null list or a bad
            // index.
            Group group = $this$getModuleData.getGroupList().get(index);
            return new Result<>(group, true);
        } catch (Exception e) {
            AnyExtKt.logD($this$getModuleData, "被捕获的异常：" + e);
            return new Result<>(null, false);
        }
    }
}
