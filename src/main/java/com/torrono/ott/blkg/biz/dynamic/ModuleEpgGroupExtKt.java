/*
 * Static helpers that read fields out of an EPG Group. A group's name packs several fields
 * separated by "@": the first is returned as a code, the second as a name, and the third is
 * compared with FM. The index-based helpers read one metadata entry and return an empty string,
 * instead of throwing, when the list is null or the index is out of range.
 */
package com.torrono.ott.blkg.biz.dynamic;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.response.epg.Group;
import com.torrono.tv.lib.core.net.response.epg.Metadata;

import java.util.List;

public final class ModuleEpgGroupExtKt {

    public static final String FM = "FM";

    //根据模块配置获取 第一位字段 模块Code
    public static final String getModuleCode(final Group $this$getModuleCode) {
        Intrinsics.checkParameterIsNotNull($this$getModuleCode, "$this$getModuleCode");
        String name = $this$getModuleCode.getName();
        if (name != null) {
            // Kotlin split with limit 0 yields at least one element, so get(0) is the whole name
            // when it holds no "@"; a null name gives an empty string.
            List<String> moduleInfo = StringsKt.split(name, new String[]{"@"}, false, 0);
            if (moduleInfo != null) {
                String code = moduleInfo.get(0);
                if (code != null) {
                    return code;
                }
            }
        }
        return "";
    }

    public static final String getModuleName(final Group $this$getModuleName) {
        List<String> moduleInfo = null;
        Intrinsics.checkParameterIsNotNull($this$getModuleName, "$this$getModuleName");
        String name = $this$getModuleName.getName();
        if (name != null) {
            moduleInfo = StringsKt.split(name, new String[]{"@"}, false, 0);
        }
        // For "A@B@FM" the parts are A, B and FM, so this returns B; a name with no "@" has one
        // part and gives an empty string.
        return moduleInfo != null && moduleInfo.size() > 1 ? moduleInfo.get(1) : "";
    }

    public static final boolean isFmModule(final Group $this$isFmModule) {
        Intrinsics.checkParameterIsNotNull($this$isFmModule, "$this$isFmModule");
        // True only when the third "@" field is exactly FM; a name with fewer than three fields
        // yields an empty string and therefore false.
        return Intrinsics.areEqual(getModuleThirdField($this$isFmModule), FM);
    }

    public static final String getModuleThirdField(final Group $this$getModuleThirdField) {
        List<String> moduleInfo = null;
        Intrinsics.checkParameterIsNotNull($this$getModuleThirdField, "$this$getModuleThirdField");
        String name = $this$getModuleThirdField.getName();
        if (name != null) {
            moduleInfo = StringsKt.split(name, new String[]{"@"}, false, 0);
        }
        return moduleInfo != null && moduleInfo.size() > 2 ? moduleInfo.get(2) : "";
    }

    public static final String getImgUrl(final Group $this$getImgUrl, final int index) {
        Intrinsics.checkParameterIsNotNull($this$getImgUrl, "$this$getImgUrl");
        int size = $this$getImgUrl.getMetadataList() != null ? $this$getImgUrl.getMetadataList().size() : 0;
        // BASE_PATH is prepended to the entry's link image URI, and an out-of-range index returns
        // an empty string rather than BASE_PATH alone.
        return 0 <= index && size > index
                ? BaseConfig.BASE_PATH + $this$getImgUrl.getMetadataList().get(index).getLinkImageUri()
                : "";
    }

    public static final String getCode(final Group $this$getCode, final int index) {
        Intrinsics.checkParameterIsNotNull($this$getCode, "$this$getCode");
        int size = $this$getCode.getMetadataList() != null ? $this$getCode.getMetadataList().size() : 0;
        // DynamicPresenter passes a random index below the list size, so in that path the check
        // always passes and the entry's value is returned unchanged, possibly null.
        return 0 <= index && size > index
                ? $this$getCode.getMetadataList().get(index).getValue()
                : "";
    }

    public static final String getType(final Group $this$getType, final int index) {
        Intrinsics.checkParameterIsNotNull($this$getType, "$this$getType");
        int size = $this$getType.getMetadataList() != null ? $this$getType.getMetadataList().size() : 0;
        return 0 <= index && size > index
                ? $this$getType.getMetadataList().get(index).getType()
                : "";
    }

    public static final String getText(final Group $this$getText, final int index) {
        Intrinsics.checkParameterIsNotNull($this$getText, "$this$getText");
        int size = $this$getText.getMetadataList() != null ? $this$getText.getMetadataList().size() : 0;
        return 0 <= index && size > index
                ? $this$getText.getMetadataList().get(index).getLabel()
                : "";
    }

}
