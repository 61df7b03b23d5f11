package com.bravitec.HZQG.bean;

/**
 * One chapter of a book (content is HTML), with the ids of the next and previous chapters, null
 * at either end.
 */
public class BookChapter {

    private BookBean book;
    private Integer next;
    private Integer prev;

    public BookBean getBook() {
        return book;
    }

    public Integer getNext() {
        return next;
    }

    public Integer getPrev() {
        return prev;
    }

    public static class BookBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
