/*
 * Connects FitnessBotActivity to its layout: the constructor looks up each view by id, stores the
 * list, the input, the two rows and the six chips into the activity's fields, and attaches
 * debounced click listeners that call the matching activity methods. Each clickable view is also
 * kept in a field of its own so unbind can detach its listener later. The constructor must run
 * after the activity's layout is set, and unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FitnessBotActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; it is null after unbind, which is how a second unbind is
   * detected.
   */
  private FitnessBotActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; the six chip entries are the
   * same objects as tv1 to tv6.
   */
  private View viewTv1;

  private View viewTv2;

  private View viewTv3;

  private View viewTv4;

  private View viewTv5;

  private View viewTv6;

  private View viewBack;

  private View viewKeyboard;

  private View viewAt;

  private View viewSpeak;

  private View viewSend;

  public FitnessBotActivity_ViewBinding(final FitnessBotActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from the layout or has another view type,
    // so a layout change fails here at bind time instead of leaving a null field.
    target.messagesContainer = Utils.findRequiredViewAsType(source, R.id.lv_fitness_bot_message_container, "field 'messagesContainer'", ListView.class);
    target.etFitnessBit = Utils.findRequiredViewAsType(source, R.id.et_fitness_bot, "field 'etFitnessBit'", EditText.class);
    target.rl_text = Utils.findRequiredViewAsType(source, R.id.rl_fitness_bot_send_text, "field 'rl_text'", RelativeLayout.class);
    target.rl_tags = Utils.findRequiredViewAsType(source, R.id.rl_fitness_bot_send_tags, "field 'rl_tags'", RelativeLayout.class);
    // Each chip is looked up once, cast to TextView for the activity field and reused for the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_home_bot_1, "field 'tv1' and method 'click1'");
    target.tv1 = Utils.castView(view, R.id.tv_home_bot_1, "field 'tv1'", TextView.class);
    viewTv1 = view;
    // DebouncingOnClickListener ignores clicks that follow within the same main-thread frame, so a
    // quick double tap sends one query, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_bot_2, "field 'tv2' and method 'click2'");
    target.tv2 = Utils.castView(view, R.id.tv_home_bot_2, "field 'tv2'", TextView.class);
    viewTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_bot_3, "field 'tv3' and method 'click3'");
    target.tv3 = Utils.castView(view, R.id.tv_home_bot_3, "field 'tv3'", TextView.class);
    viewTv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click3();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_bot_4, "field 'tv4' and method 'click4'");
    target.tv4 = Utils.castView(view, R.id.tv_home_bot_4, "field 'tv4'", TextView.class);
    viewTv4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click4();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_bot_5, "field 'tv5' and method 'click5'");
    target.tv5 = Utils.castView(view, R.id.tv_home_bot_5, "field 'tv5'", TextView.class);
    viewTv5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click5();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_bot_6, "field 'tv6' and method 'click6'");
    target.tv6 = Utils.castView(view, R.id.tv_home_bot_6, "field 'tv6'", TextView.class);
    viewTv6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click6();
      }
    });
    // The remaining five views get only click handlers; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.rl_fitness_bot_back, "method 'backClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fitness_bot_keyboard, "method 'openTextField'");
    viewKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openTextField();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fitness_bot_at, "method 'openTagsField'");
    viewAt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openTagsField();
      }
    });
    // speechToText starts the recognizer, whose result returns through the activity's
    // onActivityResult.
    view = Utils.findRequiredView(source, R.id.iv_fitness_bot_speak, "method 'speechToText'");
    viewSpeak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.speechToText();
      }
    });
    // send reads etFitnessBit, which was assigned above, so this binding must follow it.
    view = Utils.findRequiredView(source, R.id.ibt_fitness_bot_send, "method 'send'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before the listeners are removed.
    target = null;

    // Removing each listener drops its reference to the activity, so the views no longer keep it
    // reachable.
    viewTv1.setOnClickListener(null);
    viewTv1 = null;
    viewTv2.setOnClickListener(null);
    viewTv2 = null;
    viewTv3.setOnClickListener(null);
    viewTv3 = null;
    viewTv4.setOnClickListener(null);
    viewTv4 = null;
    viewTv5.setOnClickListener(null);
    viewTv5 = null;
    viewTv6.setOnClickListener(null);
    viewTv6 = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewKeyboard.setOnClickListener(null);
    viewKeyboard = null;
    viewAt.setOnClickListener(null);
    viewAt = null;
    viewSpeak.setOnClickListener(null);
    viewSpeak = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
