/*
 * Checks the VIP consultation flows once a session has been held: rating it, reading and answering
 * its homework with gallery images, and the rated and homework history lists. Most tests start
 * from heldConsultation, which walks the server through profile, combo grant, confirmation,
 * booking with mentor 4 and a finished session carrying NOTES. They then open the VIP tab and
 * follow a button on the MealFragment card into the next screen with openNext. Results are judged
 * on the server side through server.bookings and combo, as well as on screen. Gallery answers the
 * picker's content Uris with file paths that galleryImage fills with PNG files.
 */
package com.bravitec.HZQG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import com.bravitec.HZQG.ui.HomeworkFeedbackActivity;
import com.bravitec.HZQG.ui.HomeworkRecordActivity;
import com.bravitec.HZQG.ui.MainActivity;
import com.bravitec.HZQG.ui.SubscribeScoreActivity;
import com.bravitec.HZQG.ui.SubscribeScoreRecordActivity;
import com.bravitec.HZQG.ui.WriteHomeworkFeedbackActivity;
import com.bravitec.HZQG.ui.fragment.child.MealFragment;
import com.bravitec.library.widget.RatingBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J35, J37–J39: rating a consultation, homework view and feedback, rated history, homework records. */
public class HomeworkTest extends VipTestBase {

    /**
     * Session notes passed to finishSession. The screens show index 1 as the suggestion and index
     * 2 as the homework, and the record list shows index 2 as well.
     */
    private static final List<String> NOTES = Arrays.asList("会谈记录", "多沟通少指责", "每天写三件感恩的小事", "下次复盘");

    /** A user whose combo-2 consultation with mentor 4 was held; returns the use_combo_id. */
    private int heldConsultation() throws Exception {
        // The setup runs in the order a combo moves through. The assert stops it if book returns
        // anything but an empty string, so finishSession is never reached after an unexpected
        // reply.
        newUser();
        server.completeProfile(phone);
        int id = server.grantCombo(phone, 2);
        confirm(id);
        assertEquals("", book(id, 4));
        server.finishSession(bookingId(id), NOTES);
        return id;
    }

