package com.privanix.muse.Fragment;

import b.l.a.S;
import b.l.a.l;
import b.l.a.w;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePagerAdapter extends S {
    final HomeActivityHomeFragment fragment;
    String jsonText;
    JSONObject json;

    public HomePagerAdapter(HomeActivityHomeFragment fragment, w fm, String jsonText) {
        super(fm);
        this.fragment = fragment;
        this.jsonText = jsonText;
        // jsonText must be valid JSON, because c reads json whenever a page is created.
        try {
            this.json = new JSONObject(jsonText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public l c(int position) {
        return HomeActivityHomeFragment.PlaceholderFragment.newInstance(position, this.json.toString());
    }

    @Override
    public int a() {
        return 2;
    }
}
