// An ad material of the NewTV ad service as the program reads it.
package com.torrono.tv.lib.newtv.ad;

/**
 * 未来电视广告素材：素材id、类型、文件路径与播放时长（秒）
 */
public class NewTvAdMaterialBean {

    public int id;
    public String type;
    public String file_path;
    public int play_time;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getFile_path() {
        return file_path;
    }

    public int getPlay_time() {
        return play_time;
    }
}
