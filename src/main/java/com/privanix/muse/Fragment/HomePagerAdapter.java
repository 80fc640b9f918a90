/*
 * Pager adapter for the home screen with a fixed count of two pages, each a PlaceholderFragment
 * built from its position and the JSON text parsed once in the constructor.
 */
package com.privanix.muse.Fragment;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePagerAdapter extends FragmentPagerAdapter {
    final HomeActivityHomeFragment fragment;
    String jsonText;
    JSONObject json;

    public HomePagerAdapter(HomeActivityHomeFragment fragment, FragmentManager fm, String jsonText) {
        super(fm);
        this.fragment = fragment;
        this.jsonText = jsonText;
        // jsonText must be valid JSON, because getItem reads json whenever a page is created.
        try {
            this.json = new JSONObject(jsonText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // json.toString() serialises the parsed object again, so each page gets that output rather
        // than jsonText exactly as passed in.
        return HomeActivityHomeFragment.PlaceholderFragment.newInstance(position, this.json.toString());
    }

    @Override
    public int getCount() {
        return 2;
    }
}
