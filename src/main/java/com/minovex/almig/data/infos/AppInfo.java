/*
 * Adds app and download state to BInfo's fields and sends the whole object through an Android
 * Parcel. Several accessors map plain names onto differently named fields, some inherited: getName
 * and setName use BInfo.title, and getId and setId use BInfo.taskId. writeToParcel lets BInfo
 * write its eight fields first and then appends thirteen of its own. The protected Parcel
 * constructor reads them in the same order after super(in), and CREATOR calls that constructor. A
 * new instance starts with status -1 and vc 0.
 */
package com.minovex.almig.data.infos;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo extends BInfo implements Parcelable {

    public String path;
    /**
     * Stays -1 until setDownStatus or unparcelling assigns a value.
     */
    public int status = -1;
    public String packageName;
    /**
     * 该应用下载速度
     */
    public String downloadPerSize;
    public int progress;
    public int vc = 0;
    public int duration;
    public String size;
    public String vn;
    public String content;
    public String available;
    public String extra_task;
    public String url;
    public String active_time;
    public int id = 0;

    public AppInfo() {
    }


    public String getDownPerSize() {
        return downloadPerSize;
    }

    public int getDownStatus() {
        return status;
    }

    /**
     * Reads the inherited taskId, not an id field, and setId writes the same taskId, so the two
     * stay paired.
     */
    public int getId() {
        return taskId;
    }

    public String getName() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取下载地址
     */
    public String getPkgUrl() {
        return url;
    }

    public int getProgressing() {
        return progress;
    }

    public void setDownPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;

    }

    public void setDownStatus(int status) {
        this.status = status;
    }

    public void setId(int taskId) {
        this.taskId = taskId;
    }

    public void setName(String title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPkgUrl(String url) {
        this.url = url;
    }

    public void setProgressing(int progress) {
        this.progress = progress;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BInfo's fields must go first, because the Parcel constructor calls super(in) before
        // reading anything declared here.
        super.writeToParcel(dest, flags);
        // These thirteen writes must match the reads below field for field and type for type. Any
        // change in order or type misreads every later value.
        dest.writeString(this.packageName);
        dest.writeString(this.url);
        dest.writeInt(this.progress);
        dest.writeString(this.downloadPerSize);
        dest.writeInt(this.status);
        dest.writeString(this.size);
        dest.writeString(this.vn);
        dest.writeInt(this.vc);
        dest.writeInt(this.duration);
        dest.writeString(this.content);
        dest.writeString(this.active_time);
        dest.writeString(this.extra_task);
        dest.writeString(this.available);
    }

    protected AppInfo(Parcel in) {
        // Reads BInfo's eight fields first, mirroring super.writeToParcel, before this class's own
        // values.
        super(in);
        this.packageName = in.readString();
        this.url = in.readString();
        this.progress = in.readInt();
        this.downloadPerSize = in.readString();
        this.status = in.readInt();
        this.size = in.readString();
        this.vn = in.readString();
        this.vc = in.readInt();
        this.duration = in.readInt();
        this.content = in.readString();
        this.active_time = in.readString();
        this.extra_task = in.readString();
        this.available = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild AppInfo objects and arrays from a parcel.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel source) {
            return new AppInfo(source);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
