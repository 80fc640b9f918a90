/*
 * Hosts the main screen: a ViewPager filled by the inner HomePagerAdapter, left and right arrow
 * handlers that step the pager with wrap-around, and a two-press back exit. onCreate binds to
 * BLEServiceNew and also starts it, as a foreground service on Android 8 and later. It also
 * requests runtime permissions and saves the Firebase instance token to preferences. onStart calls
 * AppHelper.startBleService, and onDestroy unbinds and stops the service that onCreate started.
 * The view binding class routes clicks on the arrow images to ivLeftClick and ivRightClick.
 */
package com.privanix.muse;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.privanix.muse.Fragment.HomeActivityHomeFragment;
import com.privanix.muse.Service.BLEServiceNew;
import com.privanix.muse.UIComponent.LoopingPageChangeListener;
import com.privanix.muse.ble2.AppHelper;
import com.privanix.muse.date.UnitConverter;
import com.google.firebase.iid.FirebaseInstanceId;

public class HomBotNewActivity extends AppCompatActivity {

    private HomePagerAdapter pagerAdapter;
    private ViewPager pager;
    ImageView ivLeft;
    ImageView ivCenter;
    ImageView ivRight;
    BLEServiceNew bleService = null;
    String fcmToken;
    Intent serviceIntent;
    /**
     * All are requested together on each onCreate; Android prompts only for those not yet granted.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALL_LOG
    };


    /**
     * Set by the first back press; while it is true, the next back press exits.
     */
    Boolean backPressedOnce = false;

    /**
     * Built once per instance, so bindService in onCreate and unbindService in onDestroy get the
     * same object, as unbinding requires.
     */
    ServiceConnection serviceConnection = new HomBotServiceConnection(this);

    final void applyStatusBarColor(int color) {
        // setStatusBarColor exists from API 21 on, and the window paints the color only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set; older versions skip both.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    private void readConnectionPref(){
        SharedPreferences device_preferences = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE);
        device_preferences.getBoolean("isConnected", false);
    }

    private void requestAppPermissions() {
        // Request code 200 comes back with the results in the activity's permission callback.
        ActivityCompat.requestPermissions(HomBotNewActivity.this, permissions, 200);
    }

    // Moves to the previous page, wrapping from the first to the last one.
    void ivLeftClick() {
        if (pager.getCurrentItem() == 0) {
            pager.setCurrentItem(2);
        } else if (pager.getCurrentItem() == 1) {
            pager.setCurrentItem(0);
        } else if (pager.getCurrentItem() == 2) {
            pager.setCurrentItem(1);
        }
    }

    // Moves to the next page, wrapping from the last to the first one.
    void ivRightClick() {
        if (pager.getCurrentItem() == 0) {
            pager.setCurrentItem(1);
        } else if (pager.getCurrentItem() == 1) {
            pager.setCurrentItem(2);
        } else if (pager.getCurrentItem() == 2) {
            pager.setCurrentItem(0);
        }
    }

    /**
     * Returns the home fragment shown in the pager. Only if none is attached yet is a new one
     * made through the adapter, where the position is ignored.
     */
    public Fragment getHomeFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeActivityHomeFragment) {
                return fragment;
            }
        }
        return pagerAdapter.getItem(1);
    }

    @Override
    public void onBackPressed() {

        // The first press only shows the toast, sets the flag and posts HomBotUnlockRunnable to
        // run 3000 ms later. A press while the flag is set calls finish and finishAffinity, which
        // also closes the activities below this one in the task that share its affinity.
        if (backPressedOnce) {
            finish();
            finishAffinity();
        } else {
            Toast.makeText(this, "Press Back again to Exit.",
                    Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
            new Handler().postDelayed(new HomBotUnlockRunnable(this), 3000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hom_bot_new);
        AppHelper.setOnboardingScreenClass(HomBotNewActivity.class);

        // Because the service is also started below, it keeps running after unbinding until
        // stopService is called.
        bindService(new Intent(this, BLEServiceNew.class), serviceConnection, Context.BIND_AUTO_CREATE);
        requestAppPermissions();

        ButterKnife.bind(this);
        UnitConverter unitConverter = new UnitConverter(this);
        unitConverter.dpToPx(20);

        // The token arrives asynchronously and is stored for later use.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, instanceIdResult -> {
            String newToken = instanceIdResult.getToken();
            Log.e("newToken", newToken);
            fcmToken = newToken;
            // The listener is tied to this activity, so the Tasks API removes it when the activity
            // stops; the token is stored under regId in ah_firebase.
            getSharedPreferences("ah_firebase", MODE_PRIVATE).edit().putString("regId", newToken).apply();
        });
        Log.e("FCM_token", fcmToken == null ? "null token" : fcmToken);
        serviceIntent = new Intent(this, BLEServiceNew.class);
        // From Android 8 a background app may not call startService, so startForegroundService is
        // used; the service must then call startForeground within a few seconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
        Log.d("calibration_test", "onCreate: Service Started");

        applyStatusBarColor(Color.parseColor("#02b59b"));
        pagerAdapter = new HomePagerAdapter(this.getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.container);
        pager.setAdapter(pagerAdapter);

        // This sets the pager's single listener slot, while addOnPageChangeListener below adds to
        // a separate list, so both listeners receive page events.
        pager.setOnPageChangeListener(new LoopingPageChangeListener(pager));

        pager.setCurrentItem(1);
        pager.setCurrentItem(0);

        pager.addOnPageChangeListener(new HomBotPageChangeListener(this));
        readConnectionPref();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_hom_bot_new, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        Log.d("calibration_test", "onDestroy: HomeBotNewActivity");
        // Unbinds before stopping, so the service can be destroyed once no other client holds a
        // binding.
        unbindService(serviceConnection);
        if(serviceIntent!=null){
            Log.d("service_lifecycle", "onDestroy: HomeBotNewActivity");
            stopService(serviceIntent);
        }
        super.onDestroy();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Whatever position is asked for, getItem builds a new HomeActivityHomeFragment.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {

        /**
         * FragmentPagerAdapter keeps each fragment it creates attached and calls getItem again
         * only for a position with no fragment yet.
         */
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A single page, position 0.
            return 1;
        }

        @Override
        public Fragment getItem(int pos) {
            return new HomeActivityHomeFragment();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including each return to this screen, not only after onCreate.
        AppHelper.startBleService(this);
    }
}
