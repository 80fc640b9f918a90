/*
 * Kotlin callback object whose every invoke() makes one onBackPressed call on the
 * HeartRateMonitorActivity it was built with; invokeBackPress makes the same call directly,
 * without the Unit result.
 */
package com.privanix.muse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin no-argument callback that runs the activity's back handling. It returns Unit because
 * Function0 must return a value.
 */
final class HeartRateCloseAction extends Lambda implements Function0 {
  final HeartRateMonitorActivity activity;

  HeartRateCloseAction(HeartRateMonitorActivity caller) {
    // Arity 0 matches Function0, which takes no arguments.
    super(0);
    activity = caller;
  }

  @Override
  public Object invoke() {
    invokeBackPress();
    return Unit.INSTANCE;
  }

  public final void invokeBackPress() {
    activity.onBackPressed();
  }
}
