/*
 * Sends a click on the bound view to BotActivity.openattherateActionsDialogBox. The ButterKnife
 * debouncing base class suppresses rapid repeat clicks before doClick runs, and the binding is
 * only stored.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BotActionsDialogClickListener extends DebouncingOnClickListener {
    final BotActivity_ViewBinding binding;
    final BotActivity botActivity;

    BotActionsDialogClickListener(BotActivity_ViewBinding botActivity_ViewBinding, BotActivity botActivity) {
        this.binding = botActivity_ViewBinding;
        this.botActivity = botActivity;
    }

    @Override
    public void doClick(View view) {
        this.botActivity.openattherateActionsDialogBox();
    }
}
