/*
 * Drives the course screens against the test backend and checks what each shows and opens: the
 * practice library paging and filtering by category chip, then opening a detail; the video course
 * list filtering by two chip rows, then opening a course; and the course detail screen playing a
 * free course and gating a paid one by VIP status. Each test first logs a user in through the base
 * helpers, builds the screen with Robolectric, then polls with idleUntil until the expected rows
 * or state appear, rather than asserting straight after setup.
 */
package com.bravitec.HZQG;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.SeekBar;
import com.bravitec.HZQG.ui.LibsCourseClassifyActivity;
import com.bravitec.HZQG.ui.LibsDetailActivity;
import com.bravitec.HZQG.ui.VideoClassifyActivity;
import com.bravitec.HZQG.ui.VideoDetailActivity;
import com.bravitec.library.widget.LoadMoreRecyclerView;
import com.bravitec.library.widget.VideoPlayerView;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** J22 practice library, J23 video courses by tag and category, J24 watching a course. */
public class CourseTest extends ContentTestBase {

    @Test
    public void practiceLibraryListsPerCategoryAndOpensADetail() {
        // The user is logged in and made VIP before the screen is built, so the screen's first
        // loads already run under that user.
        vipUser();
        LibsCourseClassifyActivity screen = Robolectric.buildActivity(LibsCourseClassifyActivity.class).setup().get();
        // shownList is null until the screen has added a visible list to the container, so it is
        // checked first; the wait ends when the first page shows 10 rows.
        idleUntil(() -> shownList(screen, R.id.ptu_libs) != null
                && rowTexts(shownList(screen, R.id.ptu_libs), R.id.activity_libs_list_item_tv).size() == 10);
        ViewGroup panel = screen.findViewById(R.id.cp_libs);
        // The practice panel has a single chip row: the all chip followed by three categories.
        assertEquals(asList(asList("全部", "沟通练习", "情绪练习", "自我成长")), chips(panel));
        // Letting the list rest at its end asks for the next page, so the count is expected to
        // grow from 10 to 20.
        scrollToEnd(shownList(screen, R.id.ptu_libs));
        idleUntil(() -> rowTexts(shownList(screen, R.id.ptu_libs), R.id.activity_libs_list_item_tv).size() == 20);

        // Tapping a category chip swaps in that category's list, which is expected to hold 8 rows.
        tapChip(panel, 0, "情绪练习");
        idleUntil(() -> rowTexts(shownList(screen, R.id.ptu_libs), R.id.activity_libs_list_item_tv).size() == 8);
        List<String> rows = rowTexts(shownList(screen, R.id.ptu_libs), R.id.activity_libs_list_item_tv);
        // Rows are expected to show the practice content as plain text: the row starts with the
        // practice text and carries no paragraph tag.
        assertTrue(rows.get(0), rows.get(0).startsWith("练习：情绪温度计。"));
        assertFalse(rows.get(0).contains("<p>"));

        // Position 1 is the second row; the detail it opens is checked by its title and by its
        // content text.
        clickRow(shownList(screen, R.id.ptu_libs), 1);
        LibsDetailActivity detail = openNext(screen);
        assertEquals("呼吸放松五分钟", textOf(detail, R.id.tv_libs_detail_title));
        assertTrue(textOf(detail, R.id.tv_libs_detail_content).contains("练习：呼吸放松五分钟。"));
    }

    /**
     * An empty list is returned while no list is shown yet, so idleUntil can poll this before the
     * screen has built one.
     */
    private static List<String> courseNames(VideoClassifyActivity screen) {
        LoadMoreRecyclerView list = shownList(screen, R.id.ptu);
        return list == null ? asList() : rowTexts(list, R.id.tv_video_name);
    }

    @Test
    public void videoCoursesFilterByTagAndCategoryPageAndOpenACourse() {
        plainUser();
        VideoClassifyActivity screen = Robolectric.buildActivity(VideoClassifyActivity.class).setup().get();
        idleUntil(() -> courseNames(screen).size() == 10);
        ViewGroup panel = screen.findViewById(R.id.videoclass_gender_rv);
        // Two chip rows: the first filters by price kind, the second by category.
        assertEquals(asList(asList("全部", "免费", "VIP", "付费"), asList("全部", "恋爱", "婚姻", "心理", "沟通")), chips(panel));
        scrollToEnd(shownList(screen, R.id.ptu));
        idleUntil(() -> courseNames(screen).size() == 20);

        // Filters combine: the price chip narrows 20 shown rows to 8, and the category chip then
        // narrows those to 3, listed in this order.
        tapChip(panel, 0, "免费");
        idleUntil(() -> courseNames(screen).size() == 8);
        tapChip(panel, 1, "恋爱");
        idleUntil(() -> courseNames(screen).size() == 3);
        assertEquals(asList("告白的时机", "约会沟通技巧", "亲密关系全景课"), courseNames(screen));

        RecyclerView list = shownList(screen, R.id.ptu);
        layOut(list);
        // The tap goes to the inner video_class_rl view of the first row rather than to itemView,
        // which is what clickRow would tap.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_class_rl).performClick();
        Intent course = nextStarted(screen);
        assertEquals(VideoDetailActivity.class.getName(), className(course));
        // The first of the filtered rows is course-3, so its id is what the opened screen receives
        // under the detail extra.
        assertEquals("course-3", course.getStringExtra("extra_course_video_detail_url"));
    }

