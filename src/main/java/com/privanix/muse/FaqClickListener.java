/*
 * Forwards a click on its view to UserProfileActivity.faqLink(); because it extends ButterKnife's
 * DebouncingOnClickListener, taps arriving in quick succession trigger faqLink() only once.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FaqClickListener extends DebouncingOnClickListener {
    final UserProfileActivity_ViewBinding binding;
    final UserProfileActivity target;

    FaqClickListener(UserProfileActivity_ViewBinding userProfileActivity_ViewBinding,
                             UserProfileActivity userProfileActivity) {
        binding = userProfileActivity_ViewBinding;
        target = userProfileActivity;
    }

    @Override
    public void doClick(View view) {
        target.faqLink();
    }
}
