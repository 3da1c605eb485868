/*
 * Plays one contest entry and shows its author, title, vote count and listen count, all read from
 * the launching Intent's extras. onCreate binds the views, reads the extras, builds the player and
 * then reports one listen to the server. onResume starts playback from the media URL and onStop
 * stops it, so playback follows whether the screen is visible. The play button pauses, resumes or
 * restarts the player according to its status code. When the screen stops, the current vote and
 * listen counts go back to MyWorksActivity if an instance of it exists.
 */
package com.torrono.letv.singing.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.letv.singing.R;
import com.torrono.letv.singing.communication.OnHttpResponseListener;
import com.torrono.letv.singing.communication.WorkListenRequest;
import com.torrono.letv.singing.controller.LetvHttpManager;
import com.torrono.letv.singing.util.MusicPlayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.apache.http.Header;

/**
 * 试听界面(参赛选手：查看参赛作品的详细信息,观众：点赞，试听)
 * 
 */
public class AuditionActivity extends Activity implements OnHttpResponseListener, OnCompletionListener,
    OnPreparedListener {
  private String TAG = "AuditionActivity";
  private MusicPlayer mMusicPlayer;
  private boolean isPlaying = true;
  private TextView mWorkNameTV, mAuthorNameTV, mTicketNumTV, mBrowseNumTV;
  private ImageView mAuthorPhotoIV, mPlayStateIV;
  private ImageButton mWorksBtn, mPraiseBtn;
  private Button mPlayBtn;

  /**
   * These are copied from the Intent in initData. workMediaUrl is what the player plays, and
   * workId, voteCount and listenCount are handed back in onStop.
   */
  private String workId, logo, usrId, usrName, workName, workMvUrl, workMediaUrl;
  private int voteCount, ifMV, listenCount;
  private LetvHttpManager mLetvMngr;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_audition_ll);
    initView();
    initData();
    // Runs after initData, which must already have set usrId, workId and mLetvMngr for the
    // request.
    incBrowseNum();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mPlayStateIV.setImageResource(R.drawable.audition_pause_btn);
    // Runs on every resume, including a return from the MyWorksActivity screen opened by the
    // detail button, so play(workMediaUrl) is called again each time.
    mMusicPlayer.play(workMediaUrl);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
    mPlayStateIV.setImageResource(R.drawable.audition_play);
    // Stopping here rather than in onPause keeps audio going while the activity is only partly
    // covered, because onPause does nothing beyond the superclass call.
    mMusicPlayer.stop();
    
    // 通知返回
    MyWorksActivity activity = MyWorksActivity.getInstance();
    if (activity != null) {
      // Calls MyWorksActivity's three-argument onActivityResult directly on the instance from its
      // static getInstance. It passes the counts changed on this screen: one extra listen plus any
      // votes.
      activity.onActivityResult(workId, voteCount, listenCount);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The player is set to null after release, so a second pass here does not release it again.
    if (mMusicPlayer != null) {
      mMusicPlayer.release();
      mMusicPlayer = null;
    }
  }

  private void initView() {
    mAuthorPhotoIV = (ImageView) findViewById(R.id.author_photo_iv);
    mWorkNameTV = (TextView) findViewById(R.id.work_name_tv);
    mAuthorNameTV = (TextView) findViewById(R.id.author_name_tv);
    mTicketNumTV = (TextView) findViewById(R.id.ticket_count_tv);
    mBrowseNumTV = (TextView) findViewById(R.id.browse_count_tv);
    mWorksBtn = (ImageButton) findViewById(R.id.audition_detail_ib);
    mPraiseBtn = (ImageButton) findViewById(R.id.audition_praise_ib);
    mPlayStateIV = (ImageView) findViewById(R.id.audition_play_iv);
    mPlayBtn = (Button) findViewById(R.id.audition_play_btn);

    mWorksBtn.setOnClickListener(mClickListener);
    mPraiseBtn.setOnClickListener(mClickListener);
    mPlayBtn.setOnClickListener(mClickListener);

  }

  private void initData() {
    Intent intent = getIntent();
    workId = intent.getStringExtra("worksID");
    logo = intent.getStringExtra("logo");
    usrId = intent.getStringExtra("userID");
    usrName = intent.getStringExtra("userName");
    workName = intent.getStringExtra("worksName");
    // When an extra is missing, the counts fall back to 0 and ifMv falls back to 1.
    voteCount = intent.getIntExtra("voteCount", 0);
    workMvUrl = intent.getStringExtra("worksMvUrl");
    ifMV = intent.getIntExtra("ifMv", 1);
    workMediaUrl = intent.getStringExtra("worksMediaUrl");
    listenCount = intent.getIntExtra("listenCount", 0);

    DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.icon_default).imageScaleType(ImageScaleType.EXACT) // 设置图片缩放方式
        .showImageForEmptyUri(R.drawable.icon_default)
        .cacheInMemory().cacheOnDisc() // 设置下载的图片缓存在内存和磁盘中
        .imageScaleType(ImageScaleType.EXACT) // 设置图片缩放方式
        .build(); // 创建配置过得DisplayImageOption对象
    // The default icon shows while the logo loads and also when logo is null or empty.
    ImageLoader.getInstance().displayImage(logo, mAuthorPhotoIV, options);

    mAuthorNameTV.setText(usrName);
    mWorkNameTV.setText(workName);
    mTicketNumTV.setText(voteCount + "");
    // Shows listenCount before incBrowseNum adds one. With an extra of 5, the screen shows 5 while
    // onStop reports 6.
    mBrowseNumTV.setText(listenCount + "");

    mLetvMngr = new LetvHttpManager(this);
    // The player is created only once, and both listeners point at this activity, so onPrepared
    // and onCompletion below receive its events.
    if (mMusicPlayer == null) {
      mMusicPlayer = new MusicPlayer(this);
    }
    mMusicPlayer.setOnPreparedListener(this);
    mMusicPlayer.setOnCompletionListener(this);
  }

  // 增加作品的浏览量	用户浏览量加1
  private void incBrowseNum() {
    // Only the local count is raised. The server's reply arrives in onHttpRespondContent, which
    // does not read it.
    listenCount++;
    // 发送网络请求，统计网络浏览量
    WorkListenRequest req = new WorkListenRequest();
    req.userID = usrId;
    req.workID = workId;
    mLetvMngr.workListen(this, req, this);
  }

  // 投作品一票	票数加1
  private void vote2Work() {
    // A vote changes only the local count and label, and no request is sent here. The new total
    // leaves this screen only through the onStop callback.
    voteCount++;
    mTicketNumTV.setText(voteCount + "");
  }

  // 点击事件处理
  OnClickListener mClickListener = new OnClickListener() {

    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.audition_detail_ib:
          Intent intent = new Intent();
          intent.putExtra("userId", usrId);
          intent.putExtra("isWork", true);
          intent.setClass(AuditionActivity.this, MyWorksActivity.class);
          startActivity(intent);
          break;

        case R.id.audition_praise_ib:
          vote2Work();
          break;

        case R.id.audition_play_btn:
          // The icon is switched to the action the next tap will perform. A status other than 0, 1
          // or 2 makes the tap do nothing.
          if (mMusicPlayer.getStatus() == 1) {// playing
            mPlayStateIV.setImageResource(R.drawable.audition_play);
            mMusicPlayer.pause();
          } else if (mMusicPlayer.getStatus() == 2) {// paused
            mPlayStateIV.setImageResource(R.drawable.audition_pause_btn);
            mMusicPlayer.continuePlay();
          } else if (mMusicPlayer.getStatus() == 0) {// stopped
            mPlayStateIV.setImageResource(R.drawable.audition_pause_btn);
            // From the stopped state, playback starts again from workMediaUrl instead of resuming.
            mMusicPlayer.play(workMediaUrl);
          }
          break;

        default:
          break;
      }
    }
  };

  @Override
  public void onHttpRespondContent(int seq, int code, String content, Header[] headers, Object tag) {

  }

  @Override
  public void onException(int seq, Exception e, Object tag) {
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    mPlayStateIV.setImageResource(R.drawable.audition_play);
    // When the track ends, the play icon is shown again and the player is stopped, the same steps
    // onStop takes.
    mMusicPlayer.stop();
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    // Playback begins only once the MediaPlayer reports it is prepared. This listener was
    // registered in initData.
    mp.start();
  }
}
