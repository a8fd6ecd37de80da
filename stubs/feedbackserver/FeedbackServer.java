// Stand-in for the feedback server that FeedbackLWPAct posts its form to: takes a POST on
// /project/live/add_miniapp.html, prints the XML received and answers 200.
// Run: java -cp target/classes feedbackserver.FeedbackServer [port]   (80 by default)
package feedbackserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class FeedbackServer {
    public static final String PATH = "/project/live/add_miniapp.html";

    public static HttpServer start(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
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
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
    }
}
