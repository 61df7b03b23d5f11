/*
 * Holds the five fields of a release and carries them through a Parcel: writeToParcel writes them
 * in field order, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order.
 */
package com.bravitec.library.uploadapk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The latest release as the update server describes it:
 * {"apkUrl", "fileName", "fileSize", "version", "md5"}. It travels to DownLoadService in the
 * start intent, hence Parcelable.
 */
public class UpdateInfo implements Parcelable {
    private String apkUrl;
    private String fileName;
    private long fileSize;
    private String version;
    private String md5;

    public String getApkUrl() {
        return apkUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getVersion() {
        return version;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must exactly match the read order in the Parcel constructor; adding,
     * removing or reordering a field on only one side shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.apkUrl);
        dest.writeString(this.fileName);
        dest.writeLong(this.fileSize);
        dest.writeString(this.version);
        dest.writeString(this.md5);
    }

    public UpdateInfo() {
    }

    protected UpdateInfo(Parcel in) {
        this.apkUrl = in.readString();
        this.fileName = in.readString();
        this.fileSize = in.readLong();
        this.version = in.readString();
        this.md5 = in.readString();
    }

    /**
     * Android rebuilds the object from a parcel through this public static field, which must be
     * named CREATOR.
     */
    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel source) {
            return new UpdateInfo(source);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}
