/*
 * Shows the user's friends in an expandable list grouped under the first letter of each nickname's
 * pinyin. The list supports pull-to-refresh, a local nickname search and actions on each friend.
 * initData fetches the friends through the SDK, and toGroupingTypeData turns them into sorted
 * (key, friends) entries in mGroupData. The adapter draws whichever grouped list was last passed
 * to notifyData: either mGroupData or the filtered mSearchGroupData. Long-press actions call the
 * server and then removeFriend, which edits both lists in place and redraws the adapter's current
 * list.
 */
package com.qm.gangsdk.ui.view.gangfriendcenter.friendlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendFollowGameBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendListBean;
import com.qm.gangsdk.core.outer.common.utils.ListUtils;
import com.qm.gangsdk.core.outer.common.utils.StringUtils;
import com.qm.gangsdk.core.outer.common.utils.logger.Logger;
import com.qm.gangsdk.core.outer.manager.GangPosterManager;
import com.qm.gangsdk.ui.GangSDK;
import com.qm.gangsdk.ui.R;
import com.qm.gangsdk.ui.base.XLBaseFragment;
import com.qm.gangsdk.ui.utils.ImageLoadUtil;
import com.qm.gangsdk.ui.utils.XLActivityManager;
import com.qm.gangsdk.ui.utils.XLHanziToPinyinUtil;
import com.qm.gangsdk.ui.utils.XLKeyBoardUtil;
import com.qm.gangsdk.ui.utils.XLToastUtil;
import com.qm.gangsdk.ui.view.common.GangModuleManage;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友列表
 */

public class GangFriendsListFragment extends XLBaseFragment {

    //标题
    private TextView tvTitle;
    //搜索昵称输入框
    private EditText editNickName;
    //下拉刷新控件
    private PtrClassicFrameLayout ptrFrameLayout;
    //左返回按钮
    private ImageButton btnMenuLeft;
    //展开列表
    private ExpandableListView listViewFriendList;
    /**
     * Created in initListView; it keeps a reference to the list it shows rather than a copy, so
     * in-place edits appear after notifyData.
     */
    private FriendListAdapter adapter;
    /**
     * Full grouped data. It is refilled in place rather than reassigned, so an adapter already
     * holding this reference stays in sync.
     */
    private List<Map.Entry<String, List<XLGangFriendListBean>>> mGroupData = new ArrayList<>();
    /**
     * Search result. Its entries hold new lists, but those lists contain the same bean objects as
     * mGroupData, which lets removeFriend find a friend in both.
     */
    private List<Map.Entry<String, List<XLGangFriendListBean>>> mSearchGroupData = new ArrayList<>();
    private ImageView imageSearchBack;
    private ImageView imageSearchDelete;
    private Button btnSearch;

    @Override
    protected int getContentView() {
        return R.layout.fragmentxl_gang_friendslist;
    }

    @Override
    protected void initData() {
        // Both callbacks end the refresh animation first. On success the adapter is switched back
        // to the full list even if search results were showing. A null list leaves the current
        // data untouched.
        GangSDK.getInstance().friendsManager().getFriendList(new DataCallBack<List<XLGangFriendListBean>>() {
            @Override
            public void onSuccess(int code, String msg, List<XLGangFriendListBean> friendListBeans) {
                ptrFrameLayout.refreshComplete();
                if (friendListBeans != null) {
                    toGroupingTypeData(friendListBeans);
                    adapter.notifyData(mGroupData);
                }
            }

            @Override
            public void onFail(String msg) {
                ptrFrameLayout.refreshComplete();
                XLToastUtil.showToastShort(msg);
            }
        });
    }

