/*
 * Stand-in for the ad server behind www.adserver.example, www.portal.example and the cache server
 * config.example (an outside server that cannot be had here): see README. stubs/hosts points
 * those names at this machine; the server listens on 127.0.0.1:80.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a points total per imei, keeps every report that arrives, and serves any other path as a
 * file from its folder.
 */
public final class AdServerStub implements HttpHandler {

    private final File root;
    private final HttpServer server;
    private final Map<String, Integer> totals = new HashMap<String, Integer>();
    private final List<String> reports = new ArrayList<String>();

    /**
     * @param root the folder whose files it serves (APKs, icons, screenshots, urls.data)
     */
    public AdServerStub(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 16);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The points total the server keeps for imei. */
    public synchronized int getTotal(String imei) {
        Integer total = totals.get(imei);
        return total == null ? 0 : total;
    }

    /** The reports that arrived, as "name?query" (name such as adDownBegin), in order. */
    public synchronized List<String> getReports() {
        return new ArrayList<String>(reports);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = parse(query);
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".do", "");
        if (path.startsWith("/android/mali/")) {
            send(exchange, 200, score(name, params.get("imei"), params.get("score")).getBytes("UTF-8"));
        } else if (path.startsWith("/android/") && path.endsWith(".do")) {
            synchronized (this) {
                reports.add(name + "?" + query);
            }
            send(exchange, 200, "{\"flag\":true}".getBytes("UTF-8"));
        } else {
            File file = new File(root, path);
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        }
    }

    private synchronized String score(String name, String imei, String score) {
        int total = getTotal(imei);
        int amount = score == null ? 0 : Integer.parseInt(score);
        boolean flag = true;
        if ("addAppOfferScore".equals(name)) {
            total += amount;
        } else if ("spendAppOfferScore".equals(name)) {
            flag = amount <= total;
            if (flag) {
                total -= amount;
            }
        }
        totals.put(imei, total);
        return "{\"flag\":" + flag + ",\"totalScore\":" + total + "}";
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
