package com.torrono.ott.blkg.utils.cursor;

import com.torrono.ott.blkg.R;

/**
 * 光标配置信息
 */
public interface CursorConfig {

    /** 默认光标容器，android.R.id.content 为 FrameLayout , 在代码中setContentView的之后获取的对象即为FrameLayout */
    int CURSOR_DEFAULT_CONTAINER_ID = android.R.id.content;
    /** 默认光标缩放比例 */
    float CURSOR_DEFAULT_SCALE_SIZE = 1.05f;
    /** 默认光标为9图 */
    boolean CURSOR_DEFAULT_CURSOR_IS_POINT9 = true;

    /** 默认光标背景id  */
    int CURSOR_DEFAULT_DRAWABLE_ID = R.drawable.ic_nor_cursor;

    /** 默认光标差异值，光标边框值和view的边框不一致, 此变量用于微调光标边框位置 */
    int CURSOR_INDENTATION = R.dimen.px3;
    /** 默认光标左边框值  */
    int CURSOR_LEFT_BOUND_WIDTH = R.dimen.px70;
    /** 默认光标上边框值  */
    int CURSOR_TOP_BOUND_WIDTH = R.dimen.px49;
    /** 默认光标右边框值  */
    int CURSOR_RIGHT_BOUND_WIDTH = R.dimen.px62;
    /** 默认光标下边框值  */
    int CURSOR_BOTTOM_BOUND_WIDTH = R.dimen.px78;

}