    @Override
    protected void initView(View view) {
        btnMenuLeft = (ImageButton) view.findViewById(R.id.btnMenuLeft);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        editNickName = (EditText) view.findViewById(R.id.editNickName);
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptrFrameLayout);
        listViewFriendList = (ExpandableListView) view.findViewById(R.id.listViewFriendList);
        imageSearchBack = (ImageView) view.findViewById(R.id.imageSearchBack);
        imageSearchDelete = (ImageView) view.findViewById(R.id.imageSearchDelete);
        btnSearch = (Button) view.findViewById(R.id.btnSearch);
        tvTitle.setText(aContext.getResources().getString(R.string.xlgang_friends_good));
        initListView();
        // The field starts unfocusable so the keyboard does not open as the screen appears.
        // Touches reach it only through the touch listener set in onActivityCreated.
        editNickName.setFocusable(false);
        editNickName.clearFocus();
    }

    private void initListView() {
        adapter = new FriendListAdapter();
        listViewFriendList.setAdapter(adapter);
        listViewFriendList.setDivider(null);
        listViewFriendList.setGroupIndicator(null);
        // This only expands groups already present when the view is built. Groups loaded later are
        // expanded from getGroupView instead.
        for (int i = 0; i < mGroupData.size(); i++) {
            listViewFriendList.expandGroup(i);
        }
        // Returning true consumes header clicks, so a group can never be collapsed by tapping it.
        listViewFriendList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 左返回按钮
        btnMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLActivityManager.getInstance().popOneActivity(aContext);
            }
        });

        //搜索
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or blank input does nothing: the list and keyboard stay as they are. The
                // query is converted to pinyin so it can be matched as a substring of each
                // friend's pinyin, which toGroupingTypeData computed earlier.
                String nickname = editNickName.getText().toString().trim();
                if (!StringUtils.isEmpty(nickname)) {
                    String pinyinStr = XLHanziToPinyinUtil.getInstance().getAllPinYin(nickname);
                    mSearchGroupData.clear();
                    for (int i = 0; i < mGroupData.size(); i++) {
                        Map<String, List<XLGangFriendListBean>> searchMap = new HashMap<>();
                        // Filtering works on a copy, so removing non-matches never alters the
                        // lists inside mGroupData.
                        List<XLGangFriendListBean> goodFriendsList = new ArrayList<XLGangFriendListBean>(mGroupData.get(i).getValue());
                        // Walking backward means each removal shifts only indices already visited.
                        for (int j = goodFriendsList.size()-1; j >=0; j--) {
                            if (!goodFriendsList.get(j).getPinyin().contains(pinyinStr)){
                                goodFriendsList.remove(j);
                            }
                        }
                        // Groups with no match are dropped. For example, if group "Z" has three
                        // friends and one matches, the result holds "Z" with that one friend.
                        // Results keep mGroupData's sorted order.
                        if (goodFriendsList.size() > 0) {
                            searchMap.put(mGroupData.get(i).getKey(), goodFriendsList);
                            // The one-entry HashMap exists only to obtain a Map.Entry pairing the
                            // group key with its filtered list.
                            mSearchGroupData.add(searchMap.entrySet().iterator().next());
                        }
                    }
                    adapter.notifyData(mSearchGroupData);
                    XLKeyBoardUtil.hideKeyBoard(aContext, editNickName);
                }
            }
        });

        editNickName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the keyboard is requested here rather
                // than by the EditText's own touch handling.
                XLKeyBoardUtil.showKeyBoard(aContext, editNickName);
                return true;
            }
        });

        editNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus swaps the magnifier for a back icon and shows the delete button;
                // losing focus reverses both.
                if (hasFocus) {
                    imageSearchBack.setImageResource(R.mipmap.qm_icon_ganglist_search_back);
                    imageSearchDelete.setVisibility(View.VISIBLE);
                }else {
                    imageSearchBack.setImageResource(R.mipmap.qm_icon_ganglist_magnifier);
                    imageSearchDelete.setVisibility(View.GONE);
                }
            }
        });

        imageSearchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the query and search results and shows the full list again, without
                // changing focus or the keyboard.
                editNickName.setText("");
                mSearchGroupData.clear();
                adapter.notifyData(mGroupData);
            }
        });

        imageSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the full list and makes the field unfocusable again. mSearchGroupData
                // keeps its previous results until the next search or deletion.
                adapter.notifyData(mGroupData);
                editNickName.setText("");
                editNickName.setFocusable(false);
                editNickName.setFocusableInTouchMode(false);
                XLKeyBoardUtil.hideKeyBoard(aContext, editNickName);
            }
        });

        //刷新
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // initData calls refreshComplete in both callbacks, which ends this refresh.
                initData();
            }
        });

        // After a 150 ms delay, a refresh is triggered only if no friends have been loaded yet. A
        // refresh then runs onRefreshBegin and so initData.
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ListUtils.isEmpty(mGroupData)) {
                    ptrFrameLayout.autoRefresh(true);
                }
            }
        }, 150);
    }

    /**
     * A null list changes nothing, and null beans are skipped. Each bean gets its pinyin stored on
     * it here, which the search depends on. A bean whose pinyin comes back null or empty gets a
     * null key and is left out of every group. Within a group, friends keep the order of dataList.
     */
    public void toGroupingTypeData(List<XLGangFriendListBean> dataList) {
        if (dataList != null) {
            Map<String, List<XLGangFriendListBean>> tempMap = new HashMap<>();
            for (int i = 0; i < dataList.size(); i++) {
                XLGangFriendListBean xlGangFriendListBean = dataList.get(i);
                if (xlGangFriendListBean != null) {
                    xlGangFriendListBean.setPinyin(XLHanziToPinyinUtil.getInstance().getAllPinYin(xlGangFriendListBean.getNickname()));
                    String key = getPinYinFirstKey(xlGangFriendListBean.getPinyin());
                    if (key != null) {
                        List<XLGangFriendListBean> tempList = tempMap.get(key);
                        if (tempList == null) {
                            tempList = new ArrayList<>();
                        }
                        tempList.add(xlGangFriendListBean);
                        tempMap.put(key, tempList);
                    }
                }
            }
            // HashMap iteration order is arbitrary, so the entries are copied out and sorted.
            List<Map.Entry<String, List<XLGangFriendListBean>>> tempGroupData = new ArrayList<Map.Entry<String, List<XLGangFriendListBean>>>(tempMap.entrySet());
            Collections.sort(tempGroupData, new Comparator<Map.Entry<String, List<XLGangFriendListBean>>>() {
                @Override
                public int compare(Map.Entry<String, List<XLGangFriendListBean>> entry1, Map.Entry<String, List<XLGangFriendListBean>> entry2) {
                    // "#" always sorts last; letter keys sort by character code. Example: "B"
                    // against "D" gives 66 - 68 = -2, so "B" comes first. Keys are unique map
                    // keys, so two "#" entries never meet.
                    int i = 0;
                    if (entry1.getKey().equals("#")) {
                        i = 1;
                    } else if (entry2.getKey().equals("#")) {
                        i = -1;
                    } else {
                        i = entry1.getKey().charAt(0) - entry2.getKey().charAt(0);
                    }
                    return i;
                }
            });
            // The list is cleared and refilled instead of reassigned, keeping the adapter's
            // reference valid.
            mGroupData.clear();
            mGroupData.addAll(tempGroupData);
        }
    }

    /**
     * 取拼音首字母作为分组键，非字母归为"#"，拼音为空时返回null
     */
    @Nullable
    private String getPinYinFirstKey(String pinyinString) {
        // Traces: "li" is uppercased to 'L' and gives "L". "3ab" gives '3', which is outside A–Z,
        // so "#". A null or empty pinyin gives null.
        String key = "#";
        if (pinyinString == null || pinyinString.length() == 0) {
            pinyinString = null;
        } else {
            char tempChar = pinyinString.toUpperCase().charAt(0);
            if (tempChar >= 'A' && tempChar <= 'Z') {
                key = String.valueOf(tempChar);
            }
        }
        return pinyinString == null ? null : key;
    }

    /**
     * Every position argument indexes the list last passed to notifyData. That list may be the
     * full list or search results, so positions mean different friends in the two modes.
     */
    class FriendListAdapter extends BaseExpandableListAdapter {

        List<Map.Entry<String, List<XLGangFriendListBean>>> groupData = new ArrayList<>();

        public void notifyData(List<Map.Entry<String, List<XLGangFriendListBean>>> groupData) {
            this.groupData = groupData;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return groupData.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            Map.Entry<String, List<XLGangFriendListBean>> child = groupData.get(groupPosition);
            // The count is the size of that group's friend list.
            return child == null ? 0 : child.getValue().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupData.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            Map.Entry<String, List<XLGangFriendListBean>> child = groupData.get(groupPosition);
            return child == null ? null : child.getValue().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, consistent with hasStableIds returning false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Collapsing and re-expanding on every header draw forces each group open, including
            // groups added after initListView.
            listViewFriendList.collapseGroup(groupPosition);
            listViewFriendList.expandGroup(groupPosition);

            // Recycled views are reused; a new one is inflated only when none is supplied.
            if (convertView == null) {
                convertView = View.inflate(aContext, R.layout.item_gang_friendlist_group, null);
            }
            TextView textFriendGroupKey = (TextView) convertView.findViewById(R.id.textFriendGroupKey);
            textFriendGroupKey.setText(groupData.get(groupPosition).getKey());
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(aContext, R.layout.item_gang_friendlist_child, null);
            }
            View rlvChildParent = convertView.findViewById(R.id.rlvChildParent);
            View viewUnderline = convertView.findViewById(R.id.viewUnderline);
            ImageView ivHeader = (ImageView) convertView.findViewById(R.id.ivHeader);
            TextView textNickName = (TextView) convertView.findViewById(R.id.textNickName);
            Button btnFollow = (Button) convertView.findViewById(R.id.btnFollow);

            // The last child in a group gets the bottom background and no underline; others get
            // the center background and an underline. Example: in a group of three, only
            // childPosition 2 is last.
            final List<XLGangFriendListBean> entryData = groupData.get(groupPosition).getValue();
            //条目背景
            if (childPosition == entryData.size() - 1) {
                rlvChildParent.setBackgroundResource(R.drawable.qm_bg_friendlist_item_bottom);
                viewUnderline.setVisibility(View.GONE);
            } else {
                rlvChildParent.setBackgroundResource(R.drawable.qm_bg_friendlist_item_center);
                viewUnderline.setVisibility(View.VISIBLE);
            }
            //头像
            ImageLoadUtil.loadNormalImage(ivHeader, StringUtils.getString(entryData.get(childPosition).getIconurl(), ""));

            textNickName.setText(StringUtils.getString(entryData.get(childPosition).getNickname(), ""));

            //设置关注游戏
            btnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d("gameuserid = " + entryData.get(childPosition).getGameuserid());
                    // The follow event is posted only when the friend has a game user id. That id
                    // must be a decimal integer string for Integer.valueOf. The current user's
                    // game id comes from the SDK user manager.
                    if (!StringUtils.isEmpty(entryData.get(childPosition).getGameuserid())) {
                        Integer gameid = GangSDK.getInstance().userManager().getXlUserBean().getGameid();
                        XLGangFriendFollowGameBean followGameBean = new XLGangFriendFollowGameBean(
                                Integer.valueOf(entryData.get(childPosition).getGameuserid()), gameid);
                        GangPosterManager.postGangFriendFollowGameEvent(followGameBean);
                    }
                }
            });

            //聊天窗口
            rlvChildParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the chat screen for this friend, passing the friend id and nickname.
                    GangModuleManage.toGangFriendsChatActivity(aContext, entryData.get(childPosition).getFriendid(), entryData.get(childPosition).getNickname());
                }
            });

            //条目长按
            rlvChildParent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The dialog's two callbacks route to addBlackList or deleteFriend with the
                    // positions captured at bind time. Returning true keeps a click from also
                    // firing after the long press.
                    new DialogGangFriendListTouchFragment().setOnClickListener(new DialogGangFriendListTouchFragment.OnClickResult() {
                        @Override
                        public void addBlackList() {
                            GangFriendsListFragment.this.addBlackList(childPosition,groupPosition);
                        }

                        @Override
                        public void deleteFriend() {
                            GangFriendsListFragment.this.deleteFriend(childPosition,groupPosition);
                        }
                    }).show(aContext.getFragmentManager());
                    return true;
                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are not selectable through the list itself; their clicks come from the
            // listeners set on rlvChildParent.
            return false;
        }
    }
    //删除好友
    private void deleteFriend(final int childPosition, final int groupPosition) {
        // The positions are resolved against adapter.groupData, the list currently shown, so they
        // select the pressed friend in both full and search modes. The bean is captured before the
        // request so that removal on success targets the object, not positions that may have
        // shifted. Failure only shows the server message.
        if (adapter.groupData != null && adapter.groupData.size() > 0) {
            final XLGangFriendListBean friend = adapter.groupData.get(groupPosition).getValue().get(childPosition);
            GangSDK.getInstance().friendsManager().deleteFriend(friend.getFriendid(), new DataCallBack() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    removeFriend(friend);
                }

                @Override
                public void onFail(String msg) {
                    XLToastUtil.showToastShort(msg);
                }
            });
        }
    }

    //加入黑名单
    private void addBlackList(final int childPosition, final int groupPosition) {
        // This follows the same flow as deleteFriend; a blacklisted friend is likewise removed
        // from the displayed lists once the server confirms.
        if (adapter.groupData != null && adapter.groupData.size() > 0) {
            final XLGangFriendListBean friend = adapter.groupData.get(groupPosition).getValue().get(childPosition);
            GangSDK.getInstance().friendsManager().addFriendBlackList(friend.getFriendid(), new DataCallBack() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    removeFriend(friend);
                }

                @Override
                public void onFail(String msg) {
                    XLToastUtil.showToastShort(msg);
                }
            });
        }
    }

    //从好友列表和搜索结果中移除, 组空了就去掉
    private void removeFriend(XLGangFriendListBean friend) {
        // List.remove(Object) matches by equals, and both lists hold the same bean instances, so
        // one call per list removes the friend from both. A group that becomes empty is dropped.
        // Walking backward keeps that drop from skipping a group.
        for (List<Map.Entry<String, List<XLGangFriendListBean>>> groupData : Arrays.asList(mGroupData, mSearchGroupData)) {
            for (int i = groupData.size() - 1; i >= 0; i--) {
                if (groupData.get(i).getValue().remove(friend) && groupData.get(i).getValue().isEmpty()) {
                    groupData.remove(i);
                }
            }
        }
        // Passing the adapter's own list back redraws it without switching between full and search
        // modes.
        adapter.notifyData(adapter.groupData);
    }

}
