/*
 * Stand-in of the account server (the sign-in service), for runs and tests on this machine: a plain
 * HTTP server that keeps installs and push subscriptions in memory and answers the app's requests
 * in the JSON shape the app reads. It is not the real service.
 */
package standin.account;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountServer implements HttpHandler {

    /** install id -> the device details sent with /app/install */
    final Map<String, JSONObject> installs = new ConcurrentHashMap<>();
    /** install id -> the DIDs it takes push messages from */
    final Map<String, Set<String>> subscriptions = new ConcurrentHashMap<>();

    private HttpServer server;

    /** Starts on this machine's loopback address; port 0 takes a free port. */
    public AccountServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        return this;
    }

    /** The origin the app's AppConstants.baseUrl must hold. */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public boolean hasInstall(String installId) {
        return installs.containsKey(installId);
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            JSONObject answer = answer(exchange.getRequestURI().getPath(), new JSONObject(readBody(exchange.getRequestBody())));
            if (answer == null) {
                status = 404;
            }
            reply = answer == null ? "{}" : answer.toString();
        } catch (JSONException e) {
            status = 400;
            reply = "{\"ret\":-1}";
        }
        byte[] body = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    JSONObject answer(String path, JSONObject request) throws JSONException {
        switch (path) {
            case "/app/install":
                return install(request);
            case "/app/subPush":
                return subPush(request);
            default:
                return null;
        }
    }

    private JSONObject install(JSONObject request) throws JSONException {
        String installId = UUID.randomUUID().toString().replace("-", "");
        installs.put(installId, request);
        return result(0, null).put("InstID", installId);
    }

    private JSONObject subPush(JSONObject request) throws JSONException {
        String installId = request.optString("InstID");
        if (!installs.containsKey(installId)) {
            return result(-1, "unknown install");
        }
        Set<String> dids = subscriptions.computeIfAbsent(installId, k -> ConcurrentHashMap.newKeySet());
        if (request.getInt("accept") == 1) {
            dids.add(request.getString("DID"));
        } else {
            dids.remove(request.getString("DID"));
        }
        return result(0, null);
    }

    static JSONObject result(int ret, String msg) throws JSONException {
        JSONObject json = new JSONObject().put("ret", ret);
        return msg == null ? json : json.put("msg", msg);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        String body = buffer.toString("UTF-8");
        return body.isEmpty() ? "{}" : body;
    }

    /** Runs the stand-in on its own: java standin.account.AccountServer [port] */
    public static void main(String[] args) throws IOException {
        AccountServer server = new AccountServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("account server stand-in at " + server.origin());
    }
}
