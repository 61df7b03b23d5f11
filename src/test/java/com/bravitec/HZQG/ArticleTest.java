/*
 * Drives the article list and article reader screens against the stub backend's article data,
 * using list helpers from ContentTestBase. The list is expected to load 10 rows per page for the
 * "全部" type up to 26 in all, and to keep a separate list per type chip. An empty page that arrives
 * late may end only the list of the type it was asked for. The tests also cover the error status
 * when the backend cannot be reached, and the reader showing an article and raising its read count
 * on the server.
 */
package com.bravitec.HZQG;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import com.bravitec.HZQG.global.ServerRoots;
import com.bravitec.HZQG.ui.ArticleActivity;
import com.bravitec.HZQG.ui.ArticleListActivity;
import com.bravitec.library.widget.LoadMoreRecyclerView;
import com.bravitec.library.widget.StatusLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J19 article list by type, J20 reading an article. */
public class ArticleTest extends ContentTestBase {

    /**
     * Before a list is shown there is nothing to read, so an empty list is returned and the size
     * checks in idleUntil simply keep polling.
     */
    private static List<String> titles(ArticleListActivity screen) {
        LoadMoreRecyclerView list = shownList(screen, R.id.ptu_pic_word);
        return list == null ? asList() : rowTexts(list, R.id.home_listview_item_title);
    }

    @Test
    public void articleListPagesPerTypeAndATapOpensTheArticle() {
        plainUser();
        ArticleListActivity screen = Robolectric.buildActivity(ArticleListActivity.class).setup().get();
        // The first page holds 10 rows.
        idleUntil(() -> titles(screen).size() == 10);
        assertEquals("如何判断对方是否真的在乎你", titles(screen).get(0));
        assertEquals(0, ((StatusLayout) screen.findViewById(R.id.sl_pic_word)).getStatus());
        ViewGroup panel = screen.findViewById(R.id.pictureclass_gender_rv);
        // chips gives one inner list per chip row, so the panel holds one row of five type chips.
        assertEquals(asList(asList("全部", "情感", "婚姻", "心理", "成长")), chips(panel));

        // scrolling to the end loads the next pages, 26 articles in all, then no more
        scrollToEnd(shownList(screen, R.id.ptu_pic_word));
        idleUntil(() -> titles(screen).size() == 20);
        scrollToEnd(shownList(screen, R.id.ptu_pic_word));
        idleUntil(() -> titles(screen).size() == 26);
        // Paging runs 10 + 10 + 6 = 26 rows; the third scroll brings back an empty page, which
        // marks the list as having no more data.
        scrollToEnd(shownList(screen, R.id.ptu_pic_word));
        idleUntil(() -> shownList(screen, R.id.ptu_pic_word).isNoMoreData());
        assertEquals(26, titles(screen).size());

        // another type gets its own list
        tapChip(panel, 0, "婚姻");
        // The "婚姻" type has only 5 articles, all on its first page, so a single further scroll
        // ends its list.
        idleUntil(() -> titles(screen).size() == 5);
        assertEquals(asList("婚后沟通变少怎么办", "婆媳关系的边界感", "如何一起管理家庭财务", "孩子出生后的夫妻关系", "冷战之后的修复方法"),
                titles(screen));
        scrollToEnd(shownList(screen, R.id.ptu_pic_word));
        idleUntil(() -> shownList(screen, R.id.ptu_pic_word).isNoMoreData());
        assertEquals(5, titles(screen).size());
        // back on the first type, its rows are still there
        tapChip(panel, 0, "全部");
        // The check runs with no wait, so the "全部" rows must still be in memory, not fetched
        // again.
        assertEquals(26, titles(screen).size());
        tapChip(panel, 0, "婚姻");

        // The second row of "婚姻" is article 14, whose id and title travel in the intent's extras.
        clickRow(shownList(screen, R.id.ptu_pic_word), 1);
        Intent article = nextStarted(screen);
        assertEquals(ArticleActivity.class.getName(), className(article));
        assertEquals(14, article.getIntExtra("extra_recommend_id", 0));
        assertEquals("婆媳关系的边界感", article.getStringExtra("extra_pic_word_name"));
    }

