/*
 * Full-screen page that holds the app while the network is down and lets the user go back to the
 * main page once it returns. loadData stops playback, focuses a single reconnect image and
 * subscribes to the "network_connected" bus event that NetworkStateChangeReceiver posts. Both the
 * image click, after a fresh connectivity check, and that event lead into enterMainPage. That
 * method restarts startup when it had not reached GET_SYSTEM_SET_SUCCESS, then closes this page
 * and opens MainActivity. Back or Escape toggles an exit confirmation dialog held in
 * reconnectDialog.
 */
package com.torrono.kalaok2;

import android.view.KeyEvent;
import android.widget.ImageView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.enums.StartProcessEnum;

import app.startup.AppStartManager;
import app.play.content.GlobalPlayHelper;
import app.ui.dialog.ConfirmDialog;
import app.util.Toaster;
import app.network.NetworkUtil;
import app.core.stack.ActivityStack;

public class NetworkReconnectActivity extends BaseActivity {

    /**
     * Kept so that a second Back press finds the open exit dialog and dismisses it, instead of
     * building another one on top.
     */
    public ConfirmDialog reconnectDialog;

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public void loadData() {
        // Playback is reset first so that no song keeps running behind the offline page.
        GlobalPlayHelper.getInstance().resetPlayback();

        ImageView ivReconnect = findViewById(R.id.iv_reconnect);
        // Focus goes to the reconnect image so that a remote's OK key clicks it without any
        // navigation.
        ivReconnect.requestFocus();
        ivReconnect.setOnClickListener(v -> {
            // Checks the link again on each click; while still offline it only shows a "network
            // not connected" toast and the page stays.
            if (NetworkUtil.isNetworkConnected()) {
                enterMainPage();
            } else {
                Toaster.getInstance().show("网络未连接");
            }
        });

        // Observed with this activity as owner, so the subscription follows its lifecycle; any
        // post, whatever its payload, moves on to the main page.
        LiveEventBus.get().with("network_connected").observe(this, bean -> enterMainPage());
    }

    public final void enterMainPage() {
        Toaster.getInstance().show("网络已连接");
        // Any start state other than GET_SYSTEM_SET_SUCCESS, including null, counts as unfinished
        // startup: the state is set back to INIT and the user id and auth fetch runs again with
        // false.
        if (!StartProcessEnum.GET_SYSTEM_SET_SUCCESS.equals(AppStartManager.getInstance().getStartState().getValue())) {
            AppStartManager.getInstance().getStartState().setValue(StartProcessEnum.INIT);
            AppStartManager.getInstance().fetchUserIdAndAuth(false);
        }
        finish();
        // Opens the main page on the column code "blkg_home_default_column" after this page has
        // been finished.
        MainActivity.launch(activity, "blkg_home_default_column");
    }

    @Override
    public boolean needsAccessLog() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_network_reconnect;
    }

    @Override
    public String getPageCode2() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled here; every other action goes to the default handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                // Back or Escape dismisses the dialog if it is showing; otherwise it builds and
                // shows a new one asking whether to exit the app.
                if ((reconnectDialog != null) && reconnectDialog.isShowing()) {
                    reconnectDialog.dismiss();
                } else {
                    ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
                    builder.setMessage("是否退出悦唱");
                    builder.setCancelable(true);
                    builder.setNegativeButton("退出", (dialog, which) -> {
                        // The exit button closes every activity on the stack, then ends the
                        // process outright.
                        ActivityStack.getInstance().finishAll();
                        // 杀掉进程
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    });
                    builder.setPositiveButton("取消", (dialog, which) -> dialog.dismiss());
                    reconnectDialog = builder.build();
                    reconnectDialog.show();
                }
                // Returning true consumes the key, so the base class never closes this page on
                // Back or Escape.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
