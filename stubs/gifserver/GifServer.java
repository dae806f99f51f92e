// Replacement for the Giphy and Tenor GIF services, which can't be reached here: a small HTTP
// server on this machine that answers the endpoints IGiphyAPI and ITenorAPI call (trending,
// search, search suggestions, anonymous id) in the JSON shapes the app parses, from a catalog of
// GIF files it searches by the words of their names (dancing-cat.gif is found by "cat", "danc"
// or "dancing cat"). It also serves the files, so a picked GIF downloads from here.
// Start it: java stubs/gifserver/GifServer.java [port] [catalog folder]; in-process: GifServer.start.
package gifserver;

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
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class GifServer {

    /** The port the app's gif_server_url setting names. */
    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_CATALOG = "stubs/gifserver/catalog";

    private final HttpServer server;
    private final File catalog;

    private GifServer(HttpServer server, File catalog) {
        this.server = server;
        this.catalog = catalog;
    }

    /** Starts serving the catalog folder on the loopback interface at port (0: any free port). */
    public static GifServer start(int port, File catalog) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        GifServer gifServer = new GifServer(http, catalog);
        http.createContext("/", gifServer::handle);
        http.start();
        return gifServer;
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
        GifServer gifServer = start(port, folder);
        System.out.println("GIF server on http://localhost:" + gifServer.getPort() + "/ serving " + folder);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String q = query.getOrDefault("q", "");
        switch (path) {
            case "/giphy/trending":
                // Trending here is every catalog GIF in name order, not a popularity ranking as on
                // the real services. Any key parameter the app sends is ignored.
                send(exchange, giphy(names(), base, query));
                break;
            case "/giphy/search":
                send(exchange, giphy(search(q), base, query));
                break;
            case "/tenor/trending":
                send(exchange, tenor(names(), base, query));
                break;
            case "/tenor/search":
                send(exchange, tenor(search(q), base, query));
                break;
            case "/tenor/search_suggestions":
                // The suggestions are only the names of the matching GIFs, turned into phrases.
                // Tenor gives related search terms instead.
                send(exchange, suggestions(search(q), number(query.get("limit"), 15)));
                break;
            case "/tenor/anonid":
                send(exchange, "{\"anon_id\":\"" + UUID.randomUUID().toString().replace("-", "") + "\"}");
                break;
            default:
                sendFile(exchange, path);
        }
    }

    /** The catalog's GIF names (file names less ".gif"), in name order: the trending list. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        File[] files = catalog.listFiles((dir, name) -> name.endsWith(".gif"));
        for (File file : files == null ? new File[0] : files) {
            names.add(file.getName().substring(0, file.getName().length() - 4));
        }
        names.sort(null);
        return names;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    /**
     * The names matching the query: a name matches each query word that begins one of its words.
     * Names matching more of the query come first.
     */
    List<String> search(String query) {
        // Ranks only by how many query words begin a word of the name, then by name. The real
        // services use their own relevance ranking.
        List<String> queryWords = words(query);
        Map<String, Integer> scores = new HashMap<>();
        for (String name : names()) {
            int score = 0;
            for (String queryWord : queryWords) {
                for (String word : words(name)) {
                    if (word.startsWith(queryWord)) {
                        score++;
                        break;
                    }
                }
            }
            if (score > 0) {
                scores.put(name, score);
            }
        }
        List<String> found = new ArrayList<>(scores.keySet());
        found.sort(Comparator.comparing((String name) -> -scores.get(name)).thenComparing(name -> name));
        return found;
    }

    private static String media(String base, String name, String rendition) {
        return "{\"url\":\"" + json(base + "media/" + name + "/" + rendition + ".gif") + "\"}";
    }

    /** Giphy's page: data[].images with five renditions, paged by offset and limit. */
    private static String giphy(List<String> names, String base, Map<String, String> query) {
        int offset = Math.min(number(query.get("offset"), 0), names.size());
        int end = Math.min(names.size(), offset + number(query.get("limit"), 25));
        StringBuilder out = new StringBuilder("{\"data\":[");
        for (int i = offset; i < end; i++) {
            String name = names.get(i);
            out.append(i > offset ? "," : "").append("{\"id\":\"").append(json(name)).append("\",\"images\":{");
            String[] renditions = {"fixed_width_small_still", "fixed_width_small", "downsized", "downsized_medium", "downsized_large"};
            for (int r = 0; r < renditions.length; r++) {
                out.append(r > 0 ? "," : "").append('"').append(renditions[r]).append("\":").append(media(base, name, renditions[r]));
            }
            out.append("}}");
        }
        return out.append("],\"pagination\":{\"total_count\":").append(names.size())
                .append(",\"count\":").append(end - offset).append(",\"offset\":").append(offset).append("}}").toString();
    }

    /** Tenor's page: results[].media[0] with four formats; next is the position of the next page. */
    private static String tenor(List<String> names, String base, Map<String, String> query) {
        int pos = Math.min(number(query.get("pos"), 0), names.size());
        int end = Math.min(names.size(), pos + number(query.get("limit"), 20));
        StringBuilder out = new StringBuilder("{\"results\":[");
        for (int i = pos; i < end; i++) {
            String name = names.get(i);
            out.append(i > pos ? "," : "").append("{\"id\":\"").append(json(name)).append("\",\"tags\":[");
            List<String> tags = words(name);
            for (int t = 0; t < tags.size(); t++) {
                out.append(t > 0 ? "," : "").append('"').append(json(tags.get(t))).append('"');
            }
            out.append("],\"media\":[{");
            String[] formats = {"nanogif", "tinygif", "mediumgif", "gif"};
            for (int f = 0; f < formats.length; f++) {
                out.append(f > 0 ? "," : "").append('"').append(formats[f]).append("\":").append(media(base, name, formats[f]));
            }
            out.append("}]}");
        }
        return out.append("],\"next\":\"").append(end).append("\"}").toString();
    }

    /** The matching names as search terms ("dancing-cat" gives "dancing cat"). */
    private static String suggestions(List<String> names, int limit) {
        Set<String> terms = new LinkedHashSet<>();
        for (String name : names) {
            if (terms.size() < limit) {
                terms.add(String.join(" ", words(name)));
            }
        }
        StringBuilder out = new StringBuilder("{\"results\":[");
        int i = 0;
        for (String term : terms) {
            out.append(i++ > 0 ? "," : "").append('"').append(json(term)).append('"');
        }
        return out.append("]}").toString();
    }

    /** Serves /media/NAME/RENDITION.gif: the catalog file NAME.gif, whatever the rendition. */
    private void sendFile(HttpExchange exchange, String path) throws IOException {
        List<String> parts = Arrays.asList(path.split("/"));
        // Every rendition of a name is the same full-size catalog file. The real services serve
        // each rendition at its own size.
        File file = parts.size() == 4 && parts.get(1).equals("media") ? new File(catalog, parts.get(2) + ".gif") : null;
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "image/gif");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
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

    private static int number(String text, int fallback) {
        try {
            return Math.max(0, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String json(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
