// Part of the stub backend, a stand-in for the app's HTTP server for tests and local runs (see StubServer).
package com.bravitec.stub;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.bravitec.stub.StubServer.o;

/**
 * Mentors and their free slots, the combos users hold, bookings, evaluations, homework replies,
 * the agreement, the intention form and image uploads (booking/ and the acme_* routes). A user
 * holds a combo only through StubServer.grantCombo. Callers hold the server lock.
 */
final class Consults {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int DAYS = 7;
    static final int SESSION_MINUTES = 60;
    static final String CHANNEL_CODE = "363763e5c3dc3a68b399058c34aecf2c";
    static final int BOOKED = 1, FINISHED = 2, CANCELLED = 3;

    /** A combo a user holds (a "use combo"). */
    static final class UserCombo {
        int id, statisticsId, remaining, booked;
        String mobile, orderSn, checkName = "", checkDate = "";
        Seed.ComboOffer offer;
        LocalDateTime started, term, updated;
        boolean confirmed, isNew = true;
    }

    /** One booking of a mentor's slot within a combo. */
    static final class Appt {
        int id, tutorId;
        UserCombo combo;
        LocalDate date;
        String slot, advise, reply;
        int status = BOOKED;
        Integer score, score1, score2;
        List<String> notes = new ArrayList<>();
        List<String> replyImgs = new ArrayList<>();
        LocalDateTime created, updated, finishedAt, scoredAt, repliedAt;

        LocalDateTime start() {
            return LocalDateTime.of(date, java.time.LocalTime.parse(slot));
        }
    }

    static final class Upload {
        final String contentType;
        final byte[] bytes;

        Upload(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Seed seed;
    private final Accounts accounts;
    private final Map<Integer, Seed.Mentor> mentors = new LinkedHashMap<>();
    /** Per mentor: score sum, score count, praises (score >= 4), finished sessions. */
    private final Map<Integer, int[]> stats = new LinkedHashMap<>();
    final List<UserCombo> combos = new ArrayList<>();
    final List<Appt> appts = new ArrayList<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    final List<Map<String, Object>> intentions = new ArrayList<>();
    private int nextCombo = 301, nextStatistics = 5001, nextAppt = 9001, nextUpload = 1;

    Consults(Seed seed, Accounts accounts) {
        this.seed = seed;
        this.accounts = accounts;
        List<Seed.Mentor> sorted = new ArrayList<>(seed.mentors);
        sorted.sort((a, b) -> Integer.compare(a.id, b.id));
        for (Seed.Mentor m : sorted) {
            mentors.put(m.id, m);
            stats.put(m.id, new int[4]);
        }
    }

    // ---- mentors and slots -------------------------------------------------------------------

    private static List<String> seedList(Map<String, List<String>> byOffset, int offset) {
        List<String> l = byOffset == null ? null : byOffset.get(String.valueOf(offset));
        return l == null ? Collections.<String>emptyList() : l;
    }

    private Set<String> taken(Seed.Mentor m, int offset) {
        LocalDate date = LocalDate.now().plusDays(offset);
        Set<String> out = new LinkedHashSet<>(seedList(m.taken, offset));
        for (Appt a : appts) {
            if (a.tutorId == m.id && a.status != CANCELLED && a.date.equals(date)) out.add(a.slot);
        }
        return out;
    }

    private List<String> free(Seed.Mentor m, int offset) {
        List<String> out = new ArrayList<>(seedList(m.slots, offset));
        out.removeAll(taken(m, offset));
        return out;
    }

    Map<String, Object> mentorJson(Seed.Mentor m) {
        Map<String, Object> timeZone = new LinkedHashMap<>();
        Map<String, Object> isBooked = new LinkedHashMap<>();
        for (int off = 0; off < DAYS; off++) {
            String day = LocalDate.now().plusDays(off).format(DAY);
            List<String> free = free(m, off);
            if (!free.isEmpty()) timeZone.put(day, free);
            Set<String> taken = taken(m, off);
            taken.retainAll(seedList(m.slots, off));
            if (!taken.isEmpty()) isBooked.put(day, new ArrayList<>(taken));
        }
        int[] s = stats.get(m.id);
        int base = Math.max(0, m.user_case_count);
        int score = s[1] == 0 ? m.user_call_score
                : Math.round((m.user_call_score * (float) base + s[0]) / (base + s[1]));
        return o("id", m.id, "art_name", m.art_name, "realname", m.realname, "allot_shot", m.allot_shot,
                "tutor_title", m.tutor_title, "tutor_img", m.tutor_img, "tutor_detail", m.tutor_detail,
                "call_no", m.call_no, "user_case_count", m.user_case_count + s[3], "user_call_score", score,
                "user_talk_time", m.user_talk_time + SESSION_MINUTES * s[3],
                "user_praise_count", m.user_praise_count + s[2], "timeZone", timeZone, "isBooked", isBooked);
    }

    private Object allTutors(Req r) {
        int page = r.integer("page", 1);
        int sex = r.integer("sex", 0), tag = r.integer("tag_id", 0), when = r.integer("free_time", 0);
        if (sex < 0 || sex > 2 || tag < 0 || tag > 7 || when < 0 || when > 3) throw new StubServer.Fail(400, "筛选条件错误");
        List<Seed.Mentor> list = new ArrayList<>();
        for (Seed.Mentor m : mentors.values()) {
            if (sex != 0 && m.sex != sex) continue;
            if (tag != 0 && m.tag_id != tag) continue;
            boolean ok = when == 0;
            if (when == 1) ok = !free(m, 0).isEmpty();
            if (when == 2) ok = !free(m, 1).isEmpty();
            for (int off = 0; when == 3 && !ok && off < DAYS; off++) ok = !free(m, off).isEmpty();
            if (ok) list.add(m);
        }
        @SuppressWarnings("unchecked")
        List<Seed.Mentor> pageItems = (List<Seed.Mentor>) StubServer.page(list, page, seed.page_size).get("data");
        return o("status", 1, "data", mentorMap(pageItems));
    }

    private Map<String, Object> mentorMap(List<Seed.Mentor> list) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Seed.Mentor m : list) map.put(String.valueOf(m.id), mentorJson(m));
        return map;
    }

