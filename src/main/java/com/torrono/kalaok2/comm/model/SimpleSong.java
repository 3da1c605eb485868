package com.torrono.kalaok2.comm.model;

import org.json.JSONObject;

/**
 * A song of a list as the first version's server sends it (code, name, singer), with where it was
 * chosen from, which the playing log reports.
 */
public class SimpleSong {
    private String code;
    private String name;
    private String player;
    private String source;
    private String sourceType;
    private String metadataType;
    private int searchLogId;

    /**
     * Missing keys become empty strings; a null argument leaves every field unchanged.
     */
    public void fromJSON(JSONObject json) {
        if (json == null) {
            return;
        }
        this.code = json.optString("code", "");
        this.name = json.optString("name", "");
        this.player = json.optString("player", "");
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getMetadataType() {
        return metadataType;
    }

    public void setMetadataType(String metadataType) {
        this.metadataType = metadataType;
    }

    public int getSearchLogId() {
        return searchLogId;
    }
}
