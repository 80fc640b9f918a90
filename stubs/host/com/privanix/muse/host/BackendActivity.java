/*
 * Uploaded records sit in a TreeMap per user keyed by startTime, a space and type, so a resent
 * record overwrites its twin and all() returns a new list in key order. Manual entries are only
 * appended and feed calories alone. home and range both build on movement and sleep, with the home
 * passing today as both bounds. A per-day range seeds every day at zero, yet graphData stays empty
 * unless some record matched. Calories are MET times kg times hours, with unknown types counting
 * 0: a 1800-second walk at 70 kg gives 3.5 x 70 x 0.5 = 122.5 kcal.
 */
package com.privanix.muse.host;

import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity part of the backend stand-in ({@link Backend}): what the app uploads from the watch
 * (`/api/activity/auto` records, kept per user; a record sent again replaces itself), the goals the user last posted
 * (`/api/users/details`), and the answers built from them: the home summary and cards (`/api/activity/home`) and a
 * chart's date range (`/api/activity/range`), in the shapes the app's parsers read. Times are the app's
 * "yyyy-MM-dd'T'HH:mm:ssZ" texts; a day is a calendar day in the machine's zone (the range request's own zone).
 * The home summary's calories are those of the day's uploaded and logged activities (`/api/activity/auto` and
 * `/api/activity/manual`): MET of the type x the weight posted in kg x the hours; the app adds its own for what
 * it has not uploaded yet (calculatedPreference).
 */
final class BackendActivity {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    private final Map<String, Map<String, JSONObject>> records = new HashMap<>();
    private final Map<String, JSONObject> goals = new HashMap<>();
    private final Map<String, List<JSONObject>> manual = new HashMap<>();

    /** MET (metabolic equivalents) of each activity type the app sends, from the Compendium of Physical Activities. */
    private static final Map<String, Double> MET = Map.of("walking", 3.5, "running", 9.8, "sleeping", 0.95,
            "cycling", 7.5, "swimming", 5.8, "yoga", 2.5);

    /** Takes what a signed-in user posted: activity records and goals. */
    void keep(String path, String user, JSONObject body) throws JSONException {
        if (user == null) return;
        if (path.equals("/api/users/details") && body.has("data")) {
            goals.put(user, body.getJSONObject("data"));
        } else if (path.equals("/api/activity/auto")) {
            JSONArray data = body.getJSONArray("data");
            Map<String, JSONObject> kept = records.computeIfAbsent(user, u -> new TreeMap<>());
            for (int i = 0; i < data.length(); i++) {
                JSONObject record = data.getJSONObject(i);
                kept.put(record.getString("startTime") + " " + record.getString("type"), record);
            }
        } else if (path.equals("/api/activity/manual") && body.has("type") && body.has("startTime") && body.has("endTime")) {
            manual.computeIfAbsent(user, u -> new ArrayList<>()).add(body);
        }
    }

    /**
     * The home's "data": {summaryJson, firstTime, cards}; first time = no goals and nothing uploaded. `weight` is
     * the user's in kg (0 when none was posted).
     */
    JSONObject home(String user, long nowSeconds, double weight) throws JSONException {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = Instant.ofEpochSecond(nowSeconds).atZone(zone).toLocalDate();
        List<JSONObject> all = all(user);
        JSONObject userGoals = goals.get(user);
        JSONObject stayActive = userGoals == null ? null : userGoals.optJSONObject("stay_active");
        JSONArray cards = new JSONArray();
        int steps = 0;
        int seconds = 0;
        for (String type : new String[]{"walking", "running"}) {
            JSONObject chart = movement(all, type, today, today, zone, false);
            if (chart.getJSONObject("graphData").length() == 0) continue;
            JSONObject totals = chart.getJSONObject("otherData");
            steps += totals.getInt("totalSteps");
            seconds += totals.getInt("totalDuration");
            chart.put("date", TIME.format(today.atStartOfDay(zone)));
            String goal = stayActive != null && stayActive.has("steps_per_day")
                    ? "of " + stayActive.get("steps_per_day") + " steps" : null;
            cards.put(card(capitalized(type), totals.getInt("totalSteps") + " steps", goal, chart));
        }
        JSONObject sleep = sleep(all, today, zone);
        JSONObject sleepSummary = new JSONObject().put("duration", "0").put("bedTime", JSONObject.NULL)
                .put("wakeTime", JSONObject.NULL);
        if (sleep.getJSONObject("graphData").length() > 0) {
            JSONObject night = sleep.getJSONObject("otherData");
            int slept = (int) (epoch(night.getString("wake_time")) - epoch(night.getString("bed_time")));
            sleepSummary.put("duration", String.valueOf(slept)).put("bedTime", night.getString("bed_time"))
                    .put("wakeTime", night.getString("wake_time"));
            cards.put(card("Sleep", slept / 3600 + " h " + slept % 3600 / 60 + " min", null, sleep));
        }
        JSONObject summary = new JSONObject()
                .put("steps", new JSONObject().put("daily", steps).put("activeTime", String.valueOf(seconds))
                        .put("calories", calories(user, today, zone, weight)))
                .put("sleep", sleepSummary);
        return new JSONObject().put("summaryJson", summary.toString())
                .put("firstTime", userGoals == null && all.isEmpty()).put("cards", cards);
    }