    /** The combo's mentors: those booked in it so far, or the offer's own before the first booking. */
    private List<Seed.Mentor> comboMentors(UserCombo c) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Appt a : appts) if (a.combo == c) ids.add(a.tutorId);
        if (ids.isEmpty()) ids.addAll(c.offer.mentor_ids);
        List<Seed.Mentor> out = new ArrayList<>();
        for (int id : ids) if (mentors.containsKey(id)) out.add(mentors.get(id));
        return out;
    }

    // ---- combos ------------------------------------------------------------------------------

    UserCombo grant(Accounts.Account a, int comboId) {
        Seed.ComboOffer offer = null;
        for (Seed.ComboOffer x : seed.combos) if (x.combo_id == comboId) offer = x;
        if (offer == null) throw new IllegalArgumentException("no combo on offer with id " + comboId);
        UserCombo c = new UserCombo();
        c.id = nextCombo++;
        c.statisticsId = nextStatistics++;
        c.mobile = a.mobile;
        c.offer = offer;
        c.started = c.updated = LocalDateTime.now().withNano(0);
        c.term = c.started.plusDays(offer.term_days);
        c.remaining = offer.booking_count;
        c.orderSn = "HZ" + c.started.format(DateTimeFormatter.BASIC_ISO_DATE) + c.id;
        combos.add(c);
        return c;
    }

    private Appt active(UserCombo c) {
        for (Appt a : appts) if (a.combo == c && a.status == BOOKED) return a;
        return null;
    }

    private Appt lastFinished(UserCombo c) {
        Appt last = null;
        for (Appt a : appts) if (a.combo == c && a.status == FINISHED) last = a;
        return last;
    }

    /** MealStatus: 1 booked, 2 may book, 3 waits for a score, 4 used up, 5 expired, 6 agreement. */
    int msgtip(UserCombo c) {
        if (LocalDateTime.now().isAfter(c.term)) return 5;
        if (!c.confirmed) return 6;
        if (active(c) != null) return 1;
        Appt done = lastFinished(c);
        if (done != null && done.score == null) return 3;
        if (c.remaining <= 0) return 4;
        return 2;
    }

    Map<String, Object> comboJson(UserCombo c) {
        Accounts.Account owner = accounts.byMobile(c.mobile);
        Appt active = active(c);
        Appt shown = active != null ? active : lastFinished(c);
        Appt done = lastFinished(c);
        int tip = msgtip(c);
        List<Object> mentorList = new ArrayList<>();
        for (Seed.Mentor m : comboMentors(c)) mentorList.add(mentorJson(m));
        Map<String, Object> json = comboScalars(c, false);
        json.put("vip_id", owner.id);
        json.put("b_id", shown == null ? 0 : shown.id);
        json.put("is_new_combo", c.isNew ? 1 : 0);
        json.put("msgtip_type", tip);
        json.put("score_status", done != null && done.score != null ? 1 : 0);
        json.put("vips_booking", shown == null ? null : bookingJson(shown, owner));
        json.put("use_combo_id", c.id);
        json.put("mentors", mentorList);
        return json;
    }

    /** The scalar part of a combo; money as ints for SubscribeRecord.usecombo. */
    private Map<String, Object> comboScalars(UserCombo c, boolean intMoney) {
        Seed.ComboOffer f = c.offer;
        double balance = c.remaining * f.unit_price;
        Map<String, Object> json = o("id", c.id, "title", f.title, "order_sn", c.orderSn, "combo_id", f.combo_id,
                "statistics_id", c.statisticsId, "opening_id", 0, "open_view_id", 0,
                "booking_count", c.remaining, "booked_count", c.booked,
                "started_at", c.started.format(SECOND), "booking_term", c.term.format(SECOND),
                "is_limit", f.is_limit, "note", f.note, "deleted_at", null,
                "is_check", c.confirmed ? 1 : 0, "check_name", c.checkName, "check_date", c.checkDate,
                "service_status", msgtip(c) == 5 ? 0 : 1,
                "created_at", c.started.format(SECOND), "updated_at", c.updated.format(SECOND));
        Object[] money = {"price", f.price, "unit_price", f.unit_price, "withdrawal", 0.0, "balance", balance,
                "waite_money", 0.0, "base_money", f.price, "total_fee", f.price, "adge", 0.0};
        for (int i = 0; i < money.length; i += 2) {
            double v = (Double) money[i + 1];
            json.put((String) money[i], intMoney ? (Object) (int) v : (Object) v);
        }
        return json;
    }

    private Map<String, Object> bookingJson(Appt a, Accounts.Account owner) {
        Seed.Mentor m = mentors.get(a.tutorId);
        LocalDateTime start = a.start();
        return o("id", a.id, "vip_id", owner.id, "h_id", a.combo.id, "user_id", m.id,
                "art_name", m.art_name, "handle_name", m.realname,
                "start_time", start.format(MINUTE), "end_time", start.plusMinutes(SESSION_MINUTES).format(MINUTE),
                "count", null, "duration", String.valueOf(SESSION_MINUTES),
                "service_complete_at", a.finishedAt == null ? null : a.finishedAt.format(SECOND),
                "status", a.status, "apply_status", 1, "type", 1, "statement_type", 0,
                "imgurls", a.reply == null ? null : a.replyImgs, "reply_work", a.reply,
                "reply_work_status", a.reply == null ? 0 : 1,
                "replyed_at", a.repliedAt == null ? null : a.repliedAt.format(SECOND),
                "confirm_time", a.created.format(SECOND), "use_combo_id", a.combo.id,
                "service_status", a.status == FINISHED ? 1 : 0, "refuse_reason", null,
                "score", a.score == null ? 0.0 : (a.score + a.score1 + a.score2) / 3.0,
                "score_at", a.scoredAt == null ? null : a.scoredAt.format(SECOND),
                "created_at", a.created.format(SECOND), "updated_at", a.updated.format(SECOND),
                "note", a.notes);
    }

    /** SubscribeRecord, with HomeworkRecord's note and combo name added (getMyFinBooked feeds both). */
    Map<String, Object> recordJson(Appt a) {
        Seed.Mentor m = mentors.get(a.tutorId);
        LocalDateTime start = a.start();
        String status = a.status == BOOKED ? "已预约" : a.status == CANCELLED ? "已取消"
                : a.score == null ? "待评价" : "已完成";
        return o("id", a.id, "status", a.status, "apply_status", 1, "use_combo_id", a.combo.id,
                "score", a.score == null ? 0 : a.score,
                "start_time", start.format(MINUTE), "end_time", start.plusMinutes(SESSION_MINUTES).format(MINUTE),
                "created_at", a.created.format(MINUTE), "art_name", m.art_name, "current_statu", status,
                "combo", a.combo.offer.title, "combo_name", a.combo.offer.title, "comboName", a.combo.offer.title,
                "usecombo", comboScalars(a.combo, true), "tutor", mentorJson(m), "note", a.notes,
                "advise", a.advise, "reply_work", a.reply, "imgurls", a.replyImgs);
    }

    private UserCombo ownCombo(Accounts.Account a, int useComboId) {
        for (UserCombo c : combos) if (c.id == useComboId && c.mobile.equals(a.mobile)) return c;
        throw new StubServer.Fail(404, "套餐不存在");
    }

    private Appt ownAppt(Accounts.Account a, int id) {
        for (Appt x : appts) if (x.id == id && x.combo.mobile.equals(a.mobile)) return x;
        throw new StubServer.Fail(404, "预约记录不存在");
    }

    // ---- booking/ ----------------------------------------------------------------------------

    Object booking(String name, Req r) {
        if (name.equals("getAllTutors")) return allTutors(r);
        Accounts.Account me = accounts.require(r);
        switch (name) {
            case "getComboTutors":
                return o("status", 1, "data", mentorMap(comboMentors(ownCombo(me, r.integer("use_combo_id", 0)))));
            case "getMyBooked":
            case "getMyFinBooked": {
                List<Object> out = new ArrayList<>();
                for (int i = appts.size() - 1; i >= 0; i--) {
                    Appt a = appts.get(i);
                    if (!a.combo.mobile.equals(me.mobile)) continue;
                    if (name.equals("getMyFinBooked") && a.status != FINISHED) continue;
                    out.add(recordJson(a));
                }
                return out;
            }
            case "bookingTutors": return book(me, r);
            case "revokedBooking": {
                Appt a = ownAppt(me, r.integer("id", 0));
                if (a.status != BOOKED) throw new StubServer.Fail(409, "该预约无法取消");
                a.status = CANCELLED;
                a.updated = LocalDateTime.now().withNano(0);
                a.combo.remaining++;
                a.combo.booked--;
                a.combo.updated = a.updated;
                return o();
            }
            case "consultEvaluate": {
                Appt a = ownAppt(me, r.integer("booking_id", 0));
                if (a.status != FINISHED) throw new StubServer.Fail(409, "咨询尚未完成，暂不能评价");
                if (a.score != null) throw new StubServer.Fail(409, "您已评价过本次咨询");
                int s = r.integer("score", -1), s1 = r.integer("score1", -1), s2 = r.integer("score2", -1);
                if (s < 0 || s > 5 || s1 < 0 || s1 > 5 || s2 < 0 || s2 > 5) throw new StubServer.Fail(400, "评分须在0到5之间");
                a.score = s;
                a.score1 = s1;
                a.score2 = s2;
                a.advise = r.str("advise") == null ? "" : r.str("advise");
                a.scoredAt = a.updated = LocalDateTime.now().withNano(0);
                int[] st = stats.get(a.tutorId);
                st[0] += s;
                st[1]++;
                if (s >= 4) st[2]++;
                return o();
            }
            case "replyWork": {
                Appt a = ownAppt(me, r.integer("id", 0));
                if (a.status != FINISHED) throw new StubServer.Fail(409, "咨询尚未完成，暂无作业");
                a.reply = r.need("content", "作业内容");
                a.replyImgs = new ArrayList<>(r.all("imgs[]"));
                a.repliedAt = a.updated = LocalDateTime.now().withNano(0);
                return o();
            }
            default: throw new StubServer.Fail(404, "接口不存在");
        }
    }

    private Object book(Accounts.Account me, Req r) {
        String time = r.need("time", "预约时间");
        Seed.Mentor m = mentors.get(r.integer("tutor", 0));
        if (m == null) throw new StubServer.Fail(404, "导师不存在");
        String[] parts = time.trim().split("\\s+", 2);
        LocalDate date;
        try {
            date = LocalDate.parse(parts[0], DAY);
            if (parts.length < 2) throw new StubServer.Fail(400, "预约时间格式错误");
            java.time.LocalTime.parse(parts[1]);
        } catch (DateTimeParseException e) {
            throw new StubServer.Fail(400, "预约时间格式错误");
        }
        String slot = parts[1];
        int statisticsId = r.integer("statistics_id", -1);
        UserCombo c = null;
        for (UserCombo x : combos) {
            if (!x.mobile.equals(me.mobile)) continue;
            if (statisticsId > 0 ? x.statisticsId == statisticsId : msgtip(x) == 2) {
                c = x;
                break;
            }
        }
        if (c == null) throw new StubServer.Fail(403, statisticsId > 0 ? "套餐不存在" : "您没有可预约的咨询套餐");
        switch (msgtip(c)) {
            case 6: throw new StubServer.Fail(403, "请先确认咨询协议");
            case 1: throw new StubServer.Fail(409, "您已有一个预约，请完成或取消后再预约");
            case 3: throw new StubServer.Fail(409, "请先评价上一次咨询");
            case 4: throw new StubServer.Fail(403, "套餐次数已用完");
            case 5: throw new StubServer.Fail(403, "套餐已过期");
            default: break;
        }
        int offset = (int) ChronoUnit.DAYS.between(LocalDate.now(), date);
        if (offset < 0 || offset >= DAYS || !seedList(m.slots, offset).contains(slot)) {
            throw new StubServer.Fail(409, "该时段不在导师的可预约时间内");
        }
        if (taken(m, offset).contains(slot)) throw new StubServer.Fail(409, "该时段已被预约，请选择其他时间");
        Appt a = new Appt();
        a.id = nextAppt++;
        a.tutorId = m.id;
        a.combo = c;
        a.date = date;
        a.slot = slot;
        a.created = a.updated = LocalDateTime.now().withNano(0);
        appts.add(a);
        c.remaining--;
        c.booked++;
        c.isNew = false;
        c.updated = a.created;
        StubServer.log("booking " + a.id + ": " + me.mobile + " with mentor " + m.id + " at " + time);
        return o();
    }

    /** The mentor holds the session: the booking is finished and carries the mentor's notes. */
    Appt finish(int bookingId, List<String> notes) {
        for (Appt a : appts) {
            if (a.id != bookingId) continue;
            if (a.status != BOOKED) throw new IllegalStateException("booking " + bookingId + " is not booked");
            a.status = FINISHED;
            a.notes = new ArrayList<>(notes != null ? notes : mentors.get(a.tutorId).notes);
            a.finishedAt = a.updated = LocalDateTime.now().withNano(0);
            stats.get(a.tutorId)[3]++;
            return a;
        }
        throw new IllegalArgumentException("no booking " + bookingId);
    }

    // ---- acme_* (site root) ------------------------------------------------------------------

    Object combos(Req r) {
        Accounts.Account me = accounts.require(r);
        List<Object> list = new ArrayList<>();
        for (UserCombo c : combos) if (c.mobile.equals(me.mobile)) list.add(comboJson(c));
        return o("is_user_emotion_files", me.profileComplete ? 1 : 0, "combos", list);
    }

    Object confirmAgreement(Req r) {
        Accounts.Account me = accounts.require(r);
        UserCombo c = byStatistics(me, r.need("statistics_id", "套餐编号"));
        if (c == null) throw new StubServer.Fail(404, "套餐不存在");
        if (!c.confirmed) {
            c.confirmed = true;
            c.checkName = me.uname;
            c.checkDate = LocalDateTime.now().withNano(0).format(SECOND);
            c.updated = LocalDateTime.now().withNano(0);
        }
        return o();
    }

    UserCombo byStatistics(Accounts.Account me, String statisticsId) {
        for (UserCombo c : combos) {
            if (me != null && c.mobile.equals(me.mobile) && String.valueOf(c.statisticsId).equals(statisticsId.trim())) {
                return c;
            }
        }
        return null;
    }

    Object inputResource(Req r) {
        Accounts.Account me = accounts.optional(r);
        if (!CHANNEL_CODE.equals(r.str("channel_code"))) throw new StubServer.Fail(400, "渠道错误");
        String tel = r.need("telphone", "手机号");
        if (!Accounts.MOBILE.matcher(tel).matches()) throw new StubServer.Fail(400, "手机号格式不正确");
        Map<String, Object> entry = o("telphone", tel, "name", r.need("name", "微信号"), "sex", r.need("sex", "性别"),
                "hope", r.need("hope", "咨询意向"), "channel_code", CHANNEL_CODE,
                "account", me == null ? null : me.mobile,
                "created_at", LocalDateTime.now().withNano(0).format(SECOND));
        intentions.add(entry);
        StubServer.log("intention form from " + tel);
        return o();
    }

    Object upload(Req r) {
        accounts.require(r);
        Req.Part photo = r.files.get("photo");
        if (photo == null || photo.bytes.length == 0) throw new StubServer.Fail(400, "请选择要上传的图片");
        String ext = ".jpg";
        if (photo.fileName != null && photo.fileName.matches(".*\\.[A-Za-z0-9]{1,5}$")) {
            ext = photo.fileName.substring(photo.fileName.lastIndexOf('.')).toLowerCase(java.util.Locale.ROOT);
        }
        String name = "img-" + (nextUpload++) + ext;
        String type = ext.equals(".png") ? "image/png" : ext.equals(".gif") ? "image/gif" : "image/jpeg";
        uploads.put(name, new Upload(type, photo.bytes));
        return o("url", "https://www.learning-site.example/uploads/" + name);
    }
}
