package com.privanix.muse.UIComponent;

import android.graphics.Bitmap;
import android.widget.ImageView;
import c.c.a.f.a.f_2;
import c.c.a.f.b.d_2;

/**
 * Receives a Bitmap through a and shows it unchanged in the ImageView given at construction.
 */
class BitmapImageTarget extends f_2<Bitmap> {
    final ManualLogCardBuilder host;
    final ImageView imageView;

    BitmapImageTarget(ManualLogCardBuilder manualLogCardBuilder, ImageView imageView) {
        this.host = manualLogCardBuilder;
        this.imageView = imageView;
    }

    @Override
    public void a(Bitmap bitmap, d_2<? super Bitmap> dVar) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        this.imageView.setImageBitmap(bitmap);
    }
}
