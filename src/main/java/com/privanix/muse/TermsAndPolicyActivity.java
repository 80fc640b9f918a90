/*
 * Shows the privacy page in a WebView with a progress bar, and moves on to onboarding when the
 * user agrees. Page links stay inside the WebView through TermsWebViewClient, which also shows the
 * progress bar while a page loads and hides it when loading finishes. Back sends the whole task to
 * the background instead of closing the screen. webView and progressBar are read but never
 * assigned in this class.
 */
package com.privanix.muse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.privanix.muse.ble2.AppHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

public class TermsAndPolicyActivity extends AppCompatActivity {

    WebView webView;

    ProgressBar progressBar;

    //Google analytics
    FirebaseAnalytics analytics;

    /*
    * System Allocated Methods
    *
    * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_policy);
        ButterKnife.bind(this);
        //Google analytics
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("activity_name", "TermsAndPolicyActivity");
        analytics.logEvent("activity_visit",params);
        // JavaScript is turned on for every page loaded into this view, including links followed
        // inside it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new TermsWebViewClient());
        webView.loadUrl("https://vendor.example/privacy");

    }

    @Override
    public void onBackPressed() {
        // moveTaskToBack(true) sends the task to the background without finishing this activity,
        // so the screen cannot be left by going back.
        moveTaskToBack(true);
    }

    /*
    * On Click Methods
    *
    * */
    void clickDisagree(){

    }

    /**
     * Records InformationActivity as the onboarding screen before starting it.
     */
    void clickAgree(){
        //Navigate to onboarding.
        Intent onboarding = new Intent(this, InformationActivity.class);
        AppHelper.setOnboardingScreenClass(InformationActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this activity from the task, so back cannot
        // return here from onboarding.
        onboarding.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(onboarding);
    }

    void link(){
        // Unlike the embedded view, this hands the same page to whichever app handles ACTION_VIEW
        // for the link.
        Intent terms = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/privacy"));
        startActivity(terms);
    }

    void back(){
        // Routes through the overridden onBackPressed, so it backgrounds the task too.
        onBackPressed();
    }
/*
*
* Private Classes
*
* */
    private class TermsWebViewClient extends WebViewClient {
        /**
         * Returning true after loadUrl keeps every link and redirect inside this WebView rather
         * than in another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //Force links and redirects to open in the WebView instead of in a browser
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
           // Hidden and set to 100 when a page finishes; onPageStarted shows it at 0 for the next
           // page.
           progressBar.setVisibility(View.GONE);
           progressBar.setProgress(100);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
    }
}
