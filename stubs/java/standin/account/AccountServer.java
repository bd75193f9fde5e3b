/*
 * Stand-in of the account server (the sign-in service), for runs and tests on this machine: a plain
 * HTTP server that keeps installs, push subscriptions, accounts, their cameras, verification codes
 * and alarms in memory and answers the app's requests in the JSON shape the app reads. It sends no
 * SMS: the last text meant for a mobile (a code, or a new password) is kept for lastSms. It is not
 * the real service.
 */
package standin.account;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountServer implements HttpHandler {

    /** install id -> the device details sent with /app/install */
    final Map<String, JSONObject> installs = new ConcurrentHashMap<>();
    /** install id -> the DIDs it takes push messages from */
    final Map<String, Set<String>> subscriptions = new ConcurrentHashMap<>();
    /** mobile -> account */
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** install id -> mobile of the account signed in there */
    final Map<String, String> signedIn = new ConcurrentHashMap<>();
    /** mobile -> the last text "sent" to it: a code (for a shared camera, to its owner) or a new password */
    final Map<String, String> sms = new ConcurrentHashMap<>();
    /** token -> a camera waiting for its owner's code */
    final Map<String, PendingIpcam> pendingIpcams = new ConcurrentHashMap<>();
    /** DID -> its alarms, each with "epoch" (seconds) beside the fields the app reads */
    final Map<String, List<JSONObject>> alarms = new ConcurrentHashMap<>();

    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    static class Account {
        JSONObject details;
        String password;
        boolean verified;
        String code;
        String token;
        /** DID -> {DID, name, ipcpassword, owned} */
        final Map<String, JSONObject> ipcams = new LinkedHashMap<>();
    }

    static class PendingIpcam {
        String did;
        String name;
        String mobile;
        String owner;
        String code;
    }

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

    /** Adds a verified account, as if it had signed up. */
    public synchronized void addAccount(String mobile, String password) throws JSONException {
        Account account = new Account();
        account.details = new JSONObject().put("mobile", mobile);
        account.password = password;
        account.verified = true;
        accounts.put(mobile, account);
    }

    /** Binds a camera to an account as its owner; a camera has one owner, so it leaves any other account. */
    public synchronized void addIpcam(String mobile, String did, String name, String ipcpassword) throws JSONException {
        for (Account account : accounts.values()) {
            account.ipcams.remove(did);
        }
        accounts.get(mobile).ipcams.put(did, ipcam(did, name, ipcpassword, "Y"));
    }

    /** Records an alarm of a camera; time in epoch seconds. */
    public synchronized void addAlarm(String did, long time, int type, String name, String viewURL, String reason) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject alarm = new JSONObject().put("time", format.format(new Date(time * 1000))).put("type", type)
                .put("name", name).put("viewURL", viewURL).put("reason", reason).put("epoch", time);
        List<JSONObject> list = alarms.get(did);
        if (list == null) {
            list = new ArrayList<>();
            alarms.put(did, list);
        }
        list.add(alarm);
    }

    /** The last text sent to this mobile: a verification code, or the new password of a reset. */
    public String lastSms(String mobile) {
        return sms.get(mobile);
    }

    /** What the account was signed up with, plus "verified"; null when there is no such account. */
    public synchronized JSONObject account(String mobile) throws JSONException {
        Account account = accounts.get(mobile);
        return account == null ? null : new JSONObject(account.details.toString()).put("verified", account.verified);
    }

    /** The DIDs bound to an account. */
    public synchronized Set<String> ipcams(String mobile) {
        return new TreeSet<>(accounts.get(mobile).ipcams.keySet());
    }

    /** What an account holds for one of its cameras (DID, name, ipcpassword, owned), or null. */
    public synchronized JSONObject ipcamOf(String mobile, String did) {
        return accounts.get(mobile).ipcams.get(did);
    }

    /** Whether the install gets the pushes of a device. */
    public synchronized boolean subscribed(String installId, String did) {
        return subscriptions.containsKey(installId) && subscriptions.get(installId).contains(did);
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

    synchronized JSONObject answer(String path, JSONObject request) throws JSONException {
        switch (path) {
            case "/app/install":
                return install(request);
            case "/app/subPush":
                return subPush(request);
            case "/app/userSignup":
                return userSignup(request);
            case "/app/verifySignup":
                return verifySignup(request);
            case "/app/resendVerify":
                return resendVerify(request);
            case "/app/userLogin":
                return userLogin(request);
            case "/app/resetPassword":
                return resetPassword(request);
            case "/app/newIpcam":
                return newIpcam(request);
            case "/app/verifyNewIpcam":
                return verifyNewIpcam(request);
            case "/app/resendNewIpcam":
                return resendNewIpcam(request);
            case "/app/delIpcam":
                return delIpcam(request);
            case "/app/pushStatus":
                return pushStatus(request);
            case "/app/reportIpcam":
                return reportIpcam(request);
            case "/app/getAlarm":
                return getAlarm(request);
            default:
                return null;
        }
    }

    /** The same phone and app get their install id again, as the app registers on each start. */
    private JSONObject install(JSONObject request) throws JSONException {
        String device = request.optString("mobileId") + "/" + request.optString("packageName");
        String installId = null;
        for (Map.Entry<String, JSONObject> entry : installs.entrySet()) {
            JSONObject known = entry.getValue();
            if (device.equals(known.optString("mobileId") + "/" + known.optString("packageName"))) {
                installId = entry.getKey();
            }
        }
        if (installId == null) {
            installId = UUID.randomUUID().toString().replace("-", "");
        }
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

    private JSONObject userSignup(JSONObject request) throws JSONException {
        String mobile = request.optString("mobile");
        if (mobile.isEmpty()) {
            return result(-1, null);
        }
        if (request.optString("password").isEmpty()) {
            return result(-3, null);
        }
        Account account = accounts.get(mobile);
        if (account != null && account.verified) {
            return result(-1, "this mobile is already registered");
        }
        account = new Account();
        account.details = new JSONObject();
        for (String key : new String[] {"mobile", "email", "fullname", "mobileCC", "address"}) {
            account.details.put(key, request.opt(key));
        }
        account.password = request.getString("password");
        accounts.put(mobile, account);
        return result(0, null).put("token", sendCode(account, mobile));
    }

    private JSONObject verifySignup(JSONObject request) throws JSONException {
        String mobile = request.optString("mobile");
        Account account = accounts.get(mobile);
        if (account == null || account.verified || !request.optString("token").equals(account.token)
                || !request.optString("code").equals(account.code)) {
            return result(-1, null);
        }
        account.verified = true;
        account.code = null;
        account.token = null;
        signedIn.put(request.optString("InstID"), mobile);
        return result(0, null);
    }

    private JSONObject resendVerify(JSONObject request) throws JSONException {
        String mobile = request.optString("mobile");
        Account account = accounts.get(mobile);
        if (account == null || account.verified) {
            return result(-1, "nothing to verify for this mobile");
        }
        return result(0, null).put("token", sendCode(account, mobile));
    }

    private JSONObject userLogin(JSONObject request) throws JSONException {
        String mobile = request.optString("mobile");
        Account account = accounts.get(mobile);
        if (account == null || !account.verified) {
            return result(-1, "no account for this mobile");
        }
        if (!account.password.equals(request.optString("password"))) {
            return result(-3, null);
        }
        signedIn.put(request.optString("InstID"), mobile);
        return result(0, null).put("token", UUID.randomUUID().toString())
                .put("ipcams", new JSONArray(account.ipcams.values()));
    }

    private JSONObject resetPassword(JSONObject request) throws JSONException {
        String mobile = request.optString("mobile");
        Account account = accounts.get(mobile);
        if (account == null || !account.verified) {
            return result(-1, "no account for this mobile");
        }
        account.password = newCode();
        sms.put(mobile, account.password);
        return result(0, null);
    }

    /** A camera nobody holds is bound at once (ret 1); one that another account owns needs its owner's code (ret 0). */
    private JSONObject newIpcam(JSONObject request) throws JSONException {
        String mobile = request.optString("mobile");
        Account account = accounts.get(mobile);
        if (account == null || !account.verified) {
            return result(-2, "no account for this mobile");
        }
        if (!account.password.equals(request.optString("password"))) {
            return result(-3, null);
        }
        String did = request.optString("DID");
        if (account.ipcams.containsKey(did)) {
            return result(1, null);
        }
        String owner = ownerOf(did);
        if (owner == null) {
            account.ipcams.put(did, ipcam(did, request.optString("name"), "", "Y"));
            return result(1, null);
        }
        PendingIpcam pending = new PendingIpcam();
        pending.did = did;
        pending.name = request.optString("name");
        pending.mobile = mobile;
        pending.owner = owner;
        return result(0, null).put("token", sendCode(pending));
    }

    private JSONObject verifyNewIpcam(JSONObject request) throws JSONException {
        PendingIpcam pending = pendingIpcams.get(request.optString("token"));
        if (pending == null || !pending.mobile.equals(request.optString("mobile"))
                || !pending.code.equals(request.optString("code"))) {
            return result(-1, null);
        }
        pendingIpcams.remove(request.optString("token"));
        String password = accounts.get(pending.owner).ipcams.get(pending.did).getString("ipcpassword");
        accounts.get(pending.mobile).ipcams.put(pending.did, ipcam(pending.did, pending.name, password, "N"));
        return result(0, null);
    }

    private JSONObject resendNewIpcam(JSONObject request) throws JSONException {
        for (Map.Entry<String, PendingIpcam> entry : pendingIpcams.entrySet()) {
            PendingIpcam pending = entry.getValue();
            if (pending.mobile.equals(request.optString("mobile")) && pending.did.equals(request.optString("DID"))) {
                pendingIpcams.remove(entry.getKey());
                return result(0, null).put("token", sendCode(pending));
            }
        }
        return result(-1, "no camera waits for a code");
    }

    private JSONObject delIpcam(JSONObject request) throws JSONException {
        Account account = signedInAccount(request);
        if (account == null) {
            return result(-1, "not signed in");
        }
        if (account.ipcams.remove(request.optString("DID")) == null) {
            return result(-1, "no such camera in this account");
        }
        return result(0, null);
    }

    private JSONObject pushStatus(JSONObject request) throws JSONException {
        Set<String> dids = subscriptions.get(request.optString("InstID"));
        boolean on = dids != null && dids.contains(request.optString("DID"));
        return result(0, null).put("pushStatus", on ? 1 : 0);
    }

    /** Adds the install's cameras to its account, or renews their name and password. */
    private JSONObject reportIpcam(JSONObject request) throws JSONException {
        Account account = signedInAccount(request);
        if (account == null) {
            return result(-1, "not signed in");
        }
        JSONArray list = request.getJSONArray("ipcam");
        for (int i = 0; i < list.length(); i++) {
            JSONObject reported = list.getJSONObject(i);
            String did = reported.getString("DID");
            JSONObject held = account.ipcams.get(did);
            if (held != null) {
                held.put("name", reported.optString("name")).put("ipcpassword", reported.optString("ipcpassword"));
            } else if (ownerOf(did) == null) {
                account.ipcams.put(did, ipcam(did, reported.optString("name"), reported.optString("ipcpassword"), "Y"));
            }
        }
        return result(0, null);
    }

    private JSONObject getAlarm(JSONObject request) throws JSONException {
        long start = Long.parseLong(request.getString("durStart"));
        long end = Long.parseLong(request.getString("durEnd"));
        JSONArray found = new JSONArray();
        List<JSONObject> list = alarms.get(request.optString("DID"));
        if (list != null) {
            for (JSONObject alarm : list) {
                if (alarm.getLong("epoch") >= start && alarm.getLong("epoch") <= end) {
                    JSONObject sent = new JSONObject(alarm.toString());
                    sent.remove("epoch");
                    found.put(sent);
                }
            }
        }
        return result(0, null).put("alarms", found);
    }

    private Account signedInAccount(JSONObject request) {
        String mobile = signedIn.get(request.optString("InstID"));
        return mobile == null ? null : accounts.get(mobile);
    }

    private String ownerOf(String did) {
        for (Account account : accounts.values()) {
            JSONObject held = account.ipcams.get(did);
            if (held != null && "Y".equals(held.optString("owned"))) {
                return account.details.optString("mobile");
            }
        }
        return null;
    }

    private String sendCode(Account account, String mobile) {
        account.code = newCode();
        account.token = UUID.randomUUID().toString();
        sms.put(mobile, account.code);
        return account.token;
    }

    private String sendCode(PendingIpcam pending) {
        pending.code = newCode();
        String token = UUID.randomUUID().toString();
        pendingIpcams.put(token, pending);
        sms.put(pending.owner, pending.code);
        return token;
    }

    private String newCode() {
        return String.format(Locale.US, "%06d", random.nextInt(1000000));
    }

    static JSONObject ipcam(String did, String name, String ipcpassword, String owned) throws JSONException {
        return new JSONObject().put("DID", did).put("name", name).put("ipcpassword", ipcpassword).put("owned", owned);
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
