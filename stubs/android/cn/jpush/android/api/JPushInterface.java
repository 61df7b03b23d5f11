// Stand-in for JPush 3.x's JPushInterface (cn.jpush, not served by any registry): no push service runs here; it keeps the alias and tags it is given and answers as the service does, on the main looper: success, or 6002 (timed out) while the device has no connected network.
package cn.jpush.android.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    /**
     * A null alias or null tags leave the current one unchanged.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final int code = network != null && network.isConnected() ? 0 : 6002;
        synchronized (JPushInterface.class) {
            if (code == 0 && alias != null) {
                JPushInterface.alias = alias;
            }
            if (code == 0 && tags != null) {
                JPushInterface.tags = new LinkedHashSet<>(tags);
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, alias, tags);
                }
            });
        }
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        setAliasAndTags(context, alias, null, callback);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        setAliasAndTags(context, null, tags, callback);
    }
}
