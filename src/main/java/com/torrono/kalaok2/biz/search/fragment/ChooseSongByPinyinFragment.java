/*
 * Provides a pinyin-initial search pad for a song search screen, with either a full six-column
 * grid of letters and digits or a three-column nine-key grid. On a nine-key grid, a key press
 * opens a letter picker whose buttons map to the directional keys. Every character chosen goes
 * through appendText into the search box, and the box's text watcher hands each non-empty keyword
 * to the host SearchSongActivity to run a search. The keyboard choice, letterMode and the
 * voice-input flag are shared state: layout, focus moves and key routing in handleKey all read
 * them, and the keyboard choice is saved to preferences whenever it is toggled.
 */
package com.torrono.kalaok2.biz.search.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.search.activity.SearchSongActivity;

import app.base.BaseSupportFragment;
import app.data.model.ToggleOption;
import app.data.model.ScoreItem;
import app.ui.adapter.ScoreAdapter;
import app.ui.adapter.SongAdapter;
import app.config.AppConfig;
import app.util.Toaster;
import app.prefs.PrefsUtil;
import app.display.ResourceUtil;
import app.tracklog.TrackLogger;

import java.util.ArrayList;

/**
 * 通过拼音选择歌曲
 */

public class ChooseSongByPinyinFragment extends BaseSupportFragment implements SearchSongActivity.HeaderKeyHandler, View.OnClickListener {


    @BindView(R.id.et_search_song)
    public EditText mEtSearchSong;
    @BindView(R.id.btn_clear)
    public Button mBtnClear;
    @BindView(R.id.btn_delete)
    public Button mBtnDelete;
    @BindView(R.id.rv_keyboard_total)
    public RecyclerView mRvKeyboardTotal;
    @BindView(R.id.rv_keyboard_nine)
    public RecyclerView mRvKeyboardNine;
    @BindView(R.id.btn_letter_center)
    public Button mBtnLetterCenter;
    @BindView(R.id.btn_letter_left)
    public Button mBtnLetterLeft;
    @BindView(R.id.btn_letter_right)
    public Button mBtnLetterRight;
    @BindView(R.id.btn_letter_up)
    public Button mBtnLetterUp;
    @BindView(R.id.cl_keyboard_letter)
    public ConstraintLayout mClKeyboardLetter;
    @BindView(R.id.cl_keyboard_blank)
    public ConstraintLayout mFlKeyboard;
    @BindView(R.id.btn_keyboard_type)
    public Button mBtnKeyboardType;
    @BindView(R.id.ll_choose_song_by_voice)
    public LinearLayout mLlChooseSongByVoice;

    /**
     * The full-keyboard entries, A–Z and then 0–9 (36 in all); a list index equals the adapter
     * position passed to the click listener.
     */
    public ArrayList<ToggleOption> totalLetters = new ArrayList<>();
    /**
     * Nine three-character groups in key order; a list index is both the adapter position and the
     * child index used to restore focus when letter mode ends.
     */
    public ArrayList<ScoreItem> nineKeys = new ArrayList<>();
    public ScoreAdapter nineKeyboardAdapter;
    public SongAdapter totalKeyboardAdapter;
    /**
     * True while the letter picker replaces the nine-key grid; handleKey then turns directional
     * keys into letter choices instead of navigation.
     */
    public boolean letterMode = false;
    /**
     * Position of the nine-key grid key that opened the picker, so exitLetterMode can return focus
     * to it.
     */
    public int nineKeyIndex = 0;
    /**
     * True when the full grid is shown and false for the nine-key grid; it decides visibility,
     * button sizes and which grid gets focus.
     */
    public boolean totalKeyboardShown = true;
    /**
     * Mirrors the "voice_input" config, so exitLetterMode and updateKeyboardButtonsLayout can show
     * the voice button again and size it without reading the config.
     */
    public boolean voiceInputEnabled = false;

