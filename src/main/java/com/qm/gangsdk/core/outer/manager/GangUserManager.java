/*
 * Gets and replaces the current user bean stored on the GangRequest singleton, so every
 * GangUserManager instance sees the same user.
 */
package com.qm.gangsdk.core.outer.manager;

import com.qm.gangsdk.core.inner.api.GangRequest;
import com.qm.gangsdk.core.outer.common.entity.XLUserBean;

/**
 * 用户管理
 */
public class GangUserManager {

    public XLUserBean getXlUserBean() {
        return GangRequest.getInstance().getUserBean();
    }

    public void setXlUserBean(XLUserBean xlUserBean) {
        GangRequest.getInstance().setUserBean(xlUserBean);
    }
}
