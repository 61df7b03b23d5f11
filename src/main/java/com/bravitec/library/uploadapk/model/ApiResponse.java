/*
 * Server reply envelope, filled by Gson: a status code and a typed payload.
 */
package com.bravitec.library.uploadapk.model;

public class ApiResponse<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
