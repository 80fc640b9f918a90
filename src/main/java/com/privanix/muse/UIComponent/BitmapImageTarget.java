/*
 * Receives a bitmap loaded through Glide and shows it in the ImageView it was created with,
 * alongside the owning ManualLogCardBuilder.
 */
package com.privanix.muse.UIComponent;

import android.graphics.Bitmap;
import android.widget.ImageView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class BitmapImageTarget extends SimpleTarget<Bitmap> {
    final ManualLogCardBuilder host;
    final ImageView imageView;

    BitmapImageTarget(ManualLogCardBuilder manualLogCardBuilder, ImageView imageView) {
        this.host = manualLogCardBuilder;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> dVar) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        this.imageView.setImageBitmap(bitmap);
    }
}
