/*
 * Posts a picture request that carries the given token in its body. When the answer holds an
 * address, it broadcasts that address to any listening screen; otherwise nothing happens, and
 * failures are only logged.
 */
package com.privanix.muse.network;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the backend for the address of the user's profile picture.
 */
public class ProfilePicUploader {
    final Context context;

    public ProfilePicUploader(Context context) {
        this.context = context;
    }

    /**
     * Posts {jwtToken, fileName?, action} ("get" reads the picture) to /api/users/profile/picture.
     * The answer's data.url is announced with the broadcast "profilePicUpdated" (extra
     * "profilePicUrl"), which the home screen listens for; no url, no broadcast.
     */
    public void requestPresignedUrl(String jwtToken, String fileName, String action) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("jwtToken", jwtToken);
            // A null fileName makes put remove the key, so a read request goes out without it.
            payload.put("fileName", fileName);
            payload.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestRouter.send(RequestRouter.HOST + "/api/users/profile/picture", payload.toString(), response -> {
            // dataOf returns an empty object for a bad or dataless answer, so such an answer
            // yields null here and sends no broadcast.
            String url = RequestRouter.dataOf(response).optString("url", null);
            if (url != null) {
                Intent intent = new Intent("profilePicUpdated");
                intent.putExtra("profilePicUrl", url);
                context.sendBroadcast(intent);
            }
        }, error -> Log.e("ProfilePicUploader", "profile picture: " + error));
    }
}
