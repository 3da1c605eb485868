/*
 * Shows a full-screen transparent dialog with a four-column grid of ExpressionBean items fetched
 * from the network, and reports a clicked item through ExpressionCallback. onCreateView inflates
 * the layout and starts the request; the adapter exists only after a successful response, and
 * until then the key listener passes every key but Back through. The class-level flag ableFocus
 * records whether the grid has been given focus: the first UP turns it on, while it is off center,
 * left or right close the dialog, and while it is on DOWN from the last row closes it. The flag is
 * reset when a view is created and on dismiss.
 */
package com.torrono.ott.blkg.biz.play.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.play.adapter.PlayExpressionAdapter;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.ExpressionTypeListRequest;
import com.torrono.tv.lib.core.net.response.ExpressionBean;
import com.torrono.tv.lib.core.net.response.ExpressionTypeListResponse;

import java.util.ArrayList;
import java.util.List;

public class PlayExpressionDialog extends AbsPlayDialog {

    private View rootView;
    
    private RecyclerView rvExpression;
    /**
     * Static, so one value is shared by every instance of this dialog.
     */
    private static boolean ableFocus = false;
    private PlayExpressionAdapter adapter;
    private ExpressionCallback expressionCallback;

    public PlayExpressionDialog() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reset so each newly created view starts with the grid unfocused.
        ableFocus = false;

        rootView = inflater.inflate(R.layout.dialog_play_expression, container, false);

        initView();

        initListener();

        return rootView;
    }

    public void setExpressionCallback(ExpressionCallback expressionCallback) {
        this.expressionCallback = expressionCallback;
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

        rvExpression = rootView.findViewById(R.id.rv_play_dialog_expression);
        // Four columns, which the DOWN check in onKey depends on.
        rvExpression.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // The request starts during onCreateView, before onActivityCreated installs the key
        // listener.
        requestExpressionList();

        setCancelable(true);
    }

    private void initListener() {

    }

    private void requestExpressionList() {

        ExpressionTypeListRequest expressionTypeListRequest = new ExpressionTypeListRequest();
        // Asks for the first page of 16 items of type "hot"; 16 items fill exactly four rows of
        // the grid.
        expressionTypeListRequest.setCurrent(1);
        expressionTypeListRequest.setPageSize(16);
        expressionTypeListRequest.setType("hot");
        NetHelper.getInstance().requestExpressionTypeList(expressionTypeListRequest,
                new NetCallback<ExpressionTypeListResponse>() {
                    @Override
                    public void onSuccess(ExpressionTypeListResponse response) {
                        // A null response, page or list leaves adapter null, so the key listener
                        // ignores every key except Back.
                        if(null != response && response.getPb() != null && response.getPb().getDataList() != null) {
                            List<ExpressionBean> data = response.getPb().getDataList();
                            // The adapter gets its own ArrayList copy of the response list.
                            adapter = new PlayExpressionAdapter(getContext(), new ArrayList<>(data));
                            adapter.setHasStableIds(true);
                            rvExpression.setItemAnimator(null);
                            rvExpression.setAdapter(adapter);
                            adapter.setOnItemClickListener(new PlayExpressionAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object item, int position) {
                                    Log.i("PlayExpressionDialog", "position : " + position);
                                    if (expressionCallback != null) {
                                        // Items are cast to ExpressionBean before being passed to
                                        // the callback.
                                        expressionCallback.onExpressionClick((ExpressionBean) item);
                                    }
                                }
                            });
                        }
                    }
                    @Override
                    public void onError(String message) {
                        // Errors are only logged; adapter stays null and no retry is made.
                        Log.e("PlayExpressionDialog", "requestExpressionList error : " + message);
                    }
                }
        );

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after dismissing so a later instance starts unfocused.
        ableFocus = false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, R.style.DialogThemeTransparent);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setCanceledOnTouchOutside(false);
        // 外部设置了 dismiss 监听器， 则进行替换
        if(null != dismissListener) {
            getDialog().setOnDismissListener(dismissListener);
        }

        if(null != showListener) {
            getDialog().setOnShowListener(showListener);
        }

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                boolean ret = false;

                // Every key event, key-up included, reaches callbackKeyEvent before any filtering.
                callbackKeyEvent(keyCode, event);

                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    ret = true;
                } else {

                    // Until the list has loaded, non-Back keys are not consumed.
                    if (adapter == null) {
                        return false;
                    }

                    // 未获取焦点
                    if (!ableFocus && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        ableFocus = true;
                        adapter.setCanFocus(true);
                        adapter.notifyDataSetChanged();

                        callbackFirstFocus();
                        ret = true;

                    } else {
                        // 菜单栏导航
                        boolean isMenuControl = !ableFocus && event.getAction() == KeyEvent.ACTION_DOWN &&
                                (
                                        keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                                                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                                                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                                );

                        if(isMenuControl) {

                            // 两个方向键直接出栈
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                callbackLeftSkip();
                            }

                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                callbackRightSkip();
                            }
                            dismiss();
                            ret = true;
                        } else {
                            // With 4 columns, the focus positions of the last row of items form the
                            // bottom row. DOWN from there closes the dialog.
                            if (ableFocus && event.getAction() == KeyEvent.ACTION_DOWN &&
                                    keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                                    && adapter.getFocusPosition() >= ((adapter.getItemCount() - 1) / 4) * 4) {

                                dismiss();
                                ret = true;

                            }
                        }
                    }

                }
                // False leaves unhandled keys to the dialog's default handling.
                return ret;
            }
        });
    }

    /**
     * Receives the ExpressionBean of a clicked grid item.
     */
    public interface ExpressionCallback {
        void onExpressionClick(ExpressionBean bean);
    }

}
