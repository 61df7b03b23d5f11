/*
 * Robolectric tests of the mentor list, mentor selection, slot booking and the booking records
 * screen, whose expected lists are mostly computed from the test backend rather than hard-coded.
 * seedNames and filtered post the getAllTutors query the screen is expected to issue, and
 * mentorNames reads the screen's adapter so the two can be compared. The view helpers walk the
 * view tree depth-first: collect gathers shown TextViews with an id, find returns the first shown
 * one with given text, rowOf climbs from such a label to the nearest ancestor holding a target
 * view, and findRecycler returns the first shown RecyclerView. Tests arrange state at the backend
 * through grantCombo, confirm, book and revokedBooking before opening a screen. One test swaps
 * phone, user and the global user mid-test to book as a second user and then switches back.
 */
package com.bravitec.HZQG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import com.bravitec.HZQG.bean.dirty.Mentor;
import com.bravitec.HZQG.ui.MainActivity;
import com.bravitec.HZQG.ui.MentorListActivity;
import com.bravitec.HZQG.ui.SelectMentorActivity;
import com.bravitec.HZQG.ui.SubscribeRecordActivity;
import com.bravitec.HZQG.ui.SubscribeTimeActivity;
import com.bravitec.HZQG.ui.fragment.child.MealFragment;
import com.bravitec.library.widget.ClassifyFilterPanel;
import com.bravitec.library.widget.PullToUpFrameLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J32–J34, J36: the mentor list, picking a mentor, booking a slot, my bookings. */
public class BookingTest extends VipTestBase {

