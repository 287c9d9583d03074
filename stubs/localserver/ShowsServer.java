/*
 * A stand-in for the shows server (ShowService, at c.a.a.c.ApiConstants.BASE_URL), which can't be
 * had. It answers ShowService's two calls from the data file shows/shows.json:
 *   GET search?ids=<show ids, comma-separated>  one item per show named, in the order asked
 *   GET show?show_id=<show id>                  one item per video of that show
 * Each item is the JSON of c.a.a.c.ShowItem. The system property shows.baseUrl points a run at
 * this server's baseUrl().
 *
 * Run alone: java -cp target/classes:<gson jar> localserver.ShowsServer [port] [data dir]
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ShowsServer {
    private final File dataDir;
    private HttpServer server;

    public ShowsServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on the loopback address; port 0 takes a free one. Returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            JsonArray body;
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, null);
                return;
            } else if (path.equals("/search")) {
                body = search(query(rawQuery, "ids"));
            } else if (path.equals("/show")) {
                body = show(query(rawQuery, "show_id"));
            } else {
                send(exchange, 404, null);
                return;
            }
            send(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The shows named in ids, each as the item of its first video. */
    private JsonArray search(String ids) throws IOException {
        JsonArray items = new JsonArray();
        if (ids == null) return items;
        JsonArray shows = shows();
        for (String id : ids.split(",")) {
            JsonObject show = find(shows, id.trim());
            if (show != null && show.getAsJsonArray("videos").size() > 0) {
                items.add(item(show, show.getAsJsonArray("videos").get(0).getAsJsonObject()));
            }
        }
        return items;
    }

    /** Every video of the show. */
    private JsonArray show(String showId) throws IOException {
        JsonArray items = new JsonArray();
        JsonObject show = find(shows(), showId);
        if (show != null) {
            for (JsonElement video : show.getAsJsonArray("videos")) {
                items.add(item(show, video.getAsJsonObject()));
            }
        }
        return items;
    }

    private static JsonObject item(JsonObject show, JsonObject video) {
        JsonObject item = new JsonObject();
        item.addProperty("str_title", show.get("str_title").getAsString());
        item.addProperty("str_show_id", show.get("str_show_id").getAsString());
        item.addProperty("video_id", show.get("video_id").getAsString());
        item.addProperty("showNumber", video.get("showNumber").getAsString());
        item.addProperty("title_video", video.get("title_video").getAsString());
        item.addProperty("title_des", video.get("title_des").getAsString());
        return item;
    }

    private static JsonObject find(JsonArray shows, String showId) {
        for (JsonElement element : shows) {
            JsonObject show = element.getAsJsonObject();
            if (show.get("str_show_id").getAsString().equals(showId)) return show;
        }
        return null;
    }

    private JsonArray shows() throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "shows.json").toPath(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class).getAsJsonArray("shows");
        }
    }

    private static String query(String rawQuery, String key) {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            if (URLDecoder.decode(k, StandardCharsets.UTF_8).equals(key)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/localserver/shows");
        System.out.println("-Dshows.baseUrl=" + new ShowsServer(dir).start(port));
    }
}
