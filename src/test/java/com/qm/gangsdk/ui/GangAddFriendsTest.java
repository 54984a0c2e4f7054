/*
 * Searches the add-friends screen by part of a nickname and expects one matching row. It then
 * clicks that row's add button twice before any answer arrives. Each click's answer must show a
 * toast, the last reading "success". The row must end up gone, so the second answer has to cope
 * with the row already removed by the first.
 */
package com.qm.gangsdk.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.qm.gangsdk.ui.view.gangfriendcenter.addfriends.GangAddFriendsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The add-friends screen. */
@RunWith(RobolectricTestRunner.class)
public class GangAddFriendsTest extends LoggedInScreenTest {

    @Test
    public void searchByNicknameThenAdd() throws Exception {
        Activity activity = Robolectric.buildActivity(GangAddFriendsActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rcvSearchResult);
        ((EditText) activity.findViewById(R.id.editNickName)).setText("路人");
        activity.findViewById(R.id.btnSearch).performClick();
        // The search answer comes back asynchronously, so the row count is polled.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("路人甲", rows(list, R.id.textNickName));

        // 连点两下: 两个回调都回来, 第二个不按旧位置再删
        View add = list.getChildAt(0).findViewById(R.id.btnAddFriend);
        add.performClick();
        add.performClick();
        // One toast per click, and an empty list, show that both answers were handled.
        waitFor(() -> ShadowToast.shownToastCount() == 2 && list.getChildCount() == 0);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
    }
}
