/*
 * Routes each request by path. A /pay/<orderId> page returns HTML that calls xwsdk.payStatus with
 * 1 once markPaid has run for that order and 0 otherwise. Every other path has its form-encoded
 * body parsed into a map and passed to answer. Init, sign-up and password login need no token.
 * Every later call must carry a userId and the loginToken that login last issued for that user.
 * Each login replaces that token, so an earlier one stops working. The HTTP status is 200 only
 * under /v1/ or /pay/ and 404 elsewhere, even when the JSON code reports an error.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's sign-in and billing server, on 127.0.0.1 at a free port. It keeps apps,
 * users, tokens, roles, online times and orders in memory and answers
 * {"code":..,"message":..,"data":{..}} from what it is sent. Every order stays unpaid unless the
 * caller of markPaid (a test) pays it.
 */
public class SdkServer {
    public static final int OK = 200;

    /** App ids that init accepts. */
    public final Set<String> apps = new HashSet<>();
    /** Reporting settings of the init answer. */
    public int ttOpen = 0;
    public int ttType = 0;
    public String ttAppId = "10001";
    /** Play-time rules of the login answers. */
    public boolean openRealName = true;
    public boolean openAntiAddiction = true;
    public boolean openBeatReport = false;
    public int beatReportGap = 600;
    public int limitLoginTime = 90 * 60;
    public int playBeginHour = 8;
    public int playEndHour = 22;

    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final List<Map<String, String>> roles = new CopyOnWriteArrayList<>();
    public final List<String> beats = new CopyOnWriteArrayList<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();

    private final HttpServer server;

    public static class User {
        public String userId;
        public String userName;
        public String password;
        public String token;
        public boolean realName;
        public String birthday = "";
        public int age;
        public int ageType;
        public int onlineTime;
    }

    public static class Order {
        public String orderId;
        public String userId;
        public Map<String, String> params;
        public boolean paid;
    }

    public SdkServer(String appId) throws IOException {
        apps.add(appId);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The billing side's word that the order was paid; only a test says it. */
    public void markPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/pay/")) {
                Order order = orders.get(path.substring(5));
                int status = order == null || !order.paid ? 0 : 1;
                type = "text/html; charset=utf-8";
                body = ("<html><body><script>xwsdk.payStatus(" + status + ")</script>"
                        + "<a href=\"javascript:xwsdk.payStatus(99)\">close</a></body></html>").getBytes(StandardCharsets.UTF_8);
            } else {
                body = answer(path, form(exchange.getRequestBody())).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(path.startsWith("/v1/") || path.startsWith("/pay/") ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        JSONObject data = new JSONObject();
        switch (path) {
            case "/v1/inits":
                if (!apps.contains(p.get("appId"))) {
                    return reply(4001, "应用不存在", null);
                }
                data.put("accessToken", UUID.randomUUID().toString()).put("ttAppId", ttAppId)
                        .put("ttAppName", "game").put("ttOpen", ttOpen).put("ttType", ttType);
                return reply(OK, "ok", data);
            case "/v1/users":
                String name = p.getOrDefault("userName", "");
                if (name.isEmpty() || p.getOrDefault("password", "").isEmpty()) {
                    return reply(1001, "账号或密码为空", null);
                }
                if (findByName(name) != null) {
                    return reply(1002, "账号已存在", null);
                }
                User created = new User();
                created.userId = String.valueOf(100000 + users.size() + 1);
                created.userName = name;
                created.password = p.get("password");
                users.put(created.userId, created);
                return login(created);
            case "/v1/users/login":
                User byName = findByName(p.get("userName"));
                if (byName == null || !byName.password.equals(p.get("password"))) {
                    return reply(1003, "账号或密码错误", null);
                }
                return login(byName);
        }
        User user = users.get(p.getOrDefault("userId", ""));
        if (user == null || user.token == null || !user.token.equals(p.get("loginToken"))) {
            return reply(1004, "登录已失效，请重新登录", null);
        }
        switch (path) {
            case "/v1/users/auto-login":
                return login(user);
            case "/v1/users/real-name":
                return realName(user, p.getOrDefault("realName", ""), p.getOrDefault("idCard", ""));
            case "/v1/users/report-user-info":
                user.onlineTime = Integer.parseInt(p.get("onlineTime"));
                beats.add(user.userId + ":" + user.onlineTime);
                return reply(OK, "ok", data);
            case "/v1/game-role/receive":
                roles.add(p);
                return reply(OK, "ok", data);
            case "/v1/pays/acme":
                Order order = new Order();
                order.orderId = "P" + (orders.size() + 1) + System.currentTimeMillis();
                order.userId = user.userId;
                order.params = p;
                orders.put(order.orderId, order);
                data.put("orderId", order.orderId).put("payUrl", url() + "/pay/" + order.orderId);
                return reply(OK, "ok", data);
            default:
                return reply(404, "unknown path " + path, null);
        }
    }

    private User findByName(String name) {
        for (User u : users.values()) {
            if (u.userName.equals(name)) {
                return u;
            }
        }
        return null;
    }

    private JSONObject login(User user) throws JSONException {
        user.token = UUID.randomUUID().toString();
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        JSONObject data = new JSONObject()
                .put("userId", user.userId).put("userName", user.userName).put("loginToken", user.token)
                .put("isRealName", user.realName ? "1" : "0").put("accountType", "1").put("isBinding", "0")
                .put("openRealName", openRealName).put("birthday", user.birthday).put("age", user.age)
                .put("ageType", user.ageType).put("openAntiAddiction", openAntiAddiction)
                .put("openBeatReport", openBeatReport).put("onlineTime", user.onlineTime)
                .put("serverTime", String.valueOf(System.currentTimeMillis() / 1000))
                .put("validBeginTime", String.valueOf(today.atStartOfDay(zone).plusHours(playBeginHour).toEpochSecond()))
                .put("validEndTime", String.valueOf(today.atStartOfDay(zone).plusHours(playEndHour).toEpochSecond()))
                .put("beatReportGap", beatReportGap).put("limitLoginTime", limitLoginTime);
        return reply(OK, "ok", data);
    }

    /** An 18-character ID number whose 7th to 14th digits are the birthday. */
    private JSONObject realName(User user, String name, String idCard) throws JSONException {
        LocalDate birthday;
        try {
            if (name.isEmpty() || !idCard.matches("\\d{17}[\\dXx]")) {
                throw new DateTimeParseException("bad id", idCard, 0);
            }
            birthday = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            return reply(1005, "身份证号码错误", null);
        }
        user.realName = true;
        user.birthday = birthday.toString();
        user.age = birthday.until(LocalDate.now()).getYears();
        user.ageType = user.age >= 18 ? 0 : 1;
        return reply(OK, "ok", new JSONObject().put("isRealName", "1").put("birthday", user.birthday)
                .put("age", user.age).put("ageType", user.ageType));
    }

    private static JSONObject reply(int code, String message, JSONObject data) throws JSONException {
        return new JSONObject().put("code", code).put("message", message).put("data", data == null ? new JSONObject() : data);
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        Map<String, String> params = new HashMap<>();
        for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
