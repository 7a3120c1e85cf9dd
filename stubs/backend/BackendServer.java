// Stand-in for the app's backend (R.string.config_base_url): a small HTTP server on loopback that
// answers from one data file of our own making, backend.json (path from the system property
// "bridalix.backend.data", default stubs/backend/backend.json, else the class path /backend/backend.json).
//   GET  /  and  /ip     the caller's address ("query") and the file's location, in ip-api's JSON shape
//   GET  /remote_config  the file's Remote Config key/values (with remoteConfigOverrides put over them) as one JSON object of strings
//   POST /report         (any POST) stores the body and answers Base64 of reportReply ("success")
// Run: java -cp <classes>:<fastjson jars> backend.BackendServer [port], default port 18080.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer {

    public static final int DEFAULT_PORT = 18080;

    /** Bodies of the reports received, in order. */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    /** The text the report path answers (Base64-encoded); "success" confirms delivery. */
    public volatile String reportReply = "success";

    /** Remote Config values that answer in place of the file's (e.g. a test's "data_update_string"). */
    public final Map<String, Object> remoteConfigOverrides = new ConcurrentHashMap<>();

    private final JSONObject data;
    private HttpServer server;

    public BackendServer() throws IOException {
        this.data = JSON.parseObject(readData(), Feature.OrderedField);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new BackendServer().start(port);
        System.out.println("[backend] listening on http://127.0.0.1:" + port + "/");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod())) {
                String body;
                try (InputStream in = exchange.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                reports.add(body);
                System.out.println("[backend] POST " + path + ": " + body);
                send(exchange, 200, "text/plain", Base64.getEncoder().encodeToString(reportReply.getBytes(StandardCharsets.UTF_8)));
            } else if (path.equals("/") || path.equals("/ip")) {
                Map<String, Object> answer = new LinkedHashMap<>(data.getJSONObject("ip"));
                answer.put("query", exchange.getRemoteAddress().getAddress().getHostAddress());
                send(exchange, 200, "application/json", JSON.toJSONString(answer));
            } else if (path.equals("/remote_config")) {
                send(exchange, 200, "application/json", JSON.toJSONString(remoteConfig()));
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } finally {
            exchange.close();
        }
    }

    /** Each value as text (an object as its JSON, a list of lines joined), Base64 for the listed keys. */
    private Map<String, String> remoteConfig() {
        JSONObject values = new JSONObject(new LinkedHashMap<>(data.getJSONObject("remote_config")));
        values.putAll(remoteConfigOverrides);
        List<Object> encoded = data.getJSONArray("remote_config_base64");
        Map<String, String> answer = new LinkedHashMap<>();
        for (String key : values.keySet()) {
            Object value = values.get(key);
            String text;
            if (value instanceof JSONArray) {
                StringBuilder lines = new StringBuilder();
                for (Object line : (JSONArray) value) {
                    lines.append(line).append('\n');
                }
                text = lines.toString();
            } else if (value instanceof JSONObject) {
                text = ((JSONObject) value).toJSONString();
            } else {
                text = String.valueOf(value);
            }
            if (encoded.contains(key)) {
                text = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
            }
            answer.put(key, text);
        }
        return answer;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readData() throws IOException {
        File file = new File(System.getProperty("bridalix.backend.data", "stubs/backend/backend.json"));
        if (file.isFile()) {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/backend.json")) {
            if (in == null) {
                throw new IOException("backend data not found: " + file.getAbsolutePath());
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
