/*
 * Runs a one-to-one chat screen with a single friend, whose id and nickname arrive as fragment
 * arguments. The message history is paged in through pull-to-refresh: each page goes onto the
 * front of msgList, and endTime remembers where the next page starts. Live messages come in
 * through a receiver listener, and sent text or voice messages are appended to the end of the same
 * list. The views are bound in initView before onActivityCreated wires the listeners, because
 * those listeners use the views. onDestroy stops audio playback and unregisters the receiver
 * listener added in onActivityCreated.
 */
package com.qm.gangsdk.ui.view.gangfriendcenter.friendchat;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendChatMessageBean;
import com.qm.gangsdk.core.outer.common.utils.ListUtils;
import com.qm.gangsdk.core.outer.common.utils.StringUtils;
import com.qm.gangsdk.core.outer.common.utils.logger.Logger;
import com.qm.gangsdk.core.outer.receiver.base.OnGangReceiverListener;
import com.qm.gangsdk.core.outer.receiver.listener.GangReceiverListener;
import com.qm.gangsdk.ui.GangSDK;
import com.qm.gangsdk.ui.R;
import com.qm.gangsdk.ui.base.XLBaseFragment;
import com.qm.gangsdk.ui.custom.button.XLAudioRecordButton;
import com.qm.gangsdk.ui.custom.headerfooter.HeaderAndFooterRecyclerViewAdapter;
import com.qm.gangsdk.ui.utils.DensityUtil;
import com.qm.gangsdk.ui.utils.TimeUtils;
import com.qm.gangsdk.ui.utils.XLActivityManager;
import com.qm.gangsdk.ui.utils.XLToastUtil;
import com.qm.gangsdk.ui.utils.XLVoiceRecorderManage;
import com.xl.undercover.mp3recorder.MP3Recorder;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.xl.xlaudio.XLAudioClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友聊天页面
 */
public class GangFriendsChatFragment extends XLBaseFragment {
    /**
     * Argument keys read in initView for the friend's id and display name.
     */
    private static final String FRIENDID = "FRIEND_ID";
    private static final String FRIEND_NICKNAME = "FRIEND_NICKNAME";
    private ImageButton btnMenuLeft;
    private TextView tvTitle;
    private RecyclerView rcvGangFriendChat;
    private PtrClassicFrameLayout ptrFrameLayout;
    private EditText editContent;
    private Button btnCommit;
    private ImageView imageSwitchVoice;
    private GangFriendsChatAdapter adapter;
    /**
     * Number of messages asked for in each history request made by the pull-to-refresh handler.
     */
    private static final int pagesize = 10;
    /**
     * Paging cursor passed to getData; null means the first page, which makes getData clear
     * msgList before adding results.
     */
    private String endTime = null;
    /**
     * False while a text send is in flight, so that a second tap on the commit button cannot start
     * another request.
     */
    private boolean sendSuccessFlag = true;
    private XLVoiceRecorderManage voiceRecorderManage;
    private MP3Recorder mp3Recorder;
    private XLAudioRecordButton btnFriendChatAudioRecord;
    private String nickname = "";
    /**
     * Stays -1 when no arguments bundle is given; it is used as-is in every friendsManager call
     * and in the receiver filter.
     */
    private int friendid = -1;
    /**
     * The list handed to the adapter; every change to it below is followed by notifyDataSetChanged
     * so the view stays in step.
     */
    private List<XLGangFriendChatMessageBean> msgList = new ArrayList<XLGangFriendChatMessageBean>();
    private GangReceiverListener receiverFriendMessageListener;

    @Override
    protected int getContentView() {
        return R.layout.fragmentxl_gang_friendschat;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        btnMenuLeft = (ImageButton) view.findViewById(R.id.btnMenuLeft);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        rcvGangFriendChat = (RecyclerView) view.findViewById(R.id.rcvGangFriendChat);
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptrFrameLayout);
        editContent = (EditText) view.findViewById(R.id.editContent);
        btnCommit = (Button) view.findViewById(R.id.btnCommit);
        imageSwitchVoice = (ImageView) view.findViewById(R.id.imageSwitchVoice);
        btnFriendChatAudioRecord = (XLAudioRecordButton) view.findViewById(R.id.btnFriendChatAudioRecord);
        // Arguments are optional; without them the title stays unset and the default id and
        // nickname remain.
        Bundle bundle = getArguments();
        if (bundle != null) {
            friendid = bundle.getInt(FRIENDID, -1);
            nickname = bundle.getString(FRIEND_NICKNAME, "");
            tvTitle.setText(nickname);
        }

