/*
 * Wraps the server's friend and chat endpoints as asynchronous calls, and keeps a local list of up
 * to 200 chat messages. Most methods build a parameter map, create a new encrypted client into the
 * shared httpClient field, send the request and map the reply onto the caller's DataCallBack. A
 * reply with code 1 goes to onSuccess and any other code goes to onFail with the server's msg. The
 * text, voice and invite sends add a second step: they need a connected websocket, post the
 * payload the server returns over that socket, then decode it into a message bean and hand it to
 * the friends manager's cache. The chat message list is filled and read only through the
 * synchronized methods near the end of the class.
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
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendBlackListBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendChatMessageBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendListBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendMessageBean;
import com.qm.gangsdk.core.outer.common.entity.XLMessageSpecialBean;
import com.qm.gangsdk.core.outer.common.entity.XLUploadFileBean;
import com.qm.gangsdk.core.outer.common.utils.XLUploadFileUtils;
import com.qm.gangsdk.core.outer.common.utils.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FriendChatApi {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    private static volatile FriendChatApi instance;
    /**
     * Replaced with a fresh encrypted client at the start of every request, so the field only ever
     * holds the client of the latest call; each anonymous callback works from its own request and
     * does not read this field.
     */
    private HttpClient httpClient;
    /**
     * Trimmed to the newest 200 entries by insertChatMessages and addChatMessage; the send methods
     * do not write here, because they add to the friends manager's cache.
     */
    private List<XLGangFriendChatMessageBean> chatMessageCache;//缓存200条聊天记录

    /**
     * 获取好友的消息列表
     */
    public void getFriendMessages(DataCallBack<List<XLGangFriendMessageBean>> dataCallBack) {
        HashMap map = new HashMap<>();

        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.getFriendChatListUrl, map, new HttpCallBack<List<XLGangFriendMessageBean>>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                // Passes only the exception message on, which is null for exceptions built without
                // one.
                dataCallBack.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<List<XLGangFriendMessageBean>> response) {
                // Code 1 is the only value treated as success; the same check is repeated in every
                // request method of the class.
                if (response.code == 1) {
                    dataCallBack.onSuccess(response.code, response.msg, response.data);
                } else {
                    dataCallBack.onFail(response.msg);
                }
            }
        });
    }
    /**
     * Fetches the current user's friend list with no parameters; replies are routed by code
     * exactly as in getFriendMessages.
     */
    public void getFriendList(DataCallBack<List<XLGangFriendListBean>> dataCallBack) {
        HashMap param = new HashMap<>();
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.getFriendListUrl, param, new HttpCallBack<List<XLGangFriendListBean>>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception e) {
                dataCallBack.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<List<XLGangFriendListBean>> bean) {
                if (bean.code == 1) {
                    dataCallBack.onSuccess(bean.code, bean.msg, bean.data);
                } else {
                    dataCallBack.onFail(bean.msg);
                }
            }
        });
    }
    /**
     * Fetches up to size messages exchanged with friendId; endTime is sent as given under
     * "endtime", so the caller chooses the cutoff for paging.
     */
    public void getChatMessages(int friendId, int size, String endTime, DataCallBack<List<XLGangFriendChatMessageBean>> dataCallBack) {
        HashMap param = new HashMap<>();
        param.put("friendid", friendId);
        param.put("size", size);
        param.put("endtime", endTime);

        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.getFriendMessageListUrl, param, new HttpCallBack<List<XLGangFriendChatMessageBean>>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception e) {
                dataCallBack.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<List<XLGangFriendChatMessageBean>> bean) {
                if (bean.code == 1) {
                    dataCallBack.onSuccess(bean.code, bean.msg, bean.data);
                } else {
                    dataCallBack.onFail(bean.msg);
                }
            }
        });
    }
    public void setFriendTop(int friendId, boolean top, DataCallBack dataCallBack) {
        HashMap param = new HashMap<>();
        param.put("friendid", friendId);
        // The server gets an integer flag rather than a boolean: true is sent as 1 and false as 0.
        param.put("istop", top ? 1 :0);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.setFriendToTopUrl, param, new HttpCallBack<Object>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception e) {
                dataCallBack.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<Object> response) {
                if (response.code == 1) {
                   dataCallBack.onSuccess(response.code, response.msg, response.data);
                } else {
                    dataCallBack.onFail(response.msg);
                }
            }
        });
    }
    /**
     * Sends a text message in two steps: an HTTP request, whose string reply is then forwarded
     * over the websocket. Each path ends in exactly one callback, but the thread differs: socket
     * success and a non-1 code are posted to the main looper, while HTTP errors and socket
     * failures are reported on whatever thread delivers them.
     */
    public void sendTextMessage(int receiver, String msg, DataCallBack<XLGangFriendChatMessageBean> dataCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("friendid", receiver);
        map.put("message", msg);
        map.put("messagetype", 1);
        httpClient = EncryptedHttpClient.createEncrypted();
        // The connection is checked before any HTTP request, so while disconnected nothing reaches
        // the server and the reconnect branch below runs.
        if (GangSDKCore.getInstance().websocketManager().isConnected()) {
            httpClient.request(ApiEndpoints.sendMessageUrl, map, new HttpCallBack<String>() {
                @Override
                public void onBefore() {

                }

                @Override
                public void onError(Exception e) {
                    dataCallBack.onFail(e.getMessage());
                }

                @Override
                public void onSuccess(HttpResponse<String> response) {
                    if (response.code == 1) {
                        Logger.d("send friend message result = " + response.data.toString());
                        // response.data, the string the server returned, is forwarded over the
                        // socket exactly as received; the text typed by the user is not sent a
                        // second time.
                        GangSDKCore.getInstance().websocketManager().sendMessage(response.data, new DataCallBack() {
                            @Override
                            public void onFail(String msg) {
                                dataCallBack.onFail(msg);
                            }

                            @Override
                            public void onSuccess(final int code, final String msg , final Object o) {
                                // Moves the parsing and the caller's onSuccess onto the Android
                                // main thread, so UI code can handle the result directly.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The server reply is parsed again here; only its
                                            // "content" field, once decoded, becomes the message
                                            // bean.
                                            JSONObject json = new JSONObject(response.data);
                                            if (json.has("content")) {
                                                // content 字段需先解码再解析
                                                json.put("content", MessageCodec.decode(json.getString("content")));

                                                JSONObject contentJson = new JSONObject(json.getString("content"));
                                                XLGangFriendChatMessageBean bean = XLHttpAutoBean.convertToBean(contentJson, XLGangFriendChatMessageBean.class);
                                                // The bean goes to the friends manager's cache, not
                                                // to chatMessageCache in this class.
                                                GangSDKCore.getInstance().friendsManager().addFriendChatMessagesToCache(bean);
                                                dataCallBack.onSuccess(code, msg, bean);
                                            } else {
                                                dataCallBack.onSuccess(code, msg, null);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            dataCallBack.onSuccess(code, msg, null);
                                        }
                                    }
                                });
                            }
                        });

                    } else {
                        // A non-1 code is also posted to the main thread, so the caller sees this
                        // failure on the same thread as a success.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                dataCallBack.onFail(response.msg);
                            }
                        });
                    }
                }
            });
        } else {
            // The caller is told at once that the send failed; the reconnect below does not retry
            // the message.
            dataCallBack.onFail("服务器连接失败");
            // 未连接时尝试重新连接
            if (GangSDKCore.getInstance().userManager().getXlUserBean().getUserid() != null) {
                GangSDKCore.getInstance().websocketManager().connect(ApiEndpoints.wsUrl, GangSDKCore.getInstance().userManager().getXlUserBean().getUserid().toString());
            }
        }

    }
    /**
     * Sends a voice message in three steps: upload the recording file, send its URL through the
     * message endpoint, then forward the server's reply over the websocket. The parsing and
     * caching at the end match sendTextMessage.
     */
    public void sendVoiceMessage(final int receiver, String path, final int voiceTime, final DataCallBack<XLGangFriendChatMessageBean> dataCallBack) {
        if (GangSDKCore.getInstance().websocketManager().isConnected()) {
            // The recording at path is uploaded under the fixed name "android.mp3", whatever the
            // local file is called.
            XLUploadFileUtils.uploadFile(path, "android.mp3", new DataCallBack() {
                @Override
                public void onFail(String msg) {
                    dataCallBack.onFail(msg);
                }

                @Override
                public void onSuccess(int code, String msg, Object data) {
                    // The upload result is cast to XLUploadFileBean; a null result ends with the
                    // upload-failed message and no message request is sent.
                    XLUploadFileBean uploadFileBean = (XLUploadFileBean) data;
                    if (uploadFileBean != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("friendid", receiver);
                        // The message body is the URL of the uploaded file rather than the audio
                        // itself, and voiceTime goes along in a separate field.
                        map.put("message", uploadFileBean.getUrl());
                        map.put("messagetype", 2);
                        map.put("voicetime", voiceTime);

                        httpClient = EncryptedHttpClient.createEncrypted();
                        httpClient.request(ApiEndpoints.sendMessageUrl, map, new HttpCallBack<String>() {
                            @Override
                            public void onBefore() {

                            }

                            @Override
                            public void onError(Exception e) {
                                dataCallBack.onFail(e.getMessage());
                            }

                            @Override
                            public void onSuccess(HttpResponse<String> response) {
                                if (response.code == 1) {

                                    GangSDKCore.getInstance().websocketManager().sendMessage(response.data, new DataCallBack() {
                                        @Override
                                        public void onFail(String msg) {
                                            dataCallBack.onFail(msg);
                                        }

                                        @Override
                                        public void onSuccess(final int  code, final String msg, Object data) {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        JSONObject json = new JSONObject(response.data);
                                                        if (json.has("content")) {
                                                            json.put("content", MessageCodec.decode(json.getString("content")));
                                                            JSONObject contentJson = new JSONObject(json.getString("content"));
                                                            XLGangFriendChatMessageBean bean= XLHttpAutoBean.convertToBean(contentJson, XLGangFriendChatMessageBean.class);
                                                            GangSDKCore.getInstance().friendsManager().addFriendChatMessagesToCache(bean);
                                                            dataCallBack.onSuccess(code, msg, bean);
                                                        } else {
                                                            dataCallBack.onSuccess(code, msg, null);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        dataCallBack.onSuccess(code, msg, null);
                                                    }
                                                }
                                            });
                                        }
                                    });

                                } else {
                                    // Unlike sendTextMessage, this failure is not posted to the
                                    // main looper; onFail runs on the thread that delivered the
                                    // HTTP reply.
                                    dataCallBack.onFail(response.msg);
                                }
                            }
                        });
                    } else {
                        dataCallBack.onFail("上传失败");
                    }
                }
            });
        } else {
            dataCallBack.onFail("服务器连接失败");
            if (GangSDKCore.getInstance().userManager().getXlUserBean().getUserid() != null) {
                GangSDKCore.getInstance().websocketManager().connect(ApiEndpoints.wsUrl, GangSDKCore.getInstance().userManager().getXlUserBean().getUserid().toString());
            }
        }

    }
    /**
     * Deletes the messages held for friendId on the server; the local caches are not touched.
     */
    public void removeFriendMessages(int friendId,  DataCallBack dataCallBack) {
        HashMap param = new HashMap<>();
        param.put("friendid", friendId);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.removeMessageUrl, param, new HttpCallBack<Object>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception e) {
                dataCallBack.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<Object> bean) {
                if (bean.code == 1) {
                    dataCallBack.onSuccess(bean.code,  bean.msg,  bean.data);
                } else {
                    dataCallBack.onFail(bean.msg);
                }
            }
        });
    }

    /**
     * Sends an add request for friendId and passes the reply through as an untyped result.
     */
    public void addFriend(int friendId, DataCallBack dataCallBack) {
        HashMap param = new HashMap<>();
        param.put("friendid", friendId);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.addFriendUrl, param, new HttpCallBack<Object>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception e) {
                dataCallBack.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<Object> bean) {
                if (bean.code == 1) {
                    dataCallBack.onSuccess(bean.code,  bean.msg,  bean.data);
                } else {
                    dataCallBack.onFail(bean.msg);
                }
            }
        });
    }

    /**
     * Sets the note name shown for friendId, sent under "notename".
     */
    public void setFriendNote(int friendId, String note, DataCallBack dataCallBack) {
        HashMap param = new HashMap<>();
        param.put("friendid", friendId);
        param.put("notename", note);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.updateFriendNoteNameUrl, param, new HttpCallBack<Object>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception e) {
                dataCallBack.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<Object> bean) {
                if (bean.code == 1) {
                    dataCallBack.onSuccess(bean.code,  bean.msg,  bean.data);
                } else {
                    dataCallBack.onFail(bean.msg);
                }
            }
        });
    }

    /**
     * Searches by nickname; name is sent as given, with no trimming or empty check.
     */
    public void searchFriends(String name, DataCallBack<List<XLGangFriendListBean>> dataCallBack) {
        HashMap param = new HashMap<>();
        param.put("nickname", name);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.searchFriendByNicknameUrl, param, new HttpCallBack<List<XLGangFriendListBean>>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception e) {
                dataCallBack.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<List<XLGangFriendListBean>> bean) {
                if (bean.code == 1) {
                    dataCallBack.onSuccess(bean.code,  bean.msg,  bean.data);
                } else {
                    dataCallBack.onFail(bean.msg);
                }
            }
        });
    }

    /**
     * Unlike the other friend calls, this one identifies the friend by an id from the game, passed
     * as a string, and also sends the current user's game id and user id.
     */
    public void addFriendFromGame(String friendId, DataCallBack dataCallBack) {
        HashMap param = new HashMap<>();
        // Reads the logged-in user bean at call time, so this expects a user to be set in
        // userManager before it is called.
        param.put("gameid", GangSDKCore.getInstance().userManager().getXlUserBean().getGameid());
        param.put("userid", GangSDKCore.getInstance().userManager().getXlUserBean().getUserid());
        param.put("gamefriendid", friendId);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.addFriendFromGameUrl, param, new HttpCallBack<Object>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception e) {
                dataCallBack.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<Object> bean) {
                if (bean.code == 1) {
                    dataCallBack.onSuccess(bean.code,  bean.msg,  bean.data);
                } else {
                    dataCallBack.onFail(bean.msg);
                }
            }
        });
    }

    /**
     * Fetches the blocked users with an empty parameter map.
     */
    public void getBlackList(DataCallBack<List<XLGangFriendBlackListBean>> dataCallBack) {
        HashMap map = new HashMap<>();

        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.getFriendBlackListUrl, map, new HttpCallBack<List<XLGangFriendBlackListBean>>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onError(Exception e) {
                dataCallBack.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<List<XLGangFriendBlackListBean>> response) {
                if (response.code == 1) {
                    dataCallBack.onSuccess(response.code, response.msg, response.data);
                } else {
                    dataCallBack.onFail(response.msg);
                }
            }
        });
    }

    /**
     * Adds friendId to the block list on the server.
     */
    public void blockFriend(int friendId, DataCallBack dataCallBack) {
        HashMap param = new HashMap<>();
        param.put("friendid", friendId);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.addFriendBlackUrl, param, new HttpCallBack<Object>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception e) {
                dataCallBack.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<Object> bean) {
                if (bean.code == 1) {
                    dataCallBack.onSuccess(bean.code,  bean.msg,  bean.data);
                } else {
                    dataCallBack.onFail(bean.msg);
                }
            }
        });
    }
    /**
     * Takes friendId off the block list; unblockFriend and blockFriend differ only in the endpoint
     * they call.
     */
    public void unblockFriend(int friendId, DataCallBack dataCallBack) {
        HashMap param = new HashMap<>();
        param.put("friendid", friendId);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.removeBlackListUrl, param, new HttpCallBack<Object>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception e) {
                dataCallBack.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<Object> bean) {
                if (bean.code == 1) {
                    dataCallBack.onSuccess(bean.code,  bean.msg,  bean.data);
                } else {
                    dataCallBack.onFail(bean.msg);
                }
            }
        });
    }
    /**
     * Deletes the friendship with friendId on the server.
     */
    public void removeFriend(int friendId, DataCallBack dataCallBack) {
        HashMap param = new HashMap<>();
        param.put("friendid", friendId);
        httpClient = EncryptedHttpClient.createEncrypted();
        httpClient.request(ApiEndpoints.removeFriendUrl, param, new HttpCallBack<Object>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Exception e) {
                dataCallBack.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<Object> bean) {
                if (bean.code == 1) {
                    dataCallBack.onSuccess(bean.code,  bean.msg,  bean.data);
                } else {
                    dataCallBack.onFail(bean.msg);
                }
            }
        });
    }

    /**
     * Serializes specialBean to JSON once and sends it as a separate invite to each receiver. The
     * same dataCallBack therefore fires once per receiver: with 3 receivers it gets 3 results, in
     * whatever order the replies arrive. When receivers is null or empty, nothing is sent and the
     * callback never fires.
     */
    public void sendMessageToFriends(List<Integer> receivers, XLMessageSpecialBean specialBean, DataCallBack<XLGangFriendChatMessageBean> dataCallBack) {
        if (specialBean == null) {
            dataCallBack.onFail("消息不能为空");
        } else {
            String message = JsonUtil.object2Json(specialBean);
            if (receivers != null && receivers.size() > 0) {
                for (Integer receiver : receivers) {
                    sendInviteMessage(receiver, message, dataCallBack);
                }
            }
        }
    }

    /**
     * Uses the same two-step flow as sendTextMessage, with message type 3 and the serialized
     * invite JSON as the message body.
     */
    private void sendInviteMessage(int receiver, String msg, DataCallBack<XLGangFriendChatMessageBean> dataCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("friendid", receiver);
        map.put("message", msg);
        map.put("messagetype", 3);
        httpClient = EncryptedHttpClient.createEncrypted();
        // Each receiver checks the connection on its own, so a disconnected socket yields one
        // failure and one reconnect attempt per receiver.
        if (GangSDKCore.getInstance().websocketManager().isConnected()) {
            httpClient.request(ApiEndpoints.sendMessageUrl, map, new HttpCallBack<String>() {
                @Override
                public void onBefore() {

                }

                @Override
                public void onError(Exception e) {
                    dataCallBack.onFail(e.getMessage());
                }

                @Override
                public void onSuccess(HttpResponse<String> response) {
                    if (response.code == 1) {
                        Logger.d("send invite friend message result = " + response.data.toString());
                        GangSDKCore.getInstance().websocketManager().sendMessage(response.data, new DataCallBack() {
                            @Override
                            public void onFail(String msg) {
                                dataCallBack.onFail(msg);
                            }

                            @Override
                            public void onSuccess(final int code, final String msg, Object o) {
                                // Posted to the main thread before the reply is decoded and
                                // cached, as in sendTextMessage.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONObject json = new JSONObject(response.data);
                                            if (json.has("content")) {
                                                json.put("content", MessageCodec.decode(json.getString("content")));

                                                JSONObject contentJson = new JSONObject(json.getString("content"));
                                                XLGangFriendChatMessageBean bean = XLHttpAutoBean.convertToBean(contentJson, XLGangFriendChatMessageBean.class);
                                                GangSDKCore.getInstance().friendsManager().addFriendChatMessagesToCache(bean);
                                                dataCallBack.onSuccess(code, msg, bean);
                                            } else {
                                                dataCallBack.onSuccess(code, msg, null);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // As in the other sends, a reply that cannot be parsed
                                            // still counts as success, with a null bean.
                                            dataCallBack.onSuccess(code, msg, null);
                                        }
                                    }
                                });

                            }
                        });

                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                dataCallBack.onFail(response.msg);
                            }
                        });
                    }
                }
            });
        } else {
            // Reports failure immediately, then tries to reconnect when a user id is available.
            dataCallBack.onFail("服务器连接失败");
            if (GangSDKCore.getInstance().userManager().getXlUserBean().getUserid() != null) {
                GangSDKCore.getInstance().websocketManager().connect(ApiEndpoints.wsUrl, GangSDKCore.getInstance().userManager().getXlUserBean().getUserid().toString());
            }
        }
    }

    /**
     * Lazily creates the shared instance. The second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static FriendChatApi getInstance() {
        if (instance == null) {
            synchronized (FriendChatApi.class) {
                if (instance == null) {
                    instance = new FriendChatApi();
                }
            }
        }

        return instance;
    }

    /**
     * The constructor is public, so new FriendChatApi() gives an instance with its own empty
     * cache, separate from the one getInstance returns.
     */
    public FriendChatApi(){
        httpClient=null;
        chatMessageCache=new ArrayList<>();
    }

    /**
     * Inserts list at position start, for example older history placed at 0 ahead of newer
     * messages; the list is raw, so its element types are not checked.
     */
    public synchronized void insertChatMessages(int start, List list){

        if(chatMessageCache==null) {
            chatMessageCache=new ArrayList<>();
        }
        // ArrayList.addAll throws IndexOutOfBoundsException when start is below 0 or above the
        // current size, and the cache then stays as it was.
        chatMessageCache.addAll(start,list);

        // Keeps only the newest 200 by position. If 190 cached messages get 20 inserted at index
        // 0, the size becomes 210, subList(10, 210) survives, and 10 of the messages just inserted
        // are dropped.
        if(chatMessageCache.size()>=200){
            // Builds a new ArrayList instead of trimming in place, so any reference previously
            // returned by getCachedChatMessages keeps the old, untrimmed list.
            chatMessageCache=new ArrayList<>(chatMessageCache.subList(chatMessageCache.size()-200,chatMessageCache.size()));
        }
    }

    /**
     * Appends one message at the end and applies the same 200-entry limit; with 200 cached, adding
     * one gives 201 and the oldest is dropped.
     */
    public synchronized void addChatMessage(XLGangFriendChatMessageBean bean){
        if(chatMessageCache==null) {
            chatMessageCache=new ArrayList<>();
        }
        chatMessageCache.add(bean);
        if(chatMessageCache.size()>=200){
            chatMessageCache=new ArrayList<>(chatMessageCache.subList(chatMessageCache.size()-200,chatMessageCache.size()));
        }
    }
    /**
     * Returns the cache list itself, not a copy, so callers see later appends and clears until a
     * trim replaces the list object.
     */
    public synchronized List getCachedChatMessages(){
        return chatMessageCache;
    }
    /**
     * Empties the existing list object rather than replacing it, so references handed out earlier
     * also become empty.
     */
    public synchronized void clearChatMessageCache(){
        if(chatMessageCache!=null){
            chatMessageCache.clear();
        }
   }


}
