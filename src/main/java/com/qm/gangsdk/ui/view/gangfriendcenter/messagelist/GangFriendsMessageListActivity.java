/*
 * Hosts the friend message list. Its layout supplies a fragmentContent container, and initView
 * places a fresh GangFriendsMessageListFragment into it through replace. The transaction is
 * committed allowing state loss, so it does not throw if the activity's state was already saved.
 */
package com.qm.gangsdk.ui.view.gangfriendcenter.messagelist;

import com.qm.gangsdk.ui.R;
import com.qm.gangsdk.ui.base.XLBaseActivity;

/**
 * @description:  盟友消息列表页面
 */
public class GangFriendsMessageListActivity extends XLBaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.activityxl_gang_friends_messagelist;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        GangFriendsMessageListFragment friendsMessageFragment = new GangFriendsMessageListFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent,friendsMessageFragment)
                .show(friendsMessageFragment)
                .commitAllowingStateLoss();
    }
}
