/*
 * Central post path for the network classes. Instances built with a screen call routeRequest,
 * which stores the request through RealmRunner while offline, or post, which sends at once. The
 * answer goes to onResponse or onError, and these act only for the firmware and onboarding
 * screens. The static send builds every post and attaches the session JWT. dataOf and showError
 * are the shared helpers the other clients use to read answers and toast failures.
 */
package com.privanix.muse.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.privanix.muse.HomBotNewActivity;
import com.privanix.muse.InformationActivity;
import com.privanix.muse.R;
import com.privanix.muse.VolleyApplication;
import com.privanix.muse.WatchFirmwareOtaActivity;
import com.privanix.muse.Fragment.JsonBodyStringRequest;
import com.privanix.muse.Receiver.NetworkChangeReceiver;
import com.privanix.muse.ble.RealmRunner;
import com.privanix.muse.model.UserSession;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts JSON bodies to the backend through the app's one Volley queue and hands the answers to
 * the screen that asked. routeRequest keeps a request in Realm (CachedActivity) while no network
 * is up; NetworkChangeReceiver replays those once it is back.
 */
public class RequestRouter {
    /**
     * Host of the paths the app's own code does not spell out (account, chat, date range, UV,
     * profile picture).
     */
    static final String HOST = "https://dev-api.vendor.example";
    static final String logTag = "RequestRouter";

    /**
     * Null for the background callers; only an Activity gets answers and toasts.
     */
    final Context context;

    /**
     * Used by background callers: answers are then only logged, and errors never toast.
     */
    public RequestRouter() {
        this(null);
    }

    public RequestRouter(Context context) {
        this.context = context;
    }

    /**
     * Offline, the request is stored for a later replay instead of being sent, and a screen shows
     * the no-connection toast.
     */
    public void routeRequest(String url, String jsonBody) {
        // Without a screen, the application context is used only for the connectivity check; if
        // that is null too, the request is sent without checking.
        Context appContext = context != null ? context : VolleyApplication.getInstance();
        if (appContext != null && !new NetworkChangeReceiver().isNetworkAvailable(appContext)) {
            Log.i(logTag, "offline, kept for later: " + url);
            new RealmRunner().saveRecord(url, jsonBody);
            // The stored request is reported as a failure with no response, so its status is 0. A
            // screen then toasts the no-connection text, and the firmware screen gets its error
            // callback.
            onError(new VolleyError("offline"));
            return;
        }
        post(url, jsonBody);
    }

    /**
     * Sends at once, online or not.
     */
    public void post(String url, String jsonBody) {
        // The url is captured so that onResponse can pick its handler by path.
        send(url, jsonBody, response -> onResponse(url, response), this::onError);
    }

    /**
     * The response of the screens that wait for one: the firmware screen shows the details or
     * downloads the file, and the onboarding chat moves on to the home screen once its goals are
     * stored.
     */
    void onResponse(String url, String response) {
        Log.i(logTag, url + " " + response);
        if (context instanceof WatchFirmwareOtaActivity) {
            WatchFirmwareOtaActivity activity = (WatchFirmwareOtaActivity) context;
            // Handlers are picked by path suffix, so the same paths match on any host.
            if (url.endsWith("/api/watches/firmware/check")) {
                activity.showFirmwareDetails(response);
            } else if (url.endsWith("/api/watches/firmware/download/latest")) {
                String firmwareUrl = dataOf(response).optString("url", null);
                // A download answer without a url is only logged.
                if (firmwareUrl != null) {
                    activity.downloadFirmware(firmwareUrl);
                }
            }
        } else if (context instanceof InformationActivity && url.endsWith("/api/users/details")) {
            // Onboarding ends when the user-details post succeeds. The home screen replaces the
            // whole task, so Back does not return to the chat.
            Intent intent = new Intent(context, HomBotNewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Shows the error; the firmware screen also gives its update button back when it was
     * downloading.
     */
    void onError(VolleyError error) {
        showError(context, error, false);
        // This runs after the toast, for every error, including the offline one from routeRequest.
        if (context instanceof WatchFirmwareOtaActivity) {
            ((WatchFirmwareOtaActivity) context).onErrorResponse(error);
        }
    }

    /**
     * Posts the body as the home screen's requests do (JSON text, api-key header) and adds the
     * stored session's JWT as the header "jwtToken". The token is read here, on the calling
     * thread, because Volley builds the headers on its own thread.
     */
    static void send(String url, String jsonBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Reads the first stored session; with none, the header is left off and the request still
        // goes out.
        UserSession session = Realm.getInstance(new RealmConfiguration.Builder().build()).where(UserSession.class).findFirst();
        final String jwtToken = session != null ? session.getJwtToken() : null;

        Request<String> request = new JsonBodyStringRequest(null, Request.Method.POST, url, listener, errorListener, jsonBody) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Adds to the map built by the superclass instead of replacing it, so its own
                // headers are kept.
                Map<String, String> headers = super.getHeaders();
                if (jwtToken != null) {
                    headers.put("jwtToken", jwtToken);
                }
                return headers;
            }
        };
        // No retry: a second attempt would post the same record twice.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        VolleyApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * The "data" object of a response; empty when there is none.
     */
    static JSONObject dataOf(String response) {
        try {
            // A missing data key, non-object data, and a null or non-JSON response all give an
            // empty object, so callers can use opt reads without null checks.
            JSONObject data = new JSONObject(response).optJSONObject("data");
            return data != null ? data : new JSONObject();
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * Toasts as the home screen's error listeners do: no response gives no_connection_error, 500
     * server_error, 401 and 422 nothing, any other status no_connection_error. With serverMessage
     * (account screens) an answered request shows the backend's "message", else server_error.
     * Only an Activity shows a toast; the status is logged in every case.
     */
    static void showError(Context context, VolleyError error, boolean serverMessage) {
        // A status of 0 stands for no response at all, such as a timeout or the offline path.
        int statusCode = 0;
        String message = null;
        if (error.networkResponse != null) {
            statusCode = error.networkResponse.statusCode;
            try {
                // The body is read only for the backend's message; a body that is not JSON leaves
                // the message null.
                message = new JSONObject(new String(error.networkResponse.data, "UTF-8")).optString("message", null);
            } catch (JSONException | UnsupportedEncodingException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        Log.e(logTag, "error " + statusCode + " " + error);
        if (!(context instanceof Activity)) {
            return;
        }
        String text;
        // Order matters here. The no-response case wins even with serverMessage, and serverMessage
        // shows text for 401 and 422, which the plain path stays silent on. For example, a 422
        // with {"message":"Invalid"} toasts Invalid on an account screen and shows nothing
        // elsewhere.
        if (statusCode == 0) {
            text = context.getResources().getString(R.string.no_connection_error);
        } else if (serverMessage) {
            text = message != null ? message : context.getResources().getString(R.string.server_error);
        } else if (statusCode == 401 || statusCode == 422) {
            return;
        } else if (statusCode == 500) {
            text = context.getResources().getString(R.string.server_error);
        } else {
            text = context.getResources().getString(R.string.no_connection_error);
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
