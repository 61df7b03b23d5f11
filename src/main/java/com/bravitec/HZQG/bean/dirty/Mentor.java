/*
 * Models a response holding a status code and a map from integer keys to mentor items. Each
 * MentorItem carries profile text, several counters and two maps from string keys to string
 * arrays, and can be passed between components through a Parcel. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so adding, removing or reordering a field
 * means changing both methods together.
 */
package com.bravitec.HZQG.bean.dirty;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;

import java.util.Map;

public class Mentor {

    private int status;
    private MentorMap data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MentorMap getData() {
        return data;
    }

    public void setData(MentorMap data) {
        this.data = data;
    }

    /**
     * Adds no members of its own; it gives the integer-keyed item map a named concrete type that a
     * field can declare.
     */
    public static class MentorMap extends ArrayMap<Integer, MentorMap.MentorItem> {

        public static class MentorItem implements Parcelable {


            /**
             * Parcelable requires this static field; it rebuilds items through the protected
             * Parcel constructor and sizes arrays for bulk unparceling.
             */
            public static final Creator<MentorItem> CREATOR = new Creator<MentorItem>() {
                @Override
                public MentorItem createFromParcel(Parcel in) {
                    return new MentorItem(in);
                }

                @Override
                public MentorItem[] newArray(int size) {
                    return new MentorItem[size];
                }
            };

            private int id;
            private String art_name;
            private String realname;
            private int allot_shot;
            private String tutor_title;
            private String tutor_img;
            private String tutor_detail;
            private int call_no;
            private int user_case_count;
            private int user_call_score;
            private int user_talk_time;
            private int user_praise_count;

            /**
             * Each string key maps to a string array; the map is written to the parcel after all
             * scalar fields.
             */
            private ArrayMap<String, String[]> timeZone;


            /**
             * Same shape as timeZone, and it is read back from the parcel immediately after it.
             */
            private ArrayMap<String, String[]> isBooked;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Reads twelve scalars and then two maps in writeToParcel's order. The maps are
             * created empty first because readMap adds entries into an existing map instead of
             * returning a new one. MentorItem's class loader is passed so the map values can be
             * resolved.
             */
            protected MentorItem(Parcel in) {
                id = in.readInt();
                art_name = in.readString();
                realname = in.readString();
                allot_shot = in.readInt();
                tutor_title = in.readString();
                tutor_img = in.readString();
                tutor_detail = in.readString();
                call_no = in.readInt();
                user_case_count = in.readInt();
                user_call_score = in.readInt();
                user_talk_time = in.readInt();
                user_praise_count = in.readInt();
                timeZone = new ArrayMap<>();
                isBooked = new ArrayMap<>();
                in.readMap(timeZone,this.getClass().getClassLoader());
                in.readMap(isBooked,this.getClass().getClassLoader());
            }

            public String getArt_name() {
                return art_name;
            }

            public void setArt_name(String art_name) {
                this.art_name = art_name;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public int getAllot_shot() {
                return allot_shot;
            }

            public void setAllot_shot(int allot_shot) {
                this.allot_shot = allot_shot;
            }

            public String getTutor_title() {
                return tutor_title;
            }

            public void setTutor_title(String tutor_title) {
                this.tutor_title = tutor_title;
            }

            public String getTutor_img() {
                return tutor_img;
            }

            public void setTutor_img(String tutor_img) {
                this.tutor_img = tutor_img;
            }

            public String getTutor_detail() {
                return tutor_detail;
            }

            public void setTutor_detail(String tutor_detail) {
                this.tutor_detail = tutor_detail;
            }

            public int getCall_no() {
                return call_no;
            }

            public void setCall_no(int call_no) {
                this.call_no = call_no;
            }

            public int getUser_case_count() {
                return user_case_count;
            }

            public void setUser_case_count(int user_case_count) {
                this.user_case_count = user_case_count;
            }

            public int getUser_call_score() {
                // Values below 4 are raised to 4 and stored back into the field. A score of 2
                // therefore returns 4, and any later writeToParcel also writes 4. A score of 5 is
                // returned unchanged.
                if(user_call_score<4){
                    user_call_score = 4;
                }
                return user_call_score;
            }

            public void setUser_call_score(int user_call_score) {
                this.user_call_score = user_call_score;
            }

            public int getUser_talk_time() {
                return user_talk_time;
            }

            public void setUser_talk_time(int user_talk_time) {
                this.user_talk_time = user_talk_time;
            }

            public int getUser_praise_count() {
                return user_praise_count;
            }

            public void setUser_praise_count(int user_praise_count) {
                this.user_praise_count = user_praise_count;
            }

            /**
             * Returns the stored ArrayMap itself, so changes made through the returned Map also
             * change this item.
             */
            public Map<String, String[]> getTimeZone() {
                return timeZone;
            }

            /**
             * Accepts only an ArrayMap, which keeps the field's declared type; the getter exposes
             * it as a plain Map.
             */
            public void setTimeZone(ArrayMap<String, String[]> timeZone) {
                this.timeZone = timeZone;
            }

            public Map<String, String[]> getIsBooked() {
                return isBooked;
            }

            public void setIsBooked(ArrayMap<String, String[]> isBooked) {
                this.isBooked = isBooked;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(art_name);
                dest.writeString(realname);
                dest.writeInt(allot_shot);
                dest.writeString(tutor_title);
                dest.writeString(tutor_img);
                dest.writeString(tutor_detail);
                dest.writeInt(call_no);
                dest.writeInt(user_case_count);
                dest.writeInt(user_call_score);
                dest.writeInt(user_talk_time);
                dest.writeInt(user_praise_count);

                // The maps go after all scalars, matching the order in which the constructor reads
                // them back.
                dest.writeMap(timeZone);
                dest.writeMap(isBooked);
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written to the parcel.
                return 0;
            }
        }
    }
}
