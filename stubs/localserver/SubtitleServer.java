/*
 * A stand-in for the subtitle service (XML-RPC at app.api.RetrofitProvider.BASE_URL + "xml-rpc"),
 * which can't be had. It answers the four calls the app makes, from a data folder:
 *   users.txt                        "user<TAB>password" per line: who may log in
 *   languages.txt                    "ISO639<TAB>SubLanguageID<TAB>LanguageName" per line
 *   <movie hash>/<ISO639>/<name>.srt the subtitles of the video with that hash, per language
 * GetSubLanguages(lang)                       {data: [{ISO639, SubLanguageID, LanguageName}], status}
 * LogIn(user, password, lang, agent)          {token, status}, or {status: "401 Unauthorized"}
 * SearchSubtitles(token, [{sublanguageid, moviehash, moviebytesize}])
 *                                             {data: [{IDSubtitleFile, SubFileName, ISO639,
 *                                             LanguageName, SubEncoding, MovieHash}], status};
 *                                             no data member when nothing is found
 * DownloadSubtitles(token, [IDSubtitleFile...]) {data: [{idsubtitlefile, data: Base64 of gzip}], status}
 * The system property subtitles.baseUrl points a run at this server's baseUrl().
 *
 * Run alone: java -cp target/classes localserver.SubtitleServer [port] [data dir]
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class SubtitleServer {
    private final File dataDir;
    private final Set<String> tokens = new HashSet<>();
    private HttpServer server;
    /** Holds each DownloadSubtitles reply back this long (a slow connection). */
    public volatile long downloadDelayMillis;

    public SubtitleServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on the loopback address; port 0 takes a free one. Returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/xml-rpc", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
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
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, null);
                return;
            }
            Document call;
            try {
                call = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody());
            } catch (Exception e) {
                send(exchange, 400, null);
                return;
            }
            String method = text(child(call.getDocumentElement(), "methodName"));
            List<Object> params = new ArrayList<>();
            Element paramsNode = child(call.getDocumentElement(), "params");
            if (paramsNode != null) {
                for (Element param : children(paramsNode, "param")) {
                    params.add(value(child(param, "value")));
                }
            }
            Map<String, Object> result;
            switch (method == null ? "" : method) {
                case "GetSubLanguages": result = languages(); break;
                case "LogIn": result = logIn(params); break;
                case "SearchSubtitles": result = search(params); break;
                case "DownloadSubtitles": result = download(params); break;
                default:
                    result = new LinkedHashMap<>();
                    result.put("status", "405 Method not allowed");
            }
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><methodResponse><params><param>");
            write(xml, result);
            xml.append("</param></params></methodResponse>");
            send(exchange, 200, xml.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> languages() throws IOException {
        List<Object> data = new ArrayList<>();
        for (String[] language : table("languages.txt")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("SubLanguageID", language[1]);
            item.put("LanguageName", language[2]);
            item.put("ISO639", language[0]);
            data.add(item);
        }
        return ok(data);
    }

    private Map<String, Object> logIn(List<Object> params) throws IOException {
        for (String[] user : table("users.txt")) {
            // Only the user name and password are checked; the language and user-agent arguments
            // are ignored in this stub, unlike the OpenSubtitles service, which refuses an
            // unregistered user agent with "414 Unknown User Agent".
            if (params.size() >= 2 && user[0].equals(params.get(0)) && user[1].equals(params.get(1))) {
                String token = UUID.randomUUID().toString().replace("-", "").substring(0, 26);
                synchronized (tokens) {
                    tokens.add(token);
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("token", token);
                result.put("status", "200 OK");
                return result;
            }
        }
        return status("401 Unauthorized");
    }

    private Map<String, Object> search(List<Object> params) throws IOException {
        if (!loggedIn(params)) return status("401 Unauthorized");
        List<Object> data = new ArrayList<>();
        for (Object query : params.size() > 1 && params.get(1) instanceof List ? (List<?>) params.get(1) : new ArrayList<>()) {
            if (!(query instanceof Map)) continue;
            // The query's moviebytesize is never read here, so a subtitle matches on the hash and
            // language alone; the OpenSubtitles service matches a hash search on moviehash
            // together with moviebytesize.
            Object hash = ((Map<?, ?>) query).get("moviehash");
            Object languages = ((Map<?, ?>) query).get("sublanguageid");
            if (!(hash instanceof String) || ((String) hash).isEmpty() || ((String) hash).contains("/") || ((String) hash).contains("..")) continue;
            Set<String> wanted = languages instanceof String && !((String) languages).isEmpty()
                    ? new HashSet<>(Arrays.asList(((String) languages).split(","))) : null;
            for (File file : subtitles((String) hash)) {
                String language = file.getParentFile().getName();
                if (wanted != null && !wanted.contains(language)) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("IDSubtitleFile", String.valueOf(id(file)));
                item.put("SubFileName", file.getName());
                item.put("ISO639", language);
                item.put("LanguageName", languageName(language));
                item.put("SubEncoding", "UTF-8");
                item.put("MovieHash", hash);
                data.add(item);
            }
        }
        return data.isEmpty() ? status("200 OK") : ok(data);
    }

    private Map<String, Object> download(List<Object> params) throws IOException {
        if (!loggedIn(params)) return status("401 Unauthorized");
        long delay = downloadDelayMillis;
        if (delay > 0) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        List<Object> data = new ArrayList<>();
        for (Object id : params.size() > 1 && params.get(1) instanceof List ? (List<?>) params.get(1) : new ArrayList<>()) {
            File file = byId(String.valueOf(id));
            if (file == null) continue;
            ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(gzipped)) {
                gzip.write(Files.readAllBytes(file.toPath()));
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("idsubtitlefile", String.valueOf(id));
            item.put("data", Base64.getEncoder().encodeToString(gzipped.toByteArray()));
            data.add(item);
        }
        return data.isEmpty() ? status("200 OK") : ok(data);
    }

    private boolean loggedIn(List<Object> params) {
        synchronized (tokens) {
            return !params.isEmpty() && tokens.contains(params.get(0));
        }
    }

    /** The .srt files of the video with this hash, in every language. */
    private List<File> subtitles(String hash) {
        List<File> files = new ArrayList<>();
        File[] languages = new File(dataDir, hash).listFiles(File::isDirectory);
        if (languages == null) return files;
        Arrays.sort(languages);
        for (File language : languages) {
            File[] srts = language.listFiles((dir, name) -> name.endsWith(".srt"));
            if (srts == null) continue;
            Arrays.sort(srts);
            files.addAll(Arrays.asList(srts));
        }
        return files;
    }

    private File byId(String id) {
        File[] hashes = dataDir.listFiles(File::isDirectory);
        if (hashes == null) return null;
        for (File hash : hashes) {
            for (File file : subtitles(hash.getName())) {
                if (String.valueOf(id(file)).equals(id)) return file;
            }
        }
        return null;
    }

    /** A stable id: the CRC of "<hash>/<language>/<name>". */
    private static int id(File file) {
        CRC32 crc = new CRC32();
        crc.update((file.getParentFile().getParentFile().getName() + "/" + file.getParentFile().getName() + "/" + file.getName())
                .getBytes(StandardCharsets.UTF_8));
        return (int) (crc.getValue() & 0x7fffffff);
    }

    private String languageName(String iso639) throws IOException {
        for (String[] language : table("languages.txt")) {
            if (language[0].equals(iso639)) return language[2];
        }
        return iso639;
    }

    private List<String[]> table(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        File file = new File(dataDir, name);
        if (!file.isFile()) return rows;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            rows.add(line.split("\t"));
        }
        return rows;
    }

    private static Map<String, Object> ok(List<Object> data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", data);
        result.put("status", "200 OK");
        return result;
    }

    private static Map<String, Object> status(String status) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", status);
        return result;
    }

    /** An XML-RPC value as String, Integer, Double, Boolean, List or Map. */
    private static Object value(Element value) {
        if (value == null) return null;
        Element typed = null;
        for (Node node = value.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                typed = (Element) node;
                break;
            }
        }
        if (typed == null) return value.getTextContent();
        switch (typed.getTagName()) {
            case "int":
            case "i4": return Integer.valueOf(typed.getTextContent().trim());
            case "double": return Double.valueOf(typed.getTextContent().trim());
            case "boolean": return "1".equals(typed.getTextContent().trim());
            case "array": {
                List<Object> list = new ArrayList<>();
                Element data = child(typed, "data");
                if (data != null) {
                    for (Element item : children(data, "value")) list.add(value(item));
                }
                return list;
            }
            case "struct": {
                Map<String, Object> map = new LinkedHashMap<>();
                for (Element member : children(typed, "member")) {
                    map.put(text(child(member, "name")), value(child(member, "value")));
                }
                return map;
            }
            default: return typed.getTextContent();
        }
    }

    private static void write(StringBuilder xml, Object value) {
        xml.append("<value>");
        if (value instanceof Map) {
            xml.append("<struct>");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                xml.append("<member><name>").append(escape(String.valueOf(entry.getKey()))).append("</name>");
                write(xml, entry.getValue());
                xml.append("</member>");
            }
            xml.append("</struct>");
        } else if (value instanceof List) {
            xml.append("<array><data>");
            for (Object item : (List<?>) value) write(xml, item);
            xml.append("</data></array>");
        } else if (value instanceof Integer) {
            xml.append("<int>").append(value).append("</int>");
        } else {
            xml.append("<string>").append(escape(String.valueOf(value))).append("</string>");
        }
        xml.append("</value>");
    }

    private static Element child(Element parent, String name) {
        List<Element> found = children(parent, name);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> found = new ArrayList<>();
        if (parent == null) return found;
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && ((Element) node).getTagName().equals(name)) found.add((Element) node);
        }
        return found;
    }

    private static String text(Element element) {
        return element == null ? null : element.getTextContent().trim();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/localserver/subtitles");
        System.out.println("-Dsubtitles.baseUrl=" + new SubtitleServer(dir).start(port));
    }
}
