/*
 * Builds the menu overlay for the playback screen out of sixteen buttons, then shows or hides each
 * button and picks its icon from the play mode, the play fragment and AppConfig flags. ButterKnife
 * wires the buttons, and every click goes to onViewClicked, which sends it to the single
 * MenuClickListener. Every button gains focus through one shared listener, which records the
 * focused view. showForMode later puts focus back on that view. The listener must be set with
 * setOnMenuClickListener before clicks have any effect; until then clicks are dropped and focus
 * changes only update lastFocusedView.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;
import com.torrono.kalaok2.enums.PlayMode;

import app.prefs.PrefsUtil;
import app.config.AppConfig;
import app.play.content.ContentPlaylist;

public class PlayMainMenuView extends LinearLayout {

    /**
     * Each Button field is null until ButterKnife.bind runs in the constructor, and unbind sets it
     * back to null. After that, every method here that touches a button would throw a
     * NullPointerException.
     */
    @BindView(R.id.btn_phone)
    public Button mBtnPhone;
    @BindView(R.id.btn_sing)
    public Button mBtnSing;
    @BindView(R.id.btn_list)
    public Button mBtnList;
    @BindView(R.id.btn_replay)
    public Button mBtnReplay;
    @BindView(R.id.btn_chorus)
    public Button mBtnChorus;
    @BindView(R.id.btn_next)
    public Button mBtnNext;
    @BindView(R.id.btn_circulate)
    public Button mBtnCirculate;
    @BindView(R.id.btn_accompany)
    public Button mBtnAccompany;
    @BindView(R.id.btn_play_mode)
    public Button mBtnPlayMode;
    @BindView(R.id.btn_play_input)
    public Button mBtnPlayInput;
    @BindView(R.id.btn_record_complete)
    public Button mBtnRecordComplete;
    @BindView(R.id.btn_related_mv)
    public Button mBtnRelatedMv;
    @BindView(R.id.btn_setting)
    public Button mBtnSetting;
    @BindView(R.id.btn_feedback)
    public Button mBtnFeedback;
    @BindView(R.id.btn_ksc_mode)
    public Button mBtnKscMode;
    @BindView(R.id.btn_play_tuning)
    public Button mBtnPlayTuning;

    /**
     * Holds the button that last gained focus, shared between the focus listener and showForMode.
     * It stays null until some button gains focus or showForMode falls back to the list button.
     */
    public View lastFocusedView;

    /**
     * Can be null. onViewClicked then returns at once, and the focus listener skips its callback.
     */
    public MenuClickListener menuListener;

    /**
     * Each boolean method returns whether the clicked button should be marked selected.
     * onMenuInteract is called before every click is dispatched and on every focus gain, so it can
     * fire twice for one tap that also moves focus.
     */
    public interface MenuClickListener {

        /**
         * 用户点击菜单相关功能后回调
         */
        void onMenuInteract();

        /**
         * 切歌
         */
        boolean onNextClick();

        /**
         * 调音
         */
        boolean onPlayTuningClick();

        /**
         * 播放模式
         */
        boolean onPlayModeClick();

        /**
         * 开唱
         */
        boolean onSingClick();

        /**
         * Ksc Mode
         */
        boolean onKscModeClick();

        /**
         * 反馈
         */
        boolean onFeedbackClick();

        /**
         * 手机
         */
        boolean onPhoneClick();

        /**
         * 相关MV
         */
        boolean onRelatedMvClick();

        /**
         * 循环
         */
        boolean onCirculateClick();

        /**
         * 唱歌输入设置
         */
        boolean onPlayInputClick();

        /**
         * 录音完成
         */
        boolean onRecordCompleteClick();

        /**
         * 设置
         */
        boolean onSettingClick();

        /**
         * 重唱
         */
        boolean onReplayClick();

        /**
         * 列表
         */
        boolean onListClick();

        /**
         * 合唱
         */
        boolean onChorusClick();

        /**
         * 伴唱
         */
        boolean onAccompanyClick();
    }

    /**
     * Order matters: the layout must be inflated before bind can find the buttons, and bind must
     * assign the fields before bindFocusListeners uses them.
     */
    public PlayMainMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.play_main_menu, this);
        ButterKnife.bind(this);
        bindFocusListeners();
    }

    /**
     * Hides the input button when AppConfig reports no QR microphone. Otherwise it shows the
     * button and chooses its icon from the stored record source, with "mic_hardware" as the
     * default.
     */
    public final void updatePlayInputIcon() {
        if (!AppConfig.isQrMicAvailable()) {
            mBtnPlayInput.setVisibility(GONE);
        } else {
            mBtnPlayInput.setVisibility(VISIBLE);
            boolean qrMicAvailable = AppConfig.isQrMicAvailable();
            String micSource = "mic_hardware";
            // If the second availability check reports false, the stored source is reset to
            // "mic_hardware" and the default icon is used.
            if (!qrMicAvailable) {
                PrefsUtil.putString("blkg_record", "key_record_from", "mic_hardware");
            } else {
                micSource = PrefsUtil.getString("blkg_record", "key_record_from", "mic_hardware");
            }

            // Only the exact value "mic_phone" selects the phone icon; any other stored value, or
            // the default, selects the normal one.
            if ("mic_phone".equals(micSource)) {
                mBtnPlayInput.setBackgroundResource(R.drawable.selector_play_input_phone);
            } else {
                mBtnPlayInput.setBackgroundResource(R.drawable.selector_play_input);
            }
        }
    }

    /**
     * One listener instance serves all sixteen buttons. Focus loss is ignored, so lastFocusedView
     * always names the most recent button to gain focus, even after focus leaves the menu.
     */
    public final void bindFocusListeners() {
        View.OnFocusChangeListener listener = (v, hasFocus) -> {
            if (hasFocus) {
                lastFocusedView = v;
                if (menuListener != null) {
                    menuListener.onMenuInteract();
                }
            }
        };
        mBtnPhone.setOnFocusChangeListener(listener);
        mBtnSing.setOnFocusChangeListener(listener);
        mBtnList.setOnFocusChangeListener(listener);
        mBtnReplay.setOnFocusChangeListener(listener);
        mBtnChorus.setOnFocusChangeListener(listener);
        mBtnNext.setOnFocusChangeListener(listener);
        mBtnCirculate.setOnFocusChangeListener(listener);
        mBtnAccompany.setOnFocusChangeListener(listener);
        mBtnPlayMode.setOnFocusChangeListener(listener);
        mBtnPlayInput.setOnFocusChangeListener(listener);
        mBtnRecordComplete.setOnFocusChangeListener(listener);
        mBtnRelatedMv.setOnFocusChangeListener(listener);
        mBtnSetting.setOnFocusChangeListener(listener);
        mBtnFeedback.setOnFocusChangeListener(listener);
        mBtnKscMode.setOnFocusChangeListener(listener);
        mBtnPlayTuning.setOnFocusChangeListener(listener);
    }

    /**
     * Resets the selected state of twelve buttons; the chorus, play input, record complete and
     * related MV buttons keep whatever state they had.
     */
    public void clearSelection() {
        mBtnPhone.setSelected(false);
        mBtnSing.setSelected(false);
        mBtnList.setSelected(false);

        mBtnReplay.setSelected(false);
        mBtnNext.setSelected(false);
        mBtnCirculate.setSelected(false);
        mBtnAccompany.setSelected(false);
        mBtnPlayMode.setSelected(false);
        mBtnSetting.setSelected(false);
        mBtnFeedback.setSelected(false);
        mBtnKscMode.setSelected(false);
        mBtnPlayTuning.setSelected(false);
    }

    public void showCirculate() {
        mBtnCirculate.setVisibility(VISIBLE);
    }

    public void hideRelatedMv() {
        mBtnRelatedMv.setVisibility(GONE);
    }

    public void showRelatedMv() {
        mBtnRelatedMv.setVisibility(VISIBLE);
    }

    public void hideKscMode() {
        mBtnKscMode.setVisibility(GONE);
    }

    public void showKscMode() {
        mBtnKscMode.setVisibility(VISIBLE);
    }

    public void hideCirculate() {
        mBtnCirculate.setVisibility(GONE);
    }

    public void hideAccompany() {
        mBtnAccompany.setVisibility(GONE);
    }

    public void showAccompany() {
        mBtnAccompany.setVisibility(VISIBLE);
    }

    /**
     * requestFocus fires the focus listener, so onMenuInteract runs and lastFocusedView becomes
     * the sing button. performClick then goes through the binding's click listener to
     * onViewClicked and onSingClick.
     */
    public void activateSing() {
        mBtnSing.requestFocus();
        mBtnSing.performClick();
    }

    @OnClick({R.id.btn_phone, R.id.btn_sing, R.id.btn_list, R.id.btn_replay, R.id.btn_chorus, R.id.btn_next,
            R.id.btn_circulate, R.id.btn_accompany, R.id.btn_play_mode, R.id.btn_play_input,
            R.id.btn_record_complete, R.id.btn_related_mv, R.id.btn_setting, R.id.btn_feedback, R.id.btn_ksc_mode,
            R.id.btn_play_tuning})
    public void onViewClicked(View view) {
        // Without a listener the click is dropped entirely: no interaction callback and no change
        // to the selected state.
        if (menuListener == null) {
            return;
        }
        menuListener.onMenuInteract();
        // A false return, or an id not listed below, leaves the button's selected state unchanged;
        // it is never cleared here. For example, if onListClick returns true, the list button
        // becomes selected and stays so until clearSelection or other code resets it.
        boolean flag = false;
        switch (view.getId()) {
            case R.id.btn_phone:
                flag = menuListener.onPhoneClick();
                break;
            case R.id.btn_sing:
                flag = menuListener.onSingClick();
                break;
            case R.id.btn_list:
                flag = menuListener.onListClick();
                break;
            case R.id.btn_replay:
                flag = menuListener.onReplayClick();
                break;
            case R.id.btn_chorus:
                flag = menuListener.onChorusClick();
                break;
            case R.id.btn_next:
                flag = menuListener.onNextClick();
                break;
            case R.id.btn_circulate:
                flag = menuListener.onCirculateClick();
                break;
            case R.id.btn_accompany:
                flag = menuListener.onAccompanyClick();
                break;
            case R.id.btn_play_mode:
                flag = menuListener.onPlayModeClick();
                break;
            case R.id.btn_play_input:
                flag = menuListener.onPlayInputClick();
                break;
            case R.id.btn_record_complete:
                flag = menuListener.onRecordCompleteClick();
                break;
            case R.id.btn_related_mv:
                flag = menuListener.onRelatedMvClick();
                break;
            case R.id.btn_setting:
                flag = menuListener.onSettingClick();
                break;
            case R.id.btn_feedback:
                flag = menuListener.onFeedbackClick();
                break;
            case R.id.btn_ksc_mode:
                flag = menuListener.onKscModeClick();
                break;
            case R.id.btn_play_tuning:
                flag = menuListener.onPlayTuningClick();
                break;
        }
        if (flag) {
            view.setSelected(true);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off click dispatch and focus callbacks.
     */
    public void setOnMenuClickListener(MenuClickListener listener) {
        this.menuListener = listener;
    }

    /**
     * true switches to the circulate-all icon and false to the plain circulate icon; visibility is
     * not touched.
     */
    public void setCirculateIcon(boolean selected) {
        if (selected) {
            mBtnCirculate.setBackgroundResource(R.drawable.selector_circulate_all);
        } else {
            mBtnCirculate.setBackgroundResource(R.drawable.selector_circulate);
        }
    }

    // 显示特定菜单项
    public void showForMode(PlayMode mode, BasePlayFragment playFragment) {
        // The list button is the default focus target the first time the menu is shown.
        if (lastFocusedView == null) {
            lastFocusedView = mBtnList;
        }
        lastFocusedView.requestFocus();
        setVisibility(VISIBLE);

        // A null mode matches no branch, so the mode-specific buttons keep their previous
        // visibility. In ENJOY mode the related MV and KSC mode buttons are not touched either, so
        // they keep what the show/hide methods last set.
        if (PlayMode.ENJOY.equals(mode)) {
            mBtnPlayInput.setVisibility(GONE);
            mBtnRecordComplete.setVisibility(GONE);
            mBtnReplay.setVisibility(VISIBLE);
            mBtnPlayTuning.setVisibility(VISIBLE);
            showCirculate();
            // The circulate icon follows AppConfig.reservedFlag each time the menu is shown in
            // ENJOY mode.
            if (AppConfig.reservedFlag) {
                setCirculateIcon(true);
            } else {
                setCirculateIcon(false);
            }
        } else if (PlayMode.RECORD.equals(mode)) {
            // RECORD and GRADE differ only in the record complete button; PK also hides replay.
            updatePlayInputIcon();
            mBtnRecordComplete.setVisibility(VISIBLE);
            mBtnRelatedMv.setVisibility(GONE);
            mBtnReplay.setVisibility(VISIBLE);
            mBtnKscMode.setVisibility(GONE);
            mBtnPlayTuning.setVisibility(GONE);
            hideCirculate();
        } else if (PlayMode.GRADE.equals(mode)) {
            updatePlayInputIcon();
            mBtnRecordComplete.setVisibility(GONE);
            mBtnRelatedMv.setVisibility(GONE);
            mBtnReplay.setVisibility(VISIBLE);
            mBtnKscMode.setVisibility(GONE);
            mBtnPlayTuning.setVisibility(GONE);
            hideCirculate();
        } else if (PlayMode.PK.equals(mode)) {
            updatePlayInputIcon();
            mBtnRecordComplete.setVisibility(GONE);
            mBtnRelatedMv.setVisibility(GONE);
            mBtnReplay.setVisibility(GONE);
            mBtnKscMode.setVisibility(GONE);
            mBtnPlayTuning.setVisibility(GONE);
            hideCirculate();
        }

        // qr takes precedence over qrApplet: when both are set, the phone icon is used rather than
        // the QR icon.
        if (AppConfig.qr) {
            mBtnPhone.setVisibility(VISIBLE);
            mBtnPhone.setBackgroundResource(R.drawable.selector_phone);
        } else if (AppConfig.qrApplet) {
            mBtnPhone.setVisibility(VISIBLE);
            mBtnPhone.setBackgroundResource(R.drawable.selector_qr);
        } else {
            mBtnPhone.setVisibility(GONE);
        }

        // The play mode button is shown only for a non-MP3 song that is a record or grade song;
        // playFragment must be non-null because it is dereferenced here.
        if (playFragment.isMp3Mode()) {
            mBtnPlayMode.setVisibility(GONE);
        } else if (playFragment.isRecordSong() || playFragment.isGradeSong()) {
            mBtnPlayMode.setVisibility(VISIBLE);
        } else {
            mBtnPlayMode.setVisibility(GONE);
        }

        // The setting button needs both a QR option (qr or qrApplet) and at least one of the
        // barrage or emoji flags.
        if (AppConfig.qr || AppConfig.qrApplet) {
            if (AppConfig.appBarrageFlag || AppConfig.appEmojiFlag) {
                mBtnSetting.setVisibility(VISIBLE);
            } else {
                mBtnSetting.setVisibility(GONE);
            }
        } else {
            mBtnSetting.setVisibility(GONE);
        }

        // 合唱按钮
        if (playFragment.isChorusSong()) {
            mBtnChorus.setVisibility(View.VISIBLE);
        } else {
            mBtnChorus.setVisibility(View.GONE);
        }
    }

    /**
     * Only the icon changes, not visibility. Switching on a null mode throws a
     * NullPointerException, and any other value leaves the icon as it was.
     */
    public void setPlayModeIcon(PlayMode mode) {
        switch (mode) {
            case ENJOY:
                mBtnPlayMode.setBackgroundResource(R.drawable.selector_play_mode_enjoy);
                break;
            case RECORD:
                mBtnPlayMode.setBackgroundResource(R.drawable.selector_play_mode_record);
                break;
            case GRADE:
                mBtnPlayMode.setBackgroundResource(R.drawable.selector_play_mode_grade);
                break;
            case PK:
                mBtnPlayMode.setBackgroundResource(R.drawable.selector_play_mode_pk);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the whole menu whatever the mode; the buttons' own visibility and lastFocusedView are
     * kept for the next showForMode.
     */
    public void hideForMode(PlayMode mode) {
        setVisibility(GONE);
    }

    /**
     * true shows the muted accompaniment icon and false the normal one.
     */
    public void setAccompanyIcon(boolean selected) {
        if (selected) {
            mBtnAccompany.setBackgroundResource(R.drawable.selector_accompany_mute);
        } else {
            mBtnAccompany.setBackgroundResource(R.drawable.selector_accompany);
        }
    }

    // 按列表代码切换列表按钮图标
    public void setListIcon(String folderId) {
        ContentPlaylist playlist = ContentPlaylist.getInstance();
        // An empty playlist always gets the "ydlb" icon, whatever folderId is; folderId is then
        // not read, so even null is accepted.
        if (playlist.isEmpty()) {
            mBtnList.setBackgroundResource(R.drawable.selector_list_ydlb);
        } else {
            // With a non-empty playlist, a null folderId throws a NullPointerException from the
            // string switch.
            switch (folderId) {
                case "gdlb":
                    mBtnList.setBackgroundResource(R.drawable.selector_list_gdlb);
                    break;
                case "dtlb":
                    mBtnList.setBackgroundResource(R.drawable.selector_list_dtlb);
                    break;
                case "bdlb":
                    mBtnList.setBackgroundResource(R.drawable.selector_list_bdlb);
                    break;
                case "zjlb":
                    mBtnList.setBackgroundResource(R.drawable.selector_list_zjlb);
                    break;
                case "gslb":
                    mBtnList.setBackgroundResource(R.drawable.selector_list_gslb);
                    break;
                case "xspk":
                    mBtnList.setBackgroundResource(R.drawable.selector_list_xspk);
                    break;
                case "ydlb":
                    mBtnList.setBackgroundResource(R.drawable.selector_list_ydlb);
                    break;
                case "lsdb":
                    mBtnList.setBackgroundResource(R.drawable.selector_list_lsdb);
                    break;
                case "wdsc":
                    mBtnList.setBackgroundResource(R.drawable.selector_list_wdsc);
                    break;
                case "mrtj":
                    mBtnList.setBackgroundResource(R.drawable.selector_list_mrtj);
                    break;
                case "zxsx":
                    mBtnList.setBackgroundResource(R.drawable.selector_list_zxsx);
                    break;
                case "sbkk":
                    mBtnList.setBackgroundResource(R.drawable.selector_list_sbkk);
                    break;
                case "mfzq":
                    mBtnList.setBackgroundResource(R.drawable.selector_list_mfzq);
                    break;
                case "yytg":
                    mBtnList.setBackgroundResource(R.drawable.selector_list_yytg);
                    break;
                case "xsst":
                    mBtnList.setBackgroundResource(R.drawable.selector_list_xsst);
                    break;
                case "djzt":
                    mBtnList.setBackgroundResource(R.drawable.selector_list_djzt);
                    break;
                case "lslb":
                    mBtnList.setBackgroundResource(R.drawable.selector_list_lslb);
                    break;
                case "wddt":
                    mBtnList.setBackgroundResource(R.drawable.selector_list_wddt);
                    break;
                // An unknown folder id leaves the current list icon unchanged.
                default:
                    break;
            }
        }
    }
}
