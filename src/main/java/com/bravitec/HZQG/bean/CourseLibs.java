package com.bravitec.HZQG.bean;

import com.bravitec.HZQG.widget.ClassifyPanel;

import java.util.List;

/**
 * One page of practices, with the categories they can be filtered by; a category's url is the
 * path segment its practices are requested under.
 */
public class CourseLibs {

    private List<CategorysBean> categorys;
    private PracticesBean practices;

    public List<CategorysBean> getCategorys() {
        return categorys;
    }

    public PracticesBean getPractices() {
        return practices;
    }

    public static class CategorysBean implements ClassifyPanel.ClassifyItem {
        private String url;
        private String name;

        public String getUrl() {
            return url;
        }

        @Override
        public CharSequence provideText() {
            return name;
        }
    }

    public static class PracticesBean {
        private List<PracticeCourse> data;
        private int total;
        private int current_page;

        public List<PracticeCourse> getData() {
            return data;
        }

        public int getTotal() {
            return total;
        }

        public int getCurrent_page() {
            return current_page;
        }
    }
}
