/*
 * Shows a pager of fragment pages driven by three image buttons that act as tabs. onCreate binds
 * the views, then handleIntent reads the "isWork" and "userId" extras and builds the pages. Work
 * mode with no user id gets three pages: a RegisterFragment followed by two VotesFragment pages.
 * Every other case gets two VotesFragment pages. Giving a button focus switches the page, and
 * selecting a page repaints the button backgrounds; both use the same mIsWork/mUserId test to map
 * buttons to page indexes. A static reference lets other code reach the live instance to turn
 * pages, read the current page or pass results to the current page.
 */
package com.torrono.letv.singing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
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

public class MyWorksActivity extends FragmentActivity implements View.OnFocusChangeListener {
    private static final String TAG = MyWorksActivity.class.getCanonicalName();
    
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
     * Stays true when the launching intent has no "isWork" extra.
     */
    private boolean mIsWork = true;
    /**
     * Null unless the intent carries "userId"; null or empty together with work mode selects the
     * three-page layout.
     */
    private String mUserId;
    /**
     * Pages in pager order, so a list index equals a pager position; filled once in handleIntent.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns the most recently created
     * instance that is not yet destroyed, or null when there is none.
     */
    private static MyWorksActivity mIntance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        mIntance = this;
        doInitView();        
        handleIntent(this.getIntent());
    }

    @Override
    protected void onDestroy() {
        if (mIntance == this) {
            mIntance = null;
        }
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered first to the current page when it is a RegisterFragment; only if that
        // page does not consume it does the default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment f = mFragmentList.get(mPager.getCurrentItem());
            if (f instanceof RegisterFragment) {
                RegisterFragment rf = (RegisterFragment) f;
                if (rf.handleOnkeyDown()) return true;                
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * if the current page is the last one,then switch to the first page,else
     * switch to the next page
     * 
     * @return do action if true
     */
    public boolean showNextPage() {
        // Wraps around, e.g. with three pages: 2 goes to 0 and 0 goes to 1.
        int page = mPager.getCurrentItem();
        if (page == mFragmentList.size() - 1) {
            switchPage(0);
        } else {
            switchPage((page + 1) % mFragmentList.size());
        }
        return true;
    }

    /**
     * if the current page is the first one,then switch to the last page,else
     * switch to the previous page
     * 
     * @return do action if true
     */
    public boolean showPrePage() {
        // Wraps around, e.g. with three pages: 0 goes to 2 and 2 goes to 1.
        int page = mPager.getCurrentItem();
        if (page == 0) {
            page = mFragmentList.size() - 1;
            switchPage(page);
        } else {
            switchPage((page - 1) % mFragmentList.size());
        }
        return true;
    }
    
    /**
     * May return null before the first onCreate or after that instance is destroyed.
     */
    public static MyWorksActivity getInstance() {
        return mIntance;
    }

    /**
     * Needs doInitView to have run first, because it uses mImageView, mPager and the buttons.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            // Each extra is read only when present, so a missing extra keeps the field's current
            // value.
            if (intent.hasExtra("isWork")) {
                mIsWork = intent.getExtras().getBoolean("isWork");
            }
            if (intent.hasExtra("userId")) {
                mUserId = intent.getExtras().getString("userId");
            }
        }
        // Non-work mode: the register button is hidden and the pages are 0 and 1 without the third
        // flag and with it.
        if (!mIsWork) {
            mImageView.setBackgroundResource(R.drawable.work_list_title);
            findViewById(R.id.btn_register).setVisibility(View.GONE);
            mFragmentList.add(VotesFragment.newInstance(0, mIsWork, false, mUserId));
            mFragmentList.add(VotesFragment.newInstance(1, mIsWork, true, mUserId));
        } else {
            mImageView.setBackgroundResource(R.drawable.work_icon_title);
            // Work mode without a user id: register page at 0 and vote pages at 1 and 2, so
            // indexes shift by one against the other layouts.
            if (TextUtils.isEmpty(mUserId)) {
                findViewById(R.id.btn_register).setVisibility(View.VISIBLE);
                mFragmentList.add(RegisterFragment.newInstance(0));
                mFragmentList.add(VotesFragment.newInstance(1, mIsWork, false, mUserId));
                mFragmentList.add(VotesFragment.newInstance(2, mIsWork, true, mUserId));
            } else {
                findViewById(R.id.btn_register).setVisibility(View.GONE);
                // Replaces the title set just above for the case where a user id is given.
                mImageView.setBackgroundResource(R.drawable.personal_work);
                mFragmentList.add(VotesFragment.newInstance(0, mIsWork, false, mUserId));
                mFragmentList.add(VotesFragment.newInstance(1, mIsWork, true, mUserId));
            }
        }
        mPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragmentList));
        // A limit equal to the page count keeps every page attached while the user moves between
        // them.
        mPager.setOffscreenPageLimit(mFragmentList.size());
        // listen for page turning,set button's background
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Resets all three buttons to their up state, then marks one. In the three-page
                // layout 0 is register, 1 is votes and 2 is upload. In the two-page layout 0 is
                // votes and 1 is upload.
                mUploadButton.setBackgroundResource(R.drawable.uploads_new_up);
                mRegisterButton.setBackgroundResource(R.drawable.register_up);
                mVoteButton.setBackgroundResource(R.drawable.votes_most_up);
                Log.e(TAG, "===onPageSelected===="+position + " "+mIsWork);
                if (position == 0) {
                    if (mIsWork && TextUtils.isEmpty(mUserId)) {
                        mRegisterButton.setBackgroundResource(R.drawable.register_down);
                    } else {
                        mVoteButton.setBackgroundResource(R.drawable.votes_most_down);
                    }
                } else if (position == 1) {
                    if (mIsWork && TextUtils.isEmpty(mUserId)) {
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
    
    /**
     * get current page id
     * @return current page id 
     */
    public int getCurPage() {
        return mPager.getCurrentItem();
    }

    private void doInitView() {
        mImageView = (ImageView) findViewById(R.id.img_title_work);
        mPager = (ViewPager) findViewById(R.id.ll_work_content);
        mUploadButton = (ImageButton) findViewById(R.id.btn_uploads_new);
        mRegisterButton = (ImageButton) findViewById(R.id.btn_register);
        mVoteButton = (ImageButton) findViewById(R.id.btn_votes_most);
        findViewById(R.id.btn_register).setOnFocusChangeListener(this);
        findViewById(R.id.btn_uploads_new).setOnFocusChangeListener(this);
        findViewById(R.id.btn_votes_most).setOnFocusChangeListener(this);
    }
    
    /**
     * Any exception from setCurrentItem is logged and swallowed, so a bad index leaves the pager
     * where it was.
     */
    private void switchPage(int id) {
        mCurPageId = id;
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
        // Moves focus off the upload button onto the register button, which in turn runs
        // onFocusChange for the register button.
        findViewById(R.id.btn_uploads_new).clearFocus();
        findViewById(R.id.btn_register).requestFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // In the three-page layout, focus reaching the upload button while page 0 shows is
        // ignored, so the register page stays put.
        if (hasFocus &&
                mPager.getCurrentItem() == 0 && 
                v.getId() == R.id.btn_uploads_new &&
                mIsWork && TextUtils.isEmpty(mUserId)) {
            // disable the upload button to gain focus when has focus at note page 
        } else {
            // Maps the focused button to its page index in the current layout, using the same
            // mapping as onPageSelected.
            int viewId = 0;
            switch (v.getId()) {
            case R.id.btn_register:
                viewId = 0;
                break;
            case R.id.btn_uploads_new:
                if (mIsWork && TextUtils.isEmpty(mUserId)) {
                    viewId = 2;
                } else {
                    viewId = 1;
                }
                break;
            case R.id.btn_votes_most:
                if (mIsWork && TextUtils.isEmpty(mUserId)) {
                    viewId = 1;
                } else {
                    viewId = 0;
                }
                break;
            }
            // Only gaining focus switches pages; losing focus only runs the mapping.
            if (hasFocus) {
                switchPage(viewId);
            }
        }
    }
    
    /**
     * Not the framework result callback; other code calls it directly, and it forwards only when
     * the current page is a VotesFragment.
     */
    public void onActivityResult ( String workId,int mark,int playCount) {
        Fragment f = mFragmentList.get(mPager.getCurrentItem());
        if (f != null && f instanceof VotesFragment) {
            VotesFragment vf = (VotesFragment) f;
            vf.handleActivityResult(workId, mark, playCount);
        }
    };
}
