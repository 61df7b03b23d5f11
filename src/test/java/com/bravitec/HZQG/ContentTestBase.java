package com.bravitec.HZQG;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/** Look-ups the home and content tests share: what a list shows, and tapping one of its rows. */
public abstract class ContentTestBase extends AppTestBase {

    /** Lays the list out at a tall size and returns the text of view textId in each shown row. */
    protected static List<String> rowTexts(RecyclerView list, int textId) {
        layOut(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(textId);
            if (text instanceof TextView) {
                out.add(((TextView) text).getText().toString());
            }
        }
        return out;
    }

    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Taps the row at the adapter position, as a user would. */
    protected static void clickRow(RecyclerView list, int position) {
        layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not shown", holder);
        holder.itemView.performClick();
    }

    protected static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown one of the lists a screen keeps per filter in the container. */
    protected static com.bravitec.library.widget.LoadMoreRecyclerView shownList(Activity activity, int containerId) {
        android.view.ViewGroup container = activity.findViewById(containerId);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof com.bravitec.library.widget.LoadMoreRecyclerView && child.getVisibility() == View.VISIBLE) {
                return (com.bravitec.library.widget.LoadMoreRecyclerView) child;
            }
        }
        return null;
    }

    /** Scrolls the list to its end, as a user's fling that comes to rest there. */
    protected static void scrollToEnd(RecyclerView list) {
        layOut(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** The chip texts of each row of a ClassifyPanel. */
    protected static List<List<String>> chips(android.view.ViewGroup panel) {
        List<List<String>> rows = new ArrayList<>();
        for (int r = 0; r < panel.getChildCount(); r++) {
            RecyclerView row = (RecyclerView) panel.getChildAt(r);
            layOut(row);
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < row.getChildCount(); i++) {
                texts.add(((TextView) row.getChildAt(i)).getText().toString());
            }
            rows.add(texts);
        }
        return rows;
    }

    /** Taps the chip with this text in the given row of a ClassifyPanel. */
    protected static void tapChip(android.view.ViewGroup panel, int rowIndex, String text) {
        RecyclerView row = (RecyclerView) panel.getChildAt(rowIndex);
        layOut(row);
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView chip = (TextView) row.getChildAt(i);
            if (chip.getText().toString().equals(text)) {
                chip.performClick();
                return;
            }
        }
        throw new AssertionError("no chip " + text);
    }

    /** A registered user whom the backend has sold VIP to, logged in afterwards. */
    protected static com.bravitec.HZQG.bean.User vipUser() {
        try {
            String phone = newPhone();
            loggedInUser(phone, "secret1");
            server.grantVip(phone);
            com.google.gson.JsonObject login = post("/service/new_api/app_customer/login", "login_id", phone, "password", "secret1");
            com.bravitec.HZQG.bean.User user = new com.google.gson.Gson().fromJson(login.get("data"), com.bravitec.HZQG.bean.User.class);
            com.bravitec.HZQG.global.Global.getGlobal().setUser(user);
            return user;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static com.bravitec.HZQG.bean.User plainUser() {
        try {
            return loggedInUser(newPhone(), "secret1");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static Intent nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        return next;
    }

    protected static String className(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