        initRecyclerView();
    }

    private void initRecyclerView() {
        rcvGangFriendChat.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(aContext);
        // Items fill from the top, so new messages are brought into view by the explicit
        // scrollToPosition calls rather than by the layout.
        linearLayoutManager.setStackFromEnd(false);
        rcvGangFriendChat.setLayoutManager(linearLayoutManager);
        adapter = new GangFriendsChatAdapter(aContext, msgList);
        // The chat adapter is wrapped for header/footer support, but scroll targets elsewhere are
        // computed from the inner adapter's count.
        rcvGangFriendChat.setAdapter(new HeaderAndFooterRecyclerViewAdapter(adapter));
        rcvGangFriendChat.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 5dp gap above every message row, converted to pixels for the current
                // screen density.
                outRect.top = DensityUtil.dip2px(aContext, 5);
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The recorder comes from the manager so that sendVoiceMessage can later ask the same
        // manager for the recorded file's path.
        voiceRecorderManage = new XLVoiceRecorderManage();
        mp3Recorder = voiceRecorderManage.getRecorder();
        btnFriendChatAudioRecord.initUIRes(R.drawable.qm_btn_gangchat_press_on, R.drawable.qm_btn_gangchat_stop_talk,
                R.color.xlgangchat_button_press_on_color, R.color.xlgangchat_button_stop_talk_color);

        receiverFriendMessageListener = GangSDK.getInstance().receiverManager().addReceiveFriendChatMessageListener(this, new OnGangReceiverListener<XLGangFriendChatMessageBean>() {
            @Override
            public void onReceived(XLGangFriendChatMessageBean data) {
                // Only messages from this friend, or the current user's own messages, are
                // accepted, so traffic from other chats is ignored.
                if (data != null && (data.getFromid() == friendid || data.getFromid() == GangSDK.getInstance().getUserid())) {
                    msgList.add(data);
                    adapter.notifyDataSetChanged();
                    // Scrolls to the last item so the newly received message is visible.
                    int bottomPosition = adapter.getItemCount();
                    if (bottomPosition > 0) {
                        rcvGangFriendChat.scrollToPosition(bottomPosition - 1);
                    }
                }
            }
        });

        btnMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLActivityManager.getInstance().popOneActivity(aContext);
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage();
            }
        });


        imageSwitchVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between text input and voice input; the text box being visible decides
                // which mode is active now.
                if (editContent.getVisibility() == View.VISIBLE) {
                    imageSwitchVoice.setImageResource(R.mipmap.qm_btn_gangchat_keyboard);
                    editContent.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE, so the commit button keeps its space in the
                    // input bar while voice mode is shown.
                    btnCommit.setVisibility(View.INVISIBLE);
                    btnFriendChatAudioRecord.setVisibility(View.VISIBLE);
                } else {
                    imageSwitchVoice.setImageResource(R.mipmap.qm_btn_gangchat_voice);
                    editContent.setVisibility(View.VISIBLE);
                    btnFriendChatAudioRecord.setVisibility(View.GONE);
                    btnCommit.setVisibility(View.VISIBLE);
                }
            }
        });
        btnFriendChatAudioRecord.setAudioFinishRecorderListener(new XLAudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onStart() {
                // Keeps parent views, such as the pull-to-refresh layout, from taking over the
                // touch gesture while the record button is held.
                btnFriendChatAudioRecord.getParent().requestDisallowInterceptTouchEvent(true);
                try {
                    // Recording starts only when TimeUtils.isFastDoubleClick(0.5) reports false;
                    // an IOException from start is only printed.
                    if (!TimeUtils.isFastDoubleClick(0.5)) {
                        mp3Recorder.start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                btnFriendChatAudioRecord.getParent().requestDisallowInterceptTouchEvent(false);
                mp3Recorder.stop();
            }

            @Override
            public void onFinished(float audioLength) {
                btnFriendChatAudioRecord.getParent().requestDisallowInterceptTouchEvent(false);
                mp3Recorder.stop();
                // The recorder is stopped before sending so that the file at the manager's voice
                // path is complete.
                sendVoiceMessage(audioLength);

            }
        });
        //设置录音时音量大小显示
        btnFriendChatAudioRecord.setOnVolumeInterface(new XLAudioRecordButton.VolumeInterface() {
            @Override
            public int getVolumeLevel() {
                // Maps the raw volume to a level from 0 to 8 in steps of 250. For example, a
                // volume of 600 falls in 500 to 749, which gives level 3, and 1750 or more gives
                // level 8. maxVolume is only checked for zero.
                int volume = mp3Recorder.getVolume();
                int maxVolume = mp3Recorder.getMaxVolume();
                if (volume == 0 || maxVolume == 0) {
                    return 0;
                } else if (volume < 250) {
                    return 1;
                } else if (volume >= 250 && volume < 500) {
                    return 2;
                } else if (volume >= 500 && volume < 750) {
                    return 3;
                } else if (volume >= 750 && volume < 1000) {
                    return 4;
                } else if (volume >= 1000 && volume < 1250) {
                    return 5;
                } else if (volume >= 1250 && volume < 1500) {
                    return 6;
                } else if (volume >= 1500 && volume < 1750) {
                    return 7;
                } else {
                    return 8;
                }
            }
        });
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down is allowed only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each pull asks for the page before the current endTime; the first pull passes
                // null.
                getData(endTime, pagesize);

            }
        });
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After a 150 ms delay, the first history page is loaded automatically if nothing
                // has been shown yet.
                if (ListUtils.isEmpty(msgList)) {
                    ptrFrameLayout.autoRefresh(true);
                }
            }
        }, 150);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止播放语音
        XLAudioClient.sharedInstance().stopAll();
        // Unregisters the listener added in onActivityCreated.
        GangSDK.getInstance().receiverManager().removeReceiverListener(receiverFriendMessageListener);
    }

    private void getData(final String time, final int pagesize) {
        GangSDK.getInstance().friendsManager().getFriendChatMessageList(friendid, pagesize, time, new DataCallBack<List<XLGangFriendChatMessageBean>>() {
            @Override
            public void onSuccess(int resultcode, String message, List<XLGangFriendChatMessageBean> data) {
                ptrFrameLayout.refreshComplete();
                // An empty time means a fresh first page, so old content is dropped before the
                // results are added.
                if (StringUtils.isEmpty(time)) {
                    msgList.clear();
                }
                if (data != null && !data.isEmpty()) {
                    Logger.d(" msg time = " + data.get(0).getCreatetime());
                    // The first item of each page becomes the new cursor. Pages are inserted at
                    // index 0, so this item is also the topmost message now shown.
                    endTime = data.get(0).getCreatetime() + "";
                    // On the first page the view jumps to the newest message at the bottom. Later
                    // pages are prepended without scrolling, so the reader keeps their place.
                    if (msgList.size() == 0) {
                        msgList.addAll(0, data);
                        adapter.notifyDataSetChanged();
                        int bottomPosition = adapter.getItemCount();
                        Logger.d(" bottomPosition = " + bottomPosition);
                        if (bottomPosition > 0) {
                            rcvGangFriendChat.scrollToPosition(bottomPosition - 1);
                        }
                    } else {
                        msgList.addAll(0, data);
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFail(String message) {
                ptrFrameLayout.refreshComplete();
                XLToastUtil.showToastShort(message);
            }
        });
    }

    /**
     * 发送文本消息
     */
    private void sendTextMessage() {
        // Leading and trailing whitespace is trimmed, so input made only of spaces counts as
        // empty.
        final String content = editContent.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            XLToastUtil.showToastShort(aContext.getResources().getString(R.string.message_gang_recruit_edit_null));
        } else if (StringUtils.getChineseLength(content) > 100) {
            XLToastUtil.showToastShort("内容不能超过五十个汉字");
        } else if (sendSuccessFlag) {
            // Cleared before the request; both callbacks set it back to true, so only one text
            // send is pending at a time.
            sendSuccessFlag = false;
            GangSDK.getInstance().friendsManager().sendFriendTextMessage(friendid, content, new DataCallBack<XLGangFriendChatMessageBean>() {
                @Override
                public void onSuccess(int status, String message, XLGangFriendChatMessageBean data) {
                    if (data != null) {
                        // Appends at the end, so the sent message appears below the history.
                        msgList.add(msgList.size(), data);
                        adapter.notifyDataSetChanged();
                        int bottomPosition = adapter.getItemCount();
                        if (bottomPosition > 0) {
                            rcvGangFriendChat.scrollToPosition(bottomPosition - 1);
                        }
                    }

                    sendSuccessFlag = true;
                    // The input is cleared only on success; after a failure the text stays so it
                    // can be sent again.
                    editContent.setText("");
                }

                @Override
                public void onFail(String message) {
                    sendSuccessFlag = true;
                    XLToastUtil.showToastShort(message);
                }
            });
        } else if (TimeUtils.isFastDoubleClick(10)) {
            //连续点击10秒发一条信息
            sendSuccessFlag = false;
        } else {
            sendSuccessFlag = true;
        }

    }

    /**
     * 发送语音消息
     */
    private void sendVoiceMessage(float audiolength) {
        String voicePath = voiceRecorderManage.getVoicePath();
        // Nothing is sent when the manager has no recorded file path.
        if (StringUtils.isEmpty(voicePath)) {
            return;
        }
        // The duration is rounded up to whole units, so a length of 2.3 is sent as 3 and a length
        // of 0.2 is sent as 1.
        GangSDK.getInstance().friendsManager().sendFriendVoiceMessage(friendid, voicePath, (int) Math.ceil(audiolength), new DataCallBack<XLGangFriendChatMessageBean>() {
            @Override
            public void onSuccess(int status, String message, XLGangFriendChatMessageBean data) {
                if (data != null) {
                    msgList.add(msgList.size(), data);
                    adapter.notifyDataSetChanged();
                    int bottomPosition = adapter.getItemCount();
                    if (bottomPosition > 0) {
                        rcvGangFriendChat.scrollToPosition(bottomPosition - 1);
                    }
                }

            }

            @Override
            public void onFail(String message) {
                XLToastUtil.showToastShort(message);
            }
        });
    }


}
