/*
 * setOnClick wraps the function in a ViewClickListenerAdapter and attaches it, replacing any click
 * listener the view already had.
 */
package com.privanix.muse;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class ViewExtensionsKt {
  public static final void setOnClick(final View receiver$0, final Function0<Unit> function) {
    // A null view or function throws here, before any listener is set.
    Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
    Intrinsics.checkParameterIsNotNull(function, "function");
    receiver$0.setOnClickListener(new ViewClickListenerAdapter(function));
  }
}
