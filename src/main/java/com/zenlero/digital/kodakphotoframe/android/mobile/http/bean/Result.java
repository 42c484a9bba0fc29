/*
 * The server's reply envelope, filled by Gson from the reply's JSON fields.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.http.bean;

/**
 * 服务器应答：code 为 "200" 表示成功，message 为说明，obj 为数据
 */
public class Result<T> {

    private String code;
    private String message;
    private T obj;

    /**
     * A missing code reads as failure, because the literal is the receiver of equals.
     */
    public boolean isSuccess() {
        return "200".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getObj() {
        return obj;
    }
}
