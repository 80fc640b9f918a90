package com.privanix.muse.host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat bot part of the backend stand-in ({@link Backend}): the conversations it starts (`/api/chat/start`), the
 * keywords it understands (`/api/chat/keywords`), and its reply to a message (`/api/chat/message`), built from the
 * query or keyword alone: the keyword found in it picks the one card the reply carries (goals -> the goals edit card,
 * water -> the water card, check-in -> the daily check-in card, log -> the manual log card, heart -> the heart rate
 * card, summary -> the logged activities); no keyword -> the list of what it understands. A conversation opens with a
 * greeting. A reply that asks for typed text (the greeting, the list) sets "textEntry", which opens the app's text
 * field; a card reply leaves the chips and the "@" actions. The cards show what
 * the user posted through them, kept per user: goals (`/api/users/goals/update`), water (`/api/record/water`),
 * check-ins (`/api/record/dailyCheckin`), manual activities (`/api/activity/manual`).
 *
 * <p>A reply's "data" is {utterance[], keywords[], cardData[]}; a card is {cardId, cardIntent, size, background,
 * sections[{sectionId, background?, elements[{data[items]}]}], fullScreenData?}. An item carries the keys the
 * app's builder for its section reads, in the roles that builder passes them on: the header and row builders read
 * font (size tag), color, fontSize (font family) and fontStyle; the middle builders textColor (size tag), textSize
 * (color), textStyle (font family) and fontFamily (style); the info builder textColor (size tag), fontFamily (color),
 * fontStyle (font family) and fontSize (style).
 */
final class BackendBot {

    /** keyword, display, description. */
    private static final String[][] KEYWORDS = {
            {"goals", "Goals", "set your daily goals"},
            {"water", "Water", "count the water you drink"},
            {"checkin", "Daily check-in", "tick off today's check-ins"},
            {"log", "Log activity", "log an activity by hand"},
            {"heart", "Heart rate", "measure your heart rate"},
            {"summary", "Activity summary", "the activities you logged"},
    };
    /** The daily check-ins the bot offers: id, text. */
    private static final String[][] CHECK_INS = {
            {"water_glasses", "Drink 8 glasses of water"},
            {"stretch", "Stretch for 5 minutes"},
            {"sleep_early", "Go to bed before 11 pm"},
    };
    /** The activities the log card offers (logCard gives each its cells). */
    private static final String[] ACTIVITIES = {"walking", "running", "cycling", "swimming", "yoga"};

    private final Map<String, String> conversations = new HashMap<>();
    private final Map<String, List<JSONObject>> kept = new HashMap<>();

    /** The answer to a signed-in user's request to one of the bot's paths; null for a refused request. */
    JSONObject answer(String path, String user, JSONObject body, String base) throws JSONException {
        switch (path) {
            case "/api/chat/keywords":
                return new JSONObject().put("data", keywords());
            case "/api/chat/start": {
                if (!user.equals(body.optString("userID"))) return null;
                String id = UUID.randomUUID().toString();
                conversations.put(id, user);
                return new JSONObject().put("data", new JSONObject().put("conversationID", id)
                        .put("utterance", new JSONArray().put("Hi! What would you like to do?")).put("keywords", keywords())
                        .put("textEntry", true));
            }
            case "/api/chat/message": {
                if (!user.equals(conversations.get(body.optString("conversationID")))) return null;
                Object keyword = body.opt("keyword");
                String text = keyword instanceof JSONObject ? ((JSONObject) keyword).optString("keyword")
                        : keyword instanceof String ? (String) keyword : body.optString("query");
                return new JSONObject().put("data", reply(user, text.toLowerCase(Locale.ROOT), base));
            }
            case "/api/users/goals/update":
                if (body.optJSONObject("userGoals") == null) return null;
                keep(user, path, body);
                return new JSONObject().put("message", "Goals updated").put("data", body.getJSONObject("userGoals"));
            case "/api/record/water":
                if (!body.has("quantity") || !body.has("entryTime")) return null;
                keep(user, path, body);
                return new JSONObject().put("data", new JSONObject().put("quantity", water(user)).put("units", "liter"));
            case "/api/record/dailyCheckin":
                if (!body.has("dailyCheckInId") || !body.has("isCompleted")) return null;
                keep(user, path, body);
                return new JSONObject().put("message", "Saved");
            case "/api/activity/manual":
                if (!body.has("type") || !body.has("startTime") || !body.has("endTime")) return null;
                keep(user, path, body);
                return new JSONObject().put("message", "Activity logged");
            default:
                return null;
        }
    }

