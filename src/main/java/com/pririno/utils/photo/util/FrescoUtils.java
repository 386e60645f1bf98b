/*
 * Loads an image URI into a Fresco drawee view through a small fluent builder. load captures the
 * URI, resize optionally records a target decode size, and into builds the image request and
 * installs a new controller on the view. Nothing is requested until into is called.
 */
package com.pririno.utils.photo.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco 加载图片：FrescoUtils.load(uri).resize(w, h).into(view)
 */
public class FrescoUtils {

    public static Builder load(String uri) {
        return new Builder(uri);
    }

    public static class Builder {
        private final String uri;
        private int width;
        private int height;

        Builder(String uri) {
            this.uri = uri;
        }

        /**
         * 按目标尺寸解码，减少内存
         */
        public Builder resize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public void into(SimpleDraweeView view) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
            // Resizing applies only when both sides are positive. The default 0×0, left when
            // resize is never called, decodes at full size.
            if (width > 0 && height > 0) {
                builder.setResizeOptions(new ResizeOptions(width, height));
            }
            ImageRequest request = builder.build();
            // The view's current controller is passed as the old one, so Fresco can reuse it
            // rather than building a fresh one on each call.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(view.getController())
                    .build();
            view.setController(controller);
        }
    }
}
