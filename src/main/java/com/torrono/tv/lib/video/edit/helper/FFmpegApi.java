/*
 * Runs one FFmpeg command at a time through the RxFFmpegInvoke singleton. Each call stops the
 * running command, drops any command still waiting on the Handler, and posts the new one to start
 * 1000 ms later. Of several calls made close together, only the last one runs. Results are
 * forwarded to CommandCallBack, and each final event disposes the subscription first.
 */
package com.torrono.tv.lib.video.edit.helper;

import android.os.Handler;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

public class FFmpegApi {

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so construction needs a
     * thread that has one, and delayed runs execute on that thread.
     */
    public Handler mHandler = new Handler();

    public void ffmpegRun(String[] cmd, CommandCallBack callBack) {
        //执行命令前，先把上一个执行的命令退出
        RxFFmpegInvoke.getInstance().exit();
        // A null token removes every pending post, including a command from an earlier call that
        // has not started yet.
        mHandler.removeCallbacksAndMessages(null);
        // Suppose two calls come 300 ms apart. The first post is removed, and the second command
        // starts 1300 ms after the first call.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RxFFmpegInvoke.getInstance()
                        .runCommandRxJava(cmd)
                        .subscribe(new RxFFmpegSubscriber() {
                            @Override
                            public void onFinish() {
                                // Disposes before notifying, so the callback runs after this
                                // subscription is torn down.
                                dispose();
                                if (callBack != null) {
                                    callBack.onFinish();
                                }
                            }

                            @Override
                            public void onProgress(int progress, long progressTime) {
                                if (callBack != null) {
                                    callBack.onProgress(progress, progressTime);
                                }
                            }

                            @Override
                            public void onCancel() {
                                dispose();
                                if (callBack != null) {
                                    callBack.onCancel();
                                }
                            }

                            @Override
                            public void onError(String message) {
                                dispose();
                                if (callBack != null) {
                                    callBack.onError(message);
                                }
                            }
                        });
            }
        }, 1000);

    }

    /**
     * Stops the running command and also cancels a command still waiting in its 1000 ms delay.
     */
    public void releaseCommand() {
        //退出正在执行的命令
        RxFFmpegInvoke.getInstance().exit();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The callback passed to ffmpegRun may be null, in which case all events are ignored.
     */
    public interface CommandCallBack {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }
}
