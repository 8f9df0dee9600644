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
            OPEN = Set.of("/person/login", "/person/captcha", "/person/captcha/valid", "/person/validate",
                    "/person/register", "/person/regist", "/person/password/forget");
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
                envelope.add("data", answer(path, p, ex.getRequestHeaders().getFirst("accesstoken")));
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
            case "/timetable/generateTable":
            case "/timetable/generateForm":
                return timetable(s.endsWith("Table"), p);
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
        Map<String, String> sport = new HashMap<>(), matter = new HashMap<>(); // realia ids -> names
        for (JsonObject s : records("sport")) sport.put(str(s, "sportId"), str(s, "realiaMatterName"));
        for (JsonObject m : records("work/matter"))
            if (m.has("matterVOs") && m.get("matterVOs").isJsonArray())
                for (JsonElement vo : m.getAsJsonArray("matterVOs"))
                    matter.put(str(vo.getAsJsonObject(), "realiaMatterId"), str(vo.getAsJsonObject(), "realiaMatterName"));
        TreeMap<Integer, String[]> days = new TreeMap<>(); // week day -> {name, sport, feature}
        for (JsonElement e : prepares("/sport/prepare/list", p)) {
            JsonObject rec = e.getAsJsonObject();
            day(days, rec)[1] = names(rec, "realiaMatterNames", sport);
        }
        for (JsonElement e : prepares("/feature/prepare/list", p)) {
            JsonObject rec = e.getAsJsonObject();
            String names = names(rec, "featureNames", Map.of());
            day(days, rec)[2] = names.isEmpty() ? str(rec, "name") : names;
        }
        List<String[]> children = new ArrayList<>();
        for (JsonElement e : prepares("/lessonsm/prepare/list", p))
            children.add(new String[]{str(e.getAsJsonObject(), "name"), names(e.getAsJsonObject(), "realiaMatterNames", matter)});
        JsonObject room = find(records("classroom"), "classRoomId", p.get("classRoomId"));
        StringBuilder out = new StringBuilder((str(room, "name") + " 课程安排 ").trim() + " "
                + java.time.Instant.ofEpochMilli(Long.parseLong(p.get("time"))).atOffset(java.time.ZoneOffset.ofHours(8)).toLocalDate()
                + " 第" + p.get("timeSlot") + "周\n");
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
            for (String[] c : children) out.append("蒙氏探索 ").append(c[0]).append("：").append(c[1]).append('\n');
        }
        String key = "timetable-" + p.get("classRoomId") + "-" + p.get("time") + (table ? "-table" : "-form") + ".txt";
        files.put(key, out.toString().getBytes(UTF_8));
        JsonObject o = new JsonObject();
        try {
            o.addProperty("value", "http://127.0.0.1:" + port() + "/" + key);
        } catch (IOException e) {
            throw new Fail(500, e.getMessage());
        }
        return o;
    }

    /** The prepares the list endpoint answers for the class and week sent. */
    static JsonArray prepares(String list, Map<String, String> p) throws Fail {
        Map<String, String> q = new HashMap<>(Map.of("classRoomId", p.get("classRoomId"), "time", p.get("time"), "size", "1000"));
        return records(list, q, new JsonObject()).getAsJsonObject().getAsJsonArray("array");
    }

    /** The row of the prepare's week day: {its name, sport, feature}. */
    static String[] day(TreeMap<Integer, String[]> days, JsonObject rec) {
        int week = str(rec, "week").matches("\\d+") ? Integer.parseInt(str(rec, "week")) : 0;
        String name = rec.has("weekName") ? str(rec, "weekName") : week >= 1 && week <= 7 ? "周" + "一二三四五六日".charAt(week - 1) : "";
        return days.computeIfAbsent(week, k -> new String[]{name, "", ""});
    }

    /** The names of the prepare's materials: those stored, else its realiaIds named through byId. */
    static String names(JsonObject rec, String field, Map<String, String> byId) {
        List<String> names = new ArrayList<>();
        if (rec.has(field) && rec.get(field).isJsonArray()) rec.getAsJsonArray(field).forEach(n -> names.add(n.getAsString()));
        else if (rec.has("realiaIds") && rec.get("realiaIds").isJsonArray())
            rec.getAsJsonArray("realiaIds").forEach(id -> names.add(byId.getOrDefault(id.getAsString(), id.getAsString())));
        return String.join("、", names);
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
                if (route.has("day")) rec.addProperty(str(route, "day"), LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                recs.add(rec);
            }
            for (Map.Entry<String, String> e : p.entrySet()) if (!e.getKey().equals(key)) rec.add(e.getKey(), value(e.getValue()));
            return shape.equals("id") ? rec.get(key) : rec;
        }
        if (LIST.contains(action)) {
            JsonObject match = route.has("match") ? route.getAsJsonObject("match") : new JsonObject();
            JsonArray found = new JsonArray();
            Set<JsonElement> seen = new HashSet<>(); // values of the "distinct" field already answered
            for (JsonObject rec : recs) {
                boolean all = true;
                for (Map.Entry<String, String> e : p.entrySet()) {
                    String field = match.has(e.getKey()) ? str(match, e.getKey()) : e.getKey();
                    JsonElement v = rec.get(field);
                    if (!PAGING.contains(e.getKey()) && !e.getValue().isEmpty() && v != null && v.isJsonPrimitive()
                            && !v.getAsString().equals(e.getValue())) all = false;
                }
                if (all && (!route.has("distinct") || seen.add(rec.get(str(route, "distinct"))))) found.add(rec);
            }
            if (shape.equals("array")) return found;
            if (shape.equals("one")) return found.size() == 0 ? JsonNull.INSTANCE : found.get(found.size() - 1);
            int size = Math.max(1, Integer.parseInt(p.getOrDefault("size", p.getOrDefault("pageSize", "20"))));
            int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", p.getOrDefault("pageNo", "1"))));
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

    static List<JsonObject> records(String coll) {
        return data.computeIfAbsent(coll, k -> new ArrayList<>());
    }

    static JsonObject find(List<JsonObject> recs, String key, String value) {
        for (JsonObject rec : recs) if (rec.has(key) && rec.get(key).getAsString().equals(value)) return rec;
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
