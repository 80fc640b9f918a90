/*
 * Back control for the pairing instructions screen. Both references are final and set once in the
 * constructor, and doClick runs only for taps the debouncing base lets through, so a rapid burst
 * reaches backClick once.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced tap to the activity's backClick; the binding reference is stored but never
 * read here.
 */
class PairingInstructionBackClickListener extends DebouncingOnClickListener {
    final PairingDeviceInstructionActivity_ViewBinding binding;
    final PairingDeviceInstructionActivity activity;

    PairingInstructionBackClickListener(PairingDeviceInstructionActivity_ViewBinding viewBinding, PairingDeviceInstructionActivity instructionActivity) {
        this.binding = viewBinding;
        this.activity = instructionActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.backClick();
    }
}
