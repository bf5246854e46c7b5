/*
 * Tests the GET request helper. buildUrl appends parameters as a query, and execute makes a real
 * HTTPS round trip against a local server, returning the status code and the decoded body.
 */
package app.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import dravalio.draw.tutorials.howtodraw.AppTestCase;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import org.junit.Test;

public class HttpGetRequestTest extends AppTestCase {
    @Test
    public void buildUrlJoinsParameters() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        // A null value is written as an empty one, giving b= in the query.
        params.put("b", null);
        HttpGetRequest request = new HttpGetRequest("https://h/p", params);
        assertEquals("https://h/p?a=1&b=", request.buildUrl("https://h/p", params));
        assertEquals("https://h/p?x=1&a=1&b=", request.buildUrl("https://h/p?x=1", params));
        // An existing query gets & before the new pairs, and a trailing & is not doubled.
        assertEquals("https://h/p?x=1&a=1&b=", request.buildUrl("https://h/p?x=1&", params));
        assertEquals("https://h/p", request.buildUrl("https://h/p", Map.of()));
    }

    @Test
    public void executeReturnsCodeAndBodyFromHttpsServer() throws Exception {
        File keys = new File(Files.createTempDirectory("tls").toFile(), "k.p12");
        char[] pass = "secret".toCharArray();
        // keytool makes a self-signed EC key pair. The IP subject alternative name lets hostname
        // verification accept 127.0.0.1.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "EC",
                "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1", "-keystore", keys.getPath(), "-storepass", "secret").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            store.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store serves as the trust store, so the client accepts the server's self-signed
        // certificate.
        tmf.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // Port 0 makes the system pick a free port, which is read back through getAddress.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/p", exchange -> {
            // The body echoes the method, the URI with its query and the X-Key header, plus a
            // non-ASCII mark that checks UTF-8 decoding.
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("X-Key") + " ✓").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(201, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SSLSocketFactory platform = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The process-wide default factory is swapped for one trusting the test certificate. It is
        // restored in finally so later tests see the platform factory again.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try {
            HttpGetRequest request = new HttpGetRequest("https://127.0.0.1:" + server.getAddress().getPort() + "/p", Map.of("a", "1"));
            request.headers.put("X-Key", "v");
            HttpResponse response = request.execute();
            // The 201 status comes back unchanged rather than as a plain success value.
            assertEquals(201, response.code);
            assertEquals("GET /p?a=1 v ✓", response.body);
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(platform);
            server.stop(0);
        }
    }
}
