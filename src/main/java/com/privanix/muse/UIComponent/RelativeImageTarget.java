/*
 * A Glide target that, once a bitmap has loaded, gives the ImageView wrap-content RelativeLayout
 * parameters with the stored margins, centered in the parent, then shows the bitmap. The
 * parameters only take effect when the parent is a RelativeLayout.
 */
package com.privanix.muse.UIComponent;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class RelativeImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final DensityImageFactory outer;
    final int marginLeft;
    final int marginTop;
    final int marginRight;
    final int marginBottom;
    final ImageView imageView;

    RelativeImageTarget(DensityImageFactory outer, int marginLeft, int marginTop, int marginRight, int marginBottom, ImageView imageView) {
        this.outer = outer;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        this.imageView = imageView;
    }
    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        RelativeLayout.LayoutParams mPlayParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        mPlayParams.setMargins(marginLeft,marginTop,marginRight,marginBottom);

        // -1 is RelativeLayout.TRUE, which turns the centering rule on. These fresh parameters
        // replace any rules the view had before.
        mPlayParams.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
        imageView.setLayoutParams(mPlayParams);
        imageView.setImageBitmap(bitmap);
    }
}
