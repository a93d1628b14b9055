/*
 * Stand-in for the app's remote ads service, the server whose base URL the native MakSekure
 * library gives to AdsLoader. It is not part of the app and not compiled by Maven. Run it as a
 * single-file program:
 *
 *     java stubs/server/AdsService.java <port> <json-file>
 *
 * It binds 127.0.0.1:<port> and answers POST /display_ads with the JSON file's content (read on
 * each request) and POST /download_app with a plain "OK"; anything else gets 404. Each request is
 * printed to stdout as "<path> <form body>", after a first line "listening on <port>".
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class AdsService {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path jsonFile = Path.of(args[1]);
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (System.out) {
                System.out.println(path + " " + body);
                System.out.flush();
            }
            boolean post = "POST".equals(exchange.getRequestMethod());
            if (post && path.equals("/display_ads")) {
                reply(exchange, 200, "application/json", Files.readAllBytes(jsonFile));
            } else if (post && path.equals("/download_app")) {
                reply(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("listening on " + port);
        System.out.flush();
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
