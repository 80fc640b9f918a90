/*
 * ButterKnife binding for ManualLogSelectActivity. The constructor looks up three views by id into
 * the activity's fields and wires the close icon to closeView; unbind reverses all of it.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ManualLogSelectActivity_ViewBinding implements Unbinder {
    private ManualLogSelectActivity target;

    private View closeButtonView;

    public ManualLogSelectActivity_ViewBinding(final ManualLogSelectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if an id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_manual_log_select_activity, "field 'rl_main'", RelativeLayout.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_manual_log_select_activity, "field 'editText'", EditText.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_manual_log_select_activity, "field 'listView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.iv_manual_log_select_activity_close, "method 'closeView'");
        // Kept so unbind can detach the click listener.
        closeButtonView = view;
        view.setOnClickListener(new ManualLogCloseClickListener(this, target));
    }

    @Override
    public void unbind() {
        ManualLogSelectActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_main = null;
        target.editText = null;
        target.listView = null;

        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
