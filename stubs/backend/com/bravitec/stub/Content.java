// Part of the stub backend, a stand-in for the app's HTTP server for tests and local runs (see StubServer).
package com.bravitec.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.bravitec.stub.StubServer.o;

/**
 * Articles, the home and find pages, video courses, practices and picture books, seeded from the
 * data file. Detail views count up the item's number; the home page's "change" calls step each
 * viewer through the seeded sets. Callers hold the server lock.
 */
final class Content {
    private final Seed seed;
    /** Per viewer (token, or "guest"): the current hotq set and recommend set. */
    private final Map<String, int[]> homeSets = new HashMap<>();

    Content(Seed seed) {
        this.seed = seed;
    }

    // ---- app_article -------------------------------------------------------------------------

    Object article(String name, Req r) {
        if (name.equals("index")) {
            int type = r.integer("type", 0);
            requireTag(seed.article_tags, "id", String.valueOf(type));
            List<Seed.Article> list = new ArrayList<>();
            for (Seed.Article a : seed.articles) if (type == 0 || a.tag == type) list.add(a);
            List<Object> items = new ArrayList<>();
            for (Seed.Article a : list) items.add(o("id", a.id, "title", a.title, "image", a.image, "number", a.number));
            return o("article", StubServer.page(items, r.integer("page", 1), seed.page_size));
        }
        if (name.equals("get_tag")) return o("type", seed.article_tags);
        Seed.Article a = articleById(parseId(name, "文章不存在"));
        if (a == null) throw new StubServer.Fail(404, "文章不存在");
        a.number++;
        return o("article", o("id", a.id, "title", a.title, "image", a.image, "content", a.content,
                "tname", a.author, "timage", a.author_image, "number", a.number));
    }

    private Seed.Article articleById(int id) {
        for (Seed.Article a : seed.articles) if (a.id == id) return a;
        return null;
    }

    // ---- app_index ---------------------------------------------------------------------------

    Object index(String name, Req r) {
        String viewer = r.token() == null ? "guest" : r.token();
        int[] sets = homeSets.get(viewer);
        if (sets == null) homeSets.put(viewer, sets = new int[2]);
        switch (name) {
            case "index": {
                List<Object> emotion = new ArrayList<>();
                for (String url : seed.home.emotion) emotion.add(o("wap_url", url));
                return o("head_images", seed.home.head_images,
                        "hotq", articleSet(seed.home.hotq_sets, sets[0]),
                        "recommend", articleSet(seed.home.recommend_sets, sets[1]),
                        "emotion", emotion, "promo", seed.home.promo);
            }
            case "find": return find();
            case "getArticles": {
                String type = r.need("type", "类型");
                if (type.equals("recommend")) {
                    sets[1] = (sets[1] + 1) % Math.max(1, seed.home.recommend_sets.size());
                    return o("article", articleSet(seed.home.recommend_sets, sets[1]));
                }
                if (type.equals("hotq")) {
                    sets[0] = (sets[0] + 1) % Math.max(1, seed.home.hotq_sets.size());
                    return o("article", articleSet(seed.home.hotq_sets, sets[0]));
                }
                throw new StubServer.Fail(400, "类型错误");
            }
            default: throw new StubServer.Fail(404, "接口不存在");
        }
    }

    private List<Object> articleSet(List<List<Integer>> sets, int index) {
        List<Object> out = new ArrayList<>();
        if (sets.isEmpty()) return out;
        for (int id : sets.get(index % sets.size())) {
            Seed.Article a = articleById(id);
            if (a != null) out.add(o("id", a.id, "title", a.title, "image", a.image, "url", a.url, "number", a.number));
        }
        return out;
    }

    private Object find() {
        List<Object> courses = new ArrayList<>();
        for (String url : seed.find.courses) {
            Seed.Course c = course(url);
            if (c != null) courses.add(o("image", c.image, "url", c.url, "name", c.name, "summary", c.summary,
                    "tag", c.tag, "number", String.valueOf(c.number)));
        }
        List<Object> books = new ArrayList<>();
        for (String url : seed.find.books) {
            Seed.Book b = book(url);
            if (b != null) books.add(o("image", b.image, "title", b.name, "url", b.url, "summary", b.summary,
                    "number", String.valueOf(b.number)));
        }
        List<Object> practices = new ArrayList<>();
        for (int id : seed.find.practices) {
            for (Seed.Practice p : seed.practices) if (p.id == id) practices.add(practice(p));
        }
        return o("head_images", seed.find.head_images, "courses", courses, "books", books, "practices", practices);
    }

    // ---- app_course --------------------------------------------------------------------------

