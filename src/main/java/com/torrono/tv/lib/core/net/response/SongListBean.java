package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;

public class SongListBean implements Serializable {
    private String code;
    private String name;
    private String introduction;
    private String poster;
    private String thumb;
    private ProgramBean program;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPoster() {
        return poster;
    }

    public String getThumb() {
        return thumb;
    }

    public ProgramBean getProgram() {
        return program;
    }
}
