/*
 * Connects MyDeviceContactSelectActivity to its layout in the form ButterKnife bindings take. The
 * constructor looks up each required view by id and writes it into the activity's fields. It also
 * gives each of three click targets a listener object that holds both this binding and the
 * activity. unbind undoes this by nulling the fields and detaching the listeners, and it may run
 * only once.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyDeviceContactSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that is how a second unbind call is detected.
   */
  private MyDeviceContactSelectActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View nextView;

  private View backView;

  private View infoView;

  public MyDeviceContactSelectActivity_ViewBinding(final MyDeviceContactSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.recyclerviewCaller1 = Utils.findRequiredViewAsType(source, R.id.recyclerview_caller1, "field 'recyclerviewCaller1'", RecyclerView.class);
    target.recyclerviewCaller_1 = Utils.findRequiredViewAsType(source, R.id.recyclerview_caller_1, "field 'recyclerviewCaller_1'", RecyclerView.class);
    target.recyclerviewCaller_2 = Utils.findRequiredViewAsType(source, R.id.recyclerview_caller_2, "field 'recyclerviewCaller_2'", RecyclerView.class);
    target.recyclerviewCaller_3 = Utils.findRequiredViewAsType(source, R.id.recyclerview_caller_3, "field 'recyclerviewCaller_3'", RecyclerView.class);
    target.editTextCaller1 = Utils.findRequiredViewAsType(source, R.id.editText_caller_i, "field 'editTextCaller1'", EditText.class);
    target.editTextCaller2 = Utils.findRequiredViewAsType(source, R.id.editText_caller_ii, "field 'editTextCaller2'", EditText.class);
    target.editTextCaller3 = Utils.findRequiredViewAsType(source, R.id.editText_caller_iii, "field 'editTextCaller3'", EditText.class);
    target.imageEdit1 = Utils.findRequiredViewAsType(source, R.id.image_edit_i, "field 'imageEdit1'", ImageView.class);
    target.imageEdit2 = Utils.findRequiredViewAsType(source, R.id.image_edit_ii, "field 'imageEdit2'", ImageView.class);
    target.imageEdit3 = Utils.findRequiredViewAsType(source, R.id.image_edit_iii, "field 'imageEdit3'", ImageView.class);
    target.llContact = Utils.findRequiredViewAsType(source, R.id.ll_activity_my_device_contact_select_contact_list, "field 'llContact'", LinearLayout.class);
    // The quoted method name is used only in the error raised when this view is missing.
    view = Utils.findRequiredView(source, R.id.rl_activity_my_device_contact_select_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.bt_activity_my_device_contact_select_next, "method 'onContactSelect'");
    nextView = view;
    view.setOnClickListener(new ContactSelectClick(this, target));
    view = Utils.findRequiredView(source, R.id.text_more_info, "method 'openVideo'");
    infoView = view;
    view.setOnClickListener(new ContactSelectVideoClickListener(this, target));
  }

  public void unbind() {
    MyDeviceContactSelectActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity must not touch its bound views after unbind.
    target.recyclerviewCaller1 = null;
    target.recyclerviewCaller_1 = null;
    target.recyclerviewCaller_2 = null;
    target.recyclerviewCaller_3 = null;
    target.editTextCaller1 = null;
    target.editTextCaller2 = null;
    target.editTextCaller3 = null;
    target.imageEdit1 = null;
    target.imageEdit2 = null;
    target.imageEdit3 = null;
    target.llContact = null;

    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
    infoView.setOnClickListener(null);
    infoView = null;
  }
}
