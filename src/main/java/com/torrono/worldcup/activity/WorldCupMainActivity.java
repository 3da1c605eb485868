/*
 * Shows a prize-exchange screen: it reads channel, event, user and URL prefix from the launching
 * intent, asks CommManager for the activity details and then the user's coin count, and shows the
 * prizes in a grid and the count as five digit images. Replies come back through
 * onHttpRespondContent and failures through onException, both keyed by a request code (10 for
 * activity details, 11 for user points). mIsLoading keeps a second detail request from starting
 * while one is pending. onResume refetches the details while the grid is empty, otherwise only the
 * points. Exchanging a prize opens a SubmitDialog, and closing it refreshes the points.
 */
package com.torrono.worldcup.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torrono.worldcup.R;
import com.torrono.worldcup.adapter.PrizesAdapter;
import com.torrono.worldcup.communication.CommManager;
import com.torrono.worldcup.communication.OnHttpPostListener;
import com.torrono.worldcup.communication.RequestActionPoint;
import com.torrono.worldcup.communication.RequestActivityInfoGet;
import com.torrono.worldcup.communication.RequestPrizes;
import com.torrono.worldcup.communication.RequestUserPoint;
import com.torrono.worldcup.communication.ResponseActivityInfo;
import com.torrono.worldcup.communication.ResponseObject;
import com.torrono.worldcup.communication.ResponseUserPoint;
import com.torrono.worldcup.pojo.ActivityInfo;
import com.dralerio.helper.Log;
import com.torrono.worldcup.widgt.SubmitDialog;

/**
 * 世界杯主界面Activity
 */

public class WorldCupMainActivity extends BaseActivity implements OnHttpPostListener,View.OnClickListener {

