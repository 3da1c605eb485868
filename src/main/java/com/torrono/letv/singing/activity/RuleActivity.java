/*
 * Three-button tabbed pager like MyWorksActivity, but with a fixed layout. It always has a
 * register page followed by two VotesFragment pages with an empty user id, and reads nothing from
 * the intent. onCreate binds the views and builds the pager in one pass. Button focus selects
 * pages through onFocusChange, and page selection repaints the button backgrounds in
 * onPageSelected; both use the mapping 0 register, 1 votes, 2 upload.
 */
package com.torrono.letv.singing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.torrono.letv.singing.R;
import com.torrono.letv.singing.adapter.FragmentAdapter;
import com.dralerio.helper.Log;
import com.torrono.letv.singing.widgt.fragment.RegisterFragment;
import com.torrono.letv.singing.widgt.fragment.VotesFragment;

import java.util.ArrayList;
import java.util.List;

public class RuleActivity extends FragmentActivity implements View.OnFocusChangeListener {
    private static final String TAG = RuleActivity.class.getCanonicalName();
    
    /**
     * Last page index requested through switchPage.
     */
    private int mCurPageId = 0;
    private ViewPager mPager;
    private ImageButton mUploadButton;
    private ImageButton mRegisterButton;
    private ImageButton mVoteButton;
    private ImageView mImageView;
    /**
     * Nothing in this class assigns it, so every mIsWork test here takes its true branch.
     */
    private boolean mIsWork = true;
    /**
     * Pager pages in order; a list index equals a pager position.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        doInitView();        
    }


    /**
     * Views must be bound before initViewPager, which uses mPager and the buttons.
     */
    private void doInitView() {
        mImageView = (ImageView) findViewById(R.id.img_title_work);
        mPager = (ViewPager) findViewById(R.id.ll_work_content);
        mUploadButton = (ImageButton) findViewById(R.id.btn_uploads_new);
        mRegisterButton = (ImageButton) findViewById(R.id.btn_register);
        mVoteButton = (ImageButton) findViewById(R.id.btn_votes_most);
        findViewById(R.id.btn_register).setOnFocusChangeListener(this);
        findViewById(R.id.btn_uploads_new).setOnFocusChangeListener(this);
        findViewById(R.id.btn_votes_most).setOnFocusChangeListener(this);
        initViewPager();
    }
    
    private void initViewPager() {
        findViewById(R.id.btn_register).setVisibility(View.VISIBLE);
        // Register page at 0, vote pages at 1 and 2, each with an empty user id.
        mFragmentList.add(RegisterFragment.newInstance(0));
        mFragmentList.add(VotesFragment.newInstance(1, mIsWork, false, ""));
        mFragmentList.add(VotesFragment.newInstance(2, mIsWork, true, ""));

        mPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragmentList));
        // A limit equal to the page count keeps all three pages attached.
        mPager.setOffscreenPageLimit(mFragmentList.size());
        // listen for page turning,set button's background
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Resets every button to up, then marks the one for the selected page: 0 register,
                // 1 votes, 2 upload.
                mUploadButton.setBackgroundResource(R.drawable.uploads_new_up);
                mRegisterButton.setBackgroundResource(R.drawable.register_up);
                mVoteButton.setBackgroundResource(R.drawable.votes_most_up);
                if (position == 0) {
                    if (mIsWork) {
                        mRegisterButton.setBackgroundResource(R.drawable.register_down);
                    } else {
                        mVoteButton.setBackgroundResource(R.drawable.votes_most_down);
                    }
                } else if (position == 1) {
                    if (mIsWork) {
                        mVoteButton.setBackgroundResource(R.drawable.votes_most_down);
                    } else {
                        mUploadButton.setBackgroundResource(R.drawable.uploads_new_down);
                    }
                } else {
                    mUploadButton.setBackgroundResource(R.drawable.uploads_new_down);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // show page 1 by default
        switchPage(1);

        // set the initial focus
        mVoteButton.requestFocus();
    }
    
    private void switchPage(int id) {
        mCurPageId = id;
        // A failing setCurrentItem is logged and swallowed, so the pager keeps its current page.
        try {
            mPager.setCurrentItem(mCurPageId);
        } catch (Exception e) {
            Log.p(TAG, e);
        }
    }
    
    /**
     * clear the button focus,for upload button always focused
     */
    public void clearFoucus() {
        // Moving focus to the register button then selects page 0 through onFocusChange.
        findViewById(R.id.btn_uploads_new).clearFocus();
        findViewById(R.id.btn_register).requestFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus reaching the upload button while page 0 shows is ignored, so the register page
        // stays.
        if (hasFocus &&
                mPager.getCurrentItem() == 0 && 
                v.getId() == R.id.btn_uploads_new &&
                mIsWork) {
            // disable the upload button to gain focus when has focus at note page 
        } else {
            // Maps each button to its page index; only gaining focus switches.
            int viewId = 0;
            switch (v.getId()) {
            case R.id.btn_register:
                viewId = 0;
                break;
            case R.id.btn_uploads_new:
                if (mIsWork) {
                    viewId = 2;
                } else {
                    viewId = 1;
                }
                break;
            case R.id.btn_votes_most:
                if (mIsWork) {
                    viewId = 1;
                } else {
                    viewId = 0;
                }
                break;
            }
            if (hasFocus) {
                switchPage(viewId);
            }
        }
    }

}