    /**
     * Set in onAttach; the search, focus and tab callbacks below all go through it.
     */
    public SearchSongActivity searchActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_song_by_pinyin;
    }

    /**
     * Order matters: updateKeyboardLayout installs the GridLayoutManagers and sets
     * totalKeyboardShown before initSearchBox attaches adapters and casts getLayoutManager() for
     * the delayed focus.
     */
    @Override
    public void loadData() {
        updateKeyboardLayout();
        initSearchBox();
        bindClickListeners();
    }

    public final void initSearchBox() {

        // Uses the first entry of the activity's search text list as the hint, or getHintSong()
        // when that list is empty.
        mEtSearchSong.setHint(searchActivity.getSearchTextList().size() > 0
                ? searchActivity.getSearchTextList().get(0) : searchActivity.getHintSong());

        initNineKeyboard();
        initTotalKeyboard();

        // The grid takes focus only when the activity reports it has no focus to set and the left
        // keyboard should have focus.
        if (!searchActivity.needSetFocusState() && searchActivity.isLeftKeyboardFocusState()) {
            // Posted with a delay because the adapters were only just attached, so the grid
            // children may not exist yet; the null checks skip focusing if they still don't.
            mEtSearchSong.postDelayed(() -> {
                if (totalKeyboardShown) {
                    // Child index spanCount - 1 is the last key of the first row of laid-out
                    // children: index 5 in the six-column grid, 2 in the three-column one.
                    if (mRvKeyboardTotal.getChildAt(((GridLayoutManager) mRvKeyboardTotal.getLayoutManager()).getSpanCount() - 1) != null) {
                        mRvKeyboardTotal.getChildAt(((GridLayoutManager) mRvKeyboardTotal.getLayoutManager()).getSpanCount() - 1).requestFocus();
                    }
                } else {
                    if (mRvKeyboardNine.getChildAt(((GridLayoutManager) mRvKeyboardNine.getLayoutManager()).getSpanCount() - 1) != null) {
                        mRvKeyboardNine.getChildAt(((GridLayoutManager) mRvKeyboardNine.getLayoutManager()).getSpanCount() - 1).requestFocus();
                    }
                }
                // Cleared after the attempt, so the activity does not request this initial focus
                // again.
                searchActivity.setLeftKeyboardFocus(false);
            }, 100);
        }
    }

    public final void bindClickListeners() {
        mBtnKeyboardType.setOnClickListener(this);
        mBtnClear.setOnClickListener(this);
        mBtnKeyboardType.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        mBtnLetterCenter.setOnClickListener(this);
        mLlChooseSongByVoice.setOnClickListener(this);

        mEtSearchSong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every text change, including setText from the buttons, so each edit starts a
            // new search; trimmed text that is empty restores the activity's default tab instead.
            @Override
            public void afterTextChanged(Editable s) {
                String keyword = mEtSearchSong.getText().toString().trim();
                // Guards the callback if it runs before onAttach has set the activity.
                if (searchActivity == null) {
                    return;
                }

                if (mEtSearchSong.getText().toString().trim().isEmpty()) {
                    searchActivity.showDefaultSearchTab();
                } else {
                    searchActivity.setPinyinKeyword(keyword);
                    searchActivity.setMvMode(true);
                    searchActivity.searchSongMvByPinyin(1, 24, keyword, true);
                }
            }
        });
    }


    public final void initNineKeyboard() {
        //第一行
        ScoreItem item1 = new ScoreItem(1, "0AB");
        ScoreItem item2 = new ScoreItem(2, "CDE");
        ScoreItem item3 = new ScoreItem(3, "FGH");
        //第二行
        ScoreItem item4 = new ScoreItem(4, "IJK");
        ScoreItem item5 = new ScoreItem(5, "LMN");
        ScoreItem item6 = new ScoreItem(6, "OPQ");
        //第三行
        ScoreItem item7 = new ScoreItem(7, "RST");
        ScoreItem item8 = new ScoreItem(8, "UVW");
        ScoreItem item9 = new ScoreItem(9, "XYZ");
        nineKeys.add(item1);
        nineKeys.add(item2);
        nineKeys.add(item3);
        nineKeys.add(item4);
        nineKeys.add(item5);
        nineKeys.add(item6);
        nineKeys.add(item7);
        nineKeys.add(item8);
        nineKeys.add(item9);
        nineKeyboardAdapter = new ScoreAdapter(nineKeys);
        nineKeyboardAdapter.setHasStableIds(true);
        mRvKeyboardNine.setItemAnimator(null);
        mRvKeyboardNine.setAdapter(nineKeyboardAdapter);
        nineKeyboardAdapter.setOnItemClickListener(new ScoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Saved before the grid is hidden, so focus can later return to this key.
                nineKeyIndex = position;
                ScoreItem item = nineKeys.get(position);
                letterMode = true;
                mRvKeyboardNine.setVisibility(GONE);
                mBtnKeyboardType.setVisibility(GONE);
                mLlChooseSongByVoice.setVisibility(GONE);
                mClKeyboardLetter.setVisibility(VISIBLE);
                // 更新按钮文字
                mBtnLetterLeft.setText(String.valueOf(item.getLetters().charAt(0)));
                mBtnLetterCenter.setText(String.valueOf(item.getLetters().charAt(1)));
                mBtnLetterRight.setText(String.valueOf(item.getLetters().charAt(2)));
                mBtnLetterUp.setText(item.getNumber() + "");
                // 定位焦点
                mBtnLetterCenter.requestFocus();
            }
        });

    }

    public final void initTotalKeyboard() {
        String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
                "U", "V", "W", "X", "Y", "Z", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        // Fills totalLetters in display order, so position i in the grid shows letters[i].
        for (int i = 0; i < letters.length; i++) {
            ToggleOption letter = new ToggleOption();
            letter.setTitle(letters[i]);
            letter.setSelected(false);
            totalLetters.add(letter);
        }
        totalKeyboardAdapter = new SongAdapter(totalLetters);
        totalKeyboardAdapter.setUseAltFocus(true);
        mRvKeyboardTotal.setItemAnimator(null);
        mRvKeyboardTotal.setAdapter(totalKeyboardAdapter);

        totalKeyboardAdapter.setOnItemClickListener(new SongAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The full grid has no picker step; a click appends the key title directly.
                appendText(totalLetters.get(position).getTitle());
            }
        });

    }


    public final void updateKeyboardLayout() {
        // The spans of 6 and 3 must match the modulo checks in handleKey that detect the
        // right-most column.
        int spanCount = 6;
        mRvKeyboardTotal.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        spanCount = 3;
        mRvKeyboardNine.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        // blkg 如果用户有手动上次则使用用户上次值
        String type = PrefsUtil.getString("sp_blkg", "search_keyboard_type", "");
        // A saved choice from the toggle button ("0" means the full grid) wins; with none saved,
        // the "default_keyboard" config value decides in the same way.
        if (TextUtils.isEmpty(type)) {
            totalKeyboardShown = "0".equals(AppConfig.getConfigValue("default_keyboard"));
        } else {
            totalKeyboardShown = "0".equals(type);
        }
        mRvKeyboardTotal.setVisibility(totalKeyboardShown ? VISIBLE : GONE);
        mRvKeyboardNine.setVisibility(totalKeyboardShown ? GONE : VISIBLE);
        mBtnKeyboardType.setText(totalKeyboardShown ? R.string.keyboard_all : R.string.keyboard_t9);
        if (AppConfig.isConfigOn("voice_input")) {
            voiceInputEnabled = true;
            mLlChooseSongByVoice.setVisibility(VISIBLE);
        } else {
            voiceInputEnabled = false;
            mLlChooseSongByVoice.setVisibility(GONE);
            // Also made non-focusable while hidden, so directional focus search cannot land on it.
            mLlChooseSongByVoice.setFocusable(false);
        }
        // Called last because the button sizes depend on both totalKeyboardShown and
        // voiceInputEnabled set above.
        updateKeyboardButtonsLayout();
    }

    /**
     * Focuses the last key of the first laid-out row of the nine-key grid; it does nothing if that
     * child is not laid out yet.
     */
    public void focusNineKeyboard() {
        if (mRvKeyboardNine.getChildAt(((GridLayoutManager) mRvKeyboardNine.getLayoutManager()).getSpanCount() - 1) != null) {
            mRvKeyboardNine.getChildAt(((GridLayoutManager) mRvKeyboardNine.getLayoutManager()).getSpanCount() - 1).requestFocus();
        }
    }

    /**
     * Builds fresh LayoutParams from the current ones and anchors the buttons below the
     * cl_keyboard_blank view. Without voice input the type button sits alone under the keyboard;
     * with it, the voice button takes the left slot and the type button is pushed right by its
     * left margin. Sizes differ between the full grid and the nine-key grid.
     */
    public final void updateKeyboardButtonsLayout() {
        // 键盘切换按键
        ConstraintLayout.LayoutParams typeItemParams = new ConstraintLayout.LayoutParams(mBtnKeyboardType.getLayoutParams());
        // 语音输入按键
        ConstraintLayout.LayoutParams voiceItemParams = new ConstraintLayout.LayoutParams(mLlChooseSongByVoice.getLayoutParams());

        if (!voiceInputEnabled) {
            typeItemParams.width = ResourceUtil.getDimensionPixelSize(R.dimen.px370);
            typeItemParams.height = ResourceUtil.getDimensionPixelSize(totalKeyboardShown ? R.dimen.px60 : R.dimen.px70);
            typeItemParams.leftMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px45);
            typeItemParams.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px1);
            typeItemParams.topToBottom = R.id.cl_keyboard_blank;
            typeItemParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            mBtnKeyboardType.setLayoutParams(typeItemParams);
            mBtnKeyboardType.setBackground(ResourceUtil.getDrawable(R.drawable.selector_search_keyboard_item));
            // 改变控件的 nextFocusLeftId
            mBtnKeyboardType.setNextFocusLeftId(R.id.ll_choose_song_by_voice);
        } else {
            voiceItemParams.width = ResourceUtil.getDimensionPixelSize(totalKeyboardShown ? R.dimen.px184 : R.dimen.px246);
            voiceItemParams.height = ResourceUtil.getDimensionPixelSize(totalKeyboardShown ? R.dimen.px60 : R.dimen.px70);
            voiceItemParams.leftMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px45);
            voiceItemParams.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px1);
            voiceItemParams.topToBottom = R.id.cl_keyboard_blank;
            voiceItemParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            mLlChooseSongByVoice.setLayoutParams(voiceItemParams);
            mLlChooseSongByVoice.setBackground(ResourceUtil.getDrawable(R.drawable.selector_search_keyboard_item));

            typeItemParams.width = ResourceUtil.getDimensionPixelSize(totalKeyboardShown ? R.dimen.px184 : R.dimen.px122);
            typeItemParams.height = ResourceUtil.getDimensionPixelSize(totalKeyboardShown ? R.dimen.px60 : R.dimen.px70);
            typeItemParams.leftMargin = ResourceUtil.getDimensionPixelSize(totalKeyboardShown ? R.dimen.px231 : R.dimen.px293);
            typeItemParams.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px1);
            typeItemParams.topToBottom = R.id.cl_keyboard_blank;
            typeItemParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            mBtnKeyboardType.setLayoutParams(typeItemParams);
            mBtnKeyboardType.setBackground(ResourceUtil.getDrawable(R.drawable.selector_search_keyboard_item));
        }
    }

    public void focusDeleteButton() {
        mBtnDelete.requestFocus();
    }

    /**
     * Sends focus to whichever grid is currently visible.
     */
    public void focusKeyboard() {
        if (totalKeyboardShown) {
            focusTotalKeyboard();
        } else {
            focusNineKeyboard();
        }
    }

    public void focusTotalKeyboard() {
        if (mRvKeyboardTotal.getChildAt(((GridLayoutManager) mRvKeyboardTotal.getLayoutManager()).getSpanCount() - 1) != null) {
            mRvKeyboardTotal.getChildAt(((GridLayoutManager) mRvKeyboardTotal.getLayoutManager()).getSpanCount() - 1).requestFocus();
        }
    }

    /**
     * Returns true when the event was consumed: in letter mode for the listed keys, and otherwise
     * only when a right press leaves the keyboard for the results area. Every other case returns
     * false, so the caller handles the key.
     */
    @Override
    public boolean handleKey(KeyEvent event) {
        boolean toRight = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isHidden() && isVisible()) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && !letterMode) {
                    boolean totalIsInRightColumns = false, nineIsInRightColumns = false;
                    if (totalKeyboardShown && mRvKeyboardTotal != null && mRvKeyboardTotal.getFocusedChild() != null) {
                        // A focused key in the right-most column hands RIGHT to the results: in
                        // the full grid, position 5 gives (5 + 1) % 6 == 0; in the nine-key grid,
                        // position 2 gives 3 % 3 == 0.
                        if ((mRvKeyboardTotal.getChildAdapterPosition(mRvKeyboardTotal.getFocusedChild()) + 1) % 6 == 0) {
                            totalIsInRightColumns = true;
                        }
                    }
                    if (!totalKeyboardShown && mRvKeyboardNine != null && mRvKeyboardNine.getFocusedChild() != null) {
                        if ((mRvKeyboardNine.getChildAdapterPosition(mRvKeyboardNine.getFocusedChild()) + 1) % 3 == 0) {
                            nineIsInRightColumns = true;
                        }
                    }
                    // The delete and keyboard-type buttons are also treated as a right edge.
                    if (totalIsInRightColumns || nineIsInRightColumns
                            || mBtnDelete.hasFocus()
                            || mBtnKeyboardType.hasFocus()) {
                        searchActivity.navigateResultRight();
                        toRight = true;
                    }
                }
                // Letter-mode keys: UP enters the digit, LEFT and RIGHT enter the outer letters,
                // DOWN is swallowed so focus stays in the picker, and BACK or ESCAPE closes the
                // picker without adding text.
                if (letterMode) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        exitLetterMode(mBtnLetterUp.getText().toString());
                        return true;
                    }
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        exitLetterMode(mBtnLetterLeft.getText().toString());
                        return true;
                    }
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        exitLetterMode(mBtnLetterRight.getText().toString());
                        return true;
                    }
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        return true;
                    }
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                        exitLetterMode("");
                        return true;
                    }
                }
            }
        }
        return toRight;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_clear) {
            // 如果搜索框不为空，则清空搜索框
            if (mEtSearchSong.getText().toString().trim().length() > 0) {
                mEtSearchSong.setText("");
            }
        } else if (viewId == R.id.btn_delete) {
            // 如果搜索框不为空，则删除一个字符
            String text = mEtSearchSong.getText().toString().trim();
            if (text.length() > 0) {
                mEtSearchSong.setText(text.substring(0, text.length() - 1));
            }
        } else if (viewId == R.id.btn_keyboard_type) {
            // Logged before the flip, so the event names the keyboard being switched to.
            TrackLogger.getInstance().logButtonSimple(totalKeyboardShown ? "blkg_search_kb_t9_button" : "blkg_search_kb_all_button", "button");
            totalKeyboardShown = !totalKeyboardShown;
            // Saves "0" for the full grid and "1" for the nine-key grid; updateKeyboardLayout
            // reads this value on the next load.
            PrefsUtil.putString("sp_blkg", "search_keyboard_type", totalKeyboardShown ? "0" : "1");
            mRvKeyboardTotal.setVisibility(totalKeyboardShown ? VISIBLE : GONE);
            mRvKeyboardNine.setVisibility(totalKeyboardShown ? GONE : VISIBLE);
            mBtnKeyboardType.setText(totalKeyboardShown ? R.string.keyboard_all : R.string.keyboard_t9);
            updateKeyboardButtonsLayout();
        } else if (viewId == R.id.btn_letter_center) {
            // OK on the focused centre button enters the middle letter.
            exitLetterMode(mBtnLetterCenter.getText().toString());
        } else if (viewId == R.id.ll_choose_song_by_voice) {
            // 语音输入
            searchActivity.showVoiceSearch();
            TrackLogger.getInstance().logButtonSimple("blkg_search_voice_button", "button");
        }
    }

    /**
     * Restores the nine-key grid, type button and (if enabled) voice button, and returns focus to
     * the key that opened the picker. A non-empty letter is then appended, which starts a search.
     */
    public void exitLetterMode(String selectedLetter) {

        mClKeyboardLetter.setVisibility(GONE);
        mRvKeyboardNine.setVisibility(VISIBLE);
        mBtnKeyboardType.setVisibility(VISIBLE);
        mLlChooseSongByVoice.setVisibility(voiceInputEnabled ? VISIBLE : GONE);

        // nineKeyIndex is an adapter position used as a child index, so this relies on all nine
        // keys being laid out in order.
        mRvKeyboardNine.getChildAt(nineKeyIndex).requestFocus();
        letterMode = false;
        if (!TextUtils.isEmpty(selectedLetter)) {
            appendText(selectedLetter);
        }

    }

    /**
     * Refuses new input once the trimmed text has 20 or more characters and shows a toast instead.
     */
    public void appendText(String text) {
        if (mEtSearchSong.getText().toString().trim().length() >= 20) {
            Toaster.getInstance().show("已超出输入字数限制！");
            return;
        }
        // Trims before appending, so trailing spaces are dropped. Each append fires the watcher and
        // so starts a search.
        mEtSearchSong.setText(mEtSearchSong.getText().toString().trim() + text);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        searchActivity = (SearchSongActivity) context;
        searchActivity.setHeaderKeyHandler(this);
    }

    @Override
    public String getPageCode() {
        // Fixed page code this fragment reports under.
        return "blkg_search_pinyin_column";
    }

    @Override
    public boolean shouldReport() {
        // Always opts in to reporting and never waits for the start process.
        return true;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }
}
