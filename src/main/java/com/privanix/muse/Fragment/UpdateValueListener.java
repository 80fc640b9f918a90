package com.privanix.muse.Fragment;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class UpdateValueListener implements ValueEventListener {
    final HomeActivityHomeFragment fragment;

    UpdateValueListener(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Expects the node to hold an integer, since the result is unboxed straight into
        // latestVersion.
        this.fragment.latestVersion = ((Integer) snapshot.getValue(Integer.class)).intValue();
        Log.d("update_dialog_", "onDataChange: " + this.fragment.latestVersion);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // On cancel, latestVersion keeps its previous value and the error is only logged.
        Log.d("update_dialog_", "onCancelled: " + databaseError.toString());
    }
}
