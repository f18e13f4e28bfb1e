/*
 * Stand-in for the app's web service (its v14/v15 JSON API), which can't be had here: a small
 * in-memory server on the loopback address. See the class comment.
 */
package com.meldelia.levelup.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's web service (the v14/v15 JSON API that the request factories and the
 * Volley requests call), so the app can run on this machine without it. It listens on the
 * loopback address only, keeps everything it is given in memory, loads its starting data
 * (apps, categories, locations, web links, campaigns, loyalty) from seed.json beside this file,
 * and charges nothing: carrier billing answers "not set up" unless a test turns it on with
 * {@link StubApi#setCarrierBillingEnabled(boolean)}.
 * <p>
 * Tests start it in-process with {@link #start(int)} and end it with {@link #stop()}; {@link
 * #main(String[])} runs it standalone (port argument, default {@value #DEFAULT_PORT}).
 */
public final class LevelUpStubServer {

    /** The port that the app's levelup_api_authority resource points at. */
    public static final int DEFAULT_PORT = 8765;

    /** The running server, or null. */
    private static HttpServer sServer;

    /** The state of the running server, or null. */
    private static StubApi sApi;

    /**
     * Starts the server on the loopback address with fresh state from seed.json.
     *
     * @param port the port.
     * @return the state, for tests to add users or turn on carrier billing.
     * @throws IOException if the port cannot be bound.
     */
    public static synchronized StubApi start(final int port) throws IOException {
        stop();
        final StubApi api = new StubApi("http://127.0.0.1:" + port);
        final HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new Handler(api));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        sServer = server;
        sApi = api;
        return api;
    }

    /**
     * Stops the server if it runs.
     */
    public static synchronized void stop() {
        if (null != sServer) {
            sServer.stop(0);
            sServer = null;
            sApi = null;
        }
    }

    /**
     * @return the state of the running server, or null.
     */
    public static synchronized StubApi api() {
        return sApi;
    }

    /**
     * Runs the server until the process is killed.
     *
     * @param args optional port.
     * @throws IOException if the port cannot be bound.
     */
    public static void main(final String[] args) throws IOException {
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("LevelUp stand-in web service on http://127.0.0.1:" + port);
    }

    /**
     * Not instantiable.
     */
    private LevelUpStubServer() {
    }

    /**
     * Turns exchanges into {@link StubApi} calls.
     */
    private static final class Handler implements HttpHandler {

        /** The API. */
        private final StubApi mApi;

        /**
         * @param api the API.
         */
        Handler(final StubApi api) {
            mApi = api;
        }

        @Override
        public void handle(final HttpExchange exchange) throws IOException {
            StubApi.Reply reply;
            try {
                final String authorization =
                        exchange.getRequestHeaders().getFirst("Authorization");
                String token = null;
                if (null != authorization && authorization.startsWith("token ")) {
                    token = authorization.substring("token ".length()).trim();
                }
                reply = mApi.handle(exchange.getRequestMethod(),
                        exchange.getRequestURI().getRawPath(),
                        parseQuery(exchange.getRequestURI().getRawQuery()),
                        new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8),
                        token);
            } catch (final RuntimeException e) {
                reply = StubApi.Reply.error(500, "server_error", String.valueOf(e));
            }
            for (final Map.Entry<String, String> header : reply.headers.entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            if (null != reply.contentType) {
                exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            }
            final byte[] body = reply.body;
            if (204 == reply.status || 0 == body.length) {
                exchange.sendResponseHeaders(reply.status, -1);
            } else {
                exchange.sendResponseHeaders(reply.status, body.length);
                final OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
            exchange.close();
        }

        /**
         * @param rawQuery the raw query, or null.
         * @return the decoded parameters.
         */
        private static Map<String, String> parseQuery(final String rawQuery) {
            final Map<String, String> query = new LinkedHashMap<String, String>();
            if (null != rawQuery) {
                for (final String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    final int eq = pair.indexOf('=');
                    final String key = eq < 0 ? pair : pair.substring(0, eq);
                    final String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(decode(key), decode(value));
                }
            }
            return query;
        }

        /**
         * @param text URL-encoded text.
         * @return the decoded text.
         */
        private static String decode(final String text) {
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (final java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * @param in a stream.
         * @return its bytes.
         * @throws IOException if reading fails.
         */
        private static byte[] readAll(final InputStream in) throws IOException {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            int count;
            while (-1 != (count = in.read(buffer))) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        }
    }
}
