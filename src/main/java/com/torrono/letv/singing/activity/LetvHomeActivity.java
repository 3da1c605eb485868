/*
 * Asks the server which accounts are bound to this device, sets up the image loader, and sends
 * button taps to other screens. The bound-account reply is parsed in onHttpRespondContent and
 * stored in the Home singleton. A tap on the contest entry picks an action from the account type
 * that HomeUtil reports: register a TV account, show a popup about a phone-bound account, or open
 * the binding flow. The other buttons open the prize, rule, ranking and my-works screens; my-works
 * falls back to binding when no user IDs are stored.
 */
package com.torrono.letv.singing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.torrono.letv.singing.R;
import com.torrono.letv.singing.communication.BoundQueryRequest;
import com.torrono.letv.singing.communication.BoundQueryResponse;
import com.torrono.letv.singing.communication.JSONParser;
import com.torrono.letv.singing.communication.OnHttpResponseListener;
import com.torrono.letv.singing.communication.RegisterThirdRequest;
import com.torrono.letv.singing.communication.RegisterThirdResponse;
import com.torrono.letv.singing.controller.LetvHttpManager;
import com.torrono.letv.singing.model.BoundUserInfo;
import com.torrono.letv.singing.util.Home;
import com.torrono.letv.singing.util.HomeUtil;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.URLConnectionImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.Header;

