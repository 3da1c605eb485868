/*
 * A full-screen transparent dialog lets the user switch playback settings for the current song,
 * showing each row only when the song's marks or Config flags allow it. Settings come from
 * Config.SETTING_ON_OFF_VALUE, a digit string parsed into configSettings with fixed indices: 0
 * accompaniment, 1 grade, 2 HD, 3 howl, 6 mobile. A click or a change...State call toggles one
 * index in a copy and sends the whole string to the server. Only a successful reply updates
 * configSettings, the static Config flags, the icons and SettingCallback. setSongBean must come
 * before view creation, and dismiss clears the state that the reply checks.
 */
package com.torrono.ott.blkg.biz.play.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.play.activity.PlayActivity;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.im.ImUserHelper;
import com.torrono.ott.blkg.im.SendMessageHelper;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.kalaok2.enums.MarkIconEnum;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.config.SettingConfigRequest;
import com.torrono.tv.lib.core.net.response.SongBean;
import com.torrono.tv.lib.core.net.response.config.SettingConfigResponse;

import java.util.Arrays;
import java.util.HashMap;

public class PlaySettingDialog extends AbsPlayDialog {

    // setting configuration
    private SongBean songBean;
    private View rootView;
    private RelativeLayout layoutHowl, layoutAccompany, layoutGrade, layoutMobile, layoutHd;
    private ImageView ivAccompany, ivHowl, ivHd, ivMobile, ivGrade;

    /**
     * Set in initView from the song's mark map. They decide which rows are visible and which rows
     * getFirstItem and getLastItem return.
     */
    private boolean supportHD, supportMp3, supportAccompany, supportGrade;
    /**
     * Holds one int per character of Config.SETTING_ON_OFF_VALUE, so its length follows that
     * string. It changes only when the server confirms a save, and it is null after dismiss, which
     * is how a late server reply tells that the dialog is gone.
     */
    private int[] configSettings;
    /**
     * Static, so it is shared by every instance of this dialog. It is false until D-pad up moves
     * focus into the rows, and it is reset on create and on dismiss.
     */
    private static boolean ableFocus;
    private SettingCallback settingCallback;

    // 在此处添加第一个要获取焦点的View的方法
    private View getFirstItem() {
        View view = null;
        // The order howl, accompaniment, grade, HD follows the visibility rules in initView; the
        // mobile row is never chosen first. Returns null when none of these rows is shown, which
        // makes initView dismiss the dialog and stops D-pad up from moving focus.
        if (Config.SUPPORT_MOBILE) {
            view = layoutHowl;
        } else if (supportAccompany) {
            view = layoutAccompany;
        } else if (supportGrade) {
            view = layoutGrade;
        } else if (supportHD) {
            view = layoutHd;
        }
        return view;
    }

    // 在此处添加最后一个要获取焦点的View的方法
    private View getLastItem() {
        View view = null;
        // Checked from the bottom row upward with the same conditions initView uses for
        // visibility, so the result is the lowest visible row, and D-pad down on it closes the
        // dialog. For example, a song with grade support and no HD, on a build without mobile
        // support, returns layoutGrade.
        if (supportHD) {
            view = layoutHd;
        } else if (Config.SUPPORT_MOBILE && !supportMp3) {
            view = layoutMobile;
        } else if (supportGrade) {
            view = layoutGrade;
        } else if (supportAccompany) {
            view = layoutAccompany;
		} else if (Config.SUPPORT_MOBILE) {
			view = layoutHowl;
		}
        return view;
    }

    /**
     * Kept for later server replies; dismiss clears it.
     */
    public void setSettingCallback(SettingCallback callback) {
        settingCallback = callback;
    }

    /**
     * Must be called before the view is created, because initView reads its mark map and dismisses
     * the dialog when the bean or its mark bean is null.
     */
    public void setSongBean(SongBean bean) {
        songBean = bean;
    }

    public void changeHowlState(boolean state) {
        int[] currentSettings = configSettings.clone();
        // A request is ignored when it matches the saved digit, and any non-zero digit counts as
        // on. For example, state true with digit 0 sends the string with 1 at index 3, while state
        // true with digit 1 sends nothing.
        boolean isStateSame = (state && currentSettings[3] != 0) || (!state && currentSettings[3] == 0);
        if (!isStateSame) {
            if (currentSettings[3] == 0)
                currentSettings[3] = 1;
            else
                currentSettings[3] = 0;
            saveSettingValuesToServer(currentSettings);
        }
    }

