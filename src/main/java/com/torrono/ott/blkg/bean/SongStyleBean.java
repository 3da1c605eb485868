package com.torrono.ott.blkg.bean;

/**
 * A song style tag (language, era, mood ...) that the user may pick: its name, its code and
 * whether it is picked.
 */
public class SongStyleBean {

    private String style;
    private boolean add;
    private String code;

    public SongStyleBean(String style, boolean add, String code) {
        this.style = style;
        this.add = add;
        this.code = code;
    }

    public String getStyle() {
        return style;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public String getCode() {
        return code;
    }
}
