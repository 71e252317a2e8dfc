/*
 * Backend stand-in: our own small HTTP server that stands in for the app's REST backend, its CMS
 * host, config files and H5 package host (no such server can be had). It listens on 127.0.0.1 at
 * a free port, keeps its state from backend-data.json and computes every answer from the request
 * (see Endpoints). Start it alone with: java -cp <classes>:<gson.jar> backend.BackendServer
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class BackendServer {
    /** System property naming the data file; the default is relative to the working directory. */
    public static final String DATA_PROPERTY = "backend.data";
    public static final String DEFAULT_DATA = "stubs/backend/backend-data.json";

    private final Path dataFile;
    private BackendStore store;
    private Endpoints endpoints;
    private HttpServer http;
    private ExecutorService pool;
    private String baseUrl;
    private final int wantedPort;
    /** Each path's last request body "data", for tests. */
    private final Map<String, JsonObject> lastData = new java.util.concurrent.ConcurrentHashMap<>();

    public BackendServer() {
        this(Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA)));
    }

    public BackendServer(Path dataFile) {
        this(dataFile, 0);
    }

    /** @param port the port to listen on, 0 for a free one (a restart on the port of an earlier run keeps its address) */
    public BackendServer(Path dataFile, int port) {
        this.dataFile = dataFile;
        this.wantedPort = port;
    }

    /** Loads the data file, binds 127.0.0.1 on the port given (else a free one) and returns the base URL (no trailing slash). */
    public synchronized String start() throws IOException {
        if (http != null) {
            return baseUrl;
        }
        store = new BackendStore(dataFile);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), wantedPort), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        endpoints = new Endpoints(store, baseUrl);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return baseUrl;
    }

    public synchronized String baseUrl() {
        return baseUrl;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            try {
                pool.awaitTermination(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            http = null;
            pool = null;
        }
    }

    /**
     * Sets an unpaid order paid (tickets issued). Only a test calls this; no endpoint does, so
     * the app's payment calls always leave an order unpaid.
     */
    public boolean markPaid(String reservationCode) {
        return store.markPaid(reservationCode);
    }

    /** Checks a paid order's travellers in on its legs open for check-in (a seat each from the flight's checkIn.seats),
     *  as the check-in pages would; only a test calls this. False when none was seated. */
    public boolean checkIn(String reservationCode) {
        return store.checkIn(reservationCode);
    }

    /** The "data" of the last request to {@code path} (a copy), or null; for tests. */
    public JsonObject lastData(String path) {
        JsonObject d = lastData.get(path);
        return d == null ? null : d.deepCopy();
    }

    /** The member whose card number, mobile or member id is {@code number} (a copy), or null; for tests. */
    public JsonObject user(String number) {
        JsonObject u = store.findUser(number);
        return u == null ? null : u.deepCopy();
    }

    /** The signature a client holding the data file's salt and app signature would send (for tests). */
    public String signatureFor(List<String[]> query, JsonObject body, boolean userPath, String userSecret) {
        String salt = userPath ? (userSecret == null ? "" : userSecret) : store.str("salt");
        return SignatureCheck.signFor(query, body, salt, store.str("appSignatureMd5"));
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer();
        String url = server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(url);
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    /** One request as the endpoints see it. */
    static final class Req {
        final String method;
        final String path;
        final List<String[]> query; // name, decoded value (null when the parameter has no '=')
        final Map<String, List<String>> headers;
        final JsonObject json; // the parsed body, or null
        /** The file parts of a multipart/form-data body, by form name (their JSON part is the json above). */
        final Map<String, byte[]> files = new LinkedHashMap<>();

        Req(String method, String path, List<String[]> query, Map<String, List<String>> headers, JsonObject json) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.json = json;
        }

        String firstQuery(String name) {
            for (String[] p : query) {
                if (p[0].equals(name)) {
                    return p[1];
                }
            }
            return null;
        }

        /** The envelope's "data" object (an empty one when absent). */
        JsonObject data() {
            JsonElement d = json == null ? null : json.get("data");
            return d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
        }

        JsonObject common() {
            JsonElement c = json == null ? null : json.get("common");
            return c != null && c.isJsonObject() ? c.getAsJsonObject() : new JsonObject();
        }
    }

    /** An answer: status, content type and bytes. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp json(int status, String json) {
            return new Resp(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = readRequest(ex);
            lastData.put(req.path, req.data());
            resp = endpoints.handle(req);
        } catch (RuntimeException | IOException e) { // an answer, not a dropped connection
            resp = Resp.json(500, Endpoints.error("90001", "stand-in error: " + e, null));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
        ex.close();
    }

    private static Req readRequest(HttpExchange ex) throws IOException {
        List<String[]> query = new ArrayList<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? null : decode(pair.substring(eq + 1));
                query.add(new String[] {name, value});
            }
        }
        Map<String, List<String>> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey(), new ArrayList<>(h.getValue()));
        }
        byte[] bytes;
        try (InputStream in = ex.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> files = new LinkedHashMap<>();
        String body = contentType != null && contentType.startsWith("multipart/form-data")
                ? multipart(bytes, contentType, files)
                : new String(bytes, StandardCharsets.UTF_8);
        JsonObject json = null;
        if (!body.isBlank()) {
            try {
                JsonElement e = JsonParser.parseString(body);
                json = e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (RuntimeException notJson) {
                json = null;
            }
        }
        Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getRawPath(), query, headers, json);
        req.files.putAll(files);
        return req;
    }

    /**
     * Splits a multipart/form-data body: the text of its JSON part (the app's "body" envelope) is returned
     * as the body, and the other parts with a file name go into files under their form name.
     */
    private static String multipart(byte[] raw, String contentType, Map<String, byte[]> files) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return "";
        }
        String boundary = contentType.substring(b + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String text = "";
        // The body starts with "--boundary"; a CRLF in front lets every delimiter be found the same way.
        byte[] all = new byte[raw.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(raw, 0, all, 2, raw.length);
        int at = indexOf(all, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 2 > all.length || (all[start] == '-' && all[start + 1] == '-')) {
                break; // the closing delimiter
            }
            int next = indexOf(all, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String partHeaders = new String(all, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(all, headersEnd + 4, next);
            String name = headerParam(partHeaders, "name");
            if (partHeaders.toLowerCase(java.util.Locale.ROOT).contains("content-type: application/json")) {
                text = new String(content, StandardCharsets.UTF_8);
            } else if (headerParam(partHeaders, "filename") != null) {
                files.put(name, content);
            }
            at = next;
        }
        return text;
    }

    /** A parameter of a part's Content-Disposition header (name="file"), or null. */
    private static String headerParam(String partHeaders, String param) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + param + "=\"([^\"]*)\"").matcher(partHeaders);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
