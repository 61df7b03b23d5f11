/*
 * Robolectric tests of the VIP tab, each starting from a new user whose backend state is arranged
 * through server calls or posts before the tab opens. The tab shows a MealFragment card when the
 * user has a combo and a SubscribeIntentionInputFragment form when it has none, and the tests wait
 * for whichever is expected. Effects are checked by reading the backend back through combo(id),
 * server.bookings and server.intentions. A reload of the tab is detected by vipChild becoming a
 * different MealFragment instance with a view. The combo's msgtip_type is asserted next to the
 * button state the card shows for it.
 */
package com.bravitec.HZQG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import com.bravitec.HZQG.event.RefreshEvent;
import com.bravitec.HZQG.ui.MainActivity;
import com.bravitec.HZQG.ui.MentorListActivity;
import com.bravitec.HZQG.ui.fragment.child.MealFragment;
import com.bravitec.HZQG.ui.fragment.child.SubscribeIntentionInputFragment;
import com.google.gson.JsonObject;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** J28–J31: the VIP tab's combo cards, the intention form, the agreement and cancelling a booking. */
public class CombosTest extends VipTestBase {

    /** J28: the user's combos as cards; a RefreshEvent reloads them; no combos shows the form. */
    @Test
    public void vipTabShowsTheCombosAsCardsAndRefreshes() throws Exception {
        newUser();
        server.completeProfile(phone);
        // A single-session combo, whose card name and order number are checked against the
        // backend's combo record.
        int id = server.grantCombo(phone, 1);
        MainActivity main = openVipTab();
        MealFragment meal = waitForChild(main, MealFragment.class);
        JsonObject combo = combo(id);
        assertEquals("情感咨询单次套餐", ((TextView) view(meal, R.id.tv_meal_name)).getText().toString());
        assertEquals(str(R.string.meal_number_label, combo.get("order_sn").getAsString()),
                ((TextView) view(meal, R.id.tv_meal_number)).getText().toString());
        // msgtip 6: the agreement still waits, so the button completes the deal
        Button subscribe = (Button) view(meal, R.id.btn_subscribe);
        assertEquals(str(R.string.complete_the_deal), subscribe.getText().toString());
        assertTrue(subscribe.isEnabled());

        // the backend confirms the agreement; a RefreshEvent reloads the card (msgtip 2: opens the mentor list)
        confirm(id);
        EventBus.getDefault().post(new RefreshEvent());
        // Identity rather than type detects the reload: the old meal instance must have been
        // replaced.
        idleUntil(() -> vipChild(main) != meal && vipChild(main) instanceof MealFragment
                && vipChild(main).getView() != null);
        MealFragment reloaded = (MealFragment) vipChild(main);
        Button book = (Button) view(reloaded, R.id.btn_subscribe);
        book.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MentorListActivity.class.getName(), next.getComponent().getClassName());
        // The mentor list is opened with the combo's statistics id.
        assertEquals(statisticsId(id), next.getIntExtra("statistics_id", 0));
    }

    @Test
    public void withoutCombosTheVipTabShowsTheIntentionForm() throws Exception {
        newUser();
        MainActivity main = openVipTab();
        // No combo granted, so the tab falls back to the intention form.
        waitForChild(main, SubscribeIntentionInputFragment.class);
    }

    /** J28: an incomplete profile gets the "perfect archives" dialog instead of the agreement. */
    @Test
    public void incompleteProfileGetsItsDialog() throws Exception {
        newUser();
        // Unlike the other combo tests, the profile is left incomplete here.
        server.grantCombo(phone, 1);
        MainActivity main = openVipTab();
        MealFragment meal = waitForChild(main, MealFragment.class);
        view(meal, R.id.btn_subscribe).performClick();
        idle();
        Dialog dialog = latestDialog();
        assertNotNull(dialog);
        assertNotNull(dialog.findViewById(R.id.btn_alert));
        assertEquals(str(R.string.perfect_the_archives), ((TextView) dialog.findViewById(R.id.btn_alert)).getText().toString());
    }

    /** J29: the form's checks refuse with toasts; a full form reaches the backend, a dialog confirms, the lock holds. */
    @Test
    public void intentionFormIsCheckedSentAndLocked() throws Exception {
        newUser();
        MainActivity main = openVipTab();
        SubscribeIntentionInputFragment form = waitForChild(main, SubscribeIntentionInputFragment.class);
        EditText phoneField = (EditText) view(form, R.id.et_subsribe_phonenum);
        EditText wechat = (EditText) view(form, R.id.et_subsribe_wechatnum);
        Button submit = (Button) view(form, R.id.btn_subscribe_rightnow);
        // The count before submitting lets the test check both that refused submits send nothing
        // and that a full one adds exactly one record.
        int before = server.intentions().size();

        // Each submit fills one more field, and the toast names the next missing one in order:
        // valid phone, name, gender, trouble.
        phoneField.setText("1234");
        submit.performClick();
        assertEquals(str(R.string.please_input_valid_phone_number), lastToast());
        phoneField.setText(phone);
        submit.performClick();
        assertEquals(str(R.string.wirte_name), lastToast());
        wechat.setText("wx_" + phone);
        submit.performClick();
        assertEquals(str(R.string.wirte_gender), lastToast());
        ((RadioButton) view(form, R.id.rb_gender_female)).performClick();
        submit.performClick();
        assertEquals(str(R.string.choose_trouble), lastToast());
        assertEquals(before, server.intentions().size());

        RadioButton trouble = (RadioButton) view(form, R.id.rb_trouble_love);
        trouble.performClick();
        submit.performClick();
        idleUntil(() -> server.intentions().size() == before + 1);
        idleUntil(() -> !submit.isEnabled());
        JsonObject sent = server.intentions().get(before).getAsJsonObject();
        assertEquals(phone, sent.get("telphone").getAsString());
        // The WeChat field is what the backend receives as name.
        assertEquals("wx_" + phone, sent.get("name").getAsString());
        // Gender and trouble are sent as the radio buttons' texts.
        assertEquals(((RadioButton) view(form, R.id.rb_gender_female)).getText().toString(), sent.get("sex").getAsString());
        assertEquals(trouble.getText().toString(), sent.get("hope").getAsString());
        assertNotNull(latestDialog().findViewById(R.id.img_info_dialog));
        assertEquals(str(R.string.already_subscribe), submit.getText().toString());

        // within 24 hours a new form comes up locked
        MainActivity again = openVipTab();
        SubscribeIntentionInputFragment form2 = waitForChild(again, SubscribeIntentionInputFragment.class);
        // A fresh form opened for the same user starts with its submit button disabled.
        assertFalse(view(form2, R.id.btn_subscribe_rightnow).isEnabled());
    }

    /** J30: the agreement dialog refuses an unticked box, then confirms at the backend. */
    @Test
    public void agreementIsConfirmedAtTheBackend() throws Exception {
        newUser();
        server.completeProfile(phone);
        int id = server.grantCombo(phone, 1);
        MainActivity main = openVipTab();
        MealFragment meal = waitForChild(main, MealFragment.class);
        view(meal, R.id.btn_subscribe).performClick();
        idle();
        Dialog dialog = latestDialog();
        assertNotNull(dialog.findViewById(R.id.fl_webview_container));
        // Confirming with the box unticked only toasts, and is_check stays 0 at the backend.
        dialog.findViewById(R.id.btn_confirm_argreement).performClick();
        assertEquals(str(R.string.please_agree_to_agreement), lastToast());
        assertEquals(0, combo(id).get("is_check").getAsInt());

        ((CheckBox) dialog.findViewById(R.id.cb_confirm)).setChecked(true);
        dialog.findViewById(R.id.btn_confirm_argreement).performClick();
        // After ticking, the backend records the agreement and the combo moves to msgtip 2.
        idleUntil(() -> combo(id).get("is_check").getAsInt() == 1);
        assertEquals(2, combo(id).get("msgtip_type").getAsInt());
        // the change event reloads the tab: the card now books (msgtip 2)
        idleUntil(() -> vipChild(main) != meal && vipChild(main) instanceof MealFragment
                && vipChild(main).getView() != null
                && !str(R.string.complete_the_deal).equals(((TextView) view(vipChild(main), R.id.btn_subscribe)).getText().toString()));
    }

    /** J31: cancelling a booking: confirm, the backend drops it, the card changes. */
    @Test
    public void cancellingABookingDropsItAndChangesTheCard() throws Exception {
        newUser();
        server.completeProfile(phone);
        int id = server.grantCombo(phone, 2);
        confirm(id);
        // One live booking with tutor 4 for the card to show and cancel.
        assertEquals("", book(id, 4));
        int bookingId = bookingId(id);
        MainActivity main = openVipTab();
        MealFragment meal = waitForChild(main, MealFragment.class);
        TextView subTime = (TextView) view(meal, R.id.tv_sub_time);
        // The card's booking time contains the start_time the backend holds for this booking.
        assertTrue(subTime.getText().toString().contains(combo(id).getAsJsonObject("vips_booking").get("start_time").getAsString()));
        Button cancel = (Button) view(meal, R.id.btn_cancel_sub);
        cancel.performClick();
        idle();
        Dialog confirmDialog = latestDialog();
        // Accepting the confirmation dialog sends the cancel; the same booking id must then read
        // as cancelled.
        confirmDialog.findViewById(R.id.btn_accept).performClick();
        idleUntil(() -> "已取消".equals(server.bookings(phone).get(0).getAsJsonObject().get("current_statu").getAsString()));
        assertEquals(bookingId, server.bookings(phone).get(0).getAsJsonObject().get("id").getAsInt());
        idleUntil(() -> str(R.string.request_success).equals(lastToast()));
        // reloaded: the card offers a quick booking instead of cancelling
        idleUntil(() -> vipChild(main) != meal && vipChild(main) instanceof MealFragment && vipChild(main).getView() != null
                && str(R.string.quick_reservation).equals(((TextView) view(vipChild(main), R.id.btn_cancel_sub)).getText().toString()));
    }

    /** msgtip 5 (term run out) and 4 (sessions used up): the card shows, its booking button disabled. */
    @Test
    public void expiredAndUsedUpCombosShowDisabledButtons() throws Exception {
        newUser();
        server.completeProfile(phone);
        int expired = server.grantCombo(phone, 1);
        confirm(expired);
        // expireCombo puts the combo into msgtip 5.
        server.expireCombo(phone, expired);
        assertEquals(5, combo(expired).get("msgtip_type").getAsInt());
        MealFragment meal = waitForChild(openVipTab(), MealFragment.class);
        assertEquals("情感咨询单次套餐", ((TextView) view(meal, R.id.tv_meal_name)).getText().toString());
        assertFalse(view(meal, R.id.btn_subscribe).isEnabled());

        // a single-session combo booked, held and rated: used up
        newUser();
        server.completeProfile(phone);
        int used = server.grantCombo(phone, 1);
        confirm(used);
        // A booking with tutor 1, then a finished session and a rating, use up the single session.
        assertEquals("", book(used, 1));
        int bookingId = bookingId(used);
        server.finishSession(bookingId);
        // errcode 0 means the rating was accepted.
        assertEquals(0, post("/learning/new_api/booking/consultEvaluate", "booking_id", String.valueOf(bookingId),
                "score", "5", "score1", "5", "score2", "5", "advise", "好", "token", user.getToken()).get("errcode").getAsInt());
        assertEquals(4, combo(used).get("msgtip_type").getAsInt());
        MealFragment meal2 = waitForChild(openVipTab(), MealFragment.class);
        Button quick = (Button) view(meal2, R.id.btn_cancel_sub);
        assertEquals(str(R.string.quick_reservation), quick.getText().toString());
        // The used-up card offers a quick booking but keeps it disabled.
        assertFalse(quick.isEnabled());
    }
}
