/*
 * Screen that fetches a game's resource zip, unpacks it and starts the game, showing each stage in
 * a text view and a progress bar. onCreate builds the download URL from the server host and
 * AppActivity.packageName and hands it to DownloadAction. DownloadAction's callbacks arrive on the
 * download thread, so each UI change is posted through runOnUiThread. On success unZipRes extracts
 * the zip with UnzipMonitor, and completion calls enterGame. On failure a toast is shown and the
 * activity finishes.
 */
package com.torrono.lrcsparkour.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dangbei.edeviceid.R;
import com.torrono.analytics.GameData;
import com.torrono.lrcsparkour.LaunchActivity;
import com.torrono.lrcsparkour.download.DownloadAction.DownloadListener;
import com.torrono.lrcsparkour.unzip.UnzipMonitor;
import com.torrono.lrcsparkour.unzip.UnzipMonitor.UnzipListener;

import java.io.File;

import org.cocos2dx.lua.AppActivity;

public class DownloadActivity extends Activity {

    /**
     * game progress
     */
    ProgressBar download_progressBar;

    /**
     * show message
     */
    TextView tv_progress;

    String packageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_download);
        download_progressBar = (ProgressBar) findViewById(R.id.download_progressBar);
        tv_progress = (TextView) findViewById(R.id.tv_progress);

        Intent intent = getIntent();

        // Expected in the launching intent: it names the zip file DownloadAction writes and the
        // game enterGame opens.
        packageName = intent.getStringExtra("packageName");

        String GameUrl = String.format("http://%s/Cache/platform/%s.zip", GameData.gameServerUrl,
                AppActivity.packageName);
        System.out.println("--->" + GameUrl);

        String FileName = String.format("%s%s%s", getFilesDir(), File.separatorChar, packageName);
        File file = new File(FileName);

        DownloadAction download = new DownloadAction(DownloadActivity.this, GameUrl, packageName);
        // Setting the listener also starts the download thread, so no separate start call is
        // needed.
        download.setDownloadListener(new DownloadListener() {
            @Override
            public void onFinished(int state) {
                // Runs on the download thread, so the 100 ms sleep pauses that thread, not the UI,
                // and unZipRes is then called from it.
                if (state == DownloadAction.DOWNLOAD_SUCCESS) {
                    updateText("游戏资源加载完毕,准备解压资源包,请稍等!!");
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    unZipRes();
                } else if (state == DownloadAction.DOWNLOAD_FAILED) {
                    // The toast is posted to the UI thread, while finish is called from the
                    // download thread.
                    UIThread("下载失败，稍后重试！");
                    finish();
                }

            }

            @Override
            public void onProgress(int Progress) {
                String msg = String.format("正在加载游戏资源,当前进度%d%s", Progress, "%");
                updateText(msg);
                UpdateProgress(Progress);

            }

        });
    }

    /**
     * Each UI helper captures its argument as final so the posted Runnable can read it later on
     * the main thread.
     */
    public void UpdateProgress(final int msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                download_progressBar.setProgress(msg);
            }
        });
    }

    public void UIThread(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DownloadActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void updateText(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_progress.setText(msg);
            }
        });
    }

    public void unZipRes() {
        UnzipMonitor unzipMonitor = new UnzipMonitor(DownloadActivity.this, new UnzipListener() {

            @Override
            public void onProgress(int progress) {
                String msg = String.format("正在解压游戏资源包,当前进度%d%s", progress, "%");
                updateText(msg);
                UpdateProgress(progress);
                // Reaching 100 enters the finish path directly by calling onFinished with 10002,
                // the only id onFinished acts on.
                if (progress == 100) {
                    onFinished(10002);
                }
            }

            @Override
            public void onFinished(int id) {
                if (id == 10002) {
                    updateText("游戏资源加载完毕,祝你游戏愉快");
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    String packagename = packageName;
                    enterGame(packagename);
                }
            }
        });
        // This reads <filesDir>/<AppActivity.packageName>.zip, which is the file DownloadAction
        // wrote only when the intent's packageName equals AppActivity.packageName.
        String ZipFilePath = String.format("%s%s%s.zip", getFilesDir(), File.separatorChar, AppActivity.packageName);
        String unZipFilePath = String.format("%s%s%s/", getFilesDir(), File.separatorChar, AppActivity.packageName);

        File file = new File(unZipFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        unzipMonitor.startUnzip(ZipFilePath, unZipFilePath);
    }

    public void enterGame(String packageName) {
        System.out.println(LaunchActivity.parameters(packageName));
        // For these two package names only the launch parameters are printed and no activity is
        // opened; any other name launches the Cocos2d-x activity with those parameters.
        if (packageName.equals("com.lorreren.peiqi") || packageName.equals("com.lorreren.wangwang")) {
            System.out.println(LaunchActivity.parameters(packageName));
        } else {
            AppActivity.enterCocos2dxActivity(DownloadActivity.this, LaunchActivity.parameters(packageName), true);
        }
    }
}
