// Stands in for the app's backend server (and the Qiniu upload host) on this machine: answers
// XZNetClient's form POSTs, Retrofit's calls under /organize/app and the Qiniu SDK's uploads from
// the records it holds in memory (seed.json at start, then what the app sends). routes.json says
// where an endpoint needs another collection or shape. See README, "Backend stand-in".
// Start (from the project root): java -cp <gson.jar> stubs/server/StandInServer.java
import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.*;
import java.util.zip.CRC32;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    static final Set<String> STORE = Set.of("add", "commit", "submit", "save", "edit", "update"),
            LIST = Set.of("list", "page"), ONE = Set.of("info", "detail"), DROP = Set.of("delete", "remove"),
            PAGING = Set.of("page", "size", "pageSize", "pageNo", "pageNum"),
            SEARCH = Set.of("name", "search", "keyword", "title"), // list parameters matching part of a name
            OPEN = Set.of("/person/login", "/person/captcha", "/person/captcha/valid", "/person/validate",
                    "/person/register", "/person/regist", "/person/password/forget");
    static final Map<Integer, String> FEED = Map.of(100, "蒙氏工作", 101, "课堂表现", 103, "运动课程", 104, "生活记录", 118, "图文动态", 120, "晨检"); // the feed's record types
    static final String[][] CHECKS = {{"temperature", "体温"}, {"spirit", "精神"}, {"skin", "皮肤"}, {"operation", "操作"}, // a health check's items
            {"implementation", "实施"}, {"symptoms", "症状"}, {"appetite", "食欲"}, {"sheep", "睡眠"}, {"urinate", "大小便"}, {"mouth", "口腔"}, {"other", "其它"}};
    static final Map<String, List<JsonObject>> data = new HashMap<>();  // collection -> records
    static final Map<String, Long> sessions = new HashMap<>();          // accesstoken -> personId
    static final Map<String, String> captchas = new HashMap<>();        // phone -> last code sent
    static final Map<String, byte[]> files = new HashMap<>();           // upload key -> bytes
    static final Map<String, ByteArrayOutputStream> blocks = new HashMap<>(); // Qiniu chunk uploads
    static final Set<String> upTokens = new HashSet<>();
    static final AtomicLong ids = new AtomicLong(10000);
    static final Random random = new Random();
    static JsonObject routes;

    static class Fail extends Exception {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    public static void main(String[] args) throws Exception {
        JsonObject seed = read("stubs/server/seed.json").getAsJsonObject();
        seed.entrySet().stream().filter(e -> !e.getKey().startsWith("_")).forEach(e -> {
            List<JsonObject> list = new ArrayList<>();
            e.getValue().getAsJsonArray().forEach(x -> list.add(x.getAsJsonObject()));
            data.put(e.getKey(), list);
        });
        routes = read("stubs/server/routes.json").getAsJsonObject().getAsJsonObject("routes");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("backend stand-in listening on 127.0.0.1:" + port());
        // started by the tests: ends with the test JVM that started it, however that JVM ends
        Optional.ofNullable(Long.getLong("standin.parent")).flatMap(ProcessHandle::of).ifPresent(p -> p.onExit().thenRun(() -> System.exit(0)));
    }

    /** The port of the "base" host that src/main/assets/hosts.json names. */
    static int port() throws IOException {
        for (JsonElement host : read("src/main/assets/hosts.json").getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("hosts"))
            if ("base".equals(host.getAsJsonObject().get("key").getAsString()))
                return URI.create(host.getAsJsonObject().get("value").getAsString()).getPort();
        throw new IOException("hosts.json names no base host");
    }

    static JsonElement read(String file) throws IOException {
        return JsonParser.parseString(Files.readString(Paths.get(file)));
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), UTF_8);
        Map<String, String> p = new LinkedHashMap<>();
        Map<String, byte[]> parts = new LinkedHashMap<>();
        byte[] body = ex.getRequestBody().readAllBytes();
        form(ex.getRequestURI().getRawQuery(), p);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) multipart(body, type, p, parts);
        else if (type.contains("urlencoded")) form(new String(body, UTF_8), p);
        System.out.println(ex.getRequestMethod() + " " + path + " " + p.keySet());
        try {
            synchronized (data) {
                if (qiniu(ex, path, p, parts, body)) return;
                for (Map.Entry<String, byte[]> part : parts.entrySet()) { // files sent with a form
                    String key = ids.incrementAndGet() + "-" + p.get(part.getKey());
                    files.put(key, part.getValue());
                    p.put(part.getKey(), key);
                }
                JsonObject envelope = envelope("succ", 200, "成功");
                envelope.add("data", answer(path, p, token(ex)));
                if (path.equals("/imSign")) envelope.addProperty("value", "stand-in-sig:" + p.get("imAccount")); // the IM user sign, read beside data
                send(ex, 200, envelope);
            }
        } catch (Fail f) {
            System.out.println("  fail " + f.code + " " + f.getMessage());
            send(ex, 200, envelope("fail", f.code, f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, envelope("fail", 500, "stand-in: " + e));
        }
    }

    static JsonObject envelope(String status, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("systemTime", System.currentTimeMillis());
        return o;
    }

    static void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("X-Reqid", "stand-in-" + System.nanoTime());
        send(ex, status, json.toString().getBytes(UTF_8));
    }

    static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    /** Fields go to p, files to parts (p then holds the file's name); an unnamed urlencoded part is read as a form. */
    static void multipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> parts) {
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int cut = part.indexOf("\r\n\r\n");
            if (cut < 0) continue;
            String head = part.substring(0, cut), value = part.substring(cut + 4).replaceAll("\r\n$", "");
            Matcher name = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                if (head.contains("urlencoded")) form(new String(value.getBytes(ISO_8859_1), UTF_8), p);
            } else if (file.find()) {
                parts.put(name.group(1), value.getBytes(ISO_8859_1));
                p.put(name.group(1), file.group(1).replaceAll(".*[/\\\\]", ""));
            } else {
                p.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        }
    }

    /** The Qiniu upload host (form upload at "/", chunked mkblk/bput/mkfile) and the GET that serves stored files. */
    static boolean qiniu(HttpExchange ex, String path, Map<String, String> p, Map<String, byte[]> parts, byte[] body) throws Exception {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).replace("UpToken ", "");
        String[] seg = path.split("/");
        JsonObject reply = new JsonObject();
        if ("GET".equals(ex.getRequestMethod()) && files.containsKey(path.substring(1))) {
            ex.getResponseHeaders().set("Content-Type", String.valueOf(URLConnection.guessContentTypeFromName(path)));
            send(ex, 200, files.get(path.substring(1)));
            return true;
        } else if (path.equals("/") && parts.containsKey("file")) {
            if (!upTokens.contains(p.get("token"))) { reply.addProperty("error", "bad token"); send(ex, 401, reply); return true; }
            String key = p.containsKey("key") ? p.get("key") : hash(parts.get("file"));
            files.put(key, parts.get("file"));
            reply.addProperty("key", key);
            reply.addProperty("hash", hash(parts.get("file")));
        } else if (seg.length > 2 && (seg[1].equals("mkblk") || seg[1].equals("bput"))) {
            if (!upTokens.contains(auth)) { reply.addProperty("error", "bad token"); send(ex, 401, reply); return true; }
            String ctx = seg[1].equals("mkblk") ? "ctx" + ids.incrementAndGet() : seg[2];
            blocks.computeIfAbsent(ctx, k -> new ByteArrayOutputStream()).write(body);
            CRC32 crc = new CRC32();
            crc.update(body);
            reply.addProperty("ctx", ctx);
            reply.addProperty("crc32", crc.getValue());
            reply.addProperty("offset", blocks.get(ctx).size());
        } else if (seg.length > 2 && seg[1].equals("mkfile")) {
            if (!upTokens.contains(auth)) { reply.addProperty("error", "bad token"); send(ex, 401, reply); return true; }
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (String ctx : new String(body, UTF_8).split(",")) all.write(blocks.remove(ctx).toByteArray());
            int k = Arrays.asList(seg).indexOf("key");
            String key = k > 0 ? new String(Base64.getUrlDecoder().decode(seg[k + 1]), UTF_8) : hash(all.toByteArray());
            files.put(key, all.toByteArray());
            reply.addProperty("key", key);
            reply.addProperty("hash", hash(all.toByteArray()));
        } else {
            return false;
        }
        send(ex, 200, reply);
        return true;
    }

    static String hash(byte[] bytes) throws Exception {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(bytes));
    }

    static JsonElement answer(String path, Map<String, String> p, String token) throws Fail {
        String s = path.startsWith("/organize/app/") ? path.substring("/organize/app".length()) : path;
        JsonObject route = routes.has(path) ? routes.getAsJsonObject(path) : routes.has(s) ? routes.getAsJsonObject(s) : new JsonObject();
        Long me = token == null ? null : sessions.get(token);
        if (me == null && !OPEN.contains(s) && !route.has("open")) throw new Fail(40001, "登录已过期，请重新登录");
        JsonObject person = me == null ? null : find(records("person"), "personId", String.valueOf(me));
        if (route.has("by") && person != null) { // the record is signed by the user: <by>Id, <by>Name
            p.putIfAbsent(str(route, "by") + "Id", str(person, "personId"));
            p.putIfAbsent(str(route, "by") + "Name", str(person, "name"));
        }
        JsonObject child = route.has("student") ? find(records("classroom/student"), "studentId", String.valueOf(p.get("studentId"))) : null;
        if (child != null) // the record names its child: studentName, sex, studentAvatar, inTime (its entry)
            for (String[] k : new String[][]{{"name", "studentName"}, {"sex", "sex"}, {"avatar", "studentAvatar"}, {"inTime", "inTime"}}) if (child.has(k[0])) p.putIfAbsent(k[1], str(child, k[0]));
        if (child != null && child.has("birthday")) // and its age (studentAge; a month evaluation's age): whole years from its birthday to today
            for (String k : new String[]{"age", "studentAge"}) p.putIfAbsent(k, java.time.Period.between(date(child.get("birthday").getAsLong()), LocalDate.now()).getYears() + "岁");
        switch (s) {
            case "/imSign": // its answer is the envelope's "value" (handle)
                return JsonNull.INSTANCE;
            case "/person/captcha": {
                boolean known = byPhone(p.get("phone")) != null;
                if (known && ("100".equals(p.get("type")) || "103".equals(p.get("type")))) throw new Fail(400, "该手机号已注册");
                if (!known && ("101".equals(p.get("type")) || "102".equals(p.get("type")))) throw new Fail(400, "该手机号未注册");
                String code = String.format("%04d", random.nextInt(10000)); // the app takes 4-digit codes (Utility.isValidCode, CaptchaEditText)
                captchas.put(p.get("phone"), code);
                System.out.println("SMS to " + p.get("phone") + ": " + code);
                return JsonNull.INSTANCE;
            }
            case "/person/captcha/valid":
            case "/person/validate":
                captcha(p);
                return JsonNull.INSTANCE;
            case "/person/register":
            case "/person/regist": {
                String phone = p.getOrDefault("phone", p.get("username"));
                if (p.containsKey("captcha")) captcha(p);
                if (byPhone(phone) != null) throw new Fail(400, "该手机号已注册");
                JsonObject created = new JsonObject();
                created.addProperty("personId", ids.incrementAndGet());
                for (String field : new String[]{"phone", "number", "name", "username"}) created.addProperty(field, phone);
                created.addProperty("password", p.get("password"));
                created.addProperty("editPwd", 1);
                records("person").add(created);
                return user(created, null);
            }
            case "/person/login": {
                JsonObject found = byPhone(p.getOrDefault("phone", p.get("username")));
                if (found == null) throw new Fail(400, "账号不存在");
                if (p.containsKey("password")) {
                    if (!p.get("password").equalsIgnoreCase(str(found, "password"))) throw new Fail(400, "密码错误");
                } else captcha(p);
                String fresh = UUID.randomUUID().toString().replace("-", "");
                sessions.put(fresh, found.get("personId").getAsLong());
                return user(found, fresh);
            }
            case "/person/info":
                return user(person, token);
            case "/person/edit":
                p.forEach((k, v) -> { if (!k.equals("personId")) person.add(k, value(v)); });
                return user(person, token);
            case "/person/logout":
                sessions.remove(token);
                return JsonNull.INSTANCE;
            case "/person/password/forget": {
                captcha(p);
                JsonObject found = byPhone(p.getOrDefault("phone", p.get("username")));
                if (found == null) throw new Fail(400, "账号不存在");
                found.addProperty("password", p.get("password"));
                return user(found, null);
            }
            case "/person/password/validate":
                if (!String.valueOf(p.get("password")).equalsIgnoreCase(str(person, "password"))) throw new Fail(400, "密码错误");
                return user(person, token);
            case "/person/password/reset":
                if (p.containsKey("oldPassword") && !p.get("oldPassword").equalsIgnoreCase(str(person, "password")))
                    throw new Fail(400, "原密码错误");
                person.addProperty("password", p.get("password"));
                return user(person, token);
            case "/person/phone/bind":
                captcha(p);
                if (byPhone(p.get("phone")) != null) throw new Fail(400, "该手机号已注册");
                if (str(person, "number").equals(str(person, "phone"))) person.addProperty("number", p.get("phone")); // an account named by its number moves with it
                person.addProperty("phone", p.get("phone"));
                return user(person, token);
            case "/qiniu/uptoken": {
                String policy = "{\"scope\":\"stand-in\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
                String up = "stand-in:" + ids.incrementAndGet() + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(UTF_8));
                upTokens.add(up);
                JsonObject o = new JsonObject();
                o.addProperty("uptoken", up);
                return o;
            }
            case "/issue/add": // the asker is the signed-in user; a new question is unanswered (100)
                p.putIfAbsent("personId", str(person, "personId"));
                p.putIfAbsent("personName", str(person, "name"));
                if (person.has("avatar")) p.putIfAbsent("personAvatar", str(person, "avatar"));
                p.putIfAbsent("status", "100");
                return records(s, p, route);
            case "/document/my/add":
            case "/document/documentAdd":
                sized(p);
                return records(s, p, route);
            case "/supervisionTask/liveFinish": { // the task's live session ends now
                JsonObject task = find(records("supervisionTask"), "supervisionTaskId", p.get("supervisionTaskId"));
                if (task == null) throw new Fail(404, "记录不存在");
                task.addProperty("liveEndTime", System.currentTimeMillis());
                return JsonNull.INSTANCE;
            }
            case "/liveRoom/token": { // the room; the user given its token becomes one of its members (/liveRoom/personList), known to it as live_<personId>, running it and banned as the token says
                JsonElement room = records(s, p, route);
                if (room.isJsonObject() && member(str(room.getAsJsonObject(), "roomName"), "live_" + me) == null) {
                    JsonObject m = new JsonObject();
                    m.add("roomName", room.getAsJsonObject().get("roomName"));
                    m.addProperty("personId", "live_" + me);
                    m.addProperty("name", str(person, "name"));
                    if (person.has("avatar")) m.add("avatar", person.get("avatar"));
                    for (String k : new String[]{"isAdmin", "isBanAudio", "isBanVideo"}) m.addProperty(k, str(room.getAsJsonObject(), k).isEmpty() ? 0 : Integer.parseInt(str(room.getAsJsonObject(), k)));
                    records("liveRoom/person").add(m);
                }
                return room;
            }
            case "/liveRoom/banAudioVideo": { // the flags sent set on that member of that room
                JsonObject m = member(p.get("roomName"), p.get("personId"));
                if (m == null) throw new Fail(404, "记录不存在");
                for (String k : new String[]{"isBanAudio", "isBanVideo"}) if (p.containsKey(k)) m.addProperty(k, Integer.parseInt(p.get(k)));
                return JsonNull.INSTANCE;
            }
            case "/approval/commit":
            case "/report/commit": { // the form sent: a new approval (report) of the module /approval/add answered, or the copy /approval/repeat made; mine, sent now, its first approver's turn
                String coll = s.startsWith("/report") ? "report" : "approval";
                JsonObject a = find(records("approval"), "approvalId", String.valueOf(p.get("approvalId")));
                if (coll.equals("report") || a == null || a.has("status")) {
                    JsonObject module = find(records("approval/module"), "approvalId", String.valueOf(p.get("approvalId")));
                    a = module == null ? new JsonObject() : module.deepCopy();
                    long fresh = ids.incrementAndGet();
                    a.addProperty("id", fresh);
                    a.addProperty("approvalId", fresh);
                    records(coll).add(a);
                }
                JsonArray cells = list(p.get("cells"));
                JsonObject form = a.has("form") && a.get("form").isJsonObject() ? a.getAsJsonObject("form") : new JsonObject();
                form.add("cells", cells); // the cells as filled in
                a.add("form", form);
                a.add("cells", cells);
                JsonArray flows = new JsonArray();
                for (JsonElement e : list(p.get("flows"))) { // a report's flows are those it is sent to
                    JsonObject sent = e.getAsJsonObject(), step = step(str(sent, "personId"), str(sent, "name"), coll.equals("report") ? 0 : flows.size() == 0 ? 101 : 100);
                    for (String k : new String[]{"avatar", "appointName"}) if (sent.has(k)) step.add(k, sent.get(k));
                    flows.add(step);
                }
                a.add("flows", flows);
                a.add("copys", list(p.get("copys")));
                a.add("applyerId", person.get("personId"));
                a.addProperty("applyerName", str(person, "name"));
                if (person.has("avatar")) a.add("applyerAvatar", person.get("avatar"));
                a.addProperty("applyTime", System.currentTimeMillis());
                a.add("comments", new JsonArray());
                a.add("readIds", new JsonArray()); // those copied (sent to) who have read it
                if (coll.equals("approval")) a.addProperty("status", flows.size() > 0 ? 102 : 103); // 审批中; 已通过 with no approver
                return a;
            }
            case "/approval/info": // the approval (or report) as the user sees it
                return seen(approval(p), String.valueOf(me));
            case "/approval/stypeList": { // the types the lists filter by (by title): the titles of the modules stored, each once, with the module's stype
                JsonArray types = new JsonArray();
                Set<String> named = new HashSet<>();
                for (JsonObject module : records("approval/module")) {
                    if (!module.has("title") || !named.add(str(module, "title"))) continue;
                    JsonObject type = new JsonObject();
                    type.add("name", module.get("title"));
                    if (module.has("stype")) type.add("status", module.get("stype"));
                    types.add(type);
                }
                JsonObject o = new JsonObject();
                o.add("stypeList", types);
                return o;
            }
            case "/approval/list": // mine
            case "/approval/applyer/list": // the applicant's sent
            case "/approval/flow/list": // those I am an approver of
            case "/approval/copy/list": // copied to me
            case "/report/list": // mine
            case "/report/applyer/list": // mine
            case "/report/received/list": // sent or copied to me
                return listed(s, p, String.valueOf(me));
            case "/approval/deal": { // the user's turn dealt: passed (102: the next approver's turn, else 已通过, or 回执中 when doAttach asks the applicant for a receipt), rejected (103: 已拒绝) or handed on (105: the person named is the approver next)
                JsonObject a = approval(p), step = current(a);
                if (!turn(a, String.valueOf(me)) || !str(a, "status").equals("102")) throw new Fail(400, "当前不由你审批");
                String action = p.get("status");
                step.addProperty("status", Integer.parseInt(action));
                step.addProperty("flowTime", System.currentTimeMillis());
                if (p.containsKey("comment")) step.addProperty("comment", p.get("comment"));
                JsonArray flows = new JsonArray();
                JsonObject next = null;
                for (JsonElement e : a.getAsJsonArray("flows")) {
                    flows.add(e);
                    if (e == step && action.equals("105")) flows.add(step(p.get("personId"), "", 101));
                    if (next == null && str(e.getAsJsonObject(), "status").equals("100")) next = e.getAsJsonObject();
                }
                if (action.equals("103")) a.addProperty("status", 104);
                else if (action.equals("102") && next != null) next.addProperty("status", 101);
                else if (action.equals("102") && "1".equals(p.get("doAttach"))) {
                    flows.add(step(str(a, "applyerId"), "", 106));
                    a.addProperty("status", 106);
                } else if (action.equals("102")) a.addProperty("status", 103);
                a.add("flows", flows);
                return JsonNull.INSTANCE;
            }
            case "/approval/check": { // whether the person picked (to hand on to) may take the approval: one of the organisation's staff, on an approval in progress
                JsonObject a = approval(p);
                if (find(records("staff"), "personId", p.get("personId")) == null || !str(a, "status").equals("102")) throw new Fail(400, "不能转交给该成员");
                return JsonNull.INSTANCE;
            }
            case "/approval/remind": { // the applicant's remind (remindType 101 in the app, 102 by SMS): a notification left for the approver whose turn it is
                JsonObject a = approval(p), step = current(a);
                if (!str(a, "applyerId").equals(String.valueOf(me)) || !str(a, "status").equals("102") || step == null) throw new Fail(400, "当前审批不能催办");
                JsonObject n = new JsonObject();
                n.addProperty("notificationId", ids.incrementAndGet());
                n.add("personId", step.get("personId"));
                n.addProperty("name", "催办：" + str(a, "applyerName") + "的" + str(a, "title"));
                n.addProperty("message", str(person, "name") + "催你审批");
                n.addProperty("android", "/android/workbench/approveddetail?source=101&approvalId=" + str(a, "approvalId"));
                n.addProperty("startTime", System.currentTimeMillis());
                records("notification").add(n);
                return JsonNull.INSTANCE;
            }
            case "/approval/revoke": { // revoked now (已撤销)
                JsonObject a = approval(p);
                a.addProperty("status", 105);
                a.addProperty("revokeTime", System.currentTimeMillis());
                return JsonNull.INSTANCE;
            }
            case "/approval/receipt": { // the receipt due from the user: its step and the approval 已回执
                JsonObject a = approval(p), step = current(a);
                if (!turn(a, String.valueOf(me)) || !str(a, "status").equals("106")) throw new Fail(400, "当前不由你回执");
                step.addProperty("status", 107);
                step.addProperty("flowTime", System.currentTimeMillis());
                step.addProperty("receiptContent", p.getOrDefault("receiptContent", ""));
                if (p.containsKey("receiptAttach")) step.add("receiptAttach", value(p.get("receiptAttach")));
                a.addProperty("status", 107);
                return JsonNull.INSTANCE;
            }
            case "/approval/comment":
            case "/report/comment": { // the user's comment, added to the approval's (report's)
                JsonObject a = approval(p), c = new JsonObject();
                c.addProperty("commentId", ids.incrementAndGet());
                c.add("approvalId", a.get("approvalId"));
                c.addProperty("personId", me);
                c.addProperty("personName", str(person, "name"));
                if (person.has("avatar")) c.add("personAvatar", person.get("avatar"));
                c.addProperty("content", p.getOrDefault("content", ""));
                c.addProperty("time", System.currentTimeMillis());
                if (!a.has("comments")) a.add("comments", new JsonArray());
                a.getAsJsonArray("comments").add(c);
                return c;
            }
            case "/approval/copy/read":
            case "/report/read": // read by the user
                read(approval(p), String.valueOf(me));
                return JsonNull.INSTANCE;
            case "/approval/copy/readall":
            case "/report/readall": // all those copied (sent) to the user read
                for (JsonObject a : records(s.startsWith("/report") ? "report" : "approval"))
                    if (has(a, "copys", String.valueOf(me), ".*") || s.startsWith("/report") && has(a, "flows", String.valueOf(me), ".*")) read(a, String.valueOf(me));
                return JsonNull.INSTANCE;
            case "/person/approval/amount": { // for each organisation of the user (staff records): the approvals waiting for the user, the copies unread
                JsonArray orgs = new JsonArray();
                int[] counts = approvals(String.valueOf(me));
                for (JsonObject staff : records("staff")) {
                    JsonObject org = find(records("organize"), "organizeId", str(staff, "organizeId"));
                    if (!str(staff, "personId").equals(String.valueOf(me)) || org == null) continue;
                    JsonObject o = new JsonObject();
                    o.add("organizeId", org.get("organizeId"));
                    o.addProperty("organizeName", str(org, "name"));
                    o.addProperty("amount", counts[0]);
                    o.addProperty("copyNoReadAmount", counts[3]);
                    orgs.add(o);
                }
                return page(orgs);
            }
            case "/approval/repeat": { // a new approval of mine holding what the one sent held, for the form to send again
                JsonObject old = find(records("approval"), "approvalId", p.get("approvalId"));
                if (old == null) throw new Fail(404, "记录不存在");
                JsonObject copy = old.deepCopy();
                for (String k : new String[]{"status", "flowStatus", "comment", "comments", "operateRecords", "revokeTime", "nowApprovalerName", "buttonTypes"})
                    copy.remove(k);
                if (copy.has("cells") && copy.get("cells").isJsonArray()) { // the cells as filled in become the form's
                    JsonObject form = copy.has("form") && copy.get("form").isJsonObject() ? copy.getAsJsonObject("form") : new JsonObject();
                    form.add("cells", copy.get("cells"));
                    copy.add("form", form);
                }
                long fresh = ids.incrementAndGet();
                copy.addProperty("id", fresh);
                copy.addProperty("approvalId", fresh);
                copy.add("applyerId", person.get("personId"));
                copy.addProperty("applyerName", str(person, "name"));
                copy.addProperty("createTime", System.currentTimeMillis());
                copy.addProperty("applyTime", System.currentTimeMillis());
                records("approval").add(copy);
                return copy;
            }
            case "/approval/condition": { // the flows and copies for the cells sent: those of the first of the module's conditions ({cell: "row-col", value, flows, copys}) whose cell holds its value (a label's label), else the module's own
                String id = String.valueOf(p.get("approvalId"));
                JsonObject module = find(records("approval/module"), "approvalId", id);
                if (module == null) module = find(records("approval/module"), "moduleId", str(find(records("approval"), "approvalId", id), "moduleId")); // a copy to send again (/approval/repeat): its module's
                if (module == null) throw new Fail(404, "记录不存在");
                Map<String, String> values = new HashMap<>();
                for (JsonElement e : list(p.get("cells"))) {
                    JsonObject cell = e.getAsJsonObject();
                    JsonElement v = value(str(cell, "value"));
                    values.put(str(cell, "row") + "-" + str(cell, "col"), v.isJsonObject() ? str(v.getAsJsonObject(), "label") : str(cell, "value"));
                }
                JsonObject a = module.deepCopy();
                for (JsonElement e : list(module.get("conditions"))) {
                    if (!str(e.getAsJsonObject(), "value").equals(values.get(str(e.getAsJsonObject(), "cell")))) continue;
                    a.add("flows", e.getAsJsonObject().get("flows"));
                    a.add("copys", e.getAsJsonObject().get("copys"));
                    break;
                }
                return a;
            }
            case "/approval/checking": { // a leave's (overtime's) punch times: the user's punches (/signin/clock) on the days from startTime's to endTime's (a date picked is its midnight), a line each
                LocalDate from = date(Long.parseLong(p.get("startTime"))), to = date(Long.parseLong(p.get("endTime")));
                StringBuilder times = new StringBuilder();
                for (JsonObject punch : own("signin", me))
                    if (punch.has("signTime") && !date(punch).isBefore(from) && !date(punch).isAfter(to))
                        times.append(times.length() > 0 ? "\n" : "").append(String.format("%tF %<tR ", punch.get("signTime").getAsLong())).append(str(punch, "type").equals("101") ? "上班" : "下班");
                JsonObject o = new JsonObject();
                o.addProperty("timeContent", times.toString());
                return o;
            }
            case "/attendanceRules/infoByRoot": // the leave form's reminder (attendanceRemind, remindContent): the last an admin stored (/attendanceRules/add); none, an empty one
            case "/person/personnelFalseTime": { // the user's annual leave (annualOpen, annualHours): the last an admin stored for her (/person/personnelFalseTime/add, personId); none, an empty one
                List<JsonObject> stored = s.startsWith("/person") ? own("person/personnelFalseTime", me) : records("attendanceRules");
                return stored.isEmpty() ? new JsonObject() : stored.get(stored.size() - 1);
            }
            case "/photo/addPictures": { // each picture a photo of the album, under the (unnamed) subject of the day it was taken; the latest day first
                List<JsonObject> photos = records("photo");
                JsonArray sent = value(p.get("photoVOS")).getAsJsonArray();
                for (JsonElement e : sent) {
                    JsonObject photo = e.getAsJsonObject(), subject = new JsonObject();
                    long id = ids.incrementAndGet(), taken = photo.get("photoShootTime").getAsLong();
                    photo.addProperty("id", id);
                    photo.addProperty("photoId", id);
                    photo.addProperty("photoAlbumId", Long.parseLong(p.get("albumId")));
                    photo.addProperty("createTime", System.currentTimeMillis());
                    subject.addProperty("id", 0);
                    subject.addProperty("day", date(taken).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                    photo.add("subject", subject);
                    photos.add(photo);
                }
                photos.sort(Comparator.comparingLong(photo -> -photo.getAsJsonObject("subject").get("day").getAsLong()));
                String studentId = p.get("albumId").substring(1); // a child's album (-studentId, /album/listBySport): the photos given to the child, as 添加到 gives them
                if (p.get("albumId").startsWith("-")) answer("/album/addPhotoToStudent", new HashMap<>(Map.of("albumId", p.get("albumId"), "studentIds", "[" + studentId + "]",
                        "classRoomId", str(find(records("classroom/student"), "studentId", studentId), "classRoomId"), "photoVOS", sent.toString())), token);
                return JsonNull.INSTANCE;
            }
            case "/album/listBySport": { // the class's children, an album each (albumId -studentId): the count of the photos given to the child, the latest as cover
                JsonArray found = new JsonArray();
                for (JsonObject student : records("classroom/student")) {
                    if (!str(student, "classRoomId").equals(p.get("classRoomId"))) continue;
                    List<JsonObject> photos = given(Map.of("studentId", str(student, "studentId")));
                    JsonObject album = new JsonObject();
                    album.addProperty("albumId", -student.get("studentId").getAsLong());
                    for (String k : new String[]{"name", "sex"}) album.add(k, student.get(k));
                    album.addProperty("pictureCount", photos.size());
                    if (!photos.isEmpty()) album.add("pictureUrl", photos.get(0).get("url"));
                    found.add(album);
                }
                return page(found, p);
            }
            case "/photo/list": { // the album's photos; a child's album (-studentId, /album/listBySport) the photos given to the child
                if (!p.get("photoAlbumId").startsWith("-")) return records(s, p, route);
                JsonArray found = new JsonArray();
                given(Map.of("studentId", p.get("photoAlbumId").substring(1))).forEach(found::add);
                return page(found, p);
            }
            case "/album/listByDIY": { // the class's albums as stored, each with the count of its photos (pictureCount) and its latest photo as cover (pictureUrl)
                JsonObject found = records(s, p, route).getAsJsonObject().deepCopy();
                for (JsonElement e : found.getAsJsonArray("array")) {
                    JsonObject album = e.getAsJsonObject(), latest = null;
                    int count = 0;
                    for (JsonObject photo : records("photo")) {
                        if (!str(photo, "photoAlbumId").equals(str(album, "albumId"))) continue;
                        count++;
                        if (latest == null || photo.get("photoId").getAsLong() > latest.get("photoId").getAsLong()) latest = photo;
                    }
                    album.addProperty("pictureCount", count);
                    if (latest != null) album.add("pictureUrl", latest.get("url"));
                }
                return found;
            }
            case "/album/simplePhoto": { // the names (photoURI) of all the album's photos
                JsonArray found = new JsonArray();
                for (JsonObject photo : records("photo")) if (str(photo, "photoAlbumId").equals(p.get("albumId"))) found.add(photo);
                return page(found);
            }
            case "/student/photo/list": { // the photos given to the student, a record per subject and day, the latest day first
                Map<String, JsonObject> courses = new LinkedHashMap<>();
                for (JsonObject photo : given(p)) {
                    JsonObject subject = photo.getAsJsonObject("subject");
                    courses.computeIfAbsent(str(subject, "id") + "@" + str(subject, "day"), k -> {
                        JsonObject course = new JsonObject();
                        course.add("day", subject.get("day"));
                        course.add("subject", subject);
                        course.add("photos", new JsonArray());
                        return course;
                    }).getAsJsonArray("photos").add(photo);
                }
                List<JsonObject> days = new ArrayList<>(courses.values());
                days.sort(Comparator.comparingLong(course -> -course.get("day").getAsLong()));
                JsonArray found = new JsonArray();
                days.forEach(found::add);
                return page(found, p);
            }
            case "/classroom/student/photo/list": { // the photos given to the class's students (to the student, of the subject, when asked)
                JsonArray found = new JsonArray();
                for (JsonObject photo : given(p)) {
                    JsonObject image = new JsonObject();
                    image.add("imageId", photo.get("photoId"));
                    image.add("url", photo.get("url"));
                    found.add(image);
                }
                return page(found, p);
            }
            case "/disinfectionRecord/add": // the check-in's images come as one string, none as "": stored as the list the records read
                if (p.getOrDefault("imageList", "").isEmpty()) p.put("imageList", "[]");
                return records(s, p, route);
            case "/feature/prepare/add":
            case "/feature/prepare/edit": { // isTemplate 1: the course is also kept as a feature template, as /feature/template/add stores one
                JsonObject stored = records(s, p, route).getAsJsonObject();
                stored.add("featureId", stored.get("featurePrepareId")); // the day's course as /timetable/feature/edit names it
                if (!"1".equals(p.get("isTemplate"))) return stored;
                Map<String, String> template = new HashMap<>();
                for (String k : new String[]{"organizeIds", "centerType", "name", "field", "aims", "prepare", "extension", "point", "reflection"})
                    if (p.containsKey(k)) template.put(k, p.get(k));
                records("/feature/template/add", template, routes.getAsJsonObject("/feature/template/add"));
                return stored;
            }
            case "/sport/prepare/list":
            case "/feature/prepare/list":
            case "/lessonsm/prepare/list": { // the arrange tabs of the class's week
                JsonArray rows = arranged(s, p.get("classRoomId"), p.get("time"));
                return page(rows);
            }
            case "/feature/template/list": { // the templates, each with its centres (organizes) from the organizeIds stored and the organisations' names
                JsonObject found = records(s, p, route).getAsJsonObject().deepCopy();
                for (JsonElement e : found.getAsJsonArray("array")) e.getAsJsonObject().add("organizes", organizes(e.getAsJsonObject()));
                return found;
            }
            case "/timetable/list": { // the class's lessons of the day, as arranged for its week
                JsonArray found = lessons(p.get("classRoomId"), Long.parseLong(p.get("day")));
                return page(found);
            }
            case "/classroom/weekPlan": { // the class's week as arranged: its school days' sports and feature courses (the arrange tabs' rows)
                JsonObject week = new JsonObject();
                week.add("sportPrepares", prepares("/sport/prepare/list", p));
                week.add("featurePrepares", prepares("/feature/prepare/list", p));
                return week;
            }
            case "/student/weekPlan/export": // the student's week plan, a text file
                return studentPlan(p);
            case "/classroom/planExport": // the class's week plan (its school days' sports and feature courses), a text file
            case "/lessonsm/prepare/planExport": // the class's example plan (the Montessori materials planned for each child), a text file
                return classPlan(s.startsWith("/lessonsm"), p);
            case "/student/weekPlan/list": { // the student's plans: a week the student was planned Montessori materials, the latest first
                Set<String> times = new TreeSet<>(Comparator.comparingLong((String time) -> -Long.parseLong(time)));
                for (JsonObject rec : records("lessonsm/prepare")) if (str(rec, "studentId").equals(p.get("studentId"))) times.add(str(rec, "time"));
                JsonArray plans = new JsonArray();
                for (String time : times) plans.add(plan(p.get("studentId"), time));
                return page(plans, p);
            }
            case "/lessonsm/prepare/info": { // the prepare's student's plan of its week, as the student's plans list it
                JsonObject prepare = records(s, p, route).getAsJsonObject();
                return plan(str(prepare, "studentId"), str(prepare, "time"));
            }
            case "/photo/subjectList": { // the class's lessons of the day (Prepare), a subject each
                JsonArray subjects = new JsonArray();
                for (JsonElement e : lessons(p.get("classRoomId"), Long.parseLong(p.get("day")))) {
                    JsonObject lesson = e.getAsJsonObject(), subject = new JsonObject();
                    for (String k : new String[]{"id", "subjectId", "type"}) subject.add(k, lesson.get("subjectId"));
                    subject.add("name", lesson.get("subjectName"));
                    subject.addProperty("day", Long.parseLong(p.get("day")));
                    subjects.add(subject);
                }
                return page(subjects);
            }
            case "/photo/move": { // the album's photos sent go under the lesson subjectId of their day
                int subject = Integer.parseInt(p.get("subjectId")) - 100;
                if (subject < 0 || subject >= SUBJECTS.length) throw new Fail(404, "课程不存在");
                List<String> moved = sorted(value(p.get("photoIds")));
                List<JsonObject> photos = records("photo");
                for (JsonObject photo : photos) {
                    if (!str(photo, "photoAlbumId").equals(p.get("photoAlbumId")) || !moved.contains(str(photo, "photoId"))) continue;
                    JsonObject to = photo.getAsJsonObject("subject");
                    for (String k : new String[]{"id", "subjectId", "type"}) to.addProperty(k, 100 + subject);
                    to.addProperty("name", SUBJECTS[subject]);
                }
                photos.sort(Comparator.comparingLong((JsonObject photo) -> -photo.getAsJsonObject("subject").get("day").getAsLong())
                        .thenComparingLong(photo -> photo.getAsJsonObject("subject").get("id").getAsLong())); // a day's photos by subject
                return JsonNull.INSTANCE;
            }
            case "/photo/deleteList": { // the album's photos sent; from a child's album (-studentId) also the child's gifts of them, which the others given them keep
                List<String> gone = sorted(value(p.get("photoIds")));
                records("photo").removeIf(photo -> str(photo, "photoAlbumId").equals(p.get("photoAlbumId")) && gone.contains(str(photo, "photoId")));
                if (!p.get("photoAlbumId").startsWith("-")) return JsonNull.INSTANCE;
                String studentId = p.get("photoAlbumId").substring(1);
                List<JsonObject> gifts = records("album/student");
                for (int i = gifts.size() - 1; i >= 0; i--) {
                    JsonObject gift = gifts.get(i), others = gift.deepCopy();
                    if (!sorted(gift.get("studentIds")).contains(studentId)) continue;
                    JsonArray to = others.getAsJsonArray("studentIds"), photos = gift.getAsJsonArray("photoVOS");
                    for (int j = to.size() - 1; j >= 0; j--) if (to.get(j).getAsString().equals(studentId)) to.remove(j);
                    if (to.size() > 0) gifts.add(i + 1, others);
                    gift.add("studentIds", value("[" + studentId + "]"));
                    for (int j = photos.size() - 1; j >= 0; j--) if (gone.contains(str(photos.get(j).getAsJsonObject(), "photoId"))) photos.remove(j);
                }
                return JsonNull.INSTANCE;
            }
            case "/photoShare/add": { // a link to the photos sent (of the album, or the student's), titled by the album (student)
                JsonObject share = records(s, p, route).getAsJsonObject(), named = p.containsKey("albumId")
                        ? find(records("album"), "albumId", p.get("albumId")) : find(records("classroom/student"), "studentId", String.valueOf(p.get("studentId")));
                List<String> shared = sorted(value(p.getOrDefault("photoIds", "[]")));
                JsonArray photos = new JsonArray();
                for (JsonObject photo : records("photo")) if (shared.contains(str(photo, "photoId"))) photos.add(photo.get("url"));
                share.add("photos", photos);
                share.addProperty("title", str(named, "name"));
                share.addProperty("message", "共" + photos.size() + "张照片");
                if (photos.size() > 0) share.add("indexPhoto", photos.get(0));
                share.addProperty("shareUrl", link("/photoShare/info?photoShareId=" + str(share, "photoShareId")));
                return share;
            }
            case "/timetable/generateTable":
            case "/timetable/generateForm":
                return timetable(s.endsWith("Table"), p);
            case "/mission/add": { // a new task, not started (100); the user is its sponsor
                JsonObject mission = records(s, p, route).getAsJsonObject();
                mission.addProperty("status", 100);
                mission.addProperty("sponsorId", me);
                return mission(mission, String.valueOf(me));
            }
            case "/mission/index": // the user's tasks to do: as executor not started, as sponsor submitted
            case "/mission/list": { // the user's tasks: all (state 100), executed (101) or sponsored (102) by the user; by name
                String state = s.endsWith("index") ? "100" : p.getOrDefault("state", "100");
                JsonArray found = new JsonArray();
                for (JsonObject m : missions(String.valueOf(me)))
                    if ((state.equals("100") || str(m, state.equals("101") ? "executorId" : "sponsorId").equals(String.valueOf(me)))
                            && (!s.endsWith("index") || todo(m, String.valueOf(me))) && str(m, "name").contains(p.getOrDefault("name", "")))
                        found.add(mission(m, String.valueOf(me)));
                return page(found, p);
            }
            case "/mission/info": { // the task as the user sees it
                JsonObject m = find(records("mission"), "missionId", p.get("missionId"));
                if (m == null) throw new Fail(404, "记录不存在");
                return mission(m, String.valueOf(me));
            }
            case "/mission/operation": { // the user's operation (recordType) moves the task: submitted (101 待完成), completed or accepted (102 已完成), rejected (100 again), closed (104 已关闭)
                JsonObject m = find(records("mission"), "missionId", p.get("missionId"));
                int type = Integer.parseInt(p.get("recordType"));
                if (m == null || !operations(m, String.valueOf(me)).contains(type)) throw new Fail(400, "当前不能进行此操作");
                m.addProperty("status", Map.of(106, 101, 107, 102, 103, 102, 105, 100, 104, 104).get(type));
                return JsonNull.INSTANCE;
            }
            case "/person/infoForBegin": // the home page's header and counters
                return home(person);
            case "/evaluation/time": // the days (evaluationType 2) or months (1) up to today, the latest first
                return days("1".equals(p.get("evaluationType")));
            case "/student/record/like": { // the user's like of a feed record, again to take it back
                JsonObject rec = find(records("student/record"), "recordId", String.valueOf(p.get("recordId")));
                if (rec == null) throw new Fail(404, "记录不存在");
                JsonArray likers = rec.has("likePersonIds") ? rec.getAsJsonArray("likePersonIds") : new JsonArray();
                boolean liked = likers.remove(new JsonPrimitive(me));
                if (!liked) likers.add(me);
                List<JsonObject> likes = records("student/record/like"); // each like, for the messages of the record's author
                likes.removeIf(l -> str(l, "dataId").equals(p.get("recordId")) && str(l, "personId").equals(String.valueOf(me)));
                if (!liked) likes.add(like(person, p.get("recordId")));
                rec.add("likePersonIds", likers);
                rec.addProperty("likeAble", liked ? 0 : 1);
                rec.addProperty("likeAmount", Math.max(0, (rec.has("likeAmount") ? rec.get("likeAmount").getAsInt() : 0) + (liked ? -1 : 1)));
                return JsonNull.INSTANCE;
            }
            case "/edu/comment/add": { // the comment, signed by the user
                JsonObject comment = records(s, p, route).getAsJsonObject();
                comment.addProperty("personId", me);
                comment.addProperty("personName", str(person, "name"));
                if (person.has("avatar")) comment.add("personAvatar", person.get("avatar"));
                return comment;
            }
            case "/organize/personnel": { // the units the user holds a post in (staff): the post's department, else its organisation
                JsonArray found = new JsonArray();
                for (JsonObject staff : own("staff", me)) {
                    JsonObject unit = find(records("department"), "organizeId", str(staff, "departmentId"));
                    if (unit == null) unit = find(records("organize"), "organizeId", str(staff, "organizeId"));
                    if (unit != null && !found.contains(unit)) found.add(unit);
                }
                return page(found);
            }
            case "/chain/root": { // the top of the organisation's chain: its parents (parentId) followed up as far as they are stored
                JsonObject root = find(records("organize"), "organizeId", p.get("organizeId"));
                if (root == null) throw new Fail(404, "记录不存在");
                for (JsonObject up = root; up != null; up = find(records("organize"), "organizeId", str(up, "parentId"))) root = up;
                return root;
            }
            case "/project/parentInfo": // the project whose children hold the one sent, as /project/info answers it
            case "/project/info": { // the project sent (-1: the tree's top, as stored) with its children and its parents
                List<JsonObject> all = projects(records("project"), null, new ArrayList<>());
                JsonObject project = project(s.equals("/project/info") ? p.get("projectId") : str(find(all, "projectId", p.get("projectId")), "parentId"), all);
                if (project == null) throw new Fail(404, "记录不存在");
                return project;
            }
            case "/classroom/listByOrganize": { // the organisation's classes, each with its students
                JsonArray rooms = new JsonArray();
                for (JsonObject room : records("classroom")) {
                    if (!str(room, "organizeId").equals(p.get("organizeId"))) continue;
                    JsonObject withStudents = room.deepCopy();
                    JsonArray students = new JsonArray();
                    students("classRoomId", str(room, "classRoomId")).forEach(students::add);
                    withStudents.add("studentVOList", students);
                    rooms.add(withStudents);
                }
                return page(rooms);
            }
            case "/edu/comment/message/list": { // the comments and likes others made on the user's records, read once listed
                List<JsonObject> found = interactions(me);
                int size = Integer.parseInt(p.getOrDefault("size", "20")), page = Integer.parseInt(p.getOrDefault("page", "1"));
                JsonArray messages = new JsonArray();
                for (JsonObject c : found) messages.add(message(c));
                JsonObject out = page(messages, page, size);
                for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) found.get(i).addProperty("isRead", 1);
                return out;
            }
            case "/edu/comment/message/countNotRead": { // how many of them are unread, as text
                JsonObject o = new JsonObject();
                o.addProperty("value", String.valueOf(interactions(me).stream().filter(c -> !str(c, "isRead").equals("1")).count()));
                return o;
            }
            case "/record/statistic/list": // the class's Montessori records of the period, by child
                return recordStatistics(p);
            case "/timetable/weeksForYear":
                return weeks(Integer.parseInt(p.get("year")));
            case "/evaluation/healthTime": // the days up to today, as /evaluation/time answers them
                return days(false);
            case "/monthEvaluation/list": // the class's children evaluated in the month from time, and those not
                return monthEvaluations(p);
            case "/observe/record/studentList": // the class's children, each with its records of the month from time
            case "/interview/record/studentList": {
                boolean observe = s.startsWith("/observe");
                long from = Long.parseLong(p.get("time"));
                JsonArray rows = byStudent(p.get("classRoomId"), observe ? "observe/record" : "interview/record", "time",
                        from, plus(from, Calendar.MONTH, 1), observe ? "observeRecords" : "interviewRecords");
                return page(rows);
            }
            case "/life/listByStudentAndDay": { // the class's children, each with its life records of the day
                long from = Long.parseLong(p.get("day"));
                JsonArray rows = byStudent(p.get("classRoomId"), "life", "recordTime", from, plus(from, Calendar.DAY_OF_MONTH, 1), "studentRecordVOList");
                return page(rows);
            }
            case "/menu/option/add": // the dishes sent (lunchOptions, snackOptions), new options of the day's menu of the student's kindergarten
            case "/menu/add": { // the same, answering the day's menu
                JsonArray added = new JsonArray();
                for (String k : new String[]{"lunchOptions", "snackOptions"})
                    for (JsonElement e : list(p.getOrDefault(k, ""))) {
                        JsonObject option = e.getAsJsonObject();
                        long id = ids.incrementAndGet();
                        option.addProperty("id", id);
                        option.addProperty("menuOptionId", id);
                        option.addProperty("type", k.startsWith("lunch") ? 100 : 101);
                        option.addProperty("menu", menuOf(p));
                        records("menu/option").add(option);
                        added.add(option);
                    }
                return s.equals("/menu/add") ? menu(p) : page(added);
            }
            case "/menu/infoForDay": // the day's menu of the student's kindergarten: its lunch and snack options as added
                return menu(p);
            case "/studentHealth/list": { // the centre's children, each with its morning check (100) and all-day observation (103) of the day
                JsonArray rows = new JsonArray();
                for (JsonObject student : students("organizeId", p.get("organizeId"))) {
                    JsonObject row = named(new JsonObject(), student);
                    JsonArray both = new JsonArray();
                    both.add(health(student, 100, Long.parseLong(p.get("time"))));
                    both.add(health(student, 103, Long.parseLong(p.get("time"))));
                    row.add("healths", both);
                    rows.add(row);
                }
                return page(rows);
            }
            case "/studentHealth/healthList": { // the class's children whose morning check of the day is of queryType
                JsonArray rows = new JsonArray();
                for (JsonObject student : students("classRoomId", p.get("classId"))) {
                    JsonObject check = health(student, 100, Long.parseLong(p.get("time")));
                    if (ofType(check, Integer.parseInt(p.get("queryType")))) rows.add(check);
                }
                return page(rows);
            }
            case "/studentHealth/statisticAnalysis": { // the class's morning checks of the day, counted
                JsonObject o = new JsonObject();
                int[] counts = new int[14]; // by queryType - 100
                for (JsonObject student : students("classRoomId", p.get("classId"))) {
                    JsonObject check = health(student, 100, Long.parseLong(p.get("time")));
                    for (int type = 100; type < 114; type++) if (ofType(check, type)) counts[type - 100]++;
                }
                String[] names = {"checkNumber", "unHealthStudents", "healthStudents", "unHealthNumber", "temperatureException", "temperatureNormal",
                        "spiritException", "spiritNormal", "skinException", "skinNormal", "mouthException", "mouthNormal", "otherException", "otherNormal"};
                for (int i = 0; i < names.length; i++) o.addProperty(names[i], counts[i]);
                return o;
            }
            case "/braceletRecord/add": // what a bracelet sends: its child's record of the day (today when it sends none), the child paired from then on
                p.put("pair", "1");
                return records(s, p, route);
            case "/braceletRecord/edit": { // the child's record of the day corrected by hand (a record of its own, no bracelet's, when none was sent that day)
                for (JsonObject rec : records("braceletRecord"))
                    if (str(rec, "studentId").equals(p.get("studentId")) && str(rec, "day").equals(p.get("day"))) p.put("braceletRecordId", str(rec, "braceletRecordId"));
                return records(s, p, route);
            }
            case "/braceletRecord/studentList": { // the class's children, each with its record of the day (paired once its bracelet sent one)
                JsonArray rows = new JsonArray();
                for (JsonObject student : students("classRoomId", p.get("classId"))) {
                    JsonObject row = named(new JsonObject(), student), worn = null;
                    boolean paired = false;
                    for (JsonObject rec : records("braceletRecord"))
                        if (str(rec, "studentId").equals(str(student, "studentId"))) {
                            if (str(rec, "day").equals(p.get("day"))) worn = rec;
                            paired |= rec.has("pair");
                        }
                    if (worn != null) for (String k : new String[]{"stepNumber", "calorie", "heartRate"}) if (worn.has(k)) row.add(k, worn.get(k));
                    row.addProperty("pair", paired ? 1 : 0);
                    rows.add(row);
                }
                return page(rows, p);
            }
            case "/door/info": { // the child's entries and exits of the day, in time order
                JsonArray rows = new JsonArray();
                doors(p.get("studentId"), Long.parseLong(p.get("day"))).stream().sorted(Comparator.comparingLong(in -> in.get("time").getAsLong())).forEach(rows::add);
                return page(rows);
            }
            case "/door/studentList": { // the class's children, each with its last entry or exit of the day
                JsonArray rows = new JsonArray();
                long day = Long.parseLong(p.get("day"));
                for (JsonObject student : students("classRoomId", p.get("classRoomId"))) {
                    JsonObject row = new JsonObject(), last = null;
                    for (JsonObject in : doors(str(student, "studentId"), day))
                        if (last == null || in.get("time").getAsLong() >= last.get("time").getAsLong()) last = in;
                    for (String k : new String[]{"studentId", "name", "sex", "classRoomId"}) if (student.has(k)) row.add(k, student.get(k));
                    row.addProperty("day", day);
                    if (last != null) { // the door's status 100 入园, 101 出园, 102-105 by machine or gate; the list's doorType 101, 102, 104-107
                        int status = last.get("status").getAsInt();
                        row.addProperty("doorType", status < 102 ? status + 1 : status + 2);
                        row.add("inOrOutTime", last.get("time"));
                    }
                    rows.add(row);
                }
                return page(rows, p);
            }
            case "/student/record/list":
            case "/student/record/info": { // the feed's records, each with the comments made on it
                JsonElement out = records(s, p, route);
                Iterable<JsonElement> recs = out.getAsJsonObject().has("array") ? out.getAsJsonObject().getAsJsonArray("array") : List.of(out);
                for (JsonElement rec : recs) {
                    JsonArray comments = new JsonArray();
                    for (JsonObject c : records("edu/comment")) if (str(c, "dataId").equals(str(rec.getAsJsonObject(), "recordId"))) comments.add(c);
                    rec.getAsJsonObject().add("comments", comments);
                }
                return out;
            }
            case "/signin/update": // the user's off-duty punch of today made again, as a punch now at the place sent
                today(me).stream().filter(r -> str(r, "type").equals("102")).reduce((a, b) -> b).ifPresent(off -> p.put("signinId", str(off, "signinId")));
            case "/signin/clock": { // the user's punch now: the day's first on duty (type 101), late (101) after the rule's onTime; a later one off duty (102), early (102) before offTime
                JsonObject rule = rule();
                long now = System.currentTimeMillis();
                boolean on = today(me).isEmpty();
                String at = String.format("%tT", now), onTime = str(rule, "onTime"), offTime = str(rule, "offTime");
                JsonObject punch = records(s, p, route).getAsJsonObject();
                punch.addProperty("personId", me);
                punch.addProperty("signTime", now);
                punch.addProperty("type", on ? 101 : 102);
                punch.addProperty("status", place(rule, p) == null ? 104 : on ? (!onTime.isEmpty() && at.compareTo(onTime) > 0 ? 101 : 100) : (at.compareTo(offTime) < 0 ? 102 : 100)); // out of the rule's range: 外勤 (104)
                punch.addProperty("onTime", onTime); // the work times it was judged by, kept for its day's details
                punch.addProperty("offTime", offTime);
                return punch;
            }
            case "/personHealth/list": { // the user's own check-ins, the latest day first, under today's day unchecked (isSign 0) until she checks in today
                long today = startOfToday();
                List<JsonObject> mine = own("personHealth", me);
                Collections.reverse(mine); // the later saved first among those of one time
                mine.sort(Comparator.comparingLong(rec -> -rec.get("time").getAsLong()));
                JsonObject day = new JsonObject();
                day.addProperty("time", today);
                day.addProperty("isSign", 0);
                if (mine.isEmpty() || mine.get(0).get("time").getAsLong() < today) mine.add(0, day);
                JsonArray found = new JsonArray();
                mine.forEach(found::add);
                return page(found, p);
            }
            case "/studentDrinkRecord/fetchEdit": { // each row of the cup sheet (studentId, number, status, day) sets its child's record of its day (of today when 0), as /studentDrinkRecord/edit sets one
                String today = String.valueOf(startOfToday());
                for (JsonElement e : list(p.get("records"))) {
                    String day = str(e.getAsJsonObject(), "day").matches("0?") ? today : str(e.getAsJsonObject(), "day");
                    Map<String, String> row = new HashMap<>(Map.of("day", day));
                    for (String k : new String[]{"studentId", "number", "status"}) if (e.getAsJsonObject().has(k)) row.put(k, str(e.getAsJsonObject(), k));
                    for (JsonObject rec : records("studentDrinkRecord"))
                        if (str(rec, "studentId").equals(row.get("studentId")) && str(rec, "day").equals(day)) row.put("studentDrinkRecordId", str(rec, "studentDrinkRecordId"));
                    records("/studentDrinkRecord/" + (row.containsKey("studentDrinkRecordId") ? "edit" : "add"), row, new JsonObject());
                }
                return JsonNull.INSTANCE;
            }
            case "/signin/list": { // the user's punches of today
                JsonArray found = new JsonArray();
                today(me).forEach(found::add);
                return page(found);
            }
            case "/signin/check": { // the last rule stored, its type the punch due from the user today: on duty (101), off duty (102), or the off-duty punch to update (103)
                JsonObject rule = rule();
                if (rule == null) throw new Fail(41201, "暂未安排考勤"); // no rule in the organisation (ServiceCode.noCheckClock)
                JsonObject due = rule.deepCopy(), near = place(rule, p);
                due.addProperty("type", 101 + Math.min(today(me).size(), 2));
                JsonArray places = list(due.get("locations")); // each place with its distance from the point sent, always a list
                for (JsonElement e : places) e.getAsJsonObject().addProperty("distance", Math.round(metres(p, e.getAsJsonObject())) + "米");
                due.add("locations", places);
                due.addProperty("allow", near == null ? 0 : 1); // allowed at the nearest place within the rule's radius, its location
                if (near != null) due.add("location", near.get("address"));
                return due;
            }
            case "/signin/address": { // the point sent as its location (latitude,longitude): the stand-in has no map to name it by
                JsonObject at = new JsonObject();
                for (String k : new String[]{"latitude", "longitude"}) at.addProperty(k, Double.parseDouble(p.get(k)));
                at.addProperty("location", p.get("latitude") + "," + p.get("longitude"));
                return at;
            }
            case "/signin/statistics": // the person's (else the user's) punches of the month asked for
                return statistics(p.getOrDefault("personId", String.valueOf(me)), p.get("month"));
            case "/person/amount": { // the notices and notifications the user has not read
                JsonObject amount = new JsonObject();
                amount.addProperty("noticeNoReadAmount", unread(records("notice"), me));
                amount.addProperty("notificationAmount", unread(notifications(me), me));
                return amount;
            }
            case "/notice/list":
            case "/notification/list": { // the notices (the user's notifications), each read by the user or not (readAble, read: 1, 0), as /person/amount counts them
                boolean notice = s.startsWith("/notice");
                JsonArray found = new JsonArray();
                for (JsonObject rec : notice ? records("notice") : notifications(me)) {
                    JsonObject o = rec.deepCopy();
                    o.addProperty(notice ? "readAble" : "read", hasRead(rec, String.valueOf(me)) ? 1 : 0);
                    found.add(o);
                }
                return page(found, p);
            }
            case "/notification/add": // a notification, sent now unless its startTime is given
                p.putIfAbsent("startTime", String.valueOf(System.currentTimeMillis()));
                return records(s, p, route);
            case "/notification/read": { // the user's notifications listed (notificationIds), or all of them (all=1), read by the user
                List<String> listed = Arrays.asList(p.getOrDefault("notificationIds", "").split(","));
                for (JsonObject n : notifications(me)) if ("1".equals(p.get("all")) || listed.contains(str(n, "notificationId"))) read(n, String.valueOf(me));
                return JsonNull.INSTANCE;
            }
            case "/notification/delete": { // the user's notifications listed (notificationIds), out of her list and counts (deletedIds) as readIds marks her reading
                List<String> listed = Arrays.asList(p.getOrDefault("notificationIds", "").split(","));
                for (JsonObject n : notifications(me)) if (listed.contains(str(n, "notificationId"))) {
                    if (!n.has("deletedIds")) n.add("deletedIds", new JsonArray());
                    n.getAsJsonArray("deletedIds").add(String.valueOf(me));
                }
                return JsonNull.INSTANCE;
            }
            case "/notification/info": { // the notification, read by the user now
                JsonObject notification = records(s, p, route).getAsJsonObject();
                read(notification, String.valueOf(me));
                return notification;
            }
            case "/notice/add": { // a notice; its page (h5url) is the stand-in's unless one is given
                JsonObject notice = records(s, p, route).getAsJsonObject();
                if (!notice.has("h5url")) notice.addProperty("h5url", link("/notice/view?noticeId=" + str(notice, "noticeId")));
                return notice;
            }
            case "/notice/view": { // the notice's page, loaded with the user's login cookie: read by the user
                JsonObject notice = find(records("notice"), "noticeId", p.get("noticeId"));
                if (notice == null) throw new Fail(404, "记录不存在");
                read(notice, String.valueOf(me));
                return notice;
            }
            case "/studentUhf/v2/list": { // the class's students, each with the count of chips bound to its family members (amount)
                JsonArray students = new JsonArray();
                for (JsonObject student : students("classRoomId", p.get("classRoomId"))) {
                    int amount = 0;
                    for (JsonObject chip : records("studentUhf")) {
                        JsonObject member = find(records("studentUhf/family"), "familyId", str(chip, "familyId"));
                        if (member != null && str(member, "studentId").equals(str(student, "studentId"))) amount++;
                    }
                    JsonObject o = new JsonObject();
                    o.add("studentId", student.get("studentId"));
                    o.addProperty("studentName", str(student, "name"));
                    if (student.has("avatar")) o.add("studentAvatar", student.get("avatar"));
                    o.addProperty("amount", amount);
                    students.add(o);
                }
                return page(students);
            }
            case "/realiaBill/goodsList": { // the bill's categories; a name searched answers one category holding every goods of the bill whose name holds it (none: its goodsList empty)
                String name = p.getOrDefault("name", "");
                p.remove("name");
                JsonArray out = new JsonArray(), found = new JsonArray();
                for (JsonElement c : records(s, p, route).getAsJsonObject().getAsJsonArray("array")) {
                    JsonObject category = c.getAsJsonObject().deepCopy();
                    JsonArray goods = new JsonArray();
                    for (JsonElement g : list(category.get("goodsList"))) if (str(g.getAsJsonObject(), "name").contains(name)) goods.add(g);
                    category.add("goodsList", goods);
                    if (name.isEmpty()) out.add(category);
                    found.addAll(goods);
                }
                if (!name.isEmpty()) {
                    JsonObject category = new JsonObject();
                    category.add("goodsList", found);
                    out.add(category);
                }
                return page(out, p);
            }
            case "/realiaBill/goodsUhfList": { // the bill's goods that carry a chip
                JsonArray chipped = new JsonArray();
                for (JsonObject goods : records("realiaBill/goods"))
                    if (str(goods, "realiaBillId").equals(p.get("realiaBillId")) && !str(goods, "uhf").isEmpty()) chipped.add(goods);
                return page(chipped, p);
            }
            case "/goods/add": { // the code bound to a bill's goods: its chip (uhf), on the goods and in its category's list
                JsonObject goods = find(records("realiaBill/goods"), "goodsId", p.get("goodsId"));
                if (goods == null) throw new Fail(404, "记录不存在");
                List<JsonObject> listed = new ArrayList<>(List.of(goods));
                for (JsonObject category : records("realiaBill/category"))
                    for (JsonElement g : list(category.get("goodsList"))) if (str(g.getAsJsonObject(), "goodsId").equals(p.get("goodsId"))) listed.add(g.getAsJsonObject());
                for (JsonObject g : listed) {
                    g.addProperty("code", p.get("code"));
                    g.addProperty("uhf", p.get("code"));
                }
                return goods;
            }
            case "/realiaBill/list": { // the bills, each counting its goods (totalNumber) and those with a chip (automaticNumber)
                JsonElement out = records(s, p, route);
                for (JsonElement b : out.getAsJsonObject().getAsJsonArray("array")) {
                    JsonObject bill = b.getAsJsonObject();
                    int total = 0, chipped = 0;
                    for (JsonObject goods : records("realiaBill/goods"))
                        if (str(goods, "realiaBillId").equals(str(bill, "realiaBillId"))) {
                            total++;
                            if (!str(goods, "uhf").isEmpty()) chipped++;
                        }
                    bill.addProperty("totalNumber", total);
                    bill.addProperty("automaticNumber", chipped);
                }
                return out;
            }
            case "/answer/paper/lesson/start": { // the user's answer paper of the paper: its questions without their right answers
                JsonObject paper = find(records("paper"), "paperId", p.get("paperId"));
                if (paper == null) throw new Fail(404, "记录不存在");
                JsonObject sheet = paper.deepCopy();
                sheet.addProperty("answerPaperId", ids.incrementAndGet());
                sheet.addProperty("personId", me);
                if (sheet.has("questionVOS") && sheet.get("questionVOS").isJsonArray())
                    for (JsonElement q : sheet.getAsJsonArray("questionVOS")) q.getAsJsonObject().remove("answer");
                records("answer/paper/lesson").add(sheet);
                return sheet;
            }
            case "/answer/paper/info": // the answer paper, graded
                return graded(records(s, p, route).getAsJsonObject());
            case "/coursePerson/apply": { // the user's one enrolment of the course, not begun (status 100)
                for (JsonObject had : own("coursePerson", me)) if (str(had, "courseAssignmentId").equals(p.get("courseAssignmentId"))) return enrolment(had);
                JsonObject enrolment = records(s, p, route).getAsJsonObject();
                if (!enrolment.has("status")) enrolment.addProperty("status", 100);
                return enrolment(enrolment);
            }
            case "/coursePerson/info": // the enrolment, with its course as it is now
                return enrolment(records(s, p, route).getAsJsonObject());
            case "/certificateRecord/read": { // the drawer's badge: the user's certificate record, with none an empty one (sign 0)
                List<JsonObject> mine = own("certificateRecord", me);
                if (!mine.isEmpty()) return mine.get(mine.size() - 1);
                JsonObject none = new JsonObject();
                none.addProperty("sign", 0);
                return none;
            }
            case "/certificateRecord/list": { // 我的证书: the signed-in user's certificates (personId), as /certificateRecord/read finds hers
                JsonArray mine = new JsonArray();
                own("certificateRecord", me).forEach(mine::add);
                return page(mine, p);
            }
            case "/standard/realia/list": { // the tools as the app reads them (tool)
                JsonObject out = records(s, p, route).getAsJsonObject();
                JsonArray array = out.getAsJsonArray("array");
                for (int i = 0; i < array.size(); i++) array.set(i, tool(array.get(i).getAsJsonObject()));
                return out;
            }
            case "/coursePerson/list": { // my courses: the user's enrolments
                JsonArray mine = new JsonArray();
                for (JsonObject enrolment : own("coursePerson", me)) mine.add(enrolment(enrolment));
                return page(mine, p);
            }
            case "/inventoryBill/add": // the stock-take, counted against the realia bill's goods
                return stockTake(records(s, p, route).getAsJsonObject());
            case "/inventoryBill/list": { // the stock-takes of the room and bill (goodsBillId) sent, made from startTime to endTime when sent
                long from = Long.parseLong(p.getOrDefault("startTime", "0")), to = Long.parseLong(p.getOrDefault("endTime", "" + Long.MAX_VALUE));
                JsonArray found = new JsonArray();
                for (JsonElement t : records(s, p, route).getAsJsonArray()) {
                    long made = t.getAsJsonObject().get("createTime").getAsLong();
                    if (made >= from && made <= to) found.add(t);
                }
                return page(found, p);
            }
            case "/inventoryBill/roomList": { // the rooms of the organisation's realia bills (roomId, its roomName as name), each once
                JsonArray rooms = new JsonArray();
                Set<String> seen = new HashSet<>();
                for (JsonObject bill : records("realiaBill"))
                    if (str(bill, "organizeId").equals(p.get("organizeId")) && bill.has("roomId") && seen.add(str(bill, "roomId"))) {
                        JsonObject room = new JsonObject();
                        room.add("roomId", bill.get("roomId"));
                        room.addProperty("name", str(bill, "roomName"));
                        rooms.add(room);
                    }
                return page(rooms);
            }
            case "/realiaBill/goodsBillList": { // the organisation's realia bills, each with its realiaBillId as goodsBillId (the id the stock-take list's filter sends)
                JsonObject out = records("/realiaBill/list", p, route).getAsJsonObject();
                JsonArray array = out.getAsJsonArray("array");
                for (int i = 0; i < array.size(); i++) {
                    JsonObject bill = array.get(i).getAsJsonObject().deepCopy();
                    bill.add("goodsBillId", bill.get("realiaBillId"));
                    array.set(i, bill);
                }
                return out;
            }
            case "/standard/realia/matterList": { // the work/matter groups (of the realiaType sent), each with its materials whose names hold the name sent; a group with none is left out
                String name = p.getOrDefault("name", "");
                JsonArray found = new JsonArray();
                for (JsonObject matter : records("work/matter")) {
                    if (p.containsKey("realiaType") && !str(matter, "realiaType").equals(p.get("realiaType"))) continue;
                    JsonObject group = matter.deepCopy();
                    JsonArray held = new JsonArray();
                    for (JsonElement vo : list(matter.get("matterVOs"))) if (str(vo.getAsJsonObject(), "realiaMatterName").contains(name)) held.add(vo);
                    group.add("matterVOs", held);
                    if (held.size() > 0) found.add(group);
                }
                return page(found);
            }
            case "/studentUhf/v2/familyList": { // a student's family members, each with the chip bound to them
                JsonElement out = records(s, p, route);
                for (JsonElement f : out.getAsJsonObject().getAsJsonArray("array")) {
                    JsonObject member = f.getAsJsonObject(), chip = find(records("studentUhf"), "familyId", str(member, "familyId"));
                    if (chip == null) {
                        member.remove("studentUhf");
                        member.remove("studentUhfId");
                    } else {
                        member.add("studentUhf", chip.get("studentUhf"));
                        member.add("studentUhfId", chip.get("studentUhfId"));
                    }
                }
                return out;
            }
            default:
                return records(s, p, route);
        }
    }

    /** A document's size: the fileSize sent, else that of the upload its url names; fileSizeFormat as the app writes sizes. */
    static void sized(Map<String, String> p) {
        String url = p.getOrDefault("url", "");
        byte[] upload = files.get(url.substring(url.lastIndexOf('/') + 1));
        if (!p.containsKey("fileSize") && upload != null) p.put("fileSize", String.valueOf(upload.length));
        if (!p.containsKey("fileSize")) return;
        long size = Long.parseLong(p.get("fileSize"));
        p.put("fileSizeFormat", size < 1024 ? size + "B" : size < 1024 * 1024 ? String.format(Locale.US, "%.2fKB", size / 1024.0)
                : size < 1024L * 1024 * 1024 ? String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024))
                : String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024)));
    }

    /**
     * The class's courses of the week starting at time (the prepares its arrange pages list), written to a
     * text file served like an upload: as a table (a row a day, then a row a child) or as a form (a line a
     * course). Answers {value: the file's URL}.
     */
    static JsonObject timetable(boolean table, Map<String, String> p) throws Fail {
        TreeMap<Integer, String[]> days = weekDays(p);
        List<String[]> children = new ArrayList<>();
        for (JsonElement e : prepares("/lessonsm/prepare/list", p))
            children.add(new String[]{str(e.getAsJsonObject(), "name"), names(e.getAsJsonObject(), "realiaMatterNames")});
        JsonObject room = find(records("classroom"), "classRoomId", p.get("classRoomId"));
        StringBuilder out = new StringBuilder(heading(str(room, "name") + " 课程安排", p.get("time"), p.get("timeSlot")));
        if (table) {
            out.append("星期\t运动课程\t特色课程\n");
            for (String[] d : days.values()) out.append(d[0]).append('\t').append(d[1]).append('\t').append(d[2]).append('\n');
            out.append("幼儿\t蒙氏探索\n");
            for (String[] c : children) out.append(c[0]).append('\t').append(c[1]).append('\n');
        } else {
            for (String[] d : days.values()) {
                if (!d[1].isEmpty()) out.append("运动课程 ").append(d[0]).append("：").append(d[1]).append('\n');
                if (!d[2].isEmpty()) out.append("特色课程 ").append(d[0]).append("：").append(d[2]).append('\n');
            }
            for (String[] c : children) if (!c[1].isEmpty()) out.append("蒙氏探索 ").append(c[0]).append("：").append(c[1]).append('\n');
        }
        return served("timetable-" + p.get("classRoomId") + "-" + p.get("time") + (table ? "-table" : "-form") + ".txt", out);
    }

    /** The rows the list endpoint's arrange tab shows for the class and week sent. */
    static JsonArray prepares(String list, Map<String, String> p) {
        return arranged(list, p.get("classRoomId"), p.get("time"));
    }

    /** The row of the prepare's week day: {its name, sport, feature}. */
    static String[] day(TreeMap<Integer, String[]> days, JsonObject rec) {
        int week = str(rec, "week").matches("\\d+") ? Integer.parseInt(str(rec, "week")) : 0;
        String name = rec.has("weekName") ? str(rec, "weekName") : week >= 1 && week <= 7 ? "周" + "一二三四五六日".charAt(week - 1) : "";
        return days.computeIfAbsent(week, k -> new String[]{name, "", ""});
    }

    /** The names of the arrange row's materials (field: realiaMatterNames, featureNames), joined. */
    static String names(JsonObject rec, String field) {
        List<String> names = new ArrayList<>();
        list(rec.get(field)).forEach(n -> names.add(n.getAsString()));
        return String.join("、", names);
    }

    /**
     * The arrange tabs of the class's week starting at time: for the sport and feature tabs a row a school day (周一 to 周五)
     * with what /sport/prepare/add or /feature/prepare/add arranged for it (its sports, or its course), for the Montessori
     * tab a row a student of the class with the materials /lessonsm/prepare/add planned for the student; each with its id.
     */
    static JsonArray arranged(String list, String classRoomId, String time) {
        boolean meng = list.startsWith("/lessonsm"), sport = list.startsWith("/sport");
        Map<String, JsonObject> realia = meng ? matters() : new HashMap<>(); // the sports or the Montessori materials by id
        if (sport) for (JsonObject s : records("sport")) realia.put(str(s, "sportId"), s);
        JsonArray rows = new JsonArray();
        if (meng) for (JsonObject student : students("classRoomId", classRoomId)) rows.add(student.deepCopy());
        else for (int week = 1; week <= 5; week++) {
            JsonObject row = new JsonObject();
            row.addProperty("classRoomId", classRoomId);
            row.addProperty("time", time);
            row.addProperty("week", week);
            row.addProperty("weekName", "周" + "一二三四五".charAt(week - 1));
            rows.add(row);
        }
        String coll = list.substring(1, list.lastIndexOf('/')), id = coll.replace("/p", "P") + "Id"; // sport/prepare, sportPrepareId
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject(), plan = null;
            for (JsonObject rec : records(coll))
                if (str(rec, "time").equals(time) && (meng ? str(rec, "studentId").equals(str(row, "studentId"))
                        : str(rec, "classRoomId").equals(classRoomId) && str(rec, "week").equals(str(row, "week")))) plan = rec;
            if (plan == null) continue;
            row.add(id, plan.get(id));
            if (!meng && !sport) { // the feature course
                row.add("featureNames", new JsonArray());
                row.getAsJsonArray("featureNames").add(plan.get("name"));
                row.add("features", new JsonArray());
                JsonObject feature = plan.deepCopy(); // with its centres (organizes), as the templates list them
                feature.add("organizes", organizes(plan));
                row.getAsJsonArray("features").add(feature);
                continue;
            }
            JsonArray names = new JsonArray(), realias = new JsonArray();
            for (JsonElement realiaId : plan.getAsJsonArray("realiaIds")) {
                JsonObject one = new JsonObject();
                one.add("realiaMatterId", realiaId);
                one.addProperty("realiaMatterName", str(realia.get(realiaId.getAsString()), "realiaMatterName"));
                names.add(one.get("realiaMatterName"));
                realias.add(one);
            }
            row.add(meng ? "realiaMatterIds" : "realiaIds", plan.get("realiaIds"));
            row.add("realiaMatterNames", names);
            row.add(meng ? "realiaMatters" : "realias", realias);
        }
        return rows;
    }

    /**
     * /timetable/list: the class's lessons of the school day as arranged for its week (prepares of a week starting at most
     * 7 days before): the students' Montessori materials, the day's sport and feature course with the class's students.
     */
    static JsonArray lessons(String classRoomId, long day) {
        int week = java.time.Instant.ofEpochMilli(day).atZone(ZoneId.systemDefault()).getDayOfWeek().getValue();
        JsonArray lessons = new JsonArray();
        if (week > 5) return lessons; // no school at the weekend
        Set<String> times = new TreeSet<>(); // the weeks holding the day
        for (String coll : new String[]{"lessonsm/prepare", "sport/prepare", "feature/prepare"})
            for (JsonObject rec : records(coll)) {
                long start = rec.get("time").getAsLong();
                if (day >= start && day < start + 7 * 86_400_000L) times.add(str(rec, "time"));
            }
        String[] lists = {"/lessonsm/prepare/list", "/sport/prepare/list", "/feature/prepare/list"};
        for (String time : times)
            for (int i = 0; i < lists.length; i++) {
                JsonArray students = new JsonArray();
                for (JsonElement e : arranged(lists[i], classRoomId, time)) {
                    JsonObject row = e.getAsJsonObject();
                    JsonElement matters = row.has("featureNames") ? row.get("featureNames") : row.get("realiaMatterNames");
                    if (matters == null || i > 0 && !str(row, "week").equals("" + week)) continue;
                    for (JsonObject student : i == 0 ? List.of(row) : students("classRoomId", classRoomId)) {
                        JsonObject doing = named(new JsonObject(), student);
                        doing.add("matters", matters);
                        students.add(doing);
                    }
                }
                if (students.size() == 0) continue;
                JsonObject lesson = new JsonObject();
                lesson.addProperty("subjectId", 100 + i);
                lesson.addProperty("subjectName", SUBJECTS[i]);
                lesson.addProperty("subjectTime", "");
                lesson.add("students", students);
                lessons.add(lesson);
            }
        return lessons;
    }

    static final String[] SUBJECTS = {"蒙氏探索", "运动课程", "特色课程"}; // the lessons' subjects, subjectId 100 + index (Prepare's types)

    /** The arrange tabs' sport and feature rows of the class's week (p: classRoomId, time) by week day: {its name, sport, feature}. */
    static TreeMap<Integer, String[]> weekDays(Map<String, String> p) {
        TreeMap<Integer, String[]> days = new TreeMap<>();
        for (JsonElement e : prepares("/sport/prepare/list", p)) {
            JsonObject rec = e.getAsJsonObject();
            day(days, rec)[1] = names(rec, "realiaMatterNames");
        }
        for (JsonElement e : prepares("/feature/prepare/list", p)) {
            JsonObject rec = e.getAsJsonObject();
            String names = names(rec, "featureNames");
            day(days, rec)[2] = names.isEmpty() ? str(rec, "name") : names;
        }
        return days;
    }

    /** A download's first line: its title, the week's first day (time) and its number. */
    static String heading(String title, String time, String week) {
        return title.trim() + " " + java.time.Instant.ofEpochMilli(Long.parseLong(time)).atOffset(java.time.ZoneOffset.ofHours(8)).toLocalDate()
                + " 第" + week + "周\n";
    }

    /** The text stored as the file key, served at GET /key like an upload: {value: its URL}. */
    static JsonObject served(String key, CharSequence text) throws Fail {
        files.put(key, text.toString().getBytes(UTF_8));
        JsonObject o = new JsonObject();
        o.addProperty("value", link("/" + key));
        return o;
    }

    /** The stand-in's URL of path. */
    static String link(String path) throws Fail {
        try {
            return "http://127.0.0.1:" + port() + path;
        } catch (IOException e) {
            throw new Fail(500, e.getMessage());
        }
    }

    /**
     * /student/weekPlan/export: the student's plan of the week starting at time as a text file: the Montessori materials
     * planned for the student, then the class's school days with their sports and feature course.
     */
    static JsonObject studentPlan(Map<String, String> p) throws Fail {
        JsonObject student = find(records("classroom/student"), "studentId", p.get("studentId"));
        if (student == null) throw new Fail(404, "学生不存在");
        Map<String, String> week = new HashMap<>(p);
        week.put("classRoomId", str(student, "classRoomId"));
        StringBuilder out = new StringBuilder(heading(str(student, "name") + " 周计划", p.get("time"), p.get("week")));
        out.append("蒙氏探索\t").append(names(plan(p.get("studentId"), p.get("time")), "realiaMatterNames")).append('\n');
        out.append("星期\t运动课程\t特色课程\n");
        for (String[] d : weekDays(week).values()) out.append(d[0]).append('\t').append(d[1]).append('\t').append(d[2]).append('\n');
        return served("student-plan-" + p.get("studentId") + "-" + p.get("time") + ".txt", out);
    }

    /**
     * /classroom/planExport and /lessonsm/prepare/planExport: the class's plan of the week starting at time as a text file: its
     * school days with their sports and feature course (the week plan tab), or its children with their Montessori materials (example).
     */
    static JsonObject classPlan(boolean example, Map<String, String> p) throws Fail {
        JsonObject room = find(records("classroom"), "classRoomId", p.get("classRoomId"));
        StringBuilder out = new StringBuilder(heading(str(room, "name") + (example ? " 课程计划" : " 周计划"), p.get("time"), p.get("week")));
        if (example) {
            out.append("幼儿\t蒙氏探索\n");
            for (JsonElement e : prepares("/lessonsm/prepare/list", p))
                out.append(str(e.getAsJsonObject(), "name")).append('\t').append(names(e.getAsJsonObject(), "realiaMatterNames")).append('\n');
        } else {
            out.append("星期\t运动课程\t特色课程\n");
            for (String[] d : weekDays(p).values()) out.append(d[0]).append('\t').append(d[1]).append('\t').append(d[2]).append('\n');
        }
        return served((example ? "example-plan-" : "class-plan-") + p.get("classRoomId") + "-" + p.get("time") + ".txt", out);
    }

    /**
     * The student's plan of the week starting at time (StudentPlanBean): the Montessori tab's row of the student (the
     * prepare's id, its materials as realias, named), the week's first and last moment, editable (isEdit 1) until it is over.
     */
    static JsonObject plan(String studentId, String time) {
        JsonObject student = find(records("classroom/student"), "studentId", studentId), row = new JsonObject(), o = new JsonObject();
        for (JsonElement e : arranged("/lessonsm/prepare/list", str(student, "classRoomId"), time))
            if (str(e.getAsJsonObject(), "studentId").equals(studentId)) row = e.getAsJsonObject();
        JsonArray realias = new JsonArray();
        for (JsonElement m : list(row.get("realiaMatters"))) {
            JsonObject realia = m.getAsJsonObject().deepCopy();
            realia.add("name", realia.get("realiaMatterName"));
            realias.add(realia);
        }
        long from = Long.parseLong(time), to = plus(from, Calendar.DAY_OF_MONTH, 7) - 1;
        if (row.has("lessonsmPrepareId")) o.add("lessonsmPrepareId", row.get("lessonsmPrepareId"));
        o.add("realiaMatterNames", list(row.get("realiaMatterNames")));
        o.add("realias", realias);
        o.addProperty("time", from);
        o.addProperty("fromTime", from);
        o.addProperty("toTime", to);
        o.addProperty("isEdit", to > System.currentTimeMillis() ? 1 : 0);
        return o;
    }

    /** The menu a student's day (p: day, studentId) is of: the student's kindergarten and the day. */
    static String menuOf(Map<String, String> p) {
        JsonObject student = find(records("classroom/student"), "studentId", p.get("studentId"));
        return str(student, "organizeId") + "@" + date(Long.parseLong(p.get("day")));
    }

    /** The day's menu (LifeMenuDetailBean) of the student's kindergarten: the options added to it, lunch (type 100) and snack (101). */
    static JsonObject menu(Map<String, String> p) {
        JsonObject menu = new JsonObject();
        menu.add("lunchOptions", new JsonArray());
        menu.add("snackOptions", new JsonArray());
        for (JsonObject option : records("menu/option"))
            if (str(option, "menu").equals(menuOf(p))) menu.getAsJsonArray(str(option, "type").equals("100") ? "lunchOptions" : "snackOptions").add(option);
        return menu;
    }

    /** An enrolment (coursePerson) as answered: with what my course's row and its detail read of its course as the course is now (its status as allotStatus). */
    static JsonObject enrolment(JsonObject stored) {
        JsonObject enrolment = stored.deepCopy(), course = find(records("coursePerson/course"), "courseAssignmentId", str(stored, "courseAssignmentId"));
        for (String[] k : new String[][]{{"name", "name"}, {"startTime", "startTime"}, {"endTime", "endTime"}, {"images", "images"}, {"status", "allotStatus"},
                {"courseCatalogs", "courseCatalogs"}, {"summary", "summary"}, {"classHourNumber", "classHourNumber"}})
            if (course != null && course.has(k[0])) enrolment.add(k[1], course.get(k[0]));
        return enrolment;
    }

    /** The photos given to students (/album/addPhotoToStudent) of the class, student and subject asked for, each once, the latest given first. */
    static List<JsonObject> given(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>(), gifts = records("album/student");
        Set<String> seen = new HashSet<>();
        for (int i = gifts.size() - 1; i >= 0; i--) {
            JsonObject gift = gifts.get(i);
            if (p.containsKey("classRoomId") && !str(gift, "classRoomId").equals(p.get("classRoomId"))) continue;
            if (p.containsKey("studentId") && !sorted(gift.get("studentIds")).contains(p.get("studentId"))) continue;
            for (JsonElement e : gift.getAsJsonArray("photoVOS")) {
                JsonObject photo = e.getAsJsonObject();
                if (p.containsKey("subjectId") && !str(photo.getAsJsonObject("subject"), "id").equals(p.get("subjectId"))) continue;
                if (seen.add(str(photo, "photoId"))) found.add(photo);
            }
        }
        return found;
    }

    /** The generic part: the collection is the path less its last word, the last word the action. */
    static JsonElement records(String s, Map<String, String> p, JsonObject route) throws Fail {
        int cut = s.lastIndexOf('/');
        String coll = route.has("collection") ? str(route, "collection") : s.substring(1, Math.max(cut, 1));
        String action = route.has("action") ? str(route, "action") : s.substring(cut + 1);
        String shape = route.has("shape") ? str(route, "shape") : "";
        String own = coll.substring(coll.lastIndexOf('/') + 1) + "Id"; // student/dynamic -> dynamicId
        List<JsonObject> recs = records(coll);
        if (STORE.contains(action)) {
            String key = route.has("id") ? str(route, "id") : action.matches("edit|update") ? idKey(own, p) : p.containsKey("id") ? "id" : own;
            if (p.getOrDefault(key, "0").matches("0?")) p.remove(key); // 0 or nothing: a new record
            JsonObject rec = p.containsKey(key) ? find(recs, key, p.get(key)) : null;
            if (rec == null) {
                rec = new JsonObject();
                String sent = p.get(key);
                JsonElement id = sent == null ? new JsonPrimitive(ids.incrementAndGet())
                        : sent.matches("\\d+") ? new JsonPrimitive(Long.parseLong(sent)) : value(sent);
                rec.add("id", id);
                rec.add(own, id);
                rec.add(key, id);
                rec.addProperty("createTime", System.currentTimeMillis());
                if (route.has("day")) rec.addProperty(str(route, "day"), startOfToday());
                recs.add(rec);
            }
            for (String list : new String[]{"attaches", "performances"}) if ("".equals(p.get(list))) p.put(list, "[]"); // no files (tags) sent as "": none
            for (Map.Entry<String, String> e : p.entrySet()) if (!e.getKey().equals(key)) rec.add(e.getKey(), value(e.getValue()));
            if (route.has("feed")) feed(rec, route.get("feed").getAsInt());
            return shape.equals("id") ? rec.get(key) : rec;
        }
        if (LIST.contains(action)) {
            JsonObject match = route.has("match") ? route.getAsJsonObject("match") : new JsonObject();
            Set<String> stored = new HashSet<>(); // the fields these records hold: a parameter naming none of them filters nothing
            for (JsonObject rec : recs) rec.entrySet().forEach(f -> { if (!f.getValue().isJsonNull()) stored.add(f.getKey()); });
            JsonArray found = new JsonArray();
            Set<JsonElement> seen = new HashSet<>(); // values of the "distinct" field already answered
            for (JsonObject rec : recs) {
                boolean all = true;
                for (Map.Entry<String, String> e : p.entrySet()) {
                    String field = match.has(e.getKey()) ? str(match, e.getKey()) : e.getKey();
                    JsonElement v = rec.get(field);
                    if (PAGING.contains(e.getKey()) || e.getValue().isEmpty() || !stored.contains(field)) continue;
                    if (v == null || v.isJsonNull()) all = false; // the record lacks the field asked for
                    else if (v.isJsonPrimitive() && !(SEARCH.contains(e.getKey()) || e.getKey().endsWith("Name")
                            ? v.getAsString().contains(e.getValue()) : v.getAsString().equals(e.getValue()))) all = false;
                }
                if (all && (!route.has("distinct") || seen.add(rec.get(str(route, "distinct"))))) found.add(rec);
            }
            if (shape.equals("array")) return found;
            if (shape.equals("one")) return found.size() == 0 ? JsonNull.INSTANCE : found.get(found.size() - 1);
            return page(found, p);
        }
        String key = route.has("id") ? str(route, "id") : idKey(own, p);
        if (ONE.contains(action)) {
            JsonObject rec = find(recs, key, String.valueOf(p.get(key)));
            if (rec == null) throw new Fail(404, "记录不存在");
            return rec;
        }
        if (DROP.contains(action)) {
            List<String> gone = Arrays.asList(String.valueOf(p.get(key)).split(","));
            recs.removeIf(rec -> rec.has(key) && gone.contains(rec.get(key).getAsString()));
            return JsonNull.INSTANCE;
        }
        System.out.println("  no route for " + s + ": add a row to stubs/server/routes.json");
        throw new Fail(404, "stand-in: no route for " + s);
    }

    /** The parameter naming the record: "id", else the collection's own id (recordId), else the only *Id sent. */
    static String idKey(String own, Map<String, String> p) {
        if (p.containsKey("id")) return "id";
        if (p.containsKey(own)) return own;
        List<String> named = new ArrayList<>();
        for (String k : p.keySet()) if (k.endsWith("Id")) named.add(k);
        return named.size() == 1 ? named.get(0) : own;
    }

    /** A record saved by a record-type screen as the class feed (student/record) lists it: of its type, with its class and students. */
    static void feed(JsonObject rec, int type) {
        if (type == 120 && !str(rec, "checkType").equals("100")) return; // of the health checks, the morning check
        if (!rec.has("recordTime")) rec.add("recordTime", rec.get("createTime")); // a record saved without its time is timed when saved
        List<JsonObject> feed = records("student/record");
        String recordId = str(rec, rec.has("recordId") ? "recordId" : "id");
        JsonObject item = find(feed, "recordId", recordId);
        if (item == null) {
            item = new JsonObject();
            item.addProperty("recordId", Long.parseLong(recordId));
            item.addProperty("likeAmount", 0);
            feed.add(item);
        }
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) { // an empty value (photos "") is none
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().isEmpty()) item.remove(e.getKey());
            else item.add(e.getKey(), e.getValue());
        }
        if (rec.has("performances")) { // the feed's tags: those picked (isSelected 1), where the record keeps every option for its editor
            JsonArray picked = new JsonArray();
            rec.getAsJsonArray("performances").forEach(t -> { if (str(t.getAsJsonObject(), "isSelected").equals("1")) picked.add(t); });
            item.add("performances", picked);
        }
        item.addProperty("type", type);
        if (type == 120) { // the check's items, the temperature in ℃
            JsonArray items = new JsonArray();
            for (String[] check : CHECKS) {
                if (str(rec, check[0]).isEmpty()) continue;
                JsonObject entry = new JsonObject();
                entry.addProperty("name", check[1]);
                entry.addProperty("value", check[0].equals("temperature") ? Double.parseDouble(str(rec, check[0])) / 100 + "℃" : str(rec, check[0]));
                items.add(entry);
            }
            JsonObject health = new JsonObject();
            health.add("studentHealths", items);
            item.add("studentHealth", health);
        }
        JsonObject sport = type == 103 ? find(records("sport"), "sportId", str(rec, "realiaMatterId")) : null;
        if (sport != null) item.add("title", sport.get("realiaMatterName")); // a sport record carries its sport's name
        if (!item.has("title")) item.addProperty("title", FEED.get(type));
        JsonArray ids = new JsonArray(), students = new JsonArray();
        if (rec.has("studentIds") && rec.get("studentIds").isJsonArray()) ids.addAll(rec.getAsJsonArray("studentIds"));
        if (rec.has("studentId")) ids.add(rec.get("studentId"));
        for (JsonElement id : ids) {
            JsonObject student = find(records("classroom/student"), "studentId", id.getAsString());
            if (student != null) students.add(student);
        }
        item.add("students", students);
        if (students.size() == 0) return;
        JsonObject first = students.get(0).getAsJsonObject();
        if (!item.has("classRoomId")) item.add("classRoomId", first.get("classRoomId"));
        if (!item.has("organizeId")) item.add("organizeId", first.get("organizeId"));
        item.add("studentName", first.get("name"));
        item.add("studentSex", first.get("sex"));
        if (first.has("avatar")) item.add("studentAvatar", first.get("avatar"));
    }

    /** The user's like of the feed record recordId, signed and timed as a comment is (student/record/like). */
    static JsonObject like(JsonObject person, String recordId) {
        JsonObject l = new JsonObject();
        l.addProperty("id", ids.incrementAndGet());
        l.addProperty("dataId", recordId);
        l.add("personId", person.get("personId"));
        l.addProperty("personName", str(person, "name"));
        if (person.has("avatar")) l.add("personAvatar", person.get("avatar"));
        l.addProperty("createTime", System.currentTimeMillis());
        return l;
    }

    /** The comments (edu/comment) and likes (student/record/like) others made on the user's feed records (their personId), the latest first. */
    static List<JsonObject> interactions(Long me) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject rec : records("student/record")) {
            if (!str(rec, "personId").equals(String.valueOf(me))) continue;
            for (String coll : new String[]{"edu/comment", "student/record/like"})
                for (JsonObject c : records(coll))
                    if (str(c, "dataId").equals(str(rec, "recordId")) && !str(c, "personId").equals(String.valueOf(me))) found.add(c);
        }
        found.sort(Comparator.comparingLong((JsonObject c) -> c.get("createTime").getAsLong()).reversed());
        return found;
    }

    /** A comment or like as the messages list reads it (RecordMsgBean), with the record it was made on. */
    static JsonObject message(JsonObject c) {
        JsonObject rec = find(records("student/record"), "recordId", str(c, "dataId")), m = new JsonObject();
        boolean like = !c.has("comment");
        m.add("eduCommentMessageId", c.get("id"));
        m.addProperty("comment", like ? "赞了这条记录" : str(c, "comment"));
        m.addProperty("isLike", like ? 1 : 0);
        m.addProperty("isRead", str(c, "isRead").equals("1") ? 1 : 0);
        m.add("createTime", c.get("createTime"));
        m.addProperty("commentPersonName", str(c, "personName"));
        if (c.has("personAvatar")) m.add("commentPersonAvatar", c.get("personAvatar"));
        m.add("studentRecordId", rec.get("recordId"));
        m.addProperty("studentRecordName", str(rec, "title"));
        m.add("studentRecordType", rec.get("type"));
        return m;
    }

    /**
     * /record/statistic/list: the class's children, each with its Montessori records (feed type 100) of the period from time
     * (timeType 100 its month, 101 a week, else a day): their count, the records by material (workSimpales) and the period's
     * days, marked where it has one (times).
     */
    static JsonObject recordStatistics(Map<String, String> p) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Long.parseLong(p.get("time")));
        String unit = p.getOrDefault("timeType", "");
        if (unit.equals("100")) c.set(Calendar.DAY_OF_MONTH, 1);
        long from = c.getTimeInMillis();
        long to = unit.equals("100") ? plus(from, Calendar.MONTH, 1) : plus(from, Calendar.DAY_OF_MONTH, unit.equals("101") ? 7 : 1);
        Map<String, JsonObject> matters = matters();
        JsonArray rows = new JsonArray();
        for (JsonObject student : students("classRoomId", p.get("classRoomId"))) {
            Map<String, JsonObject> works = new LinkedHashMap<>(); // realiaMatterId -> its records
            List<Long> times = new ArrayList<>();
            for (JsonObject rec : records("student/record")) {
                if (!str(rec, "type").equals("100") || !str(rec, "studentId").equals(str(student, "studentId")) || !within(rec, "recordTime", from, to)) continue;
                JsonObject group = works.computeIfAbsent(str(rec, "realiaMatterId"), id -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("realiaMatterName", str(matters.get(id), "realiaMatterName"));
                    g.addProperty("realiaMatterImage", str(matters.get(id), "realiaMatterImage"));
                    g.add("works", new JsonArray());
                    return g;
                });
                JsonObject work = new JsonObject();
                work.addProperty("personName", str(rec, "personName"));
                work.add("recordId", rec.get("recordId"));
                work.add("recordTime", rec.get("recordTime"));
                group.getAsJsonArray("works").add(work);
                times.add(rec.get("recordTime").getAsLong());
            }
            JsonArray groups = new JsonArray(), days = new JsonArray();
            works.values().forEach(groups::add);
            for (long day = from; day < to; day = plus(day, Calendar.DAY_OF_MONTH, 1)) {
                long start = day, end = plus(day, Calendar.DAY_OF_MONTH, 1);
                JsonObject d = new JsonObject();
                d.addProperty("time", day);
                d.addProperty("mark", 1);
                d.addProperty("haveRecord", times.stream().anyMatch(t -> t >= start && t < end) ? 1 : 0);
                days.add(d);
            }
            JsonObject row = named(new JsonObject(), student);
            row.addProperty("recordTotal", times.size());
            row.add("workSimpales", groups);
            row.add("times", days);
            rows.add(row);
        }
        return page(rows);
    }

    /** /timetable/weeksForYear: the weeks, Monday to Sunday, starting in the year; a week not yet over can be edited (isEdit 1). */
    static JsonObject weeks(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) c.add(Calendar.DAY_OF_MONTH, 1);
        JsonArray list = new JsonArray();
        for (int week = 1; c.get(Calendar.YEAR) == year; week++) {
            JsonObject w = new JsonObject();
            w.addProperty("year", year);
            w.addProperty("week", week);
            w.addProperty("startDay", c.getTimeInMillis());
            c.add(Calendar.DAY_OF_MONTH, 7);
            w.addProperty("endDay", c.getTimeInMillis() - 1);
            w.addProperty("isEdit", c.getTimeInMillis() > System.currentTimeMillis() ? 1 : 0);
            list.add(w);
        }
        return page(list, 1, list.size());
    }

    /** /monthEvaluation/list: the class's children with their (last) evaluation of the month from time, and those without. */
    static JsonObject monthEvaluations(Map<String, String> p) {
        long from = Long.parseLong(p.get("time")), to = plus(from, Calendar.MONTH, 1);
        JsonArray done = new JsonArray(), not = new JsonArray();
        for (JsonObject student : students("classRoomId", p.get("classRoomId"))) {
            JsonObject found = null;
            for (JsonObject e : records("monthEvaluation")) if (str(e, "studentId").equals(str(student, "studentId")) && within(e, "time", from, to)) found = e;
            JsonObject row = found == null ? new JsonObject() : found.deepCopy();
            for (String k : new String[]{"studentId", "name", "sex", "avatar"}) if (student.has(k)) row.add(k, student.get(k));
            (found == null ? not : done).add(row);
        }
        JsonObject o = new JsonObject();
        o.add("evaluationStudents", done);
        o.add("unEvaluationStudents", not);
        return o;
    }

    /** The class's children, each with its records of coll whose timeField lies in [from, to) under field. */
    static JsonArray byStudent(String classRoomId, String coll, String timeField, long from, long to, String field) {
        JsonArray rows = new JsonArray();
        for (JsonObject student : students("classRoomId", classRoomId)) {
            JsonObject row = new JsonObject();
            JsonArray found = new JsonArray();
            for (JsonObject rec : records(coll)) if (str(rec, "studentId").equals(str(student, "studentId")) && within(rec, timeField, from, to)) found.add(rec);
            for (String k : new String[]{"studentId", "name", "sex"}) if (student.has(k)) row.add(k, student.get(k));
            row.add(field, found);
            rows.add(row);
        }
        return rows;
    }

    static final String[] ITEMS = {"temperature", "spirit", "skin", "mouth", "other"}; // a morning check's items, queryType 104/105 (abnormal/normal) on

    /**
     * The child's check of checkType on the day from day as the health lists read it (StudentHealthDTO): the last stored
     * (studentHealth), signed (isSign 1) and, an item abnormal, exception 1 (studentHealthType 101, else 100); else none (isSign 0).
     */
    static JsonObject health(JsonObject student, int checkType, long day) {
        JsonObject check = null;
        for (JsonObject h : records("studentHealth"))
            if (str(h, "studentId").equals(str(student, "studentId")) && str(h, "checkType").equals(String.valueOf(checkType))
                    && within(h, "time", day, plus(day, Calendar.DAY_OF_MONTH, 1))) check = h;
        JsonObject o = named(check == null ? new JsonObject() : check.deepCopy(), student);
        o.addProperty("checkType", checkType);
        o.addProperty("isSign", check == null ? 0 : 1);
        if (check == null) {
            o.addProperty("time", day);
            return o;
        }
        boolean abnormal = false;
        for (String item : ITEMS) abnormal |= abnormal(check, item);
        o.addProperty("exception", abnormal ? 1 : 0);
        o.addProperty("studentHealthType", abnormal ? 101 : 100);
        return o;
    }

    /** The child in o as the health lists name it. */
    static JsonObject named(JsonObject o, JsonObject student) {
        o.add("studentId", student.get("studentId"));
        o.addProperty("studentName", str(student, "name"));
        o.add("studentSex", student.get("sex"));
        if (student.has("avatar")) o.add("studentAvatar", student.get("avatar"));
        return o;
    }

    /** Whether a child's morning check is of the health lists' queryType: 100 any, 101 none made, 102 made, 103 abnormal, 104 on an item abnormal/normal. */
    static boolean ofType(JsonObject check, int type) {
        boolean signed = check.get("isSign").getAsInt() == 1;
        if (type == 100) return true;
        if (type == 101) return !signed;
        if (type == 102) return signed;
        if (type == 103) return signed && check.get("exception").getAsInt() == 1;
        return signed && abnormal(check, ITEMS[(type - 104) / 2]) == (type % 2 == 0);
    }

    /** An item of a check is abnormal: the temperature (1/100 ℃) above 37.3 or below 34.0, another item "异常". */
    static boolean abnormal(JsonObject check, String item) {
        if (!item.equals("temperature")) return str(check, item).equals("异常");
        String t = str(check, item);
        return t.matches("\\d+") && (Long.parseLong(t) > 3730 || Long.parseLong(t) < 3400);
    }

    /** The seeded and added children (classroom/student) whose field is value. */
    static List<JsonObject> students(String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject student : records("classroom/student")) if (str(student, field).equals(value)) found.add(student);
        return found;
    }

    /** The child's entries and exits (the doorVOList entries of /door/add) timed in the day from day; their own day may be 0. */
    static List<JsonObject> doors(String studentId, long day) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject door : records("door"))
            if (door.has("doorVOList") && door.get("doorVOList").isJsonArray())
                for (JsonElement e : door.getAsJsonArray("doorVOList")) {
                    JsonObject in = e.getAsJsonObject();
                    if (str(in, "studentId").equals(studentId) && within(in, "time", day, plus(day, Calendar.DAY_OF_MONTH, 1))) found.add(in);
                }
        return found;
    }

    /** Today's start (midnight here), in epoch milliseconds: the day a record of today is stored under. */
    static long startOfToday() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The projects stored (/project/add) and those stored in their children, each with the parentId of the one it is stored in. */
    static List<JsonObject> projects(Iterable<? extends JsonElement> stored, JsonElement parentId, List<JsonObject> all) {
        for (JsonElement e : stored) {
            JsonObject project = e.getAsJsonObject().deepCopy();
            if (parentId != null) project.add("parentId", parentId);
            all.add(project);
            projects(list(project.get("children")), project.get("projectId"), all);
        }
        return all;
    }

    /** The project as the picker reads it (ProjectModel): its children (the projects whose parentId it is), each with its childrenAmount, and its parent up to the top; null when none is stored. */
    static JsonObject project(String projectId, List<JsonObject> all) {
        JsonObject stored = find(all, "projectId", projectId);
        if (stored == null) return null;
        JsonObject o = stored.deepCopy();
        JsonArray children = new JsonArray();
        for (JsonObject child : all) {
            if (!str(child, "parentId").equals(projectId)) continue;
            JsonObject c = child.deepCopy();
            c.remove("children");
            c.addProperty("childrenAmount", all.stream().filter(x -> str(x, "parentId").equals(str(child, "projectId"))).count());
            children.add(c);
        }
        o.add("children", children);
        o.addProperty("childrenAmount", children.size());
        JsonObject parent = project(str(stored, "parentId"), all);
        if (parent != null) o.add("parent", parent);
        return o;
    }

    /** The centres a record was saved for (organizeIds), each with its organisation's name, as the app reads them. */
    static JsonArray organizes(JsonObject stored) {
        JsonArray organizes = new JsonArray();
        for (JsonElement id : list(stored.get("organizeIds"))) {
            JsonObject org = new JsonObject();
            org.add("organizeId", id);
            org.addProperty("name", str(find(records("organize"), "organizeId", id.getAsString()), "name"));
            organizes.add(org);
        }
        return organizes;
    }

    /**
     * A tool (standard/realia) as the app reads it: its organizeIds as organizes (each organisation's organizeId and name),
     * its realiaTypeId as realiaTypeCodeId, and typeNames, the names from the top type (realiaTypeCode) down to that type.
     */
    static JsonObject tool(JsonObject stored) {
        JsonObject o = stored.deepCopy();
        o.add("organizes", organizes(stored));
        o.add("realiaTypeCodeId", stored.get("realiaTypeId"));
        o.add("typeNames", typeNames(records("realiaTypeCode"), str(stored, "realiaTypeId")));
        return o;
    }

    /** The names from a type of types (each with its childrens) down to the type of id, the top first; none when it is not among them. */
    static JsonArray typeNames(Iterable<? extends JsonElement> types, String id) {
        for (JsonElement t : types) {
            JsonArray below = typeNames(list(t.getAsJsonObject().get("childrens")), id);
            if (below.size() > 0 || str(t.getAsJsonObject(), "realiaTypeCodeId").equals(id)) {
                JsonArray names = new JsonArray();
                names.add(str(t.getAsJsonObject(), "name"));
                names.addAll(below);
                return names;
            }
        }
        return new JsonArray();
    }

    /** The Montessori materials (the matterVOs of work/matter) by realiaMatterId. */
    static Map<String, JsonObject> matters() {
        Map<String, JsonObject> matters = new HashMap<>();
        for (JsonObject m : records("work/matter"))
            for (JsonElement vo : list(m.get("matterVOs"))) matters.put(str(vo.getAsJsonObject(), "realiaMatterId"), vo.getAsJsonObject());
        return matters;
    }

    /** Whether the record's time field (ms) lies in [from, to). */
    static boolean within(JsonObject rec, String field, long from, long to) {
        String v = str(rec, field);
        return v.matches("\\d+") && Long.parseLong(v) >= from && Long.parseLong(v) < to;
    }

    /** time moved by amount of the Calendar unit. */
    static long plus(long time, int unit, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.add(unit, amount);
        return c.getTimeInMillis();
    }

    /** The home page (/person/infoForBegin): the user's name, organisation, department and role, the user's tasks (executor or sponsor) and approvals. */
    static JsonObject home(JsonObject person) {
        String me = str(person, "personId");
        JsonObject o = new JsonObject(), staff = find(records("staff"), "personId", me);
        JsonObject org = staff == null ? null : find(records("organize"), "organizeId", str(staff, "organizeId"));
        JsonObject dept = staff == null ? null : find(records("department"), "departmentId", str(staff, "departmentId"));
        o.addProperty("name", str(person, "name"));
        if (person.has("avatar")) o.add("avatar", person.get("avatar"));
        o.addProperty("organizeNames", str(org, "name") + (dept == null ? "" : "-" + str(dept, "name")));
        o.addProperty("roleNames", staff != null && staff.has("roleNames") ? str(staff, "roleNames") : str(person, "roleNames"));
        List<JsonObject> missions = missions(me);
        o.addProperty("missionTotal", missions.size());
        o.addProperty("waitMissionTotal", missions.stream().filter(m -> todo(m, me)).count()); // to do
        int[] approvals = approvals(me);
        o.addProperty("approvalTotal", approvals[0]);
        o.addProperty("doTotal", approvals[1]);
        o.addProperty("myTotal", approvals[2]);
        o.addProperty("copyNoReadAmount", approvals[3]);
        boolean workbench = person.has("accessCodes") && person.get("accessCodes").toString().contains("\"109"); // the workbench's codes
        o.addProperty("isApproval", workbench ? 1 : 0);
        return o;
    }

    /** The user's tasks: those the user executes or sponsors. */
    static List<JsonObject> missions(String me) {
        List<JsonObject> missions = new ArrayList<>();
        for (JsonObject m : records("mission")) if (str(m, "executorId").equals(me) || str(m, "sponsorId").equals(me)) missions.add(m);
        return missions;
    }

    /** A task the user has to do: its executor while it is not started (100), its sponsor once it is submitted (101). */
    static boolean todo(JsonObject m, String me) {
        return str(m, "status").equals("100") && str(m, "executorId").equals(me) || str(m, "status").equals("101") && str(m, "sponsorId").equals(me);
    }

    /**
     * The task as the user sees it: opened (isExecute) by its executor and sponsor at its details route, its executor's name
     * (executorNames), the user's operations (buttonTypes).
     */
    static JsonObject mission(JsonObject m, String me) {
        JsonObject o = m.deepCopy();
        o.addProperty("isExecute", str(m, "executorId").equals(me) || str(m, "sponsorId").equals(me) ? 1 : 0);
        o.addProperty("android", "/android/taskjob/jobDetails?missionId=" + str(m, "missionId"));
        o.addProperty("executorNames", str(find(records("staff"), "personId", str(m, "executorId")), "name"));
        JsonArray types = new JsonArray();
        operations(m, me).forEach(types::add);
        o.add("buttonTypes", types);
        return o;
    }

    /**
     * The operations that are the user's part in the task's state (JobButtonType): not started (100), its executor submits it
     * (106) or, being its sponsor too, completes it (107), its sponsor edits (102) or closes it (104); submitted (101), its
     * sponsor accepts (103) or rejects it (105).
     */
    static List<Integer> operations(JsonObject m, String me) {
        boolean executor = str(m, "executorId").equals(me), sponsor = str(m, "sponsorId").equals(me);
        List<Integer> types = new ArrayList<>();
        if (str(m, "status").equals("100") && executor) types.add(sponsor ? 107 : 106);
        if (str(m, "status").equals("100") && sponsor) types.addAll(List.of(102, 104));
        if (str(m, "status").equals("101") && sponsor) types.addAll(List.of(103, 105));
        return types;
    }

    /** The user's approvals: {waiting for the user (审批中, 回执中), dealt by the user, sent by the user, copied to the user unread}. */
    static int[] approvals(String me) {
        int[] n = new int[4];
        for (JsonObject a : records("approval")) {
            if (!a.has("status")) continue; // not sent yet (a copy /approval/repeat made)
            if (turn(a, me)) n[0]++;
            if (has(a, "flows", me, "102|103|105|107")) n[1]++; // passed, rejected, handed on, receipted
            if (str(a, "applyerId").equals(me)) n[2]++;
            if (has(a, "copys", me, ".*") && !hasRead(a, me)) n[3]++;
        }
        return n;
    }

    /** A list's approvals (reports) as the user sees them, the latest first: those of the list's own (see answer), then of the status(es), title, search and stype asked for. */
    static JsonObject listed(String s, Map<String, String> p, String me) {
        List<JsonObject> recs = records(s.startsWith("/report") ? "report" : "approval");
        String flowStatus = p.getOrDefault("flowStatus", ""), status = p.getOrDefault("status", "0"), stype = p.getOrDefault("stype", "0");
        JsonArray statuses = list(p.get("statusArray")), found = new JsonArray();
        for (int i = recs.size() - 1; i >= 0; i--) {
            JsonObject a = recs.get(i);
            boolean own = s.equals("/approval/flow/list") ? flowStatus.equals("101") ? turn(a, me) // waiting for me, else dealt, receipts, reached me
                    : has(a, "flows", me, flowStatus.equals("104") ? "102|103|105|107" : flowStatus.equals("107") ? "106|107" : "10[1-7]")
                    : s.equals("/approval/copy/list") ? has(a, "copys", me, ".*")
                    : s.equals("/report/received/list") ? has(a, "flows", me, ".*") || has(a, "copys", me, ".*")
                    : str(a, "applyerId").equals(s.equals("/approval/applyer/list") ? p.get("applyerId") : me);
            if (!own || s.startsWith("/approval") && !a.has("status")
                    || !status.matches("0?") && !str(a, "status").equals(status) || statuses.size() > 0 && !statuses.contains(a.get("status"))
                    || !str(a, "title").contains(p.getOrDefault("title", "")) || !str(a, "title").contains(p.getOrDefault("search", ""))
                    || !stype.matches("0?") && !str(a, "stype").equals(stype)) continue;
            found.add(seen(a, me));
        }
        return page(found, p);
    }

    /**
     * The approval as the user sees it: who it waits for (nowApprovalerName), the user's buttons (the approver's turn: agree,
     * reject, hand on, comment; the receipt's: submit the receipt, comment; the applicant's: revoke and remind (更多) while in
     * progress, revoke while the receipt is due, else send again; comment) and whether the user has read it (noRead).
     */
    static JsonObject seen(JsonObject a, String me) {
        JsonObject o = a.deepCopy(), step = current(a);
        boolean mine = str(a, "applyerId").equals(me), turn = turn(a, me);
        o.addProperty("nowApprovalerName", str(step, "name"));
        int[] buttons = turn && str(a, "status").equals("102") ? new int[]{100, 101, 104, 107} : turn ? new int[]{108, 107}
                : mine && str(a, "status").equals("102") ? new int[]{102, 105, 107} : mine && str(a, "status").equals("106") ? new int[]{102, 107} : mine && a.has("status") ? new int[]{106, 107} : new int[]{107};
        JsonArray types = new JsonArray();
        for (int b : buttons) types.add(b);
        o.add("buttonTypes", types);
        o.addProperty("noRead", hasRead(a, me) ? 0 : 1);
        return o;
    }

    /** Whose turn it is: the step 审批中 (101) or 回执中 (106) of an approval in progress (102) or awaiting its receipt (106). */
    static JsonObject current(JsonObject a) {
        if (!str(a, "status").matches("102|106")) return null;
        for (JsonElement e : list(a.get("flows"))) if (str(e.getAsJsonObject(), "status").matches("101|106")) return e.getAsJsonObject();
        return null;
    }

    static boolean turn(JsonObject a, String me) {
        JsonObject step = current(a);
        return step != null && str(step, "personId").equals(me);
    }

    /** Whether the approval's list (flows, copys) holds a step of the user whose status matches. */
    static boolean has(JsonObject a, String field, String me, String status) {
        for (JsonElement e : list(a.get(field))) if (str(e.getAsJsonObject(), "personId").equals(me) && str(e.getAsJsonObject(), "status").matches(status)) return true;
        return false;
    }

    static boolean hasRead(JsonObject a, String me) {
        return list(a.get("readIds")).contains(new JsonPrimitive(me));
    }

    /** Marks the record (approval, report, notice, notification) read by the user (its readIds). */
    static void read(JsonObject a, String me) {
        if (!hasRead(a, me)) {
            if (!a.has("readIds")) a.add("readIds", new JsonArray());
            a.getAsJsonArray("readIds").add(me);
        }
    }

    /** A step of the flow: the person (named as staff, else as the account), at status. */
    static JsonObject step(String personId, String name, int status) {
        JsonObject step = new JsonObject(), staff = find(records("staff"), "personId", personId);
        step.addProperty("personId", Long.parseLong(personId));
        step.addProperty("name", !name.isEmpty() ? name : staff != null ? str(staff, "name") : str(find(records("person"), "personId", personId), "name"));
        if (staff != null) step.add("phone", staff.get("phone"));
        step.addProperty("status", status);
        return step;
    }

    /** The approval (or report) of the approvalId sent. */
    static JsonObject approval(Map<String, String> p) throws Fail {
        JsonObject a = find(records("approval"), "approvalId", String.valueOf(p.get("approvalId")));
        if (a == null) a = find(records("report"), "approvalId", String.valueOf(p.get("approvalId")));
        if (a == null) throw new Fail(404, "记录不存在");
        return a;
    }

    /** A JSON list (sent as text, or stored); anything else is none. */
    static JsonArray list(Object v) {
        JsonElement e = v instanceof String ? value((String) v) : v instanceof JsonElement ? (JsonElement) v : JsonNull.INSTANCE;
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** /evaluation/time: the last 30 days or 12 months up to today, the latest first, each {day, endDay}. */
    static JsonObject days(boolean months) {
        int unit = months ? Calendar.MONTH : Calendar.DAY_OF_MONTH;
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), months ? 1 : c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        JsonArray list = new JsonArray();
        for (int i = 0; i < (months ? 12 : 30); i++) {
            JsonObject d = new JsonObject();
            d.addProperty("day", c.getTimeInMillis());
            c.add(unit, 1);
            d.addProperty("endDay", c.getTimeInMillis() - 1);
            c.add(unit, -2);
            list.add(d);
        }
        return page(list, 1, list.size());
    }

    /** The page of found the request asks for (page or pageNo, from 1; size or pageSize, 20 unless given). */
    static JsonObject page(JsonArray found, Map<String, String> p) {
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("size", p.getOrDefault("pageSize", "20"))));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", p.getOrDefault("pageNo", "1"))));
        return page(found, page, size);
    }

    /** All of found on one page. */
    static JsonObject page(JsonArray found) {
        return page(found, 1, Math.max(1, found.size()));
    }

    /** Page page (from 1) of size records of found, as the app's list answers hold them. */
    static JsonObject page(JsonArray found, int page, int size) {
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) slice.add(found.get(i));
        JsonObject o = new JsonObject();
        o.add("array", slice);
        o.addProperty("page", page);
        o.addProperty("size", size);
        o.addProperty("totalSize", found.size());
        o.addProperty("totalPage", (found.size() + size - 1) / size);
        return o;
    }

    /**
     * The answer paper with the answers handed in last (answer/paper/result) graded against the right answers of its paper
     * (each question's "answer"): a question's score is its own "score", else an equal share of what the scored questions
     * leave of the paper's; passed from the paper's pass mark (successScore).
     */
    static JsonObject graded(JsonObject answerPaper) {
        JsonObject o = answerPaper.deepCopy(), paper = find(records("paper"), "paperId", str(answerPaper, "paperId")), handed = null;
        for (JsonObject result : records("answer/paper/result")) if (str(result, "answerPaperId").equals(str(answerPaper, "answerPaperId"))) handed = result;
        if (paper == null || !paper.has("questionVOS")) return o;
        JsonArray questions = paper.getAsJsonArray("questionVOS").deepCopy();
        Map<String, JsonElement> given = new HashMap<>();
        if (handed != null && handed.get("questionVOS").isJsonArray())
            for (JsonElement a : handed.getAsJsonArray("questionVOS")) given.put(str(a.getAsJsonObject(), "questionId"), a.getAsJsonObject().get("answer"));
        int paperScore = paper.has("paperScore") ? paper.get("paperScore").getAsInt() : 100, score = 0, right = 0, shared = 0, own = 0, sharing = 0;
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            JsonElement chosen = given.getOrDefault(str(q, "questionId"), new JsonArray());
            q.add("resultList", chosen);
            if (q.has("score")) own += q.get("score").getAsInt();
            else sharing++;
            if (q.has("answer") && sorted(q.get("answer")).equals(sorted(chosen))) {
                right++;
                if (q.has("score")) score += q.get("score").getAsInt();
                else shared++;
            }
        }
        if (sharing > 0) score += (paperScore - own) * shared / sharing; // the share of those right together: all right is full marks
        for (String k : new String[]{"name", "paperScore", "successScore", "questionCount"}) if (paper.has(k)) o.add(k, paper.get(k));
        o.add("questionVOS", questions);
        o.addProperty("scoreCount", score);
        o.addProperty("successQuestion", right);
        o.addProperty("paperSuccess", score >= (paper.has("successScore") ? paper.get("successScore").getAsInt() : 0));
        return o;
    }

    static List<String> sorted(JsonElement list) {
        List<String> values = new ArrayList<>();
        if (list != null && list.isJsonArray()) list.getAsJsonArray().forEach(v -> values.add(v.getAsString()));
        Collections.sort(values);
        return values;
    }

    /**
     * A stock-take (/inventoryBill/add) of a realia bill: each goods of the bill's categories is as found (its realityStatus
     * in inventoryBillDetailsList: 100 normal, 101 lost, 102 broken) or, unchecked, as booked (its status); chipped goods
     * (uhf) count as automatic, read when their detail has recognition 1; a difference is goods not as booked.
     */
    static JsonObject stockTake(JsonObject take) {
        JsonObject bill = find(records("realiaBill"), "realiaBillId", str(take, "realiaBillId"));
        if (bill != null) {
            take.addProperty("roomName", str(bill, "roomName"));
            take.addProperty("billName", str(bill, "name"));
            take.addProperty("name", str(bill, "name"));
            for (String k : new String[]{"roomId", "organizeId"}) if (bill.has(k)) take.add(k, bill.get(k));
            bill.addProperty("isCheckStock", 1); // the bill is taken
        }
        Map<String, JsonObject> found = new HashMap<>();
        if (take.has("inventoryBillDetailsList") && take.get("inventoryBillDetailsList").isJsonArray())
            for (JsonElement d : take.getAsJsonArray("inventoryBillDetailsList")) found.put(str(d.getAsJsonObject(), "goodsId"), d.getAsJsonObject());
        int amount = 0, normal = 0, broken = 0, lost = 0, chipped = 0, read = 0, difference = 0;
        JsonArray all = new JsonArray(), differences = new JsonArray(), recognised = new JsonArray(), unrecognised = new JsonArray();
        for (JsonObject category : records("realiaBill/category")) {
            if (!str(category, "realiaBillId").equals(str(take, "realiaBillId")) || !category.has("goodsList")) continue;
            JsonObject allOf = category.deepCopy(), differentOf = category.deepCopy();
            allOf.add("goodsList", new JsonArray());
            differentOf.add("goodsList", new JsonArray());
            for (JsonElement e : category.getAsJsonArray("goodsList")) {
                JsonObject goods = e.getAsJsonObject().deepCopy(), detail = found.get(str(goods, "goodsId"));
                String booked = goods.has("status") ? str(goods, "status") : "100";
                String status = detail != null && detail.has("realityStatus") ? str(detail, "realityStatus") : booked;
                goods.addProperty("realityStatus", Integer.parseInt(status));
                amount++;
                if (status.equals("100")) normal++;
                if (status.equals("101")) lost++;
                if (status.equals("102")) broken++;
                if (!str(goods, "uhf").isEmpty()) {
                    chipped++;
                    boolean wasRead = detail != null && str(detail, "recognition").equals("1");
                    if (wasRead) read++;
                    (wasRead ? recognised : unrecognised).add(goods);
                }
                allOf.getAsJsonArray("goodsList").add(goods);
                if (!status.equals(booked)) {
                    difference++;
                    differentOf.getAsJsonArray("goodsList").add(goods);
                }
            }
            all.add(allOf);
            if (differentOf.getAsJsonArray("goodsList").size() > 0) differences.add(differentOf);
        }
        take.add("allGoodsList", all);
        take.add("differenceGoodsList", differences);
        take.add("recognitionGoodsList", recognised);
        take.add("noRecognitionGoodsList", unrecognised);
        String[] names = {"盘库总数", "自动盘数", "差异项", "正常数", "损坏数", "缺失数"};
        int[] counts = {amount, read, difference, normal, broken, lost};
        JsonArray amounts = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject cell = new JsonObject();
            cell.addProperty("name", names[i]);
            cell.addProperty("amount", counts[i]);
            if (i == 1) cell.addProperty("total", chipped);
            amounts.add(cell);
        }
        take.add("amountList", amounts);
        take.addProperty("amount", amount);
        take.addProperty("countAutomaticNormal", read);
        take.addProperty("countAutomaticTotal", chipped);
        take.addProperty("difference", difference);
        take.addProperty("countNormal", normal);
        take.addProperty("countBroken", broken);
        take.addProperty("countLose", lost);
        return take;
    }

    /** The accesstoken header, else the login cookie a page is loaded with (accesstoken=...;root=...). */
    static String token(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("accesstoken");
        Matcher cookie = Pattern.compile("accesstoken=([^;\\s]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
        return token == null && cookie.find() ? cookie.group(1) : token;
    }

    /** The day of a punch (its signTime). */
    static LocalDate date(JsonObject punch) {
        return date(punch.get("signTime").getAsLong());
    }

    /** The day (here) of a time in milliseconds. */
    static LocalDate date(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The person's punches of today. */
    static List<JsonObject> today(Long personId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject rec : records("signin")) if (str(rec, "personId").equals(String.valueOf(personId)) && rec.has("signTime") && date(rec).equals(LocalDate.now())) found.add(rec);
        return found;
    }

    /** The punch rule in force, the last stored (the one /signin/check answers), or null when none is. */
    static JsonObject rule() {
        List<JsonObject> rules = records("signin/rule");
        return rules.isEmpty() ? null : rules.get(rules.size() - 1);
    }

    /** The metres from the point sent (latitude, longitude) to a place (its latitude, longitude), on the earth's mean radius. */
    static double metres(Map<String, String> p, JsonObject place) {
        double a = Math.toRadians(Double.parseDouble(p.get("latitude"))), b = Math.toRadians(place.get("latitude").getAsDouble());
        double across = Math.toRadians(place.get("longitude").getAsDouble() - Double.parseDouble(p.get("longitude")));
        return 2 * 6371000 * Math.asin(Math.sqrt(Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(across / 2), 2)));
    }

    /** The rule's place (of its locations) nearest the point sent when within the rule's radius (distance, in metres), else null. */
    static JsonObject place(JsonObject rule, Map<String, String> p) {
        JsonObject near = null;
        double nearest = 0;
        for (JsonElement e : list(rule == null ? null : rule.get("locations"))) {
            double d = metres(p, e.getAsJsonObject());
            if (d <= Double.parseDouble(str(rule, "distance")) && (near == null || d < nearest)) {
                near = e.getAsJsonObject();
                nearest = d;
            }
        }
        return near;
    }

    /**
     * A person's attendance in a month (year then month: 20263, 202611) from their punches (/signin/clock): the days
     * punched, the late, early and 外勤 (out of range) punches, the past days short of a punch (on duty only, 缺卡), and each
     * day punched (date as the calendar names it: 20261105) with its punches and the work times of the rule /signin/clock
     * judged them by.
     */
    static JsonObject statistics(String personId, String month) {
        java.time.YearMonth asked = java.time.YearMonth.of(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4)));
        TreeMap<LocalDate, JsonArray> days = new TreeMap<>();
        int late = 0, early = 0, outside = 0;
        for (JsonObject punch : records("signin")) {
            if (!str(punch, "personId").equals(personId) || !punch.has("signTime") || !java.time.YearMonth.from(date(punch)).equals(asked)) continue;
            days.computeIfAbsent(date(punch), k -> new JsonArray()).add(punch);
            if (str(punch, "status").equals("101")) late++;
            if (str(punch, "status").equals("102")) early++;
            if (str(punch, "status").equals("104")) outside++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("personId", Long.parseLong(personId));
        o.addProperty("name", str(find(records("person"), "personId", personId), "name"));
        o.addProperty("attendAmount", days.size());
        o.addProperty("lateAmount", late);
        o.addProperty("earlyAmount", early);
        o.addProperty("outsideAmount", outside);
        o.addProperty("lackAmount", days.entrySet().stream().filter(d -> d.getKey().isBefore(LocalDate.now()) && d.getValue().size() < 2).count());
        JsonArray list = new JsonArray();
        days.forEach((day, punches) -> {
            JsonObject d = new JsonObject();
            d.addProperty("date", day.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
            d.addProperty("onTime", str(punches.get(0).getAsJsonObject(), "onTime")); // as the on-duty punch was judged
            d.addProperty("offTime", str(punches.get(punches.size() - 1).getAsJsonObject(), "offTime")); // as the last was
            d.addProperty("status", 101);
            int normal = 1; // every punch of the day on time
            for (JsonElement punch : punches) if (!str(punch.getAsJsonObject(), "status").equals("100")) normal = 0;
            d.addProperty("normal", normal);
            d.addProperty("working", 1);
            d.add("signins", punches);
            list.add(d);
        });
        o.add("days", list);
        return o;
    }

    /** The records of the collection that are the user's (personId). */
    static List<JsonObject> own(String coll, Long me) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject rec : records(coll)) if (str(rec, "personId").equals(String.valueOf(me))) mine.add(rec);
        return mine;
    }

    /** The notifications the user gets: those to all, and those left for the user (personId), less those she deleted. */
    static List<JsonObject> notifications(Long me) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : records("notification")) if ((!n.has("personId") || str(n, "personId").equals(String.valueOf(me))) && !list(n.get("deletedIds")).contains(new JsonPrimitive(String.valueOf(me)))) mine.add(n);
        return mine;
    }

    /** The records the person has not read. */
    static int unread(List<JsonObject> recs, long person) {
        int n = 0;
        for (JsonObject rec : recs) if (!hasRead(rec, String.valueOf(person))) n++;
        return n;
    }

    static List<JsonObject> records(String coll) {
        return data.computeIfAbsent(coll, k -> new ArrayList<>());
    }

    static JsonObject find(List<JsonObject> recs, String key, String value) {
        for (JsonObject rec : recs) if (rec.has(key) && rec.get(key).getAsString().equals(value)) return rec;
        return null;
    }

    /** The member of the room (roomName) that the room knows by personId (live_<personId>), or null. */
    static JsonObject member(String roomName, String personId) {
        for (JsonObject m : records("liveRoom/person")) if (str(m, "roomName").equals(roomName) && str(m, "personId").equals(personId)) return m;
        return null;
    }

    static JsonObject byPhone(String phone) {
        for (JsonObject rec : records("person"))
            if (str(rec, "phone").equals(phone) || str(rec, "number").equals(phone)) return rec;
        return null;
    }

    static void captcha(Map<String, String> p) throws Fail {
        String sent = captchas.get(p.getOrDefault("phone", p.get("username")));
        if (sent == null || !sent.equals(p.get("captcha"))) throw new Fail(400, "验证码错误");
    }

    /** The app's User: the person less its password, with the session and the organisations. */
    static JsonObject user(JsonObject person, String token) {
        JsonObject u = person.deepCopy();
        u.remove("password");
        if (token != null) {
            u.addProperty("accesstoken", token);
            u.addProperty("sessionId", token);
        }
        JsonArray orgs = new JsonArray();
        records("organize").forEach(orgs::add);
        u.add("organizes", orgs);
        if (orgs.size() > 0) u.add("root", orgs.get(0));
        return u;
    }

    /** A sent value as stored: JSON arrays and objects parsed, everything else the string sent. */
    static JsonElement value(String v) {
        if (v.startsWith("[") || v.startsWith("{")) {
            try { return JsonParser.parseString(v); } catch (JsonParseException e) { /* plain text */ }
        }
        return new JsonPrimitive(v);
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
