/*
 * Full-screen loading animation laid over the activity's content. The constructor attaches the
 * overlay once, hidden; show makes it visible and sets FLAG_NOT_TOUCHABLE so the window ignores
 * touches, and hide reverses both.
 */
package com.privanix.muse.ui;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.privanix.muse.R;

import lal.adhish.gifprogressbar.GifView;

public class LoadingOverlay {

    Activity activity;

    RelativeLayout overlayLayout;
    GifView gifView;
    ProgressBar progressBar;

    public LoadingOverlay(Activity activity)
    {
        this.activity = activity;
        // Takes the first child of the content frame as a ViewGroup, so construct only after
        // setContentView has installed a ViewGroup root.
        ViewGroup layout = (ViewGroup) ((ViewGroup) this.activity.findViewById(android.R.id.content)).getChildAt(0);
        overlayLayout = (RelativeLayout) View.inflate(this.activity, R.layout.layout_gif_loading, null);
        gifView = (GifView) overlayLayout.findViewById(R.id.progressBar);
        gifView.setImageResource(R.drawable.progress_loading);

        progressBar = new ProgressBar(this.activity, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(0xFF000000, PorterDuff.Mode.MULTIPLY);
        RelativeLayout loadingContainer = new RelativeLayout(this.activity);
        RelativeLayout.LayoutParams overlayBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams progressParam = new RelativeLayout.LayoutParams(120, 120);
        progressParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingContainer.addView(progressBar, progressParam);


        // MATCH_PARENT makes the overlay cover the whole root; starting GONE means it takes no
        // space until show.
        layout.addView(overlayLayout, overlayBar);
        overlayLayout.setVisibility(View.GONE);
    }

    public void hide()
    {
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.INVISIBLE);
        overlayLayout.setVisibility(RelativeLayout.GONE);
    }

    public void show()
    {
        // Passing the flag as both value and mask changes only that flag, leaving the window's
        // other flags as they were.
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.VISIBLE);
        overlayLayout.setVisibility(RelativeLayout.VISIBLE);
    }
}
