/*
 * Chooses the first screen after the splash, then closes the splash: signed-in users go home, to
 * onboarding or to information; everyone else goes to sign-in.
 */
package com.privanix.muse;

import android.content.Intent;

import com.privanix.muse.ble2.AppHelper;
import com.privanix.muse.network.UserDataSync;

class SplashNavigationRunnable implements Runnable {
  final SplashScreenActivity activity;

  SplashNavigationRunnable(SplashScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Intent intent;
    // A user object with a null id counts as signed out and is sent to SignInActivity.
    if (activity.user != null && activity.user.getUserId() != null) {
      if (new UserDataSync(activity).hasCompletedGoals()) {
        intent = new Intent(activity, HomBotNewActivity.class);
      } else if (AppHelper.getOnboardingScreenClass() != null) {
        intent = new Intent(activity, AppHelper.getOnboardingScreenClass());
      } else {
        intent = new Intent(activity, InformationActivity.class);
      }
    } else {
      intent = new Intent(activity, SignInActivity.class);
    }
    activity.startActivity(intent);
    // Finishing removes the splash, so back navigation does not return to it.
    activity.finish();
  }
}
