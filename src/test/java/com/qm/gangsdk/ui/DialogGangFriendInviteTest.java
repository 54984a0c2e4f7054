/*
 * Opens the friend-invite dialog over a bare activity while logged in, and checks the confirm
 * button's rules and the invites it sends. With nothing checked it shows a toast asking to choose
 * a friend. With six checked it refuses more than five. After rows 2 to 5 are unchecked, the two
 * friends left are invited. invited() finds the sent invites among the cached chat messages, by
 * type 3 and the invite title, and the dialog then closes itself.
 */
package com.qm.gangsdk.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.qm.gangsdk.core.inner.api.FriendChatApi;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendChatMessageBean;
import com.qm.gangsdk.core.outer.common.entity.XLMessageSpecialBean;
import com.qm.gangsdk.ui.view.gangfriendcenter.friendlist.DialogGangFriendInviteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The invite dialog: one to five friends chosen, the invite goes to each. */
@RunWith(RobolectricTestRunner.class)
public class DialogGangFriendInviteTest extends LoggedInScreenTest {

    /**
     * Set once the dialog's view exists, and check() depends on it.
     */
    private RecyclerView list;

    /** Clicks the check box of the row at position (bound as the list binds it). */
    private void check(int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates a fresh holder and binds it at the position, so the click reaches that row's
        // listener whether or not the RecyclerView has laid the row out. Clicking the same row
        // again toggles it back off.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.checkboxFriend).performClick();
    }

    /** Receivers of the invites the SDK sent (as the stand-in answered them). */
    private static List<Integer> invited() {
        List<Integer> to = new ArrayList<>();
        // The cache can be null before any message arrives, so it is treated as empty.
        List cached = FriendChatApi.getInstance().getCachedChatMessages();
        for (Object o : cached == null ? new ArrayList<>() : cached) {
            XLGangFriendChatMessageBean bean = (XLGangFriendChatMessageBean) o;
            // Type 3 together with the invite title picks the invites out of other cached chat.
            if (bean.getMessagetype() == 3 && bean.getMessage().contains("帮会邀请")) {
                to.add(bean.getToid());
            }
        }
        // Sorting makes the comparison independent of the order the answers arrived.
        Collections.sort(to);
        return to;
    }

    @Test
    public void inviteNeedsOneToFiveFriendsAndGoesToEach() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XLMessageSpecialBean invite = new XLMessageSpecialBean();
        invite.setTitle("帮会邀请");
        invite.setContent("龙傲天邀请你加入青龙会");
        final DialogGangFriendInviteFragment dialog = new DialogGangFriendInviteFragment().setData(invite);
        dialog.show(host.getFragmentManager());
        waitFor(() -> dialog.getView() != null);
        list = dialog.getView().findViewById(R.id.recyclerViewFriendInvite);
        // Waits for the six friends to load before any row is checked.
        waitFor(() -> list.getAdapter().getItemCount() == 6);

        dialog.getView().findViewById(R.id.btnConfirm).performClick();
        // Confirm with no friend checked.
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 6; i++) {
            check(i);
        }
        dialog.getView().findViewById(R.id.btnConfirm).performClick();
        assertEquals("最多邀请五位好友", ShadowToast.getTextOfLatestToast());

        // Clicking rows 2 to 5 a second time unchecks them, leaving rows 0 and 1, so exactly two
        // invites are expected.
        for (int i = 2; i < 6; i++) {
            check(i);
        }
        dialog.getView().findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> invited().size() == 2);
        // Rows 0 and 1 hold friends 1002 and 1003.
        assertEquals("[1002, 1003]", invited().toString());
        // The dialog removes itself once the invites are sent.
        waitFor(() -> !dialog.isAdded());
    }
}
