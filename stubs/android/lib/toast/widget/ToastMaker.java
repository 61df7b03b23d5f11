// Stand-in for the ToastMaker of an unnamed toast library (lib.toast, not served by any registry): a plain platform Toast.
package lib.toast.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastMaker {

    public static Toast makeText(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}
