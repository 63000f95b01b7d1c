/*
 * Stand-in for the app's own backend server, which can't be had: a small HTTP server on a loopback
 * port that keeps its state in memory. It answers in the envelope the app reads
 * (com.garmelor.basecore.http.BaseBean: code, success, count, message, plus data) with the app's own
 * Config.Http codes. Endpoints are registered by path (see Endpoints); tests and the start point
 * PermanentInfoSP.baseUrl at url(). Uploaded files are served over https as well, since the app
 * upgrades download and video links to https: its key is made once with the JDK's keytool, and the
 * JVM is made to trust it (javax.net.ssl.trustStore) when the first server is made.
 */
package backend;

import com.garmelor.basecore.grobal.Config;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    /** The header that RetrofitUtil puts the logged-in user's token in. */
    public static final String TOKEN_HEADER = com.garmelor.basecore.http.RetrofitUtil.HEADER_TOKEN;

    /** Answers one request with the data of a reply, or a Reply itself. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private final Gson gson = new Gson();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** token -> member number of the user it was handed out to */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final String STORE_PASSWORD = "backend";
    private HttpServer server;
    private HttpsServer httpsServer;

    public BackendServer() {
        Endpoints.register(this);
        try {
            trustKey();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts on the given loopback port, 0 picks a free one. */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    /** Also serves every path over https on another loopback port, with a key made for 127.0.0.1. */
    public BackendServer startHttps() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(sharedKeyStore())) {
            keys.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keyManagers.getKeyManagers(), null, null);
        httpsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(context));
        httpsServer.createContext("/", this::serve);
        httpsServer.start();
        return this;
    }

    /**
     * One key for every server of this JVM (whichever test sandbox loads this class): a client reads
     * its trust store once, so a key made for each server would be trusted only the first time.
     */
    private static synchronized File sharedKeyStore() throws Exception {
        String made = System.getProperty("backend.keyStore");
        if (made != null && new File(made).isFile()) {
            return new File(made);
        }
        File file = File.createTempFile("backend", ".p12");
        file.delete();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA",
                "-validity", "7", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", STORE_PASSWORD,
                "-keypass", STORE_PASSWORD).redirectErrorStream(true).start();
        readAll(process.getInputStream());
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        System.setProperty("backend.keyStore", file.getPath());
        return file;
    }

    /** Makes this JVM's clients trust the https key: set before any client is made, as each reads it once. */
    private static void trustKey() throws Exception {
        System.setProperty("javax.net.ssl.trustStore", sharedKeyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (httpsServer != null) {
            httpsServer.stop(0);
            httpsServer = null;
        }
    }

    /** The base address the app is pointed at, e.g. http://127.0.0.1:40123/ */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** Registers the handler of a path; a * in it stands for any one path segment. */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /**
     * Registers the handler of a path that only a logged-in member may call: without a token this
     * server knows it answers Reply.sessionOverdue(); members' requests are handled one at a time.
     */
    public void onMember(String path, Handler handler) {
        on(path, request -> {
            if (request.userNo() == null) {
                return Reply.sessionOverdue();
            }
            synchronized (this) {
                return handler.handle(request);
            }
        });
    }

    /** Hands out a token for a member; requests that carry it are that member's. */
    public String login(String userNo) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userNo);
        return token;
    }

    /** Reads an endpoint class's seed data, the JSON file of that name beside it. */
    public <T> T seed(String fileName, java.lang.reflect.Type type) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(fileName)) {
            return gson.fromJson(new String(readAll(in), StandardCharsets.UTF_8), type);
        }
    }

    /** Keeps an uploaded file and answers the address it is served from (https once started). */
    public String storeFile(String fileName, byte[] content) {
        String path = "files/" + UUID.randomUUID().toString().replace("-", "") + "/" + fileName;
        files.put("/" + path, content);
        return httpsServer == null ? url() + path : "https://127.0.0.1:" + httpsServer.getAddress().getPort() + "/" + path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = path(exchange);
            byte[] file = files.get(path);
            if (file != null) {
                sendFile(exchange, file);
                return;
            }
            Handler handler = handlers.get(path);
            for (Map.Entry<String, Handler> pattern : handlers.entrySet()) {
                if (handler == null && pattern.getKey().contains("*") && path.matches(pattern.getKey().replace("*", "[^/]+"))) {
                    handler = pattern.getValue();
                }
            }
            if (handler == null) {
                send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = new Request(exchange, readAll(exchange.getRequestBody()));
            Object result = handler.handle(request);
            Reply reply = result instanceof Reply ? (Reply) result : Reply.ok(result);
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply.envelope(gson)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The request's path; one starting with "//" (the storage SDK's) would otherwise read as an authority. */
    private static String path(HttpExchange exchange) {
        java.net.URI uri = exchange.getRequestURI();
        return uri.getAuthority() == null ? uri.getPath() : "//" + uri.getAuthority() + uri.getPath();
    }

    /** Serves a stored file, from the offset a "Range: bytes=N-" header asks for. */
    private void sendFile(HttpExchange exchange, byte[] file) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Math.min(file.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        }
        byte[] part = new byte[file.length - from];
        System.arraycopy(file, from, part, 0, part.length);
        send(exchange, range == null ? 200 : 206, "application/octet-stream", part);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One part of a multipart body. */
    public static class Part {
        public final String name;
        public final String fileName;
        public final byte[] content;

        Part(String name, String fileName, byte[] content) {
            this.name = name;
            this.fileName = fileName;
            this.content = content;
        }
    }

    /** A request as the handlers read it: its path, form fields, multipart parts and caller. */
    public class Request {
        public final String path;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<Part> parts = new ArrayList<>();
        public final byte[] body;
        private final String token;

        Request(HttpExchange exchange, byte[] body) throws IOException {
            path = path(exchange);
            this.body = body;
            token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query);
            }
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            }
        }

        /** A form field, or null when it wasn't sent. */
        public String field(String name) {
            return fields.get(name);
        }

        public int intField(String name, int fallback) {
            String value = fields.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        /** The member number of the logged-in caller, or null when the request has no valid token. */
        public String userNo() {
            return token == null ? null : tokens.get(token);
        }

            private void parseForm(String form) throws IOException {
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary.replace("\"", "");
            for (String section : text.split(java.util.regex.Pattern.quote(delimiter))) {
                int headerEnd = section.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = section.substring(0, headerEnd);
                String content = section.substring(headerEnd + 4, section.endsWith("\r\n") ? section.length() - 2 : section.length());
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fileName == null) {
                    fields.put(name, new String(bytes, StandardCharsets.UTF_8));
                } else {
                    parts.add(new Part(name, fileName, bytes));
                }
            }
        }

        private String attribute(String headers, String attribute) {
            java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("[; ]" + attribute + "=\"([^\"]*)\"").matcher(headers);
            return matcher.find() ? matcher.group(1) : null;
        }
    }

    /** What a handler answers: the envelope's code, count and message, with the data. */
    public static class Reply {
        final String code;
        final String message;
        final Object data;
        final String count;

        private Reply(String code, String message, Object data, String count) {
            this.code = code;
            this.message = message;
            this.data = data;
            this.count = count;
        }

        public static Reply ok(Object data) {
            return new Reply(Config.Http.CODE_SUCC, "操作成功", data, null);
        }

        public static Reply fail(String message) {
            return new Reply("-1", message, null, null);
        }

        /** The answer to a member endpoint called without a valid token. */
        public static Reply sessionOverdue() {
            return new Reply(Config.Http.CODE_SESSION_OVERDUE, "登录已过期，请重新登录", null, null);
        }

        /** Data that is not a list with the number of records it holds, for screens that read count. */
        public static Reply counted(Object data, int count) {
            return new Reply(Config.Http.CODE_SUCC, "操作成功", data, String.valueOf(count));
        }

        /** One page of rows by page number (1-based), count being the number of all rows. */
        public static Reply page(List<?> rows, int currentPage, int pageSize) {
            int from = Math.min(rows.size(), Math.max(0, (currentPage - 1) * pageSize));
            List<?> page = new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
            return new Reply(Config.Http.CODE_SUCC, "操作成功", page, String.valueOf(rows.size()));
        }

        /** The same reply with the count the app reads beside the data. */
        public Reply withCount(long count) {
            return new Reply(code, message, data, String.valueOf(count));
        }

        JsonObject envelope(Gson gson) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", code);
            envelope.addProperty("success", String.valueOf(Config.Http.CODE_SUCC.equals(code)));
            envelope.addProperty("count", count);
            envelope.addProperty("message", message);
            envelope.add("data", gson.toJsonTree(data));
            return envelope;
        }
    }
}
