package com.torrono.tv.lib.core.net.response.epg;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of an EPG group: what it opens (type and value), its label and its images.
 */
public class Metadata implements Parcelable {
    private String type;
    private String value;
    private String label;
    private String linkImageUri;
    private String focusImageUri;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLinkImageUri() {
        return linkImageUri;
    }

    public void setLinkImageUri(String linkImageUri) {
        this.linkImageUri = linkImageUri;
    }

    public String getFocusImageUri() {
        return focusImageUri;
    }

    public void setFocusImageUri(String focusImageUri) {
        this.focusImageUri = focusImageUri;
    }

    public Metadata() {
    }

    protected Metadata(Parcel in) {
        type = in.readString();
        value = in.readString();
        label = in.readString();
        linkImageUri = in.readString();
        focusImageUri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(value);
        dest.writeString(label);
        dest.writeString(linkImageUri);
        dest.writeString(focusImageUri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
        @Override
        public Metadata createFromParcel(Parcel source) {
            return new Metadata(source);
        }

        @Override
        public Metadata[] newArray(int size) {
            return new Metadata[size];
        }
    };
}
