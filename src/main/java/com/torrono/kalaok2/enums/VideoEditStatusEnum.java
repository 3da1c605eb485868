package com.torrono.kalaok2.enums;

//MV拆分合成上传状态控制
public enum VideoEditStatusEnum {
    /**
     * ordinal() follows declaration order, so reordering changes any ordinal-based comparison.
     */
    SPLIT_VIDEO, //拆分
    EFFECT_EDIT, //特效编辑
    MIX_AND_UPLOAD, //混音上传中
    PREVIEW, //预览
}
