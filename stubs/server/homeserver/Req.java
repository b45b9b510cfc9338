package homeserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Part of the stand-in for the app's home server: one parsed request. GET/DELETE parameters come
 * from the query string; POST parameters from the flat JSON body (values as strings) or from the
 * text parts of a multipart/form-data body; nested "POST1" bodies are kept whole in json().
 * Headers: Authorization (raw token), X-kneet-homegrp (selected home), Accept-Language.
 */
final class Req {

    /** A file part of a multipart body. */
    static final class Part {
        final String fileName;
        final String type;
        final byte[] data;

        Part(String fileName, String type, byte[] data) {
            this.fileName = fileName;
            this.type = type;
            this.data = data;
        }
    }

    final Map<String, String> vars;
    final Map<String, String> params = new HashMap<String, String>();
    final Map<String, Part> files = new HashMap<String, Part>();
    final String token;
    final String homegrp;
    final String lang;
    private JSONObject json;

    private Req(HttpExchange ex, Map<String, String> vars) {
        this.vars = vars;
        this.token = trim(ex.getRequestHeaders().getFirst("Authorization"));
        this.homegrp = trim(ex.getRequestHeaders().getFirst("X-kneet-homegrp"));
        this.lang = trim(ex.getRequestHeaders().getFirst("Accept-Language"));
    }

    static Req read(HttpExchange ex, Map<String, String> vars) throws IOException, ApiError {
        Req r = new Req(ex, vars);
        r.params.putAll(parseQuery(ex.getRequestURI().getRawQuery()));
        byte[] body = readAll(ex.getRequestBody());
        String type = trim(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase().startsWith("multipart/form-data")) {
            r.parseMultipart(body, type);
        } else if (body.length > 0) {
            r.parseJson(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    /** Path placeholder value. */
    String var(String name) {
        String v = vars.get(name);
        return v == null ? "" : decode(v);
    }

    /** Query, form or flat-JSON parameter; "" when absent. */
    String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** Like param, but answers 400-100 when it is empty. */
    String need(String name) throws ApiError {
        String v = param(name).trim();
        if (v.isEmpty()) throw ApiError.bad("Missing " + name + ".");
        return v;
    }

    /** The JSON object body (POST1 methods). */
    JSONObject json() throws ApiError {
        if (json == null) throw ApiError.bad("A JSON body is needed.");
        return json;
    }

    private void parseJson(String text) throws ApiError {
        if (text.trim().isEmpty()) return;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            throw ApiError.bad("The body is not a JSON object.");
        }
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String k = it.next();
            params.put(k, json.optString(k, ""));
        }
    }

    private void parseMultipart(byte[] body, String type) throws ApiError {
        int b = type.indexOf("boundary=");
        if (b < 0) throw ApiError.bad("Multipart body without boundary.");
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary line
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next boundary
            part(body, start, Math.max(start, end));
            pos = next;
        }
    }

    private void part(byte[] body, int start, int end) {
        byte[] sep = {'\r', '\n', '\r', '\n'};
        int h = indexOf(body, sep, start);
        if (h < 0 || h > end) return;
        String head = new String(body, start, h - start, StandardCharsets.UTF_8);
        byte[] data = java.util.Arrays.copyOfRange(body, h + 4, end);
        String name = headerValue(head, "name");
        String fileName = headerValue(head, "filename");
        String ctype = "";
        for (String line : head.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-type:")) ctype = line.substring(13).trim();
        }
        if (fileName != null) {
            files.put(name, new Part(fileName, ctype, data));
        } else if (name != null) {
            params.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    /** The quoted value of name="..." or filename="..." in the part headers, else null. */
    private static String headerValue(String head, String key) {
        String k = " " + key + "=\"";
        int i = head.indexOf(k);
        if (i < 0) {
            k = ";" + key + "=\"";
            i = head.indexOf(k);
        }
        if (i < 0) return null;
        int s = i + k.length();
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(decode(k), decode(v));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
