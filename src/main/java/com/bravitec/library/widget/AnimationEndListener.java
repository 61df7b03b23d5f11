package com.bravitec.library.widget;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener for callers that only need the end of the animation.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
