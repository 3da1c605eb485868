// Stand-in for Tencent Tinker's DefaultTinkerResultService (not served): the service that receives a patch result.
package com.tencent.tinker.lib.service;

import android.app.IntentService;
import android.content.Intent;

import java.io.File;

public class DefaultTinkerResultService extends IntentService {

    public static final String RESULT_EXTRA = "result_extra";

    public DefaultTinkerResultService() {
        super("TinkerResultService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onPatchResult((PatchResult) intent.getSerializableExtra(RESULT_EXTRA));
        }
    }

    public void onPatchResult(PatchResult result) {
        if (result != null) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));
        }
    }

    public void deleteRawPatchFile(File rawFile) {
        if (rawFile.isFile()) {
            rawFile.delete();
        }
    }
}
