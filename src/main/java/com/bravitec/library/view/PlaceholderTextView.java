/*
 * Text view that shows a run of placeholder characters in a separate color whenever its text is
 * empty. loadAttributes reads the character, count and color, then marks the view initialized;
 * from then on setText swaps empty text for the placeholder string through setSuperText, whose
 * flag keeps setText from reacting to its own call. textColor keeps the real text color while the
 * placeholder is shown, and that color is applied again once real text arrives.
 */
package com.bravitec.library.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bravitec.library.ResourceIds;

/**
 * 未输入内容时显示占位字符的TextView
 */
public class PlaceholderTextView extends AppCompatTextView {

    /**
     * 占位符
     */
    private char placeholderChar = (char) 0x2587;

    /**
     * 占位字符数量
     */
    private int placeholderCount;

    /**
     * 占位字符组成的字符串
     */
    private String placeholderText;

    /**
     * 已初始化完成
     */
    private boolean initialized = false;

    /**
     * 文本颜色
     */
    private ColorStateList textColor;

    /**
     * 正在设置文本时，不更新颜色
     */
    private boolean settingSuperText = false;

    /**
     * 占位符颜色
     */
    private ColorStateList placeholderColor;

    /**
     * 是否显示占位符
     */
    private boolean showingPlaceholder = false;

    public PlaceholderTextView(Context context) {
        this(context, null);
    }

    public PlaceholderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public PlaceholderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        Context context = getContext();
        // Captures the colors the superclass set from attributes before the placeholder color can
        // replace them.
        textColor = getTextColors();
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.PlaceholderTextView);
        String placeholderCharString = a.getString(ResourceIds.Styleable.PlaceholderTextView_placeholderChar);
        if (placeholderCharString != null) {
            // The attribute must hold exactly one character; an empty or longer string throws from
            // the constructor.
            if (placeholderCharString.length() != 1) {
                throw new ArithmeticException("placeholderChar类型为char");
            }
            placeholderChar = placeholderCharString.charAt(0);
        }
        // A count of 0, the default, means no placeholder, and updatePlaceholder then leaves the
        // text as it is.
        placeholderCount = a.getInt(ResourceIds.Styleable.PlaceholderTextView_placeholderCount, 0);
        placeholderColor = ContextCompat.getColorStateList(context,
                a.getResourceId(ResourceIds.Styleable.PlaceholderTextView_placeholderTextColor, ResourceIds.Color.colorLine));

        a.recycle();
        // Set before updatePlaceholder so setText calls from here on are checked for emptiness;
        // those the superclass constructor made came earlier and were ignored.
        initialized = true;
        updatePlaceholder();
    }

    public void setPlaceholderChar(char placeholderChar) {
        if (this.placeholderChar == placeholderChar) {
            return;
        }
        this.placeholderChar = placeholderChar;
        updatePlaceholder();
    }

    public void setPlaceholderCharCount(int count) {
        if (placeholderCount == count) {
            return;
        }
        this.placeholderCount = count;
        updatePlaceholder();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Skipped for text set through setSuperText, and during the superclass constructor, before
        // the fields here are set up.
        if (settingSuperText || !initialized) {
            return;
        }
        setupPlaceholder(text);
    }

    @Override
    public void setTextColor(int color) {
        this.textColor = ColorStateList.valueOf(color);
        // Goes through the ColorStateList overload so the color is only stored, not applied, while
        // the placeholder shows.
        setTextColor(textColor);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        if (!showingPlaceholder) {
            super.setTextColor(colors);
        }
        this.textColor = colors;
    }

    /**
     * settingSuperText is raised around the call because super.setText(CharSequence) reaches the
     * overridden setText, which would otherwise treat the placeholder as new text.
     */
    private synchronized void setSuperText(CharSequence text) {
        settingSuperText = true;
        super.setText(text);
        settingSuperText = false;
    }

    private void updatePlaceholder() {
        // When the count drops to 0 while the placeholder is on screen, the view is cleared with
        // empty text, since placeholderText is already null.
        if (placeholderCount == 0) {
            placeholderText = null;
            if (showingPlaceholder) {
                setText(null);
            }
            return;
        }
        // A count of 4 gives a string of four placeholderChar copies; a negative count makes the
        // array allocation throw.
        char[] placeholderChars = new char[placeholderCount];
        for (int i = 0; i < placeholderCount; i++) {
            placeholderChars[i] = placeholderChar;
        }
        placeholderText = String.valueOf(placeholderChars);
        // The placeholder shown now is no real text.
        setupPlaceholder(showingPlaceholder ? null : getText());
    }

    private void setupPlaceholder(CharSequence text) {
        // Empty covers null and zero length, so setText("") also shows the placeholder.
        if (TextUtils.isEmpty(text)) {
            super.setTextColor(placeholderColor);
            setSuperText(placeholderText);
            showingPlaceholder = true;
        } else if (showingPlaceholder) {
            showingPlaceholder = false;
            // Uses the overridden setTextColor after the flag is cleared, so the stored real color
            // is applied to the view again.
            setTextColor(textColor);
        }
    }
}
