/*
 * Hosts the friends list screen. initView creates a new GangFriendsListFragment and puts it into
 * the fragmentContent container.
 */
package com.qm.gangsdk.ui.view.gangfriendcenter.friendlist;

import com.qm.gangsdk.ui.R;
import com.qm.gangsdk.ui.base.XLBaseActivity;

public class GangFriendsListActivity extends XLBaseActivity {


    @Override
    protected int getContentView() {
        return R.layout.activityxl_gang_friendslist;
    }

    @Override
    protected void initView() {
        GangFriendsListFragment goodFriendsFragment = new GangFriendsListFragment();
        // Using commitAllowingStateLoss means the commit does not throw if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent,goodFriendsFragment)
                .show(goodFriendsFragment)
                .commitAllowingStateLoss();

    }

    @Override
    protected void initData() {


    }
}
