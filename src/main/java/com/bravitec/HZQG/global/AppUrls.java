package com.bravitec.HZQG.global;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.bravitec.HZQG.ui.WebBrowserActivity;

import java.util.ArrayList;

/**
 * The web pages the app opens in WebBrowserActivity. The app's own pages stand under the vendor
 * root ({@link ServerRoots#vendor()}); pages under that root get the user's token header and the
 * page script (see {@link WebPageConfig}).
 */
public class AppUrls {

    public static final Page NOTICE = new Page("app/notice");
    public static final Page SUGGESTION = new Page("app/suggestion");
    public static final Page EMOTION_FILE_SHOW = new Page("app/emotion_file_show");
    public static final Page MY_COMBO = new Page("app/my_combo");
    public static final Page SYS_NOTICE = new Page("app/sys_notice");
    public static final Page REPORT = new Page("app/report");

    /**
     * Opens the page in WebBrowserActivity. The page's own address is its only tab address, so
     * Back on it closes the browser.
     */
    public static void open(Context context, Page page) {
        String url = page.getUrl();
        ArrayList<String> tabUrls = new ArrayList<>();
        tabUrls.add(url);
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_inject_script", page.getConfig());
        intent.putStringArrayListExtra("extra_tab_urls", tabUrls);
        context.startActivity(intent);
    }

    /**
     * One of the app's pages, by its path under the vendor root. The root is read when the page
     * opens.
     */
    public static class Page {
        private final String path;

        Page(String path) {
            this.path = path;
        }

        public String getUrl() {
            return ServerRoots.vendor() + path;
        }

        public WebPageConfig getConfig() {
            return new WebPageConfig(ServerRoots.vendor());
        }
    }

    /**
     * A page of the app's site given by its full address, as the server sends it.
     */
    public static class FullUrlPage extends Page {
        private final String url;

        public FullUrlPage(String url) {
            super(null);
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }
    }

    /**
     * Any address. When withConfig is true, the address itself and the pages under the vendor
     * root get the token header and the page script; otherwise none does.
     */
    public static class Link extends FullUrlPage {
        private final boolean withConfig;

        public Link(String url, boolean withConfig) {
            super(url);
            this.withConfig = withConfig;
        }

        @Override
        public WebPageConfig getConfig() {
            return withConfig ? new WebPageConfig(ServerRoots.vendor(), getUrl()) : null;
        }
    }

    /**
     * Which addresses count as the app's pages (those starting with one of the prefixes), and the
     * script run on them once they have loaded: it hides the page's own header, since the
     * browser's toolbar shows the page title.
     */
    public static class WebPageConfig implements Parcelable {

        private static final String SCRIPT = "javascript:(function(){"
                + "var h=document.getElementsByTagName('header');"
                + "for(var i=0;i<h.length;i++){h[i].style.display='none';}"
                + "})()";

        private final String[] prefixes;

        public WebPageConfig(String... prefixes) {
            this.prefixes = prefixes;
        }

        public boolean isAllowed(String url) {
            if (url == null) {
                return false;
            }
            for (String prefix : prefixes) {
                if (prefix != null && url.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }

        public String getScript() {
            return SCRIPT;
        }

        protected WebPageConfig(Parcel in) {
            this.prefixes = in.createStringArray();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringArray(prefixes);
        }

        public static final Parcelable.Creator<WebPageConfig> CREATOR = new Parcelable.Creator<WebPageConfig>() {
            @Override
            public WebPageConfig createFromParcel(Parcel source) {
                return new WebPageConfig(source);
            }

            @Override
            public WebPageConfig[] newArray(int size) {
                return new WebPageConfig[size];
            }
        };
    }
}
