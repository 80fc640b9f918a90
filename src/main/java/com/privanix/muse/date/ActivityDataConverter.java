/*
 * Decodes a byte stream of activity records into JSON, stores running and walking records in Realm
 * grouped into sessions, and uploads the results. processNext is the dispatcher: it reads a type
 * byte, hands off to a handler, and each handler reads its fields and calls processNext again at
 * the next unread index, so one whole buffer is parsed through recursion. Walking and sleep
 * records go into sessionArray for direct upload. Running records, and walking records that arrive
 * during a running session, go through saveSession, closeSession and the SharedPreferences
 * counters, which decide when the stored records are tagged, consolidated and uploaded.
 */
package com.privanix.muse.date;

import android.content.SharedPreferences;
import android.util.Log;

import com.privanix.muse.model.ActivityRecord;
import com.privanix.muse.model.UserProfile;
import com.privanix.muse.network.RequestRouter;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds parsing state across handler calls, so one instance should parse one buffer from its
 * start.
 */
public class ActivityDataConverter {

    String logTag = "SyncActivityConverter";
    /**
     * Reused for every upload; uploadData replaces its "data" key each time.
     */
    JSONObject finalJson = new JSONObject();
    /**
     * Records queued for direct upload when the buffer is fully read.
     */
    JSONArray sessionArray = new JSONArray();
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Set by a sleep start and cleared by a sleep stop; an end-flag byte closes a sleep only while
     * this is true.
     */
    boolean inSleep = false;
    /**
     * The sleep being assembled plus its restless and awake timestamps, reset after each sleep
     * stop.
     */
    JSONObject sleepJson = new JSONObject();
    JSONArray restlessArray = new JSONArray();
    JSONArray awakeArray = new JSONArray();
    RealmConfiguration realmConfig;
    Realm realm;

    /**
     * The first bytes of a buffer are a bare start date with no type byte, so processNext reads
     * them specially until this is cleared.
     */
    boolean awaitingStartDate = true;
    /**
     * Date in dd-MMM-yyyy form that every handler prefixes to its hour and minute to build
     * timestamps; defaults to today and is replaced by start-date and date-change records.
     */
    String currentDate;

