/*
 * Wires SOSActivity's five input fields and its back and save buttons to the views inside source,
 * and later undoes that wiring. The constructor assigns the activity's fields directly, so the
 * layout must already be inflated when it runs. unbind() detaches both click listeners and may be
 * called only once.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;

public class SOSActivity_ViewBinding implements Unbinder {
    private SOSActivity target;

    /**
     * Kept so that unbind() can remove the listeners set in the constructor.
     */
    private View backView;
    private View saveView;

    public SOSActivity_ViewBinding(final SOSActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from source or the view has another type; the
        // description string names the member in that error.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_activity_sos_contact_name, "field 'etName'", EditText.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_activity_sos_contact_number, "field 'etNumber'", EditText.class);
        target.countryCode = Utils.findRequiredViewAsType(source, R.id.et_activity_sos_country_code, "field 'countryCode'", CountryCodePicker.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_activity_sos_contact_email, "field 'etEmail'", EditText.class);
        target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_activity_sos_message, "field 'etMessage'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rl_activity_sos_back, "method 'backClick'");
        backView = view;
        view.setOnClickListener(new SosBackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.bt_activity_sos_save, "method 'save'");
        saveView = view;
        view.setOnClickListener(new SosSaveClickListener(this, target));
    }

    @Override
    public void unbind() {
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