    private void keep(String user, String path, JSONObject body) {
        kept.computeIfAbsent(user + " " + path, k -> new ArrayList<>()).add(body);
    }

    private List<JSONObject> kept(String user, String path) {
        return kept.getOrDefault(user + " " + path, List.of());
    }

    private JSONObject reply(String user, String text, String base) throws JSONException {
        JSONObject reply = new JSONObject().put("keywords", keywords());
        String found = null;
        for (String[] keyword : KEYWORDS) {
            if (text.contains(keyword[0]) || text.contains(keyword[1].toLowerCase(Locale.ROOT))) {
                found = keyword[0];
                break;
            }
        }
        if (found == null) {
            StringBuilder list = new StringBuilder("I can help with:");
            for (String[] keyword : KEYWORDS) list.append(' ').append(keyword[1]).append(',');
            return reply.put("utterance", new JSONArray().put(list.substring(0, list.length() - 1)))
                    .put("cardData", new JSONArray()).put("textEntry", true);
        }
        JSONObject card;
        String utterance;
        switch (found) {
            case "goals":
                card = goalsCard(user);
                utterance = "Here are your daily goals";
                break;
            case "water":
                card = waterCard(user);
                utterance = "Today you drank " + water(user) + " liter";
                break;
            case "checkin":
                card = checkInCard(user);
                utterance = "Your check-ins for today";
                break;
            case "log":
                card = logCard(base);
                utterance = "Which activity did you do?";
                break;
            case "heart":
                card = card("card_mini_normal", "heart_rate", section("section_header_1", element(header("Heart rate"))),
                        section("section_middle_description", element(middle("--", null))));
                utterance = "Tap the card to measure your heart rate";
                break;
            default:
                card = summaryCard(user);
                utterance = "You logged " + kept(user, "/api/activity/manual").size() + " activities";
        }
        return reply.put("utterance", new JSONArray().put(utterance)).put("cardData", new JSONArray().put(card));
    }

    private JSONObject goalsCard(String user) throws JSONException {
        List<JSONObject> posted = kept(user, "/api/users/goals/update");
        JSONObject stayActive = posted.isEmpty() ? new JSONObject()
                : posted.get(posted.size() - 1).getJSONObject("userGoals").optJSONObject("stay_active");
        if (stayActive == null) stayActive = new JSONObject();
        return card("card_dynamic_edit", "goals",
                section("section_header_1", element(header("Daily goals"))),
                section("section_cell_edit", element(header("Steps"), input("steps_per_day", stayActive))),
                section("section_cell_edit", element(header("Calories"), input("calories_burned", stayActive))),
                section("section_cell_edit", element(header("Active minutes"), input("activeDuration", stayActive))),
                section("section_footer_button", element(button("activitySave", "ic_check_black_24dp"))));
    }

    private JSONObject waterCard(String user) throws JSONException {
        return card("card_medium_normal", "water",
                section("section_header_1", element(header("Water"))),
                section("section_middle_description",
                        element(middle(String.valueOf(water(user)), "water_quantity").put("valueType", "water_quantity"))),
                section("section_middle_water",
                        element(button("waterDecrease", "ic_close")), element(button("waterIncrease", "ic_add_app"))));
    }

