/*
 * Receives HttpClient results on the main thread; T decides what the response data is converted
 * to.
 */
package com.qm.gangsdk.core.inner.common.http.client;

/**
 * 请求回调（主线程），data 的类型取自泛型参数
 */
public interface HttpCallBack<T> {

    void onBefore();

    void onSuccess(HttpResponse<T> response);

    void onError(Exception e);
}
