// STAND-IN: replaces the servers the app talks to (plan server, account server,
// time server, the game's ad-config servers), which can't be had here.
// It is NOT the real server: it serves data files from standin.dir and computes
// small replies from each request, on 127.0.0.1 (HTTP 80, HTTPS 443).
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    private static final String HOST = "127.0.0.1";
    private static final List<String> RECEIVED = new ArrayList<>();
    private static final AtomicInteger ORDER_IDS = new AtomicInteger(1000);
    private static final Random RANDOM = new Random();

    private static boolean started;
    private static HttpServer http;
    private static HttpsServer https;

    private StandInServer() {
    }

    /** Starts both servers once; a port someone else already holds is reported and skipped. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        List<String> taken = new ArrayList<>();
        try {
            http = HttpServer.create(new InetSocketAddress(HOST, 80), 0);
            http.createContext("/", StandInServer::handleHttp);
            http.start();
        } catch (BindException e) {
            http = null;
            taken.add(HOST + ":80");
        } catch (IOException e) {
            throw new IllegalStateException("stand-in: cannot start HTTP", e);
        }
        try {
            https = HttpsServer.create(new InetSocketAddress(HOST, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", StandInServer::handleHttps);
            https.start();
        } catch (BindException e) {
            https = null;
            taken.add(HOST + ":443");
        } catch (Exception e) { // e.g. no key store: HTTP still serves
            if (https != null) {
                https.stop(0);
                https = null;
            }
            System.out.println("[stand-in] HTTPS not started: " + e);
        }
        if (!taken.isEmpty()) {
            System.out.println("[stand-in] already bound (another stand-in is running?): "
                    + String.join(", ", taken) + "; carrying on");
        }
    }

    /** Stops both servers (a test may then start them again). */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (https != null) {
            https.stop(0);
            https = null;
        }
        started = false;
    }

    /** Every request received so far, as "METHOD /path body". */
    public static List<String> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }

    // ---- HTTP (80): plan, account and time servers ----

    private static void handleHttp(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String body = record(ex);
        if (method.equals("GET") && path.equals("/plan")) {
            String plan = readData("plan.json");
            if (plan == null) {
                send(ex, 404, "text/plain", "no plan.json");
            } else {
                send(ex, 200, "application/json", oneLine(plan));
            }
        } else if (method.equals("GET") && path.equals("/rest/api3.do")) {
            send(ex, 200, "application/json", "{\"api\":\"mtop.common.getTimestamp\",\"data\":{\"t\":\""
                    + System.currentTimeMillis() + "\"}}");
        } else if (method.equals("POST") && path.matches("/(msg|login|bind|unbind|order)")) {
            JSONObject request;
            try {
                request = JSON.parseObject(body);
            } catch (JSONException e) {
                request = null;
            }
            if (request == null) {
                send(ex, 400, "text/plain", "body is not a JSON object");
                return;
            }
            JSONObject reply = new JSONObject(true);
            reply.put("code", 0);
            reply.put("path", path);
            if (path.equals("/msg")) {
                reply.put("msgCode", String.valueOf(100000 + RANDOM.nextInt(900000)));
            } else if (path.equals("/login")) {
                reply.put("userid", "u" + Integer.toHexString(String.valueOf(request.get("key")).hashCode()));
            } else if (path.equals("/order")) {
                reply.put("orderid", String.valueOf(ORDER_IDS.incrementAndGet()));
            }
            reply.put("request", request);
            send(ex, 200, "application/json", reply.toJSONString());
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    // ---- HTTPS (443): the game's ad-config servers ----

    private static void handleHttps(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        record(ex);
        boolean asked = (method.equals("POST") && path.equals("/v1/api"))
                || (method.equals("GET") && path.matches("/[^/]+"));
        String config = asked ? readData("adconfig.json") : null;
        if (config == null) {
            send(ex, 404, "text/plain", "not found");
        } else {
            send(ex, 200, "application/json", config);
        }
    }

    // ---- helpers ----

    /** Reads the body, records "METHOD /path body" and prints it; returns the body. */
    private static String record(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        if (method.equals("GET") && query != null) {
            path += "?" + query;
        }
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String entry = method + " " + path + " " + body;
        synchronized (RECEIVED) {
            RECEIVED.add(entry);
        }
        System.out.println("[stand-in] " + entry);
        return body;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Path dir() {
        return Paths.get(System.getProperty("standin.dir", "stubs"));
    }

    /** The data file's text, or null when it is missing. */
    private static String readData(String name) throws IOException {
        Path file = dir().resolve(name);
        if (!Files.isRegularFile(file)) {
            return null;
        }
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    /** JSON text on one line: JSON strings hold no raw line breaks, so trimming each line is safe. */
    private static String oneLine(String json) {
        StringBuilder sb = new StringBuilder();
        for (String line : json.split("\r?\n|\r")) {
            sb.append(line.trim());
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = System.getProperty("standin.storepass", "changeit").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(
                System.getProperty("standin.keystore", "target/standin/keystore.p12"))) {
            store.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
