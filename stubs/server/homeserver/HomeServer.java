package homeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's home server (the cloud service the app talks to over HTTP), small and
 * in memory, for tests and manual runs. Through ThingsApi it also plays the homes' hubs and
 * devices.
 *
 * <p>HomeServer starts and stops the HTTP listener on 127.0.0.1, routes "/v2/..." requests to the
 * handler classes, turns ApiError into the app's error JSON, serves "/images/<file>" and the
 * "/verify" link of the sign-up mail, and offers the Java hooks that tests use.
 *
 * <pre>
 *   HomeServer server = HomeServer.start(0);   // free port
 *   String base = server.baseUrl();            // "http://127.0.0.1:<port>"
 *   ...
 *   server.stop();
 * </pre>
 * Run alone: {@code java -cp <classes>:<org.json jar> homeserver.HomeServer [port]} (default 5007).
 */
public final class HomeServer {

    public static final int DEFAULT_PORT = 5007;
    static final String API = "/v2";

    /** A route's code: returns a JSONObject or JSONArray (200) or throws ApiError. */
    interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;
        final int literals;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = path.substring(1).split("/");
            this.handler = handler;
            int n = 0;
            for (String p : parts) {
                if (!p.startsWith("{")) n++;
            }
            this.literals = n;
        }

        /** Path values by placeholder name, or null when the path does not fit. */
        Map<String, String> match(String[] segs) {
            if (segs.length != parts.length) return null;
            Map<String, String> vars = new java.util.HashMap<String, String>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
                } else if (!parts[i].equals(segs[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final List<Route> routes = new ArrayList<Route>();
    private final ThingsApi things;
    private final AccountApi account;
    private volatile boolean logRequests;

    private HomeServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        account = new AccountApi(this);
        things = new ThingsApi(this);
        account.register();
        things.register();
        new RulesApi(this).register();
        new MemberApi(this).register();
        new MoreApi(this, things).register();
        http.createContext("/", this::exchange);
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static HomeServer start(int port) {
        try {
            HomeServer s = new HomeServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>" (the app adds "/v2"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The data, for assertions. Lock on it (synchronized (server.store())) while reading. */
    public Store store() {
        return store;
    }

    /** The newest mail to that address, or null. */
    public Mail lastMailTo(String email) {
        synchronized (store) {
            for (int i = store.mails.size() - 1; i >= 0; i--) {
                if (store.mails.get(i).to.equalsIgnoreCase(email)) return store.mails.get(i);
            }
            return null;
        }
    }

    /** Switches a hub on or off line; the id is the hub's device id or its home's homegrp_id. */
    public void setHubOnline(String homegrpOrHubId, boolean online) {
        synchronized (store) {
            things.setHubOnline(homegrpOrHubId, online);
        }
    }

    /**
     * The button on a device during exclusion: the device leaves its home and the pending
     * exclusion answers "EXC". False when its hub has no exclusion running.
     */
    public boolean pressDeviceButton(String deviceId) {
        synchronized (store) {
            return things.pressDeviceButton(deviceId);
        }
    }

    /** A device reports a value by itself (a door opens, the temperature changes). */
    public void setNodeValue(String deviceId, String nodeId, String value) {
        synchronized (store) {
            things.report(deviceId, nodeId, value);
        }
    }

    /** Prints one line per request to stdout (main() turns it on). */
    public void setLogRequests(boolean on) {
        logRequests = on;
    }

    String imageUrl(String file) {
        return file == null || file.isEmpty() ? "" : baseUrl() + "/images/" + file;
    }

    void get(String path, Handler h) {
        routes.add(new Route("GET", path, h));
    }

    void post(String path, Handler h) {
        routes.add(new Route("POST", path, h));
    }

    void delete(String path, Handler h) {
        routes.add(new Route("DELETE", path, h));
    }

    // ---------------------------------------------------------------- exchange

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        int status;
        try {
            if (path.startsWith("/images/")) {
                status = image(ex, path.substring("/images/".length()));
            } else if (path.equals("/verify")) {
                status = verifyLink(ex);
            } else {
                status = api(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 400;
            send(ex, 400, "application/json;charset=UTF-8",
                    bytes(ApiError.bad("Bad request").body().toString()));
        }
        if (logRequests) {
            System.out.println("[http] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        }
        ex.close();
    }

    private int api(HttpExchange ex, String path) throws IOException {
        Object result;
        int status = 200;
        try {
            if (!path.startsWith(API + "/")) throw ApiError.notFound("Unknown path");
            String[] segs = path.substring(API.length() + 1).split("/");
            Route best = null;
            Map<String, String> vars = null;
            for (Route r : routes) {
                if (!r.method.equals(ex.getRequestMethod())) continue;
                Map<String, String> m = r.match(segs);
                if (m != null && (best == null || r.literals > best.literals)) {
                    best = r;
                    vars = m;
                }
            }
            if (best == null) throw ApiError.notFound("Unknown path");
            Req req = Req.read(ex, vars);
            synchronized (store) {
                result = best.handler.handle(req);
            }
        } catch (ApiError e) {
            status = e.status;
            result = e.body();
        } catch (Exception e) {
            e.printStackTrace();
            status = 400;
            result = ApiError.bad("Bad request: " + e).body();
        }
        send(ex, status, "application/json;charset=UTF-8", bytes(String.valueOf(result)));
        return status;
    }

    private int image(HttpExchange ex, String file) throws IOException {
        byte[] data;
        String type;
        synchronized (store) {
            data = store.images.get(file);
            type = store.imageTypes.get(file);
        }
        if (data == null) {
            send(ex, 404, "application/json;charset=UTF-8", bytes(ApiError.notFound("No such image").body().toString()));
            return 404;
        }
        send(ex, 200, type == null ? "image/png" : type, data);
        return 200;
    }

    private int verifyLink(HttpExchange ex) throws IOException {
        Map<String, String> q = Req.parseQuery(ex.getRequestURI().getRawQuery());
        boolean ok;
        synchronized (store) {
            ok = account.verify(q.get("email"), q.get("code"));
        }
        String text = ok ? "Your e-mail address is verified. You can log in now.\n"
                : "This verification link is not valid.\n";
        send(ex, ok ? 200 : 404, "text/plain;charset=UTF-8", bytes(text));
        return ok ? 200 : 404;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- main

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        HomeServer s = start(port);
        s.setLogRequests(true);
        System.out.println("Home server stand-in: base URL " + s.baseUrl() + " (API under " + API + ")");
        System.out.println("Seed accounts:");
        for (String line : Store.SEED_ACCOUNTS) System.out.println("  " + line);
        System.out.println("Runs until killed.");
        Thread.currentThread().join();
    }

    /** Helper for handlers: an object from key/value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) {
                o.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }
}
