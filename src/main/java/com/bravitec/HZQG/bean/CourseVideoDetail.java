/*
 * Models the detail answer of one video course in three parts. course holds the description and
 * lecturer fields, data the address of the video played first, and lectures the title and video
 * address of each lecture. Every value is reached only through getters, since no field has a
 * setter.
 */
package com.bravitec.HZQG.bean;

import java.util.List;

/**
 * A video course: the course and its lecturer, the video that plays first, and its lectures.
 */
public class CourseVideoDetail {

    private CourseBean course;
    /**
     * Stays null when the answer has no data key; in that case there is no first video address to
     * play.
     */
    private DataBean data;
    private List<LecturesBean> lectures;

    public CourseBean getCourse() {
        return course;
    }

    public DataBean getData() {
        return data;
    }

    public List<LecturesBean> getLectures() {
        return lectures;
    }

    /**
     * tag is a CourseTypes type; tname, timage and tcontent (HTML) describe the lecturer.
     */
    public static class CourseBean {
        private String name;
        private int number;
        private int tag;
        private String timage;
        private String tname;
        private String tcontent;
        /**
         * The course's own description, kept apart from tcontent, which describes the lecturer.
         */
        private String content;

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public int getTag() {
            return tag;
        }

        public String getTimage() {
            return timage;
        }

        public String getTname() {
            return tname;
        }

        public String getTcontent() {
            return tcontent;
        }

        public String getContent() {
            return content;
        }
    }

    public static class DataBean {
        private String video_url;

        public String getVideo_url() {
            return video_url;
        }
    }

    public static class LecturesBean {
        private String title;
        private String video_url;

        public String getTitle() {
            return title;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
