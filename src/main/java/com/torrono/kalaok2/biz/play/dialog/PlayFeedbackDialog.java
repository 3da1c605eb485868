/*
 * Shows eight problem buttons for the content being played and sends the label of the pressed
 * button to the feedback endpoint. setContent must run before loadData, because loadData picks the
 * labels from the content and clicks are ignored while it is null. Each click turns the button's
 * current text into the problem string, so the server receives exactly what loadData wrote on that
 * button.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.request.FeedbackRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.response.Callback;

import app.config.UserConfig;
import app.play.dialog.BaseDialogFragment;
import app.util.Toaster;
import app.net.HttpManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayFeedbackDialog extends BaseDialogFragment {

    /**
     * Content being played. loadData reads it to choose the labels, and onViewClicked reads it to
     * fill the report. It stays null until setContent is called.
     */
    public ContentBean content;

    @BindView(R.id.btn_problem_1)
    public Button mBtnProblem1;
    @BindView(R.id.btn_problem_2)
    public Button mBtnProblem2;
    @BindView(R.id.btn_problem_3)
    public Button mBtnProblem3;
    @BindView(R.id.btn_problem_4)
    public Button mBtnProblem4;
    @BindView(R.id.btn_problem_5)
    public Button mBtnProblem5;
    @BindView(R.id.btn_problem_6)
    public Button mBtnProblem6;
    @BindView(R.id.btn_problem_7)
    public Button mBtnProblem7;
    @BindView(R.id.btn_problem_8)
    public Button mBtnProblem8;

    @Override
    public int getLayoutId() {
        return R.layout.kalaok2_dialog_play_feedback;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public void loadData() {
        // Null content falls through to the second label set, the same as any non-mp3 content.
        boolean isMp3 = content != null && content.isMp3();

        // Slots 1, 2, 7 and 8 read the same in both sets; only slots 3 to 6 change with the kind
        // of media.
        if (isMp3) {
            mBtnProblem1.setText("加载缓慢");
            mBtnProblem2.setText("播放卡顿");
            mBtnProblem3.setText("声音偏小");
            mBtnProblem4.setText("没有歌词");
            mBtnProblem5.setText("没有封面");
            mBtnProblem6.setText("渲染有误");
            mBtnProblem7.setText("播放失败");
            mBtnProblem8.setText("其他异常");
        } else {
            mBtnProblem1.setText("加载缓慢");
            mBtnProblem2.setText("播放卡顿");
            mBtnProblem3.setText("伴奏声小");
            mBtnProblem4.setText("没有伴奏");
            mBtnProblem5.setText("画面黑屏");
            mBtnProblem6.setText("不良画面");
            mBtnProblem7.setText("播放失败");
            mBtnProblem8.setText("其他异常");
        }
    }

    /**
     * Builds the feedback content by joining the four values with '|': code C1, name N, player P
     * and problem X give "C1|N|P|X". A null value is appended as the text "null". The extra JSON
     * carries only the content fields, not the problem.
     */
    public final void submitFeedback(String problem, String contentCode, String contentName, String contentPlayer) {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(contentCode)
                .append("|")
                .append(contentName)
                .append("|")
                .append(contentPlayer)
                .append("|")
                .append(problem);

        JSONObject jsonObject = new JSONObject();
        // A JSONException is only logged, and the request is still sent with whatever keys were
        // added.
        try {
            jsonObject.put("type", "video");
            jsonObject.put("contentCode", contentCode);
            jsonObject.put("contentName", contentName);
            jsonObject.put("contentPlayer", contentPlayer);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FeedbackRequest requestBean = new FeedbackRequest();
        requestBean.setUserId(UserConfig.getUserId());
        requestBean.setFeedbackContent(logBuilder.toString());
        requestBean.setFeedbackType("problem");
        requestBean.setExtra(jsonObject.toString());
        // Only onSuccess is overridden here, and the thank-you toast appears only when the
        // response itself reports success.
        HttpManager.newPostRequest("ssg/feedback/report")
                .addObject(requestBean)
                .enqueue(new Callback<ApiResponse<String>>() {
                    @Override
                    public void onSuccess(ApiResponse<String> response) {
                        if (response.isSuccess()) {
                            Toaster.getInstance().showResource(R.string.feedback_thanks);
                        }
                    }
                });
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    @OnClick({R.id.btn_problem_1, R.id.btn_problem_2, R.id.btn_problem_3, R.id.btn_problem_4, R.id.btn_problem_5, R.id.btn_problem_6, R.id.btn_problem_7, R.id.btn_problem_8})
    public void onViewClicked(View view) {
        // Clicks are dropped while content is null. The TextView check accepts Button, which
        // extends TextView.
        if (view instanceof TextView && content != null) {
            String problem = ((TextView) view).getText().toString();
            // The singer name is what fills the contentPlayer field.
            submitFeedback(problem, content.getCode(), content.getName(), content.getSingerName());
        }
    }
}
