/*
 * Shows the activity rules, introduction, contact phone and time, all passed as intent extras,
 * plus a fixed closing notice, and closes when its back button is pressed. doInitView must run
 * before handleIntent, because handleIntent writes into the views it finds. Rule and intro are
 * hidden only when their keys are missing from the intent. Contact and time are hidden whenever
 * their value is null.
 */
package com.torrono.worldcup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torrono.worldcup.R;

/**
 * 规则详情界面
 */

public class WorldCupRuleActivity extends BaseActivity {
    
    private TextView mRuleTv,mTimeTv,mExpainTv,mPhoneTv,mAboutTv;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_cup_rule);
        doInitView();
        handleIntent(getIntent());
    }
    
    private void handleIntent(Intent intent){
        // hasExtra is true even for a null string value. The main screen always puts all four
        // keys, so the rule and intro views are not hidden when opened from there.
        if(intent.hasExtra("rule")){
            mRuleTv.setText(intent.getStringExtra("rule"));
        }else{
            mRuleTv.setVisibility(View.GONE);
        }
        if(intent.hasExtra("intro")){
            mExpainTv.setText(intent.getStringExtra("intro"));
        }else{
            mExpainTv.setVisibility(View.GONE);
        }
        // Unlike rule and intro, this checks the value itself, so a key put with a null value
        // still hides the view.
        if(intent.getStringExtra("contact") != null){
            mPhoneTv.setText("活动客服电话:"+intent.getStringExtra("contact"));
        }else{
            mPhoneTv.setVisibility(View.GONE);
        }
        if(intent.getStringExtra("time") != null){
            mTimeTv.setText("活动时间:  "+intent.getStringExtra("time"));
        }else{
            mTimeTv.setVisibility(View.GONE);
        }
        // This notice is set every time, whatever extras the intent carries.
        mAboutTv.setText("本次活动最终解释权归卡拉开唱开发商所有");
    }
    
    private void doInitView(){
        mRuleTv = (TextView)findViewById(R.id.tv_rule_worldcup);
        mTimeTv = (TextView)findViewById(R.id.tv_time_worldcup);
        mExpainTv = (TextView)findViewById(R.id.tv_explain_worldcup);
        mPhoneTv = (TextView)findViewById(R.id.tv_phone_worldcup);
        mAboutTv = (TextView)findViewById(R.id.tv_about_worldcup);
        // The back button just closes this screen, returning to whichever screen started it.
        findViewById(R.id.ib_back_worldcup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 finish();
            }
        });
    }
}
