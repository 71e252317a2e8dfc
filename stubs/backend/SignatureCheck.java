/*
 * Part of the backend stand-in (our own server; stands in for the app's REST backend).
 * Checks the "melrefenSign" query parameter that the app's interceptors compute with
 * HNASignature.getHNASignature(headers, query, body, salt, appSignature). The native stand-in
 * (stubs/hnasignature/hnasignature.c) hashes those five texts; this class rebuilds the same five
 * texts from the request the server received and hashes them the same way.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class SignatureCheck {
    static final String SIGN_PARAM = "melrefenSign";

    /** Same settings as the app's JsonUtils.gson (HTML escaping off). */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private SignatureCheck() {
    }

    /** The scheme of hnasignature.c: SHA-256 over "<byte length>:<UTF-8 bytes>" of each part. */
    static String sign(String headers, String query, String body, String salt, String appSignature) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            for (String part : new String[] {headers, query, body, salt, appSignature}) {
                byte[] bytes = (part == null ? "" : part).getBytes(StandardCharsets.UTF_8);
                sha.update((bytes.length + ":").getBytes(StandardCharsets.US_ASCII));
                sha.update(bytes);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : sha.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when the request's melrefenSign matches what either of the app's two signers would
     * have produced: repo/common/ApiSignInterceptor (current) or ApiOkhttpInterceptor (legacy).
     */
    static boolean verify(BackendServer.Req req, String salt, String appSignature) {
        String given = req.firstQuery(SIGN_PARAM);
        if (given == null || given.isEmpty()) {
            return false;
        }
        String current = sign(currentHeaders(req), currentQuery(req), currentBody(req), salt, appSignature);
        if (MessageDigest.isEqual(given.getBytes(StandardCharsets.UTF_8), current.getBytes(StandardCharsets.UTF_8))) {
            return true;
        }
        String legacy = sign(legacyHeaders(req), legacyQuery(req), legacyBody(req), salt, appSignature);
        return MessageDigest.isEqual(given.getBytes(StandardCharsets.UTF_8), legacy.getBytes(StandardCharsets.UTF_8));
    }

    // ApiSignInterceptor: headers named "hna-..." with the prefix removed. The JDK server gives
    // header names in its own case and no order, so names are taken lowercase and sorted (the app
    // itself sends no such header).
    static String currentHeaders(BackendServer.Req req) {
        Map<String, String> m = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : req.headers.entrySet()) {
            String name = h.getKey().toLowerCase();
            if (name.startsWith("hna-") && !h.getValue().isEmpty()) {
                m.put(name.replace("hna-", ""), h.getValue().get(h.getValue().size() - 1));
            }
        }
        return GSON.toJson(new LinkedHashMap<>(m));
    }

    // Query parameters in URL order without empty values; a repeated name keeps its first place
    // and its last value. melrefenSign itself is added after signing, so it is left out.
    static String currentQuery(BackendServer.Req req) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String[] p : req.query) {
            if (SIGN_PARAM.equals(p[0]) || p[1] == null || p[1].isEmpty()) {
                continue;
            }
            m.put(p[0], p[1]);
        }
        return GSON.toJson(m);
    }

    // common with every data key merged in (data wins), "_ns_" data keys skipped, written the way
    // Android's org.json writes a JSONObject.
    static String currentBody(BackendServer.Req req) {
        if (req.json == null) {
            return "";
        }
        JsonObject merged = new JsonObject();
        JsonElement common = req.json.get("common");
        if (common != null && common.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : common.getAsJsonObject().entrySet()) {
                merged.add(e.getKey(), e.getValue());
            }
        }
        JsonElement data = req.json.get("data");
        if (data != null && data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                if (!e.getKey().startsWith("_ns_")) {
                    merged.add(e.getKey(), e.getValue());
                }
            }
        }
        return orgJson(merged);
    }

    // ApiOkhttpInterceptor: names starting with "hna" kept whole, in a HashMap.
    static String legacyHeaders(BackendServer.Req req) {
        Map<String, String> m = new HashMap<>();
        for (Map.Entry<String, List<String>> h : req.headers.entrySet()) {
            String name = h.getKey().toLowerCase();
            if (name.startsWith("hna") && !h.getValue().isEmpty()) {
                m.put(name, h.getValue().get(h.getValue().size() - 1));
            }
        }
        return GSON.toJson(m);
    }

    // HashMap of every parameter with a value (empty values included), last value wins.
    static String legacyQuery(BackendServer.Req req) {
        Map<String, String> m = new HashMap<>();
        for (String[] p : req.query) {
            if (!SIGN_PARAM.equals(p[0]) && p[1] != null) {
                m.put(p[0], p[1]);
            }
        }
        return GSON.toJson(m);
    }

    // common and data must both be objects, or the signed body is "".
    static String legacyBody(BackendServer.Req req) {
        if (req.json == null) {
            return "";
        }
        JsonElement common = req.json.get("common");
        JsonElement data = req.json.get("data");
        if (common == null || !common.isJsonObject() || data == null || !data.isJsonObject()) {
            return "";
        }
        JsonObject merged = new JsonObject();
        for (Map.Entry<String, JsonElement> e : common.getAsJsonObject().entrySet()) {
            merged.add(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
            merged.add(e.getKey(), e.getValue());
        }
        return orgJson(merged);
    }

    /**
     * Writes JSON as Android's org.json does after parsing it: keys in order, no spaces, '/'
     * escaped, whole doubles written as longs.
     */
    static String orgJson(JsonElement e) {
        StringBuilder sb = new StringBuilder();
        writeOrgJson(e, sb);
        return sb.toString();
    }

    private static void writeOrgJson(JsonElement e, StringBuilder sb) {
        if (e == null || e.isJsonNull()) {
            sb.append("null");
        } else if (e.isJsonObject()) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                quote(entry.getKey(), sb);
                sb.append(':');
                writeOrgJson(entry.getValue(), sb);
            }
            sb.append('}');
        } else if (e.isJsonArray()) {
            sb.append('[');
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                writeOrgJson(a.get(i), sb);
            }
            sb.append(']');
        } else {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) {
                sb.append(p.getAsBoolean());
            } else if (p.isNumber()) {
                sb.append(orgNumber(p.getAsString()));
            } else {
                quote(p.getAsString(), sb);
            }
        }
    }

    // JSONTokener reads an integer literal as int/long and anything else as double; JSONObject
    // then writes a whole double as a long.
    private static String orgNumber(String literal) {
        if (literal.indexOf('.') == -1) {
            try {
                return Long.toString(Long.parseLong(literal));
            } catch (NumberFormatException ignored) {
                // falls through to double
            }
        }
        try {
            double d = Double.parseDouble(literal);
            if (d == 0 && 1 / d < 0) {
                return "-0";
            }
            long l = (long) d;
            return d == (double) l ? Long.toString(l) : Double.toString(d);
        } catch (NumberFormatException e) {
            StringBuilder sb = new StringBuilder();
            quote(literal, sb);
            return sb.toString();
        }
    }

    private static void quote(String s, StringBuilder sb) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                case '\\':
                case '/':
                    sb.append('\\').append(c);
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                default:
                    if (c <= 0x1F) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }

    /** For tests and the README example: the sign a client would send for this request. */
    static String signFor(List<String[]> query, JsonObject body, String salt, String appSignature) {
        BackendServer.Req req = new BackendServer.Req("POST", "/", new ArrayList<>(query), new HashMap<>(), body);
        return sign(currentHeaders(req), currentQuery(req), currentBody(req), salt, appSignature);
    }
}
