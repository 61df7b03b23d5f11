/*
 * Checks how a web page's download listener handles a file download against the storage write
 * permission and the system DownloadManager. Without the permission it opens the permission
 * screen, and a request is queued only once that screen reports a grant; a refusal or an empty
 * result leaves nothing queued and shows the no-permission toast. With the permission held it
 * queues at once, and a file already in the download folder is not queued again. Each test takes
 * the listener from a notice page, calls onDownloadStart, then reads the DownloadManager shadow
 * and the last toast.
 */
package com.bravitec.HZQG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import com.bravitec.HZQG.global.AppUrls;
import com.bravitec.HZQG.ui.WebBrowserActivity;
import com.bravitec.library.permisstion.RequestPermissionsActivity;
import com.bravitec.library.storage.StoragePaths;
import com.bravitec.library.util2.StorageUtils;
import java.io.File;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/** J43: a download started from a web page goes through the permission, then the system DownloadManager. */
public class DownloadTest extends AppTestBase {

    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * A new user is logged in, the notice page opened, and its WebView found under ll_parent; the
     * test fails here if the page set no download listener.
     */
    private DownloadListener downloadListenerOfPage() throws Exception {
        loggedInUser(newPhone(), "abc123");
        WebBrowserActivity activity = WebTest.openPage(AppUrls.NOTICE);
        WebView web = WebTest.webViewOf(activity.findViewById(R.id.ll_parent));
        DownloadListener listener = shadowOf(web).getDownloadListener();
        assertNotNull(listener);
        return listener;
    }

    /**
     * The shadow of the application's DownloadManager, which records each queued request.
     */
    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The one request queued in this test (the system's ids run on across tests). */
    private static DownloadManager.Request queued() {
        // Ids 0 to 99,999 are tried in turn and the first recorded request is returned; with one
        // request per test that is the one just queued, and nothing in range fails the test.
        for (long id = 0; id < 100_000; id++) {
            DownloadManager.Request request = downloads().getRequest(id);
            if (request != null) {
                return request;
            }
        }
        throw new AssertionError("nothing queued");
    }

    /** The permission screen the handler opened, answered by the user. */
    private static void answerPermissionScreen(boolean grant) {
        Application app = RuntimeEnvironment.getApplication();
        // The handler is expected to have started RequestPermissionsActivity from the application;
        // that same intent builds the screen.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertNotNull("no permission screen", request);
        assertEquals(RequestPermissionsActivity.class.getName(), request.getComponent().getClassName());
        RequestPermissionsActivity screen = Robolectric.buildActivity(RequestPermissionsActivity.class, request).setup().get();
        if (grant) {
            // The grant is recorded in the shadow before the result is delivered, so a permission
            // check made while handling the result sees it.
            shadowOf(app).grantPermissions(WRITE);
        }
        screen.onRequestPermissionsResult(100, new String[]{WRITE},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // The screen must finish whether the answer was a grant or a refusal.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void grantedOnTheRequestScreenTheDownloadIsQueued() throws Exception {
        DownloadListener listener = downloadListenerOfPage();
        // Denying first makes the listener go through the permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE);
        String url = server.baseUrl() + "/vendor/static/files/guide.pdf";

        // The nanoTime suffix gives a file name no earlier run has left in the download folder;
        // nothing is queued before the answer.
        listener.onDownloadStart(url, "ua", "attachment; filename=guide-" + System.nanoTime() + ".pdf", "application/pdf", 1024);
        assertEquals(0, downloads().getRequestCount());
        answerPermissionScreen(true);

        assertEquals(1, downloads().getRequestCount());
        ShadowDownloadManager.ShadowRequest queued = shadowOf(queued());
        assertEquals(Uri.parse(url), queued.getUri());
        String name = queued.getTitle().toString();
        // The request title is the file name taken from the disposition header.
        assertTrue(name, name.startsWith("guide-") && name.endsWith(".pdf"));
        File dir = StorageUtils.getDiskFilesDir(RuntimeEnvironment.getApplication(), StoragePaths.downloadDir);
        // The destination is that name inside the download folder that StorageUtils reports.
        assertEquals(Uri.fromFile(new File(dir, name)), queued.getDestination());
        assertEquals("开始下载", lastToast());
    }

    @Test
    public void refusedOnTheRequestScreenShowsTheNoPermissionToast() throws Exception {
        DownloadListener listener = downloadListenerOfPage();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE);

        // An empty disposition header, refused on the permission screen.
        listener.onDownloadStart(server.baseUrl() + "/vendor/static/files/a.zip", "ua", "", "application/zip", 10);
        answerPermissionScreen(false);

        assertEquals(0, downloads().getRequestCount());
        assertTrue(lastToast(), lastToast().startsWith("没有权限执行此操作"));
    }

    @Test
    public void anInterruptedRequestScreenCountsAsRefused() throws Exception {
        DownloadListener listener = downloadListenerOfPage();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE);
        listener.onDownloadStart(server.baseUrl() + "/vendor/static/files/b.zip", "ua", "", "application/zip", 10);
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RequestPermissionsActivity screen = Robolectric.buildActivity(RequestPermissionsActivity.class, request).setup().get();

        // Empty permission and result arrays, as delivered when the request is interrupted, are
        // treated like a refusal.
        screen.onRequestPermissionsResult(100, new String[0], new int[0]);

        assertEquals(0, downloads().getRequestCount());
        assertTrue(lastToast(), lastToast().startsWith("没有权限执行此操作"));
    }

    @Test
    public void permissionHeldDownloadsAtOnceAndAnExistingFileOnlyGetsItsToast() throws Exception {
        DownloadListener listener = downloadListenerOfPage();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WRITE);
        String name = "notes-" + System.nanoTime() + ".txt";
        // no disposition header: the last path segment, without the query
        String url = server.baseUrl() + "/vendor/static/files/" + name + "?v=2";

        // With the permission held no screen is started; the title drops the query, so it is the
        // bare name.
        listener.onDownloadStart(url, "ua", null, "text/plain", 10);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(1, downloads().getRequestCount());
        assertEquals(name, shadowOf(queued()).getTitle().toString());

        File existing = new File(StorageUtils.getDiskFilesDir(app, StoragePaths.downloadDir), name);
        // createNewFile returns false when the file is already there, so either result means the
        // file now exists.
        assertTrue(existing.createNewFile() || existing.exists());
        // The same download again finds the file in place: the request count stays 1 and only the
        // existing-file toast is shown.
        listener.onDownloadStart(url, "ua", "", "text/plain", 10);
        assertEquals(1, downloads().getRequestCount());
        assertEquals("文件已存在", lastToast());
    }
}
