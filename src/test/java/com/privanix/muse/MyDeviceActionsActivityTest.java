/*
 * Checks that a set-up MyDeviceActionsActivity is not finishing, and that a click on its close
 * control finishes it.
 */
package com.privanix.muse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyDeviceActionsActivityTest {

    @Test
    public void closeControlFinishesTheScreen() {
        // setup() takes the activity through create, start and resume, so its views exist to be
        // clicked.
        ActivityController<MyDeviceActionsActivity> controller =
                Robolectric.buildActivity(MyDeviceActionsActivity.class).setup();
        MyDeviceActionsActivity activity = controller.get();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.iv_activity_my_device_action_close).performClick();

        assertTrue(activity.isFinishing());
    }
}
