package com.privanix.muse.UIComponent;

import android.content.Intent;
import android.view.View;

import com.privanix.muse.ManualLogSelectActivity;

class OpenManualLogClickListener implements View.OnClickListener {
    final ManualLogCardBuilder bleServiceHolder;

    OpenManualLogClickListener(ManualLogCardBuilder bleServiceHolder) {
        this.bleServiceHolder = bleServiceHolder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.bleServiceHolder.activity,ManualLogSelectActivity.class);
        intent.putExtra("jsonArrayListIcons",this.bleServiceHolder.listItems.toString());
        intent.putExtra("jsonArrayList",this.bleServiceHolder.botTexts.toString());
        // Request code 201 identifies this result when it returns to the activity. Both lists
        // travel as their string form.
        this.bleServiceHolder.activity.startActivityForResult(intent, 201);
    }
}
