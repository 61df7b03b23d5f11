// Stand-in for Umeng share's WBShareCallBackActivity (distributed by download, not served by any registry): no Weibo share SDK runs here, so it is a plain Activity.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
