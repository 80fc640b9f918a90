package com.privanix.muse;

import static com.privanix.muse.PairingTest.tap;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.privanix.muse.host.Backend;
import com.privanix.muse.host.Host;
import com.privanix.muse.host.Watch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDeviceScratchTest {
    @Test
    public void explore() throws Exception {
        Backend backend = Backend.start();
        Watch watch = Watch.install().bonded();
        Phone.ready();
        HomeTest.signedIn(backend);
        Phone.pairedWith(watch);
        Host host = Host.launch(backend);
        assertTrue(watch.linked());
        tap(host, R.id.iv_fragment_home_activity_home_watch);
        MyDeviceActivity a = (MyDeviceActivity) host.current();
        Thread.sleep(500);
        host.settle();
        System.out.println("XX name=" + a.tvDeviceName.getText() + " model=" + a.tvModelName.getText() + " fw=" + a.tvFirmwareVersion.getText()
            + " bat=" + a.tvBattery.getText() + " bt=" + a.tvBluetoothStatus.getText() + " sync=" + a.tvLastSync.getText() + " conn=" + a.isConnected);
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("ACTION_DATA_AVAILABLE".equals(i.getAction())) System.out.println("XX data " + new String(i.getByteArrayExtra("EXTRA_DATA")) + " " + i.getStringExtra("EXTRA_UUID"));
        }
        System.out.println("XX writes " + watch.received);
        System.out.println("XX settings " + backend.posted("/api/users/settings/"));
    }
}
