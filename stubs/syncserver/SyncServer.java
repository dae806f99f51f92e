// Replacement for the app's sync server, which can't be reached here: a small HTTP server on this
// machine that answers the endpoints NetworkSync calls. POST /retention takes a JSON array of
// retention counts and keeps its records (GET /retention gives back all kept, as one array);
// POST /task/N runs task N, which here is counting its runs (GET /task/N tells the count).
// Start it: java stubs/syncserver/SyncServer.java [port]; in-process: SyncServer.start.
package syncserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SyncServer {

    /** The port the app's sync_server_url setting names. */
    public static final int DEFAULT_PORT = 8091;

    private final HttpServer server;
    private final List<String> retention = new ArrayList<>();
    private final Map<Integer, Integer> taskRuns = new ConcurrentHashMap<>();

    private SyncServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on the loopback interface at port (0: any free port). */
    public static SyncServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        SyncServer syncServer = new SyncServer(http);
        http.createContext("/", syncServer::handle);
        http.start();
        return syncServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** The retention records received so far, each the JSON text of one object. */
    public synchronized List<String> retention() {
        return new ArrayList<>(retention);
    }

    public int taskRuns(int task) {
        return taskRuns.getOrDefault(task, 0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Sync server on http://localhost:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = exchange.getRequestMethod().equals("POST");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (path.equals("/retention")) {
            if (!post) {
                send(exchange, 200, "[" + String.join(",", retention()) + "]");
            } else if (body.startsWith("[") && body.endsWith("]")) {
                List<String> records = objects(body.substring(1, body.length() - 1));
                synchronized (this) {
                    retention.addAll(records);
                }
                send(exchange, 200, "{\"received\":" + records.size() + "}");
            } else {
                send(exchange, 400, "{\"error\":\"a JSON array is expected\"}");
            }
        } else if (path.matches("/task/\\d+")) {
            int task = Integer.parseInt(path.substring(6));
            int runs = post ? taskRuns.merge(task, 1, Integer::sum) : taskRuns(task);
            send(exchange, 200, "{\"task\":" + task + ",\"runs\":" + runs + "}");
        } else {
            send(exchange, 404, "{\"error\":\"no such endpoint\"}");
        }
    }

    /** Splits the inside of a JSON array of flat objects into the objects' texts. */
    private static List<String> objects(String items) {
        List<String> objects = new ArrayList<>();
        int start = items.indexOf('{');
        while (start >= 0) {
            int end = items.indexOf('}', start);
            objects.add(items.substring(start, end + 1));
            start = items.indexOf('{', end);
        }
        return objects;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
