/*
 * Stand-in for the charging platform's server (it commands charge piles and is not available here).
 * A plain HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that answers every path the app calls
 * (ClientXinye, the mdx Updateone2json loads, the upload, the H5 pages, the download and the statistics
 * report) in the envelope {code, text, data}, from in-memory state seeded by seed.json: login makes a
 * user, carChargeStart makes a charging order, carChargeEnd finishes it, and so on.
 * Run it alone with: java -cp target/classes:<gson jar> platform.PlatformServer [port]
 */
package platform;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("unchecked")
public class PlatformServer {
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls().create();
    private static final String[] FILTERS = {"hasGun", "chargeMode", "stubGroupType", "parkingFree", "serviceAllTime",
            "hasIdleParking"};

    /** An answer other than 200: {code, text, data null}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final Map<String, Object> seed;
    private final Random random = new Random();
    private final AtomicInteger ids = new AtomicInteger(1000);
    /** users by phone; their secrets (codes, pay passwords) are kept apart from what is sent. */
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> payPasswords = new HashMap<>();
    final Map<String, Integer> wrongPayPasswords = new HashMap<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    final Map<String, Map<String, Object>> payments = new HashMap<>();
    final Map<String, List<String>> favourites = new HashMap<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<String> reports = new ArrayList<>();
    private Fail next;

    public PlatformServer(int port) throws IOException {
        try (InputStream in = PlatformServer.class.getResourceAsStream("seed.json")) {
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        PlatformServer server = new PlatformServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("platform server on " + server.url());
    }

    /** scheme://host:port, the value of the app's charge.server setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The code last sent to this phone, as the SMS would deliver it. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** The next API call is answered with this code and text (402: the session has expired). */
    public synchronized void failNext(int code, String text) {
        next = new Fail(code, text);
    }

    /** The user of this phone as the server holds it (null before the first login). */
    public synchronized Map<String, Object> user(String phone) {
        return users.get(phone);
    }

    public synchronized List<Map<String, Object>> orders() {
        return orders;
    }

    public synchronized List<Map<String, Object>> feedbacks() {
        return feedbacks;
    }

    public synchronized List<String> reports() {
        return reports;
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            p.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/appapi/") || path.startsWith("/api/")) {
            send(ex, "application/json", GSON.toJson(answer(name, p)).getBytes(StandardCharsets.UTF_8));
        } else if (name.equals("uploadFile.do")) {
            String id = UUID.randomUUID().toString().replace("-", "");
            files.put(id, part(body, type, "pic"));
            send(ex, "application/json", GSON.toJson(map("code", "200", "text", "", "data",
                    map("fileIdList", Arrays.asList(id)))).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/file/") && files.containsKey(name)) {
            send(ex, "image/jpeg", files.get(name));
        } else if (name.equals("report")) {
            reports.add(new String(body, StandardCharsets.UTF_8));
            send(ex, "application/json", "{\"code\":200}".getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".apk")) {
            send(ex, "application/vnd.android.package-archive", new byte[64 * 1024]);
        } else {
            String page = "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1><p>"
                    + p + "</p></body></html>";
            send(ex, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> answer(String method, Map<String, String> p) {
        try {
            if (next != null) {
                Fail f = next;
                next = null;
                throw f;
            }
            return map("code", 200, "text", "", "data", call(method.replace("?", ""), p));
        } catch (Fail f) {
            return map("code", f.code, "text", f.getMessage(), "data", null);
        } catch (RuntimeException e) {
            return map("code", 400, "text", "参数错误: " + e, "data", null);
        }
    }

    private Object call(String method, Map<String, String> p) {
        switch (method) {
            case "systemInfo":
                return map("telephone", seed.get("telephone"), "cityList", seed.get("cities"), "payType",
                        seed.get("payType"));
            case "getChargeToken":
                return UUID.randomUUID().toString();
            case "focusList":
                return seed.get("banners");
            case "stubGroupList":
                return stations(p);
            case "stubInfo":
                return stub(p.get("stubId"));
            case "carBrand":
                return brands(p.get("id"));
            case "voucherDetail":
                return voucher(p.get("cardId"));
            case "getVerifyCode":
            case "getAllSecurityCode":
            case "getSecurityCode":
                return sendCode(p.get("phoneNo"));
            case "login":
                return login(p.get("phoneNo"), p.get("verifyCode"));
            default:
                return UserApi.call(this, method, session(p), p);
        }
    }

    /** The user that the request's userId and verify name; 402 when there is none. */
    Map<String, Object> session(Map<String, String> p) {
        for (Map<String, Object> u : users.values()) {
            if (u.get("id").equals(p.get("userId")) && u.get("verify").equals(p.get("verify"))) {
                return u;
            }
        }
        throw new Fail(402, "登录已过期，请重新登录");
    }

    private String sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(400, "手机号码不正确");
        }
        codes.put(phone, String.format("%04d", random.nextInt(10000)));
        return "";
    }

    /** The code sent to this phone is checked against its MD5 and used up. */
    void checkCode(String phone, String md5) {
        String code = codes.get(phone);
        if (code == null || !md5(code).equals(md5)) {
            throw new Fail(400, "验证码错误");
        }
        codes.remove(phone);
    }

    private Map<String, Object> login(String phone, String verifyCode) {
        checkCode(phone, verifyCode);
        Map<String, Object> u = users.get(phone);
        if (u == null) {
            u = map("id", newId(), "account", phone, "nickName", phone, "headImg", "", "headImgUrl", "",
                    "email", "", "totalAmount", "0.00", "giveAmount", "0.00", "integral", 0, "voucherCnt", 0,
                    "favouriateCnt", 0, "msgCnt", 0, "msgUnreadCnt", 0, "completedFlag", 0, "usePayPassword", 0,
                    "hasPayPassword", 0, "formatDate", day(new Date()), "sex", 0, "occupation", "",
                    "cardId", "8800" + phone.substring(3), "pId", "", "cars", new ArrayList<>());
            u.put("card", map("id", newId(), "cardno", u.get("cardId"), "cardCode", phone.substring(7),
                    "payStatus", 1, "hasPayPassword", 0, "createTime", u.get("formatDate"), "cardMerchantId", "1",
                    "merchantName", seed.get("merchant"), "status", 1));
            users.put(phone, u);
        }
        u.put("verify", UUID.randomUUID().toString().replace("-", ""));
        return u;
    }

    /** Stations after the filters the app sends (only those that differ from the default -1). */
    List<Map<String, Object>> stations(Map<String, String> p) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> s : (List<Map<String, Object>>) seed.get("stations")) {
            boolean ok = true;
            for (String f : FILTERS) {
                ok &= !set(p.get(f)) || p.get(f).equals(String.valueOf(s.get(f)));
            }
            ok &= !set(p.get("score")) || num(s.get("score")) >= num(p.get("score"));
            ok &= !"1".equals(p.get("showIdle")) || num(s.get("stubAcIdleCnt")) + num(s.get("stubDcIdleCnt")) > 0;
            ok &= !set(p.get("keywords")) || ((String) s.get("name")).contains(p.get("keywords"))
                    || ((String) s.get("address")).contains(p.get("keywords"));
            ok &= !set(p.get("city")) || "000000".equals(p.get("city")) || p.get("city").equals(s.get("cityCode"));
            if (ok) {
                Map<String, Object> copy = new LinkedHashMap<>(s);
                if (set(p.get("lat")) && set(p.get("lng"))) {
                    copy.put("distance", metres(num(p.get("lat")), num(p.get("lng")), num(s.get("gisGcj02Lat")),
                            num(s.get("gisGcj02Lng"))));
                }
                found.add(copy);
            }
        }
        return found;
    }

