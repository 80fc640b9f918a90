/*
 * Butter Knife view binding for TermsAndPolicyActivity: the constructor finds the web view and
 * progress bar by id and stores them on the activity, then finds four clickable views, keeps them
 * here and gives each a listener that calls back into the activity. unbind reverses this and can
 * run only once.
 */
package com.privanix.muse;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TermsAndPolicyActivity_ViewBinding implements Unbinder {
  private TermsAndPolicyActivity target;
  
  private View backView;
  
  private View disagreeView;
  
  private View agreeView;
  
  private View linkView;
  
  public TermsAndPolicyActivity_ViewBinding(TermsAndPolicyActivity target,View source){
    this.target=target;
    
    View view;
    // Required lookups throw IllegalStateException when the id is missing or the view has another
    // type, so the layout must contain all six views.
    target.webView=Utils.findRequiredViewAsType(source,R.id.webview_terms_and_policy,"field 'webView'",WebView.class);
    target.progressBar=Utils.findRequiredViewAsType(source,R.id.progrssbar_terms_and_policy,"field 'progressBar'",ProgressBar.class);
    // Click-only views are kept in this class rather than on the activity so unbind can remove
    // their listeners.
    view=Utils.findRequiredView(source,R.id.tv_terms_link,"method 'link'");
    linkView=view;
    view.setOnClickListener(new TermsLinkClickListener(this,target));
    view=Utils.findRequiredView(source,R.id.bt_terms_and_policy_agree,"method 'clickAgree'");
    agreeView=view;
    view.setOnClickListener(new TermsAgreeClickListener(this,target));
    view=Utils.findRequiredView(source,R.id.bt_terms_and_policy_disagree,"method 'clickDisagree'");
    disagreeView=view;
    view.setOnClickListener(new TermsDisagreeClickListener(this,target));
    view=Utils.findRequiredView(source,R.id.rl_terms_and_policy_back,"method 'back'");
    backView=view;
    view.setOnClickListener(new TermsBackClick(this,target));
  }
  
  @Override
  public void unbind(){
    TermsAndPolicyActivity target=this.target;
    if(target==null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    
    // Clearing target before the rest makes a second unbind stop at the guard above.
    this.target=null;
    
    target.webView=null;
    target.progressBar=null;
    linkView.setOnClickListener(null);
    linkView=null;
    agreeView.setOnClickListener(null);
    agreeView=null;
    disagreeView.setOnClickListener(null);
    disagreeView=null;
    backView.setOnClickListener(null);
    backView=null;
  }
}
