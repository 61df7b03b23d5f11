/*
 * Tests the find page of the main screen: the recommended courses, books, tip and banner it shows,
 * which screen each tap opens and with which extras, the VIP gate on the practice library entry,
 * and what shows when the backend cannot be reached. openFind builds MainActivity and selects
 * bottom tab 1, which every find test relies on. The offline cases point ServerRoots at a local
 * port the tests expect to fail, then check the failure toast and which content still appears.
 */
package com.bravitec.HZQG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.bravitec.HZQG.global.Global;
import com.bravitec.HZQG.global.ServerRoots;
import com.bravitec.HZQG.ui.LibsCourseClassifyActivity;
import com.bravitec.HZQG.ui.LibsDetailActivity;
import com.bravitec.HZQG.ui.MainActivity;
import com.bravitec.HZQG.ui.PicWordActivity;
import com.bravitec.HZQG.ui.PicWordClassifyActivity;
import com.bravitec.HZQG.ui.VideoClassifyActivity;
import com.bravitec.HZQG.ui.VideoDetailActivity;
import com.bravitec.HZQG.ui.fragment.FindTabFragment;
import com.bravitec.library.widget.banner.Banner;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J21: the find page (main page 1). */
public class FindTest extends ContentTestBase {

    /**
     * The controller is passed in so a caller can tear the activity down later; the idle lets the
     * tab switch settle.
     */
    private static MainActivity openFind(ActivityController<MainActivity> controller) {
        MainActivity main = controller.setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bnb)).selectTab(1);
        idle();
        return main;
    }

    @Test
    public void findPageShowsCoursesBooksAndBannerAndEachTapOpensItsScreen() {
        plainUser();
        MainActivity main = openFind(Robolectric.buildActivity(MainActivity.class));
        // The first video title appearing marks the find data as loaded, after which the other
        // titles and the tip are read directly.
        idleUntil(() -> "告白的时机".equals(textOf(main, R.id.tv_video_recommend_title1)));
        assertEquals("稳定关系的秘诀", textOf(main, R.id.tv_video_recommend_title2));
        assertEquals("恋爱中的我们", textOf(main, R.id.tv_course_recommend_title1));
        assertEquals("爱的五种语言笔记", textOf(main, R.id.tv_course_recommend_title2));
        assertEquals("亲密关系手册", textOf(main, R.id.tv_course_recommend_title3));
        assertEquals("婚姻的智慧", textOf(main, R.id.tv_course_recommend_title4));
        assertEquals("告白的时机：4节视频，带你系统了解。", textOf(main, R.id.tv_tip));
        Banner banner = main.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, whose adapter is expected to report 5 pages.
        assertEquals(5, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // Each tap is checked through the next started intent: the screen class and, for items,
        // the id and name extras of the tapped item.
        main.findViewById(R.id.iv_video_recommend2).performClick();
        Intent video = nextStarted(main);
        assertEquals(VideoDetailActivity.class.getName(), className(video));
        assertEquals("course-4", video.getStringExtra("extra_course_video_detail_url"));
        main.findViewById(R.id.tv_video_recommend_look_more).performClick();
        assertEquals(VideoClassifyActivity.class.getName(), className(nextStarted(main)));
        main.findViewById(R.id.fl_course_more).performClick();
        assertEquals(PicWordClassifyActivity.class.getName(), className(nextStarted(main)));
        main.findViewById(R.id.ll_course3).performClick();
        Intent book = nextStarted(main);
        assertEquals(PicWordActivity.class.getName(), className(book));
        assertEquals("book-3", book.getStringExtra("extra_pic_word_url"));
        assertEquals("亲密关系手册", book.getStringExtra("extra_pic_word_name"));
        main.findViewById(R.id.btn_reader).performClick();
        // The reader button opens the first book.
        assertEquals("book-1", nextStarted(main).getStringExtra("extra_pic_word_url"));

        // Tapping the tip opens the practice it names.
        main.findViewById(R.id.tv_tip).performClick();
        LibsDetailActivity practice = openNext(main);
        assertEquals("用“我”开头表达感受", textOf(practice, R.id.tv_libs_detail_title));
        assertTrue(textOf(practice, R.id.tv_libs_detail_content).contains("步骤一：找一个安静的时间。"));
    }

    @Test
    public void practiceLibraryOpensForVipOnlyAndTheCachedPageShowsWhenTheBackendFails() {
        plainUser();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = openFind(first);
        idleUntil(() -> "告白的时机".equals(textOf(main, R.id.tv_video_recommend_title1)));

        // A plain user tapping the library entry gets a dialog and no new screen; the dialog's
        // button is then tapped.
        main.findViewById(R.id.ll_tip_lib).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        dialog.findViewById(R.id.btn_alert).performClick();
        idle();

        // The same page, now with a VIP user, opens the library on the same tap, so the gate reads
        // the user at tap time.
        vipUser();
        main.findViewById(R.id.ll_tip_lib).performClick();
        assertEquals(LibsCourseClassifyActivity.class.getName(), className(nextStarted(main)));
        // The first activity is torn down before a second one is built.
        first.pause().stop().destroy();

        // With the backend unreachable, the failure toast shows, yet the titles still appear from
        // what the earlier load left behind.
        ServerRoots.set("http://127.0.0.1:1/");
        MainActivity offline = openFind(Robolectric.buildActivity(MainActivity.class));
        idleUntil(() -> "告白的时机".equals(textOf(offline, R.id.tv_video_recommend_title1)));
        assertEquals("加载失败，请检查网络", lastToast());
        assertEquals("婚姻的智慧", textOf(offline, R.id.tv_course_recommend_title4));
    }

    @Test
    public void beforeAnyFindDataTheCoversOpenNothingAndAGuestGetsThePrivilegesDialog() {
        plainUser();
        ServerRoots.set("http://127.0.0.1:1/");
        MainActivity offline = openFind(Robolectric.buildActivity(MainActivity.class));
        idleUntil(() -> "加载失败，请检查网络".equals(lastToast()));
        // Without find data the cover, book and tip taps start no screen.
        offline.findViewById(R.id.iv_video_recommend1).performClick();
        offline.findViewById(R.id.ll_course2).performClick();
        offline.findViewById(R.id.tv_tip).performClick();
        assertNull(shadowOf(offline).getNextStartedActivity());

        // With no logged-in user, the library tap shows a dialog instead of opening anything.
        Global.getGlobal().setUser(null);
        offline.findViewById(R.id.ll_tip_lib).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void findTabPagesThePracticesAndTheCourses() {
        plainUser();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        FindTabFragment tab = new FindTabFragment();
        // The tab is added straight into the host's content view; its pager is expected to have
        // two pages.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
        assertEquals(2, tab.getViewPager().getAdapter().getCount());
    }
}
