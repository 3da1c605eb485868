// Stand-in for the program's own backend (API, user API, order/trade hosts, resource CDN), which can't be had.
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working replacement of the program's backend on 127.0.0.1. The program's coded hosts all point here
 * through the kalaok2.server setting and keep their paths, so calls are told apart by path alone:
 * /api/... (BaseConfig.apiBaseUrl), /user-api/... (BaseConfig.userApiUrl), /v1/united/order/... (order hosts).
 * Answers are computed from the catalogue (catalogue.json) and from the state kept per server (Store); /res/... are
 * the resource CDN's files (apistub/res).
 * Each part registers its paths in a class of its own (StartRoutes, HomeRoutes ...), listed in the constructor.
 */
public final class ApiServer {

    public static final String API = "/api/";
    public static final String USER_API = "/user-api/";
    public static final String ORDER = "/v1/united/order/";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Catalogue catalogue = Catalogue.load();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    /** Files the program uploaded (recordings), by their /res/ path, served as the resource CDN's files are. */
    public final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();

    private ApiServer(int port) throws IOException {
        StartRoutes.register(this);
        HomeRoutes.register(this);
        CompanionRoutes.register(this);
        PlayRoutes.register(this);
        SearchRoutes.register(this);
        DataRoutes.register(this);
        AccountRoutes.register(this);
        OrderRoutes.register(this);
        PkRoutes.register(this);
        ScoreRoutes.register(this);
        CommunityRoutes.register(this);
        WebRoutes.register(this);
        AiRoutes.register(this);
        SettingsRoutes.register(this);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "apistub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start on port " + port, e);
        }
    }

    /** scheme://host:port, the value of the kalaok2.server setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        AiRoutes.stop(this);
        http.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    public Catalogue catalogue() {
        return catalogue;
    }

    /** Registers the answer to one exact path, e.g. "/api/gsg/page/details". A later registration replaces it. */
    public void route(String path, Route route) {
        synchronized (routes) {
            routes.put(path, route);
        }
    }

    /** Registers the answer to every path under a prefix, e.g. "/api/isg/log/". Exact paths win. */
    public void routePrefix(String prefix, Route route) {
        synchronized (routes) {
            prefixRoutes.put(prefix, route);
        }
    }

    /** A path relative to BaseConfig.apiBaseUrl, as HttpManager.newPostRequest takes it. */
    public void api(String relativePath, Route route) {
        route(API + relativePath, route);
    }

    /** A path relative to BaseConfig.userApiUrl (requests made with useUrl(userApiUrl)). */
    public void userApi(String relativePath, Route route) {
        route(USER_API + relativePath, route);
    }

    /** The answer to a path: its exact registration, else its longest prefix's; null for none. */
    public Route find(String path) {
        synchronized (routes) {
            Route route = routes.get(path);
            if (route != null) {
                return route;
            }
            String best = null;
            for (String prefix : prefixRoutes.keySet()) {
                if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                    best = prefix;
                }
            }
            return best == null ? null : prefixRoutes.get(best);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            // "//" appears where the program joins a base ending in "/" with a path starting with "/"
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/res/")) {
                serveFile(exchange, path, uploads.get(path));
                return;
            }
            byte[] raw = readAll(exchange.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            Call call = new Call(this, path, exchange.getRequestURI().getRawQuery(), body, raw);
            Route route = find(path);
            Reply reply;
            try {
                reply = route == null ? Reply.http(404, "no such path: " + path) : route.handle(call);
            } catch (RuntimeException e) {
                reply = Reply.http(500, String.valueOf(e));
            }
            // catalogue values name this server as {server} (H5 pages, media), since its port is known only now
            String text = reply.text != null ? reply.text : reply.body.toString();
            byte[] bytes = text.replace("{server}", baseUrl()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            if (reply.location != null) {
                exchange.getResponseHeaders().set("Location", reply.location.replace("{server}", baseUrl()));
            }
            exchange.sendResponseHeaders(reply.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /** The resource CDN (BaseConfig.resourceUrl): the files under apistub/res on the class path (art placeholders). */
    private static void serveFile(HttpExchange exchange, String path, byte[] uploaded) throws IOException {
        byte[] bytes = uploaded;
        try (InputStream in = ApiServer.class.getResourceAsStream(path.substring(1).replace("..", ""))) {
            if (in != null && bytes == null) {
                bytes = readAll(in);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", String.valueOf(URLConnection.guessContentTypeFromName(path)));
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        if (bytes == null) {
            return;
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server standalone: java apistub.ApiServer [port]. */
    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}
