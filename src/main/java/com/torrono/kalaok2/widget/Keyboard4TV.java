/*
 * Keyboard4TV is an on-screen keyboard for D-pad remote input. It inflates a layout with an input
 * TextView and two keyboards: a T9 ring of keys that opens a T9KeyboardMenu popup, and a full
 * keyboard with one key per letter and digit. Focus on one of the two switch buttons decides which
 * keyboard is shown. Key clicks append to, clear or trim the input text and then report the whole
 * text to the OnTextChangeListener. Key listeners send D-pad moves at the keyboard's edges to the
 * hosting context, which is cast to BaseSongActivity, so the view must be created with that
 * activity as its context.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.activity.BaseSongActivity;

public class Keyboard4TV extends LinearLayout {

    /**
     * Context given to the constructor; the inflater uses it, and key handlers cast it to
     * BaseSongActivity to move focus outside the keyboard.
     */
    private Context mCtx;
    /**
     * Input text shown to the user. All edits and all reads go through this view, so it holds the
     * only copy of the typed text.
     */
    private TextView mInputTV;
    /**
     * Lettered T9 key (1 to 9) that opened the menu most recently. The menu callbacks return focus
     * to it. It stays null until such a key is clicked.
     */
    private View mCurT9;
    /**
     * Screen position of the clicked T9 key. It is overwritten on each lettered-key click.
     */
    private int[] loc;
    /**
     * Screen position of the T9 keyboard container. The menu position is computed relative to it.
     */
    private int[] out;
    /**
     * Left margin of the T9 layout, read once in initView. It is subtracted from both the x and
     * the y of the menu position.
     */
    private int offset;

    /**
     * Optional listener; every notification checks it for null first.
     */
    private OnTextChangeListener mTextChangeListener;

    /**
     * T9 ring keys. getT9KeyChildAt maps the indexes 0 to 11 onto these views.
     */
    private View m0nullView;
    private View m1abcView, m2defView, m3ghiView, m4jklView, m5mnoView, m6pqrView, m7stuView, m8vwxView, m9yzView;
    private View mClearRingView, mDelRingView;

    private View mT9Layout;
    /**
     * Digit keys of the full keyboard; each appends its own label text when clicked.
     */
    private View m0View, m1View, m2View, m3View, m4View, m5View, m6View, m7View, m8View, m9View;
    private View mAView, mBView, mCView, mDView, mEView, mFView, mGView, mHView, mIView, mJView,
            mKView, mLView, mMView, mNView, mOView, mPView, mQView, mRView, mSView, mTView, mUView,
            mVView, mWView, mXView, mYView, mZView;
    private View mClearRectView, mDelRectView;
    /**
     * The full keyboard and T9 keyboard containers are shown or hidden by mOnFocusChangeListener.
     */
    private View mFullKeyboard;
    private View mT9Keyboard;
    private ImageView mKeyboardPromptIV;
    private ImageButton mT9KeyboardBtn;
    private ImageButton mFullKeyboardBtn;

    /**
     * Popup that offers the three letters and the digit of the clicked T9 key.
     */
    private T9KeyboardMenu mT9Menu;

    private int mClickPos = -1;

    /**
     * Every constructor stores the context before calling initView, because initView inflates the
     * layout with mCtx.
     */
    public Keyboard4TV(Context context) {
        super(context);
        mCtx = context;
        initView();
    }

    public Keyboard4TV(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        initView();
    }

    public Keyboard4TV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCtx = context;
        initView();
    }

    /**
     * Inflates the layout with this view as root, so the children attach directly to the keyboard.
     * It then looks up each key and wires the listeners. A key's OnKeyListener only overrides
     * D-pad moves it handles; for any key it returns false on, default focus search applies.
     */
    private void initView() {
        LayoutInflater.from(mCtx).inflate(R.layout.layout_keyboard, this);
        mInputTV = (TextView) findViewById(R.id.input_tv);
        mT9Keyboard = findViewById(R.id.t9_keyboard);
        mT9Layout = findViewById(R.id.t9_layout);
        mFullKeyboard = findViewById(R.id.full_keyboard);
        mKeyboardPromptIV = (ImageView) findViewById(R.id.keyboard_prompt_iv);

        mT9KeyboardBtn = (ImageButton) findViewById(R.id.t9_keyboard_btn);
        mFullKeyboardBtn = (ImageButton) findViewById(R.id.full_keyboard_btn);
        mT9Menu = (T9KeyboardMenu) findViewById(R.id.t9_menu);
        // The cast requires t9_layout to sit in a FrameLayout; otherwise ClassCastException is
        // thrown during construction.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mT9Layout
                .getLayoutParams();
        offset = lp.leftMargin;
        // The menu gets the input view as its output target, and this keyboard receives its
        // direction callbacks through mT9ClickListener.
        mT9Menu.setOutputTV(mInputTV);
        mT9Menu.setOnClickListener(mT9ClickListener);
        // Both switch buttons share one focus listener, so moving focus onto a button already
        // swaps the visible keyboard, with no click needed.
        mT9KeyboardBtn.setOnFocusChangeListener(mOnFocusChangeListener);
        mFullKeyboardBtn.setOnFocusChangeListener(mOnFocusChangeListener);

        // Init T9 keys
        m1abcView = findViewById(R.id.abc1_ll);
        m2defView = findViewById(R.id.def2_ll);
        m3ghiView = findViewById(R.id.ghi3_ll);
        m4jklView = findViewById(R.id.jkl4_ll);
        m5mnoView = findViewById(R.id.mno5_ll);
        m6pqrView = findViewById(R.id.pqr6_ll);
        m7stuView = findViewById(R.id.stu7_ll);
        m8vwxView = findViewById(R.id.vwx8_ll);
        m9yzView = findViewById(R.id.yz9_ll);
        m0nullView = findViewById(R.id.null0_ll);

        mClearRingView = findViewById(R.id.clear_ring_ll);
        mDelRingView = findViewById(R.id.del_ring_ll);

        // Every T9 key shares mT9OnClickListener. mOnKeyListener goes only on keys whose D-pad
        // moves lead out of the keyboard or skip keys: the 1, 4, 7 and clear keys on the left, the
        // 1, 2 and 3 keys at the top, and the 3, 6, 9 and del keys on the right.
        m1abcView.setOnClickListener(mT9OnClickListener);
        m1abcView.setOnKeyListener(mOnKeyListener);
        m2defView.setOnClickListener(mT9OnClickListener);
        m2defView.setOnKeyListener(mOnKeyListener);
        m3ghiView.setOnClickListener(mT9OnClickListener);
        m3ghiView.setOnKeyListener(mOnKeyListener);
        m4jklView.setOnClickListener(mT9OnClickListener);
        m4jklView.setOnKeyListener(mOnKeyListener);
        m5mnoView.setOnClickListener(mT9OnClickListener);
        m6pqrView.setOnClickListener(mT9OnClickListener);
        m7stuView.setOnClickListener(mT9OnClickListener);
        m7stuView.setOnKeyListener(mOnKeyListener);
        m8vwxView.setOnClickListener(mT9OnClickListener);
        m9yzView.setOnClickListener(mT9OnClickListener);
        m0nullView.setOnClickListener(mT9OnClickListener);
        mClearRingView.setOnClickListener(mT9OnClickListener);
        mClearRingView.setOnKeyListener(mOnKeyListener);
        mDelRingView.setOnClickListener(mT9OnClickListener);

        m3ghiView.setOnKeyListener(mOnKeyListener);
        m6pqrView.setOnKeyListener(mOnKeyListener);
        m9yzView.setOnKeyListener(mOnKeyListener);
        mDelRingView.setOnKeyListener(mOnKeyListener);
        findViewById(R.id.del_rect_tv).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            findViewById(R.id.full_keyboard_btn).requestFocus();
                            result = true;
                            break;
                    }
                }
                return result;
            }
        });
        // Init full keyboard keys
        mAView = findViewById(R.id.a_tv);
        mBView = findViewById(R.id.b_tv);
        mCView = findViewById(R.id.c_tv);
        mDView = findViewById(R.id.d_tv);
        mEView = findViewById(R.id.e_tv);
        mFView = findViewById(R.id.f_tv);

        mGView = findViewById(R.id.g_tv);
        mHView = findViewById(R.id.h_tv);
        mIView = findViewById(R.id.i_tv);
        mJView = findViewById(R.id.j_tv);
        mKView = findViewById(R.id.k_tv);
        mLView = findViewById(R.id.l_tv);

        mMView = findViewById(R.id.m_tv);
        mNView = findViewById(R.id.n_tv);
        mOView = findViewById(R.id.o_tv);
        mPView = findViewById(R.id.p_tv);
        mQView = findViewById(R.id.q_tv);
        mRView = findViewById(R.id.r_tv);

        mSView = findViewById(R.id.s_tv);
        mTView = findViewById(R.id.t_tv);
        mUView = findViewById(R.id.u_tv);

        mVView = findViewById(R.id.v_tv);
        mWView = findViewById(R.id.w_tv);
        mXView = findViewById(R.id.x_tv);

        mYView = findViewById(R.id.y_tv);
        mZView = findViewById(R.id.z_tv);

        m1View = findViewById(R.id.num1_tv);
        m2View = findViewById(R.id.num2_tv);
        m3View = findViewById(R.id.num3_tv);

        m4View = findViewById(R.id.num4_tv);
        m5View = findViewById(R.id.num5_tv);
        m6View = findViewById(R.id.num6_tv);

        m7View = findViewById(R.id.num7_tv);
        m8View = findViewById(R.id.num8_tv);
        m9View = findViewById(R.id.num9_tv);

        m0View = findViewById(R.id.num0_tv);

        mClearRectView = findViewById(R.id.clear_rect_tv);
        mDelRectView = findViewById(R.id.del_rect_tv);

        // Full keys attached to mOnKeyListener hand a LEFT press to the activity. Keys attached to
        // mOnRightListener hand a RIGHT press to the activity's list. Keys with neither use
        // default focus search.
        mAView.setOnClickListener(mFullOnClickListener);
        mAView.setOnKeyListener(mOnKeyListener);
        mBView.setOnClickListener(mFullOnClickListener);
        mCView.setOnClickListener(mFullOnClickListener);

        mDView.setOnClickListener(mFullOnClickListener);
        mEView.setOnClickListener(mFullOnClickListener);
        mFView.setOnClickListener(mFullOnClickListener);
        mFView.setOnKeyListener(mOnRightListener);

        mGView.setOnClickListener(mFullOnClickListener);
        mGView.setOnKeyListener(mOnKeyListener);
        mHView.setOnClickListener(mFullOnClickListener);
        mIView.setOnClickListener(mFullOnClickListener);

        mJView.setOnClickListener(mFullOnClickListener);
        mKView.setOnClickListener(mFullOnClickListener);
        mLView.setOnClickListener(mFullOnClickListener);
        mLView.setOnKeyListener(mOnRightListener);

        mMView.setOnClickListener(mFullOnClickListener);
        mMView.setOnKeyListener(mOnKeyListener);
        mNView.setOnClickListener(mFullOnClickListener);
        mOView.setOnClickListener(mFullOnClickListener);

        mPView.setOnClickListener(mFullOnClickListener);
        mQView.setOnClickListener(mFullOnClickListener);
        mRView.setOnClickListener(mFullOnClickListener);
        mRView.setOnKeyListener(mOnRightListener);

        mSView.setOnClickListener(mFullOnClickListener);
        mSView.setOnKeyListener(mOnKeyListener);
        mTView.setOnClickListener(mFullOnClickListener);
        mUView.setOnClickListener(mFullOnClickListener);

        mVView.setOnClickListener(mFullOnClickListener);
        mWView.setOnClickListener(mFullOnClickListener);
        mXView.setOnClickListener(mFullOnClickListener);
        mXView.setOnKeyListener(mOnRightListener);

        mYView.setOnClickListener(mFullOnClickListener);
        mYView.setOnKeyListener(mOnKeyListener);
        mZView.setOnClickListener(mFullOnClickListener);

        m0View.setOnClickListener(mFullOnClickListener);
        m0View.setOnKeyListener(mOnRightListener);
        m1View.setOnClickListener(mFullOnClickListener);
        m2View.setOnClickListener(mFullOnClickListener);

        m3View.setOnClickListener(mFullOnClickListener);
        m4View.setOnClickListener(mFullOnClickListener);
        m4View.setOnKeyListener(mOnRightListener);
        m5View.setOnClickListener(mFullOnClickListener);
        m5View.setOnKeyListener(mOnKeyListener);

        m6View.setOnClickListener(mFullOnClickListener);
        m7View.setOnClickListener(mFullOnClickListener);
        m8View.setOnClickListener(mFullOnClickListener);
        m9View.setOnClickListener(mFullOnClickListener);

        mClearRectView.setOnClickListener(mFullOnClickListener);
        mClearRectView.setOnKeyListener(mOnKeyListener);
        mDelRectView.setOnClickListener(mFullOnClickListener);
        mDelRectView.setOnKeyListener(mOnRightListener);
        // From the full keyboard button, UP jumps straight to the delete key. DOWN is consumed so
        // that focus cannot leave the keyboard downward.
        mFullKeyboardBtn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                boolean conditionGroup = (event.getAction() == KeyEvent.ACTION_DOWN);
                if (conditionGroup) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            mDelRectView.requestFocus();
                            result = true;
                            break;

                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Swallow the key so focus stays inside the keyboard
                            result = true;
                            break;
                        default:
                            break;
                    }
                }
                return result;
            }

        });
        // From the T9 keyboard button, UP goes to the clear key of the ring. LEFT asks the
        // activity to restore its left-side focus. DOWN is consumed.
        findViewById(R.id.t9_keyboard_btn).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                boolean conditionGroup = (event.getAction() == KeyEvent.ACTION_DOWN);
                if (conditionGroup) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            mClearRingView.requestFocus();
                            result = true;
                            break;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            BaseSongActivity mSongActivity = (BaseSongActivity) mCtx;
                            mSongActivity.recallLeftFocus();
                            result = true;
                            break;

                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Swallow the key so focus stays inside the keyboard
                            result = true;
                            break;
                        default:
                            break;
                    }
                }
                return result;
            }

        });
    }

    /**
     * The id must belong to a view inside this keyboard; otherwise findViewById returns null and
     * requestFocus throws NullPointerException.
     */
    public void requestIdFocus(int id) {
        findViewById(id).requestFocus();
    }

    /**
     * Replaces the text without notifying the OnTextChangeListener.
     */
    public void setText(String input) {
        mInputTV.setText(input);
    }

    public String getText(){
        return mInputTV.getText().toString();
    }
    /**
     * Type 1 shows the T9 prompt image and type 2 the full-keyboard one. Any other value leaves
     * the current image unchanged.
     */
    public void setPrompt(int type) {
        if (type == 1) {
            mKeyboardPromptIV.setBackgroundResource(R.drawable.t9_keyboard_prompt);
        } else if (type == 2) {
            mKeyboardPromptIV.setBackgroundResource(R.drawable.full_keyboard_prompt);
        }
    }

    /**
     * Returns a new two-element array each call: the view's x and y in screen pixels.
     */
    public int[] getViewLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    /**
     * @return 0 when the T9 keyboard is visible, 1 otherwise
     */
    public int getVisibleKeyboard() {
        // Only the T9 container is checked, so any state in which it is not visible reports 1.
        int result = 1;
        if (mT9Keyboard.getVisibility() == View.VISIBLE) {
            result = 0;
        }
        return result;
    }

    public boolean isMenuVisible() {
        boolean result = false;
        if (mT9Menu.getVisibility() == View.VISIBLE) {
            result = true;
        }
        return result;
    }

    /**
     * Returns the last lettered T9 key that was clicked, or null if none has been clicked yet.
     */
    public View getT9View() {
        return mCurT9;
    }

    /**
     * Tags 0 to 9 return the digit keys, 10 returns the clear key and 11 returns the delete key.
     * Any other tag returns null.
     */
    public View getT9KeyChildAt(int tag) {
        View view = null;
        switch (tag) {
            case 0:
                view = m0nullView;
                break;
            case 1:
                view = m1abcView;
                break;
            case 2:
                view = m2defView;
                break;
            case 3:
                view = m3ghiView;
                break;
            case 4:
                view = m4jklView;
                break;
            case 5:
                view = m5mnoView;
                break;
            case 6:
                view = m6pqrView;
                break;
            case 7:
                view = m7stuView;
                break;
            case 8:
                view = m8vwxView;
                break;
            case 9:
                view = m9yzView;
                break;
            case 10:
                view = mClearRingView;
                break;
            case 11:
                view = mDelRingView;
                break;
            default:
                view = null;
                break;
        }
        return view;
    }

    /**
     * Only focus gain matters. The T9 button shows the T9 keyboard and the full button shows the
     * full one, and the focus and unfocus drawables of the two buttons are swapped. Switching to
     * the full keyboard also hides the T9 menu, so no popup stays above a hidden keyboard.
     */
    View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                return;
            }
            switch (v.getId()) {
                case R.id.t9_keyboard_btn:
                    mFullKeyboard.setVisibility(View.GONE);
                    mT9Keyboard.setVisibility(View.VISIBLE);
                    mT9KeyboardBtn.setBackgroundResource(R.drawable.t9_keyboard_focus);
                    mFullKeyboardBtn.setBackgroundResource(R.drawable.full_keyboard_unfocus);
                    break;

                case R.id.full_keyboard_btn:
                    mT9Keyboard.setVisibility(View.GONE);
                    mT9Menu.setVisibility(View.GONE);
                    mFullKeyboard.setVisibility(View.VISIBLE);
                    mT9KeyboardBtn.setBackgroundResource(R.drawable.t9_keyboard_unfocus);
                    mFullKeyboardBtn.setBackgroundResource(R.drawable.full_keyboard_focus);
                    break;
            }

        }
    };

    /**
     * findViewWithTag searches this view and its descendants and returns the first view whose tag
     * equals the argument, or null.
     */
    public View getFullKeyByTag(Object tag) {
        return findViewWithTag(tag);
    }

    /**
     * Keys 1 to 9 do not type anything themselves: each records itself as mCurT9, loads its
     * letters and digit into the menu, and moves the menu over itself. Text is added later,
     * through mT9ClickListener. The 0, clear and delete keys change the text directly.
     */
    View.OnClickListener mT9OnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.abc1_ll:
                    mCurT9 = v;
                    // The four strings fill the menu's slots; the menu text picked later is what
                    // gets appended.
                    mT9Menu.setText("A", "B", "C", "1");
                    loc = getViewLocation(v);
                    out = getViewLocation(mT9Keyboard);
                    // The position is relative to the T9 keyboard, less the layout margin. For
                    // example, a key at screen (300, 500), the keyboard at (100, 200) and an
                    // offset of 20 put the menu at (180, 280).
                    mT9Menu.setLocation(loc[0] - out[0] - offset, loc[1] - out[1] - offset);
                    break;

                case R.id.def2_ll:
                    mCurT9 = v;
                    mT9Menu.setText("D", "E", "F", "2");
                    loc = getViewLocation(v);
                    out = getViewLocation(mT9Keyboard);
                    mT9Menu.setLocation(loc[0] - out[0] - offset, loc[1] - out[1] - offset);
                    break;

                case R.id.ghi3_ll:
                    mCurT9 = v;
                    mT9Menu.setText("G", "H", "I", "3");
                    loc = getViewLocation(v);
                    out = getViewLocation(mT9Keyboard);
                    mT9Menu.setLocation(loc[0] - out[0] - offset, loc[1] - out[1] - offset);
                    break;

                case R.id.jkl4_ll:
                    mCurT9 = v;
                    mT9Menu.setText("J", "K", "L", "4");
                    loc = getViewLocation(v);
                    out = getViewLocation(mT9Keyboard);
                    mT9Menu.setLocation(loc[0] - out[0] - offset, loc[1] - out[1] - offset);
                    break;

                case R.id.mno5_ll:
                    mCurT9 = v;
                    mT9Menu.setText("M", "N", "O", "5");
                    loc = getViewLocation(v);
                    out = getViewLocation(mT9Keyboard);
                    mT9Menu.setLocation(loc[0] - out[0] - offset, loc[1] - out[1] - offset);
                    break;

                case R.id.pqr6_ll:
                    mCurT9 = v;
                    mT9Menu.setText("P", "Q", "R", "6");
                    loc = getViewLocation(v);
                    out = getViewLocation(mT9Keyboard);
                    mT9Menu.setLocation(loc[0] - out[0] - offset, loc[1] - out[1] - offset);
                    break;

                case R.id.stu7_ll:
                    mCurT9 = v;
                    mT9Menu.setText("S", "T", "U", "7");
                    loc = getViewLocation(v);
                    out = getViewLocation(mT9Keyboard);
                    // Keys 7, 8 and 9 shift the menu two more pixels left; with the numbers above,
                    // x becomes 178 while y stays 280.
                    mT9Menu.setLocation(loc[0] - out[0] - offset - 2, loc[1] - out[1] - offset);
                    break;

                case R.id.vwx8_ll:
                    mCurT9 = v;
                    mT9Menu.setText("V", "W", "X", "8");
                    loc = getViewLocation(v);
                    out = getViewLocation(mT9Keyboard);
                    mT9Menu.setLocation(loc[0] - out[0] - offset - 2, loc[1] - out[1] - offset);
                    break;

                case R.id.yz9_ll:
                    mCurT9 = v;
                    mT9Menu.setText("Y", "", "Z", "9");
                    loc = getViewLocation(v);
                    out = getViewLocation(mT9Keyboard);
                    mT9Menu.setLocation(loc[0] - out[0] - offset - 2, loc[1] - out[1] - offset);
                    break;

                // The 0 key has no letters, so it appends "0" at once and notifies, with no menu.
                case R.id.null0_ll:
                    mInputTV.append("0");
                    if (mTextChangeListener != null)
                        mTextChangeListener.OnChange(mInputTV.getText().toString());
                    break;


                // Clearing and notifying happen only when there is text, so the listener is not
                // called for an input that is already empty.
                case R.id.clear_ring_ll:
                    if (!TextUtils.isEmpty(mInputTV.getText().toString())) {
                        mInputTV.setText("");
                        if (mTextChangeListener != null)
                            mTextChangeListener.OnChange("");
                    }
                    break;

                // Drops the last character; for example "AB1" becomes "AB". An empty text is left
                // alone and no notification is sent.
                case R.id.del_ring_ll:
                    String oldString = mInputTV.getText().toString();
                    if (oldString != null && oldString.length() > 0) {
                        mInputTV.setText(oldString.substring(0, oldString.length() - 1));
                        if (mTextChangeListener != null)
                            mTextChangeListener.OnChange(mInputTV.getText().toString());
                    }
                    break;

            }
        }
    };

    /**
     * Letter and digit keys append their own label, so a key labelled Q turns "AB" into "ABQ".
     * Clear and delete return early when the text is empty, which skips the notification at the
     * end. Every other path, including an unknown id, reaches the notification with the current
     * text.
     */
    View.OnClickListener mFullOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.a_tv:
                case R.id.b_tv:
                case R.id.c_tv:
                case R.id.d_tv:
                case R.id.e_tv:
                case R.id.f_tv:
                case R.id.g_tv:
                case R.id.h_tv:
                case R.id.i_tv:
                case R.id.j_tv:
                case R.id.k_tv:
                case R.id.l_tv:
                case R.id.m_tv:
                case R.id.n_tv:
                case R.id.o_tv:
                case R.id.p_tv:
                case R.id.q_tv:
                case R.id.r_tv:
                case R.id.s_tv:
                case R.id.t_tv:
                case R.id.u_tv:
                case R.id.v_tv:
                case R.id.w_tv:
                case R.id.x_tv:
                case R.id.y_tv:
                case R.id.z_tv:
                case R.id.num1_tv:
                case R.id.num2_tv:
                case R.id.num3_tv:
                case R.id.num4_tv:
                case R.id.num5_tv:
                case R.id.num6_tv:
                case R.id.num7_tv:
                case R.id.num8_tv:
                case R.id.num9_tv:
                case R.id.num0_tv:
                    mInputTV.append(((TextView) v).getText().toString());
                    break;

                case R.id.clear_rect_tv:
                    if (TextUtils.isEmpty(mInputTV.getText().toString()) == false) {
                        mInputTV.setText("");
                    } else {
                        return;
                    }
                    break;

                case R.id.del_rect_tv:
                    String oldString = mInputTV.getText().toString();
                    if (oldString != null && oldString.length() > 0) {
                        mInputTV.setText(oldString.substring(0, oldString.length() - 1));
                    } else {
                        return;
                    }
                    break;
                default:
                    break;
            }

            // Sends the full text after the edit, not just the added character.
            if (mTextChangeListener != null)
                mTextChangeListener.OnChange(mInputTV.getText().toString());

        }
    };

    /**
     * RIGHT on a right-edge full key hands focus to the activity's list, with a row index: 0 for
     * f, l and r, 1 for x and 4, 2 for 0, and 3 for delete. The key is consumed only if
     * requestListGvFocus returns true; otherwise default focus search proceeds. Every other key
     * code, and every view not listed, returns false.
     */
    View.OnKeyListener mOnRightListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result = false;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        switch (v.getId()) {
                            case R.id.l_tv:
                            case R.id.f_tv:
                            case R.id.r_tv:
                                BaseSongActivity mSongActivity = (BaseSongActivity) mCtx;
                                result = mSongActivity
                                        .requestListGvFocus(0);
                                break;

                            case R.id.x_tv:
                            case R.id.num4_tv:
                                mSongActivity = (BaseSongActivity) mCtx;
                                result = mSongActivity
                                        .requestListGvFocus(1);
                                break;

                            case R.id.num0_tv:
                                mSongActivity = (BaseSongActivity) mCtx;
                                result = mSongActivity
                                        .requestListGvFocus(2);
                                break;

                            case R.id.del_rect_tv:
                                mSongActivity = (BaseSongActivity) mCtx;
                                result = mSongActivity
                                        .requestListGvFocus(3);
                                break;
                        }
                        break;
                }
            }
            return result;
        }
    };

    /**
     * Shared by the T9 edge keys and some full keys. Only ACTION_DOWN is handled, and any case not
     * matched below returns false, leaving the move to default focus search.
     */
    View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result = false;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    // The 2, 3, 6, 9 and delete ring keys keep default left movement, so focus
                    // moves to the neighbouring key. Any other view with this listener, T9 or
                    // full, sends LEFT to recallLeftFocus and consumes it.
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        switch (v.getId()) {
                            case R.id.ghi3_ll:
                            case R.id.pqr6_ll:
                            case R.id.yz9_ll:
                            case R.id.del_ring_ll:
                            case R.id.def2_ll:
                                result = false;
                                break;
                            default:
                                BaseSongActivity mSongActivity = (BaseSongActivity) mCtx;
                                mSongActivity.recallLeftFocus();
                                result = true;
                                break;
                        }
                        break;

                    // UP from the top ring keys 1, 2 and 3 moves focus to the activity's search
                    // view.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        switch (v.getId()) {
                            case R.id.def2_ll:
                            case R.id.abc1_ll:
                            case R.id.ghi3_ll:
                                BaseSongActivity mSongActivity = (BaseSongActivity) mCtx;
                                mSongActivity.requestSearchFocus();
                                result = true;
                                break;

                        }
                        break;
                    // DOWN from the ring's delete key jumps to the full keyboard button.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (v.getId() == R.id.del_ring_ll) {
                            mFullKeyboardBtn.requestFocus();
                            result = true;
                        }
                        break;
                    // RIGHT from the right column of the ring goes to the activity's list rows 0
                    // to 3, as in mOnRightListener. The result depends on whether the activity
                    // accepts focus.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        switch (v.getId()) {
                            case R.id.ghi3_ll:
                                BaseSongActivity mSongActivity = (BaseSongActivity) mCtx;
                                result = mSongActivity
                                        .requestListGvFocus(0);
                                break;

                            case R.id.pqr6_ll:
                                mSongActivity = (BaseSongActivity) mCtx;
                                result = mSongActivity
                                        .requestListGvFocus(1);
                                break;

                            case R.id.yz9_ll:
                                mSongActivity = (BaseSongActivity) mCtx;
                                result = mSongActivity
                                        .requestListGvFocus(2);
                                break;

                            case R.id.del_ring_ll:
                                mSongActivity = (BaseSongActivity) mCtx;
                                result = mSongActivity
                                        .requestListGvFocus(3);
                                break;
                        }
                        break;
                }
            }
            return result;
        }
    };

    /**
     * Callbacks from the T9 menu. The centre action only returns focus to the key that opened the
     * menu. Each of the four directions appends the menu's current text, closes the menu,
     * refocuses that key and notifies. All of them use mCurT9, which a lettered key sets before
     * the menu is shown.
     */
    T9KeyboardMenu.T9ClickListener mT9ClickListener = new T9KeyboardMenu.T9ClickListener() {

        @Override
        public void centerOnClick() {
            mCurT9.requestFocus();
        }

        @Override
        public void leftOnClick() {
            // The menu's getText gives the entry for the chosen direction; the append comes before
            // dismiss, so the selection is read while the menu still holds it.
            mInputTV.append(mT9Menu.getText());
            mT9Menu.dismiss();
            mCurT9.requestFocus();
            if (mTextChangeListener != null)
                mTextChangeListener.OnChange(mInputTV.getText().toString());
        }

        @Override
        public void rightOnClick() {
            mInputTV.append(mT9Menu.getText());
            mT9Menu.dismiss();
            mCurT9.requestFocus();
            if (mTextChangeListener != null)
                mTextChangeListener.OnChange(mInputTV.getText().toString());
        }

        @Override
        public void upOnClick() {
            mInputTV.append(mT9Menu.getText());
            mT9Menu.dismiss();
            mCurT9.requestFocus();
            if (mTextChangeListener != null)
                mTextChangeListener.OnChange(mInputTV.getText().toString());
        }

        @Override
        public void downOnClick() {
            mInputTV.append(mT9Menu.getText());
            mT9Menu.dismiss();
            mCurT9.requestFocus();
            if (mTextChangeListener != null)
                mTextChangeListener.OnChange(mInputTV.getText().toString());
        }
    };

    /**
     * When DOWN reaches this view, the clear key sends focus to the T9 button below it and the
     * delete key to the full keyboard button. Every other key goes to the default LinearLayout
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (mClearRectView.hasFocus()) {
                mT9KeyboardBtn.requestFocus();
                return true;
            } else if (mDelRectView.hasFocus()) {
                mFullKeyboardBtn.requestFocus();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * OnChange receives the whole current input text after each change, including an empty text
     * after a clear.
     */
    public interface OnTextChangeListener {
        public void OnChange(String input);
    }

}
