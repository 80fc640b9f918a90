/*
 * Butter Knife view binding for UserProfileActivity. The constructor finds the profile screen's
 * views in source by id: most go into activity fields (the edit-info form with its TextInputLayout
 * wrappers, EditTexts and toggles, the section containers and header images), while click targets
 * are kept in this class with listeners that call back into the activity. The birthday EditText is
 * both. unbind nulls the activity fields and removes the listeners from the action rows and logout
 * button; the target guard lets it run once.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks it first.
   */
  private UserProfileActivity target;
  
  /**
   * Click-target views live only here, since the activity has no fields for them; unbind needs
   * them to remove their listeners.
   */
  private View logoutView;
  
  private View birthdayView;
  
  private View setUpView;
  
  private View financeView;
  
  private View blogView;
  
  private View helpView;
  
  private View emergencyView;
  
  private View nutritionBodyView;
  
  private View stayActiveView;
  
  private View editUserDetailsView;
  
  private View mindAndSleepView;
  
  /**
   * Every lookup is required: a missing id throws IllegalStateException carrying the description
   * string, and a view of the wrong class throws when cast, so source must be the full profile
   * layout.
   */
  public UserProfileActivity_ViewBinding(UserProfileActivity target,View source){
    this.target=target;
    
    View view;
    // Header and device area: the devices container and the user name text.
    target.llDevices=Utils.findRequiredViewAsType(source,R.id.ll_layout_user_profile_edit_and_device_Set_up_devices,"field 'llDevices'",LinearLayout.class);
    target.tvUserName=Utils.findRequiredViewAsType(source,R.id.rl_layout_user_profile_user_edit_and_device_set_user_name,"field 'tvUserName'",TextView.class);
    target.rlUserProfileEditInfo=Utils.findRequiredViewAsType(source,R.id.rl_layout_user_profile_edit_user_info,"field 'rlUserProfileEditInfo'",RelativeLayout.class);
    // Edit-info form fields come in pairs, a TextInputLayout wrapper and the EditText inside it,
    // starting with name and email.
    target.tilName=Utils.findRequiredViewAsType(source,R.id.til_layout_user_profile_edit_user_info_name,"field 'tilName'",TextInputLayout.class);
    target.etName=Utils.findRequiredViewAsType(source,R.id.et_layout_user_profile_edit_user_info_name,"field 'etName'",EditText.class);
    target.tilEmail=Utils.findRequiredViewAsType(source,R.id.til_layout_user_profile_edit_user_info_email,"field 'tilEmail'",TextInputLayout.class);
    target.etEmail=Utils.findRequiredViewAsType(source,R.id.et_layout_user_profile_edit_user_info_email,"field 'etEmail'",EditText.class);
    target.tilBirthday=Utils.findRequiredViewAsType(source,R.id.til_layout_user_profile_edit_user_info_birthday,"field 'tilBirthday'",TextInputLayout.class);
    // One lookup serves both the etBirthday field and the birthday click, so the description names
    // both for the error message.
    view=Utils.findRequiredView(source,R.id.et_layout_user_profile_edit_user_info_birthday,"field 'etBirthday' and method 'clickBirthday'");
    // castView checks that the already found view is an EditText without searching again.
    target.etBirthday=Utils.castView(view,R.id.et_layout_user_profile_edit_user_info_birthday,"field 'etBirthday'",EditText.class);
    birthdayView=view;
    // Like every listener here, it gets this binding and the activity.
    view.setOnClickListener(new UserProfileBirthdayClickListener(this,target));
    // Height has a centimetre field plus feet and inches fields inside llFtIn, with the tbHeight
    // ToggleButton alongside; weight and both stride lengths also carry a ToggleButton.
    target.tilHeightCm=Utils.findRequiredViewAsType(source,R.id.til_layout_user_profile_edit_user_info_height_cm,"field 'tilHeightCm'",TextInputLayout.class);
    target.etHeightCm=Utils.findRequiredViewAsType(source,R.id.et_layout_user_profile_edit_user_info_height_cm,"field 'etHeightCm'",EditText.class);
    target.llFtIn=Utils.findRequiredViewAsType(source,R.id.ll_layout_user_profile_edit_user_info_height_ft_in,"field 'llFtIn'",LinearLayout.class);
    target.tilHeightIn=Utils.findRequiredViewAsType(source,R.id.til_layout_user_profile_edit_user_info_height_in,"field 'tilHeightIn'",TextInputLayout.class);
    target.etHeightIn=Utils.findRequiredViewAsType(source,R.id.et_layout_user_profile_edit_user_info_height_in,"field 'etHeightIn'",EditText.class);
    target.tilHeightFt=Utils.findRequiredViewAsType(source,R.id.til_layout_user_profile_edit_user_info_height_ft,"field 'tilHeightFt'",TextInputLayout.class);
    target.etHeightft=Utils.findRequiredViewAsType(source,R.id.et_layout_user_profile_edit_user_info_height_ft,"field 'etHeightft'",EditText.class);
    target.tbHeight=Utils.findRequiredViewAsType(source,R.id.tb_layout_user_profile_edit_user_info_height,"field 'tbHeight'",ToggleButton.class);
    target.tilWeight=Utils.findRequiredViewAsType(source,R.id.til_layout_user_profile_edit_user_info_weight,"field 'tilWeight'",TextInputLayout.class);
    target.etWeight=Utils.findRequiredViewAsType(source,R.id.et_layout_user_profile_edit_user_info_weight,"field 'etWeight'",EditText.class);
    target.tbWeight=Utils.findRequiredViewAsType(source,R.id.tb_layout_user_profile_edit_user_info_weight,"field 'tbWeight'",ToggleButton.class);
    // BMI and fat percentage are plain wrapper and EditText pairs with no toggle.
    target.tilBmi=Utils.findRequiredViewAsType(source,R.id.til_layout_user_profile_edit_user_info_bmi,"field 'tilBmi'",TextInputLayout.class);
    target.etBmi=Utils.findRequiredViewAsType(source,R.id.et_layout_user_profile_edit_user_info_bmi,"field 'etBmi'",EditText.class);
    target.tilStrideLengthWalking=Utils.findRequiredViewAsType(source,R.id.til_layout_user_profile_edit_user_info_stride_length_walking,"field 'tilStrideLengthWalking'",TextInputLayout.class);
    target.etStrideLengthWalking=Utils.findRequiredViewAsType(source,R.id.et_layout_user_profile_edit_user_info_stride_length_walking,"field 'etStrideLengthWalking'",EditText.class);
    target.tbStrideLengthWalking=Utils.findRequiredViewAsType(source,R.id.tb_layout_user_profile_edit_user_info_stride_length_walking,"field 'tbStrideLengthWalking'",ToggleButton.class);
    target.tilFatPercentage=Utils.findRequiredViewAsType(source,R.id.til_layout_user_profile_edit_user_info_fat_percentage,"field 'tilFatPercentage'",TextInputLayout.class);
    target.etFatPercentage=Utils.findRequiredViewAsType(source,R.id.et_layout_user_profile_edit_user_info_fat_percentage,"field 'etFatPercentage'",EditText.class);
    target.tilStrideLengthRunning=Utils.findRequiredViewAsType(source,R.id.til_layout_user_profile_edit_user_info_stride_length_running,"field 'tilStrideLengthRunning'",TextInputLayout.class);
    target.etStrideLengthRunning=Utils.findRequiredViewAsType(source,R.id.et_layout_user_profile_edit_user_info_stride_length_running,"field 'etStrideLengthRunning'",EditText.class);
    target.tbStrideLengthRunning=Utils.findRequiredViewAsType(source,R.id.tb_layout_user_profile_edit_user_info_stride_length_running,"field 'tbStrideLengthRunning'",ToggleButton.class);
    // Section containers of the profile screen, from edit-and-device setup down to logout.
    target.rlUserEditAndDeviceSetUp=Utils.findRequiredViewAsType(source,R.id.rl_layout_user_profile_user_edit_and_device_set_up,"field 'rlUserEditAndDeviceSetUp'",RelativeLayout.class);
    target.rlGoal=Utils.findRequiredViewAsType(source,R.id.rl_layout_user_profile_goal,"field 'rlGoal'",RelativeLayout.class);
    target.rlDiscover=Utils.findRequiredViewAsType(source,R.id.rl_layout_user_profile_discover,"field 'rlDiscover'",RelativeLayout.class);
    target.rlPrivacySecurity=Utils.findRequiredViewAsType(source,R.id.rl_layout_user_profile_privacy_and_security,"field 'rlPrivacySecurity'",RelativeLayout.class);
    target.rlsettings=Utils.findRequiredViewAsType(source,R.id.rl_layout_user_profile_settings,"field 'rlsettings'",RelativeLayout.class);
    target.rlLogout=Utils.findRequiredViewAsType(source,R.id.rl_layout_user_profile_logout,"field 'rlLogout'",RelativeLayout.class);
    // The edit button is looked up as a RelativeLayout, so the view with this id in the layout
    // must be one.
    target.fabUserProfileEdit=Utils.findRequiredViewAsType(source,R.id.fab_activity_user_profile_edit,"field 'fabUserProfileEdit'",RelativeLayout.class);
    target.ivUserProfileEdit=Utils.findRequiredViewAsType(source,R.id.iv_fab_activity_user_profile_edit,"field 'ivUserProfileEdit'",ImageView.class);
    // Header image of the collapsing toolbar.
    target.ivCollaspingToolbar=Utils.findRequiredViewAsType(source,R.id.collapsing_toolbar_image_view,"field 'ivCollaspingToolbar'",ImageView.class);
    // From here on, views are found only for clicks: each gets a listener built with this binding
    // and the activity, and its reference is kept for unbind.
    view=Utils.findRequiredView(source,R.id.rl_layout_user_profile_discover_blog,"method 'blogLink'");
    blogView=view;
    view.setOnClickListener(new UserProfileBlogClickListener(this,target));
    view=Utils.findRequiredView(source,R.id.rl_layout_user_profile_discover_help,"method 'faqLink'");
    helpView=view;
    // The help row's listener is FaqClickListener, matching the activity method faqLink named in
    // the description.
    view.setOnClickListener(new FaqClickListener(this,target));
    // Emergency sits under the privacy and security section, going by its id.
    view=Utils.findRequiredView(source,R.id.rl_layout_user_profile_privacy_and_security_emergency,"method 'clickEmergency'");
    emergencyView=view;
    view.setOnClickListener(new UserProfileEmergencyListener(this,target));
    view=Utils.findRequiredView(source,R.id.tv_layout_user_profile_edit_and_device_Set_up,"method 'clickSetUpDevice'");
    setUpView=view;
    view.setOnClickListener(new UserProfileSetUpListener(this,target));
    view=Utils.findRequiredView(source,R.id.rl_layout_user_profile_user_edit_and_device_set_up_edit_user_details,"method 'clickEditUserDetails'");
    editUserDetailsView=view;
    view.setOnClickListener(new UserProfileEditDetailsListener(this,target));
    // Goal rows: mind and sleep, stay active, finance, and nutrition and body, each forwarding to
    // its own activity method.
    view=Utils.findRequiredView(source,R.id.rl_layout_user_profile_goal_mind_and_sleep,"method 'mindAndSleepClick'");
    mindAndSleepView=view;
    view.setOnClickListener(new UserProfileMindSleepListener(this,target));
    view=Utils.findRequiredView(source,R.id.rl_layout_user_profile_goal_stay_active,"method 'clickStayActive'");
    stayActiveView=view;
    view.setOnClickListener(new UserProfileStayActiveClickListener(this,target));
    view=Utils.findRequiredView(source,R.id.rl_layout_user_profile_goal_finance,"method 'financeClick'");
    financeView=view;
    view.setOnClickListener(new UserProfileFinanceClickListener(this,target));
    view=Utils.findRequiredView(source,R.id.rl_layout_user_profile_goal_nutrition_and_body,"method 'clickNutritionBody'");
    nutritionBodyView=view;
    view.setOnClickListener(new NutritionBodyClickListener(this,target));
    // The logout listener sits on the bt_ button, separate from the rlLogout container bound
    // above.
    view=Utils.findRequiredView(source,R.id.bt_user_profile_logout,"method 'logout'");
    logoutView=view;
    view.setOnClickListener(new UserProfileLogoutListener(this,target));
  }
  
  @Override
  public void unbind(){
    UserProfileActivity target=this.target;
    if(target==null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    
    // target is cleared before anything else, so a second unbind stops at the guard.
    this.target=null;
    
    // Fields are nulled in the order they were assigned, dropping the activity's hold on these
    // views.
    target.llDevices=null;
    target.tvUserName=null;
    target.rlUserProfileEditInfo=null;
    target.tilName=null;
    target.etName=null;
    target.tilEmail=null;
    target.etEmail=null;
    target.tilBirthday=null;
    target.etBirthday=null;
    target.tilHeightCm=null;
    target.etHeightCm=null;
    target.llFtIn=null;
    target.tilHeightIn=null;
    target.etHeightIn=null;
    target.tilHeightFt=null;
    target.etHeightft=null;
    target.tbHeight=null;
    target.tilWeight=null;
    target.etWeight=null;
    target.tbWeight=null;
    target.tilBmi=null;
    target.etBmi=null;
    target.tilStrideLengthWalking=null;
    target.etStrideLengthWalking=null;
    target.tbStrideLengthWalking=null;
    target.tilFatPercentage=null;
    target.etFatPercentage=null;
    target.tilStrideLengthRunning=null;
    target.etStrideLengthRunning=null;
    target.tbStrideLengthRunning=null;
    target.rlUserEditAndDeviceSetUp=null;
    target.rlGoal=null;
    target.rlDiscover=null;
    target.rlPrivacySecurity=null;
    target.rlsettings=null;
    target.rlLogout=null;
    target.fabUserProfileEdit=null;
    target.ivUserProfileEdit=null;
    target.ivCollaspingToolbar=null;
    // Each listener is removed before its reference is dropped, so afterwards that view no longer
    // calls into the activity through this binding.
    blogView.setOnClickListener(null);
    blogView=null;
    helpView.setOnClickListener(null);
    helpView=null;
    emergencyView.setOnClickListener(null);
    emergencyView=null;
    setUpView.setOnClickListener(null);
    setUpView=null;
    editUserDetailsView.setOnClickListener(null);
    editUserDetailsView=null;
    mindAndSleepView.setOnClickListener(null);
    mindAndSleepView=null;
    stayActiveView.setOnClickListener(null);
    stayActiveView=null;
    financeView.setOnClickListener(null);
    financeView=null;
    nutritionBodyView.setOnClickListener(null);
    nutritionBodyView=null;
    logoutView.setOnClickListener(null);
    logoutView=null;
  }
}
