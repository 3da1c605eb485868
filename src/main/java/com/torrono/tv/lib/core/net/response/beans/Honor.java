/*
 * Holds one honor record as seven strings and two ints, and flattens it into an Android Parcel so
 * it can be passed between components. writeToParcel writes the nine fields in a fixed order, and
 * the protected Parcel constructor, reached through CREATOR, reads them back in that same order,
 * so the two sequences must stay in step. The public no-argument constructor leaves the strings
 * null and the ints zero until the setters fill them.
 */
package com.torrono.tv.lib.core.net.response.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Honor implements Parcelable {
    /**
     * Six string keys that callers can compare against; the class never checks type or any other
     * field against them, so type may hold any string.
     */
    public static final String EXCHANGE = "exchange";
    public static final String POINT = "integral";
    public static final String COMBO = "combo";
    public static final String SONG = "song";
    public static final String SCORE = "score";
    public static final String SIGN = "sign";
    /**
     * Android looks up this static field by name to rebuild Honor objects: createFromParcel hands
     * off to the Parcel constructor, and newArray returns a null-filled array of the requested
     * size.
     */
    public static final Creator<Honor> CREATOR = new Creator<Honor>() {
        @Override
        public Honor createFromParcel(Parcel source) {
            return new Honor(source);
        }

        @Override
        public Honor[] newArray(int size) {
            return new Honor[size];
        }
    };
    private String hasDressUp;
    private String status;
    private String description;
    private String honorName;
    private String image;
    private int currentProcess;
    private String type;
    private String honorCode;
    private int reachCondition;

    public void setHasDressUp(String hasDressUp) {
        this.hasDressUp = hasDressUp;
    }

    public String getHasDressUp() {
        return hasDressUp;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }


    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }

    public String getHonorName() {
        return honorName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setCurrentProcess(int currentProcess) {
        this.currentProcess = currentProcess;
    }

    public int getCurrentProcess() {
        return currentProcess;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setHonorCode(String honorCode) {
        this.honorCode = honorCode;
    }

    public String getHonorCode() {
        return honorCode;
    }

    public void setReachCondition(int reachCondition) {
        this.reachCondition = reachCondition;
    }

    public int getReachCondition() {
        return reachCondition;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence is five strings, int, two strings, int; inserting or reordering a field without
     * the same change in the Parcel constructor makes every later read take the wrong value. Null
     * strings come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hasDressUp);
        dest.writeString(this.status);
        dest.writeString(this.description);
        dest.writeString(this.honorName);
        dest.writeString(this.image);
        dest.writeInt(this.currentProcess);
        dest.writeString(this.type);
        dest.writeString(this.honorCode);
        dest.writeInt(this.reachCondition);
    }

    public Honor() {
    }

    /**
     * Reads must mirror writeToParcel exactly; for example, currentProcess is the sixth value and
     * is read with readInt right after image.
     */
    protected Honor(Parcel in) {
        this.hasDressUp = in.readString();
        this.status = in.readString();
        this.description = in.readString();
        this.honorName = in.readString();
        this.image = in.readString();
        this.currentProcess = in.readInt();
        this.type = in.readString();
        this.honorCode = in.readString();
        this.reachCondition = in.readInt();
    }
}
