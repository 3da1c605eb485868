/*
 * Shows a full-screen dialog where the user picks song style tags from a fixed catalogue of thirty
 * entries in a grid, then sends the chosen tag codes to the server. onCreate inflates the layout
 * and then runs view, data, listener and window setup in that order. Grid clicks flip each bean's
 * selected flag while styleCount tracks how many are on, kept within the minimum and
 * maxStyleCount. The next button and the back-key confirmation both call savePreferenceSetting,
 * which joins the selected codes with commas and sends them with the user id. On success it sets a
 * shared-preferences flag, closes the confirmation dialog and notifies the listener.
 */
package com.torrono.ott.blkg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.bean.SongStyleBean;
import com.torrono.ott.blkg.biz.preference.adapter.PreferenceSettingAdapter;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.SavePreferenceRequest;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.log.utils.SPUtils;

import java.util.ArrayList;

public class PreferenceDialog extends Dialog {
    /**
     * Floor used when deselecting in the click handler, while the save check reads minStyleCount
     * instead, so moving the minimum means changing both.
     */
    private static final int MIN_PREFERENCE_COUNT = 3;
    private RecyclerView mRecyclerView;
    private PreferenceSettingAdapter mAdapter;
    private ArrayList<SongStyleBean> dataList = new ArrayList<>();
    private ArrayList<String> selectedStyleList = new ArrayList<>();
    /**
     * Number of beans whose isAdd flag is true, kept in step by the click handler; it starts at 0
     * because every bean in initData starts unselected.
     */
    private int styleCount = 0;
    private int maxStyleCount = 10;
    private int minStyleCount = 3;
    private Context mContext;
    private Button mBtnNext;
    /**
     * Back-key confirmation dialog built in onBackPressed; it stays null until back is pressed
     * with at least one tag selected, and savePreferenceSetting dismisses it.
     */
    private CommonDialog upgradeDialog;
    private View mRootView;
    private OnSavePreferenceSettingSuccessListener mOnSavePreferenceSettingSuccessListener;

