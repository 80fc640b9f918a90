package com.privanix.muse;

import static com.privanix.muse.HomeTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.privanix.muse.host.Backend;
import com.privanix.muse.host.Host;
import com.privanix.muse.host.Watch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    private final Backend backend = Backend.start();

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Watch watch = Watch.install().bonded();
        Phone.ready();
        signedIn(backend);
        Phone.pairedWith(watch);
        Host host = Host.launch(backend);
        System.out.println("LINKED " + watch.linked());
        host.current().findViewById(R.id.civ_fragment_home_activity_home_account).performClick();
        host.settle();
        System.out.println("SCREEN " + host.current());
        ViewGroup devices = host.current().findViewById(R.id.ll_layout_user_profile_edit_and_device_Set_up_devices);
        System.out.println("ROWS " + HomeTest.texts(devices));
        for (String title : new String[] {"a", "b", "c", "d"}) {
            devices.getChildAt(0).findViewById(R.id.iv_item_card_list_my_profile_setting).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            MenuItem item = menu.getMenu().findItem(R.id.pairUnpir);
            System.out.println("MENU " + item.getTitle());
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
            host.settle();
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " linked " + watch.linked());
        }
        devices.getChildAt(0).findViewById(R.id.iv_item_card_list_my_profile_setting).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.watchRemove));
        host.settle();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " linked " + watch.linked() + " rows " + devices.getChildCount());
        System.out.println("POSTED " + backend.posted("/api/users/settings/delete/"));
    }
}
