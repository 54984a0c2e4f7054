/*
 * Forwards push events, carried as android.os.Message objects, to one listener on the main thread.
 * Messages that arrive through onMessageReceived before init has created the handler wait in
 * pendingMessages. init then posts them in arrival order before calling registerPush.
 */
package com.xl.mipush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XLMiPush {

    public enum XLMiPushCMD {
        REGISTER, SET_ALIAS, UNSET_ALIAS, SET_ACCOUNT, UNSET_ACCOUNT, SUBSCRIBE_TOPIC, UNSUBSCRIBE_TOPIC,
        SET_ACCEPT_TIME, PassThroughMessage, NotificationArrived, NotificationClicked, UNKNOWN
    }

    public enum XLMiPushResult {
        SUCCESS, FAIL
    }

    public interface XLMiPushListener {
        void onResult(XLMiPushCMD cmd, XLMiPushResult result, Map<String, Object> data);
    }

    public static Handler handler;
    public static String regId;

    // init 之前收到的消息，init 时交给游戏
    private static List<Message> pendingMessages = new ArrayList<Message>();

    public static void init(Context context, String appId, String appKey, final XLMiPushListener listener) {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // what and arg1 are read as ordinals of the two enums, so what=1 with arg1=0 gives
                // SET_ALIAS, SUCCESS; an index outside either enum throws
                // ArrayIndexOutOfBoundsException, and obj must be a Map or the cast fails.
                listener.onResult(XLMiPushCMD.values()[msg.what], XLMiPushResult.values()[msg.arg1],
                        (Map<String, Object>) msg.obj);
            }
        };
        // Queued messages are posted before registration starts, so they reach the listener ahead
        // of anything registerPush triggers.
        for (Message msg : pendingMessages) {
            handler.sendMessage(msg);
        }
        pendingMessages.clear();
        MiPushClient.registerPush(context, appId, appKey);
    }

    public static void onMessageReceived(Message msg) {
        if (handler == null) {
            pendingMessages.add(msg);
        } else {
            handler.sendMessage(msg);
        }
    }
}
