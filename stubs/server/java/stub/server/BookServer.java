// Stand-in for the book backend of api.ApiService: answers each of its paths from the catalogue in
// catalogue.json (books, feedback types) and from a config that tests may change.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class BookServer {
    static class Chapter { String title; String body; }

    static class Book {
        String id, title, author, gender, major, minor, intro, updated;
        List<String> tags;
        int weekScore, monthScore, totalScore, followers;
        double retention;
        boolean over;
        List<Chapter> chapters;
    }

    static class Catalogue { List<Book> books; List<JsonObject> feedbackTypes; JsonObject config; }

    private static final Gson GSON = new Gson();
    private final HttpServer http;
    private final Catalogue cat;
    private final byte[] voiceZip;
    private final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, JsonObject> bookStatus = Collections.synchronizedMap(new LinkedHashMap<>());
    private volatile Map<String, String> lastParams = Collections.emptyMap();
    private volatile Headers lastHeaders = new Headers();

    private BookServer(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                BookServer.class.getResourceAsStream("/catalogue.json"), StandardCharsets.UTF_8)) {
            cat = GSON.fromJson(in, Catalogue.class);
        }
        voiceZip = voiceAssets();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BookServer start(int port) throws IOException {
        return new BookServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The mutable config: switch, update, ads, share, read. */
    public JsonObject config() {
        return cat.config;
    }

    public List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** Last state sent per "imei/bookId". */
    public Map<String, JsonObject> bookStatus() {
        return new LinkedHashMap<>(bookStatus);
    }

    /** Query and form parameters of the last request. */
    public Map<String, String> lastParams() {
        return lastParams;
    }

    public String lastHeader(String name) {
        return lastHeaders.getFirst(name);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) q.putAll(parse(body));
            lastParams = q;
            lastHeaders = ex.getRequestHeaders();
            String path = ex.getRequestURI().getPath();
            if (path.equals("/voice/assets.zip")) {
                ex.getResponseHeaders().set("Content-Type", "application/zip");
                ex.sendResponseHeaders(200, voiceZip.length);
                try (OutputStream os = ex.getResponseBody()) { os.write(voiceZip); }
                return;
            }
            if (path.startsWith("/app/") && path.endsWith(".apk")) { // the self-update download: a zip naming the offered version
                ByteArrayOutputStream apk = new ByteArrayOutputStream();
                try (ZipOutputStream out = new ZipOutputStream(apk)) {
                    out.putNextEntry(new ZipEntry("version.txt"));
                    out.write(GSON.toJson(cat.config.get("update")).getBytes(StandardCharsets.UTF_8));
                }
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                ex.sendResponseHeaders(200, apk.size());
                try (OutputStream os = ex.getResponseBody()) { os.write(apk.toByteArray()); }
                return;
            }
            if (path.startsWith("/cover/")) {
                sendCover(ex, path.substring(7).replace(".png", ""));
                return;
            }
            Object answer = route(path.substring(1).split("/"), q, body);
            byte[] out = answer == null ? new byte[0] : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (RuntimeException e) {
            ex.sendResponseHeaders(400, -1);
        } finally {
            ex.close();
        }
    }

    private Object route(String[] p, Map<String, String> q, String body) {
        String path = String.join("/", p);
        switch (path) {
            case "book/auto-complete": return map("keywords", autoComplete(q.getOrDefault("query", "")));
            case "book/hot-word": return map("hotWords", hotWords());
            case "book/fuzzy-search": return map("books", find(b -> containsAny(q.getOrDefault("query", ""),
                    Stream.concat(Stream.of(b.title, b.author), b.tags.stream())), byFollowers).stream().map(this::searchItem).collect(Collectors.toList()));
            // The detail screen sends its author label ("<author> 著") without spaces.
            case "book/accurate-search": return map("books", find(b -> squeeze(q.getOrDefault("author", "")).startsWith(squeeze(b.author)), byFollowers)
                    .stream().map(this::tagItem).collect(Collectors.toList()));
            case "book/by-categories": return map("books", page(byCategory(q), q).stream().map(this::cateItem).collect(Collectors.toList()));
            case "book/by-tags": return map("books", page(find(b -> b.tags.stream().anyMatch(t -> t.equalsIgnoreCase(q.getOrDefault("tags", ""))), byFollowers), q)
                    .stream().map(this::tagItem).collect(Collectors.toList()));
            case "book/tags": return map("data", tagGroups());
            case "book/recommend": return map("books", find(b -> q.getOrDefault("gender", "").isEmpty() || b.gender.equals(q.get("gender")), byFollowers)
                    .stream().limit(3).map(this::shelfItem).collect(Collectors.toList()));
            case "book/hot": return map("code", 0, "msg", "ok", "data", map("list", bySex(q, Comparator.comparingInt((Book b) -> -b.weekScore))));
            case "book/finish-recommend": return map("list", bySex(q, Comparator.comparingInt((Book b) -> -b.totalScore)));
            case "cats/lv1": return map("male", majors("male"), "female", majors("female"));
            case "cats/lv2": return map("male", minors("male"), "female", minors("female"));
            case "ranking/gender": return map("male", rankLists("male"), "female", rankLists("female"));
            case "book/status": return syncStatus(q, body);
            case "feedback/types": return map("types", cat.feedbackTypes);
            case "feedback/report": return report(body);
            case "app/info": return map("data", cat.config.get("switch").getAsBoolean());
            case "app/update": return cat.config.get("update");
            case "app/ad": case "app/finish-ads": return map("data", map("list", cat.config.get("ads")));
            case "app/share-config": return cat.config.get("share");
            case "app/read-config": return cat.config.get("read");
            case "chapter": return chapter(q.getOrDefault("link", ""));
        }
        if (p.length == 2 && p[0].equals("ranking")) return ranking(p[1]);
        Book b = p.length > 1 ? book(p[1]) : null;
        if (b == null) return null;
        if (p.length == 2 && p[0].equals("book")) return detail(b);
        if (p.length == 2 && p[0].equals("mix-atoc")) return toc(b);
        if (p.length == 3 && p[0].equals("book-list") && p[2].equals("recommend")) return recommendLists(b, intParam(q, "limit", 3));
        return null;
    }

    // ---- catalogue queries

    private final Comparator<Book> byFollowers = Comparator.comparingInt(b -> -b.followers);

    private Book book(String id) {
        return cat.books.stream().filter(b -> b.id.equals(id)).findFirst().orElse(null);
    }

    private List<Book> find(Predicate<Book> filter, Comparator<Book> order) {
        return cat.books.stream().filter(filter).sorted(order).collect(Collectors.toList());
    }

    private static boolean containsAny(String query, Stream<String> fields) {
        String needle = query.toLowerCase(Locale.ROOT);
        return !needle.isEmpty() && fields.anyMatch(f -> f.toLowerCase(Locale.ROOT).contains(needle));
    }

    private static String squeeze(String s) {
        return s.replace(" ", "").toLowerCase(Locale.ROOT);
    }

    private List<Book> page(List<Book> books, Map<String, String> q) {
        int start = Math.min(intParam(q, "start", 0), books.size());
        return books.subList(start, Math.min(books.size(), start + intParam(q, "limit", 20)));
    }

    private List<String> autoComplete(String query) {
        String needle = query.toLowerCase(Locale.ROOT);
        Set<String> words = new LinkedHashSet<>();
        for (boolean prefixOnly : new boolean[]{true, false}) {
            for (Book b : find(b -> true, byFollowers)) {
                for (String w : new String[]{b.title, b.author}) {
                    String lw = w.toLowerCase(Locale.ROOT);
                    if (!needle.isEmpty() && (prefixOnly ? lw.startsWith(needle) : lw.contains(needle))) words.add(w);
                }
            }
        }
        return new ArrayList<>(words);
    }

    /** Titles and tags, weighted by the followers of the books that carry them. */
    private List<String> hotWords() {
        Map<String, Integer> weight = new LinkedHashMap<>();
        for (Book b : cat.books) {
            weight.merge(b.title, b.followers, Integer::sum);
            for (String t : b.tags) weight.merge(t, b.followers, Integer::sum);
        }
        return weight.entrySet().stream().sorted((a, c) -> c.getValue() - a.getValue())
                .limit(10).map(Map.Entry::getKey).collect(Collectors.toList());
    }

    private List<Book> byCategory(Map<String, String> q) {
        String major = q.getOrDefault("major", ""), minor = q.getOrDefault("minor", ""), type = q.getOrDefault("type", "hot");
        Comparator<Book> order = type.equals("new") ? Comparator.comparing((Book b) -> b.updated).reversed()
                : type.equals("reputation") ? Comparator.comparingDouble((Book b) -> -b.retention) : byFollowers;
        return find(b -> b.gender.equals(q.get("gender")) && (major.isEmpty() || b.major.equals(major))
                && (minor.isEmpty() || b.minor.equals(minor)) && (!type.equals("over") || b.over), order);
    }

    private List<Map<String, Object>> bySex(Map<String, String> q, Comparator<Book> order) {
        String gender = "1".equals(q.get("sex")) ? "male" : "female";
        return find(b -> b.gender.equals(gender), order).stream()
                .map(b -> map("id", b.id, "name", b.title, "cover", cover(b), "author", b.author)).collect(Collectors.toList());
    }

    private List<Map<String, Object>> tagGroups() {
        Map<String, Set<String>> groups = new LinkedHashMap<>();
        for (Book b : cat.books) groups.computeIfAbsent(b.major, k -> new LinkedHashSet<>()).addAll(b.tags);
        return groups.entrySet().stream().map(e -> map("name", e.getKey(), "tags", e.getValue())).collect(Collectors.toList());
    }

    private List<Map<String, Object>> majors(String gender) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Book b : find(b -> b.gender.equals(gender), byFollowers)) out.putIfAbsent(b.major, map("name", b.major, "cover", cover(b)));
        return new ArrayList<>(out.values());
    }

    private List<Map<String, Object>> minors(String gender) {
        Map<String, Set<String>> out = new LinkedHashMap<>();
        for (Book b : cat.books) if (b.gender.equals(gender)) out.computeIfAbsent(b.major, k -> new LinkedHashSet<>()).add(b.minor);
        return out.entrySet().stream().map(e -> map("major", e.getKey(), "mins", e.getValue())).collect(Collectors.toList());
    }

    // ---- rankings: "<gender>-<kind>-<period>"; reputation has no month or total list

    private static final Map<String, String> RANK_KINDS = Map.of("hot", "人气榜", "over", "完结榜", "reputation", "好评榜");

    private List<Map<String, Object>> rankLists(String gender) {
        List<Map<String, Object>> lists = new ArrayList<>();
        for (String kind : new String[]{"hot", "over", "reputation"}) {
            String id = gender + "-" + kind;
            boolean periods = !kind.equals("reputation");
            lists.add(map("_id", periods ? id + "-week" : id, "title", RANK_KINDS.get(kind),
                    "monthRank", periods ? id + "-month" : null, "totalRank", periods ? id + "-total" : null));
        }
        return lists;
    }

    private Object ranking(String id) {
        String[] r = id.split("-");
        if (r.length < 2 || !RANK_KINDS.containsKey(r[1]) || (r.length == 3) == r[1].equals("reputation")) return null;
        Comparator<Book> order = r[1].equals("reputation") ? Comparator.comparingDouble((Book b) -> -b.retention)
                : Comparator.comparingInt((Book b) -> -(r[2].equals("week") ? b.weekScore : r[2].equals("month") ? b.monthScore : b.totalScore));
        return map("books", find(b -> b.gender.equals(r[0]) && (!r[1].equals("over") || b.over), order)
                .stream().map(this::cateItem).collect(Collectors.toList()));
    }

    // ---- one book

    private Map<String, Object> detail(Book b) {
        return map("_id", b.id, "title", b.title, "author", b.author, "cover", cover(b), "cat", b.minor,
                "longIntro", b.intro, "tags", b.tags, "wordCount", words(b),
                "serializeWordCount", b.over ? -1 : last(b).body.length(), "updated", b.updated,
                "latelyFollower", b.followers, "retentionRatio", b.retention, "lastChapter", last(b).title,
                "chaptersCount", b.chapters.size());
    }

    private Object toc(Book b) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < b.chapters.size(); i++) list.add(map("title", b.chapters.get(i).title, "link", b.id + "/" + (i + 1)));
        return map("mixToc", map("book", b.id, "chapters", list));
    }

    private Object chapter(String link) {
        String[] l = link.split("/");
        Book b = l.length == 2 ? book(l[0]) : null;
        int n = l.length == 2 && l[1].matches("\\d+") ? Integer.parseInt(l[1]) : 0;
        if (b == null || n < 1 || n > b.chapters.size()) return null;
        Chapter c = b.chapters.get(n - 1);
        return map("chapter", map("title", c.title, "body", c.body));
    }

    /** One list per tag of the book, holding the other books with that tag. */
    private Object recommendLists(Book book, int limit) {
        List<Map<String, Object>> lists = new ArrayList<>();
        for (String tag : book.tags) {
            List<Book> books = find(b -> b != book && b.tags.contains(tag), byFollowers);
            if (books.isEmpty() || lists.size() >= limit) continue;
            lists.add(map("id", tag, "title", tag, "author", books.get(0).author, "cover", cover(books.get(0)),
                    "desc", books.stream().map(b -> b.title).collect(Collectors.joining("、")), "bookCount", books.size(),
                    "collectorCount", books.stream().mapToInt(b -> b.followers).sum()));
        }
        return map("booklists", lists);
    }

    // ---- submissions

    private Object syncStatus(Map<String, String> q, String body) {
        List<JsonObject> states = GSON.fromJson(body, new TypeToken<List<JsonObject>>() { }.getType());
        for (JsonObject s : states) {
            if (book(s.get("id").getAsString()) == null) return null;
        }
        for (JsonObject s : states) bookStatus.put(q.get("imei") + "/" + s.get("id").getAsString(), s);
        return map("ok", true);
    }

    private Object report(String body) {
        JsonObject r = GSON.fromJson(body, JsonObject.class);
        JsonElement id = r.get("book_id");
        // Feedback (type "5") is about the app, so its book id need not be a book.
        if (id == null || (book(id.getAsString()) == null && !"5".equals(r.get("type").getAsString()))) return null;
        reports.add(r);
        return map("ok", true);
    }

    // ---- shapes of one book in the lists

    private Map<String, Object> cateItem(Book b) {
        return map("_id", b.id, "cover", cover(b), "title", b.title, "author", b.author, "majorCate", b.major,
                "minorCate", b.minor, "shortIntro", b.intro, "latelyFollower", b.followers,
                "retentionRatio", b.retention, "lastChapter", last(b).title, "tags", b.tags);
    }

    private Map<String, Object> searchItem(Book b) {
        return map("_id", b.id, "title", b.title, "author", b.author, "cover", cover(b), "cat", b.minor,
                "shortIntro", b.intro, "latelyFollower", b.followers, "retentionRatio", b.retention);
    }

    private Map<String, Object> tagItem(Book b) {
        return map("_id", b.id, "title", b.title, "author", b.author, "cover", cover(b), "shortIntro", b.intro, "tags", b.tags);
    }

    private Map<String, Object> shelfItem(Book b) {
        return map("_id", b.id, "title", b.title, "author", b.author, "cover", cover(b), "shortIntro", b.intro,
                "latelyFollower", b.followers, "retentionRatio", b.retention, "lastChapter", last(b).title,
                "updated", b.updated, "chaptersCount", b.chapters.size());
    }

    // ---- helpers

    private String cover(Book b) {
        return url() + "cover/" + b.id + ".png";
    }

    private static Chapter last(Book b) {
        return b.chapters.get(b.chapters.size() - 1);
    }

    private static int words(Book b) {
        return b.chapters.stream().mapToInt(c -> c.body.length()).sum();
    }

    /** A small cover of one colour, its hue taken from the book id. */
    private void sendCover(HttpExchange ex, String id) throws IOException {
        Book b = book(id);
        if (b == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        BufferedImage img = new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((b.id.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 30; x++) for (int y = 0; y < 40; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream os = ex.getResponseBody()) { png.writeTo(os); }
    }

    /** The offline voice models that the reader checks for: text model and four voices, as small files. */
    private static byte[] voiceAssets() throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String name : new String[]{"bd_etts_text.dat",
                    "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat",
                    "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat",
                    "bd_etts_common_speech_yyjw_mand_eng_high_am-mix_v3.0.0_20170512.dat",
                    "bd_etts_common_speech_as_mand_eng_high_am_v3.0.0_20170516.dat"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(("voice model " + name + "\n").repeat(64).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip.toByteArray();
    }

    private static int intParam(Map<String, String> q, String name, int def) {
        String v = q.get(name);
        return v == null || !v.matches("\\d+") ? def : Integer.parseInt(v);
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
