/*
 * An immutable pair of the game's user id and nickname, the two values IdentityStore persists.
 */
package com.qm.gangsdk.core.inner.common.identity;

/**
 * 游戏传入的用户身份
 */
public class UserIdentity {

    private String gameUserId;
    private String nickName;

    public UserIdentity(String gameUserId, String nickName) {
        this.gameUserId = gameUserId;
        this.nickName = nickName;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public String getNickName() {
        return nickName;
    }
}
