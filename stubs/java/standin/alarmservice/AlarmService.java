/*
 * Stand-in of the alarm service that verifies a camera owner's phone before the camera's settings
 * may be changed (a plain stand-in, not the real service): GET /appEnableAppSetting.php?V=... sends
 * a code to the phone (kept here, readable by tests as the "SMS") and answers 1; GET
 * /appEnableAppCheck.php?V=... answers 1 when the code matches, else 0. V is the app's ciphered
 * request text (AES-128/ECB/PKCS5 with the app's key, Base64), decoded here as the protocol needs.
 */
package standin.alarmservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AlarmService implements HttpHandler {
    private static final String KEY = "YOUR_16_CHAR_KEY";

    /** DID -> the code last sent for it; phone -> the last code sent to it. */
    final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    final Map<String, String> sms = new ConcurrentHashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public AlarmService start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        return this;
    }

    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last code sent to this phone, or null. */
    public String lastSms(String phone) {
        return sms.get(phone);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String reply = "0";
        try {
            String query = exchange.getRequestURI().getRawQuery();
            String[] fields = decrypt(URLDecoder.decode(query.substring(query.indexOf("V=") + 2), "UTF-8")).split(",");
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/appEnableAppSetting.php")) {
                String phone = fields[1], did = fields[2];
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(did, code);
                sms.put(phone, code);
                reply = "1";
            } else if (path.endsWith("/appEnableAppCheck.php")) {
                String did = fields[1], code = fields[2];
                reply = code.equals(codes.get(did)) ? "1" : "0";
            }
        } catch (Exception e) {
            reply = "0";
        }
        byte[] body = reply.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), "UTF-8");
    }
}
