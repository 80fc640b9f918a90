/*
 * Continue control for the pairing instructions screen, holding the activity fixed at
 * construction. Because the debouncing base filters taps, a rapid double tap calls onContinue only
 * once rather than twice.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced continue tap on the pairing instructions, passed to onContinue; the binding is not
 * read here.
 */
class PairingInstructionContinueClickListener extends DebouncingOnClickListener {
    final PairingDeviceInstructionActivity_ViewBinding binding;
    final PairingDeviceInstructionActivity activity;

    PairingInstructionContinueClickListener(PairingDeviceInstructionActivity_ViewBinding viewBinding, PairingDeviceInstructionActivity instructionActivity) {
        this.binding = viewBinding;
        this.activity = instructionActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onContinue();
    }
}
