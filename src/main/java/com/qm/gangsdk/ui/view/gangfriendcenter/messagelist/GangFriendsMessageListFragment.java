/*
 * Shows the friend message conversations in a RecyclerView whose adapter reads msgList directly.
 * getMessageData fetches the whole list from the SDK friends manager and replaces msgList's
 * contents. It runs from initData, from pull-to-refresh, from an auto refresh posted 150 ms after
 * activity creation, from each incoming friend chat message and after a successful pin. Tapping a
 * row opens the chat, and long-pressing it opens DialogGangFriendMessageListTouchFragment, whose
 * callbacks route to deleteMessage or setMessageToTop. The chat listener registered in
 * onActivityCreated is removed in onDestroy.
 */
package com.qm.gangsdk.ui.view.gangfriendcenter.messagelist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendChatMessageBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendFollowGameBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendMessageBean;
import com.qm.gangsdk.core.outer.common.entity.XLMessageSpecialBean;
import com.qm.gangsdk.core.inner.common.http.client.XLHttpAutoBean;
import com.qm.gangsdk.core.outer.common.utils.StringUtils;
import com.qm.gangsdk.core.outer.common.utils.logger.Logger;
import com.qm.gangsdk.core.outer.manager.GangPosterManager;
import com.qm.gangsdk.core.outer.receiver.base.OnGangReceiverListener;
import com.qm.gangsdk.core.outer.receiver.listener.GangReceiverListener;
import com.qm.gangsdk.ui.GangSDK;
import com.qm.gangsdk.ui.R;
import com.qm.gangsdk.ui.base.XLBaseFragment;
import com.qm.gangsdk.ui.utils.ImageLoadUtil;
import com.qm.gangsdk.ui.utils.TimeUtils;
import com.qm.gangsdk.ui.utils.XLActivityManager;
import com.qm.gangsdk.ui.utils.XLToastUtil;
import com.qm.gangsdk.ui.view.common.GangModuleManage;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @description: 盟友消息列表页面
 */
public class GangFriendsMessageListFragment extends XLBaseFragment {

    private ImageButton btnMenuLeft;
    private ImageButton btnGangFriendsList;
    private ImageButton btnGangAddFriends;
    private ImageButton btnGangFriendsBlack;
    private TextView tvTitle;
    private View viewGangFriend;
    private RecyclerView rcvFriendMessageList;
    private PtrClassicFrameLayout ptrFrameLayout;

