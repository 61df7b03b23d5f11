package com.bravitec.HZQG.bean;

/**
 * Base of the items that carry an int id.
 */
public class Id {

    private int id;

    public int getId() {
        return id;
    }
}
