// Stand-in for the builder of the view animator library (com.b.a.a, not served), as the app's code
// names it (c_2.a(View...) gives one). Each builder is one step: c(...) alpha, f(...) scale,
// b(float...) translationY, a(long) duration, b(long) start delay; a(View...) adds a next step that
// runs after this one; a(b_2.b_3) is called when all steps end; c() starts the whole chain. Built on
// android.animation.
package com.b.a.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private static final long DEFAULT_DURATION = 300L;

    /** The steps of one animation, in order, and its end listener. */
    static final class Chain {
        final List<a_2> steps = new ArrayList<>();
        b_2.b_3 endListener;
    }

    private final Chain chain;
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = DEFAULT_DURATION;
    private long startDelay = 0L;

    a_2(Chain chain, View[] views) {
        this.chain = chain;
        this.views = views;
        chain.steps.add(this);
    }

    /** Alpha values. */
    public a_2 c(float... values) {
        return animate(View.ALPHA, values);
    }

    /** Scale values, for both x and y. */
    public a_2 f(float... values) {
        animate(View.SCALE_X, values);
        return animate(View.SCALE_Y, values);
    }

    /** Translation-y values. */
    public a_2 b(float... values) {
        return animate(View.TRANSLATION_Y, values);
    }

    /** Duration of this step in milliseconds. */
    public a_2 a(long millis) {
        duration = millis;
        return this;
    }

    /** Start delay of this step in milliseconds. */
    public a_2 b(long millis) {
        startDelay = millis;
        return this;
    }

    /** A next step, for the given views, that starts when this one ends. */
    public a_2 a(View... nextViews) {
        return new a_2(chain, nextViews);
    }

    /** Called once when every step has ended. */
    public a_2 a(b_2.b_3 listener) {
        chain.endListener = listener;
        return this;
    }

    /** Starts the whole animation, from its first step. */
    public void c() {
        List<Animator> stepSets = new ArrayList<>();
        for (a_2 step : chain.steps) {
            AnimatorSet stepSet = new AnimatorSet();
            stepSet.playTogether(step.animators);
            stepSet.setDuration(step.duration);
            stepSet.setStartDelay(step.startDelay);
            stepSets.add(stepSet);
        }
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(stepSets);
        final b_2.b_3 listener = chain.endListener;
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.a();
                }
            }
        });
        all.start();
    }

    private a_2 animate(Property<View, Float> property, float... values) {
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
