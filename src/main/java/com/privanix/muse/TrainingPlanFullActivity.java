/*
 * Full-screen training plan screen: after binding views it makes the status bar transparent over a
 * gradient background where the platform allows, logs a visit event and fills a CardStackLayout
 * from TrainingPlanCardAdapter. Back first restores the stack when a card is selected.
 */
package com.privanix.muse;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.privanix.muse.CardStack.CardStackLayout;
import com.privanix.muse.CardStack.utils.DisplayUtils;
import com.privanix.muse.adapter.TrainingPlanCardAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;

public class TrainingPlanFullActivity extends AppCompatActivity {
  CardStackLayout mCardStackLayout;
  
  RelativeLayout rl_main;
  
  FirebaseAnalytics analytics;
  
  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_training_plan_full);
    ButterKnife.bind(this);
    // setStatusBarColor exists only from API 21, so older devices keep their default bar and skip
    // the gradient.
    if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP) {
      Window window=getWindow();
      // This flag lets the window paint the status bar area, so the transparent color shows the
      // gradient behind it.
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
      window.setBackgroundDrawableResource(R.drawable.gradient_status_bar);
      rl_main.setBackgroundResource(R.drawable.gradient_status_bar);
    }
    analytics=FirebaseAnalytics.getInstance(this);
    Bundle analyticsBundle=new Bundle();
    analyticsBundle.putString("activity_name","TrainingPlanFullActivity");
    analytics.logEvent("activity_visit",analyticsBundle);
    setupCardStack();
  }
  
  /**
   * Runs after ButterKnife.bind, since mCardStackLayout is null before that; the adapter is set
   * last, once gaps and parallax are configured.
   */
  private void setupCardStack(){
    mCardStackLayout.setShowInitAnimation(true);
    mCardStackLayout.setParallaxEnabled(true);
    mCardStackLayout.setParallaxScale(-6);
    mCardStackLayout.setCardGap(DisplayUtils.dpToPx(this,75));
    mCardStackLayout.setCardGapBottom(DisplayUtils.dpToPx(this,5));
    mCardStackLayout.setAdapter(new TrainingPlanCardAdapter(this));
  }
  
  @Override
  public void onBackPressed(){
    // An open card is closed first; only then does back leave the screen
    if(mCardStackLayout.isCardSelected()) {
      mCardStackLayout.restoreCards();
    } else{
      super.onBackPressed();
    }
  }
}
