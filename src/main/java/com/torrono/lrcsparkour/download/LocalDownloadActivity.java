/*
 * Screen that unpacks a game resource zip from a fixed path instead of downloading it, then starts
 * the game, reusing the download layout to show progress. onCreate reads the packageName extra and
 * calls unZipRes directly. UnzipMonitor's callbacks update the views through runOnUiThread and
 * hand over to enterGame when extraction reaches 100.
 */
package com.torrono.lrcsparkour.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dangbei.edeviceid.R;
import com.torrono.lrcsparkour.LaunchActivity;
import com.torrono.lrcsparkour.unzip.UnzipMonitor;
import com.torrono.lrcsparkour.unzip.UnzipMonitor.UnzipListener;

import java.io.File;

import org.cocos2dx.lua.AppActivity;

public class LocalDownloadActivity extends Activity {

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

        // Expected in the launching intent: enterGame calls equals on it, and it chooses the game
        // that is launched.
        packageName = intent.getStringExtra("packageName");
        unZipRes();
    }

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
                Toast.makeText(LocalDownloadActivity.this, msg, Toast.LENGTH_SHORT).show();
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
        // Called from onCreate on the main thread, so runOnUiThread applies this text at once, and
        // the sleep then blocks the main thread for 100 ms.
        updateText("游戏资源加载完毕,准备解压资源包,请稍等!!");
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        UnzipMonitor unzipMonitor = new UnzipMonitor(LocalDownloadActivity.this, new UnzipListener() {

            @Override
            public void onProgress(int progress) {
                String msg = String.format("正在解压游戏资源包,当前进度%d%s", progress, "%");
                updateText(msg);
                UpdateProgress(progress);
                // As on the download screen, 100 calls onFinished(10002) directly, and 10002 is
                // the only id that leads to enterGame.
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

        // Overwrites the shared static package name, so this output directory and any later reader
        // of AppActivity.packageName use this fixed name.
        AppActivity.packageName = "com.torrono.molifangjing";
        // This fixed path, not one under getFilesDir, is the archive LocalUnzip extracts.
        String ZipFilePath = new String("/com.torrono.molifangjing.zip");
        String unZipFilePath = String.format("%s%s%s/", getFilesDir(), File.separatorChar, AppActivity.packageName);

        File file = new File(unZipFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        unzipMonitor.LocalUnzip(ZipFilePath, unZipFilePath);

    }

    public void enterGame(String packageName) {
        System.out.println(LaunchActivity.parameters(packageName));
        // These two names only print their launch parameters; every other name opens the Cocos2d-x
        // activity.
        if (packageName.equals("com.lorreren.peiqi") || packageName.equals("com.lorreren.wangwang")) {
            System.out.println(LaunchActivity.parameters(packageName));
        } else {
            AppActivity.enterCocos2dxActivity(LocalDownloadActivity.this, LaunchActivity.parameters(packageName), true);
        }
    }
}
