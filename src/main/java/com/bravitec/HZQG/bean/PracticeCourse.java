package com.bravitec.HZQG.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A practice. content is HTML until the list strips it and marks the item with taskOutHtml();
 * the stripped text and any filled-in title travel to the detail screen in the parcel.
 */
public class PracticeCourse implements Parcelable {

    private String title;
    private String content;
    private int number;
    private boolean taskOutHtml;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNumber() {
        return number;
    }

    public boolean isTaskOutHtml() {
        return taskOutHtml;
    }

    /**
     * Marks the content as already stripped of its HTML tags.
     */
    public void taskOutHtml() {
        taskOutHtml = true;
    }

    protected PracticeCourse(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.number = in.readInt();
        this.taskOutHtml = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.number);
        dest.writeByte(this.taskOutHtml ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<PracticeCourse> CREATOR = new Parcelable.Creator<PracticeCourse>() {
        @Override
        public PracticeCourse createFromParcel(Parcel source) {
            return new PracticeCourse(source);
        }

        @Override
        public PracticeCourse[] newArray(int size) {
            return new PracticeCourse[size];
        }
    };
}
