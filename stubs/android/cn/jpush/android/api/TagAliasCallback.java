// Stand-in for JPush 3.x's TagAliasCallback (cn.jpush, not served by any registry): told the result of an alias/tags call, 0 meaning success.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