    Object course(String path, Req r) {
        if (path.equals("index")) {
            int tag = r.integer("tag", 0);
            String type = r.str("type");
            if (type == null || type.isEmpty()) type = "all";
            requireTag(seed.course_tags, "tag", String.valueOf(tag));
            requireTag(seed.course_categories, "type", type);
            List<Object> items = new ArrayList<>();
            for (Seed.Course c : seed.courses) {
                if ((tag == 0 || c.tag == tag) && (type.equals("all") || type.equals(c.type))) {
                    items.add(o("image", c.image, "name", c.name, "tag", c.tag, "number", c.number,
                            "url", c.url, "summary", c.summary));
                }
            }
            return o("tag", seed.course_tags, "category", seed.course_categories,
                    "courses", StubServer.page(items, r.integer("page", 1), seed.page_size));
        }
        // "<url>" or a banner's "<alias>/<lecture index>"
        String[] parts = path.split("/", 2);
        Seed.Course c = course(parts[0]);
        if (c == null) throw new StubServer.Fail(404, "课程不存在");
        int lecture = parts.length > 1 ? parseId(parts[1], "课时不存在") : 0;
        if (lecture < 0 || (lecture > 0 && lecture >= c.lectures.size())) throw new StubServer.Fail(404, "课时不存在");
        c.number++;
        List<Object> lectures = new ArrayList<>();
        for (Seed.Lecture l : c.lectures) lectures.add(o("title", l.title, "video_url", l.video_url, "tag", l.tag));
        String video = c.lectures.isEmpty() ? "" : c.lectures.get(lecture).video_url;
        return o("course", o("name", c.name, "url", c.url, "image", c.image, "summary", c.summary, "number", c.number,
                        "tag", c.tag, "timage", c.teacher_image, "tname", c.teacher, "tcontent", c.teacher_intro,
                        "content", c.content),
                "data", o("video_url", video), "lectures", lectures);
    }

    private Seed.Course course(String url) {
        for (Seed.Course c : seed.courses) if (c.url.equals(url)) return c;
        return null;
    }

    // ---- app_study (practices) ---------------------------------------------------------------

    Object practices(String classify, Req r) {
        requireTag(seed.practice_categories, "url", classify);
        List<Object> items = new ArrayList<>();
        for (Seed.Practice p : seed.practices) {
            if (classify.equals("all") || classify.equals(p.category)) items.add(practice(p));
        }
        return o("categorys", seed.practice_categories,
                "practices", StubServer.page(items, r.integer("page", 1), seed.page_size));
    }

    private static Object practice(Seed.Practice p) {
        return o("id", p.id, "title", p.title, "content", p.content, "number", p.number);
    }

    // ---- study (picture books) ---------------------------------------------------------------

    Object books(Req r) {
        int tag = r.integer("tag", 0);
        int type = r.integer("type", 0);
        requireTag(seed.book_tags, "tag", String.valueOf(tag));
        requireTag(seed.book_types, "id", String.valueOf(type));
        List<Object> items = new ArrayList<>();
        for (Seed.Book b : seed.books) {
            if ((tag == 0 || b.tag == tag) && (type == 0 || b.type == type)) {
                items.add(o("name", b.name, "tag", b.tag, "number", b.number, "image", b.image, "url", b.url,
                        "summary", b.summary));
            }
        }
        return o("tag", seed.book_tags, "books_type", seed.book_types,
                "books", StubServer.page(items, r.integer("page", 1), seed.page_size));
    }

    Object bookDetail(String url, Req r) {
        Seed.Book b = book(url);
        if (b == null) throw new StubServer.Fail(404, "图书不存在");
        List<Object> sections = new ArrayList<>();
        for (Seed.Section s : b.sections) {
            List<Object> chapters = new ArrayList<>();
            for (Seed.Chapter c : s.chapters) chapters.add(o("id", c.id, "title", c.title));
            sections.add(o("title", s.title, "data", chapters));
        }
        return o("top_category", o("name", b.name, "number", b.number, "tag", b.tag, "url", b.url, "image", b.image,
                        "summary", b.summary, "timage", b.author_image, "tname", b.author, "tsummary", b.author_summary),
                "books", StubServer.page(sections, r.integer("page", 1), seed.page_size));
    }

    Object chapter(String idText) {
        int id = parseId(idText, "章节不存在");
        for (Seed.Book b : seed.books) {
            List<Seed.Chapter> order = new ArrayList<>();
            for (Seed.Section s : b.sections) order.addAll(s.chapters);
            for (int i = 0; i < order.size(); i++) {
                Seed.Chapter c = order.get(i);
                if (c.id != id) continue;
                b.number++;
                return o("book", o("id", c.id, "title", c.title, "content", c.content),
                        "prev", i > 0 ? order.get(i - 1).id : null,
                        "next", i + 1 < order.size() ? order.get(i + 1).id : null);
            }
        }
        throw new StubServer.Fail(404, "章节不存在");
    }

    private Seed.Book book(String url) {
        for (Seed.Book b : seed.books) if (b.url.equals(url)) return b;
        return null;
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static void requireTag(List<JsonObject> list, String key, String value) {
        for (JsonObject t : list) {
            if (t.has(key) && t.get(key).getAsString().equals(value)) return;
        }
        throw new StubServer.Fail(404, "分类不存在");
    }

    static int parseId(String s, String notFound) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(404, notFound);
        }
    }
}
