package com.privanix.muse;

import static com.privanix.muse.PairingTest.later;
import static com.privanix.muse.PairingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privanix.muse.host.Backend;
import com.privanix.muse.host.Host;
import com.privanix.muse.host.Watch;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

    @Test
    public void explore() throws Exception {
        Watch watch = Watch.install().bonded();
        Path folder = Files.createTempDirectory("firmware");
        Files.write(folder.resolve("M1.bin"), new byte[100]);
        Files.writeString(folder.resolve("M1.bin.json"), "{\"version\":\"1.2\",\"description\":\"d\",\"changelogs\":\"c\",\"fixes\":\"f\"}");
        Backend backend = Backend.start();
        backend.firmware(folder);
        Phone.ready();
        Phone.signedIn();
        Phone.pairedWith(watch);
        Host host = Host.launch(backend);
        tap(host, R.id.iv_fragment_home_activity_home_watch);
        System.out.println("SCREEN " + host.current());
        View card = host.current().findViewById(R.id.rl_item_card_my_device_firmware_update);
        System.out.println("CARD visible=" + card.getVisibility() + " connected=" + ((MyDeviceActivity) host.current()).isConnected);
        card.performClick();
        host.settle();
        System.out.println("SCREEN " + host.current());
        WatchFirmwareOtaActivity ota = (WatchFirmwareOtaActivity) host.current();
        System.out.println("VERSION " + ota.tvVersion.getText() + " / " + ota.tvNewThings.getText() + " btn=" + ota.btUpdateInstall.getText() + " bleService=" + ota.bleService + " connected=" + ota.connected);
        tap(host, R.id.bt_activity_watch_fw_ota_update_and_install);
        later(host, 2);
        System.out.println("AFTER UPDATE btn=" + ota.btUpdateInstall.getText() + " label=" + ota.tvStatusLabel.getText() + " " + ota.tvProgress.getText());
        tap(host, R.id.bt_activity_watch_fw_ota_update_and_install);
        later(host, 5);
        System.out.println("AFTER INSTALL btn=" + ota.btUpdateInstall.getText() + " label=" + ota.tvStatusLabel.getText() + " " + ota.tvProgress.getText());
        System.out.println("RECEIVED " + watch.received);
    }
}
