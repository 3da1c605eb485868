package app.tinker.listener;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

/**
 * 补丁加载结果上报
 */
public class ResultListener extends DefaultLoadReporter {

    public ResultListener(Context context) {
        super(context);
    }
}
