/*
 * Public facade for friend features that forwards each call unchanged to the shared FriendChatApi
 * instance. It covers listing friends and conversations, paging chat history, sending text, voice
 * and invite messages, pinning, deleting, blacklisting, searching, adding, and caching a received
 * message. Results come back through the DataCallBack passed in, and calls with no result data
 * take a raw DataCallBack.
 */
package com.qm.gangsdk.core.outer.manager;

import com.qm.gangsdk.core.inner.api.FriendChatApi;
import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendBlackListBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendChatMessageBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendListBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendMessageBean;
import com.qm.gangsdk.core.outer.common.entity.XLMessageSpecialBean;

import java.util.List;

/**
 * 好友管理
 */
public class GangFriendsManager {

    public void getFriendList(DataCallBack<List<XLGangFriendListBean>> callBack) {
        FriendChatApi.getInstance().getFriendList(callBack);
    }

    public void getFriendMessageList(DataCallBack<List<XLGangFriendMessageBean>> callBack) {
        FriendChatApi.getInstance().getFriendMessages(callBack);
    }

    /**
     * Fetches chat history with one friend; size and endTime are forwarded as given to
     * getChatMessages.
     */
    public void getFriendChatMessageList(int friendId, int size, String endTime, DataCallBack<List<XLGangFriendChatMessageBean>> callBack) {
        FriendChatApi.getInstance().getChatMessages(friendId, size, endTime, callBack);
    }

    public void sendFriendTextMessage(int friendId, String message, DataCallBack<XLGangFriendChatMessageBean> callBack) {
        FriendChatApi.getInstance().sendTextMessage(friendId, message, callBack);
    }

    /**
     * path and voiceTime are forwarded unchanged to sendVoiceMessage.
     */
    public void sendFriendVoiceMessage(int friendId, String path, int voiceTime, DataCallBack<XLGangFriendChatMessageBean> callBack) {
        FriendChatApi.getInstance().sendVoiceMessage(friendId, path, voiceTime, callBack);
    }

    /**
     * Sends one special message, such as an invite held in an XLMessageSpecialBean, to every id in
     * friendIds through a single API call.
     */
    public void sendFriendInviteMessage(List<Integer> friendIds, XLMessageSpecialBean specialBean, DataCallBack<XLGangFriendChatMessageBean> callBack) {
        FriendChatApi.getInstance().sendMessageToFriends(friendIds, specialBean, callBack);
    }

    /**
     * top is forwarded unchanged to setFriendTop.
     */
    public void setFriendMessageTop(int friendId, boolean top, DataCallBack callBack) {
        FriendChatApi.getInstance().setFriendTop(friendId, top, callBack);
    }

    /**
     * Clears the messages with a friend through removeFriendMessages, while deleteFriend below
     * goes to removeFriend instead.
     */
    public void deleteFriendMessage(int friendId, DataCallBack callBack) {
        FriendChatApi.getInstance().removeFriendMessages(friendId, callBack);
    }

    public void deleteFriend(int friendId, DataCallBack callBack) {
        FriendChatApi.getInstance().removeFriend(friendId, callBack);
    }

    /**
     * The public names differ from the API ones: addFriendBlackList maps to blockFriend and
     * removeBlackList to unblockFriend.
     */
    public void addFriendBlackList(int friendId, DataCallBack callBack) {
        FriendChatApi.getInstance().blockFriend(friendId, callBack);
    }

    public void getFriendBlackList(DataCallBack<List<XLGangFriendBlackListBean>> callBack) {
        FriendChatApi.getInstance().getBlackList(callBack);
    }

    public void removeBlackList(int friendId, DataCallBack callBack) {
        FriendChatApi.getInstance().unblockFriend(friendId, callBack);
    }

    public void searchFriend(String nickname, DataCallBack<List<XLGangFriendListBean>> callBack) {
        FriendChatApi.getInstance().searchFriends(nickname, callBack);
    }

    public void addFriend(int friendId, DataCallBack callBack) {
        FriendChatApi.getInstance().addFriend(friendId, callBack);
    }

    /**
     * Only updates the local cache and takes no callback, unlike the other methods here.
     */
    public void addFriendChatMessagesToCache(XLGangFriendChatMessageBean messageBean) {
        FriendChatApi.getInstance().addChatMessage(messageBean);
    }
}
