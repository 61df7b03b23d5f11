/*
 * Gives the VIP-tab tests a logged-in user, plus helpers that act at the backend the way the app's
 * screens would. newUser must run first: it sets phone and user, which combo, confirm and both
 * book methods read. A combo is found among the user's combos by use_combo_id, and its
 * statistics_id is what the agreement and booking calls send along with the user's token. The
 * static helpers open MainActivity on tab 2, find the SubscribeFragment and the child fragment in
 * its container, and wait for or look up views, dialogs and strings.
 */
package com.bravitec.HZQG;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.bravitec.HZQG.bean.User;
import com.bravitec.HZQG.ui.MainActivity;
import com.bravitec.HZQG.ui.fragment.SubscribeFragment;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.time.LocalDate;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the VIP-tab tests share: a user holding combos, and the tab as the user opens it. */
abstract class VipTestBase extends AppTestBase {

    protected String phone;
    protected User user;

    protected void newUser() throws IOException {
        phone = newPhone();
        user = loggedInUser(phone, "secret1");
    }

    protected JsonObject combo(int useComboId) {
        // Returns the first combo whose use_combo_id matches; an unknown id fails the test instead
        // of returning null.
        for (int i = 0; i < server.combos(phone).size(); i++) {
            JsonObject c = server.combos(phone).get(i).getAsJsonObject();
            if (c.get("use_combo_id").getAsInt() == useComboId) return c;
        }
        throw new AssertionError("no combo " + useComboId);
    }

    protected int statisticsId(int useComboId) {
        return combo(useComboId).get("statistics_id").getAsInt();
    }

    /** Confirms the combo's agreement at the backend, as the agreement dialog does. */
    protected void confirm(int useComboId) throws IOException {
        JsonObject r = post("/learning/new_api/acme_dataRequest/customer_confirm_agreement",
                "statistics_id", String.valueOf(statisticsId(useComboId)), "token", user.getToken());
        // errcode 0 means the backend accepted; any other code fails here.
        assertEquals(0, r.get("errcode").getAsInt());
    }

    /** Books a mentor's slot at the backend, as the time screen does; returns the errmsg. */
    protected String book(int useComboId, int tutor, int dayOffset, String slot) throws IOException {
        // time is the local date dayOffset days after today, a space, then the slot. For example,
        // dayOffset 1 with slot "09:00" sends tomorrow's ISO date followed by " 09:00".
        JsonObject r = post("/learning/new_api/booking/bookingTutors",
                "time", LocalDate.now().plusDays(dayOffset) + " " + slot, "tutor", String.valueOf(tutor),
                "statistics_id", String.valueOf(statisticsId(useComboId)), "token", user.getToken());
        // The errmsg is returned unchecked, so callers can test refusals as well as successes.
        return r.get("errmsg").getAsString();
    }

    /** Books the mentor's first free slot from day 1 on (the backend's timeZone); returns the errmsg. */
    protected String book(int useComboId, int tutor) throws IOException {
        // Searches at most five pages of the mentor listing, with every filter at 0.
        for (int page = 1; page <= 5; page++) {
            JsonObject all = post("/learning/new_api/booking/getAllTutors", "page", String.valueOf(page),
                    "sex", "0", "tag_id", "0", "free_time", "0").getAsJsonObject("data").getAsJsonObject("data");
            // Pages that lack this mentor's id as a key are skipped.
            if (!all.has(String.valueOf(tutor))) continue;
            JsonObject zone = all.getAsJsonObject(String.valueOf(tutor)).getAsJsonObject("timeZone");
            // Only offsets 1 to 6 are tried, so today and day 7 onward never are. The first of
            // those days that has a listed slot wins, and its first slot is booked.
            for (int off = 1; off < 7; off++) {
                String day = LocalDate.now().plusDays(off).toString();
                if (zone.has(day)) return book(useComboId, tutor, off, zone.getAsJsonArray(day).get(0).getAsString());
            }
        }
        // Reached when the mentor is on none of the five pages or has no slot in those six days.
        throw new AssertionError("no free slot of mentor " + tutor);
    }

    protected int bookingId(int useComboId) {
        // A combo with no vips_booking object makes this throw.
        return combo(useComboId).getAsJsonObject("vips_booking").get("id").getAsInt();
    }

    /** Opens the app's main screen and taps the VIP tab (page 2). */
    protected static MainActivity openVipTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bnb)).selectTab(2);
        // Lets the tab switch settle so the VIP page is attached before tests look for it.
        idle();
        return main;
    }

    protected static SubscribeFragment vipPage(MainActivity main) {
        // Searches only the activity's top-level fragments; the first SubscribeFragment wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubscribeFragment) return (SubscribeFragment) f;
        }
        throw new AssertionError("no VIP page");
    }

    /** The child the VIP page shows (the combo cards or the intention form), or null. */
    protected static Fragment vipChild(MainActivity main) {
        // Looks in the VIP page's own child manager, by container id.
        return vipPage(main).getChildFragmentManager().findFragmentById(R.id.fl_subscribe_container);
    }

    protected static <T extends Fragment> T waitForChild(MainActivity main, Class<T> type) {
        // Waits until the child is of the wanted type and has created its view, so view() can be
        // used on the result.
        idleUntil(() -> type.isInstance(vipChild(main)) && vipChild(main).getView() != null);
        return type.cast(vipChild(main));
    }

    protected static View view(Fragment f, int id) {
        View v = f.getView().findViewById(id);
        // Names the missing view by its resource entry name in the failure message.
        if (v == null) throw new AssertionError("no view " + f.getResources().getResourceEntryName(id));
        return v;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String str(int id, Object... args) {
        // Formats a string resource with the given arguments, for comparing with text shown on
        // screen.
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id, args);
    }
}
