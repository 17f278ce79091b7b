/*
 * Stand-in for the more-apps catalog server (moreapps-catalog.example, its logos on
 * apps-catalog.example), which can't be had here. Whatever the host name, it answers
 *   GET /Moreapps/json.php?categoryName=X  with {"frontlink":[{"logo":…,"app_name":…,"link_path":…},…]},
 *                                          the apps of category X in data/catalog.tsv;
 *   GET /Moreapps/<logo>                   with that file of the data folder.
 * The app reaches it through a setting that points those names at this machine: the JVM's
 * http.proxyHost=127.0.0.1 and http.proxyPort=<its port>.
 * Run: java stubs/catalog/src/catalog/CatalogServer.java [port] [data folder]
 */
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CatalogServer {

    private static final String PREFIX = "/Moreapps/";

    /** Serves the catalog in the data folder on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port, final File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
                File logo = new File(data, name);
                byte[] body;
                if (name.equals("json.php")) {
                    body = catalog(data, category(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                } else if (!name.contains("/") && logo.isFile()) {
                    body = Files.readAllBytes(logo.toPath());
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static String category(String rawQuery) {
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith("categoryName=")) {
                return URLDecoder.decode(pair.substring("categoryName=".length()), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    /** catalog.tsv: a line an app, with its category, name, logo file and link, tab-separated. */
    private static String catalog(File data, String category) throws IOException {
        StringBuilder json = new StringBuilder();
        for (String line : Files.readAllLines(new File(data, "catalog.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] app = line.split("\t");
            if (app.length == 4 && app[0].equals(category)) {
                json.append(json.length() == 0 ? "" : ",")
                        .append("{\"logo\":").append(quote(app[2]))
                        .append(",\"app_name\":").append(quote(app[1]))
                        .append(",\"link_path\":").append(quote(app[3])).append('}');
            }
        }
        return "{\"frontlink\":[" + json + "]}";
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                new File(args.length > 1 ? args[1] : "stubs/catalog/data"));
        System.out.println("catalog stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }
}
