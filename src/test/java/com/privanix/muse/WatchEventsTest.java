package com.privanix.muse;

import static com.privanix.muse.PairingTest.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Binder;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.privanix.muse.Service.NotificationService;
import com.privanix.muse.host.Backend;
import com.privanix.muse.host.Host;
import com.privanix.muse.host.Watch;
import com.privanix.muse.model.AlertSetting;
import com.privanix.muse.model.CallLogEntry;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** What the linked watch asks of the phone, and what the phone passes on to it (calls, notifications, the clock). */
@RunWith(RobolectricTestRunner.class)
public class WatchEventsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void findMyPhoneRingsTheAlarmToneAtFullVolumeAndStopRestoresTheVolume() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = SosTest.linkedUp(watch);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(60_000, 0)); // the phone's alarm tone
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        watch.send(4, 1, (byte) 0x23);
        host.settle();

        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(players.get(0).isPlaying());
        watch.send(4, 1, (byte) 0x23); // asked again before a stop: one tone rings
        host.settle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertTrue(players.get(1).isPlaying());

        watch.send(4, 1, (byte) 0x24);
        host.settle();

        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    @Test
    public void aCallFromACallerGroupFindsTheGroupsCodeThenStopsAtTheBlankWriteGateAndRejectFindsNoEndCall() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = SosTest.linkedUp(watch);
        Phone.store(AlertSetting.class, "{\"\":\"callAlert\",\"status\":true}"); // as pairing leaves it
        JSONObject bob = new JSONObject("{\"callerId\":2,\"pos\":0,\"rv\":2,\"type\":2,\"name\":\"Bob\","
                + "\"number\":\"9876543210\",\"allNumbers\":\"9876543210\"}");
        realm().executeTransaction(r -> r.createObjectFromJson(CallLogEntry.class, bob)); // Bob in the second group
        ShadowLog.clear();

        ring("+919876543210");
        host.settle();

        assertTrue(logged("call_logs_", "bytecode: 2"));
        // The ring command {0x71, 2} goes through writeToService, whose gate reads the blanked key
        // (BLEServiceNew.java:1069): it never reaches the watch.
        assertTrue(logged("write_log_", "false calibration: false"));
        assertEquals(List.of(), watch.received);

        telephonyService();
        watch.send(4, 1, (byte) 0x30); // the user rejects the call on the watch
        host.settle();

        // cancelCall ends calls through ITelephony.endCall by reflection; this Android (API 35) has none, so the
        // NoSuchMethodException is caught and the call rings on.
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals(TelephonyManager.CALL_STATE_RINGING, telephony.getCallState());
    }

    @Test
    public void aNotificationOfThePickedAppRunsToTheWriteGateAndOneOfAnotherAppSendsNothing() throws Exception {
        MyDeviceSettingsTest.installApp("com.example.chat", "Chat");
        Watch watch = Watch.install().bonded();
        Host host = MyDeviceTest.myDevice(Backend.start(), watch);
        PairingTest.tap(host, R.id.bt_item_card_my_device_preferences_notification); // the "Notification" alert on
        MyDeviceSettingsTest.pickApp(host, "Chat"); // the first slot of the messages row
        // The user granted notification access: the system binds the listener and hands it what other apps post.
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        ShadowLog.clear();

        listener.onNotificationPosted(posted(app.getPackageName(), false)); // the app's own step count
        listener.onNotificationPosted(posted("com.example.player", true)); // an ongoing one
        host.settle(); // neither is passed on
        listener.onNotificationPosted(posted("com.example.chat", false));
        host.settle();

        // The message alert {0xD3, 0} is handed to writeToService, whose gate reads the blanked key
        // (BLEServiceNew.java:1069): it does not reach the watch.
        assertTrue(logged("calibration_test", "onReceive: com.example.chat rv 1"));
        assertTrue(logged("write_log_", "false calibration: false"));
        assertEquals(List.of(), watch.received);

        PairingTest.later(host, 2); // the receiver takes the next notification
        ShadowLog.clear();
        listener.onNotificationPosted(posted("com.example.mail", false)); // an app nobody picked
        host.settle();

        assertTrue(logged("notification_rcv", "receiverEnabled"));
        assertFalse(logged("calibration_test", "app selected"));
        assertFalse(logged("write_log_", ""));
        assertEquals(List.of(), watch.received);
    }

    @Test
    public void aWatchResetStopsAtTheBlankReadyKeyAndItsLogsArePosted() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = SosTest.linkedUp(watch);
        Phone.store(AlertSetting.class, "{\"\":\"callAlert\",\"status\":false}"); // the user turned call alerts off
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9e1a7b3d4c60");

        watch.send(4, 1, (byte) 0xDF); // the watch was reset
        later(host, 6);

        // The recovery runs only when a blanked key reads true (BLEServiceNew.java:608): alerts stay, nothing is sent.
        assertFalse(realm().where(AlertSetting.class).equalTo("", "callAlert").findFirst().isEnabled());
        assertEquals(List.of(), watch.received);

        watch.send(4, 2, (byte) 0x16, (byte) 0x01, (byte) 0x02);
        watch.send(4, 2, (byte) 0x17, (byte) 0x03);
        watch.send(4, 2, (byte) 0x22, (byte) 0xF0);
        host.settle();

        List<JSONObject> logs = host.backend.posted("/api/error/reset/log/save");
        assertEquals(3, logs.size());
        JSONObject first = logs.get(0);
        assertEquals(host.backend.account("ann@example.com").getString("userId"), first.getString("userID"));
        assertEquals(watch.address, first.getString("watchID"));
        assertEquals("5f2c9e1a7b3d4c60", first.getString("deviceID"));
        assertEquals("[22, 1, 2]", first.getString("log"));
        assertEquals("[34, -16]", logs.get(2).getString("log"));
    }

    @Test
    public void anAppStartedAfterTwoSetsTheNightlyAlarmForTomorrow() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00",
                12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)))); // it is noon
        try {
            SosTest.linkedUp(Watch.install().bonded());
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                    .peekNextScheduledAlarm();

            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            assertEquals(2, at.get(Calendar.HOUR_OF_DAY));
            assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theNightlyAlarmAtTwoClearsTheDateTimeFlag() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(justAfterMidnight()); // the app starts between midnight and 02:00
        try {
            SharedPreferences prefs = app.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE);
            prefs.edit().putBoolean("isDateTimeUpdated", true).apply(); // as calibration leaves it
            Host host = SosTest.linkedUp(Watch.install().bonded());
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();

            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            assertEquals(2, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(0, at.get(Calendar.MINUTE));
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

            alarms.fireAlarm(alarm);
            host.settle();

            assertFalse(prefs.getBoolean("isDateTimeUpdated", true));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The phone's state and the system's broadcast for a call ringing. */
    private void ring(String number) {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    /**
     * The phone's telephony service as this Android (API 35) has it. Robolectric's one has no binder behind it, so
     * TelephonyManager would hand the app none.
     */
    private static void telephonyService() {
        Binder binder = new Binder();
        ShadowServiceManager.addBinderService(Context.TELEPHONY_SERVICE, ITelephony.class, (ITelephony) Proxy.newProxyInstance(
                ITelephony.class.getClassLoader(), new Class<?>[] {ITelephony.class}, (proxy, method, args) ->
                        method.getName().equals("asBinder") ? binder : ReflectionHelpers.defaultValueForType(method.getReturnType().getName())));
    }

    private static StatusBarNotification posted(String pkg, boolean ongoing) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "messages")
                .setContentTitle("Hello").setOngoing(ongoing).build();
        return new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), 0, notification, Process.myUserHandle(),
                null, System.currentTimeMillis());
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    /** A zone of whole hours where it is now between 00:00 and 01:00. */
    private static TimeZone justAfterMidnight() {
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = (24 - hour) % 24;
        if (offset > 14) offset -= 24;
        return TimeZone.getTimeZone(String.format("GMT%+03d:00", offset));
    }

    private static Realm realm() {
        return Realm.getInstance(new RealmConfiguration.Builder().build());
    }
}
