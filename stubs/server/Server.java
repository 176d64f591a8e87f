/*
 * Stand-in for the service's server: a small working replacement on the JDK's HttpServer. It
 * answers the action paths the app posts to (form-encoded, UTF-8) with the envelope HttpPostAPI
 * reads, keeps its state in memory, seeded from stubs/server/seed.json (relative to the working
 * directory), and serves the files the seed names under /files/ (pictures, web pages, the update
 * package, uploaded avatars).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import server.Records.*;

public class Server {

    static final String SEED = "stubs/server/seed.json";

    /** An action: computes the answer (a String goes out as is, anything else as its JSON). */
    interface Action {
        Object run(Map<String, String> p) throws Fail;
    }

    /** A refused request: answered with result 0 and this errorInfo. */
    static class Fail extends Exception {
        Fail(String message) {
            super(message);
        }
    }

    final Gson gson = new Gson();
    final Random random = new Random();
    final String base;
    final Seed seed;
    final Map<String, Action> actions = new HashMap<String, Action>();
    final Map<String, String> smsCodes = new HashMap<String, String>();
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    final List<Feedback> feedbacks = new ArrayList<Feedback>();
    private int nextId = 1000;
    private HttpServer http;

    Server(int port) throws IOException {
        base = "http://127.0.0.1:" + port + "/";
        String text = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
        seed = gson.fromJson(text.replace("{base}", base), Seed.class);
        String now = now();
        for (User u : seed.users) {
            if (u.points != 0)
                ledger(u, u.points, "初始积分", now);
        }
        new AccountActions(this).register();
        new UserActions(this).register();
        new RecycleActions(this).register();
        new GiftActions(this).register();
    }

    /** Starts a server on 127.0.0.1:port with the state of the seed file. */
    public static Server start(int port) {
        try {
            Server s = new Server(port);
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/", s::handle);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** Starts it on 8089, or on the port given as the first argument. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("server replacement listening on http://127.0.0.1:" + port + "/");
    }

    // ---- accessors for tests ----

    /** The last SMS code getCode made for that phone, or null once a request used it up. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized User userByName(String username) {
        for (User u : seed.users)
            if (u.username.equals(username))
                return u;
        return null;
    }

    public synchronized User userById(String uid) {
        for (User u : seed.users)
            if (u.uid.equals(uid))
                return u;
        return null;
    }

    public synchronized double points(String username) {
        return userByName(username).points;
    }

    /** The SMS code of an exchange order (sent with the booking), or null. */
    public synchronized String orderSmsCode(String orderId) {
        for (User u : seed.users)
            for (Order o : u.orders)
                if (o.orderid.equals(orderId))
                    return o.smsCode;
        return null;
    }

    public synchronized List<Feedback> feedbacks() {
        return feedbacks;
    }

    public synchronized Org org(String uid) {
        for (Org o : seed.orgs)
            if (o.uid.equals(uid))
                return o;
        return null;
    }

    public synchronized Gift gift(String id) {
        for (Gift g : seed.gifts)
            if (g.id.equals(id))
                return g;
        return null;
    }

    /** Replaces the version record that versionUp answers. */
    public synchronized void setVersion(int verCode, String verName, String verInfo, String updateFlag) {
        seed.version.verCode = verCode;
        seed.version.verName = verName;
        seed.version.verInfo = verInfo;
        seed.version.updateFlag = updateFlag;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("files/")) {
                byte[] file = file(path.substring(6));
                if (file == null)
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else
                    send(ex, 200, contentType(path), file);
                return;
            }
            Action action = actions.get(path);
            if (action == null) {
                send(ex, 404, "text/plain", "no such action".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = form(readAll(ex.getRequestBody()));
            JsonObject answer = new JsonObject();
            synchronized (this) {
                try {
                    Object data = action.run(params);
                    answer.addProperty("result", 1);
                    answer.addProperty("data", data instanceof String ? (String) data : gson.toJson(data));
                } catch (Fail f) {
                    JsonObject error = new JsonObject();
                    error.addProperty("errorInfo", f.getMessage());
                    answer.addProperty("result", 0);
                    answer.addProperty("error", error.toString());
                }
            }
            send(ex, 200, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; )
            buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Parses a form body; a missing value or the text "null" counts as absent. */
    static Map<String, String> form(String body) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!"null".equals(value))
                params.put(name, value);
        }
        return params;
    }

    // ---- files ----

    /** Uploaded files, pages of the seed, the update package, and a solid-colour PNG for any *.png. */
    private byte[] file(String name) throws IOException {
        synchronized (this) {
            if (uploads.containsKey(name))
                return uploads.get(name);
        }
        if (seed.pages.containsKey(name))
            return seed.pages.get(name).getBytes(StandardCharsets.UTF_8);
        if (name.endsWith(".apk"))
            return dummyPackage();
        if (name.endsWith(".png"))
            return solidPng(new Color(name.hashCode() & 0xffffff));
        return null;
    }

    private static String contentType(String path) {
        if (path.endsWith(".png"))
            return "image/png";
        if (path.endsWith(".jpg"))
            return "image/jpeg";
        if (path.endsWith(".html"))
            return "text/html;charset=utf-8";
        return "application/octet-stream";
    }

    private static byte[] solidPng(Color color) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 64; y++)
                img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A small unsigned zip standing for the update package. */
    private static byte[] dummyPackage() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("readme.txt"));
        zip.write("update package of the server replacement (unsigned)".getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    // ---- helpers for the actions ----

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    String sixDigits() {
        return String.format("%06d", random.nextInt(1000000));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A number as text: "5" for 5.0, "2.5" for 2.5. */
    static String num(double d) {
        return new DecimalFormat("0.##").format(d);
    }

    /** The user of the userid parameter. */
    User user(Map<String, String> p) throws Fail {
        User u = userById(str(p, "userid"));
        if (u == null)
            throw new Fail("用户不存在，请重新登录");
        return u;
    }

    static String str(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v.trim();
    }

    /** The page pnum (1-based; below 1 counts as 1) of num items. */
    static <T> List<T> page(List<T> list, Map<String, String> p) {
        int pnum = Math.max(1, toInt(str(p, "pnum"), 1));
        int num = toInt(str(p, "num"), 0);
        int from = Math.min(list.size(), (pnum - 1) * num);
        return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + num)));
    }

    static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<T>(list);
        Collections.reverse(copy);
        return copy;
    }

    static int toInt(String s, int otherwise) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A JSON object parameter (info); an absent one is empty. */
    JsonObject info(Map<String, String> p) {
        String text = str(p, "info");
        return text.isEmpty() ? new JsonObject() : gson.fromJson(text, JsonObject.class);
    }

    static String get(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    /** Changes the user's points and writes the ledger line. */
    void ledger(User u, double change, String content, String when) {
        Ledger l = new Ledger();
        l.id = newId();
        l.point = (change > 0 ? "+" : "") + num(change);
        l.remark = content;
        l.addtime = when;
        u.ledger.add(l);
    }

    void addPoints(User u, double change, String content) {
        u.points += change;
        ledger(u, change, content, now());
    }
}
