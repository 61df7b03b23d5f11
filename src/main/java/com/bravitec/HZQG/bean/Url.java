package com.bravitec.HZQG.bean;

/**
 * The address of an uploaded file.
 */
public class Url {

    private String url;

    public String getUrl() {
        return url;
    }
}