    /**
     * A chart's "data" for {type, dateRange, startTime, endTime, timeZone}: "daily" gives the day of startTime (each
     * interval of walking/running, or the night for "sleep"), any other range one total per day from startTime's
     * day to endTime's. graphData is empty when nothing was uploaded in the range.
     */
    JSONObject range(String user, JSONObject body) throws JSONException {
        ZoneId zone = ZoneId.of(body.optString("timeZone", ZoneId.systemDefault().getId()));
        LocalDate from = OffsetDateTime.parse(body.getString("startTime"), TIME).atZoneSameInstant(zone).toLocalDate();
        LocalDate to = OffsetDateTime.parse(body.getString("endTime"), TIME).atZoneSameInstant(zone).toLocalDate();
        boolean daily = "daily".equals(body.optString("dateRange"));
        String type = body.getString("type");
        List<JSONObject> all = all(user);
        if (!type.equals("sleep")) {
            return movement(all, type, from, daily ? from : to, zone, !daily);
        }
        if (daily) {
            return sleep(all, from, zone);
        }
        JSONObject graphData = new JSONObject();
        boolean any = false;
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            JSONObject night = sleep(all, day, zone);
            boolean slept = night.getJSONObject("graphData").length() > 0;
            any |= slept;
            JSONObject totals = slept ? night.getJSONObject("otherData") : new JSONObject();
            graphData.put(TIME.format(day.atStartOfDay(zone)), new JSONObject()
                    .put("totalAsleepDuration", totals.optInt("asleepDuration"))
                    .put("totalAwakeDuration", totals.optInt("awakeDuration"))
                    .put("totalRestLessDuration", totals.optInt("restlessDuration")));
        }
        return new JSONObject().put("activityType", "sleep").put("graphData", any ? graphData : new JSONObject());
    }

    /** kcal of the activities started on the day: MET x kg x hours each, to 2 decimals. */
    private double calories(String user, LocalDate day, ZoneId zone, double weight) throws JSONException {
        List<JSONObject> activities = all(user);
        activities.addAll(manual.getOrDefault(user, List.of()));
        double calories = 0;
        for (JSONObject activity : activities) {
            if (!OffsetDateTime.parse(activity.getString("startTime"), TIME).atZoneSameInstant(zone).toLocalDate().equals(day)) {
                continue;
            }
            // An upload's intervals carry their durations; otherwise (a night, a logged activity) start to end.
            JSONObject other = activity.optJSONObject("otherData");
            JSONArray durations = other == null ? null : other.optJSONArray("duration");
            long seconds = 0;
            if (durations == null) {
                seconds = epoch(activity.getString("endTime")) - epoch(activity.getString("startTime"));
            } else {
                for (int i = 0; i < durations.length(); i++) seconds += durations.getLong(i);
            }
            calories += MET.getOrDefault(activity.getString("type").toLowerCase(java.util.Locale.ROOT), 0.0) * weight * seconds / 3600;
        }
        return Math.round(calories * 100) / 100.0;
    }

    private List<JSONObject> all(String user) {
        return new ArrayList<>(records.getOrDefault(user, Map.of()).values());
    }

    /**
     * {activityType, logType "auto", graphData, otherData{totalSteps, totalDuration, totalDistance?}} of one type's
     * records started from `from` to `to`: per interval ({steps, duration, distance?} at its start), or per day.
     */
    private static JSONObject movement(List<JSONObject> all, String type, LocalDate from, LocalDate to, ZoneId zone,
                                       boolean perDay) throws JSONException {
        Map<String, int[]> points = new TreeMap<>();
        if (perDay) {
            for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                points.put(TIME.format(day.atStartOfDay(zone)), new int[3]);
            }
        }
        int[] total = new int[3];
        boolean distance = false;
        boolean any = false;
        for (JSONObject record : all) {
            ZonedDateTime start = OffsetDateTime.parse(record.getString("startTime"), TIME).atZoneSameInstant(zone);
            if (!record.getString("type").equals(type) || start.toLocalDate().isBefore(from)
                    || start.toLocalDate().isAfter(to)) continue;
            any = true;
            JSONObject other = record.getJSONObject("otherData");
            JSONArray steps = other.getJSONArray("steps");
            JSONArray durations = other.getJSONArray("duration");
            JSONArray distances = other.optJSONArray("distance");
            distance |= distances != null;
            ZonedDateTime at = start;
            for (int i = 0; i < steps.length(); i++) {
                int[] value = {steps.getInt(i), durations.getInt(i), distances == null ? 0 : distances.getInt(i)};
                String key = perDay ? TIME.format(at.toLocalDate().atStartOfDay(zone)) : TIME.format(at);
                int[] point = points.computeIfAbsent(key, k -> new int[3]);
                for (int j = 0; j < 3; j++) {
                    point[j] += value[j];
                    total[j] += value[j];
                }
                at = at.plusSeconds(value[1]);
            }
        }
        JSONObject graphData = new JSONObject();
        if (any) {
            for (Map.Entry<String, int[]> point : points.entrySet()) {
                JSONObject value = new JSONObject().put("steps", point.getValue()[0]).put("duration", point.getValue()[1]);
                graphData.put(point.getKey(), distance ? value.put("distance", point.getValue()[2]) : value);
            }
        }
        JSONObject otherData = new JSONObject().put("totalSteps", total[0]).put("totalDuration", total[1]);
        if (distance) otherData.put("totalDistance", total[2]);
        return new JSONObject().put("activityType", type).put("logType", "auto").put("graphData", graphData)
                .put("otherData", otherData);
    }

    /**
     * The night that ended on the day (the last "sleeping" record waking then): {activityType "sleep",
     * graphData{awake[], restless[]}, otherData{bed_time, wake_time, asleepDuration, awakeDuration,
     * restlessDuration}}, a marked minute counting 60 s; graphData empty when there is none.
     */
    private static JSONObject sleep(List<JSONObject> all, LocalDate day, ZoneId zone) throws JSONException {
        JSONObject night = null;
        for (JSONObject record : all) {
            if (record.getString("type").equals("sleeping") && OffsetDateTime.parse(record.getString("endTime"), TIME)
                    .atZoneSameInstant(zone).toLocalDate().equals(day)) {
                night = record;
            }
        }
        JSONObject answer = new JSONObject().put("activityType", "sleep");
        if (night == null) {
            return answer.put("graphData", new JSONObject()).put("otherData", new JSONObject());
        }
        JSONObject marks = night.getJSONObject("otherData");
        JSONArray awake = marks.optJSONArray("awake") == null ? new JSONArray() : marks.getJSONArray("awake");
        JSONArray restless = marks.optJSONArray("restless") == null ? new JSONArray() : marks.getJSONArray("restless");
        long length = epoch(night.getString("endTime")) - epoch(night.getString("startTime"));
        return answer.put("graphData", new JSONObject().put("awake", awake).put("restless", restless))
                .put("otherData", new JSONObject().put("bed_time", night.getString("startTime"))
                        .put("wake_time", night.getString("endTime"))
                        .put("asleepDuration", length - 60L * (awake.length() + restless.length()))
                        .put("awakeDuration", 60 * awake.length()).put("restlessDuration", 60 * restless.length()));
    }

    /**
     * A home card (model2 RealmGroupBase): header texts (title, headline, subline) over the chart of `chart`, which
     * is also what a tap shows full screen. Text items carry the keys the card's text views read (size tag, colour,
     * font, style).
     */
    private static JSONObject card(String title, String headline, String subline, JSONObject chart)
            throws JSONException {
        JSONArray header = new JSONArray().put(text(title)).put(text(headline));
        if (subline != null) header.put(text(subline));
        return new JSONObject().put("cardId", "card_medium_normal").put("size", "Medium")
                .put("background", new JSONObject().put("type", "gradient").put("fill", "full")
                        .put("color", new JSONArray().put("#326089").put("#1b1565")))
                .put("graphData", chart.toString()).put("fullScreenData", chart.toString())
                .put("sections", new JSONArray()
                        .put(new JSONObject().put("sectionId", "section_header_1").put("elements", header))
                        .put(new JSONObject().put("sectionId", "section_middle_graph").put("elements", new JSONArray())));
    }

    private static JSONObject text(String value) throws JSONException {
        JSONObject item = new JSONObject().put("type", "text").put("value", value).put("font", "H4")
                .put("color", "#ffffff").put("fontSize", "segoeui").put("fontStyle", "regular");
        return new JSONObject().put("data", new JSONArray().put(item));
    }

    private static long epoch(String time) {
        return OffsetDateTime.parse(time, TIME).toEpochSecond();
    }

    private static String capitalized(String word) {
        return Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }
}
