/*
 * Returns the platform ANDROID_ID when it is non-empty. Otherwise it returns a random UUID
 * generated once and kept in the private gangsdk_device preferences, so the fallback is the same
 * on every later call.
 */
package com.qm.gangsdk.core.inner.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.qm.gangsdk.core.outer.common.utils.StringUtils;

import java.util.UUID;

/**
 * 设备id
 */
public class DeviceIdUtils {

    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        SharedPreferences preferences = context.getSharedPreferences("gangsdk_device", Context.MODE_PRIVATE);
        deviceId = preferences.getString("deviceid", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("deviceid", deviceId).apply();
        }
        return deviceId;
    }
}
