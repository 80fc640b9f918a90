package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler created by the WatchFirmwareOtaActivity view binding that forwards a click to the
 * activity's startOta method.
 */
class WatchOtaStartClickListener extends DebouncingOnClickListener {
    final WatchFirmwareOtaActivity_ViewBinding binding;
    final WatchFirmwareOtaActivity activity;

    WatchOtaStartClickListener(WatchFirmwareOtaActivity_ViewBinding viewBinding, WatchFirmwareOtaActivity watchFirmwareOtaActivity) {
        this.binding = viewBinding;
        this.activity = watchFirmwareOtaActivity;
    }

    @Override
    public void doClick(View view) {
        // Because the base class debounces, taps that arrive before clicks are re-enabled are
        // dropped before reaching startOta.
        this.activity.startOta();
    }
}
