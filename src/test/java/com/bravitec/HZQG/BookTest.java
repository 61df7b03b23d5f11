/*
 * Robolectric tests that drive the picture-word book screens against seeded content: the classify
 * list with its two chip rows, a book's detail screen with its chapter tab, and the reader
 * fragment's next and previous buttons. Helpers find views through the fragment managers rather
 * than by id alone. chapters switches the book's ViewPager to its second page and searches child
 * fragments for the list, and reader searches the top-level fragments. Each test builds a fresh
 * activity, waits on a condition built from these helpers, then checks texts, toasts, dialogs or
 * the intent it started.
 */
package com.bravitec.HZQG;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.bravitec.HZQG.ui.PicWordActivity;
import com.bravitec.HZQG.ui.PicWordClassifyActivity;
import com.bravitec.HZQG.ui.fragment.PicWordReaderFragment;
import com.bravitec.library.widget.LoadMoreRecyclerView;
import com.bravitec.library.widget.StatusLayout;
import java.lang.reflect.Method;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J25 books by tag and type, J26 a book and its chapters, J27 reading a chapter. */
public class BookTest extends ContentTestBase {

    /**
     * Gives an empty list while shownList finds no list yet, so the size checks passed to
     * idleUntil can be polled before the first page arrives instead of throwing.
     */
    private static List<String> bookNames(PicWordClassifyActivity screen) {
        LoadMoreRecyclerView list = shownList(screen, R.id.ptu_pic_word);
        return list == null ? asList() : rowTexts(list, R.id.home_listview_item_title);
    }

    @Test
    public void booksFilterByTagAndTypePageAndOpenABook() {
        plainUser();
        PicWordClassifyActivity screen = Robolectric.buildActivity(PicWordClassifyActivity.class).setup().get();
        idleUntil(() -> bookNames(screen).size() == 10);
        assertEquals("恋爱中的我们", bookNames(screen).get(0));
        ViewGroup panel = screen.findViewById(R.id.pictureclass_gender_rv);
        // One inner list per chip row, in row order: row 0 holds the access types and row 1 the
        // categories. tapChip below addresses chips by these row indexes.
        assertEquals(asList(asList("全部", "免费", "VIP", "付费"), asList("全部", "情感读物", "心理自助", "沟通技巧")), chips(panel));
        // The first page holds 10 books; reaching the end should append a second page, for 20 in
        // all.
        scrollToEnd(shownList(screen, R.id.ptu_pic_word));
        idleUntil(() -> bookNames(screen).size() == 20);

        // The two filters combine: the free chip alone leaves 8 books, and adding the category in
        // row 1 narrows them to 4.
        tapChip(panel, 0, "免费");
        idleUntil(() -> bookNames(screen).size() == 8);
        tapChip(panel, 1, "心理自助");
        idleUntil(() -> bookNames(screen).size() == 4);
        assertEquals(asList("亲密关系手册", "走出原生家庭", "情侣沟通三十问", "好好说再见"), bookNames(screen));

        // Row 0 is the first filtered book, so the started intent must carry that book's url and
        // name.
        clickRow(shownList(screen, R.id.ptu_pic_word), 0);
        Intent book = nextStarted(screen);
        assertEquals(PicWordActivity.class.getName(), className(book));
        assertEquals("book-3", book.getStringExtra("extra_pic_word_url"));
        assertEquals("亲密关系手册", book.getStringExtra("extra_pic_word_name"));
    }

    private static PicWordActivity openBook(String url, String name) {
        // Sets the same url and name extras the classify screen was seen to send, plus an empty
        // image. Waiting for the name in tv_pic_name means callers get a screen whose header is
        // already bound.
        Intent intent = new Intent().putExtra("extra_pic_word_url", url).putExtra("extra_pic_word_name", name)
                .putExtra("extra_pic_word_image", "");
        PicWordActivity screen = Robolectric.buildActivity(PicWordActivity.class, intent).setup().get();
        idleUntil(() -> name.equals(textOf(screen, R.id.tv_pic_name)));
        return screen;
    }

