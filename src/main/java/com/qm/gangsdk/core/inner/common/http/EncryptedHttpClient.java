/*
 * Builds an HttpClient with an encrypting CryptoParamsHook. Each call creates a new client and
 * overwrites the shared instance field.
 */
package com.qm.gangsdk.core.inner.common.http;

import com.qm.gangsdk.core.inner.common.http.client.HttpClient;

/**
 *
 * @Description: 加密 HttpClient (适合需要加密的api)
 *
 */

public class EncryptedHttpClient extends HttpClient {

    public static HttpClient instance;

    public static HttpClient createEncrypted() {
        instance = HttpClient.newInstance();
        instance.requestHook = new CryptoParamsHook(true);
        return instance;
    }
}
