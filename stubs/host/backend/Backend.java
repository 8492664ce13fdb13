// Stand-in for the mod's backend (its cape and skin server): serves a data folder over HTTPS on
// port 443 of this machine, with the key store that the JVM's trust store setting names.
package host.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    /** Each request's method, address and User-Agent, in the order they came. */
    public static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    private final HttpsServer server;
    private final Path folder;

    private Backend(Path folder) throws Exception {
        this.folder = folder;
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("javax.net.ssl.trustStore")))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(Path folder) throws Exception {
        return new Backend(folder);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        REQUESTS.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
        Path file = null;
        if (path.equals("/api/capes/null.png")) {
            file = folder.resolve("capes/null.png");
        } else if (path.startsWith("/api/capes/applied/") && path.endsWith(".png")) {
            file = findIgnoringCase(folder.resolve("capes"), path.substring("/api/capes/applied/".length()));
        } else if (path.equals("/api/skins/get-skins.php") && query != null && query.startsWith("uuid=")) {
            file = folder.resolve("skins/" + query.substring(5) + ".png");
        }
        byte[] body = file != null && Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
        int status = path.equals("/") || body.length > 0 ? 200 : 404;
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    private static Path findIgnoringCase(Path dir, String name) throws IOException {
        if (!Files.isDirectory(dir)) {
            return null;
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(file -> file.getFileName().toString().equalsIgnoreCase(name)).findFirst().orElse(null);
        }
    }

    public static void main(String[] args) throws Exception {
        start(Path.of(args[0]));
        System.out.println("[Backend] Serving " + Path.of(args[0]).toAbsolutePath() + " on https://127.0.0.1:443");
    }
}
