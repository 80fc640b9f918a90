/*
 * Fills the OTA screen's view fields from the inflated layout and wires the update/install button
 * to startOta through a debounced listener. The constructor must run after the layout is set, and
 * unbind undoes both the fields and the listener. A missing view or one of the wrong type fails at
 * bind time instead of later.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class WatchFirmwareOtaActivity_ViewBinding implements Unbinder
{
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private WatchFirmwareOtaActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View updateButtonView;

    public WatchFirmwareOtaActivity_ViewBinding(WatchFirmwareOtaActivity target, View source)
    {
        this.target = target;

        // ButterKnife throws here if the id is absent or the view has a different type; the quoted
        // text names the field in that error.
        target.rlImageWrapper = Utils.findRequiredViewAsType(source, R.id.rl_activity_watch_fw_ota_image_wrapper, "field 'rlImageWrapper'", RelativeLayout.class);
        target.llDetails = Utils.findRequiredViewAsType(source, R.id.ll_activity_watch_fw_details, "field 'llDetails'", LinearLayout.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_activity_watch_fw_details_version, "field 'tvVersion'", TextView.class);
        target.tvNewThings = Utils.findRequiredViewAsType(source, R.id.tv_activity_watch_fw_details_new_things, "field 'tvNewThings'", TextView.class);
        target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_activity_watch_fw_status_progress, "field 'rlProgress'", RelativeLayout.class);
        target.tvStatusLabel = Utils.findRequiredViewAsType(source, R.id.tv_activity_watch_fw_status_label, "field 'tvStatusLabel'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_activity_watch_fw_status_progress, "field 'tvProgress'", TextView.class);
        target.cpb = Utils.findRequiredViewAsType(source, R.id.cpb_activity_watch_fw_ota, "field 'cpb'", CircularProgressBar.class);

        // Looked up once as a plain View and then cast, so the field and the click listener refer
        // to the same button.
        updateButtonView = Utils.findRequiredView(source, R.id.bt_activity_watch_fw_ota_update_and_install, "field 'btUpdateInstall' and method 'startOta'");
        target.btUpdateInstall = Utils.castView(updateButtonView, R.id.bt_activity_watch_fw_ota_update_and_install, "field 'btUpdateInstall'", Button.class);

        // The debouncing listener drops repeat taps in quick succession, so one press runs
        // startOta once.
        updateButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source)
            {
                target.startOta();
            }
        });
    }

    @Override
    public void unbind()
    {
        WatchFirmwareOtaActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so any later unbind call throws instead of clearing twice.
        this.target = null;

        target.rlImageWrapper = null;
        target.llDetails = null;
        target.tvVersion = null;
        target.tvNewThings = null;
        target.rlProgress = null;
        target.tvStatusLabel = null;
        target.tvProgress = null;
        target.cpb = null;
        target.btUpdateInstall = null;

        // Removing the listener stops the button from holding a reference to the activity.
        updateButtonView.setOnClickListener(null);

        updateButtonView = null;
    }
}
