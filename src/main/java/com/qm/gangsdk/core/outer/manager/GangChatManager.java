/*
 * Public facade that hands incoming chat messages to the shared ChatMessageManager cache, one
 * method per kind: recruit channel, gang and one-to-one chat, plus clearing the gang messages.
 */
package com.qm.gangsdk.core.outer.manager;

import com.qm.gangsdk.core.inner.api.ChatMessageManager;
import com.qm.gangsdk.core.outer.common.entity.XLMessageBody;

/**
 * 聊天管理
 */
public class GangChatManager {

    /**
     * Recruit messages are stored as channel messages.
     */
    public void addMessagesRecruitToCache(XLMessageBody messageBody) {
        ChatMessageManager.getInstance().addChannelMessage(messageBody);
    }

    public void addMessagesGangToCache(XLMessageBody messageBody) {
        ChatMessageManager.getInstance().addGuildMessage(messageBody);
    }

    public void addMessagesChatSingleToCache(XLMessageBody messageBody) {
        ChatMessageManager.getInstance().addSingleMessage(messageBody);
    }

    public void clearMessagesGangCache() {
        ChatMessageManager.getInstance().clearGuildMessages();
    }
}
