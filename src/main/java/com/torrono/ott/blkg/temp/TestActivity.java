/*
 * Test screen that loads a layout, logs its class name and starts a version check, then logs the
 * shared player five seconds later. The player and the version presenter are both created lazily
 * through Kotlin Lazy delegates on first access, and the presenter receives this activity as its
 * IVersionView. onShowDialog is that view callback and shows an update dialog whose form depends
 * on whether the update is forced. The page code is empty and both automatic page logs return
 * false.
 */
package com.torrono.ott.blkg.temp;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseActivity;
import com.torrono.ott.blkg.biz.version.IVersionView;
import com.torrono.ott.blkg.biz.version.VersionPresenter;
import com.torrono.ott.blkg.common.extension.AnyExtKt;
import com.torrono.ott.blkg.common.help.PlayerHolder;
import com.torrono.ott.blkg.dialog.CommonDialog;
import com.torrono.ott.blkg.dialog.OnDialogButtonClickListener;
import com.torrono.tv.lib.player.interfaces.IPlayer;

public final class TestActivity extends BaseActivity implements IVersionView {

    /**
     * The delegate runs only on the first getPlayer call, which happens inside the delayed log and
     * not at construction.
     */
    private final Lazy player$delegate = LazyKt.lazy((Function0) (new Function0<IPlayer>() {
        public final IPlayer invoke() {
            return PlayerHolder.INSTANCE.getPlayer();
        }
    }));

    private final String url;
    /**
     * Built with this activity as its view on the first getVersionPresenter call, which is the
     * checkVersion call at the end of onCreate.
     */
    private final Lazy versionPresenter$delegate = LazyKt.lazy((Function0) (new Function0<VersionPresenter>() {
        public final VersionPresenter invoke() {
            return new VersionPresenter((IVersionView) TestActivity.this);
        }
    }));

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        // View.postDelayed runs the log on the UI thread after 5000 ms, so the player is first
        // fetched at that point.
        decorView.postDelayed(new Runnable() {
            public final void run() {
                AnyExtKt.logD(TestActivity.this, "player is " + TestActivity.this.getPlayer());
            }
        }, 5000L);
        Class activityClass = TestActivity.this.getClass();
        AnyExtKt.logD(this, activityClass.getName());
        this.getVersionPresenter().checkVersion();
    }

    /**
     * A forced update gets a non-cancellable dialog with only an update button; otherwise the
     * dialog can be cancelled and also gets a cancel button. In both cases a null message becomes
     * an empty string.
     */
    public void onShowDialog(String message, boolean isForceUpdate) {            //若为强制更新版本
        if (isForceUpdate) {
                (new CommonDialog.Builder((Context) this)).setMessage(getString(R.string.discovered_a_newer_version)).setCancelable(false).setMessage(message == null ? "" : message).setPositiveButton(this.getString(R.string.update_immediately), new OnDialogButtonClickListener() {
                    // This button only dismisses the dialog; nothing here starts an update.
                    public final void onClick(Dialog dialog, View which) {
                        dialog.dismiss();
                    }
                }).build().show();
        } else {
                // Cancelable branch: both buttons just dismiss the dialog, and the cancel listener
                // set on the built dialog also dismisses it when it is cancelled.
                CommonDialog.Builder builder = new CommonDialog.Builder((Context) this);
                CommonDialog commonDialog = builder.setMessage(getString(R.string.discovered_a_newer_version))
                        .setCancelable(true)
                        .setMessage(message == null ? "" : message).setPositiveButton(this.getString(R.string.update_immediately), new OnDialogButtonClickListener() {
                            public final void onClick(Dialog dialog, View which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton(this.getString(R.string.cancel_update), new OnDialogButtonClickListener() {
                            public final void onClick(Dialog dialog, View which) {
                                dialog.dismiss();
                            }
                        }).build();
                commonDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public final void onCancel(DialogInterface d) {
                        d.dismiss();
                    }
                });
                commonDialog.show();
        }
    }

    public String getPageCode() {
        return "";
    }

    /**
     * Returns false here and in isAutoAddPageBrowseLog; what the base activity does with these
     * flags is decided there.
     */
    protected boolean isAutoAddPageAccessLog() {
        return false;
    }

    protected boolean isAutoAddPageBrowseLog() {
        return false;
    }

    /**
     * Lazy.getValue runs the delegate's invoke once and returns the cached player on later calls.
     */
    private final IPlayer getPlayer() {
        Lazy lazy = this.player$delegate;
        return (IPlayer) lazy.getValue();
    }

    private final VersionPresenter getVersionPresenter() {
        Lazy lazy = this.versionPresenter$delegate;
        return (VersionPresenter) lazy.getValue();
    }

    public TestActivity() {
        this.url = "http://amapdownload.autonavi.com/down6/C3060/Amap_V9.05.1.2543_android_C3060_(Build1905082250).apk";
    }

}
