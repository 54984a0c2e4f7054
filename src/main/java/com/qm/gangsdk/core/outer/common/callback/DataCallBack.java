/*
 * Callback for an asynchronous result: onSuccess gets a code, a message and typed data, and onFail
 * gets only a message.
 */
package com.qm.gangsdk.core.outer.common.callback;

public interface DataCallBack<T> {

    void onSuccess(int code, String msg, T data);

    void onFail(String msg);
}
