/*
 * Drives the friends-list screen. After its refresh it expects friends grouped by initial, with
 * names that do not start with a letter last. It checks search by pinyin or nickname, that empty
 * input keeps the current filter, and that the clear button restores the full list. It also checks
 * that the follow button raises a FriendFollowGameEvent with the friend's game user id and that
 * tapping a row opens chat with the friend's id. Long-press actions on filtered and unfiltered
 * rows must blacklist or delete the friend shown and drop groups left empty. shown() renders the
 * adapter into one string, so each state is a single assertion.
 */
package com.qm.gangsdk.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.qm.gangsdk.core.inner.receiver.GangReceiverManager;
import com.qm.gangsdk.core.inner.receiver.event.FriendFollowGameEvent;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendFollowGameBean;
import com.qm.gangsdk.core.outer.receiver.base.OnGangReceiverListener;
import com.qm.gangsdk.core.outer.receiver.listener.GangReceiverListener;
import com.qm.gangsdk.ui.view.gangfriendcenter.friendchat.GangFriendsChatActivity;
import com.qm.gangsdk.ui.view.gangfriendcenter.friendlist.DialogGangFriendListTouchFragment;
import com.qm.gangsdk.ui.view.gangfriendcenter.friendlist.GangFriendsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The friends list, grouped by pinyin initial. */
@RunWith(RobolectricTestRunner.class)
public class GangFriendsListTest extends LoggedInScreenTest {

    /**
     * Set at the start of the test and read by the helpers.
     */
    private GangFriendsListActivity activity;
    private ExpandableListView list;

    /** What the list shows: "KEY:nick,nick KEY:nick". */
    private String shown() {
        // Views come from the adapter rather than the laid-out children, so children of collapsed
        // groups are included.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder sb = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // For example, group B with two friends renders as "B:白起,Bob", and groups are joined
            // by a space.
            sb.append(g > 0 ? " " : "").append(text(adapter.getGroupView(g, true, null, list), R.id.textFriendGroupKey)).append(':');
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                sb.append(c > 0 ? "," : "").append(text(child(g, c), R.id.textNickName));
            }
        }
        return sb.toString();
    }

    private View child(int group, int child) {
        // A null convertView makes the adapter build a new view each call, bound with that group's
        // and child's listeners.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.editNickName)).setText(text);
        activity.findViewById(R.id.btnSearch).performClick();
    }

    private void longPress(int group, int child, boolean blacklist) throws Exception {
        child(group, child).findViewById(R.id.rlvChildParent).performLongClick();
        String tag = "DialogGangFriendListTouchFragment";
        // The long-press opens the dialog through a fragment transaction, so the lookup waits
        // until it is added.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        DialogGangFriendListTouchFragment dialog = (DialogGangFriendListTouchFragment) activity.getFragmentManager().findFragmentByTag(tag);
        (blacklist ? dialog.btnAddBlackList : dialog.btnDeleteFriend).performClick();
    }

    @Test
    public void friendsGroupedByInitialSearchedAndManaged() throws Exception {
        activity = Robolectric.buildActivity(GangFriendsListActivity.class).setup().get();
        list = activity.findViewById(R.id.listViewFriendList);
        // Grouping is read only after the opening refresh has loaded at least one group.
        waitForRefreshed(activity, () -> list.getExpandableListAdapter().getGroupCount() > 0);
        // 首字母分组, 非字母开头的归 "#" 排最后
        assertEquals("A:Alice B:白起,Bob C:陈晨 X:小师妹 #:9号玩家", shown());

        // 按拼音或昵称搜索; 空的输入不做什么
        search("bai");
        // "bai" matches only the pinyin of one name.
        assertEquals("B:白起", shown());
        search("");
        // An empty search leaves the previous filter in place.
        assertEquals("B:白起", shown());
        search("小师");
        assertEquals("X:小师妹", shown());
        search("Bob");
        assertEquals("B:Bob", shown());
        activity.findViewById(R.id.imageSearchDelete).performClick();
        assertEquals("A:Alice B:白起,Bob C:陈晨 X:小师妹 #:9号玩家", shown());

        final List<XLGangFriendFollowGameBean> follows = new ArrayList<>();
        GangReceiverListener listener = GangReceiverManager.getInstance().register(this, FriendFollowGameEvent.class,
                new OnGangReceiverListener<XLGangFriendFollowGameBean>() {
                    @Override
                    public void onReceived(XLGangFriendFollowGameBean data) {
                        follows.add(data);
                    }
                });
        waitFor(() -> {
            // The click is repeated on each poll until the event arrives. Group 1, child 0 in the
            // full list is the friend under B sorted first.
            child(1, 0).findViewById(R.id.btnFollow).performClick();
            return !follows.isEmpty();
        });
        // 20004 is that friend's game user id.
        assertEquals(20004, (int) follows.get(0).getGameuserid());
        // Unregisters the listener so it does not collect events from later steps.
        GangReceiverManager.getInstance().unregister(listener);

        child(1, 0).findViewById(R.id.rlvChildParent).performClick();
        // Tapping the same row opens chat with friend id 1004.
        assertEquals(1004, started(activity, GangFriendsChatActivity.class).getIntExtra(GangFriendsChatActivity.FRIENDID, -1));

        // 长按搜到的行 → 作用于那个好友; 清空搜索后整个列表里也没有了
        search("b");
        assertEquals("B:白起,Bob", shown());
        // In the "b" filter, group 0, child 1 is Bob, so Bob is blacklisted and the filter then
        // shows one name.
        longPress(0, 1, true);
        waitFor(() -> shown().equals("B:白起"));
        search("chen");
        // "chen" leaves a single row, and deleting it empties the filtered list.
        longPress(0, 0, false);
        waitFor(() -> shown().isEmpty());
        activity.findViewById(R.id.imageSearchDelete).performClick();
        // The full list lacks exactly the two friends acted on, so the actions hit the rows shown
        // in the filter and not the rows at those positions in the full list.
        assertEquals("A:Alice B:白起 X:小师妹 #:9号玩家", shown());

        // 长按 → 加入黑名单 / 删除好友, 组空了就去掉
        longPress(1, 0, true);
        waitFor(() -> shown().equals("A:Alice X:小师妹 #:9号玩家"));
        // Group 1 is now X; deleting its only friend removes X as well.
        longPress(1, 0, false);
        waitFor(() -> shown().equals("A:Alice #:9号玩家"));
    }
}
