package com.torrono.kalaok2.net.respone;

import java.util.List;

/**
 * One entry of gsg/commonconfig/list-by-pcode: type 2 is a code/value pair, type 1 a group whose
 * entries are in commonConfigList.
 */
public class AppSetBean {
    public int type;
    public String code;
    public String value;
    public List<AppSetBean> commonConfigList;

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public List<AppSetBean> getCommonConfigList() {
        return commonConfigList;
    }
}
