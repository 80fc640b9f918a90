/*
 * Drives the home screen. It sends the stored session token to the server, stores the reply as
 * nested card, section, element and data records in Realm through a fixed chain of transactions,
 * and then builds a pager of summary pages and a list of card rows, or a placeholder list when
 * there are no cards. Each pager page is a PlaceholderFragment that reads the same stored summary
 * JSON together with local values from the "calculatedPreference" preferences. Registrations are
 * paired with lifecycle callbacks: the service binding and version listener in onCreate and
 * onDestroy, the reset receiver in onResume and onPause, and the profile picture receiver in
 * onCreateView and onDestroy.
 */
package com.privanix.muse.Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.privanix.muse.BotActivity;
import com.privanix.muse.MyDeviceActivity;
import com.privanix.muse.MyDeviceNoConnectionActivity;
import com.privanix.muse.R;
import com.privanix.muse.Service.BLEServiceNew;
import com.privanix.muse.UserProfileActivity;
import com.privanix.muse.VolleyApplication;
import com.privanix.muse.UIComponent.CardBuilder;
import com.privanix.muse.UIComponent.SeekArc;
import com.privanix.muse.ble.CalorieCalculator;
import com.privanix.muse.ble.FontLoader;
import com.privanix.muse.ble.ScreenSize;
import com.privanix.muse.bluetooth.AuthManager;
import com.privanix.muse.date.DateUtils;
import com.privanix.muse.date.UnitConverter;
import com.privanix.muse.model.CachedActivity;
import com.privanix.muse.model.UserAccount;
import com.privanix.muse.model.UserProfile;
import com.privanix.muse.model.UserSession;
import com.privanix.muse.model.WatchDevice;
import com.privanix.muse.model2.RealmAlertBase;
import com.privanix.muse.model2.RealmGroupBase;
import com.privanix.muse.network.HealthDataUploader;
import com.privanix.muse.network.ProfilePicUploader;
import com.privanix.muse.ui.LoadingOverlay;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivityHomeFragment extends androidx.fragment.app.Fragment {

    // Steps shown on the home card; also reported to the BLE service when the calculated values change.
    static int totalSteps;
    /**
     * Opened in onCreateView with the default configuration. Every query and transaction in the
     * outer fragment runs through this instance, so none of them may run before onCreateView.
     */
    private io.realm.Realm realm;
    private io.realm.RealmConfiguration realmConfiguration;
    CircleImageView civProfilePic;
    RelativeLayout rlVpNext;
    private LoadingOverlay loadingOverlay;
    TextView tvTodayDate, tvUserName;
    String todayDate;
    LinearLayout linearLayout, llNoData;
    RelativeLayout relativeLayoutTop;
    SwipeRefreshLayout swipeRefreshLayout;
    private FirebaseAnalytics firebaseAnalytics;
    ViewPager mViewPager;
    RelativeLayout rlVpPrevious;
    UserProfile userProfile;
    BLEServiceNew bleService;

    final com.google.firebase.database.FirebaseDatabase firebaseDatabase = com.google.firebase.database.FirebaseDatabase.getInstance();
    /**
     * UpdateValueListener is attached to this node in onCreate().
     */
    DatabaseReference versionRef = firebaseDatabase.getReference("Version");
    private UpdateValueListener updateValueListener;
    private UserAccount userAccount;
    /**
     * showUpdateDialog compares this against 75. While it stays at its initial 0, that method only
     * logs.
     */
    int latestVersion = 0;
    int authRetryCount = 0;
    /**
     * The stored home record the pages were last built from; ResetReceiver builds them again
     * from it. Null until the first home response has been rendered.
     */
    RealmAlertBase homeRecord;
    /**
     * Replaced by setupViewPager on every render. onClickNext reads its page count, so it is null
     * until the first home response has been rendered.
     */
    private HomePagerAdapter pagerAdapter;
    /**
     * Captured in onCreateView and handed to each new HomePagerAdapter, so setupViewPager depends
     * on onCreateView having run first.
     */
    private androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * Registered in onResume() and unregistered in onPause(). Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so both calls must stay
     * paired.
     */
    private BroadcastReceiver resetReceiver = new ResetReceiver(this);

    /**
     * Bound in onCreate() and unbound in onDestroy(). Unbinding a connection that is not bound throws
     * IllegalArgumentException.
     */
    private ServiceConnection bleServiceConnection = new BleServiceConnection(this);
    /**
     * Registered when the view is created and unregistered in onDestroy().
     */
    private BroadcastReceiver profilePicReceiver = new ProfilePicReceiver(this);

    /**
     * Called for a change to any key in "calculatedPreference", including the "totalSteps" value a
     * pager page writes. It reports the current static totalSteps, not the changed value, and does
     * nothing while bleService is null.
     */
    SharedPreferences.OnSharedPreferenceChangeListener stepsListener = (prefs, key) -> {

        if (bleService != null) {
            bleService.showForegroundNotification("Steps Count: " + totalSteps);
        }
    };

    /**
     * Scales by 10^precision, rounds with Math.round and divides back. For example,
     * roundTo(12.3456, 2) uses factor 100: 1234.56 rounds to 1235, giving 12.35. A negative
     * precision throws IllegalArgumentException.
     */
    public static double roundTo(double value, int precision) {
        if (precision < 0) throw new IllegalArgumentException();
        long factor = (long) Math.pow(10, precision);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Builds one list row for the card at cardIndex. cardIndex must be a valid index into
     * realmData.getCards(), or get() throws.
     */
    private RelativeLayout createCarouselRow(RealmAlertBase realmData, int cardIndex) {

        RelativeLayout rlRecyclerItem = (RelativeLayout) View.inflate(getActivity(), R.layout.adapter_fitness_bot, null);
        RelativeLayout rlVpRowBot = rlRecyclerItem.findViewById(R.id.rl_item_message_chatbot);
        TextView tvMessageBot = rlRecyclerItem.findViewById(R.id.tv_item_message_chatbot);
        RelativeLayout rlMessageUser = rlRecyclerItem.findViewById(R.id.rl_item_user_mesage);
        TextView tvMessageUser = rlRecyclerItem.findViewById(R.id.tv_item_message_user_message);
        RelativeLayout rlHomeScreenChatBotCard = rlRecyclerItem.findViewById(R.id.item_card_corossol);
        HorizontalScrollView cardHolderScrollViewDynamic = rlRecyclerItem.findViewById(R.id.hsv_item_card_corossol);
        LinearLayout linearLayoutCardHolder = rlRecyclerItem.findViewById(R.id.ll_item_card_corossol);

        // The row layout also has bot and user message bubbles. Only the card carousel stays
        // visible.
        rlMessageUser.setVisibility(View.GONE);
        rlVpRowBot.setVisibility(View.GONE);

        rlHomeScreenChatBotCard.setVisibility(View.VISIBLE);

        io.realm.RealmList<RealmGroupBase> homeScreenBotCards = realmData.getCards();

        CardBuilder cardBuilder = new CardBuilder(getActivity());
        // The built card is inserted at position 0, so getChildAt(0) below is this card.
        linearLayoutCardHolder.addView(cardBuilder.buildCard(homeScreenBotCards.get(cardIndex)), 0);

        // Only cards that have full-screen data get a click listener. Other cards do nothing when
        // tapped.
        if (homeScreenBotCards.get(cardIndex).getFullScreenData() != null) {

            linearLayoutCardHolder.getChildAt(0).setOnClickListener(new OpenFullScreenDataClickListener(this, homeScreenBotCards, cardIndex));
        }

        return rlRecyclerItem;
    }

    /**
     * Parses a server response, tags it with id "token" and stores it through
     * InsertNotificationTransaction. It then stops the spinner and fetches the home data again.
     */
    void handleResponse(String response) {

        JSONObject homeData = null;

        // If the response is not valid JSON, homeData stays null. The store step is then skipped,
        // but the refresh below still runs.
        try {
            homeData = new JSONObject(response);
            homeData.put("id", "token");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (homeData != null) {
            realm.executeTransaction(new InsertNotificationTransaction(this, homeData));
        }

        // fetchHomeData turns the spinner back on at once, so the spinner is only briefly off
        // here.
        swipeRefreshLayout.setRefreshing(false);
        fetchHomeData();
    }

    /**
     * Runs on every onStart() call and asks only while the permission is not granted.
     * Objects.requireNonNull throws if getActivity() returns null.
     */
    private void checkLocationPermission() {

        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Request code 1. getActivity() here is the same activity already checked as non-null
            // above.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home_activity_home, container, false);

        // Must run before the view fields below are used, because it fills them from rootView.
        ButterKnife.bind(this, rootView);
        realmConfiguration = new io.realm.RealmConfiguration.Builder().build();
        realm = io.realm.Realm.getInstance(realmConfiguration);
        // The first stored account and profile. Either may be null, and the greeting and picture
        // code below check for that.
        userAccount = realm.where(UserAccount.class).findFirst();

        userProfile = realm.where(UserProfile.class).findFirst();


        CalorieCalculator calCalc = new CalorieCalculator(getActivity());
        calCalc.refreshCalculatedStats();
        firebaseAnalytics = FirebaseAnalytics.getInstance(Objects.requireNonNull(getActivity()));

        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "HomeActivityHomeFragment");

        firebaseAnalytics.logEvent("activity_visit", bundle);

        // Both arrows start hidden. setupViewPager later shows Next once a pager exists.
        rlVpNext.setVisibility(View.GONE);
        rlVpPrevious.setVisibility(View.GONE);
        rlVpPrevious.setVisibility(View.GONE);
        mViewPager.setOnPageChangeListener(new PagerArrowVisibilityListener(this));

        // Converts the current time twice to build a label of the abbreviated month and day, a
        // comma, then the full weekday name.
        this.todayDate = DateUtils.convertFormat(DateUtils.now(), "yyyy-MM-dd'T'HH:mm:ssZ", "MMM dd");
        this.todayDate += ", " + DateUtils.convertFormat(DateUtils.now(), "yyyy-MM-dd'T'HH:mm:ssZ", "EEEE");
        tvTodayDate.setText(todayDate);
        loadingOverlay = new LoadingOverlay(getActivity());

        // Any exception while reading the account leaves the greeting as it was. With no account
        // or no name, the greeting is "Hi " alone.
        try {
            if (userAccount != null && userAccount.getName() != null) {
                tvUserName.setText("Hi " + userAccount.getName());
            } else {
                tvUserName.setText("Hi ");
            }
        } catch (Exception ignored) {

        }


        // Registered on the activity rather than the view, and paired with the unregister in
        // onDestroy.
        getActivity().registerReceiver(profilePicReceiver, new IntentFilter("profilePicUpdated"));

        // A stored picture URL is loaded directly. Otherwise a presigned "get" URL is requested
        // with the stored JWT. That path needs a stored UserSession, or findFirst() returns null
        // and getJwtToken() throws.
        if (userProfile != null && userProfile.getProfilePicUrl() != null) {

            loadProfilePic(userProfile.getProfilePicUrl());
        } else {

            new ProfilePicUploader(getActivity()).requestPresignedUrl(realm.where(UserSession.class).findFirst().getJwtToken(), null, "get");
        }

        this.fragmentManager = getFragmentManager();

        // On pull-to-refresh, offline auto-logging data is posted first. The local totals are
        // cleared only after the post succeeds, so the pages never add them on top of server
        // totals that already include them. On error, only the spinner stops and the local values
        // stay.
        swipeRefreshLayout.setOnRefreshListener(() -> {

            HealthDataUploader HealthDataUploader = new HealthDataUploader();
            HealthDataUploader.postOfflineAutoLogging(response -> {
                SharedPreferences sharedPreferences =
                        getActivity().getSharedPreferences("calculatedPreference", Context.MODE_PRIVATE);

                // Each apply() commits one removal. Together they reset all three values that
                // PlaceholderFragment adds to the server numbers.
                sharedPreferences.edit().remove("calculatedSteps").apply();
                sharedPreferences.edit().remove("calculatedDuration").apply();
                sharedPreferences.edit().remove("calculatedCalories").apply();

                // Drop the cached auto-logging requests once they have been posted.
                realm.executeTransaction(realm -> {

                    // equalTo narrows this same query, so only cached requests for the
                    // auto-logging endpoint are deleted. Other cached requests remain.
                    RealmQuery<CachedActivity> cachedActivities =
                            realm.where(CachedActivity.class);

                    cachedActivities.equalTo("URL", "https://dev-api.wearable.example/api/activity/auto");
                    cachedActivities.findAll().deleteAllFromRealm();
                });

                // Fetches again so the pages show server totals that now include the posted data.
                fetchHomeData();
            }, error -> {
                swipeRefreshLayout.setRefreshing(false);
            });
        });

        // Every view creation starts a fetch, and fetchHomeData shows the spinner while it runs.
        fetchHomeData();

        return rootView;
    }

    // Stores the cards with their sections, elements and data in Realm, then builds the home views.
    public void renderHomeData(JSONObject jsonObject) {

        try {

            // Each step is its own transaction, run in this fixed order. The link and append
            // transactions receive only the fragment, not a record, so they act on what the
            // preceding inserts left behind. Reordering or skipping an insert would attach records
            // to the wrong parent.
            realm.executeTransaction(new InsertHomeDataTransaction(this, jsonObject));
            realm.executeTransaction(new LastRecordTransaction(this));

            // "cards", each card's "background" and "sections", each section's "elements", and
            // each non-null element's "data" are required. A missing one throws JSONException,
            // which ends the render at the catch below, while the transactions already run stay
            // committed.
            JSONArray cardDataArray = jsonObject.getJSONArray("cards");
            for (int i = 0; i < cardDataArray.length(); i++) {

                JSONObject cardData = cardDataArray.getJSONObject(i);
                JSONObject cardBackgroundData = cardData.getJSONObject("background");
                realm.executeTransaction(new InsertCardTransaction(this, cardData));
                realm.executeTransaction(new InsertCardBackgroundTransaction(this, cardBackgroundData));
                realm.executeTransaction(new LinkLastRecordsTransaction(this));

                JSONArray sectionDataArray = cardData.getJSONArray("sections");
                for (int j = 0; j < sectionDataArray.length(); j++) {

                    JSONObject sectionData = sectionDataArray.getJSONObject(j);

                    JSONObject segmentStyleData = null;

                    // isNull is true both for a missing key and for a JSON null, so section and
                    // element backgrounds are optional, unlike card backgrounds.
                    if (!sectionData.isNull("background")) {

                        segmentStyleData = sectionData.getJSONObject("background");
                    }

                    realm.executeTransaction(new InsertSectionTransaction(this, sectionData));

                    if (segmentStyleData != null) {

                        realm.executeTransaction(new InsertSectionBackgroundTransaction(this, segmentStyleData));
                        realm.executeTransaction(new LinkSectionBackgroundTransaction(this));
                    }

                    JSONArray segmentDataArray = sectionData.getJSONArray("elements");
                    for (int k = 0; k < segmentDataArray.length(); k++) {

                        // A null entry in "elements" does not fail. It takes the default-row
                        // branch below instead.
                        if (!segmentDataArray.isNull(k)) {

                            JSONObject segmentData = segmentDataArray.getJSONObject(k);
                            JSONObject sampleStyleData = null;

                            if (!segmentData.isNull("background")) {

                                sampleStyleData = segmentData.getJSONObject("background");
                            }

                            // The element background is stored and linked only when present. The
                            // element's data entries are then appended one by one before the
                            // element is appended to its section.
                            realm.executeTransaction(new InsertElementTransaction(this, segmentData));

                            if (sampleStyleData != null) {

                                realm.executeTransaction(new InsertElementBackgroundTransaction(this, sampleStyleData));
                                realm.executeTransaction(new LinkLatestSegmentTransaction(this));
                            }

                            JSONArray sampleDataArray = segmentData.getJSONArray("data");
                            for (int l = 0; l < sampleDataArray.length(); l++) {

                                JSONObject sampleData = sampleDataArray.getJSONObject(l);
                                realm.executeTransaction(new InsertSampleTransaction(this, sampleData));
                                realm.executeTransaction(new AppendSampleToSegmentTransaction(this));
                            }

                            realm.executeTransaction(new AppendSegmentToSessionTransaction(this));

                        } else {

                            // A missing element is stored as a default centred row.
                            JSONObject segmentData = new JSONObject();

                            // These three fields make up the stored placeholder element. No data
                            // entries are added for it.
                            segmentData.put("align", "center");
                            segmentData.put("direction", "row");
                            segmentData.put("elementId", "ele1");

                            realm.executeTransaction(new InsertSegmentTransaction(this, segmentData));
                            realm.executeTransaction(new AppendSegmentToLatestSessionTransaction(this));
                        }
                    }

                    // Each section is appended after all of its elements, and each card after all
                    // of its sections, so parents are closed only once complete.
                    realm.executeTransaction(new AppendSessionToDayTransaction(this));
                }

                realm.executeTransaction(new AppendDayToWeekTransaction(this));
            }

            // Needs at least one stored RealmAlertBase. findFirst() returns null otherwise, and
            // the catch below handles only JSONException. The summary JSON is parsed and written
            // back to a string only to check it before the pager is built.
            RealmAlertBase realmData = realm.where(RealmAlertBase.class).findFirst();
            homeRecord = realmData;
            JSONObject homeScreenChatBotData = new JSONObject(realmData.getSummaryJson());
            setupViewPager(homeScreenChatBotData.toString());

            RealmResults<RealmAlertBase> realData = realm.where(RealmAlertBase.class).findAll();

            // realData.get(0) is the same first record. If it has cards, the card rows are shown.
            // If it has none and is marked first time, the setup prompt is shown. Otherwise the
            // no-activity prompt is shown.
            if (realData.get(0).getCards().size() > 0) {
                linearLayout.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                // Earlier rows are removed so each render replaces the list instead of adding to
                // it.
                linearLayout.removeAllViews();
                // Rows are built only when getActivity() is non-null, because each row inflates with it.
                if (getActivity() != null) {
                    for (int i = 0; i < realData.get(0).getCards().size(); i++) {
                        linearLayout.addView(createCarouselRow(realData.get(0), i), i);
                        Log.i("sizeData", "" + realData.get(0).getCards().size());
                    }
                }
            } else if (realData.get(0).isFirstTime()) {
                // Used only when there are no cards and the record is flagged as first time.
                showFirstTimeState();
            } else {
                showNoActivityState();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void showUpdateDialog() {

        // The dialog is shown only when latestVersion is strictly greater than 75. For example, 76
        // shows it, while 75 or the initial 0 only logs.
        if (75 < latestVersion) {

            Log.d("update_dialog_", "Update: " + latestVersion);

            new AlertDialog.Builder(getActivity())
                    .setTitle("New Version Available")
                    .setMessage("Please Update the app for a better user experience")
                    .setPositiveButton("Update Now", new UpdateClickListener(this))
                    .setNegativeButton("cancel", new DismissDialogClickListener(this))
                    .setIcon(R.drawable.ic_update_24dp)
                    .show();
        } else {

            Log.d("update_dialog_", "Update Failed: " + latestVersion);
        }
    }

    void accountClick() {

        startActivity(new Intent(getActivity(), UserProfileActivity.class));
    }

    /**
     * Opens the chat screen with a fixed bot name and id passed as intent extras.
     */
    void botClick() {

        Intent intent = new Intent(getActivity(), BotActivity.class);
        intent.putExtra("key_bot_name", "Fitness");
        intent.putExtra("key_bot_id", "b7c8c9a4-3ea9-4eec-8779-64deac9ad927");
        startActivity(intent);
    }

    /**
     * Replaces the contents of llNoData with one bot message followed by one tappable row per
     * entry in the "home_activity_no_data.json" asset.
     */
    private void showNoActivityState() {

        linearLayout.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
        llNoData.removeAllViews();
        if (getActivity() != null) {

            RelativeLayout rlMessage = (RelativeLayout) View.inflate(getActivity(), R.layout.item_message_chatbot_home_bot, null);
            TextView tvMessageBot = rlMessage.findViewById(R.id.tv_item_message_chatbot_home_bot);
            tvMessageBot.setText("Today you haven't logged any activity. Would you like to explore?");
            llNoData.addView(rlMessage);


            try {
                FontLoader fontLoader = new FontLoader(getActivity());
                // Each entry needs "image", a drawable resource name, and "name", the row text. If
                // parsing fails, the rows already added stay and the rest are skipped.
                String jsonString = fontLoader.readAssetText("home_activity_no_data.json");
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject activityIntakeData = jsonArray.getJSONObject(i);
                    RelativeLayout rlRecyclerData = (RelativeLayout) View.inflate(getActivity(), R.layout.item_home_screen_no_data_activity_intake, null);
                    ImageView ivIconActivityIntake = rlRecyclerData.findViewById(R.id.iv_item_home_screen_no_data_activity_intake);
                    // getIdentifier returns 0 when no drawable has that name.
                    int intakeIconResourceId = getActivity().getResources().getIdentifier(activityIntakeData.getString("image"),
                            "drawable", getActivity().getPackageName());
                    ivIconActivityIntake.setImageResource(intakeIconResourceId);
                    TextView txtActivityIntakeMsg = rlRecyclerData.findViewById(R.id.tv_item_home_screen_no_data_activity_intake);
                    txtActivityIntakeMsg.setText(activityIntakeData.getString("name"));
                    RelativeLayout rlActivityIntake = rlRecyclerData.findViewById(R.id.rl_item_home_screen_no_data_activity_intake);
                    // Each row's listener receives its own entry, so the rows open different
                    // chats.
                    rlActivityIntake.setOnClickListener(new OpenBotChatClickListener(this, activityIntakeData));
                    llNoData.addView(rlRecyclerData);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same layout as showNoActivityState, but with the first-time asset and message.
     */
    private void showFirstTimeState() {

        linearLayout.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
        llNoData.removeAllViews();
        if (getActivity() != null) {

            RelativeLayout messageView = (RelativeLayout) View.inflate(getActivity(), R.layout.item_message_chatbot_home_bot, null);
            TextView tvMessageBot = messageView.findViewById(R.id.tv_item_message_chatbot_home_bot);
            tvMessageBot.setText("Please setup your Fitness bot");
            llNoData.addView(messageView);


            try {
                FontLoader fontLoader = new FontLoader(getActivity());
                String jsonString = fontLoader.readAssetText("home_activity_no_data_first_time.json");
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject activityIntakeData = jsonArray.getJSONObject(i);
                    RelativeLayout rlRecyclerData = (RelativeLayout) View.inflate(getActivity(), R.layout.item_home_screen_no_data_activity_intake, null);
                    ImageView ivIconActivityIntake = rlRecyclerData.findViewById(R.id.iv_item_home_screen_no_data_activity_intake);
                    int intakeIconResourceId = getActivity().getResources().getIdentifier(activityIntakeData.getString("image"),
                            "drawable", getActivity().getPackageName());
                    ivIconActivityIntake.setImageResource(intakeIconResourceId);
                    TextView txtActivityIntakeMsg = rlRecyclerData.findViewById(R.id.tv_item_home_screen_no_data_activity_intake);
                    txtActivityIntakeMsg.setText(activityIntakeData.getString("name"));
                    RelativeLayout rlActivityIntake = rlRecyclerData.findViewById(R.id.rl_item_home_screen_no_data_activity_intake);
                    // Unlike the no-activity rows, the listener is not given the entry, so every
                    // row here leads to the same action.
                    rlActivityIntake.setOnClickListener(new OpenBotClickListener(this));
                    llNoData.addView(rlRecyclerData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers what onDestroy and the shown callbacks rely on: the service binding, the steps
     * listener on "calculatedPreference", the version listener, and a refresh scheduled 3000 ms
     * later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent serviceIntent = new Intent(getActivity(), BLEServiceNew.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The binding is released in
        // onDestroy().
        Objects.requireNonNull(getActivity()).bindService(serviceIntent, bleServiceConnection, Context.BIND_AUTO_CREATE);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("calculatedPreference", Context.MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(stepsListener);

        updateValueListener = new UpdateValueListener(this);
        versionRef.addValueEventListener(updateValueListener);

        // new Handler() uses the looper of the calling thread, which is the main thread in
        // onCreate, so the runnable runs on the main thread.
        new Handler().postDelayed(new DelayedRefreshRunnable(this), 3000);
    }


    /**
     * Undoes the service binding made in onCreate() and the receiver registration made when the view was
     * created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate, so version changes stop reaching this fragment.
        versionRef.removeEventListener(updateValueListener);
        Objects.requireNonNull(getActivity()).unbindService(bleServiceConnection);
        getActivity().unregisterReceiver(profilePicReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with the registration in onResume, so reset broadcasts are handled only
        // while the fragment is resumed.
        getActivity().unregisterReceiver(resetReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("actionReset");
        // Reset broadcasts make ResetReceiver rebuild the pages from homeRecord.
        getActivity().registerReceiver(resetReceiver, filter);
    }

    @Override
    public void onStart() {

        super.onStart();
        Log.d("launcher_lifecycle", "onStart: ");

        // bindService completes asynchronously, so bleService can still be null here, and the call
        // is then skipped.
        if (bleService != null) {
            bleService.onClientStart();
        }

        checkLocationPermission();
    }

    /**
     * Loads the image into civProfilePic, showing the account icon while loading and on failure.
     */
    public void loadProfilePic(String url) {

        try {

            com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.with(getActivity()).load(url);
            requestCreator.centerCrop();
            requestCreator.error(R.drawable.ic_account);
            // fit() waits until the view has been measured, and centerCrop then crops the image to
            // fill the view's bounds.
            requestCreator.fit();
            requestCreator.placeholder(R.drawable.ic_account);
            requestCreator.into(civProfilePic);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the device screen when at least one WatchDevice is stored, and the no-connection
     * screen when none is. Both intents carry isRefresh set to false.
     */
    void watchclick() {
        Intent intent;
        // Opens its own default-configuration Realm instance instead of the field, which is null
        // until onCreateView.
        io.realm.Realm realmInstance = io.realm.Realm.getInstance(new io.realm.RealmConfiguration.Builder().build());
        int noOfDevices = realmInstance.where(WatchDevice.class).findAll().size();

        if (noOfDevices > 0) {
            intent = new Intent(getActivity(), MyDeviceActivity.class);
        } else {
            intent = new Intent(getActivity(), MyDeviceNoConnectionActivity.class);
        }
        intent.putExtra("isRefresh", false);
        startActivity(intent);

    }

    /**
     * Rebuilds the pager from rowData, which is the summary JSON string of the stored home record.
     */
    public void setupViewPager(String rowData) {


        // When the fragment is detached, stats are not refreshed and a crash_report analytics
        // event is logged instead.
        if (getActivity() != null) {
            CalorieCalculator calorieCalculator = new CalorieCalculator(getActivity());
            calorieCalculator.refreshCalculatedStats();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("NullPointerException", "HomeActivityHomeFragment_setViewPager");

            firebaseAnalytics.logEvent("crash_report", bundle);
        }

        // The new pager starts on its first page, so only the Next arrow is shown.
        rlVpPrevious.setVisibility(View.GONE);

        rlVpNext.setVisibility(View.VISIBLE);

        try {

            // This parse only checks rowData. A failure is printed, and the adapter below is still
            // built from the same string.
            new JSONObject(rowData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new adapter is created on every call, so its pages are recreated from the latest
        // summary instead of reusing old ones.
        pagerAdapter = new HomePagerAdapter(this, fragmentManager, rowData);
        pagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.invalidate();
    }


    /**
     * Posts the stored JWT as a JSON body to the home endpoint. The reply is handled by
     * HomeDataResponseListener or HomeErrorListener. A stored UserSession is required, or
     * findFirst() returns null and getJwtToken() throws.
     */
    public void fetchHomeData() {

        String jwtToken = realm.where(UserSession.class).findFirst().getJwtToken();

        // The spinner is started only if it is not already running, for example when a pull
        // gesture has already started it.
        if (!swipeRefreshLayout.isRefreshing()) {

            swipeRefreshLayout.setRefreshing(true);
        }

        JSONObject request = new JSONObject();

        try {
            request.put("jwtToken", jwtToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestBody = request.toString();

        // Method 1 is POST in Volley's Request.Method constants.
        com.android.volley.Request<String> homeRequest = new JsonBodyRequest(this, 1, "https://dev-api.fitband.example/api/activity/home", new HomeDataResponseListener(this), new HomeErrorListener(this), requestBody);
        // DefaultRetryPolicy with an initial timeout of 0 ms, one retry and a backoff multiplier
        // of 1.0.
        homeRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, 1, 1.0f));
        VolleyApplication.getInstance().getRequestQueue().add(homeRequest);
    }


    void onClickNext() {

        // Moves forward only while a next page exists. For example, with 2 pages, tapping Next on
        // page 1 does nothing.
        if (mViewPager.getCurrentItem() < pagerAdapter.getCount() - 1) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    }

    void onClickPrevious() {

        // Moves back only when not already on page 0.
        if (mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        }
    }

    /**
     * If the JWT has not expired, it fetches the home data directly. Otherwise it posts the JWT,
     * the refresh token and the device time zone ID, such as "UTC", to the refresh endpoint.
     */
    public void refreshSessionIfNeeded() {

        AuthManager authManager = new AuthManager(getActivity());
        boolean jwtExpired = authManager.isJwtExpired();
        Log.i("jwtExp", "" + jwtExpired);

        if (!jwtExpired) {

            fetchHomeData();
        } else {

            if (!swipeRefreshLayout.isRefreshing()) {

                swipeRefreshLayout.setRefreshing(true);
            }

            // If no session is stored, the NullPointerException from the first put is caught and
            // the request body is sent as an empty object.
            UserSession userSession = realm.where(UserSession.class).findFirst();

            JSONObject request = new JSONObject();

            try {

                request.put("jwtToken", userSession.getJwtToken());
                request.put("refreshToken", userSession.getRefreshToken());
                TimeZone tz = TimeZone.getDefault();
                request.put("timeZone", tz.getID());
            } catch (JSONException | NullPointerException e) {

                e.printStackTrace();
            }

            String requestBody = request.toString();


            // Both listeners receive the tag "HomeAvtivityHome" exactly as spelled here.
            JsonBodyStringRequest tokenRequest = new JsonBodyStringRequest(this, 1, "https://dev-api.fitband.example/api/jwt/refresh", new SuccessStringResponseListener(this, "HomeAvtivityHome"), new ErrorResponseListener(this, "HomeAvtivityHome"), requestBody);
            VolleyApplication.getInstance().getRequestQueue().add(tokenRequest);
        }
    }

    /**
     * One page of the home pager. Its section_number argument chooses the activity totals (0) or
     * the sleep summary (1), computed from the stored summary JSON plus the local values in
     * "calculatedPreference".
     */
    public static class PlaceholderFragment extends androidx.fragment.app.Fragment {

        /**
         * The arguments survive fragment re-creation, so onCreateView reads the section number
         * from them instead of from a field.
         */
        public static PlaceholderFragment newInstance(int sectionNumber, String rowData) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            args.putString("section_data", rowData);
            fragment.setArguments(args);
            return fragment;
        }


        /**
         * Set by HomeActivityHomeFragment$PlaceholderFragment_ViewBinding when ButterKnife.bind
         * runs, and cleared by its unbind().
         */
        RelativeLayout relativeLayout2, relativeLayout3;
        LinearLayout linearLayoutBottomBar;
        SeekArc seekArc1, seekArc2, seekArc3;
        ImageView imageView1;
        TextView textView11, textView12, textView21, textView22, textView31, textView32;
        io.realm.Realm realm;
        io.realm.RealmConfiguration realmConfiguration;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            int textColor = Color.parseColor("#ffffff");

            View rootView = inflater.inflate(R.layout.fragment_home_activity_home_fragment, container, false);
            ButterKnife.bind(this, rootView);

            SharedPreferences sharedPreferences =
                    getActivity().getSharedPreferences("calculatedPreference", Context.MODE_PRIVATE);

            realmConfiguration = new io.realm.RealmConfiguration.Builder().build();
            realm = io.realm.Realm.getInstance(realmConfiguration);
            UserProfile userProfile = realm.where(UserProfile.class).findFirst();

            // All three arcs get the same style: a 3 dp track, 7 dp progress and a 10 dp thumb,
            // with white progress over a translucent white track. They are not clickable and start
            // at 0 until the switch below sets them.
            seekArc1.setArcWidth(new UnitConverter(getActivity()).dpToPx(3));
            seekArc1.setProgressWidth(new UnitConverter(getActivity()).dpToPx(7));
            seekArc1.setRoundedEdges(true);
            seekArc1.setProgress(0);
            seekArc1.setClickable(false);
            seekArc1.setProgressColor(Color.parseColor("#ffffff"));
            seekArc1.setArcColor(Color.parseColor("#50ffffff"));
            seekArc1.setThumbSize(new UnitConverter(getActivity()).dpToPx(10));

            seekArc2.setArcWidth(new UnitConverter(getActivity()).dpToPx(3));
            seekArc2.setProgressWidth(new UnitConverter(getActivity()).dpToPx(7));
            seekArc2.setRoundedEdges(true);
            seekArc2.setProgress(0);
            seekArc2.setClickable(false);
            seekArc2.setProgressColor(Color.parseColor("#ffffff"));
            seekArc2.setArcColor(Color.parseColor("#50ffffff"));
            seekArc2.setThumbSize(new UnitConverter(getActivity()).dpToPx(10));

            seekArc3.setArcWidth(new UnitConverter(getActivity()).dpToPx(3));
            seekArc3.setProgressWidth(new UnitConverter(getActivity()).dpToPx(7));
            seekArc3.setRoundedEdges(true);
            seekArc3.setProgress(0);
            seekArc3.setClickable(false);
            seekArc3.setProgressColor(Color.parseColor("#ffffff"));
            seekArc3.setArcColor(Color.parseColor("#50ffffff"));
            seekArc3.setThumbSize(new UnitConverter(getActivity()).dpToPx(10));

            // Defaults used when there is no stored record. If parsing fails partway, the values
            // read before the failing key are kept. For example, a missing "sleep" leaves the
            // steps, time and calories set, with sleepTime at 0 and both times null.
            int totalActiveTime = 0;
            double caloriesBurnt = 0d;
            String bedtime = null;
            String wakeuptime = null;
            int sleepTime = 0;

            RealmAlertBase realmAlertBase = realm.where(RealmAlertBase.class).findFirst();


            if (realmAlertBase != null) {

                // Server values plus the locally calculated values not yet synced.
                try {
                    // Each server total is increased by the matching local value not yet posted.
                    // For example, "daily" 4000 plus calculatedSteps 250 gives 4250.
                    JSONObject jsonObject = new JSONObject(realmAlertBase.getSummaryJson());

                    HomeActivityHomeFragment.totalSteps = jsonObject.getJSONObject("steps").getInt("daily") + sharedPreferences.getInt("calculatedSteps", 0);
                    // activeTime and sleep duration arrive as strings and are parsed here. A
                    // non-numeric string throws NumberFormatException, which this catch does not
                    // cover.
                    totalActiveTime = Integer.parseInt(jsonObject.getJSONObject("steps").getString("activeTime")) + sharedPreferences.getInt("calculatedDuration", 0);
                    caloriesBurnt =
                            jsonObject.getJSONObject("steps").getDouble("calories")
                                    + sharedPreferences.getFloat("calculatedCalories", 0f);
                    Log.d("calculate_calories_log", " " + caloriesBurnt + " " + HomeActivityHomeFragment.roundTo(caloriesBurnt, 2) + " " + sharedPreferences.getFloat("calculatedCalories", 0f));
                    sleepTime = Integer.parseInt(jsonObject.getJSONObject("sleep").getString("duration"));
                    bedtime = jsonObject.getJSONObject("sleep").getString("bedTime");
                    wakeuptime = jsonObject.getJSONObject("sleep").getString("wakeTime");
                    // Writing into "calculatedPreference" triggers the outer fragment's
                    // stepsListener when the stored value changes.
                    sharedPreferences.edit().putInt("totalSteps", HomeActivityHomeFragment.totalSteps).apply();
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
            } else {
                // With no stored record, only the local values are shown, and sleep stays at 0.
                HomeActivityHomeFragment.totalSteps = sharedPreferences.getInt("calculatedSteps", 0);
                totalActiveTime = sharedPreferences.getInt("calculatedDuration", 0);
                caloriesBurnt = sharedPreferences.getFloat("calculatedCalories", 0f);
            }

            // getArguments() is set by newInstance. userProfile must be non-null for either case,
            // because its goals are read.
            switch (getArguments().getInt("section_number")) {
                case 0:
                    // Each arc shows a value against the matching goal from the profile.
                    seekArc1.setProgress(new
                            ScreenSize(getActivity()).percentageOf(userProfile.getStepsGoal(), HomeActivityHomeFragment.totalSteps));
                    seekArc2.setProgress(new
                            ScreenSize(getActivity()).percentageOf(userProfile.getActiveTimeGoal(), totalActiveTime));
                    seekArc3.setProgress(new
                            ScreenSize(getActivity()).percentageOf(userProfile.getCaloriesGoal(), (int) caloriesBurnt));
                    textView11.setText(HomeActivityHomeFragment.totalSteps + "");
                    textView12.setText("STEPS");
                    textView21.setText(DateUtils.formatDuration(totalActiveTime));
                    textView22.setText("ACTIVE TIME");
                    // The int cast drops the fraction, so 312.9 shows as 312 Cal.
                    textView31.setText((int) caloriesBurnt + " Cal");
                    textView32.setText("CALORIES");
                    imageView1.setImageResource(R.drawable.ic_footsteps);
                    imageView1.setImageTintList(ColorStateList.valueOf(textColor));
                    break;
                case 1:
                    seekArc1.setProgress(new
                            ScreenSize(getActivity()).percentageOf(userProfile.getSleepGoal(), sleepTime));
                    textView11.setText(DateUtils.formatDuration(sleepTime));
                    textView12.setText("HOURS SLEPT");
                    // org.json's getString returns the text "null" for a JSON null, which is shown
                    // as "N.A." instead of being converted.
                    if (!"null".equals(bedtime)) {
                        String formatedBedTime =
                                DateUtils.convertFormat(bedtime, "yyyy-MM-dd'T'HH:mm:ssZ", "hh:mm a");
                        textView21.setText(formatedBedTime);
                    } else {
                        textView21.setText("N.A.");
                    }
                    textView22.setText("BED TIME");
                    if (!"null".equals(wakeuptime)) {
                        String formatedWakeUpTime =
                                DateUtils.convertFormat(wakeuptime, "yyyy-MM-dd'T'HH:mm:ssZ", "hh:mm a");

                        textView31.setText(formatedWakeUpTime);

                    } else {
                        textView31.setText("N.A.");
                    }
                    textView32.setText("WAKEUP TIME");
                    imageView1.setImageResource(R.drawable.ic_bed_home_bot);
                    imageView1.setImageTintList(ColorStateList.valueOf(textColor));
                    break;
                // Any other section number returns the page with zeroed arcs, layout text and a
                // visible bottom bar.
                default:
                    return rootView;
            }


            // The bottom bar is hidden only on pages 0 and 1.
            linearLayoutBottomBar.setVisibility(View.GONE);
            return rootView;
        }
    }
}
