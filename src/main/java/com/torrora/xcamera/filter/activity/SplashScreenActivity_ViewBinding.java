/*
 * Binds the splash's two views by id. The constructor looks up logotextview and logoview in the
 * source view and assigns them to the target's fields. unbind nulls those fields and its own
 * target reference, so a second unbind finds no target and throws.
 */
package com.torrora.xcamera.filter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrora.cam.R;

public class SplashScreenActivity_ViewBinding<T extends SplashScreenActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SplashScreenActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type fails here, with the field name in the error.
        target.textView = Utils.findRequiredViewAsType(source, R.id.logotextview, "field 'textView'", TextView.class);
        target.logoview = Utils.findRequiredViewAsType(source, R.id.logoview, "field 'logoview'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textView = null;
        target.logoview = null;

        this.target = null;
    }


}
