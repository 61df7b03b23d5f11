/*
 * Drives the login, register, forgot-password and change-password screens under Robolectric
 * against the shared stub backend. It types into fields and taps buttons as a user would, then
 * checks which screen was started, the toast, field errors, the user held in Global and the
 * account record on the server. The helpers below cover the common steps: registered makes a
 * backend account while leaving the app logged out, login fills and submits the login screen, and
 * waitForStart waits for the next screen. Replies come over real network calls, so results are
 * awaited with idleUntil rather than one idle. Each test takes a fresh phone from newPhone so
 * accounts on the shared server never collide.
 */
package com.bravitec.HZQG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.bravitec.HZQG.global.Global;
import com.bravitec.HZQG.service.TimingUpdateLoginService;
import com.bravitec.HZQG.ui.ChangePwdActivity;
import com.bravitec.HZQG.ui.GetCheckNumActivity;
import com.bravitec.HZQG.ui.LoginActivity;
import com.bravitec.HZQG.ui.MainActivity;
import com.bravitec.HZQG.ui.RegisterActivity;
import com.bravitec.HZQG.ui.ResetPasswordActivity;
import com.bravitec.HZQG.ui.SettingActivity;
import com.bravitec.HZQG.ui.WebBrowserActivity;
import java.io.IOException;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** J6 log in, J7 register, J8 forgot password, J9 change password. */
public class AccountTest extends AppTestBase {

    /**
     * The Robolectric application, used to resolve strings and to see which services the app
     * started.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Resolves a string resource, so assertions compare against the text the app itself shows
     * rather than a copied literal.
     */
    private static String str(int id) {
        return app().getString(id);
    }

    /**
     * Setting text this way fires the listeners the screen attached to the field; the
     * button-enabled checks in the tests depend on that.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The error shown on the field through setError, or null when there is none.
     */
    private static CharSequence errorOf(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getError();
    }

