/*
 * Decides whether a URL may load: the bundled error page always passes, a null whitelist rejects
 * everything else, and otherwise the URL must be listed as is or after dropping one trailing "#".
 * url must be non-null when whitelist is non-null.
 */
package com.bravitec.HZQG.util;

import java.util.List;

public class UrlWhitelist {

    public static boolean isAllowed(List<String> whitelist, String url) {
        if ("file:///android_asset/h5/error.html".equals(url)) {
            return true;
        }

        if (whitelist == null) {
            return false;
        } else {
            if (url.endsWith("#") && whitelist.contains(url.substring(0, url.length() - 1))) {
                return true;
            }

            return whitelist.contains(url);
        }
    }

}
