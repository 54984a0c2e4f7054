/*
 * Drives the conversation screen while logged in as user 1001. After the refresh it checks the
 * three conversations, their last-message texts and that the friend section is visible. It then
 * exercises long-press delete, pressed twice before the answer, and set-to-top. It also checks
 * that a friend message posted to the server's /stub/push endpoint brings a deleted conversation
 * back. Further checks cover the follow button's FriendFollowGameEvent, with the friend's game
 * user id and the own game id, and that rows and buttons open the chat, friends-list, add-friends
 * and blacklist screens. Finally it checks that the left menu button finishes the activity.
 */
package com.qm.gangsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qm.gangsdk.GangServerFixture;
import com.qm.gangsdk.core.inner.receiver.GangReceiverManager;
import com.qm.gangsdk.core.inner.receiver.event.FriendFollowGameEvent;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendFollowGameBean;
import com.qm.gangsdk.core.outer.receiver.base.OnGangReceiverListener;
import com.qm.gangsdk.core.outer.receiver.listener.GangReceiverListener;
import com.qm.gangsdk.ui.view.gangfriendcenter.addfriends.GangAddFriendsActivity;
import com.qm.gangsdk.ui.view.gangfriendcenter.blacklist.GangFriendsBlackListActivity;
import com.qm.gangsdk.ui.view.gangfriendcenter.friendchat.GangFriendsChatActivity;
import com.qm.gangsdk.ui.view.gangfriendcenter.friendlist.GangFriendsListActivity;
import com.qm.gangsdk.ui.view.gangfriendcenter.messagelist.DialogGangFriendMessageListTouchFragment;
import com.qm.gangsdk.ui.view.gangfriendcenter.messagelist.GangFriendsMessageListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The community screen (conversations). */
@RunWith(RobolectricTestRunner.class)
public class GangFriendsMessageListTest extends LoggedInScreenTest {

    /**
     * Set at the start of the test and read by longPress.
     */
    private GangFriendsMessageListActivity activity;
    private RecyclerView list;

    /** Long press on the row of nickname, then the dialog's button; runs no queued answer. */
    private void longPress(String nickname, boolean setTop) throws Exception {
        // Rows are matched by nickname because deletes and refetches shift positions.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.textNickName).equals(nickname)) {
                list.getChildAt(i).performLongClick();
            }
        }
        // Executing pending transactions makes the dialog findable without running looper tasks,
        // so no queued server answer runs between two presses.
        activity.getFragmentManager().executePendingTransactions();
        DialogGangFriendMessageListTouchFragment dialog = (DialogGangFriendMessageListTouchFragment)
                activity.getFragmentManager().findFragmentByTag("DialogGangFriendMessageListTouchFragment");
        (setTop ? dialog.btnSetToTop : dialog.btnDeleteMessage).performClick();
        activity.getFragmentManager().executePendingTransactions();
    }

    /** The stand-in pushes a friend message from Alice (1003) to 龙傲天 (1001). */
    private static void pushFriendMessage() throws Exception {
        // The message is from 1003 to 1001, message type 1, stamped with the current time.
        JSONObject msg = new JSONObject().put("fromid", 1003).put("toid", 1001).put("message", "在吗")
                .put("messagetype", 1).put("createtime", System.currentTimeMillis());
        // The push is addressed to "user_1001" with type FriendMessage, and the message itself is
        // nested as a JSON string.
        JSONObject push = new JSONObject().put("to", "user_1001").put("messagetype", "FriendMessage").put("msg", msg.toString());
        // Calling start() again here gives the fixture's server, whose HTTP port receives the
        // push.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + GangServerFixture.start().getHttpPort()
                + "/stub/push").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(push.toString().getBytes(StandardCharsets.UTF_8));
        }
        // A 200 only means the server took the push, and delivery to the screen is polled later.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void conversationsRefreshOnMessagesAndLeadToTheOtherScreens() throws Exception {
        ActivityController<GangFriendsMessageListActivity> controller =
                Robolectric.buildActivity(GangFriendsMessageListActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.rcvFriendMessageList);
        // Rows are read after the opening refresh, expecting three conversations.
        waitForRefreshed(activity, () -> list.getChildCount() == 3);
        assertEquals("小师妹,Alice,白起", rows(list, R.id.textNickName));
        // Each content column shows the last message of its conversation, and the third row shows
        // an invite's title joined to its text.
        assertEquals("收到，马上到,Alice，副本打完了吗？,组队邀请白起邀请你一起打副本", rows(list, R.id.textContent));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewGangFriend).getVisibility());

        // 长按 → 删除 (本地去掉, 回来前再删一次也只去掉那一行), 置顶 (重新拉取)
        longPress("Alice", false);
        // The second delete is pressed before the first answer runs, yet only that one row may go.
        longPress("Alice", false);
        waitForRefreshed(activity, () -> "小师妹,白起".equals(rows(list, R.id.textNickName)));
        longPress("白起", true);
        // Set-to-top refetches, and the count returns to three.
        waitFor(() -> list.getChildCount() == 3);
        // 收到好友消息时重新拉取
        longPress("Alice", false);
        waitFor(() -> list.getChildCount() == 2);
        pushFriendMessage();
        // The pushed message makes the screen refetch, restoring the third conversation.
        waitFor(() -> list.getChildCount() == 3);

        // 关注游戏: 好友的 gameuserid 和自己的 gameid
        final List<XLGangFriendFollowGameBean> follows = new ArrayList<>();
        GangReceiverListener listener = GangReceiverManager.getInstance().register(this, FriendFollowGameEvent.class,
                new OnGangReceiverListener<XLGangFriendFollowGameBean>() {
                    @Override
                    public void onReceived(XLGangFriendFollowGameBean data) {
                        follows.add(data);
                    }
                });
        waitFor(() -> {
            // The click is repeated on each poll until the event arrives.
            list.getChildAt(0).findViewById(R.id.btnFellow).performClick();
            return !follows.isEmpty();
        });
        // Row 0's friend has game user id 20002, and gameid 1 is the logged-in user's game.
        assertEquals(20002, (int) follows.get(0).getGameuserid());
        assertEquals(1, (int) follows.get(0).getGameid());
        GangReceiverManager.getInstance().unregister(listener);

        list.getChildAt(0).performClick();
        Intent chat = started(activity, GangFriendsChatActivity.class);
        // Tapping row 0 opens chat with that friend's id 1002 and nickname.
        assertEquals(1002, chat.getIntExtra(GangFriendsChatActivity.FRIENDID, -1));
        assertEquals("小师妹", chat.getStringExtra(GangFriendsChatActivity.FRIEND_NICKNAME));
        activity.findViewById(R.id.btnGangFriendsList).performClick();
        // Each started() takes the next started intent, so clicks and checks must stay in the same
        // order.
        started(activity, GangFriendsListActivity.class);
        activity.findViewById(R.id.btnGangAddFriends).performClick();
        started(activity, GangAddFriendsActivity.class);
        activity.findViewById(R.id.btnGangFriendsBlack).performClick();
        started(activity, GangFriendsBlackListActivity.class);
        activity.findViewById(R.id.btnMenuLeft).performClick();
        // The left menu button finishes the screen.
        assertTrue(activity.isFinishing());
        // Drives the rest of the lifecycle so the activity is destroyed before the logout in
        // @After.
        controller.pause().stop().destroy();
    }
}
