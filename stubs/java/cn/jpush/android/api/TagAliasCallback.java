/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.TagAliasCallback (not served by any registry): the callback
 * JPushInterface.setAlias takes. The stand-in push service registers nothing, so it never calls it.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
