/*
 * Glide target that places the decoded bitmap straight into the stored ImageView once loading
 * finishes.
 */
package com.privanix.muse.UIComponent;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ThumbnailImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final ManualLogCardBuilder cardBuilder;
    final ImageView imageView;

    ThumbnailImageTarget(ManualLogCardBuilder cardBuilder, ImageView imageView) {
        this.cardBuilder = cardBuilder;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        int w = resource.getWidth(), h = resource.getHeight();
        // The bitmap is set as delivered. Any scaling depends on the ImageView's own scale type.
        this.imageView.setImageBitmap(resource);
    }
}
