// Stand-in for the listeners of the view animator library (not served): Stop is called once every
// step of an animation has ended.
package com.github.florent37.viewanimator;

/**
 * Only Stop is declared here; the library also has Start.
 */
public interface AnimationListener {

    /** Called when the whole animation has ended. */
    interface Stop {
        void onStop();
    }
}