    public PreferenceDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        mContext = context;
    }

    public PreferenceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected PreferenceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData sets the adapter on the RecyclerView that initView looks up, and
        // initListener attaches to the adapter that initData creates.
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_preference, null);
        setContentView(mRootView);
        initView();
        initData();
        initListener();
        initWindow();
    }

    /**
     * Sizes the window to the display's full pixel width and height and removes the decor padding,
     * so the dialog covers the screen; touches outside do not cancel it.
     */
    private void initWindow() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The second argument is the selected flag and the third is the code sent to the server; list
     * order here is grid order, because click positions index straight into dataList.
     */
    private void initData() {

        SongStyleBean o1 = new SongStyleBean("华语", false, "13001");
        SongStyleBean o2 = new SongStyleBean("英语", false, "13003");
        SongStyleBean o3 = new SongStyleBean("粤语", false, "13002");
        SongStyleBean o4 = new SongStyleBean("闽南语", false, "13005");
        SongStyleBean o5 = new SongStyleBean("经典老歌", false, "14001");
        SongStyleBean o6 = new SongStyleBean("新歌", false, "14002");

        SongStyleBean o7 = new SongStyleBean("流行", false, "12001");
        SongStyleBean o8 = new SongStyleBean("对唱", false, "12003");
        SongStyleBean o9 = new SongStyleBean("舒缓", false, "12005");
        SongStyleBean o10 = new SongStyleBean("摇滚", false, "12010");
        SongStyleBean o11 = new SongStyleBean("民歌", false, "12008");
        SongStyleBean o12 = new SongStyleBean("广场舞", false, "15001");

        SongStyleBean o13 = new SongStyleBean("热歌", false, "10001");
        SongStyleBean o14 = new SongStyleBean("成名曲", false, "10002");
        SongStyleBean o15 = new SongStyleBean("代表作", false, "10024");
        SongStyleBean o16 = new SongStyleBean("情歌", false, "10003");
        SongStyleBean o17 = new SongStyleBean("KTV", false, "10004");
        SongStyleBean o18 = new SongStyleBean("儿歌", false, "10006");
        SongStyleBean o19 = new SongStyleBean("影视歌曲", false, "10007");
        SongStyleBean o20 = new SongStyleBean("演唱会", false, "10008");
        SongStyleBean o21 = new SongStyleBean("综艺歌曲", false, "10009");
        SongStyleBean o22 = new SongStyleBean("红歌", false, "10013");
        SongStyleBean o23 = new SongStyleBean("戏曲", false, "10019");
        SongStyleBean o24 = new SongStyleBean("抖音", false, "10032");

        SongStyleBean o25 = new SongStyleBean("激情", false, "11002");
        SongStyleBean o26 = new SongStyleBean("安静", false, "11003");
        SongStyleBean o27 = new SongStyleBean("甜蜜", false, "11005");
        SongStyleBean o28 = new SongStyleBean("浪漫", false, "11009");
        SongStyleBean o29 = new SongStyleBean("深情", false, "11012");
        SongStyleBean o30 = new SongStyleBean("欢快", false, "11016");

        dataList.add(o1);
        dataList.add(o2);
        dataList.add(o3);
        dataList.add(o4);
        dataList.add(o5);
        dataList.add(o6);
        dataList.add(o7);
        dataList.add(o8);
        dataList.add(o9);
        dataList.add(o10);
        dataList.add(o11);
        dataList.add(o12);
        dataList.add(o13);
        dataList.add(o14);
        dataList.add(o15);
        dataList.add(o16);
        dataList.add(o17);
        dataList.add(o18);
        dataList.add(o19);
        dataList.add(o20);
        dataList.add(o21);
        dataList.add(o22);
        dataList.add(o23);
        dataList.add(o24);
        dataList.add(o25);
        dataList.add(o26);
        dataList.add(o27);
        dataList.add(o28);
        dataList.add(o29);
        dataList.add(o30);

        mAdapter = new PreferenceSettingAdapter(mContext);
        mAdapter.setDataList(dataList);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mAdapter);
        // Puts initial focus on the grid rather than on the next button.
        mRecyclerView.requestFocus();

    }


    private void initView() {
        mBtnNext = findViewById(R.id.btn_next);
        mRecyclerView = findViewById(com.torrono.kalaok2.R.id.rv);
        // Six columns, so the thirty tags fill five rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));
    }

    private void initListener() {
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePreferenceSetting();
            }
        });
        mBtnNext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Text turns dark while the button is focused and back to white when it loses
                    // focus.
                    mBtnNext.setTextColor(ResourcesUtils.getColor(R.color.black_80));
                } else {
                    mBtnNext.setTextColor(ResourcesUtils.getColor(R.color.white));
                }
            }
        });

        mAdapter.setOnItemClickListener(new PreferenceSettingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {

                // Position is taken as an index into dataList, which relies on the adapter holding
                // this same list in the same order.
                SongStyleBean songStyleBean = dataList.get(position);
                if (songStyleBean.isAdd()) {
                    // Deselecting is refused only when exactly three are selected: with three on,
                    // clicking one shows a toast and leaves it on. With one on, styleCount is 1,
                    // so the deselect goes through and the count drops to 0.
                    if (styleCount == MIN_PREFERENCE_COUNT) {
                        ToastUtil.showToast(R.string.choose_min_tag);
                        return;
                    }
                    styleCount--;
                } else {
                    // With ten selected, clicking an eleventh shows the maximum toast and leaves
                    // it unselected.
                    if (styleCount >= maxStyleCount) {
                        ToastUtil.showToast(R.string.choose_max_tag);
                        return;
                    }
                    styleCount++;
                }
                // The flag flips only after the count has changed, so the count and the flags stay
                // in step. findViewByPosition returns null for a position with no laid-out view,
                // hence the check before refocusing the clicked cell.
                songStyleBean.setAdd(!songStyleBean.isAdd());
                View itemView = mRecyclerView.getLayoutManager().findViewByPosition(position);
                if (itemView != null) {
                    itemView.requestFocus();
                }
            }
        });
    }

    private void savePreferenceSetting() {
        // With fewer than three selected, nothing is sent; any open confirmation dialog is closed
        // so the user returns to the grid.
        if (styleCount < minStyleCount) {
            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
            ToastUtil.showToast(R.string.choose_min_tag);
            return;
        }
        // Cleared first, so a retry after a failed save does not stack codes from the earlier
        // attempt.
        selectedStyleList.clear();
        StringBuilder stringBuilder = new StringBuilder();
        for (SongStyleBean songStyleBean : dataList) {
            if (songStyleBean.isAdd()) {
                // The code is trimmed for the request but logged untrimmed, and each selected tag
                // is logged before the request is sent, whether or not the save succeeds.
                selectedStyleList.add(songStyleBean.getCode().trim());
                String log = "v63_ai_tag_button@" + songStyleBean.getCode();
                AppLogHelper.addButtonLog(log);
            }
        }
        // Join the selected codes with commas
        for (int i = 0; i < selectedStyleList.size(); i++) {
            // Every code but the last gets a trailing comma: selecting 13001, 12001 and 10004, in
            // that list order, yields "13001,12001,10004".
            if (i < selectedStyleList.size() - 1) {
                stringBuilder.append(selectedStyleList.get(i) + ",");
            } else {
                stringBuilder.append(selectedStyleList.get(i));
            }

        }


        SavePreferenceRequest savePreferenceRequest = new SavePreferenceRequest();
        // Config.USER_ID is read when the request is built, not when the dialog opens.
        savePreferenceRequest.setUserid(Config.USER_ID);
        savePreferenceRequest.setTag(stringBuilder.toString());
        NetHelper.getInstance().savePreference(savePreferenceRequest, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtil.showToast(R.string.save_success);
                // Marks in the "sp_blkg" preferences that a save has succeeded. The tag dialog
                // itself stays open here unless the listener closes it.
                SPUtils.putBoolean(mContext, "sp_blkg", "save_preference_more_than_three", true);
                if (upgradeDialog != null) {
                    upgradeDialog.dismiss();
                }
                if (mOnSavePreferenceSettingSuccessListener != null) {
                    mOnSavePreferenceSettingSuccessListener.onnSavePreferenceSettingSuccess();
                }
            }

            @Override
            public void onError(String e) {
                // The selections are left as they were, so the user can press next again.
                ToastUtil.showToast(R.string.save_fail);
            }
        });


    }

    /**
     * Returns this so it can be chained after the constructor; the listener is optional and
     * null-checked before use.
     */
    public PreferenceDialog setOnSavePreferenceSettingSuccessListener(OnSavePreferenceSettingSuccessListener onSavePreferenceSettingSuccessListener) {
        this.mOnSavePreferenceSettingSuccessListener = onSavePreferenceSettingSuccessListener;
        return this;
    }

    @Override
    public void onBackPressed() {

        // With no tags selected, back closes the dialog at once. Otherwise it asks whether to
        // save; choosing save with fewer than three selected hits the minimum check, which closes
        // the prompt and shows the toast.
        if (styleCount > 0) {
            CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
            builder.setMessage(R.string.please_save_your_setting)
                    .setCancelable(true)
                    .setPositiveButton(mContext.getString(R.string.save_immediately), new OnDialogButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            savePreferenceSetting();
                        }
                    })
                    .setNegativeButton(mContext.getString(R.string.quit_setting), new OnDialogButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                            // Quitting closes the prompt and this dialog without sending anything.
                            PreferenceDialog.this.dismiss();
                        }
                    });
            // Each back press builds a new confirmation dialog and replaces the stored reference.
            upgradeDialog = builder.build();
            upgradeDialog.show();
        } else {
            this.dismiss();
        }
    }

    /**
     * Called after each successful save response, once the flag is stored and the confirmation
     * dialog is closed.
     */
    public interface OnSavePreferenceSettingSuccessListener {
        public void onnSavePreferenceSettingSuccess();
    }

}
