/*
 * Stand-in for the game's SDK server behind the addresses in the code (ConstantValue.URL,
 * getgameurl.php, createSign.php, the game page). A small JDK HTTP server on 127.0.0.1: the app
 * keeps its URLs and reaches it through the JVM's http.proxyHost/http.proxyPort; https goes through
 * https.proxyPort, a CONNECT tunnel to the same handler behind TLS, with a certificate for the API
 * host that keytool makes at start and that the JVM's https connections trust; the game key is
 * given over https only. Every answer is computed from the request and a secret drawn at start;
 * no real server is rebuilt.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SdkServer {

    private final String secret = new BigInteger(128, new SecureRandom()).toString(16);
    private final Map<String, JSONObject> players = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> roles = new ConcurrentHashMap<>();
    private final HttpServer server;
    private volatile boolean down;

    private SdkServer(HttpServer server) {
        this.server = server;
    }

    /** starts on free ports of 127.0.0.1 and points the JVM's http and https proxies at it */
    public static SdkServer start() throws IOException, GeneralSecurityException, InterruptedException {
        SdkServer stand = new SdkServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        ServerSocket tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stand.server.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        stand.server.createContext("/", stand::handle);
        stand.server.start();
        SSLContext tls = tls("apisdk.gamesdk.example");
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", stand::handle);
        https.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        Thread accept = new Thread(() -> accept(tunnel, https.getAddress().getPort()), "standin-tunnel");
        accept.setDaemon(true);
        accept.start();
        return stand;
    }

    /** for tests: while down, every request is answered 503 */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** the game address that getgameurl.php gives for a game */
    public String gameUrl(String gid) {
        return "http://h5.game.example/game/" + gid + "/index.html";
    }

    /** the key that getgameurl.php issues for a game */
    public String gameKey(String gid) {
        return md5("game:" + gid + ":" + secret);
    }

    /** the login record the server gave a player */
    public JSONObject player(String uid) {
        return players.get(uid);
    }

    /** the role reports a player's client sent, oldest first */
    public List<JSONObject> roles(String uid) {
        return roles.getOrDefault(uid, new ArrayList<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = form(query);
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        int status = 200;
        String body;
        try {
            if (down) {
                status = 503;
                body = "down";
            } else if (path.endsWith("/getgameurl.php") && !(exchange instanceof HttpsExchange)) {
                status = 403;
                body = "the game key is given over https only";
            } else if (path.endsWith("/getgameurl.php")) {
                String gid = params.get("gid");
                body = new JSONObject().put("h5playkey", gameKey(gid))
                        .put("h5playurl", URLEncoder.encode(gameUrl(gid), "UTF-8")).toString();
            } else if (path.endsWith("/createSign.php")) {
                body = new JSONObject().put("sign", sign(params)).toString();
            } else if (path.equals("/sdk102/api.php") && "login".equals(params.get("action"))) {
                body = login(new JSONObject(params.get("jsondata")).optString("sid"));
            } else if (path.equals("/sdk102/api.php") && "role".equals(params.get("action"))) {
                JSONObject role = new JSONObject(params.get("jsondata"));
                roles.computeIfAbsent(role.optString("uid"), uid -> new ArrayList<>()).add(role);
                body = new JSONObject().put("code", 1).put("role", role).toString();
            } else if (path.matches("/game/\\d+/index.html")) {
                boolean signed = gamePageSign(params).equals(params.get("sign"));
                status = signed ? 200 : 403;
                body = signed ? "<html><body>game " + params.get("gid") + "</body></html>" : "bad sign";
            } else {
                status = 404;
                body = "not found";
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** the player's record, from the channel's sid; an empty 65_uid without a sid */
    private String login(String sid) throws JSONException {
        if (sid.isEmpty()) {
            return new JSONObject().put("65_uid", "").toString();
        }
        String uid = "65" + md5("uid:" + sid + ":" + secret).substring(0, 10);
        String channelUserId = md5("channel:" + sid).substring(0, 12);
        JSONObject player = new JSONObject().put("65_uid", uid).put("id", channelUserId)
                .put("accountId", channelUserId).put("s_token", md5("token:" + uid + ":" + secret)).put("c_uid", uid);
        players.put(uid, player);
        return player.toString();
    }

    /** MD5 over the posted values in key order, then the server's own key */
    private String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        return md5(text + secret);
    }

    /** MD5 of the sorted values (accountName, gid, privateKey, sdkVersionCode, token, uid) joined by & */
    private String gamePageSign(Map<String, String> params) {
        TreeMap<String, String> signed = new TreeMap<>();
        for (String key : new String[] {"accountName", "gid", "sdkVersionCode", "token", "uid"}) {
            signed.put(key, params.get(key));
        }
        signed.put("privateKey", gameKey(params.get("gid")));
        return md5(String.join("&", signed.values()));
    }

    /** a key and self-signed certificate for host, made by keytool; trusted by the context too */
    private static SSLContext tls(String host) throws IOException, GeneralSecurityException, InterruptedException {
        File store = File.createTempFile("standin", ".p12");
        store.delete();
        store.deleteOnExit();
        String password = new BigInteger(64, new SecureRandom()).toString(16);
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", password, "-alias", "standin",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=" + host, "-ext", "SAN=dns:" + host)
                .redirectErrorStream(true).start();
        byte[] output = keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool: " + new String(output, StandardCharsets.UTF_8));
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password.toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return tls;
    }

    /** the https proxy: answers each CONNECT and joins the connection to the TLS listener */
    private static void accept(ServerSocket tunnel, int tlsPort) {
        while (true) {
            try {
                Socket client = tunnel.accept();
                new Thread(() -> connect(client, tlsPort), "standin-connect").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void connect(Socket client, int tlsPort) {
        try (Socket from = client; Socket to = new Socket(InetAddress.getLoopbackAddress(), tlsPort)) {
            InputStream in = from.getInputStream();
            for (int matched = 0; matched < 4; ) { // the CONNECT request, up to its empty line
                int b = in.read();
                if (b < 0) {
                    return;
                }
                matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
            }
            from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> copy(in, to), "standin-copy");
            up.start();
            copy(to.getInputStream(), from);
            up.join();
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    private static void copy(InputStream in, Socket out) {
        try {
            in.transferTo(out.getOutputStream());
            out.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new TreeMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
