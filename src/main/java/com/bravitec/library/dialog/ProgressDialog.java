/*
 * A dialog showing a progress layout with an optional message line. setMessage may be called
 * before or after the dialog is created, because the text is kept in a field and applied once
 * onCreate has found the title view. A null message hides that line.
 */
package com.bravitec.library.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravitec.ui.Resources;

public class ProgressDialog extends BaseDialog {

    Context context;
    String message;
    TextView titleView;
    int backgroundColor = -1;

    public ProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Resources.LayoutRes.dialog_progress);
        titleView = findViewById(Resources.IdRes.title);
        setMessage(message);
        // -1 marks that no background color was chosen, which leaves the layout's own background.
        if (backgroundColor != -1) {
            findViewById(Resources.IdRes.progressBarCircularIndetermininate).setBackgroundColor(backgroundColor);
        }
    }

    public void setMessage(String text) {
        message = text;
        if (titleView != null) {
            if (text == null) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(text);
            }
        }
    }


}
