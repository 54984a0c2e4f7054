/*
 * Renders a one-to-one chat conversation in a RecyclerView, with text, voice and invite-card
 * messages, each laid out differently depending on whether the signed-in user sent it.
 * getItemViewType maps a message's type code and sender to one of six view-type constants.
 * onCreateViewHolder inflates the matching layout into a holder class, and onBindViewHolder fills
 * that holder from the message at the same position. The message list is the one handed to the
 * constructor and is shared with the caller, so the caller changes it and then notifies the
 * adapter. Voice rows play through the shared XLAudioClient singleton, and invite cards post a
 * click event through GangPosterManager, sometimes after a confirmation dialog.
 */
package com.qm.gangsdk.ui.view.gangfriendcenter.friendchat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qm.gangsdk.core.outer.common.entity.XLGangFriendChatMessageBean;
import com.qm.gangsdk.core.outer.common.entity.XLMessageSpecialBean;
import com.qm.gangsdk.core.inner.common.http.client.XLHttpAutoBean;
import com.qm.gangsdk.core.outer.common.utils.StringUtils;
import com.qm.gangsdk.core.outer.manager.GangPosterManager;
import com.qm.gangsdk.ui.GangSDK;
import com.qm.gangsdk.ui.R;
import com.qm.gangsdk.ui.utils.DensityUtil;
import com.qm.gangsdk.ui.utils.ImageLoadUtil;
import com.qm.gangsdk.ui.view.common.DialogHintFragment;
import com.xl.xlaudio.XLAudioClient;
import com.xl.xlaudio.XLAudioPlayerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GangFriendsChatAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes that getItemViewType returns and that both onCreateViewHolder and
     * onBindViewHolder switch on. Even values are messages sent by the current user and odd values
     * are messages from the other side, so a new message kind needs a new pair wired into all
     * three methods.
     */
    public static final int MSG_TEXT_SEND = 0;
    public static final int MSG_TEXT_FROM = 1;
    public static final int MSG_VOICE_SEND = 2;
    public static final int MSG_VOICE_FROM = 3;
    public static final int MSG_INVITE_SEND = 4;
    public static final int MSG_INVITE_FROM = 5;

    /**
     * Used to inflate row layouts and, in the invite alert path, cast to Activity to reach the
     * fragment manager, so the context passed in must be an Activity for invite alerts to show.
     */
    private Context mContext;
    /**
     * The initial empty list is replaced in the constructor by the caller's list, which is stored
     * by reference, so later changes the caller makes are what the adapter reads.
     */
    private List<XLGangFriendChatMessageBean> msgList = new ArrayList<>();

    /**
     * Takes a raw List whose elements must be XLGangFriendChatMessageBean; a list with another
     * element type only fails later, when getItemViewType or onBindViewHolder reads an element.
     */
    public GangFriendsChatAdapter(Context context, List list) {
        mContext = context;
        msgList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type not listed below, including the -1 that getItemViewType
        // returns for message types other than 1, 2 or 3.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case MSG_TEXT_SEND:
                // Inflating with the parent and attachToRoot false gives the row layout params
                // suited to the RecyclerView and leaves attaching the view to the RecyclerView.
                holder = new TextSendViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_friendchat_text_send, parent, false));
                break;
            case MSG_TEXT_FROM:
                holder = new TextFromViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_friendchat_text_from, parent, false));
                break;
            case MSG_VOICE_SEND:
                holder = new VoiceSendViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_friendchat_voice_send, parent, false));
                break;
            case MSG_VOICE_FROM:
                holder = new VoiceFromViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_friendchat_voice_from, parent, false));
                break;
            case MSG_INVITE_SEND:
                holder = new InviteMsgSendViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_friendchat_invitemsg_send, parent, false));
                break;
            case MSG_INVITE_FROM:
                holder = new InviteMsgFromViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_friendchat_invitemsg_from, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The message is read once and declared final so that the click listeners created below
        // can capture it.
        final XLGangFriendChatMessageBean msgBean = msgList.get(position);
        // Recomputes the view type instead of inspecting the holder, which relies on the holder
        // having been created for the same type at this position; each cast below depends on that
        // match.
        switch (getItemViewType(position)) {
            case MSG_TEXT_SEND:
                TextSendViewHolder tsHolder = (TextSendViewHolder) holder;
                // Sent and received text rows bind avatar, nickname and message text the same way,
                // and only the holder fields differ.
                ImageLoadUtil.loadNormalImage(tsHolder.imageSendTextUserPic, msgBean.getFromiconurl());
                tsHolder.textSendTextUserName.setText(StringUtils.getString(msgBean.getFromnickname(), ""));
                tsHolder.textSendTextMessage.setText(StringUtils.getString(msgBean.getMessage(), ""));
                break;
            case MSG_TEXT_FROM:
                TextFromViewHolder tfHolder = (TextFromViewHolder) holder;
                ImageLoadUtil.loadNormalImage(tfHolder.imageFromTextUserPic, msgBean.getFromiconurl());
                tfHolder.textFromTextUserName.setText(StringUtils.getString(msgBean.getFromnickname(), ""));
                tfHolder.textFromTextMessage.setText(StringUtils.getString(msgBean.getMessage(), ""));
                break;
            case MSG_VOICE_SEND:
                final VoiceSendViewHolder vsHolder = (VoiceSendViewHolder) holder;
                ImageLoadUtil.loadNormalImage(vsHolder.imageSendVoiceUserPic, msgBean.getFromiconurl());
                vsHolder.textSendVoiceUserName.setText(StringUtils.getString(msgBean.getFromnickname(), ""));
                // The duration is shown followed by a double-prime mark as the seconds unit.
                vsHolder.textSendVoiceTime.setText(StringUtils.getString(msgBean.getVoicetime(), "") + "″");
                //动态设置播放语音长度
                if (msgBean.getVoicetime() > 10) {
                    // A fresh LinearLayout.LayoutParams replaces whatever params the layout file
                    // gave the bubble, so any margins or weight set there are not kept.
                    vsHolder.linearSendVoice.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 140), DensityUtil.dip2px(mContext, 20)));
                } else if (msgBean.getVoicetime() > 5) {
                    vsHolder.linearSendVoice.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 120), DensityUtil.dip2px(mContext, 20)));
                } else {
                    vsHolder.linearSendVoice.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 100), DensityUtil.dip2px(mContext, 20)));
                }
                // Each bind installs a new listener that replaces the one a recycled row had, so a
                // tap plays the message currently bound to this row.
                vsHolder.linearSendVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The animated drawable is set as the background and then read back and
                        // started; the cast requires qm_play_send_voice_anim to be an
                        // animation-list drawable.
                        vsHolder.imageSendVoice.setBackgroundResource(R.drawable.qm_play_send_voice_anim);
                        AnimationDrawable drawable = (AnimationDrawable) vsHolder.imageSendVoice.getBackground();
                        drawable.start();
                        //停止所有正在播放的语音
                        XLAudioClient.sharedInstance().stopAll();
                        // The message field of a voice message is the identifier handed to the
                        // audio client. When playback finishes, the animated background is swapped
                        // for the static right-facing volume icon, which ends the animation.
                        XLAudioClient.sharedInstance().play(msgBean.getMessage(), new XLAudioPlayerListener() {
                            @Override
                            public void onFinished(String audioId) {
                                vsHolder.imageSendVoice.setBackgroundResource(R.mipmap.qm_record_volume_right3);
                            }
                        });
                    }
                });
                break;
            case MSG_VOICE_FROM:
                // Received voice rows follow the same sizing and playback steps as sent ones. The
                // duration text gets a default of "0" rather than an empty string, and the same
                // send animation and right-facing idle icon are used.
                final VoiceFromViewHolder vfHolder = (VoiceFromViewHolder) holder;
                ImageLoadUtil.loadNormalImage(vfHolder.imageFromVoiceUserPic, msgBean.getFromiconurl());
                vfHolder.textFromVoiceUserName.setText(StringUtils.getString(msgBean.getFromnickname(), ""));
                vfHolder.textFromVoiceTime.setText(StringUtils.getString(msgBean.getVoicetime(), "0") + "″");
                //动态设置播放语音长度
                if (msgBean.getVoicetime() > 10) {
                    vfHolder.linearFromVoice.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 140), DensityUtil.dip2px(mContext, 20)));
                } else if (msgBean.getVoicetime() > 5) {
                    vfHolder.linearFromVoice.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 120), DensityUtil.dip2px(mContext, 20)));
                } else {
                    vfHolder.linearFromVoice.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 100), DensityUtil.dip2px(mContext, 20)));
                }
                vfHolder.linearFromVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vfHolder.imageFromVoice.setBackgroundResource(R.drawable.qm_play_send_voice_anim);
                        AnimationDrawable drawable = (AnimationDrawable) vfHolder.imageFromVoice.getBackground();
                        drawable.start();
                        //停止所有正在播放的语音
                        XLAudioClient.sharedInstance().stopAll();
                        XLAudioClient.sharedInstance().play(msgBean.getMessage(), new XLAudioPlayerListener() {
                            @Override
                            public void onFinished(String audioId) {
                                vfHolder.imageFromVoice.setBackgroundResource(R.mipmap.qm_record_volume_right3);
                            }
                        });
                    }
                });
                break;
            case MSG_INVITE_SEND:
                InviteMsgSendViewHolder imsHolder = (InviteMsgSendViewHolder) holder;
                // The avatar URL goes through getString with an empty default here, while the text
                // and voice rows pass it directly.
                ImageLoadUtil.loadNormalImage(imsHolder.imageSendUserPic, StringUtils.getString(msgBean.getFromiconurl(), ""));
                imsHolder.textSendUserName.setText(StringUtils.getString(msgBean.getFromnickname(), ""));
                try {
                    // Invite messages carry a JSON object in their message text. It is converted
                    // into an XLMessageSpecialBean whose icon, title, content and alert fields
                    // drive the card.
                    final XLMessageSpecialBean inviteBean = XLHttpAutoBean.convertToBean(new JSONObject(msgBean.getMessage()), XLMessageSpecialBean.class);
                    ImageLoadUtil.loadNormalImage(imsHolder.imageViewIcon, StringUtils.getString(inviteBean.getIcon(), ""));
                    imsHolder.textViewTitle.setText(StringUtils.getString(inviteBean.getTitle(), ""));
                    imsHolder.textViewContent.setText(StringUtils.getString(inviteBean.getContent(), ""));
                    // When the bean has no alert text, clicking the card posts the invite event at
                    // once. Otherwise a hint dialog shows the alert, the event is posted only on
                    // confirm, and cancel does nothing.
                    imsHolder.rlClickableView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (StringUtils.isEmpty(inviteBean.getAlert())) {
                                GangPosterManager.postClickedGangFriendInviteEvent(inviteBean);
                            } else {
                                // The dialog is shown through the context's fragment manager, so
                                // this branch throws ClassCastException if the adapter was built
                                // with a non-Activity context.
                                new DialogHintFragment().setMessage(inviteBean.getAlert()).setOnclickCallBack(new DialogHintFragment.CallbackOnclick() {
                                    @Override
                                    public void confirm() {
                                        GangPosterManager.postClickedGangFriendInviteEvent(inviteBean);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }).show(((Activity) mContext).getFragmentManager());
                            }
                        }
                    });
                } catch (Exception e) {
                    // If the message text is not valid JSON or cannot be converted, the exception
                    // is only printed. Avatar and name are already bound, but the card icon,
                    // title, content and click listener are not updated on this bind.
                    e.printStackTrace();
                }
                break;
            case MSG_INVITE_FROM:
                // Received invite cards are built the same way as sent ones, from the same JSON
                // payload and with the same alert-then-confirm click flow; only the holder's
                // avatar and name views differ.
                InviteMsgFromViewHolder imfHolder = (InviteMsgFromViewHolder) holder;
                ImageLoadUtil.loadNormalImage(imfHolder.imageFromUserPic, StringUtils.getString(msgBean.getFromiconurl(), ""));
                imfHolder.textFromUserName.setText(StringUtils.getString(msgBean.getFromnickname(), ""));
                try {
                    final XLMessageSpecialBean inviteBean = XLHttpAutoBean.convertToBean(new JSONObject(msgBean.getMessage()), XLMessageSpecialBean.class);
                    ImageLoadUtil.loadNormalImage(imfHolder.imageViewIcon, StringUtils.getString(inviteBean.getIcon(), ""));
                    imfHolder.textViewTitle.setText(StringUtils.getString(inviteBean.getTitle(), ""));
                    imfHolder.textViewContent.setText(StringUtils.getString(inviteBean.getContent(), ""));
                    imfHolder.rlClickableView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (StringUtils.isEmpty(inviteBean.getAlert())) {
                                GangPosterManager.postClickedGangFriendInviteEvent(inviteBean);
                            } else {
                                new DialogHintFragment().setMessage(inviteBean.getAlert()).setOnclickCallBack(new DialogHintFragment.CallbackOnclick() {
                                    @Override
                                    public void confirm() {
                                        GangPosterManager.postClickedGangFriendInviteEvent(inviteBean);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }).show(((Activity) mContext).getFragmentManager());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so the caller must notify the adapter
        // after adding or removing messages.
        return msgList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps -1 for any message type code other than 1, 2 or 3.
        int type = -1;
        XLGangFriendChatMessageBean msgBean = msgList.get(position);
        // message types: 1 text, 2 voice, 3 invite
        if (1 == msgBean.getMessagetype()) {
            // A message counts as sent when its sender id equals the signed-in user's id from the
            // GangSDK singleton. For example, with user id 42, a type-2 message from id 42 maps to
            // MSG_VOICE_SEND and one from id 7 maps to MSG_VOICE_FROM.
            if (GangSDK.getInstance().getUserid() == msgBean.getFromid()) {
                type = MSG_TEXT_SEND;
            } else {
                type = MSG_TEXT_FROM;
            }
        } else if (2 == msgBean.getMessagetype()) {
            if (GangSDK.getInstance().getUserid() == msgBean.getFromid()) {
                type = MSG_VOICE_SEND;
            } else {
                type = MSG_VOICE_FROM;
            }
        }else if (3 == msgBean.getMessagetype()) {
            if (GangSDK.getInstance().getUserid() == msgBean.getFromid()) {
                type = MSG_INVITE_SEND;
            } else {
                type = MSG_INVITE_FROM;
            }
        }
        return type;
    }

    /*****************发送消息 start*****************/
    class TextSendViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the avatar, nickname and text views of a sent text row, looked up once by id when
         * the holder is created so that binding does not search the view tree again.
         */
        public ImageView imageSendTextUserPic;
        public TextView textSendTextUserName;
        public TextView textSendTextMessage;

        public TextSendViewHolder(View view) {
            super(view);
            this.imageSendTextUserPic = (ImageView) view.findViewById(R.id.imageSendTextUserPic);
            this.textSendTextUserName = (TextView) view.findViewById(R.id.textSendTextUserName);
            this.textSendTextMessage = (TextView) view.findViewById(R.id.textSendTextMessage);
        }
    }

    /**
     * Holds a sent voice row. linearSendVoice is the tappable bubble whose width onBindViewHolder
     * sets, and imageSendVoice is a plain View because only its background is used, for the
     * playing animation and the idle icon.
     */
    class VoiceSendViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageSendVoiceUserPic;
        public TextView textSendVoiceUserName;
        public TextView textSendVoiceTime;
        public LinearLayout linearSendVoice;
        public View imageSendVoice;

        public VoiceSendViewHolder(View view) {
            super(view);
            this.imageSendVoiceUserPic = (ImageView) view.findViewById(R.id.imageSendVoiceUserPic);
            this.textSendVoiceUserName = (TextView) view.findViewById(R.id.textSendVoiceUserName);
            this.textSendVoiceTime = (TextView) view.findViewById(R.id.textSendVoiceTime);
            this.linearSendVoice = (LinearLayout) view.findViewById(R.id.linearSendVoice);
            this.imageSendVoice = view.findViewById(R.id.imageSendVoice);
        }
    }

    /**
     * Holds a sent invite row, where rlClickableView is the card area that receives the click
     * listener. Its fields are private, but onBindViewHolder can still reach them because this is
     * an inner class of the adapter.
     */
    class InviteMsgSendViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageSendUserPic;
        private TextView textSendUserName;
        private ImageView imageViewIcon;
        private TextView textViewTitle;
        private TextView textViewContent;
        private RelativeLayout rlClickableView;

        public InviteMsgSendViewHolder(View itemView) {
            super(itemView);
            this.imageSendUserPic = (ImageView) itemView.findViewById(R.id.imageSendUserPic);
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imageViewIcon);
            this.textSendUserName = (TextView) itemView.findViewById(R.id.textSendUserName);
            this.textViewTitle = (TextView) itemView.findViewById(R.id.textViewTitle);
            this.textViewContent = (TextView) itemView.findViewById(R.id.textViewContent);
            this.rlClickableView = (RelativeLayout) itemView.findViewById(R.id.rlClickableView);
        }

    }
    /*****************发送消息 end*****************/

    /*****************接收消息 start*****************/
    class TextFromViewHolder extends RecyclerView.ViewHolder {
        /**
         * Received text row fields mirror those of TextSendViewHolder and are looked up from the
         * received layout's ids.
         */
        public ImageView imageFromTextUserPic;
        public TextView textFromTextUserName;
        public TextView textFromTextMessage;

        public TextFromViewHolder(View view) {
            super(view);
            this.imageFromTextUserPic = (ImageView) view.findViewById(R.id.imageFromTextUserPic);
            this.textFromTextUserName = (TextView) view.findViewById(R.id.textFromTextUserName);
            this.textFromTextMessage = (TextView) view.findViewById(R.id.textFromTextMessage);
        }
    }

    /**
     * Received voice row mirroring VoiceSendViewHolder, with linearFromVoice as the sized,
     * tappable bubble and imageFromVoice carrying the animation background.
     */
    class VoiceFromViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageFromVoiceUserPic;
        public TextView textFromVoiceUserName;
        public TextView textFromVoiceTime;
        public LinearLayout linearFromVoice;
        public View imageFromVoice;

        public VoiceFromViewHolder(View view) {
            super(view);
            this.imageFromVoiceUserPic = (ImageView) view.findViewById(R.id.imageFromVoiceUserPic);
            this.textFromVoiceUserName = (TextView) view.findViewById(R.id.textFromVoiceUserName);
            this.textFromVoiceTime = (TextView) view.findViewById(R.id.textFromVoiceTime);
            this.linearFromVoice = (LinearLayout) view.findViewById(R.id.linearFromVoice);
            this.imageFromVoice = view.findViewById(R.id.imageFromVoice);
        }
    }

    /**
     * Received invite row mirroring InviteMsgSendViewHolder. The icon, title, content and
     * clickable card use the same view ids as the sent layout, and only the avatar and name ids
     * differ.
     */
    class InviteMsgFromViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageFromUserPic;
        private TextView textFromUserName;
        private ImageView imageViewIcon;
        private TextView textViewTitle;
        private TextView textViewContent;
        private RelativeLayout rlClickableView;

        public InviteMsgFromViewHolder(View itemView) {
            super(itemView);
            this.imageFromUserPic = (ImageView) itemView.findViewById(R.id.imageFromUserPic);
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imageViewIcon);
            this.textFromUserName = (TextView) itemView.findViewById(R.id.textFromUserName);
            this.textViewTitle = (TextView) itemView.findViewById(R.id.textViewTitle);
            this.textViewContent = (TextView) itemView.findViewById(R.id.textViewContent);
            this.rlClickableView = (RelativeLayout) itemView.findViewById(R.id.rlClickableView);
        }
    }
    /*****************接收消息 end*****************/
}