    public void changeAccompanylState(boolean state) {
        int[] currentSettings = configSettings.clone();
        // Here on means exactly 1. A request matching the saved state is not ignored: it sends
        // controlLeft for true or controlStereo for false to the current room through
        // SendMessageHelper, without contacting the settings server.
        boolean isStateSame = (state && currentSettings[0] == 1) || (!state && currentSettings[0] == 0);
        if (isStateSame) {
            if (state)
                SendMessageHelper.controlLeft(ImUserHelper.getInstance().getRoomId(), true, null);
            else
                SendMessageHelper.controlStereo(ImUserHelper.getInstance().getRoomId(), true, null);
        } else {
            if (currentSettings[0] == 0)
                currentSettings[0] = 1;
            else
                currentSettings[0] = 0;
            saveSettingValuesToServer(currentSettings);
        }
    }

    public void changeGradeState(boolean state) {
        int[] currentSettings = configSettings.clone();
        // Same toggle rule as changeHowlState, applied to index 1.
        boolean isStateSame = (state && currentSettings[1] != 0) || (!state && currentSettings[1] == 0);
        if (!isStateSame) {
            if (currentSettings[1] == 0)
                currentSettings[1] = 1;
            else
                currentSettings[1] = 0;
            saveSettingValuesToServer(currentSettings);
        }
    }

    public void changeMobileState(boolean state) {
        int[] currentSettings = configSettings.clone();
        // Same toggle rule as changeHowlState, applied to index 6.
        boolean isStateSame = (state && currentSettings[6] != 0) || (!state && currentSettings[6] == 0);
        if (!isStateSame) {
            if (currentSettings[6] == 0)
                currentSettings[6] = 1;
            else
                currentSettings[6] = 0;
            saveSettingValuesToServer(currentSettings);
        }
    }

