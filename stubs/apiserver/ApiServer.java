// Stand-in for the app's API server behind Api_Manage.php, which cannot be had: a small HTTP server
// on this machine. A POST with pkg_name is recorded and answered with what it received; a request
// without pkg_name gets 400.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {
    public final HttpServer server;
    /** The pkg_name of every request received, in order. */
    public final List<String> packageNames = new CopyOnWriteArrayList<>();

    /** Starts on 127.0.0.1 at the given port (0: any free port). */
    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Api_Manage.php", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Api_Manage.php";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String packageName = null;
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && "pkg_name".equals(URLDecoder.decode(parts[0], StandardCharsets.UTF_8))) {
                packageName = URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        int status = "POST".equals(exchange.getRequestMethod()) && packageName != null ? 200 : 400;
        if (status == 200) {
            packageNames.add(packageName);
        }
        byte[] answer = (status == 200 ? body : "pkg_name missing").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(apiServer.url());
    }
}
