/*
 * Groups references to the views of one form row. The class is package-private, with only public
 * fields and no methods, so code in this package assigns and reads them directly. Each field
 * starts null until assigned.
 */
package com.privanix.muse.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.material.textfield.TextInputLayout;

// Holder for the views of one form row
class FormViews {

    // Containers
    public RelativeLayout botMessageRow;
    public LinearLayout botMessageLayout;
    public RelativeLayout stayActiveCard;
    public RelativeLayout preferencesCard;
    public LinearLayout heightFtInRow;
    public LinearLayout targetWeightRow;

    public RelativeLayout typingRow;
    public RelativeLayout weightCard;
    public RelativeLayout personalInfoCard;
    public RelativeLayout sleepWellCard;
    public RelativeLayout financeCard;

    /**
     * Any view a given row never binds stays null here, so code reading these fields must handle
     * null.
     */
    public TextView botMessageText;
    public ImageView botMessageIcon;

    // Buttons
    public Button personalInfoDoneButton;
    public Button stayActiveDoneButton;
    public Button weightDoneButton;
    public Button sleepWellDoneButton;
    public Button preferencesDoneButton;
    public Button financeDoneButton;

    // Radio / option view
    public RadioGroup genderGroup;
    /**
     * maleOption and femaleOption are two separate fields declared together, each starting null like
     * the rest.
     */
    public RadioButton maleOption, femaleOption;

    // Inputs
    public EditText heightCmInput;
    /**
     * The three height inputs are independent fields; nothing here ties them to heightUnitToggle
     * or keeps their values in step.
     */
    public EditText heightInInput;
    public EditText heightFtInput;
    public EditText dobInput;
    public EditText activeTimeInput;
    public EditText stepsPerDayInput;
    public EditText caloriesBurnInput;
    public EditText sleepHoursInput;
    public EditText wakeUpTimeInput;
    public EditText bedTimeInput;
    public EditText dailySpendLimitInput;
    public EditText weightInput;
    public EditText targetWeightInput;

    // Layouts
    public TextInputLayout heightCmLayout;

    // Spinners
    public Spinner currencySpinner;

    // Toggles
    public ToggleButton stayActiveToggle;
    public ToggleButton weightManagementToggle;
    public ToggleButton sleepWellToggle;
    public ToggleButton financeToggle;

    /**
     * The gain, maintain and lose weight toggles are plain independent ToggleButtons; nothing in
     * this class makes them mutually exclusive, unlike the radio buttons that genderGroup can
     * hold.
     */
    public ToggleButton gainWeightToggle;
    public ToggleButton maintainWeightToggle;
    public ToggleButton heightUnitToggle;

    public ToggleButton loseWeightToggle;
    /**
     * weightUnitToggle and targetWeightUnitToggle are separate fields, so nothing here keeps the
     * two unit states the same.
     */
    public ToggleButton weightUnitToggle;
    public ToggleButton targetWeightUnitToggle;
}
