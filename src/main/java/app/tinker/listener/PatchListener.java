package app.tinker.listener;

import android.content.Context;

import com.tencent.tinker.lib.listener.DefaultPatchListener;

/**
 * 补丁请求监听
 */
public class PatchListener extends DefaultPatchListener {

    public PatchListener(Context context) {
        super(context);
    }
}
