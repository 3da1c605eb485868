/*
 * Shows one page of a pager hosted by MyWorksActivity as a grid of activity works, fetching 20
 * works per request and appending each page to VotesAdapter. Loading starts after the views are
 * built, or when the fragment becomes visible with an empty adapter, but only while the host's
 * current page equals this fragment's position. Later pages are requested when the grid scrolls to
 * its last item. mIsLoading blocks overlapping requests and is cleared in both response callbacks,
 * while mCurPage moves on only after a page parses successfully. DPAD left and right on the grid's
 * edge columns hand paging over to the host.
 */
package com.torrono.letv.singing.widgt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrono.letv.singing.R;
import com.torrono.letv.singing.activity.AuditionActivity;
import com.torrono.letv.singing.activity.MyWorksActivity;
import com.torrono.letv.singing.adapter.VotesAdapter;
import com.torrono.letv.singing.communication.ActivityWorksRequest;
import com.torrono.letv.singing.communication.ActivityWorksResponse;
import com.torrono.letv.singing.communication.JSONParser;
import com.torrono.letv.singing.communication.OnHttpResponseListener;
import com.torrono.letv.singing.controller.LetvHttpManager;
import com.torrono.letv.singing.model.ActivityZoneWork;
import com.torrono.letv.singing.util.HomeUtil;
import com.dralerio.helper.Log;
import com.torrono.letv.singing.widgt.FooterView;

import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as its own item-click handler, which opens the audition screen, and as its own HTTP
 * listener, so every response to a request() call comes back to onHttpRespondContent or
 * onException here.
 */
public class VotesFragment extends BasicFragment implements AdapterView.OnItemClickListener, OnHttpResponseListener {

    public final static String TAG = VotesFragment.class.getCanonicalName();
    private GridView mGridView;
    private VotesAdapter mAdapter;
    /**
     * dolazyLoad compares this with MyWorksActivity.getCurPage() so that only the host's current
     * page starts a request.
     */
    private int mPosition = 0;// 所属Fragment位置

    /**
     * mIsWork decides whether requests are filtered by mUserId; mIsUpload picks orderType 3 over 1
     * in request() and is also passed to the adapter.
     */
    private boolean mIsWork = true, mIsUpload = true;
    /**
     * One-based page number sent as pageCode; it advances only after a successful parse, so a
     * failed page is requested again.
     */
    private int mCurPage = 1;
    /**
     * Set in loadData and cleared in either callback, so at most one request is outstanding at a
     * time.
     */
    private boolean mIsLoading = false;
    private String mUserId;
    private LetvHttpManager mHttpManager;
    private ProgressBar mPb;
    private TextView mErrorTv;
    private FooterView mFooterView;
    /**
     * Becomes true when a response reports its page as the last one, which stops the scroll
     * listener from requesting more.
     */
    private boolean mIsLoadFinished;

    /**
     * The values go into the arguments bundle rather than fields, so onCreate can read them back
     * when the fragment is recreated.
     */
    public static VotesFragment newInstance(int pos, boolean isWork, boolean isUpload, String userId) {
        VotesFragment fragment = new VotesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putBoolean("isWork", isWork);
        bundle.putBoolean("isUpload", isUpload);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the defaults are position 0, both flags true and an empty user id,
        // which loadData replaces when mIsWork is set.
        mPosition = bundle != null ? bundle.getInt("pos") : 0;
        mIsWork = bundle != null ? bundle.getBoolean("isWork") : true;
        mIsUpload = bundle != null ? bundle.getBoolean("isUpload") : true;
        mUserId = bundle != null ? bundle.getString("userId") : "";
        mCurPage = 1;
        mHttpManager = new LetvHttpManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int resid = R.layout.work_votes_most;
        View view = inflater.inflate(resid, container, false);
        doInitView(view);
        // Loading is tried here as well because setUserVisibleHint skips loading while mAdapter is
        // still null, which is the case before this method runs.
        dolazyLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a page that was not the host's current page at creation, so its first load waits
        // until it is shown with nothing in the adapter.
        if (isVisibleToUser && getActivity() != null && mAdapter != null) {
            if (mAdapter.getCount() == 0 && !mIsLoading) {
                dolazyLoad();
            }
        }
    }

