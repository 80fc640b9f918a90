/*
 * Opens FullScreenViewActivity the way a user would through cardOpened, which signs in against the
 * Backend, keeps one JSON record offline, launches the host, swipes home and clicks the carousel
 * card whose texts include the title. The tests read the chart back through chart(), the first
 * child of rlChart, and points(), which flattens the first data set into x:y strings (x:high/low
 * for candles) so a whole series compares as one string. Range requests are checked through
 * last(), the final body posted to a path. The host field is set by cardOpened or by the test
 * itself before any helper reads it.
 */
package com.privanix.muse;

import static com.privanix.muse.HomeTest.keptOffline;
import static com.privanix.muse.HomeTest.signedIn;
import static com.privanix.muse.HomeTest.swipe;
import static com.privanix.muse.HomeTest.text;
import static com.privanix.muse.HomeTest.texts;
import static com.privanix.muse.HomeTest.time;
import static com.privanix.muse.HomeTest.today;
import static com.privanix.muse.HomeTest.walk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.privanix.muse.host.Backend;
import com.privanix.muse.host.Host;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Full-screen charts (FullScreenViewActivity): a home card tapped, its tabs and arrows, each kind of chart. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own backend and posted
     * bodies never carry over.
     */
    private final Backend backend = Backend.start();

    @Test
    public void aCardOpensItsDayFullScreenAndTheArrowsFetchTheDayBeforeAndBack() throws Exception {
        // The two step samples, 500 and 700, give the 1200 total and the two bars checked below.
        FullScreenViewActivity screen = cardOpened(walk(today(9, 0), 500, 700), "Walking");

        assertEquals("WALKING", screen.tvTitle.getText().toString());
        assertTrue(screen.tab1.isChecked());
        assertEquals(new SimpleDateFormat("MMM dd, yyyy").format(today(9, 0).getTime()),
                text(screen, R.id.tv_activity_full_screen_date));
        // Labels and values alternate as read from the table, and each value keeps a trailing
        // space; two 5-minute samples make the 10 min duration.
        assertEquals(List.of("Total Steps", "1200 ", "Duration", "10 min "), texts(screen.tlFullScreenView));
        assertEquals("[0.0:500.0, 2.0:700.0]", points(chart(screen))); // daily bars 2 apart, steps of each 5 min

        // The left arrow posts a daily range for the day before; nothing comes back for it, so the
        // no-data text shows and the chart view is removed.
        screen.findViewById(R.id.ib_activity_full_screen_date_scroll_left).performClick();
        host.settle();

        JSONObject asked = last("/api/activity/range");
        assertEquals("daily", asked.getString("dateRange"));
        assertEquals("walking", asked.getString("type"));
        Calendar yesterday = today(0, 0);
        yesterday.add(Calendar.DATE, -1);
        // Only the first ten characters of startTime, the yyyy-MM-dd part, are compared, so any
        // time of day or zone suffix the app adds does not matter.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()), asked.getString("startTime").substring(0, 10));
        assertEquals(View.VISIBLE, screen.tvNoDataText.getVisibility());
        assertEquals(0, screen.rlChart.getChildCount());

        // The right arrow goes back to today: the no-data text hides and the same two bars return.
        screen.findViewById(R.id.ib_activity_full_screen_date_scroll_right).performClick();
        host.settle();

        assertEquals(View.GONE, screen.tvNoDataText.getVisibility());
        assertEquals("[0.0:500.0, 2.0:700.0]", points(chart(screen)));
    }

    @Test
    public void theWeekAndMonthTabsFetchTheirRangesAsDailyBars() throws Exception {
        FullScreenViewActivity screen = cardOpened(walk(today(9, 0), 500, 700), "Walking");
        Calendar now = today(9, 0);

        // The week tab posts a "manual" range and draws seven daily bars; the record's day sits at
        // DAY_OF_WEEK - 1, e.g. a Wednesday (4) at index 3, holding the day's 1200 steps.
        screen.tab2.performClick();
        host.settle();

        JSONObject asked = last("/api/activity/range");
        assertEquals("manual", asked.getString("dateRange"));
        BarChart week = (BarChart) chart(screen);
        assertEquals(7, week.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(1200f, week.getData().getDataSetByIndex(0).getEntryForIndex(now.get(Calendar.DAY_OF_WEEK) - 1).getY(), 0);
        // Index 1 is labelled "M", so index 0 is Sunday, which matches the DAY_OF_WEEK - 1 index
        // above.
        assertEquals("M", week.getXAxis().getValueFormatter().getFormattedValue(1, week.getXAxis()));

        screen.tab3.performClick();
        host.settle();

        // The month tab draws one bar per day of the month, today at DAY_OF_MONTH - 1 (the 15th at
        // index 14), with 16 axis labels and the header switched to month and year.
        BarChart month = (BarChart) chart(screen);
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), month.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(1200f, month.getData().getDataSetByIndex(0).getEntryForIndex(now.get(Calendar.DAY_OF_MONTH) - 1).getY(), 0);
        assertEquals(16, month.getXAxis().getLabelCount());
        assertEquals(new SimpleDateFormat("MMM yyyy").format(now.getTime()), text(screen, R.id.tv_activity_full_screen_date));
    }

    @Test
    public void aRunIsALineOfDistanceAtItsTimes() throws Exception {
        Calendar start = today(7, 15);
        Calendar end = today(7, 15);
        end.add(Calendar.SECOND, 30);
        // Distances 10, 11 and 12 show on the line as 0.01, 0.011 and 0.012, divided by 1000, and
        // steps 20 + 22 + 24 sum to the 66 total.
        JSONObject run = new JSONObject().put("type", "running").put("startTime", time(start)).put("endTime", time(end))
                .put("otherData", new JSONObject().put("duration", new JSONArray("[10,10,10]"))
                        .put("distance", new JSONArray("[10,11,12]")).put("steps", new JSONArray("[20,22,24]")));

        FullScreenViewActivity screen = cardOpened(run, "Running");

        LineChart line = (LineChart) chart(screen);
        assertEquals("[0.0:0.01, 1.0:0.011, 2.0:0.012]", points(line)); // km
        // The first x value is formatted as the run's start time, 07:15 AM.
        assertEquals("07:15 AM", line.getXAxis().getValueFormatter().getFormattedValue(0, line.getXAxis()));
        assertTrue(texts(screen.tlFullScreenView).containsAll(List.of("Total Steps", "66 ", "Distance")));
    }

    @Test
    public void aNightIsShownOnHomeAndFullScreenByTheMinuteThenStackedByTheWeek() throws Exception {
        // From 23:00 yesterday to 06:00 today is 420 minutes, one bar each; 02:00 is 180 minutes
        // in, so index 180 is the awake minute at height 12 and index 181 is back to 10, and
        // asleep is 420 - 1 awake - 2 restless = 417 min, or 6 hour 57 min.
        Calendar bed = today(23, 0);
        bed.add(Calendar.DATE, -1);
        JSONObject night = new JSONObject().put("type", "sleeping").put("startTime", time(bed))
                .put("endTime", time(today(6, 0))).put("otherData", new JSONObject()
                        .put("awake", new JSONArray().put(time(today(2, 0))))
                        .put("restless", new JSONArray().put(time(today(3, 0))).put(time(today(3, 1)))));

        FullScreenViewActivity screen = cardOpened(night, "Sleep");

        assertEquals("SLEEP", screen.tvTitle.getText().toString());
        BarChart minutes = (BarChart) chart(screen);
        assertEquals(420, minutes.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(12f, minutes.getData().getDataSetByIndex(0).getEntryForIndex(180).getY(), 0); // awake at 2:00
        assertEquals(10f, minutes.getData().getDataSetByIndex(0).getEntryForIndex(181).getY(), 0);
        assertEquals("11:00 PM", minutes.getXAxis().getValueFormatter().getFormattedValue(0, minutes.getXAxis()));
        assertTrue(texts(screen.tlFullScreenView).containsAll(List.of("Go to sleep", "11:00 PM ", "Wakeup time",
                "06:00 AM ", "Asleep", "6 hour 57 min ", "Awake", "1 min ", "Restless", "2 min ")));

        screen.tab2.performClick();
        host.settle();

        BarChart week = (BarChart) chart(screen);
        assertEquals(7, week.getData().getDataSetByIndex(0).getEntryCount());
        BarEntry today = (BarEntry) week.getData().getDataSetByIndex(0).getEntryForIndex(today(6, 0).get(Calendar.DAY_OF_WEEK) - 1);
        // The week bar for today stacks the same night in seconds rather than minutes: 417 min
        // asleep = 25020 s, 1 min awake = 60 s, 2 min restless = 120 s.
        assertEquals("[25020.0, 60.0, 120.0]", java.util.Arrays.toString(today.getYVals()));
        // Index 6 is labelled "S", the Saturday that ends a Sunday-first week.
        assertEquals("S", week.getXAxis().getValueFormatter().getFormattedValue(6, week.getXAxis()));
    }

    @Test
    public void aWeekOfHeartRatesIsCandlesFromLowestToHighest() throws Exception {
        signedIn(backend);
        host = Host.launch(backend);
        JSONObject graphData = new JSONObject();
        Calendar day = today(0, 0);
        // Moves back to this week's Sunday: 1 - DAY_OF_WEEK is 0 on a Sunday and -3 on a Wednesday
        // (4).
        day.add(Calendar.DATE, 1 - day.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) {
            // Each day holds rates 72 + i, 60 and 95, so every candle spans 95 high to 60 low
            // whatever the middle value.
            graphData.put(time(day), new JSONObject().put("heartData", new JSONArray()
                    .put(new JSONObject().put("rate", 72 + i)).put(new JSONObject().put("rate", 60)).put(new JSONObject().put("rate", 95))));
        }

        // Heart data goes straight into the extra without a card; this screen hides the day tab
        // and opens on the week tab, as checked below.
        host.current().startActivity(new Intent(host.current(), FullScreenViewActivity.class).putExtra("key_full_screen_data",
                new JSONObject().put("activityType", "heart").put("graphData", graphData).toString()));
        FullScreenViewActivity screen = (FullScreenViewActivity) host.settle();

        assertEquals(View.GONE, screen.tab1.getVisibility());
        assertTrue(screen.tab2.isChecked());
        CandleStickChart candles = (CandleStickChart) chart(screen);
        assertTrue(points(candles), points(candles).startsWith("[0.0:95.0/60.0, 1.0:95.0/60.0"));
        // Index 3 is labelled "W", the Wednesday of a Sunday-first week.
        assertEquals("W", candles.getXAxis().getValueFormatter().getFormattedValue(3, candles.getXAxis()));
    }

    @Test
    public void theWalkAndTrainingPlanScreensShowTheirData() throws Exception {
        // No screen opens them (FitnessBotActivity's DashboardAdapter gets only message rows, never the walk card
        // that starts WalkFullScreenActivity; nothing starts TrainingPlanFullActivity): their own intents.
        signedIn(backend);
        host = Host.launch(backend);

        // With a bare intent and no record kept offline, the ten step points here and the 14 cards
        // below are what each screen shows by itself.
        host.current().startActivity(new Intent(host.current(), WalkFullScreenActivity.class));
        WalkFullScreenActivity walk = (WalkFullScreenActivity) host.settle();
        assertEquals("[0.0:10.0, 1.0:15.0, 2.0:10.0, 3.0:25.0, 4.0:12.0, 5.0:35.0, 6.0:15.0, 7.0:37.0, 8.0:40.0, 9.0:42.0]",
                points(walk.stepChart));
        // Back returns to the earlier screen, so the second activity is started from the same
        // host.
        host.back();

        host.current().startActivity(new Intent(host.current(), TrainingPlanFullActivity.class));
        TrainingPlanFullActivity plan = (TrainingPlanFullActivity) host.settle();
        assertEquals(14, plan.mCardStackLayout.getChildCount());
    }

    // --- helpers ---

    private Host host;

    /** The records were synced while offline; the user swipes the home and taps the card with the title. */
    private FullScreenViewActivity cardOpened(JSONObject record, String title) throws Exception {
        // Signing in and keeping the record offline both happen before launch, so the home screen
        // has the record when it starts.
        signedIn(backend);
        keptOffline(record);
        host = Host.launch(backend);
        swipe(host);
        ViewGroup rows = host.current().findViewById(R.id.ll_fragment_home_activity_home_card);
        // Each row holds a carousel whose first child is the card; every card whose texts include
        // the title is clicked, so two matching cards would both be clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View card = ((ViewGroup) rows.getChildAt(i).findViewById(R.id.ll_item_card_corossol)).getChildAt(0);
            if (texts(card).contains(title)) card.performClick();
        }
        // settle runs the click through to the new activity; if no card matched, home is still
        // current and the cast throws ClassCastException.
        host.settle();
        return (FullScreenViewActivity) host.current();
    }

    /**
     * With nothing posted to the path the list is empty and get(-1) throws
     * IndexOutOfBoundsException.
     */
    private JSONObject last(String path) {
        List<JSONObject> bodies = backend.posted(path);
        return bodies.get(bodies.size() - 1);
    }

    private static Chart<?> chart(FullScreenViewActivity screen) {
        // The chart is taken as the first child of rlChart; on a no-data day rlChart is empty, so
        // this returns null.
        return (Chart<?>) screen.rlChart.getChildAt(0);
    }

    /** The chart's points as x:y (x:high/low for candles). */
    private static String points(Chart<?> chart) {
        List<String> points = new ArrayList<>();
        // Only data set 0 is read, which is enough for the single-series charts these tests
        // compare.
        IDataSet<?> set = chart.getData().getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry entry = set.getEntryForIndex(i);
            points.add(entry instanceof CandleEntry
                    ? entry.getX() + ":" + ((CandleEntry) entry).getHigh() + "/" + ((CandleEntry) entry).getLow()
                    : entry.getX() + ":" + entry.getY());
        }
        return points.toString();
    }
}
