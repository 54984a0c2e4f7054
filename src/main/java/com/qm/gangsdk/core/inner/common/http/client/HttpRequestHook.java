/*
 * Lets a caller rewrite outgoing form parameters and incoming response text around each HttpClient
 * request.
 */
package com.qm.gangsdk.core.inner.common.http.client;

import java.util.Map;

/**
 * 请求参数及响应内容的处理
 */
public interface HttpRequestHook {

    Map handleRequest(Map params);

    String handleResponse(String response);
}
