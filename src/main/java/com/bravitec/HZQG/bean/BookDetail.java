package com.bravitec.HZQG.bean;

import java.util.List;

/**
 * A book: top_category describes the book and its lecturer, books is one page of its chapter
 * groups, each group with its chapters.
 */
public class BookDetail {

    private TopCategoryBean top_category;
    private Books books;

    public TopCategoryBean getTop_category() {
        return top_category;
    }

    public Books getBooks() {
        return books;
    }

    /**
     * tag is a CourseTypes type; tname, timage and tsummary describe the lecturer.
     */
    public static class TopCategoryBean {
        private String name;
        private int number;
        private int tag;
        private String url;
        private String summary;
        private String timage;
        private String tname;
        private String tsummary;

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public int getTag() {
            return tag;
        }

        public String getUrl() {
            return url;
        }

        public String getSummary() {
            return summary;
        }

        public String getTimage() {
            return timage;
        }

        public String getTname() {
            return tname;
        }

        public String getTsummary() {
            return tsummary;
        }
    }

    public static class Books {
        private List<DataBeanX> data;
        private int total;
        private int current_page;

        public List<DataBeanX> getData() {
            return data;
        }

        public int getTotal() {
            return total;
        }

        public int getCurrent_page() {
            return current_page;
        }

        /**
         * A group of chapters.
         */
        public static class DataBeanX {
            private String title;
            private List<DataBean> data;

            public String getTitle() {
                return title;
            }

            public List<DataBean> getData() {
                return data;
            }

            /**
             * A chapter; id is the chapter id that the reader loads.
             */
            public static class DataBean {
                private int id;
                private String title;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
