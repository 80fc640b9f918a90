/*
 * Glide target that receives the decoded bitmap for one row and places it in that row's icon view
 * once loading finishes; the adapter reference is stored but not read here.
 */
package com.privanix.muse.adapter;

import android.graphics.Bitmap;

class BitmapImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final LogSelectAdapter holder;
    final LogSelectViewHolder imageHolder;

    BitmapImageTarget(LogSelectAdapter holder, LogSelectViewHolder imageHolder) {
        this.holder = holder;
        this.imageHolder = imageHolder;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        resource.getWidth();
        resource.getHeight();
        imageHolder.icon.setImageBitmap(resource);
    }
}
