/*
 * Runs two firmware update paths against a Backend serving files from a temp folder and a bonded
 * watch that records every write. home() puts the file and its JSON notes in that folder, readies
 * the phone, signs in, pairs and launches; firmwareScreen() and developmentScreen() then reach
 * WatchFirmwareOtaActivity or OTAUpdateActivity. firmware() and image() build a fixed file whose
 * header carries the image length and CRC, so the damaged variant differs only in that CRC.
 * Outcomes are read from external storage, the devicePreferences store, the watch's OTA writes,
 * toasts and dialogs.
 */
package com.privanix.muse;

import static com.privanix.muse.PairingTest.later;
import static com.privanix.muse.PairingTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import com.privanix.muse.amota.CrcUtil;
import com.privanix.muse.host.Backend;
import com.privanix.muse.host.Host;
import com.privanix.muse.host.Watch;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Firmware update over the air: the device screen's firmware card (WatchFirmwareOtaActivity, over OtaBLeService) and
 * the development screen (OTAUpdateActivity, over BLEServiceNew). The backend serves the firmware from a folder; the
 * watch stand-in takes the AMOTA packets on its firmware service.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

    /** The firmware file's name, which the backend's home data gives as the watch model. */
    static final String MODEL = "M1.bin";
    /**
     * The file the development screen reads from external storage; each test writes it there
     * before opening that screen.
     */
    static final String DEV_FILE = "new_26_02_binary_array.bin";

    /**
     * A fresh backend and bonded watch for each test instance; home() pairs this watch with the
     * phone.
     */
    private final Backend backend = Backend.start();
    private final Watch watch = Watch.install().bonded();

    @Test
    public void updateShowsTheLatestFirmwareAndDownloadsIt() throws Exception {
        // An undamaged file: the 1000-byte image behind its 48-byte header, 1048 bytes in all.
        byte[] file = firmware(image(), false);
        Host host = firmwareScreen(file);
        WatchFirmwareOtaActivity screen = (WatchFirmwareOtaActivity) host.current();

        // The check names the device type; the version and the three notes, joined by newlines,
        // come from the model's .json written in home().
        assertEquals("watch", backend.posted("/api/watches/firmware/check").get(0).getString("deviceType"));
        assertEquals("Firmware 1.2", screen.tvVersion.getText().toString());
        assertEquals("Faster sync\nNew faces\nBattery fix", screen.tvNewThings.getText().toString());

        tap(host, R.id.bt_activity_watch_fw_ota_update_and_install); // UPDATE

        // UPDATE stores the download byte for byte in external storage under the model name, and
        // the button then reads INSTALL.
        assertArrayEquals(file, Files.readAllBytes(external(MODEL)));
        assertEquals(0x75062050, prefs().getInt("filCrc", 0)); // CRC-32 (0x1EDC6F41, high bit first, from 0) of the file
        assertEquals("INSTALL", screen.btUpdateInstall.getText().toString());
    }

    @Test
    public void aFailedDownloadGivesTheUpdateButtonBack() throws Exception {
        Host host = firmwareScreen(firmware(image(), false));
        WatchFirmwareOtaActivity screen = (WatchFirmwareOtaActivity) host.current();
        // The next download answers 500: the screen must toast, re-enable the button and release
        // its wake lock.
        backend.failNext("/api/watches/firmware/download/latest", 500);

        tap(host, R.id.bt_activity_watch_fw_ota_update_and_install); // UPDATE

        assertEquals("Firmware download failed", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.btUpdateInstall.isEnabled());
        assertFalse(screen.wakeLock.isHeld());
    }

    @Test
    public void installSendsTheStartCommandAndStopsAtTheBlankOtaUuids() throws Exception {
        Files.write(external(MODEL), firmware(image(), false)); // downloaded on an earlier visit
        Host host = firmwareScreen(firmware(image(), false));
        WatchFirmwareOtaActivity screen = (WatchFirmwareOtaActivity) host.current();
        // With the file already in storage the screen opens on INSTALL and posts no firmware
        // check.
        assertEquals("INSTALL", screen.btUpdateInstall.getText().toString());
        assertEquals(List.of(), backend.posted("/api/watches/firmware/check"));
        allowStorage(host); // the screen links up only in onResume, after the storage prompt

        tap(host, R.id.bt_activity_watch_fw_ota_update_and_install); // INSTALL
        // Five seconds of looper time covers the start command and the 3 s wait after it.
        later(host, 5);

        // {0x19, 0} reaches the watch; 3 s later BleConnectionManager looks for the OTA RX characteristic by the
        // blanked AppConstants.OTA_SERVICE_UUID / OTA_RX_CHARACTERISTIC_UUID (BleConnectionManager.java:56,60),
        // finds none and sends no AMOTA packet: the ring stays at 0%.
        assertEquals("[[4][1] [25, 0]]", watch.received.toString());
        assertNull(watch.installed);
        assertEquals("Updates Installing...", screen.tvStatusLabel.getText().toString());
        assertEquals("0%", screen.tvProgress.getText().toString());
    }

    @Test
    public void withStorageAllowedBeforeTheInstallScreenNeverLinksUp() throws Exception {
        // Storage is granted before the screen opens, so no prompt appears, unlike in the install
        // test.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Files.write(external(MODEL), firmware(image(), false));
        Host host = firmwareScreen(firmware(image(), false));

        tap(host, R.id.bt_activity_watch_fw_ota_update_and_install); // INSTALL
        later(host, 5);

        // No prompt, so no second onResume: OtaBLeService is bound after the first one and never asked to connect
        // (WatchFirmwareOtaServiceConnection.java:21-33, WatchFirmwareOtaActivity.java:420,505): not even the start
        // command goes out.
        assertEquals(List.of(), watch.received);
    }

    @Test
    public void theDevelopmentScreenSendsItsFileToTheWatch() throws Exception {
        Files.write(external(DEV_FILE), firmware(image(), false)); // put there by the developer
        Host host = developmentScreen();

        tap(host, R.id.bt_activity_ota_update_update_and_install);
        later(host, 5);

        assertArrayEquals(image(), watch.installed); // header, two data packets, verify, reset
        // Every OTA write fits in 20 bytes, the usual BLE write payload.
        assertTrue(otaWrites().stream().allMatch(w -> w.value.length <= 20));
    }

    @Test
    public void aDamagedFileIsRefusedAtVerifyAndTheScreenShowsNothing() throws Exception {
        // The damaged flag adds 1 to the header CRC, so the image bytes stay intact yet verify
        // fails.
        Files.write(external(DEV_FILE), firmware(image(), true));
        Host host = developmentScreen();

        tap(host, R.id.bt_activity_ota_update_update_and_install);
        later(host, 5);

        List<Watch.Write> writes = otaWrites();
        assertEquals("[4, 0, 3, 0, 0, 0, 0]", Arrays.toString(writes.get(writes.size() - 1).value)); // verify, no reset
        assertNull(watch.installed);
        // Neither toast nor dialog appears, so the refusal shows only in the writes.
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Signed in, watch paired and linked, the backend serving the file: home -> watch icon -> firmware card. */
    private Host firmwareScreen(byte[] file) throws Exception {
        Host host = home(file);
        tap(host, R.id.iv_fragment_home_activity_home_watch);
        View card = host.current().findViewById(R.id.rl_item_card_my_device_firmware_update);
        // The card shows only once the watch's firmware revision is stored, which MyDeviceActivity reads under the
        // blanked AppConstants.FIRMWARE_REVISION_UUID (MyDeviceActivity.java:137, 253-258); it is tapped as if shown.
        assertEquals(View.GONE, card.getVisibility());
        tap(host, R.id.rl_item_card_my_device_firmware_update);
        assertTrue(host.current() instanceof WatchFirmwareOtaActivity);
        return host;
    }

    /** The development screen, which nothing in the app opens: the developer starts it (as `am start` would). */
    private Host developmentScreen() throws Exception {
        Host host = home(firmware(image(), false));
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the Application context
        // rather than from an activity.
        app().startActivity(new Intent(app(), OTAUpdateActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        assertTrue(host.current() instanceof OTAUpdateActivity);
        return host;
    }

    private Host home(byte[] file) throws Exception {
        // A new temp folder on each call holds the file under the model name and its notes as
        // model name plus .json, and backend.firmware serves from it.
        Path folder = Files.createTempDirectory("firmware");
        Files.write(folder.resolve(MODEL), file);
        Files.writeString(folder.resolve(MODEL + ".json"),
                "{\"version\":\"1.2\",\"description\":\"Faster sync\",\"changelogs\":\"New faces\",\"fixes\":\"Battery fix\"}");
        backend.firmware(folder);
        // The phone is readied, signed in and paired before launch; the linked check right after
        // it fails early if the watch did not link up.
        Phone.ready();
        HomeTest.signedIn(backend);
        Phone.pairedWith(watch);
        Host host = Host.launch(backend);
        assertTrue(watch.linked());
        return host;
    }

    /** The screen asked for storage; the system's prompt covers (pauses) it and the user allows. */
    private static void allowStorage(Host host) throws Exception {
        // Pausing before the grant and resuming after it makes onResume run a second time, which
        // is where the install screen links up.
        ActivityController<?> screen = BluetoothServiceTest.front(host);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        screen.pause();
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        screen.resume();
        host.settle();
    }

    /** A firmware file: the 48-byte header (image length at 8, its CRC at 12, little endian), then the image. */
    static byte[] firmware(byte[] image, boolean damaged) {
        // For a 1000-byte image the buffer is 1048 bytes; the indexed putInt calls leave the
        // position at 0 and the other header bytes at zero, so position(48) is what places the
        // image after the header.
        ByteBuffer file = ByteBuffer.allocate(48 + image.length).order(ByteOrder.LITTLE_ENDIAN);
        file.putInt(8, image.length).putInt(12, CrcUtil.computeCrc(image) + (damaged ? 1 : 0));
        file.position(48);
        return file.put(image).array();
    }

    static byte[] image() {
        byte[] image = new byte[1000];
        // i * 31 + 7 wraps when cast to byte, e.g. i = 8 gives 255, stored as -1, so the image is
        // varied and the same on every call.
        for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 31 + 7);
        return image;
    }

    private List<Watch.Write> otaWrites() {
        // Keeps only the writes on the service and characteristic indices these tests treat as the
        // OTA channel.
        return watch.received.stream().filter(w -> w.service == 6 && w.characteristic == 0).toList();
    }

    static Path external(String name) {
        // Robolectric's external storage directory, where both screens look for firmware files.
        return new File(Environment.getExternalStorageDirectory(), name).toPath();
    }

    static android.content.SharedPreferences prefs() {
        // The devicePreferences store, where the download keeps filCrc.
        return app().getSharedPreferences("devicePreferences", Context.MODE_PRIVATE);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
