/*
 * Covers the launch, the first-run guide, the four-tab main shell and session keep-alive. Screens
 * and services are built with Robolectric, and time moves through the main looper: idleFor for
 * timers, idle and idleUntil for queued work. What carries over between launches lives in Global.
 * guideSeen writes the installed version code there, which lets later splash launches skip the
 * guide, and a stored user makes the splash go to main. started() consumes the next activity a
 * screen started and returns null when there is none. The keep-alive tests check the backend
 * account's tokens and whether TimingUpdateLoginService stops itself.
 */
package com.bravitec.HZQG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import com.bravitec.HZQG.adapter.pager.MainPagerAdapter;
import com.bravitec.HZQG.bean.User;
import com.bravitec.HZQG.event.SubscribeSuccessEvent;
import com.bravitec.HZQG.global.Global;
import com.bravitec.HZQG.service.TimingUpdateLoginService;
import com.bravitec.HZQG.session.SessionKeeper;
import com.bravitec.HZQG.ui.GuideActivity;
import com.bravitec.HZQG.ui.LoginActivity;
import com.bravitec.HZQG.ui.MainActivity;
import com.bravitec.HZQG.ui.SplashActivity;
import com.bravitec.HZQG.ui.fragment.GuideFragment3;
import com.bravitec.HZQG.ui.fragment.HomeFragment;
import com.bravitec.HZQG.ui.fragment.MeFragment;
import com.bravitec.HZQG.ui.fragment.SubscribeFragment;
import com.bravitec.HZQG.ui.fragment.child.ClassLibsFragment;
import com.bravitec.library.util2.AppInfo;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** J1 launch, J2 guide, J3 main shell, J4 session keep-alive. */
public class StartTest extends ContentTestBase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void guideSeen() {
        // Stores the same value the guide's start button writes, marking the guide as seen.
        Global.getGlobal().setAppVersionCode(AppInfo.getVersionCode(app()));
    }

    private static String started(android.app.Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the next start or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashCountdownOpensMainForStoredUser() throws Exception {
        guideSeen();
        loggedInUser(newPhone(), "secret1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull("nothing opens before the countdown ends", started(splash));

        // Moving the main looper's clock on six seconds fires the countdown's delayed tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(MainActivity.class.getName(), started(splash));
        // The splash finishes itself once it has opened main.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashFirstRunOpensGuideAndTapOpensLoginOnce() {
        // Without guideSeen, the splash opens the guide directly from setup, with no waiting.
        ActivityController<SplashActivity> firstRun = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity first = firstRun.get();
        assertEquals(GuideActivity.class.getName(), started(first));
        assertTrue(first.isFinishing());
        // a screen finished in onCreate is destroyed next, as the system does
        firstRun.destroy();

        guideSeen();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Tapping cdb_start skips the countdown; no user is stored, so it opens login.
        splash.findViewById(R.id.cdb_start).performClick();
        assertEquals(LoginActivity.class.getName(), started(splash));
        // the countdown that goes on after the tap opens nothing more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Null shows that the tap's start was the only one; a second start from the running
        // countdown would appear here.
        assertNull(started(splash));
    }

    @Test
    public void guideLastPageStoresVersionAndOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.activity_guide_vp);
        // The guide has three pages; the start button is hidden on the first and shown only on the
        // last.
        assertEquals(3, pager.getAdapter().getCount());
        View firstButton = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView()
                .findViewById(R.id.activity_guide_button);
        assertFalse(firstButton.isShown());

        // Jumps without smooth scrolling, then idles so the last page's fragment and its view
        // exist.
        pager.setCurrentItem(2, false);
        idle();
        Fragment last = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        assertTrue(last instanceof GuideFragment3);
        View start = last.getView().findViewById(R.id.activity_guide_button);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        // Clicking start stores the installed version code, the same value guideSeen writes.
        assertEquals(AppInfo.getVersionCode(app()), Global.getGlobal().getAppVersionCode());
        assertEquals(LoginActivity.class.getName(), started(guide));
        assertTrue(guide.isFinishing());
        // the next launch skips the guide
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Null: with the version stored, a fresh splash opens nothing at once and waits on its
        // countdown instead of going to the guide.
        assertNull(started(splash));
    }

    @Test
    public void mainTabsShowTheirPagesAndBackKeepsTheScreen() throws Exception {
        loggedInUser(newPhone(), "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // currentPage() gives the fragment the pager shows, which each tab step below checks.
        MainPagerAdapter adapter = (MainPagerAdapter) pager.getAdapter();
        // a booking's refresh event before the VIP page was ever shown fails no subscriber
        idle();
        // The watcher records each SubscriberExceptionEvent that EventBus posts when a subscriber
        // throws. It is unregistered straight away because the default bus is shared by every
        // test.
        FailureWatcher watcher = new FailureWatcher();
        EventBus.getDefault().register(watcher);
        EventBus.getDefault().post(new SubscribeSuccessEvent());
        EventBus.getDefault().unregister(watcher);
        // Comparing with an empty list prints any caught throwables when this fails.
        assertEquals(new ArrayList<Throwable>(), watcher.failures);
        List<View> tabs = new ArrayList<>();
        // Tabs are found in the bottom bar by their class name; there must be one tab per page.
        collectTabs(main.findViewById(R.id.bnb), tabs);
        assertEquals(4, tabs.size());

        // pages[i] is the fragment class expected when tab i is selected, in the pager's order.
        Class<?>[] pages = {HomeFragment.class, ClassLibsFragment.class, SubscribeFragment.class, MeFragment.class};
        // going two tabs away and back again keeps each page and what it has loaded
        for (int i : new int[] {3, 1, 2, 0, 2, 3, 0}) {
            tabs.get(i).performClick();
            idle();
            // A tab's index is its pager position.
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages[i].isInstance(adapter.currentPage()));
            // isAdded shows the page is still attached to the activity, not just an object held by
            // the adapter.
            assertTrue(adapter.currentPage().isAdded());
        }
        // Home's list must still come to show titles after all the switching.
        idleUntil(() -> !rowTexts(main.findViewById(R.id.home_fragment_recyclerview), R.id.home_listview_item_title).isEmpty());

        // Back on main moves the task to the back instead of finishing the activity.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    public static class FailureWatcher {
        final List<Throwable> failures = new ArrayList<>();

        @Subscribe
        public void onFailure(SubscriberExceptionEvent event) {
            failures.add(event.throwable);
        }
    }

    /** A tab of the bottom bar (its class is package-private). */
    private static boolean isTab(Class<?> type) {
        // Walks up the superclass chain, so subclasses of the tab class also match; matching by
        // name reaches a class the test cannot refer to. The recursion ends when getSuperclass
        // returns null above Object.
        return type != null && (type.getName().equals("com.ashokvarma.bottomnavigation.BottomNavigationTab")
                || isTab(type.getSuperclass()));
    }

    private static void collectTabs(View view, List<View> out) {
        // A tab is collected without looking inside it, so views nested in a tab are never
        // counted. Other groups are searched depth first in child order.
        if (isTab(view.getClass())) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabs(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void keepAliveRenewsWithTheTokenAndStopsOnceTheTokenIsDropped() throws Exception {
        String phone = newPhone();
        User user = loggedInUser(phone, "secret1");
        ServiceController<TimingUpdateLoginService> controller =
                Robolectric.buildService(TimingUpdateLoginService.class).create().startCommand(0, 1);
        TimingUpdateLoginService service = controller.get();

        // a renewed login schedules the next round half an hour on
        idleUntil(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime()
                .compareTo(Duration.ofMillis(android.os.SystemClock.uptimeMillis()).plusMinutes(29)) > 0);
        // The service keeps running after a successful renewal.
        assertFalse(shadowOf(service).isStoppedBySelf());

        // the backend drops the token: the next round fails and the service stops itself
        post("/service/new_api/app_customer/logout", "token", user.getToken());
        // Confirms at the backend that the token is gone before time moves on.
        assertTrue(server.account(phone).getAsJsonArray("tokens").size() == 0);
        // 31 minutes passes the round scheduled about half an hour on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        // The failing round's request can complete after the timer fires, hence the wait.
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
        // The controller still holds the same service instance.
        assertSame(service, controller.get());
    }

    @Test
    public void oneKeeperRenewsOnEveryCallPastTenRequests() throws Exception {
        loggedInUser(newPhone(), "secret1");
        // One SessionKeeper is reused for all eleven calls.
        SessionKeeper keeper = new SessionKeeper(RuntimeEnvironment.getApplication());
        List<Boolean> results = new ArrayList<>();
        // Eleven calls take the keeper past ten requests, and each call must still succeed.
        for (int call = 1; call <= 11; call++) {
            keeper.keepSessionAlive(new SessionKeeper.SessionCallback() {
                @Override
                public void onSuccess() {
                    results.add(true);
                }

                @Override
                public void onFailure() {
                    results.add(false);
                }
            });
            // calls copies the counter because the lambda needs an effectively final value.
            // Waiting after each call keeps the calls strictly one after another.
            int calls = call;
            idleUntil(() -> results.size() == calls);
        }
        // results holds one entry per call, and none may be false.
        assertFalse(results.contains(false));
    }
}
