/*
 * Drives the settings flows under Robolectric: logging out from settings, clearing the cache, the
 * Wi-Fi-only video switch, the About screen, and the account view opened from the Me page's
 * avatar. Each test logs in a fresh user with loggedInUser, builds or reaches a screen, clicks
 * views and waits with idle or idleUntil. It then checks both what the screen shows and the
 * account record the backend keeps, read through server.account. confirm has to follow a click
 * that brings up a dialog, because it acts on the latest dialog shown.
 */
package com.bravitec.HZQG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.bravitec.HZQG.bean.User;
import com.bravitec.HZQG.global.Global;
import com.bravitec.HZQG.service.TimingUpdateLoginService;
import com.bravitec.HZQG.ui.AboutActivity;
import com.bravitec.HZQG.ui.LoginActivity;
import com.bravitec.HZQG.ui.MainActivity;
import com.bravitec.HZQG.ui.SettingActivity;
import com.bravitec.HZQG.ui.UserManagerActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J10 log out, J11 settings, J12 account view. */
public class SettingsTest extends AppTestBase {

    /**
     * Shortcut to the Robolectric application, used here for the cache folder, string resources
     * and the record of stopped services.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Accepts the confirm dialog the screen has just shown. */
    private static void confirm() {
        // Settles queued work first, so a dialog shown after the click is the one found.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no confirm dialog", dialog);
        // The trailing idle lets the work started by accepting run before the caller checks its
        // results.
        dialog.findViewById(R.id.btn_accept).performClick();
        idle();
    }

    /** The text the cache-size row shows (LoadingTextView holds it in a child TextView). */
    private static String cacheSize(SettingActivity settings) {
        ViewGroup row = settings.findViewById(R.id.lt_cache_size);
        // Returns the text of the first TextView child; any other children are skipped.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView) {
                return ((TextView) row.getChildAt(i)).getText().toString();
            }
        }
        // A row with no TextView child fails the test loudly instead of yielding an empty size.
        throw new AssertionError("no text in the cache-size row");
    }

    private static SettingActivity settingsFromMain() {
        // Reaches settings the way a user does: the main screen, pager page 3 (the Me page), then
        // the settings row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        // Lets the page switch settle so the settings row exists before it is clicked.
        idle();
        main.findViewById(R.id.ll_setting_center).performClick();
        return openNext(main);
    }

    @Test
    public void logoutDropsTokenClearsUserStopsServiceAndOpensLogin() throws Exception {
        String phone = newPhone();
        loggedInUser(phone, "secret1");
        // Precondition: the login left exactly one token, so the zero checked after logout shows
        // that logout dropped it.
        assertEquals(1, server.account(phone).getAsJsonArray("tokens").size());
        SettingActivity settings = settingsFromMain();

        settings.findViewById(R.id.tv_login_out).performClick();
        confirm();
        // A one-element array lets the lambda keep the intent it finds, since a lambda may only
        // capture effectively final locals. getNextStartedActivity consumes the intent, so it
        // cannot simply be read again afterwards.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null);

        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // The flag is tested by mask because other flags may be set alongside it.
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The login screen receives the phone of the user who just logged out.
        assertEquals(phone, next[0].getStringExtra("extra_user_name"));
        assertNull(Global.getGlobal().getUser());
        assertEquals(0, server.account(phone).getAsJsonArray("tokens").size());
        // Logout must also have stopped the periodic session-renewal service.
        Intent stopped = shadowOf(app()).getNextStoppedService();
        assertEquals(TimingUpdateLoginService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void settingsCacheWifiSwitchAndAbout() throws Exception {
        // A 3 KB file in the cache folder makes the size shown before clearing non-zero.
        File junk = new File(app().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3 * 1024]);
        }
        loggedInUser(newPhone(), "secret1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The test treats the clean-cache row becoming enabled as the sign that the size has been
        // computed.
        idleUntil(() -> settings.findViewById(R.id.fl_clean_cache).isEnabled());
        String size = cacheSize(settings);
        // The size is shown in KB; the size string itself is the failure message.
        assertNotEquals("0KB", size);
        assertTrue(size, size.endsWith("KB"));

        settings.findViewById(R.id.fl_clean_cache).performClick();
        confirm();
        // Waits for the file deletion and the refreshed label separately, since the two can finish
        // at different times.
        idleUntil(() -> !junk.exists());
        idleUntil(() -> "0KB".equals(cacheSize(settings)));
        // the stored login lives in the cache's private folder, which clearing keeps
        assertTrue(new File(app().getCacheDir(), "private/global.dat").exists());

        SwitchCompat wifiOnly = settings.findViewById(R.id.sc_only_wifi);
        // The switch starts checked for a new user, and one click must store false under
        // key_setting_video_only_wifi in Global.
        assertTrue(wifiOnly.isChecked());
        wifiOnly.performClick();
        assertEquals(Boolean.FALSE, Global.getGlobal().getGlobalData("key_setting_video_only_wifi"));
        // A freshly built settings screen shows the switch off, which proves the choice was stored
        // rather than held in the first screen.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((SwitchCompat) reopened.findViewById(R.id.sc_only_wifi)).isChecked());

        settings.findViewById(R.id.fl_nav_about).performClick();
        AboutActivity about = openNext(settings);
        // About shows the app_name string in tv_app_name.
        assertEquals(app().getString(R.string.app_name), textOf(about.getWindow().getDecorView(), R.id.tv_app_name));
    }

    @Test
    public void accountViewShowsStoredUserFromMeAvatar() throws Exception {
        String phone = newPhone();
        User user = loggedInUser(phone, "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        idle();
        // The Me page's avatar opens the account view.
        main.findViewById(R.id.iv_avatar).performClick();
        Activity account = openNext(main);

        assertTrue(account instanceof UserManagerActivity);
        // The username shown must equal both the backend's uname and the stored User's info, so
        // the screen reflects the account as it was at login.
        assertEquals(server.account(phone).get("uname").getAsString(),
                textOf(account.getWindow().getDecorView(), R.id.tv_username));
        assertEquals(phone, textOf(account.getWindow().getDecorView(), R.id.tv_mobile));
        assertEquals(user.getInfo().getUname(), textOf(account.getWindow().getDecorView(), R.id.tv_username));
        // The avatar view must have some drawable set.
        assertNotNull(((ImageView) account.findViewById(R.id.iv_avatar)).getDrawable());
    }
}
