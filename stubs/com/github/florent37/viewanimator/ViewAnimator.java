// Stand-in for the entry point of the view animator library (not served): animate(View...) starts an
// animation builder for those views. A small working replacement on android.animation.
package com.github.florent37.viewanimator;

import android.view.View;

public final class ViewAnimator {

    private ViewAnimator() {
    }

    /** Starts building an animation of the given views; start() on the builder starts it. */
    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(new AnimationBuilder.Chain(), views);
    }
}
