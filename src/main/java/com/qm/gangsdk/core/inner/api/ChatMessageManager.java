/*
 * Keeps three in-memory message lists (channel, guild and one-to-one), each cut down to its newest
 * 200 entries, and sends chat messages in two steps. First, an encrypted HTTP request goes to the
 * message-check endpoint. Then, when the server answers with code 1, the returned payload is
 * handed to the websocket manager for delivery. Every send method first checks that the websocket
 * is connected; if it is not, the method fails the callback at once and, when a user id is known,
 * asks the websocket manager to reconnect. Voice messages add a file upload before the check
 * request, and history loading is a single paged HTTP query.
 */
package com.qm.gangsdk.core.inner.api;

import android.os.Handler;
import android.os.Looper;

import com.qm.gangsdk.core.GangSDKCore;
import com.qm.gangsdk.core.inner.common.http.ApiEndpoints;
import com.qm.gangsdk.core.inner.common.http.EncryptedHttpClient;
import com.qm.gangsdk.core.inner.common.http.client.HttpCallBack;
import com.qm.gangsdk.core.inner.common.http.client.HttpClient;
import com.qm.gangsdk.core.inner.common.http.client.HttpResponse;
import com.qm.gangsdk.core.inner.common.http.client.XLHttpAutoBean;
import com.qm.gangsdk.core.inner.common.utils.MessageCodec;
import com.qm.gangsdk.core.inner.common.utils.JsonUtil;
import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLMessageBean;
import com.qm.gangsdk.core.outer.common.entity.XLMessageBody;
import com.qm.gangsdk.core.outer.common.entity.XLMessageSpecialBean;
import com.qm.gangsdk.core.outer.common.entity.XLUploadFileBean;
import com.qm.gangsdk.core.outer.common.utils.XLUploadFileUtils;
import com.qm.gangsdk.core.outer.common.utils.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 聊天消息管理类
 */
public class ChatMessageManager {
    /**
     * New messages are appended at the end and trimming keeps the tail, so the newest entries
     * survive. Each trim replaces this field with a new list.
     */
    private List<XLMessageBody> channelMessages;
    private List<XLMessageBody> guildMessages;
    private List<XLMessageBody> singleMessages;
    /**
     * Shared by every send and load call, and each call overwrites it with a fresh encrypted
     * client, so it only holds the most recently created one.
     */
    private HttpClient httpClient = null;
    /**
     * volatile is needed for the double-checked locking below, so another thread never sees a
     * partly constructed instance.
     */
    private static volatile ChatMessageManager instance;

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building an instance. The constructor is public, so instances
     * created directly do not share this cache.
     */
    public static ChatMessageManager getInstance() {
        if (instance == null) {
            synchronized (ChatMessageManager.class) {
                if (instance == null) {
                    instance = new ChatMessageManager();
                }
            }
        }
        return instance;
    }

    public ChatMessageManager() {

        channelMessages = new ArrayList<>();
        guildMessages = new ArrayList<>();
        singleMessages = new ArrayList<>();
    }

    /**
     * Inserts a batch at position, for example 0 to put older history in front, then keeps the
     * last 200 entries. With 180 cached and 50 inserted at 0, size is 230 and start is 30, so the
     * 30 oldest inserted entries are dropped, not the newest messages. position must lie between 0
     * and the current size or addAll throws IndexOutOfBoundsException, and a null data list throws
     * NullPointerException.
     */
    public synchronized void insertChannelMessages(int position, List data) {
        if (channelMessages == null) {
            channelMessages = new ArrayList<>();
        }

        channelMessages.addAll(position, data);
        // Here the trim runs only once the size is above 200. The guild and single methods also
        // run it at exactly 200, where start is 0 and the copy keeps every entry.
        if (channelMessages.size() > 200) {
            int start = channelMessages.size() - 200;
            int end = channelMessages.size();
            // subList is only a view of the old list, so it is copied into a new ArrayList. The
            // field then points at a different object than before.
            channelMessages = new ArrayList<>(channelMessages.subList(start, end));
        }
    }

    /**
     * Appends one message and keeps the newest 200. With 200 cached, adding one gives 201, start
     * is 1, and the oldest entry is dropped.
     */
    public synchronized void addChannelMessage(XLMessageBody message) {
        if (channelMessages == null) {
            channelMessages = new ArrayList<>();
        }
        channelMessages.add(message);
        if (channelMessages.size() >= 200) {
            int start = channelMessages.size() - 200;
            int end = channelMessages.size();
            channelMessages = new ArrayList<>(channelMessages.subList(start, end));
        }
    }

    /**
     * Returns the cached list itself rather than a copy, so later adds show through it until a
     * trim replaces the field with a new list.
     */
    public synchronized List getChannelMessages() {
        return channelMessages;
    }