    public void dolazyLoad() {
        // Any other host activity means nothing is ever loaded.
        if (getActivity() != null && getActivity() instanceof MyWorksActivity) {
            MyWorksActivity activity = (MyWorksActivity) getActivity();
            if (activity.getCurPage() == mPosition) {
                loadData();
            }
        }
    }

    public void loadData() {
        // Calls made while a request is pending are ignored, not queued.
        if (!mIsLoading) {
            mIsLoading = true;
            if (mIsWork) {
                // An empty id falls back to the one HomeUtil.getMyUserIDs returns; this is stored
                // in mUserId, so the lookup happens only once.
                if (TextUtils.isEmpty(mUserId)) mUserId = HomeUtil.getMyUserIDs(getActivity());
                if (mIsUpload) {
                    request(mUserId);
                } else {
                    request(mUserId);
                }
            } else {
                if (mIsUpload) {
                    request("");
                } else {
                    request("");
                }
            }
        }
    }

    /**
     * Builds the request for page mCurPage with 20 rows, using user as the author filter;
     * req.userID always comes from HomeUtil.getUserId, whatever the filter is.
     */
    public void request(String user) {
        ActivityWorksRequest req = new ActivityWorksRequest();
        req.userID = HomeUtil.getUserId(getActivity());
        req.activityCode = "letv_kalaok";
        req.zoneCode = "letv_kalaok_quanguo";
        req.activityMake = "00000001";
        if (mIsUpload) {
            // The sort order follows mIsUpload alone, independent of the author filter.
            req.orderType = 3;
        } else
            req.orderType = 1;
        req.boardOrderType = "";
        req.groupCode = "";
        req.pageCode = mCurPage;
        req.pageRow = 20;
        req.authorUsers = user;
        mHttpManager.queryActivityWorks(getActivity(), req, this);
    }

    /**
     * 消息处理
     *
     * @param msg
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        }
    }

    /**
     * 初始化视图
     */
    private void doInitView(View view) {
        mGridView = (GridView) view.findViewById(R.id.gv_work_votes_most);
        View headView = view.findViewById(R.id.rl_header_votes);
        // The header inside this layout stays hidden.
        headView.setVisibility(View.GONE);

        // The adapter starts with no list; rows come only from appendToList and appendList in the
        // response handler.
        mAdapter = new VotesAdapter(getActivity(), null, mIsWork, mIsUpload, mUserId);
        mGridView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        initProgress(view);

        setListener();
    }

