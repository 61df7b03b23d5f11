/*
 * Each chip is built in code as a rounded TextView whose text color and fill change with the
 * selected state. One selected position is kept for the whole row, and binding marks the chip at
 * that position. A tap moves the selection, redraws only the old and new chips, and passes the
 * choice to the attached ClassifyPanel. The panel attaches itself when the row is added; until
 * then a tap only moves the highlight.
 */
package com.bravitec.HZQG.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravitec.HZQG.R;
import com.bravitec.library.util2.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a ClassifyPanel: a chip per item, exactly one of them selected (the first by
 * default). Tapping another chip selects it and reports it to the panel's listener under this
 * row's group index.
 */
public class ClassifyAdapter<T extends ClassifyPanel.ClassifyItem> extends RecyclerView.Adapter<ClassifyAdapter.ChipHolder> {

    /**
     * The adapter's own list. setData replaces its contents, so later changes to the caller's list
     * are not seen.
     */
    private final List<T> data = new ArrayList<>();
    /**
     * Not checked against the data size or reset by setData. If fewer items arrive, no chip shows
     * as selected until a tap or setSelectedPosition.
     */
    private int selectedPosition = 0;
    /**
     * Passed back unchanged as the group position of each selection. Rows never given an index all
     * report group 0.
     */
    private int groupIndex = 0;
    private ClassifyPanel panel;

    public void setData(List<? extends T> items) {
        data.clear();
        // A null list empties the row.
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Only redraws; the listener is told only when a chip is tapped.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setType(int type) {
        setGroupIndex(type);
    }

    void attachPanel(ClassifyPanel panel) {
        this.panel = panel;
    }

    @Override
    public ChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Sizes are converted from dp once per chip: 12 dp padding at the sides, 5 dp at top and
        // bottom, and a 6 dp margin all round, so neighbouring chips sit 12 dp apart.
        int padH = DisplayUtils.dpToPx(context, 12);
        int padV = DisplayUtils.dpToPx(context, 5);
        int margin = DisplayUtils.dpToPx(context, 6);
        TextView chip = new TextView(context);
        chip.setGravity(Gravity.CENTER);
        chip.setTextSize(14);
        chip.setPadding(padH, padV, padH, padV);
        int accent = ContextCompat.getColor(context, R.color.colorAccent);
        // The selected state set comes first because a ColorStateList uses the first set that
        // matches. The empty set matches every state, so if it came first the white text would
        // never show.
        chip.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.WHITE, 0xFF333333}));
        // The background follows the same order: accent fill when selected, light grey otherwise.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, roundRect(context, accent));
        background.addState(new int[]{}, roundRect(context, 0xFFEEEEEE));
        chip.setBackground(background);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        chip.setLayoutParams(params);
        return new ChipHolder(chip);
    }

    /**
     * Each call builds a new drawable, so the two states never share one shape object. Corners are
     * 14 dp.
     */
    private static GradientDrawable roundRect(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(DisplayUtils.dpToPx(context, 14));
        return drawable;
    }

    @Override
    public void onBindViewHolder(final ChipHolder holder, int position) {
        holder.chip.setText(data.get(position).provideText());
        // Set on every bind, so a recycled chip never keeps an old highlight.
        holder.chip.setSelected(position == selectedPosition);
        holder.chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not taken from the bind, because items may
                // have shifted since. NO_POSITION means the item is gone.
                int position = holder.getAdapterPosition();
                // Tapping the chip that is already selected does nothing, so the listener is not
                // told twice.
                if (position == RecyclerView.NO_POSITION || position == selectedPosition) {
                    return;
                }
                int previous = selectedPosition;
                selectedPosition = position;
                // Only the two chips that changed are rebound; moving from chip 0 to chip 3
                // redraws chips 0 and 3.
                notifyItemChanged(previous);
                notifyItemChanged(position);
                if (panel != null) {
                    panel.dispatchSelectClassify(groupIndex, position, data.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ChipHolder extends RecyclerView.ViewHolder {
        final TextView chip;

        ChipHolder(TextView chip) {
            super(chip);
            this.chip = chip;
        }
    }
}
