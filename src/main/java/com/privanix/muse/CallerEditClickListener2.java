/*
 * Two-state click handler for the second caller field. The first click unlocks the field, focuses
 * it with the cursor at the end and shows the keyboard. The next click locks the field, hides the
 * keyboard and saves the text under callerII through the activity's preferences editor. Each click
 * also flips the activity's hasSynced flag: it is true while editing and false after saving.
 */
package com.privanix.muse;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// Toggles editing of the second caller name; leaving edit mode saves it.
class CallerEditClickListener2 implements View.OnClickListener {
    final MyDeviceContactSelectActivity activity;
    /**
     * Starts false, so the first click enters edit mode and clicks then alternate.
     */
    private boolean editing;

     CallerEditClickListener2(MyDeviceContactSelectActivity myDeviceContactSelectActivity) {
        this.activity = myDeviceContactSelectActivity;
    }

    @Override
    public void onClick(View view) {
        Log.d("edit_caller","Editing: "+this.activity.hasSynced);
        // editing is true while this field is being edited. A click in that state saves the name
        // and locks the field.
        if (this.editing) {
            this.activity.imageEdit2.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_edit_black_24dp));
            this.activity.editTextCaller2.setEnabled(false);
            Log.d("edit_caller","onClick: 1 ");
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.editTextCaller2.getWindowToken(), 0);
            // apply commits every change pending on this editor, not only callerII, and writes to
            // disk in the background.
            this.activity.prefsEditor.putString("callerII", this.activity.editTextCaller2.getText().toString());
            this.activity.prefsEditor.apply();
            this.activity.hasSynced = false;
            this.editing = false;
            return;
        }
        this.activity.imageEdit2.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_check_black_24dp));
        this.activity.editTextCaller2.setEnabled(true);
        this.activity.editTextCaller2.setFocusable(true);
        this.activity.editTextCaller2.requestFocus();
        // Puts the cursor after the last character; for a saved name of four characters the index
        // is 4.
        this.activity.editTextCaller2.setSelection(this.activity.editTextCaller2.getText().length());
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.editTextCaller2, InputMethodManager.SHOW_IMPLICIT);
        Log.d("edit_caller","onClick:2 ");
        this.activity.hasSynced = true;
        this.editing = true;
    }
}
