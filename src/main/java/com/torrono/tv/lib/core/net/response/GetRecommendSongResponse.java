/*
 * Response that combines a ProgramBean, a PbBean and a list of MarkBean. Each field is independent
 * and may be null.
 */
package com.torrono.tv.lib.core.net.response;

import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.response.beans.PbBean;

import java.util.ArrayList;

public class GetRecommendSongResponse extends BaseResponse {
    private ProgramBean program;
    /**
     * Typed as PbBean, while other responses use BaseListBean<T> for their pb field, so the two
     * are not interchangeable.
     */
    private PbBean pb;
    private ArrayList<MarkBean> markList;

    public ProgramBean getProgram() {
        return program;
    }

    public void setProgram(ProgramBean program) {
        this.program = program;
    }

    public PbBean getPb() {
        return pb;
    }

    public void setPb(PbBean pb) {
        this.pb = pb;
    }

    public ArrayList<MarkBean> getMarkList() {
        return markList;
    }

    public void setMarkList(ArrayList<MarkBean> markList) {
        this.markList = markList;
    }
}
