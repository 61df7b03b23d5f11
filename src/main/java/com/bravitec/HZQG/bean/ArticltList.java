package com.bravitec.HZQG.bean;

import java.util.List;

/**
 * One page of articles: data with the page's items, total and current_page (1-based).
 */
public class ArticltList {

    private ArticleBean article;

    public ArticleBean getArticle() {
        return article;
    }

    public static class ArticleBean {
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
         * An article of the list; id is the article id that ArticleActivity loads.
         */
        public static class DataBean {
            private int id;
            private String title;
            private String image;
            private int number;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public int getNumber() {
                return number;
            }
        }
    }
}
