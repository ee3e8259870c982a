// Part of the game-server stand-in (see GameServer): the channel SDK's backend (com.cyvifen).
package gameserver;

import static gameserver.GameServer.answer;
import static gameserver.GameServer.isEmpty;

import gameserver.GameServer.Reply;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The entry host (api/host/check), the backup host (GET /domain, the API domain as plain text) and
 * the API domain. Requests are form posts of the common params, the data params and sign, the MD5
 * of the sorted "k=v&" string of game_id, channel_id (the client_id), imei, channel_uid (the
 * client_uid, once logged in) and the data params. Code 0 is success; a refusal has another code
 * and msg.
 */
final class ChannelApi {
    /** The common params of every request; the others are data params. */
    private static final List<String> COMMON = Arrays.asList("game_id", "client_id", "ad_id", "imei",
            "android_id", "sdkVersionCode", "sdkVersionName", "versionCode", "packetVersion", "subId",
            "device", "os", "oaid", "time", "game_uid", "client_uid", "token", "sign");

    private final Store store;
    private final Map<String, String> meta;

    ChannelApi(Store store, Map<String, String> meta) {
        this.store = store;
        this.meta = meta;
    }

    Reply handle(String host, String path, Map<String, String> p) {
        Map<String, String> settings = store.settings;
        if (path.equals("/domain")) {
            return Reply.text(settings.get("channel.domain"));
        }
        if (path.equals("/pay/web")) {
            return Reply.html("Pay", "order " + p.get("order_code"));
        }
        if (!path.startsWith("/api/")) {
            return Reply.notFound(path);
        }
        if (isEmpty(p.get("game_id")) || !p.get("game_id").equals(meta.get("CYVIFEN_GAME_ID"))) {
            return fail(1, "游戏不存在");
        }
        Map<String, String> data = new HashMap<>(p);
        data.keySet().removeAll(COMMON);
        Map<String, String> signed = new TreeMap<>(data);
        signed.put("game_id", p.get("game_id"));
        signed.put("channel_id", p.get("client_id"));
        signed.put("imei", p.get("imei"));
        if (p.containsKey("token")) {
            signed.put("channel_uid", p.get("client_uid"));
        }
        if (!GameServer.md5(query(signed)).equals(p.get("sign"))) {
            return fail(2, "签名错误");
        }
        synchronized (store) {
            return api(path, p, data);
        }
    }

    private Reply api(String path, Map<String, String> p, Map<String, String> data) {
        Map<String, String> settings = store.settings;
        Map<String, Object> reply = new LinkedHashMap<>();
        switch (path) {
            case "/api/host/check":
                reply.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                reply.put("domain", settings.get("channel.domain"));
                return ok(reply);
            case "/api/game/init":
                reply.put("app_version", p.get("versionCode"));
                reply.put("pack_state", settings.get("channel.packState"));
                reply.put("sdk_version", p.get("sdkVersionName"));
                if (settings.containsKey("channel.noticeUrl")) {
                    Map<String, String> notice = new LinkedHashMap<>();
                    notice.put("ntp", "1");
                    notice.put("url", settings.get("channel.noticeUrl"));
                    reply.put("notice", notice);
                }
                return ok(reply);
            case "/api/user/verify":
                String device = !isEmpty(p.get("oaid")) ? p.get("oaid")
                        : !isEmpty(p.get("android_id")) ? p.get("android_id") : p.get("imei");
                if (isEmpty(device)) {
                    return fail(3, "设备标识为空");
                }
                Store.Account account = store.accountFor("device:" + p.get("game_id") + ":" + device);
                if (account.clientUid == null) {
                    account.clientUid = "c" + store.newId();
                }
                reply.put("game_uid", account.uid);
                reply.put("client_uid", account.clientUid);
                reply.put("token", store.login(account));
                reply.put("extension", "{}");
                return ok(reply);
            default:
                break;
        }
        Store.Account user = store.session(p.get("game_uid"), p.get("token"));
        if (user == null || !user.clientUid.equals(p.get("client_uid"))) {
            return fail(4, "登录已失效，请重新登录");
        }
        switch (path) {
            case "/api/user/online":
                store.online.put(user.clientUid, p.get("time") + " " + p.get("api_status"));
                return ok(null);
            case "/api/role/submit":
                if (isEmpty(data.get("role_id")) || isEmpty(data.get("server_id"))) {
                    return fail(3, "角色信息不完整");
                }
                store.putRole(user.clientUid, data);
                return ok(null);
            case "/api/role/sign":
                return ok(GameServer.md5(query(new TreeMap<>(data)) + "&key=" + settings.get("channel.signKey")));
            case "/api/order/create":
                try {
                    if (Double.parseDouble(data.get("price")) <= 0) {
                        return fail(3, "金额错误");
                    }
                } catch (RuntimeException e) {
                    return fail(3, "金额错误");
                }
                Store.Order order = store.newOrder(user.uid, data);
                reply.put("order_code", order.id);
                reply.put("call_back", data.getOrDefault("call_back", ""));
                reply.put("extension", isEmpty(data.get("extension")) ? "{}" : data.get("extension"));
                reply.put("product_price", data.get("price"));
                reply.put("product_count", isEmpty(data.get("buy_num")) ? "1" : data.get("buy_num"));
                if (!isEmpty(data.get("pay_notify_url"))) {
                    reply.put("notifyUrl", data.get("pay_notify_url"));
                }
                if ("Y".equals(settings.get("channel.webPay"))) {
                    reply.put("url_web_channel", "https://" + settings.get("channel.domain") + "/pay/web?order_code=" + order.id);
                }
                return ok(reply);
            default:
                return Reply.notFound(path);
        }
    }

    /** "k1=v1&k2=v2" of a sorted map. */
    private static String query(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }

    private static Reply ok(Object data) {
        return Reply.json(answer(0, "ok", data));
    }

    private static Reply fail(int code, String msg) {
        return Reply.json(answer(code, msg, null));
    }
}