    private JSONObject checkInCard(String user) throws JSONException {
        Map<String, Boolean> done = new HashMap<>();
        for (JSONObject posted : kept(user, "/api/record/dailyCheckin")) {
            done.put(posted.getString("dailyCheckInId"), posted.getBoolean("isCompleted"));
        }
        List<JSONObject> sections = new ArrayList<>();
        sections.add(section("section_header_1", element(header("Daily check-in"))));
        for (String[] checkIn : CHECK_INS) {
            String box = done.getOrDefault(checkIn[0], false) ? "ic_checkbox_blue_true.png" : "ic_checkbox_blue_false.png";
            sections.add(section("section_cell_edit", element(
                    header(checkIn[1]).put("data", new JSONObject().put("checkInId", checkIn[0])),
                    new JSONObject().put("type", "checkbox").put("color", "#FFFFFF")
                            .put("value", new JSONObject().put("filename", box).toString()))));
        }
        return card("card_large_normal", "daily_checkin", sections.toArray(new JSONObject[0]));
    }

    /** The manual log card: its activity list, the cells each activity asks for, a feeling, Save and Delete. */
    private JSONObject logCard(String base) throws JSONException {
        JSONArray icons = new JSONArray();
        JSONArray cellIcons = new JSONArray();
        JSONArray labels = new JSONArray();
        JSONArray options = new JSONArray();
        JSONArray hints = new JSONArray();
        JSONArray keys = new JSONArray();
        JSONArray types = new JSONArray();
        for (String activity : ACTIVITIES) {
            icons.put(image(base, "ic_" + activity + "_white_copy.png"));
            String[][] cells = activity.equals("swimming")
                    ? new String[][]{{"dateTimePicker", "Start time", "startTime"}, {"durationPicker", "Duration", "duration"},
                    {"numberPicker", "Laps", "laps"}}
                    : activity.equals("yoga")
                    ? new String[][]{{"dateTimePicker", "Start time", "startTime"}, {"durationPicker", "Duration", "duration"},
                    {"dropdown", "Intensity", "intensity"}}
                    : new String[][]{{"dateTimePicker", "Start time", "startTime"}, {"durationPicker", "Duration", "duration"},
                    {"distancePicker", "Distance", "distance"}};
            JSONArray[] rows = {new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray()};
            for (String[] cell : cells) {
                rows[0].put(image(base, "ic_" + activity + "_white_copy.png"));
                rows[1].put(cell[1]);
                rows[2].put(cell[0].equals("dropdown") ? new JSONArray().put("Low").put("Medium").put("High") : new JSONArray());
                rows[3].put(cell[1]);
                rows[4].put(cell[2]);
                rows[5].put(cell[0]);
            }
            cellIcons.put(rows[0]);
            labels.put(rows[1]);
            options.put(rows[2]);
            hints.put(rows[3]);
            keys.put(rows[4]);
            types.put(rows[5]);
        }
        JSONObject list = section("section_header_3",
                element(new JSONObject().put("type", "text").put("value", new JSONObject().put("header", icons).put("list", icons).toString())),
                element(new JSONObject().put("type", "icon").put("value", image(base, "ic_arrow.png").toString())),
                element(new JSONObject().put("type", "text").put("value", new JSONArray(ACTIVITIES).toString())));
        list.put("background", background());
        JSONObject cells = section("section_cell",
                element(new JSONObject().put("type", "icon").put("value", cellIcons.toString())),
                element(new JSONObject().put("type", "input_text").put("labels", labels.toString()).put("value", options.toString())
                        .put("hints", hints.toString()).put("keys", keys.toString()).put("types", types.toString())));
        JSONObject feeling = section("section_cell_button",
                element(new JSONObject().put("type", "icon").put("value", image(base, "ic_feeling.png").toString())),
                element(new JSONObject().put("type", "text").put("value", "Feeling")),
                element(new JSONObject().put("type", "button").put("value", "Good"),
                        new JSONObject().put("type", "button").put("value", "Okay"),
                        new JSONObject().put("type", "button").put("value", "Tired")));
        return card("card_large_edit", "manual_log", list, cells, feeling, section("section_footer_button",
                element(button("activitySave", "ic_check_black_24dp"), button("activityDelete", "ic_close"))));
    }

