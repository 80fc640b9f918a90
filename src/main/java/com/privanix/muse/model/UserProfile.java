/*
 * A Realm row holding one user's profile and goals, with userId as the primary key, so Realm keeps
 * at most one row per id. Many accessors share a field: the step goal has three getters, sleep
 * duration three, bed time four and wake time four, so each setter updates every alias. Several
 * setters carry names unrelated to their field, so check the body before changing one.
 */
package com.privanix.muse.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The user's profile and goals. The onboarding chat stores it by key from its JSON, so the fields
 * carry the JSON key names; the profile screens and the watch code read and change the same
 * values under their own accessor names.
 */
public class UserProfile extends RealmObject {
    /**
     * Primary key. No accessor in this class sets it, so it must be present in the data Realm
     * stores the row from.
     */
    @PrimaryKey
    private String userId;
    private String name;
    /** Birth date in the "yyyy-MM-dd'T'HH:mm:ssZ" pattern. */
    private String DOB;
    private String gender;
    private int height;
    private int weight;
    private int fatPercentage;
    private int strideLengthWalking;
    private int strideLengthRunning;
    /** The chosen focus areas, a JSON array. */
    private String chosen_preferences;
    private int steps_per_day;
    private int active_time_in_min;
    private int calories_burned;
    /** "lose", "maintain" or "gain". */
    private String weight_goal;
    private float weight_amount;
    private int sleep_hours;
    private String bed_time;
    private String wake_time;
    private int daily_spend_limit;
    private String currency;
    private String profilePicUrl;
    /** SOS settings, a JSON object. */
    private String sosDetails;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * getDob and getBirthDate both return the raw DOB string; no parsing or age calculation
     * happens here.
     */
    public String getDob() {
        return DOB;
    }

    public String getBirthDate() {
        return DOB;
    }

    /**
     * The only setter for DOB. The string is stored as given, so callers must already have
     * formatted it in the pattern above.
     */
    public void setBirthday(String birthday) {
        this.DOB = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getFatPercentage() {
        return fatPercentage;
    }

    public void setFatPercentage(int fatPercentage) {
        this.fatPercentage = fatPercentage;
    }

    public int getStrideLengthWalking() {
        return strideLengthWalking;
    }

    public void setStrideLengthWalking(int strideLengthWalking) {
        this.strideLengthWalking = strideLengthWalking;
    }

    public int getStrideLengthRunning() {
        return strideLengthRunning;
    }

    public void setStrideLengthRunning(int strideLengthRunning) {
        this.strideLengthRunning = strideLengthRunning;
    }

    /**
     * Returns the raw JSON array text; this class neither parses it nor offers a setter for it.
     */
    public String getPreferences() {
        return chosen_preferences;
    }

    public int getStepsPerDay() {
        return steps_per_day;
    }

    /**
     * getStepsPerDay, getStepGoal and getStepsGoal all return steps_per_day, which setStepsPerDay
     * writes.
     */
    public int getStepGoal() {
        return steps_per_day;
    }

    public int getStepsGoal() {
        return steps_per_day;
    }

    public void setStepsPerDay(int stepsPerDay) {
        this.steps_per_day = stepsPerDay;
    }

    /**
     * getActiveDuration and getActiveTimeGoal both return active_time_in_min, which
     * setActivityTime writes.
     */
    public int getActiveDuration() {
        return active_time_in_min;
    }

    public int getActiveTimeGoal() {
        return active_time_in_min;
    }

    public void setActivityTime(int activityTime) {
        this.active_time_in_min = activityTime;
    }

    /**
     * Both calorie getters return calories_burned, which setCaloriesBurn writes.
     */
    public int getCaloriesBurned() {
        return calories_burned;
    }

    public int getCaloriesGoal() {
        return calories_burned;
    }

    public void setCaloriesBurn(int caloriesBurn) {
        this.calories_burned = caloriesBurn;
    }

    /**
     * Returns weight_goal as setGoalType stored it; values other than the three listed are not
     * rejected.
     */
    public String getWeightGoal() {
        return weight_goal;
    }

    public void setGoalType(String goalType) {
        this.weight_goal = goalType;
    }

    /**
     * getWeightAmount and getWeightGoalAmount return the same float.
     */
    public float getWeightAmount() {
        return weight_amount;
    }

    public float getWeightGoalAmount() {
        return weight_amount;
    }

    /**
     * Takes an int but stores it into a float field, so a goal set through this method is a whole
     * number; for example, 5 becomes 5.0f.
     */
    public void setGoalTarget(int goalTarget) {
        this.weight_amount = goalTarget;
    }

    /**
     * getSleepDuration, getSleepGoal and getSleepMinutes all return sleep_hours unchanged, with no
     * unit conversion between them. setBirthDate is the only setter that writes this field.
     */
    public int getSleepDuration() {
        return sleep_hours;
    }

    public int getSleepGoal() {
        return sleep_hours;
    }

    public int getSleepMinutes() {
        return sleep_hours;
    }

    /**
     * Sets the sleep duration (the sleep dialog's first field).
     */
    public void setBirthDate(int sleepDuration) {
        this.sleep_hours = sleepDuration;
    }

    /**
     * getBedTime, getBedtime and getSleepStartTime return the same bed_time string, as does
     * getReminderTime below; setStartTime writes it.
     */
    public String getBedTime() {
        return bed_time;
    }

    public String getBedtime() {
        return bed_time;
    }

    public String getSleepStartTime() {
        return bed_time;
    }

    /**
     * The bedtime, which is also when the sleep reminder goes off.
     */
    public String getReminderTime() {
        return bed_time;
    }

    public void setStartTime(String startTime) {
        this.bed_time = startTime;
    }

    /**
     * getWakeTime, getSleepEndTime, getAlarmTime and getSmartAlarmTime all return wake_time, so
     * changing the wake time through setEndTime also moves the alarm time.
     */
    public String getWakeTime() {
        return wake_time;
    }

    public String getSleepEndTime() {
        return wake_time;
    }

    /**
     * The wake time, which is also the default smart alarm time.
     */
    public String getAlarmTime() {
        return wake_time;
    }

    public String getSmartAlarmTime() {
        return wake_time;
    }

    public void setEndTime(String endTime) {
        this.wake_time = endTime;
    }

    /**
     * Read by getDailySpendLimit and written by setEnteredNumber. It is an int, so the limit has
     * no fractional part.
     */
    public int getDailySpendLimit() {
        return daily_spend_limit;
    }

    public void setEnteredNumber(int enteredNumber) {
        this.daily_spend_limit = enteredNumber;
    }

    public String getCurrency() {
        return currency;
    }

    public void setSelectedOption(String selectedOption) {
        this.currency = selectedOption;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getSosDetails() {
        return sosDetails;
    }
}
