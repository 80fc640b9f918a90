/*
 * Builds ImageViews that wrap their content and carry the given margins, either centred for a
 * RelativeLayout or with a gravity for a LinearLayout. The constructor reads the screen density
 * once and picks a density folder name, which both create methods put into remote image paths. In
 * "url" or "static" mode the name is a JSON object: a bundled drawable named after its filename is
 * used if one exists; otherwise Glide fetches the bitmap and passes it to a target object holding
 * the margins and the view. Both methods return the view at once, before any remote bitmap
 * arrives.
 */
package com.privanix.muse.UIComponent;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class DensityImageFactory {

    Activity activity;
    /**
     * Density folder name with a trailing slash, set once in the constructor and inserted between
     * the JSON folder and the filename in remote paths.
     */
    String drawableFolder;

    public DensityImageFactory(Activity activity) {
        this.activity = activity;

        // Pick the drawable folder matching the screen density.
        int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;

        // Thresholds in dpi: for example 160 gives drawable-mdpi/, 240 gives drawable-hdpi/, 320
        // gives drawable-xhdpi/, 480 gives drawable-xxhdpi/ and 640 gives drawable-xxxhdpi/.
        if (densityDpi <= 200) {
            drawableFolder = "drawable-mdpi/";
        } else if (densityDpi > 200 && densityDpi <= 280) {
            drawableFolder = "drawable-hdpi/";
        } else if (densityDpi > 280 && densityDpi <= 400) {
            drawableFolder = "drawable-xhdpi/";
        } else if (densityDpi > 400 && densityDpi <= 560) {
            drawableFolder = "drawable-xxhdpi/";
        } else if (densityDpi > 560) {
            drawableFolder = "drawable-xxxhdpi/";
        } else {
            drawableFolder = "";
        }
        Log.e("folderName", drawableFolder);
    }

    public ImageView createImageView(String imageName, String imageMode, int width, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        ImageView imageView = new ImageView(activity);
        // Any mode other than "url" or "static" treats imageName as a plain drawable resource name
        // and looks it up in this package.
        if (!(imageMode.equals("url") || imageMode.equals("static"))) {
            RelativeLayout.LayoutParams itemImageLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            itemImageLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            itemImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imageView.setLayoutParams(itemImageLayoutParams);
            imageView.setImageResource(activity.getResources().getIdentifier(imageName, "drawable", activity.getPackageName()));
        } else {
            try {
                // imageName must be JSON with the string keys filename, cdn and folder; a parse
                // failure or a missing key jumps to the catch, which returns the view with no
                // image.
                JSONObject image = new JSONObject(imageName);
                // Only the part before the first dot is used as the resource name, so "logo.png"
                // and "logo.v2.png" both look up the drawable logo; getIdentifier gives 0 when no
                // such drawable is bundled.
                int imageId = activity.getResources().getIdentifier(image.getString("filename").split("\\.")[0], "drawable", activity.getPackageName());
                if (imageId != 0) {
                    RelativeLayout.LayoutParams itemImageLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    itemImageLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                    itemImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    imageView.setLayoutParams(itemImageLayoutParams);
                    imageView.setImageResource(imageId);
                } else {
                    if(activity != null && !activity.isDestroyed()) {
                        RequestBuilder t = Glide.with(activity).asBitmap();
                        // The URL is plain concatenation with no separators added, so cdn and
                        // folder must carry their own trailing slashes: cdn "C/", folder "icons/"
                        // and filename "logo.png" on a 320 dpi screen give
                        // C/icons/drawable-xhdpi/logo.png.
                        t.load((image.getString("cdn") + image.getString("folder") + drawableFolder + image.getString("filename")));
                        t.into(new RelativeImageTarget(this, leftMargin, topMargin, rightMargin, bottomMargin, imageView));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return imageView;
    }

    /**
     * Same lookup and network fallback as createImageView, but the view gets LinearLayout
     * parameters with the given gravity instead of RelativeLayout centring.
     */
    public ImageView createImageViewWithGravity(String imageName, String imageMode, int width, int gravity, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        ImageView imageView = new ImageView(activity);
        if (!(imageMode.equals("url") || imageMode.equals("static"))) {
            LinearLayout.LayoutParams itemImageLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            itemImageLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            itemImageLayoutParams.gravity = gravity;
            imageView.setLayoutParams(itemImageLayoutParams);
            imageView.setImageResource(activity.getResources().getIdentifier(imageName, "drawable", activity.getPackageName()));
        } else {
            try {
                JSONObject image = new JSONObject(imageName);
                int imageId = activity.getResources().getIdentifier(image.getString("filename").split("\\.")[0], "drawable", activity.getPackageName());
                if (imageId != 0) {
                    LinearLayout.LayoutParams itemImageLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    itemImageLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                    itemImageLayoutParams.gravity = gravity;
                    imageView.setLayoutParams(itemImageLayoutParams);
                    imageView.setImageResource(imageId);
                } else {
                    // Skips the remote load once the activity is finishing or destroyed, because
                    // Glide.with rejects a destroyed activity.
                    if(!activity.isFinishing() && !activity.isDestroyed()) {

                        RequestBuilder t = Glide.with(activity).asBitmap();
                        t.load((image.getString("cdn") + image.getString("folder") + drawableFolder + image.getString("filename")));
                        t.into(new LinearImageTarget(this, leftMargin, topMargin, rightMargin, bottomMargin, gravity, imageView));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return imageView;
    }

    public String getDrawableFolder() {
        return drawableFolder;
    }
}
