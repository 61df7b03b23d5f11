/*
 * Tests the in-app browser and its JS bridge through Robolectric's ShadowWebView, which records
 * loaded URLs, extra headers, history and reload and back calls instead of rendering. openPage
 * starts a blank activity, lets AppUrls.open start the browser, and builds WebBrowserActivity from
 * that intent; webViewOf then finds the WebView in its layout. The tests invoke the WebViewClient,
 * WebChromeClient and bridge methods by hand and check what the browser loads next. get and
 * fromWebView then fetch the same URLs over HTTP, with the token header or the CookieManager
 * cookies, to show the backend at ServerRoots.vendor() knows the user.
 */
package com.bravitec.HZQG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.PopupWindow;
import com.bravitec.HZQG.bean.User;
import com.bravitec.HZQG.global.AppUrls;
import com.bravitec.HZQG.global.ServerRoots;
import com.bravitec.HZQG.jsbridge.JsBridge;
import com.bravitec.HZQG.ui.LoginActivity;
import com.bravitec.HZQG.ui.WebBrowserActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** J41 in-app web (WebBrowserActivity on the AgentWeb stand-in) and J42 the page's JS bridge. */
public class WebTest extends AppTestBase {

    /**
     * The asset URL the browser loads after a failed load.
     */
    private static final String ERROR_PAGE = "file:///android_asset/h5/error.html";

    /** Opens a page as the Me rows do (AppUrls.open) and returns the browser screen. */
    static WebBrowserActivity openPage(AppUrls.Page page) {
        // A plain Activity is enough as the caller; only the intent that AppUrls.open starts is
        // used.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppUrls.open(from, page);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails if AppUrls.open started nothing.
        assertNotNull(next);
        return Robolectric.buildActivity(WebBrowserActivity.class, next).setup().get();
    }

