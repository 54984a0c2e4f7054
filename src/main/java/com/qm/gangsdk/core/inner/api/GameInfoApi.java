/*
 * Requests the recommended game list from the server through an encrypted HTTP client, and reports
 * the result through a DataCallBack. Code 1 counts as success and any other code goes to onFail
 * with the server's message. A single shared instance comes from getInstance.
 */
package com.qm.gangsdk.core.inner.api;

import com.qm.gangsdk.core.inner.common.http.ApiEndpoints;
import com.qm.gangsdk.core.inner.common.http.EncryptedHttpClient;
import com.qm.gangsdk.core.inner.common.http.client.HttpCallBack;
import com.qm.gangsdk.core.inner.common.http.client.HttpClient;
import com.qm.gangsdk.core.inner.common.http.client.HttpResponse;
import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLGameInfoBean;

import java.util.HashMap;
import java.util.List;

public class GameInfoApi {
    protected static GameInfoApi instance;

    public GameInfoApi() {}

    private HttpClient httpClient = null;

    /**
     * Creates the shared instance on first use, checking for null again inside the class lock.
     */
    public static GameInfoApi getInstance() {
        if (instance == null) {
            synchronized (GameInfoApi.class) {
                if (instance == null) {
                    instance = new GameInfoApi();
                }
            }
        }

        return instance;
    }
    /**
     * Sends an empty parameter map, and stores a new encrypted client in httpClient on each call.
     */
    public void getGameList(DataCallBack<List<XLGameInfoBean>> dataCallBack) {
        HashMap map = new HashMap<>();

        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryGameRecommendAppUrl, map, new HttpCallBack<List<XLGameInfoBean>>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                dataCallBack.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<List<XLGameInfoBean>> response) {
                // Only code 1 delivers the list; request errors pass on the exception message.
                if (response.code == 1) {
                    dataCallBack.onSuccess(response.code, response.msg, response.data);
                } else {
                    dataCallBack.onFail(response.msg);
                }
            }
        });
    }

}
