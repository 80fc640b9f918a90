/*
 * Builds checked/unchecked color and drawable selectors, extracts a file name from a URL, and
 * checks for a file under the external storage root.
 */
package com.privanix.muse.ble;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class ResourceHelper {
    Activity activity;

    public ResourceHelper(Activity activity){
        this.activity=activity;
    }
    public ColorStateList createCheckedColorStates(int checkedColor,int normalColor){
        // Android picks the first entry whose states match, so the checked entry must precede the
        // empty set, which matches any state and serves as the default.
        ColorStateList csl = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked}, // checked
                        new int[]{} // unchecked
                },
                new int[]{
                        checkedColor,
                        normalColor
                }
        );
        return csl;
    }

    public StateListDrawable createCheckedDrawable(Drawable checkedDrawable, Drawable normalDrawable){
        StateListDrawable stateListDrawables = new StateListDrawable();

        stateListDrawables.addState(new int[]{android.R.attr.state_checked} ,checkedDrawable);
        // Added after the checked state for the same first-match reason; added first it would hide
        // the checked drawable.
        stateListDrawables.addState(new int[]{} ,normalDrawable);
        return stateListDrawables;
    }

    /**
     * get file name from url path
     * @param url url for search
     * @return file name
     */
    public String extractFileName(String url) {
        // Returns "" for null, a malformed URL, a URL ending at the host, or a trailing slash.
        // Otherwise it returns the text after the path's last '/', cut at '?' or '#'. For example,
        // ".../img/photo.png?x=1#t" gives "photo.png".
        if (url == null) {
            return "";
        }
        final String hostStr;
        try {
            hostStr = (new URL(url)).getHost();
            if (hostStr.length() > 0 && url.endsWith(hostStr)) {
                return "";
            }
        } catch (MalformedURLException e) {
            return "";
        }
        int length = url.length();
        int queryIndex = url.indexOf('?');
        if (queryIndex == -1) {
            queryIndex = length;
        }
        int fragmentIndex = url.indexOf('#');
        if (fragmentIndex == -1) {
            fragmentIndex = length;
        }
        int endIndex = Math.min(queryIndex, fragmentIndex);
        // Searching back from just before the query or fragment keeps a slash inside them from
        // being taken; a trailing slash leaves slashIndex equal to endIndex, so the result is
        // empty.
        int slashIndex = url.lastIndexOf('/', endIndex - 1) + 1;
        return url.substring(slashIndex, endIndex);
    }

    public boolean externalFileExists(String relativePath) {
        // relativePath is resolved against the external storage root joined with a slash.
        String path = Environment.getExternalStorageDirectory() + "/" + relativePath;
        File file = new File(path);
        return file.exists();
    }
}
