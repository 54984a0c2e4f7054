/*
 * Opens the blacklist, waits out its pull-to-refresh, and expects one blacklisted user and the
 * screen title. It then clicks that row's remove button twice before any answer arrives. The list
 * must end empty, so the second answer has to cope with the row already gone.
 */
package com.qm.gangsdk.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qm.gangsdk.ui.view.gangfriendcenter.blacklist.GangFriendsBlackListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The blacklist. */
@RunWith(RobolectricTestRunner.class)
public class GangFriendsBlackListTest extends LoggedInScreenTest {

    @Test
    public void blacklistShownAndOneRemoved() throws Exception {
        Activity activity = Robolectric.buildActivity(GangFriendsBlackListActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rcViewRemoveBlack);
        // Rows are read only after the refresh that starts after opening has finished, so an early
        // empty list is not mistaken for the result.
        waitForRefreshed(activity, () -> list.getChildCount() == 1);
        assertEquals("路人甲", rows(list, R.id.textNickName));
        assertEquals("黑名单", text(activity.getWindow().getDecorView(), R.id.tvTitle));

        // 连点两下: 第二个回调不按旧位置再删
        View remove = list.getChildAt(0).findViewById(R.id.btnRemoveBlackList);
        remove.performClick();
        remove.performClick();
        // Removal is checked through the same refresh wait, since the list has to settle before
        // its rows are counted.
        waitForRefreshed(activity, () -> list.getChildCount() == 0);
    }
}
