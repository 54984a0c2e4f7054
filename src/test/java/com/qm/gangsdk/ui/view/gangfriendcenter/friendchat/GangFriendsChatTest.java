/*
 * Robolectric tests of the friend chat screen with friend 1007, run as logged-in user 1001. Before
 * each test, a plain activity calls GangModuleManage to open the chat, the chat activity is built
 * with the intent from started(...), and setup waits until the RecyclerView adapter holds 10 rows.
 * Each test then drives the screen with real touch events and clicks, shadowed audio recording and
 * playback, or HTTP calls to the server at the gang.baseHost system property. It waits for the
 * adapter to reach an expected row count, then checks view types and row text. The types() and
 * row() helpers read everything from the list field that setup fills.
 */
package com.qm.gangsdk.ui.view.gangfriendcenter.friendchat;

import static com.qm.gangsdk.ui.view.gangfriendcenter.friendchat.GangFriendsChatAdapter.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qm.gangsdk.core.inner.receiver.GangReceiverManager;
import com.qm.gangsdk.core.inner.receiver.event.ClickedSpecialMessageEvent;
import com.qm.gangsdk.core.outer.common.entity.XLMessageSpecialBean;
import com.qm.gangsdk.core.outer.receiver.base.OnGangReceiverListener;
import com.qm.gangsdk.ui.LoggedInScreenTest;
import com.qm.gangsdk.ui.R;
import com.qm.gangsdk.ui.view.common.DialogHintFragment;
import com.qm.gangsdk.ui.view.common.GangModuleManage;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The friend chat screen, logged in as 龙傲天 (1001), chatting with 陈晨 (1007; 12 chats in data.json). */
@RunWith(RobolectricTestRunner.class)
public class GangFriendsChatTest extends LoggedInScreenTest {

    /**
     * The adapter's view types once the latest page is loaded, top to bottom: index 0 is the
     * oldest message of the page and index 9 the newest. Rows that are sent or pushed later are
     * expected at index 10, and rows from an older page before index 0.
     */
    private static final List<Integer> LATEST_PAGE = Arrays.asList(MSG_VOICE_FROM, MSG_VOICE_SEND, MSG_INVITE_FROM,
            MSG_INVITE_SEND, MSG_TEXT_FROM, MSG_TEXT_SEND, MSG_TEXT_FROM, MSG_TEXT_SEND, MSG_TEXT_FROM, MSG_TEXT_SEND);

    private Activity activity;
    /**
     * Set by setup before every test; every assertion on rows goes through this list's adapter.
     */
    private RecyclerView list;

