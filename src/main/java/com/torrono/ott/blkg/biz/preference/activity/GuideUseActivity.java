/*
 * Shows a first-use guide of four images in one ImageView, advanced by the "next" button, and then
 * opens either the main screen or the preference setting screen. On create it asks the server for
 * the user's preference tags. The callback sets haveSavePreference, which both buttons read when
 * choosing where to go, and stores in shared preferences whether three or more tags exist. If a
 * button is pressed before the reply arrives, or the request fails, the flag is still false and
 * the user is sent to preference setting. Back is ignored, and pausing marks the guide as seen.
 */
package com.torrono.ott.blkg.biz.preference.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseActivity;
import com.torrono.ott.blkg.biz.main.MainActivity;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.response.GetPreferenceResponse;
import com.torrono.tv.lib.log.utils.SPUtils;

/**
 * 第一次使用指导页
 */
public class GuideUseActivity extends BaseActivity {

    private ImageView mIvUseExplain;
    private Button mBtnPass;
    private Button mBtnNext;

    /**
     * The number of the guide image on screen. It starts at 1 and is incremented before the
     * switch, so 2 to 4 show images and 5 leaves the screen.
     */
    private int page = 1;
    /**
     * Only the getPreference success callback sets this. It stays false until a non-empty tag list
     * arrives.
     */
    private boolean haveSavePreference = false;

    @Override
    public String getPageCode() {
        return "v63_user_guide_column";
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return true;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_use);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mIvUseExplain = findViewById(R.id.iv_use_explain);
        mBtnPass = findViewById(R.id.btn_pass);
        mBtnNext = findViewById(R.id.btn_next);
        // Focus starts on "next" so the remote's OK key advances the guide.
        mBtnNext.requestFocus();
    }

    private void initData() {
        getPreference();
    }

    private void initListener() {
        mBtnPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogHelper.addButtonLog("v63_skip_guide_button");
                // Skip uses the same routing rule as the final "next" press.
                if (haveSavePreference) {
                    Intent intent = new Intent(GuideUseActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GuideUseActivity.this, PreferenceSettingActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogHelper.addButtonLog("v63_next_guide_button");
                // Trace: the first press gives 2 and shows image 2. The third press gives 4 and
                // also relabels the button from the flag as it stands at that moment. The fourth
                // press gives 5, which starts the next screen and finishes this one.
                page++;
                switch (page) {
                    case 2:
                        mIvUseExplain.setBackgroundResource(R.drawable.guide_use_2);
                        break;
                    case 3:
                        mIvUseExplain.setBackgroundResource(R.drawable.guide_use_3);
                        break;
                    case 4:
                        mIvUseExplain.setBackgroundResource(R.drawable.guide_use_4);
                        mBtnNext.setText(haveSavePreference ? R.string.experience_now : R.string.set_preference);
                        break;
                    case 5:
                        if (haveSavePreference) {
                            Intent intent = new Intent(GuideUseActivity.this, MainActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(GuideUseActivity.this, PreferenceSettingActivity.class);
                            startActivity(intent);
                        }
                        finish();
                        break;
                }
            }
        });

    }

    private void getPreference() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setUserid(Config.USER_ID);
        NetHelper.getInstance().getPreference(baseRequest, new NetCallback<GetPreferenceResponse>() {

            @Override
            public void onSuccess(GetPreferenceResponse result) {
                // A null or empty list counts as no saved preference. Three or more tags store
                // true, and one or two tags store false.
                if (result.getTagList() != null && result.getTagList().size() > 0) {
                    haveSavePreference = true;
                    if (result.getTagList().size() >= 3) {
                        SPUtils.putBoolean(GuideUseActivity.this, "sp_blkg", "save_preference_more_than_three", true);
                    } else {
                        SPUtils.putBoolean(GuideUseActivity.this, "sp_blkg", "save_preference_more_than_three", false);
                    }

                } else {
                    SPUtils.putBoolean(GuideUseActivity.this, "sp_blkg", "save_preference_more_than_three", false);
                    haveSavePreference = false;

                }
            }

            @Override
            public void onError(String errorMessage) {
                // On failure only a toast is shown. The flag keeps its value, which is false
                // unless an earlier reply set it.
                ToastUtil.showToast(R.string.get_tag_fail);
            }


        });
    }

    /**
     * The empty body swallows the back key, so the guide can be left only through its two buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs on every pause, including the one after finish(). The seen flag is therefore
        // written whenever the screen loses the foreground, not only after the last step.
        SPUtils.putBoolean(this, "sp_blkg", "guide_use", true);
    }
}
