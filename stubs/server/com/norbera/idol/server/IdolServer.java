/*
 * Stand-in for the app's backend, written for this app: a small server on the JDK's HttpServer and Gson. It answers every
 * webs!NAME.action the app calls (query string and form body alike), the update check and the files its data names.
 * Seed data comes from stubs/server/data.json; what the app sends (users, follows, comments, likes, bookings, feedback,
 * avatars) is kept in memory for the life of the server. state "0" = success, any other value = failure.
 */
package com.norbera.idol.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.Executors;

public class IdolServer implements HttpHandler {
    static final String DIR = "stubs/server/";
    // 与应用一致按东八区算“今天”和月份
    static final TimeZone TZ = TimeZone.getTimeZone("GMT+8");
    static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    // 数据里写明的视频路径都答这个最小的 MP4 文件头 (ftyp box)
    static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
    static final String[] USER_FIELDS = {"user_name", "password", "description", "sex", "birthday", "address"};
    static final String[] INVITE_FIELDS = {"user_id", "star_id", "invite_name", "invite_cellphone", "invite_address",
            "invite_time", "invite_end_time", "description", "price"};
    static HttpServer server;

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject db;
    final File uploads;
    final Map<String, String> codes = new HashMap<String, String>(); // 手机号 -> 最近发出的验证码
    final Random random = new Random();
    Map<String, String> p; // 当前请求的参数

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    /** 在本机 port 端口启动；本 JVM 已启动过，或端口已被别的进程占用时立即返回 */
    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.createContext("/", new IdolServer());
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "idol-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            System.out.println("IdolServer listening on 127.0.0.1:" + port);
        } catch (BindException e) {
            System.out.println("IdolServer: port " + port + " already in use, using that server");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    IdolServer() throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(DIR + "data.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
        uploads = Files.createTempDirectory("idol-upload").toFile();
        uploads.deleteOnExit();
        // 行程在数据里写成“相对本月的月数 month + 几号 day”，这里换成真实日期
        Calendar now = Calendar.getInstance(TZ);
        for (JsonObject s : rows("strokes")) {
            Calendar c = Calendar.getInstance(TZ);
            c.clear();
            c.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + s.remove("month").getAsInt(), Integer.parseInt(s(s, "day")));
            s.addProperty("date", fmt("yyyy-MM-dd", c.getTime()));
            s.addProperty("week", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
        }
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            // 经代理来的请求行是绝对地址 (http://203.0.113.10:8080/webs!x.action)，只按路径分派
            String path = ex.getRequestURI().getPath();
            if (path == null || path.isEmpty()) path = "/";
            p = params(ex);
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (name.endsWith(".action")) {
                String action = name.substring(name.indexOf('!') + 1, name.length() - 7);
                if (action.equals("searchArticleOne")) {
                    String page = articlePage();
                    send(ex, page == null ? 404 : 200, "text/html; charset=UTF-8",
                            (page == null ? html("文章不存在", "<p>文章不存在</p>") : page).getBytes(StandardCharsets.UTF_8));
                } else {
                    JsonObject r = action(action);
                    send(ex, r == null ? 404 : 200, "application/json; charset=UTF-8",
                            gson.toJson(r == null ? state("1") : r).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/PersonalHomePage/update.json")) {
                send(ex, 200, "application/json; charset=UTF-8", gson.toJson(db.get("update")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/PersonalHomePage/")) {
                file(ex, new File(DIR + "update", name), "application/vnd.android.package-archive");
            } else if (path.startsWith("/img/")) {
                file(ex, new File(DIR + "img", name), "image/png");
            } else if (path.startsWith("/upload/")) {
                file(ex, new File(uploads, name), name.endsWith(".png") ? "image/png" : "image/jpeg");
            } else if (path.endsWith(".mp4") && named(path.substring(1))) {
                send(ex, 200, "video/mp4", MP4);
            } else if (path.equals("/")) {
                // 应用向根地址发的请求 (新闻点赞、常用地址) 不读回答：答一行说明
                send(ex, 200, "text/plain; charset=UTF-8", "IdolServer".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=UTF-8", gson.toJson(state("1")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** 数据里有哪一行的字段正是这个路径 (如 video/v1.mp4) */
    boolean named(String path) {
        for (Map.Entry<String, JsonElement> table : db.entrySet()) {
            if (!table.getValue().isJsonArray()) continue;
            for (JsonElement row : table.getValue().getAsJsonArray())
                for (Map.Entry<String, JsonElement> f : row.getAsJsonObject().entrySet())
                    if (f.getValue().isJsonPrimitive() && f.getValue().getAsString().equals(path)) return true;
        }
        return false;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static void file(HttpExchange ex, File f, String type) throws IOException {
        if (f.isFile()) send(ex, 200, type, Files.readAllBytes(f.toPath()));
        else send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** 查询串和表单体 (application/x-www-form-urlencoded, UTF-8) 合在一起 */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        parse(ex.getRequestURI().getRawQuery(), m);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        parse(new String(b.toByteArray(), StandardCharsets.UTF_8), m);
        return m;
    }

    static void parse(String q, Map<String, String> m) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** 参数值 (去掉首尾空白)；没有或为空时为 null */
    String v(String key) {
        String s = p.get(key);
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    // ---------------------------------------------------------------- 数据表

    List<JsonObject> rows(String table) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : db.getAsJsonArray(table)) l.add(e.getAsJsonObject());
        return l;
    }

    List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject o : rows(table)) if (value != null && value.equals(s(o, key))) l.add(o);
        return l;
    }

    JsonObject row(String table, String key, String value) {
        List<JsonObject> l = rows(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** 两个字段同时匹配的一行 (关注、点赞) */
    JsonObject pair(String table, String k1, String v1, String k2, String v2) {
        for (JsonObject o : rows(table, k1, v1)) if (v2 != null && v2.equals(s(o, k2))) return o;
        return null;
    }

    /** 新行取表里最大的 id + 1 */
    String insert(String table, String idKey, JsonObject o) {
        int max = 0;
        for (JsonObject r : rows(table)) max = Math.max(max, Integer.parseInt(s(r, idKey)));
        String id = String.valueOf(max + 1);
        o.addProperty(idKey, id);
        db.getAsJsonArray(table).add(o);
        return id;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String fmt(String pattern, Date d) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TZ);
        return f.format(d);
    }

    static String now() {
        return fmt("yyyy-MM-dd HH:mm", new Date());
    }

    static JsonObject state(String s) {
        JsonObject o = new JsonObject();
        o.addProperty("state", s);
        return o;
    }

    /** 失败的回答；带上调用方不看 state 就读的空列表 */
    static JsonObject fail(String... lists) {
        JsonObject o = state("1");
        for (String l : lists) o.add(l, new JsonArray());
        return o;
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    /** 按某个字段 (时间、序号) 排序，desc 为新的在前 */
    static List<JsonObject> sort(List<JsonObject> l, final String key, final boolean desc) {
        Collections.sort(l, (a, b) -> {
            String x = s(a, key) == null ? "" : s(a, key), y = s(b, key) == null ? "" : s(b, key);
            int c = x.length() != y.length() && x.matches("\\d+") && y.matches("\\d+") ? x.length() - y.length() : x.compareTo(y);
            return desc ? -c : c;
        });
        return l;
    }

    static int num(String s) {
        return s == null || !s.matches("-?\\d+") ? 0 : Integer.parseInt(s);
    }

    // ---------------------------------------------------------------- 带计算字段的视图

    /** 有此用户时返回其 id，否则 null (未登录或未知用户按游客看) */
    String viewer(String key) {
        String uid = v(key);
        return row("users", "user_id", uid) == null ? null : uid;
    }

    JsonObject star(JsonObject st, String uid) {
        JsonObject o = st.deepCopy();
        String id = s(st, "star_id");
        JsonObject cat = row("categories", "sort_id", s(st, "sort_id"));
        o.addProperty("sort_name", cat == null ? "" : s(cat, "sort_name"));
        o.addProperty("fans_num", String.valueOf(num(s(st, "fans_num")) + rows("follows", "star_id", id).size()));
        // "2" = 该用户已关注
        o.addProperty("state", uid != null && pair("follows", "user_id", uid, "star_id", id) != null ? "2" : "3");
        o.addProperty("user_id", uid == null ? "" : uid);
        o.addProperty("is_delete", "0");
        return o;
    }

    List<JsonObject> stars(List<JsonObject> l, String uid) {
        List<JsonObject> r = new ArrayList<JsonObject>();
        for (JsonObject st : l) r.add(star(st, uid));
        return r;
    }

    String starField(String starId, String key) {
        JsonObject st = row("stars", "star_id", starId);
        return st == null ? "" : s(st, key);
    }

    /** photos: 只有一张图时为这一张，否则为三张 (空位为 "")；搜索结果的 model 里 photos 是字符串，不带 */
    JsonObject article(JsonObject a, boolean photos) {
        JsonObject o = a.deepCopy();
        o.addProperty("comment_num", String.valueOf(rows("articleComments", "article_id", s(a, "article_id")).size()));
        o.addProperty("star_name", starField(s(a, "star_id"), "star_name"));
        o.addProperty("is_delete", "0");
        if (photos) {
            List<String> all = new ArrayList<String>(), got = new ArrayList<String>();
            for (int i = 1; i <= 3; i++) {
                String ph = s(a, "article_photo" + i);
                all.add(ph == null ? "" : ph);
                if (ph != null && !ph.isEmpty()) got.add(ph);
            }
            JsonArray ja = new JsonArray();
            for (String ph : got.size() == 1 ? got : all) ja.add(ph);
            o.add("photos", ja);
        }
        return o;
    }

    /** 按名称包含 name 过滤 (name 为 null 时全部)，新的在前 */
    List<JsonObject> articles(String name, boolean photos, String flag) {
        List<JsonObject> r = new ArrayList<JsonObject>();
        for (JsonObject a : sort(rows("articles"), "create_time", true))
            if ((name == null || s(a, "article_name").contains(name)) && (flag == null || flag.equals(s(a, "top_flg"))))
                r.add(article(a, photos));
        return r;
    }

    JsonObject spirit(JsonObject sp) {
        JsonObject o = sp.deepCopy();
        String id = s(sp, "spirit_id");
        o.addProperty("star_name", starField(s(sp, "star_id"), "star_name"));
        o.addProperty("create_by", starField(s(sp, "star_id"), "star_name"));
        o.addProperty("spirit_icon", starField(s(sp, "star_id"), "icon"));
        o.addProperty("comment_num", String.valueOf(rows("spiritComments", "spirit_id", id).size()));
        o.addProperty("praise_num", String.valueOf(num(s(sp, "praise_num")) + rows("praises", "spirit_id", id).size()));
        o.addProperty("is_delete", "0");
        return o;
    }

    JsonObject video(JsonObject vd) {
        JsonObject o = vd.deepCopy();
        o.addProperty("star_name", starField(s(vd, "star_id"), "star_name"));
        o.addProperty("star_icon", starField(s(vd, "star_id"), "icon"));
        o.addProperty("comment_num", String.valueOf(rows("videoComments", "video_id", s(vd, "video_id")).size()));
        o.addProperty("is_delete", "0");
        return o;
    }

    /** 评论加上评论人的名字和头像；iconKey 是各 model 里头像字段的名字 */
    List<JsonObject> comments(String table, String key, String id, String iconKey) {
        List<JsonObject> r = new ArrayList<JsonObject>();
        for (JsonObject c : sort(rows(table, key, id), "create_time", true)) {
            JsonObject o = c.deepCopy();
            JsonObject u = row("users", "user_id", s(c, "user_id"));
            o.addProperty("user_name", u == null ? "" : s(u, "user_name"));
            o.addProperty(iconKey, u == null ? "" : s(u, "icon"));
            o.addProperty("is_delete", "0");
            r.add(o);
        }
        return r;
    }

    JsonObject invite(JsonObject iv) {
        JsonObject o = iv.deepCopy();
        JsonObject st = row("stars", "star_id", s(iv, "star_id"));
        o.addProperty("star_name", st == null ? "" : s(st, "star_name"));
        o.addProperty("star_icon", st == null ? "" : s(st, "icon"));
        JsonObject cat = st == null ? null : row("categories", "sort_id", s(st, "sort_id"));
        o.addProperty("star_sort_name", cat == null ? "" : s(cat, "sort_name"));
        JsonObject u = row("users", "user_id", s(iv, "user_id"));
        o.addProperty("cellphone", u == null ? "" : s(u, "cellphone"));
        return o;
    }

    List<JsonObject> categories() {
        List<JsonObject> l = sort(rows("categories"), "sort_seq", false);
        return l.size() > 8 ? l.subList(0, 8) : l; // 应用只有 8 个分类图标
    }

    // ---------------------------------------------------------------- webs!NAME.action

    JsonObject action(String a) {
        JsonObject r = state("0");
        switch (a) {
            case "initIndex":
                r.add("listBananer", arr(rows("banners")));
                r.add("listCrogary", arr(categories()));
                r.add("listStar", arr(stars(rows("stars", "top_flg", "1"), null)));
                r.add("listArticle", arr(articles(null, true, "1")));
                return r;
            case "searchCrogary": {
                // 分类页 (Tab_two) 倒着显示这个列表，所以按 sort_seq 从大到小给
                List<JsonObject> l = new ArrayList<JsonObject>(categories());
                Collections.reverse(l);
                r.add("list", arr(l));
                return r;
            }
            case "searchArticle":
                r.add("list", arr(articles(null, true, null)));
                return r;
            case "searchArticleName": {
                String name = v("articlePOJO.article_name");
                if (name == null) return fail("listArticle");
                r.add("listArticle", arr(articles(name, false, null)));
                return r;
            }
            case "searchStarName":
            case "searchName": {
                String name = v(a.equals("searchName") ? "name" : "starPOJO.star_name");
                if (name == null) return fail("listStar", "listArticle");
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject st : rows("stars")) if (s(st, "star_name").contains(name)) l.add(st);
                r.add("listStar", arr(stars(l, null)));
                if (a.equals("searchName")) r.add("listArticle", arr(articles(name, false, null)));
                return r;
            }
            case "searchStar": {
                // 按 star_name_abc 首字母分成 A..Z 26 组
                String sortId = v("starPOJO.sort_id");
                if (row("categories", "sort_id", sortId) == null) return fail("list");
                JsonArray groups = new JsonArray();
                for (int i = 0; i < 26; i++) groups.add(new JsonArray());
                for (JsonObject st : stars(rows("stars", "sort_id", sortId), null)) {
                    String abc = s(st, "star_name_abc");
                    int c = abc == null || abc.isEmpty() ? -1 : Character.toUpperCase(abc.charAt(0)) - 'A';
                    if (c >= 0 && c < 26) groups.get(c).getAsJsonArray().add(st);
                }
                r.add("list", groups);
                return r;
            }
            case "searchStarNew": {
                List<JsonObject> l = sort(rows("stars"), "create_time", true);
                r.add("list", arr(stars(l.size() > 10 ? l.subList(0, 10) : l, viewer("starPOJO.user_id"))));
                return r;
            }
            case "starMessageHome": {
                String id = v("star_id");
                JsonObject st = row("stars", "star_id", id);
                if (st == null) return fail("listStar", "listSpirit", "listStarVideo");
                r.add("listStar", arr(Collections.singletonList(star(st, viewer("starPOJO.user_id")))));
                List<JsonObject> sp = new ArrayList<JsonObject>(), vd = new ArrayList<JsonObject>();
                for (JsonObject o : sort(rows("spirits", "star_id", id), "create_time", true)) sp.add(spirit(o));
                for (JsonObject o : sort(rows("videos", "star_id", id), "create_time", true)) vd.add(video(o));
                r.add("listSpirit", arr(sp));
                r.add("listStarVideo", arr(vd));
                return r;
            }
            case "searchUserStar": {
                String uid = v("userStarPOJO.user_id");
                if (row("users", "user_id", uid) == null) return fail("list");
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject f : rows("follows", "user_id", uid)) {
                    JsonObject st = row("stars", "star_id", s(f, "star_id"));
                    if (st != null) l.add(star(st, uid));
                }
                r.add("list", arr(l));
                return r;
            }
            case "addUserStar":
            case "delUserStar":
                return toggle("follows", "userStarPOJO", "stars", "star_id", a.startsWith("add"));
            case "addSpiritPraise":
            case "delSpiritPraise":
                return toggle("praises", "spiritPraisePOJO", "spirits", "spirit_id", a.startsWith("add"));
            case "searchSpirit": {
                String id = v("spiritPOJO.star_id");
                if (row("stars", "star_id", id) == null) return fail("list");
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject o : sort(rows("spirits", "star_id", id), "create_time", true)) l.add(spirit(o));
                r.add("list", arr(l));
                return r;
            }
            case "searchSpiritOne": {
                String id = v("spiritPOJO.spirit_id"), uid = viewer("user_id");
                JsonObject sp = row("spirits", "spirit_id", id);
                if (sp == null) r = fail("list", "listComment");
                r.addProperty("is_praise", uid != null && pair("praises", "user_id", uid, "spirit_id", id) != null ? "yes" : "no");
                r.addProperty("is_login", uid != null ? "yes" : "no");
                if (sp == null) return r;
                r.add("list", arr(Collections.singletonList(spirit(sp))));
                r.add("listComment", arr(comments("spiritComments", "spirit_id", id, "user_icon")));
                return r;
            }
            case "searchArticleVideoOne": {
                String id = v("articlePOJO.article_id");
                JsonObject ar = row("articles", "article_id", id);
                if (ar == null) return fail("list", "listComment");
                ar.addProperty("article_num", String.valueOf(num(s(ar, "article_num")) + 1)); // 阅读数
                r.add("list", arr(Collections.singletonList(article(ar, true))));
                r.add("listComment", arr(comments("articleComments", "article_id", id, "icon")));
                return r;
            }
            case "searchvideoOne": {
                String id = v("starVideoPOJO.video_id");
                JsonObject vd = row("videos", "video_id", id);
                if (vd == null) return fail("list", "listComment");
                r.add("list", arr(Collections.singletonList(video(vd))));
                r.add("listComment", arr(comments("videoComments", "video_id", id, "user_icon")));
                return r;
            }
            case "addArticleComment":
                return comment("articleComments", "articles", "article_id", "articleCommentPOJO");
            case "addSpiritComment":
                return comment("spiritComments", "spirits", "spirit_id", "spiritCommentPOJO");
            case "addVideoComment":
                return comment("videoComments", "videos", "video_id", "videoCommentPOJO");
            case "searchPicture": {
                // 按月分组，新的月份在前；每张图的 create_time 为所在月份 (应用在后面加“月”)
                String id = v("starPicturePOJO.star_id");
                if (row("stars", "star_id", id) == null) return fail("list");
                Map<String, JsonArray> months = new LinkedHashMap<String, JsonArray>();
                for (JsonObject pic : sort(rows("pictures", "star_id", id), "create_time", true)) {
                    String t = s(pic, "create_time");
                    String label = t.substring(0, 4) + "年" + Integer.parseInt(t.substring(5, 7));
                    JsonObject o = pic.deepCopy();
                    o.addProperty("create_time", label);
                    if (!months.containsKey(label)) months.put(label, new JsonArray());
                    months.get(label).add(o);
                }
                JsonArray l = new JsonArray();
                for (JsonArray m : months.values()) l.add(m);
                r.add("list", l);
                return r;
            }
            case "searchStarVideo": {
                String id = v("starVideoPOJO.star_id");
                if (row("stars", "star_id", id) == null) return fail("list");
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject o : sort(rows("videos", "star_id", id), "create_time", true)) l.add(video(o));
                r.add("list", arr(l));
                return r;
            }
            case "searchStroke":
                return strokes();
            case "sendMessage": {
                // type 0 注册 (号码不能已注册)，1 找回密码 (号码须已注册)
                String phone = v("cellphone"), type = v("type");
                boolean known = row("users", "cellphone", phone) != null;
                if (phone == null || "1".equals(type) && !known) return state("1");
                if ("0".equals(type) && known) return state("2");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                r.addProperty("code", code);
                return r;
            }
            case "insertUser": {
                // 收到过验证码的号码：新号码注册，已注册的号码改设密码
                String phone = v("userPOJO.cellphone"), pwd = v("userPOJO.password");
                if (phone == null || pwd == null || codes.remove(phone) == null) return state("1");
                JsonObject u = row("users", "cellphone", phone);
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("cellphone", phone);
                    u.addProperty("user_name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                    // 性别、生日、签名等用户没设过的不写，应用显示“未设置”
                    for (String k : new String[]{"address", "create_by", "modify_by", "modify_time"})
                        u.addProperty(k, "");
                    u.addProperty("icon", "img/user.png");
                    u.addProperty("is_delete", "0");
                    u.addProperty("is_disabled", "0");
                    u.addProperty("create_time", now());
                    insert("users", "user_id", u);
                } else {
                    u.addProperty("modify_time", now());
                }
                u.addProperty("password", pwd);
                return r;
            }
            case "loginAPP": {
                JsonObject u = row("users", "cellphone", v("userPOJO.cellphone"));
                if (u == null || !s(u, "password").equals(v("userPOJO.password"))) return fail("list");
                JsonObject me = u.deepCopy();
                me.remove("password"); // 不把密码发回给应用
                r.add("list", arr(Collections.singletonList(me)));
                return r;
            }
            case "updUser":
                return updUser();
            case "addInvite": {
                if (row("users", "user_id", v("invitePOJO.user_id")) == null || row("stars", "star_id", v("invitePOJO.star_id")) == null)
                    return state("1");
                for (String k : new String[]{"invite_name", "invite_cellphone", "invite_address", "invite_time"})
                    if (v("invitePOJO." + k) == null) return state("1");
                JsonObject iv = new JsonObject();
                for (String k : INVITE_FIELDS) if (v("invitePOJO." + k) != null) iv.addProperty(k, v("invitePOJO." + k));
                iv.addProperty("state", "0"); // 0 待处理, 1 已完成, 2 已取消
                iv.addProperty("is_delete", "0");
                iv.addProperty("create_time", now());
                String id = insert("invites", "invite_id", iv);
                iv.addProperty("order_info_id", fmt("yyyyMMdd", new Date()) + String.format("%04d", Integer.parseInt(id)));
                r.addProperty("invite_id", id);
                return r;
            }
            case "searchInvite": {
                // 按用户 (可再按 state) 或按 invite_id 查；已删除的不列出
                String uid = v("invitePOJO.user_id"), id = v("invitePOJO.invite_id"), st = v("invitePOJO.state");
                if (uid == null && id == null || uid != null && row("users", "user_id", uid) == null) return fail("list");
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject iv : sort(rows("invites"), "create_time", true))
                    if (!"1".equals(s(iv, "is_delete")) && (uid == null || uid.equals(s(iv, "user_id")))
                            && (id == null || id.equals(s(iv, "invite_id"))) && (st == null || st.equals(s(iv, "state"))))
                        l.add(invite(iv));
                if (id != null && l.isEmpty()) return fail("list");
                r.add("list", arr(l));
                return r;
            }
            case "delInvite": {
                // 待处理的订单改 state=2 (取消)，其余的 is_delete=1 (删除)：照应用发来的字段改
                JsonObject iv = row("invites", "invite_id", v("invitePOJO.invite_id"));
                String st = v("invitePOJO.state"), del = v("invitePOJO.is_delete");
                if (iv == null || "1".equals(s(iv, "is_delete")) || st == null && del == null) return state("1");
                if (st != null) iv.addProperty("state", st);
                if (del != null) iv.addProperty("is_delete", del);
                iv.addProperty("modify_time", now());
                return r;
            }
            case "delInviteApp": {
                // 订单详情的按钮：待处理的取消，其余的删除
                JsonObject iv = row("invites", "invite_id", v("id"));
                if (iv == null || "1".equals(s(iv, "is_delete"))) return state("1");
                if ("0".equals(s(iv, "state"))) iv.addProperty("state", "2");
                else iv.addProperty("is_delete", "1");
                iv.addProperty("modify_time", now());
                return r;
            }
            case "addAdvise": {
                String text = v("advisePOJO.description");
                if (text == null) return state("1");
                JsonObject ad = new JsonObject();
                ad.addProperty("description", text);
                ad.addProperty("user_id", p.containsKey("advisePOJO.user_id") ? p.get("advisePOJO.user_id") : "");
                ad.addProperty("create_by", p.containsKey("advisePOJO.create_by") ? p.get("advisePOJO.create_by") : "");
                ad.addProperty("create_time", now());
                insert("advises", "advise_id", ad);
                return r;
            }
            default:
                return null;
        }
    }

    /** 关注 / 点赞的添加和取消：用户和对象都须存在；已有再加、没有再删都算失败 */
    JsonObject toggle(String table, String pojo, String target, String key, boolean add) {
        String uid = v(pojo + ".user_id"), id = v(pojo + "." + key);
        if (row("users", "user_id", uid) == null || row(target, key, id) == null) return state("1");
        JsonObject o = pair(table, "user_id", uid, key, id);
        if (add == (o != null)) return state("1");
        if (add) {
            o = new JsonObject();
            o.addProperty("user_id", uid);
            o.addProperty(key, id);
            o.addProperty("create_time", now());
            db.getAsJsonArray(table).add(o);
        } else {
            db.getAsJsonArray(table).remove(o);
        }
        return state("0");
    }

    /** 评论：内容不能为空，用户和被评论的对象须存在 */
    JsonObject comment(String table, String target, String key, String pojo) {
        String id = v(pojo + "." + key), uid = v(pojo + ".user_id"), content = v(pojo + ".content");
        if (content == null || row(target, key, id) == null || row("users", "user_id", uid) == null) return state("1");
        JsonObject c = new JsonObject();
        c.addProperty(key, id);
        c.addProperty("user_id", uid);
        c.addProperty("content", content);
        c.addProperty("parent_id", "0");
        c.addProperty("create_time", now());
        JsonObject r = state("0");
        r.addProperty("comment_id", insert(table, "comment_id", c));
        return r;
    }

    /** 行程：star_id 和月份 yyyy-MM；listOne 为该月最近的一条 */
    JsonObject strokes() {
        String id = v("strokePOJO.star_id"), date = v("strokePOJO.date");
        if (row("stars", "star_id", id) == null || date == null || !date.matches("\\d{4}-\\d{2}")) return fail("list", "listOne");
        String month = date, today = fmt("yyyy-MM-dd", new Date());
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject s : sort(rows("strokes", "star_id", id), "date", false)) {
            if (!s(s, "date").startsWith(month)) continue;
            JsonObject o = s.deepCopy();
            o.addProperty("star_name", starField(id, "star_name"));
            o.addProperty("is_delete", "0");
            l.add(o);
        }
        JsonObject one = l.isEmpty() ? null : l.get(0);
        for (JsonObject o : l) if (s(o, "date").compareTo(today) >= 0) { one = o; break; }
        JsonObject r = state("0");
        r.addProperty("time", month);
        r.add("list", arr(l));
        r.add("listOne", arr(one == null ? new ArrayList<JsonObject>() : Collections.singletonList(one)));
        return r;
    }

    /** 改发来的字段；file1 是头像图片的十六进制，存成文件后答新的 icon 路径 */
    JsonObject updUser() {
        JsonObject u = row("users", "user_id", v("userId"));
        if (u == null) return state("1");
        String hex = v("file1");
        byte[] img = hex == null ? null : hex(hex);
        if (hex != null && (img == null || img.length == 0)) return state("1");
        boolean any = img != null;
        for (String k : USER_FIELDS) any |= v("userPOJO." + k) != null;
        if (!any) return state("1");
        // 改密码须带上对的原密码
        if (v("userPOJO.password") != null && !s(u, "password").equals(v("oldPassword"))) return state("1");
        for (String k : USER_FIELDS) if (v("userPOJO." + k) != null) u.addProperty(k, v("userPOJO." + k));
        if (img != null) {
            String name = "u" + s(u, "user_id") + "_" + System.currentTimeMillis() + (img[0] == (byte) 0x89 ? ".png" : ".jpg");
            try {
                File f = new File(uploads, name);
                Files.write(f.toPath(), img);
                f.deleteOnExit();
            } catch (IOException e) {
                return state("1");
            }
            u.addProperty("icon", "upload/" + name);
        }
        u.addProperty("modify_time", now());
        JsonObject r = state("0");
        r.addProperty("icon", s(u, "icon"));
        return r;
    }

    static byte[] hex(String s) {
        if (s.length() % 2 != 0 || !s.matches("[0-9a-fA-F]*")) return null;
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    // ---------------------------------------------------------------- 新闻详情页 (应用用 WebView 打开)

    String articlePage() {
        JsonObject a = row("articles", "article_id", v("articlePOJO.article_id"));
        if (a == null) return null;
        a.addProperty("article_num", String.valueOf(num(s(a, "article_num")) + 1)); // 阅读数
        StringBuilder b = new StringBuilder();
        b.append("<h2>").append(esc(s(a, "article_name"))).append("</h2><p style=\"color:#999\">")
                .append(esc(s(a, "article_source"))).append(" ").append(esc(s(a, "create_time")))
                .append(" 阅读 ").append(s(a, "article_num")).append("</p>");
        if ("0".equals(s(a, "article_sort"))) {
            b.append(s(a, "article_content")); // 正文在数据里就是 HTML
            for (int i = 1; i <= 3; i++) {
                String ph = s(a, "article_photo" + i);
                if (ph != null && !ph.isEmpty()) b.append("<img style=\"width:100%\" src=\"/").append(ph).append("\">");
            }
        } else {
            b.append("<video controls style=\"width:100%\" src=\"/").append(s(a, "article_content"))
                    .append("\" poster=\"/").append(s(a, "article_icon")).append("\"></video>");
        }
        List<JsonObject> cs = comments("articleComments", "article_id", s(a, "article_id"), "icon");
        b.append("<h4>评论(").append(cs.size()).append(")</h4>");
        for (JsonObject c : cs)
            b.append("<p><b>").append(esc(s(c, "user_name"))).append("</b> <span style=\"color:#999\">")
                    .append(esc(s(c, "create_time"))).append("</span><br>").append(esc(s(c, "content"))).append("</p>");
        return html(s(a, "article_name"), b.toString());
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
