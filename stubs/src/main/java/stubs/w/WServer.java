package stubs.w;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement of program W's back end (the real servers cannot be had here): one HTTP server on
 * 127.0.0.1 with a free port that keeps its own state. Each part of W registers the calls it
 * makes in {@link #start()}; a setting points W's configured hosts at {@link #url()}.
 */
public class WServer {

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public WServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(executor);
    }

    /** Answers every request whose path starts with {@code pathPrefix}. */
    public WServer route(String pathPrefix, HttpHandler handler) {
        http.createContext(pathPrefix, handler);
        return this;
    }

    /** Starts a server with every part's calls registered. */
    public static WServer start() throws IOException {
        WServer server = new WServer();
        // each part registers its calls here, one line a part
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }
}
