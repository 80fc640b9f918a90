/*
 * The watch is installed and its Bluetooth switched on before Host.launch runs.
 */
package com.privanix.muse.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: boots the app under Robolectric from its launcher against the backend stand-in, with
 * the watch stand-in switched on near the phone, prints the screen it settles on and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Watch watch = Watch.install();
        watch.phoneBluetooth(true);
        Host host = Host.launch();
        System.out.println("Watch: " + Watch.NAME + " " + watch.address);
        System.out.println("Backend: " + host.backend.url());
        System.out.println("Screen: " + host.current().getClass().getName());
        host.screenshot("target/start.png");
        System.out.println("Screenshot: target/start.png");
    }
}
