/*
 * Response holding a list of MasterRadio entries, each a plain holder of a name, a user id and an
 * avatar string, read from dataList.
 */
package com.torrono.tv.lib.core.net.response;

import java.util.List;

/**
 * @name 大师FM列表
 */
public class MasterRadioResponse extends BaseResponse {
    private List<MasterRadio> dataList;

    public List<MasterRadio> getDataList() {
        return dataList;
    }

    public void setDataList(List<MasterRadio> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static nested class, so instances need no enclosing response and can be created on their
     * own; all three fields are strings and stay null when absent.
     */
    public static class MasterRadio {
        private String fmName;
        private String userid;

        private String avatar;


        public void setFmName(String fmName) {
            this.fmName = fmName;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getFmName() {
            return fmName;
        }

        public String getUserid() {
            return userid;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