    /**
     * Single backing store for the adapter: getItemCount and onBindViewHolder both read it, so
     * every change must be followed by a notify call.
     */
    private List<XLGangFriendMessageBean> msgList = new ArrayList<>();
    private FriendMessageAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.fragmentxl_gang_friends_messagelist;
    }

    @Override
    protected void initData() {
        getMessageData();
    }

    /**
     * Every path through the callback ends the pull-to-refresh animation, so the header never
     * stays spinning. A null data value on success leaves the current list unchanged.
     */
    private void getMessageData() {
        GangSDK.getInstance().friendsManager().getFriendMessageList(new DataCallBack<List<XLGangFriendMessageBean>>() {
            @Override
            public void onSuccess(int code, String msg, List<XLGangFriendMessageBean> data) {
                ptrFrameLayout.refreshComplete();
                if (data != null) {
                    //刷新数据
                    msgList.clear();
                    msgList.addAll(data);
                    adapter.notifyDataSetChanged();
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
        btnMenuLeft = view.findViewById(R.id.btnMenuLeft);
        btnGangFriendsList = view.findViewById(R.id.btnGangFriendsList);
        btnGangAddFriends = view.findViewById(R.id.btnGangAddFriends);
        btnGangFriendsBlack = view.findViewById(R.id.btnGangFriendsBlack);
        tvTitle = view.findViewById(R.id.tvTitle);
        viewGangFriend = view.findViewById(R.id.viewGangFriend);
        rcvFriendMessageList = view.findViewById(R.id.rcvFriendMessageList);
        ptrFrameLayout = view.findViewById(R.id.ptrFrameLayout);

        viewGangFriend.setVisibility(View.VISIBLE);
        tvTitle.setText("社群");
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Item changes do not alter the RecyclerView's own size, so layout does not have to be
        // recomputed on each data change.
        rcvFriendMessageList.setHasFixedSize(true);
        //一个管理内容排列方式的类：线性布局
        rcvFriendMessageList.setLayoutManager(new LinearLayoutManager(aContext));
        //设置adapter
        adapter = new FriendMessageAdapter();
        rcvFriendMessageList.setAdapter(adapter);
    }

    /**
     * Kept in a field so onDestroy can unregister the same listener.
     */
    private GangReceiverListener receiverFriendMessageListener = null;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btnMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLActivityManager.getInstance().popOneActivity(aContext);
            }
        });
        btnGangFriendsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GangModuleManage.toGangFriendsListActivity(aContext);
            }
        });
        btnGangAddFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GangModuleManage.toGangAddFriendsActivity(aContext);
            }
        });
        btnGangFriendsBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GangModuleManage.toGangFriendsBlackListActivity(aContext);
            }
        });

        // refresh header
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list is already scrolled to its top, so dragging
                // down mid-list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getMessageData();
            }
        });
        // The delay gives the layout time to settle. autoRefresh(true) shows the header and starts
        // a refresh through onRefreshBegin, so the list is fetched again in addition to the fetch
        // in initData.
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh(true);
            }
        }, 150);
        //消息刷新 监听
        receiverFriendMessageListener = GangSDK.getInstance().receiverManager().addReceiveFriendChatMessageListener(this, new OnGangReceiverListener<XLGangFriendChatMessageBean>() {
            @Override
            public void onReceived(XLGangFriendChatMessageBean data) {
                if (data != null)
                    getMessageData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops message callbacks from reaching a destroyed fragment and its views.
        GangSDK.getInstance().receiverManager().removeReceiverListener(receiverFriendMessageListener);
    }

    /**
     * index comes from msgList.indexOf at dialog click time, so it is -1 when the row is no longer
     * in the list. For example, a refresh between the long press and the click replaces the list,
     * and the method then returns without a request.
     */
    private void deleteMessage(int friendid, final int index) {
        if (index < 0 || index >= msgList.size()) {
            return;
        }
        final XLGangFriendMessageBean msgBean = msgList.get(index);
        GangSDK.getInstance().friendsManager().deleteFriendMessage(friendid, new DataCallBack() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The row is removed by object rather than by index, so positions that shift while
                // the request runs do not remove the wrong row.
                msgList.remove(msgBean);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
                XLToastUtil.showToastShort(msg);
            }
        });
    }

    private void setMessageToTop(int friendid) {
        // The true argument requests pinning. On success the whole list is re-fetched so the
        // server's new ordering is shown, instead of the row being moved locally.
        GangSDK.getInstance().friendsManager().setFriendMessageTop(friendid, true, new DataCallBack() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                getMessageData();
            }

            @Override
            public void onFail(String msg) {
                XLToastUtil.showToastShort(msg);
            }
        });
    }

    /**
     * Caches the row's child views once per inflated item so binding avoids repeated findViewById
     * calls.
     */
    class FriendMessageViewHolder extends RecyclerView.ViewHolder {
        public View viewParent;
        public ImageView ivHeader;
        public TextView textNickName;
        public TextView textContent;
        public TextView textMsgTime;
        public Button btnFellow;


        public FriendMessageViewHolder(View itemView) {
            super(itemView);
            viewParent = itemView.findViewById(R.id.viewParent);
            ivHeader = itemView.findViewById(R.id.ivHeader);
            textNickName = itemView.findViewById(R.id.textNickName);
            textContent = itemView.findViewById(R.id.textContent);
            textMsgTime = itemView.findViewById(R.id.textMsgTime);
            btnFellow = itemView.findViewById(R.id.btnFellow);
        }
    }

    private class FriendMessageAdapter extends RecyclerView.Adapter<FriendMessageViewHolder> {
        @Override
        public FriendMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FriendMessageViewHolder(LayoutInflater.from(aContext).inflate(R.layout.item_gang_friend_messagelist, null));
        }

        @Override
        public void onBindViewHolder(FriendMessageViewHolder holder, final int position) {
            // Captured as final so the click, long-click and follow listeners below act on this
            // row's bean, not on whatever the recycled holder shows later.
            final XLGangFriendMessageBean msgBean = msgList.get(position);
            ImageLoadUtil.loadNormalImage(holder.ivHeader, msgBean.getIconurl());
            holder.textNickName.setText(StringUtils.getString(msgBean.getNickname(), ""));
            // Holders are recycled, so the text is cleared first. A null or unknown message type,
            // or a failed type-3 parse, then leaves it empty instead of showing another row's
            // text.
            holder.textContent.setText("");
            // Type 1 shows the message text and type 2 a fixed voice label. Type 3 treats the
            // message as JSON for an XLMessageSpecialBean and shows its title followed directly by
            // its content, so title "A" and content "B" display as "AB".
            if (msgBean.getMessagetype() != null) {
                if (msgBean.getMessagetype() == 1) {
                    holder.textContent.setText(StringUtils.getString(msgBean.getMessage(), ""));
                } else if (msgBean.getMessagetype() == 2) {
                    holder.textContent.setText("[语音消息...]");
                } else if (msgBean.getMessagetype() == 3) {
                    try {
                        XLMessageSpecialBean inviteBean = XLHttpAutoBean.convertToBean(new JSONObject(msgBean.getMessage()), XLMessageSpecialBean.class);
                        holder.textContent.setText(StringUtils.getString(inviteBean.getTitle() + inviteBean.getContent(), ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            // createtime is passed through TimeUtils to produce the displayed time label.
            holder.textMsgTime.setText(TimeUtils.millisToOnlineTimeFormat(msgBean.getCreatetime()));
            holder.viewParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without a friendid do nothing on tap, since the chat screen needs that
                    // id.
                    if (msgBean.getFriendid() != null)
                        GangModuleManage.toGangFriendsChatActivity(aContext, msgBean.getFriendid(), msgBean.getNickname());
                }
            });

            holder.viewParent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // The dialog's callbacks look the row up with indexOf only when a button is
                    // pressed, so they use the list as it is then, not the position bound here.
                    new DialogGangFriendMessageListTouchFragment()
                            .setOnClickListener(new DialogGangFriendMessageListTouchFragment.OnClickResult() {
                                @Override
                                public void setMessageToTop() {
                                    if (msgBean.getFriendid() != null)
                                        GangFriendsMessageListFragment.this.setMessageToTop(msgBean.getFriendid());
                                }

                                @Override
                                public void deleteMessage() {
                                    if (msgBean.getFriendid() != null)
                                        GangFriendsMessageListFragment.this.deleteMessage(msgBean.getFriendid(), msgList.indexOf(msgBean));
                                }
                            })
                            .show(aContext.getFragmentManager())
                    ;
                    // Returning true consumes the long press, so the row's tap listener does not
                    // also open the chat.
                    return true;
                }
            });
            //关注好友的游戏
            holder.btnFellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d("gameuserid = " + msgBean.getGameuserid());
                    //发送关注游戏的广播
                    if (!StringUtils.isEmpty(msgBean.getGameuserid())) {
                        Integer gameid = GangSDK.getInstance().userManager().getXlUserBean().getGameid();
                        XLGangFriendFollowGameBean followGameBean = new XLGangFriendFollowGameBean(Integer.valueOf(msgBean.getGameuserid()), gameid);
                        GangPosterManager.postGangFriendFollowGameEvent(followGameBean);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // The count always follows msgList, so it changes only when that list is refilled or a
            // row is deleted.
            return msgList.size();
        }
    }
}
