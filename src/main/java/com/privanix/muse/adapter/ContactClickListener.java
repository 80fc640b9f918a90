/*
 * On tap, passes the id of the contact at the bound position to the hosting
 * MyDeviceContactSelectActivity's pickContactForReplace. The adapter's context must be that
 * activity.
 */
package com.privanix.muse.adapter;

import android.view.View;

import com.privanix.muse.MyDeviceContactSelectActivity;

class ContactClickListener implements View.OnClickListener {
    final ContactSelectAdapter adapter;
    final int position;

    ContactClickListener(ContactSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((MyDeviceContactSelectActivity) adapter.context).pickContactForReplace(adapter.contacts.get(position).getId());
    }
}
