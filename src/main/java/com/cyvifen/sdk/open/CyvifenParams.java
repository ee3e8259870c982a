/*
 * Reads the game's channel settings from manifest meta-data in load and then serves them from
 * fields; only the ad channel is read afresh on each call. The fields stay 0 or "" until load
 * runs.
 */
package com.cyvifen.sdk.open;

import android.content.Context;

import com.cyvifen.Constants;
import com.cyvifen.sdk.utils.ChannelUtils;

/**
 * The game's channel settings, read from the manifest meta-data: CYVIFEN_GAME_ID, CYVIFEN_CHANNEL,
 * CYVIFEN_SUB_ID, CYVIFEN_PACKET_VERSION and CYVIFEN_AD_CHANNEL.
 */
public class CyvifenParams {
    private int gameId;
    private String currChannel = "";
    private int subId;
    private String packetVersion = "";

    /**
     * Must run before the getters mean anything; CyvifenSDK.init calls it first, before
     * GlobalParams.initParams reads these params.
     */
    public void load(Context context) {
        gameId = toInt(ChannelUtils.getMetaData(context, "CYVIFEN_GAME_ID"));
        currChannel = ChannelUtils.getMetaData(context, "CYVIFEN_CHANNEL");
        subId = toInt(ChannelUtils.getMetaData(context, "CYVIFEN_SUB_ID"));
        packetVersion = ChannelUtils.getMetaData(context, "CYVIFEN_PACKET_VERSION");
    }

    public int getGame_id() {
        return gameId;
    }

    public String getCurrChannel() {
        return currChannel;
    }

    /**
     * Not cached by load: each call looks up the meta-data again.
     */
    public int getADChannel(Context context) {
        return toInt(ChannelUtils.getMetaData(context, "CYVIFEN_AD_CHANNEL"));
    }

    public String getSDKVersionCode() {
        return Constants.SDK_VERSION_CODE;
    }

    public String getSDKVersionName() {
        return Constants.SDK_VERSION_NAME;
    }

    public String getPacketVersion() {
        return packetVersion;
    }

    public int getSubId() {
        return subId;
    }

    /**
     * A value that isn't a plain decimal int after trimming, such as "12a" or "", gives 0 instead
     * of failing; " 7 " gives 7.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
