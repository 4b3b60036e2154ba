// Stand-in for the SDK's server (sign-in, billing, content): JDK HttpServer + Gson, in-memory state; not the real server.
package com.obrario.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the SDK's server (sign-in, billing, content): answers every action of API.md from the request and
 * in-memory state. It is reached as an HTTP proxy (http.proxyHost/http.proxyPort), so it sees the full URL and
 * dispatches on the query's a=. Hooks for tests: the methods below and the same under /stub/...
 */
public class StandInServer {

    private static final String BOX = "http://www.gamebox.example";
    private static final String SITE = "http://www.gamesite.example";
    private String latest = "v1.0";
    private static final String RATE = "8";
    private static final String SESSION_ERROR = "登录已失效，请重新登录";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final HttpServer server;
    private final KeyPair keys;
    private int seq = 10000;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, String> liveSms = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> roles = new HashMap<>();
    private final List<Gift> gifts = new ArrayList<>();
    private final List<Map<String, Object>> games = new ArrayList<>();
    private final Map<String, String> overrides = new HashMap<>();
    private final Set<String> failing = new HashSet<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    static class Account {
        String username, password, mobile, userid;
        int amount, sum, voucher;
        final List<Msg> msgs = new ArrayList<>();
    }

    // Serialized as UnReadMsgInfo; transient fields stay server-side.
    static class Msg {
        String id, subject, content;
        int status;
        transient String mesid;
        transient boolean deleted;
    }

    // Serialized as OrderInfo.
    static class Order {
        String id, price, body, order_time;
        transient String username, cpOrderId;
        transient boolean purchase, paid;
        transient int kwb, yhq, coupons;
    }

    // Serialized as GameGiftInfoRes.Gift.
    static class Gift {
        String id, name, content;
        transient final Deque<String> pool = new ArrayDeque<>();
        transient final Map<String, String> claims = new HashMap<>();
    }

