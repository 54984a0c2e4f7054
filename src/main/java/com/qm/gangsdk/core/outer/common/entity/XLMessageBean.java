/*
 * Builds the envelope of a chat message: a channel code, a message code and a separate body.
 * createSendMessage turns the two enum constants into their int codes, and the body has to be
 * attached afterwards with setMessageBody.
 */
package com.qm.gangsdk.core.outer.common.entity;

public class XLMessageBean {
    //频道类型1.招募频道：domain消息发送失败 2.帮派频道：domain消息发送失败 3.在线聊天：单聊，domain消息帮派可能有相同 4.游戏频道：玩家所属游戏（一般是本游戏）聊天 5.世界频道类似直播间，各个游戏一样 6系统邮件频道
    private Integer channeltype;
    private XLMessageBody messageBody;
    //消息类型:1文本消息，2语音消息,3.喊话消息 4.系统消息
    private Integer messagetype;

    /**
     * For example createSendMessage(ChannelType.GANG, MessageType.VOICE) gives channeltype 2 and
     * messagetype 2, with messageBody still null.
     */
    public static XLMessageBean createSendMessage(ChannelType channelType_, MessageType messageType_)
    {
        XLMessageBean m = new XLMessageBean();
        m.setChanneltype(channelType_.value());
        m.setMessagetype(messageType_.value());
        return m;
    }
    /**
     * Only codes 1 to 3 have constants here; other channel codes can still be stored through
     * setChanneltype.
     */
    public enum ChannelType {
        RECRUIT(1), GANG(2), CHATSINGLE(3);

        private int _value;
        ChannelType(int value)
        {
            _value = value;
        }
        public int value()
        {
            return _value;
        }
    }

    public enum MessageType {
        TEXT(1), VOICE(2), CALLUP(3), SPECIAL(4);

        private int _value;
        MessageType(int value)
        {
            _value = value;
        }
        public int value()
        {
            return _value;
        }
    }

    public Integer getChanneltype() {
        return channeltype;
    }

    public XLMessageBody getMessageBody() {
        return messageBody;
    }

    public Integer getMessagetype() {
        return messagetype;
    }

    public void setChanneltype(Integer channeltype) {
        this.channeltype = channeltype;
    }

    public void setMessageBody(XLMessageBody messageBody) {
        this.messageBody = messageBody;
    }

    public void setMessagetype(Integer messagetype) {
        this.messagetype = messagetype;
    }

    /**
     * Concatenating a null body prints null rather than throwing.
     */
    @Override
    public String toString() {
        return "XLMessageBean{" +
                "channeltype=" + channeltype +
                ", messagetype=" + messagetype +
                ", messageBody=" + messageBody +
                '}';
    }
}
