// Stand-in for the feedback server that FeedbackLWPAct posts its form to: takes a POST over HTTPS on
// /project/live/add_miniapp.html, prints the XML received and answers 200. Its key and certificate
// for feedback-server.example are in target/feedback-server.p12, which the build makes with keytool.
// Run from the project root: java -cp target/classes feedbackserver.FeedbackServer [port]   (443 by default)
package feedbackserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FeedbackServer {
    public static final String PATH = "/project/live/add_miniapp.html";

    public static final String KEYSTORE = "target/feedback-server.p12";
    private static final char[] PASSWORD = "feedback".toCharArray();

    public static HttpsServer start(int port) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext(PATH, exchange -> {
            int code = 405;
            byte[] reply = new byte[0];
            if ("POST".equals(exchange.getRequestMethod())) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = exchange.getRequestBody()) {
                    in.transferTo(body);
                }
                System.out.println(body.toString(StandardCharsets.UTF_8));
                code = 200;
                reply = "<Result>OK</Result>".getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
    }
}