    /**
     * Prefs must be the store that holds the session flag and counters, since the editor created
     * here writes to it and several methods clear it entirely.
     */
    public ActivityDataConverter(SharedPreferences prefs) {
        Date currenTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currenTime);
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        currentDate = df.format(currenTime);
        this.prefs = prefs;
        prefsEditor = prefs.edit();
        realmConfig = new RealmConfiguration.Builder().build();
        realm = Realm.getInstance(realmConfig);
    }

    // Convert BCD to Int
    public int bcdToInt(byte bcdValue) {
        // Each nibble is one decimal digit, e.g. 0x25 gives 2*10 + 5 = 25; nibbles above 9 are not
        // rejected.
        return 10 * ((bcdValue & 0xF0) >> 4) + (bcdValue & 0x0F);
    }

    // Pair bytes data to integer
    public int pairToInt(byte byte1, byte byte2) {
        // Big-endian unsigned 16-bit value, e.g. 0x01, 0x2C gives 256 + 44 = 300.
        return 256 * (byte1 & 0xFF) + (byte2 & 0xFF);
    }

    // Check that count bytes are available from startIndex
    private boolean hasBytes(byte[] incomingBytes, int startIndex, int count) {
        // E.g. length 10, start 8, count 2 gives 8 <= 8, true; start 9 gives false.
        return startIndex >= 0 && startIndex <= incomingBytes.length - count;
    }

    /**
     * Appends onto and returns the first array; entries getInt cannot read are logged and skipped.
     */
    private JSONArray appendAll(JSONArray jsonArray1, JSONArray jsonArray2) {
        for (int i = 0; i < jsonArray2.length(); i++) {
            try {
                jsonArray1.put(jsonArray2.getInt(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray1;
    }

    // Map an activity type byte to its name
    public String toActivityType(byte hex) {
        // Any unlisted byte maps to the string "null", which processNext handles with no branch.
        String value;

        switch (hex) {
            case 0x01:
                value = "running";
                break;
            case 0x02:
                value = "walking";
                break;
            case 0x03:
                value = "walkTraining";
                break;
            case 0x04:
                value = "freestyle";
                break;
            case 0x05:
                value = "inactivity";
                break;
            case 0x06:
                value = "sleeping";
                break;
            case 0x07:
                value = "random";
                break;
            case 0x08:
                value = "backstroke";
                break;
            case 0x09:
                value = "breastroke";
                break;
            case 0x0A:
                value = "dateChange";
                break;
            case 0x0B:
                value = "restless";
                break;
            case 0x0C:
                value = "awake";
                break;
            case (byte) 0xFF:
                value = "endFlag";
                break;
            default:
                value = "null";
                break;
        }
        return value;
    }

    /**
     * Merges every record tagged with this consolidate type into one object spanning the first
     * record's start to the last record's end, in query order, with their steps, duration and
     * distance arrays concatenated.
     */
    private JSONObject buildConsolidatedJson(String type){
        JSONObject jsonObject = new JSONObject();
        JSONArray jaDistance = new JSONArray();
        JSONArray jaSteps = new JSONArray();
        JSONArray jaDuration = new JSONArray();

        RealmQuery<ActivityRecord> query = realm.where(ActivityRecord.class);
        query.equalTo("consolidateType", type);
        // Execute the query:
        RealmResults<ActivityRecord> activityRecords = query.findAll();
        ActivityRecord activityRecord = null;

        // If a lookup or a record's otherData parsing fails, the exception is caught and the
        // object is returned as built so far; consolidateAndUpload drops an object that is still
        // empty.
        try {
            jsonObject.put("type",activityRecords.get(0).getConsolidateType());
            jsonObject.put("startTime",activityRecords.get(0).getStartTime());
            jsonObject.put("endTime",activityRecords.get(activityRecords.size()-1).getEndTime());

            for(int i=0; i<activityRecords.size(); i++){
                activityRecord = activityRecords.get(i);
                int timeDiff = 0;
                if(i>0){
                    timeDiff = (int)DateUtils.secondsBetween(activityRecords.get(i-1).getEndTime(), activityRecord.getStartTime());
                }

                // E.g. a previous end of 10:00:30 and a next start of 10:02:00 give 90, adding 0
                // steps, 90 seconds and 0 distance, so the three arrays stay aligned by index.
                if (timeDiff>0) {
                    // Fill the gap to the previous record with an idle entry

                    appendAll(jaSteps,new JSONArray().put(0));
                    appendAll(jaDuration,new JSONArray().put(timeDiff));
                    appendAll(jaDistance,new JSONArray().put(0));
                }

                // Every record must carry steps, duration and distance arrays; walking records get
                // distance in saveSession.
                appendAll(jaSteps,new JSONObject(activityRecord.getOtherData()).getJSONArray("steps"));
                appendAll(jaDuration,new JSONObject(activityRecord.getOtherData()).getJSONArray("duration"));
                appendAll(jaDistance,new JSONObject(activityRecord.getOtherData()).getJSONArray("distance"));

            }

            addOtherData(jsonObject,jaSteps,jaDuration,jaDistance);

        } catch (JSONException|IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sets the consolidate type on every stored record of one session counter inside a Realm write
     * transaction.
     */
    private void tagSessionType(String type, int sessionCounter) {

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                RealmQuery<ActivityRecord> query = bgRealm.where(ActivityRecord.class);
                query.equalTo("sessionCounter", sessionCounter);
                RealmResults<ActivityRecord> activityRecords = query.findAll();

                for(int i=0; i<activityRecords.size(); i++){
                    activityRecords.get(i).setConsolidateType(type);
                }
            }
        });

    }


    /**
     * Mutates and returns the given object; distance is left out when null.
     */
    private JSONObject addOtherData(JSONObject jsonObj, JSONArray jaSteps, JSONArray jaDuration, JSONArray jaDistance){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("steps", jaSteps);
            jsonObject.put("duration", jaDuration);
            if(jaDistance!=null)
                jsonObject.put("distance", jaDistance);

            jsonObj.put("otherData",jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    return jsonObj;
    }

    /**
     * Runs after each save: once the current session spans five minutes (300 seconds) from its
     * first start to its last end it is closed and a new counter begins.
     */
    private void updateSessionCounter(){
        int currentSessionCounter = prefs.getInt("currentSessionCounter",0);

        RealmQuery<ActivityRecord> query = realm.where(ActivityRecord.class);
        query.equalTo("sessionCounter", currentSessionCounter);
        RealmResults<ActivityRecord> activityRecords = query.findAll();

        int timeDiff = (int)DateUtils.secondsBetween(activityRecords.get(0).getStartTime(), activityRecords.get(activityRecords.size()-1).getEndTime());
        if(timeDiff >= 300) {
            closeSession();
            currentSessionCounter++;
            setCurrentSessionCounter(currentSessionCounter);
        }


        // A progress value of 2 or more, set by closeSession or handleRunningSession, ends
        // tracking and consolidates everything.
        if(prefs.getInt("progressCounter",0) >= 2){
            resetAndConsolidate();
        }
    }

    /**
     * Each type's consolidated object is built by buildConsolidatedJson, and only a non-empty one
     * is queued, so a type with no tagged records is omitted; the upload is followed by
     * persistSessions.
     */
    private void consolidateAndUpload(){
        JSONArray jsonArrayPre = new JSONArray();
        if(buildConsolidatedJson("running").length()>0)
        jsonArrayPre.put(buildConsolidatedJson("running"));

        if(buildConsolidatedJson("walking").length()>0)
        jsonArrayPre.put(buildConsolidatedJson("walking"));

        Log.e(logTag,"Consolidate JA: "+jsonArrayPre.toString());
        uploadData(jsonArrayPre);

        persistSessions();



    }

    /**
     * An empty array sends nothing.
     */
    private void uploadData(JSONArray jsonArray){

        Log.e(logTag,"for end Data");
        if(jsonArray.length()>0){

            try {
                finalJson.put("data",jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i(logTag, "finalJsonObject: " + finalJson.toString());
            new RequestRouter()
                    .routeRequest("https://dev-api.wearable.example/api/activity/auto", finalJson.toString());
        }
    }

    /**
     * Decides whether an incoming record starts a new session, then saves it; returns false when
     * the progress counter reached 2 and the stored data was consolidated instead, in which case
     * the record is not saved.
     */
    private boolean handleRunningSession(JSONObject session, int timeDiffRun){
        int sessionC = prefs.getInt("currentSessionCounter",0);
        int progressC = prefs.getInt("progressCounter",0);

        String type = null;
        String startTime = null;

        try {
            type = session.getString("type");
            startTime = session.getString("startTime");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RealmQuery<ActivityRecord> query = realm.where(ActivityRecord.class);
        query.equalTo("sessionCounter", sessionC);
        RealmResults<ActivityRecord> activityRecords = query.findAll();
        if(activityRecords.size()>0){

            // Gap from the first record of the open session to the new record's start; 600 seconds
            // or more closes the session and adds 2 to the progress counter, 300 to 599 only
            // closes it.
            int timeDiffSess = (int)DateUtils.secondsBetween(activityRecords.get(0).getStartTime(), startTime);
            if(timeDiffSess >= 600){
                closeSession();
                sessionC++;
                setCurrentSessionCounter(sessionC);
                // progressC was read before closeSession ran, so the stored value becomes the
                // entry value plus two, replacing what closeSession stored.
                progressC = progressC+2;
                setProgressCounter(progressC);
            }else if(timeDiffSess >= 300){
                closeSession();
                sessionC++;
                setCurrentSessionCounter(sessionC);
            }else {
                // Within five minutes, a walking record lasting 300 seconds or more also closes
                // the session.
                if(type.equals("walking") && timeDiffRun>=5*60){
                    closeSession();
                    sessionC++;
                    setCurrentSessionCounter(sessionC);
                }
            }
        }

        // Read back from prefs because closeSession may have changed the counter since entry.
        if(prefs.getInt("progressCounter",0) >= 2){
            resetAndConsolidate();
            return false;
        }

        saveSession(session,timeDiffRun);
        return true;
    }

    /**
     * Classifies the current session from the durations of its stored records and updates the
     * progress counter, which counts walking sessions since the last running one.
     */
    private void closeSession(){
        int sessionC = prefs.getInt("currentSessionCounter",0);
        int progressC = prefs.getInt("progressCounter",0);
        int sessionDuration = 0;
        int runningDuration = 0;

        RealmQuery<ActivityRecord> query = realm.where(ActivityRecord.class);
        query.equalTo("sessionCounter", sessionC);
        RealmResults<ActivityRecord> activityRecords = query.findAll();
        Number duration = activityRecords.sum("duration");
        sessionDuration = duration.intValue();


        RealmQuery<ActivityRecord> queryRunning = realm.where(ActivityRecord.class);
        queryRunning.equalTo("sessionCounter", sessionC);
        queryRunning.equalTo("type","running");
        RealmResults<ActivityRecord> runningActivityRecords = queryRunning.findAll();
        duration = runningActivityRecords.sum("duration");
        runningDuration = duration.intValue();

        // Sixty percent of the session, e.g. 400 seconds gives 240.
        double percentDuration = (sessionDuration*60)/100.0;
        // Sessions under three minutes are always tagged walking; since they are also under ten
        // minutes, the method returns right after.
        if(sessionDuration<3*60) {
            tagSessionType("walking",sessionC);
            setProgressCounter(progressC+1);
            if(sessionDuration<10*60) {
                return;
            }
            else {
                progressC=progressC+2;
                setProgressCounter(progressC);
            }
        }else{
            // E.g. a 400-second session with 250 running seconds passes, as 250 >= 240; running
            // resets progress to 0, which may retag the previous session through
            // setProgressCounter.
            if(runningDuration>=percentDuration || runningDuration>=3*60) {
                tagSessionType("running", sessionC);
                setProgressCounter(0);
            } else{
                tagSessionType("walking",sessionC);
                setProgressCounter(progressC+1);
                // A walking session of ten minutes or more sets progress to the entry value plus
                // two, e.g. 0 becomes 2 rather than 1, which triggers consolidation.
                if(sessionDuration>=10*60) {
                    progressC=progressC+2;
                    setProgressCounter(progressC);
                }
            }
        }
    }

    /**
     * Stores one record in Realm with its session and progress counters, its duration and, for
     * walking, a distance derived from height and steps, then lets updateSessionCounter check
     * whether the session has grown long enough to close.
     */
    private void saveSession(JSONObject session, int timeDiffRun){
        RealmQuery<ActivityRecord> activityReocrds = realm.where(ActivityRecord.class);
        RealmResults<ActivityRecord> activityRecords = activityReocrds.findAll();

        UserProfile userProfile = realm.where(UserProfile.class).findFirst();

        JSONObject sessionSub = null;
        ActivityRecord previousSession = null;
        try {
            sessionSub = new JSONObject(session.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int timeDiff = 0;
        // When the new start falls in the same HH:mm minute as the last stored record's end, the
        // seconds between them are used to move the new record's start and end times, lining it up
        // with that end.
        if(activityRecords.size()>0){
            previousSession = activityRecords.get(activityRecords.size()-1);
            try {
                String currentStartTime = DateUtils.convertFormat(sessionSub.getString("startTime"), "yyyy-MM-dd'T'HH:mm:ssZ", "HH:mm");
                String prevEndTime = DateUtils.convertFormat(previousSession.getEndTime(), "yyyy-MM-dd'T'HH:mm:ssZ", "HH:mm");

                if(currentStartTime.equals(prevEndTime))
                    timeDiff = (int)DateUtils.secondsBetween(sessionSub.getString("startTime"), previousSession.getEndTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int currentSessionCounter = prefs.getInt("currentSessionCounter",0);
        int currentProgressCounter = prefs.getInt("progressCounter",0);
        int duration = timeDiffRun;
        try {
            sessionSub.put("sessionCounter",currentSessionCounter);
            sessionSub.put("progressCounter",currentProgressCounter);
            sessionSub.put("duration",duration);
            // Both times move by the same amount, so the record's length is unchanged.
            sessionSub.put("startTime",DateUtils.addSecondsAndFormat(sessionSub.getString("startTime"),"yyyy-MM-dd'T'HH:mm:ssZ","yyyy-MM-dd'T'HH:mm:ssZ",timeDiff));
            sessionSub.put("endTime",DateUtils.addSecondsAndFormat(sessionSub.getString("endTime"),"yyyy-MM-dd'T'HH:mm:ssZ","yyyy-MM-dd'T'HH:mm:ssZ",timeDiff));

           if(sessionSub.getString("type").equals("walking")){
               JSONObject otherDet = sessionSub.getJSONObject("otherData");
               double multiFactor = userProfile.getGender().equals("MALE")?0.415:0.413;

               // Uses only the first steps entry: height in centimetres over 100, times steps,
               // times the gender factor, e.g. 175 cm, 1000 steps, MALE gives 1.75*1000*0.415 =
               // 726.25, stored as 726.
               double distanceInMeters = (double)(userProfile.getHeight()/100.0)*sessionSub.getJSONObject("otherData").getJSONArray("steps").getDouble(0)*multiFactor;
               otherDet.put("distance", new JSONArray().put((int)Math.round(distanceInMeters)));
               sessionSub.put("otherData",otherDet);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The insert runs before updateSessionCounter so the new record counts in the session
        // span.
        realm.executeTransaction(new JsonInsertTransaction(this, sessionSub));
        updateSessionCounter();
    }

    /**
     * Runs the ListenerTransaction over all stored activity records in a write transaction.
     */
    private void persistSessions(){

        RealmQuery<ActivityRecord> activityRecords = realm.where(ActivityRecord.class);
        RealmResults<ActivityRecord> activityRecordsList = activityRecords.findAll();
        realm.executeTransaction(new ListenerTransaction(this, activityRecordsList));

    }

    /**
     * Clearing first resets both counters to their default of 0, so a new running session starts
     * at counter 0.
     */
    private void markSessionRunning(){
        prefsEditor.clear();
        prefsEditor.putBoolean("isSessionRunning",true);
        prefsEditor.commit();
    }

    /**
     * Clearing preferences drops the running-session flag and both counters before all stored
     * records are consolidated and uploaded.
     */
    private void resetAndConsolidate(){
        prefsEditor.clear();
        prefsEditor.commit();

        //Consolidate and upload all data

        RealmQuery<ActivityRecord> activityRecords = realm.where(ActivityRecord.class);
        RealmResults<ActivityRecord> activityRecordsList = activityRecords.findAll();
        ActivityRecord originalRecord = null;
        for(int i=0;i<activityRecordsList.size();i++){
            originalRecord  = activityRecordsList.get(i);
            Log.e(logTag,"T: "+originalRecord.getType()+" sT: "+originalRecord.getStartTime()+" eT: "+originalRecord.getEndTime()
            +" cT: "+originalRecord.getConsolidateType()+" sC: "+originalRecord.getSessionCounter()+" pC: "+originalRecord.getProgressCounter());
        }
        Log.e(logTag,"Current session counter: "+ prefs.getInt("sessionCounter",0));
        Log.e(logTag,"Current Progress counter: "+ prefs.getInt("progressCounter",0));

        consolidateAndUpload();
    }

    /**
     * Stores the progress counter; a reset to 0 also has a side effect on the previous session.
     */
    public void setProgressCounter(int counter){
        //Resetting right after a single walking progress retags the previous session as running
        if(counter==0){
            int prevProgressC = prefs.getInt("progressCounter",0);
            // E.g. progress 1 with current session counter 4 retags session 3 as running.
            if(prevProgressC==1){
                int oldSesC = prefs.getInt("currentSessionCounter",0)-1;
                //Update old session tag
                tagSessionType("running", oldSesC);

            }
        }

        prefsEditor.putInt("progressCounter",counter);
        prefsEditor.commit();
    }

    /**
     * Committed at once so later prefs reads in the same pass see the new counter.
     */
    public void setCurrentSessionCounter(int counter){
        prefsEditor.putInt("currentSessionCounter",counter);
        prefsEditor.commit();
    }

    /**
     * Needs hour and minute BCD bytes; on short input parsing jumps to the end-of-data branch.
     */
    public void handleSleepStart(byte[] incomingBytes, int startIndex){
        if(!hasBytes(incomingBytes, startIndex, 2)){
            processNext(incomingBytes, incomingBytes.length);
            return;
        }
        inSleep = true;
        String timeStamp = "";
        String hr = "", min = "";

        hr = Integer.toString(bcdToInt(incomingBytes[startIndex++]));

        Log.i(logTag, "Sleep Start hr: " + hr);
        min = Integer.toString(bcdToInt(incomingBytes[startIndex++]));

        Log.i(logTag, "Sleep Start min: " + min);
        // Hour and minute are not zero-padded, e.g. 9 and 5 give "9:5:00" after the date.
        timeStamp = currentDate+" "+hr+":"+min+":"+"00";
        timeStamp = DateUtils.convertFormat(timeStamp,"dd-MMM-yyyy HH:mm:ss","yyyy-MM-dd'T'HH:mm:ssZ");

        try {
            sleepJson.put("startTime",timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        processNext(incomingBytes,startIndex);
    }

    /**
     * Triggered by an end-flag byte while in sleep; completes the sleep with its restless and
     * awake lists and queues it for direct upload.
     */
    public void handleSleepStop(byte[] incomingBytes, int startIndex){
        if(!hasBytes(incomingBytes, startIndex, 2)){
            processNext(incomingBytes, incomingBytes.length);
            return;
        }
        inSleep = false;
        String timeStamp = "";
        String hr = "", min = "";
        JSONObject jsonObject = new JSONObject();

        hr = Integer.toString(bcdToInt(incomingBytes[startIndex++]));

        Log.i(logTag, "Sleep Stop hr: " + hr);
        min = Integer.toString(bcdToInt(incomingBytes[startIndex++]));

        Log.i(logTag, "Sleep Stop min: " + min);
        timeStamp = currentDate+" "+hr+":"+min+":"+"00";
        timeStamp = DateUtils.convertFormat(timeStamp,"dd-MMM-yyyy HH:mm:ss","yyyy-MM-dd'T'HH:mm:ssZ");

        try {
            sleepJson.put("type","sleeping");
            sleepJson.put("endTime",timeStamp);
            jsonObject.put("restless",restlessArray);
            jsonObject.put("awake",awakeArray);


            sleepJson.put("otherData",jsonObject);
            Log.i(logTag,"Sleep "+sleepJson.toString());

            sessionArray.put(sleepJson);

            Log.i(logTag,"jsonArrayData "+ sessionArray.toString());



        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Fresh objects, so the queued sleep is not changed by the next sleep.
        sleepJson = new JSONObject();
        restlessArray = new JSONArray();
        awakeArray = new JSONArray();
        processNext(incomingBytes,startIndex);
    }

    /**
     * Walking records are exactly six bytes: BCD hour, BCD minute, a two-byte duration in seconds
     * and a two-byte step count.
     */
    public void handleWalking(byte[] incomingBytes, int startIndex){
        if(!hasBytes(incomingBytes, startIndex, 6)){
            processNext(incomingBytes, incomingBytes.length);
            return;
        }
        String timeStamp = "";
        String hr = "", min = "";
        int durationFlag = 0;
        int hrFlag = 1;
        int minFlag = 0;
        int duration = 0;
        JSONArray jaSteps = new JSONArray();
        JSONArray jaDuration = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        int counter = startIndex;

        JSONObject finalWSjson = new JSONObject();

        // Hour, minute, then 2 bytes for duration and 2 bytes for steps
        while(counter<startIndex+6){

            if(hrFlag==1){
                hr = Integer.toString(bcdToInt(incomingBytes[counter++]));
                Log.i(logTag, "Walk hr: " + hr);
                hrFlag = 0;
                minFlag = 1;
            }
            else if(minFlag==1){
                min = Integer.toString(bcdToInt(incomingBytes[counter++]));
                Log.i(logTag, "Walk min: " + min);
                minFlag = 0;
                durationFlag = 1;
            }else if(durationFlag==1) {
                // Duration is read once for the running total before the two reads that advance
                // the counter; after this branch the counter is at start+6, which ends the loop.
                duration += pairToInt(incomingBytes[counter], incomingBytes[counter+1]);
                jaDuration.put(pairToInt(incomingBytes[counter++], incomingBytes[counter++]));
                jaSteps.put(pairToInt(incomingBytes[counter++], incomingBytes[counter++]));
            }

        }
        timeStamp = currentDate+" "+hr+":"+min+":"+"00";
        timeStamp = DateUtils.convertFormat(timeStamp,"dd-MMM-yyyy HH:mm:ss","yyyy-MM-dd'T'HH:mm:ssZ");

        String endTime = DateUtils.addSecondsAndFormat(timeStamp,"yyyy-MM-dd'T'HH:mm:ssZ","yyyy-MM-dd'T'HH:mm:ssZ",duration);

        try {
            finalWSjson.put("startTime",timeStamp);
            finalWSjson.put("type","walking");
            finalWSjson.put("endTime",endTime);

            jsonObject.put("duration", jaDuration);
            jsonObject.put("steps",jaSteps);
            finalWSjson.put("otherData",jsonObject);


            Log.i(logTag,"Walk "+finalWSjson.toString());

            // During a running session a walking record is offered to the session logic, and it is
            // queued for direct upload only when that logic consolidated instead of saving it.
            if(prefs.getBoolean("isSessionRunning",false)) {
                Log.e(logTag, "Running session ongoing");
                if(!handleRunningSession(finalWSjson,duration))
                    sessionArray.put(finalWSjson);
            }else {
                sessionArray.put(finalWSjson);
            }

            Log.i(logTag,"jsonArrayData "+sessionArray.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Continues with the byte after the six fields.
        processNext(incomingBytes,counter);
    }

    /**
     * Running records are hour, minute, then pairs of distance and step bytes, each pair counted
     * as 10 seconds, ending at an 0xFF byte or at the end of the buffer.
     */
    public void handleRunning(byte[] incomingBytes, int startIndex){
        String timeStamp = "";
        String hr = "", min = "";
        int durationFlag = 0;
        int hrFlag = 1;
        int minFlag = 0;
        int duration = 0;
        JSONArray jaSteps = new JSONArray();
        JSONArray jaDistance = new JSONArray();
        JSONArray jaDuration = new JSONArray();
        JSONObject jsonObject = new JSONObject();

        JSONObject finalRjson = new JSONObject();

        // The end-flag check runs at the start of every pass, including before hour and minute.
        while(startIndex < incomingBytes.length){

            if(toActivityType(incomingBytes[startIndex]).equals("endFlag")){
                startIndex++;
                break;
            }

            if(hrFlag==1){
                hr = Integer.toString(bcdToInt(incomingBytes[startIndex++]));
                Log.i(logTag, "Run hr: " + hr);
                hrFlag = 0;
                minFlag = 1;
            }
            else if(minFlag==1){
                min = Integer.toString(bcdToInt(incomingBytes[startIndex++]));
                Log.i(logTag, "Run min: " + min);
                minFlag = 0;
                durationFlag = 1;
            }else if(durationFlag==1) {
                // A lone trailing byte ends the record without being read, and the index moves to
                // the end so parsing then uploads.
                if(!hasBytes(incomingBytes, startIndex, 2)){
                    startIndex = incomingBytes.length;
                    break;
                }
                // E.g. three pairs give a duration of 30 seconds, so the end time is start plus
                // 30.
                duration += 10;
                jaDistance.put(incomingBytes[startIndex++]);
                jaDuration.put(10);
                jaSteps.put(incomingBytes[startIndex++]);
            }


        }
        timeStamp = currentDate+" "+hr+":"+min+":"+"00";
        timeStamp = DateUtils.convertFormat(timeStamp,"dd-MMM-yyyy HH:mm:ss","yyyy-MM-dd'T'HH:mm:ssZ");

        String endTime = DateUtils.addSecondsAndFormat(timeStamp,"yyyy-MM-dd'T'HH:mm:ssZ","yyyy-MM-dd'T'HH:mm:ssZ",duration);
        try {
            finalRjson.put("startTime",timeStamp);
            finalRjson.put("type","running");
            finalRjson.put("endTime",endTime);

            jsonObject.put("duration", jaDuration);
            jsonObject.put("distance",jaDistance);
            jsonObject.put("steps",jaSteps);
            finalRjson.put("otherData",jsonObject);
            Log.i(logTag,"Run "+finalRjson.toString());



            Log.i(logTag,"jsonArrayData "+ sessionArray.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When no running session is flagged, or the first call consolidated and cleared prefs,
        // the flag is set again and the record is handled as the start of a new session.
        if(prefs.getBoolean("isSessionRunning",false) && handleRunningSession(finalRjson,duration)) {
            Log.e(logTag, "Running session ongoing");
        }else {
            markSessionRunning();
            handleRunningSession(finalRjson,duration);
        }

        // Resumes after the end flag, or at the end of the buffer.
        processNext(incomingBytes,startIndex);

    }

    /**
     * Two BCD bytes, day then month, e.g. 0x07, 0x03 give 7 and 3.
     */
    public void handleDateChange(byte[] incomingBytes, int startIndex){
        if(!hasBytes(incomingBytes, startIndex, 2)){
            processNext(incomingBytes, incomingBytes.length);
            return;
        }

        int dd = bcdToInt(incomingBytes[startIndex++]);
        int mm = bcdToInt(incomingBytes[startIndex++]);

        // The year is not sent, so the device's current year is used.
        int yyyy = Calendar.getInstance().get(Calendar.YEAR);
        currentDate = DateUtils.convertFormat(dd+"-"+mm+"-"+yyyy,"dd-MM-yyyy","dd-MMM-yyyy");

        Log.e(logTag,"startDateChange "+ currentDate);
        processNext(incomingBytes,startIndex);
    }

    /**
     * Adds a restless timestamp to the open sleep; it is kept until the next sleep stop.
     */
    public void handleRestless(byte[] incomingBytes, int startIndex){
        if(!hasBytes(incomingBytes, startIndex, 2)){
            processNext(incomingBytes, incomingBytes.length);
            return;
        }
        String timeStamp = "";
        String hr = "", min = "";

        hr = Integer.toString(bcdToInt(incomingBytes[startIndex++]));

        Log.i(logTag, "Sleep Restless hr: " + hr);
        min = Integer.toString(bcdToInt(incomingBytes[startIndex++]));

        Log.i(logTag, "Sleep Restless min: " + min);
        timeStamp = currentDate+" "+hr+":"+min+":"+"00";
        timeStamp = DateUtils.convertFormat(timeStamp,"dd-MMM-yyyy HH:mm:ss","yyyy-MM-dd'T'HH:mm:ssZ");

        restlessArray.put(timeStamp);

        processNext(incomingBytes,startIndex);
    }

    /**
     * Adds an awake timestamp to the open sleep; it is kept until the next sleep stop.
     */
    public void handleAwake(byte[] incomingBytes, int startIndex){
        if(!hasBytes(incomingBytes, startIndex, 2)){
            processNext(incomingBytes, incomingBytes.length);
            return;
        }

        String timeStamp = "";
        String hr = "", min = "";

        hr = Integer.toString(bcdToInt(incomingBytes[startIndex++]));

        Log.i(logTag, "Sleep Awake hr: " + hr);
        min = Integer.toString(bcdToInt(incomingBytes[startIndex++]));

        Log.i(logTag, "Sleep Awake min: " + min);
        timeStamp = currentDate+" "+hr+":"+min+":"+"00";
        timeStamp = DateUtils.convertFormat(timeStamp,"dd-MMM-yyyy HH:mm:ss","yyyy-MM-dd'T'HH:mm:ssZ");

        awakeArray.put(timeStamp);

        processNext(incomingBytes,startIndex);
    }

    /**
     * Reads the buffer's leading day and month; with fewer than two bytes it returns without
     * parsing or uploading and leaves the start date still awaited.
     */
    public void handleStartDate(byte[] incomingBytes, int startIndex){
        if(!hasBytes(incomingBytes, startIndex, 2)){
            return;
        }

        int dd = bcdToInt(incomingBytes[startIndex++]);
        Log.i(logTag, "Start date dd: "+dd);

        int mm = bcdToInt(incomingBytes[startIndex++]);
        Log.i(logTag, "Start date mm: "+mm);

        int yyyy = Calendar.getInstance().get(Calendar.YEAR);
        currentDate = DateUtils.convertFormat(dd+"-"+mm+"-"+yyyy,"dd-MM-yyyy","dd-MMM-yyyy");

        Log.e(logTag,"startDate "+currentDate);

        // From here processNext reads type bytes.
        awaitingStartDate = false;

        processNext(incomingBytes,startIndex);
    }

    /**
     * Recursive dispatcher; the index always points at a type byte and each handler is given the
     * index after it.
     */
    public void processNext(byte[] incomingBytes, int startIndex){

        //Init
        if(awaitingStartDate) {
            // The start-date handler calls back here once the date is read.
            handleStartDate(incomingBytes, startIndex);
            return;
        }

        // Only past the last byte does the queued data get uploaded; a type byte with no handler,
        // or an end flag outside sleep, stops parsing without reaching that branch.
        if(startIndex<incomingBytes.length) {
            //RUNNING-01 WALKING-02 SLEEPING-06
            String type = toActivityType(incomingBytes[startIndex]);
            Log.e(logTag, "type: " + type);

            if(type==null){
                // Nothing to handle
            } else if (type.equals("running")) {
                handleRunning(incomingBytes, startIndex+1);
            } else if (type.equals("walking")) {
                handleWalking(incomingBytes, startIndex+1);
            }else if(type.equals("dateChange"))
                handleDateChange(incomingBytes, startIndex+1);
                else if(type.equals("sleeping"))
                handleSleepStart(incomingBytes, startIndex+1);
                else if(type.equals("restless"))
                handleRestless(incomingBytes, startIndex+1);
                else if(type.equals("awake"))
                handleAwake(incomingBytes, startIndex+1);
                else if(type.equals("endFlag")){
                // An end flag outside a sleep is not consumed by a handler, so parsing stops
                // there.
                if (inSleep) {
                    handleSleepStop(incomingBytes,startIndex+1);
                }
            }
        }else{

            // End of data, upload the collected sessions
            uploadData(sessionArray);

            // Logs every stored record for inspection; nothing is changed.
            RealmQuery<ActivityRecord> activityRecords = realm.where(ActivityRecord.class);
            RealmResults<ActivityRecord> activityRecordsList = activityRecords.findAll();
            ActivityRecord originalRecord = null;
            for(int i=0;i<activityRecordsList.size();i++){
                originalRecord  = activityRecordsList.get(i);
                Log.e(logTag,"T: "+originalRecord.getType()+" sT: "+originalRecord.getStartTime()+" eT: "+originalRecord.getEndTime()
                        +" cT: "+originalRecord.getConsolidateType()+" sC: "+originalRecord.getSessionCounter()+" pC: "+originalRecord.getProgressCounter()
                );
            }
            Log.e(logTag,"Current session counter: "+ prefs.getInt("sessionCounter",0));
            Log.e(logTag,"Current Progress counter: "+ prefs.getInt("progressCounter",0));
        }


    }
}
