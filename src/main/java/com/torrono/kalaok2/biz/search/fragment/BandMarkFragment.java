/*
 * Shows fourteen fixed singer categories in a two-column grid and turns a tap into a filtered
 * singer search on the host SearchSongActivity. loadData creates the grid and adapter before
 * filling and wiring it, since both later steps use the adapter field. onAttach registers this
 * fragment as the activity's singer key handler, so Right presses reach handleKey, which hands
 * focus to the activity's singer list from the right-hand column.
 */
package com.torrono.kalaok2.biz.search.fragment;

import android.content.Context;
import android.view.KeyEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.search.activity.SearchSongActivity;

import app.base.BaseSupportFragment;
import app.data.model.ContentItem;
import app.ui.adapter.TextListAdapter;

import java.util.ArrayList;

/**
 * 搜索歌手
 */
public class BandMarkFragment extends BaseSupportFragment implements SearchSongActivity.SingerKeyHandler {

    @BindView(R.id.rv_band_mark)
    public RecyclerView mRvBandMark;

    public GridLayoutManager layoutManager;

    public SearchSongActivity searchSongActivity;

    public ArrayList<ContentItem> bandMarks = new ArrayList<>();

    public TextListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_song_type_tab;
    }

    @Override
    public void loadData() {
        setupRecyclerView();
        loadBandMarks();
        setItemClickListener();
    }

    public final void loadBandMarks() {

        ContentItem bandMark1 = new ContentItem("儿歌歌手", "", "child", false);
        ContentItem bandMark2 = new ContentItem("全部歌手", "", "", false);
        ContentItem bandMark3 = new ContentItem("中国内地男", "dalu", "male", false);
        ContentItem bandMark4 = new ContentItem("中国港澳台男", "gangtai", "male", false);
        ContentItem bandMark5 = new ContentItem("中国内地女", "dalu", "female", false);
        ContentItem bandMark6 = new ContentItem("中国港澳台女", "gangtai", "female", false);
        ContentItem bandMark7 = new ContentItem("中国内地组合", "dalu", "band", false);
        ContentItem bandMark8 = new ContentItem("中国港澳台组合", "gangtai", "band", false);
        ContentItem bandMark9 = new ContentItem("欧美男", "oumei", "male", false);
        ContentItem bandMark10 = new ContentItem("日韩男", "rihan", "male", false);
        ContentItem bandMark11 = new ContentItem("欧美女", "oumei", "female", false);
        ContentItem bandMark12 = new ContentItem("日韩女", "rihan", "female", false);
        ContentItem bandMark13 = new ContentItem("欧美组合", "oumei", "band", false);
        ContentItem bandMark14 = new ContentItem("日韩组合", "rihan", "band", false);

        // After the first two, each declared pair is added swapped (1, 2, 4, 3, 6, 5 and so on),
        // so from the second row on the even-numbered items sit in the left column and their
        // odd-numbered partners on the right.
        bandMarks.add(bandMark1);
        bandMarks.add(bandMark2);
        bandMarks.add(bandMark4);
        bandMarks.add(bandMark3);
        bandMarks.add(bandMark6);
        bandMarks.add(bandMark5);
        bandMarks.add(bandMark8);
        bandMarks.add(bandMark7);
        bandMarks.add(bandMark10);
        bandMarks.add(bandMark9);
        bandMarks.add(bandMark12);
        bandMarks.add(bandMark11);
        bandMarks.add(bandMark14);
        bandMarks.add(bandMark13);

        // adapter is non-null only after setupRecyclerView, so loadData must keep that call first.
        adapter.setItems(bandMarks);

        // Focus moves into the grid only when the activity does not set focus itself and its
        // left-keyboard flag is on, which ChooseSingerByPinyinFragment sets before switching back
        // here. The flag is cleared inside the runnable, so the jump happens once per request.
        if (!searchSongActivity.needSetFocusState() && searchSongActivity.isLeftKeyboardFocusState()) {
            mRvBandMark.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // getChildAt counts laid-out views, not adapter positions: index 1 is the
                    // right cell of the top visible row, 全部歌手 when the list is not scrolled, and
                    // it is null if fewer than two cells are laid out.
                    if (mRvBandMark.getChildAt(1) != null) {
                        mRvBandMark.getChildAt(1).requestFocus();
                    }

                    searchSongActivity.setLeftKeyboardFocus(false);
                }
            }, 100);
        }


    }

    public final void setItemClickListener() {
        // Type (gender) and region of the tapped item become the search filter and its name the
        // title. 全部歌手 passes empty strings for both filter values.
        adapter.setOnItemClickListener((item, position) -> searchSongActivity.searchSongsWithFilter(item.getType(), item.getRegion(), item.getName(), true, false));
    }

    public final void setupRecyclerView() {
        // handleKey reads this span count back through getSpanCount() to find the right-hand
        // column.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        mRvBandMark.setLayoutManager(layoutManager);
        adapter = new TextListAdapter();
        adapter.setHasStableIds(true);
        mRvBandMark.setItemAnimator(null);
        mRvBandMark.setAdapter(adapter);
    }

    /**
     * Focuses the same laid-out child at index 1 that loadBandMarks targets.
     */
    public void requestFirstItemFocus() {
        if (mRvBandMark.getChildAt(1) != null) {
            mRvBandMark.getChildAt(1).requestFocus();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the host is any other activity.
        searchSongActivity = (SearchSongActivity) context;
        searchSongActivity.setSingerKeyHandler(this);
    }

    @Override
    public boolean shouldReport() {
        return true;
    }

    @Override
    public String getPageCode() {
        return "blkg_search_singer_column";
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public boolean handleKey(KeyEvent event) {
        // Only key-down events while the fragment is visible and not hidden are examined;
        // returning false leaves the key to the activity's default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isHidden() && isVisible()) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Right is taken over only when the focused cell's getChildAdapterPosition() value plus one is a
                    // multiple of onDestroy(). Every other Right key falls through to the default focus
                    // search.
                    if (null != mRvBandMark.getFocusedChild() && (mRvBandMark.getChildAdapterPosition(mRvBandMark.getFocusedChild()) + 1) % layoutManager.getSpanCount() == 0){
                        // With two spans, focused positions 1, 3, 5 give (1 + 1) % 2 == 0 and so
                        // on, so focus moves to the singer list and the key is consumed; positions
                        // 0, 2, 4 give 1 and return false.
                        searchSongActivity.focusSingerList();
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
