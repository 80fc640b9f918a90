package com.privanix.muse.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: boots the app under Robolectric from its launcher against the backend stand-in,
 * prints the screen it settles on and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host host = Host.launch();
        System.out.println("Backend: " + host.backend.url());
        System.out.println("Screen: " + host.current().getClass().getName());
        host.screenshot("target/start.png");
        System.out.println("Screenshot: target/start.png");
    }
}
