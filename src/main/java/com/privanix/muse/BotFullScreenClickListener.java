/*
 * Click handler that opens FullScreenViewActivity for one RealmList item, passing that item's
 * expanded data as the "key_full_screen_data" extra.
 */
package com.privanix.muse;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.privanix.muse.model2.RealmGroupBase;

class BotFullScreenClickListener implements View.OnClickListener {
  final BotActivity activity;

  final io.realm.RealmList items;

  final int position;

  BotFullScreenClickListener(BotActivity activity, io.realm.RealmList items,
      int position) {
    this.activity = activity;
    this.items = items;
    this.position = position;
  }

  /**
   * The item is looked up when the click happens, so the list must still hold a RealmGroupBase at
   * position; otherwise the get or the cast throws.
   */
  public void onClick(View view) {
        Log.e("ExpandedData", ((RealmGroupBase) items.get(position)).getExpandedData());

        Log.d("heart_rate", "match condition: 3 currentIntent:" + activity.cardIntent);
        Intent intent = new Intent(activity, FullScreenViewActivity.class);
        intent.putExtra("key_full_screen_data", ((RealmGroupBase) items.get(position)).getExpandedData());
        activity.startActivity(intent);
  }
}
