/*
 * Each tap that the debouncing base lets through calls OTAUpdateActivity.otaUpdateAndInstall
 * exactly once, so a quick double tap on the install control yields a single call, not two.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Starts OTA update and install; the debouncing base drops repeated rapid clicks.
 */
class OTAUpdateInstallClickListener extends DebouncingOnClickListener {
    final OTAUpdateActivity_ViewBinding binding;
    final OTAUpdateActivity activity;
    OTAUpdateInstallClickListener(OTAUpdateActivity_ViewBinding binding, OTAUpdateActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.otaUpdateAndInstall();
    }
}
