// Part of the stub backend, a stand-in for the app's HTTP server for tests and local runs (see StubServer).
package com.bravitec.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The seed data file (stubs/data.json), read with Gson. Field names are the file's keys. Filter
 * lists are kept as JSON objects and sent as they are. Accounts carry no VIP flag and no combos:
 * the loader reads none.
 */
final class Seed {
    int page_size = 10;
    List<JsonObject> article_tags = new ArrayList<>();
    List<Article> articles = new ArrayList<>();
    List<JsonObject> course_tags = new ArrayList<>();
    List<JsonObject> course_categories = new ArrayList<>();
    List<Course> courses = new ArrayList<>();
    List<JsonObject> book_tags = new ArrayList<>();
    List<JsonObject> book_types = new ArrayList<>();
    List<Book> books = new ArrayList<>();
    List<JsonObject> practice_categories = new ArrayList<>();
    List<Practice> practices = new ArrayList<>();
    Home home = new Home();
    Find find = new Find();
    List<Mentor> mentors = new ArrayList<>();
    List<ComboOffer> combos = new ArrayList<>();
    List<AccountSeed> accounts = new ArrayList<>();
    Update update = new Update();

    static final class Article {
        int id, tag, number;
        String title, image, url, author, author_image, content;
    }

    static final class Course {
        String url, name, summary, image, type, teacher, teacher_image, teacher_intro, content;
        int tag, number;
        List<Lecture> lectures = new ArrayList<>();
    }

    static final class Lecture {
        String title, video_url;
        int tag;
    }

    static final class Book {
        String url, name, summary, image, author, author_image, author_summary;
        int tag, type, number;
        List<Section> sections = new ArrayList<>();
    }

    static final class Section {
        String title;
        List<Chapter> chapters = new ArrayList<>();
    }

    static final class Chapter {
        int id;
        String title, content;
    }

    static final class Practice {
        int id, number;
        String category, title, content;
    }

    static final class Home {
        List<JsonObject> head_images = new ArrayList<>();
        List<List<Integer>> hotq_sets = new ArrayList<>();
        List<List<Integer>> recommend_sets = new ArrayList<>();
        List<String> emotion = new ArrayList<>();
        String promo = "";
    }

    static final class Find {
        List<JsonObject> head_images = new ArrayList<>();
        List<String> courses = new ArrayList<>();
        List<String> books = new ArrayList<>();
        List<Integer> practices = new ArrayList<>();
    }

    /** A mentor; slots and taken are keyed by the day offset from today ("0" = today). */
    static final class Mentor {
        int id, sex, tag_id, allot_shot, call_no, user_case_count, user_call_score, user_talk_time, user_praise_count;
        String art_name, realname, tutor_title, tutor_img, tutor_detail;
        Map<String, List<String>> slots = new LinkedHashMap<>();
        Map<String, List<String>> taken = new LinkedHashMap<>();
        List<String> notes = new ArrayList<>();
    }

    /** A combo on offer; a user holds one only after a purchase (StubServer.grantCombo). */
    static final class ComboOffer {
        int combo_id, booking_count, term_days, is_limit;
        double price, unit_price;
        String title, note;
        List<Integer> mentor_ids = new ArrayList<>();
    }

    static final class AccountSeed {
        String mobile, uname, password;
    }

    static final class Update {
        int version = 1;
        String version_name = "1.0.0";
        int apk_size = 65536;
    }

    static Seed load(Path file) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
            Seed seed = new Gson().fromJson(in, Seed.class);
            if (seed == null) throw new IOException("empty seed file " + file);
            return seed;
        }
    }
}
