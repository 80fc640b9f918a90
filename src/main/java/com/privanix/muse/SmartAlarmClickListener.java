/*
 * Forwards clicks on its view to MyDeviceActivity.openSmartAlarm(); the debouncing base class
 * drops taps that arrive in quick succession, so a fast double tap calls it once.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SmartAlarmClickListener extends DebouncingOnClickListener {
    final MyDeviceActivity_ViewBinding binding;
    final MyDeviceActivity target;

    SmartAlarmClickListener(MyDeviceActivity_ViewBinding myDeviceActivity_ViewBinding,
                                    MyDeviceActivity myDeviceActivity) {
        binding = myDeviceActivity_ViewBinding;
        target = myDeviceActivity;
    }

    @Override
    public void doClick(View view) {
        target.openSmartAlarm();
    }
}
