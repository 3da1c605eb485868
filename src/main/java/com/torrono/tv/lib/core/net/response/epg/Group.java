package com.torrono.tv.lib.core.net.response.epg;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A named group of EPG items.
 */
public class Group implements Parcelable {
    private String name;
    private List<Metadata> metadataList;

    public String getName() {
        return name;
    }

    public List<Metadata> getMetadataList() {
        return metadataList;
    }

    protected Group(Parcel in) {
        name = in.readString();
        metadataList = in.createTypedArrayList(Metadata.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(metadataList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
