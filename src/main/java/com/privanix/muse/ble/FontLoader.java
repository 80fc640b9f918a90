/*
 * Loads typefaces and text files from the app assets of the Activity it was given; the no-argument
 * constructor leaves that Activity null.
 */
package com.privanix.muse.ble;

import android.app.Activity;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;

public class FontLoader {
    Activity activity;

    public FontLoader(){

    }

    public FontLoader(Activity activity){
        this.activity=activity;
    }

    public Typeface loadFont(String family, String style){
        Typeface font;
        String fileName;
        // A style containing "regular", or already part of the family name, maps to the family
        // alone; ("Roboto", "Bold") gives fonts/robotobold.ttf and ("Roboto", "Regular") gives
        // fonts/roboto.ttf.
        if(style.toLowerCase().contains("regular")||family.toLowerCase().contains(style.toLowerCase())){
            fileName=family.toLowerCase();
        }else {
            fileName=family.toLowerCase()+style.toLowerCase();
        }
        try {
            font=Typeface.createFromAsset(activity.getAssets(), "fonts/" + fileName + ".ttf");
        }catch (RuntimeException e){
            e.printStackTrace();
            // Any failure to create the requested font falls back to fonts/agencyfb.ttf.
            font=Typeface.createFromAsset(activity.getAssets(), "fonts/" + "agencyfb" + ".ttf");
        }
        return font;
    }

    public String readAssetText(String path){
        String json;
        try {
            InputStream is = activity.getAssets().open(path);

            // The buffer is sized by available() and filled with one read, then decoded as UTF-8;
            // an IOException returns null.
            int size = is.available();

            byte[] buffer = new byte[size];

            //noinspection ResultOfMethodCallIgnored
            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return json;
    }
}
