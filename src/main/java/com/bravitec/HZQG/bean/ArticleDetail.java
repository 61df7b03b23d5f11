package com.bravitec.HZQG.bean;

/**
 * One article with its author: content is HTML, tname and timage the author's name and avatar.
 */
public class ArticleDetail {

    private ArticleBean article;

    public ArticleBean getArticle() {
        return article;
    }

    public static class ArticleBean {
        private String title;
        private String content;
        private String tname;
        private String timage;
        private int number;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTname() {
            return tname;
        }

        public String getTimage() {
            return timage;
        }

        public int getNumber() {
            return number;
        }
    }
}
