// Stand-in for Tencent Tinker's PatchResult (not served): the outcome of one patch attempt.
package com.tencent.tinker.lib.service;

import java.io.Serializable;

public class PatchResult implements Serializable {

    public boolean isSuccess;
    public String rawPatchFilePath;

    @Override
    public String toString() {
        return "PatchResult{isSuccess=" + isSuccess + ", rawPatchFilePath=" + rawPatchFilePath + "}";
    }
}
