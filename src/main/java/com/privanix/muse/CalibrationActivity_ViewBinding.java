/*
 * Wires CalibrationActivity to its layout. It looks up each view by resource ID, assigns the
 * activity's text, button and image fields, and attaches one click listener per clickable view.
 * Each listener is constructed with this binding and the activity, and the five clickable views
 * are also kept in fields here.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CalibrationActivity_ViewBinding implements Unbinder {
    private CalibrationActivity target;

    private View prevButtonView;
    private View nextButtonView;
    private View rangeBackView;
    private View rightButtonView;
    private View leftButtonView;

    public CalibrationActivity_ViewBinding(final CalibrationActivity target, View source) {
        this.target = target;

        View view;
        target.tvCalibrationMode = Utils.findRequiredViewAsType(source, R.id.tv_activity_calibration, "field 'tvCalibrationMode'", TextView.class);
        // A view that is both a field and a click target is fetched once with findRequiredView and
        // then cast with castView, so one lookup serves both; a missing ID or a wrong type throws
        // with the quoted description.
        view = Utils.findRequiredView(source, R.id.bt_activity_calibration_prev, "field 'prevButton' and method 'prevClick'");
        target.prevButton = Utils.castView(view, R.id.bt_activity_calibration_prev, "field 'prevButton'", Button.class);
        prevButtonView = view;
        prevButtonView.setOnClickListener(new CalibrationPrevListener(this, target));
        view = Utils.findRequiredView(source, R.id.bt_activity_calibration_next, "field 'nextButton' and method 'nextClick'");
        target.nextButton = Utils.castView(view, R.id.bt_activity_calibration_next, "field 'nextButton'", Button.class);
        nextButtonView = view;
        nextButtonView.setOnClickListener(new CalibrationNextClickListener(this, target));
        target.calibrateImage = Utils.findRequiredViewAsType(source, R.id.iv_activity_calibration_image, "field 'calibrateImage'", ImageView.class);
        // The back area and the two arrow buttons are click targets only, so no activity field
        // receives them.
        rangeBackView = Utils.findRequiredView(source, R.id.rl_activity_calibration_back, "method 'onClickBack'");
        rangeBackView.setOnClickListener(new CalibrationBackClickListener(this, target));
        rightButtonView = Utils.findRequiredView(source, R.id.ib_activity_calibration_right, "method 'rightCalibrationClick'");
        rightButtonView.setOnClickListener(new CalibrationRightClickListener(this, target));
        leftButtonView = Utils.findRequiredView(source, R.id.ib_activity_calibration_left, "method 'leftCalibrationClick'");
        leftButtonView.setOnClickListener(new CalibrationLeftClickListener(this, target));
    }

    @Override
    public void unbind() {
    }
}
