/*
 * Binds the four tappable views of the onboarding screen to skipClick, backClick, linkWatch and
 * getWatch through debounced listeners. Each view is also stored in a field, so unbind can detach
 * its listener later. A view missing from the layout makes the constructor fail at once.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WatchSetUpAndSkipActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind; a second unbind then throws.
     */
    private WatchSetUpAndSkipActivity target;

    private View skipView;
    private View backView;
    private View linkWatchView;
    private View getWatchView;

    public WatchSetUpAndSkipActivity_ViewBinding(WatchSetUpAndSkipActivity target, View source)
    {
        this.target = target;

        // This local shadows the field of the same name; it is copied into the field right after
        // the lookup.
        View skipView;
        // The quoted text names the bound method in ButterKnife's error if the id is missing.
        skipView = Utils.findRequiredView(source, R.id.tv_activity_watch_set_up_and_skip, "method 'skipClick'");
        this.skipView = skipView;
        // Debounced, so a fast double tap starts InformationActivity only once.
        skipView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View source)
            {
                target.skipClick();
            }
        });

        View backView;
        backView = Utils.findRequiredView(source, R.id.iv_activity_watch_set_up_and_skip_back, "method 'backClick'");
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View source)
            {
                target.backClick();
            }
        });

        View linkWatchView;
        linkWatchView = Utils.findRequiredView(source, R.id.bt_activity_watch_set_up_and_skip_link_watch, "method 'linkWatch'");
        this.linkWatchView = linkWatchView;
        linkWatchView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View source)
            {
                target.linkWatch();
            }
        });

        View getWatchView;
        getWatchView = Utils.findRequiredView(source, R.id.rl_activity_watch_set_up_and_skip_get_muse_watch, "method 'getWatch'");
        this.getWatchView = getWatchView;
        getWatchView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View source)
            {
                target.getWatch();
            }
        });
    }

    @Override
    public void unbind()
    {
        WatchSetUpAndSkipActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared first, so the check above rejects any later call.
        this.target = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // reach the activity.
        skipView.setOnClickListener(null);
        skipView = null;

        backView.setOnClickListener(null);
        backView = null;

        linkWatchView.setOnClickListener(null);
        linkWatchView = null;

        getWatchView.setOnClickListener(null);
        getWatchView = null;
    }
}