    @Test
    public void anEmptyPageThatArrivesAfterASwitchEndsOnlyItsOwnTypesList() {
        plainUser();
        ArticleListActivity screen = Robolectric.buildActivity(ArticleListActivity.class).setup().get();
        idleUntil(() -> titles(screen).size() == 10);
        // The "全部" list view is captured here so it can still be checked after another type is
        // shown.
        LoadMoreRecyclerView all = shownList(screen, R.id.ptu_pic_word);
        scrollToEnd(all);
        idleUntil(() -> titles(screen).size() == 20);
        scrollToEnd(all);
        idleUntil(() -> titles(screen).size() == 26);

        // the empty page after the last one arrives once the user has switched to another type
        scrollToEnd(all);
        // The switch happens while the request for the page after the last one is still in flight.
        tapChip(screen.findViewById(R.id.pictureclass_gender_rv), 0, "婚姻");
        idleUntil(() -> all.isNoMoreData() && titles(screen).size() == 5);
        // The list now shown, for "婚姻", must stay open for more data.
        assertFalse(shownList(screen, R.id.ptu_pic_word).isNoMoreData());
    }

    @Test
    public void articleListShowsTheErrorStateWhenTheBackendFails() {
        plainUser();
        // Pointing the server roots at port 1 on the local host makes the screen's request fail.
        ServerRoots.set("http://127.0.0.1:1/");
        ArticleListActivity screen = Robolectric.buildActivity(ArticleListActivity.class).setup().get();
        StatusLayout status = screen.findViewById(R.id.sl_pic_word);
        // The test waits for the status value that the failure cases in this file wait for, and no
        // rows are shown.
        idleUntil(() -> status.getStatus() == 1);
        assertTrue(titles(screen).isEmpty());
    }

    /**
     * Reads the first page of type 0 straight from the backend and returns the "number" field of
     * the article with this id. Throws if the article is not on that page.
     */
    private static int readers(int articleId) throws Exception {
        JsonArray rows = post("/service/new_api/app_article/index", "type", "0", "page", "1")
                .getAsJsonObject("data").getAsJsonObject("article").getAsJsonArray("data");
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get("id").getAsInt() == articleId) {
                return row.getAsJsonObject().get("number").getAsInt();
            }
        }
        throw new AssertionError("no article " + articleId);
    }

    @Test
    public void anArticleShowsItsTitleAuthorAndContent() throws Exception {
        plainUser();
        // Opening the article must raise this count by one, both on the server and in the reader
        // count the screen shows.
        int before = readers(1);
        Intent intent = new Intent().putExtra("extra_recommend_id", 1)
                .putExtra("extra_pic_word_name", "如何判断对方是否真的在乎你");
        ArticleActivity screen = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        idleUntil(() -> textOf(screen, R.id.tv_reader_word_reader).contains("先看清楚自己的感受"));
        assertEquals("如何判断对方是否真的在乎你", textOf(screen, R.id.tv_reader_title));
        assertEquals("周老师", textOf(screen, R.id.tv_author_name));
        // The content is shown as text with its HTML tags removed.
        assertFalse(textOf(screen, R.id.tv_reader_word_reader).contains("<p>"));
        assertTrue(textOf(screen, R.id.tv_reader_num).contains(String.valueOf(before + 1)));
        assertEquals(before + 1, readers(1));
        assertEquals(0, ((StatusLayout) screen.findViewById(R.id.sl_pic_word_reader)).getStatus());

        // an article the backend does not have shows the error state
        Intent missing = new Intent().putExtra("extra_recommend_id", 999).putExtra("extra_pic_word_name", "无");
        // The backend has no article 999, so the reader waits for the failure status.
        ArticleActivity gone = Robolectric.buildActivity(ArticleActivity.class, missing).setup().get();
        idleUntil(() -> ((StatusLayout) gone.findViewById(R.id.sl_pic_word_reader)).getStatus() == 1);
    }
}
