/*
 * A Glide target that, once a bitmap has loaded, gives the ImageView wrap-content LinearLayout
 * parameters with the stored margins and gravity, then shows the bitmap. The parameters only take
 * effect when the view's parent is a LinearLayout.
 */
package com.privanix.muse.UIComponent;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

class LinearImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final DensityImageFactory outer;
    final int marginLeft;
    final int marginTop;
    final int marginRight;
    final int marginBottom;
    final int gravity;
    final ImageView imageView;

    LinearImageTarget(DensityImageFactory outer, int marginLeft, int marginTop, int marginRight, int marginBottom, int gravity, ImageView imageView) {
        this.outer = outer;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        this.gravity = gravity;
        this.imageView = imageView;
    }
    /**
     * Runs when Glide delivers the bitmap. The new parameters replace the view's old ones, so any
     * earlier size, weight or margins are dropped.
     */
    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        bitmap.getWidth();
        bitmap.getHeight();
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        lay.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        lay.gravity = gravity;
        imageView.setLayoutParams(lay);
        imageView.setImageBitmap(bitmap);
    }
}
