/*
 * Screen shown after a performance, with four buttons: open the binding screen, finish to sing
 * again, upload the recording, or start LetvHomeActivity. The upload builds a WorksUploadRequest
 * from the intent extras "mediaCode", "workName", "mp3Name" and "nickName" plus the current user.
 * It hands the request to LetvHttpManager with this activity as both the progress listener and the
 * response listener. Progress callbacks rewrite the upload button text as a percentage on the UI
 * thread.
 */
package com.torrono.letv.singing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.torrono.letv.singing.R;
import com.torrono.letv.singing.communication.HttpComm;
import com.torrono.letv.singing.communication.OnHttpPostListener;
import com.torrono.letv.singing.communication.WorksUploadRequest;
import com.torrono.letv.singing.controller.LetvHttpManager;
import com.torrono.letv.singing.util.HomeUtil;
import com.torrono.letv.singing.util.StorageUtil;

import java.util.ArrayList;

public class PlayCompleteActivity extends Activity implements HttpComm.OnProgressListener, OnHttpPostListener{

	private Button mDownloadAckBtn, mWorkUploadBtn;
	private ImageButton mSingAgainIB, mQuitIB;

	// CACMD服务请求Manager
	private LetvHttpManager mLetvMngr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_complete_ll);
		// initView runs before the manager exists, so a click could only reach uploadWork after
		// onCreate has returned.
		initView();
		// 初始化CAMD服务请求Manager
		mLetvMngr = new LetvHttpManager(this);
	};

	@Override
	protected void onResume() {
		super.onResume();
	};

	@Override
	protected void onPause() {
		super.onPause();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	};
	
	private void initView() {
		mDownloadAckBtn = (Button)findViewById(R.id.download_ack_btn);
		mSingAgainIB = (ImageButton)findViewById(R.id.sing_again_ib);
		mWorkUploadBtn = (Button)findViewById(R.id.work_upload_ib);
		mQuitIB = (ImageButton)findViewById(R.id.play_quit_ib);
		mDownloadAckBtn.setOnClickListener(mClickListener);
		mSingAgainIB.setOnClickListener(mClickListener);
		mWorkUploadBtn.setOnClickListener(mClickListener);
		mQuitIB.setOnClickListener(mClickListener);
	}
	
	View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.download_ack_btn:
				Intent ackTabletIntent = new Intent(PlayCompleteActivity.this,NoPeripheralScheme1Activity.class);
				startActivity(ackTabletIntent);
				break;
			case R.id.sing_again_ib:
				// Only finishes this screen, returning to whatever started it.
				finish();
				break;
			case R.id.work_upload_ib:
				mWorkUploadBtn.setBackgroundResource(R.drawable.is_uploading);
				// The button reads "0%" until the first progress callback arrives.
				mWorkUploadBtn.setText("0%");
				uploadWork();
				break;
			case R.id.play_quit_ib:
				Intent intent = new Intent(PlayCompleteActivity.this,LetvHomeActivity.class);
				// Starts the home activity without finishing this one.
				startActivity(intent);
				break;
			}
		}
	};
	
	private void uploadWork() {
		Intent data = getIntent();
		WorksUploadRequest req = new WorksUploadRequest();
		// getCurrentUserInfo must return non-null here and again for worksPath.
		req.userID = HomeUtil.getCurrentUserInfo(this).userID;
		// The current time in ms, turned into a string, becomes the local id.
		req.localWorksID = System.currentTimeMillis()+"";
		req.mediaCode = data.getStringExtra("mediaCode");
		//作品名字
		req.worksName = data.getStringExtra("workName");
		//默认是公有的
		req.isOpen = 1;
		//作品评分
		req.mark = 1000;
		req.fileName = StorageUtil.getRecordTmpfilename();
		req.defeatPersone = "70%";
		req.uploadActivityList = new ArrayList<>();
		//作品路径: 用户ID/works/mp3文件名
		req.worksPath = HomeUtil.getCurrentUserInfo(this).userID+"/works/"+data.getStringExtra("mp3Name");
		req.ifFinish = 1;
		//录制作品没有作品类型
		req.worksTypeCode = "";
		//本地数据
		req.ifLocalWorks = 1;
		//昵称
		req.nickName = data.getStringExtra("nickName");
		//评分
		req.avgMark = 100;
		//歌曲说明
		req.worksInstr = "wwww";
		//头像
		req.logo = "";
		req.ifMv = 0;
		req.worksMvUrl = "sss";

		mLetvMngr.uploadWork(this,req,this,this);
		
	}

	@Override
	public void onHttpRespondContent(int what, int code, String content) {
		// The response is only printed; the button keeps its last percentage.
		System.out.println("test upload content ---> what:"+what+" code:"+code+" content:"+content);
	}

	@Override
	public void onException(int what, Exception e) {
		
	}

	@Override
	public void onProgressChange(int position, int total) {
		System.out.println("test upload progress ---> position:"+position+" total:"+total);
		// E.g. 512 of 2048 gives 0.25, shown as "25%". Ceil rounds up, so 1 of 1000 (0.1) shows
		// "1%".
		float percent = (float)position / (float)total;
		// Text updates go through runOnUiThread, because the button is a view.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mWorkUploadBtn.setText(((int)Math.ceil(percent * 100)) + "%");
			}
		});
		
	}
	
}
