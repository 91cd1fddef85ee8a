/*
 * Stand-in for the app's own API server (NetUrlUtils.BASEURL), which can't be had. It is a plain
 * Java server (the JDK's com.sun.net.httpserver and Gson), keeps all its state in memory, and is
 * written from the app's callers: each endpoint reads its parameters the way the app sends them
 * (query for GET; multipart form, or a JSON body where the app's builder used json()/putJson()/
 * deleteJson()) and answers what the caller reads.
 *
 * Envelope: every answer (but a file or page that an endpoint serves as it is) is HTTP 200 with a JSON body {"code": int, "msg": string, "data": any}.
 *   code 200  success; data is the payload (object, array, string or null).
 *   code 0    refused by a rule (wrong SMS code, phone already registered, unknown user...); msg
 *             says why, in Chinese like the app's own literals.
 *   code 401  the Authorization header is missing or unknown on an endpoint that needs a user.
 *   code 404 / 405 / 500  no such path / wrong HTTP method / a bug in this server (never a rule).
 *
 * Users and tokens: login answers token_type "bearer" and an access_token; the app sends
 * token_type + " " + access_token as the Authorization header and the server maps it back to the
 * user. User ids are strings of digits, from "100001" up.
 *
 * SMS: there is no gateway. Each code is 6 random digits, printed on System.out as
 * "SMS code for <phone>: <code>" and kept for lastSmsCode(phone). The last code made for a phone is
 * the valid one; the endpoint that checks it uses it up when the request succeeds.
 *
 * Catalogues (agreement texts, tags, defaults for new users...) come from data.json beside this
 * class, loaded from the class path.
 *
 * Uploads are kept in memory and served back, as they were sent, by GET /api/file/show?name=...
 * (ProfileApi); that answer is the file itself, not the envelope.
 *
 * Adding an endpoint: one method in the area's class (LoginApi, UserApi, or a new one registered in
 * the constructor below) and one route(...) line in that class's register method.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ApiServer {

    /** Serialises envelopes: nulls kept (so "data": null is written), no HTML escaping. */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One endpoint. Throw ApiException to refuse (code 0) or to ask for a login (code 401). */
    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final Store store;
    /** path -> (HTTP method -> handler). */
    private final Map<String, Map<String, Handler>> routes = new HashMap<>();

    private ApiServer(HttpServer httpServer, ExecutorService executor) {
        this.httpServer = httpServer;
        this.executor = executor;
        this.store = new Store();
        new LoginApi(store).register(this);
        new UserApi(store).register(this);
        new RelationApi(store).register(this);
        new NoticeApi(store).register(this);
        new MessageApi(store).register(this);
        new HomeApi(store).register(this);
        new ProfileApi(store).register(this);
        new CallApi(store).register(this);
        new MineApi(store).register(this);
        new MoneyApi(store).register(this);
        new PostApi(store).register(this);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static ApiServer start(int port) {
        try {
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "api-server");
                    t.setDaemon(true);
                    return t;
                }
            });
            http.setExecutor(executor);
            final ApiServer server = new ApiServer(http, executor);
            http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    server.dispatch(exchange);
                }
            });
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("API server stand-in could not start on port " + port, e);
        }
    }

    /** e.g. "http://127.0.0.1:8080", the value for NetUrlUtils.BASEURL (system property api.baseurl). */
    public String baseUrl() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort();
    }

    public void stop() {
        httpServer.stop(0);
        executor.shutdownNow();
    }

    /**
     * Forgets every user (but the customer-service account), token, SMS code and relation; the
     * catalogue stays as loaded.
     */
    public void reset() {
        synchronized (store) {
            store.reset();
        }
    }

    /** The last SMS code made for this phone, or null when none was made since the last reset. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSmsCode(phone);
        }
    }

    /** Registers one endpoint. A path may have one handler per HTTP method. */
    void route(String method, String path, Handler handler) {
        Map<String, Handler> byMethod = routes.get(path);
        if (byMethod == null) {
            byMethod = new HashMap<>();
            routes.put(path, byMethod);
        }
        if (byMethod.put(method, handler) != null) {
            throw new IllegalStateException("two handlers for " + method + " " + path);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = exchange.getRequestURI().getPath();
        try {
            Map<String, Handler> byMethod = routes.get(path);
            Handler handler = byMethod == null ? null : byMethod.get(method);
            if (byMethod == null) {
                System.err.println("API server stand-in: no endpoint for " + method + " " + path);
                reply = Reply.error(404, "接口不存在: " + path);
            } else if (handler == null) {
                System.err.println("API server stand-in: wrong method " + method + " for " + path);
                reply = Reply.error(405, "请求方式错误: " + method);
            } else {
                Req req = Req.read(exchange, store);
                synchronized (store) {
                    reply = handler.handle(req);
                }
            }
        } catch (ApiException e) {
            reply = Reply.error(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "服务器内部错误");
        }
        byte[] out = reply.raw != null ? reply.raw : GSON.toJson(reply.toJson()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                reply.raw != null ? reply.contentType : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        try {
            os.write(out);
        } finally {
            os.close();
        }
    }

    /** Port from args[0] (default 8080); prints the base URL and serves until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = start(port);
        System.out.println(server.baseUrl());
        new CountDownLatch(1).await();
    }
}
