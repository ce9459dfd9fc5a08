/*
 * Completes a two-stage text flip. When the first animation ends, the listener sets the new text
 * and starts a FlipAnimation from -90 to 0 with the same duration.
 */
package com.zentavio.iqvpnlight.util;

import android.view.animation.Animation;
import android.widget.TextView;

/**
 * When the view has turned edge-on it takes the new text and turns back
 */
public class FlipAnimationListener implements Animation.AnimationListener {
    private final TextView textView;
    private final String text;

    public FlipAnimationListener(TextView textView, String text) {
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        textView.setText(text);
        // The view's centre is read when the first stage ends, so it reflects the current laid-out
        // size.
        FlipAnimation flipBack = new FlipAnimation(-90.0f, 0.0f, textView.getWidth() / 2.0f, textView.getHeight() / 2.0f);
        // Copying the first stage's duration makes both halves of the flip take equal time.
        flipBack.setDuration(animation.getDuration());
        // fillAfter keeps the final transform applied once the animation ends.
        flipBack.setFillAfter(true);
        textView.startAnimation(flipBack);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
