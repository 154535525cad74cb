// Stand-in for the listener holder of the view animator library (com.b.a.a, not served), as the
// app's code names it: b_2.b_3 is called once every step of an animation has ended.
package com.b.a.a;

public final class b_2 {

    private b_2() {
    }

    /** Called when the whole animation has ended. */
    public interface b_3 {
        void a();
    }
}