    /** The chapter list, on the book's second tab. */
    private static RecyclerView chapters(PicWordActivity screen) {
        ((ViewPager) screen.findViewById(R.id.viewpager_pic_word_dir)).setCurrentItem(1, false);
        // Lets the page switch finish so the chapter tab's fragments exist before the search
        // below.
        idle();
        RecyclerView list = null;
        {
            // The list sits in a child fragment of one of the activity's fragments, so both levels
            // are walked; if several match, the last one found wins.
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child.getView() instanceof LoadMoreRecyclerView) {
                        list = (RecyclerView) child.getView();
                    }
                }
            }
        }
        assertNotNull(list);
        return list;
    }

    /**
     * Returns null until a reader fragment has been added, which is why the wait conditions check
     * for null before touching its view.
     */
    private static PicWordReaderFragment reader(PicWordActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PicWordReaderFragment) {
                return (PicWordReaderFragment) f;
            }
        }
        return null;
    }

    private static String readerText(PicWordActivity screen, int id) {
        // Assumes a reader is present; with none, reader() returns null and this throws.
        return textOf(reader(screen).getView(), id);
    }

    @Test
    public void aFreeBookShowsItsChaptersAndTheReaderStepsThroughThem() throws Exception {
        plainUser();
        PicWordActivity screen = openBook("book-3", "亲密关系手册");
        assertEquals("《亲密关系手册》图文解读。", textOf(screen, R.id.tv_course_introduction));
        assertEquals("林老师", textOf(screen, R.id.tv_lecturer_name));
        // the title shows in the toolbar once the cover has scrolled away (the offset the bar reports)
        AppBarLayout bar = screen.findViewById(R.id.appbarLayout);
        // dispatchOffsetUpdates is not public, hence getDeclaredMethod and setAccessible. Passing
        // minus the cover's height reports the bar as scrolled up by exactly the cover.
        Method scrolled = AppBarLayout.class.getDeclaredMethod("dispatchOffsetUpdates", int.class);
        scrolled.setAccessible(true);
        scrolled.invoke(bar, -screen.findViewById(R.id.iv_cover_pic_word).getHeight());
        assertEquals(View.VISIBLE, screen.getTitleView().getVisibility());
        RecyclerView list = chapters(screen);
        List<String> titles = rowTexts(list, R.id.tv_title);
        assertEquals(9, titles.size());
        assertEquals("第1节 亲密关系手册·1-1", titles.get(0));
        // Nine chapter rows and three group headers, so the list has 12 positions.
        assertTrue(rowTexts(list, R.id.tv_book_group_name).size() == 3);

        // Position 0 is a group header, so position 1 is the first chapter, 1-1.
        clickRow(list, 1);
        idleUntil(() -> reader(screen) != null && reader(screen).getView() != null
                && "第1节 亲密关系手册·1-1".equals(readerText(screen, R.id.tv_pic_title)));
        idleUntil(() -> readerText(screen, R.id.tv_pic_word_reader).contains("第1章第1节"));
        View root = reader(screen).getView();
        root.findViewById(R.id.btn_prov).performClick();
        // Previous on the first chapter toasts instead of moving.
        assertEquals("已经是第一篇文章", lastToast());
        root.findViewById(R.id.btn_next).performClick();
        idleUntil(() -> "第2节 亲密关系手册·1-2".equals(readerText(screen, R.id.tv_pic_title)));
        root.findViewById(R.id.btn_prov).performClick();
        idleUntil(() -> "第1节 亲密关系手册·1-1".equals(readerText(screen, R.id.tv_pic_title)));
    }

    @Test
    public void aChapterThatFailsToLoadLeavesNextAndPreviousIdle() {
        plainUser();
        PicWordActivity screen = openBook("book-3", "亲密关系手册");
        Bundle args = new Bundle();
        // A chapter id the seed lacks, so loading it fails.
        args.putInt("extra_book_chapter_id", 99999);
        PicWordReaderFragment missing = new PicWordReaderFragment();
        missing.setArguments(args);
        // commitNow adds the fragment synchronously, so getView() is non-null on the next line.
        screen.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, missing).commitNow();
        StatusLayout status = missing.getView().findViewById(R.id.sl_pic_word_reader);
        idleUntil(() -> status.getStatus() == 1);

        // Clears earlier toasts so that the null at the end proves neither click raised one.
        org.robolectric.shadows.ShadowToast.reset();
        missing.getView().findViewById(R.id.btn_next).performClick();
        missing.getView().findViewById(R.id.btn_prov).performClick();
        idle();
        assertNull(lastToast());
        assertEquals(1, status.getStatus());
    }

    @Test
    public void theLastChapterSaysSoAndVipChaptersAreGated() {
        plainUser();
        PicWordActivity free = openBook("book-3", "亲密关系手册");
        RecyclerView list = chapters(free);
        // With 9 chapters and 3 headers at positions 0 to 11, position 11 is the last chapter,
        // 3-3.
        clickRow(list, 11);
        idleUntil(() -> reader(free) != null && reader(free).getView() != null
                && "第3节 亲密关系手册·3-3".equals(readerText(free, R.id.tv_pic_title)));
        reader(free).getView().findViewById(R.id.btn_next).performClick();
        assertEquals("已经是最后一篇文章", lastToast());

        // book-1 has chapters a plain user may not read: the tap shows a dialog and no reader
        // fragment is added.
        PicWordActivity vipBook = openBook("book-1", "恋爱中的我们");
        clickRow(chapters(vipBook), 1);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNull(reader(vipBook));
        dialog.dismiss();

        // The same book and row, reopened as a VIP user, now reach the reader.
        vipUser();
        PicWordActivity opened = openBook("book-1", "恋爱中的我们");
        clickRow(chapters(opened), 1);
        idleUntil(() -> reader(opened) != null && reader(opened).getView() != null
                && "第1节 恋爱中的我们·1-1".equals(readerText(opened, R.id.tv_pic_title)));
    }
}
