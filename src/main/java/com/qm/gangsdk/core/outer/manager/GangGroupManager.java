/*
 * Reads shared state from the GangApiClient singleton: the game configuration held in its common
 * store and the current list of tips.
 */
package com.qm.gangsdk.core.outer.manager;

import com.qm.gangsdk.core.inner.api.GangApiClient;
import com.qm.gangsdk.core.inner.common.settings.GameConfigEntity;
import com.qm.gangsdk.core.outer.common.entity.XLGangTipsBean;

import java.util.List;

/**
 * 公会管理
 */
public class GangGroupManager {

    public GameConfigEntity getGameConfigEntity() {
        return GangApiClient.getInstance().getCommonStore();
    }

    public List<XLGangTipsBean> getTipsEntityList() {
        return GangApiClient.getInstance().getTips();
    }
}
