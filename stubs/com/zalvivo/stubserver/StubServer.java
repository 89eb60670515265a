// Stand-in for the app's servers (which cannot be had): starts and stops it.
package com.zalvivo.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves http on port 80 and https on port 443 of 127.0.0.1 (stubserver.host, stubserver.httpPort and
 * stubserver.httpsPort change them). Runs and tests point the app's host names here with
 * -Djdk.net.hosts.file=stubs/hosts and trust its certificate with
 * -Djavax.net.ssl.trustStore=stubs/stubserver-trust.p12 (see {@link Certificates}).
 * <p>
 * A new area adds a class with a static register(Routes) and one line in {@link #routes()}.
 */
public final class StubServer {

    private static HttpServer sHttp;
    private static HttpsServer sHttps;
    private static ExecutorService sExecutor;
    private static Store sStore;

    private StubServer() {
    }

    static Routes routes() {
        Routes routes = new Routes();
        CommonEndpoints.register(routes);
        AccountEndpoints.register(routes);
        PushEndpoints.register(routes);
        ShoppingEndpoints.register(routes);
        ChildEndpoints.register(routes);
        TimelineEndpoints.register(routes);
        BbsEndpoints.register(routes);
        SettingEndpoints.register(routes);
        ToolsEndpoints.register(routes);
        EventEndpoints.register(routes);
        NaverEndpoints.register(routes);
        AdEndpoints.register(routes);
        return routes;
    }

    /** Starts both servers with an empty store; does nothing when they already run. */
    public static synchronized void start() throws IOException {
        if (sHttp != null) {
            return;
        }
        Store store = new Store();
        HttpHandler handler = new Dispatcher(routes(), store);
        InetAddress loopback = InetAddress.getByName(System.getProperty("stubserver.host", "127.0.0.1"));
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stubserver");
            thread.setDaemon(true);
            return thread;
        });

        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, Integer.getInteger("stubserver.httpPort", 80)), 0);
        http.createContext("/", handler);
        http.setExecutor(executor);

        HttpsServer https;
        try {
            https = HttpsServer.create(new InetSocketAddress(loopback, Integer.getInteger("stubserver.httpsPort", 443)), 0);
        } catch (IOException e) {
            http.stop(0);
            throw e;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(Certificates.serverContext()));
        https.createContext("/", handler);
        https.setExecutor(executor);

        http.start();
        https.start();
        sHttp = http;
        sHttps = https;
        sExecutor = executor;
        sStore = store;
    }

    public static synchronized void stop() {
        if (sHttp != null) {
            sHttp.stop(0);
            sHttps.stop(0);
            sExecutor.shutdownNow();
        }
        sHttp = null;
        sHttps = null;
        sExecutor = null;
        sStore = null;
    }

    /** The data of the running server, or null when it is stopped. */
    public static synchronized Store store() {
        return sStore;
    }

    public static void main(String[] args) throws Exception {
        start();
        Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
        System.out.println("stub server on 127.0.0.1: http " + sHttp.getAddress().getPort()
                + ", https " + sHttps.getAddress().getPort());
        Thread.currentThread().join();
    }

    private static class Dispatcher implements HttpHandler {
        private final Routes routes;
        private final Store store;

        Dispatcher(Routes routes, Store store) {
            this.routes = routes;
            this.store = store;
        }

        @Override
        public void handle(HttpExchange http) throws IOException {
            String path = http.getRequestURI().getPath();
            Routes.Route route = routes.find(path);
            String area = (route == null) ? "COMMON" : route.area;
            Exchange ex;
            try {
                ex = new Exchange(http, store, area);
            } catch (RuntimeException e) {
                http.sendResponseHeaders(400, -1);
                http.close();
                return;
            }
            try {
                if (route == null) {
                    JsonObject body = new JsonObject();
                    body.add("resultInfo", Exchange.resultInfo("COMMON_0404", "없는 주소입니다: " + path));
                    ex.json(404, body);
                    return;
                }
                String inspectMsg = store.inspectMsg;
                if (inspectMsg != null && !route.openDuringInspection) {
                    ex.json(200, CommonEndpoints.inspection(inspectMsg));
                    return;
                }
                route.endpoint.handle(ex);
            } catch (Exchange.Refusal refusal) {
                ex.refuse(refusal.number, refusal.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                if (!ex.answered()) {
                    JsonObject body = new JsonObject();
                    body.add("resultInfo", Exchange.resultInfo(area + "_9999", String.valueOf(e)));
                    ex.json(500, body);
                }
            } finally {
                if (!ex.answered()) {
                    http.close();
                }
            }
        }
    }
}
