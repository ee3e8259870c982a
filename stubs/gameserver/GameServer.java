// Stand-in for the game servers: the one HTTPS server that serves both backends the code calls, the
// game SDK's (com.ixlevex.sdk: config, domain probe, API and H5 hosts) and the channel SDK's
// (com.cyvifen). The code's host names reach it through the hosts file beside this file
// (-Djdk.net.hosts.file); its certificate is the keystore keytool makes at build time.
package gameserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Listens on the loopback address, port 443. The app id and key, the one-tap app id and the
 * channel game id are read from src/main/AndroidManifest.xml's meta-data; the key is the JVM's
 * trust store (-Djavax.net.ssl.trustStore and its password, which surefire sets).
 */
public final class GameServer {
    public static final int PORT = 443;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final Store STORE = new Store();
    private static HttpsServer server;
    private static GameApi gameApi;
    private static ChannelApi channelApi;

    private GameServer() {
    }

    /** The server's data: tests mark orders paid and queue messages here. */
    public static Store store() {
        return STORE;
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            Map<String, String> meta = readMetaData("src/main/AndroidManifest.xml");
            gameApi = new GameApi(STORE, meta);
            channelApi = new ChannelApi(STORE, meta);
            String keystore = System.getProperty("javax.net.ssl.trustStore");
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                keyStore.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("config.example"), PORT), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", GameServer::handle);
            https.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "gameserver");
                thread.setDaemon(true);
                return thread;
            }));
            https.start();
            server = https;
        } catch (Exception e) {
            throw new IllegalStateException("game server did not start: " + e, e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            params.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (host.endsWith(".cyvifen.example")) {
                reply = channelApi.handle(host, path, params);
            } else {
                reply = gameApi.handle(host, path, params);
            }
        } catch (RuntimeException e) {
            reply = new Reply(500, "text/plain", String.valueOf(e));
        }
        byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An answer: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(Map<String, Object> map) {
            return new Reply(200, "application/json", GSON.toJson(map));
        }

        static Reply text(String text) {
            return new Reply(200, "text/plain", text);
        }

        static Reply html(String title, String text) {
            return new Reply(200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + title + "</title></head><body><p>" + text + "</p></body></html>");
        }

        static Reply notFound(String path) {
            return new Reply(404, "text/plain", "not found: " + path);
        }
    }

    /** A map of code, msg and, when not null, data. */
    static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        if (data != null) {
            map.put("data", data);
        }
        return map;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (isEmpty(form)) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) {
                continue;
            }
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    /** The application's meta-data (name to value) of an AndroidManifest.xml. */
    static Map<String, String> readMetaData(String manifest) throws Exception {
        Map<String, String> meta = new HashMap<>();
        String ns = "http://schemas.android.com/apk/res/android";
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element application = (Element) factory.newDocumentBuilder().parse(new File(manifest))
                .getElementsByTagName("application").item(0);
        NodeList nodes = application.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element && "meta-data".equals(((Element) nodes.item(i)).getTagName())) {
                Element element = (Element) nodes.item(i);
                meta.put(element.getAttributeNS(ns, "name"), element.getAttributeNS(ns, "value"));
            }
        }
        return meta;
    }
}
