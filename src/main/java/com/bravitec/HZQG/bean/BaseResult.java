package com.bravitec.HZQG.bean;

/**
 * The envelope of every answer: errcode (0 = {@link ErrorCode#SUCCESS}), errmsg and the payload
 * in data. BaseResultDeserializer fills it through the setters; BaseListResult is filled by Gson
 * through the fields, so their names are the JSON keys.
 */
public class BaseResult<T> {

    private int errcode;
    private String errmsg;
    private T data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