    @Before
    public void openChatWithFriend() throws Exception {
        // A bare activity acts only as the caller that toGangFriendsChatActivity starts from; the
        // friend id and title passed here are what the chat screen is expected to show.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GangModuleManage.toGangFriendsChatActivity(from, 1007, "陈晨");
        activity = Robolectric.buildActivity(GangFriendsChatActivity.class, started(from, GangFriendsChatActivity.class)).setup().get();
        list = activity.findViewById(R.id.rcvGangFriendChat);
        // History loads asynchronously, so no test starts before the 10 rows of the latest page
        // are in the adapter; older chats come only with the pull-down in the first test.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void historyLatestPageThenOlderPageOnPullDown() throws Exception {
        assertEquals("陈晨", text(activity.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals(LATEST_PAGE, types());
        assertEquals("去吧", text(row(9), R.id.textSendTextMessage));
        assertEquals("组队邀请", text(row(2), R.id.textViewTitle));
        // Row 0 is the oldest voice message of the page, so its duration label is the one checked.
        assertEquals("3″", text(row(0), R.id.textFromVoiceTime));

        // 打开时的刷新头收回后, 列表在顶部时下拉
        final PtrFrameLayout ptr = activity.findViewById(R.id.ptrFrameLayout);
        // The drag is sent only after the refresh header shown on open has collapsed and the list
        // is back at its top, so the gesture starts a new pull from a resting state.
        waitFor(() -> !ptr.isRefreshing() && list.getTop() == 0);
        long t = SystemClock.uptimeMillis();
        // One down at y=20, then 19 moves in 20 px steps from y=40 to y=400, then an up at y=400:
        // a 380 px drag, with every event stamped with the same time t.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 400; y += 20) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        // The pull loads the older page, so the count grows from 10 to 12.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // The two older messages are put before the current rows, so the expected order is
        // text-from and text-send, followed by LATEST_PAGE unchanged.
        List<Integer> all = new ArrayList<>(Arrays.asList(MSG_TEXT_FROM, MSG_TEXT_SEND));
        all.addAll(LATEST_PAGE);
        assertEquals(all, types());
        assertEquals("帮主好，我是新来的陈晨", text(row(0), R.id.textFromTextMessage));
    }

    @Test
    public void sendTextRulesAndSentRow() throws Exception {
        EditText edit = activity.findViewById(R.id.editContent);
        View send = activity.findViewById(R.id.btnCommit);
        // With the input empty, send only shows a toast and adds no row.
        send.performClick();
        assertEquals(activity.getString(R.string.message_gang_recruit_edit_null), ShadowToast.getTextOfLatestToast());

        // new char[50] is filled with '\0', and replace turns each of them into 好, giving exactly
        // 50 Chinese characters.
        String fifty = new String(new char[50]).replace('\0', '好');
        edit.setText(fifty + "a");   // 101: 一个汉字算 2
        send.performClick();
        assertEquals("内容不能超过五十个汉字", ShadowToast.getTextOfLatestToast());

        // 50 characters counted as 2 each make exactly 100, the largest length that is accepted,
        // so this text is sent.
        edit.setText(fifty);
        send.performClick();
        // The sent text is appended after the 10 history rows, at index 10, and the input box is
        // cleared afterwards.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(MSG_TEXT_SEND, list.getAdapter().getItemViewType(10));
        assertEquals(fifty, text(row(10), R.id.textSendTextMessage));
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void voiceRecordedUploadedSentAndPlayed() throws Exception {
        // The fake microphone fills each read with a sine wave of amplitude 3000, advancing 0.3
        // radians per sample; t lives in the source, so the wave continues across reads.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int t;

            @Override
            public int readInShortArray(short[] audioData, int offset, int size, boolean isBlocking) {
                for (int i = 0; i < size; i++) {
                    audioData[offset + i] = (short) (3000 * Math.sin(0.3 * t++));
                }
                try {
                    // At 16 samples per millisecond, a read of 1600 samples blocks for 100 ms, so
                    // the amount recorded follows the wall-clock time the button is held.
                    Thread.sleep(size / 16);   // 16 kHz, as a microphone delivers it
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so that code which interrupts the reading thread
                    // still sees the interrupt after this read returns.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // Switching to voice input makes the hold-to-talk button visible.
        activity.findViewById(R.id.imageSwitchVoice).performClick();
        final TextView button = activity.findViewById(R.id.btnFriendChatAudioRecord);
        assertEquals(View.VISIBLE, button.getVisibility());

        // 按住 2.3 秒, 松开: 上传并发送, 时长进位为 3
        final long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitFor(() -> SystemClock.uptimeMillis() >= down + 2300);
        assertEquals("松开 结束 ||||||||", button.getText().toString());
        // The up event keeps the down time of the press and uses the current time as its event
        // time, so the gesture spans the full 2.3 s hold.
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(MSG_VOICE_SEND, list.getAdapter().getItemViewType(10));
        View voiceRow = row(10);
        assertEquals("3″", text(voiceRow, R.id.textSendVoiceTime));

        // 点一下语音条: 播放 (1 秒) 时动画, 放完复原
        final List<String> played = new ArrayList<>();
        // Each time the shadow player asks for media info, the source is recorded (read by
        // reflection from its dataSource field) and a 1000 ms clip is reported; that clip length
        // is the one second the animation runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(ReflectionHelpers.getField(source, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        final View icon = voiceRow.findViewById(R.id.imageSendVoice);
        voiceRow.findViewById(R.id.linearSendVoice).performClick();
        // During playback the icon background is a running AnimationDrawable; the next wait passes
        // once a non-animated background replaces it after the clip ends.
        assertTrue(((AnimationDrawable) icon.getBackground()).isRunning());
        waitFor(() -> !(icon.getBackground() instanceof AnimationDrawable));

        // 放的是上传到服务器的文件, 服务器上的就是录下的 mp3 (帧同步字)
        assertTrue(played.get(0), played.get(0).startsWith(System.getProperty("gang.baseHost") + "/files/"));
        // Reads the first two bytes of the uploaded file back over HTTP from the same URL the
        // player was given.
        byte[] head = new byte[2];
        try (InputStream in = new URL(played.get(0)).openStream()) {
            assertEquals(2, in.read(head));
        }
        // All 8 bits of the first byte and the top 3 bits of the second (mask 0xe0) must be set,
        // which is the 11-bit frame sync that begins an MPEG audio frame.
        assertTrue((head[0] & 0xff) == 0xff && (head[1] & 0xe0) == 0xe0);

        // 按下后移出按钮再松开: 取消, 不发送
        final long again = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(again, again, MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitFor(() -> SystemClock.uptimeMillis() >= again + 1000);
        // The move to y=-200 is far above the button, whose top edge is at y=0 in its own
        // coordinates, so the finger counts as outside and the label switches to the cancel hint.
        button.dispatchTouchEvent(MotionEvent.obtain(again, again, MotionEvent.ACTION_MOVE, 10, -200, 0));
        assertEquals("松开手指，取消发送", button.getText().toString());
        button.dispatchTouchEvent(MotionEvent.obtain(again, again, MotionEvent.ACTION_UP, 10, -200, 0));
        assertEquals("按住 说话", button.getText().toString());
        // Waits until 3 s after the press, giving any upload time to finish, before checking that
        // the row count is still 11.
        waitFor(() -> SystemClock.uptimeMillis() >= again + 3000);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void pushedMessageShownLiveAndInviteCardsClicked() throws Exception {
        final List<XLMessageSpecialBean> clicked = new ArrayList<>();
        // Every click on an invite card that reaches the receiver manager as a
        // ClickedSpecialMessageEvent adds its bean to clicked; the test itself is the owner of the
        // registration.
        GangReceiverManager.getInstance().register(this, ClickedSpecialMessageEvent.class, new OnGangReceiverListener<XLMessageSpecialBean>() {
            @Override
            public void onReceived(XLMessageSpecialBean data) {
                clicked.add(data);
            }
        });

        // 别的好友的消息不进这个聊天, 这个好友的进
        push(1003, "Alice 的消息");
        push(1007, "我到了");
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(MSG_TEXT_FROM, list.getAdapter().getItemViewType(10));
        assertEquals("我到了", text(row(10), R.id.textFromTextMessage));

        // 没有 alert 的邀请卡: 直接发出点击事件
        row(2).findViewById(R.id.rlClickableView).performClick();
        waitFor(() -> clicked.size() == 1);
        assertEquals("组队邀请", clicked.get(0).getTitle());

        // 有 alert 的: 先弹确认框, 确定后才发出
        row(3).findViewById(R.id.rlClickableView).performClick();
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("DialogHintFragment") != null);
        DialogHintFragment dialog = (DialogHintFragment) activity.getFragmentManager().findFragmentByTag("DialogHintFragment");
        assertEquals("是否前往帮会战？", text(dialog.getView(), R.id.textMessage));
        // Before confirmation the count is still 1, so the dialog holds back the event until the
        // confirm button is clicked.
        assertEquals(1, clicked.size());
        dialog.getView().findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> clicked.size() == 2);
        assertEquals("帮会邀请", clicked.get(1).getTitle());
    }

    /** POST /stub/push: a friend's text message to 龙傲天 (1001), as the server pushes it. */
    private static void push(int fromId, String message) throws Exception {
        // The inner message is sent as a JSON string in the msg field of an outer envelope
        // addressed to user_1001, the logged-in user.
        JSONObject msg = new JSONObject().put("fromid", fromId).put("toid", 1001).put("message", message)
                .put("messagetype", 1).put("createtime", System.currentTimeMillis());
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("gang.baseHost") + "/stub/push").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("to", "user_1001").put("messagetype", "FriendMessage")
                    .put("msg", msg.toString()).toString().getBytes("UTF-8"));
        }
        // A response code other than 200 fails the calling test at once, before it starts waiting
        // for rows.
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * The view type at each adapter position, in order, in a form that can be compared with
     * LATEST_PAGE.
     */
    private List<Integer> types() {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    /** The row at position, scrolled into view. */
    private View row(final int position) throws Exception {
        // A position outside the viewport has no view holder, because
        // findViewHolderForAdapterPosition returns null until the row is laid out. So row()
        // scrolls first and waits until the position is bound.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
