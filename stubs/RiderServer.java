// Stand-in for the rider server, serving UrlConstants' two paths: java stubs/RiderServer.java <port>
// <to-do file>; the file, read on each request, has a type<TAB>title<TAB>content<TAB>can_click line
// per item still open for the rider.
import com.sun.net.httpserver.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.StringJoiner;

public class RiderServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/rider/checkWaitOrderStatus", x -> {
            StringJoiner items = new StringJoiner(",", "[", "]");
            for (String line : Files.readAllLines(Path.of(args[1]))) {
                String[] f = line.replace("\\", "\\\\").replace("\"", "\\\"").split("\t");
                if (f.length == 4) items.add(String.format("{\"type\":\"%s\",\"title\":\"%s\",\"content\":\"%s\",\"can_click\":%b}",
                        f[0], f[1], f[2], Boolean.parseBoolean(f[3])));
            }
            send(x, items.toString());
        });
        server.createContext("/rider/getPreOrder", x -> send(x, "{\"pay_url\":\"http://"
                + x.getRequestHeaders().getFirst("Host") + "/pay?order_no=" + System.nanoTime() + "\"}"));
        server.start();
    }

    static void send(HttpExchange x, String data) throws java.io.IOException {
        byte[] body = ("{\"code\":200,\"data\":" + data + "}").getBytes("UTF-8");
        x.sendResponseHeaders(200, body.length);
        x.getResponseBody().write(body);
        x.close();
    }
}
