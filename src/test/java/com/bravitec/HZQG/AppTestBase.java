package com.bravitec.HZQG;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.bravitec.HZQG.bean.User;
import com.bravitec.HZQG.global.Global;
import com.bravitec.HZQG.global.ServerRoots;
import com.bravitec.stub.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: one stub backend for the whole run, the app's server roots pointed at it,
 * and the few waits and look-ups that every screen test needs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;
    private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    @Before
    public void pointAppAtStubServer() throws IOException {
        synchronized (AppTestBase.class) {
            if (server == null) {
                server = StubServer.start();
            }
        }
        ServerRoots.set(server.baseUrl() + "/");
    }

    /** A phone number no other test has used in this run. */
    protected static String newPhone() {
        return String.format("139%08d", phones.incrementAndGet() % 100_000_000);
    }

    /** Idles the main looper, letting real network calls finish, until the condition holds (10 s at most). */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the given one started last, built and shown as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the item with this title where the screen's toolbar shows it, as a user would. */
    protected static void tapToolbarItem(Activity activity, String title) {
        // the action bar builds its menu on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View item = shownText(activity.findViewById(R.id.toolbar), title);
        assertNotNull("the toolbar shows no " + title, item);
        item.performClick();
    }

    /** The shown text view under root with exactly this text, or null. */
    protected static View shownText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** Posts a form to the stub backend, as the app's clients do, and returns the answer's envelope. */
    protected static JsonObject post(String path, String... keysAndValues) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    /** Registers a new account at the backend and stores it in Global, as a finished login leaves it. */
    protected static User loggedInUser(String phone, String password) throws IOException {
        String customer = "/service/new_api/app_customer/";
        post(customer + "sendVerifyCode", "codeType", "register", "mobile", phone);
        post(customer + "register", "mobile", phone, "password", password,
                "verify_code", server.lastCode(phone, "register"));
        JsonObject login = post(customer + "login", "login_id", phone, "password", password);
        User user = new Gson().fromJson(login.get("data"), User.class);
        Global.getGlobal().setUser(user);
        return user;
    }
}
