package app.tinker.listener;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;

/**
 * 补丁升级过程上报
 */
public class UpgradeListener extends DefaultPatchReporter {

    public UpgradeListener(Context context) {
        super(context);
    }
}
