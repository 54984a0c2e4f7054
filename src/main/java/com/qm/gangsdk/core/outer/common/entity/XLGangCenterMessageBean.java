/*
 * Holds one message-center entry: id, numeric type, a raw message string, creation time and read
 * flag. getMessageBean parses the raw message as JSON into a type-specific bean. Fields start at 0
 * or an empty string, so the getters return null only after a setter has stored null.
 */
package com.qm.gangsdk.core.outer.common.entity;

import com.qm.gangsdk.core.inner.common.http.client.XLHttpAutoBean;

import org.json.JSONObject;

public class XLGangCenterMessageBean {

    /**
     * Only type 1 gets its own parsing branch in getMessageBean; types 2, 3, 4 and any other value
     * go to XLGangCenterMessageCommonBean.
     */
    public static final int MSG_TYPE_INVITE_JOIN_GANG = 1; // 邀请加入公会
    public static final int MSG_TYPE_KICK_OUT = 2; // 踢出公会
    public static final int MSG_TYPE_REFUSE_APPLICATION = 3; // 拒绝申请公会
    public static final int MSG_TYPE_SYSTEM_MESSAGE = 4; // 系统消息

    private Integer messageid = 0;
    private Integer msgtype = 0;
    private String message = "";
    private String createtime = "";
    private Integer isread = 0;

    public String getCreatetime() {
        return createtime;
    }

    public Integer getIsread() {
        return isread;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Builds a JSONObject from message and hands it to XLHttpAutoBean.convertToBean, picking
     * XLGangCenterMessageInviteBean for type 1 and XLGangCenterMessageCommonBean otherwise. Any
     * exception is printed and null is returned. This includes message text that is not a JSON
     * object, and a null msgtype, which throws NullPointerException when the switch unboxes it.
     */
    public Object getMessageBean () {
        Object bean = null;
        try{
            switch (msgtype){
                case MSG_TYPE_INVITE_JOIN_GANG :
                    bean = XLHttpAutoBean.convertToBean(new JSONObject(message), XLGangCenterMessageInviteBean.class);
                    break;
                default:
                    bean = XLHttpAutoBean.convertToBean(new JSONObject(message), XLGangCenterMessageCommonBean.class);
                    break;

            }

        } catch (Exception e){
            e.printStackTrace();
        }
        return bean;
    }

    public Integer getMessageid() {
        return messageid;
    }

    public Integer getMsgtype() {
        return msgtype;
    }

    /**
     * null reads as unread; only the value 1 counts as read, so 0, 2 or any other value returns
     * false.
     */
    public boolean hasRead(){
        return isread != null ? isread == 1 : false;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setIsread(Integer isread) {
        this.isread = isread;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageid(Integer messageid) {
        this.messageid = messageid;
    }

    public void setMsgtype(Integer msgtype) {
        this.msgtype = msgtype;
    }

}
