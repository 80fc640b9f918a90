/*
 * Measures a heart rate through the bot under Robolectric, with OpenedCamera shadowing Camera.open
 * so frames can be fed to whatever camera the screen opened. Once the bot card opens
 * HeartRateMonitorActivity and the camera prompt is allowed, pulse() pushes a frame every 50 ms of
 * looper time, its luma switching every 400 ms from when the finger was first placed. The tests
 * then read the chart, the labels, the card sent back to the bot and the posted record. placed
 * keeps that first time so later pulse() calls stay in phase.
 */
package com.privanix.muse;

import static com.privanix.muse.BotTest.lastCard;
import static com.privanix.muse.BotTest.openBot;
import static com.privanix.muse.BotTest.say;
import static com.privanix.muse.BotTest.signedIn;
import static com.privanix.muse.BotTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.privanix.muse.host.Backend;
import com.privanix.muse.host.Host;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

/** The bot's heart-rate card: 20 s of camera frames from a fingertip, filtered, and the rate back in the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HeartRateTest.OpenedCamera.class)
public class HeartRateTest {

    private final Backend backend = Backend.start();
    /**
     * -1 means no finger yet; it is set on the first pulse() and kept, so the 800 ms cycle does
     * not restart between calls.
     */
    private long placed = -1;

    @Test
    public void aFingerOnTheCameraFor20sGivesTheFilteredRateWhichTheBotShowsAndPosts() throws Exception {
        signedIn(backend);
        Host host = Host.launch(backend);
        BotActivity bot = openBot(host);
        say(host, bot, "heart");
        lastCard(bot).performClick();
        HeartRateMonitorActivity screen = (HeartRateMonitorActivity) host.settle();
        allowCamera(host);
        assertEquals("Place your finger on camera", text(screen, R.id.finger));

        // After 6 s of the 20 s the timer reads 14s left; the chart already has points and the
        // camera is still previewing.
        pulse(6000, screen);
        assertEquals("Measuring\n14s left", text(screen, R.id.tv_activity_heart_rate_monitor_timer));
        ILineDataSet line = ((LineChart) screen.findViewById(R.id.chart_heart_rate)).getData().getDataSetByIndex(0);
        assertTrue(line.getEntryCount() >= 4 && shadowOf(OpenedCamera.last).isPreviewing());
        // Fifteen more seconds run past the 20 s, so the loop stops as soon as the screen finishes
        // and goes back to the bot.
        pulse(15000, screen);
        host.settle();

        int rate = (int) line.getEntryForIndex(line.getEntryCount() - 1).getY();
        assertEquals(74, rate); // the 75 a minute pulsed, filtered and cut to an int
        assertEquals("74 bpm", text(screen, R.id.label));
        assertTrue(shadowOf(OpenedCamera.last).isReleased());
        assertEquals(bot, host.current());
        assertTrue(texts(lastCard(bot)).contains("74 bpm"));
        // The reading is posted with its rate and an entry time.
        JSONObject sent = backend.posted("/api/record/heart").get(0);
        assertEquals(74, sent.getInt("rate"));
        assertTrue(sent.has("entryTime"));
    }

    @Test
    public void closeStopsTheCameraAndReturnsTheLastReading() throws Exception {
        signedIn(backend);
        Host host = Host.launch(backend);
        BotActivity bot = openBot(host);
        say(host, bot, "heart");
        lastCard(bot).performClick();
        HeartRateMonitorActivity screen = (HeartRateMonitorActivity) host.settle();
        allowCamera(host);
        // Eight seconds is short of the 20 s; close must still release the camera, and the bot
        // card shows whatever label the screen had at that moment.
        pulse(8000, screen);

        screen.findViewById(R.id.iv_activity_heart_rate_monitor_close).performClick();
        host.settle();

        assertTrue(shadowOf(OpenedCamera.last).isReleased());
        assertTrue(texts(lastCard(bot)).contains(text(screen, R.id.label)));
    }

    /** The system's prompt covers (pauses) the screen and the user allows the camera. */
    private static void allowCamera(Host host) throws Exception {
        ActivityController<?> screen = BluetoothServiceTest.front(host);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        // Only the camera permission is asked for.
        assertEquals(List.of(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        screen.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        screen.resume();
    }

    /**
     * The fingertip on the camera for this long: a preview frame each 50 ms whose red level is low for 400 ms of every
     * 800 ms from when it was placed (75 beats a minute); stops when the screen closes.
     */
    private void pulse(long millis, HeartRateMonitorActivity screen) {
        if (placed < 0) placed = SystemClock.elapsedRealtime();
        Camera.Size size = OpenedCamera.last.getParameters().getPreviewSize();
        for (long t = 0; t < millis && !screen.isFinishing(); t += 50) {
            // The phase is counted from placed, not from t, so a second call carries on the
            // pattern; e.g. 850 ms after placing, the phase is 50 and the frame gets luma 100.
            long phase = (SystemClock.elapsedRealtime() - placed) % 800;
            shadowOf(OpenedCamera.last).invokePreviewCallback(frame(size, phase < 400 ? 100 : 120));
            // Each frame is followed by 50 ms of looper time, so the screen's timers advance
            // together with the frames, 20 to a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** An NV21 frame of one luma level with strong red chroma. */
    private static byte[] frame(Camera.Size size, int luma) {
        int pixels = size.width * size.height;
        // NV21 holds a full luma plane and then half as many chroma bytes; e.g. a 4 by 2 preview
        // gives 8 luma bytes and 4 chroma bytes, 12 in all.
        byte[] frame = new byte[pixels * 3 / 2];
        Arrays.fill(frame, 0, pixels, (byte) luma);
        Arrays.fill(frame, pixels, frame.length, (byte) 0xC0);
        return frame;
    }

    private static String text(HeartRateMonitorActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Robolectric's camera, keeping the one opened last (the test's hold on the phone's camera). */
    @Implements(Camera.class)
    public static class OpenedCamera extends ShadowCamera {
        static Camera last;

        @Implementation
        protected static Camera open(int cameraId) {
            // Calls through to ShadowCamera.open and keeps the result in last, so pulse() and the
            // checks use the camera the screen opened.
            return last = ShadowCamera.open(cameraId);
        }
    }
}
