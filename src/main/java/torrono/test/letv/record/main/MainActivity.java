/*
 * Drives a record, convert and play test loop. The start button sets up a WaveRecord that writes
 * to the temporary recording path. The stop button stops it and, if the WAV file exists, hands it
 * to a worker thread that encodes it to MP3 with LameCoder. The worker posts the MP3 path to
 * myHandler as message 0, and the handler plays it on the main thread through testPlay, which
 * replaces any earlier MediaPlayer. onCreate also logs the existing storage volume paths, and
 * onDestroy releases any player still held.
 */
package torrono.test.letv.record.main;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

import torrono.test.letv.record.R;
import torrono.test.letv.record.model.WaveRecord;
import torrono.test.letv.record.util.LameCoder;
import com.torrono.letv.singing.util.StorageUtil;

public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";
    private MediaPlayer mMediaPlayer;
    private Button btnRecordStart;
    private Button btnRecordEnd;
    private WaveRecord mWaveRecord;
    private String mWaveFileName;
    private LameCoder mLameCoder;
    private TextView txtInfo;

    /**
     * Created during field initialisation, which runs on the main thread, so this no-argument
     * Handler is bound to the main looper and handleMessage may touch views and the player.
     * Message 0 carries the MP3 path in obj.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                testPlay((String) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initData();
        showPahs();
    }

    @Override
    protected void onDestroy() {
        // The completion listener may already have released the player and cleared the field, so
        // the null check avoids releasing it twice.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    private void testPlay(String url) {
        new File(url);
        Log.i(TAG, "---准备歌曲 ---" + url);
        txtInfo = (TextView) findViewById(R.id.song_info);
        try {
            // Releasing the previous player before replacing the field stops two recordings from
            // playing at once when a second conversion finishes.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.reset();

            mMediaPlayer.setDataSource(url);
            // prepare() is synchronous and blocks until the source is ready, which is why start()
            // can follow straight after it.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mMediaPlayer
                    .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            Log.i(TAG, "---开始播放歌曲 ---" + mp.getDuration());
                            txtInfo.setVisibility(View.VISIBLE);
                        }
                    });
            mMediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            Log.i(TAG, "---歌曲播放完成 ---" + mp.getDuration());
                            txtInfo.setVisibility(View.GONE);
                            // Clears the field only if it still points at this player, so a newer
                            // player created by a later testPlay call is not dropped before mp is
                            // released.
                            if (mMediaPlayer == mp) {
                                mMediaPlayer = null;
                            }
                            mp.release();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将录音临时文件转码为MP3并播放
     */
    public void switchWavToMP3() {
        // 设置音频文件到本类的成员变量
        mWaveFileName = StorageUtil.getRecordTmpfilename();
        // 转码文件的文件名
        String mp3 = "record.mp3";
        File file = new File(mWaveFileName);
        if (file.exists()) {
            Log.i(TAG, "---file---- s ---" + file.exists());

            // This overload encodes on the calling thread and then plays directly. The
            // two-argument version instead uses a worker thread and the handler. The output here
            // is record.mp3 in the WAV's folder.
            mLameCoder.mp3FromWav(mWaveFileName, file.getParent() + "/" + mp3);
            Log.i(TAG, "---file---- mp3 ---" + file.getParent() + "/" + mp3);
            String url = file.getParent() + "/" + mp3;
            testPlay(url);
        }
    }

    public void switchWavToMP3(final String wavPath, final String mp3Name) {
        new Thread(new Runnable() {
            public void run() {
                File file = new File(wavPath);
                if (file.exists()) {
                    // The MP3 goes into the WAV's folder: for "/a/rec/tmp_record.wav" and
                    // "frank.mp3" the result is "/a/rec/frank.mp3".
                    String url = file.getParent() + "/" + mp3Name;
                    Log.i(TAG, "---    开始转码 ...    ---" + wavPath);
                    // Encoding runs on this worker thread to keep the UI responsive. Playback is
                    // not started here but handed back to the main thread through myHandler.
                    mLameCoder.mp3FromWav(wavPath, url);
                    Log.i(TAG, "---    转码完成 ...    ---" + url);
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = url;
                    myHandler.sendMessage(msg);
                } else {
                    Log.i(TAG, "---文件不存在，无法转码 ---");
                }
            }
        }).start();
    }

    private void initData() {
        mLameCoder = new LameCoder();

        btnRecordStart = (Button) findViewById(R.id.record_start);
        btnRecordEnd = (Button) findViewById(R.id.record_end);

        // 开始录音
        btnRecordStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // 设置音频文件到本类的成员变量
                    mWaveFileName = StorageUtil.getRecordTmpfilename();
                    // The recorder is set up with reset, output file, prepare and then start. Any
                    // exception along the way is only printed, so a failed start shows no visible
                    // error.
                    mWaveRecord = WaveRecord.getInstance(MainActivity.this);

                    mWaveRecord.reset();
                    mWaveRecord.setOutputFile(mWaveFileName);
                    mWaveRecord.prepare();

                    mWaveRecord.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 停止录音
        btnRecordEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mWaveRecord is still null if start was never pressed, and then stop is skipped.
                // The conversion below still runs whenever a file exists at mWaveFileName.
                if (mWaveRecord != null) {
                    mWaveRecord.stop();
                }
                try {
                    Log.i(TAG, "---file.mWaveFileName()--------"
                            + mWaveFileName);
                    if (mWaveFileName != null) {
                        File file = new File(mWaveFileName);
                        Log.i(TAG, "---file.exists()--------" + file.exists());

                        if (file.exists()) {
                            // 转码文件的文件名
                            String targetMP3 = "frank.mp3";
                            switchWavToMP3(mWaveFileName, targetMP3);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void checkRecordOk() {
        // 检测SD卡目录及录音文件
        File file = new File("/mnt/sdcard");
        Log.i(TAG, "----------file-------------" + file.isDirectory());
        if (file.isDirectory()) {
            File pcmFile = new File("/mnt/sdcard/record.pcm");
            Log.i(TAG, "----------pcm-------------" + pcmFile.exists());
        }
        // 检测是否存在SD卡
        Log.i(TAG, "----------externalMemoryAvailable-------------"
                + StorageUtil.externalMemoryAvailable());
        if (StorageUtil.externalMemoryAvailable()) {
            file = Environment.getExternalStorageDirectory();
            long size = StorageUtil.getAvailableExternalMemorySize();

            // Two integer divisions give whole MB: for example, 2,147,483,648 bytes gives 2048 MB.
            long sm = size / 1024 / 1024;
            Log.i(TAG, "----------file-------------" + file.getPath());
            Log.i(TAG, "----------有多大-------------" + sm + "MB");
            Log.i(TAG,
                    "-------------------------------------------------");
        }
    }

    private void showPahs() {
        String[] files = StorageUtil.getVolumePaths(this);
        // Loops over every path returned by StorageUtil.getVolumePaths and logs only the paths
        // that exist on disk, each with its parent folder.
        for (String path : files) {
            File file = new File(path);
            if (file.exists()) {
                Log.i(TAG, "-------file-------------------" + file.getPath());
                Log.i(TAG,
                        "-------file------father-------------"
                                + file.getParent());
            }
        }
    }
}
