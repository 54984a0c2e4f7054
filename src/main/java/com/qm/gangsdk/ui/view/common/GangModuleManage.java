/*
 * Static helpers that start the friend-center screens from a given context. Only the chat screen
 * takes extras: the friend id and the nickname.
 */
package com.qm.gangsdk.ui.view.common;

import android.content.Context;
import android.content.Intent;

import com.qm.gangsdk.ui.view.gangfriendcenter.addfriends.GangAddFriendsActivity;
import com.qm.gangsdk.ui.view.gangfriendcenter.blacklist.GangFriendsBlackListActivity;
import com.qm.gangsdk.ui.view.gangfriendcenter.friendchat.GangFriendsChatActivity;
import com.qm.gangsdk.ui.view.gangfriendcenter.friendlist.GangFriendsListActivity;

/**
 * @description: 界面跳转
 */
public class GangModuleManage {

    public static void toGangFriendsListActivity(Context context) {
        // Each helper builds an explicit intent naming the target activity class.
        context.startActivity(new Intent(context, GangFriendsListActivity.class));
    }

    public static void toGangFriendsBlackListActivity(Context context) {
        context.startActivity(new Intent(context, GangFriendsBlackListActivity.class));
    }

    public static void toGangAddFriendsActivity(Context context) {
        context.startActivity(new Intent(context, GangAddFriendsActivity.class));
    }

    public static void toGangFriendsChatActivity(Context context, int friendId, String nickname) {
        Intent intent = new Intent(context, GangFriendsChatActivity.class);
        // Extras use GangFriendsChatActivity's own key constants, so the sender and the receiving
        // screen agree on the names.
        intent.putExtra(GangFriendsChatActivity.FRIENDID, friendId);
        intent.putExtra(GangFriendsChatActivity.FRIEND_NICKNAME, nickname);
        context.startActivity(intent);
    }
}
