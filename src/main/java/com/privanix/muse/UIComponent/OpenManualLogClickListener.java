/*
 * Click listener that starts ManualLogSelectActivity for a result, passing the builder's listItems
 * and botTexts as strings.
 */
package com.privanix.muse.UIComponent;

import android.content.Intent;
import android.view.View;

import com.privanix.muse.ManualLogSelectActivity;

class OpenManualLogClickListener implements View.OnClickListener {
    final ManualLogCardBuilder cardBuilder;

    OpenManualLogClickListener(ManualLogCardBuilder cardBuilder) {
        this.cardBuilder = cardBuilder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.cardBuilder.activity,ManualLogSelectActivity.class);
        // Both extras are the toString() form of the builder's collections, so the receiving
        // activity must parse that text back.
        intent.putExtra("jsonArrayListIcons",this.cardBuilder.listItems.toString());
        intent.putExtra("jsonArrayList",this.cardBuilder.botTexts.toString());
        // The result returns to the builder's activity under request code 201, so its
        // onActivityResult must check for 201.
        this.cardBuilder.activity.startActivityForResult(intent, 201);
    }
}
