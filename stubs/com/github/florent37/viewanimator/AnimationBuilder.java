// Stand-in for the builder of the view animator library (not served): ViewAnimator.animate(View...)
// gives one. Each builder is one step; thenAnimate(View...) adds a next step that runs after this
// one; the onStop listener is called when all steps end; start() starts the whole chain. Built on
// android.animation.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {

    private static final long DEFAULT_DURATION = 300L;

    /** The steps of one animation, in order, and its end listener. */
    static final class Chain {
        final List<AnimationBuilder> steps = new ArrayList<>();
        AnimationListener.Stop endListener;
    }

    private final Chain chain;
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = DEFAULT_DURATION;
    private long startDelay = 0L;

    AnimationBuilder(Chain chain, View[] views) {
        this.chain = chain;
        this.views = views;
        chain.steps.add(this);
    }

    /** Alpha values. */
    public AnimationBuilder alpha(float... values) {
        return animate(View.ALPHA, values);
    }

    /** Scale values, for both x and y. */
    public AnimationBuilder scale(float... values) {
        animate(View.SCALE_X, values);
        return animate(View.SCALE_Y, values);
    }

    /** Translation-y values. */
    public AnimationBuilder translationY(float... values) {
        return animate(View.TRANSLATION_Y, values);
    }

    /** Duration of this step in milliseconds. */
    public AnimationBuilder duration(long millis) {
        duration = millis;
        return this;
    }

    /** Start delay of this step in milliseconds. */
    public AnimationBuilder startDelay(long millis) {
        startDelay = millis;
        return this;
    }

    /** A next step, for the given views, that starts when this one ends. */
    public AnimationBuilder thenAnimate(View... nextViews) {
        return new AnimationBuilder(chain, nextViews);
    }

    /** Called once when every step has ended. */
    public AnimationBuilder onStop(AnimationListener.Stop listener) {
        chain.endListener = listener;
        return this;
    }

    /** Starts the whole animation, from its first step. */
    public void start() {
        List<Animator> stepSets = new ArrayList<>();
        for (AnimationBuilder step : chain.steps) {
            AnimatorSet stepSet = new AnimatorSet();
            stepSet.playTogether(step.animators);
            stepSet.setDuration(step.duration);
            stepSet.setStartDelay(step.startDelay);
            stepSets.add(stepSet);
        }
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(stepSets);
        final AnimationListener.Stop listener = chain.endListener;
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onStop();
                }
            }
        });
        all.start();
    }

    private AnimationBuilder animate(Property<View, Float> property, float... values) {
        if (views != null && values != null && values.length > 0) {
            for (View view : views) {
                if (view != null) {
                    animators.add(ObjectAnimator.ofFloat(view, property, values));
                }
            }
        }
        return this;
    }
}
