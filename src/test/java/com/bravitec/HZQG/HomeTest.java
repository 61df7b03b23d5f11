/*
 * Drives MainActivity's home page under Robolectric against the backend at server.baseUrl(). It
 * checks that the hot-question list, the recommended list, the banner, the promo video and the
 * shortcut buttons show backend data and start the right screens. Most tests log a user in and
 * then open the page with openHome, which returns only after the first hot-question set is on
 * screen. They then read rows back through rowTexts, or click a view and inspect the Intent that
 * was started. The offline cases point ServerRoots at a local port so requests fail. Because of
 * that, the order in which activities are built inside a test decides which root and which cached
 * data each one sees.
 */
package com.bravitec.HZQG;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.bravitec.HZQG.bean.HeadImage;
import com.bravitec.HZQG.bean.User;
import com.bravitec.HZQG.global.ServerRoots;
import com.bravitec.HZQG.ui.ArticleActivity;
import com.bravitec.HZQG.ui.ArticleListActivity;
import com.bravitec.HZQG.ui.InfoNotifyActivity;
import com.bravitec.HZQG.ui.MainActivity;
import com.bravitec.HZQG.ui.PicWordActivity;
import com.bravitec.HZQG.ui.VideoDetailActivity;
import com.bravitec.HZQG.ui.WebBrowserActivity;
import com.bravitec.HZQG.util.BannerHelper;
import com.bravitec.library.widget.VideoPlayerView;
import com.bravitec.library.widget.banner.Banner;
import com.google.gson.Gson;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J13–J18: the home page (main page 0). */
public class HomeTest extends ContentTestBase {

    /**
     * The two hot-question sets in the order the tests expect them. The first is shown on open,
     * and the second after a swipe or a change.
     */
    private static final List<String> HOTQ_1 = asList("如何判断对方是否真的在乎你", "异地恋的五个相处建议", "吵架之后怎样先开口");
    private static final List<String> HOTQ_2 = asList("暧昧期该如何把握分寸", "分手后如何走出低谷", "第一次约会聊什么");
    /**
     * The recommended sets, four rows each. A swipe leaves the first set in place, while the
     * change button moves the list to the second.
     */
    private static final List<String> RECOMMEND_1 = asList("为什么总是遇不到对的人", "被冷落时怎样表达需求", "婆媳关系的边界感", "情绪低落时的自我照顾");
    private static final List<String> RECOMMEND_2 = asList("恋爱中的安全感从哪里来", "如何体面地拒绝追求", "如何一起管理家庭财务", "如何停止过度思考");

    /**
     * Returns each hot-question row's title in adapter order, read through the inherited rowTexts.
     */
    private static List<String> hotQuestions(MainActivity main) {
        return rowTexts((RecyclerView) main.findViewById(R.id.home_fragment_recyclerview), R.id.home_listview_item_title);
    }

    private static List<String> recommended(MainActivity main) {
        return rowTexts((RecyclerView) main.findViewById(R.id.home_recommend_gv), R.id.gv_recommend_item_title);
    }

