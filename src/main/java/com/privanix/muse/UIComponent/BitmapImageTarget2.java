package com.privanix.muse.UIComponent;

import android.graphics.Bitmap;
import android.widget.ImageView;

import c.c.a.f.a.f_2;
import c.c.a.f.b.d_2;

class BitmapImageTarget2 extends f_2<Bitmap> {
    final CardLayoutBuilder2 builder;
    final ImageView imageView;

    BitmapImageTarget2(CardLayoutBuilder2 builder, ImageView imageView) {
        this.builder = builder;
        this.imageView = imageView;
    }

    /**
     * Sets the delivered bitmap on the stored image view. Nothing here scales or resizes it.
     */
    @Override
    public void a(Bitmap resource, d_2<? super Bitmap> glideAnimation) {
        int width = resource.getWidth();
        int h = resource.getHeight();
        this.imageView.setImageBitmap(resource);
    }
}
