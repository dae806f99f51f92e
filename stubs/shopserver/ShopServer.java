// Replacement for the shop and template server, which can't be reached here: a small HTTP server
// on this machine that answers the endpoints ShopApi calls, from the bundles kept in its catalog
// folder: the bundles of a type, newest first (shop/bundles?type=template; no type: all of them),
// one bundle with its zip link (shop/bundle?id=1), and the template list (templates). The catalog
// holds bundles/ID.TYPE.json (a bundle each), templates.json and files/ (the bundles' zips and
// images), which it also serves under /files/. "{base}" in the JSON stands for its own address.
// Start it: java stubs/shopserver/ShopServer.java [port] [catalog folder]; in-process: ShopServer.start.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {

    /** The port the app's shop_server_url setting names. */
    public static final int DEFAULT_PORT = 8090;
    public static final String DEFAULT_CATALOG = "stubs/shopserver/catalog";

    private static final Pattern BUNDLE_FILE = Pattern.compile("(\\d+)\\.(\\w+)\\.json");

    private final HttpServer server;
    private final File catalog;

    private ShopServer(HttpServer server, File catalog) {
        this.server = server;
        this.catalog = catalog;
    }

    /** Starts serving the catalog folder on the loopback interface at port (0: any free port). */
    public static ShopServer start(int port, File catalog) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ShopServer shopServer = new ShopServer(http, catalog);
        http.createContext("/", shopServer::handle);
        http.start();
        return shopServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File folder = new File(args.length > 1 ? args[1] : DEFAULT_CATALOG);
        ShopServer shopServer = start(port, folder);
        System.out.println("Shop server on http://localhost:" + shopServer.getPort() + "/ serving " + folder);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String json = null;
        if (path.equals("/shop/bundles")) {
            json = "[" + String.join(",", bundles(query.get("type"), null)) + "]";
        } else if (path.equals("/shop/bundle")) {
            List<String> found = bundles(null, query.get("id"));
            json = found.isEmpty() ? null : found.get(0);
        } else if (path.equals("/templates")) {
            json = read(new File(catalog, "templates.json"));
        } else if (path.startsWith("/files/")) {
            File file = new File(new File(catalog, "files"), path.substring("/files/".length()));
            send(exchange, file.isFile() ? Files.readAllBytes(file.toPath()) : null, "application/octet-stream");
            return;
        }
        send(exchange, json == null ? null : json.replace("{base}", base).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** The bundles of the type (null: any) and id (null: any), newest (highest id) first. */
    private List<String> bundles(String type, String id) throws IOException {
        List<File> files = new ArrayList<>();
        File[] all = new File(catalog, "bundles").listFiles();
        for (File file : all == null ? new File[0] : all) {
            Matcher name = BUNDLE_FILE.matcher(file.getName());
            if (name.matches() && (type == null || name.group(2).equals(type)) && (id == null || name.group(1).equals(id))) {
                files.add(file);
            }
        }
        files.sort((a, b) -> Long.compare(idOf(b), idOf(a)));
        List<String> bundles = new ArrayList<>();
        for (File file : files) {
            bundles.add(read(file));
        }
        return bundles;
    }

    private static long idOf(File bundleFile) {
        return Long.parseLong(bundleFile.getName().substring(0, bundleFile.getName().indexOf('.')));
    }

    private static String read(File file) throws IOException {
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    /** Sends the bytes, or 404 when there are none. */
    private static void send(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (exchange.getRequestMethod().equals("HEAD")) {
            // a download asks the length first
            exchange.getResponseHeaders().set("Content-Length", Integer.toString(bytes.length));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
