/*
 * Shows a two-wheel picker popup from a layout holding two WheelViews, a title, and cancel and OK
 * buttons, and exposes the wheels, title, OK handler and cyclic setting to callers. Cancel
 * dismisses the popup by itself, while OK does nothing until setOkListener supplies a handler. The
 * constructor enables animation and dragging, and once the content has been laid out it passes a
 * band across the top of the popup to setTouchableRect.
 */
package com.bravitec.library.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bravitec.library.R;
import com.bravitec.library.util2.LayoutUtils;

public class SecondaryPickerPopup extends DraggablePopupWindow {

    private TextView titleView;
    private Button cancelButton, okButton;
    private WheelView wheelStair, wheelSecondary;

    public SecondaryPickerPopup(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * All views are looked up right after setContentLayout, so every setter below relies on that
     * layout providing these ids.
     */
    public SecondaryPickerPopup(final Context context, int width, int height) {
        super(context, width, height);

        setContentLayout(R.layout.popup_window_secondary_pick);

        this.wheelStair = (WheelView) findViewById(R.id.wv_stair);
        this.wheelSecondary = (WheelView) findViewById(R.id.wv_secondary);

        this.cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.okButton = (Button) findViewById(R.id.btn_ok);
        this.titleView = (TextView) findViewById(R.id.tv_title);

        setAnimationEnabled(true);
        setDragEnabled(true);

        final View contentView = getContentView();
        // Width is 0 until layout, so the rectangle is computed in the first global layout pass,
        // and the listener removes itself so later layouts keep that rectangle. Example: a
        // 1080-pixel-wide popup with a 48-pixel pick_top_height gets (0, 0, 1080, 48).
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LayoutUtils.removeOnGlobalLayoutListener(contentView, this);
                setTouchableRect(0, 0, contentView.getWidth(), context.getResources().getDimensionPixelSize(R.dimen.pick_top_height));

            }
        });
    }

    /**
     * Only the first wheel gets an adapter here; the second wheel is reached through
     * getWheelSecondary.
     */
    public <T> void setStairAdapter(com.bigkoo.pickerview.adapter.WheelAdapter<T> adapter) {
        wheelStair.setAdapter(adapter);
    }

    public WheelView getWheelStair() {
        return wheelStair;
    }

    public WheelView getWheelSecondary() {
        return wheelSecondary;
    }

    public void setOkListener(View.OnClickListener onClickListener) {
        this.okButton.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setCyclic(boolean isCyclic) {
        this.wheelStair.setCyclic(isCyclic);
        this.wheelSecondary.setCyclic(isCyclic);
    }
}
