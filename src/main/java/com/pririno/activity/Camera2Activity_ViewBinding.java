/*
 * Binds five views of Camera2Activity to its fields by resource id and clears those fields again
 * on unbind. Lookups come from ButterKnife's Utils, which throws when a required view is missing.
 */
package com.pririno.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririno.R;

public class Camera2Activity_ViewBinding implements Unbinder {
  private Camera2Activity target;

  /**
   * With no source view given, ids are looked up from the activity's window decor view.
   */
  @UiThread
  public Camera2Activity_ViewBinding(Camera2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Camera2Activity_ViewBinding(Camera2Activity target, View source) {
    this.target = target;

    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.texture_camera_preview, "field 'mTextureView'", TextureView.class);
    target.mIvCameraButton = Utils.findRequiredViewAsType(source, R.id.iv_camera_button, "field 'mIvCameraButton'", ImageView.class);
    target.mTvCameraHint = Utils.findRequiredViewAsType(source, R.id.tv_camera_hint, "field 'mTvCameraHint'", TextView.class);
    // Assigned as a plain View with no type cast, unlike the other four fields.
    target.mViewDark0 = Utils.findRequiredView(source, R.id.view_camera_dark0, "field 'mViewDark0'");
    target.mViewDark1 = Utils.findRequiredViewAsType(source, R.id.view_camera_dark1, "field 'mViewDark1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Camera2Activity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.mIvCameraButton = null;
    target.mTvCameraHint = null;
    target.mViewDark0 = null;
    target.mViewDark1 = null;
  }
}