    /**
     * Empties the list in place, so a list obtained earlier from getChannelMessages is emptied
     * too, as long as no trim has replaced it since.
     */
    public synchronized void clearChannelMessages() {
        if (channelMessages != null) {
            channelMessages.clear();
        }
    }

    /**
     * Same insert-then-trim as insertChannelMessages, except the copy also happens when the size
     * is exactly 200.
     */
    public synchronized void insertGuildMessages(int position, List data) {
        if (guildMessages == null) {
            guildMessages = new ArrayList<>();
        }

        guildMessages.addAll(position, data);
        if (guildMessages.size() >= 200) {
            int start = guildMessages.size() - 200;
            int end = guildMessages.size();
            guildMessages = new ArrayList<>(guildMessages.subList(start, end));
        }
    }

    /**
     * Appends and keeps the newest 200 guild messages, in the same way as addChannelMessage.
     */
    public synchronized void addGuildMessage(XLMessageBody message) {
        if (guildMessages == null) {
            guildMessages = new ArrayList<>();
        }
        guildMessages.add(message);
        if (guildMessages.size() >= 200) {
            int start = guildMessages.size() - 200;
            int end = guildMessages.size();
            guildMessages = new ArrayList<>(guildMessages.subList(start, end));
        }
    }

    /**
     * Returns the live list; a later trim swaps the field, and the returned list then no longer
     * receives new messages.
     */
    public synchronized List getGuildMessages() {
        return guildMessages;
    }

    public synchronized void clearGuildMessages() {
        if (guildMessages != null) {
            guildMessages.clear();
        }
    }

    /**
     * One-to-one counterpart of insertGuildMessages, with the same position rules and 200-entry
     * tail.
     */
    public synchronized void insertSingleMessages(int position, List data) {
        if (singleMessages == null) {
            singleMessages = new ArrayList<>();
        }

        singleMessages.addAll(position, data);
        if (singleMessages.size() >= 200) {
            int start = singleMessages.size() - 200;
            int end = singleMessages.size();
            singleMessages = new ArrayList<>(singleMessages.subList(start, end));
        }
    }

    /**
     * Appends one one-to-one message. At 201 entries the oldest is dropped.
     */
    public synchronized void addSingleMessage(XLMessageBody message) {
        if (singleMessages == null) {
            singleMessages = new ArrayList<>();
        }
        singleMessages.add(message);
        if (singleMessages.size() >= 200) {
            int start = singleMessages.size() - 200;
            int end = singleMessages.size();
            singleMessages = new ArrayList<>(singleMessages.subList(start, end));
        }
    }

    public synchronized List getSingleMessages() {
        return singleMessages;
    }

    public synchronized void clearSingleMessages() {
        if (singleMessages != null) {
            singleMessages.clear();
        }
    }

