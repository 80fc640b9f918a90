/*
 * Drives a chat-style onboarding list in which each ChatMessage row shows a bot text bubble, a
 * typing indicator, or one input card (personal info, goal preferences, activity, weight, sleep or
 * finance), chosen by the message type. getView inflates or recycles a row, caches its views in a
 * FormViews holder and calls bindCard, which reloads the first stored UserProfile from Realm,
 * prefills the visible card and attaches listeners that are given this adapter and the holder.
 * Package-private state such as userInfoJson, selectedGoal and the goal indices is reachable by
 * those listeners, and saveUserInfo commits through a Realm transaction built on this adapter.
 * showGoalIntro walks the stored preference array one goal per call until it asks the activity for
 * the set-up button, and the two build methods serialize the stored profile into JSON strings.
 */
package com.privanix.muse.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.privanix.muse.InformationActivity;
import com.privanix.muse.R;
import com.privanix.muse.date.DateUtils;
import com.privanix.muse.model.ChatMessage;
import com.privanix.muse.model.UserAccount;
import com.privanix.muse.model.UserProfile;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, not copied; addItem and removeLastItem change it in
     * place.
     */
    final List<ChatMessage> items;
    /**
     * Must be an InformationActivity, because showGoalIntro casts it to that type.
     */
    Activity activity;
    /**
     * Starts as an empty object for each adapter; saveUserInfo logs its current contents before
     * saving.
     */
    JSONObject userInfoJson;
    /**
     * Refreshed on every bindCard call, so it may be null until a profile is stored; showGoalIntro
     * and buildGoalsJson read its preferences.
     */
    UserProfile userProfile;
    io.realm.RealmConfiguration realmConfig;
    /**
     * Opened once with the default configuration; a Realm instance is bound to the thread that
     * opened it, so bindCard, saveUserInfo and the JSON builders must run on that thread.
     */
    io.realm.Realm realm;
    /**
     * Cleared each time the weight card is bound, before the stored goal is reapplied.
     */
    String selectedGoal;
    /**
     * Position in the stored preference array of the next goal whose intro showGoalIntro will
     * post.
     */
    int goalIndex = 0;
    int lastGoalIndex = 0;
    int selectedItemIndex = 0;
    String pendingGoal=null;
    String pendingCurrency=null;
    int pendingHeightFt=0;
    int pendingHeightIn=0;

    public InformationAdapter(Activity context, List<ChatMessage> items) {
        this.activity = context;
        this.items = items;
        userInfoJson = new JSONObject();
        realmConfig = new io.realm.RealmConfiguration.Builder().build();
        realm = io.realm.Realm.getInstance(realmConfig);
    }
    /**
     * Looks up the views of every card once per inflated row.
     */
    private FormViews createViewHolder(View view) {
        // Every card lives in the same row layout, so one holder carries all of them and bindCard
        // only switches their visibility.
        FormViews holder = new FormViews();
        holder.botMessageRow = view.findViewById(R.id.rl_item_message_chatbot);
        holder.botMessageText = view.findViewById(R.id.tv_item_message_chatbot);
        holder.botMessageIcon = view.findViewById(R.id.iv_item_message_chatbot);
        holder.botMessageLayout = view.findViewById(R.id.ll_item_message_chatbot);
        holder.typingRow = view.findViewById(R.id.rl_item_message_typing);

        holder.personalInfoCard = view.findViewById(R.id.rl_item_card_personal_info);
        holder.personalInfoDoneButton = view.findViewById(R.id.bt_item_card_personal_info_done);
        holder.dobInput = view.findViewById(R.id.et_item_card_personal_info_dob);
        holder.heightCmLayout = view.findViewById(R.id.til_item_Card_personal_info_height_cm);
        holder.heightCmInput = view.findViewById(R.id.et_item_Card_personal_info_height_cm);
        holder.heightFtInput = view.findViewById(R.id.et_item_Card_personal_info_height_ft);
        holder.heightInInput = view.findViewById(R.id.et_item_Card_personal_info_height_in);
        holder.heightUnitToggle = view.findViewById(R.id.tb_item_Card_personal_info_height);
        holder.heightFtInRow = view.findViewById(R.id.ll_item_Card_personal_info_height_ft_in);
        holder.weightInput = view.findViewById(R.id.et_item_card_personal_info_weight);
        holder.weightUnitToggle = view.findViewById(R.id.tb_item_card_personal_info_weight);
        holder.genderGroup = view.findViewById(R.id.rg_item_card_personal_info_gender);
        holder.maleOption = view.findViewById(R.id.rb_item_Card_personal_info_male);
        holder.femaleOption = view.findViewById(R.id.rb_item_Card_personal_info_Female);

        // Preference toggles: stay_active, weight_management, sleep_tracking and finance_tracking
        // in bindCard's switch.
        holder.preferencesCard = view.findViewById(R.id.rl_item_card_select_preferences);
        holder.preferencesDoneButton = view.findViewById(R.id.bt_item_card_select_preferences_done);
        holder.stayActiveToggle = view.findViewById(R.id.tb_item_card_select_preferences_stay_active);
        holder.weightManagementToggle = view.findViewById(R.id.tb_item_card_select_preferences_weight);
        holder.sleepWellToggle = view.findViewById(R.id.tb_item_card_select_preferences_sleep_well);
        holder.financeToggle = view.findViewById(R.id.tb_item_card_select_preferences_finance);

        // Stay-active card.
        holder.stayActiveCard = view.findViewById(R.id.rl_item_card_stay_active);
        holder.stayActiveDoneButton = view.findViewById(R.id.bt_item_card_stay_active_done);
        holder.stepsPerDayInput = view.findViewById(R.id.et_item_card_stay_active_steps_per_day);
        holder.activeTimeInput = view.findViewById(R.id.et_item_card_stay_active_time);
        holder.caloriesBurnInput = view.findViewById(R.id.et_item_card_stay_active_calories_burn);

        // Weight card.
        holder.weightCard = view.findViewById(R.id.rl_item_card_weight);
        holder.weightDoneButton = view.findViewById(R.id.bt_item_card_weight_done);
        holder.loseWeightToggle = view.findViewById(R.id.tb_item_card_weight_lose);
        holder.maintainWeightToggle = view.findViewById(R.id.tb_item_card_weight_maintain);
        holder.gainWeightToggle = view.findViewById(R.id.tb_item_card_weight_gain);
        holder.targetWeightUnitToggle = view.findViewById(R.id.tb_item_card_weight);
        holder.targetWeightInput = view.findViewById(R.id.et_item_card_weight);
        holder.targetWeightRow = view.findViewById(R.id.ll_item_card_weight);

        // Sleep card.
        holder.sleepWellCard = view.findViewById(R.id.rl_item_card_sleep_well);
        holder.sleepWellDoneButton = view.findViewById(R.id.bt_item_card_sleep_well_done);
        holder.sleepHoursInput = view.findViewById(R.id.et_item_card_sleep_well_sleep_hours);
        holder.bedTimeInput = view.findViewById(R.id.et_item_card_sleep_well_bed_time);
        holder.wakeUpTimeInput = view.findViewById(R.id.et_item_card_sleep_well_wake_up_time);

        // Finance card.
        holder.financeCard = view.findViewById(R.id.rl_item_card_finance);
        holder.financeDoneButton = view.findViewById(R.id.bt_item_card_finance_done);
        holder.dailySpendLimitInput = view.findViewById(R.id.et_item_card_finance_daily_spend_limit);
        holder.currencySpinner = view.findViewById(R.id.spinner_item_card_finance_daily_spend_limit_unit);
        return holder;
    }
    /**
     * Currency.getInstance throws IllegalArgumentException for locales whose country is missing or
     * unsupported, such as language-only locales; those are logged and skipped. A null result, for
     * a country without a currency, is also skipped. Many locales share a currency, and the
     * HashSet keeps each one once, so its iteration order is unspecified.
     */
    public static Set<Currency> getAvailableCurrencies() {
        Set<Currency> currencies = new HashSet<Currency>();
        Locale[] locs = Locale.getAvailableLocales();
        for (Locale loc : locs) {
            try {
                Currency currency = Currency.getInstance(loc);
                if (currency != null) {
                    currencies.add(currency);
                }
            } catch (Exception exc) {
                Log.e("CurrencyError", exc.getMessage());
            }
        }
        return currencies;
    }
    /**
     * Currency.toString yields the ISO 4217 code, so entries look like "USD" or "EUR", in the
     * set's unspecified order. The list is rebuilt and a new adapter set every time the finance
     * card binds.
     */
    private void setupCurrencySpinner(FormViews holder) {
        Iterator<Currency> iter = getAvailableCurrencies().iterator();
        ArrayList<String> categories = new ArrayList<String>();
        while(iter.hasNext()){
            categories.add(iter.next().toString());
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_iteam, categories);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.currencySpinner.setAdapter(spinnerArrayAdapter);
    }
    /**
     * The listener is attached before setChecked(false), so a recycled row whose toggle was
     * checked fires it while unchecking; an already unchecked toggle does not, since a compound
     * button only notifies on a real change.
     */
    private void bindWeightToggle(FormViews holder) {
        holder.weightUnitToggle.setOnCheckedChangeListener(new WeightUnitToggleListener(this,holder));
        holder.weightUnitToggle.setChecked(false);
    }
    private void bindHeightToggle(FormViews holder) {
        holder.heightUnitToggle.setOnCheckedChangeListener(new HeightUnitToggleListener(this,holder));
        holder.heightUnitToggle.setChecked(false);
    }
    private void bindGenderListener(FormViews holder) {
        holder.genderGroup.setOnCheckedChangeListener(new RadioGroupColorListener(this,holder));
    }
    /**
     * Same order as the other toggles: listener first, then reset to unchecked, so only a
     * previously checked toggle reports the change.
     */
    private void bindWeightTrackToggle(FormViews holder) {
        holder.targetWeightUnitToggle.setOnCheckedChangeListener(new TargetWeightUnitToggleListener(this,holder));
        holder.targetWeightUnitToggle.setChecked(false);
    }
    public void addItem(ChatMessage newItem) {
        items.add(newItem);
    }
    // Shows only the card that belongs to the message type and hides all others
    private void bindCard(FormViews holder, int messageType, String title, String subtitle) {
        // Queried on every bind so each card shows the latest saved values; it stays null when no
        // profile has been stored.
        userProfile =realm.where(UserProfile.class).findFirst();
        if (messageType == 1) {
            holder.botMessageRow.setVisibility(View.VISIBLE);
            holder.botMessageText.setText(title);
            holder.botMessageLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#02b59b")));
            holder.botMessageIcon.setImageResource(R.drawable.ic_chat_bot_green);
            holder.personalInfoCard.setVisibility(View.GONE);
            holder.preferencesCard.setVisibility(View.GONE);
            holder.weightCard.setVisibility(View.GONE);
            holder.sleepWellCard.setVisibility(View.GONE);
            holder.financeCard.setVisibility(View.GONE);
            holder.stayActiveCard.setVisibility(View.GONE);
            holder.typingRow.setVisibility(View.GONE);
        } else if (messageType == 2) {
            // May be null when no account is stored; it is handed to the submit listener as is.
            UserAccount userAccount = realm.where(UserAccount.class).findFirst();
            holder.personalInfoCard.setVisibility(View.VISIBLE);
            bindHeightToggle(holder);
            bindWeightToggle(holder);
            if(userProfile!=null) {
                if (userProfile.getDob() != null) {
                    // Stored dates use the pattern yyyy-MM-dd'T'HH:mm:ssZ; the card shows them as
                    // dd/MM/yyyy.
                    String output = DateUtils.convertFormat(userProfile.getDob(), "yyyy-MM-dd'T'HH:mm:ssZ", "dd/MM/yyyy");
                    holder.dobInput.setText(output);
                }
                // Zero means not yet entered, so the field is left as it is rather than showing 0.
                if (userProfile.getHeight() != 0) {
                    holder.heightCmInput.setText(userProfile.getHeight()+"");
                }
                if (userProfile.getWeight() != 0) {
                    holder.weightInput.setText(userProfile.getWeight()+"");
                }
                // Only FEMALE is applied; any other stored value leaves the radio group in
                // whatever state the row already had.
                if (userProfile.getGender() != null && userProfile.getGender().equals("FEMALE")) {
                    holder.femaleOption.setChecked(true);
                    // Colors are set by hand because the gender listener is attached only later,
                    // so this programmatic check does not reach it.
                    holder.femaleOption.setTextColor(activity.getResources().getColor(R.color.black_android_default));
                    holder.maleOption.setTextColor(activity.getResources().getColor(R.color.darker_gray_android_default));
                }
            }
            // Listeners are set on every bind; click and check setters replace the previous
            // listener of a recycled row.
            holder.personalInfoDoneButton.setOnClickListener(new ProfileSubmitClickListener(this,userAccount,holder));
            bindGenderListener(holder);
            holder.dobInput.setOnClickListener(new DatePickerClickListener(this,holder));
            holder.botMessageRow.setVisibility(View.GONE);
            holder.preferencesCard.setVisibility(View.GONE);
            holder.weightCard.setVisibility(View.GONE);
            holder.sleepWellCard.setVisibility(View.GONE);
            holder.financeCard.setVisibility(View.GONE);
            holder.stayActiveCard.setVisibility(View.GONE);
            holder.typingRow.setVisibility(View.GONE);
        } else if (messageType == 3) {
            holder.preferencesCard.setVisibility(View.VISIBLE);
            // Preferences are stored as a JSON array string of goal names; for example
            // ["stay_active","sleep_tracking"] checks the first and third toggles.
            if(userProfile!=null&&userProfile.getPreferences()!=null) {
                try {
                    JSONArray jsonArray = new JSONArray(userProfile.getPreferences());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String goal = jsonArray.getString(i);
                        // Unknown names are ignored, and toggles are only ever set to checked
                        // here, never cleared.
                        switch (goal) {
                            case "stay_active":
                                holder.stayActiveToggle.setChecked(true);
                                break;
                            case "weight_management":
                                holder.weightManagementToggle.setChecked(true);
                                break;
                            case "sleep_tracking":
                                holder.sleepWellToggle.setChecked(true);
                                break;
                            case "finance_tracking":
                                holder.financeToggle.setChecked(true);
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            holder.preferencesDoneButton.setOnClickListener(new PreferencesClickListener(this,holder));
            holder.botMessageRow.setVisibility(View.GONE);
            holder.personalInfoCard.setVisibility(View.GONE);
            holder.weightCard.setVisibility(View.GONE);
            holder.sleepWellCard.setVisibility(View.GONE);
            holder.financeCard.setVisibility(View.GONE);
            holder.stayActiveCard.setVisibility(View.GONE);
            holder.typingRow.setVisibility(View.GONE);
        } else if (messageType == 4) {
            holder.stayActiveCard.setVisibility(View.VISIBLE);
            // Defaults are filled only when a profile exists; with no profile the fields keep
            // whatever text the row already had.
            if(userProfile!=null) {
                if (userProfile.getStepsPerDay() != 0) {
                    holder.stepsPerDayInput.setText((userProfile.getStepsPerDay() + ""));
                }else {
                    holder.stepsPerDayInput.setText("10000");
                }
                if (userProfile.getActiveDuration() != 0.0) {
                    // The stored value is shown divided by 60, so a stored 1800 displays as
                    // thirty, in line with the default of 30 used when it is zero.
                    holder.activeTimeInput.setText(((userProfile.getActiveDuration() / 60) + ""));
                }else {
                    holder.activeTimeInput.setText("30");
                }
                 if (userProfile.getCaloriesBurned() != 0.0) {
                    holder.caloriesBurnInput.setText((userProfile.getCaloriesBurned() + ""));
                } else {
                    holder.caloriesBurnInput.setText("350");
                }
            }
            holder.stayActiveDoneButton.setOnClickListener(new ActivityLevelClickListener(this,holder));
            holder.botMessageRow.setVisibility(View.GONE);
            holder.personalInfoCard.setVisibility(View.GONE);
            holder.weightCard.setVisibility(View.GONE);
            holder.sleepWellCard.setVisibility(View.GONE);
            holder.financeCard.setVisibility(View.GONE);
            holder.preferencesCard.setVisibility(View.GONE);
            holder.typingRow.setVisibility(View.GONE);
        } else if (messageType == 5) {
            holder.weightCard.setVisibility(View.VISIBLE);
            // The weight-goal check listeners are attached before the stored goal is applied, so
            // setChecked(true) below invokes the matching listener whenever it actually changes
            // that toggle's state.
            bindWeightTrackToggle(holder);
            selectedGoal=null;
            holder.loseWeightToggle.setOnCheckedChangeListener(new LoseWeightCheckListener(this,holder));
            holder.maintainWeightToggle.setOnCheckedChangeListener(new MaintainWeightCheckListener(this,holder));
            holder.gainWeightToggle.setOnCheckedChangeListener(new GainWeightCheckListener(this,holder));
            if(userProfile!=null) {
                if(userProfile.getWeightGoal()!=null) {
                    // A stored goal other than lose, maintain or gain checks no toggle.
                    if (userProfile.getWeightGoal().equals("lose")) {
                        holder.loseWeightToggle.setChecked(true);
                    } else if (userProfile.getWeightGoal().equals("maintain")) {
                        holder.maintainWeightToggle.setChecked(true);
                    } else if (userProfile.getWeightGoal().equals("gain")) {
                        holder.gainWeightToggle.setChecked(true);
                    }
                }
                // Zero means no target amount was entered, so the input is left untouched.
                if(userProfile.getWeightGoalAmount()!=0){
                    holder.targetWeightInput.setText(userProfile.getWeightGoalAmount()+"");
                }
            }

            holder.weightDoneButton.setOnClickListener(new GoalSubmitClickListener(this,holder));
            holder.botMessageRow.setVisibility(View.GONE);
            holder.personalInfoCard.setVisibility(View.GONE);
            holder.preferencesCard.setVisibility(View.GONE);
            holder.sleepWellCard.setVisibility(View.GONE);
            holder.financeCard.setVisibility(View.GONE);
            holder.stayActiveCard.setVisibility(View.GONE);
            holder.typingRow.setVisibility(View.GONE);
        } else if (messageType == 6) {
            holder.sleepWellCard.setVisibility(View.VISIBLE);
            if(userProfile!=null) {
                // A zero duration counts as unset and shows the 8-hour default; stored times are
                // shown as hh:mm a, with 10:00 PM and 06:00 AM as defaults when none is stored.
                if(userProfile.getSleepDuration()!=0.0) {
                    holder.sleepHoursInput.setText(DateUtils.formatDuration(userProfile.getSleepDuration()));
                }else {
                    holder.sleepHoursInput.setText("8 hour");
                }
                if(userProfile.getBedtime()!=null) {
                    String bedInput=  DateUtils.convertFormat(userProfile.getBedtime(), "yyyy-MM-dd'T'HH:mm:ssZ","hh:mm a");
                    holder.bedTimeInput.setText(bedInput);
                }else {
                    holder.bedTimeInput.setText("10:00 PM");
                }
                if(userProfile.getWakeTime()!=null) {
                    String wakeInput=  DateUtils.convertFormat(userProfile.getWakeTime(), "yyyy-MM-dd'T'HH:mm:ssZ","hh:mm a");
                    holder.wakeUpTimeInput.setText(wakeInput);
                }else {
                    holder.wakeUpTimeInput.setText("06:00 AM");
                }
            }
            holder.sleepWellDoneButton.setOnClickListener(new SleepSubmitClickListener(this,holder));
            // Input type 0 blocks typed entry, so sleep hours can only be picked through the duration
            // dialog click.
            holder.sleepHoursInput.setInputType(0);
            holder.sleepHoursInput.setOnClickListener(new CardClickListener(this,holder));
            // Text watchers are added after the prefill, so setting the initial text above does
            // not trigger them on this bind.
            holder.sleepHoursInput.addTextChangedListener(new SleepDurationWatcher(this,holder));
            holder.bedTimeInput.setOnClickListener(new TimePickerClickListener(this,holder));
            holder.bedTimeInput.addTextChangedListener(new WakeTimeWatcher(this,holder));
            // Removing the key listener stops typing in the wake-up field; its text can still be
            // set in code.
            holder.wakeUpTimeInput.setKeyListener(null);
            holder.botMessageRow.setVisibility(View.GONE);
            holder.personalInfoCard.setVisibility(View.GONE);
            holder.preferencesCard.setVisibility(View.GONE);
            holder.weightCard.setVisibility(View.GONE);
            holder.financeCard.setVisibility(View.GONE);
            holder.stayActiveCard.setVisibility(View.GONE);
            holder.typingRow.setVisibility(View.GONE);
        } else if (messageType == 7) {
            holder.financeCard.setVisibility(View.VISIBLE);
            setupCurrencySpinner(holder);
            if(userProfile!=null){
                // Zero means no limit stored, so the input keeps its current text.
                if(userProfile.getDailySpendLimit()!=0.0){
                    holder.dailySpendLimitInput.setText(userProfile.getDailySpendLimit()+"");
                }
            }
            holder.financeDoneButton.setOnClickListener(new DailySpendClickListener(this,holder));
            holder.botMessageRow.setVisibility(View.GONE);
            holder.personalInfoCard.setVisibility(View.GONE);
            holder.preferencesCard.setVisibility(View.GONE);
            holder.weightCard.setVisibility(View.GONE);
            holder.sleepWellCard.setVisibility(View.GONE);
            holder.stayActiveCard.setVisibility(View.GONE);
            holder.typingRow.setVisibility(View.GONE);
        }else if (messageType == 8) {
            holder.typingRow.setVisibility(View.VISIBLE);
            holder.botMessageRow.setVisibility(View.GONE);
            holder.personalInfoCard.setVisibility(View.GONE);
            holder.preferencesCard.setVisibility(View.GONE);
            holder.weightCard.setVisibility(View.GONE);
            holder.sleepWellCard.setVisibility(View.GONE);
            holder.stayActiveCard.setVisibility(View.GONE);
            holder.financeCard.setVisibility(View.GONE);
        }
    }
    /**
     * Package-private so the card listeners can report missing input with a short toast.
     */
    final void showInputError() {
        Toast.makeText(activity, "Please enter all the values.", Toast.LENGTH_SHORT).show();
    }
    /**
     * executeTransaction runs the RealmSaveTransaction synchronously on this thread inside one
     * write transaction, which Realm cancels if the body throws.
     */
    final void saveUserInfo() {
        Log.i("userInfo", userInfoJson.toString());
        realm.executeTransaction(new RealmSaveTransaction(this));
    }
    // Shows the intro for the next selected goal, or the set-up button once every goal was shown
    final void showGoalIntro() {
        try {
            JSONArray jsonArray=new JSONArray(userProfile.getPreferences());
            if(goalIndex <jsonArray.length()){
                String goal=jsonArray.getString(goalIndex);
                switch (goal) {
                    case "finance_tracking":
                        ((InformationActivity) activity).showMessagesWithDelay(new String[]{"Set goal for finance"}, 7);
                        goalIndex++;
                        break;
                    case "sleep_tracking":
                        String[] messages = {"Good sleep enhances your mood and energy levels for the day", "I would recommend a sound sleep of 6 to 8 hrs minimum", "Now let's set your sleep goal"};
                        ((InformationActivity) activity).showMessagesWithDelay(messages, 6);
                        goalIndex++;
                        break;
                    case "stay_active":
                        String[] messages1 = {"Being active is a key to staying healthy", "Let's create a goal for it, this will enable you to stay focused and motivated", "Set your step Goal: Steps per day", "Active Time Goal: Daily exercise time", "Energy Goal: Calorie burnt per day"};
                        ((InformationActivity) activity).showMessagesWithDelay(messages1, 4);
                        goalIndex++;
                        break;
                    case "weight_management":
                        String[] messages2 = {"Nice, Let's set your weight goal","Start with a goal that feels realistic - you can change it again later","You need to weight in atleast once a week to track your progress"};
                        ((InformationActivity) activity).showMessagesWithDelay(messages2, 5);
                        goalIndex++;
                        // A name outside these four posts nothing and leaves goalIndex unchanged,
                        // so the next call reads the same entry again.
                        break;
                }
            }else {
                ((InformationActivity) activity).showSetUpButton();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The list must not be empty; with size 0 the index passed to remove is -1.
     */
    public void removeLastItem() {
        items.remove(items.size() - 1);
    }
    /**
     * Queries the profile afresh instead of using the field; a stored profile must exist, as every
     * getter call dereferences it.
     */
    public String buildPersonalInfoJson() {
        UserProfile userProfile =realm.where(UserProfile.class).findFirst();
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json removes a key when put is given null, so a missing DOB, gender or name is
            // left out of the result.
            jsonObject.put("DOB", userProfile.getDob());
            jsonObject.put("height", userProfile.getHeight());
            jsonObject.put("weight", userProfile.getWeight());
            jsonObject.put("gender", userProfile.getGender());
            jsonObject.put("strideLengthWalking", userProfile.getStrideLengthWalking());
            jsonObject.put("strideLengthRunning", userProfile.getStrideLengthRunning());
            jsonObject.put("fatPercentage", userProfile.getFatPercentage());
            jsonObject.put("name", userProfile.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
    /**
     * Values come from a fresh query, while the list of goals to include comes from the
     * userProfile field set by the last bindCard, so bindCard must have run first. Only goals
     * named in the preferences appear; for ["stay_active"] the result is {"stay_active":{...}} and
     * the other three objects are dropped.
     */
    public String buildGoalsJson() {
        UserProfile userProfile = realm.where(UserProfile.class).findFirst();
        JSONObject jsonObject = new JSONObject();
        JSONObject stayActiveJson = new JSONObject();
        JSONObject loseWeightJson = new JSONObject();
        JSONObject sleepWellJson = new JSONObject();
        JSONObject financeJson = new JSONObject();
        try {
            stayActiveJson.put("steps_per_day", userProfile.getStepsPerDay());
            stayActiveJson.put("activeDuration", userProfile.getActiveDuration());
            stayActiveJson.put("calories_burned", userProfile.getCaloriesBurned());
            loseWeightJson.put("goal", userProfile.getWeightGoal());
            loseWeightJson.put("amount", userProfile.getWeightGoalAmount());
            sleepWellJson.put("sleepDuration", userProfile.getSleepDuration());
            sleepWellJson.put("bedtime", userProfile.getBedtime());
            sleepWellJson.put("wake_time", userProfile.getWakeTime());
            financeJson.put("daily_spend_limit", userProfile.getDailySpendLimit());
            financeJson.put("currency", userProfile.getCurrency());


            // A repeated goal name writes the same key again, so each goal appears at most once.
            JSONArray jsonArray = new JSONArray(this.userProfile.getPreferences());
            for (int i = 0; i < jsonArray.length(); i++) {
                String goal = jsonArray.getString(i);
                switch (goal) {
                    case "stay_active":
                        jsonObject.put("stay_active", stayActiveJson);
                        break;
                    case "weight_management":
                        jsonObject.put("weight_management", loseWeightJson);
                        break;
                    case "sleep_tracking":
                        jsonObject.put("sleep_tracking", sleepWellJson);
                        break;
                    case "finance_tracking":
                        jsonObject.put("finance_tracking", financeJson);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
    @Override
    public int getCount() {
        // A null list is reported as empty rather than failing.
        if (items != null)
            return items.size();
        return 0;
    }
    @Override
    public ChatMessage getItem(int location) {
        if (items != null)
            return items.get(location);
        return null;
    }
    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position itself is used.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage m = getItem(position);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        FormViews holder;
        // Inflating with a null parent means the root's layout parameters from XML are not applied
        // to the row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_information, null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder stored in its tag, and bindCard then overwrites
            // only the parts the new message type touches.
            holder = (FormViews) convertView.getTag();
        }
        bindCard(holder, m.getMessageType(), m.getMessage(), m.getSubtitle());
        return convertView;
    }
}
