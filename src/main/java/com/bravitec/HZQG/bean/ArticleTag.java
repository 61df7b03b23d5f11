/*
 * Holds the article types offered as a filter. Each TypeBean gives ClassifyPanel its name as the
 * item text and keeps an int id that identifies the type.
 */
package com.bravitec.HZQG.bean;

import com.bravitec.HZQG.widget.ClassifyPanel;

import java.util.List;

/**
 * The article types the list can be filtered by.
 */
public class ArticleTag {

    private List<TypeBean> type;

    public List<TypeBean> getType() {
        return type;
    }

    public static class TypeBean implements ClassifyPanel.ClassifyItem {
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
}