    /** Today's logged activities; tapping it shows them full screen. */
    private JSONObject summaryCard(String user) throws JSONException {
        JSONObject graphData = new JSONObject();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject activity : kept(user, "/api/activity/manual")) {
            JSONObject otherData = activity.optJSONObject("otherData");
            int seconds = otherData == null ? 0 : otherData.optInt("duration");
            graphData.put(activity.getString("startTime"), new JSONObject().put("duration", seconds));
            rows.add(middle(activity.getString("type") + ", " + seconds / 60 + " min", null));
        }
        JSONObject card = card("card_small", "summary",
                section("section_header_4", element(header("Logged activities"))),
                section("section_large_description", element(rows.toArray(new JSONObject[0]))),
                section("section_info", element(new JSONObject().put("type", "text").put("value", rows.size() + " activities")
                        .put("textColor", "H5").put("fontFamily", "#FFFFFF").put("fontStyle", "segoeui").put("fontSize", "regular"))));
        return card.put("fullScreenData", new JSONObject().put("activityType", "activity").put("graphData", graphData)
                .put("otherData", new JSONObject()).put("date", BackendActivity.TIME.format(java.time.ZonedDateTime.now())).toString());
    }

    private double water(String user) {
        double liters = 0;
        for (JSONObject posted : kept(user, "/api/record/water")) liters += Double.parseDouble(posted.optString("quantity", "0"));
        return Math.round(liters * 1000) / 1000.0;
    }

    private static JSONArray keywords() throws JSONException {
        JSONArray keywords = new JSONArray();
        for (String[] keyword : KEYWORDS) {
            keywords.put(new JSONObject().put("keyword", keyword[0]).put("display", keyword[1]).put("description", keyword[2]));
        }
        return keywords;
    }

    private static JSONObject card(String cardId, String intent, JSONObject... sections) throws JSONException {
        return new JSONObject().put("cardId", cardId).put("cardIntent", intent).put("size", "Medium")
                .put("background", background()).put("sections", new JSONArray(sections));
    }

    private static JSONObject background() throws JSONException {
        return new JSONObject().put("type", "gradient").put("fill", "full").put("color", new JSONArray().put("#1565C0").put("#42A5F5"));
    }

    private static JSONObject section(String sectionId, JSONObject... elements) throws JSONException {
        return new JSONObject().put("sectionId", sectionId).put("elements", new JSONArray(elements));
    }

    private static JSONObject element(JSONObject... items) throws JSONException {
        return new JSONObject().put("align", "center").put("direction", "row").put("data", new JSONArray(items));
    }

    /** A text as the header and row builders read it. */
    private static JSONObject header(String value) throws JSONException {
        return new JSONObject().put("type", "text").put("value", value)
                .put("font", "H3").put("color", "#FFFFFF").put("fontSize", "segoeui").put("fontStyle", "regular");
    }

    /** A text as the middle section builders read it. */
    private static JSONObject middle(String value, String format) throws JSONException {
        return new JSONObject().put("type", "text").put("value", value).put("textFormat", format == null ? JSONObject.NULL : format)
                .put("textColor", "H2").put("textSize", "#FFFFFF").put("textStyle", "segoeui").put("fontFamily", "regular");
    }

    /** A number input of the goals card, holding the goal last posted. */
    private static JSONObject input(String key, JSONObject goals) throws JSONException {
        return header(goals.has(key) ? String.valueOf(goals.get(key)) : "").put("type", "input_text")
                .put("key", key).put("valueType", "number").put("hint", "number");
    }

    /** A card button with its action and drawable. */
    private static JSONObject button(String action, String icon) throws JSONException {
        return new JSONObject().put("type", "button").put("action", action).put("value", icon)
                .put("sourceType", "drawable").put("iconColor", "drawable").put("backgroundColor", "#FFFFFF");
    }

    private static JSONObject image(String base, String filename) throws JSONException {
        return new JSONObject().put("filename", filename).put("cdn", base + "/").put("folder", "images/");
    }
}
