package com.bravitec.HZQG.bean;

import java.util.List;

/**
 * The home page: banners, hot questions, recommended articles, the emotion test entries and the
 * promotion video.
 */
public class HomeData {

    private List<HeadImage> head_images;
    private List<HotqBean> hotq;
    private List<RecommendBean> recommend;
    private List<EmotionBean> emotion;
    private String promo;

    public List<HeadImage> getHead_images() {
        return head_images;
    }

    public List<HotqBean> getHotq() {
        return hotq;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public List<EmotionBean> getEmotion() {
        return emotion;
    }

    public String getPromo() {
        return promo;
    }

    /**
     * A hot question; id is the article id that ArticleActivity loads.
     */
    public static class HotqBean {
        private int id;
        private String title;
        private String image;
        private String url;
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

        public String getUrl() {
            return url;
        }

        public int getNumber() {
            return number;
        }
    }

    /**
     * A recommended article; id is the article id that ArticleActivity loads.
     */
    public static class RecommendBean {
        private int id;
        private String title;
        private String image;
        private String url;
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

        public String getUrl() {
            return url;
        }

        public int getNumber() {
            return number;
        }
    }

    /**
     * An emotion test entry, opened as a web page.
     */
    public static class EmotionBean {
        private String wap_url;

        public String getWap_url() {
            return wap_url;
        }
    }
}