    /**
     * 初始化 progress
     *
     * @param view
     */
    private void initProgress(View view) {
        mPb = (ProgressBar) view.findViewById(R.id.pb_progress);
        mErrorTv = (TextView) view.findViewById(R.id.tv_tip);
        // The progress bar shows and the grid stays hidden until a response arrives, when
        // onHttpRespondContent or onException swaps them.
        mPb.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.GONE);
    }

    private void setListener() {
        mGridView.setOnItemClickListener(this);
        mGridView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Treats the grid as five columns wide: position 9 gives 9 % 5 == 4, the rightmost
                // column, so the host is asked for its next page, and its return value decides
                // whether the key is consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (mSelectedPos % 5 == 4) { //FIXME 写死
                        MyWorksActivity activity = (MyWorksActivity) getActivity();
                        return activity.showNextPage();
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Position 10 gives 10 % 5 == 0, the leftmost column, so the host is asked for
                    // its previous page.
                    if (mSelectedPos % 5 == 0) {
                        MyWorksActivity activity = (MyWorksActivity) getActivity();
                        return activity.showPrePage();
                    }
                }
                // Any other key, or an inner column, lets the grid move focus itself.
                return false;
            }
        });
        mGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the selected position for the key listener, because onKey receives no item
                // position.
                mSelectedPos = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滚动到底部时加载下一页，状态 2 表示正在加载
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    // The footer is set to status 2 before loadData, so further onScroll calls at
                    // the bottom skip until a response changes it; a failure sets status 3, which
                    // lets the next scroll to the bottom retry.
                    if (!mIsLoadFinished && mAdapter.getFooterView() != null && mAdapter.getFooterView().getStatus() != 2) {
                        mAdapter.setFooterViewStatus(2);
                        loadData();
                    }
                }
            }
        });
    }

    private int mSelectedPos = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is cast straight to ActivityZoneWork, and all its fields go as extras to
        // AuditionActivity.
        ActivityZoneWork info = (ActivityZoneWork) mAdapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("worksID", info.worksID);
        intent.putExtra("logo", info.logo);
        intent.putExtra("userID", info.userID);
        intent.putExtra("userName", info.name);
        intent.putExtra("worksName", info.worksName);
        intent.putExtra("voteCount", info.voteCount);
        intent.putExtra("worksMvUrl", info.worksMvUrl);
        intent.putExtra("ifMv", info.ifMv);
        intent.putExtra("worksMediaUrl", info.worksMediaUrl);
        intent.putExtra("listenCount", info.listenCount);
        intent.setClass(getActivity(), AuditionActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 更新mAdapter中对应作品的投票数和试听数
     *
     * @param workId
     * @param voteCount
     * @param listenCount
     */
    public void handleActivityResult(String workId, int voteCount, int listenCount) {
        try {
            Log.d(TAG, "workId :" + workId + " voteCount:" + voteCount + " listenCount: " + listenCount);
            // Scans the list for the first work whose worksID matches, updates its counts,
            // refreshes the grid and stops; if nothing matches the list is left as it was. Any
            // exception during the scan is logged through Log.p and not rethrown.
            List<ActivityZoneWork> list = mAdapter.getList();
            for (ActivityZoneWork info : list) {
                if (info.worksID.equals(workId)) {
                    info.voteCount = voteCount;
                    info.listenCount = listenCount;
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } catch (Exception e) {
            Log.p(TAG, e);
        }
    }

    /**
     *网络请求相应数据
     */
    @Override
    public void onHttpRespondContent(int what, int code, String content, Header[] headers, Object tag) {
        // Cleared before the switch so that a response with any other what still frees the next
        // load.
        mIsLoading = false;
        Log.d(TAG, "onHttpRespondContent===what=" + what + " code=" + code + " content=" + content);
        switch (what) {
            // Only what == 5 is handled; other values are only logged.
            case 5:
                // The grid appears and the progress bar goes away on any case-5 response, before
                // the content is parsed.
                mGridView.setVisibility(View.VISIBLE);
                mPb.setVisibility(View.GONE);
                mErrorTv.setVisibility(View.GONE);
                ActivityWorksResponse worksResponse = new ActivityWorksResponse();
                int retCode = JSONParser.parse(content, worksResponse);
                mIsLoading = false;
                if (retCode == 0) {
                    // Drops the extra item appended after the previous page so that new works
                    // follow the real ones: 20 works plus the extra make 21 items, removal leaves
                    // 20, the next page brings 40, and a new extra makes 41.
                    if (mAdapter.isFooterViewEnable() && mAdapter.getList().size() > 0) {
                        mAdapter.getList().remove(mAdapter.getList().get(mAdapter.getList().size() - 1));
                    }
                    mAdapter.appendToList(worksResponse.worksList);
                    // The last page is reached when pageCode equals pageCount, for example page 3
                    // of 3; no extra item is added then and the footer is disabled.
                    if (worksResponse.pageCode == worksResponse.pageCount) {
                        mIsLoadFinished = true;
                        mAdapter.setFootreViewEnable(false);
                    } else {
                        // When more pages remain, an extra item whose name is set to this string
                        // is appended at the end and the footer is enabled.
                        ActivityZoneWork work = new ActivityZoneWork();
                        work.name = "com.letv.add";
                        mAdapter.appendList(work);
                        mAdapter.setFootreViewEnable(true);
                    }
                    mAdapter.notifyDataSetChanged();
                    mCurPage++;
                } else {
                    // A non-zero parse result marks the footer with status 3 and leaves mCurPage
                    // unchanged.
                    mAdapter.setFooterViewStatus(3);
                }
                break;
        }
    }

    @Override
    public void onException(int what, Exception e, Object tag) {
        // Cleared so that the next scroll or visibility change can try again.
        mIsLoading = false;
        Log.e(TAG, "onHttpRespondContent===what=" + what);
        mAdapter.setFooterViewStatus(3);
        mPb.setVisibility(View.GONE);
        // With nothing loaded, the error text replaces the grid; otherwise the rows already loaded
        // stay visible.
        if (mAdapter.getCount() == 0) {
            mErrorTv.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);
            mErrorTv.setText("没有数据，上传几个作品试试吧！");
        } else {
            mErrorTv.setVisibility(View.GONE);
        }
    }

}