    private final String TAG = WorldCupMainActivity.class.getCanonicalName();
    private GridView mGv;
    private CommManager mCommManager;
    private ImageButton mNumButton1, mNumButton2, mNumButton3, mNumButton4, mNumButton5;
    private ImageButton mBackButton, mVodButton, mRuleButton;
    private String mChannelCode ;
    private String mEventCode;
    private PrizesAdapter mAdapter;
    private SubmitDialog mDialog;
    private TextView mTimeTv,mPhoneTv,mMusicTip;
    /**
     * Parsed activity-detail reply; onClick reads the rule, intro, contact and time texts from it
     * for the rule screen.
     */
    private ResponseActivityInfo mActReq;
    private ProgressBar mErrorPb;
    private TextView mErrorTv;
    /**
     * Latest user-point reply, null until the first one arrives; exchangPrizes treats null as not
     * enough coins.
     */
    private ActivityInfo info;
    private String mUrl;
    private String mUserId;
    /**
     * Set in onCreate so that the onResume which follows creation does not repeat the load that
     * onCreate already started; cleared on every resume.
     */
    private boolean mIsFirstLancher;
    /**
     * True while an activity-detail request is pending; reset only by the code-10 reply or the
     * code-10 failure.
     */
    private boolean mIsLoading = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worldcup_main);
        mCommManager = CommManager.getInstance(this);
        // Must run before doInitView, because the adapter is built there with mUrl read from the
        // intent.
        handleIntent(getIntent());
        doInitView();
        mIsFirstLancher = true;
        loadData();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes, an empty grid means the details never loaded, so they are fetched
        // again; otherwise only the coin count is refreshed, for example after returning from
        // another screen.
        if(!mIsFirstLancher){
            if(mAdapter.getCount() == 0){
                loadData();
            }else{
                loadUserPoint();
            }
        }
        mIsFirstLancher = false;
    }
    
    private void loadData(){
        // A call made while a request is pending is ignored rather than queued.
        if(!mIsLoading){
            mIsLoading = true;
            //请求活动详情信息
            RequestActivityInfoGet actInfoRequest = new RequestActivityInfoGet();
            actInfoRequest.mChannelCode = mChannelCode;
            actInfoRequest.mEventCode =mEventCode;
            actInfoRequest.mFetchAttribute =true;
            actInfoRequest.mFetchPrize = true;
            mCommManager.getActInfo(actInfoRequest, this);
        }
    }
    
    private void doInitView() {
        mGv = (GridView) findViewById(R.id.gv_worldcup);
        mErrorPb = (ProgressBar)findViewById(R.id.pb_progress);
        mErrorTv = (TextView)findViewById(R.id.tv_tip);
        mErrorPb.setVisibility(View.VISIBLE);
        mTimeTv = (TextView)findViewById(R.id.tv_time_worldcup);
        mPhoneTv = (TextView)findViewById(R.id.tv_phone_worldcup);
        mMusicTip = (TextView)findViewById(R.id.tv_music_tip_worldcup);
        mNumButton1 = (ImageButton) findViewById(R.id.ib_num1_worldcup);
        mNumButton2 = (ImageButton) findViewById(R.id.ib_num2_worldcup);
        mNumButton3 = (ImageButton) findViewById(R.id.ib_num3_worldcup);
        mNumButton4 = (ImageButton) findViewById(R.id.ib_num4_worldcup);
        mNumButton5 = (ImageButton) findViewById(R.id.ib_num5_worldcup);
        mBackButton = (ImageButton) findViewById(R.id.ib_back_worldcup);
        mRuleButton = (ImageButton) findViewById(R.id.ib_rule_worldcup);
        mVodButton = (ImageButton) findViewById(R.id.ib_vod_worldcup);
        mBackButton.setOnClickListener(this);
        mRuleButton.setOnClickListener(this);
        mVodButton.setOnClickListener(this);
        // Starts with no prizes; the code-10 reply fills it through addAll.
        mAdapter = new PrizesAdapter(this, null,mUrl);
        mBackButton.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// D-pad down, left or right on the back button highlights the first prize.
				// Returning false lets the normal focus move still happen.
				if((keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && event.getAction() == KeyEvent.ACTION_DOWN){
					mAdapter.setSelector(0);
				}
				return false;
			}
		});
        mRuleButton.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// D-pad up from the rule button sends focus to the back button explicitly.
				if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
					setBackFocus();
				}
				return false;
			}
		});
        mVodButton.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// D-pad left from the song button highlights the last prize, the grid cell nearest
				// to it.
				if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN){
					mAdapter.setSelector(mAdapter.getCount() - 1);
				}
				return false;
			}
		});
        mGv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Keeps the adapter's highlight in step with the grid's selected cell.
				mAdapter.setSelector(position);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			
			}
		});
        mGv.setAdapter(mAdapter);
    }
    
    public void setBackFocus(){
    	mBackButton.requestFocus();
    }
    /**
     * Each field stays null when its extra is absent, and requests then go out with a null value.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("userId")) {
                mUserId = intent.getStringExtra("userId");
            }
            if (intent.hasExtra("channelCode")) {
                mChannelCode = intent.getStringExtra("channelCode");
            }
            if (intent.hasExtra("activityCode")) {
                mEventCode = intent.getStringExtra("activityCode");
            }
            if(intent.hasExtra("urlPrefix")){
                mUrl = intent.getStringExtra("urlPrefix");
            }
        }
    }
    
    private void loadTestData(int pos) {
        Log.e(TAG, "===loadTestData===="+pos);
        switch(pos){
            case 1:
                RequestActivityInfoGet actInfoRequest = new RequestActivityInfoGet();
                actInfoRequest.mChannelCode = "letv";
                actInfoRequest.mEventCode = "WorldCup";
                actInfoRequest.mFetchAttribute = true;
                actInfoRequest.mFetchPrize = true;
                mCommManager.getActInfo(actInfoRequest, this);
                break;
            case 2:
                RequestUserPoint userPointRequest = new RequestUserPoint();
                userPointRequest.mChannelCode = "letv";
                userPointRequest.mEventCode = "WorldCup";
                userPointRequest.mUserid = "testuser";
                mCommManager.getUserPoint(userPointRequest, this);
                break;
            case 3:
                RequestActionPoint actionPointRequest = new RequestActionPoint();
                actionPointRequest.mChannelCode = "letv";
                actionPointRequest.mEventCode = "WorldCup";
                actionPointRequest.mUserid = "testuser";
                actionPointRequest.mAction = "login";
                mCommManager.getActPoint(actionPointRequest, this);
                break;
            case 4:
                RequestPrizes prizesRequest = new RequestPrizes();
                prizesRequest.mChannelCode = "letv";
                prizesRequest.mEventCode = "WorldCup";
                prizesRequest.mMobile = "13800000000";
                prizesRequest.mPrizeName = "世界杯主题壁纸";
                mCommManager.getExchangePrizes(prizesRequest, this);
                break;
        }
    }
    
    /**
     * Needs mChannelCode, mEventCode and mUserId from the intent; the reply arrives as code 11.
     */
    public void loadUserPoint(){
        //请求用户金币数
        RequestUserPoint userPointRequest = new RequestUserPoint();
        userPointRequest.mChannelCode = mChannelCode;
        userPointRequest.mEventCode = mEventCode;
        userPointRequest.mUserid = mUserId;
        mCommManager.getUserPoint(userPointRequest, this);
    }
    
    @Override
    public void onHttpRespondContent(int what, int code, String content) {
        Log.e(TAG, "onHttpRespondContent===what=" + what + " code=" + code + " content=" + content);
        // Codes 12 and 13 are parsed but change nothing on screen.
        switch (what) {
            case 10:
                //活动详情
                mIsLoading = false;
                mErrorPb.setVisibility(View.GONE);
                mGv.setVisibility(View.VISIBLE);
                // Any exception in this block skips the remaining steps with no message; the grid
                // is already visible at that point.
                try{
                    mActReq = new ResponseActivityInfo();
                    mActReq.fromString(content);
                    mAdapter.addAll(mActReq.prizes);
                    mMusicTip.setText(mActReq.activityTip);
                    if(!TextUtils.isEmpty(mActReq.activityPhone)){
                        //格式为"电话：xxx（时间：xxx）"
                        String halves[] = mActReq.activityPhone.split("（");
                        String[] phone= halves[0].split("：");
                        String[] time= halves[1].split("：");
                        mPhoneTv.setText(phone[0]+":"+"\n"+"   "+phone[1]);
                        mTimeTv.setText(time[0]+":"+"\n"+"   "+time[1].substring(0, time[1].length()-1));
                        // The rule and song buttons are shown, and the coin count is requested,
                        // only when a contact phone text is present and parses.
                        mRuleButton.setVisibility(View.VISIBLE);
                        mVodButton.setVisibility(View.VISIBLE);
                        //请求用户金币数
                        loadUserPoint();
                    }
                }catch(Exception e){
                }
                break;
            case 11:
                //用户金币数
                ResponseUserPoint userReq = new ResponseUserPoint();
                userReq.fromString(content);
                // Kept for exchangPrizes, which compares the user's coins with a prize's cost.
                info = userReq.prize;
                //按位拆分成五位数字显示
                int num = userReq.prize.getPoint();
                // Splits the count into five decimal digits, e.g. 12345 gives 1, 2, 3, 4 and 5,
                // and 307 gives 0, 0, 3, 0 and 7. For counts above 99999 num1 is 10 or more, and
                // getDrawableId shows it as 9.
                int num1 = num / 10000;
                int num2 = (num % 10000) / 1000;
                int num3 = (num % 10000 % 1000) / 100;
                int num4 = (num % 10000 % 1000 % 100) / 10;
                int num5 = (num % 10000 % 1000 % 100) % 10;
                mNumButton1.setBackgroundResource(getDrawableId(num1));
                mNumButton2.setBackgroundResource(getDrawableId(num2));
                mNumButton3.setBackgroundResource(getDrawableId(num3));
                mNumButton4.setBackgroundResource(getDrawableId(num4));
                mNumButton5.setBackgroundResource(getDrawableId(num5));
                break;
            case 12:
                //行为点数
                ResponseUserPoint actPointReq = new ResponseUserPoint();
                actPointReq.fromString(content);
                break;
            case 13:
                //奖品兑换
                ResponseObject prizesReq = new ResponseObject();
                prizesReq.fromString(content);
                break;
        }
    }
    
    public void exchangPrizes(ActivityInfo prize) {
        // Checks run in this order: sold out (balance 0), then coins unknown or below the prize
        // cost, then no dialog already showing. Only the last case opens a dialog.
        if(prize.getBalance() == 0){
            Toast.makeText(this, "该奖品已兑完!", Toast.LENGTH_SHORT).show();
        }else if(info == null || info.getPoint() < prize.getPoint()){
            Toast.makeText(this, "您的金币不足!", Toast.LENGTH_SHORT).show();
        }else if (mDialog == null || !mDialog.isShowing()){
            mDialog = new SubmitDialog(this,
                    R.style.fullScreenDialogTheme, prize.getName(), mChannelCode,
                    mEventCode, mUserId);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void
                        onDismiss(DialogInterface dialog) {
                    // Closing the dialog refetches the coin count so the digits show the balance
                    // after the exchange.
                    loadUserPoint();
                }
            });
            mDialog.show();
        }
    }
    
    public int getDrawableId(int num){
        // Maps a digit to its image; any value outside 0 to 8, including negatives and numbers of
        // 10 or more, gives the nine image.
        return num == 0 ? R.drawable.worldcup_num_0 : num== 1 ? R.drawable.worldcup_num_1 : num == 2 ? R.drawable.worldcup_num_2 :
                    num == 3 ? R.drawable.worldcup_num_3 : num == 4 ? R.drawable.worldcup_num_4 : num == 5 ? R.drawable.worldcup_num_5 :
                        num == 6 ? R.drawable.worldcup_num_6 : num == 7 ? R.drawable.worldcup_num_7 : num==8 ? R.drawable.worldcup_num_8 :
                            R.drawable.worldcup_num_9;
    }
    
    @Override
    public void onException(int what, Exception e) {
        // The spinner is hidden for any failed request, but only a code-10 failure frees loadData
        // for a retry, which onResume makes while the grid is empty.
        mErrorPb.setVisibility(View.GONE);
        switch (what) {
            case 10:
                mIsLoading = false;
                Toast.makeText(this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
            case 11:
                Toast.makeText(this, "获取用户金币数失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_rule_worldcup) {
            Intent intent = new Intent();
            // Reads from mActReq, which is set only once a code-10 reply has been parsed.
            intent.putExtra("rule", mActReq.eventRules);
            intent.putExtra("intro", mActReq.eventIntro);
            intent.putExtra("contact", mActReq.eventContact);
            intent.putExtra("time", mActReq.eventTime);
            intent.setClass(this, WorldCupRuleActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ib_vod_worldcup) {
            try {
                // The song-list screen is looked up by class name at runtime; if that class is not
                // in the app, the error is only logged and the click does nothing.
                Intent intent = new Intent(this, Class.forName("com.torrono.kalaok2.activity.SongListAct"));
                intent.putExtra("mCurClass", 0);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                Log.p(TAG, e);
            }
        } else if (v.getId() == R.id.ib_back_worldcup) {
            finish();
        }
    }

}
