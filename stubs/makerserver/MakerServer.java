// Stand-in for the maker's server, which can't be had: it takes the app's feedback (name, email,
// comment) at /feedback and error reports (where, message) at /error, posted as form fields, on
// this machine's loopback. Each one it receives is stored as a line in the given file, printed,
// and answered with 200.
// Start: java -cp target/classes makerserver.MakerServer [port, default 8089] [file, default maker-server.log]
package makerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public final class MakerServer {
    public static HttpServer start(int port, Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/feedback", exchange -> store(exchange, file, "feedback", "name", "email", "comment"));
        server.createContext("/error", exchange -> store(exchange, file, "error", "where", "message"));
        server.start();
        return server;
    }

    // The line: the kind, then each field as name=value, separated by tabs.
    private static void store(HttpExchange exchange, Path file, String kind, String... fields) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        StringBuilder line = new StringBuilder(kind);
        for (String field : fields) {
            String value = "";
            for (String pair : body.split("&")) {
                if (pair.startsWith(field + "=")) {
                    value = URLDecoder.decode(pair.substring(field.length() + 1), StandardCharsets.UTF_8);
                }
            }
            line.append('\t').append(field).append('=').append(value.replace('\n', ' ').replace('\t', ' '));
        }
        synchronized (MakerServer.class) {
            Files.writeString(file, line + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        System.out.println(line);
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path file = Paths.get(args.length > 1 ? args[1] : "maker-server.log");
        start(port, file);
        System.out.println("Maker's server stand-in on 127.0.0.1:" + port + ", storing into " + file);
    }
}
