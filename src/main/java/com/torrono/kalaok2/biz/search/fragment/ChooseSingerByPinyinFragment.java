/*
 * Runs a six-column on-screen keyboard of A to Z and 0 to 9 for typing a singer keyword within the
 * category passed in the arguments (singerType, singerRegion, letterList). Every edit, whether
 * from a key, delete or clear, goes through the EditText, whose TextWatcher sends the trimmed
 * keyword to the host SearchSongActivity, starts a singer search and requests the next letters.
 * letterList, first from the arguments and again whenever updateLetterSelection is called, sets
 * each key's selected state. onAttach registers this fragment as the activity's recommend key
 * handler, so handleKey can pass Right presses to the singer list.
 */
package com.torrono.kalaok2.biz.search.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.search.activity.SearchSongActivity;

import app.base.BaseSupportFragment;
import app.data.model.ToggleOption;
import app.ui.adapter.SongAdapter;
import app.config.AppConfig;
import app.util.Toaster;
import app.util.StringUtils;
import app.tracklog.PageTrackState;
import app.tracklog.TrackLogger;

import java.util.ArrayList;

public class ChooseSingerByPinyinFragment extends BaseSupportFragment implements SearchSongActivity.RecommendKeyHandler, View.OnClickListener {

    public SearchSongActivity searchSongActivity;

    @BindView(R.id.et_search_song)
    public EditText mEtSearchSong;
    @BindView(R.id.btn_clear)
    public Button mBtnClear;
    @BindView(R.id.btn_delete)
    public Button mBtnDelete;
    @BindView(R.id.rv_keyboard_total)
    public RecyclerView mRvKeyboardTotal;
    @BindView(R.id.ll_choose_song_by_voice)
    public LinearLayout mLlChooseSongByVoice;
    @BindView(R.id.btn_again_choose_region)
    public Button mBtnAgainChooseRegion;

    public ArrayList<String> letterList = new ArrayList<>();

    /**
     * Replaced in initData by the argument values, which Bundle.getString returns as null when a
     * key is absent; both are passed unchanged to every search.
     */
    public String singerType = "";

    public String singerRegion = "";

    /**
     * Built once in setupLetterKeyboard; list index equals adapter position, which the click
     * listener relies on.
     */
    public ArrayList<ToggleOption> letterItems = new ArrayList<>();

