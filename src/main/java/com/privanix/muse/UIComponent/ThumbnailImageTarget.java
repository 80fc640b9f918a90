package com.privanix.muse.UIComponent;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts each delivered bitmap straight into the image view. No scaling or transformation is applied
 * here.
 */
class ThumbnailImageTarget extends c.c.a.f.a.f_2<Bitmap> {
    final BleServiceHolder bleServiceHolder;
    final ImageView imageView;

    ThumbnailImageTarget(BleServiceHolder bleServiceHolder, ImageView imageView) {
        this.bleServiceHolder = bleServiceHolder;
        this.imageView = imageView;
    }

    @Override
    public void a(Bitmap resource, c.c.a.f.b.d_2<? super Bitmap> transition) {
        int w = resource.getWidth(), h = resource.getHeight();
        this.imageView.setImageBitmap(resource);
    }
}