    /**
     * Collects the text of every shown TextView with the given id in a depth-first walk, so list
     * rows come back in child order. Views hidden themselves or through a hidden parent are
     * skipped by isShown.
     */
    private static List<String> texts(View v, int id) {
        List<String> out = new ArrayList<>();
        collect(v, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** Touches the n-th star of a rating bar, as a finger would. */
    private static void rate(Activity a, int barId, int stars) {
        RatingBar bar = a.findViewById(barId);
        // x is one pixel inside the left edge of the wanted star, in the bar's own coordinates;
        // for example, stars = 4 picks child 3. A y of 1 keeps the touch just inside the bar's
        // top.
        float x = bar.getChildAt(stars - 1).getLeft() + 1;
        // A down and then an up at the same point make the full tap the bar's touch handling sees.
        // The final 0 is the meta state.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0);
        bar.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, x, 1, 0);
        bar.dispatchTouchEvent(up);
    }

    /** J35: from the card's rate button, the ratings (an untouched bar sends 0) and advice reach the backend; the box must be ticked. */
    @Test
    public void ratingAConsultationReachesTheBackend() throws Exception {
        int id = heldConsultation();
        MainActivity main = openVipTab();
        MealFragment meal = waitForChild(main, MealFragment.class);
        view(meal, R.id.btn_eval).performClick();
        SubscribeScoreActivity score = openNext(main);
        idle();
        Button submit = score.findViewById(R.id.btn_subscribe_rightnow);
        rate(score, R.id.subscribe_evaluate_ratingbar_service, 5);
        rate(score, R.id.subscribe_evaluate_ratingbar_profess, 4);
        ((EditText) score.findViewById(R.id.subscribe_score_edittext)).setText("很有帮助");
        // unticked: the form cannot be submitted
        CheckBox box = score.findViewById(R.id.subscribe_score_checkbox);
        // Ticking and unticking again shows that the button follows the box both ways, not only
        // after the first tick.
        assertFalse(submit.isEnabled());
        box.setChecked(true);
        box.setChecked(false);
        assertFalse(submit.isEnabled());

        // Only with the box ticked does the click submit, and the wait ends when the screen
        // finishes itself after the reply.
        box.setChecked(true);
        submit.performClick();
        idleUntil(() -> score.isFinishing());
        JsonObject b = server.bookings(phone).get(0).getAsJsonObject();
        assertEquals(5, b.get("score").getAsInt());
        assertEquals(4, b.get("score1").getAsInt());
        assertEquals(0, b.get("score2").getAsInt());
        assertEquals("很有帮助", b.get("advise").getAsString());
        assertEquals(str(R.string.score_succ_hint), lastToast());
        assertEquals(2, combo(id).get("msgtip_type").getAsInt());
    }

    /** J35 rule: a combo not waiting for a score shows the empty state, not the form. */
    @Test
    public void ratingFormOnlyForAComboWaitingForAScore() throws Exception {
        // The booking is made but no session is finished here, so the combo is not waiting for a
        // score.
        newUser();
        server.completeProfile(phone);
        int id = server.grantCombo(phone, 2);
        confirm(id);
        assertEquals("", book(id, 4));
        MainActivity main = openVipTab();
        MealFragment meal = waitForChild(main, MealFragment.class);
        view(meal, R.id.btn_eval).performClick();
        SubscribeScoreActivity score = openNext(main);
        idle();
        assertEquals(2, ((com.bravitec.library.widget.StatusLayout) score.findViewById(R.id.sl)).getStatus());
    }

    /** Serves the gallery's rows: each image's file path in MediaStore's DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static and shared by every test in the run. A Uri's last path segment is its index in
         * this list, so indexes stay valid only while entries are appended and none are removed.
         */
        static final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Whatever projection is asked for, the cursor has only the DATA column, holding the
            // path found by the index in the Uri. A non-numeric last segment throws
            // NumberFormatException, and an unknown index throws IndexOutOfBoundsException.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {paths.get(Integer.parseInt(uri.getLastPathSegment()))});
            return c;
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * The picker only reads, so the write methods do nothing and report nothing changed.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Writes a 40×30 bitmap of one colour as a PNG temp file, records its path, and returns a Uri
     * whose last segment is that path's index. For example, the first call yields .../media/0.
     */
    private static Uri galleryImage(int color) throws Exception {
        File f = File.createTempFile("photo", ".png");
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.paths.add(f.getAbsolutePath());
        return Uri.parse("content://media/external/images/media/" + (Gallery.paths.size() - 1));
    }

    /**
     * The grid's last cell is the add tile, so clicking it starts the picker. The test then
     * answers the ACTION_PICK request with the image Uri, as a user's choice would.
     */
    private static void pickFromGallery(WriteHomeworkFeedbackActivity w, Uri image) {
        GridView grid = w.findViewById(R.id.gw);
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        Intent pick = shadowOf(w).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(w).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
    }

    /** J37: the homework view from the card, then feedback with nine gallery images, the most, uploaded, replied with their URLs. */
    @Test
    public void homeworkViewThenFeedbackWithImages() throws Exception {
        // Registers Gallery under the media authority so the Uris from galleryImage resolve
        // through it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        int id = heldConsultation();
        // Saved to check that the feedback lands on this booking and not on another.
        int bookingId = combo(id).get("b_id").getAsInt();
        MainActivity main = openVipTab();
        MealFragment meal = waitForChild(main, MealFragment.class);
        view(meal, R.id.btn_assign).performClick();
        HomeworkFeedbackActivity view = openNext(main);
        idle();
        assertEquals(NOTES.get(1), ((TextView) view.findViewById(R.id.subscribe_homework_suggestion)).getText().toString());
        assertEquals(NOTES.get(2), ((TextView) view.findViewById(R.id.subscribe_homework_work)).getText().toString());
        // The name shown is the art_name of the combo's first mentor.
        assertEquals(combo(id).getAsJsonArray("mentors").get(0).getAsJsonObject().get("art_name").getAsString(),
                ((TextView) view.findViewById(R.id.subscribe_time_name)).getText().toString());

        view.findViewById(R.id.btn_subscribe_homework).performClick();
        WriteHomeworkFeedbackActivity write = openNext(view);
        idle();
        // empty text is refused
        shadowOf(write).clickMenuItem(R.id.action_homework_confirm_push);
        assertEquals(str(R.string.write_homework_hint), lastToast());

        pickFromGallery(write, galleryImage(0xFFFF0000));
        GridView grid = write.findViewById(R.id.gw);
        int before = grid.getAdapter().getCount();
        // Each picked image adds one cell ahead of the add tile, so after k images the grid holds
        // k + 1 cells, up to eight images.
        idleUntil(() -> grid.getAdapter().getCount() > 1);
        pickFromGallery(write, galleryImage(0xFF00FF00));
        idleUntil(() -> grid.getAdapter().getCount() > 2);
        // the add tile stays beside the eighth image, and the ninth takes its place
        for (int n = 3; n <= 8; n++) {
            // Copied into a local because the lambda below needs an effectively final value.
            int images = n;
            pickFromGallery(write, galleryImage(0xFF000000 + n));
            idleUntil(() -> grid.getAdapter().getCount() == images + 1);
        }
        pickFromGallery(write, galleryImage(0xFF0000FF));
        // After the ninth pick, cell 8 is an image with its delete button instead of the add tile,
        // and the count stays at 9 rather than growing to 10.
        idleUntil(() -> grid.getAdapter().getView(8, null, grid).findViewById(R.id.bt_del).getVisibility() == View.VISIBLE);
        assertEquals(9, grid.getAdapter().getCount());
        ((EditText) write.findViewById(R.id.subscribe_homework_write)).setText("这周每天都写了");
        shadowOf(write).clickMenuItem(R.id.action_homework_confirm_push);
        // reply_work stays JSON null until the feedback arrives, so its change marks the end of
        // the submit.
        idleUntil(() -> !server.bookings(phone).get(0).getAsJsonObject().get("reply_work").isJsonNull());
        JsonObject b = server.bookings(phone).get(0).getAsJsonObject();
        assertEquals(bookingId, b.get("id").getAsInt());
        assertEquals("这周每天都写了", b.get("reply_work").getAsString());
        JsonArray imgs = b.getAsJsonArray("imgurls");
        assertEquals(9, imgs.size());
        for (int i = 0; i < 9; i++) {
            // Fetches the stored bytes for each returned URL; a null result would mean the URL
            // points at nothing that was uploaded.
            byte[] bytes = server.upload(imgs.get(i).getAsString());
            assertNotNull(bytes);
            // compressed to JPEG before the upload
            assertEquals((byte) 0xFF, bytes[0]);
            assertEquals((byte) 0xD8, bytes[1]);
        }
        idleUntil(() -> str(R.string.homework_push_success).equals(lastToast()));
        // After success, the screen sends the user back to MainActivity.
        Intent toMain = shadowOf(write).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
    }

    /** J38: the rated history, from the rating screen's toolbar, lists the finished, rated consultation. */
    @Test
    public void ratedHistoryListsFinishedConsultations() throws Exception {
        int id = heldConsultation();
        // The rating is posted straight to the API, so this test exercises only the history screen
        // and not the form.
        post("/learning/new_api/booking/consultEvaluate", "score", "4", "score1", "4", "score2", "5", "advise", "好",
                "booking_id", String.valueOf(combo(id).get("b_id").getAsInt()), "token", user.getToken());
        MainActivity main = openVipTab();
        view(waitForChild(main, MealFragment.class), R.id.btn_eval).performClick();
        SubscribeScoreActivity score = openNext(main);
        tapToolbarItem(score, str(R.string.menu_title_score_record));
        SubscribeScoreRecordActivity a = openNext(score);
        // The expected name is read from the server's booking record, the same source the list
        // rows come from.
        String artName = server.bookings(phone).get(0).getAsJsonObject().get("art_name").getAsString();
        idleUntil(() -> texts(a.findViewById(R.id.rv_subscribed_record), R.id.subscribe_time_name).equals(Arrays.asList(artName)));
        assertEquals(0, ((com.bravitec.library.widget.StatusLayout) a.findViewById(R.id.sl_subscribed_record)).getStatus());
    }

    /** J39: the homework records, from the homework screen's toolbar, list each finished consultation's homework (note[2]). */
    @Test
    public void homeworkRecordsListTheHomework() throws Exception {
        heldConsultation();
        MainActivity main = openVipTab();
        view(waitForChild(main, MealFragment.class), R.id.btn_assign).performClick();
        HomeworkFeedbackActivity homework = openNext(main);
        tapToolbarItem(homework, str(R.string.menu_title_homework_record));
        HomeworkRecordActivity a = openNext(homework);
        idleUntil(() -> texts(a.findViewById(R.id.subscribe_homework_record_rv), R.id.tv_subscribe_homework_record_work)
                .equals(Arrays.asList(NOTES.get(2))));
        // The meal label is the app's format string with the combo name filled in.
        assertEquals(Arrays.asList(str(R.string.consult_meal_label, "情感挽回三次套餐")),
                texts(a.findViewById(R.id.subscribe_homework_record_rv), R.id.tv_subscribe_homework_record_meal));
    }
}
