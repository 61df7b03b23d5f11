package com.bravitec.HZQG.bean;

/**
 * A banner entry of the home and find pages. type 2 opens url in the browser; type 3 opens an
 * in-app page chosen by module_id (1 video course by alias, 2 book by alias, 3 article by item_id).
 */
public class HeadImage {

    private String image;
    private String url;
    private int type;
    private int module_id;
    private String alias;
    private String alt;
    private int item_id;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getModule_id() {
        return module_id;
    }

    public String getAlias() {
        return alias;
    }

    public String getAlt() {
        return alt;
    }

    public int getItem_id() {
        return item_id;
    }
}
