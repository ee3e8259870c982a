package com.quicksdk.apiadapter.mannikeji;

import android.text.TextUtils;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Checks the role the game hands in before it goes to the channel: the role and the ids that
 * identify it (server and role) must be given, else an IllegalArgumentException is thrown.
 */
public class CheckGameRoleInfo {

    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        if (roleInfo == null) {
            throw new IllegalArgumentException("GameRoleInfo is null");
        }
        if (TextUtils.isEmpty(roleInfo.getServerID())) {
            throw new IllegalArgumentException("GameRoleInfo serverID is empty");
        }
        if (TextUtils.isEmpty(roleInfo.getGameRoleID())) {
            throw new IllegalArgumentException("GameRoleInfo gameRoleID is empty");
        }
    }
}