    /** The device is on Wi-Fi, where the player plays without asking (it holds back on mobile data). */
    private static void onWifi() {
        // NetworkMonitor keeps its ConnectivityManager in a private field, so the field is read by
        // reflection and its shadow is given a connected Wi-Fi network; any reflection failure
        // fails the test.
        try {
            com.bravitec.library.connectivity.NetworkMonitor monitor = com.bravitec.library.connectivity.NetworkMonitor
                    .getInstance(org.robolectric.RuntimeEnvironment.getApplication());
            java.lang.reflect.Field field = monitor.getClass().getDeclaredField("connectivityManager");
            field.setAccessible(true);
            android.net.ConnectivityManager manager = (android.net.ConnectivityManager) field.get(monitor);
            shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                    android.net.NetworkInfo.State.CONNECTED));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Wi-Fi is set before the screen is built; the course id and an empty cover image go in as
     * extras, and a filled lecturer name is taken as the sign that the detail has loaded.
     */
    private static VideoDetailActivity openCourse(String url) {
        onWifi();
        Intent intent = new Intent().putExtra("extra_course_video_detail_url", url)
                .putExtra("extra_course_video_image", "");
        VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        idleUntil(() -> !textOf(screen, R.id.tv_lecturer_name).isEmpty());
        return screen;
    }

    @Test
    public void aFreeCourseShowsItsDetailAndPlays() {
        plainUser();
        // the first lecture is an hour long
        ShadowMediaMetadataRetriever.addMetadata(server.baseUrl() + "/service/static/video/course-3-1.mp4",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3600000");
        VideoDetailActivity screen = openCourse("course-3");
        assertEquals("告白的时机", textOf(screen, R.id.tv_video_name));
        assertEquals("许老师", textOf(screen, R.id.tv_lecturer_name));
        assertEquals("课程简介：告白的时机。\n适合想要改善亲密关系的你。", textOf(screen, R.id.tv_course_introduction));
        ((ViewPager) screen.findViewById(R.id.viewpager_video_detail)).setCurrentItem(1, false);
        // Switching the pager to its second page shows the lecture directory, which the idle lets
        // settle before the rows are read.
        idle();
        RecyclerView lectures = screen.findViewById(R.id.rv_course_dir);
        // The free course is expected to list four lectures, named by number and course title.
        assertEquals(asList("第1讲 告白的时机（1）", "第2讲 告白的时机（2）", "第3讲 告白的时机（3）", "第4讲 告白的时机（4）"),
                rowTexts(lectures, R.id.tv_title));

        VideoPlayerView player = screen.findViewById(R.id.vpv_video_detail);
        screen.findViewById(R.id.btn_learn).performClick();
        // Tapping learn is expected to start playback of the first lecture, whose duration was
        // registered above.
        idleUntil(player::isPlaying);
        // forty minutes in, the bar is two thirds along
        player.seekTo(40 * 60 * 1000);
        SeekBar bar = player.findViewById(R.id.sb_video);
        // 2,400,000 of 3,600,000 ms is 0.667, so on a 1000-step bar the progress should settle
        // near 667; the 660–680 window allows for rounding and for the player moving on.
        idleUntil(() -> bar.getProgress() > 660 && bar.getProgress() < 680);
        // Tapping the third lecture (position 2) switches the player, which is expected to be
        // playing again afterwards.
        clickRow(lectures, 2);
        idle();
        idleUntil(player::isPlaying);
    }

    @Test
    public void aPaidCourseIsGatedForNonVipAndPlaysForVip() {
        plainUser();
        VideoDetailActivity locked = openCourse("course-4");
        VideoPlayerView player = locked.findViewById(R.id.vpv_video_detail);
        locked.findViewById(R.id.btn_learn).performClick();
        idle();
        // For a plain user the learn tap shows a dialog and the player stays stopped; the dialog
        // is dismissed before the VIP half.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertFalse(player.isPlaying());
        dialog.dismiss();

        // A fresh VIP user replaces the global user, and the course is opened again as a new
        // screen.
        vipUser();
        VideoDetailActivity open = openCourse("course-4");
        VideoPlayerView vipPlayer = open.findViewById(R.id.vpv_video_detail);
        // Clearing the recorded dialogs means the null check below sees only a dialog shown after
        // the VIP tap.
        ShadowDialog.reset();
        open.findViewById(R.id.btn_learn).performClick();
        idleUntil(vipPlayer::isPlaying);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
