/*
 * Glide target that receives the decoded bitmap and puts it straight into the held ImageView, so
 * the image appears only once Glide has finished loading it.
 */
package com.privanix.muse.UIComponent;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class BitmapImageTarget2 extends SimpleTarget<Bitmap> {
    final CardLayoutBuilder2 builder;
    final ImageView imageView;

    BitmapImageTarget2(CardLayoutBuilder2 builder, ImageView imageView) {
        this.builder = builder;
        this.imageView = imageView;
    }

    /**
     * Glide calls this after a successful load, and the bitmap is set without change.
     */
    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
        int width = resource.getWidth();
        int h = resource.getHeight();
        this.imageView.setImageBitmap(resource);
    }
}
