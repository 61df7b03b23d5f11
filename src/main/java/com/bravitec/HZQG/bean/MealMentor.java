/*
 * Models a mentor response as a status int plus a data map. DataBean is a LinkedHashMap from a
 * mentor id string to a MentorDetailBean, and its getMentorDetail and setMentorDetail accessors
 * treat that map as holding a single mentor. Each MentorDetailBean carries profile text and
 * counters plus two maps, TimeZoneBean for time slots and IsBookedBean for booked slots. Each of
 * these maps goes from a date string to a list of slot strings, and each accessor is bound to one
 * fixed key.
 */
package com.bravitec.HZQG.bean;

import java.util.LinkedHashMap;
import java.util.List;

public class MealMentor {

    /**
     * Plain int status with no checks in this class; ErrorCode.SUCCESS defines 0 as the success
     * code.
     */
    private int status;
    /**
     * May be null when no data was set, so callers should check before calling getMentorDetail.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The mentor inside data, keyed by the mentor's id.
     */
    public static class DataBean extends LinkedHashMap<String, DataBean.MentorDetailBean> {

        /**
         * Returns the first entry in insertion order, and null when the map is empty. If the map
         * holds several mentors, the ones after the first are reachable only through the Map
         * methods.
         */
        public MentorDetailBean getMentorDetail() {
            return isEmpty() ? null : values().iterator().next();
        }

        /**
         * Clears the map first so that it holds at most one mentor, then keys the mentor by its
         * id. For example, an id of 42 is stored under "42". Passing null just empties the map.
         */
        public void setMentorDetail(MentorDetailBean mentorDetail) {
            clear();
            if (mentorDetail != null) {
                put(String.valueOf(mentorDetail.getId()), mentorDetail);
            }
        }

        /**
         * Value type of DataBean. Besides plain fields it holds two date-keyed slot maps.
         */
        public static class MentorDetailBean {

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
             * Either map may be null if it was never set; each getter returns the field as stored.
             */
            private TimeZoneBean timeZone;
            private IsBookedBean isBooked;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public TimeZoneBean getTimeZone() {
                return timeZone;
            }

            public void setTimeZone(TimeZoneBean timeZone) {
                this.timeZone = timeZone;
            }

            public IsBookedBean getIsBooked() {
                return isBooked;
            }

            public void setIsBooked(IsBookedBean isBooked) {
                this.isBooked = isBooked;
            }

            /**
             * The time slots of each date, keyed by the date ("2017-07-27"); a date missing from
             * the response gives a null list.
             */
            public static class TimeZoneBean extends LinkedHashMap<String, List<String>> {

                /**
                 * Plain Map.get on a fixed key, so it returns null when that date is absent rather
                 * than an empty list.
                 */
                public List<String> getDate20170727() {
                    return get("2017-07-27");
                }

                /**
                 * Map.put on the same key. It replaces any earlier list, and because a
                 * LinkedHashMap keeps the original insertion position for an existing key, the
                 * iteration order is unchanged.
                 */
                public void setDate20170727(List<String> date20170727) {
                    put("2017-07-27", date20170727);
                }

                public List<String> getDate20170728() {
                    return get("2017-07-28");
                }

                public void setDate20170728(List<String> date20170728) {
                    put("2017-07-28", date20170728);
                }

                public List<String> getDate20170729() {
                    return get("2017-07-29");
                }

                public void setDate20170729(List<String> date20170729) {
                    put("2017-07-29", date20170729);
                }

                public List<String> getDate20170730() {
                    return get("2017-07-30");
                }

                public void setDate20170730(List<String> date20170730) {
                    put("2017-07-30", date20170730);
                }

                public List<String> getDate20170731() {
                    return get("2017-07-31");
                }

                public void setDate20170731(List<String> date20170731) {
                    put("2017-07-31", date20170731);
                }
            }

            /**
             * Same scheme as TimeZoneBean: the booked slots of each date.
             */
            public static class IsBookedBean extends LinkedHashMap<String, List<String>> {

                /**
                 * Reads the single fixed date key that this map exposes and returns null when that
                 * key is missing. Other dates are reachable only through Map.get.
                 */
                public List<String> getDate20170728() {
                    return get("2017-07-28");
                }

                public void setDate20170728(List<String> date20170728) {
                    put("2017-07-28", date20170728);
                }
            }
        }
    }
}
