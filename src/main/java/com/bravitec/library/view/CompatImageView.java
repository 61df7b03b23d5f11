/*
 * Image view that loads vector and animated vector drawables from a resource on every API level,
 * and can start and stop an animated drawable by hand or automatically with window visibility. The
 * constructor reads a source resource and an auto-start flag from styled attributes.
 * setImageResourceCompat uses the platform loader from Lollipop on and a chain of support-library
 * loaders below it. Animation control looks at whatever drawable is currently set and acts only on
 * the platform or compat animated vector types.
 */
package com.bravitec.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bravitec.library.ResourceIds;

public class CompatImageView extends AppCompatImageView {

    /**
     * Read once in the constructor; when true, window visibility VISIBLE starts the animation and
     * INVISIBLE or GONE stops it.
     */
    private boolean autoStartAnimation;


    public CompatImageView(Context context) {
        this(context, null);
    }

    public CompatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, ResourceIds.Attr.imageViewStyle);
    }

    public CompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CompatImageView);
        // A resource id of 0 means the attribute is absent, in which case any image the superclass
        // set is left alone.
        int resId = attributes.getResourceId(ResourceIds.Styleable.CompatImageView_source, 0);
        if (resId != 0) {
            setImageResourceCompat(resId);
        }
        autoStartAnimation = attributes.getBoolean(ResourceIds.Styleable.CompatImageView_autoStartVectorAnimated, false);
        // The typed array is recycled only after both values are read from it.
        attributes.recycle();
    }

    public void setImageResourceCompat(int resId) {
        Context context = getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on the platform inflates vector and animated vector resources itself.
            super.setImageResource(resId);
        } else {
            AnimatedVectorDrawableCompat animatedVectorDrawableCompat = null;
            boolean drawableLoaded = false;
            try {
                // Loaders are tried in order: animated vector, then static vector, then any
                // drawable. drawableLoaded marks that an earlier loader returned a drawable, so
                // the later ones are skipped. An exception or null moves on to the next loader.
                animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(context, resId);
                drawableLoaded = animatedVectorDrawableCompat != null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            Drawable vector = animatedVectorDrawableCompat;
            if (!drawableLoaded) {
                try {
                    vector = VectorDrawableCompat.create(getResources(), resId, context.getTheme());
                    drawableLoaded = vector != null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Drawable drawable = vector;
            if (!drawableLoaded) {
                // The last loader has no try: an exception from it reaches the caller, and a null
                // result clears the image.
                drawable = ContextCompat.getDrawable(context, resId);
            }

            setImageDrawable(drawable);
        }
    }

    public void startAnimation() {
        controlAnimation(true);
    }


    public void stopAnimation() {
        controlAnimation(false);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (autoStartAnimation) {
            if (visibility == VISIBLE) {
                startAnimation();
            } else if (visibility == INVISIBLE || visibility == GONE) {
                stopAnimation();
            }
        }
    }

    private void controlAnimation(boolean start) {
        // Acts on the drawable set at call time, so calling start or stop before any image is set
        // does nothing.
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // The version check runs first so the platform animated vector type is only tested on
            // Lollipop and later; drawables of any other type are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && drawable instanceof AnimatedVectorDrawable) {
                if (start) {
                    ((AnimatedVectorDrawable) drawable).start();
                } else {
                    ((AnimatedVectorDrawable) drawable).stop();
                }
            } else if (drawable instanceof AnimatedVectorDrawableCompat) {
                if (start) {
                    ((AnimatedVectorDrawableCompat) drawable).start();
                } else {
                    ((AnimatedVectorDrawableCompat) drawable).stop();
                }
            }
        }
    }
}
