/*
 * Groups the library's resource ids into nested classes by resource kind; each constant copies the
 * matching field of R when ResourceIds is first loaded, and callers read it as
 * ResourceIds.Kind.name rather than through R.
 */
package com.bravitec.library;

/**
 * The library's resource ids, taken from the generated {@link R} so that they stay in step with it.
 */
public final class ResourceIds {

    public static final class Drawable {
        public static final int bg_default_placeholder = R.drawable.bg_default_placeholder;
    }

    /**
     * View ids, for use with findViewById.
     */
    public static final class ResourceId {
        public static final int id_notification_download = R.id.id_notification_download;
        public static final int iv_icon = R.id.iv_icon;
        public static final int tv_title = R.id.tv_title;
        public static final int pb = R.id.pb;
    }

    public static final class ResourceLayout {
        public static final int remote_download = R.layout.remote_download;
    }

    public static final class ResourceStrings {
        public static final int downloaded = R.string.downloaded;
        public static final int downloading_percent = R.string.downloading_percent;
    }

    public static final class Attr {
        public static final int imageViewStyle = R.attr.imageViewStyle;
    }

    /**
     * Each int[] here is the same array object as in R, not a copy, so writing into it also
     * changes R's array. Each index constant is a position in the array it is named after, used to
     * read that attribute from the TypedArray that obtainStyledAttributes returns for that array.
     */
    public static final class Styleable {
        public static final int[] CompatImageView = R.styleable.CompatImageView;
        public static final int CompatImageView_source = R.styleable.CompatImageView_source;
        public static final int CompatImageView_autoStartVectorAnimated = R.styleable.CompatImageView_autoStartVectorAnimated;
        public static final int[] SpacingTextView = R.styleable.SpacingTextView;
        public static final int SpacingTextView_letterSpacingCompat = R.styleable.SpacingTextView_letterSpacingCompat;
        public static final int[] PlaceholderTextView = R.styleable.PlaceholderTextView;
        public static final int PlaceholderTextView_placeholderChar = R.styleable.PlaceholderTextView_placeholderChar;
        public static final int PlaceholderTextView_placeholderCount = R.styleable.PlaceholderTextView_placeholderCount;
        public static final int PlaceholderTextView_placeholderTextColor = R.styleable.PlaceholderTextView_placeholderTextColor;
    }

    public static final class Color {
        public static final int colorLine = R.color.colorLine;
    }

    /**
     * The lowercase class names style and integer match R's own nested class names for these
     * kinds.
     */
    public static final class style {
        public static final int Anim_PopupWindow_Bottom = R.style.Anim_PopupWindow_Bottom;
    }

    public static final class integer {
        public static final int animation_default_duration = R.integer.animation_default_duration;
    }
}
