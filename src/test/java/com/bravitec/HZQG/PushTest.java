/*
 * Checks that PushManager registers the user with JPush. The alias becomes the user id, and the
 * tags hold android, plus vip for a VIP user. JPushInterface keeps the last alias and tags in
 * static fields, which read pulls out by reflection. freshStart clears the PushManager and
 * NetworkMonitor singletons before each test. The second test cuts the network, lets registration
 * fail, then restores it and fires the network callbacks to show the registration is sent again.
 */
package com.bravitec.HZQG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import cn.jpush.android.api.JPushInterface;
import com.bravitec.HZQG.push.PushManager;
import com.bravitec.HZQG.ui.LoginActivity;
import com.bravitec.HZQG.ui.MainActivity;
import com.bravitec.library.connectivity.NetworkMonitor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J5: after login PushManager sets alias = user id and the tags on the JPush stand-in. */
public class PushTest extends AppTestBase {

    /**
     * A null owner reads a static field.
     */
    private static Object read(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Sets a static field to null so it no longer holds the object an earlier test created.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The app-wide singletons bind to this test's application, as at a fresh start. */
    @Before
    public void freshStart() throws Exception {
        clear(PushManager.class, "instance");
        clear(NetworkMonitor.class, "instance");
    }

    private static String pushedAlias() throws Exception {
        return (String) read(JPushInterface.class, null, "alias");
    }

    @SuppressWarnings("unchecked")
    private static Set<String> pushedTags() throws Exception {
        // Copied into a HashSet so equality with the expected set does not depend on the stored
        // set's type.
        return new HashSet<>((Set<String>) read(JPushInterface.class, null, "tags"));
    }

    /**
     * Registers through the client API: request a code, then register with the code the server
     * last issued for that phone. Returns the server-side account id as text.
     */
    private static String register(String phone) throws Exception {
        String customer = "/service/new_api/app_customer/";
        post(customer + "sendVerifyCode", "codeType", "register", "mobile", phone);
        post(customer + "register", "mobile", phone, "password", "abc123",
                "verify_code", server.lastCode(phone, "register"));
        return server.account(phone).get("id").getAsString();
    }

    @Test
    public void loginSetsAliasToUserIdAndTags() throws Exception {
        String phone = newPhone();
        String id = register(phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        // Waits until login has started MainActivity. peek leaves the Intent queued. The idle that
        // follows lets the push registration finish.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null
                && MainActivity.class.getName().equals(
                        shadowOf(login).peekNextStartedActivity().getComponent().getClassName()));
        idle();

        assertEquals(id, pushedAlias());
        assertEquals(new HashSet<>(Arrays.asList("android")), pushedTags());
    }

    @Test
    public void failedRegistrationIsSentAgainWhenTheNetworkComesBack() throws Exception {
        String phone = newPhone();
        register(phone);
        server.grantVip(phone);
        com.bravitec.HZQG.bean.User vip = new com.google.gson.Gson().fromJson(post("/service/new_api/app_customer/login",
                "login_id", phone, "password", "abc123").get("data"), com.bravitec.HZQG.bean.User.class);
        com.bravitec.HZQG.global.Global.getGlobal().setUser(vip);
        // The alias is compared with the id in the stored user's info.
        String id = String.valueOf(vip.getInfo().getId());
        ConnectivityManager cm = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        // offline: the push service answers with a failure; the retries give up and the alias stays unset
        PushManager.getInstance().updateUserAliasAndTags();
        idle();
        // A retry that gave up leaves the alias at whatever it held before, which must not be this
        // user's id.
        assertNotEquals(id, pushedAlias());

        // the network comes back: the pending registration is sent again
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Each registered callback is invoked by hand with a network, as the system would do on
        // reconnect, so the pending registration can be sent.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        idle();
        assertEquals(id, pushedAlias());
        assertEquals(new HashSet<>(Arrays.asList("android", "vip")), pushedTags());
    }
}
