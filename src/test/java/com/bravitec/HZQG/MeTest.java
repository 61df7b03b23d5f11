/*
 * Checks the Me page of MainActivity. It shows the stored user's name, avatar and VIP badge, and
 * its avatar and rows start the right screens. openMePage switches the bottom bar to tab 3 and
 * returns the MeFragment's view. badgeOf reports which drawable resource the badge was loaded
 * from. The VIP test replaces the user kept in Global before each MainActivity is built, so each
 * page reflects the user stored just before it.
 */
package com.bravitec.HZQG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.bravitec.HZQG.bean.User;
import com.bravitec.HZQG.global.Global;
import com.bravitec.HZQG.global.ServerRoots;
import com.bravitec.HZQG.ui.MainActivity;
import com.bravitec.HZQG.ui.SettingActivity;
import com.bravitec.HZQG.ui.UserManagerActivity;
import com.bravitec.HZQG.ui.WebBrowserActivity;
import com.bravitec.HZQG.ui.fragment.MeFragment;
import com.google.gson.Gson;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J40: the Me page (MainActivity page 3) shows the stored user, and each row opens its page. */
public class MeTest extends AppTestBase {

    private static View openMePage(MainActivity main) {
        BottomNavigationBar bar = main.findViewById(R.id.bnb);
        bar.selectTab(3);
        idle();
        // Only a MeFragment that already has a view counts, so one that is added but not yet
        // created is skipped. If none has a view after the idle, the test fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("Me page not shown");
    }

    private static int badgeOf(View me) {
        // getCreatedFromResId gives the resource id the drawable came from, so it can be compared
        // with R.drawable constants.
        return shadowOf(((ImageView) me.findViewById(R.id.iv_vip_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mePageShowsTheUserAndEachRowOpensItsPage() throws Exception {
        String phone = newPhone();
        loggedInUser(phone, "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = openMePage(main);

        assertEquals(server.account(phone).get("uname").getAsString(), textOf(me, R.id.tv_username));
        assertEquals(R.drawable.ic_un_vip, badgeOf(me));
        assertNotNull(((ImageView) me.findViewById(R.id.iv_avatar)).getDrawable());

        me.findViewById(R.id.iv_avatar).performClick();
        assertEquals(UserManagerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // rows and pages line up by index. Each web row also passes its own URL as the first entry
        // of extra_tab_urls.
        int[] rows = {R.id.ll_bulletin_board, R.id.ll_my_pkg, R.id.ll_my_archive, R.id.ll_news_notify,
                R.id.ll_feedback, R.id.ll_test_center};
        String[] pages = {"app/notice", "app/my_combo", "app/emotion_file_show", "app/sys_notice",
                "app/suggestion", "app/report"};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // The page path is the assert message, naming which row opened nothing.
            assertNotNull(pages[i], next);
            assertEquals(WebBrowserActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(ServerRoots.vendor() + pages[i], next.getStringExtra("extra_url"));
            assertEquals(ServerRoots.vendor() + pages[i], next.getStringArrayListExtra("extra_tab_urls").get(0));
        }
        me.findViewById(R.id.ll_setting_center).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipBadgeFollowsTheStoredUser() throws Exception {
        String phone = newPhone();
        loggedInUser(phone, "abc123");
        server.grantVip(phone);
        // Logging in again after grantVip returns a user record that carries the VIP state.
        // Putting it in Global is what the next Me page reads.
        User vip = new Gson().fromJson(post("/service/new_api/app_customer/login",
                "login_id", phone, "password", "abc123").get("data"), User.class);
        Global.getGlobal().setUser(vip);

        View me = openMePage(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(R.drawable.ic_vip, badgeOf(me));

        // a stored user whose profile has not loaded yet gets the non-VIP badge
        Global.getGlobal().setUser(new Gson().fromJson("{\"token\": \"" + vip.getToken() + "\"}", User.class));
        View noInfo = openMePage(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(R.drawable.ic_un_vip, badgeOf(noInfo));
    }
}