public class LetvHomeActivity extends Activity implements OnHttpResponseListener {
  private static final String TAG = "LetvHomeActivity";
  private LetvHttpManager manger;
  /**
   * These response holders are created anew for each matching reply in onHttpRespondContent.
   */
  BoundQueryResponse mBoundQueryResponse;
  RegisterThirdResponse mRegisterThirdResponse;
  PopupWindow hintPop;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home_page);
    manger = new LetvHttpManager(this);
    
    // Sent on every onCreate. Its reply is handled in the case 2 branch, which replaces the
    // bound-user list kept by Home.
    checkBoundAccount();
    
    //设置 imagecache
    initImageCache();
  }

  // 查询绑定手机账号
  private void checkBoundAccount() {
    BoundQueryRequest req = new BoundQueryRequest();
    // The query is keyed by HomeUtil.getUserId, the same value that registerACKLetv sends as both
    // devID and uuID.
    req.userID = HomeUtil.getUserId(this);
    manger.boundQuery(this, req, this);
  }

  // 注册爱唱K帐号
  private void registerACKLetv() {
    Log.i(TAG, "-------电视注册爱唱K账号---registerACKLetv----");
    RegisterThirdRequest req = new RegisterThirdRequest();
    req.accountType = "kgh_ack";
    req.userID = "";
    req.userName = "游客";
    req.termType = "letv_ott";
    req.storeCode = "letv_store";
    req.verCode = "3.0.2";
    req.province = "";
    req.devID = HomeUtil.getUserId(this);
    req.uuID = HomeUtil.getUserId(this);
    // The reply is handled in the case 1 branch, which creates a response object but does not
    // parse the content.
    manger.registe(this, req, this);
  }

  // 进入电视K歌流程
  private void startLetvContest() {
    // Only logs, so choosing the kgh_ack account type in buttonClick leads to nothing beyond this
    // line.
    Log.i(TAG, "-------进入电视K歌流程---startLetvContest----");
  }

  // 进入手机绑定流程
  private void showPhoneHint() {
    Log.i(TAG, "--------进入手机账号绑定------showPhoneHint-------");
    /* 显示一个pop，点击返回后隐藏 */
    View popView = LayoutInflater.from(this).inflate(R.layout.popwindow_hint_ack, null);
    Button btnPos = (Button) popView.findViewById(R.id.popwin_btn);

    // The last argument makes the popup focusable. It fills the screen, centred on the home_parent
    // view, until its button dismisses it.
    hintPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT, true);
    hintPop.showAtLocation((View) findViewById(R.id.home_parent), Gravity.CENTER, 0, 0);

    btnPos.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // Dismisses whichever popup hintPop holds at the time of the tap, because each
        // showPhoneHint call replaces that field.
        hintPop.dismiss();
      }
    });
  }

  /** 进入绑定流程 */
  private void enterBindPage() {
    Intent contestIntent = new Intent(this, NoPeripheralScheme1Activity.class);
    startActivity(contestIntent);
  }

  /**
   * Public with a single View parameter, which is the signature an android:onClick attribute in a
   * layout needs.
   */
  public void buttonClick(View view) {
    switch (view.getId()) {
      case R.id.enter_contest:/* 右边布局内，进入比赛的按钮 */

        /** 爱唱K帐号处理逻辑 */
        Log.i(TAG, "--------查询账号---------" + HomeUtil.getMyUserIDs(this));
        // Null means no account type has been recorded yet. A non-null value that matches none of
        // the four strings below makes the tap do nothing.
        String ackAccount = HomeUtil.getCurrentACKAccount(this);
        if (ackAccount == null) { // 首次点击进入
          // On the first tap, a TV account is registered when HomeUtil.isLetvConnected is true.
          // Otherwise NoPeripheralScheme1Activity opens for binding.
          if (HomeUtil.isLetvConnected(this)) { // 有硬件连接，注册电视K歌账号
            registerACKLetv();
          } else { // 无硬件连接，进入绑定板块
            enterBindPage();
          }
        } else { // 非首次点击进入
          if ("kgh_ack".equals(ackAccount)) { // 注册账号，进入电视K歌流程
            startLetvContest();

          } else if ("ott_ack".equals(ackAccount)) { // 绑定手机账号，弹出提示
            showPhoneHint();

          } else if ("kgh_unRegister".equals(ackAccount)) { // 未知状态默认电视注册，电视后台自动注册
            /**
             * 调用注册接口，注册后不跳进K歌流程
             * */
            registerACKLetv();

          } else if ("ott_unbind".equals(ackAccount)) { // 虚拟解除绑定，跳入到绑定流程
            enterBindPage();

          }
        }

        break;

      case R.id.prize_introduce:/* 右边布局内，“奖品介绍”的文字 */
         Intent introIntent = new Intent(this, PrizeActivity.class);
         startActivity(introIntent);
        break;

      case R.id.activity_rule: /* 界面左上角：“活动规则”字样 */
        Intent ruleIntent = new Intent(this, RuleActivity.class);
        startActivity(ruleIntent);
        break;

      case R.id.works_list: /* 界面右下角：“歌曲排行榜”字样 */
        Intent listIntent = new Intent(this, MyWorksActivity.class);
        // Passes isWork false, while AuditionActivity's detail button passes true with a userId.
        // The my_works branch passes no isWork extra at all.
        listIntent.putExtra("isWork", false);
        startActivity(listIntent);
        break;

      case R.id.my_works: /* 点击进入我的作品入口 */
        /** 判断账号是否绑定 */
        if (TextUtils.isEmpty(HomeUtil.getMyUserIDs(this))) {/** 没有绑定账号，点击跳入到电视账号绑定流程 */
          enterBindPage();
        } else {
          Intent myIntent = new Intent(this, MyWorksActivity.class);
          startActivity(myIntent);
        }
        break;

      default:
        break;
    }
  }

  /**
   * 判断是否注册爱唱K账号
   * */
  private boolean isKghSignUp() {
    // Returns true as soon as any stored bound user has partner kgh_ack. A null or empty list
    // gives false.
    ArrayList<BoundUserInfo> userInfos = Home.getInstance(this).getBoundUsers();
    if (userInfos != null && userInfos.size() > 0) {
      for (int index = 0; index < userInfos.size(); index++) {
        if ("kgh_ack".equals(userInfos.get(index).partner))
          return true;
      }
    }
    return false;
  }

  @Override
  public void onHttpRespondContent(int what, int code, String content, Header[] headers, Object tag) {

    Log.i(TAG, "--OnHttpResponseListener-------what------------" + what);
    Log.i(TAG, "--OnHttpResponseListener-----code------------" + code);

    switch (what) {
      case 2:
        /* 查询账号绑定 */
        mBoundQueryResponse = new BoundQueryResponse();
        // The parse result overwrites code, so from here on code is JSONParser's result, not the
        // HTTP status logged above. Only a result of 0 stores the list.
        code = JSONParser.parse(content, mBoundQueryResponse);
        if (code == 0) {
          ArrayList<BoundUserInfo> boundUsers = mBoundQueryResponse.boundUserInfos;

          for (int index = 0; index < boundUsers.size(); index++) {
            Log.i(TAG, "-------boundUsers-partner-----------" + boundUsers.get(index).partner);
          }
          // This stored list is what isKghSignUp reads back through Home.getBoundUsers.
          Home.getInstance(this).setBoundUsers(boundUsers);
        }

        break;
      case 1:
        /* 注册电视账号 */
        mRegisterThirdResponse = new RegisterThirdResponse();

        break;

      default:
        break;
    }
  }

  /**
   * Network failures are dropped, so a failed bound query leaves Home's stored list unchanged.
   */
  @Override
  public void onException(int what, Exception e, Object tag) {
  }
  /**
   * Builds the same configuration as LetvApplication.initImageCache and applies it again to the
   * same ImageLoader singleton from this activity's onCreate.
   */
  private void initImageCache() {
    File cacheDir = StorageUtils.getOwnCacheDirectory(LetvHomeActivity.this, "Cache/images");
    ImageLoader imageLoader = ImageLoader.getInstance();
    // ImageLoader初始化 start
    ImageLoaderConfiguration       config = new ImageLoaderConfiguration.Builder(LetvHomeActivity.this)
    .memoryCacheExtraOptions(480,800)
    .threadPoolSize(10)//线程池内加载的数量
    .threadPriority(4)
    .denyCacheImageMultipleSizesInMemory()
    .offOutOfMemoryHandling()
    .discCache(new TotalSizeLimitedDiscCache(cacheDir, 1024 * 1024 * 20))
    .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
    .imageDownloader(new URLConnectionImageDownloader(30*1000,60*1000))
    .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
    .enableLogging()
    .build();
    imageLoader.init(config);
  }
}
