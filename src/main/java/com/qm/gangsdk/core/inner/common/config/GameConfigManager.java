/*
 * Holds one process-wide GameConfigEntity, parsed from JSON by init and returned by get.
 */
package com.qm.gangsdk.core.inner.common.config;

import com.qm.gangsdk.core.inner.common.http.client.XLHttpAutoBean;
import com.qm.gangsdk.core.inner.common.settings.GameConfigEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏配置
 */
public class GameConfigManager {

    private static GameConfigEntity config;

    public static void init(String json) {
        try {
            config = XLHttpAutoBean.convertToBean(new JSONObject(json), GameConfigEntity.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static GameConfigEntity get() {
        return config;
    }
}
