// Stand-in for Xiaomi's push SDK class com.xiaomi.mipush.sdk.MiPushClient (the SDK is not served):
// registerPush answers as the push service would, by sending the register result to the app's
// PushMessageReceiver (the receivers the app declares for PushMessageReceiver.ACTION).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage message;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            message = new MiPushCommandMessage("register", null, 1L, "appId or appKey is empty");
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Unlike the real SDK, which registers with Xiaomi's push service and receives the
            // regId from its server, this stub derives the regId locally from appId, package name
            // and Android ID.
            String regId = UUID.nameUUIDFromBytes((appId + "/" + context.getPackageName() + "/" + androidId)
                    .getBytes()).toString();
            List<String> arguments = new ArrayList<String>();
            arguments.add(regId);
            message = new MiPushCommandMessage("register", arguments, 0L, null);
        }

        String packageName = context.getPackageName();
        Intent query = new Intent(PushMessageReceiver.ACTION).setPackage(packageName);
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(query, 0)) {
            Intent intent = new Intent(PushMessageReceiver.ACTION);
            intent.setClassName(packageName, info.activityInfo.name);
            intent.putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_REGISTER);
            intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
            context.sendBroadcast(intent);
        }
    }
}
