// Stand-in for Tencent's GDT (Guangdiantong) user-action SDK. Nothing is sent; init is kept and
// every action is recorded in ACTIONS as "name(arg, ...)" for tests to read.
package com.qq.gdt.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GDTAction {
    public static final List<String> ACTIONS = Collections.synchronizedList(new ArrayList<String>());

    public static String userActionSetId;
    public static String appSecretKey;
    public static ChannelType channelType;
    public static String channelId;

    public static void init(Context context, String actionSetId, String secretKey, ChannelType type, String channel) {
        userActionSetId = actionSetId;
        appSecretKey = secretKey;
        channelType = type;
        channelId = channel;
        record("init", actionSetId, type, channel);
    }

    public static void logAction(String actionType) {
        record(actionType);
    }

    /**
     * Adds one action to ACTIONS; also used by ActionUtils.
     */
    public static void record(String name, Object... args) {
        StringBuilder entry = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            entry.append(i == 0 ? "" : ", ").append(args[i]);
        }
        ACTIONS.add(entry.append(')').toString());
    }
}
