package com.privanix.muse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.a.c_2;

public class ManualLogSelectActivity_ViewBinding implements Unbinder {
    private ManualLogSelectActivity target;

    private View closeButtonView;

    /**
     * Binds the three views by id and routes the close icon to closeView.
     */
    public ManualLogSelectActivity_ViewBinding(final ManualLogSelectActivity target, View source) {
        this.target = target;

        View view;
        target.rl_main = c_2.b(source, R.id.rl_manual_log_select_activity, "field 'rl_main'", RelativeLayout.class);
        target.editText = c_2.b(source, R.id.et_manual_log_select_activity, "field 'editText'", EditText.class);
        target.listView = c_2.b(source, R.id.lv_manual_log_select_activity, "field 'listView'", ListView.class);
        view = c_2.a(source, R.id.iv_manual_log_select_activity_close, "method 'closeView'");
        closeButtonView = view;
        view.setOnClickListener(new ManualLogCloseClickListener(this, target));
    }

    @Override
    public void a() {
        ManualLogSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_main = null;
        target.editText = null;
        target.listView = null;

        // The listener is removed before the reference is dropped, so the view no longer holds the
        // activity.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
