/*
 * Recomputes totals of steps, active seconds and estimated calories from cached activity responses
 * and ActivityRecord rows in the default Realm, and saves them to the "calculatedPreference"
 * SharedPreferences. Calories for a walking or running block are MET × BMR × seconds / 86400, with
 * BMR from the profile's weight, height, gender and age and MET from a speed-band table in miles
 * per hour. The constructor loads the first stored UserProfile, and each parsed activity reads it
 * for the BMR, so a profile must exist before refreshCalculatedStats runs.
 */
package com.privanix.muse.ble;

import android.content.Context;
import android.content.SharedPreferences;

import com.privanix.muse.date.DateUtils;
import com.privanix.muse.model.ActivityRecord;
import com.privanix.muse.model.CachedActivity;
import com.privanix.muse.model.UserProfile;

import io.realm.Realm;
import io.realm.RealmConfiguration.Builder;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalorieCalculator {
    UserProfile user;
    Realm realm;
    RealmConfiguration realmConfig;
    Context context;

    public CalorieCalculator(Context context){
        realmConfig=new Builder().build();
        realm=Realm.getInstance(realmConfig);
        user=(UserProfile)realm.where(UserProfile.class).findFirst();
        this.context=context;

    }
    /**
     * Takes miles and seconds, so speed is mph; 1 mile in 600 s is 6 mph, which falls in the <=6
     * band and gives 9.8.
     */
    private double runningMet(double distance,double seconds){
        double speed=(distance*3600)/seconds;
        if(speed<=4){
            return 6.0;
        }else if(speed<=5){
            return 8.3;
        }else if(speed<=5.2){
            return 9.0;
        }else if(speed<=6){
            return 9.8;
        }else if(speed<=6.7){
            return 10.5;
        }else if(speed<=7){
            return 11.0;
        }else if(speed<=7.5){
            return 11.5;
        }else if(speed<=8){
            return 11.8;
        }else if(speed<=8.6){
            return 12.3;
        }else if(speed<=9){
            return 12.8;
        }else if(speed<=10){
            return 14.5;
        }else if(speed<=11){
            return 16.0;
        }else if(speed<=12){
            return 19.0;
        }else if(speed<=13){
            return 19.8;
        }else{
            return 23;
        }
    }

    /**
     * Multiplies by 10^decimal, rounds half up and divides back: 3.14159 with 2 gives 314 / 100 =
     * 3.14. A negative decimal throws IllegalArgumentException.
     */
    public static double roundTo(double value,int decimal){
        if(decimal<0){
            throw new IllegalArgumentException();
        }
        long factor=(long) Math.pow(10,decimal);
        value=value*factor;
        return (double)Math.round(value)/factor;
    }

    // estimated distance from step count and the user's height
    private double strideDistance(int steps){
        double factor;
        // Only the exact string "MALE" picks 0.415 m of stride per metre of height; anything else
        // uses 0.413. A 180 cm male taking 1000 steps gives 1.8 × 1000 × 0.415 = 747 m.
        if(user.getGender().equals("MALE")){
            factor=0.415;
        }else {
            factor=0.413;
        }
        return (user.getHeight()/100.0)*steps*factor;
    }

    private double basalMetabolicRate(int age,String gender,int weight,int height){
        double bmr;
        // factor is 0 for "MALE" (adds 5) and 1 otherwise (subtracts 161); age 30, weight 70,
        // height 175 for a male gives 700 + 1093.75 − 150 + 5 = 1648.75.
        int factor=1;
        if(gender.equals("MALE")){
            factor=0;
        }
        bmr=(10*weight)+(6.25*height)-(5*age)-(161*factor)+(5*(1-factor));
        return bmr;
    }


    private double caloriesForActivity(String activityType,double bmr,double seconds,double distance){
        double calories;
        // metres to miles
        distance=distance/1609.344;
        double met;
        // Only "walking" and "running" get a MET; any other type returns 0. With BMR 1648.75, 1800
        // s and 2414 m (1.5 mi, so 3 mph and MET 3.5) the result is 3.5 × 1648.75 × 1800 / 86400 ≈
        // 120.2.
        if(activityType.equals("walking")){
            met=walkingMet(distance,seconds);
        }else if(activityType.equals("running")){
            met=runningMet(distance,seconds);
        }else {
            return 0;
        }
        calories=((met*bmr)*seconds)/86400;
        return calories;
    }

    private double walkingMet(double distance,double seconds){
        double speed=(distance*3600)/seconds;
        // Exactly 2.0 mph gets its own value 2.8, while anything just below gets 2.0.
        if(speed<2.0){
            return 2.0;
        }else if(speed==2.0){
            return 2.8;
        }else if(speed<=2.5){
            return 3.0;
        }else if(speed<=3.2){
            return 3.5;
        }else if(speed<=3.5) {
            return 4.3;
        }else if(speed<=4){
            return 5.0;
        }else if(speed<=4.5){
            return 7.0;
        }else {
            return 8.3;
        }
    }

    /**
     * Totals start at zero on every call, so each run replaces the stored figures instead of
     * adding to them.
     */
    public void refreshCalculatedStats(){
        SharedPreferences pref=context.getSharedPreferences("calculatedPreference",0);
        SharedPreferences.Editor editor=pref.edit();
        RealmConfiguration realmConfig;
        Realm realm;
        realmConfig=new Builder().build();
        realm= Realm.getInstance(realmConfig);
        // Reads only cached responses for the auto-activity endpoint whose data is present; each
        // data string is an object with a "data" array of typed records.
        RealmQuery<CachedActivity> query=realm.where(CachedActivity.class);
        query.equalTo("URL","https://dev-api.wearable.example/api/activity/auto");
        query.and();
        query.isNotNull("data");
        RealmResults<CachedActivity> res=query.findAll();
        int totalSteps=0;
        int totalDuration=0;
        double totalCalories=0;
        for(int i=0;i<res.size();i++){
            CachedActivity activity=res.get(i);
            try {
                JSONObject jObj=new JSONObject(activity.getData());
                JSONArray data=jObj.getJSONArray("data");
                for(int record=0;record<data.length();record++){
                    JSONObject obj=data.getJSONObject(record);
                    String activityType=obj.getString("type");
                    double duration=0;
                    double distance=0;
                    /**
                     * Only walking and running records add steps and duration; other types still
                     * reach the calorie step below, which yields 0 for them.
                     */
                    if(activityType.equals("running")||activityType.equals("walking")){
                        JSONObject otherData=obj.getJSONObject("otherData");
                        JSONArray steps=otherData.getJSONArray("steps");
                        JSONArray durations=otherData.getJSONArray("duration");
                        JSONArray distances=null;
                        if(otherData.has("distance")) {
                            distances = otherData.getJSONArray("distance");
                        }
                        // steps drives the loop, so durations, and distances when present, must be
                        // at least as long or getInt throws and the rest of this cached row is
                        // skipped, keeping what it already added.
                        for(int step=0;step<steps.length();step++){
                            totalSteps+=steps.getInt(step);
                            totalDuration+=durations.getInt(step);
                            duration+=durations.getInt(step);
                            if(distances!=null) {
                                distance += distances.getInt(step);
                            }else {
                                // Without a distance array each block's distance is estimated from
                                // its steps and truncated to whole metres before summing.
                                distance += (int) strideDistance(steps.getInt(step));
                            }
                        }

                    }

                    /**
                     * Age is the whole number of 365-day years between birth date and now, so leap
                     * days are ignored.
                     */
                    double calories=caloriesForActivity(activityType,
                            basalMetabolicRate((int)(DateUtils.secondsBetween(user.getBirthDate(),DateUtils.now())/(365*24*60*60)),
                                    user.getGender(),user.getWeight(),user.getHeight()),
                            duration,distance);

                    totalCalories=totalCalories+calories;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // ActivityRecord rows keep their type in a field and the steps, duration and optional
        // distance arrays at the top level of their JSON; every row's steps and duration are
        // counted whatever its type.
        RealmResults<ActivityRecord> records=realm.where(ActivityRecord.class).findAll();
        for(int i=0;i<records.size();i++){
            ActivityRecord record=records.get(i);
            String activityType=record.getActivityType();
            double duration=0;
            double distance=0;
            try {
                JSONObject jObj=new JSONObject(record.getData());
                JSONArray steps=jObj.getJSONArray("steps");
                JSONArray durations=jObj.getJSONArray("duration");
                JSONArray distances=null;
                if(jObj.has("distance")) {
                    distances = jObj.getJSONArray("distance");
                }
                for(int j=0;j<steps.length();j++){
                    totalSteps+=steps.getInt(j);
                    totalDuration+=durations.getInt(j);
                    duration+=durations.getInt(j);
                    if(distances!=null) {
                        distance += distances.getInt(j);
                    }else {
                        distance += (int) strideDistance(steps.getInt(j));
                    }
                }
                double calories=caloriesForActivity(activityType,
                        basalMetabolicRate((int)(DateUtils.secondsBetween(user.getBirthDate(),DateUtils.now())/(365*24*60*60)),
                        user.getGender(),user.getWeight(),user.getHeight()),
                        duration,distance);

                totalCalories=totalCalories+calories;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        editor.putInt("calculatedSteps",totalSteps);
        editor.putInt("calculatedDuration",totalDuration);
        // Calories are rounded to two decimals before narrowing to float; apply() updates memory
        // at once and writes to disk asynchronously.
        editor.putFloat("calculatedCalories",(float)roundTo(totalCalories,2));
        editor.apply();


    }

}