    /**
     * The one-element array lets the lambda hand back the intent it found. The start usually
     * follows a network reply, so this polls instead of checking once.
     */
    private static Intent waitForStart(Activity from) {
        Intent[] next = new Intent[1];
        // The intent is stored inside the condition because getNextStartedActivity removes it from
        // the queue, so a second call afterwards would not return it.
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** An account known to the backend, with no user stored in the app. */
    private static String registered(String password) throws IOException {
        // loggedInUser registers and logs in, which stores a User in Global.
        String phone = newPhone();
        loggedInUser(phone, password);
        // Clearing the user keeps the backend account but makes the screen under test start logged
        // out.
        Global.getGlobal().setUser(null);
        return phone;
    }

    /**
     * setup takes the activity through creation to a resumed, shown state before its fields are
     * filled. Nothing is awaited here; callers wait for the outcome.
     */
    private static LoginActivity login(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, userName);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginStoresUserStartsKeepAliveAndOpensMain() throws Exception {
        String phone = registered("secret1");
        LoginActivity login = login(phone, "secret1");

        // Logging in starts MainActivity, shows the success toast and closes the login screen.
        Intent next = waitForStart(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(str(R.string.login_success), lastToast());
        assertTrue(login.isFinishing());
        assertEquals(phone, Global.getGlobal().getUser().getInfo().getMobile());
        // The app's token must be one of those the server issued for this account. The JSON array
        // is matched as text.
        assertTrue(server.account(phone).getAsJsonArray("tokens").toString()
                .contains(Global.getGlobal().getUser().getToken()));
        // A successful login also starts the keep-alive service.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(TimingUpdateLoginService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void loginRefusesWrongShortAndEmptyInput() throws Exception {
        String phone = registered("secret1");
        // The token count is taken before any attempt, to prove below that failed attempts issue
        // no token.
        int tokens = server.account(phone).getAsJsonArray("tokens").size();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button button = login.findViewById(R.id.btn_login);
        // The button stays disabled until both fields have text. Even the 3-character "abc"
        // enables it, so length is checked only on click.
        assertFalse(button.isEnabled());
        type(login, R.id.et_username, phone);
        assertFalse(button.isEnabled());
        type(login, R.id.et_password, "abc");
        assertTrue(button.isEnabled());
        button.performClick();
        // The short password is refused on the field itself, with no call to the backend.
        assertEquals(str(R.string.pwd_verify), String.valueOf(errorOf(login, R.id.et_password)));

        // A 7-character wrong password passes the local check, so it reaches the backend, and the
        // test waits for the failure toast.
        type(login, R.id.et_password, "wrong12");
        button.performClick();
        idleUntil(() -> str(R.string.login_fail).equals(lastToast()));
        // After the failure there is no new screen, no stored user and no new token.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(Global.getGlobal().getUser());
        assertEquals(tokens, server.account(phone).getAsJsonArray("tokens").size());
    }

    @Test
    public void registerWithSmsCodeOpensLoginWithPhone() throws Exception {
        String phone = newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        // openNext builds the RegisterActivity from the intent the login screen started.
        RegisterActivity register = openNext(login);

        type(register, R.id.et_mobile, phone);
        TextView send = register.findViewById(R.id.btn_send_code);
        send.performClick();
        // The test waits both for the server to record a register code and for the send button to
        // be disabled by the countdown.
        idleUntil(() -> server.lastCode(phone, "register") != null && !send.isEnabled());
        assertEquals(app().getString(R.string.n_seconds_after_sending_again, 29), send.getText().toString());

        // The test reads the code the server recorded, so it never needs to know how codes are
        // made.
        type(register, R.id.et_code, server.lastCode(phone, "register"));
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_passwordConfirm, "secret1");
        ((CheckBox) register.findViewById(R.id.cb_ready)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();

        // Registering opens the login screen with the phone passed in extra_user_name, and the
        // server stores the password as given.
        Intent next = waitForStart(register);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("extra_user_name"));
        assertEquals("secret1", server.account(phone).get("password").getAsString());
        // Building the login screen from that intent must pre-fill the user name field.
        LoginActivity prefilled = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(phone, textOf(prefilled.getWindow().getDecorView(), R.id.et_username));
    }

    @Test
    public void registerRefusesBadPhoneMismatchAndUntickedAgreement() throws Exception {
        String phone = newPhone();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Button ok = register.findViewById(R.id.btn_register);
        // This 11-digit number is refused as a phone number. The error appears on the field and
        // the server records no code for it.
        type(register, R.id.et_mobile, "12345678901");
        register.findViewById(R.id.btn_send_code).performClick();
        assertEquals(str(R.string.please_input_valid_phone_number), String.valueOf(errorOf(register, R.id.et_mobile)));
        assertNull(server.lastCode("12345678901"));

        type(register, R.id.et_mobile, phone);
        type(register, R.id.et_code, "12345");
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_passwordConfirm, "secret2");
        ((CheckBox) register.findViewById(R.id.cb_ready)).setChecked(true);
        // A confirmation that differs keeps the button disabled and shows an error while typing,
        // before any click.
        assertFalse(ok.isEnabled());
        assertEquals(str(R.string.the_two_passwords_are_not_identical),
                String.valueOf(errorOf(register, R.id.et_passwordConfirm)));

        type(register, R.id.et_passwordConfirm, "secret1");
        // Matching passwords enable the button, but unticking the agreement disables it again, so
        // all three conditions are needed.
        assertTrue(ok.isEnabled());
        ((CheckBox) register.findViewById(R.id.cb_ready)).setChecked(false);
        assertFalse(ok.isEnabled());
        // No account was created by any of the refused attempts.
        assertNull(server.account(phone));

        // The agreement link opens WebBrowserActivity with the asset URL. Building that screen
        // must load the URL into its WebView.
        register.findViewById(R.id.tv_register_agreement).performClick();
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("file:///android_asset/h5/agreement/index.html", agreement.getStringExtra("extra_url"));
        WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class, agreement).setup().get();
        assertEquals("file:///android_asset/h5/agreement/index.html",
                shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
        // Opening the asset throws IOException if the page is not packaged, which fails the test.
        app().getAssets().open("h5/agreement/index.html").close();
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if the tree has
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void forgotPasswordSetsNewPasswordThatLogsIn() throws Exception {
        String phone = registered("secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_forget_pwd).performClick();
        // The reset flow runs from the check-code screen to ResetPasswordActivity and back to
        // LoginActivity, using the server's "reset" code type.
        GetCheckNumActivity check = openNext(login);

        type(check, R.id.et_mobile, phone);
        check.findViewById(R.id.btn_send_code).performClick();
        idleUntil(() -> server.lastCode(phone, "reset") != null);
        type(check, R.id.et_code, server.lastCode(phone, "reset"));
        check.findViewById(R.id.btn_ok).performClick();
        ResetPasswordActivity reset = openNext(check);

        type(reset, R.id.et_password, "newpass1");
        type(reset, R.id.et_passwordConfirm, "newpass1");
        reset.findViewById(R.id.btn_ok).performClick();
        // Resetting returns to the login screen, and the server now holds the new password.
        Intent next = waitForStart(reset);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("newpass1", server.account(phone).get("password").getAsString());

        // The new password must actually log in all the way to MainActivity.
        LoginActivity again = login(phone, "newpass1");
        assertEquals(MainActivity.class.getName(), waitForStart(again).getComponent().getClassName());
    }

    @Test
    public void forgotPasswordRefusesWrongCode() throws Exception {
        String phone = registered("secret1");
        GetCheckNumActivity check = Robolectric.buildActivity(GetCheckNumActivity.class).setup().get();
        type(check, R.id.et_mobile, phone);
        check.findViewById(R.id.btn_send_code).performClick();
        idleUntil(() -> server.lastCode(phone, "reset") != null);
        // The 4-character "1234" is refused on the field without leaving the screen.
        type(check, R.id.et_code, "1234");
        check.findViewById(R.id.btn_ok).performClick();
        assertEquals(str(R.string.please_input_valid_vcode), String.valueOf(errorOf(check, R.id.et_code)));
        assertNull(shadowOf(check).getNextStartedActivity());

        String code = server.lastCode(phone, "reset");
        // The test needs a well-formed code that is surely wrong: it uses 99999, or 99998 when the
        // real code happens to be 99999.
        type(check, R.id.et_code, code.equals("99999") ? "99998" : "99999");
        check.findViewById(R.id.btn_ok).performClick();
        // A well-formed wrong code still moves on to the reset screen, so the backend can only
        // refuse it at the reset step.
        ResetPasswordActivity reset = openNext(check);
        type(reset, R.id.et_password, "newpass1");
        type(reset, R.id.et_passwordConfirm, "newpass1");
        reset.findViewById(R.id.btn_ok).performClick();
        // The refusal shows the retry toast, opens no screen and leaves the old password on the
        // server.
        idleUntil(() -> str(R.string.reset_fail_retry).equals(lastToast()));
        assertNull(shadowOf(reset).getNextStartedActivity());
        assertEquals("secret1", server.account(phone).get("password").getAsString());
    }

    @Test
    public void changePasswordFromSettingsThenNewOneLogsIn() throws Exception {
        String phone = newPhone();
        loggedInUser(phone, "secret1");
        // The service is created and sent one start command (flags 0, start id 1). The wait that
        // follows holds until the main looper has a task scheduled more than 29 minutes past now.
        ServiceController<TimingUpdateLoginService> keepAlive =
                Robolectric.buildService(TimingUpdateLoginService.class).create().startCommand(0, 1);
        // its first round renewed the login and scheduled the next one
        idleUntil(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime()
                .compareTo(Duration.ofMillis(SystemClock.uptimeMillis()).plusMinutes(29)) > 0);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The change-password screen is reached from settings through fl_change_pwd.
        settings.findViewById(R.id.fl_change_pwd).performClick();
        ChangePwdActivity change = openNext(settings);

        Button ok = change.findViewById(R.id.btn_ok);
        type(change, R.id.et_password, "secret1");
        type(change, R.id.et_new_pwd, "secret1");
        type(change, R.id.et_passwordConfirm, "secret1");
        ok.performClick();
        // A new password equal to the old one is refused on click, with the error on the
        // new-password field.
        assertEquals(str(R.string.new_pwd_and_old_pwd_alike), String.valueOf(errorOf(change, R.id.et_new_pwd)));

        type(change, R.id.et_new_pwd, "newpass2");
        // A new password that differs from its confirmation disables the button.
        assertFalse(ok.isEnabled());
        type(change, R.id.et_passwordConfirm, "newpass2");
        ok.performClick();
        // Changing the password opens the login screen with the phone pre-filled, and the server
        // stores the new password.
        Intent next = waitForStart(change);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("extra_user_name"));
        assertEquals("newpass2", server.account(phone).get("password").getAsString());
        // with no user logged in, the keep-alive's next round has nothing to renew and stops
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        // The 31-minute idle above is meant to run the round scheduled more than 29 minutes ahead.
        assertTrue(shadowOf(keepAlive.get()).isStoppedBySelf());

        // The changed password must log in through to MainActivity.
        LoginActivity again = login(phone, "newpass2");
        assertEquals(MainActivity.class.getName(), waitForStart(again).getComponent().getClassName());
    }
}
