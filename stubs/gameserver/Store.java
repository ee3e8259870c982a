// Part of the game-server stand-in (see GameServer): its in-memory data, shared by both backends.
package gameserver;

import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Accounts and their tokens, roles, orders, queued service messages and the server's settings.
 * Payment is never marked through HTTP: only tests, not the starts, call {@link #markPaid}.
 */
public class Store {
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextId = new AtomicLong(10001);

    /** Server settings, read on each request; tests may change them. */
    public final Map<String, String> settings = new HashMap<>();
    /** Accounts by uid. */
    public final Map<String, Account> accounts = new HashMap<>();
    /** uid of each live token. */
    public final Map<String, String> tokens = new HashMap<>();
    /** Roles by account, server and role id. */
    public final Map<String, Map<String, String>> roles = new LinkedHashMap<>();
    public final Map<String, Order> orders = new HashMap<>();
    public final Map<String, Queue<Map<String, String>>> messages = new HashMap<>();
    /** Crash logs, activated devices, one-tap tokens used, last online report per channel uid. */
    public final List<String> crashLogs = new ArrayList<>();
    public final List<String> activations = new ArrayList<>();
    public final List<String> usedOneTapTokens = new ArrayList<>();
    public final Map<String, String> online = new HashMap<>();

    /** An account; key is what it was issued for (a user name, a phone device or a channel device). */
    public static class Account {
        public String uid;
        public String username;
        public String password;
        public String key;
        /** The channel's own user id (channel accounts only). */
        public String clientUid;
    }

    public static class Order {
        public String id;
        public String uid;
        public boolean paid;
        /** How many times CheckOrder asked about it. */
        public int checks;
        public final Map<String, String> fields = new HashMap<>();
    }

    public Store() {
        settings.put("domain", "primary-api.example");
        settings.put("channel.domain", "api.cyvifen.example");
        settings.put("isLogin", "Y");
        settings.put("noLoginMsg", "登录暂未开放");
        settings.put("isPay", "Y");
        settings.put("noPayMsg", "充值暂未开放");
        settings.put("isPermissAuth", "N");
        settings.put("isManKf", "Y");
        settings.put("loginErrorMessage", "登录已失效，请重新登录");
        settings.put("channel.packState", "1");
        settings.put("channel.webPay", "N");
        settings.put("channel.signKey", newToken());
    }

    public synchronized String newId() {
        return String.valueOf(nextId.getAndIncrement());
    }

    public synchronized String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The account issued for key, or null. */
    public synchronized Account find(String key) {
        for (Account account : accounts.values()) {
            if (key.equals(account.key)) {
                return account;
            }
        }
        return null;
    }

    /**
     * A new account; a missing user name or password is made up. A null key issues it for its
     * user name ("name:" + username).
     */
    public synchronized Account create(String key, String username, String password) {
        Account account = new Account();
        account.uid = newId();
        account.username = username != null ? username : "u" + account.uid;
        account.password = password != null ? password : newToken().substring(0, 8);
        account.key = key != null ? key : "name:" + account.username;
        accounts.put(account.uid, account);
        return account;
    }

    /** The account issued for key, made on first use. */
    public synchronized Account accountFor(String key) {
        Account account = find(key);
        return account != null ? account : create(key, null, null);
    }

    /** A new token for the account. */
    public synchronized String login(Account account) {
        String token = newToken();
        tokens.put(token, account.uid);
        return token;
    }

    /** The account the token belongs to when it was issued to uid, else null. */
    public synchronized Account session(String uid, String token) {
        return token != null && uid != null && uid.equals(tokens.get(token)) ? accounts.get(uid) : null;
    }

    public synchronized void logout(String token) {
        tokens.remove(token);
    }

    public synchronized void putRole(String uid, Map<String, String> role) {
        roles.put(uid + "/" + role.get("server_id") + "/" + role.get("role_id"), new HashMap<>(role));
    }

    public synchronized Order newOrder(String uid, Map<String, String> fields) {
        Order order = new Order();
        order.id = "O" + System.currentTimeMillis() + newId();
        order.uid = uid;
        order.fields.putAll(fields);
        orders.put(order.id, order);
        return order;
    }

    public synchronized Order order(String id) {
        return id == null ? null : orders.get(id);
    }

    /** Marks an order paid. Tests only, not the starts: no endpoint calls this. */
    public synchronized boolean markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            return false;
        }
        order.paid = true;
        return true;
    }

    /** Queues a service message for uid: type 1 marks the ball, type 2 opens url at width x height. */
    public synchronized void queueMessage(String uid, String type, String url, String width, String height) {
        Map<String, String> message = new HashMap<>();
        message.put("type", type);
        message.put("url", url);
        message.put("width", width);
        message.put("height", height);
        messages.computeIfAbsent(uid, k -> new ArrayDeque<>()).add(message);
    }

    /** The next message waiting for uid, or null. */
    public synchronized Map<String, String> nextMessage(String uid) {
        Queue<Map<String, String>> queue = messages.get(uid);
        return queue == null ? null : queue.poll();
    }
}
