/*
 * Stand-in for the game's account server (not rebuilt here), which Client's login asks for the
 * account of an SDK session: GET ?sid=SID&platid=uc answers {"code":0,"accountid":N}, a new N for a
 * new session id and the same N for one it has seen. It listens on 127.0.0.1 only.
 */
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AccountServer {
    private final HttpServer server;
    private final Map<String, Integer> accounts = new HashMap<>();

    /** Listens on 127.0.0.1 at the given port, 0 for any free one. */
    public AccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String sid = query.get("sid");
        byte[] body;
        int status = 200;
        if (sid == null || sid.isEmpty() || !"uc".equals(query.get("platid"))) {
            status = 400;
            body = "{\"code\":1}".getBytes(StandardCharsets.UTF_8);
        } else {
            int accountId;
            synchronized (accounts) {
                accountId = accounts.computeIfAbsent(sid, s -> accounts.size() + 1);
            }
            body = ("{\"code\":0,\"accountid\":" + accountId + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