    Map<String, Object> station(String id) {
        for (Map<String, Object> s : (List<Map<String, Object>>) seed.get("stations")) {
            if (s.get("id").equals(id)) {
                return s;
            }
        }
        throw new Fail(400, "桩群不存在");
    }

    /** A pile with its status: "01" while one of the orders charges on it. */
    Map<String, Object> stub(String stubId) {
        for (Map<String, Object> s : (List<Map<String, Object>>) seed.get("stubs")) {
            if (s.get("id").equals(stubId)) {
                Map<String, Object> copy = new LinkedHashMap<>(s);
                for (Map<String, Object> o : orders) {
                    if (o.get("stubId").equals(stubId) && num(o.get("status")) == 1) {
                        copy.put("status", "01");
                    }
                }
                return copy;
            }
        }
        throw new Fail(400, "电桩不存在");
    }

    private Object brands(String id) {
        List<Map<String, Object>> level = (List<Map<String, Object>>) seed.get("brands");
        if (id == null) {
            return level;
        }
        for (Map<String, Object> power : level) {
            if (power.get("id").equals(id)) {
                return power.get("brands");
            }
            for (Map<String, Object> brand : (List<Map<String, Object>>) power.get("brands")) {
                if (brand.get("id").equals(id)) {
                    return brand.get("series");
                }
            }
        }
        return new ArrayList<>();
    }

    Map<String, Object> voucher(String cardId) {
        for (Map<String, Object> v : (List<Map<String, Object>>) seed.get("vouchers")) {
            if (v.get("cardId").equals(cardId) && !Boolean.TRUE.equals(v.get("used"))) {
                return v;
            }
        }
        throw new Fail(400, "充值卡不存在或已使用");
    }

    Map<String, Object> userByAccount(String account) {
        Map<String, Object> u = users.get(account);
        if (u == null) {
            throw new Fail(400, "账户不存在");
        }
        return u;
    }

    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    static boolean set(String v) {
        return v != null && !v.isEmpty() && !"-1".equals(v);
    }

    static double num(Object v) {
        return v == null || "".equals(v) ? 0 : v instanceof Number ? ((Number) v).doubleValue()
                : Double.parseDouble(v.toString());
    }

    static String money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(millis));
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static int metres(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return (int) (2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                m.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
            }
        }
        return m;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The bytes of the named part of a multipart/form-data body. */
    private static byte[] part(byte[] body, String type, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : text.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"" + name + "\"")) {
                return part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        throw new Fail(400, "no part " + name);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
