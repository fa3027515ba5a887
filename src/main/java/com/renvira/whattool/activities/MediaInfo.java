/*
 * Parcelable value holding a media file's name, duration text and path; it is handed to item click
 * listeners and read from intent extras by the preview and player screens.
 */
package com.renvira.whattool.activities;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaInfo implements Parcelable {

    private String mediaFileName;
    /**
     * Kept as display text and never parsed here; VideosAdapter shows it exactly as stored.
     */
    private String mediaDuration;
    private String mediaFilePath;

    public MediaInfo(String mediaFileName, String mediaDuration, String mediaFilePath) {
        this.mediaFileName = mediaFileName;
        this.mediaDuration = mediaDuration;
        this.mediaFilePath = mediaFilePath;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }

    public String getMediaFileName() {
        return mediaFileName;
    }

    public String getPath() {
        return mediaFilePath;
    }

    public void setMediaDuration(String mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public void setMediaFileName(String mediaFileName) {
        this.mediaFileName = mediaFileName;
    }

    public void setPath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three strings in a fixed order that the Parcel constructor reads back in the same
     * order, so both must change together or fields will swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mediaFileName);
        dest.writeString(this.mediaDuration);
        dest.writeString(this.mediaFilePath);
    }

    protected MediaInfo(Parcel in) {
        this.mediaFileName = in.readString();
        this.mediaDuration = in.readString();
        this.mediaFilePath = in.readString();
    }

    /**
     * Required by the Parcelable contract; getParcelableExtra uses it to rebuild instances through
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel source) {
            return new MediaInfo(source);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
}
