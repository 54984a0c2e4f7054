/*
 * Receives callbacks from the Xiaomi push SDK's PushMessageReceiver and turns each one into an
 * android.os.Message for XLMiPush. Each callback copies the relevant fields into a String-keyed
 * HashMap that goes in msg.obj. It sets msg.what to the ordinal of an XLMiPushCMD constant naming
 * the event and msg.arg1 to the ordinal of SUCCESS or FAIL. The three push-message callbacks post
 * to XLMiPush.handler when it is set and otherwise call XLMiPush.onMessageReceived directly, while
 * the command and register callbacks post to XLMiPush.handler. A successful registration also
 * stores the returned id in the static XLMiPush.regId before posting.
 */
package com.xl.mipush;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XLMiPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        System.out.println("onReceivePassThroughMessage:" + message);
        // The payload has four keys: title, description, content and extra. The extra map from
        // getExtra is put in by reference alongside the three strings.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("title", message.getTitle());
        data.put("description", message.getDescription());
        data.put("content", message.getContent());
        data.put("extra", message.getExtra());

        // Message.obtain takes a pooled instance. Because what and arg1 hold enum ordinals, the
        // handling side must compare against ordinal() of the same enums, and reordering constants
        // in XLMiPushCMD or XLMiPushResult changes the numbers carried.
        Message msg = Message.obtain();
        msg.what = XLMiPush.XLMiPushCMD.PassThroughMessage.ordinal();
        msg.arg1 = XLMiPush.XLMiPushResult.SUCCESS.ordinal();
        msg.obj = data;
        // With no handler, the message is handled synchronously on the thread running this
        // callback. With a handler, sendMessage queues it for that handler's looper thread, so
        // this callback returns before the message is processed.
        if (XLMiPush.handler == null) {
            XLMiPush.onMessageReceived(msg);
        } else {
            XLMiPush.handler.sendMessage(msg);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        System.out.println("onNotificationMessageClicked:" + message);
        Intent intent = new Intent();
        // The component is built from the package name plus ".MainActivity". An app whose activity
        // has any other class name makes startActivity throw ActivityNotFoundException before the
        // click payload is posted.
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".MainActivity");
        // Starting an activity from a non-Activity context, as a receiver callback gets, requires
        // FLAG_ACTIVITY_NEW_TASK; without it Android refuses the start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The launch is requested first, so the NotificationClicked message reaches XLMiPush only
        // after startActivity has returned.
        context.startActivity(intent);

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("title", message.getTitle());
        data.put("description", message.getDescription());
        data.put("content", message.getContent());
        data.put("extra", message.getExtra());

        Message msg = Message.obtain();
        msg.what = XLMiPush.XLMiPushCMD.NotificationClicked.ordinal();
        msg.arg1 = XLMiPush.XLMiPushResult.SUCCESS.ordinal();
        msg.obj = data;
        if (XLMiPush.handler == null) {
            XLMiPush.onMessageReceived(msg);
        } else {
            XLMiPush.handler.sendMessage(msg);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Same payload shape as a click, but nothing is launched; only the NotificationArrived
        // event is reported.
        System.out.println("onNotificationMessageArrived:" + message);

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("title", message.getTitle());
        data.put("description", message.getDescription());
        data.put("content", message.getContent());
        data.put("extra", message.getExtra());

        Message msg = Message.obtain();
        msg.what = XLMiPush.XLMiPushCMD.NotificationArrived.ordinal();
        msg.arg1 = XLMiPush.XLMiPushResult.SUCCESS.ordinal();
        msg.obj = data;
        if (XLMiPush.handler == null) {
            XLMiPush.onMessageReceived(msg);
        } else {
            XLMiPush.handler.sendMessage(msg);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        System.out.println("onCommandResult:" + message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing arguments become null instead of throwing. For example, a set-alias result with
        // one argument gives cmdArg2 null, which is never read on that path. An accept-time result
        // with two arguments fills both values.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ?
                arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ?
                arguments.get(1) : null);
        // Registration is deliberately a no-op here, so no message is posted for it from this
        // method.
        if ("register".equals(command)) {
            // register results are reported through onReceiveRegisterResult
        } else if ("set-alias".equals(command)) {
            // A result code of 0 is treated as success. Any other code is reported as FAIL, and
            // the map then holds only the SDK's reason, not the alias that was requested.
            if (message.getResultCode() == 0L) {
                Map<String, Object> data = new HashMap<String, Object>();
                // The alias reported back is the first command argument echoed from the result,
                // not a value looked up elsewhere.
                data.put("alias", cmdArg1);

                Message msg = Message.obtain();
                msg.what = XLMiPush.XLMiPushCMD.SET_ALIAS.ordinal();
                msg.arg1 = XLMiPush.XLMiPushResult.SUCCESS.ordinal();
                msg.obj = data;
                // Unlike the push-message callbacks there is no direct-call fallback here, so
                // XLMiPush.handler must already be non-null when command results arrive.
                XLMiPush.handler.sendMessage(msg);
            } else {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("reason", message.getReason());

                Message msg = Message.obtain();
                msg.what = XLMiPush.XLMiPushCMD.SET_ALIAS.ordinal();
                msg.arg1 = XLMiPush.XLMiPushResult.FAIL.ordinal();
                msg.obj = data;
                XLMiPush.handler.sendMessage(msg);
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("alias", cmdArg1);

                Message msg = Message.obtain();
                msg.what = XLMiPush.XLMiPushCMD.UNSET_ALIAS.ordinal();
                msg.arg1 = XLMiPush.XLMiPushResult.SUCCESS.ordinal();
                msg.obj = data;
                XLMiPush.handler.sendMessage(msg);
            } else {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("reason", message.getReason());

                Message msg = Message.obtain();
                msg.what = XLMiPush.XLMiPushCMD.UNSET_ALIAS.ordinal();
                msg.arg1 = XLMiPush.XLMiPushResult.FAIL.ordinal();
                msg.obj = data;
                XLMiPush.handler.sendMessage(msg);
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                Map<String, Object> data = new HashMap<String, Object>();
                // Account results use the key "account" but otherwise follow the same success and
                // failure shape as alias results.
                data.put("account", cmdArg1);

                Message msg = Message.obtain();
                msg.what = XLMiPush.XLMiPushCMD.SET_ACCOUNT.ordinal();
                msg.arg1 = XLMiPush.XLMiPushResult.SUCCESS.ordinal();
                msg.obj = data;
                XLMiPush.handler.sendMessage(msg);
            } else {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("reason", message.getReason());

                Message msg = Message.obtain();
                msg.what = XLMiPush.XLMiPushCMD.SET_ACCOUNT.ordinal();
                msg.arg1 = XLMiPush.XLMiPushResult.FAIL.ordinal();
                msg.obj = data;
                XLMiPush.handler.sendMessage(msg);
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("account", cmdArg1);

                Message msg = Message.obtain();
                msg.what = XLMiPush.XLMiPushCMD.UNSET_ACCOUNT.ordinal();
                msg.arg1 = XLMiPush.XLMiPushResult.SUCCESS.ordinal();
                msg.obj = data;
                XLMiPush.handler.sendMessage(msg);
            } else {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("reason", message.getReason());

                Message msg = Message.obtain();
                msg.what = XLMiPush.XLMiPushCMD.UNSET_ACCOUNT.ordinal();
                msg.arg1 = XLMiPush.XLMiPushResult.FAIL.ordinal();
                msg.obj = data;
                XLMiPush.handler.sendMessage(msg);
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                Map<String, Object> data = new HashMap<String, Object>();
                // Topic results put the topic name under "topic" for both the subscribe and
                // unsubscribe cases.
                data.put("topic", cmdArg1);

                Message msg = Message.obtain();
                msg.what = XLMiPush.XLMiPushCMD.SUBSCRIBE_TOPIC.ordinal();
                msg.arg1 = XLMiPush.XLMiPushResult.SUCCESS.ordinal();
                msg.obj = data;
                XLMiPush.handler.sendMessage(msg);
            } else {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("reason", message.getReason());

                Message msg = Message.obtain();
                msg.what = XLMiPush.XLMiPushCMD.SUBSCRIBE_TOPIC.ordinal();
                msg.arg1 = XLMiPush.XLMiPushResult.FAIL.ordinal();
                msg.obj = data;
                XLMiPush.handler.sendMessage(msg);
            }
        } else if ("unsubscibe-topic".equals(command)) {
            // The command string is compared literally against what the SDK reports, so only an
            // exact match reaches this branch.
            if (message.getResultCode() == 0L) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("topic", cmdArg1);

                Message msg = Message.obtain();
                msg.what = XLMiPush.XLMiPushCMD.UNSUBSCRIBE_TOPIC.ordinal();
                msg.arg1 = XLMiPush.XLMiPushResult.SUCCESS.ordinal();
                msg.obj = data;
                XLMiPush.handler.sendMessage(msg);
            } else {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("reason", message.getReason());

                Message msg = Message.obtain();
                msg.what = XLMiPush.XLMiPushCMD.UNSUBSCRIBE_TOPIC.ordinal();
                msg.arg1 = XLMiPush.XLMiPushResult.FAIL.ordinal();
                msg.obj = data;
                XLMiPush.handler.sendMessage(msg);
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                Map<String, Object> data = new HashMap<String, Object>();
                // Both bounds are passed through as the strings the SDK returned, unparsed. Either
                // one is null if the argument list was too short.
                data.put("starttime", cmdArg1);
                data.put("endtime", cmdArg2);

                Message msg = Message.obtain();
                msg.what = XLMiPush.XLMiPushCMD.SET_ACCEPT_TIME.ordinal();
                msg.arg1 = XLMiPush.XLMiPushResult.SUCCESS.ordinal();
                msg.obj = data;
                XLMiPush.handler.sendMessage(msg);
            } else {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("reason", message.getReason());

                Message msg = Message.obtain();
                msg.what = XLMiPush.XLMiPushCMD.SET_ACCEPT_TIME.ordinal();
                msg.arg1 = XLMiPush.XLMiPushResult.FAIL.ordinal();
                msg.obj = data;
                XLMiPush.handler.sendMessage(msg);
            }

        } else {
            // Any command not matched above is reported as UNKNOWN with FAIL, even when its result
            // code was 0, and only the reason is forwarded.
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("reason", message.getReason());

            Message msg = Message.obtain();
            msg.what = XLMiPush.XLMiPushCMD.UNKNOWN.ordinal();
            msg.arg1 = XLMiPush.XLMiPushResult.FAIL.ordinal();
            msg.obj = data;
            XLMiPush.handler.sendMessage(msg);
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        System.out.println("onReceiveRegisterResult:" + message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Only the first argument is read; on a successful register it is the registration id.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("regid", cmdArg1);
                // The id is stored before posting, so code handling the REGISTER message can read
                // XLMiPush.regId and see the new value. On failure regId keeps whatever it held
                // before.
                XLMiPush.regId = cmdArg1;

                Message msg = Message.obtain();
                msg.what = XLMiPush.XLMiPushCMD.REGISTER.ordinal();
                msg.arg1 = XLMiPush.XLMiPushResult.SUCCESS.ordinal();
                msg.obj = data;
                XLMiPush.handler.sendMessage(msg);
            } else {
                Map<String, Object> data = new HashMap<String, Object>();
                // A failed registration carries only the reason; the argument list is not
                // forwarded.
                data.put("reason", message.getReason());

                Message msg = Message.obtain();
                msg.what = XLMiPush.XLMiPushCMD.REGISTER.ordinal();
                msg.arg1 = XLMiPush.XLMiPushResult.FAIL.ordinal();
                msg.obj = data;
                XLMiPush.handler.sendMessage(msg);
            }
        } else {
            // A command other than "register" arriving in this callback is still reported as a
            // REGISTER failure, with the SDK's reason in the map.
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("reason", message.getReason());

            Message msg = Message.obtain();
            msg.what = XLMiPush.XLMiPushCMD.REGISTER.ordinal();
            msg.arg1 = XLMiPush.XLMiPushResult.FAIL.ordinal();
            msg.obj = data;
            XLMiPush.handler.sendMessage(msg);
        }
    }
}
