package com.privanix.muse.adapter;

import android.graphics.Bitmap;

/**
 * Sets the delivered bitmap on the icon of the LogSelectViewHolder passed in at construction,
 * whatever row that holder shows when the load finishes.
 */
class BitmapImageTarget extends c.c.a.f.a.f_2<Bitmap> {
    final LogSelectAdapter holder;
    final LogSelectViewHolder imageHolder;

    BitmapImageTarget(LogSelectAdapter holder, LogSelectViewHolder imageHolder) {
        this.holder = holder;
        this.imageHolder = imageHolder;
    }

    @Override
    public void a(Bitmap resource, c.c.a.f.b.d_2<? super Bitmap> transition) {
        resource.getWidth();
        resource.getHeight();
        imageHolder.icon.setImageBitmap(resource);
    }
}
