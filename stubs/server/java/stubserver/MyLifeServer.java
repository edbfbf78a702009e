// Stand-in for the app's back end and cloud storage (stubs/): answers /api/<method> from memory and stores uploads.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MyLifeServer implements HttpHandler {

    private static final String BUCKET = "mylife";
    private static final long DEFAULT_SPACE_KB = 2097152L;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final String[] PROFILE = {"realname", "auth_username", "person_sex", "person_birthday",
            "person_height", "person_weight", "person_sign", "person_address", "avatar_url"};
    private static final Set<String> EDITABLE = Set.of("realname", "person_sex", "person_birthday",
            "person_height", "person_weight", "person_sign", "person_address", "avatar_url");
    private static final Set<String> OPEN = Set.of("login", "getCode", "register", "resetPassword", "update");
    private static final Set<String> AUTHED = Set.of("getTag", "addTag", "delTag", "updateTag", "getFileList",
            "upDoc", "updateFileName", "delFile", "getFilesize", "getUserPhone", "addUserPhone", "delUserPhone",
            "updateUserPhone", "getCountUserPhone", "getUserInfo", "updateUserInfo", "spaceList", "order",
            "orderList");

    private static final class User {
        int id;
        String mobile;
        String password;
        String uuid;
        String created;
        long space = DEFAULT_SPACE_KB;
        final Map<String, String> profile = new HashMap<>();
    }

    private static final class Tag {
        int id;
        String type;
        String fatherId;
        String name;
        User owner;
    }

    private static final class Doc {
        int id;
        int tagId;
        String name;
        String key;
        String avatar;
        long size;
        User owner;
    }

    private static final class Contact {
        int id;
        int tagId;
        String name;
        String mobile;
        User owner;
    }

    private static final class Order {
        int id;
        String orderNo;
        JsonElement amount;
        long space;
        String created;
        int payed;
        User owner;
    }

    private record Blob(byte[] data, String type) {
    }

    private record Reply(int status, String type, byte[] body) {
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Path dataDir;
    private final String accessKey = System.getProperty("mylife.qiniu.ak", "mylife-ak");
    private final String secretKey = System.getProperty("mylife.qiniu.sk", "mylife-sk");
    private final JsonArray spaces;
    private final JsonObject releases;
    private final Map<String, String[]> prefixes = new HashMap<>();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, Tag> tags = new LinkedHashMap<>();
    private final Map<Integer, Doc> docs = new LinkedHashMap<>();
    private final Map<Integer, Contact> contacts = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, Blob> blobs = new HashMap<>();
    /** Blocks of block uploads by the ctx that their next chunk or mkfile names. */
    private final Map<String, byte[]> blocks = new HashMap<>();
    private int userSeq;
    private int tagSeq;
    private int docSeq;
    private int contactSeq;
    private int orderSeq;

    private HttpServer server;
    private ExecutorService executor;

    private MyLifeServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        for (JsonElement e : readJson("users.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            User u = addUser(o.get("mobile").getAsString(), o.get("password").getAsString(),
                    o.has("uuid") ? o.get("uuid").getAsString() : null);
            for (String field : EDITABLE) {
                if (o.has(field) && !o.get(field).isJsonNull()) {
                    u.profile.put(field, o.get(field).getAsString());
                }
            }
        }
        releases = readJson("releases.json").getAsJsonObject();
        spaces = readJson("spaces.json").getAsJsonArray();
        for (String line : Files.readAllLines(dataDir.resolve("prefixes.txt"), StandardCharsets.UTF_8)) {
            String[] cols = line.trim().split("\\s+");
            if (cols.length >= 4 && !cols[0].startsWith("#")) {
                prefixes.put(cols[0], new String[]{cols[1], cols[2], cols[3]});
            }
        }
    }

    public static MyLifeServer start(int port) throws IOException {
        MyLifeServer s = new MyLifeServer(Paths.get(System.getProperty("mylife.data", "stubs/server/data")));
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s);
        s.executor = Executors.newCachedThreadPool();
        s.server.setExecutor(s.executor);
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("mylife.port", 8086);
        MyLifeServer s = start(port);
        System.out.println("[server] MyLife stand-in listening on http://127.0.0.1:" + s.port()
                + "/ (data: " + s.dataDir.toAbsolutePath().normalize() + ")");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized void markPaid(String orderNo) {
        for (Order o : orders) {
            if (o.orderNo.equals(orderNo)) {
                if (o.payed == 0) {
                    o.payed = 1;
                    o.owner.space += o.space;
                }
                return;
            }
        }
        throw new IllegalArgumentException("no order " + orderNo);
    }

    public synchronized void setRelease(String packageName, String version) {
        releases.getAsJsonObject(packageName).addProperty("version", version);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            synchronized (this) {
                if (path.startsWith("/api/")) {
                    reply = method.equals("POST") ? api(path.substring(5), form(body))
                            : error(405, "method not allowed");
                } else if (path.startsWith("/file/") && method.equals("GET")) {
                    reply = download(decodePath(path.substring(6)));
                } else if (path.equals("/") && method.equals("POST")) {
                    reply = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                } else if (path.matches("/(mkblk|bput|mkfile)/.+") && method.equals("POST")) {
                    reply = blockUpload(path.substring(1).split("/"), ex.getRequestHeaders().getFirst("Authorization"), body);
                } else {
                    reply = error(404, "not found");
                }
            }
        } catch (IllegalArgumentException e) {
            reply = error(400, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(random.nextLong()));
        boolean empty = reply.body().length == 0;
        ex.sendResponseHeaders(reply.status(), empty ? -1 : reply.body().length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body());
            }
        }
        ex.close();
    }

    private Reply api(String name, Map<String, String> f) {
        JsonObject answer;
        if (OPEN.contains(name)) {
            answer = open(name, f);
        } else if (AUTHED.contains(name)) {
            User u = tokens.get(f.getOrDefault("token", ""));
            answer = u == null ? answer(false, "-1007", "登录已过期，请重新登录", null) : authed(name, f, u);
        } else {
            return new Reply(404, "application/json; charset=utf-8",
                    gson.toJson(answer(false, "404", "接口不存在", null)).getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject open(String name, Map<String, String> f) {
        String mobile = f.getOrDefault("mobile", "").trim();
        switch (name) {
            case "login": {
                User u = users.get(f.getOrDefault("username", "").trim());
                if (u == null) {
                    return fail("用户不存在");
                }
                if (!u.password.equals(f.get("password"))) {
                    return fail("密码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u);
                return ok("登录成功", obj("uuid", u.uuid, "token", token, "username", u.mobile));
            }
            case "getCode": {
                if (!mobile.matches("1\\d{10}")) {
                    return fail("手机号格式错误");
                }
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(mobile, code);
                System.out.println("[server] code for " + mobile + ": " + code);
                return ok("验证码已发送", null);
            }
            case "register": {
                if (!mobile.matches("1\\d{10}")) {
                    return fail("手机号格式错误");
                }
                if (users.containsKey(mobile)) {
                    return fail("该手机号已注册");
                }
                if (!codeMatches(mobile, f.get("code"))) {
                    return fail("验证码错误");
                }
                if (blank(f.get("password"))) {
                    return fail("密码不能为空");
                }
                codes.remove(mobile);
                User u = addUser(mobile, f.get("password"), null);
                return ok("注册成功", obj("id", u.id, "uuid", u.uuid, "auth_username", u.mobile,
                        "created", u.created, "status", 1));
            }
            case "resetPassword": {
                User u = users.get(mobile);
                if (u == null) {
                    return fail("用户不存在");
                }
                if (!codeMatches(mobile, f.get("code"))) {
                    return fail("验证码错误");
                }
                if (blank(f.get("password"))) {
                    return fail("密码不能为空");
                }
                codes.remove(mobile);
                u.password = f.get("password");
                return ok("修改成功", null);
            }
            default: {
                JsonObject r = releases.getAsJsonObject(f.getOrDefault("package_name", ""));
                if (r == null) {
                    return fail("没有找到该应用");
                }
                String file = r.get("file").getAsString();
                return ok("获取成功", obj("package_version", r.get("version").getAsString(),
                        "package_url", "http://127.0.0.1:" + port() + "/file/release/" + encodePath(file),
                        "package_remarks", r.get("remarks").getAsString()));
            }
        }
    }

    private JsonObject authed(String name, Map<String, String> f, User u) {
        switch (name) {
            case "getTag": {
                String type = f.getOrDefault("type", "");
                String father = fatherId(f);
                JsonArray list = new JsonArray();
                for (Tag t : tags.values()) {
                    if (t.owner == u && t.fatherId.equals(father) && t.type.equals(type)) {
                        list.add(obj("id", t.id, "tagName", t.name));
                    }
                }
                return ok("获取成功", list);
            }
            case "addTag": {
                String tagName = f.getOrDefault("tagName", "").trim();
                String type = f.getOrDefault("type", "");
                String father = fatherId(f);
                if (tagName.isEmpty()) {
                    return fail("分类名称不能为空");
                }
                if (!type.equals("1") && !type.equals("2")) {
                    return fail("分类类型错误");
                }
                if (!father.equals("0") && ownTag(u, father) == null) {
                    return fail("上级分类不存在");
                }
                Tag t = new Tag();
                t.id = ++tagSeq;
                t.type = type;
                t.fatherId = father;
                t.name = tagName;
                t.owner = u;
                tags.put(t.id, t);
                return ok("添加成功", null);
            }
            case "delTag": {
                Tag t = ownTag(u, f.get("id"));
                if (t == null) {
                    return fail("分类不存在");
                }
                Set<Integer> gone = new HashSet<>(List.of(t.id));
                boolean grew = true;
                while (grew) {
                    grew = false;
                    for (Tag c : tags.values()) {
                        if (c.owner == u && !gone.contains(c.id) && gone.contains(parseId(c.fatherId))) {
                            gone.add(c.id);
                            grew = true;
                        }
                    }
                }
                tags.keySet().removeAll(gone);
                docs.values().removeIf(d -> gone.contains(d.tagId));
                contacts.values().removeIf(c -> gone.contains(c.tagId));
                return ok("删除成功", null);
            }
            case "updateTag": {
                Tag t = ownTag(u, f.get("id"));
                String tagName = f.getOrDefault("tagName", "").trim();
                if (t == null) {
                    return fail("分类不存在");
                }
                if (tagName.isEmpty()) {
                    return fail("分类名称不能为空");
                }
                t.name = tagName;
                return ok("修改成功", null);
            }
            case "getFileList": {
                Tag t = ownTag(u, f.get("tagId"));
                if (t == null) {
                    return fail("分类不存在");
                }
                JsonArray list = new JsonArray();
                for (Doc d : docs.values()) {
                    if (d.owner == u && d.tagId == t.id) {
                        list.add(obj("id", d.id, "file_name", d.name, "file_url", d.key,
                                "avatar_url", d.avatar, "size", d.size));
                    }
                }
                return ok("获取成功", list);
            }
            case "upDoc": {
                Tag t = ownTag(u, f.get("tagId"));
                String avatar = f.getOrDefault("avatar_url", "");
                if (t == null) {
                    return fail("分类不存在");
                }
                if (!avatar.equals("1") && !avatar.equals("2")) {
                    return fail("文件类型错误");
                }
                List<String> keys = new ArrayList<>();
                long total = 0;
                for (String key : f.getOrDefault("jsonStr", "").split(",")) {
                    key = key.trim();
                    if (key.isEmpty()) {
                        continue;
                    }
                    Blob b = blobs.get(key);
                    if (b == null) {
                        return fail("文件不存在：" + key);
                    }
                    keys.add(key);
                    total += kb(b.data().length);
                }
                if (keys.isEmpty()) {
                    return fail("没有要保存的文件");
                }
                if (used(u) + total > u.space) {
                    return fail("空间不足");
                }
                for (String key : keys) {
                    Doc d = new Doc();
                    d.id = ++docSeq;
                    d.tagId = t.id;
                    d.name = key.substring(key.lastIndexOf('/') + 1);
                    d.key = key;
                    d.avatar = avatar;
                    d.size = kb(blobs.get(key).data().length);
                    d.owner = u;
                    docs.put(d.id, d);
                }
                return ok("上传成功", null);
            }
            case "updateFileName": {
                Doc d = ownDoc(u, f.get("id"));
                String fileName = f.getOrDefault("file_name", "");
                if (d == null) {
                    return fail("文件不存在");
                }
                if (fileName.trim().isEmpty()) {
                    return fail("文件名不能为空");
                }
                d.name = fileName;
                return ok("修改成功", null);
            }
            case "delFile": {
                Doc d = ownDoc(u, f.get("id"));
                if (d == null) {
                    return fail("文件不存在");
                }
                docs.remove(d.id);
                return ok("删除成功", null);
            }
            case "getFilesize":
                return ok("获取成功", obj("space", u.space, "space_used", used(u)));
            case "getUserPhone": {
                Tag t = ownTag(u, f.get("tagId"));
                if (t == null) {
                    return fail("分类不存在");
                }
                JsonArray list = new JsonArray();
                for (Contact c : contacts.values()) {
                    if (c.owner == u && c.tagId == t.id) {
                        list.add(obj("id", c.id, "contact_name", c.name, "contact_mobile", c.mobile));
                    }
                }
                return ok("获取成功", list);
            }
            case "addUserPhone": {
                Tag t = ownTag(u, f.get("tagId"));
                if (t == null) {
                    return fail("分类不存在");
                }
                List<String[]> entries = new ArrayList<>();
                for (String entry : f.getOrDefault("jsonStr", "").split(";")) {
                    if (entry.trim().isEmpty()) {
                        continue;
                    }
                    int comma = entry.indexOf(',');
                    String number = comma < 0 ? "" : entry.substring(0, comma).trim();
                    String contactName = comma < 0 ? "" : entry.substring(comma + 1).trim();
                    if (number.isEmpty() || contactName.isEmpty()) {
                        return fail("联系人姓名和号码不能为空");
                    }
                    entries.add(new String[]{number, contactName});
                }
                if (entries.isEmpty()) {
                    return fail("没有要添加的联系人");
                }
                for (String[] e : entries) {
                    Contact c = new Contact();
                    c.id = ++contactSeq;
                    c.tagId = t.id;
                    c.mobile = e[0];
                    c.name = e[1];
                    c.owner = u;
                    contacts.put(c.id, c);
                }
                return ok("添加成功", null);
            }
            case "delUserPhone": {
                Contact c = ownContact(u, f.get("id"));
                if (c == null) {
                    return fail("联系人不存在");
                }
                contacts.remove(c.id);
                return ok("删除成功", null);
            }
            case "updateUserPhone": {
                Contact c = ownContact(u, f.get("id"));
                String contactName = f.getOrDefault("contact_name", "").trim();
                String contactMobile = f.getOrDefault("contact_mobile", "").trim();
                if (c == null) {
                    return fail("联系人不存在");
                }
                if (contactName.isEmpty() || contactMobile.isEmpty()) {
                    return fail("联系人姓名和号码不能为空");
                }
                c.name = contactName;
                c.mobile = contactMobile;
                return ok("修改成功", null);
            }
            case "getCountUserPhone": {
                String tagId = f.getOrDefault("tagId", "").trim();
                Tag t = tagId.isEmpty() ? null : ownTag(u, tagId);
                if (!tagId.isEmpty() && t == null) {
                    return fail("分类不存在");
                }
                Map<String, JsonObject> cities = new LinkedHashMap<>();
                for (Contact c : contacts.values()) {
                    if (c.owner != u || (t != null && c.tagId != t.id)) {
                        continue;
                    }
                    String[] city = city(c.mobile);
                    if (city == null) {
                        continue;
                    }
                    JsonObject row = cities.computeIfAbsent(city[0], k -> obj("contact_city", k, "counta", 0,
                            "longitude", city[1], "latitude", city[2]));
                    row.addProperty("counta", row.get("counta").getAsInt() + 1);
                }
                JsonArray list = new JsonArray();
                cities.values().forEach(list::add);
                return ok("获取成功", list);
            }
            case "getUserInfo": {
                JsonObject info = new JsonObject();
                for (String field : PROFILE) {
                    info.add(field, value(field.equals("auth_username") ? u.mobile : u.profile.get(field)));
                }
                return ok("获取成功", info);
            }
            case "updateUserInfo":
                for (String field : EDITABLE) {
                    if (f.containsKey(field)) {
                        u.profile.put(field, f.get(field));
                    }
                }
                return ok("修改成功", null);
            case "spaceList":
                return ok("获取成功", spaces);
            case "order": {
                JsonObject space = null;
                for (JsonElement e : spaces) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(f.getOrDefault("spaceId", "").trim())) {
                        space = e.getAsJsonObject();
                    }
                }
                if (space == null) {
                    return fail("套餐不存在");
                }
                LocalDateTime now = LocalDateTime.now();
                Order o = new Order();
                o.id = ++orderSeq;
                o.orderNo = now.format(ORDER_TIME) + String.format("%06d", o.id);
                o.amount = space.get("amount");
                o.space = space.get("space").getAsLong() * 1024 * 1024;
                o.created = now.format(TIME);
                o.owner = u;
                orders.add(o);
                JsonArray list = new JsonArray();
                list.add(orderJson(o));
                return ok("下单成功", list);
            }
            default: {
                JsonArray list = new JsonArray();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    if (orders.get(i).owner == u) {
                        list.add(orderJson(orders.get(i)));
                    }
                }
                return ok("获取成功", list);
            }
        }
    }

    private Reply upload(String contentType, byte[] body) {
        Map<String, Multipart.Part> parts = Multipart.parse(body, contentType);
        Multipart.Part file = parts.get("file");
        if (file == null) {
            return error(400, "file is missing");
        }
        // Qiniu stores a form upload that has no key field under the file's hash. This stub has no
        // such fallback: without a key part this line throws, and the request ends as a 500.
        String key = parts.get("key").text();
        String bad = checkToken(parts.containsKey("token") ? parts.get("token").text() : "");
        if (bad != null) {
            return error(401, bad);
        }
        if (parts.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(file.data());
            if (!parts.get("crc32").text().trim().equals(Long.toString(crc.getValue()))) {
                return error(406, "crc32 not match");
            }
        }
        blobs.put(key, new Blob(file.data(), file.type()));
        // Qiniu's hash is the file's etag in URL-safe Base64. The stub returns plain lowercase hex
        // SHA-1 instead, so a client that compares this value with a locally computed etag will
        // never see a match.
        JsonObject o = obj("key", key, "hash", sha1Hex(file.data()));
        return new Reply(200, "application/json", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The block upload: mkblk/<blockSize> makes a block with its first chunk, bput/<ctx>/<offset>
     * appends a chunk to the block that ctx names, and mkfile/<fileSize>/key/<base64 key>[/...]
     * joins the blocks whose last ctxs the body lists, in order, into the file under key.
     */
    private Reply blockUpload(String[] p, String authorization, byte[] body) {
        String bad = checkToken(authorization != null && authorization.startsWith("UpToken ")
                ? authorization.substring("UpToken ".length()) : "");
        if (bad != null) {
            return error(401, bad);
        }
        if (p[0].equals("mkfile")) {
            String key = null;
            String type = null;
            // Only the key and mimeType segments are read. Any other mkfile segments that Qiniu
            // accepts, such as fname or x: user variables, are skipped without error.
            for (int i = 2; i + 1 < p.length; i += 2) {
                String value = new String(Base64.getUrlDecoder().decode(p[i + 1]), StandardCharsets.UTF_8);
                if (p[i].equals("key")) {
                    key = value;
                } else if (p[i].equals("mimeType")) {
                    type = value;
                }
            }
            String[] ctxs = new String(body, StandardCharsets.UTF_8).split(",");
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (String ctx : ctxs) {
                if (!blocks.containsKey(ctx)) {
                    return error(701, "unknown ctx " + ctx);
                }
                file.writeBytes(blocks.get(ctx));
            }
            if (file.size() != Long.parseLong(p[1])) {
                return error(400, "blocks hold " + file.size() + " bytes, not " + p[1]);
            }
            for (String ctx : ctxs) {
                blocks.remove(ctx);
            }
            // When mkfile names no key, Qiniu falls back to the file's hash. Here the blob is
            // stored under a null key instead, and it can only be reached through that null entry.
            blobs.put(key, new Blob(file.toByteArray(), type));
            return new Reply(200, "application/json",
                    gson.toJson(obj("key", key, "hash", sha1Hex(file.toByteArray()))).getBytes(StandardCharsets.UTF_8));
        }
        // In the mkblk/<blockSize> path, the block size is never read. Qiniu takes it as the size
        // of the whole block. Here a block is simply whatever bytes the chunks deliver, and only
        // mkfile checks the total length.
        byte[] block = new byte[0];
        if (p[0].equals("bput")) {
            block = blocks.get(p.length == 3 ? p[1] : "");
            if (block == null || Long.parseLong(p[2]) != block.length) {
                return error(701, "no block waits for this chunk");
            }
            blocks.remove(p[1]);
        }
        byte[] joined = Arrays.copyOf(block, block.length + body.length);
        System.arraycopy(body, 0, joined, block.length, body.length);
        String ctx = UUID.randomUUID().toString();
        blocks.put(ctx, joined);
        CRC32 crc = new CRC32();
        crc.update(body);
        JsonObject o = obj("ctx", ctx, "checksum", Base64.getUrlEncoder().encodeToString(sha1(body)),
                "crc32", crc.getValue(), "offset", joined.length, "host", "http://127.0.0.1:" + port(),
                "expired_at", System.currentTimeMillis() / 1000 + 86400);
        return new Reply(200, "application/json", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private String checkToken(String token) {
        String[] p = token.split(":");
        if (p.length != 3) {
            return "bad token";
        }
        if (!p[0].equals(accessKey)) {
            return "bad token: unknown access key";
        }
        if (!stripPad(p[1]).equals(stripPad(hmacSha1(p[2])))) {
            return "bad token: signature mismatch";
        }
        // Only scope and deadline are checked from the put policy. Qiniu also applies other
        // fields, such as returnBody, fsizeLimit or insertOnly. Here they have no effect, and
        // every successful upload answers with key and hash.
        JsonObject policy;
        try {
            policy = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(p[2]), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            return "bad token: unreadable policy";
        }
        String scope = policy.has("scope") ? policy.get("scope").getAsString() : "";
        // Qiniu also accepts a scope of the form bucket:key, which limits the token to one key.
        // This check refuses that form: only the bare bucket name passes.
        if (!scope.equals(BUCKET)) {
            return "bad token: scope " + scope + " does not allow this upload";
        }
        if (!policy.has("deadline") || policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return "expired token";
        }
        return null;
    }

    private Reply download(String key) throws IOException {
        Blob b = blobs.get(key);
        if (b == null && key.startsWith("release/") && isReleaseFile(key.substring("release/".length()))) {
            Path p = dataDir.resolve(key.substring("release/".length()));
            if (Files.isRegularFile(p)) {
                b = new Blob(Files.readAllBytes(p), "application/vnd.android.package-archive");
            }
        }
        if (b == null) {
            return error(404, "no such file: " + key);
        }
        String type = b.type();
        if (type == null || type.isEmpty()) {
            type = URLConnection.guessContentTypeFromName(key);
        }
        return new Reply(200, type == null ? "application/octet-stream" : type, b.data());
    }

    private boolean isReleaseFile(String file) {
        for (Map.Entry<String, JsonElement> e : releases.entrySet()) {
            if (e.getValue().getAsJsonObject().get("file").getAsString().equals(file)) {
                return true;
            }
        }
        return false;
    }

    private User addUser(String mobile, String password, String uuid) {
        User u = new User();
        u.id = ++userSeq;
        u.mobile = mobile;
        u.password = password;
        u.uuid = uuid != null ? uuid : UUID.randomUUID().toString().replace("-", "");
        u.created = LocalDateTime.now().format(TIME);
        users.put(mobile, u);
        return u;
    }

    private boolean codeMatches(String mobile, String code) {
        return code != null && !code.isEmpty() && code.trim().equals(codes.get(mobile));
    }

    private Tag ownTag(User u, String id) {
        Tag t = tags.get(parseId(id));
        return t != null && t.owner == u ? t : null;
    }

    private Doc ownDoc(User u, String id) {
        Doc d = docs.get(parseId(id));
        return d != null && d.owner == u ? d : null;
    }

    private Contact ownContact(User u, String id) {
        Contact c = contacts.get(parseId(id));
        return c != null && c.owner == u ? c : null;
    }

    private long used(User u) {
        long sum = 0;
        for (Doc d : docs.values()) {
            if (d.owner == u) {
                sum += d.size;
            }
        }
        return sum;
    }

    private String[] city(String number) {
        String digits = number.replaceAll("\\D", "");
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits.length() >= 7 ? prefixes.get(digits.substring(0, 7)) : null;
    }

    private JsonObject orderJson(Order o) {
        return obj("id", o.id, "order_no", o.orderNo, "amount", o.amount, "space", o.space,
                "created", o.created, "payed", o.payed);
    }

    private JsonElement readJson(String name) throws IOException {
        try (Reader r = Files.newBufferedReader(dataDir.resolve(name), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r);
        }
    }

    private Reply error(int status, String message) {
        return new Reply(status, "application/json; charset=utf-8",
                gson.toJson(obj("error", message)).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject ok(String msg, JsonElement data) {
        return answer(true, "0", msg, data);
    }

    private static JsonObject fail(String msg) {
        return answer(false, "1", msg, null);
    }

    private static JsonObject answer(boolean result, String code, String msg, JsonElement data) {
        return obj("result", result, "msg", msg, "code", code, "data", data);
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], value(pairs[i + 1]));
        }
        return o;
    }

    private static JsonElement value(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }

    private static String fatherId(Map<String, String> f) {
        String father = f.getOrDefault("fatherId", "").trim();
        return father.isEmpty() ? "0" : father;
    }

    private static int parseId(String id) {
        try {
            return id == null ? -1 : Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static long kb(long bytes) {
        return (bytes + 1023) / 1024;
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            fields.put(k, v);
        }
        return fields;
    }

    private static String decodePath(String raw) {
        return URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String encodePath(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("%2F", "/");
    }

    private String hmacSha1(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String stripPad(String s) {
        return s.replace("=", "");
    }

    private static String sha1Hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : sha1(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