    public SongAdapter keyboardAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_singer_by_pinyin;
    }

    @Override
    public void loadData() {
        // Order matters: setupKeyboardLayout installs the GridLayoutManager that initData's
        // delayed focus casts, and initData builds keyboardAdapter through setupLetterKeyboard
        // before it notifies it.
        setupKeyboardLayout();
        initData();
        bindListeners();
    }

    public final void initData() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            singerType = arguments.getString("singerType");
            singerRegion = arguments.getString("singerRegion");
            letterList = arguments.getStringArrayList("letterList");
        }

        // The hint is the second entry of the activity's search text list when that list has more
        // than one entry, otherwise getHintSinger().
        mEtSearchSong.setHint(searchSongActivity.getSearchTextList().size() > 1 ? searchSongActivity.getSearchTextList().get(1) : searchSongActivity.getHintSinger());

        setupLetterKeyboard();

        mEtSearchSong.postDelayed(() -> {
            // Focuses the laid-out child at index spanCount - 1, that is 5, the last key of the
            // top row (F when the grid is not scrolled).
            if (mRvKeyboardTotal.getChildAt(((GridLayoutManager) mRvKeyboardTotal.getLayoutManager()).getSpanCount() - 1) != null) {
                mRvKeyboardTotal.getChildAt(((GridLayoutManager) mRvKeyboardTotal.getLayoutManager()).getSpanCount() - 1).requestFocus();
            }
        }, 100);

        // A letter in letterList gets selected false and every other key true; a null or empty
        // list marks all keys true. Example: [A, B] leaves A and B unselected and the other 34
        // keys selected.
        if (null != letterList && letterList.size() > 0) {
            for (ToggleOption letterItem : letterItems) {
                if (letterList.contains(letterItem.getTitle())) {
                    letterItem.setSelected(false);
                } else {
                    letterItem.setSelected(true);
                }
            }
        } else {
            for (ToggleOption letterItem : letterItems) {
                letterItem.setSelected(true);
            }
        }

        // The items were changed in place after the adapter was attached, so a full refresh is
        // needed to redraw them.
        keyboardAdapter.notifyDataSetChanged();
    }

    public final void bindListeners() {
        mBtnClear.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        mLlChooseSongByVoice.setOnClickListener(this);
        mBtnAgainChooseRegion.setOnClickListener(this);
        mEtSearchSong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs on every change, including the setText calls from appendChar, delete and
                // clear, so an emptied field also triggers a search and a next-letter request with
                // an empty keyword.
                String keyword = mEtSearchSong.getText().toString().trim();
                searchSongActivity.setSearchKeyword(keyword);
                searchSongActivity.searchSingerByPinyin(1, 102, singerType, singerRegion, keyword);

                searchSongActivity.requestNextLetter(singerType, singerRegion, keyword);
            }
        });
    }

    public final void setupLetterKeyboard() {
        // Thirty-six keys in six rows of six: letters fill the first four rows and the start of
        // the fifth, digits the rest.
        String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
                "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

        for (int i = 0; i < letters.length; i++) {
            ToggleOption item = new ToggleOption();
            item.setTitle(letters[i]);
            item.setSelected(false);
            letterItems.add(item);
        }

        keyboardAdapter = new SongAdapter(letterItems);
        keyboardAdapter.setHasStableIds(true);
        mRvKeyboardTotal.setItemAnimator(null);
        keyboardAdapter.setUseAltFocus(true);
        mRvKeyboardTotal.setAdapter(keyboardAdapter);

        // position indexes letterItems, so the key's title is appended to the field, subject to
        // the 20-character limit in appendChar.
        keyboardAdapter.setOnItemClickListener((view, position) -> {
            ToggleOption tagItem = letterItems.get(position);
            appendChar(tagItem.getTitle());
        });

    }

    public final void setupKeyboardLayout() {
        mRvKeyboardTotal.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        // The voice entry is hidden only when the voice_input config value is exactly "0"; any
        // other value, or null, leaves it visible.
        mLlChooseSongByVoice.setVisibility("0".equals(AppConfig.getConfigValue("voice_input")) ? View.GONE : View.VISIBLE);
    }

    public void requestDeleteFocus() {
        mBtnDelete.requestFocus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_delete) {
            //点击删除键删除等于末尾字符串
            String searchKeyWord = mEtSearchSong.getText().toString().trim();
            // Removes the last character of the trimmed text, so "AB " becomes "A"; an empty field
            // is left untouched and no search fires.
            if (searchKeyWord.length() > 0) {
                mEtSearchSong.setText(searchKeyWord.substring(0, searchKeyWord.length() - 1));
            }

        } else if (id == R.id.btn_clear) {
            // 点击清除键
            String searchKeyWord = mEtSearchSong.getText().toString().trim();
            // Skipping setText on an empty field avoids firing the TextWatcher and a repeat
            // search.
            if (searchKeyWord.length() > 0) {
                mEtSearchSong.setText("");
            }

        } else if (id == R.id.ll_choose_song_by_voice) {
            //语音识别点歌
            searchSongActivity.showVoiceSearch();
            TrackLogger.getInstance().logButtonSimple("blkg_search_voice_button", "button");

        } else if (id == R.id.btn_again_choose_region) {
            //重新选择地区
            TrackLogger.getInstance().logButtonSimple("blkg_search_singer_reback_button", "button");
            // Set here so that BandMarkFragment.loadBandMarks, which reads and then clears this
            // flag, moves focus into its grid after the tab switch.
            searchSongActivity.setLeftKeyboardFocus(true);
            searchSongActivity.switchSongTab(1, false);
            searchSongActivity.searchSongsWithFilter("", "", "", false, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        searchSongActivity = (SearchSongActivity) context;
        searchSongActivity.setRecommendKeyHandler(this);
    }

    @Override
    public boolean shouldReport() {
        // Reports unless the recorded portal equals this page code, the same code BandMarkFragment
        // returns.
        return !StringUtils.emptyIfNull(PageTrackState.getInstance().getPortal()).equals(getPageCode());
    }

    @Override
    public String getPageCode() {
        return "blkg_search_singer_column";
    }

    @SuppressLint("SetTextI18n")
    public void appendChar(String chars) {
        // The check runs before appending, so at most 20 characters are kept: 19 plus one key
        // gives 20, and the next key only shows the toast.
        if (mEtSearchSong.getText().toString().trim().length() >= 20) {
            Toaster.getInstance().show("已超出输入字数限制！");
            return;
        }
        mEtSearchSong.setText(mEtSearchSong.getText().toString().trim() + chars);
    }

    /**
     * Applies the same rule as initData: letters in the list become unselected, all others
     * selected, and a null or empty list selects every key.
     */
    public void updateLetterSelection(ArrayList<String> letterList) {
        if (letterList == null || letterList.isEmpty()) {
            for (ToggleOption item : letterItems) {
                item.setSelected(true);
            }
        } else {
            for (ToggleOption item : letterItems) {
                item.setSelected(!letterList.contains(item.getTitle()));
            }
        }
        keyboardAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public boolean handleKey(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isHidden() && isVisible()) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {

                    boolean isDPadRight = false;
                    // The literal 6 must match the span count set in setupKeyboardLayout. With six
                    // columns, (getChildAdapterPosition() value + 1) % 6 == 0 holds for 5, 11, 17 and so on, the last
                    // column of each row. mRvKeyboardTotal is null-checked because unbind clears
                    // it.
                    if (null != mRvKeyboardTotal && null != mRvKeyboardTotal.getFocusedChild() && (mRvKeyboardTotal.getChildAdapterPosition(mRvKeyboardTotal.getFocusedChild()) + 1) % 6 == 0) {
                        isDPadRight = true;
                    }

                    // The delete button and the voice entry also hand Right over to the singer
                    // list wherever they sit; any other focus falls through to return false.
                    if (isDPadRight || mBtnDelete.hasFocus() || mLlChooseSongByVoice.hasFocus()) {
                        searchSongActivity.navigateSingerList();
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
