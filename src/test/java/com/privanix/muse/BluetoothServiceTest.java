/*
 * Drives the watch-link service (BLEServiceNew) under Robolectric, using the simulated watch and
 * Host helpers. Each test prepares the phone as ready, signed in and paired, then either launches
 * the app through Host or starts the service the way the system would. It then toggles Bluetooth,
 * drops the link, sends the app to the background, reboots, kills the service or signs out.
 * Results are read from three places: the broadcasts recorded on the shared Robolectric
 * application, the flags in the "devicePreferences" shared preferences, and the watch's link state
 * and received writes. Broadcasts accumulate from the start of each test, so counts include those
 * sent while linking up.
 */
package com.privanix.muse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.privanix.muse.Service.BLEServiceNew;
import com.privanix.muse.host.Host;
import com.privanix.muse.host.Watch;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/** The Bluetooth service (BLEServiceNew): the home screen starts it and it links up with the paired watch. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothServiceTest {

    @Test
    public void homeStartsTheServiceWhichConnectsToThePairedWatch() throws Exception {
        // bonded() puts the watch in the phone's bonded list; the boot test below leaves it out on
        // purpose.
        Watch watch = Watch.install().bonded();

        Host host = linkedUp(watch);

        // After launch the signed-in user lands on the home screen, which is the screen that
        // starts the service.
        assertTrue(host.current() instanceof HomBotNewActivity);
        List<String> sent = broadcasts();
        // Passing the whole action list as the message makes a failure show every broadcast that
        // was seen.
        assertTrue(sent.toString(), sent.contains("ACTION_GATT_CONNECTED"));
        assertTrue(sent.toString(), sent.contains("ON_MTU_CHANGED"));
        assertTrue(sent.toString(), sent.contains("ON_SERVICES_DISCOVERED_SUCCESS"));
        // Each flag marks one stage of the link: connected, MTU agreed, device ready and reconnect
        // armed.
        SharedPreferences prefs = prefs();
        assertTrue(prefs.getBoolean("isConnected", false));
        assertTrue(prefs.getBoolean("isMtuSet", false));
        assertTrue(prefs.getBoolean("isDeviceReady", false));
        assertTrue(prefs.getBoolean("isReconnect", false));
    }

    @Test
    public void goingToTheBackgroundAndBackSendsTheSyncChecksWhichTheBlankWriteGateStops() throws Exception {
        // This must run before the app launches, so that the pause and stop below are the first
        // activity counts the process lifecycle sees.
        newProcessLifecycle();
        Watch watch = Watch.install().bonded();
        Host host = linkedUp(watch);
        ActivityController<?> home = front(host);
        // The checks sent while linking up are counted here, so only those caused by leaving and
        // returning are compared below.
        int before = syncChecks().size();

        home.pause().stop(); // the user presses Home
        // Settling between the two moves lets the background check go out before the app comes
        // back.
        host.settle();
        home.restart().resume(); // and opens the app again
        host.settle();

        List<String> checks = syncChecks();
        // The slice from the earlier count must hold exactly two checks, background first and then
        // foreground.
        assertEquals(List.of("backgroundSyncCheck", "foregroundSyncCheck"), checks.subList(before, checks.size()));
        // BleCommandReceiver writes {0x97, 0} / {0x98, 0} through writeToService, whose gate reads the blanked
        // key (BLEServiceNew.java:1069): nothing reaches the watch.
        assertEquals(List.of(), watch.received);
    }

    @Test
    public void bluetoothOffDisconnectsAndOnReconnects() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = linkedUp(watch);

        // Turns the phone's Bluetooth off; settle lets the service handle the state change.
        watch.phoneBluetooth(false);
        host.settle();

        assertFalse(watch.linked());
        assertTrue(broadcasts().contains("ACTION_GATT_DISCONNECTED"));
        // The default is true, so this passes only when the key is actually stored as false.
        assertFalse(prefs().getBoolean("isConnected", true));

        watch.phoneBluetooth(true);
        host.settle();

        assertTrue(watch.linked());
        // A count of two means one connect from linkedUp and one after Bluetooth came back on.
        assertEquals(2, Collections.frequency(broadcasts(), "ACTION_GATT_CONNECTED"));
        assertTrue(prefs().getBoolean("isDeviceReady", false));
    }

    @Test
    public void aLostLinkIsReconnected() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = linkedUp(watch);

        // The link is lost from the watch's side while the phone's Bluetooth stays on.
        watch.drop();
        host.settle();

        assertTrue(watch.linked());
        // One disconnect and two connects show that the service reconnected once by itself.
        assertEquals(1, Collections.frequency(broadcasts(), "ACTION_GATT_DISCONNECTED"));
        assertEquals(2, Collections.frequency(broadcasts(), "ACTION_GATT_CONNECTED"));
        assertTrue(prefs().getBoolean("isConnected", false));
    }

    @Test
    public void onBootAndAfterItIsKilledTheServiceStartsAndReconnectsToTheSavedWatch() throws Exception {
        Phone.ready();
        Watch watch = Watch.install(); // not in the phone's bonded list: the service says it reconnects
        Phone.signedIn();
        Phone.pairedWith(watch);
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)); // the phone has started
        // Picks up the start that the boot broadcast asked for and runs the service as the system
        // would.
        ServiceController<BLEServiceNew> service = startedService();

        assertTrue(watch.linked());
        // The service's notification has id 2; its text shows the address it is reconnecting to.
        String text = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(2).extras.getString(Notification.EXTRA_TEXT);
        assertEquals("Reconnecting to " + watch.address, text);

        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)); // the service follows calls
        // Idling delivers the phone-state broadcast, so the service's call tracking is attached
        // before the kill.
        shadowOf(Looper.getMainLooper()).idle();
        service.destroy(); // the system kills the service
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the log leaves only what follows the ringing call to be checked.
        ShadowLog.clear();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "9876543210");
        assertTrue(ShadowLog.getLogsForTag("call_logs").isEmpty()); // the killed service no longer does
        startedService(); // RecreateServiceReceiver started it again

        assertTrue(watch.linked());
        assertTrue(prefs().getBoolean("isDeviceReady", false));
    }

    @Test
    public void signingOutDisconnectsTheWatchAndStopsReconnecting() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = linkedUp(watch);

        PairingTest.tap(host, R.id.civ_fragment_home_activity_home_account);
        PairingTest.tap(host, R.id.bt_user_profile_logout);
        PairingTest.later(host, 10);

        assertTrue(host.current() instanceof SignInActivity);
        assertTrue(broadcasts().contains("ACTION_GATT_DISCONNECTED"));
        assertFalse(prefs().getBoolean("isReconnect", true));
        assertFalse(watch.linked());
    }

    /**
     * Runs the service the app last started, as the system does (the host follows started services only while it
     * runs the app's screens), and lets 5 s pass.
     */
    static ServiceController<BLEServiceNew> startedService() {
        // Idling first lets any pending start request be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // This guards against running some other service that the app started last.
        assertEquals(BLEServiceNew.class.getName(), intent.getComponent().getClassName());
        // The service is created and then given a start command with flags 0 and start id 1, the
        // order the system uses for a first start.
        ServiceController<BLEServiceNew> service = Robolectric.buildService(BLEServiceNew.class, intent).create()
                .startCommand(0, 1);
        // Five simulated seconds let the service's scheduled connect steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return service;
    }

    /** The user signed in, with the watch paired before, opens the app: the home screen links up. */
    static Host linkedUp(Watch watch) throws Exception {
        // The order is phone ready, then signed in, then paired, and all of it happens before
        // launch, because the home screen reads this state when it starts.
        Phone.ready();
        Phone.signedIn();
        Phone.pairedWith(watch);
        Host host = Host.launch();
        assertTrue(watch.linked());
        return host;
    }

    /**
     * Returns the bleStatusExtras value of each "bleConnectionBroadcastReceiver" broadcast, in the
     * order sent; all other actions are skipped.
     */
    static List<String> syncChecks() {
        List<String> checks = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("bleConnectionBroadcastReceiver".equals(intent.getAction())) {
                checks.add(intent.getStringExtra("bleStatusExtras"));
            }
        }
        return checks;
    }

    /**
     * ProcessLifecycleOwner is a static: the counts of earlier tests' activities and the observers of earlier tests'
     * apps would carry over into this one. A new process starts with none but this app's own observer (the host does
     * not reset it yet).
     */
    static void newProcessLifecycle() throws ReflectiveOperationException {
        // Because the owner is a process-wide singleton, it is patched in place rather than
        // replaced.
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        // The fresh registry's only observer is the app's own lifecycleObserver.
        LifecycleRegistry registry = new LifecycleRegistry(owner);
        registry.addObserver(VolleyApplication.getInstance().lifecycleObserver);
        // Zero started and resumed counts, with pause and stop already sent, describe a process
        // that has no visible activity.
        Object[][] fresh = {{"mStartedCounter", 0}, {"mResumedCounter", 0}, {"mPauseSent", true}, {"mStopSent", true},
                {"mRegistry", registry}};
        for (Object[] field : fresh) {
            // These names must match the library's private fields; a renamed field throws
            // NoSuchFieldException and fails the test.
            Field f = ProcessLifecycleOwner.class.getDeclaredField((String) field[0]);
            f.setAccessible(true);
            f.set(owner, field[1]);
        }
    }

    /** The front activity's controller (the host has no Home key yet). */
    static ActivityController<?> front(Host host) throws ReflectiveOperationException {
        // Host keeps its activity controllers in a private stack field, and the last element is
        // the front screen.
        Field stack = Host.class.getDeclaredField("stack");
        stack.setAccessible(true);
        List<?> controllers = (List<?>) stack.get(host);
        return (ActivityController<?>) controllers.get(controllers.size() - 1);
    }

    /**
     * Returns every recorded broadcast action of the application, in send order and with repeats
     * kept.
     */
    static List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    /**
     * This is the same file the service writes its link flags to.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("devicePreferences", Context.MODE_PRIVATE);
    }
}
