/*
 * Stand-in for the config CDN: serves https://config.example/cloudcontrol,
 * https://test.config.example/cloudcontrol, https://config.example/strategy and
 * http://strategy.example/battery, each ?package=P, from the file <root>/<host>/<path>/<P>.json
 * (404 when there is none). It binds 127.0.0.1:443 (TLS, key from the keystore the build makes)
 * and 127.0.0.1:80; stubs/hosts points the names at this machine.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ConfigCdn implements HttpHandler {
    private static HttpsServer https = null;
    private static HttpServer http = null;
    /**
     * The folder documents are served from; a run may point it at its own.
     */
    public static volatile Path root = Paths.get(System.getProperty("cdn.root", "stubs/cdn"));

    public static synchronized void start() throws Exception {
        if (https != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("cdn.keystore", "target/cdn.jks"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", new ConfigCdn());
        https.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", new ConfigCdn());
        http.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String query = exchange.getRequestURI().getQuery();
        String pkg = query != null && query.startsWith("package=") ? query.substring(8) : "";
        Path file = root.resolve(host).resolve(exchange.getRequestURI().getPath().substring(1)).resolve(pkg + ".json").normalize();
        byte[] body = file.startsWith(root.normalize()) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