    /**
     * setup() takes the activity through create, start and resume. The wait for HOTQ_1 means
     * callers start from a page whose first load has finished.
     */
    private static MainActivity openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> hotQuestions(main).equals(HOTQ_1));
        return main;
    }

    /** Pulls the refresh layout down as far as its listener sees it. */
    private static void swipe(SwipeRefreshLayout layout) throws Exception {
        // mListener is a private field of SwipeRefreshLayout, so it is read by reflection.
        // setRefreshing(true) comes first to leave the spinner in the state a real pull leaves it,
        // so the later check that the page clears it means something.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Checks the first loaded page end to end, then a swipe after the backend has moved this
     * user's hot questions on.
     */
    @Test
    public void homeFeedShowsTheBackendPageAndASwipeReloadsIt() throws Exception {
        User user = loggedInUser(newPhone(), "secret1");
        MainActivity main = openHome();

        assertEquals(RECOMMEND_1, recommended(main));
        Banner banner = main.findViewById(R.id.fragment_home_banner);
        // four head images: the pages are a copy of the last, the four, a copy of the first
        assertEquals(6, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        VideoPlayerView promo = main.findViewById(R.id.vpv);
        // videoUri is private, so it is read by reflection. String.valueOf turns a null field into
        // the text "null", so the assert fails instead of throwing.
        Field uri = VideoPlayerView.class.getDeclaredField("videoUri");
        uri.setAccessible(true);
        assertEquals(server.baseUrl() + "/service/static/video/promo.mp4", String.valueOf(uri.get(promo)));
        SwipeRefreshLayout refresh = main.findViewById(R.id.srl_home);
        assertFalse(refresh.isRefreshing());

        // The three arrays line up by index. Each click's started Intent is checked before the
        // next click, so every button is matched to its own H5 page.
        String[] emotionPages = {"attachment", "love-type", "marriage"};
        int[] emotionButtons = {R.id.home_emotionaltest1, R.id.home_emotionaltest2, R.id.home_emotionaltest3};
        for (int i = 0; i < 3; i++) {
            main.findViewById(emotionButtons[i]).performClick();
            Intent web = nextStarted(main);
            assertEquals(WebBrowserActivity.class.getName(), className(web));
            assertEquals(server.baseUrl() + "/vendor/h5/test/" + emotionPages[i], web.getStringExtra("extra_url"));
        }

        // the backend moves this user's hot questions on; a swipe shows the new set
        post("/service/new_api/app_index/getArticles", "type", "hotq", "token", user.getToken());
        swipe(refresh);
        idleUntil(() -> hotQuestions(main).equals(HOTQ_2));
        // The refresh must clear the spinner once data arrives, and the recommended rows stay on
        // the first set after a swipe.
        assertFalse(refresh.isRefreshing());
        assertEquals(RECOMMEND_1, recommended(main));
    }

    /**
     * Builds three MainActivity instances in turn: offline with nothing cached, online to load the
     * page, then offline again to show what was kept.
     */
    @Test
    public void cachedHomePageIsShownWhenTheBackendFails() {
        loggedInUser0();
        // Saved so the working root can be put back after the first offline start.
        String stub = server.baseUrl() + "/";
        // nothing cached yet: the error toast, no rows
        ServerRoots.set("http://127.0.0.1:1/");
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> "加载失败，请检查网络".equals(lastToast()));
        // allMatch passes both for rows with blank titles and for no rows at all. Either way, no
        // backend text is shown.
        assertTrue(hotQuestions(offline).stream().allMatch(String::isEmpty));
        // no emotion tests loaded: their buttons open nothing
        offline.findViewById(R.id.home_emotionaltest1).performClick();
        assertNull(shadowOf(offline).getNextStartedActivity());

        ServerRoots.set(stub);
        ActivityController<MainActivity> online = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> hotQuestions(online.get()).equals(HOTQ_1));
        // The online instance is taken through its full teardown before the next one is built, so
        // only one home page is live when the cached start runs.
        online.pause().stop().destroy();

        ServerRoots.set("http://127.0.0.1:1/");
        // Clears earlier toasts so lastToast can match only a toast raised by this third start.
        org.robolectric.shadows.ShadowToast.reset();
        MainActivity cached = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> "加载失败，请检查网络".equals(lastToast()));
        // One more idle lets any work queued after the toast run before the rows are read.
        idle();
        assertEquals(HOTQ_1, hotQuestions(cached));
        assertEquals(RECOMMEND_1, recommended(cached));
        assertFalse(((SwipeRefreshLayout) cached.findViewById(R.id.srl_home)).isRefreshing());
    }

    /**
     * Wraps the checked IOException from loggedInUser so tests that declare no exceptions can call
     * it. A failure still fails the test, as an AssertionError.
     */
    private static void loggedInUser0() {
        try {
            loggedInUser(newPhone(), "secret1");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void changeButtonsShowTheNextRecommendedAndHotSets() {
        loggedInUser0();
        MainActivity main = openHome();
        View changeRecommend = main.findViewById(R.id.ll_video_change);
        // While a change is in flight, the label reads loading and the button is not clickable, so
        // a second request cannot start until this one ends.
        changeRecommend.performClick();
        assertEquals("加载中…", textOf(main, R.id.tv_video_change));
        assertFalse(changeRecommend.isClickable());
        idleUntil(() -> recommended(main).equals(RECOMMEND_2));
        assertEquals("换一批", textOf(main, R.id.tv_video_change));
        assertTrue(changeRecommend.isClickable());
        // Changing the recommended set leaves the hot questions on their first set, and the
        // reverse is checked below.
        assertEquals(HOTQ_1, hotQuestions(main));

        View changeHot = main.findViewById(R.id.ll_pic_word_change);
        changeHot.performClick();
        assertEquals("加载中…", textOf(main, R.id.tv_pic_word_change));
        assertFalse(changeHot.isClickable());
        idleUntil(() -> hotQuestions(main).equals(HOTQ_2));
        assertEquals("换一批", textOf(main, R.id.tv_pic_word_change));
        assertTrue(changeHot.isClickable());
        assertEquals(RECOMMEND_2, recommended(main));

        // a tapped hot question opens its article
        clickRow((RecyclerView) main.findViewById(R.id.home_fragment_recyclerview), 0);
        Intent article = nextStarted(main);
        assertEquals(ArticleActivity.class.getName(), className(article));
        // The row's id travels in extra_recommend_id. getIntExtra returns the default 0 if the
        // extra is missing, so 0 would also fail here.
        assertEquals(4, article.getIntExtra("extra_recommend_id", 0));

        // a failed change gives the toast and frees the button again
        ServerRoots.set("http://127.0.0.1:1/");
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        View offlineChange = offline.findViewById(R.id.ll_video_change);
        offlineChange.performClick();
        // The button turning clickable again is the sign that the failed request has ended and the
        // loading state was undone.
        idleUntil(offlineChange::isClickable);
        assertEquals("加载失败，请检查网络", lastToast());
        assertEquals("换一批", textOf(offline, R.id.tv_video_change));
    }

    /**
     * Clicks every laid-out child of the banner's pager at items 1 and 3, reaching the four head
     * images. The map is keyed by the target activity class, so a copy page that opens the same
     * screen collapses into one entry and the size check counts distinct targets.
     */
    @Test
    public void bannerItemsOpenTheirScreens() {
        loggedInUser0();
        MainActivity main = openHome();
        Banner banner = main.findViewById(R.id.fragment_home_banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        Map<String, Intent> opened = new HashMap<>();
        for (int page : new int[]{1, 3}) {
            // false turns off the smooth scroll, so the pager moves at once and the idle only has
            // to lay the pages out.
            pager.setCurrentItem(page, false);
            idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                pager.getChildAt(i).performClick();
                // The click must start an activity right away, before the next child is clicked;
                // otherwise the Intents would be paired with the wrong page.
                Intent next = shadowOf(main).getNextStartedActivity();
                assertNotNull(next);
                opened.put(className(next), next);
            }
        }
        assertEquals(4, opened.size());
        Intent video = opened.get(VideoDetailActivity.class.getName());
        assertEquals("course-1/0", video.getStringExtra("extra_course_video_detail_url"));
        Intent book = opened.get(PicWordActivity.class.getName());
        assertEquals("book-2", book.getStringExtra("extra_pic_word_url"));
        assertEquals("爱的五种语言笔记", book.getStringExtra("extra_pic_word_name"));
        Intent article = opened.get(ArticleActivity.class.getName());
        assertEquals(1, article.getIntExtra("extra_recommend_id", 0));
        Intent web = opened.get(WebBrowserActivity.class.getName());
        assertEquals(server.baseUrl() + "/vendor/h5/activity/spring", web.getStringExtra("extra_url"));
        // an in-app banner of a module without a screen opens nothing
        BannerHelper.onBannerClick(main, banner, new Gson().fromJson("{\"type\": 3, \"module_id\": 4}", HeadImage.class));
        assertNull(shadowOf(main).getNextStartedActivity());

        // the video banner's course opens on its first lecture
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, video).setup().get();
        // Building the detail screen from the banner's own Intent shows that the extra alone is
        // enough to load the course. The wait ends once the course name is set.
        idleUntil(() -> "恋爱心理入门".equals(textOf(detail, R.id.tv_video_name)));
    }

    /**
     * Each shortcut opens its web or list page, and the hotline asks through a dialog before it
     * dials.
     */
    @Test
    public void shortcutsOpenTheirPagesAndTheHotlineDialsTheNumber() {
        loggedInUser0();
        MainActivity main = openHome();
        main.findViewById(R.id.home_myfiles).performClick();
        assertEquals(server.baseUrl() + "/vendor/app/emotion_file_show", nextStarted(main).getStringExtra("extra_url"));
        main.findViewById(R.id.home_emotionaltest).performClick();
        assertEquals(server.baseUrl() + "/vendor/app/report", nextStarted(main).getStringExtra("extra_url"));
        // clickMenuItem fires the options-menu item as if it were chosen from the toolbar.
        shadowOf(main).clickMenuItem(R.id.action_info_notify);
        Intent notice = nextStarted(main);
        assertEquals(WebBrowserActivity.class.getName(), className(notice));
        assertEquals(server.baseUrl() + "/vendor/app/sys_notice", notice.getStringExtra("extra_url"));
        main.findViewById(R.id.home_discourse_library).performClick();
        assertEquals(ArticleListActivity.class.getName(), className(nextStarted(main)));

        main.findViewById(R.id.home_subscribe_rightnow).performClick();
        idle();
        // getLatestDialog returns the most recently created dialog, which here is the one the
        // subscribe button opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_accept).performClick();
        idle();
        Intent dial = nextStarted(main);
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        // Accepting also dismisses the dialog.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void infoNotifyShowsItsList() {
        // This screen is built with no logged-in user.
        InfoNotifyActivity notify = Robolectric.buildActivity(InfoNotifyActivity.class).setup().get();
        RecyclerView list = notify.findViewById(R.id.rv_info_notify);
        // layOut measures and lays out the list so that getChildCount counts bound rows, not just
        // the adapter's 20 items.
        layOut(list);
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(list.getChildCount() > 0);
    }
}
