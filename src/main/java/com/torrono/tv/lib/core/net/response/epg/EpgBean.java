/*
 * Describes one epg entry with its codes and titles, text, two images, a type, a path, a list of
 * Group objects and a list of child strings, and moves it through an Android Parcel. writeToParcel
 * and the protected Parcel constructor handle the twelve fields in one shared order, with the two
 * lists written as a typed list and a string list. CREATOR connects the Parcel constructor to
 * Android's unmarshalling, and toString prints every field.
 */
package com.torrono.tv.lib.core.net.response.epg;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EpgBean implements Parcelable {
    private String pcode;
    private String ptitle;
    private String code;
    private String title;
    private String subtitle;
    private String intro;
    private String thumb;
    private String thumbBig;
    /**
     * Written with writeTypedList and rebuilt with Group.CREATOR, so Group here must be
     * Parcelable; a null list comes back as null rather than empty.
     */
    private List<Group> groupList;
    private String epgType;
    /**
     * Written with writeStringList and read with createStringArrayList, so it comes back as an
     * ArrayList whatever List type was set, and null stays null.
     */
    private List<String> children;
    private String path;

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPtitle(String ptitle) {
        this.ptitle = ptitle;
    }

    public String getPtitle() {
        return ptitle;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIntro() {
        return intro;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumbBig(String thumbBig) {
        this.thumbBig = thumbBig;
    }

    public String getThumbBig() {
        return thumbBig;
    }

    public void setGroupList(List<Group> groupList) {
        this.groupList = groupList;
    }

    public List<Group> getGroupList() {
        return groupList;
    }

    public void setEpgType(String epgType) {
        this.epgType = epgType;
    }

    public String getEpgType() {
        return epgType;
    }

    public void setChildren(List<String> children) {
        this.children = children;
    }

    public List<String> getChildren() {
        return children;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }


    /**
     * Strings appear in single quotes and lists use their own toString, so a null string prints as
     * 'null' and a null list as bare null.
     */
    @Override
    public String toString() {
        return "EpgBean{" +
                "pcode='" + pcode + '\'' +
                ", ptitle='" + ptitle + '\'' +
                ", code='" + code + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", intro='" + intro + '\'' +
                ", thumb='" + thumb + '\'' +
                ", thumbBig='" + thumbBig + '\'' +
                ", groupList=" + groupList +
                ", epgType='" + epgType + '\'' +
                ", children=" + children +
                ", path='" + path + '\'' +
                '}';
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public EpgBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is pcode, ptitle, code, title, subtitle, intro, thumb, thumbBig, groupList, epgType,
     * children, path; the Parcel constructor must read in exactly this order, because Parcel
     * values carry no names and one shift makes every later read wrong.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pcode);
        dest.writeString(this.ptitle);
        dest.writeString(this.code);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.intro);
        dest.writeString(this.thumb);
        dest.writeString(this.thumbBig);
        dest.writeTypedList(this.groupList);
        dest.writeString(this.epgType);
        dest.writeStringList(this.children);
        dest.writeString(this.path);
    }

    /**
     * Mirrors writeToParcel step for step; for example, groupList is read ninth, after thumbBig,
     * with Group.CREATOR building each element.
     */
    protected EpgBean(Parcel in) {
        this.pcode = in.readString();
        this.ptitle = in.readString();
        this.code = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.intro = in.readString();
        this.thumb = in.readString();
        this.thumbBig = in.readString();
        this.groupList = in.createTypedArrayList(Group.CREATOR);
        this.epgType = in.readString();
        this.children = in.createStringArrayList();
        this.path = in.readString();
    }

    /**
     * Android finds this field by name when unmarshalling EpgBean; newArray returns an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<EpgBean> CREATOR = new Parcelable.Creator<EpgBean>() {
        @Override
        public EpgBean createFromParcel(Parcel source) {
            return new EpgBean(source);
        }

        @Override
        public EpgBean[] newArray(int size) {
            return new EpgBean[size];
        }
    };
}