    public void changeHdState(boolean state) {
        int[] currentSettings = configSettings.clone();
        // Same toggle rule as changeHowlState, applied to index 2.
        boolean isStateSame = (state && currentSettings[2] != 0) || (!state && currentSettings[2] == 0);
        if (!isStateSame) {
            if (currentSettings[2] == 0)
                currentSettings[2] = 1;
            else
                currentSettings[2] = 0;
            saveSettingValuesToServer(currentSettings);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_play_setting, container, false);
        // Reset here because the field is static and may still be true from an earlier instance.
        ableFocus = false;
        configSettings = new int[Config.SETTING_ON_OFF_VALUE.length()];
        // Each character of the settings string becomes one int, so every character must be a
        // digit or parseInt throws. For example "1010000" gives [1, 0, 1, 0, 0, 0, 0].
        for (int i = 0; i < Config.SETTING_ON_OFF_VALUE.length(); i++) {
            configSettings[i] = Integer.parseInt((Config.SETTING_ON_OFF_VALUE.substring(i, i+1)));
        }
        // initView runs first because it may dismiss the dialog. dismiss sets songBean to null, so
        // initListener then returns without touching the row fields.
        initView();
        initListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        // Without a song or its marks no row can be chosen, so the dialog closes before any view
        // is looked up and the row fields stay null.
        if (rootView == null || songBean == null || songBean.getMarkBean() == null) {
        	dismiss();
        	return; 
        }
        HashMap<String, String> map = songBean.getMarkBean().getMap();
        // A feature counts as supported when its mark key is present in the map; the mapped value
        // is not read.
        supportHD = map.containsKey(MarkIconEnum.MARK_HD.getValue());
        supportMp3 = map.containsKey(MarkIconEnum.MARK_MP3.getValue());
        supportAccompany = map.containsKey(MarkIconEnum.MARK_ACCOMPANIMENT.getValue());
        supportGrade = map.containsKey(MarkIconEnum.MARK_GRADE.getValue());

        //设置界面元素UI
        layoutHowl = (RelativeLayout) rootView.findViewById(R.id.layout_play_setting_howl);
        ivHowl = (ImageView) rootView.findViewById(R.id.iv_play_setting_howl);
        layoutAccompany = (RelativeLayout) rootView.findViewById(R.id.layout_play_setting_accompany);
        ivAccompany = (ImageView) rootView.findViewById(R.id.iv_play_setting_accompany);
        layoutGrade = (RelativeLayout) rootView.findViewById(R.id.layout_play_setting_grade);
        ivGrade = (ImageView) rootView.findViewById(R.id.iv_play_setting_grade);
        layoutMobile = (RelativeLayout) rootView.findViewById(R.id.layout_play_setting_mobile);
        ivMobile = (ImageView) rootView.findViewById(R.id.iv_play_setting_mobile);
        layoutHd = (RelativeLayout) rootView.findViewById(R.id.layout_play_setting_hd);
        ivHd = (ImageView) rootView.findViewById(R.id.iv_play_setting_hd);

        layoutHowl.requestFocus();
        setCancelable(true);
        
        // Each row is shown only under its support condition, and its icon reflects the matching
        // Config flag, not configSettings. getFirstItem and getLastItem use the same conditions,
        // so change them together.
        if (Config.SUPPORT_MOBILE){
        	layoutHowl.setVisibility(View.VISIBLE);
            if (Config.SETTING_ON_OFF_SQUEAL) {
                ivHowl.setBackgroundResource(R.drawable.ic_play_setting_open);
            } else {
                ivHowl.setBackgroundResource(R.drawable.ic_play_setting_close);
            }
        } else {
        	layoutHowl.setVisibility(View.GONE);
        }
        
        // The mobile row needs both the build flag and a song without the MP3 mark.
        if (Config.SUPPORT_MOBILE && !supportMp3) {
        	layoutMobile.setVisibility(View.VISIBLE);            
            if (Config.SETTING_ON_OFF_CHAT) {
                ivMobile.setBackgroundResource(R.drawable.ic_play_setting_open);
            } else {
                ivMobile.setBackgroundResource(R.drawable.ic_play_setting_close);
            }
        } else {
        	layoutMobile.setVisibility(View.GONE);
        }
        
        if (supportGrade) {
        	layoutGrade.setVisibility(View.VISIBLE);
            if (Config.SETTING_ON_OFF_GRADE) {
                ivGrade.setBackgroundResource(R.drawable.ic_play_setting_open);
            } else {
                ivGrade.setBackgroundResource(R.drawable.ic_play_setting_close);
            }
        } else {
        	layoutGrade.setVisibility(View.GONE);
        }
        
        Log.i("PlaySettingDialog", " Setting : " + Config.SETTING_ON_OFF_VALUE + " : " + Config.SETTING_ON_OFF_ACCOMPANY);
        
        if (supportAccompany) {
        	layoutAccompany.setVisibility(View.VISIBLE);
        	if (Config.SETTING_ON_OFF_ACCOMPANY) {
        		ivAccompany.setBackgroundResource(R.drawable.ic_play_setting_open);
        	} else {
        		ivAccompany.setBackgroundResource(R.drawable.ic_play_setting_close);
        	}
        } else {
        	layoutAccompany.setVisibility(View.GONE);
        }
        
        if (supportHD) {
        	layoutHd.setVisibility(View.VISIBLE);
            if (Config.SETTING_ON_OFF_HD) {
                ivHd.setBackgroundResource(R.drawable.ic_play_setting_open);
            } else {
                ivHd.setBackgroundResource(R.drawable.ic_play_setting_close);
            }
        } else {
        	layoutHd.setVisibility(View.GONE);
        }
        
        // If no row is visible in the first-item order there is nothing to set, so the dialog
        // closes.
        if(getFirstItem() == null){
        	dismiss();
        	return;        	
        }
    }

