/*
 * Toggles the first caller text field between a locked state and an editing state on each click.
 * Entering edit mode enables and focuses the field, puts the cursor at the end, shows the soft
 * keyboard and swaps the icon to a check mark. Leaving it disables the field, hides the keyboard
 * and saves the text under the "callerI" preference through the activity's shared editor. The
 * local editing flag and the activity's hasSynced flag are both true only while editing.
 */
package com.privanix.muse;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CallerEditClickListener implements View.OnClickListener {
    final MyDeviceContactSelectActivity activity;
    private boolean editing;

    CallerEditClickListener(MyDeviceContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean shouldSync = false;
        Log.d("edit_caller", "Editing: " + activity.hasSynced);
        if (editing) {
            activity.imageEdit1.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_edit_black_24dp));
            activity.editTextCaller1.setEnabled(false);
            Log.d("edit_caller", "onClick: 1 ");
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.editTextCaller1.getWindowToken(), 0);
            activity.prefsEditor.putString("callerI", activity.editTextCaller1.getText().toString());
            activity.prefsEditor.apply();
        } else {
            shouldSync = true;
            activity.imageEdit1.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_check_black_24dp));
            activity.editTextCaller1.setEnabled(true);
            activity.editTextCaller1.setFocusable(true);
            activity.editTextCaller1.requestFocus();
            int editTextLength = activity.editTextCaller1.getText().length();
            // Setting the selection at the text length puts the cursor after the existing text,
            // e.g. length 5 gives cursor index 5.
            activity.editTextCaller1.setSelection(editTextLength);

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(activity.editTextCaller1, InputMethodManager.SHOW_IMPLICIT);
            Log.d("edit_caller", "onClick:2 ");
        }
        // Both flags take the same value: true after a click that enters editing, false after one
        // that leaves it.
        activity.hasSynced = shouldSync;
        editing = shouldSync;
    }
}
