package com.bravitec.HZQG.bean;

import java.util.List;

/**
 * The find page: banners, recommended video courses and books, and practices. The number fields
 * are digit strings.
 */
public class FindData {

    private List<HeadImage> head_images;
    private List<CoursesBean> courses;
    private List<BooksBean> books;
    private List<PracticeCourse> practices;

    public List<HeadImage> getHead_images() {
        return head_images;
    }

    public List<CoursesBean> getCourses() {
        return courses;
    }

    public List<BooksBean> getBooks() {
        return books;
    }

    public List<PracticeCourse> getPractices() {
        return practices;
    }

    /**
     * A video course; url is the detail path that VideoDetailActivity loads, tag a CourseTypes type.
     */
    public static class CoursesBean {
        private String image;
        private String url;
        private String name;
        private String summary;
        private int tag;
        private String number;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public int getTag() {
            return tag;
        }

        public String getNumber() {
            return number;
        }
    }

    /**
     * A book; url is the book name that PicWordActivity loads.
     */
    public static class BooksBean {
        private String image;
        private String title;
        private String url;
        private String summary;
        private String number;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getSummary() {
            return summary;
        }

        public String getNumber() {
            return number;
        }
    }
}
