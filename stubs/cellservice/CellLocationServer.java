/*
 * Stand-in for the public cell-location service that MainActivity asks for a tower's position, which can't be
 * reached from here. It answers GET /geolocation/cell?v=&data=&mcc=&mnc=&lac=&cellid= from a data file of cells
 * (mcc,mnc,lac,cellid,lat,lon,range a line) with {"result":200,"data":{"lat":..,"lon":..,"range":..}}, and with
 * {"result":404} for a cell that isn't in it.
 * Start: java CellLocationServer [port] [cells file]; the app finds it through the setting cell.api.url.
 */
package cellservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class CellLocationServer {
    private final Map<String, String> cells = new HashMap<>();
    private final HttpServer server;

    public CellLocationServer(int port, String cellsFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(cellsFile))) {
            String[] f = line.trim().split(",");
            if (f.length < 7 || f[0].equals("mcc")) continue;
            cells.put(key(f[0], f[1], f[2], f[3]),
                    "{\"result\":200,\"data\":{\"lat\":" + f[4] + ",\"lon\":" + f[5] + ",\"range\":" + f[6] + "}}");
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/geolocation/cell", this::answer);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String key(String mcc, String mnc, String lac, String cellId) {
        return Integer.parseInt(mcc.trim()) + "/" + Integer.parseInt(mnc.trim()) + "/"
                + Integer.parseInt(lac.trim()) + "/" + Integer.parseInt(cellId.trim());
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        String body;
        try {
            body = cells.get(key(query.get("mcc"), query.get("mnc"), query.get("lac"), query.get("cellid")));
        } catch (RuntimeException e) {
            body = null;
        }
        byte[] bytes = (body != null ? body : "{\"result\":404}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        String file = args.length > 1 ? args[1] : "stubs/cellservice/cells.csv";
        CellLocationServer server = new CellLocationServer(port, file);
        System.out.println("cell-location stand-in on http://127.0.0.1:" + server.getPort() + "/");
    }
}
