/*
 * Carries one page of the video course list together with its two filter lists. Tag and category
 * items both implement ClassifyPanel.ClassifyItem: they give the panel their name as text and keep
 * the value that identifies the choice, an int course type for tags and a string for categories.
 * CoursesBean holds the page's courses and the paging counts, total and current_page.
 */
package com.bravitec.HZQG.bean;

import com.bravitec.HZQG.widget.ClassifyPanel;

import java.util.List;

/**
 * One page of video courses, with the two filters: tag (the course type) and category.
 */
public class CourseVideo {

    private List<TagBean> tag;
    private List<CategoryBean> category;
    private CoursesBean courses;

    public List<TagBean> getTag() {
        return tag;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public CoursesBean getCourses() {
        return courses;
    }

    /**
     * A course-type filter choice; getTag returns the same kind of int type value that each course
     * carries in its tag field.
     */
    public static class TagBean implements ClassifyPanel.ClassifyItem {
        private int tag;
        private String name;

        public int getTag() {
            return tag;
        }

        @Override
        public CharSequence provideText() {
            return name;
        }
    }

    /**
     * A category filter choice; unlike TagBean, its key is the String type rather than an int.
     */
    public static class CategoryBean implements ClassifyPanel.ClassifyItem {
        private String type;
        private String name;

        public String getType() {
            return type;
        }

        @Override
        public CharSequence provideText() {
            return name;
        }
    }

    public static class CoursesBean {
        /**
         * Nothing here gives a field an initial value, so a list stays null when the answer lacks
         * its key; callers check before iterating.
         */
        private List<DataBean> data;
        private int total;
        private int current_page;

        public List<DataBean> getData() {
            return data;
        }

        public int getTotal() {
            return total;
        }

        public int getCurrent_page() {
            return current_page;
        }

        /**
         * A video course; url is the detail path that VideoDetailActivity loads, tag a CourseTypes
         * type.
         */
        public static class DataBean {
            private String image;
            private String name;
            private int tag;
            private int number;
            private String url;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public int getTag() {
                return tag;
            }

            public int getNumber() {
                return number;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
