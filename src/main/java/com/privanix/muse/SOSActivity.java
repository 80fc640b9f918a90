/*
 * Edits and submits a single emergency contact together with an alert message. onCreate binds the
 * views, prefills them from the JSON stored in the first UserProfile row in Realm, and reads a
 * last known position into latitude and longitude. save() validates the form, packs the contact,
 * the alert flags and that position into one JSON payload, hands it to RequestRouter and runs
 * SosSavedRunnable 1.5 seconds later. Location can come from two places: the fused provider's last
 * location, through listeners registered in requestLastLocation(), and the network provider, read
 * directly in onCreate.
 */
package com.privanix.muse;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.privanix.muse.Service.ServiceHelper;
import com.privanix.muse.model.UserProfile;
import com.privanix.muse.network.RequestRouter;
import com.privanix.muse.ui.LoadingOverlay;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hbb20.CountryCodePicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SOSActivity extends AppCompatActivity {
    EditText etName;
    EditText etNumber;
    CountryCodePicker countryCode;
    EditText etEmail;
    EditText etMessage;

    LoadingOverlay loadingHelper;
    //FireBase
    FirebaseAnalytics analytics;

    io.realm.Realm realm;
    io.realm.RealmConfiguration realmConfig;
    UserProfile user;
    JSONObject profile;

    protected LocationManager locationManager;
    /**
     * These stay 0.0 when no location is known; save() sends whatever they hold at the moment of
     * the tap.
     */
    protected double latitude, longitude;
    String phoneNumber;
    String countryCodeValue;

    ServiceHelper serviceHelper;

    @TargetApi(23)
    private void requestLastLocation() {
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        int permissionState1 = checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionState2 = checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionState1 == PackageManager.PERMISSION_GRANTED || permissionState2 == PackageManager.PERMISSION_GRANTED) {
            final com.google.android.gms.tasks.Task<Location> task = mFusedLocationClient.getLastLocation();
            task.addOnSuccessListener(new SosLocationSuccessListener(this));
            task.addOnFailureListener(new SosLocationFailureListener(this));
        }
    }

    /**
     * Checks the fields top to bottom and stops at the first bad one, focusing it and showing a
     * single toast, so at most one message appears per tap. The number needs at least 6 characters
     * ("12345" fails, "123456" passes), and the email must match Patterns.EMAIL_ADDRESS.
     */
    private boolean validateInputs() {
        boolean valid = true;
        String name = etName.getText().toString();
        String num = etNumber.getText().toString();
        String email = etEmail.getText().toString();
        String message = etMessage.getText().toString();

        String toastMsg = null;

        if (name.isEmpty()) {
            valid = false;
            etName.requestFocus();
            toastMsg = "Enter valid name";
        } else if (num.isEmpty() || num.length() < 6) {
            valid = false;
            etNumber.requestFocus();
            toastMsg = "Enter valid number (Minimum 6 characters).";
        } else if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            valid = false;
            etEmail.requestFocus();
            toastMsg = "Enter valid email address";
        } else if (message.isEmpty()) {
            valid = false;
            etMessage.requestFocus();
            toastMsg = "Enter message";
        }

        if (toastMsg != null)
            Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();

        return valid;
    }

    void backClick() {
        onBackPressed();
    }

    @TargetApi(23)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos);
        ButterKnife.bind(this);

        loadingHelper = new LoadingOverlay(this);
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("activity_name", "SOSActivity");
        analytics.logEvent("activity_visit", params);
        countryCodeValue = String.valueOf((countryCode.getSelectedCountryCode()));
        phoneNumber = etNumber.getText().toString();
        serviceHelper = new ServiceHelper(this);

        realmConfig = new io.realm.RealmConfiguration.Builder().build();
        realm = io.realm.Realm.getInstance(realmConfig);
        // findFirst() yields null when no profile is stored; the getSosDetails() call below then
        // throws a NullPointerException, which the catch absorbs, leaving the form empty.
        user = realm.where(UserProfile.class).findFirst();
        requestLastLocation();
        // Only the first entry of emergencyContacts prefills the form. A missing key throws
        // JSONException and stops prefilling at that point, so fields set before it keep their
        // values and later ones stay blank.
        try {
            profile = new JSONObject(user.getSosDetails());
            JSONArray contacts = profile.getJSONArray("emergencyContacts");
            etName.setText(contacts.getJSONObject(0).getString("name"));
            etNumber.setText(contacts.getJSONObject(0).getString("number"));
            etEmail.setText(contacts.getJSONObject(0).getString("emailId"));
            countryCode.setCountryForPhoneCode(Integer.valueOf(contacts.getJSONObject(0).getString("code")));
            String message = profile.getString("message");
            etMessage.setText(message);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Permission is requested only when neither fine nor coarse location is granted, and only
        // fine location is asked for, with request code 1. In that branch nothing is read and the
        // coordinates keep their 0.0 defaults.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            // Reads the cached network-provider fix without waiting for a new one; null means no
            // fix is cached.
            Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (loc != null) {
                latitude = loc.getLatitude();
                longitude = loc.getLongitude();
            } else {
                latitude = 0.0d;
                longitude = 0.0d;
            }
            if (loc != null) {
                Log.d("location_tag", "LAT: " + loc.getLatitude() + " LONG:" + loc.getLongitude());
            }
            Log.d("location_tag_saved", "LAT: " + latitude + " LONG:" + longitude);
        }
    }

    /**
     * Returns early, with no overlay and no request, when validation fails.
     */
    void save() {
        if (!validateInputs()) {
            Log.d("save", "onValidationFaild");
            return;
        }
        loadingHelper.show();

        JSONObject payload = new JSONObject();
        JSONObject location = new JSONObject();

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        final String country = tm.getSimCountryIso().toUpperCase();
        String[] countryCodes = getResources().getStringArray(R.array.CountryCodes);

        for (int i = 0; i < countryCodes.length; i++) {
            String[] parts = countryCodes[i].split(",");
            if (parts[1].trim().equals(country.trim())) {
                final String value = parts[0];
                break;
            }
        }
        // A JSONException here is only printed, so the payload is still sent with whichever keys
        // were added before it.
        try {
            payload.put("message", etMessage.getText().toString());
            JSONObject contact = new JSONObject();
            contact.put("name", etName.getText().toString());
            // This is the full international number: code 44 and number "123456" give "+44123456".
            // The code and the number are also sent separately, under the same keys that onCreate
            // reads back from the stored details.
            contact.put("phoneNumber", "+" + countryCode.getSelectedCountryCode() + etNumber.getText().toString());
            contact.put("emailId", etEmail.getText().toString());
            contact.put("code", String.valueOf(countryCode.getSelectedCountryCode()));
            contact.put("number", etNumber.getText().toString());
            JSONArray contacts = new JSONArray();
            contacts.put(contact);

            payload.put("emergencyContacts", contacts);
            // Both phone and email alerts are always switched on; the form has no control for
            // them.
            payload.put("isPhoneAlertActive", true);
            payload.put("isEmailAlertActive", true);
            // The coordinates are whatever latitude and longitude hold now, or 0.0 if nothing has
            // set them.
            location.put("lat", latitude);
            location.put("long", longitude);
            payload.put("location", location);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new RequestRouter(this).routeRequest("https://dev-api.vendor.example/api/alert/sos/add", payload.toString());

        // The Handler binds to the main looper of the calling UI thread, so SosSavedRunnable runs
        // there 1500 ms after routeRequest returns.
        new Handler().postDelayed(new SosSavedRunnable(this), 1500);
    }
}
