package com.torrono.ott.lib.universal.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 界面工具
 */
public class ViewUtil {
    /**
     * 设置view的rect
     *
     * @param act activity acticity的引用
     * @param res R.id.xxx
     * @param rect rect位置
     */
    public static void setViewLayout(Activity act, int res, Rect rect) {
        View view = act.findViewById(res);
        view.layout(rect.left, rect.top, rect.right, rect.bottom);
        view.invalidate();
    }

    /**
     * 获得view的rect
     *
     * @param act activity activity的应用
     * @param res R.id.xxx
     * @return Rect
     */
    public static Rect getViewLayout(Activity act, int res) {
        Rect viewRect = new Rect();
        View view = act.findViewById(res);
        view.getLocalVisibleRect(viewRect);
        return viewRect;
    }

    /**
     * 设置背景资源
     *
     * @param con context
     * @param view view
     * @param res R.xx.xx
     */
    public static void setViewbackgroundRes(Context con, View view, int res) {
        if (con == null) {
            return;
        }
        if (view == null) {
            return;
        }

        Resources resourse = con.getResources();
        if (resourse != null) {
            InputStream is = resourse.openRawResource(res);
            Drawable drawable = BitmapDrawable.createFromStream(is, null);
            if (drawable != null) {
                view.setBackgroundDrawable(drawable);
            }
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置View的点击事件
     *
     * @param act activity
     * @param res R.id.xxx
     * @param listener onClickListener
     */
    public static void setViewClickListener(Activity act, int res, View.OnClickListener listener) {
        if (act != null && listener != null) {
            View view = act.findViewById(res);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * 设置View的点击事件
     *
     * @param parent 父view
     * @param res R.id.xxx
     * @param listener Onclicklistener
     */
    public static void setViewClickListener(View parent, int res, View.OnClickListener listener) {
        if (parent != null && listener != null) {
            View view = parent.findViewById(res);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * 设置text在textview上
     *
     * @param act activity
     * @param res R.id.xxx
     * @param string String
     */
    public static void setTextViewString(Activity act, int res, String string) {
        if (string == null) {
            return;
        }
        if (act != null) {
            View view = act.findViewById(res);
            if (view != null) {
                if (view instanceof TextView) {
                    ((TextView) view).setText(string);
                }
            }
        }
    }

    /**
     * 设置text在textview上
     *
     * @param act activity
     * @param res R.id.xxx
     * @param resId string resource
     */
    public static void setTextViewString(Activity act, int res, int resId) {
        if (act != null) {
            View view = act.findViewById(res);
            if (view != null) {
                if (view instanceof TextView) {
                    ((TextView) view).setText(act.getResources().getString(resId));
                }
            }
        }
    }

    /**
     * 设置text在textview上
     *
     * @param parent 父view
     * @param res R.id.xxx
     * @param string String
     */
    public static void setTextViewString(View parent, int res, String string) {
        if (string == null) {
            return;
        }
        if (parent != null) {
            View view = parent.findViewById(res);
            if (view != null) {
                if (view instanceof TextView) {
                    ((TextView) view).setText(string);
                }
            }
        }
    }

    /**
     * 设置text在textview上
     *
     * @param parent 父view
     * @param res R.id.xxx
     * @param resId string resource
     */
    public static void setTextViewString(View parent, int res, int resId) {
        if (parent != null) {
            View view = parent.findViewById(res);
            if (view != null) {
                if (view instanceof TextView && parent.getContext() != null) {
                    ((TextView) view).setText(parent.getContext().getResources().getString(resId));
                }
            }
        }
    }

    /**
     * 设置text在editText上
     *
     * @param act activity
     * @param res R.id.xxx
     * @param string String
     */
    public static void setEditTextString(Activity act, int res, String string) {
        if (string == null) {
            return;
        }

        if (act != null) {
            View view = act.findViewById(res);
            if (view != null) {
                if (view instanceof EditText) {
                    ((EditText) view).setText(string);
                }
            }
        }
    }

    /**
     * 设置text在editText上
     *
     * @param act activity
     * @param res R.id.xxx
     * @param resId String Resoutce
     */
    public static void setEditTextString(Activity act, int res, int resId) {
        if (act != null) {
            View view = act.findViewById(res);
            if (view != null) {
                if (view instanceof EditText) {
                    ((EditText) view).setText(act.getResources().getString(resId));
                }
            }
        }
    }

    /**
     * 设置text在editText上
     *
     * @param parent 父view
     * @param res R.id.xxx
     * @param string String
     */
    public static void setEditTextString(View parent, int res, String string) {
        if (parent == null){
            return;
        }
        if (string == null) {
            return;
        }

        View view = parent.findViewById(res);
        if (view != null) {
            if (view instanceof EditText) {
                ((EditText) view).setText(string);
            }
        }
    }

    /**
     * 设置text在editText上
     *
     * @param parent 父view
     * @param res R.id.xxx
     * @param resId String resource
     */
    public static void setEditTextString(View parent, int res, int resId) {
        if (parent != null) {
            View view = parent.findViewById(res);
            if (view != null) {
                if (view instanceof EditText && parent.getContext() != null) {
                    ((EditText) view).setText(parent.getContext().getResources().getString(resId));
                }
            }
        }
    }
}