    static WebView webViewOf(View root) {
        // Depth-first search that returns the first WebView in the tree, or null if there is none.
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webViewOf(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String get(String url, String token) throws Exception {
        // A plain GET; when a token is given, it goes in a header named token.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        // Any status other than 200 fails here, before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes the Scanner return the whole body as one token; an empty body
            // would make next() throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void pageLoadsFromBackendWithTokenOnWhitelistedLinksAndGetsTheScript() throws Exception {
        String phone = newPhone();
        User user = loggedInUser(phone, "abc123");
        WebBrowserActivity activity = openPage(AppUrls.NOTICE);
        WebView web = webViewOf(activity.findViewById(R.id.ll_parent));
        ShadowWebView shadow = shadowOf(web);

        String notice = ServerRoots.vendor() + "app/notice";
        // NOTICE loads from the vendor root plus app/notice.
        assertEquals(notice, shadow.getLastLoadedUrl());
        // Fetched without a token, the backend still serves the page.
        assertTrue(get(notice, null).contains("app/notice"));
        assertTrue(shadow.getJavascriptInterface("NativeJsInterface") instanceof JsBridge);
        // the page's title shows in the toolbar
        shadow.getWebChromeClient().onReceivedTitle(web, "公告栏");
        // shownText finds a view in the toolbar that shows the given title.
        assertNotNull(shownText(activity.findViewById(R.id.toolbar), "公告栏"));
        assertNotNull(shadow.getDownloadListener());

        // the page finished loading: the page script runs on it
        WebViewClient client = shadow.getWebViewClient();
        client.onPageFinished(web, notice);
        // The script is injected by loading it as a URL, so it becomes the last loaded URL.
        assertEquals(AppUrls.NOTICE.getConfig().getScript(), shadow.getLastLoadedUrl());

        // a link to another page of the app's site carries the token, and the backend knows the user by it
        String combo = ServerRoots.vendor() + "app/my_combo";
        client.shouldOverrideUrlLoading(web, combo);
        assertEquals(combo, shadow.getLastLoadedUrl());
        String token = shadow.getLastAdditionalHttpHeaders().get("token");
        assertEquals(user.getToken(), token);
        // The backend greets the token's user by phone, which shows the header identifies the
        // right account.
        assertTrue(get(combo, token).contains("当前用户：" + phone));

        // a link outside it gets no token, and no script once it has loaded
        String other = "https://other.example/page";
        client.shouldOverrideUrlLoading(web, other);
        assertEquals(other, shadow.getLastLoadedUrl());
        // The extra headers of the last load carry no token for the outside link.
        assertNull(shadow.getLastAdditionalHttpHeaders().get("token"));
        client.onPageFinished(web, other);
        // Still the outside URL: onPageFinished loaded no script for it.
        assertEquals(other, shadow.getLastLoadedUrl());
    }

    /** The WebView's own request: with the cookies it holds for the URL, and a form posted when given. */
    private static String fromWebView(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Copies the cookies CookieManager holds for the URL into the request.
        c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        if (form != null) {
            // setDoOutput turns the request into a POST, and the form is written as UTF-8 bytes.
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void mePagesOpenInTheLoginSessionAndTheEmotionFileSaves() throws Exception {
        String phone = newPhone();
        loggedInUser(phone, "abc123");
        // Logs in through the login screen itself. The wait ends once login starts its next
        // screen, peeking so that intent stays queued.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        WebBrowserActivity activity = openPage(AppUrls.EMOTION_FILE_SHOW);
        String page = shadowOf(webViewOf(activity.findViewById(R.id.ll_parent))).getLastLoadedUrl();
        assertEquals(ServerRoots.vendor() + "app/emotion_file_show", page);
        String cookie = CookieManager.getInstance().getCookie(page);
        // A cookie for the page must exist and start with remember_; its value is the failure
        // message.
        assertTrue(String.valueOf(cookie), cookie != null && cookie.startsWith("remember_"));
        assertTrue(fromWebView(page, null).contains("当前用户：" + phone));
        // Posting the form saves the profile, after which the backend marks profile_complete on
        // the account.
        assertTrue(fromWebView(page, "situation=" + URLEncoder.encode("想改善沟通", "UTF-8")).contains("档案已保存"));
        assertTrue(server.account(phone).get("profile_complete").getAsBoolean());
    }

    @Test
    public void loadErrorShowsErrorPageSyncReloadsAndBackStopsAtTabUrl() throws Exception {
        loggedInUser(newPhone(), "abc123");
        WebBrowserActivity activity = openPage(AppUrls.SYS_NOTICE);
        WebView web = webViewOf(activity.findViewById(R.id.ll_parent));
        ShadowWebView shadow = shadowOf(web);
        String tab = ServerRoots.vendor() + "app/sys_notice";
        String inner = ServerRoots.vendor() + "app/sys_notice/1";
        // Seeds the history with the tab page and then an inner page, as if the user had navigated
        // in.
        shadow.pushEntryToHistory(tab);
        shadow.pushEntryToHistory(inner);

        // a failed load shows the app's own error page, which the app carries
        shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", inner);
        // The error callback makes the browser load ERROR_PAGE.
        assertEquals(ERROR_PAGE, shadow.getLastLoadedUrl());
        // Opening and closing the asset throws if the app does not carry it.
        activity.getAssets().open("h5/error.html").close();
        // Pushed as the top history entry, so reload's goBack has an entry to step off.
        shadow.pushEntryToHistory(ERROR_PAGE);
        // its retry button calls NativeJsInterface.reload(): back to the page that failed
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface("NativeJsInterface");
        bridge.reload();
        idle();
        // reload() went back exactly once and landed on the inner page that failed.
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(inner, web.getUrl());

        // the toolbar's sync item reloads the page
        tapToolbarItem(activity, activity.getString(R.string.menu_title_sync));
        idle();
        // The sync item caused exactly one reload.
        assertEquals(1, shadow.getReloadInvocations());

        // back from the inner page lands on the tab page, and the tab page closes the browser
        activity.onBackPressed();
        // One back press reaches the tab URL, and because that is the tab page the activity
        // finishes in the same press.
        assertEquals(tab, web.getUrl());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backInsideThePageHistoryStaysInTheBrowser() throws Exception {
        loggedInUser(newPhone(), "abc123");
        WebBrowserActivity activity = openPage(AppUrls.REPORT);
        WebView web = webViewOf(activity.findViewById(R.id.ll_parent));
        ShadowWebView shadow = shadowOf(web);
        String tab = ServerRoots.vendor() + "app/report";
        shadow.pushEntryToHistory(tab);
        shadow.pushEntryToHistory(tab + "/a");
        shadow.pushEntryToHistory(tab + "/b");

        activity.onBackPressed();
        // From /b, back goes to /a; the browser stays open because /a is not the tab page.
        assertEquals(tab + "/a", web.getUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void jsBridgePickerCallsSetSelectDateWithTheChosenDateAndTime() throws Exception {
        loggedInUser(newPhone(), "abc123");
        WebBrowserActivity activity = openPage(AppUrls.MY_COMBO);
        WebView web = webViewOf(activity.findViewById(R.id.ll_parent));
        ShadowWebView shadow = shadowOf(web);
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface("NativeJsInterface");

        // Three dates, each of which its times point to through parentId.
        String dates = "[{\"id\":1,\"value\":\"06-01\",\"parentId\":0},{\"id\":2,\"value\":\"06-02\",\"parentId\":0},"
                + "{\"id\":3,\"value\":\"06-03\",\"parentId\":0}]";
        // Date 2 has a single time, 10:00, so an untouched picker on the middle date 06-02 returns
        // that pair; date 3 has two times.
        String times = "[{\"id\":11,\"value\":\"09:00\",\"parentId\":1},{\"id\":21,\"value\":\"10:00\",\"parentId\":2},"
                + "{\"id\":31,\"value\":\"14:00\",\"parentId\":3},{\"id\":32,\"value\":\"15:00\",\"parentId\":3}]";
        // the picker opens on the middle date and one of its own times
        assertEquals(new JsonParser().parse("[{\"id\":2,\"value\":\"06-02\",\"parentId\":0},{\"id\":21,\"value\":\"10:00\",\"parentId\":2}]"),
                pickUntouched(bridge, shadow, dates, times));
        // a single date is its own middle
        assertEquals(new JsonParser().parse("[{\"id\":1,\"value\":\"06-01\",\"parentId\":0},{\"id\":11,\"value\":\"09:00\",\"parentId\":1}]"),
                pickUntouched(bridge, shadow, "[{\"id\":1,\"value\":\"06-01\",\"parentId\":0}]",
                        "[{\"id\":11,\"value\":\"09:00\",\"parentId\":1}]"));
    }

    /** Shows the picker with these dates and times, taps OK without turning a wheel and returns setSelectDate's arguments. */
    private static JsonArray pickUntouched(JsBridge bridge, ShadowWebView shadow, String dates, String times) {
        // Called directly, as the page would call it through the bridge.
        bridge.showSecondaryPickPopupWindow("选择预约时间", dates, times);
        idle();

        // The newest popup the application has shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no picker shown", popup);
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("选择预约时间", textOf(content, R.id.tv_title));

        // OK without scrolling takes the wheels' initial selections.
        content.findViewById(R.id.btn_ok).performClick();
        idle();
        String js = shadow.getLastEvaluatedJavascript();
        assertNotNull(js);
        // The result is a javascript: URL that calls setSelectDate with the chosen date and time
        // objects.
        assertTrue(js, js.startsWith("javascript:setSelectDate(") && js.endsWith(")"));
        // The popup is dismissed after OK.
        assertFalse(popup.isShowing());
        // Stripping the prefix and the closing parenthesis and wrapping the rest in brackets turns
        // the two arguments into one JSON array. For example, setSelectDate({date},{time}) becomes
        // [{date},{time}].
        return new JsonParser().parse(
                "[" + js.substring("javascript:setSelectDate(".length(), js.length() - 1) + "]").getAsJsonArray();
    }

    @Test
    public void jsBridgeBadDatesGetTheirToastAndReloadReloads() throws Exception {
        loggedInUser(newPhone(), "abc123");
        WebBrowserActivity activity = openPage(AppUrls.MY_COMBO);
        ShadowWebView shadow = shadowOf(webViewOf(activity.findViewById(R.id.ll_parent)));
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface("NativeJsInterface");

        // Date text that cannot be parsed gets the error toast.
        bridge.showSecondaryPickPopupWindow("选择预约时间", "{not json", "[]");
        idle();
        assertEquals("日期数据有误，请重试", lastToast());
        // Null: no picker was shown at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // Clears earlier toasts, so the next lastToast can only come from the second call.
        org.robolectric.shadows.ShadowToast.reset();
        // An empty date list gets the same toast.
        bridge.showSecondaryPickPopupWindow("选择预约时间", "[]", "[]");
        idle();
        assertEquals("日期数据有误，请重试", lastToast());

        // the page calls from its bridge thread; the reload runs on the main thread
        Thread page = new Thread(bridge::reload);
        page.start();
        page.join();
        // Zero right after join shows that the bridge thread only queued the reload; idle then
        // runs it.
        assertEquals(0, shadow.getReloadInvocations());
        idle();
        assertEquals(1, shadow.getReloadInvocations());
    }
}
