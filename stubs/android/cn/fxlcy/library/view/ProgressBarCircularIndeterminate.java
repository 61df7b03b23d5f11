// Stand-in for cn.fxlcy's ProgressBarCircularIndeterminate (the author's own library, not served by any registry): the platform's indeterminate circular progress, drawn in the colour given to setBackgroundColor.
package cn.fxlcy.library.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarCircularIndeterminate extends ProgressBar {

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    /**
     * As in material progress views, the "background" colour is the colour of the spinning arc.
     */
    @Override
    public void setBackgroundColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
