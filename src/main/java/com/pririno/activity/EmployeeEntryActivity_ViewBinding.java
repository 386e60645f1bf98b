/*
 * Binds an EmployeeEntryActivity's fields and click handlers to views in its layout, and undoes
 * that binding on unbind. The one-argument constructor uses the window's decor view as the search
 * root and passes it to the two-argument constructor. That constructor fills mImageView, takePhoto
 * and selPhoto, and installs debounced click listeners on the take_photo and photo views. unbind
 * clears those fields and detaches both listeners, and a second call throws.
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

public class EmployeeEntryActivity_ViewBinding implements Unbinder {
    private EmployeeEntryActivity target;

    /**
     * Kept so unbind can detach the take_photo click listener; view7f11012d does the same for the
     * photo view.
     */
    private View view7f110182;
    private View view7f11012d;

    @UiThread
    public EmployeeEntryActivity_ViewBinding(EmployeeEntryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmployeeEntryActivity_ViewBinding(final EmployeeEntryActivity target, View source) {
        this.target = target;

        View view;
        // This is an optional lookup, so mImageView is left null when the layout has no R.id.iv,
        // whereas the two required lookups below throw if their view is absent.
        target.mImageView = Utils.findOptionalViewAsType(source, R.id.iv, "field 'mImageView'", SimpleDraweeView.class);
        view = Utils.findRequiredView(source, R.id.take_photo, "method 'Confirm_information'");
        target.takePhoto = Utils.castView(view, R.id.take_photo, "field 'takePhoto'", Button.class);
        view7f110182 = view;
        // Taps are forwarded to Confirm_information; DebouncingOnClickListener drops a click that
        // arrives too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Confirm_information(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo, "method 'Photo'");
        target.selPhoto = Utils.castView(view, R.id.photo, "field 'selPhoto'", ImageView.class);
        view7f11012d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Photo(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EmployeeEntryActivity target = this.target;
        // target is cleared before anything else, so a repeated unbind fails here instead of
        // touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.takePhoto = null;
        target.selPhoto = null;

        view7f110182.setOnClickListener(null);
        view7f110182 = null;
        view7f11012d.setOnClickListener(null);
        view7f11012d = null;
    }
}
