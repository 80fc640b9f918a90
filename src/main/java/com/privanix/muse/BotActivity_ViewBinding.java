/*
 * Looks up BotActivity's views by id under a root view, stores them in the activity's
 * package-private fields, and wires seven clickable views to debounced listeners that call back
 * into the activity. findRequiredView and findRequiredViewAsType throw when an id is missing, so
 * every id here must exist in the layout. The clickable views are also kept in this object so that
 * unbind can detach their listeners.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privanix.muse.UIComponent.SpringScrollView;

public class BotActivity_ViewBinding implements Unbinder {
   private BotActivity target;

   private View keyboardView;
   private View keyboardAtView;
   private View backView;
   private View atTheRateActionsView;
   private View atView;
   private View speakView;
   private View sendView;

   /**
    * source must be the root that contains every id below; this activity's fields are filled
    * before any listener can fire.
    */
   public BotActivity_ViewBinding(BotActivity target, View source) {
      this.target = target;

      View view;
      target.rlBotSend = Utils.findRequiredViewAsType(source, R.id.rl_bot_send, "field 'rlBotSend'", RelativeLayout.class);
      target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_bot, "field 'toolbar'", Toolbar.class);
      target.rlBotTitle = Utils.findRequiredViewAsType(source, R.id.rl_bot_title, "field 'rlBotTitle'", RelativeLayout.class);
      target.llTypingDot = Utils.findRequiredViewAsType(source, R.id.ll_activity_bot_typing_dot, "field 'llTypingDot'", LinearLayout.class);
      target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bot_title, "field 'tvTitle'", TextView.class);
      target.llKeywords = Utils.findRequiredViewAsType(source, R.id.ll_activity_bot_keywords, "field 'llKeywords'", LinearLayout.class);
      target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_bot_activity, "field 'scrollView'", SpringScrollView.class);
      target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_bot_activity, "field 'linearLayout'", LinearLayout.class);
      target.etBot = Utils.findRequiredViewAsType(source, R.id.et_bot, "field 'etBot'", EditText.class);
      target.rl_text = Utils.findRequiredViewAsType(source, R.id.rl_bot_send_text, "field 'rl_text'", RelativeLayout.class);
      target.rl_tags = Utils.findRequiredViewAsType(source, R.id.rl_bot_send_tags, "field 'rl_tags'", RelativeLayout.class);

      // This view is both stored as a field and made clickable; castView checks that it really is
      // an ImageView.
      view = Utils.findRequiredView(source, R.id.iv_bot_keyboard, "field 'ivKeyBoard' and method 'openTextField'");
      target.ivKeyBoard = Utils.castView(view, R.id.iv_bot_keyboard, "field 'ivKeyBoard'", ImageView.class);
      keyboardView = view;
      view.setOnClickListener(new BotOpenTextFieldClickListener(this, target));

      view = Utils.findRequiredView(source, R.id.iv_bot_keyboard_at_the_rate, "field 'ivKeyBoardAt' and method 'openattherateActionsDialogBox'");
      target.ivKeyBoardAt = Utils.castView(view, R.id.iv_bot_keyboard_at_the_rate, "field 'ivKeyBoardAt'", ImageView.class);
      keyboardAtView = view;
      view.setOnClickListener(new BotActionsDialogClickListener(this, target));

      view = Utils.findRequiredView(source, R.id.rl_bot_back, "method 'backClick'");
      backView = view;
      view.setOnClickListener(new BotBackClickListener(this, target));

      view = Utils.findRequiredView(source, R.id.tv_attherate_actions, "method 'attherateActionsDialogBox'");
      atTheRateActionsView = view;
      view.setOnClickListener(new BotActionsDialogListener(this, target));

      // The iv_bot_at view switches the input row back to keyword tags through OpenTagsListener.
      view = Utils.findRequiredView(source, R.id.iv_bot_at, "method 'openTagsField'");
      atView = view;
      view.setOnClickListener(new OpenTagsListener(this, target));

      view = Utils.findRequiredView(source, R.id.iv_bot_speak, "method 'speechToText'");
      speakView = view;
      view.setOnClickListener(new BotSpeechClickListener(this, target));

      // The send button goes through BotSendClickListener, which is separate from the keyword
      // chips' BotSendClickListener2.
      view = Utils.findRequiredView(source, R.id.ibt_bot_send, "method 'send'");
      sendView = view;
      view.setOnClickListener(new BotSendClickListener(this, target));
   }

   @Override
   public void unbind() {
      BotActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Clearing the fields drops the activity's references to the bound views.
      target.rlBotSend = null;
      target.toolbar = null;
      target.rlBotTitle = null;
      target.llTypingDot = null;
      target.tvTitle = null;
      target.llKeywords = null;
      target.scrollView = null;
      target.linearLayout = null;
      target.etBot = null;
      target.rl_text = null;
      target.rl_tags = null;
      target.ivKeyBoard = null;
      target.ivKeyBoardAt = null;

      // Each listener is removed before its view reference is dropped, so the views no longer call
      // into the activity.
      keyboardView.setOnClickListener(null);
      keyboardView = null;
      keyboardAtView.setOnClickListener(null);
      keyboardAtView = null;
      backView.setOnClickListener(null);
      backView = null;
      atTheRateActionsView.setOnClickListener(null);
      atTheRateActionsView = null;
      atView.setOnClickListener(null);
      atView = null;
      speakView.setOnClickListener(null);
      speakView = null;
      sendView.setOnClickListener(null);
      sendView = null;
   }

}
