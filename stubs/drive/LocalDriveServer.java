// Stand-in for the Google Drive v3 service (not reachable here): a small HTTP server on 127.0.0.1
// that keeps files in memory, one drive per access token. It answers what the app's Drive client
// sends: files.list (spaces, the q "name = '...'", and pages of pageSize files, 100 unless asked, as the real
// service: a nextPageToken while more are left, passed back as pageToken), files.create with a resumable media upload,
// files.get with alt=media (the bytes). start() runs it with an empty drive and points
// the app's Drive client at it (system property drive.rootUrl).
package drive;

import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Serves the app's Drive calls from static, process-wide lists, and handle runs under the class
 * lock, so requests are answered one at a time. Drive returns only a default set of fields unless
 * fields is given; this stub ignores fields and always returns the whole stored metadata.
 */
public final class LocalDriveServer {
    public static final String ROOT_URL_PROPERTY = "drive.rootUrl";
    private static final JacksonFactory JSON = JacksonFactory.getDefaultInstance();
    private static final Pattern NAME_QUERY = Pattern.compile("\\s*name\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)'\\s*");
    private static final List<Entry> files = new ArrayList<>();
    private static final Map<String, Entry> uploads = new HashMap<>();
    private static HttpServer server;
    private static int lastId;

    private static final class Entry {
        String owner;
        File meta;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
    }

    /** Starts the server (once), empties the drive and returns the root URL the app's Drive client now uses. */
    public static synchronized String start() throws Exception {
        if (server == null) {
            HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            created.createContext("/", LocalDriveServer::handle);
            // Started from a daemon thread, so its dispatcher thread is a daemon too and ends with the run.
            Thread starter = new Thread(created::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = created;
        }
        files.clear();
        uploads.clear();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(ROOT_URL_PROPERTY, url);
        return url;
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ")) {
                error(ex, 401, "Login Required");
                return;
            }
            // Any bearer token is accepted and used as the drive's owner. Unlike Drive, the token
            // is never checked, so a new token simply sees an empty drive.
            String owner = auth.substring(7);
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/drive/v3/files") && method.equals("GET")) {
                list(ex, owner, query);
            } else if (path.startsWith("/drive/v3/files/") && method.equals("GET") && "media".equals(query.get("alt"))) {
                Entry entry = find(owner, path.substring("/drive/v3/files/".length()));
                if (entry == null) {
                    error(ex, 404, "File not found");
                } else {
                    byte[] bytes = entry.data.toByteArray();
                    ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
                    ex.getResponseBody().write(bytes);
                }
            } else if (path.equals("/upload/drive/v3/files") && query.containsKey("upload_id")) {
                upload(ex, owner, query.get("upload_id"));
            } else if (path.equals("/upload/drive/v3/files") && method.equals("POST") && "resumable".equals(query.get("uploadType"))) {
                Entry entry = new Entry();
                entry.owner = owner;
                entry.meta = JSON.fromInputStream(body(ex), File.class).setId(String.valueOf(++lastId));
                uploads.put(entry.meta.getId(), entry);
                ex.getResponseHeaders().set("Location", "http://" + ex.getRequestHeaders().getFirst("Host")
                        + "/upload/drive/v3/files?uploadType=resumable&upload_id=" + entry.meta.getId());
                ex.sendResponseHeaders(200, -1);
            } else {
                error(ex, 400, "Unsupported request: " + method + " " + path);
            }
        } catch (RuntimeException e) {
            error(ex, 400, "Invalid request");
        } finally {
            ex.close();
        }
    }

    /** Lists one page of the files of one space ("drive" unless asked), all of them or those with the queried name. */
    private static void list(HttpExchange ex, String owner, Map<String, String> query) throws IOException {
        String name = null;
        if (query.containsKey("q")) {
            // Only a single name equality is understood. Any other q, even one Drive's query
            // language would accept, gives 400 here.
            Matcher matcher = NAME_QUERY.matcher(query.get("q"));
            if (!matcher.matches()) {
                error(ex, 400, "Invalid Value");
                return;
            }
            name = matcher.group(1).replaceAll("\\\\(.)", "$1");
        }
        String space = query.getOrDefault("spaces", "drive");
        List<File> found = new ArrayList<>();
        for (Entry entry : files) {
            List<String> parents = entry.meta.getParents();
            boolean inAppFolder = parents != null && parents.contains("appDataFolder");
            if (entry.owner.equals(owner) && inAppFolder == space.equals("appDataFolder")
                    && (name == null || name.equals(entry.meta.getName()))) {
                found.add(entry.meta);
            }
        }
        int size = Integer.parseInt(query.getOrDefault("pageSize", "100"));
        // The page token is the plain index of the page's first file: pageSize 2 over 5 files
        // gives tokens 2 and 4. Drive's tokens are opaque. A non-number here gives 400 through the
        // catch.
        int from = Integer.parseInt(query.getOrDefault("pageToken", "0"));
        FileList page = new FileList().setFiles(new ArrayList<>(found.subList(Math.min(from, found.size()),
                Math.min(from + size, found.size()))));
        json(ex, 200, from + size < found.size() ? page.setNextPageToken(String.valueOf(from + size)) : page);
    }

    /** One chunk of a resumable upload ("Content-Range: bytes a-b/total"); the last one creates the file. */
    private static void upload(HttpExchange ex, String owner, String id) throws IOException {
        Entry entry = uploads.get(id);
        if (entry == null || !entry.owner.equals(owner)) {
            error(ex, 404, "Upload not found");
            return;
        }
        body(ex).transferTo(entry.data);
        String range = ex.getRequestHeaders().getFirst("Content-Range");
        String total = range == null ? "*" : range.substring(range.indexOf('/') + 1);
        if (!total.equals("*") && entry.data.size() >= Long.parseLong(total)) {
            uploads.remove(id);
            files.add(entry);
            json(ex, 200, entry.meta);
        } else {
            if (entry.data.size() > 0) {
                ex.getResponseHeaders().set("Range", "bytes=0-" + (entry.data.size() - 1));
            }
            ex.sendResponseHeaders(308, -1);
        }
    }

    private static Entry find(String owner, String id) {
        for (Entry entry : files) {
            if (entry.owner.equals(owner) && entry.meta.getId().equals(id)) {
                return entry;
            }
        }
        return null;
    }

    private static InputStream body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        return "gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding")) ? new GZIPInputStream(in) : in;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void json(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, JSON.toByteArray(body));
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        send(ex, code, ("{\"error\":{\"code\":" + code + ",\"message\":" + JSON.toString(message) + "}}")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
