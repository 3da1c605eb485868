/*
 * Callback LTAlertDialog invokes on button clicks, passing itself and the clicked button.
 */
package com.torrono.qrcode.zxing.view.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 按钮点击事件接口
 */
public interface OnDialogButtonClickListener {
  void onClick(Dialog dialog, View view);
}
