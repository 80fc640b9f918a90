package com.privanix.muse;

import static com.privanix.muse.PairingTest.later;
import static com.privanix.muse.PairingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.privanix.muse.host.Host;
import com.privanix.muse.host.Watch;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Hand calibration, opened from the device screen of a paired, linked watch. */
@RunWith(RobolectricTestRunner.class)
public class CalibrationTest {

    @Test
    public void theStartCommandStopsAtTheBlankWriteGate() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = calibration(watch);

        later(host, 10); // 3 s to the start, a reconnect and another try 2.5 s after it

        // writeCharacteristicAt goes through writeIfEnabled, whose gate reads a blanked key (BLEServiceNew.java:1226):
        // {0xA1, 0} never reaches the watch, so its answer (0xA3, or 0xA2 when busy) never comes.
        assertTrue(watch.received.stream().noneMatch(w -> w.value.length > 0 && w.value[0] == (byte) 0xA1));
        assertTrue(watch.linked());
        assertEquals("Something went wrong. Please exit calibration and try again", message());
    }

    @Test
    public void theHandStepsLeadToFinishWhichSetsTheWatchTimeAndStopsAtTheBlankDatePattern() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = calibration(watch);
        TextView step = host.current().findViewById(R.id.tv_activity_calibration);
        Button next = host.current().findViewById(R.id.bt_activity_calibration_next);

        assertEquals("Move the minute hand to 12", step.getText().toString());
        tap(host, R.id.bt_activity_calibration_next);
        assertEquals("Move the hour hand to 12", step.getText().toString());
        tap(host, R.id.bt_activity_calibration_next);
        assertEquals("Move the chrono hand to 12", step.getText().toString());
        tap(host, R.id.bt_activity_calibration_prev);
        assertEquals("Move the hour hand to 12", step.getText().toString());
        tap(host, R.id.bt_activity_calibration_next);
        tap(host, R.id.bt_activity_calibration_next);
        assertEquals("Move the notification hand to 12", step.getText().toString());
        assertEquals("FINISH", next.getText().toString());

        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        String before = time.format(new Date());
        next.performClick(); // Finish: {0xA4, 0} is gated like the start, then time (1.5 s) and date (3.5 s)
        assertEquals("Something went wrong. Please try again", message());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(watch.clock(), List.of(before, time.format(new Date())).contains(watch.clock()));

        // The date command formats with a blanked pattern (BLEServiceNew.java:1350) and parses "" as a number.
        assertThrows(NumberFormatException.class, () -> later(host, 2));
        assertFalse(host.current() instanceof MyDeviceActivity);
    }

    /** The user signed in with a paired watch: home -> watch icon -> device screen -> Calibrate. */
    static Host calibration(Watch watch) throws Exception {
        Host host = BluetoothServiceTest.linkedUp(watch);
        tap(host, R.id.iv_fragment_home_activity_home_watch);
        assertTrue(host.current() instanceof MyDeviceActivity);
        tap(host, R.id.rl_my_device_calibrate);
        assertTrue(host.current() instanceof CalibrationActivity);
        return host;
    }

    static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
