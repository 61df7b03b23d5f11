/*
 * Runs the app-update flow end to end against a local StubServer. It covers the check, the
 * download through DownLoadService, resuming a partial file, rejecting a wrong MD5 and the
 * start-up wiring of the updater root. Before each test, setUp points the static
 * ApkUpdater.baseUrl at a freshly started stub, and tearDown stops it, so tests share no server.
 * Helpers fetch the served bytes separately as the expected content, start the service the way
 * Robolectric needs, and poll the main looper until a background result or a started activity
 * appears.
 */
package com.bravitec.library.uploadapk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravitec.HZQG.global.App;
import com.bravitec.HZQG.global.ServerRoots;
import com.bravitec.library.R;
import com.bravitec.library.storage.StoragePaths;
import com.bravitec.library.uploadapk.callback.DataCallback;
import com.bravitec.library.uploadapk.http.ApkUpdater;
import com.bravitec.library.uploadapk.model.ApiResponse;
import com.bravitec.library.uploadapk.model.UpdateInfo;
import com.bravitec.library.uploadapk.service.DownLoadService;
import com.bravitec.library.util2.StorageUtils;
import com.bravitec.stub.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Okio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J44: the updater checks the backend, downloads through DownLoadService with resume and checks the MD5. */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdaterTest {
    /**
     * MIME type that the installer intent must carry.
     */
    private static final String APK = "application/vnd.android.package-archive";

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The updater reads this static root, so it must point at the new stub before any check is
        // made.
        ApkUpdater.baseUrl = server.baseUrl() + "/updater/";
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps its roots in a static cache, but every test has its own data dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void checksThenDownloadsAndOpensTheInstaller() throws Exception {
        UpdateInfo info = checkUpdate();
        byte[] served = served(info);
        // The size the check reports must equal the number of bytes the stub actually serves.
        assertEquals(served.length, info.getFileSize());

        download(info);
        // Starting the installer activity is the last visible step of a successful download, so it
        // marks the end of the service's work.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK, install.getType());
        File apk = apkFile(info);
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".publicFileProvider", apk), install.getData());
        assertArrayEquals(served, Okio.buffer(Okio.source(apk)).readByteArray());
        // No partial file existed before this download, so no range should have been requested.
        assertNull(server.lastApkRange());
        // Idles once more so the final notification update posted to the main looper is applied
        // before the notification is read.
        shadowOf(getMainLooper()).idle();
        Notification progress = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(R.id.id_notification_download);
        // The notification's RemoteViews are inflated into a throwaway FrameLayout to read back
        // the title text the service set.
        TextView title = progress.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.tv_title);
        assertEquals("下载完成", title.getText().toString());
    }

    @Test
    public void resumesAPartialFileWithARangeRequest() throws Exception {
        UpdateInfo info = checkUpdate();
        byte[] served = served(info);
        File apk = apkFile(info);
        // For a 98304-byte package, half is 49152, so the request must carry bytes=49152. The
        // finished file must then equal the whole served content.
        int half = served.length / 2;
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(served, 0, half);
        }

        download(info);
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals("bytes=" + half, server.lastApkRange());
        assertArrayEquals(served, Okio.buffer(Okio.source(apk)).readByteArray());
    }

    @Test
    public void acceptsAFileWhoseMd5StartsWithAZero() throws Exception {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8);
        // Starts at the seed's own apk_size and counts up. The loop ends only through the return
        // below or a failed assertion.
        for (int size = 98304; ; size++) {
            // another package size until the served file's digest has a leading zero digit
            server.stop();
            Path data = Files.createTempFile("stub-data", ".json");
            Files.write(data, seed.replace("\"apk_size\": 98304", "\"apk_size\": " + size).getBytes(StandardCharsets.UTF_8));
            server = StubServer.start(0, data);
            ApkUpdater.baseUrl = server.baseUrl() + "/updater/";
            UpdateInfo info = checkUpdate();
            // The digest's hex form begins with 0 only when the high four bits of its first byte
            // are zero. A first byte of 0x0A gives "0a…" and passes. A first byte of 0x1A gives
            // 0x1A & 0xF0 = 0x10, so the next size is tried. About one size in sixteen qualifies.
            if ((MessageDigest.getInstance("MD5").digest(served(info))[0] & 0xF0) == 0) {
                download(info);
                idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
                assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
                return;
            }
        }
    }

    @Test
    public void refusesAFileWhoseMd5DoesNotMatch() throws Exception {
        Gson gson = new Gson();
        // Round-tripping the real result through a JsonObject keeps every other field of the check
        // and changes only md5.
        JsonObject json = gson.toJsonTree(checkUpdate()).getAsJsonObject();
        json.addProperty("md5", "00000000000000000000000000000000");
        UpdateInfo wrong = gson.fromJson(json, UpdateInfo.class);

        download(wrong);
        // The service stopping signals that the download and its check have finished, whichever
        // way the check went.
        idleUntil(() -> shadowOf(app).getNextStoppedService() != null);
        Thread.sleep(200); // an accepted file would open the installer right after the stop

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theAppStartPointsTheFirstCheckAtTheConfiguredServer() throws Exception {
        // the setting given at start (-Dhzqg.server), with the updater still on its own root, as in a fresh process
        ServerRoots.set(server.baseUrl() + "/");
        // Clearing baseUrl makes the assertion below prove that onCreate sets it, rather than
        // passing on the value left by setUp.
        ApkUpdater.baseUrl = null;
        ((App) app).onCreate();

        // onCreate must derive the updater root by appending updater/ to the configured server
        // root.
        assertEquals(server.baseUrl() + "/updater/", ApkUpdater.baseUrl);
        assertNotNull(checkUpdate().getApkUrl());
    }

    private UpdateInfo checkUpdate() throws Exception {
        // Holds either the Throwable from onError or the ApiResponse from onSuccess; whichever
        // arrives ends the wait.
        AtomicReference<Object> result = new AtomicReference<>();
        ApkUpdater.getInstance().checkUpdate(app, new DataCallback<ApiResponse<UpdateInfo>>() {
            @Override
            public void onError(Throwable e) {
                result.set(e);
            }

            @Override
            public void onSuccess(ApiResponse<UpdateInfo> data) {
                result.set(data);
            }
        });
        idleUntil(() -> result.get() != null);
        // String.valueOf puts the error's text into the failure message when onError was called
        // instead of onSuccess.
        assertTrue(String.valueOf(result.get()), result.get() instanceof ApiResponse);
        @SuppressWarnings("unchecked")
        ApiResponse<UpdateInfo> response = (ApiResponse<UpdateInfo>) result.get();
        // A response code of 0 is required as the success value.
        assertEquals(0, response.getCode());
        assertNotNull(response.getData());
        return response.getData();
    }

    /** Where the updater keeps the package of this version. */
    private File apkFile(UpdateInfo info) {
        // For package a.b.c and version 3, this gives a-b-c-v3.apk in the update directory. The
        // tests compare this path with the downloaded bytes and write a partial file here for the
        // resume case.
        return new File(StorageUtils.getDiskFilesDir(app, StoragePaths.updateApkDir),
                app.getPackageName().replace(".", "-") + "-v" + info.getVersion() + ".apk");
    }

    /** The service as a program starts it: the update in the start intent. */
    private void download(UpdateInfo info) {
        // Under Robolectric, startService only records the intent. The next line takes that
        // recorded intent, creates the service and calls onStartCommand with flags 0 and start id
        // 1.
        app.startService(new Intent(app, DownLoadService.class).putExtra("extra_download_parameter", info));
        Robolectric.buildService(DownLoadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    private static byte[] served(UpdateInfo info) throws Exception {
        // A separate plain OkHttp request gives the bytes that the updater's file must equal.
        return new OkHttpClient().newCall(new Request.Builder().url(info.getApkUrl()).build()).execute().body().bytes();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each wait fails after ten seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling runs the queued main-looper work. The short sleep below then gives background
            // threads time to post more before the next poll.
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
