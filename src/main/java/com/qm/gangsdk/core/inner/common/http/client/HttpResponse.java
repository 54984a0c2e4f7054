/*
 * The envelope filled by HttpClient: code and msg from the response, message a copy of msg, and
 * data already converted to T.
 */
package com.qm.gangsdk.core.inner.common.http.client;

/**
 * 接口响应 {"code":1,"msg":"…","data":…}
 */
public class HttpResponse<T> {

    public int code;
    public String msg;
    public String message;
    public T data;

    @Override
    public String toString() {
        return "HttpResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
