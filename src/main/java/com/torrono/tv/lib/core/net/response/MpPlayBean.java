/*
 * Serializable holder for one playback command: three boolean switches, display, menu and mode
 * strings, four layout values, and the prev, current and next entries plus a song list. Only
 * current has a concrete type, MpCurrentBean; the other entry and layout fields are typed as
 * Object, so they keep whatever value the parser or caller stored and must be checked before
 * casting. It has no behavior beyond getters, setters and toString.
 */
package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;

/**
 * @action 播放歌曲
 */
public class MpPlayBean implements Serializable {
    /**
     * Booleans default to false when never set.
     */
    private boolean dolog;
    private boolean cachable;
    private boolean enablePrevNext;
    private String display;
    private String menu;
    private String mode;
    /**
     * Layout values are left as Object so they accept any value; callers must test the runtime
     * type, for example with instanceof Number, before using them numerically.
     */
    private Object left;
    private Object top;
    private Object width;
    private Object height;
    private Object prev;
    /**
     * The only typed entry; prev, next and songList stay untyped Object.
     */
    private MpCurrentBean current;
    private Object next;
    /**
     * Because the class is Serializable, any value stored in this or the other Object fields must
     * itself be Serializable, or Java serialization throws NotSerializableException.
     */
    private Object songList;

    public boolean isDolog() {
        return dolog;
    }

    public void setDolog(boolean dolog) {
        this.dolog = dolog;
    }

    public boolean isCachable() {
        return cachable;
    }

    public void setCachable(boolean cachable) {
        this.cachable = cachable;
    }

    public boolean isEnablePrevNext() {
        return enablePrevNext;
    }

    public void setEnablePrevNext(boolean enablePrevNext) {
        this.enablePrevNext = enablePrevNext;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Object getLeft() {
        return left;
    }

    public void setLeft(Object left) {
        this.left = left;
    }

    public Object getTop() {
        return top;
    }

    public void setTop(Object top) {
        this.top = top;
    }

    public Object getWidth() {
        return width;
    }

    public void setWidth(Object width) {
        this.width = width;
    }

    public Object getHeight() {
        return height;
    }

    public void setHeight(Object height) {
        this.height = height;
    }

    public Object getPrev() {
        return prev;
    }

    public void setPrev(Object prev) {
        this.prev = prev;
    }

    public MpCurrentBean getCurrent() {
        return current;
    }

    public void setCurrent(MpCurrentBean current) {
        this.current = current;
    }

    public Object getNext() {
        return next;
    }

    public void setNext(Object next) {
        this.next = next;
    }

    public Object getSongList() {
        return songList;
    }

    public void setSongList(Object songList) {
        this.songList = songList;
    }

    /**
     * Prints string fields in quotes and Object fields through their own toString, so a nested
     * MpCurrentBean appears as whatever its toString gives.
     */
    @Override
    public String toString() {
        return "MpPlayBean{" +
                "dolog=" + dolog +
                ", cachable=" + cachable +
                ", enablePrevNext=" + enablePrevNext +
                ", display='" + display + '\'' +
                ", menu='" + menu + '\'' +
                ", mode='" + mode + '\'' +
                ", left=" + left +
                ", top=" + top +
                ", width=" + width +
                ", height=" + height +
                ", prev=" + prev +
                ", current=" + current +
                ", next=" + next +
                ", songList=" + songList +
                '}';
    }
}
