// Part of the game-server stand-in (see GameServer): the game SDK's backend (com.ixlevex.sdk).
package gameserver;

import static gameserver.GameServer.answer;
import static gameserver.GameServer.isEmpty;

import gameserver.GameServer.Reply;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The config host, the domain probe, the H5 page and the API. API params come signed by
 * SdkUtil.signRequestParams: each value (but transmission_mod) is the reversed hex of its UTF-8
 * bytes when transmission_mod is 2, and sign is the MD5 of the sorted "k=v&" string of the other
 * params followed by "key=" and the app key. Code 1 is success; any refusal is code 0 with msg.
 */
final class GameApi {
    /** One-tap tokens older than this are refused. */
    private static final long ONE_TAP_TOKEN_AGE_MS = 10 * 60 * 1000L;

    private final Store store;
    private final Map<String, String> meta;

    GameApi(Store store, Map<String, String> meta) {
        this.store = store;
        this.meta = meta;
    }

    Reply handle(String host, String path, Map<String, String> raw) {
        if (host.equals("config.example")) {
            return config(raw);
        }
        switch (path) {
            case "/api/test":
                // A host whose "probe.<host>" setting is "dead" answers as a down server would.
                if ("dead".equals(store.settings.get("probe." + host))) {
                    return new Reply(503, "text/plain", "unavailable");
                }
                return Reply.json(answer(1, "success", null));
            case "/sdk/index.html":
                return Reply.html("SDK", "ui=" + raw.get("ui"));
            default:
                break;
        }
        if (!path.startsWith("/api/")) {
            return Reply.notFound(path);
        }
        Map<String, String> p;
        try {
            p = decode(raw);
        } catch (RuntimeException e) {
            return fail("参数错误");
        }
        if (isEmpty(p.get("app_id")) || !p.get("app_id").equals(meta.get("STAppId"))) {
            return fail("应用不存在");
        }
        String sign = p.get("sign");
        if (sign == null || !sign.equals(sign(p))) {
            return fail("签名错误");
        }
        synchronized (store) {
            return api(path, p);
        }
    }