    /**
     * The check endpoint receives the map, and a code of 1 means response.data holds the payload
     * to push over the websocket. Websocket success is posted to the main looper with null data,
     * and a non-1 code posts onFail with the server message. Websocket failures and HTTP errors
     * call onFail directly, without posting.
     */
    public void sendTextMessage(String message, int channelType, final DataCallBack callBack) {

        Map map = new HashMap();
        map.put("messagetype", XLMessageBean.MessageType.TEXT.value());
        map.put("channeltype", channelType);
        map.put("message", message);

        // Built before the connection check, so a client is created even when the send then fails
        // immediately.
        httpClient = EncryptedHttpClient.createEncrypted();
        // Checked before the request, so no check call is made while the websocket is down.
        if (GangSDKCore.getInstance().websocketManager().isConnected()) {
            httpClient.request(ApiEndpoints.checkMessageUrl, map, new HttpCallBack<String>() {

                @Override
                public void onBefore() {

                }

                @Override
                public void onSuccess(final HttpResponse<String> response) {
                    if (response.code == 1) {
                        // response.data is the payload string the check endpoint returned; it is
                        // sent unchanged as the websocket message.
                        Logger.e("result message = " + response.data.toString());
                        GangSDKCore.getInstance().websocketManager().sendMessage(response.data, new DataCallBack() {
                            @Override
                            public void onSuccess(int code, String message, Object data) {

                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onSuccess(code, message, null);
                                    }
                                });
                            }

                            @Override
                            public void onFail(String info) {
                                callBack.onFail(info);
                            }
                        });
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                callBack.onFail(response.message);
                            }
                        });
                    }
                }

                @Override
                public void onError(Exception e) {
                    callBack.onFail(e.getMessage());
                }

            });
        } else {
            // Fails the caller first, then starts a reconnect with the stored user id so a later
            // send can succeed. The callback does not wait for the reconnect, and with no user id
            // no reconnect is tried.
            callBack.onFail("服务器连接失败");
            if (GangSDKCore.getInstance().userManager().getXlUserBean().getUserid() != null) {
                GangSDKCore.getInstance().websocketManager().connect(ApiEndpoints.wsUrl, GangSDKCore.getInstance().userManager().getXlUserBean().getUserid().toString());
            }
        }
    }

    /**
     * Same flow as sendTextMessage, except the special bean is serialized to JSON by JsonUtil and
     * sent as the message field with the SPECIAL type.
     */
    public void sendSpecialMessage(XLMessageSpecialBean specialBean, int channelType, final DataCallBack callBack) {
        String message = JsonUtil.object2Json(specialBean);
        Map map = new HashMap();
        map.put("messagetype", XLMessageBean.MessageType.SPECIAL.value());
        map.put("channeltype", channelType);
        map.put("message", message);

        httpClient = EncryptedHttpClient.createEncrypted();
        if (GangSDKCore.getInstance().websocketManager().isConnected()) {
            httpClient.request(ApiEndpoints.checkMessageUrl, map, new HttpCallBack<String>() {

                @Override
                public void onBefore() {

                }

                @Override
                public void onSuccess(final HttpResponse<String> response) {
                    if (response.code == 1) {
                        Logger.e("result message = " + response.data.toString());
                        GangSDKCore.getInstance().websocketManager().sendMessage(response.data, new DataCallBack() {
                            @Override
                            public void onSuccess(int code, String message, Object data) {

                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onSuccess(code, message, null);
                                    }
                                });
                            }

                            @Override
                            public void onFail(String info) {
                                callBack.onFail(info);
                            }
                        });
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                callBack.onFail(response.message);
                            }
                        });
                    }
                }


                @Override
                public void onError(Exception e) {
                    callBack.onFail(e.getMessage());
                }

            });
        } else {
            // Same offline handling as sendTextMessage: immediate failure plus a reconnect attempt
            // when a user id exists.
            callBack.onFail("服务器连接失败");
            if (GangSDKCore.getInstance().userManager().getXlUserBean().getUserid() != null) {
                GangSDKCore.getInstance().websocketManager().connect(ApiEndpoints.wsUrl, GangSDKCore.getInstance().userManager().getXlUserBean().getUserid().toString());
            }
        }
    }

    /**
     * Voice sending has three steps. It uploads the local file under the fixed name android.mp3,
     * sends the upload URL and voicetime to the check endpoint, and pushes the returned payload
     * over the websocket. The connection is checked only once, before the upload.
     */
    public void sendVoiceMessage(String uploadLocalPath, int channelType, final int voiceTime, final DataCallBack callBack) {

        if (GangSDKCore.getInstance().websocketManager().isConnected()) {
            XLUploadFileUtils.uploadFile(uploadLocalPath, "android.mp3", new DataCallBack() {
                @Override
                public void onSuccess(int code, String message, Object data) {

                    // The cast assumes uploadFile reports an XLUploadFileBean as data. A null data
                    // value leads to the upload-failure branch.
                    handleUploadResult(code, message, (XLUploadFileBean) data);
                }

                public void handleUploadResult(int code, String message, XLUploadFileBean data) {
                    if (data != null) {
                        Map map = new HashMap();
                        map.put("messagetype", XLMessageBean.MessageType.VOICE.value());
                        map.put("channeltype", channelType);
                        map.put("voicetime", voiceTime);
                        map.put("message", data.getUrl());

                        // Created here rather than at method entry, because the check request can
                        // only be built once the upload has produced a URL.
                        httpClient = EncryptedHttpClient.createEncrypted();
                        httpClient.request(ApiEndpoints.checkMessageUrl, map, new HttpCallBack<String>() {
                            @Override
                            public void onBefore() {
                            }

                            @Override
                            public void onSuccess(final HttpResponse<String> result) {
                                if (result.code == 1) {

                                    GangSDKCore.getInstance().websocketManager().sendMessage(result.data, new DataCallBack() {
                                        @Override
                                        public void onSuccess(int code, String message, Object data) {

                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    callBack.onSuccess(code, message, null);

                                                }
                                            });

                                        }

                                        @Override
                                        public void onFail(String info) {

                                            callBack.onFail(info);

                                        }
                                    });
                                } else {
                                    // A non-1 code here calls onFail directly, while HTTP errors
                                    // below are posted to the main looper.
                                    callBack.onFail(result.message);
                                }
                            }

                            @Override
                            public void onError(final Exception e) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onFail(e.getMessage());
                                    }
                                });

                            }
                        });

                    } else {
                        // Reached when the upload reports success but gives no file bean.
                        callBack.onFail("上传失败");
                    }
                }

                @Override
                public void onFail(String info) {

                    callBack.onFail(info);
                }
            });
        } else {
            // Offline handling is the same as for text: no upload is attempted and a reconnect
            // starts when a user id exists.
            callBack.onFail("服务器连接失败");
            if (GangSDKCore.getInstance().userManager().getXlUserBean().getUserid() != null) {
                GangSDKCore.getInstance().websocketManager().connect(ApiEndpoints.wsUrl, GangSDKCore.getInstance().userManager().getXlUserBean().getUserid().toString());
            }
        }
    }

    /**
     * Loads one page of history: size items for the given guild id and channel type, ending at
     * endTime. On code 1 the parsed List<XLMessageBody> is passed on as data. Nothing is added to
     * the caches here, and the callbacks are not posted to the main looper by this method.
     */
    public void loadHistoryMessages(Integer consortiaid, int channelType, int size, String endTime, final DataCallBack callBack) {


        Map map = new HashMap();
        map.put("consortiaid", consortiaid);
        map.put("channeltype", channelType);
        map.put("size", size);
        map.put("endtime", endTime);

        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.queryMessageByPageUrl, map, new HttpCallBack<List<XLMessageBody>>() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(HttpResponse<List<XLMessageBody>> response) {

                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.message, response.data);
                } else {
                    callBack.onFail(response.message);
                }
            }

            @Override
            public void onError(Exception e) {
                callBack.onFail(e.getMessage());

            }
        });
    }

    /**
     * 发送聊天个人消息
     *
     * @param message      消息内容
     * @param targetuserid 接收者的用户id
     * @param callBack     结果回调
     */
    public void sendChatSingleMessage(String message, int targetuserid, final DataCallBack<XLMessageBody> callBack) {

        // Unlike sendTextMessage, the channel type is fixed to CHATSINGLE. Success hands back the
        // sent message as an XLMessageBody whenever the check response can be parsed.
        Map map = new HashMap();
        map.put("messagetype", XLMessageBean.MessageType.TEXT.value());
        map.put("channeltype", XLMessageBean.ChannelType.CHATSINGLE.value());
        map.put("message", message);
        map.put("targetuserid", targetuserid);

        httpClient = EncryptedHttpClient.createEncrypted();
        if (GangSDKCore.getInstance().websocketManager().isConnected()) {
            httpClient.request(ApiEndpoints.checkMessageUrl, map, new HttpCallBack<String>() {

                @Override
                public void onBefore() {

                }

                @Override
                public void onSuccess(final HttpResponse<String> response) {
                    if (response.code == 1) {
                        Logger.e("chatSingle result message = " + response.data.toString());
                        GangSDKCore.getInstance().websocketManager().sendMessage(response.data, new DataCallBack() {
                            @Override
                            public void onSuccess(int code, String message, Object data) {

                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reads the check endpoint's response, not the websocket
                                        // reply. Its content field is decoded with MessageCodec,
                                        // parsed as JSON, converted to an XLMessageBody, tagged as
                                        // a one-to-one message and added to the chat manager's
                                        // single-chat cache before the caller receives it.
                                        try {
                                            JSONObject json = new JSONObject(response.data);
                                            if (json.has("content")) {
                                                json.put("content", MessageCodec.decode(json.getString("content")));
                                                XLMessageBody messageBody = XLHttpAutoBean.convertToBean(new JSONObject(json.getString("content")), XLMessageBody.class);
                                                messageBody.setChanneltype(XLMessageBean.ChannelType.CHATSINGLE.value());
                                                GangSDKCore.getInstance().chatManager().addMessagesChatSingleToCache(messageBody);
                                                callBack.onSuccess(code, message, messageBody);
                                            } else {
                                                // With no content field the send still counts as
                                                // successful, with null data.
                                                callBack.onSuccess(code, message, null);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            callBack.onSuccess(code, message, null);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFail(String info) {
                                callBack.onFail(info);
                            }
                        });
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                callBack.onFail(response.message);
                            }
                        });
                    }
                }

                @Override
                public void onError(Exception e) {
                    callBack.onFail(e.getMessage());
                }

            });
        } else {
            // Offline: the caller fails at once, and a reconnect starts only if a user id is
            // stored.
            callBack.onFail("服务器连接失败");
            if (GangSDKCore.getInstance().userManager().getXlUserBean().getUserid() != null) {
                GangSDKCore.getInstance().websocketManager().connect(ApiEndpoints.wsUrl, GangSDKCore.getInstance().userManager().getXlUserBean().getUserid().toString());
            }
        }
    }

}
