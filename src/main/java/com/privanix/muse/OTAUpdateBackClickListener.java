/*
 * Debounced back taps on the OTA update screen go straight to OTAUpdateActivity.backClick, and the
 * listener keeps no state beyond the binding and activity fixed when it is built.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back action on the OTA screen; the debouncing base drops repeated rapid clicks.
 */
class OTAUpdateBackClickListener extends DebouncingOnClickListener {
    final OTAUpdateActivity_ViewBinding binding;
    final OTAUpdateActivity activity;
    OTAUpdateBackClickListener(OTAUpdateActivity_ViewBinding binding, OTAUpdateActivity activity ) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.backClick();
    }
}