    private StandInServer(int port) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        keys = gen.generateKeyPair();
        String[][] giftInfo = {{"新手礼包", "金币x1000、强化石x10"}, {"VIP礼包", "钻石x100、高级宝箱x1"}};
        for (String[] g : giftInfo) {
            Gift gift = new Gift();
            gift.id = next();
            gift.name = g[0];
            gift.content = g[1];
            for (int i = 0; i < 5; i++) {
                gift.pool.add(Long.toString(Math.abs(random.nextLong()), 36).toUpperCase());
            }
            gifts.add(gift);
        }
        for (int i = 1; i <= 20; i++) {
            games.add(map("name", "游戏" + i, "icon", BOX + "/img/game" + i + ".png", "intro", "第" + i + "款推荐游戏",
                    "durl", BOX + "/update/game" + i + ".apk", "packagename", "com.gamebox.game" + i, "channel", "game" + i));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8965);
        System.out.println("stand-in server on " + s.port());
    }

    // ---- hooks for tests ----

    public synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    public synchronized void setBalances(String username, int amount, int sum, int voucher) {
        Account u = accounts.get(username);
        if (u == null) {
            throw new IllegalArgumentException("no account " + username);
        }
        u.amount = amount;
        u.sum = sum;
        u.voucher = voucher;
    }

    /** Pays a pending order: a purchase takes its coins/coupons, a recharge credits its coupons. */
    public synchronized boolean settle(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) {
            return false;
        }
        Account u = accounts.get(o.username);
        if (o.purchase) {
            u.amount -= o.kwb;
            u.sum -= o.yhq;
        } else {
            u.sum += o.coupons;
        }
        o.paid = true;
        return true;
    }

    /** The version the upgrade action offers; any other sent version gets the update. */
    public synchronized void setLatestVersion(String version) {
        latest = version;
    }

    public synchronized String lastOrderId(String username) {
        String id = null;
        for (Order o : orders.values()) {
            if (o.username.equals(username)) {
                id = o.id;
            }
        }
        return id;
    }

    /** Answers the action with the test's own JSON until cleared (null clears). */
    public synchronized void set(String action, String jsonBody) {
        if (jsonBody == null) {
            overrides.remove(action);
        } else {
            overrides.put(action, jsonBody);
        }
    }

    /** Answers the action with HTTP 500 until clear(action). */
    public synchronized void fail(String action) {
        failing.add(action);
    }

    public synchronized void clear(String action) {
        overrides.remove(action);
        failing.remove(action);
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private String hook(String name, Map<String, String> p) {
        switch (name) {
            case "sms":
                return String.valueOf(lastSmsCode(p.get("mobile")));
            case "balances":
                setBalances(p.get("username"), num(p.get("amount"), 0), num(p.get("sum"), 0), num(p.get("voucher"), 0));
                return "ok";
            case "settle":
                return String.valueOf(settle(p.get("id")));
            case "order":
                return String.valueOf(lastOrderId(p.get("username")));
            case "set":
                set(p.get("action"), p.get("body"));
                return "ok";
            case "fail":
                fail(p.get("action"));
                return "ok";
            case "clear":
                clear(p.get("action"));
                return "ok";
            case "requests":
                return gson.toJson(requests());
            default:
                throw new IllegalArgumentException("unknown hook " + name);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            Map<String, String> query = new HashMap<>();
            parseForm(uri.getRawQuery(), query);
            Map<String, String> p = new HashMap<>(query);
            byte[] body = readAll(ex.getRequestBody());
            parseForm(new String(body, StandardCharsets.UTF_8), p);
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/stub/")) {
                send(ex, 200, "text/plain; charset=utf-8", hook(name, p).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(name));
            } else if (path.startsWith("/update/")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(name));
            } else if (path.startsWith("/page/")) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                        + name + "</h1><p>" + uri + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                String action = String.valueOf(query.get("a"));
                requests.add(action);
                String answer;
                synchronized (this) {
                    if (failing.contains(action)) {
                        send(ex, 500, "text/plain", "stand-in failure".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    answer = overrides.containsKey(action) ? overrides.get(action) : answerOf(action, p);
                }
                String ct = "alipaysign".equals(action) && !answer.startsWith("{") ? "text/plain" : "application/json";
                send(ex, answer == null ? 404 : 200, ct + "; charset=utf-8",
                        (answer == null ? err("未知接口") : answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] apk(String name) throws IOException {
        if (name.startsWith("small")) {
            return new byte[100]; // a broken update file (under 1 KB)
        }
        StringBuilder text = new StringBuilder();
        while (text.length() < 4096) {
            text.append("update ").append(name).append(' ').append("update").append('\n');
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.setLevel(0);
            zip.putNextEntry(new ZipEntry("assets/update.txt"));
            zip.write(text.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ---- answers ----

    private String answerOf(String a, Map<String, String> p) throws Exception {
        try {
            return answer(a, p);
        } catch (NumberFormatException e) {
            return err("参数错误");
        }
    }

    private String answer(String a, Map<String, String> p) throws Exception {
        Account u;
        switch (a) {
            case "dabao_debug":
                return gson.toJson(map("debug_status", 0, "dabao_status", 0));
            case "payinfo":
                return ok("payinfo", map("alipay_status", "1", "jh_weixin_status", "1", "jh_yinglian_status", "1", "wft_status", "0"));
            case "kefu":
                return gson.toJson(map("qq", "800096650", "type", "1"));
            case "payactive":
                return ok("data", map("rate", RATE));
            case "upgrade":
                if (latest.equals(p.get("version"))) {
                    return err("当前已是最新版本");
                }
                return ok("info", map("ustatus", "0", "content", "新版本" + latest + "：优化游戏体验，修复已知问题",
                        "durl", BOX + "/update/game.apk"));
            case "point":
                return ok("info", map("type", "2", "url", SITE, "thumb", BOX + "/img/notice.png", "title", "开服公告",
                        "content", "<p>新服火爆开启，登录即送豪华礼包！</p>"));
            case "getPicInfo":
                return ok("info", map("pic", BOX + "/img/exit.png", "url", SITE));
            case "announce":
                return ok("data", map("content", "新服开启，充值优惠券享" + RATE + "折！", "url", SITE));
            case "kaifuactive":
                return ok("hurl", BOX + "/page/hurl", "lurl", BOX + "/page/lurl", "gurl", BOX + "/page/gurl",
                        "curl", BOX + "/page/curl", "kurl", BOX + "/page/kurl");
            case "spreadGame": {
                int count = num(p.get("count"), 8);
                int from = (num(p.get("page"), 1) - 1) * count;
                if (count <= 0 || from < 0 || from >= games.size()) {
                    return err("没有更多数据！");
                }
                return ok("list", games.subList(from, Math.min(games.size(), from + count)));
            }
            case "getSendnumber":
                return ok("sthumb", BOX + "/img/gift.png", "count", String.valueOf(gifts.size()), "data", gifts);
            case "register":
                if (empty(p.get("username")) || empty(p.get("password"))) {
                    return err("用户名和密码不能为空");
                }
                if (find(p.get("username")) != null) {
                    return err("用户名已存在");
                }
                return signIn(create(p.get("username"), p.get("password"), ""));
            case "mobilefastRegister": {
                String mobile = p.get("mobile");
                if (!isMobile(mobile)) {
                    return err("手机号格式不正确");
                }
                if (find(mobile) != null) {
                    return err("该手机号已注册");
                }
                return signIn(create(mobile, String.format("%06d", random.nextInt(1000000)), mobile));
            }
            case "login":
                u = find(p.get("username"));
                if (u == null || !u.password.equals(p.get("password"))) {
                    return err("用户名或密码错误");
                }
                return signIn(u);
            case "sendMsg":
            case "sendMsg3": {
                String mobile = p.get("mobile");
                if (!isMobile(mobile)) {
                    return err("手机号格式不正确");
                }
                if ("sendMsg".equals(a) && byMobile(mobile) != null) {
                    return err("该手机号已被绑定");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                lastSms.put(mobile, code);
                liveSms.put(mobile, code);
                System.out.println("SMS " + mobile + ": " + code);
                return ok();
            }
            case "lookPassword": {
                String mobile = p.get("mobile");
                u = byMobile(mobile);
                if (u == null) {
                    return err("该手机号未绑定账号");
                }
                String error = newPassword(p.get("password"), p.get("repassword"));
                if (error != null) {
                    return err(error);
                }
                if (!takeCode(mobile, p.get("encrypt"))) {
                    return err("验证码错误");
                }
                u.password = p.get("password");
                return ok();
            }
            case "modifyPassword": {
                if ((u = session(p)) == null) {
                    return err(SESSION_ERROR);
                }
                if (!u.password.equals(p.get("password"))) {
                    return err("原密码错误");
                }
                String error = newPassword(p.get("newpwd"), p.get("renewpwd"));
                if (error != null) {
                    return err(error);
                }
                u.password = p.get("newpwd");
                return ok();
            }
            case "mobilechange": {
                if ((u = session(p)) == null) {
                    return err(SESSION_ERROR);
                }
                // Bind: the code belongs to mobile. Change: mobile is the bound one, the code belongs to newmobile.
                boolean change = !empty(p.get("newmobile"));
                String target = change ? p.get("newmobile") : p.get("mobile");
                if (change && !u.mobile.equals(p.get("mobile"))) {
                    return err("原手机号不正确");
                }
                if (!isMobile(target)) {
                    return err("手机号格式不正确");
                }
                Account other = byMobile(target);
                if (other != null && other != u) {
                    return err("该手机号已被绑定");
                }
                if (!takeCode(target, p.get("encrypt"))) {
                    return err("验证码错误");
                }
                u.mobile = target;
                return ok();
            }
            case "roleinfo":
                u = accounts.get(p.get("username"));
                if (u == null || !u.userid.equals(p.get("userid"))) {
                    return err("用户信息不匹配");
                }
                Map<String, String> role = new HashMap<>();
                for (String k : new String[]{"roleId", "roleName", "roleLevel", "zoneId", "zoneName"}) {
                    role.put(k, p.get(k));
                }
                roles.put(u.userid + "/" + p.get("zoneId") + "/" + p.get("roleId"), role);
                return ok();
            default:
                break;
        }
        // The rest act for a signed-in user.
        if (!isSessionAction(a)) {
            return "alipaysign".equals(a) ? alipaySign(p) : null;
        }
        if ((u = session(p)) == null) {
            return err(SESSION_ERROR);
        }
        switch (a) {
            case "getUserYhq":
                return ok("data", map("sum", String.valueOf(u.sum), "amount", String.valueOf(u.amount), "voucher", String.valueOf(u.voucher)));
            case "messages": {
                List<Msg> list = new ArrayList<>();
                for (Msg m : u.msgs) {
                    if (!m.deleted) {
                        list.add(m);
                    }
                }
                int count = num(p.get("count"), 20);
                int from = (num(p.get("page"), 1) - 1) * count;
                if (count <= 0 || from < 0 || from >= list.size()) {
                    return err("暂无消息");
                }
                return ok("list", list.subList(from, Math.min(list.size(), from + count)));
            }
            case "check_messages":
                for (Msg m : u.msgs) {
                    if (!m.deleted && m.id.equals(p.get("mid"))) {
                        m.status = 1;
                        if (m.mesid == null) {
                            m.mesid = next();
                        }
                        return ok("mesid", m.mesid);
                    }
                }
                return err("消息不存在");
            case "del_messages":
                for (Msg m : u.msgs) {
                    if (!m.deleted && (m.id.equals(p.get("id")) || m.mesid != null && m.mesid.equals(p.get("id")))) {
                        m.deleted = true;
                        return ok();
                    }
                }
                return err("消息不存在");
            case "orderlist":
            case "orderlist1": {
                List<Order> list = new ArrayList<>();
                for (Order o : orders.values()) {
                    if (o.paid && o.username.equals(u.username) && o.purchase == "orderlist1".equals(a)) {
                        list.add(0, o);
                    }
                }
                return ok("error", "", "list", list);
            }
            case "getCardnumber":
                for (Gift g : gifts) {
                    if (g.id.equals(p.get("snid"))) {
                        String card = g.claims.get(u.userid);
                        if (card == null) {
                            if (g.pool.isEmpty()) {
                                return err("礼包已领完");
                            }
                            card = g.pool.poll();
                            g.claims.put(u.userid, card);
                        }
                        return ok("card", card);
                    }
                }
                return err("礼包不存在");
            case "p_pay1": {
                int kwb = num(p.get("kwb"), 0), yhq = num(p.get("yhq"), 0), djq = num(p.get("djq"), 0);
                int value = num(p.get("value"), 0);
                if (value <= 0 || kwb < 0 || yhq < 0 || djq < 0 || value != kwb + yhq + djq) {
                    return err("支付金额不符");
                }
                if (isPaid(u, p.get("orderId"))) {
                    return err("订单已支付");
                }
                if (u.amount < kwb || u.sum < yhq || u.voucher < djq) {
                    return err("余额不足");
                }
                u.amount -= kwb;
                u.sum -= yhq;
                u.voucher -= djq;
                Order o = order(u, true, value, p);
                o.paid = true;
                return ok("userinfo", map("amount", String.valueOf(u.amount)));
            }
            case "createOrder": {
                int kwb = num(p.get("kwb"), 0), yhq = num(p.get("yhq"), 0);
                int due = num(p.get("rechargePrice"), 0) - kwb - yhq;
                if (due <= 0 || kwb < 0 || yhq < 0) {
                    return err("订单金额错误");
                }
                if (isPaid(u, p.get("orderId"))) {
                    return err("订单已支付");
                }
                if (u.amount < kwb || u.sum < yhq) {
                    return err("余额不足");
                }
                Order o = order(u, true, due, p);
                o.kwb = kwb;
                o.yhq = yhq;
                return ok("userinfo", o);
            }
            case "createKwbOrder": {
                int price = num(p.get("rechargePrice"), 0);
                if (price <= 0) {
                    return err("充值额度必须大于0！");
                }
                Order o = order(u, false, price, p);
                // A discounted recharge (payactive 2) buys price / (rate/10) coupons.
                o.coupons = "2".equals(p.get("payactive")) ? price * 10 / Integer.parseInt(RATE) : price;
                return ok("userinfo", o);
            }
            default:
                return null;
        }
    }

    private static boolean isSessionAction(String a) {
        return Arrays.asList("getUserYhq", "messages", "check_messages", "del_messages", "orderlist", "orderlist1",
                "getCardnumber", "p_pay1", "createOrder", "createKwbOrder").contains(a);
    }

    /** Signs an order string for a pending order: `<params>&sign_type="RSA"&sign=<base64 SHA1withRSA>`. */
    private String alipaySign(Map<String, String> p) throws Exception {
        Order o = orders.get(p.get("orderNumber"));
        if (o == null) {
            return err("订单不存在");
        }
        if (o.paid) {
            return err("订单已支付");
        }
        if (!o.price.equals(p.get("cpPrice"))) {
            return err("订单金额不符");
        }
        String content = "partner=\"2088000000009665\"&seller_id=\"pay@gamebox.example\"&out_trade_no=\"" + o.id
                + "\"&subject=\"" + p.get("cpPayName") + "\"&body=\"" + p.get("cpPayBoby") + "\"&total_fee=\"" + o.price
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(keys.getPrivate());
        s.update(content.getBytes(StandardCharsets.UTF_8));
        return content + "&sign_type=\"RSA\"&sign=" + Base64.getEncoder().encodeToString(s.sign());
    }

    private Order order(Account u, boolean purchase, int price, Map<String, String> p) {
        Order o = new Order();
        o.id = "KW" + System.currentTimeMillis() / 1000 + next();
        o.price = String.valueOf(price);
        o.body = p.get("contactname");
        o.order_time = String.valueOf(System.currentTimeMillis() / 1000);
        o.username = u.username;
        o.cpOrderId = p.get("orderId");
        o.purchase = purchase;
        orders.put(o.id, o);
        return o;
    }

    private boolean isPaid(Account u, String cpOrderId) {
        for (Order o : orders.values()) {
            if (o.paid && o.purchase && o.username.equals(u.username) && cpOrderId != null && cpOrderId.equals(o.cpOrderId)) {
                return true;
            }
        }
        return false;
    }

    private Account create(String username, String password, String mobile) {
        Account u = new Account();
        u.username = username;
        u.password = password;
        u.mobile = mobile;
        u.userid = next();
        u.msgs.add(msg("欢迎来到GameBox", "<p>亲爱的" + username + "，欢迎加入！登录即可领取新手礼包。</p>", 0));
        u.msgs.add(msg("账号安全提醒", "<p>绑定手机号后可通过短信找回密码，保护账号安全。</p>", 1));
        accounts.put(username, u);
        return u;
    }

    private Msg msg(String subject, String content, int status) {
        Msg m = new Msg();
        m.id = next();
        m.subject = subject;
        m.content = content;
        m.status = status;
        m.mesid = status == 1 ? next() : null;
        return m;
    }

    private String signIn(Account u) {
        String sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(sid, u.username);
        return ok("userinfo", map("username", u.username, "j_username", "", "userid", u.userid, "sessionid", sid, "mobile", u.mobile));
    }

    private Account session(Map<String, String> p) {
        String owner = sessions.get(p.get("sessionid"));
        return owner != null && owner.equals(p.get("username")) ? accounts.get(owner) : null;
    }

    /** Account by username, or by bound mobile. */
    private Account find(String name) {
        Account u = accounts.get(name);
        return u != null ? u : byMobile(name);
    }

    private Account byMobile(String mobile) {
        for (Account u : accounts.values()) {
            if (!empty(mobile) && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private boolean takeCode(String mobile, String code) {
        if (code == null || !code.equals(liveSms.get(mobile))) {
            return false;
        }
        liveSms.remove(mobile);
        return true;
    }

    private static String newPassword(String pwd, String repeat) {
        if (empty(pwd)) {
            return "密码不能为空";
        }
        return pwd.equals(repeat) ? null : "两次输入的密码不一致";
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int num(String s, int def) {
        return empty(s) ? def : Integer.parseInt(s.trim());
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private String ok(Object... kv) {
        Map<String, Object> m = map("result", 1);
        m.putAll(map(kv));
        return gson.toJson(m);
    }

    private String err(String error) {
        return gson.toJson(map("result", 0, "error", error));
    }
}
