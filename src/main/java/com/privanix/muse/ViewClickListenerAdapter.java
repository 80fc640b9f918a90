/*
 * Adapts a Kotlin Function0 to a click listener; each click invokes it once, discarding the view
 * and any result.
 */
package com.privanix.muse;

import android.view.View;

import kotlin.jvm.functions.Function0;

final class ViewClickListenerAdapter implements View.OnClickListener {
  final Function0 function;

  ViewClickListenerAdapter(Function0 function){
    this.function = function;
  }

  @Override
  public final void onClick(View it){
    function.invoke();
  }
}
