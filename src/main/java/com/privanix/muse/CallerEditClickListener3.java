/*
 * Toggles the third caller-name field between view and edit mode. The first click enables the
 * field, focuses it with the cursor at the end, shows the keyboard and switches the icon to a
 * check. The next click disables it, hides the keyboard, restores the edit icon and saves the text
 * to preferences under "callerIII". Every click also flips the activity's shared hasSynced flag.
 */
package com.privanix.muse;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CallerEditClickListener3 implements View.OnClickListener {
    final MyDeviceContactSelectActivity activity;
    /**
     * Per-listener mode flag, false (view mode) at construction and flipped after every click.
     */
    private boolean editing;

    CallerEditClickListener3(MyDeviceContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("edit_caller", "Editing: " + activity.hasSynced);
        if (editing) {
            activity.imageEdit3.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_edit_black_24dp));
            activity.editTextCaller3.setEnabled(false);
            Log.d("edit_caller", "onClick: 1 ");
            InputMethodManager inputManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.editTextCaller3.getWindowToken(), 0);
            activity.prefsEditor.putString("callerIII", activity.editTextCaller3.getText().toString());
            // apply() writes the preference asynchronously through the activity's shared editor.
            activity.prefsEditor.apply();
        } else {

            activity.imageEdit3.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_check_black_24dp));
            activity.editTextCaller3.setEnabled(true);
            activity.editTextCaller3.setFocusable(true);
            activity.editTextCaller3.requestFocus();
            // Setting the selection to the text length, e.g. 5 for "Alice", puts the cursor after
            // the last character.
            int pos = activity.editTextCaller3.getText().length();
            activity.editTextCaller3.setSelection(pos);
            InputMethodManager inputManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(activity.editTextCaller3, InputMethodManager.SHOW_IMPLICIT);
            Log.d("edit_caller", "onClick:2 ");
        }
        activity.hasSynced = !activity.hasSynced;
        editing = !editing;
    }
}
