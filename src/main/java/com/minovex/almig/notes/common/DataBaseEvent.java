/*
 * Holds one row of the event table plus a UI-only selectState, and can travel between screens as a
 * Parcelable. The fields mirror the columns EventCursorMapper reads, with _ID inherited from
 * BaseColumns. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order; each nullable Integer goes out as a 0/1 presence byte, followed by the int only when
 * present. selectState is public and not parcelled, so an event rebuilt from a Parcel starts at 0.
 */
package com.minovex.almig.notes.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

public class DataBaseEvent implements BaseColumns, Parcelable {

    /**
     * Null for an event not yet stored; EventManager.saveEvent inserts when it is null and updates
     * otherwise.
     */
    private Integer eventId;
    private String title;
    private String content;
    private String createdTime;
    private String updatedTime;
    private Integer importance;
    /**
     * Starts at 0 for new objects, but the Parcel constructor can set it to null.
     */
    private Integer clocked = 0;
    private String remindTime;
    /**
     * Selection code read and written by EventAdapter: 1 selected, 2 unselected, 0 on a fresh
     * object.
     */
    public int selectState;

    public DataBaseEvent() {
    }

    public String getContent() {
        return content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public Integer getId() {
        return eventId;
    }

    public String getTitle() {
        return title;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public Integer getClocked() {
        return clocked;
    }

    public Integer getImportant() {
        return importance;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(Integer id) {
        this.eventId = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImportant(Integer important) {
        this.importance = important;
    }

    public void setClocked(Integer clocked) {
        this.clocked = clocked;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte lets null survive the trip: an id of 7 is written as byte 1 then int
        // 7, a null id as byte 0 alone.
        if (this.eventId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.eventId);
        }
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.createdTime);
        dest.writeString(this.updatedTime);
        // Clocked is written before importance; the constructor reads them in this same order, so
        // swapping one side would mix the two values.
        if (this.clocked == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.clocked);
        }
        if (this.importance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.importance);
        }
        dest.writeString(this.remindTime);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; selectState is not read and
     * stays 0.
     */
    protected DataBaseEvent(Parcel in) {
        if (in.readByte() == 0) {
            this.eventId = null;
        } else {
            this.eventId = in.readInt();
        }
        this.title = in.readString();
        this.content = in.readString();
        this.createdTime = in.readString();
        this.updatedTime = in.readString();
        if (in.readByte() == 0) {
            this.clocked = null;
        } else {
            this.clocked = in.readInt();
        }
        if (in.readByte() == 0) {
            this.importance = null;
        } else {
            this.importance = in.readInt();
        }
        this.remindTime = in.readString();
    }

    /**
     * Required by Parcelable; the platform uses it to rebuild events from an Intent extra or
     * Bundle.
     */
    public static final Parcelable.Creator<DataBaseEvent> CREATOR = new Parcelable.Creator<DataBaseEvent>() {
        @Override
        public DataBaseEvent createFromParcel(Parcel source) {
            return new DataBaseEvent(source);
        }

        @Override
        public DataBaseEvent[] newArray(int size) {
            return new DataBaseEvent[size];
        }
    };
}
