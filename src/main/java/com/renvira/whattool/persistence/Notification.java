/*
 * A Room entity row for one captured notification: the package it came from, its title, its body
 * text and its time; it also implements Parcelable. writeToParcel and the Parcel constructor must
 * keep the same field order. time travels as DateTimeConverter text, so a null time survives the
 * trip.
 */
package com.renvira.whattool.persistence;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.threeten.bp.OffsetDateTime;

/**
 * One captured notification. It travels between screens as the "KEY_NOTIFICATION" extra.
 */
@Entity
public class Notification implements Parcelable {

    /**
     * Room assigns this on insert when it is 0, so a new Notification can leave it unset.
     */
    @PrimaryKey(autoGenerate = true)
    private long notificationId;
    /**
     * The source app's package name; NotificationDao.findPackageLiveData filters on it.
     */
    private String pack;
    private String title;
    private String details;
    private OffsetDateTime time;

    public Notification() {
    }

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public OffsetDateTime getTime() {
        return time;
    }

    public void setTime(OffsetDateTime time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(notificationId);
        dest.writeString(pack);
        dest.writeString(title);
        dest.writeString(details);
        // OffsetDateTime is not Parcelable, so it is written as a string, or as null when time is
        // unset.
        dest.writeString(DateTimeConverter.fromOffsetDateTime(time));
    }

    /**
     * The read order mirrors writeToParcel.
     */
    protected Notification(Parcel in) {
        notificationId = in.readLong();
        pack = in.readString();
        title = in.readString();
        details = in.readString();
        // Reading one field out of order would shift every later value. A new field must go at the
        // same point in both methods.
        time = DateTimeConverter.toOffsetDateTime(in.readString());
    }

    public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel source) {
            return new Notification(source);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };
}
