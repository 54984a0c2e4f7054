/*
 * Shows a dialog that lists the player's friends with checkboxes and sends an invite message to
 * the ones picked. initData asks the friends manager for the friend list and copies a non-empty
 * result into friendList, which the adapter reads directly. Each checkbox stores its state in the
 * checked flag of its friend bean, so no separate selection list is kept. On confirm, the ids of
 * checked friends are collected into inviteList. If there are one to five of them, they are sent
 * together with the message bean given to setData.
 */
package com.qm.gangsdk.ui.view.gangfriendcenter.friendlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendChatMessageBean;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendListBean;
import com.qm.gangsdk.core.outer.common.entity.XLMessageSpecialBean;
import com.qm.gangsdk.core.outer.common.utils.StringUtils;
import com.qm.gangsdk.ui.GangSDK;
import com.qm.gangsdk.ui.R;
import com.qm.gangsdk.ui.base.XLBaseDialogFragment;
import com.qm.gangsdk.ui.utils.ImageLoadUtil;
import com.qm.gangsdk.ui.utils.XLToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮派好友邀请弹窗
 */

public class DialogGangFriendInviteFragment extends XLBaseDialogFragment {

    private TextView textClose;
    private Button btnCancel,btnConfirm;

    private RecyclerView recyclerViewFriendInvite;

    private FriendInviteAdapter adapter;

    //好友列表
    private List<XLGangFriendListBean> friendList = new ArrayList<>();

    /**
     * Friend ids collected from the checked beans. It is cleared and rebuilt on every confirm
     * press, so earlier presses leave nothing behind.
     */
    private List<Integer> inviteList = new ArrayList<>();

    /**
     * Payload sent with the invite. It is set only through setData, so it stays null if setData is
     * never called or is only given null.
     */
    private XLMessageSpecialBean inviteBean;

    @Override
    protected int getContentView() {
        return R.layout.dialog_fragment_gangfriend_invite;
    }

    @Override
    protected void initData() {


        // Only a non-empty result replaces friendList. A null or empty list leaves the rows
        // already shown, and a failure shows the error text as a toast.
        GangSDK.getInstance().friendsManager().getFriendList(new DataCallBack<List<XLGangFriendListBean>>() {
            @Override
            public void onSuccess(int code, String msg, List<XLGangFriendListBean> data) {
                if ((data != null) && (data.size() > 0)){

                    friendList.clear();
                    friendList.addAll(data);
                    // The adapter has no copy of its own and reads friendList, so it must be told
                    // the list changed to redraw.
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(String error) {
                XLToastUtil.showToastShort(error);
            }
        });
    }

    @Override
    protected void initView(View mRoot) {
        textClose = mRoot.findViewById(R.id.textClose);
        btnCancel = mRoot.findViewById(R.id.btnCancel);
        btnConfirm = mRoot.findViewById(R.id.btnConfirm);
        recyclerViewFriendInvite = mRoot.findViewById(R.id.recyclerViewFriendInvite);
        initRecyclerView();

    }


    private void initRecyclerView() {
        recyclerViewFriendInvite.setHasFixedSize(false);
        recyclerViewFriendInvite.setLayoutManager(new LinearLayoutManager(aContext));
        // The adapter is created here, and the list callback in initData calls
        // notifyDataSetChanged on it.
        adapter = new FriendInviteAdapter();
        recyclerViewFriendInvite.setAdapter(adapter);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        textClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no friends loaded, nothing is sent and the dialog simply closes at the end
                // of this handler.
                if ((friendList != null) && (friendList.size() > 0)){

                    inviteList.clear();

                    for (XLGangFriendListBean friendbean : friendList){
                        if (friendbean.isChecked()){
                            inviteList.add(friendbean.getFriendid());
                        }
                    }

                    // Example: no boxes ticked or six ticked shows a toast and returns before
                    // close(), so the dialog stays open to change the selection. Three ticked goes
                    // on to the send.
                    if (inviteList.size() == 0){
                        XLToastUtil.showToastShort("请选择好友");
                        return;
                    }else if (inviteList.size() > 5){
                        XLToastUtil.showToastShort("最多邀请五位好友");
                        return;
                    }else {
                        // The success callback does nothing, and a failure shows a toast. The
                        // request is only started here, and close() below runs without waiting for
                        // either callback.
                        GangSDK.getInstance().friendsManager().sendFriendInviteMessage(inviteList, inviteBean, new DataCallBack<XLGangFriendChatMessageBean>() {
                            @Override
                            public void onSuccess(int code, String msg, XLGangFriendChatMessageBean xlGangFriendChatMessageBean) {

                            }

                            @Override
                            public void onFail(String error) {
                                XLToastUtil.showToastShort(error);
                            }
                        });
                    }
                }

                // Reached when the list is empty or after the send has started. The two toast
                // branches return earlier and skip it.
                close();
            }
        });

    }

    /**
     * Returns this so it can be chained after construction. A null argument keeps whatever bean
     * was set before.
     */
    public DialogGangFriendInviteFragment setData(XLMessageSpecialBean value){

        if (value != null){
            this.inviteBean = value;
        }

        return this;
    }



    class FriendInviteViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageUserHead;
        private TextView textNickname;
        private CheckBox checkboxFriend;

        public FriendInviteViewHolder(View itemView) {
            super(itemView);
            imageUserHead = itemView.findViewById(R.id.imageUserHead);
            textNickname = itemView.findViewById(R.id.textNickname);
            checkboxFriend = itemView.findViewById(R.id.checkboxFriend);

        }
    }

    private class FriendInviteAdapter extends RecyclerView.Adapter<FriendInviteViewHolder>{

        @Override
        public FriendInviteViewHolder onCreateViewHolder(ViewGroup parent, int i) {

            // Inflated with a null parent, so the row is not attached to the RecyclerView at this
            // point.
            return new FriendInviteViewHolder(View.inflate(aContext, R.layout.item_gangfriend_invite, null));
        }

        @Override
        public void onBindViewHolder(FriendInviteViewHolder holder, int position) {
            final XLGangFriendListBean friendBean = friendList.get(position);
            ImageLoadUtil.loadNormalImage(holder.imageUserHead, StringUtils.getString(friendBean.getIconurl(),""));
            holder.textNickname.setText(StringUtils.getString(friendBean.getNickname(),""));


            // The box is set from the bean on every bind, because a recycled row would otherwise
            // keep the tick of the friend it showed before.
            if (friendBean.isChecked()){
                holder.checkboxFriend.setChecked(true);
            }else {
                holder.checkboxFriend.setChecked(false);
            }

            // A click flips the bean's flag while the CheckBox flips its own display. The two stay
            // in step because the bind above made them equal first.
            holder.checkboxFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (friendBean.isChecked()){
                        friendBean.setChecked(false);
                    }else {
                        friendBean.setChecked(true);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return friendList.size();
        }
    }
}
