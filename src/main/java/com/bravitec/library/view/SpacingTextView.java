/*
 * Text view that widens the gaps between letters on any API level. It keeps the caller's text and
 * displays a lowercased copy with a no-break space between each pair of characters. Each space is
 * squeezed horizontally by a factor derived from the spacing. getText and getLetterSpacing return
 * the stored values, not the displayed ones.
 */
package com.bravitec.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

import com.bravitec.library.ResourceIds;

public class SpacingTextView extends BaseTextView {

    private CharSequence originalText;
    private float spacing;

    public SpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = 0.2f;
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.SpacingTextView);
        // The attribute defaults to 0, which gives each gap a scale of 0.1.
        spacing = a.getFloat(ResourceIds.Styleable.SpacingTextView_letterSpacingCompat, 0);
        a.recycle();
        // originalText already holds the text the super constructor set through setText.
        applySpacing();
        invalidate();
    }

    public SpacingTextView(Context context) {
        this(context, null);
    }

    public SpacingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public float getLetterSpacing() {
        return spacing;
    }

    @Override
    public void setLetterSpacing(float letterSpacing) {
        spacing = letterSpacing;
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The superclass is not given this text directly; the display changes only through
        // applySpacing, which always sets it as SPANNABLE whatever type is passed.
        originalText = text;
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        // Returns the stored text, so callers never see the inserted spaces or the lowercasing.
        return originalText;
    }

    private void applySpacing() {
        // Null text leaves the display unchanged.
        if (originalText == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            // Each character is lowercased on its own before being appended.
            builder.append(String.valueOf(originalText.charAt(i)).toLowerCase());
            if (i + 1 < originalText.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        // For "abc" the built string is a, space, b, space, c, so the odd indices 1 and 3 are
        // exactly the spaces.
        if (builder.toString().length() > 1) {
            // Each space is scaled by (1 + spacing) / 10: a spacing of 0.5 makes it 0.15 of its
            // normal width.
            for (int i = 1; i < builder.toString().length(); i += 2) {
                // scalex required to preserve the planned spacing
                finalText.setSpan(new ScaleXSpan((1 + spacing) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Calls the superclass directly, skipping this class's setText, so originalText keeps the
        // text without the added spaces.
        super.setText(finalText, BufferType.SPANNABLE);
    }
}
