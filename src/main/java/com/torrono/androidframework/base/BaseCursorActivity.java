package com.torrono.androidframework.base;

import android.os.Build;
import android.os.Bundle;

import app.base.ComponentProvider;
import app.cursor.core.CursorFocusListener;

/**
 * 带焦点游标的Activity基类：游标由子类创建，首次使用时生成；页面里的栏目和卡片经 ComponentProvider 取得它
 */
public abstract class BaseCursorActivity extends BaseActivity implements ComponentProvider {

    public CursorFocusListener cursorFocusListener;

    public abstract CursorFocusListener createCursor();

    public CursorFocusListener getCursorFocusListener() {
        if (cursorFocusListener == null) {
            cursorFocusListener = createCursor();
        }
        return cursorFocusListener;
    }

    @Override
    public CursorFocusListener getComponent() {
        return getCursorFocusListener();
    }

    /**
     * 是否保留系统默认的焦点高亮；由游标绘制焦点的页面关闭它
     */
    public boolean isDefaultFocusEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setDefaultFocusHighlightEnabled(isDefaultFocusEnabled());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cursorFocusListener != null) {
            cursorFocusListener.hideCursor();
        }
    }
}
