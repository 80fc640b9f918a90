/*
 * ButterKnife view binding for the home fragment. The constructor finds each required view by id,
 * writes it into the fragment's fields and gives the five clickable views a debouncing click
 * action that only calls the matching fragment method. The clickable views are also kept in this
 * object's own fields so unbind can detach their listeners after nulling the fragment's view
 * fields. Any id missing from the inflated layout makes the constructor throw, so the layout must
 * contain every id used here.
 */
package com.privanix.muse.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privanix.muse.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeActivityHomeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already released.
     */
    private HomeActivityHomeFragment target;
    /**
     * Clickable views held only so unbind can remove their listeners; the bots button and watch
     * icon have no field on the fragment.
     */
    private View view7f0900a4;
    private View view7f0900cd;
    private View view7f0900e6;
    private View view7f09011f;
    private View view7f09012f;

    public HomeActivityHomeFragment_ViewBinding(final HomeActivityHomeFragment target, View source) {
        this.target = target;
        target.swipeRefreshLayout = (SwipeRefreshLayout) Utils.findRequiredViewAsType(source, R.id.srl_fragment_home_Activity_home, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvTodayDate = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_frgment_home_activity_home_date, "field 'tvTodayDate'", TextView.class);
        target.tvUserName = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_fragment_home_activity_home_user_name, "field 'tvUserName'", TextView.class);
        // Found once as a plain View so the same instance is cast into civProfilePic and also
        // given the account click action; the description text names the field and method in the
        // error raised when the id is missing.
        View view = Utils.findRequiredView(source, R.id.civ_fragment_home_activity_home_account, "field 'civProfilePic' and method 'accountClick'");
        target.civProfilePic = (CircleImageView) Utils.castView(view, R.id.civ_fragment_home_activity_home_account, "field 'civProfilePic'", CircleImageView.class);
        this.view7f0900a4 = view;
        view.setOnClickListener(new AccountClickAction(this, target));
        target.mViewPager = (ViewPager) Utils.findRequiredViewAsType(source, R.id.vp_fragment_home_activity_home, "field 'mViewPager'", ViewPager.class);
        target.linearLayout = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_fragment_home_activity_home_card, "field 'linearLayout'", LinearLayout.class);
        target.llNoData = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_fragment_home_activity_home_no_data, "field 'llNoData'", LinearLayout.class);
        target.relativeLayoutTop = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.rl_fragment_home_Activity_home_top, "field 'relativeLayoutTop'", RelativeLayout.class);
        // Same find, cast and listen sequence as the account picture, for the pager's next and
        // previous controls.
        view = Utils.findRequiredView(source, R.id.rl_fragment_home_activity_home_next, "field 'rlVpNext' and method 'onClickNext'");
        target.rlVpNext = (RelativeLayout) Utils.castView(view, R.id.rl_fragment_home_activity_home_next, "field 'rlVpNext'", RelativeLayout.class);
        this.view7f0900e6 = view;
        view.setOnClickListener(new NextClickAction(this, target));
        view = Utils.findRequiredView(source, R.id.rl_fragment_home_activity_home_previous, "field 'rlVpPrevious' and method 'onClickPrevious'");
        target.rlVpPrevious = (RelativeLayout) Utils.castView(view, R.id.rl_fragment_home_activity_home_previous, "field 'rlVpPrevious'", RelativeLayout.class);
        this.view7f0900cd = view;
        view.setOnClickListener(new PreviousClickAction(this, target));
        // The bots button and watch icon are bound to methods only, so there is no cast and no
        // fragment field.
        this.view7f09011f = Utils.findRequiredView(source, R.id.fab_fragment_home_activity_home_bots, "method 'botClick'");
        this.view7f09011f.setOnClickListener(new BotClickAction(this, target));
        this.view7f09012f = Utils.findRequiredView(source, R.id.iv_fragment_home_activity_home_watch, "method 'watchclick'");
        this.view7f09012f.setOnClickListener(new WatchClickAction(this, target));
    }

    @Override
    public void unbind() {
        HomeActivityHomeFragment target = this.target;
        // Unbinding twice throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.tvTodayDate = null;
        target.tvUserName = null;
        target.civProfilePic = null;
        target.mViewPager = null;
        target.linearLayout = null;
        target.llNoData = null;
        target.relativeLayoutTop = null;
        target.rlVpNext = null;
        target.rlVpPrevious = null;

        // Listeners are removed before the references are dropped, so a late click can no longer
        // reach the fragment after unbind.
        this.view7f0900a4.setOnClickListener(null);
        this.view7f0900a4 = null;
        this.view7f0900e6.setOnClickListener(null);
        this.view7f0900e6 = null;
        this.view7f0900cd.setOnClickListener(null);
        this.view7f0900cd = null;
        this.view7f09011f.setOnClickListener(null);
        this.view7f09011f = null;
        this.view7f09012f.setOnClickListener(null);
        this.view7f09012f = null;
    }
}
