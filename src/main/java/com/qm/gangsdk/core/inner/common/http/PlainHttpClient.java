/*
 * Builds an HttpClient whose hook adds the common parameters without encrypting. Each call creates
 * a new client and replaces the shared instance.
 */
package com.qm.gangsdk.core.inner.common.http;

import com.qm.gangsdk.core.inner.common.http.client.HttpClient;

/**
 *
 * @Description: 不加密 HttpClient (适合不需要加密的api)
 *
 */

public class PlainHttpClient extends HttpClient {

    public static HttpClient instance;

    public static HttpClient createPlain() {
        instance = HttpClient.newInstance();
        instance.requestHook = new CryptoParamsHook(false);
        return instance;
    }
}