    private void initListener() {
        // Returns early after initView has dismissed, since dismiss nulls songBean.
        if (rootView == null || songBean == null)
            return;

        // Each row listener flips its index in a copy of configSettings and sends the whole array.
        // The field changes only when the server replies, so a second click before the reply sends
        // the same toggled string again.
        layoutHowl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] currentSettings = configSettings.clone();
                if (currentSettings[3] == 0) {
                    currentSettings[3] = 1;
                } else {
                    currentSettings[3] = 0;
                }
                saveSettingValuesToServer(currentSettings);
            }
        });
        layoutAccompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] currentSettings = configSettings.clone();
                if (currentSettings[0] == 0) {
                    currentSettings[0] = 1;
                    // The accompaniment row also records a button log named for the direction of
                    // the change.
                    AppLogHelper.addButtonLog("v63_mp_set_ybc_open_button");
                } else {
                    currentSettings[0] = 0;
                    AppLogHelper.addButtonLog("v63_mp_set_ybc_close_button");
                }
                saveSettingValuesToServer(currentSettings);
            }
        });
        layoutGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] currentSettings = configSettings.clone();
                if (currentSettings[1] == 0) {
                    currentSettings[1] = 1;
                } else {
                    currentSettings[1] = 0;
                }
                saveSettingValuesToServer(currentSettings);
            }
        });
        layoutMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] currentSettings = configSettings.clone();
                if (currentSettings[6] == 0) {
                    currentSettings[6] = 1;
                } else {
                    currentSettings[6] = 0;
                }
                saveSettingValuesToServer(currentSettings);
            }
        });
        layoutHd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] currentSettings = configSettings.clone();
                if (currentSettings[2] == 0) {
                    currentSettings[2] = 1;
                } else {
                    currentSettings[2] = 0;
                }
                saveSettingValuesToServer(currentSettings);
            }
        });
    }

    @Override
    public void dismiss() {
        // State is cleared before super.dismiss. A null configSettings tells a later server reply
        // that the dialog is gone, and the static ableFocus must not carry over into the next
        // instance.
        ableFocus = false;
        songBean = null;
        settingCallback = null;
        configSettings = null;
        super.dismiss();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style has to be set before super.onCreateDialog builds the dialog, or the no-title
        // transparent theme is not applied.
        setStyle(STYLE_NO_TITLE, R.style.DialogThemeTransparent);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content is set, which
        // super.onActivityCreated does, so this call comes first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A fully transparent background and a match-parent layout make the window fill the
        // screen, showing only what the layout itself draws.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //1.点击周边不能取消
        getDialog().setCanceledOnTouchOutside(false);
        // dismissListener and showListener come from the parent class and are attached only when
        // set.
        if (dismissListener!=null){
            getDialog().setOnDismissListener(dismissListener);
        }
        if (showListener!=null){
            getDialog().setOnShowListener(showListener);
        }
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				// Every key event goes to the parent's callback first, whether or not this
				// listener consumes it.
				callbackKeyEvent(keyCode, event);

				// True means the event is consumed. Only ACTION_DOWN events in the cases below are
				// consumed, so key-up events and all other keys keep the default handling,
				// including focus moves between rows.
				boolean isKeyEventInvalid = false;

				// KEYCODE_BACK 离开
				// KEYCODE_DPAD_CENTER 离开
				// KEYCODE_DPAD_UP 获取焦点
				// KEYCODE_DPAD_DOWN 底部离开
				// KEYCODE_DPAD_LEFT 回调后离开
				// KEYCODE_DPAD_RIGHT 回调后离开

				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					isKeyEventInvalid = true;
				} else if (!ableFocus
						&& getFirstItem() != null
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_DPAD_UP) {
					// On the first D-pad up while focus is outside the rows, all five rows become
					// focusable, the first visible row takes focus and the parent is told. When
					// getFirstItem is null this branch is skipped and the key falls through
					// unconsumed.
					ableFocus = true;
					layoutHowl.setFocusable(true);
					layoutAccompany.setFocusable(true);
					layoutGrade.setFocusable(true);
					layoutMobile.setFocusable(true);
					layoutHd.setFocusable(true);
					getFirstItem().requestFocus();
					callbackFirstFocus();
					isKeyEventInvalid = true;
				} else if (!ableFocus
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
						|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT
						|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
					// Before focus enters the rows, center, left and right close the dialog; left
					// and right first report a skip to the parent.
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						callbackLeftSkip();
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						callbackRightSkip();
					}
					dismiss();
					isKeyEventInvalid = true;
				} else if (ableFocus
						&& getLastItem() != null
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_DPAD_DOWN
						&& getLastItem().isFocused()) {
					// D-pad down closes the dialog only while the lowest visible row has focus;
					// anywhere else focus moves down normally.
					dismiss();
					isKeyEventInvalid = true;
				}

				return isKeyEventInvalid;
			}
		});
    }

    private void saveSettingValuesToServer(final int[] configs) {
        if (configs == null) {
            return;
        }
        Log.i("PlaySettingDialog", "configSettings : " + Arrays.toString(configSettings) + " : " + Arrays.toString(configs));
        // Concatenates the ints into a digit string sent for Config.USER_ID; for example [0, 1, 1,
        // 0, 0, 0, 0] becomes "0110000". A null array sends nothing.
        String values = "";
        for (int i = 0; i < configs.length; i++) {
            values += configs[i];
        }
        
        SettingConfigRequest configRequest = new SettingConfigRequest(Config.USER_ID, values);

        final String sValues = values;
        // The callback and activity are captured now because dismiss may clear settingCallback
        // before the reply, and the activity may be finishing by then.
        final SettingCallback requestCallback = settingCallback;
        final PlayActivity requestActivity = getActivity() instanceof PlayActivity ? (PlayActivity) getActivity() : null;
        NetHelper.getInstance().changeSystemSetting(configRequest, new NetCallback<SettingConfigResponse>() {
            @Override
            public void onSuccess(SettingConfigResponse result) {
                // The new string is stored even if the dialog has been dismissed. In that case the
                // per-setting flags are still updated, the grade view and callbacks while the play
                // page is not finishing, but not the icons.
                Config.SETTING_ON_OFF_VALUE = sValues;
                if (configSettings == null) {
                    PlayActivity playActivity = requestActivity != null && !requestActivity.isFinishing() ? requestActivity : null;
                    SettingCallback pendingCallback = playActivity != null ? requestCallback : null;
                    // With configSettings gone, each digit is compared with its Config flag
                    // instead, and a flag is changed and reported only when its digit differs.
                    if (Config.SETTING_ON_OFF_ACCOMPANY != (configs[0] == 1)) {
                        Config.SETTING_ON_OFF_ACCOMPANY = (configs[0] == 1);
                        if (pendingCallback != null) {
                            pendingCallback.onAccompanylStateChanged(Config.SETTING_ON_OFF_ACCOMPANY);
                        }
                    }
                    if (Config.SETTING_ON_OFF_GRADE != (configs[1] == 1)) {
                        Config.SETTING_ON_OFF_GRADE = (configs[1] == 1);
                        if (playActivity != null) {
                            if (Config.SETTING_ON_OFF_GRADE) {
                                playActivity.showGradeView();
                            } else {
                                playActivity.hideGradeView();
                            }
                        }
                        if (pendingCallback != null) {
                            pendingCallback.onGradeStateChanged(Config.SETTING_ON_OFF_GRADE);
                        }
                    }
                    if (Config.SETTING_ON_OFF_HD != (configs[2] == 1)) {
                        Config.SETTING_ON_OFF_HD = (configs[2] == 1);
                        if (pendingCallback != null) {
                            pendingCallback.onHdStateChanged(Config.SETTING_ON_OFF_HD);
                        }
                    }
                    if (Config.SETTING_ON_OFF_SQUEAL != (configs[3] == 1)) {
                        Config.SETTING_ON_OFF_SQUEAL = (configs[3] == 1);
                        if (pendingCallback != null) {
                            pendingCallback.onHowlStateChanged(Config.SETTING_ON_OFF_SQUEAL);
                        }
                    }
                    if (Config.SETTING_ON_OFF_CHAT != (configs[6] == 1)) {
                        Config.SETTING_ON_OFF_CHAT = (configs[6] == 1);
                        if (pendingCallback != null) {
                            pendingCallback.onMobileStateChanged(Config.SETTING_ON_OFF_CHAT);
                        }
                    }
                    ToastUtil.showToast("正在初始化，请稍后！");
                    return;
                }
                // The dialog is live here. Each index whose value differs is copied in, but only
                // indices 0, 1, 2, 3 and 6 update Config, icons, toasts and the callback; other
                // indices are stored with nothing else done. For example, old [0, 0, ...] and new
                // [1, 0, ...] turns accompaniment on with one toast and one
                // onAccompanylStateChanged(true).
                for (int i = 0; i < configSettings.length; i++) {
                    if (configSettings[i] != configs[i]) {
                        configSettings[i] = configs[i];
                        if (i == 0) {
                            Config.SETTING_ON_OFF_ACCOMPANY = (configs[i] == 1);
                            if (Config.SETTING_ON_OFF_ACCOMPANY) {
                            	// The accompaniment toast shows only while the dialog is on
                            	// screen; the other settings show their toast whenever they
                            	// change.
                            	if (getDialog()!= null && getDialog().isShowing()){
                            		ToastUtil.showToast(R.string.setting_accompany_on);
                            	}
                                ivAccompany.setBackgroundResource(R.drawable.ic_play_setting_open);
                            } else {
                            	if (getDialog()!= null && getDialog().isShowing()){
                            		ToastUtil.showToast(R.string.setting_accompany_off);
                            	}
                                ivAccompany.setBackgroundResource(R.drawable.ic_play_setting_close);
                            }
                            if (settingCallback != null) {
                                settingCallback.onAccompanylStateChanged(Config.SETTING_ON_OFF_ACCOMPANY);
                            }
                        }
                        if (i == 1) {
                            // A grade change also shows or hides the grade view on the activity,
                            // which is cast to PlayActivity.
                            Config.SETTING_ON_OFF_GRADE = (configs[i] == 1);
                            if (Config.SETTING_ON_OFF_GRADE) {
                                ToastUtil.showToast(R.string.setting_grade_on);
                                ivGrade.setBackgroundResource(R.drawable.ic_play_setting_open);
                                ((PlayActivity) getActivity()).showGradeView();
                            } else {
                                ToastUtil.showToast(R.string.setting_grade_off);
                                ivGrade.setBackgroundResource(R.drawable.ic_play_setting_close);
                                ((PlayActivity) getActivity()).hideGradeView();
                            }
                            if (settingCallback != null) {
                                settingCallback.onGradeStateChanged(Config.SETTING_ON_OFF_GRADE);
                            }
                        }
                        if (i == 2) {
                            Config.SETTING_ON_OFF_HD = (configs[i] == 1);
                            if (Config.SETTING_ON_OFF_HD) {
                                ToastUtil.showToast(R.string.setting_hd_on);
                                ivHd.setBackgroundResource(R.drawable.ic_play_setting_open);
                            } else {
                                ToastUtil.showToast(R.string.setting_hd_off);
                                ivHd.setBackgroundResource(R.drawable.ic_play_setting_close);
                            }
                            if (settingCallback != null) {
                                settingCallback.onHdStateChanged(Config.SETTING_ON_OFF_HD);
                            }
                        }
                        if (i == 3) {
                            Config.SETTING_ON_OFF_SQUEAL = (configs[i] == 1);
                            if (Config.SETTING_ON_OFF_SQUEAL) {
                                ToastUtil.showToast(R.string.setting_squeal_on);
                                ivHowl.setBackgroundResource(R.drawable.ic_play_setting_open);
                            } else {
                                ToastUtil.showToast(R.string.setting_squeal_off);
                                ivHowl.setBackgroundResource(R.drawable.ic_play_setting_close);
                            }
                            if (settingCallback != null) {
                                settingCallback.onHowlStateChanged(Config.SETTING_ON_OFF_SQUEAL);
                            }
                        }
                        if (i == 6) {
                            Config.SETTING_ON_OFF_CHAT = (configs[i] == 1);
                            if (Config.SETTING_ON_OFF_CHAT) {
                                ToastUtil.showToast(R.string.setting_chat_on);
                                ivMobile.setBackgroundResource(R.drawable.ic_play_setting_open);
                            } else {
                                ToastUtil.showToast(R.string.setting_chat_off);
                                ivMobile.setBackgroundResource(R.drawable.ic_play_setting_close);
                            }
                            if (settingCallback != null) {
                                settingCallback.onMobileStateChanged(Config.SETTING_ON_OFF_CHAT);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // On failure nothing is stored, so configSettings, the flags and the icons keep
                // their previous values.
                ToastUtil.showToast("改变设置失败");
            }
        });
    }


    /**
     * Called only after a successful save and only for settings whose value changed, with the new
     * on/off state.
     */
    public interface SettingCallback {
        void onAccompanylStateChanged(boolean status);

        void onGradeStateChanged(boolean status);

        void onMobileStateChanged(boolean status);

        void onHdStateChanged(boolean status);

        void onHowlStateChanged(boolean status);
    }
}
