package com.bravitec.HZQG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J45: Weibo hands its share result back to WBShareActivity, which opens on the Umeng stand-in. */
public class ShareTest extends AppTestBase {

    @Test
    public void weiboShareCallbackOpens() throws Exception {
        ComponentName component = new ComponentName(RuntimeEnvironment.getApplication(), WBShareActivity.class);
        // Weibo starts it from outside the app, so it must be exported
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0);
        assertNotNull(info);
        assertEquals(true, info.exported);

        Intent fromWeibo = new Intent().setComponent(component);
        WBShareActivity activity = Robolectric.buildActivity(WBShareActivity.class, fromWeibo).setup().get();
        assertFalse(activity.isFinishing());
    }
}
