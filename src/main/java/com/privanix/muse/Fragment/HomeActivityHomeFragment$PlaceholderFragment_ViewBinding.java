/*
 * Attaches the views of one PlaceholderFragment page to that page's fields, and later detaches
 * them. The constructor looks up thirteen ids in the page's root view and writes each view into
 * its matching field. unbind() clears the same thirteen fields and may run only once per binding.
 */
package com.privanix.muse.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privanix.muse.R;
import com.privanix.muse.UIComponent.SeekArc;

public class HomeActivityHomeFragment$PlaceholderFragment_ViewBinding implements Unbinder {
  /**
   * The page whose fields are filled. It is set to null by unbind(), and that null is how a
   * repeated unbind is detected.
   */
  private HomeActivityHomeFragment.PlaceholderFragment target;

  public HomeActivityHomeFragment$PlaceholderFragment_ViewBinding(HomeActivityHomeFragment.PlaceholderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has a
    // different type, and the message names the quoted field. So the page layout must contain
    // every id below with the type shown, or creating the binding fails.
    target.relativeLayout2 = Utils.findRequiredViewAsType(source, R.id.rl_fragment_activity_home_fragment_2, "field 'relativeLayout2'", RelativeLayout.class);
    target.relativeLayout3 = Utils.findRequiredViewAsType(source, R.id.rl_fragment_activity_home_fragment_3, "field 'relativeLayout3'", RelativeLayout.class);
    target.linearLayoutBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_fragment_activity_home_fragment_bottom_bar, "field 'linearLayoutBottomBar'", LinearLayout.class);
    target.seekArc1 = Utils.findRequiredViewAsType(source, R.id.sa_fragment_activity_home_fragment_1, "field 'seekArc1'", SeekArc.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.iv_fragment_activity_home_fragment_1, "field 'imageView1'", ImageView.class);
    target.textView11 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_activity_home_fragment_1_1, "field 'textView11'", TextView.class);
    target.textView12 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_activity_home_fragment_1_2, "field 'textView12'", TextView.class);
    target.textView21 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_activity_home_fragment_2_1, "field 'textView21'", TextView.class);
    target.textView22 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_activity_home_fragment_2_2, "field 'textView22'", TextView.class);
    target.textView31 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_activity_home_fragment_3_1, "field 'textView31'", TextView.class);
    target.textView32 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_activity_home_fragment_3_2, "field 'textView32'", TextView.class);
    target.seekArc2 = Utils.findRequiredViewAsType(source, R.id.sa_fragment_activity_home_fragment_2, "field 'seekArc2'", SeekArc.class);
    target.seekArc3 = Utils.findRequiredViewAsType(source, R.id.sa_fragment_activity_home_fragment_3, "field 'seekArc3'", SeekArc.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any view is released. A
    // second call therefore throws at the check below and never touches the page again.
    HomeActivityHomeFragment.PlaceholderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor set is cleared here, so the page holds no references to its old
    // view tree.
    target.relativeLayout2 = null;
    target.relativeLayout3 = null;
    target.linearLayoutBottomBar = null;
    target.seekArc1 = null;
    target.imageView1 = null;
    target.textView11 = null;
    target.textView12 = null;
    target.textView21 = null;
    target.textView22 = null;
    target.textView31 = null;
    target.textView32 = null;
    target.seekArc2 = null;
    target.seekArc3 = null;
  }
}
