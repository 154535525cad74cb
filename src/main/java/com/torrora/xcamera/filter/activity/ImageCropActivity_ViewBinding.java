/*
 * Binds an ImageCropActivity's crop view and its two buttons. Taps on the buttons reach
 * sureClicked and closeClicked through debounced listeners. unbind nulls the three fields, removes
 * both listeners and drops target, so calling it twice throws IllegalStateException.
 */
package com.torrora.xcamera.filter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrora.cam.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class ImageCropActivity_ViewBinding<T extends ImageCropActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach this button's listener.
   */
  private View sureButtonView;

  private View closeButtonView;

  /**
   * Each required lookup fails with an error naming the field if source lacks the id.
   */
  @UiThread
  public ImageCropActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.surebutton, "field 'surebutton' and method 'sureClicked'");
    target.surebutton = Utils.castView(view, R.id.surebutton, "field 'surebutton'", ImageButton.class);
    sureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sureClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.closebutton, "field 'closebutton' and method 'closeClicked'");
    target.closebutton = Utils.castView(view, R.id.closebutton, "field 'closebutton'", ImageButton.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClicked();
      }
    });
  }

  /**
   * Clears the fields before the listeners and target last; the null target is what the guard
   * checks on a repeat call.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cropImageView = null;
    target.surebutton = null;
    target.closebutton = null;

    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;

    this.target = null;
  }
}
