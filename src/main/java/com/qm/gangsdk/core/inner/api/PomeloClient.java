/*
 * Keeps a two-stage Pomelo websocket session and turns server pushes into SDK state changes and
 * events. connect opens a gate connection whose handshake handler asks for a chat host and port,
 * closes the gate, and hands the address to connectChat, which opens the chat connection. On the
 * chat handshake, entryHandler joins the game room and, when the user has a positive gang id, the
 * gang channel, then registers the static network receiver. Every chat push goes to one static
 * listener that decodes "msg", maps "messagetype" to a kind, updates user or manager caches and
 * posts events through GangPosterReceiver. sendMessage and the leave request act only while the
 * chat connection is connected.
 */
package com.qm.gangsdk.core.inner.api;

import android.content.IntentFilter;

import com.qm.gangsdk.core.GangSDKCore;
import com.qm.gangsdk.core.inner.common.pomelo.client.NetworkChangeReceiver;
import com.qm.gangsdk.core.inner.common.pomelo.client.OnCloseHandler;
import com.qm.gangsdk.core.inner.common.pomelo.client.OnDataHandler;
import com.qm.gangsdk.core.inner.common.pomelo.client.OnErrorHandler;
import com.qm.gangsdk.core.inner.common.pomelo.client.OnHandshakeSuccessHandler;
import com.qm.gangsdk.core.inner.common.pomelo.client.PomeloConnection;
import com.qm.gangsdk.core.inner.common.pomelo.exception.PomeloException;
import com.qm.gangsdk.core.inner.common.pomelo.protocol.Protocol;
import com.qm.gangsdk.core.inner.common.utils.MessageCodec;
import com.qm.gangsdk.core.inner.receiver.event.HasUnreadMessageEvent;
import com.qm.gangsdk.core.inner.receiver.event.FriendChatMessageEvent;
import com.qm.gangsdk.core.inner.receiver.event.GangInviteListEvent;
import com.qm.gangsdk.core.inner.receiver.event.GangTaskEvent;
import com.qm.gangsdk.core.inner.receiver.event.GangTipsEvent;
import com.qm.gangsdk.core.inner.receiver.event.AccidentTaskEvent;
import com.qm.gangsdk.core.inner.receiver.event.ApplicationApproveEvent;
import com.qm.gangsdk.core.inner.receiver.event.MessageBodyEvent;
import com.qm.gangsdk.core.inner.receiver.event.MessageBodyGangEvent;
import com.qm.gangsdk.core.inner.receiver.event.MessageBodyRecruitEvent;
import com.qm.gangsdk.core.inner.receiver.event.LoginOnOtherPlatEvent;
import com.qm.gangsdk.core.inner.receiver.event.KickUserEvent;
import com.qm.gangsdk.core.inner.receiver.event.GangDissolvedEvent;
import com.qm.gangsdk.core.inner.common.http.client.XLHttpAutoBean;
import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLGangAccidentTaskBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendChatMessageBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangInviteListBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangTaskBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangTipsBean;
import com.qm.gangsdk.core.outer.common.entity.XLMessageBean;
import com.qm.gangsdk.core.outer.common.entity.XLMessageBody;
import com.qm.gangsdk.core.outer.common.entity.XLMessageSpecialBean;
import com.qm.gangsdk.core.outer.common.entity.XLUserBean;
import com.qm.gangsdk.core.outer.common.utils.StringUtils;
import com.qm.gangsdk.core.outer.common.utils.logger.Logger;
import com.qm.gangsdk.core.outer.manager.GangPosterManager;
import com.qm.gangsdk.core.outer.receiver.GangPosterReceiver;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PomeloClient {
    /**
     * Short-lived connection used just to ask for the chat host and port; it is closed in the
     * finally block of the queryEntry callback, whatever the reply.
     */
    private PomeloConnection gateClient;
    /**
     * Long-lived connection that carries chat requests and server pushes; it is replaced by
     * connectChat and reopened 5 seconds after a remote close.
     */
    private PomeloConnection chatClient;
    /**
     * Set by connect before the gate connection opens, because the gate handshake sends it as
     * "uid" and entryHandler prefixes it with "user_".
     */
    private String username;
    /**
     * Follows the scheme of the gate URI, so the chat connection uses "wss" only when the gate
     * did; any other scheme gives "ws".
     */
    private String chatScheme = "ws";

    /**
     * Static, so it is shared by all PomeloClient instances; null means no receiver is currently
     * registered, which is the test entryHandler uses before registering.
     */
    public static NetworkChangeReceiver connectivityReceiver;

    /**
     * Reuses the existing receiver object if there is one, then registers it with the application
     * context for connectivity and Wi-Fi state broadcasts.
     */
    public static void registerNetworkReceiver() {

        if (connectivityReceiver == null) {
            connectivityReceiver = new NetworkChangeReceiver();
        }
        // Both generic connectivity changes and the two Wi-Fi state actions are listened for, so
        // the receiver sees Wi-Fi toggles as well as network switches.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        GangSDKCore.getInstance().getApplication().registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Unregisters and clears the field, so the next chat handshake through entryHandler creates
     * and registers a fresh receiver.
     */
    public static void unregisterNetworkReceiver() {
        if (connectivityReceiver != null) {
            GangSDKCore.getInstance().getApplication().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    public String getUsername() {
        return username;
    }

    /**
     * Asks the server to remove "user_<username>" from the gang channel "channel_<consortiaid>",
     * using the parameter rather than the stored username; the socket stays open and the reply is
     * only logged.
     */
    public void disconnect(String username) {
        try {
            // When the chat connection is missing or not connected, no request is sent and nothing
            // is reported.
            if (chatClient != null && chatClient.isConnected()) {
                JSONObject disConnectorJsonGang = new JSONObject();
                disConnectorJsonGang.put("username", "user_" + username);
                disConnectorJsonGang.put("rid", "channel_" + GangSDKCore.getInstance().userManager().getXlUserBean().getConsortiaid());
                Logger.e("disConnectorJsonGang = " + disConnectorJsonGang);
                chatClient.request("connector.leaveHandler.leave", disConnectorJsonGang.toString(), new OnDataHandler() {
                    @Override
                    public void onData(Protocol.Message message) {
                        Logger.d("disconnect pomelo gang channel");
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PomeloException e) {
            e.printStackTrace();
        }

    }

    /**
     * The data argument must be a JSON object string; it is parsed and re-serialized, so malformed
     * text throws here and the outer catch reports "发送失败" through the callback.
     */
    public void sendMessage(String data, DataCallBack callback) {
        try {
            if (chatClient != null && chatClient.isConnected()) {
                JSONObject params = new JSONObject(data);
                chatClient.request("chat.chatHandler.send", params.toString(), new OnDataHandler() {
                    @Override
                    public void onData(Protocol.Message message) {
                        // Reply handling: code 210 ends the session, 200 reports success with 1,
                        // and any other code or a missing code reports failure.
                        JSONObject data = message.getBody();
                        Logger.d("--sendMessage--" + data);
                        try {
                            if (data.has("code")) {
                                // Code 210 gets the same handling as a LoginOnOtherPlat push:
                                // logout, then LoginOnOtherPlatEvent, and the callback is not
                                // called at all.
                                if (data.getInt("code") == 210) {
                                    GangSDKCore.getInstance().logout();
                                    GangPosterReceiver.post(new LoginOnOtherPlatEvent());
                                } else if (data.getInt("code") == 200) {
                                    callback.onSuccess(1, "发送成功", null);
                                } else {
                                    callback.onFail("发送失败");
                                }
                            } else {
                                callback.onFail("发送失败");
                            }
                        } catch (Exception e) {
                            // An exception while reading the reply is only printed, so in that
                            // case the callback never fires.
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // With no connected chat connection the callback fails at once and no request is
                // queued.
                callback.onFail("服务器连接失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail("发送失败");
            Logger.e("exception = " + e.getMessage());
        }

    }

    /**
     * A null username does nothing. While a gate connection is still connecting the call returns,
     * and if it is already connected for the same username it also returns; a different username
     * closes the old gate first.
     */
    public void connect(String uri, String username) {
        try {
            Logger.d(" uri  = " + uri + " username = " + username + "  " + gateClient);
            Logger.d("start connector to pomelo server");
            if (username != null) {
                if (gateClient != null) {
                    if (gateClient.isConnecting()) {
                        return;
                    }
                    if (gateClient.isConnected()) {
                        if (username.equals(this.username)) {
                            return;
                        } else {
                            gateClient.close();
                        }
                    }
                }
                // Stored before the URI is parsed, so an invalid URI still changes the username
                // even though no new gate connection is made.
                this.username = username;
                URI gateUri = new URI(uri);
                chatScheme = "wss".equalsIgnoreCase(gateUri.getScheme()) ? "wss" : "ws";
                gateClient = new PomeloConnection(gateUri);
                // The handshake handler drives the rest of the chain: gate query, gate close, then
                // connectChat.
                gateClient.setOnHandshakeSuccessHandler(this.gateHandshakeHandler);
                gateClient.setOnErrorHandler(this.errorHandler);
                gateClient.connect();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the chat connection, then the gate; connections that are not connected are left
     * alone, and the network receiver stays registered.
     */
    public void disconnect() {
        try {
            Logger.d("dsconnect pomelo server");
            if (chatClient != null && chatClient.isConnected()) {
                chatClient.close();
            }
            if (gateClient != null && gateClient.isConnected()) {
                gateClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored username as "uid" to gate.gateHandler.queryEntry; on code 200 it reads
     * "host" and "port" as strings and opens the chat connection with them.
     */
    OnHandshakeSuccessHandler gateHandshakeHandler = new OnHandshakeSuccessHandler() {
        @Override
        public void onSuccess(final PomeloConnection gateClient, JSONObject response) {
            Logger.d("on gate handshake success!" + response.toString());
            try {
                JSONObject params = new JSONObject();
                params.put("uid", getUsername());

                gateClient.request("gate.gateHandler.queryEntry", params.toString(), new OnDataHandler() {
                    @Override
                    public void onData(Protocol.Message message) {
                        try {
                            JSONObject data = message.getBody();
                            Logger.d("--onGateHandshakeSuccessHandler--" + data);
                            if (data.getInt("code") == 200) {
                                String host = data.getString("host");
                                String port = data.getString("port");
                                connectChat(host, port);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs for every reply, including non-200 codes and parse errors, so
                            // the gate connection is never kept after one query.
                            gateClient.close();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Joins the game room "game_<gameid>" as "user_<username>", then the gang channel when the
     * user has one; both replies are only logged.
     */
    OnHandshakeSuccessHandler entryHandler = new OnHandshakeSuccessHandler() {
        @Override
        public void onSuccess(PomeloConnection connection, JSONObject response) {
            try {
                JSONObject enterJson = new JSONObject();
                enterJson.put("username", "user_" + username);
                enterJson.put("rid", "game_" + GangSDKCore.getInstance().userManager().getXlUserBean().getGameid());
                connection.request("connector.entryHandler.enter", enterJson.toString(), new OnDataHandler() {
                    @Override
                    public void onData(Protocol.Message message) {
                        Logger.d("--RECRUIT---" + message.toString());//游戏频道，招募频道
                    }
                });

                // A null or non-positive gang id means the user is in no gang, so only the game
                // room is joined; for example, a gang id of 42 joins "channel_42".
                if (GangSDKCore.getInstance().userManager().getXlUserBean().getConsortiaid() != null
                        && GangSDKCore.getInstance().userManager().getXlUserBean().getConsortiaid() > 0) {//如果有所属，需要加入所属频道
                    JSONObject enterGangJson = new JSONObject();
                    enterGangJson.put("username", "user_" + username);
                    enterGangJson.put("rid", "channel_" + GangSDKCore.getInstance().userManager().getXlUserBean().getConsortiaid());
                    connection.request("connector.entryHandler.enter", enterGangJson.toString(), new OnDataHandler() {
                        @Override
                        public void onData(Protocol.Message message) {
                            Logger.d("--gang---" + message.toString());//帮会频道
                        }
                    });
                }
                //注册帮会内部网络变化监听；
                if (connectivityReceiver == null) {
                    // Registered only once; later reconnects reuse the registration until
                    // unregisterNetworkReceiver clears the field.
                    registerNetworkReceiver();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (PomeloException e) {
                e.printStackTrace();
            }

        }
    };

    public void connectChat(String host, String port) {
        Logger.d("reconnect pomelo server");
        try {
            if (chatClient != null) {
                Logger.d("gateConnector1");
                if (chatClient.isConnecting()) {
                    return;
                }
                if (chatClient.isConnected()) {
                    chatClient.close();
                    chatClient = null;
                }
            }
            chatClient = new PomeloConnection(new URI(chatScheme + "://" + host + ":" + port));
            // The handshake handler joins the rooms, and the data handler set below receives every
            // push on this connection.
            chatClient.setOnHandshakeSuccessHandler(this.entryHandler);
            chatClient.setOnCloseHandler(new OnCloseHandler() {
                @Override
                public void onClose(int code, final String reason, final boolean remote) {
                    // 连接关闭 5 秒后，若由远端关闭则重连
                    ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
                    // Each close builds its own single-thread scheduler that waits 5 seconds; the
                    // reconnect reuses the same host and port without asking the gate again.
                    service.schedule(new Runnable() {
                        @Override
                        public void run() {
                            Logger.e("remote + msg = " + remote + " " + reason);
                            // Only a close reported as remote triggers the reconnect; otherwise
                            // the task just logs and ends.
                            if (remote) {
                                connectChat(host, port);
                            }
                        }
                    }, 5, TimeUnit.SECONDS);
                    // A scheduled executor still runs already-delayed tasks after shutdown by
                    // default, so this lets the thread end once the single delayed task has run.
                    service.shutdown();
                }
            });
            // One static listener is shared by every chat connection, so it works only through
            // GangSDKCore and never through instance fields.
            chatClient.setOnDataHandler(messageListener);
            chatClient.connect();
            Logger.d("gateConnector3");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only on the gate connection; errors are printed and logged, with no retry.
     */
    OnErrorHandler errorHandler = new OnErrorHandler() {
        @Override
        public void onError(Exception ex) {
            ex.printStackTrace();
            Logger.d("connetor pomelo error = + " + ex.getMessage());
        }
    };
    /**
     * Dispatches each push on "messagetype"; pushes without it are ignored, and any exception,
     * including a bad number or bad nested JSON, is printed and the push dropped.
     */
    static OnDataHandler messageListener = new OnDataHandler() {
        @Override
        public void onData(Protocol.Message message) {
            try {
                Logger.e("收到消息: " + message.getBody().toString());
                JSONObject data = message.getBody();
                if (data.has("msg")) {
                    // The decoded text replaces "msg" in the body, so every branch below reads the
                    // decoded value.
                    data.put("msg", MessageCodec.decode(data.getString("msg")));
                }

                if (data.has("messagetype") && data.getString("messagetype") != null) {
                    String type = data.getString("messagetype");
                    int messageKind;
                    // Maps the type string to a numeric kind; an unknown type gets -1, which the
                    // default branch ignores.
                    switch (type) {
                        case "HasUnreadMessage":
                            messageKind = 10;
                            break;
                        case "SendMessage":
                            messageKind = 0;
                            break;
                        case "SendSpecialMessage":
                            messageKind = 1;
                            break;
                        case "KickUser":
                            messageKind = 3;
                            break;
                        case "NewTask":
                            messageKind = 5;
                            break;
                        case "LoginOnOtherPlat":
                            messageKind = 11;
                            break;
                        case "GangDissolved":
                            messageKind = 9;
                            break;
                        case "SendAnnouncement":
                            messageKind = 2;
                            break;
                        case "VisitUser":
                            messageKind = 4;
                            break;
                        case "FriendMessage":
                            messageKind = 12;
                            break;
                        case "AccidentTask":
                            messageKind = 6;
                            break;
                        case "WaterTreeTask":
                            messageKind = 7;
                            break;
                        case "ApplicationApprove":
                            messageKind = 8;
                            break;
                        default:
                            messageKind = -1;
                            break;
                    }
                    // Kinds 0 and 1 share the chat branch; the other kinds each have their own
                    // branch that acts only when "msg" is present.
                    switch (messageKind) {
                        case 0://招募、帮会、私聊的信息
                        case 1:
                            if (data.has("msg")) {
                                XLMessageBody messageBody = XLHttpAutoBean.convertToBean(new JSONObject(message.getBody().getString("msg")), XLMessageBody.class);
                                // The "target" value picks the channel: "#" means recruit, "*"
                                // means gang, and any value containing "user_" means private chat;
                                // other targets are parsed but not delivered.
                                if (data.has("target") && data.getString("target").equals("#")) {//公会招募

                                    // The channel type is set before caching, so the cached copy
                                    // and the event carry the same channel.
                                    messageBody.setChanneltype(XLMessageBean.ChannelType.RECRUIT.value());
                                    //添加到分类缓存
                                    GangSDKCore.getInstance().chatManager().addMessagesRecruitToCache(messageBody);
                                    GangPosterReceiver.post(new MessageBodyRecruitEvent(messageBody));
                                    break;
                                } else if (data.has("target") && data.getString("target").equals("*")) {//帮会
                                    //如果是有所属帮会之后，过滤其他帮会的信息

                                    if (messageBody.getConsortiaid() != null && GangSDKCore.getInstance().userManager().getXlUserBean().getConsortiaid().intValue() == messageBody.getConsortiaid().intValue()) {//发言人的帮会跟自己的同一帮会
                                        messageBody.setChanneltype(XLMessageBean.ChannelType.GANG.value());
                                        //添加到分类缓存
                                        GangSDKCore.getInstance().chatManager().addMessagesGangToCache(messageBody);
                                        GangPosterReceiver.post(new MessageBodyGangEvent(messageBody));
                                    }
                                    // Gang messages whose gang id is null or differs from the
                                    // user's own gang id are dropped without caching or an event.
                                    break;
                                } else if (data.has("target") && data.getString("target").contains("user_")) {
                                    messageBody.setChanneltype(XLMessageBean.ChannelType.CHATSINGLE.value());
                                    //添加到分类缓存
                                    GangSDKCore.getInstance().chatManager().addMessagesChatSingleToCache(messageBody);
                                    GangPosterReceiver.post(new MessageBodyEvent(messageBody));
                                    break;
                                }
                            }
                            break;
                        case 2://公告
                            if (data.has("msg")) {
                                XLGangTipsBean gangTipsEntity = new XLGangTipsBean(message.getBody().getString("msg"));
                                // The list is cleared first, so it holds only the most recent
                                // announcement.
                                GangSDKCore.getInstance().groupManager().getTipsEntityList().clear();
                                GangSDKCore.getInstance().groupManager().getTipsEntityList().add(gangTipsEntity);

                                GangPosterReceiver.post(new GangTipsEvent(gangTipsEntity));
                            }
                            break;
                        case 3://踢人

                            if (data.has("msg")) {
                                Logger.e("KICK USER MSG = " + message.getBody().getString("msg"));
                                XLUserBean xlUserBean = GangSDKCore.getInstance().userManager().getXlUserBean();
                                // Being kicked clears the stored gang id, so the next chat
                                // handshake joins only the game room.
                                xlUserBean.setConsortiaid(null);
                                GangSDKCore.getInstance().userManager().setXlUserBean(xlUserBean);
                                GangPosterReceiver.post(new KickUserEvent());
                            }
                            break;
                        case 4://拜访
                            if (data.has("msg")) {
                                // The decoded "msg" must itself be a JSON object; the parsed
                                // invitation is posted without being cached.
                                XLGangInviteListBean inviteListEntity = XLHttpAutoBean.convertToBean(new JSONObject(message.getBody().getString("msg")), XLGangInviteListBean.class);//邀请列表
                                Logger.e("invite msg = " + message.getBody().getString("msg"));
                                GangPosterReceiver.post(new GangInviteListEvent(inviteListEntity));
                            }
                            break;
                        case 5://新任务

                            if (data.has("msg")) {
                                XLGangTaskBean gangTaskEntity = XLHttpAutoBean.convertToBean(new JSONObject(message.getBody().getString("msg")), XLGangTaskBean.class);
                                Logger.e("new task = " + message.getBody().getString("msg"));
                                GangPosterReceiver.post(new GangTaskEvent(gangTaskEntity));
                            }
                            break;
                        case 6://怪兽来袭
                            if (data.has("msg")) {
                                Logger.e("task = " + message.getBody().getString("msg"));
                                XLGangAccidentTaskBean accidentTaskBean = XLHttpAutoBean.convertToBean(new JSONObject(message.getBody().getString("msg")), XLGangAccidentTaskBean.class);
                                // Monster and tree tasks share one bean class and one event, told
                                // apart only by the type set here.
                                accidentTaskBean.setType(XLGangAccidentTaskBean.TYPE_MONSTER_ACCIDENT);
                                GangPosterReceiver.post(new AccidentTaskEvent(accidentTaskBean));
                            }
                            break;
                        case 7://浇树任务
                            if (data.has("msg")) {
                                Logger.e("task = " + message.getBody().getString("msg"));
                                XLGangAccidentTaskBean accidentTaskBean = XLHttpAutoBean.convertToBean(new JSONObject(message.getBody().getString("msg")), XLGangAccidentTaskBean.class);
                                accidentTaskBean.setType(XLGangAccidentTaskBean.TYPE_WATRE_TREE);
                                GangPosterReceiver.post(new AccidentTaskEvent(accidentTaskBean));
                            }
                            break;
                        case 8://判断是否同意申请
                            if (data.has("msg")) {
                                Logger.e("applicationApprove = " + message.getBody().getString("msg"));
                                // The "msg" value is the approving gang's id as a decimal string;
                                // for example, "42" sets the user's gang id to 42, while an empty
                                // string leaves the user unchanged.
                                String consortiaid = message.getBody().getString("msg");
                                if (!StringUtils.isEmpty(consortiaid)) {
                                    XLUserBean xlUserBean = GangSDKCore.getInstance().userManager().getXlUserBean();
                                    xlUserBean.setConsortiaid(Integer.valueOf(consortiaid));
                                    GangSDKCore.getInstance().userManager().setXlUserBean(xlUserBean);
                                    GangPosterReceiver.post(new ApplicationApproveEvent());
                                }
                            }
                            break;
                        case 9://解散公会
                            if (data.has("msg")) {
                                Logger.e("consortiaid = " + message.getBody().getString("msg"));
                                String consortiaid = message.getBody().getString("msg");
                                // Unboxing the stored gang id throws when it is null, so a
                                // dissolve push for a user with no gang ends in the outer catch.
                                int ownConsortiaId = GangSDKCore.getInstance().userManager().getXlUserBean().getConsortiaid();
                                // The event fires only when the dissolved gang id matches the
                                // user's own gang.
                                if (ownConsortiaId == Integer.valueOf(consortiaid)) {
                                    GangPosterReceiver.post(new GangDissolvedEvent());
                                }
                            }
                            break;
                        case 10://有未读消息
                            if (data.has("msg")) {
                                Logger.e("msg = " + message.getBody().getString("msg"));
                                GangPosterReceiver.post(new HasUnreadMessageEvent());
                            }
                            break;
                        case 12://接收好友聊天信息

                            if (data.has("msg")) {
                                Logger.d("msg = " + message.getBody().getString("msg"));
                                // Every friend message is cached and posted before the invite
                                // check, so invites also show up as ordinary friend chat.
                                XLGangFriendChatMessageBean messageBody = XLHttpAutoBean.convertToBean(new JSONObject(message.getBody().getString("msg")), XLGangFriendChatMessageBean.class);
                                //添加到分类缓存
                                GangSDKCore.getInstance().friendsManager().addFriendChatMessagesToCache(messageBody);
                                GangPosterReceiver.post(new FriendChatMessageEvent(messageBody));

                                // A friend message of type 3 carries a JSON invitation in its
                                // message text, which is parsed again and posted through
                                // GangPosterManager.
                                if (3 == messageBody.getMessagetype()) {//邀请好友

                                    XLMessageSpecialBean xlGangFriendInviteBean = XLHttpAutoBean.convertToBean(new JSONObject(messageBody.getMessage()), XLMessageSpecialBean.class);
                                    Logger.d("XLGangFriendInviteBean = " + xlGangFriendInviteBean.toString());
                                    GangPosterManager.postGangFriendInviteEvent(xlGangFriendInviteBean);
                                }
                            }
                            break;
                        case 11://顶号

                            if (data.has("msg")) {
                                Logger.e("userid = " + message.getBody().getString("msg"));
                                String userId = message.getBody().getString("msg");
                                int uId = GangSDKCore.getInstance().userManager().getXlUserBean().getUserid();
                                // For example, "msg" "1001" with a stored user id of 1001 logs out
                                // and posts the event; any other id is ignored.
                                if (uId == Integer.valueOf(userId)) {
                                    GangSDKCore.getInstance().logout();
                                    GangPosterReceiver.post(new LoginOnOtherPlatEvent());
                                }

                            }

                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reports only the chat connection; a live gate connection alone still gives false, and so
     * does the state before any chat connection exists.
     */
    public boolean isConnected() {
        return chatClient != null ? chatClient.isConnected() : false;
    }
}