    private Reply api(String path, Map<String, String> p) {
        Map<String, String> settings = store.settings;
        switch (path) {
            case "/api/Active":
                store.activations.add(p.get("device_id"));
                return ok(null);
            case "/api/AppInit":
                Map<String, Object> switchConfig = new LinkedHashMap<>();
                for (String key : new String[]{"isLogin", "noLoginMsg", "isPay", "noPayMsg"}) {
                    switchConfig.put(key, settings.get(key));
                }
                Map<String, Object> userSession = new LinkedHashMap<>();
                userSession.put("isPermissAuth", settings.get("isPermissAuth"));
                userSession.put("isManKf", settings.get("isManKf"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("switchConfig", switchConfig);
                data.put("userSession", userSession);
                data.put("loginErrorMessages", Collections.singletonList(settings.get("loginErrorMessage")));
                return ok(data);
            case "/api/BugLy":
                if (isEmpty(p.get("msg"))) {
                    return fail("日志为空");
                }
                store.crashLogs.add(p.get("msg"));
                return ok(null);
            case "/api/Register":
                if (!isEmpty(p.get("username")) && store.find("name:" + p.get("username")) != null) {
                    return fail("用户名已存在");
                }
                return ok(account(store.create(null, emptyToNull(p.get("username")), emptyToNull(p.get("password")))));
            case "/api/LoginTokenValidate":
                String error = checkOneTapToken(p.get("token"));
                if (error != null) {
                    return fail(error);
                }
                store.usedOneTapTokens.add(p.get("token"));
                return ok(account(store.accountFor("phone:" + p.get("device_id"))));
            default:
                break;
        }
        Store.Account user = store.session(p.get("uid"), p.get("token"));
        if (user == null) {
            return fail(settings.get("loginErrorMessage"));
        }
        switch (path) {
            case "/api/OutLog":
                store.logout(p.get("token"));
                return ok(null);
            case "/api/RoleLogUp":
                if (isEmpty(p.get("role_id")) || isEmpty(p.get("server_id"))) {
                    return fail("角色信息不完整");
                }
                store.putRole(user.uid, fields(p));
                return ok(null);
            case "/api/CreateOrder":
                try {
                    if (Double.parseDouble(p.get("product_price")) <= 0) {
                        return fail("金额错误");
                    }
                } catch (RuntimeException e) {
                    return fail("金额错误");
                }
                Map<String, String> order = new HashMap<>();
                order.put("order_id", store.newOrder(user.uid, fields(p)).id);
                return ok(order);
            case "/api/CheckOrder":
                Store.Order checked = store.order(p.get("order_id"));
                if (checked == null || !checked.uid.equals(user.uid)) {
                    return fail("订单不存在");
                }
                checked.checks++;
                return checked.paid ? Reply.json(answer(1, "支付成功", null)) : fail("订单未支付");
            case "/api/kf/CheckReal":
                Map<String, String> message = store.nextMessage(user.uid);
                return Reply.json(answer(1, message == null ? "暂无消息" : "ok", message));
            default:
                return Reply.notFound(path);
        }
    }

    /** The config host's answer: the API domain and the server time in seconds. */
    private Reply config(Map<String, String> p) {
        if (isEmpty(p.get("app_id")) || !p.get("app_id").equals(meta.get("STAppId"))) {
            return fail("应用不存在");
        }
        Map<String, Object> map = answer(1, "ok", null);
        map.put("domainName", store.settings.get("domain"));
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return Reply.json(map);
    }

    /**
     * A token of the one-tap sign-in stand-in is "appId-hexMillis": it must name the manifest's
     * cmccAppId, be fresh and not used before. Returns the refusal, or null.
     */
    private String checkOneTapToken(String token) {
        String appId = meta.get("cmccAppId");
        if (isEmpty(token) || isEmpty(appId) || !token.startsWith(appId + "-")) {
            return "一键登录凭证无效";
        }
        long issued;
        try {
            issued = Long.parseLong(token.substring(appId.length() + 1), 16);
        } catch (NumberFormatException e) {
            return "一键登录凭证无效";
        }
        long age = System.currentTimeMillis() - issued;
        if (age < -60000L || age > ONE_TAP_TOKEN_AGE_MS) {
            return "一键登录凭证已过期";
        }
        return store.usedOneTapTokens.contains(token) ? "一键登录凭证已使用" : null;
    }

    /** The account as the login page hands it to loginSuccess, with a new token. */
    private Map<String, String> account(Store.Account account) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("uid", account.uid);
        map.put("username", account.username);
        map.put("password", account.password);
        map.put("token", store.login(account));
        return map;
    }

    private static Map<String, String> decode(Map<String, String> raw) {
        if (!"2".equals(raw.get("transmission_mod"))) {
            return raw;
        }
        Map<String, String> p = new HashMap<>();
        for (Map.Entry<String, String> e : raw.entrySet()) {
            String value = e.getValue();
            if (!e.getKey().equals("transmission_mod")) {
                String hex = new StringBuilder(value).reverse().toString();
                byte[] bytes = new byte[hex.length() / 2];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
                }
                value = new String(bytes, StandardCharsets.UTF_8);
            }
            p.put(e.getKey(), value);
        }
        return p;
    }

    /** The sign of the params. */
    private String sign(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (e.getKey().equals("sign") || e.getKey().equals("transmission_mod")) {
                continue;
            }
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return GameServer.md5(sb.append("key=").append(meta.get("STAppKey")).toString());
    }

    /** The params without the session and the sign, as kept with a role or an order. */
    private static Map<String, String> fields(Map<String, String> p) {
        Map<String, String> fields = new HashMap<>(p);
        fields.remove("token");
        fields.remove("sign");
        return fields;
    }

    private static String emptyToNull(String value) {
        return isEmpty(value) ? null : value;
    }

    private static Reply ok(Object data) {
        return Reply.json(answer(1, "ok", data));
    }

    private static Reply fail(String msg) {
        return Reply.json(answer(0, msg, null));
    }
}
