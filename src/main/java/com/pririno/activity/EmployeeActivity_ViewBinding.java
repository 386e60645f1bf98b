/*
 * Connects EmployeeActivity's photo, confirm_information, mImageView, confirm and sign_name fields
 * to views, using the window decor view as root by default. photo and confirm_information are
 * required and their clicks go to Photo and Confirm_information through debouncing listeners. The
 * other three are optional and stay null when the layout lacks them. unbind nulls all five fields
 * and removes both listeners; a second call throws.
 */
package com.pririno.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pririno.R;

public class EmployeeActivity_ViewBinding implements Unbinder {
  private EmployeeActivity target;

  /**
   * Only the two clickable views are held, because unbind needs them to remove their listeners.
   */
  private View confirmInformationView;
  private View photoView;

  @UiThread
  public EmployeeActivity_ViewBinding(EmployeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeActivity_ViewBinding(final EmployeeActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookup: the field is set to null, with no exception, when the layout has no view
    // with this id.
    target.mImageView = Utils.findOptionalViewAsType(source, R.id.iv, "field 'mImageView'", SimpleDraweeView.class);
    // Required lookup: a missing view throws, and the message names the handler method.
    view = Utils.findRequiredView(source, R.id.confirm_information, "method 'Confirm_information'");
    target.confirm_information = Utils.castView(view, R.id.confirm_information, "field 'confirm_information'", Button.class);
    confirmInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Confirm_information(clickedView);
      }
    });
    target.confirm = Utils.findOptionalViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
    // sign_name is optional like mImageView and confirm, so callers may see it as null.
    target.sign_name = Utils.findOptionalViewAsType(source, R.id.sign_name, "field 'sign_name'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.photo, "method 'Photo'");
    target.photo = Utils.castView(view, R.id.photo, "field 'photo'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Photo(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeActivity target = this.target;
    // The target reference marks the binding as live; once it is cleared, any further unbind call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.confirm_information = null;
    target.confirm = null;
    target.sign_name = null;
    target.photo = null;

    // Removing the listeners releases their captured reference to the activity.
    confirmInformationView.setOnClickListener(null);
    confirmInformationView = null;
    photoView.setOnClickListener(null);
    photoView = null;
  }
}
