package com.torrono.kalaok2.net.respone;

/**
 * One message of blkg/message/list. type is "system" or "operation"; an operation message opens
 * openValue as a material of type openType (path for H5 pages); image is JSON text ({"img0": url}).
 */
public class MessageBean {
    public String id;
    public String type;
    public String title;
    public String body;
    public String image;
    public String openType;
    public String openValue;
    public String path;
    public String sendTime;
    public boolean read;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOpenValue() {
        return openValue;
    }

    public String getPath() {
        return path;
    }

    public String getSendTime() {
        return sendTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