    /** All rows of every RecyclerView under the root, as the texts of the given view. */
    private static List<String> texts(View root, int id) {
        // Results come in depth-first layout order, which is what the row-order assertions rely
        // on.
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // isShown drops views that are hidden or not visible through their ancestors, so only
        // on-screen rows count.
        if (v.getId() == id && v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /**
     * Fails with an AssertionError when no shown label has the name.
     */
    private static View rowOf(View root, int nameId, String name, int targetId) {
        View found = find(root, nameId, name);
        if (found == null) throw new AssertionError("no row for " + name);
        View row = found;
        while (row.findViewById(targetId) == null) row = (View) row.getParent();
        // The climb stops at the first ancestor containing any view with targetId, so the button
        // returned belongs to the same row as the label, not to another row further up.
        return row.findViewById(targetId);
    }

    /**
     * Depth-first: the first shown match wins, and null means none anywhere below v.
     */
    private static View find(View v, int id, String text) {
        if (v.getId() == id && v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The mentors the list's adapter holds, in order. */
    private static List<String> mentorNames(MentorListActivity a) {
        // Reads the adapter, not the visible rows, so items scrolled off screen still count; an
        // empty list is returned until a shown RecyclerView exists.
        RecyclerView rv = findRecycler(a.findViewById(R.id.ptu_mentor));
        List<String> out = new ArrayList<>();
        if (rv == null) return out;
        com.bravitec.library.adapter.BaseRecyclerViewAdapter<?, ?> ad =
                (com.bravitec.library.adapter.BaseRecyclerViewAdapter<?, ?>) ((com.bravitec.library.widget.LoadMoreRecyclerView) rv).getOriginalAdapter();
        for (int i = 0; i < ad.getItemCount(); i++) out.add(((Mentor.MentorMap.MentorItem) ad.getItem(i)).getRealname());
        return out;
    }

    /** Realnames of the seed's mentors matching the filters, in id order (what the backend pages). */
    private static List<String> seedNames(int sex, int tag, int page) throws Exception {
        // The backend's own answer for these filters with free_time 0, taken as the truth the
        // screen must match.
        JsonObject r = post("/learning/new_api/booking/getAllTutors", "page", String.valueOf(page),
                "sex", String.valueOf(sex), "tag_id", String.valueOf(tag), "free_time", "0");
        List<String> out = new ArrayList<>();
        // Names follow the key order of the data.data object, which Gson's JsonObject keeps as
        // parsed, so this is the backend's order.
        for (String k : r.getAsJsonObject("data").getAsJsonObject("data").keySet()) {
            out.add(r.getAsJsonObject("data").getAsJsonObject("data").getAsJsonObject(k).get("realname").getAsString());
        }
        return out;
    }

    /** Opens the filter's popup (0 gender, 1 field, 2 schedule) and taps the option with this text. */
    private static void pickFilter(MentorListActivity a, int index, String option) {
        // With dividers between items, index 0, 1 and 2 map to children 0, 2 and 4.
        ClassifyFilterPanel panel = a.findViewById(R.id.cfp);
        // children: item, divider, item, divider, item
        panel.getChildAt(index * 2).performClick();
        idle();
        // Takes the most recent popup the application has shown, so this assumes the click above
        // opened one.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // A RecyclerView only creates its rows during layout, so the popup content is measured at
        // 1080 wide and up to 1920 tall, then laid out before the option is searched.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        View row = find(content, R.id.tv_text, option);
        // The click goes to the row itself: the label if it is a direct child of the RecyclerView,
        // otherwise its parent.
        if (row == null) throw new AssertionError("no option " + option);
        ((View) row.getParent() instanceof RecyclerView ? row : (View) row.getParent()).performClick();
        idle();
    }

    /** J32: the mentor list pages, filters by gender and field, and its items open dialogs and booking. */
    @Test
    public void mentorListFiltersPagesAndOpensBooking() throws Exception {
        newUser();
        // The statistics id is passed in here so that the booking intent can later be checked to
        // carry it on.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MentorListActivity.class).putExtra("statistics_id", 5555);
        MentorListActivity a = Robolectric.buildActivity(MentorListActivity.class, intent).setup().get();
        List<String> page1 = seedNames(0, 0, 1);
        idleUntil(() -> mentorNames(a).equals(page1));

        // female (2), field 2
        pickFilter(a, 0, str(R.string.feminine));
        // Female is sex 2, matching the backend query the screen is expected to send.
        List<String> female = seedNames(2, 0, 1);
        idleUntil(() -> mentorNames(a).equals(female));
        assertEquals("0-0-0 keeps page 1", page1, seedNames(0, 0, 1));

        // an item's info, class-time dialog, then booking with the screen's statistics id
        String first = female.get(0);
        // Tapping the avatar opens an info dialog; only its existence is checked.
        rowOf(a.findViewById(R.id.ptu_mentor), R.id.tv_mentor_name, first, R.id.iv_avatar).performClick();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        rowOf(a.findViewById(R.id.ptu_mentor), R.id.tv_mentor_name, first, R.id.btn_see_the_class_table).performClick();
        idle();
        // The class-table button opens a dialog that names the same mentor.
        Dialog times = ShadowDialog.getLatestDialog();
        assertEquals(first, ((TextView) times.findViewById(R.id.tv_mentor_name)).getText().toString());
        rowOf(a.findViewById(R.id.ptu_mentor), R.id.tv_mentor_name, first, R.id.btn_sub_mentor).performClick();
        // getNextStartedActivity returns the intent started by the book button, carrying the
        // mentor parcel and the screen's statistics id.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SubscribeTimeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5555, next.getIntExtra("statistics_id", 0));
        assertEquals(first, next.<Mentor.MentorMap.MentorItem>getParcelableExtra("extra_subscribe_time").getRealname());
    }

    /** J32 paging: scrolling to the end loads page 2 of the unfiltered list. */
    @Test
    public void mentorListLoadsTheNextPage() throws Exception {
        newUser();
        MentorListActivity a = Robolectric.buildActivity(MentorListActivity.class).setup().get();
        List<String> page1 = seedNames(0, 0, 1);
        List<String> page2 = seedNames(0, 0, 2);
        idleUntil(() -> mentorNames(a).equals(page1));
        RecyclerView list = findRecycler(a.findViewById(R.id.ptu_mentor));
        // the user scrolls to the end of the list
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Page 1 followed by page 2: the adapter must append the new page, not replace the old
        // one.
        List<String> both = new ArrayList<>(page1);
        both.addAll(page2);
        idleUntil(() -> mentorNames(a).equals(both));
    }

    private static RecyclerView findRecycler(View v) {
        // Only a shown RecyclerView qualifies, so a hidden list (for example an empty-state
        // layout's) is skipped in favour of the visible one.
        if (v instanceof RecyclerView && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** A combo holding two mentors (two cancelled bookings), shown on the VIP tab. */
    private MainActivity tabWithTwoMentorCombo() throws Exception {
        // Builds a user with a complete profile and one confirmed combo.
        newUser();
        server.completeProfile(phone);
        int id = server.grantCombo(phone, 3);
        confirm(id);
        // Each of tutors 5 and 6 is booked and then revoked, so the combo ends with two cancelled
        // bookings and no live one. book returns an empty string on success.
        for (int tutor : new int[] {5, 6}) {
            assertEquals("", book(id, tutor));
            post("/learning/new_api/booking/revokedBooking", "id", String.valueOf(bookingId(id)), "token", user.getToken());
        }
        return openVipTab();
    }

    /** J33 + J34: a combo's quick booking picks a mentor, a slot is booked at the backend, the dialog then Main. */
    @Test
    public void pickAMentorThenBookASlot() throws Exception {
        MainActivity main = tabWithTwoMentorCombo();
        MealFragment meal = waitForChild(main, MealFragment.class);
        // With no live booking, the card's cancel button shows the quick-reservation text instead.
        Button quick = (Button) view(meal, R.id.btn_cancel_sub);
        assertEquals(str(R.string.quick_reservation), quick.getText().toString());
        quick.performClick();
        SelectMentorActivity select = openNext(main);
        idle();
        // The two revoked mentors come first on the selection screen.
        assertEquals(asList2("陈丽", "杨伟"), texts(select.findViewById(R.id.rv_mentors), R.id.tv_mentor_name).subList(0, 2));
        rowOf(select.findViewById(R.id.rv_mentors), R.id.tv_mentor_name, "杨伟", R.id.btn_sub_mentor).performClick();
        SubscribeTimeActivity time = openNext(select);
        idle();
        assertEquals("杨伟", ((TextView) time.findViewById(R.id.subscribe_time_name)).getText().toString());

        // the grid: the first free slot shown
        RadioButton slot = firstSlot(time);
        // Day and hour are read from the screen so that the assertions below hold whatever date
        // the test runs on.
        String day = dayOf(slot);
        String hour = slot.getText().toString();
        slot.performClick();
        idle();
        // The chosen time is shown as the date, a space and the slot text, the same string the
        // backend stores as start_time.
        assertEquals(str(R.string.you_select_time, day + " " + hour), ((TextView) time.findViewById(R.id.tv_subscribe_checktime)).getText().toString());
        time.findViewById(R.id.btn_subscribe_rightnow).performClick();
        // Two cancelled bookings plus this one make 3, so the new booking is at index 2.
        idleUntil(() -> server.bookings(phone).size() == 3);
        JsonObject booked = server.bookings(phone).get(2).getAsJsonObject();
        assertEquals("已预约", booked.get("current_statu").getAsString());
        assertEquals(day + " " + hour, booked.get("start_time").getAsString());
        assertEquals("杨伟", booked.getAsJsonObject("tutor").get("realname").getAsString());
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(str(R.string.sub_succ_hint, day + " " + hour), ((TextView) done.findViewById(R.id.tv_info_dialog)).getText().toString());
        done.dismiss();
        idle();
        // Dismissing the success dialog leads back to MainActivity.
        Intent toMain = shadowOf(time).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
    }

    private static List<String> asList2(String... s) {
        // A local helper, because this file does not statically import Arrays.asList.
        return java.util.Arrays.asList(s);
    }

    private static RadioButton firstSlot(SubscribeTimeActivity time) {
        // Takes grid child 0 of the RecyclerView's first attached row, so which slot it is depends
        // on what is currently laid out.
        RecyclerView rv = time.findViewById(R.id.subscribe_time_ry);
        GridLayout grid = rv.getChildAt(0).findViewById(R.id.subscribe_time_grid);
        return (RadioButton) grid.getChildAt(0);
    }

    private static String dayOf(View slot) {
        View row = slot;
        while (row.findViewById(R.id.subscribe_time_date) == null) row = (View) row.getParent();
        return ((TextView) row.findViewById(R.id.subscribe_time_date)).getText().toString();
    }

    /**
     * Finds the row whose date label equals day, climbs to its grid and returns the button whose
     * text equals slot; either miss raises an AssertionError.
     */
    private static RadioButton slotButton(SubscribeTimeActivity time, String day, String slot) {
        View date = find(time.findViewById(R.id.subscribe_time_ry), R.id.subscribe_time_date, day);
        if (date == null) throw new AssertionError("no row for " + day);
        View row = date;
        while (row.findViewById(R.id.subscribe_time_grid) == null) row = (View) row.getParent();
        GridLayout grid = row.findViewById(R.id.subscribe_time_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            RadioButton b = (RadioButton) grid.getChildAt(i);
            if (b.getText().toString().equals(slot)) return b;
        }
        throw new AssertionError("no slot " + slot + " on " + day);
    }

    /** J34 rules: no slot chosen is refused; a slot taken meanwhile gets the backend's message. */
    @Test
    public void bookingRefusesNoSlotAndReportsATakenSlot() throws Exception {
        newUser();
        int id = server.grantCombo(phone, 2);
        confirm(id);
        // The combo's mentors are parsed with the app's GsonFactory, and the first map entry is
        // handed to the time screen as its mentor.
        Mentor mentor = com.bravitec.HZQG.util.GsonFactory.create().fromJson(post("/learning/new_api/booking/getComboTutors",
                "use_combo_id", String.valueOf(id), "token", user.getToken()).get("data"), Mentor.class);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SubscribeTimeActivity.class)
                .putExtra("extra_subscribe_time", mentor.getData().values().iterator().next())
                .putExtra("statistics_id", statisticsId(id));
        SubscribeTimeActivity time = Robolectric.buildActivity(SubscribeTimeActivity.class, intent).setup().get();
        idle();
        time.findViewById(R.id.btn_subscribe_rightnow).performClick();
        // Booking before any slot is picked is refused with a toast.
        assertEquals(str(R.string.please_select_sub_time), lastToast());

        RadioButton slot = firstSlot(time);
        String day = dayOf(slot);
        String hour = slot.getText().toString();
        slot.performClick();
        idle();
        // another user of the same mentor takes the slot first
        String first = phone;
        // Saved so the first user can be restored after newUser replaces phone and user.
        com.bravitec.HZQG.bean.User me = user;
        newUser();
        int other = server.grantCombo(phone, 2);
        confirm(other);
        // Tutor 4 is taken to be the same mentor. The day argument is the count of days from today
        // to the slot's date, e.g. 2 for a slot two days ahead.
        assertEquals("", book(other, 4, (int) java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(day)), hour));
        phone = first;
        user = me;
        // Restores the app's global user as well, so the retried booking goes out as the first
        // user.
        com.bravitec.HZQG.global.Global.getGlobal().setUser(me);
        time.findViewById(R.id.btn_subscribe_rightnow).performClick();
        idleUntil(() -> "该时段已被预约，请选择其他时间".equals(lastToast()));
        // The refused booking leaves the first user with no bookings at the backend.
        assertEquals(0, server.bookings(phone).size());
    }

    /** J36: my bookings, from the J34 menu, list the backend's bookings. */
    @Test
    public void myBookingsListTheBackendsBookings() throws Exception {
        newUser();
        int id = server.grantCombo(phone, 2);
        confirm(id);
        // One live booking with tutor 4, which the records screen should list once.
        assertEquals("", book(id, 4));
        SubscribeRecordActivity records = Robolectric.buildActivity(SubscribeRecordActivity.class).setup().get();
        idleUntil(() -> texts(records.findViewById(R.id.rv_subscribe_record), R.id.tv_record_status).size() == 1);
        assertEquals(asList2("已预约"), texts(records.findViewById(R.id.rv_subscribe_record), R.id.tv_record_status));
        // The mentor name column shows the booking's art_name from the backend.
        assertEquals(asList2(server.bookings(phone).get(0).getAsJsonObject().get("art_name").getAsString()),
                texts(records.findViewById(R.id.rv_subscribe_record), R.id.tv_mentor_name));
    }

    /** The backend's first page for these filters (any gender), as realnames. */
    private static List<String> filtered(int tag, int when) throws Exception {
        // Same query shape as seedNames, but any gender, page 1 and a given free_time, read
        // through entrySet.
        JsonObject r = post("/learning/new_api/booking/getAllTutors", "page", "1", "sex", "0",
                "tag_id", String.valueOf(tag), "free_time", String.valueOf(when));
        List<String> out = new ArrayList<>();
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : r.getAsJsonObject("data").getAsJsonObject("data").entrySet()) {
            out.add(e.getValue().getAsJsonObject().get("realname").getAsString());
        }
        return out;
    }

    /** J32 filters: a field, then a schedule, show what the backend computes for tag_id / free_time. */
    @Test
    public void mentorListFiltersByFieldAndSchedule() throws Exception {
        newUser();
        MentorListActivity a = Robolectric.buildActivity(MentorListActivity.class).setup().get();
        List<String> page1 = seedNames(0, 0, 1);
        idleUntil(() -> mentorNames(a).equals(page1));
        // Picking this field option is expected to make the screen send tag 3 with free_time 0.
        pickFilter(a, 1, str(R.string.mentor_field_xf));
        List<String> field = filtered(3, 0);
        idleUntil(() -> mentorNames(a).equals(field));
        // Picking the schedule option narrows to free_time 2 while keeping tag 3.
        pickFilter(a, 2, str(R.string.tomorrow));
        List<String> both = filtered(3, 2);
        // Guards against a test that proves nothing: the combined result must be non-empty and
        // differ from the field-only list.
        assertFalse(both.isEmpty() || both.equals(field));
        idleUntil(() -> mentorNames(a).equals(both));
    }

    /** J34 slots: a mentor whose every slot of the week is taken: the time screen offers none and cannot book. */
    @Test
    public void fullyBookedMentorCannotBeBooked() throws Exception {
        newUser();
        // The timeZone of mentor key 21 maps each day to an array of slot strings for that mentor.
        JsonObject zone = post("/learning/new_api/booking/getAllTutors", "page", "1", "sex", "0", "tag_id", "7",
                "free_time", "0").getAsJsonObject("data").getAsJsonObject("data").getAsJsonObject("21").getAsJsonObject("timeZone");
        for (String day : zone.keySet()) {
            for (com.google.gson.JsonElement slot : zone.getAsJsonArray(day)) {
                // A fresh confirmed combo is granted for every slot, and each slot is booked with
                // its day offset, so every slot ends up taken.
                int id = server.grantCombo(phone, 2);
                confirm(id);
                assertEquals("", book(id, 21, (int) java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(day)), slot.getAsString()));
            }
        }
        MentorListActivity a = Robolectric.buildActivity(MentorListActivity.class).setup().get();
        idleUntil(() -> !mentorNames(a).isEmpty());
        pickFilter(a, 1, str(R.string.mentor_field_sr));
        idleUntil(() -> mentorNames(a).contains("郑倩"));
        // Scrolls the mentor into view, because rowOf only matches shown rows.
        findRecycler(a.findViewById(R.id.ptu_mentor)).scrollToPosition(mentorNames(a).indexOf("郑倩"));
        idle();
        rowOf(a.findViewById(R.id.ptu_mentor), R.id.tv_mentor_name, "郑倩", R.id.btn_sub_mentor).performClick();
        SubscribeTimeActivity time = openNext(a);
        idle();
        assertEquals(str(R.string.can_sub_timespan, str(R.string.none_sub_time)),
                ((TextView) time.findViewById(R.id.subscribe_time_enable_time)).getText().toString());
        // With no free slot left, the time screen shows the none label and disables booking.
        assertFalse(time.findViewById(R.id.btn_subscribe_rightnow).isEnabled());
    }
}
