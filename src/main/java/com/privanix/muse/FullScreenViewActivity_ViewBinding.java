/*
 * View binding for FullScreenViewActivity. The constructor looks up each required view in the
 * source view, casts it and stores it in the activity's fields. It then wires the date-scroll
 * left, date-scroll right and close buttons to listeners that receive this binding and the
 * activity. unbind reverses this, clearing the activity's fields and detaching the listeners, and
 * may succeed only once per binding. The constructor needs source to already contain every id it
 * looks up.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FullScreenViewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which also marks the binding as cleared.
     */
    private FullScreenViewActivity target;

    /**
     * The three clickable views are kept so unbind can detach their listeners.
     */
    private View viewScrollLeft;
    private View viewScrollRight;
    private View viewClose;

    public FullScreenViewActivity_ViewBinding(final FullScreenViewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted field name only labels that error.
        target.tvNoDataText = Utils.findRequiredViewAsType(source, R.id.tv_activity_full_Screen_view_no_data_text, "field 'tvNoDataText'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_activity_full_screen_view, "field 'mViewPager'", ViewPager.class);
        target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_activity_full_screen_view, "field 'rl_main'", RelativeLayout.class);
        target.llTabs = Utils.findRequiredViewAsType(source, R.id.ll_activity_full_screen_view_vp_tabs, "field 'llTabs'", LinearLayout.class);
        target.rlDateBar = Utils.findRequiredViewAsType(source, R.id.rl_activity_full_screen_date, "field 'rlDateBar'", RelativeLayout.class);
        target.tab1 = Utils.findRequiredViewAsType(source, R.id.tb_activity_full_screen_view_vp_tab1, "field 'tab1'", ToggleButton.class);
        target.tab2 = Utils.findRequiredViewAsType(source, R.id.tb_activity_full_screen_view_vp_tab2, "field 'tab2'", ToggleButton.class);
        target.tab3 = Utils.findRequiredViewAsType(source, R.id.tb_activity_full_screen_view_vp_tab3, "field 'tab3'", ToggleButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_full_screeen_view_title, "field 'tvTitle'", TextView.class);
        target.rlBottomData = Utils.findRequiredViewAsType(source, R.id.rl_activity_full_screen_view_bottom_data, "field 'rlBottomData'", RelativeLayout.class);
        target.rlChart = Utils.findRequiredViewAsType(source, R.id.rl_activity_full_screen_view_chart, "field 'rlChart'", RelativeLayout.class);
        target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rl_activity_full_screen_view_icon, "field 'rlIcon'", RelativeLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_activity_full_screen_view_icon, "field 'ivIcon'", ImageView.class);
        target.tlFullScreenView = Utils.findRequiredViewAsType(source, R.id.tl_activity_full_screen_view, "field 'tlFullScreenView'", TableLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_activity_full_screen_date, "field 'tvDate'", TextView.class);
        // Each listener gets this binding and the target activity; the quoted method name only
        // labels the lookup error.
        view = Utils.findRequiredView(source, R.id.ib_activity_full_screen_date_scroll_left, "method 'clickLeftRange'");
        viewScrollLeft = view;
        view.setOnClickListener(new ClickLeftRangeListener(this, target));
        view = Utils.findRequiredView(source, R.id.ib_activity_full_screen_date_scroll_right, "method 'clickRightRange'");
        viewScrollRight = view;
        view.setOnClickListener(new FullScreenRightRangeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_activity_full_screen_view_close, "method 'closeFullScreen'");
        viewClose = view;
        view.setOnClickListener(new FullScreenCloseClickListener(this, target));
    }

    @Override
    public void unbind() {
        // Reading target into a local first lets the field be nulled before the activity's views
        // are cleared.
        FullScreenViewActivity target = this.target;
        // A second unbind fails fast instead of clearing an activity that is already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNoDataText = null;
        target.mViewPager = null;
        target.rl_main = null;
        target.llTabs = null;
        target.rlDateBar = null;
        target.tab1 = null;
        target.tab2 = null;
        target.tab3 = null;
        target.tvTitle = null;
        target.rlBottomData = null;
        target.rlChart = null;
        target.rlIcon = null;
        target.ivIcon = null;
        target.tlFullScreenView = null;
        target.tvDate = null;

        // Detaching the listeners stops clicks from reaching the activity after unbind and drops
        // the views' references to the listeners.
        viewScrollLeft.setOnClickListener(null);
        viewScrollLeft = null;
        viewScrollRight.setOnClickListener(null);
        viewScrollRight = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
