/*
 * Stand-in for the cross-promo catalog server, which can't be had here. It serves the catalog of a
 * tab-separated file (app code, name, store link, icon file) on 127.0.0.1:
 *   GET .../splash_35/<appCode>  {"data":[{"application_name","application_link","icon"}, ...]},
 *                                leaving out the asking app's own entry;
 *   GET .../install/<appCode>    counts a first-launch report of that app and answers the count.
 * Start: java -cp target/classes crosspromo.CatalogServer <port> stubs/catalog.tsv
 */
package crosspromo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CatalogServer {
    private final List<String[]> apps = new ArrayList<>();
    private final Map<String, Integer> reports = new HashMap<>();
    private final HttpServer server;

    public CatalogServer(int port, Path catalog) throws IOException {
        for (String line : Files.readAllLines(catalog, StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                apps.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized int reports(String appCode) {
        return reports.getOrDefault(appCode, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String kind = path.length > 1 ? path[path.length - 2] : "";
        String appCode = path.length > 0 ? path[path.length - 1] : "";
        int status = 200;
        String body;
        if (kind.equals("splash_35")) {
            body = catalogFor(appCode);
        } else if (kind.equals("install")) {
            synchronized (this) {
                reports.merge(appCode, 1, Integer::sum);
                body = "{\"count\":" + reports.get(appCode) + "}";
            }
        } else {
            status = 404;
            body = "{\"error\":\"not found\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String catalogFor(String appCode) {
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (String[] app : apps) {
            if (app[0].equals(appCode)) {
                continue;
            }
            if (json.charAt(json.length() - 1) == '}') {
                json.append(',');
            }
            json.append("{\"application_name\":").append(quote(app[1]))
                    .append(",\"application_link\":").append(quote(app[2]))
                    .append(",\"icon\":").append(quote(app[3])).append('}');
        }
        return json.append("]}").toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    public static void main(String[] args) throws IOException {
        CatalogServer server = new CatalogServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Catalog server on http://127.0.0.1:" + server.port() + "/");
    }
}
