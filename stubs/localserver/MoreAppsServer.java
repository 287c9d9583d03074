/*
 * A stand-in for the "more apps" server (http://developer.example/Apps/More_Database_App/), which
 * can't be had. It answers database_app.php?request=<package> the way AdsActivity reads it (the
 * JSON of model.AdsResponse) from the data file moreapps/database_app.json, and serves the app
 * icons that file names. The app's given URL stays the default; the system property
 * moreapps.baseUrl (see app.api.ApiClient) points a run at this server's baseUrl().
 *
 * Run alone: java -cp target/classes:<gson jar> localserver.MoreAppsServer [port] [data dir]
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

public final class MoreAppsServer {
    public static final String PATH = "/Apps/More_Database_App/";

    private final File dataDir;
    private HttpServer server;

    public MoreAppsServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on the loopback address; port 0 takes a free one. Returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring(PATH.length());
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", new byte[0]);
            } else if (name.equals("database_app.php")) {
                String request = query(exchange.getRequestURI().getRawQuery(), "request");
                send(exchange, 200, "application/json; charset=utf-8", database(request).getBytes(StandardCharsets.UTF_8));
            } else if (name.startsWith("icons/") && !name.contains("..")
                    && new File(dataDir, name).isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(new File(dataDir, name).toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The apps of the data file other than the one asking, split into the top grid ("top": true)
     * and the rest, each icon made into a URL on this server.
     */
    private String database(String request) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "database_app.json").toPath(), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        JsonArray topAds = new JsonArray();
        JsonArray ads = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("apps")) {
            JsonObject app = element.getAsJsonObject();
            if (app.get("package_name").getAsString().equals(request)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("app_name", app.get("app_name").getAsString());
            item.addProperty("package_name", app.get("package_name").getAsString());
            item.addProperty("app_icon", baseUrl() + app.get("icon").getAsString());
            boolean top = app.has("top") && app.get("top").getAsBoolean();
            (top ? topAds : ads).add(item);
        }
        JsonObject body = new JsonObject();
        body.add("top_ads", topAds);
        body.add("ads", ads);
        return body.toString();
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

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dir = new File(args.length > 1 ? args[1] : "stubs/localserver/moreapps");
        System.out.println("-Dmoreapps.baseUrl=" + new MoreAppsServer(dir).start(port));
    }
}
