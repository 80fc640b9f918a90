/*
 * On click, reads the full-screen data string of the RealmGroupBase at the captured list position,
 * logs it, and passes it to FullScreenViewActivity under "key_full_screen_data".
 */
package com.privanix.muse.Fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.privanix.muse.FullScreenViewActivity;
import com.privanix.muse.model2.RealmGroupBase;

class OpenFullScreenDataClickListener implements View.OnClickListener {
    final HomeActivityHomeFragment fragment;
    final io.realm.RealmList list;
    final int position;

    OpenFullScreenDataClickListener(HomeActivityHomeFragment fragment, io.realm.RealmList list, int position) {
        this.fragment = fragment;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The list and position are fixed at construction but the item is read at click time. The
        // element must be a RealmGroupBase and the list must still reach that position, or get and
        // the cast fail.
        Log.e("ExpandedData", ((RealmGroupBase) list.get(position)).getFullScreenData());
        Intent intent = new Intent(fragment.getActivity(), FullScreenViewActivity.class);
        intent.putExtra("key_full_screen_data", ((RealmGroupBase) list.get(position)).getFullScreenData());
        fragment.startActivity(intent);
    }
}
