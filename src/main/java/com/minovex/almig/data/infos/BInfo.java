/*
 * Holds shared fields and moves them through an Android Parcel. writeToParcel writes four ints
 * (id, type, taskId, userTaskId) and then four strings (icon, title, desc, money), and the
 * protected Parcel constructor reads them back in exactly that order, so the two must change
 * together. Subclasses call super.writeToParcel and super(in) first, so their own fields follow
 * these eight. CREATOR rebuilds instances from a parcel.
 */
package com.minovex.almig.data.infos;

import android.os.Parcel;
import android.os.Parcelable;

public class BInfo implements Parcelable {

    public int id;
    public String title;
    public int type;
    public String desc;
    public int taskId;
    public String icon;
    public int userTaskId;
    public String money;

    public BInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ints come first and the strings after. This order does not follow the declaration
        // order, so it must be kept as written to match the constructor.
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeInt(this.taskId);
        dest.writeInt(this.userTaskId);
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.money);
    }

    /**
     * Reads in the same order as writeToParcel. A subclass constructor calls this before reading
     * its own fields.
     */
    protected BInfo(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.taskId = in.readInt();
        this.userTaskId = in.readInt();
        this.icon = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.money = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild BInfo objects and arrays from a parcel.
     */
    public static final Creator<BInfo> CREATOR = new Creator<BInfo>() {
        @Override
        public BInfo createFromParcel(Parcel source) {
            return new BInfo(source);
        }

        @Override
        public BInfo[] newArray(int size) {
            return new BInfo[size];
        }
    };
}
