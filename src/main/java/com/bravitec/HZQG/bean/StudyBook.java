/*
 * Carries one page of the book list together with its two filter lists. TagBean and BooksTypeBean
 * both implement ClassifyPanel.ClassifyItem: they give the panel their name as text and keep an
 * int key, the course type for tags and the book type id for books_type. Books holds the page's
 * items and the paging counts, total and current_page.
 */
package com.bravitec.HZQG.bean;

import com.bravitec.HZQG.widget.ClassifyPanel;

import java.util.List;

/**
 * One page of books, with the two filters: tag (the course type) and books_type.
 */
public class StudyBook {

    private List<TagBean> tag;
    private List<BooksTypeBean> books_type;
    private Books books;

    public List<TagBean> getTag() {
        return tag;
    }

    public List<BooksTypeBean> getBooks_type() {
        return books_type;
    }

    public Books getBooks() {
        return books;
    }

    /**
     * A course-type choice; its int tag is the same kind of value as each Book's tag field.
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
     * A book-type choice keyed by an int id; its name serves only as the text shown for it.
     */
    public static class BooksTypeBean implements ClassifyPanel.ClassifyItem {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        @Override
        public CharSequence provideText() {
            return name;
        }
    }

    public static class Books {
        /**
         * Stays null, and total and current_page stay 0, when the answer lacks them, since no
         * field here has an initial value.
         */
        private List<Book> data;
        private int total;
        private int current_page;

        public List<Book> getData() {
            return data;
        }

        public int getTotal() {
            return total;
        }

        public int getCurrent_page() {
            return current_page;
        }

        /**
         * A book; url is the book name that PicWordActivity loads, tag a CourseTypes type.
         */
        public static class Book {
            private String name;
            private int tag;
            private int number;
            private String image;
            private String url;

            public String getName() {
                return name;
            }

            public int getTag() {
                return tag;
            }

            public int getNumber() {
                return number;
            }

            public String getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
