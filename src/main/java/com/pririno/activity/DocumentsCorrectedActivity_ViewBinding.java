/*
 * Connects DocumentsCorrectedActivity's photo, mImageView, confirm and confirm_information fields
 * to views under a root view, the window decor view by default. It routes clicks on the photo,
 * confirm and confirm_information views to Photo, Comfirm and Confirm_information. The three
 * clickable views are kept so unbind can clear their listeners and null every bound field. The
 * target is cleared on the first unbind, so a second call throws.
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

public class DocumentsCorrectedActivity_ViewBinding implements Unbinder {
  private DocumentsCorrectedActivity target;

  /**
   * These three views are held only so unbind can remove their click listeners.
   */
  private View photoView;
  private View confirmView;
  private View confirmInformationView;

  @UiThread
  public DocumentsCorrectedActivity_ViewBinding(DocumentsCorrectedActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentsCorrectedActivity_ViewBinding(final DocumentsCorrectedActivity target,
                                                View source) {
    this.target = target;

    View view;
    // Required lookup: a layout without this id throws, and the message names the field and the
    // method bound to it.
    view = Utils.findRequiredView(source, R.id.photo, "field 'photo' and method 'Photo'");
    target.photo = Utils.castView(view, R.id.photo, "field 'photo'", ImageView.class);
    photoView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one, so a
    // quick double tap does not start two camera flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Photo(clickedView);
      }
    });
    // mImageView has no click handler, so only the field is set.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mImageView'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'Comfirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Comfirm(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_information, "field 'confirm_information' and method 'Confirm_information'");
    target.confirm_information = Utils.castView(view, R.id.confirm_information, "field 'confirm_information'", Button.class);
    confirmInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Confirm_information(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentsCorrectedActivity target = this.target;
    // Guards against unbinding twice; the target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.mImageView = null;
    target.confirm = null;
    target.confirm_information = null;

    // The listeners capture target, so they are removed before the view references are dropped.
    photoView.setOnClickListener(null);
    photoView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    confirmInformationView.setOnClickListener(null);
    confirmInformationView = null;
  }
}
