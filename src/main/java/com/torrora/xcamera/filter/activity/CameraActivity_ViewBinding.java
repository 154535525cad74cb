/*
 * Connects a CameraActivity's views to its fields and click handlers, and undoes that in unbind.
 * The constructor looks up each id under source and casts the view to the field's type. For eight
 * buttons it also keeps the found view and attaches a DebouncingOnClickListener that calls the
 * matching handler on target. unbind clears the sixteen view fields, detaches the eight listeners
 * and drops target, so a second call throws.
 */
package com.torrora.xcamera.filter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.jalrevo.purchase.AppPurchaseView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrora.cam.R;
import com.torrora.xcamera.filter.view.GridLines;

import org.wysaid.view.CameraRecordGLSurfaceView;

import util.TwoLineSeekBar;

/**
 * Keeps target so unbind can clear its fields; target is null once unbound.
 */
public class CameraActivity_ViewBinding<T extends CameraActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these eight fields keeps a view that received a click listener, so unbind can remove
   * that listener.
   */
  private View captureButtonView;

  private View galleryButtonView;

  private View levelButtonView;

  private View switchCamButtonView;

  private View flashButtonView;

  private View previewButtonView;

  private View filterButtonView;

  private View noFilterButtonView;

  /**
   * Each lookup fails with an error that names the field or method from its description string if
   * source lacks the id.
   */
  @UiThread
  public CameraActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rootview = Utils.findRequiredView(source, R.id.rootview, "field 'rootview'");
    view = Utils.findRequiredView(source, R.id.capturebutton, "field 'capturebutton' and method 'captureButtonClicked'");
    target.capturebutton = Utils.castView(view, R.id.capturebutton, "field 'capturebutton'", ImageButton.class);
    captureButtonView = view;
    // The debouncing listener filters rapid repeat taps before doClick forwards to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.captureButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.gallerybutton, "field 'galleryButton' and method 'galleryButtonClicked'");
    target.galleryButton = Utils.castView(view, R.id.gallerybutton, "field 'galleryButton'", ImageButton.class);
    galleryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.galleryButtonClicked();
      }
    });
    // Fields with no click handler use findRequiredViewAsType, which looks up and casts in one
    // step.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", CameraRecordGLSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.levelbutton, "field 'levelButton' and method 'gridButtonClicked'");
    target.levelButton = Utils.castView(view, R.id.levelbutton, "field 'levelButton'", ImageButton.class);
    levelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gridButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.switchcambutton, "field 'switchcambutton' and method 'onSwitchCamera'");
    target.switchcambutton = Utils.castView(view, R.id.switchcambutton, "field 'switchcambutton'", ImageButton.class);
    switchCamButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.flashbutton, "field 'flashbutton' and method 'onFlashClick'");
    target.flashbutton = Utils.castView(view, R.id.flashbutton, "field 'flashbutton'", ImageButton.class);
    flashButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFlashClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.previewbutton, "field 'previewbutton' and method 'onPreviewClicked'");
    target.previewbutton = Utils.castView(view, R.id.previewbutton, "field 'previewbutton'", ImageButton.class);
    previewButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.camerafilterbutton, "field 'filterButton' and method 'filterbuttonClicked'");
    target.filterButton = Utils.castView(view, R.id.camerafilterbutton, "field 'filterButton'", ImageButton.class);
    filterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterbuttonClicked();
      }
    });
    target.gridlinesview = Utils.findRequiredViewAsType(source, R.id.gridlinesview, "field 'gridlinesview'", GridLines.class);
    target.mcameraviewcontainer = Utils.findRequiredViewAsType(source, R.id.mcameraviewcontainer, "field 'mcameraviewcontainer'", FrameLayout.class);
    target.capturecontainer = Utils.findRequiredViewAsType(source, R.id.capturecontainer, "field 'capturecontainer'", FrameLayout.class);
    target.filterlistview = Utils.findRequiredViewAsType(source, R.id.camerafilterlistview, "field 'filterlistview'", RecyclerView.class);
    target.filterseekbar = Utils.findRequiredViewAsType(source, R.id.camerafilterseekbar, "field 'filterseekbar'", TwoLineSeekBar.class);
    target.cameraApppurchaseview = Utils.findRequiredViewAsType(source, R.id.cameraApppurchaseview, "field 'cameraApppurchaseview'", AppPurchaseView.class);
    target.cameraApppurchaseContainer = Utils.findRequiredViewAsType(source, R.id.cameraApppurchaseContainer, "field 'cameraApppurchaseContainer'", FrameLayout.class);
    // nofilterbutton is bound only for its click handler. No field on target holds it, so only
    // noFilterButtonView keeps it.
    view = Utils.findRequiredView(source, R.id.nofilterbutton, "method 'noFilterButtonClicked'");
    noFilterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.noFilterButtonClicked();
      }
    });
  }

  /**
   * Nulls target's view fields first, then removes the listeners, and clears target last; that
   * last step is what makes a repeated call throw IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootview = null;
    target.capturebutton = null;
    target.galleryButton = null;
    target.mCameraView = null;
    target.levelButton = null;
    target.switchcambutton = null;
    target.flashbutton = null;
    target.previewbutton = null;
    target.filterButton = null;
    target.gridlinesview = null;
    target.mcameraviewcontainer = null;
    target.capturecontainer = null;
    target.filterlistview = null;
    target.filterseekbar = null;
    target.cameraApppurchaseview = null;
    target.cameraApppurchaseContainer = null;

    // Removing each listener stops the button from calling back into an unbound activity.
    captureButtonView.setOnClickListener(null);
    captureButtonView = null;
    galleryButtonView.setOnClickListener(null);
    galleryButtonView = null;
    levelButtonView.setOnClickListener(null);
    levelButtonView = null;
    switchCamButtonView.setOnClickListener(null);
    switchCamButtonView = null;
    flashButtonView.setOnClickListener(null);
    flashButtonView = null;
    previewButtonView.setOnClickListener(null);
    previewButtonView = null;
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    noFilterButtonView.setOnClickListener(null);
    noFilterButtonView = null;

    this.target = null;
  }
}
