package com.quicksdk.apiadapter.mannikeji;

import android.text.TextUtils;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Small helpers for turning QuickSDK values into the strings the channel expects.
 */
public class Utiles {

    /**
     * Fills the role's optional values that the game left empty with defaultValue.
     */
    public static void checkRoleInfo(GameRoleInfo roleInfo, String defaultValue) {
        if (TextUtils.isEmpty(roleInfo.getGameBalance())) roleInfo.setGameBalance(defaultValue);
        if (TextUtils.isEmpty(roleInfo.getGameRoleLevel())) roleInfo.setGameRoleLevel(defaultValue);
        if (TextUtils.isEmpty(roleInfo.getVipLevel())) roleInfo.setVipLevel(defaultValue);
        if (TextUtils.isEmpty(roleInfo.getRoleCreateTime())) roleInfo.setRoleCreateTime(defaultValue);
        if (TextUtils.isEmpty(roleInfo.getProfessionId())) roleInfo.setProfessionId(defaultValue);
        if (TextUtils.isEmpty(roleInfo.getProfession())) roleInfo.setProfession(defaultValue);
        if (TextUtils.isEmpty(roleInfo.getGameRolePower())) roleInfo.setGameRolePower(defaultValue);
        if (TextUtils.isEmpty(roleInfo.getPartyId())) roleInfo.setPartyId(defaultValue);
        if (TextUtils.isEmpty(roleInfo.getPartyName())) roleInfo.setPartyName(defaultValue);
    }

    /**
     * The amount in yuan as a price string with two decimals, e.g. 6.0 gives "6.00": the pay
     * adapter's format.
     */
    public static String dealMoney(double amount) {
        return PayAdapter.getInstance().format(amount);
    }
}
